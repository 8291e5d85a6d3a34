/*
 * Walks the user through a questionnaire one question at a time and submits all answers at the
 * end. The AskActionInfo passed in the intent holds the questions and also stores the answers: the
 * isSelected flags on each choice option, and answer_content for text questions. currentIndex
 * names the question on screen. updateQuestion redraws the screen for it, and onViewClicked checks
 * the current answer before moving forward or back. On the last question, doUploadAnser serialises
 * every answer with getQuestons and posts them. Pressing back asks for confirmation before
 * leaving.
 */
package net.teldato.mobile.ui.me;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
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

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.AskQuestionAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.AskActionInfo;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.view.ContainsEmojiEditText;

public class AskNoticeActionActivity extends BaseActivity {
    @BindView(R.id.tv_counts_tips)
    TextView tvCountsTips;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.tv_subject_tittle)
    TextView tvSubjectTittle;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.tv_pre_action)
    TextView tvPreAction;
    @BindView(R.id.tv_next_action)
    TextView tvNextAction;
    @BindView(R.id.et_answer_content)
    ContainsEmojiEditText etAnswerContent;

    /**
     * The questionnaire passed in under "pass_object". Answers are written into its question_list,
     * so earlier picks survive moving between questions.
     */
    private AskActionInfo askActionInfo;
    /**
     * Adapter for the choice question shown most recently; updateQuestion builds a new one each
     * time it shows a choice question.
     */
    private AskQuestionAdapter askQuestionAdapter;
    /**
     * Zero-based position of the shown question in question_list. onViewClicked keeps it between 0
     * and question_count - 1.
     */
    private int currentIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_notice_action);
        ButterKnife.bind(this);
        setTitle("问卷选项");
        // The cast assumes the caller put an AskActionInfo under this key. Its question_list must
        // hold at least question_count entries, because indices up to question_count - 1 are read.
        askActionInfo = (AskActionInfo) getIntent().getSerializableExtra("pass_object");
        recycle.setLayoutManager(new LinearLayoutManager(this));
        // Shows the first question; currentIndex is still 0 at this point.
        updateQuestion(0);
        showContentView();
    }


    @OnClick({R.id.tv_next_action, R.id.tv_pre_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next_action:
                // Greys the button first. If a check below stops the move it stays grey; otherwise
                // updateQuestion repaints it for the question that follows.
                tvNextAction.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_gray_deep));
                // Types 1 and 2 are checked against the adapter's flags: at least one pick, and a
                // count within min_select..max_select. For example, with min 2 and max 3, one pick
                // stops at the minimum message and four picks stop at the maximum message.
                if (askActionInfo.question_list.get(currentIndex).question_type == 1 ||
                        askActionInfo.question_list.get(currentIndex).question_type == 2) {
                    if (!checkIsSelect(askQuestionAdapter.getData())) {
                        SystemUtils.showShort("请选择答案");
                        return;
                    }
                    if (countSelect(askQuestionAdapter.getData()) < askActionInfo.question_list.get(currentIndex).min_select) {
                        SystemUtils.showShort("最少选" + askActionInfo.question_list.get(currentIndex).min_select + "项");
                        return;
                    }
                    if (countSelect(askQuestionAdapter.getData()) > askActionInfo.question_list.get(currentIndex).max_select) {
                        SystemUtils.showShort("最多选" + askActionInfo.question_list.get(currentIndex).max_select + "项");
                        return;
                    }

                } else {
                    // A text question needs a non-empty answer_content, which the text watcher
                    // updates as the user types.
                    if(TextUtils.isEmpty(askActionInfo.question_list.get(currentIndex).answer_content)){
                        SystemUtils.showShort("请输入答案");
                        return;
                    }
                    // Copies the field's text into the question so the serialised answer matches
                    // what is on screen.
                    askActionInfo.question_list.get(currentIndex).answer_content=etAnswerContent.getEditableText().toString();
                }
                // Before the last question, advance and redraw. At the last one (index
                // question_count - 1) the answers are submitted instead; with 5 questions, index 4
                // submits.
                if (currentIndex < askActionInfo.question_count - 1) {
                    currentIndex += 1;
                    updateQuestion(currentIndex);
                } else if (currentIndex == askActionInfo.question_count - 1) {
                    doUploadAnser();
                }
                break;
            case R.id.tv_pre_action:
                // Back does nothing on the first question.
                if (currentIndex == 0) {
                    return;
                }
                currentIndex -= 1;
                updateQuestion(currentIndex);
                break;
        }
    }

    /**
     * Redraws the screen for the question at index. It sets the counter (3/10 for index 2 of ten),
     * then shows either the text field or a new choice list, sets the button colours, and labels
     * the next button. Green and grey only change the look; clickability is not changed here.
     */
    private void updateQuestion(int index) {
        tvCountsTips.setText((index + 1) + "/" + askActionInfo.question_count);
        tvIndex.setText(String.valueOf(index + 1));
        // Type 3 is free text: the edit field is shown and the list hidden.
        if(askActionInfo.question_list.get(index).question_type ==3){
            etAnswerContent.setVisibility(View.VISIBLE);
            recycle.setVisibility(View.GONE);
            tvSubjectTittle.setText(askActionInfo.question_list.get(index).title);
            // Restores an earlier answer when the user returns to a text question; otherwise it
            // clears text left over from the previous one.
            if(!TextUtils.isEmpty(askActionInfo.question_list.get(currentIndex).answer_content)){
                etAnswerContent.setText(askActionInfo.question_list.get(currentIndex).answer_content);
            }else{
                etAnswerContent.setText("");
            }
            // On every edit, writes the text into the answer_content of the question at
            // currentIndex as it is when the edit happens. The next button turns green for
            // non-empty text and grey for empty text.
            etAnswerContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        tvNextAction.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
                        askActionInfo.question_list.get(currentIndex).answer_content= s.toString();
                    } else {
                        tvNextAction.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_gray_deep));
                        askActionInfo.question_list.get(currentIndex).answer_content= s.toString();
                    }
                }
            });
        }else{
            // Adds a hint built from the limits. max_select 1 gives the single-choice tag;
            // otherwise, for example, min 1 and max 3 appends (多选1-3).
            tvSubjectTittle.setText(askActionInfo.question_list.get(index).title + (askActionInfo.question_list.get(index).max_select > 1 ?
                    ("(多选" + askActionInfo.question_list.get(index).min_select + "-" + askActionInfo.question_list.get(index).max_select + ")") : "(单选)"));
            etAnswerContent.setVisibility(View.GONE);
            recycle.setVisibility(View.VISIBLE);
            // A new adapter built over this question's answer list.
            askQuestionAdapter = new AskQuestionAdapter(R.layout.adapter_ask_question, askActionInfo.question_list.get(index).answer);
            recycle.setAdapter(askQuestionAdapter);
            askQuestionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // With max_select 1, a tap clears every option and selects the tapped one, so
                    // exactly one stays picked. Otherwise the tap toggles only the tapped option.
                    if (askActionInfo.question_list.get(currentIndex).max_select == 1) {
                        //单选
                        for (AskActionInfo.QuestionAnswer question : askQuestionAdapter.getData()) {
                            question.isSelected = false;
                        }
                        askQuestionAdapter.getData().get(position).isSelected = true;
                        askQuestionAdapter.notifyDataSetChanged();
                        List<String> pick_ids = new ArrayList<>();
                        pick_ids.add(askQuestionAdapter.getData().get(position).answer_id);
                    } else {
                        askQuestionAdapter.getData().get(position).isSelected = !askQuestionAdapter.getData().get(position).isSelected;
                        askQuestionAdapter.notifyDataSetChanged();
                    }
                    // Next turns green only when the pick count lies within
                    // min_select..max_select: 2 picks with limits 1-3 is green, 4 picks is grey.
                    if (checkIsSelectMul(askQuestionAdapter.getData(), askActionInfo.question_list.get(currentIndex).min_select, askActionInfo.question_list.get(currentIndex).max_select)) {
                        tvNextAction.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
                    } else {
                        tvNextAction.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_gray_deep));
                    }
                }
            });
            // Previous is grey on the first question and green elsewhere.
            if (index == 0) {
                tvPreAction.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_gray_deep));
            } else {
                tvPreAction.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
            }
            if(askActionInfo.question_list.get(index).question_type ==3){
                if (TextUtils.isEmpty(askActionInfo.question_list.get(index).answer_content)) {
                    tvNextAction.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
                } else {
                    tvNextAction.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_gray_deep));
                }
            }else{
                // A choice question that already has a pick opens with next green, and one with no
                // pick opens with it grey. Only the presence of a pick is checked here, not the
                // limits.
                if (checkIsSelect(askQuestionAdapter.getData())) {
                    tvNextAction.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
                } else {
                    tvNextAction.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_gray_deep));
                }
            }

        }
        // On the last question the next button reads as submit; on the others it reads as next
        // question.
        if (index == (askActionInfo.question_count - 1)) {
            tvNextAction.setText("提交");
        } else {
            tvNextAction.setText("下一题");
        }
    }

    /**
     * True when at least one option is picked. A null or empty list gives false. The count limits
     * are not checked here.
     */
    private boolean checkIsSelect(List<AskActionInfo.QuestionAnswer> datas) {
        boolean isSelect = false;
        if (datas != null && datas.size() > 0) {
            for (AskActionInfo.QuestionAnswer askQuestion : datas) {
                if (askQuestion.isSelected) {
                    isSelect = true;
                }
            }
        }
        return isSelect;
    }

    /**
     * True when the number of picked options lies in min_select..max_Select, inclusive. A null or
     * empty list counts as zero picks, which passes only when min_select is 0 or less.
     */
    private boolean checkIsSelectMul(List<AskActionInfo.QuestionAnswer> datas, int min_select, int max_Select) {
        boolean isSelect = false;
        List<AskActionInfo.QuestionAnswer> question_inner = new ArrayList<>();
        if (datas != null && datas.size() > 0) {
            for (AskActionInfo.QuestionAnswer askQuestion : datas) {
                if (askQuestion.isSelected) {
                    question_inner.add(askQuestion);
                }
            }
        }
        if (question_inner.size() <= max_Select && question_inner.size() >= min_select) {
            isSelect = true;
        }
        return isSelect;
    }

    /**
     * Number of picked options; a null or empty list gives 0.
     */
    private int countSelect(List<AskActionInfo.QuestionAnswer> datas) {
        int count = 0;
        if (datas != null && datas.size() > 0) {
            for (AskActionInfo.QuestionAnswer askQuestion : datas) {
                if (askQuestion.isSelected) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Sends every answer in one request: questionnaire_id, from_type "1" and the JSON from
     * getQuestons, passed through LoginUtils.getParams. The next button is unclickable while the
     * request runs so a second tap cannot send it again. On error the button becomes clickable
     * again; on success the activity closes.
     */
    private void doUploadAnser() {
        tvNextAction.setClickable(false);
        showLoadingBar("提交中...");
        Map<String, String> params = new HashMap<>();
        params.put("questionnaire_id", askActionInfo.questionnaire_id);
        params.put("from_type", "1");
        params.put("question", getQuestons(askActionInfo));
        // NO_CACHE makes OkGo send the request every time, without reading or storing a cached
        // response.
        OkGo.<CollegeResponse<AskActionInfo>>post(Constants.Net.RESEARCH_ANSWERQUESTION).cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(params)).execute(new NewsCallback<CollegeResponse<AskActionInfo>>() {
                                                                                                                                                                                                                                                                                                                                               @Override
                                                                                                                                                                                                                                                                                                                                               public void onSuccess(Response<CollegeResponse<AskActionInfo>> response) {

                                                                                                                                                                                                                                                                                                                                                   dismissLoadingBar();
                                                                                                                                                                                                                                                                                                                                                   // Shows the server's message from the response body.
                                                                                                                                                                                                                                                                                                                                                   SystemUtils.showShort(response.body().msg);
                                                                                                                                                                                                                                                                                                                                                   // Waits 1500 ms so the message can be read, then
                                                                                                                                                                                                                                                                                                                                                   // reports RESULT_OK to the caller and closes.
                                                                                                                                                                                                                                                                                                                                                   new Handler().postDelayed(new Runnable() {
                                                                                                                                                                                                                                                                                                                                                       @Override
                                                                                                                                                                                                                                                                                                                                                       public void run() {
                                                                                                                                                                                                                                                                                                                                                           setResult(RESULT_OK);
                                                                                                                                                                                                                                                                                                                                                           finish();
                                                                                                                                                                                                                                                                                                                                                       }
                                                                                                                                                                                                                                                                                                                                                   }, 1500);
                                                                                                                                                                                                                                                                                                                                               }

                                                                                                                                                                                                                                                                                                                                               @Override
                                                                                                                                                                                                                                                                                                                                               public void onError(Response response) {
                                                                                                                                                                                                                                                                                                                                                   dismissLoadingBar();
                                                                                                                                                                                                                                                                                                                                                   // tvNextAction is null once the bindings have been
                                                                                                                                                                                                                                                                                                                                                   // cleared, so it is checked before use.
                                                                                                                                                                                                                                                                                                                                                   if (tvNextAction != null) {
                                                                                                                                                                                                                                                                                                                                                       tvNextAction.setClickable(true);
                                                                                                                                                                                                                                                                                                                                                   }
                                                                                                                                                                                                                                                                                                                                                   SystemUtils.showShort(LoginUtils.toastInfo(response));
                                                                                                                                                                                                                                                                                                                                               }
                                                                                                                                                                                                                                                                                                                                           }
        );
    }

    /**
     * Builds a JSON array with one object per question, holding question_id, answer_id and
     * question_type. answer_id is one id string for type 1, an array of ids for type 2, and the
     * typed text otherwise. For example, a type-2 question with options a and c picked gives
     * ["a","c"].
     */
    private String getQuestons(AskActionInfo askActionInfo) {
        JsonArray jsonArray = new JsonArray();
        for (AskActionInfo.QuestionList questionList : askActionInfo.question_list) {
            JsonObject jsonObject = new JsonObject();
            // A question whose answer cannot be built is logged and left out of the array; the
            // other answers are still sent.
            try {
                jsonObject.addProperty("question_id", questionList.question_id);
                if (questionList.question_type == 1) {
                    jsonObject.addProperty("answer_id", getAnserSingle(questionList));
                } else if (questionList.question_type == 2) {
                    jsonObject.add("answer_id", getAnswerJoson(questionList));
                }else{
                    jsonObject.add("answer_id",new JsonPrimitive(questionList.answer_content));
                }
                jsonObject.addProperty("question_type", questionList.question_type);
                jsonArray.add(jsonObject);
            } catch (Exception e) {
                LogUtils.e("dyc", "----add json error ---" + e.getLocalizedMessage());
            }
        }
        return jsonArray.toString();
    }

    /**
     * Returns the id of the first picked option, in list order.
     */
    private String getAnserSingle(AskActionInfo.QuestionList questionList) {
        List<String> pick_ids = new ArrayList<>();
        for (AskActionInfo.QuestionAnswer question : questionList.answer) {
            if (question.isSelected) {
                pick_ids.add(question.answer_id);
            }
        }
        return pick_ids.get(0);
    }

    /**
     * Returns the ids of all picked options, in list order, as a JSON array; with no picks the
     * array is empty.
     */
    private JsonArray getAnswerJoson(AskActionInfo.QuestionList questionList) {
        List<String> pick_ids = new ArrayList<>();
        for (AskActionInfo.QuestionAnswer question : questionList.answer) {
            if (question.isSelected) {
                pick_ids.add(question.answer_id);
            }
        }
        JsonArray jsonElements = new JsonArray();
        for (String pick_id : pick_ids) {
            jsonElements.add(pick_id);
        }
        return jsonElements;
    }

    /**
     * Back never closes the screen directly; the confirmation dialog decides.
     */
    @Override
    public void onBackPressed() {
        showExpert();
    }

    private void showExpert() {
        // The positive button finishes without submitting. The negative one only closes the
        // dialog, leaving the answers as they are.
        new MaterialDialog.Builder(this).title("温馨提示").content("您的问卷还未提交，确认退出吗？").positiveText("退出").positiveColor(getResources().getColor(R.color.color_blue)).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                AskNoticeActionActivity.this.finish();
            }
        }).negativeText("继续").negativeColor(getResources().getColor(R.color.color_info)).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        }).build().show();
    }

}
