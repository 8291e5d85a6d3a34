/*
 * Binds each province-region entry to one selectable text chip. The item's isSelected flag picks
 * either a green background with white text or a gray transparent background with the title color,
 * and province_name supplies the label.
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
import ddzx.com.three_lib.beas.ElectiveBaseInfoProvinceRegion;

public class AdapterTextSingleAdapter extends BaseQuickAdapter<ElectiveBaseInfoProvinceRegion, BaseViewHolder> {

    public AdapterTextSingleAdapter(@LayoutRes int layoutResId, @Nullable List<ElectiveBaseInfoProvinceRegion> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ElectiveBaseInfoProvinceRegion item) {
        TextView textView = helper.getView(R.id.tv_select_name);
        // Both branches set the background and the text color together, so a recycled view is
        // always restyled for the current item's selection state.
        if (item.isSelected) {
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_green_corner_big_larger));
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_gray_trans_corner_big_larger));
            textView.setTextColor(mContext.getResources().getColor(R.color.color_tittle));
        }

        // A null or empty province_name skips setText, leaving the view's current text in place.
        if (!TextUtils.isEmpty(item.province_name)) {
            textView.setText(item.province_name);
        }
    }
}
