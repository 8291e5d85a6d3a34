/*
 * Adapter for the answer options of a CourseExamQuestionAnswer list, where each row's tv_answer
 * shows the option name and a background that depends on isSelected.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import net.teldato.mobile.bean.CourseExamQuestionAnswer;
import ddzx.com.three_lib.utils.Utils;

import java.util.List;

public class AnswersItemAdapter extends BaseQuickAdapter<CourseExamQuestionAnswer, BaseViewHolder> {

    public AnswersItemAdapter(@LayoutRes int layoutResId, @Nullable List<CourseExamQuestionAnswer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseExamQuestionAnswer item) {
        if (!TextUtils.isEmpty(item.name)) {
            ((TextView) helper.getView(R.id.tv_answer)).setText(item.name);
        }

        // Both backgrounds come from Utils: getSmallCornerBg for a selected answer and
        // geCpSubPressBg otherwise. Each returns a drawable resource id for getDrawable, and both
        // branches set one on every bind.
        if (item.isSelected) {
            helper.getView(R.id.tv_answer).setBackground(mContext.getResources().getDrawable(Utils.getSmallCornerBg()));

        } else {
            helper.getView(R.id.tv_answer).setBackground(mContext.getResources().getDrawable(Utils.geCpSubPressBg()));

        }
    }
}
