/*
 * Binds region options for a drop-down menu, showing a name and a text color for the selected or
 * unselected state.
 */
package net.teldato.mobile.adapters;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.beans.RegionInfo;

public class DropMenuCityItemAdapter extends BaseQuickAdapter<RegionInfo, BaseViewHolder> {

    public DropMenuCityItemAdapter(@LayoutRes int layoutResId, @Nullable List<RegionInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RegionInfo item) {
        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        // The name takes priority over the province. A region with only a province shows the
        // province, and with neither field set the text is left as it was.
        if (!TextUtils.isEmpty(item.name)) {
            tv_name.setText(item.name);
        }else if (!TextUtils.isEmpty(item.province)) {
            tv_name.setText(item.province);
        }
        // Only the text color marks selection here; no arrow drawable is set.
        if (item.isSelelcted) {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.drop_down_selected));
        } else {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.drop_down_unselected));
        }
    }
}
