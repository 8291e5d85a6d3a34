/*
 * Shows the introduction to a course assessment and launches the test or the results list.
 * onCreate reads a lesson id and a ThemeCourseItem from the intent and posts the item's upload_id
 * with type 1. initData fills the image, description and title from the response. The test button
 * adds course item fields to the response and opens one of two test screens, chosen by its type,
 * for a result. A RESULT_OK result closes this screen too. The report area opens a results list
 * with the course item.
 */
package net.teldato.mobile.ui.main.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.HashMap;

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.CourseExamData;
import net.teldato.mobile.utils.GUtils;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

public class CourseExamActivity extends BaseActivity {

    /**
     * Request code for the test screens, which onActivityResult matches to close this screen.
     */
    private static final int FINISH_COURSE_EXAM = 100;
    @BindView(R.id.infoImg)
    ImageView infoImg;
    @BindView(R.id.contentTxt)
    TextView contentTxt;
    @BindView(R.id.testTxt)
    TextView testTxt;
    @BindView(R.id.testReportLayout)
    LinearLayout testReportLayout;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;

    /**
     * Taken from "pass_string" and passed to the test screen only when non-empty.
     */
    private String lessionId;

    /**
     * Must be present in the intent, since onCreate reads its title without a null check.
     */
    private ThemeCourseItem themeCourseItem;
    /**
     * Stays null until the request succeeds, so the test button does nothing before then.
     */
    private CourseExamData courseExamData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_exam);
        ButterKnife.bind(this);

        lessionId = getIntent().getStringExtra("pass_string");
        themeCourseItem = (ThemeCourseItem) getIntent().getSerializableExtra("pass_object");
        // This title can be replaced by the server's title in initData.
        if (!TextUtils.isEmpty(themeCourseItem.title)) {
            setTitle(themeCourseItem.title);
        }
        getCourseExam();

    }

    /**
     * 获取课程测评信息
     */
    private void getCourseExam() {

        HashMap<String, String> mParams = new HashMap<>();
        // The course item's upload_id identifies which assessment to fetch.
        mParams.put("type_id", String.valueOf(themeCourseItem.upload_id));
        mParams.put("type", "1");
        OkGo.<CollegeResponse<CourseExamData>>post(Constants.Net.NEW_QUESTION_GETINFO).cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(mParams))
                .execute(new NewsCallback<CollegeResponse<CourseExamData>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<CourseExamData>> response) {
                        courseExamData = response.body().data;
                        initData(courseExamData);
                        showContentView();
                    }

                    @Override
                    public void onError(Response<CollegeResponse<CourseExamData>> response) {
                        // On failure only a toast is shown, and the content view is not switched
                        // to.
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                    }
                });
    }

    /**
     * 设置显示
     */
    private void initData(CourseExamData data) {
        // The image loads only when a picture URL exists and the activity is not destroyed,
        // because the response can arrive after the screen has closed.
        if (!TextUtils.isEmpty(data.descPic)) {
            if (null != infoImg && !CourseExamActivity.this.isDestroyed()) {
                GUtils.display(CourseExamActivity.this, data.descPic, infoImg, 30);
            }
        }
        // These layout params are applied whether or not an image was loaded.
        infoImg.setLayoutParams(Utils.getLayoutParamsAD());
        if (!TextUtils.isEmpty(data.desc)) {
            contentTxt.setText(data.desc);
        }
        // courseExamData is the same object as data here, since it is assigned just before
        // initData is called.
        if (!TextUtils.isEmpty(courseExamData.title)) {
            tvTittle.setText(courseExamData.title);
        }
        if (!TextUtils.isEmpty(data.title)) setTitle(data.title);
    }

    @OnClick({R.id.testTxt, R.id.testReportLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.testTxt:
                if (courseExamData != null) {
                    // Needs at least one question in either question or question_type3.
                    if (courseExamData.question != null && courseExamData.question.size() > 0
                            || courseExamData.question_type3 != null && courseExamData.question_type3.size() > 0) {
                        Bundle bundle = new Bundle();
                        // Copies the course item's id, flags, lesson id and cover into the exam
                        // data, so the test screen gets them in one serializable object.
                        courseExamData.uploadId = themeCourseItem.upload_id;
                        courseExamData.isTaskLiangbiao = themeCourseItem.isTaskLiangbiao;
                        courseExamData.isJIAOANLiangbiao = themeCourseItem.isJIAOANLiangbiao;
                        courseExamData.isIntergrayLiangbiao = themeCourseItem.isIntergrayLiangbiao;
                        courseExamData.lessionID = themeCourseItem.lesson_id;
                        courseExamData.title = courseExamData != null ? courseExamData.title : "测评量表";
                        courseExamData.cover = themeCourseItem.cover;
                        bundle.putSerializable("pass_object", courseExamData);
                        if (!TextUtils.isEmpty(lessionId)) bundle.putString("pass_string", lessionId);
                        if (!TextUtils.isEmpty(themeCourseItem.teacherID)) {
                            bundle.putString("PASS_TYPE", themeCourseItem.teacherID);
                        }
                        // Type 1 or 2 opens CourseExamTestActivity and type 3 opens
                        // CourseExamTest3Activity. Any other type opens nothing.
                        if (courseExamData.type == 1 || courseExamData.type == 2) {
                            Utils.openActivity(this, CourseExamTestActivity.class, bundle, FINISH_COURSE_EXAM);
                        } else if (courseExamData.type == 3) {
                            Utils.openActivity(this, CourseExamTest3Activity.class, bundle, FINISH_COURSE_EXAM);

                        }
                    }
                }
                break;
            case R.id.testReportLayout:
                if(themeCourseItem!=null){
                    Bundle bundle = new Bundle();
                    // Once the exam data has loaded, the results list uses its picture as the
                    // cover.
                    if(courseExamData!=null)themeCourseItem.cover = courseExamData.descPic;
                    bundle.putSerializable("pass_object", themeCourseItem);
                    Utils.openActivity(this, CourseExamListActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A finished test closes this intro screen as well. super still runs afterwards.
        if (requestCode == FINISH_COURSE_EXAM && resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
