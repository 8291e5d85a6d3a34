/*
 * Runs one permutation-style test: the incoming test data holds several rounds, and each round
 * shows question rows against answer columns, where each row claims one column that no other row
 * may then take. A tap marks the cell selected, marks the same column as selected and used in
 * every other row, and stores the row's question_answer as that cell's score. Next unlocks once
 * the tapped row has all but one cell selected, and updateAnaswers moves round by round. On the
 * last round, doUploadScore turns every round's picks into one comma-separated score list and
 * opens the result screen with request code 100, whose OK result closes this screen too.
 */
package net.teldato.mobile.ui.main.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.teldato.nim.uikit.IM;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.CourseTestType3Adapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.CourseExamData;
import net.teldato.mobile.bean.CourseExamQuestion;
import net.teldato.mobile.bean.CourseExamQuestionAnswer;
import net.teldato.mobile.bean.CourseExamQuestionNew;
import net.teldato.mobile.bean.CourseExamResult;
import net.teldato.mobile.liseners.CourseClickPositionLisener;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

/**
 * 排列组合  模式三
 */
public class CourseExamTest3Activity extends BaseActivity {
    /**
     * 传入的测评数据
     */
    private CourseExamData courseExamData;
    @BindView(com.lzy.imagepicker.R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.tv_counts_tips)
    TextView tvCountsTips;
    @BindView(R.id.tv_reset_action)
    TextView tvResetAction;
    @BindView(R.id.tv_next_action)
    TextView tvNextAction;
    /**
     * Index of the round on screen in question_type3; it starts at 0, only Next raises it, and
     * reset works on this round alone.
     */
    private int currentPosition;
    /**
     * Rebuilt for each round by updateAnaswers; reset and the click listener always act on
     * whichever round's adapter is current.
     */
    private CourseTestType3Adapter courseTestType3Adapter;
    /**
     * Passed on to the result screen as pass_string when not empty.
     */
    private String lessionId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_exam_test3);
        ButterKnife.bind(this);
        showContentView();
        // Both extras come from the caller under pass_string and pass_object; doUploadScore puts
        // them back into the bundle for the result screen.
        this.lessionId = getIntent().getStringExtra("pass_string");
        courseExamData = (CourseExamData) getIntent().getSerializableExtra("pass_object");

        if (courseExamData != null && !TextUtils.isEmpty(courseExamData.title)) {
            tvTittle.setText(courseExamData.title);
        }

        if (courseExamData != null && courseExamData.question_type3 != null && courseExamData.question_type3.size() > 0) {
            recycle.setLayoutManager(new LinearLayoutManager(this));
            // Next stays disabled until the round has been filled in, on every round including the
            // last.
            tvNextAction.setClickable(false);
            updateAnaswers(0);

        } else {
            // With no data or no rounds there is nothing to lay out, so the screen closes at once.
            finish();
            return;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 100 is the request code doUploadScore uses to open the result screen; only an OK
            // result is passed up and closes this screen, and any other result leaves the last
            // round open.
            case 100:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }

    }


    @OnClick({R.id.tv_reset_action, R.id.tv_next_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset_action:
                resetAction();
                break;
            case R.id.tv_next_action:
                // Before the last round, Next advances and is locked and greyed again, because the
                // new round starts with nothing picked; on the last round it submits.
                if (currentPosition < courseExamData.question_type3.size() - 1) {
                    tvNextAction.setClickable(false);
                    tvNextAction.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_gray_deep));

                    currentPosition++;
                    updateAnaswers(currentPosition);
                } else {

                    doUploadScore();
                }
                break;

        }
    }

    private void updateAnaswers(int position) {
        // The counter is 1-based: round index 2 of 5 rounds reads 3/5.
        tvCountsTips.setText(position + 1 + "/" + courseExamData.question_type3.size());

        // On the last round the button text becomes 提交 and it stays locked until that round is
        // filled in.
        if (position + 1 == courseExamData.question_type3.size()) {
            tvNextAction.setText("提交");
            tvNextAction.setClickable(false);
        }
        // Each round gets a fresh adapter over its own question rows; the listener captures the
        // round index, so every lookup below works on that round's rows.
        courseTestType3Adapter = new CourseTestType3Adapter(R.layout.adapter_test_new_type3, courseExamData.question_type3.get(position).list, position, new CourseClickPositionLisener() {
            @Override
            public void clickPosion(int questionPosition, int answerPosition) {
                // A row that already has all but one cell selected is full, so further taps on it
                // are ignored; the count includes cells claimed by other rows.
                if (getSelectdCount(courseTestType3Adapter.getData().get(questionPosition)) == courseExamData.question_type3.get(position).list.get(questionPosition).answerList.size() - 1) {
                    return;
                }
                // A row may hold only one cell of its own choosing, one that is selected but not
                // used; if it has one already, the tap is ignored until reset.
                boolean hasSelected = false;
                for (CourseExamQuestionAnswer item : courseExamData.question_type3.get(position).list.get(questionPosition).answerList) {
                    if (item.isSelected) {

                        if (!item.isUsed) {
                            hasSelected = true;

                        }
                    }
                }

                if (hasSelected) {
                    return;
                }


                // A cell already chosen here or claimed by another row's pick cannot be taken.
                if (courseExamData.question_type3.get(position).list.get(questionPosition).answerList.get(answerPosition).isSelected || courseExamData.question_type3.get(position).list.get(questionPosition).answerList.get(answerPosition).isUsed) {

                    return;
                }

                for (CourseExamQuestionAnswer item : courseExamData.question_type3.get(position).list.get(questionPosition).answerList) {
                    if (!item.isSelected) {
                        item.isSelected = false;
                    }
                }
                courseExamData.question_type3.get(position).list.get(questionPosition).answerList.get(answerPosition).isSelected = true;

                if (courseExamData.question_type3.get(position).list.get(questionPosition).answerList.get(answerPosition).isSelected) {

                    // 同一列的其他题目标记为已占用
                    for (int i = 0; i < courseExamData.question_type3.get(position).list.size(); i++) {
                        if (i != questionPosition) {

                            // Cells already selected or used in another row are left as they are.
                            // Example with 3 rows and 4 columns: row 0 taps column 2, so rows 1
                            // and 2 get column 2 selected and used, and each of them now counts
                            // one selected cell.
                            if (!courseExamData.question_type3.get(position).list.get(i).answerList.get(answerPosition).isSelected) {

                                if(courseExamData.question_type3.get(position).list.get(i).answerList.get(answerPosition).isUsed){
                                    continue;
                                }
                                courseExamData.question_type3.get(position).list.get(i).answerList.get(answerPosition).isSelected = true;
                                courseExamData.question_type3.get(position).list.get(i).answerList.get(answerPosition).isUsed = true;

                            }
                        }
                    }
                }

                // The row's question_answer becomes the score of the picked cell, and parseScore
                // later reads it by column.
                courseExamData.question_type3.get(position).list.get(questionPosition).answerList.get(answerPosition).score = courseExamData.question_type3.get(position).list.get(questionPosition).question_answer;
                courseTestType3Adapter.notifyDataSetChanged();
                // Next follows the tapped row only. Continuing the example, when row 1 then picks
                // column 0 it holds columns 2 and 0, which is 2 and not 3, so Next stays grey;
                // when row 2 then picks column 3 it holds columns 2, 0 and 3, which is 4 - 1, so
                // Next turns green and clickable.
                if (getSelectdCount(courseTestType3Adapter.getData().get(questionPosition)) == courseExamData.question_type3.get(position).list.get(questionPosition).answerList.size() - 1) {
                    tvNextAction.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
                    tvNextAction.setClickable(true);
                } else {
                    tvNextAction.setClickable(false);
                    tvNextAction.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_gray_deep));

                }
            }
        });
        recycle.setAdapter(courseTestType3Adapter);
    }

    /**
     * Clears every selected and used flag in the current round only, so all its rows can pick
     * again. Scores left on cells do no harm, because parseScore reads only cells that are
     * selected and not used. Next is locked until the round is filled in again.
     */
    private void resetAction() {

        for (CourseExamQuestion questionNews : courseExamData.question_type3.get(currentPosition).list) {
            for (CourseExamQuestionAnswer item : questionNews.answerList) {
                item.isUsed = false;
                item.isSelected = false;
            }

        }
        tvNextAction.setClickable(false);
        tvNextAction.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_gray));
        courseTestType3Adapter.notifyDataSetChanged();
    }

    /**
     * Counts the selected cells in one row, whether the row picked them itself or another row
     * claimed them.
     */
    private int getSelectdCount(CourseExamQuestion courseType3) {
        int selectedCount = 0;
        for (CourseExamQuestionAnswer item : courseType3.answerList) {
            if (item.isSelected) {
                selectedCount++;
            }
        }

        return selectedCount;
    }

    /**
     * Joins the per-column scores of every round with commas and adds them as test_answer to the
     * incoming extras, along with the current data and the lesson id. It then opens the result
     * screen with request code 100, so that onActivityResult can close this screen on OK.
     */
    private void doUploadScore() {

        List<Integer> scores = parseScore(courseExamData.question_type3);
        StringBuilder scorestring = new StringBuilder();
        // A comma follows every entry but the last: [3, 1, 4] becomes 3,1,4.
        for (int i = 0; i < scores.size(); i++) {
            scorestring.append(scores.get(i));
            if (i < scores.size() - 1) {
                scorestring.append(",");
            }
        }
        Bundle bundle = getIntent().getExtras();
        bundle.putSerializable("pass_object", this.courseExamData);
        if (!TextUtils.isEmpty( this.lessionId)) {
            bundle.putString("pass_string", this.lessionId);
        }
        bundle.putString("test_answer", scorestring.toString());
      String passType=  getIntent().getStringExtra("PASS_TYPE");


        Utils.openActivity(this, CourseExamResultActivity.class, bundle, 100);
    }

    /**
     * Posts the answer string, with the data's uploadId as type_id, to EVALUATE_ADDINFO without
     * using the OkGo cache. On success the result takes the test's type, is sent over IM to
     * teacherId with the test title and cover, and the screen closes with RESULT_OK; on error only
     * a short toast is shown and the screen stays.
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



    /**
     * Builds one slot per answer column for every round, in round order, and sizes every round's
     * slots by the first row of the first round. A slot takes the score of the cell that some row
     * picked itself in that column (selected and not used); cells claimed only by other rows add
     * nothing.
     */
    private List<Integer> parseScore(List<CourseExamQuestionNew> dataList) {
        List<Integer> result = new ArrayList<>();
        for (int j = 0; j < dataList.size(); j++) {
            boolean hasDefaultScore = false;
            Integer[] counts = new Integer[dataList.get(0).list.get(0).answerList.size()];
            for (int i = 0; i < dataList.get(j).list.size(); i++) {
                for (int k = 0; k < dataList.get(j).list.get(i).answerList.size(); k++) {

                    if (dataList.get(j).list.get(i).answerList.get(k).isSelected && !dataList.get(j).list.get(i).answerList.get(k).isUsed) {
                        counts[k] = dataList.get(j).list.get(i).answerList.get(k).score;
                    }

                }
            }
            // 第一个未作答的位置填默认分
            for (int i = 0; i < counts.length; i++) {
                // hasDefaultScore limits this to one slot per round. Example with 3 rows and 4
                // columns: row 0 picked column 2 with question_answer a, row 1 picked column 0
                // with b, and row 2 picked column 3 with c. Counts is then [b, null, a, c], so the
                // round adds [b, default_score, a, c].
                if (counts[i] == null && !hasDefaultScore) {
                    counts[i] = courseExamData.default_score;
                    hasDefaultScore = true;
                }
            }
            result.addAll(Arrays.asList(counts));
        }
        return  result;
    }
}
