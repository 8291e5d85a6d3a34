/*
 * Draws the weekday tabs of a timetable; each tab's isSelected flag drives both its selected state
 * and its text color.
 */
package net.teldato.mobile.adapters;

import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.ScheduleWeeks;

/**
 * Weekday tabs of a timetable; the shown day is blue.
 */
public class AdapterScheduleWeeks extends BaseQuickAdapter<ScheduleWeeks, BaseViewHolder> {

    public AdapterScheduleWeeks(@LayoutRes int layoutResId, @Nullable List<ScheduleWeeks> data) {
        super(layoutResId, data);
    }

    /**
     * Selected state and color are set on every bind, for selected and unselected items alike, so
     * a recycled tab never keeps another day's highlight; setSelected also lets any state-list
     * background react.
     */
    @Override
    protected void convert(BaseViewHolder helper, ScheduleWeeks item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.title);
        tvName.setSelected(item.isSelected);
        tvName.setTextColor(mContext.getResources().getColor(item.isSelected ? R.color.color_blue : R.color.color_tittle));
    }
}
