/*
 * Binds a list of past-term timetables, showing only each entry's task name in its row.
 */
package net.teldato.mobile.adapters;

import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.HistoryScheduleItem;

/**
 * The timetables of past terms, by name.
 */
public class AdapterHistoryScheduleAdapter extends BaseQuickAdapter<HistoryScheduleItem, BaseViewHolder> {

    public AdapterHistoryScheduleAdapter(@LayoutRes int layoutResId, @Nullable List<HistoryScheduleItem> data) {
        super(layoutResId, data);
    }

    /**
     * Each bind writes the name into tv_name, so a recycled row never keeps the previous entry's
     * text.
     */
    @Override
    protected void convert(BaseViewHolder helper, HistoryScheduleItem item) {
        helper.<TextView>getView(R.id.tv_name).setText(item.task_name);
    }
}
