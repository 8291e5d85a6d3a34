/*
 * Fills a drop-down row for a region, showing its name or else its province, and colours the row
 * by whether it is selected.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import net.teldato.mobile.bean.RegionInfo;

import java.util.List;

public class DropMenuCityItemAdapter extends BaseQuickAdapter<RegionInfo, BaseViewHolder> {
    public DropMenuCityItemAdapter(@LayoutRes int layoutResId, @Nullable List<RegionInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RegionInfo item) {
        TextView textView = helper.getView(R.id.tv_name);
        // name is preferred, and province is used only when name is empty; with both empty no text
        // is set.
        if(!TextUtils.isEmpty(item.name)){
            textView.setText(item.name);
        }else if(!TextUtils.isEmpty(item.province)){
            textView.setText(item.province);
        }

        // The flag spelled isSelelcted drives the colour and is read on every bind.
        if(item.isSelelcted){
            ((TextView)helper.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.drop_down_selected));
        }else{
            ((TextView)helper.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.drop_down_unselected));
        }
    }
}
