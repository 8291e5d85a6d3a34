/*
 * Runs a single-choice test, one question at a time. Tapping an answer records its score under the
 * question index in a sorted map, leaves only that answer selected and moves to the next question.
 * Answering the last question sends the scores, in question order, to the result screen opened
 * with request code 100; an OK result closes this screen with OK, and any other result lets the
 * last answer submit again. The back control steps to earlier questions, where a new tap
 * overwrites that question's score and moves forward from there.
 */
package net.teldato.mobile.ui.main.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.teldato.nim.uikit.IM;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.AnswersItemAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.CourseExamData;
import net.teldato.mobile.bean.CourseExamQuestionAnswer;
import net.teldato.mobile.bean.CourseExamResult;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

/**
 * 默认的单选题
 */
public class CourseExamTestActivity extends BaseActivity {
    /**
     * 传入的测评数据
     */
    private CourseExamData courseExamData;
    @BindView(R.id.tv_answer_title_top)
    TextView tvAnswerTitleTop;
    @BindView(R.id.tv_go_preitem)
    TextView tvGoPreitem;
    @BindView(R.id.tv_answer_title)
    TextView tvAnswerTitle;
    @BindView(R.id.gridView)
    RecyclerView gridView;
    @BindView(R.id.ll_answer)
    RelativeLayout llAnswer;
    /**
     * Index of the question on screen; it stays inside the question list because it is pulled back
     * to the last index after the final answer.
     */
    private int selectIndex = 0;
    @BindView(R.id.tv_answer_num)
    TextView tvAnswerNum;
    private AnswersItemAdapter answersItemAdapter;
    /**
     * Makes sure the last answer opens the result screen only once while it is open, even if it
     * is tapped again.
     */
    private boolean isFirstSubmit = true;
    private String lessionId;

