/*
 * Runs a multiple-choice course exam one question at a time and then hands the collected scores to
 * the result screen. The exam data and lesson id come in through the intent, and the first
 * question's titles and answers are shown at once. Each tap on an answer in the grid records that
 * answer's score, moves selectIndex forward and swaps the adapter's list to the next question.
 * After the last question, doSubmitScore joins the scores into a comma-separated string, opens the
 * result screen with the exam data and lesson id, and closes this screen.
 */
package net.teldato.mobile.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.beans.CourseExamData;
import net.teldato.mobile.beans.CourseExamQuestionAnswer;

public class CourseExamTestActivity extends BaseSwipeBackActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_answer_title)
    TextView tvAnswerTitle;
    @BindView(R.id.gridView)
    GridView gridView;
    private CourseExamData courseExamData;
    /**
     * Index into courseExamData.question of the question on screen; it is also the count of
     * answers recorded so far until the exam is submitted.
     */
    private int selectIndex = 0;
    private AnswerAdapter answerAdapter;
    /**
     * Guards doSubmitScore so the result screen is opened at most once per activity.
     */
    private boolean isFirstSubmit = true;
    @BindView(R.id.ll_answer)
    LinearLayout llAnswer;
    /**
     * Scores of the chosen answers in question order, one entry per tap that passed the size
     * check.
     */
    List<Integer> score = new ArrayList<>();
    private String lessionId;
    @BindView(R.id.tv_answer_title_top)
    TextView tvAnswerTitleTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_exam_test);
        ButterKnife.bind(this);
        // Both extras are read without a null check, so the caller must pass exam data with at
        // least one question; otherwise the get(selectIndex) calls below throw.
        lessionId = getIntent().getStringExtra("pass_string");
        courseExamData = (CourseExamData) getIntent().getSerializableExtra("pass_object");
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
            tvAnswerTitleTop.setVisibility(View.GONE);
        }

        // The adapter starts on question 0's answers and is reused for every later question
        // through setNewData.
        answerAdapter = new AnswerAdapter(courseExamData.question.get(selectIndex).answerList);
        gridView.setAdapter(answerAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap is counted only while selectIndex still points at a question; the score is
                // taken from the tapped position i in the current answer list.
                if (selectIndex < courseExamData.question.size()) {
                    score.add(courseExamData.question.get(selectIndex).answerList.get(i).score);
                    selectIndex++;
                    // Titles and answers are replaced only when another question remains; after
                    // the last answer the grid keeps the final question's answers.
                    if (selectIndex <= courseExamData.question.size() - 1) {
                        tvAnswerTitle.setText(courseExamData.question.get(selectIndex).title);
                        // The top title is shown only for questions that have one; otherwise it
                        // is hidden.
                        if (!TextUtils.isEmpty(courseExamData.question.get(selectIndex).topTitle)) {
                            tvAnswerTitleTop.setText(courseExamData.question.get(selectIndex).topTitle);
                            tvAnswerTitleTop.setVisibility(View.VISIBLE);
                        } else {
                            tvAnswerTitleTop.setVisibility(View.GONE);
                        }

                        answerAdapter.setNewData(courseExamData.question.get(selectIndex).answerList);
                    }
                    answerAdapter.notifyDataSetChanged();
                    // With 3 questions, the third tap moves selectIndex to 3, which is >= 3, so
                    // the scores are submitted and selectIndex is pulled back to 2 so that a later
                    // tap does not index past the question list.
                    if (selectIndex >= courseExamData.question.size() && isFirstSubmit) {
                        selectIndex = courseExamData.question.size() - 1;
                        isFirstSubmit = false;
                        doSubmitScore(score);
                    }
                }
            }
        });
    }

    private void doSubmitScore(List<Integer> score) {
        StringBuilder sb = new StringBuilder();
        // The loop runs once per question and reads score.get(i), so it relies on score holding
        // one entry per question; scores [3, 5, 2] become "3,5,2", with no comma after the last.
        for (int i = 0; i < courseExamData.question.size(); i++) {
            sb.append(score.get(i));
            if (i < score.size() - 1) {
                sb.append(",");
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("pass_object", courseExamData);
        if (!TextUtils.isEmpty(lessionId)) {
            bundle.putString("pass_string", lessionId);
        }
        // The result screen receives the exam object, the lesson id when it is not empty, and this
        // joined score string.
        bundle.putString("test_answer", sb.toString());
        openActivity(CourseExamResultActivity.class, bundle);
        finish();


    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Grid adapter over one question's answer list; each cell shows only the answer's name, and
     * the row's position doubles as its id.
     */
    class AnswerAdapter extends BaseAdapter {

        private List<CourseExamQuestionAnswer> answerList;

        public AnswerAdapter(List<CourseExamQuestionAnswer> answerList) {
            this.answerList = answerList;
        }

        @Override
        public int getCount() {
            return answerList.size();
        }

        @Override
        public Object getItem(int i) {
            return answerList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                // New rows are inflated only when the grid offers no view to recycle; recycled
                // rows reuse the ViewHolder stored in the tag.
                view = LayoutInflater.from(CourseExamTestActivity.this).inflate(R.layout.adapter_answer_layout, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.tvAnswer.setText(answerList.get(i).name);
            return view;
        }

        /**
         * Replaces the list reference rather than copying it and refreshes the grid immediately.
         */
        public void setNewData(List<CourseExamQuestionAnswer> answerList) {
            this.answerList = answerList;
            notifyDataSetChanged();
        }

        class ViewHolder {
            @BindView(R.id.tv_answer)
            TextView tvAnswer;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
