/*
 * Binds one row of a task history list: a colored status badge, the task name, its start and end
 * times and the school name. The badge background comes from the numeric task_status, while the
 * badge text comes from task_status_name. The two are set independently, so the color and the
 * label can disagree if the data does.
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
import net.teldato.mobile.bean.HistoryCourseItem;

public class CourseChooseHistoryItemAdapter extends BaseQuickAdapter<HistoryCourseItem, BaseViewHolder> {
    public CourseChooseHistoryItemAdapter(@LayoutRes int layoutResId, @Nullable List<HistoryCourseItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryCourseItem item) {

        // Codes 1 and 3 both give the green badge, 2 gives blue and 4 gives red. Any other code
        // leaves the background untouched.
        if (item.task_status == 1) {
            helper.getView(R.id.tv_status).setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_green_corner_big));
        } else if (item.task_status == 2) {
            helper.getView(R.id.tv_status).setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_blue_corner_big));
        } else if (item.task_status == 3) {
            helper.getView(R.id.tv_status).setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_green_corner_big));
        } else if (item.task_status == 4) {
            helper.getView(R.id.tv_status).setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_red_corner_big));
        }

        // Each text field is written only when it is non-empty; otherwise the view keeps its
        // earlier text.
        if (!TextUtils.isEmpty(item.task_status_name)) {
            ((TextView) helper.getView(R.id.tv_status)).setText(item.task_status_name);
        }
        if (!TextUtils.isEmpty(item.task_name)) {
            ((TextView) helper.getView(R.id.tv_name)).setText(item.task_name);
        }
        // Only start_time is checked. The dates are joined with the platform line separator, so
        // the cell shows the start on one line and end_time on the next.
        if (!TextUtils.isEmpty(item.start_time)) {
            ((TextView) helper.getView(R.id.tv_date)).setText(item.start_time + System.getProperty("line.separator") + item.end_time);
        }
        if (!TextUtils.isEmpty(item.school_name)) {
            ((TextView) helper.getView(R.id.tv_object)).setText(item.school_name);
        }
    }
}
