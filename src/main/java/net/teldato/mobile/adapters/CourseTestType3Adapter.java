/*
 * Binds one question row with a nested vertical list of its answer choices and forwards taps on
 * those choices to a listener. The listener receives the outer question position and the inner
 * answer position, so the caller can tell which answer of which question was chosen. The question
 * title is also registered as a child-click target on this outer adapter.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.CourseExamQuestion;
import net.teldato.mobile.liseners.CourseClickPositionLisener;

public class CourseTestType3Adapter extends BaseQuickAdapter<CourseExamQuestion, BaseViewHolder> {

    /**
     * Receives (question position, answer position) pairs from taps in the nested answer list; it
     * may be null, in which case taps are ignored.
     */
    private CourseClickPositionLisener courseClickPositionLisener;
    private int index;

    public CourseTestType3Adapter(@LayoutRes int layoutResId, @Nullable List<CourseExamQuestion> data, int index, CourseClickPositionLisener courseClickPositionLisener) {
        super(layoutResId, data);
        this.courseClickPositionLisener = courseClickPositionLisener;
        this.index = index;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseExamQuestion item) {
        // Each bind creates a new layout manager and sub-adapter for the nested RecyclerView, so
        // the inner list always shows this question's answerList.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        ((RecyclerView) helper.getView(R.id.tag_recycle)).setLayoutManager(linearLayoutManager);

        CourseTestType3SubAdapter courseTestTypeSubAdapter = new CourseTestType3SubAdapter(R.layout.adapter_ask_question, item.answerList);
        ((RecyclerView) helper.getView(R.id.tag_recycle)).setAdapter(courseTestTypeSubAdapter);

        ((CourseTestType3SubAdapter) ((RecyclerView) helper.getView(R.id.tag_recycle)).getAdapter()).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (courseClickPositionLisener != null) {
                    // getAdapterPosition() returns -1 (RecyclerView.NO_POSITION) while the row is
                    // being removed or is not yet laid out. The check drops such taps instead of
                    // passing an invalid index.
                    if (helper.getAdapterPosition() > -1 && position > -1) {
                        courseClickPositionLisener.clickPosion(helper.getAdapterPosition(),position);
                    }
                }
            }
        });

        if (!TextUtils.isEmpty(item.question)) {
            ((TextView) helper.getView(R.id.tv_subject_tittle)).setText(item.question);
        }

        // Registering the title here makes taps on it reach the outer adapter's child-click
        // listener, separately from the answer taps above.
        helper.addOnClickListener(R.id.tv_subject_tittle);
    }
}
