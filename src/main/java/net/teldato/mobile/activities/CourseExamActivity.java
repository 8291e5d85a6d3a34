/*
 * Shows the intro of a course exam and opens either the test itself or the list of past results.
 * onCreate reads the lesson id and the ThemeCourseItem from the intent, then getCourseExam posts
 * the item's upload_id and keeps the reply in courseExamData, which initData draws and the test
 * button later reads. The test button does nothing until that reply has arrived with at least one
 * question.
 */
package net.teldato.mobile.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import net.teldato.mobile.R;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.CourseExamData;
import net.teldato.mobile.beans.ThemeCourseItem;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.SystemUtils;

public class CourseExamActivity extends BaseSwipeBackActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.infoImg)
    ImageView infoImg;
    @BindView(R.id.contentTxt)
    TextView contentTxt;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.testTxt)
    TextView testTxt;
    /**
     * Read from the "pass_object" extra; its upload_id keys the exam request and is copied onto
     * the exam data before the test starts.
     */
    private ThemeCourseItem themeCourseItem;
    /**
     * Optional lesson id from "pass_string", passed on to the test screen only when it is
     * non-empty.
     */
    private String lessionId;
    /**
     * Stays null until getCourseExam succeeds.
     */
    private CourseExamData courseExamData;
    @BindView(R.id.testReportLayout)
    LinearLayout testReportLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_exam);
        ButterKnife.bind(this);
        lessionId = getIntent().getStringExtra("pass_string");
        themeCourseItem = (ThemeCourseItem) getIntent().getSerializableExtra("pass_object");
        // Shows the passed title at once; initData may replace it with the exam's own title.
        if (!TextUtils.isEmpty(themeCourseItem.title)) {
            tvTittle.setText(themeCourseItem.title);
        }
        getCourseExam();

    }

    private void getCourseExam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type_id", String.valueOf(themeCourseItem.upload_id));
        params.put("type", "1");
        OkGo.<CollegeResponse<CourseExamData>>post("https://evaluate2.api.example/api/Question/getInfoV2").cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<CourseExamData>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<CourseExamData>> response) {
                        // Keeps the reply so the test button can use it, then draws it.
                        courseExamData = response.body().data;
                        initData(courseExamData);
                    }

                    @Override
                    public void onError(Response<CollegeResponse<CourseExamData>> response) {
                        // On error only a toast is shown and courseExamData stays null, so the
                        // test button does nothing.
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                    }
                });
    }

    private void initData(CourseExamData data) {
        // Each field is applied only when present, so an empty value leaves the layout default or
        // the title taken from the intent.
        if (!TextUtils.isEmpty(data.descPic)) {
            Glide.with(this)
                    .setDefaultRequestOptions(RequestOptions
                            .placeholderOf(R.drawable.default_list_icon))
                    .load(data.descPic).into(infoImg);
        }
        // The image size comes from LoginUtils.getLayoutParams whether or not a picture is loaded.
        infoImg.setLayoutParams(LoginUtils.getLayoutParams());
        LoginUtils.getLayoutParams();
        if (!TextUtils.isEmpty(data.desc)) {
            contentTxt.setText(data.desc);
        }
        if (!TextUtils.isEmpty(courseExamData.title)) {
            tvTittle.setText(courseExamData.title);
        }
        if (!TextUtils.isEmpty(data.title)) {
            setTitle(data.title);
        }
    }

    @OnClick({R.id.back, R.id.testTxt, R.id.testReportLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.testTxt:
                // uploadId is set on the exam data just before it is passed, so the test screen
                // gets it together with the questions.
                if (courseExamData != null && courseExamData.question.size() > 0) {
                    Bundle bundle = new Bundle();
                    courseExamData.uploadId = themeCourseItem.upload_id;
                    bundle.putSerializable("pass_object", courseExamData);
                    if (!TextUtils.isEmpty(lessionId)) {
                        bundle.putString("pass_string", lessionId);
                    }
                    openActivity(CourseExamTestActivity.class, bundle);
                }
                break;
            // Opens the past results list for the same item, and does not wait for the exam
            // request.
            case R.id.testReportLayout:
                if (themeCourseItem != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pass_object", themeCourseItem);
                    openActivity(CourseExamListActivity.class, bundle);
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
