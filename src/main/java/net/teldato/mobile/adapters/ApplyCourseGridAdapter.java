/*
 * Shows the subjects of a course-selection task as a grid of buttons whose look follows each
 * item's isSelected flag.
 */
package net.teldato.mobile.adapters;

import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.ChooseCourseNoticeItem;

/**
 * Subjects of a course-selection task; a picked one is drawn green with white text.
 */
public class ApplyCourseGridAdapter extends BaseQuickAdapter<ChooseCourseNoticeItem, BaseViewHolder> {

    public ApplyCourseGridAdapter(@LayoutRes int layoutResId, @Nullable List<ChooseCourseNoticeItem> data) {
        super(layoutResId, data);
    }

    /**
     * Both the background and the text color are chosen on every bind, green with white text when
     * selected and gray with info color otherwise, so a recycled cell always matches its current
     * item.
     */
    @Override
    protected void convert(BaseViewHolder helper, ChooseCourseNoticeItem item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.subject);
        tvName.setBackground(mContext.getResources().getDrawable(item.isSelected
                ? R.drawable.normal_submit_btn_green : R.drawable.normal_submit_btn_gray));
        tvName.setTextColor(mContext.getResources().getColor(item.isSelected ? R.color.white : R.color.color_info));
    }
}
