/*
 * Binds each CourseExamReportItem to a list row, showing its title in type_txt and its creation
 * time in time_txt.
 */
package ddzx.com.three_lib.activities.xkcp.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.CourseExamReportItem;

import java.util.List;

public class CourseCpAdapter extends BaseQuickAdapter<CourseExamReportItem, BaseViewHolder> {
    public CourseCpAdapter(@LayoutRes int layoutResId, @Nullable List<CourseExamReportItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseExamReportItem item) {
        // A null or empty title or time leaves that TextView unchanged rather than clearing it.
        if (!TextUtils.isEmpty(item.title)) {
            ((TextView) helper.getView(R.id.type_txt)).setText(item.title);
        }
        if (!TextUtils.isEmpty(item.created_at)) {
            ((TextView) helper.getView(R.id.time_txt)).setText(item.created_at);
        }
    }
}
