/*
 * Shows the questions of one interaction item and lets the student answer and submit them all at
 * once. The item comes from the "pass_object" extra and sets the title and header; getData loads
 * its questions by id into the adapter, whose items hold the typed answers. Submitting runs
 * checkAnswerData, which calls doUploadAnswers only when every answer is filled. The upload sends
 * all answers as one JSON array under the lesson id taken from "pass_string". Pressing back checks
 * the same answers and asks before discarding typed text.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.imagepicker.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.teldato.mobile.adapters.InteractContentItemAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.InteractContent;
import net.teldato.mobile.bean.InteractContentItem;
import net.teldato.mobile.bean.SubmitQuestionResult;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.SystemUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题讨论
 */
public class InteractContentActivity extends BaseActivity {

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(net.teldato.mobile.R.id.tv_answer_index)
    TextView tvAnswerIndex;
    @BindView(net.teldato.mobile.R.id.tv_answer_tittle)
    TextView tvAnswerTittle;
    @BindView(net.teldato.mobile.R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Read from "pass_object" in onCreate; its id, content_type, title and content all shape this
     * screen.
     */
    private InteractContentItem interactContentItem;
    /**
     * Lesson id from the "pass_string" extra, sent as lesson_id together with the answers.
     */
    private String lessionId;
    /**
     * Holds the questions and the answers typed into them; checkAnswerData, doUploadAnswers and
     * onBackPressed all read the answers from its data.
     */
    private InteractContentItemAdapter interactContentItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(net.teldato.mobile.R.layout.activity_interact_content);
        // Must run after setContentView so the bound fields exist before the list and header are
        // set up.
        ButterKnife.bind(this);
        // interactContentItem is dereferenced below without a null check, so the launching intent
        // must carry it.
        interactContentItem = (InteractContentItem) getIntent().getSerializableExtra("pass_object");
        lessionId = getIntent().getStringExtra("pass_string");

        interactContentItemAdapter = new InteractContentItemAdapter(net.teldato.mobile.R.layout.adapter_interact_question_item, new ArrayList<>());
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.addItemDecoration(RecycleViewUtils.getItemDecoration(this));
        recycle.setNestedScrollingEnabled(false);
        recycle.setAdapter(interactContentItemAdapter);

        // content_type 4 selects the first title; every other type uses the second.
        if (interactContentItem.content_type == 4) {
            setTitle("提问抢答");
        } else {
            setTitle("问题讨论");
        }

        // Concatenating with an empty string shows a null title as the text "null" instead of
        // failing.
        tvAnswerIndex.setText("" + interactContentItem.title);

        // The body is set only when it has content; otherwise the layout's own text remains.
        if (!TextUtils.isEmpty(interactContentItem.content)) {
            tvAnswerTittle.setText("" + interactContentItem.content);
        }

        getData();

    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        // Questions are fetched by the item's id, not by the lesson id.
        params.put("id", interactContentItem.id);
        OkGo.<CollegeResponse<List<InteractContent>>>post(Constants.Net.INTERACTION_GETQUESTIONLIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<List<InteractContent>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<InteractContent>>> response) {

                        showContentView();

                        List<InteractContent> data = response.body().data;
                        if (data != null && data.size() > 0) {
                            // setNewData replaces the list, so reloading does not append
                            // duplicates.
                            interactContentItemAdapter.setNewData(data);
                        } else {
                            interactContentItemAdapter.setNewData(null);
                            interactContentItemAdapter.setEmptyView(RecycleViewUtils.getEmptyView(InteractContentActivity.this, recycle));

                        }

                    }

                    @Override
                    public void onError(Response<CollegeResponse<List<InteractContent>>> response) {

                        showContentView();

                        if (interactContentItemAdapter != null) {
                            interactContentItemAdapter.setNewData(null);
                            interactContentItemAdapter.setEmptyView(RecycleViewUtils.getEmptyView(InteractContentActivity.this, recycle));
                        }
                    }
                });
    }


    @OnClick(net.teldato.mobile.R.id.tv_submit)
    public void onViewClicked() {
        checkAnswerData();
    }

    /**
     * 检查答案是否完善
     */
    private void checkAnswerData() {

        boolean isFinish = true;

        // Every question is scanned without an early exit, and a single blank answer blocks the
        // upload. For example, three questions with the second left blank show the tip. An empty
        // list counts as finished and uploads an empty array.
        for (int i = 0; i < interactContentItemAdapter.getData().size(); i++) {
            if (TextUtils.isEmpty(interactContentItemAdapter.getData().get(i).answer)) {
                isFinish = false;
            }
        }

        if (isFinish) {
            doUploadAnswers();
        } else {
            showTips();
        }
    }

    /**
     * 上传答案
     */
    private void doUploadAnswers() {
        // The button stays disabled during the request; success finishes the activity, so only
        // onError re-enables it.
        tvSubmit.setClickable(false);
        JSONArray jsonArray = new JSONArray();
        for (InteractContent interactContent : interactContentItemAdapter.getData()) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Each question becomes an object with id and content, so two questions produce a
                // two-element array, sent as the question parameter.
                jsonObject.put("id", interactContent.id);
                // Blank answers are stored as empty strings so every entry carries a content
                // value.
                if (TextUtils.isEmpty(interactContent.answer)) {
                    interactContent.answer = "";
                }
                jsonObject.put("content", interactContent.answer);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        Map<String, String> params = new HashMap<>();
        params.put("lesson_id", lessionId);
        params.put("question", jsonArray.toString());
        OkGo.<CollegeResponse<SubmitQuestionResult>>post(Constants.Net.INTERACTION_STUINSERTQUESTION)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<SubmitQuestionResult>>() {


                    @Override
                    public void onSuccess(Response<CollegeResponse<SubmitQuestionResult>> response) {
                        SystemUtils.showShort(response.body().msg);
                        // Closes the screen on success without re-enabling the button.
                        finish();
                    }

                    @Override
                    public void onError(Response<CollegeResponse<SubmitQuestionResult>> response) {
                        SystemUtils.showShort(LoginUtils.toastInfoAction(response));
                        if (tvSubmit != null) {
                            tvSubmit.setClickable(true);
                        }
                    }
                });
    }

    /**
     * 提示
     */
    private void showTips() {
        SystemUtils.showShort("请输入内容");
    }

    @Override
    public void onBackPressed() {
        boolean needShowToast = false;
        // Any non-empty answer means there is typed text to lose, so the confirm dialog appears;
        // with no answers, back works as usual.
        if (interactContentItemAdapter.getData() != null && interactContentItemAdapter.getData().size() > 0) {
            /**
             * 如果没有填写内容，那直接关闭页面，否则需要提示！
             */
            for (InteractContent content : interactContentItemAdapter.getData()) {

                if (!TextUtils.isEmpty(content.answer)) {
                    needShowToast = true;
                }
            }
        }

        if (needShowToast) {
            showCloseActivity();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * 若当前内容未提交，是否要返回到上一个页面
     */
    private void showCloseActivity() {
        // The positive button closes the screen and drops the answers; the negative button only
        // dismisses the dialog.
        new MaterialDialog.Builder(this)
                .title("温馨提示")
                .content(getString(net.teldato.mobile.R.string.exit_edit_content))
                .positiveText("确定")
                .positiveColor(getResources().getColor(net.teldato.mobile.R.color.color_blue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        finish();
                    }

                })
                .negativeText("取消")
                .negativeColor(getResources().getColor(net.teldato.mobile.R.color.color_info))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).build().show();
    }
}
