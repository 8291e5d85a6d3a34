/*
 * Binds one result row as a title and a body line. Rows with open_status 1 get a fixed heading,
 * and their name and value are merged into the body. Every other row uses its name as the title
 * and its value as the body.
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
import net.teldato.mobile.bean.TargetResultInfo;

public class CourseResultItemAdapter extends BaseQuickAdapter<TargetResultInfo.TargetResultItem, BaseViewHolder> {
    public CourseResultItemAdapter(@LayoutRes int layoutResId, @Nullable List<TargetResultInfo.TargetResultItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TargetResultInfo.TargetResultItem item) {
        // For open_status 1, the body is written as name, four spaces, then value, but only if
        // value is non-empty. Otherwise the fixed heading appears above whatever text the body
        // view already had.
        if (item.open_status == 1) {
            ((TextView) helper.getView(R.id.tv_title)).setText("学科匹配度");
            if (!TextUtils.isEmpty(item.value)) {
                ((TextView) helper.getView(R.id.tv_name)).setText(item.name + "    " + item.value);
            }
        } else {
            // The name and value are checked separately, so a row with only a value still updates
            // the body line.
            if (!TextUtils.isEmpty(item.name)) {
                ((TextView) helper.getView(R.id.tv_title)).setText(item.name);
            }
            if (!TextUtils.isEmpty(item.value)) {
                ((TextView) helper.getView(R.id.tv_name)).setText(item.value);
            }
        }
    }
}
