/*
 * Binds a report list row to the report's type name and the time it was added, formatting that
 * time as a readable string.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.beas.CourseExamReportItem;

import java.util.List;

import net.teldato.mobile.R;

public class CourseExamReportListAdapter extends BaseQuickAdapter<CourseExamReportItem, BaseViewHolder> {
    public CourseExamReportListAdapter(@LayoutRes int layoutResId, @Nullable List<CourseExamReportItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseExamReportItem item) {
        if (!TextUtils.isEmpty(item.type_name)) {
            ((TextView) helper.getView(R.id.type_txt)).setText(item.type_name);
        }

        // addtime is read as seconds and scaled to milliseconds for TimeUtils.millis2String. For
        // example, 60 becomes 60000 ms. A zero or negative value leaves the time view as it was.
        if (item.addtime > 0) {
            ((TextView) helper.getView(R.id.time_txt)).setText(TimeUtils.millis2String(item.addtime * 1000));
        }
    }
}
