/*
 * Lists the questions of one interaction item and submits the student's answers for a lesson.
 * onCreate reads the item from the intent's serializable extra and a lesson id from its string
 * extra, then sets up the list with an empty view and titles the screen with the item title.
 * getData then loads the questions by the item's id. Submitting first checks that at least one
 * question has a non-empty answer. doUploadAnswers then turns every question into an id and
 * content pair and posts the array with the lesson id, closing the screen on success. Both steps
 * read the answers from the adapter's current items.
 */
package net.teldato.mobile.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.InteractContentItemAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.InteractContent;
import net.teldato.mobile.beans.InteractContentItem;
import net.teldato.mobile.beans.UserInfo;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InteractContentActivity extends BaseSwipeBackActivity {
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Holds the loaded questions, and both submit methods read their answers from its data list.
     */
    private InteractContentItemAdapter interactContentItemAdapter;
    /**
     * Shown when loading fails or returns no questions.
     */
    private View nodata;
    /**
     * Required. onCreate reads its title and getData reads its id.
     */
    private InteractContentItem interactContentItem;
    /**
     * Sent only with the upload, as lesson_id.
     */
    private String lessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interact_content);
        ButterKnife.bind(this);
        interactContentItem = (InteractContentItem) getIntent().getSerializableExtra("pass_object");
        lessionId = getIntent().getStringExtra("pass_string");
        nodata = RecycleUtils.getEmptyView(this, recycle);
        interactContentItemAdapter = new InteractContentItemAdapter(R.layout.adapter_interact_question_item, new ArrayList<InteractContent>());
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.addItemDecoration(RecycleUtils.getItemDecoration(mContext));
        recycle.setAdapter(interactContentItemAdapter);
        tvTittle.setText("" + interactContentItem.title);
        getData();
    }

    private void getData() {
        mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
        HashMap<String, String> data = new HashMap<>();
        data.put("id", interactContentItem.id);
        OkGo.<CollegeResponse<List<InteractContent>>>post("https://student.api.example/api/Interaction/getQuestionList")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<List<InteractContent>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<InteractContent>>> response) {
                        mSVProgressHUD.dismiss();
                        List<InteractContent> interactContents = response.body().data;
                        // A null or empty list clears the adapter and shows the empty view. The
                        // error path below does the same.
                        if (interactContents != null && interactContents.size() > 0) {
                            interactContentItemAdapter.setNewData(interactContents);
                        } else {
                            interactContentItemAdapter.setNewData(null);
                            interactContentItemAdapter.setEmptyView(nodata);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        mSVProgressHUD.dismiss();
                        interactContentItemAdapter.setNewData(null);
                        interactContentItemAdapter.setEmptyView(nodata);
                    }
                });
    }

    @OnClick({R.id.back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                checkAnswerData();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    private void checkAnswerData() {
        boolean isFinishAnswer = false;
        // The loop does not stop early, and one non-empty answer is enough. With three questions
        // where only the second is answered, the upload still goes ahead.
        for (int i = 0; i < interactContentItemAdapter.getData().size(); i++) {
            InteractContent item = interactContentItemAdapter.getData().get(i);
            if (!TextUtils.isEmpty(item.answer)) {
                isFinishAnswer = true;
            }
        }
        if (isFinishAnswer) {
            doUploadAnswers();
        } else {
            showTips();
        }
    }

    private void doUploadAnswers() {
        // Stays disabled until the request fails, because success closes the screen.
        tvSubmit.setClickable(false);
        JSONArray jsonArray = new JSONArray();
        for (InteractContent item : interactContentItemAdapter.getData()) {
            JSONObject jb = new JSONObject();
            try {
                jb.put("id", item.id);
                // Null or empty answers are replaced with an empty string on the item itself, so
                // every question still appears in the array with empty content.
                if (TextUtils.isEmpty(item.answer)) {
                    item.answer = "";
                }
                jb.put("content", item.answer);
                jsonArray.put(jb);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("lesson_id", lessionId);
        // The array is sent as a single form field holding its string form.
        data.put("question", jsonArray.toString());
        OkGo.<CollegeResponse<UserInfo>>post("https://student.api.example/api/Interaction/stuInsertQuestion")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<UserInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<UserInfo>> response) {
                        SystemUtils.showShort(response.body().msg);
                        finish();
                    }

                    @Override
                    public void onError(Response response) {
                        // The error text comes from LoginUtils.toastInfoAction.
                        SystemUtils.showShort(LoginUtils.toastInfoAction(response));
                        tvSubmit.setClickable(true);
                    }
                });
    }

    /**
     * Shown when no question has an answer.
     */
    private void showTips() {
        SystemUtils.showShort("请输入内容");
    }
}
