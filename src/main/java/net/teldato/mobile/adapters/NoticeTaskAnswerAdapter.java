/*
 * Shows each CourseStatusItem's content and remark time in two labels of the layout passed in by
 * the caller.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.CourseStatusItem;

public class NoticeTaskAnswerAdapter
        extends BaseQuickAdapter<CourseStatusItem, BaseViewHolder> {
    /**
     * Takes an ArrayList rather than any List, so callers must hand over that concrete type.
     */
    public NoticeTaskAnswerAdapter(@LayoutRes int layoutResId,
            @Nullable ArrayList<CourseStatusItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseStatusItem item) {
        if (!TextUtils.isEmpty(item.content)) {
            ((TextView) helper.getView(R.id.tv_replay_content)).setText(
                    item.content);
        }
        // An empty remark time skips setText, leaving whatever text the recycled row showed
        // earlier.
        if (!TextUtils.isEmpty(item.remark_time_name)) {
            ((TextView) helper.getView(R.id.tv_replay_date)).setText(item.remark_time_name);
        }
    }
}
