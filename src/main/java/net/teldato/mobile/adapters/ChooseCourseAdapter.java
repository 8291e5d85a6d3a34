/*
 * Shows course-selection notices as a task name and a deadline line prefixed with "截止时间 "
 * ("deadline"). Each is set only when its string is non-empty, and the row layout is supplied by
 * the caller.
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
import net.teldato.mobile.bean.ChooseCouserNotice;

public class ChooseCourseAdapter extends BaseQuickAdapter<ChooseCouserNotice, BaseViewHolder> {

    public ChooseCourseAdapter(@LayoutRes int layoutResId, @Nullable List<ChooseCouserNotice> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, final ChooseCouserNotice item) {
        if (!TextUtils.isEmpty(item.task_name)) {
            helper.<TextView>getView(R.id.tv_replay_content).setText(item.task_name);
        }
        if (!TextUtils.isEmpty(item.end_time)) {
            helper.<TextView>getView(R.id.tv_replay_date).setText("截止时间 " + item.end_time);
        }

    }
}
