/*
 * Adapter for a chip list of ElectiveBaseInfoProvinceRegion items, where each row's tv_select_name
 * is styled from isSelected and labeled with province_name. Selection lives only on the items;
 * this class reads the flag and never changes it.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.ElectiveBaseInfoProvinceRegion;

import java.util.List;

public class AdapterTextSingleAdapter extends BaseQuickAdapter<ElectiveBaseInfoProvinceRegion, BaseViewHolder> {

    public AdapterTextSingleAdapter(@LayoutRes int layoutResId, @Nullable List<ElectiveBaseInfoProvinceRegion> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ElectiveBaseInfoProvinceRegion item) {
        TextView tv_select_name = helper.getView(R.id.tv_select_name);
        // A true isSelected gives the green background with white text, and false gives the gray
        // transparent background with color_tittle text, so every bind sets both properties.
        if (item.isSelected) {
            tv_select_name.setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_green_corner_big_larger));
            tv_select_name.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tv_select_name.setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_gray_trans_corner_big_larger));
            tv_select_name.setTextColor(mContext.getResources().getColor(R.color.color_tittle));

        }

        // When province_name is null or empty, setText is skipped.
        if (!TextUtils.isEmpty(item.province_name)) {
            tv_select_name.setText(item.province_name);
        }
    }
}
