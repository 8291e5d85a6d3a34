/*
 * Binds interactive-task notices, placing a fixed announcement phrase before each title and
 * showing the task's last time below it.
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
import net.teldato.mobile.bean.InteractTaskList;

public class NoticeTaskAdapter
        extends BaseQuickAdapter<InteractTaskList.InteractTastItem, BaseViewHolder> {
    public NoticeTaskAdapter(@LayoutRes int layoutResId,
            @Nullable List<InteractTaskList.InteractTastItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InteractTaskList.InteractTastItem item) {
        // Both fields are set only when non-empty, so a recycled row with an empty title or time
        // keeps the previous row's text.
        if (!TextUtils.isEmpty(item.title)) {
            ((TextView) helper.getView(R.id.tv_replay_content)).setText("老师发布了 " + item.title);
        }
        if (!TextUtils.isEmpty(item.last_time)) {
            ((TextView) helper.getView(R.id.tv_replay_date)).setText(item.last_time);
        }
    }
}
