/*
 * Renders exam answer options as selectable text boxes. The selected option gets white text on a
 * green background, and the others get the info color on the answer_select_bg drawable.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.CourseExamQuestionAnswer;

public class AnswersItemAdapter extends BaseQuickAdapter<CourseExamQuestionAnswer, BaseViewHolder> {

    public AnswersItemAdapter(@LayoutRes int layoutResId, @Nullable List<CourseExamQuestionAnswer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseExamQuestionAnswer item) {
        // An empty or null name is not written to the option's text.
        if (!TextUtils.isEmpty(item.name)) {
            ((TextView) helper.getView(R.id.tv_answer)).setText(item.name);
        }

        // Text color and background are set in both branches, so an option's style never depends
        // on an item bound earlier.
        if (item.isSelected) {
            ((TextView) helper.getView(R.id.tv_answer)).setTextColor(mContext.getResources().getColor(R.color.white));
            helper.getView(R.id.tv_answer).setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_green));
        } else {
            helper.getView(R.id.tv_answer).setBackground(mContext.getResources().getDrawable(R.drawable.answer_select_bg));
            ((TextView) helper.getView(R.id.tv_answer)).setTextColor(mContext.getResources().getColor(R.color.color_info));
        }
    }
}