    /**
     * Scores keyed by question index; the TreeMap keeps them in question order for doSubmitScore,
     * and re-answering a question replaces its entry instead of adding one.
     */
    Map<Integer, Integer> score = new TreeMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_exam_test);
        ButterKnife.bind(this);

        this.lessionId = getIntent().getStringExtra("pass_string");
        courseExamData = (CourseExamData) getIntent().getSerializableExtra("pass_object");

        // Without data there is nothing to show, so the screen closes at once.
        if (courseExamData == null) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(courseExamData.title)) {
            tvTittle.setText(courseExamData.title);
        }
        if (!TextUtils.isEmpty(courseExamData.question.get(selectIndex).title)) {
            tvAnswerTitle.setText(courseExamData.question.get(selectIndex).title);
        }
        if (!TextUtils.isEmpty(courseExamData.question.get(selectIndex).topTitle)) {
            tvAnswerTitleTop.setText(courseExamData.question.get(selectIndex).topTitle);
            tvAnswerTitleTop.setVisibility(View.VISIBLE);
        } else {
            tvAnswerTitleTop.setVisibility(View.INVISIBLE);
        }
        // One adapter is kept for the whole test, and later questions swap their answer list into
        // it with setNewData.
        answersItemAdapter = new AnswersItemAdapter(R.layout.adapter_answer_layout, courseExamData.question.get(selectIndex).answerList);
        setGridLayoutDyamic();
        gridView.setAdapter(answersItemAdapter);
        tvAnswerNum.setText(selectIndex+1+"/"+courseExamData.question.size());
        showContentView();
        answersItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(selectIndex<courseExamData.question.size()){

                    // Only the tapped answer stays selected in this question, and its score is the
                    // one stored.
                    score.put(selectIndex,courseExamData.question.get(selectIndex).answerList.get(position).score);
                    for (CourseExamQuestionAnswer answersItem : courseExamData.question.get(selectIndex).answerList) {
                        answersItem.isSelected = false;
                    }
                    courseExamData.question.get(selectIndex).answerList.get(position).isSelected = true;
                    selectIndex++;
                    // Moves to the next question while one remains; the top title shows only when
                    // the next one has its own.
                    if(selectIndex<=courseExamData.question.size()-1){
                        tvAnswerTitle.setText(courseExamData.question.get(selectIndex).title);
                        if (!TextUtils.isEmpty(courseExamData.question.get(selectIndex).topTitle)) {
                            tvAnswerTitleTop.setText(courseExamData.question.get(selectIndex).topTitle);
                            tvAnswerTitleTop.setVisibility(View.VISIBLE);
                        } else {
                            tvAnswerTitleTop.setVisibility(View.INVISIBLE);
                        }
                        setGridLayoutDyamic();
                        answersItemAdapter.setNewData(courseExamData.question.get(selectIndex).answerList);
                    }
                    answersItemAdapter.notifyDataSetChanged();
                    // After the last answer the index is set back to the last question so that
                    // later lookups stay valid, and the result screen is opened. Example with 3
                    // questions: answering index 2 raises it to 3, it is clamped back to 2, and
                    // the scores are submitted.
                    if(selectIndex>=courseExamData.question.size()){
                        selectIndex = courseExamData.question.size()-1;
                        if (isFirstSubmit) {
                            isFirstSubmit = false;
                            doSubmitScore(score);
                        }

                    }


                }



            }
        });


    }

    /**
     * Picks the grid width from the current question's answer count: 3 answers give one column, 4
     * or more give two. It also refreshes the n/total counter, which moving forward and moving
     * back both rely on.
     */
    private void setGridLayoutDyamic() {
        if (courseExamData.question.get(selectIndex).answerList.size() < 4) {
            gridView.setLayoutManager(new GridLayoutManager(this, 1));
        } else {
            gridView.setLayoutManager(new GridLayoutManager(this, 2));
        }
        tvAnswerNum.setText(selectIndex+1+"/"+courseExamData.question.size());


    }


    private void doSubmitScore(Map<Integer, Integer> score) {
        StringBuilder scoreIds = new StringBuilder();
        int count = 0;
        // Values are read in key order and a comma follows every value but the last, so scores 3,
        // 1 and 2 for questions 0 to 2 become 3,1,2.
        for (Integer key : score.keySet()) {
            scoreIds.append(score.get(key));
            count++;
            if (count <= score.size() - 1) {
                scoreIds.append(",");
            }
        }
        // The incoming extras go on with the current data, the lesson id when present, and the
        // joined scores as test_answer.
        Bundle bundle = getIntent().getExtras();
        bundle.putSerializable("pass_object", this.courseExamData);
        if (!TextUtils.isEmpty( this.lessionId)) {
            bundle.putString("pass_string", this.lessionId);
        }
        bundle.putString("test_answer", scoreIds.toString());
        Utils.openActivity(this, CourseExamResultActivity.class, bundle, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Coming back without OK re-arms submission, so answering the last question
                    // again reopens the result screen.
                    isFirstSubmit = true;
                }
                break;
        }


    }

    /**
     * Posts the answer string, with the data's uploadId as type_id, to EVALUATE_ADDINFO without
     * using the OkGo cache. On success the result takes the test's type, is sent over IM to
     * teacherId with the test title and cover, and the screen closes with RESULT_OK; on error only
     * a short toast is shown.
     */
    private void submitTestResult(String teacherId, String score) {
        Map<String, String> params = new HashMap<>();

        params.put("type_id", String.valueOf(courseExamData.uploadId));
        params.put("answer", score);

        OkGo.<CollegeResponse<CourseExamResult>>post(Constants.Net.EVALUATE_ADDINFO)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<CourseExamResult>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<CourseExamResult>> response) {
                        CourseExamResult courseExamResult = response.body().data;
                        courseExamResult.type = courseExamData.type;
                        IM.sendLiangbiaoJieguo(teacherId, courseExamResult.data, courseExamData.title, courseExamData.cover);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfo(response));

                    }
                });
    }




    @OnClick(R.id.tv_go_preitem)
    public void onViewClicked() {
        // Going back only moves the index and redraws that question; the score map keeps the
        // answers of later questions. At the first question a short toast is shown instead.
        if(selectIndex>0){

            selectIndex--;
            setGridLayoutDyamic();
            answersItemAdapter.setNewData(courseExamData.question.get(selectIndex).answerList);
            tvAnswerTitle.setText(courseExamData.question.get(selectIndex).title);
            if (!TextUtils.isEmpty(courseExamData.question.get(selectIndex).topTitle)) {
                tvAnswerTitleTop.setText(courseExamData.question.get(selectIndex).topTitle);
            }
            answersItemAdapter.notifyDataSetChanged();
        }else{
            SystemUtils.showShort("已返回到第一题");
        }

    }
}
