/*
 * Draws one answer choice as a colored button whose look depends on two flags: whether it is
 * selected and whether it has been used. The question-index label is always hidden in this layout,
 * so only the answer text shows.
 */
package net.teldato.mobile.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.CourseExamQuestionAnswer;

public class CourseTestType3SubAdapter extends BaseQuickAdapter<CourseExamQuestionAnswer, BaseViewHolder> {

    public CourseTestType3SubAdapter(@LayoutRes int layoutResId, @Nullable List<CourseExamQuestionAnswer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseExamQuestionAnswer item) {
        // The shared answer layout has an index label that this list does not use, so it is hidden
        // on every bind.
        helper.getView(R.id.tv_subject_index).setVisibility(View.GONE);
        ((TextView) helper.getView(R.id.tv_subjectd_answer)).setText(item.name);

        // The combined case must come first, because the plain isSelected branch would otherwise
        // catch it. Selected and used shows white text on deep gray; selected only shows white on
        // green; unselected shows the info color on light gray, whatever isUsed is.
        if (item.isSelected && item.isUsed) {
            ((TextView) helper.getView(R.id.tv_subjectd_answer)).setTextColor(mContext.getResources().getColor(R.color.white));
            ((TextView) helper.getView(R.id.tv_subjectd_answer)).setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_gray_deep));
        } else if (item.isSelected) {
            ((TextView) helper.getView(R.id.tv_subjectd_answer)).setTextColor(mContext.getResources().getColor(R.color.white));
            ((TextView) helper.getView(R.id.tv_subjectd_answer)).setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_green));
        } else {
            ((TextView) helper.getView(R.id.tv_subjectd_answer)).setTextColor(mContext.getResources().getColor(R.color.color_info));
            ((TextView) helper.getView(R.id.tv_subjectd_answer)).setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_gray));
        }
    }
}
