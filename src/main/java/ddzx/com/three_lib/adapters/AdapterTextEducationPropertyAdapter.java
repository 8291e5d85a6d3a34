/*
 * Adapter for a chip list of ElectivityBaseInfoEducationType items, where each row is one
 * tv_select_name view styled from the item's isSelected flag and labeled with its name. The
 * adapter only reads isSelected, so a changed flag shows once the row is bound again.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.ElectivityBaseInfoEducationType;

import java.util.List;

public class AdapterTextEducationPropertyAdapter extends BaseQuickAdapter<ElectivityBaseInfoEducationType, BaseViewHolder> {

    public AdapterTextEducationPropertyAdapter(@LayoutRes int layoutResId, @Nullable List<ElectivityBaseInfoEducationType> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ElectivityBaseInfoEducationType item) {
        TextView tv_select_name = helper.getView(R.id.tv_select_name);
        // Selected items get the green background with white text and the rest get the gray
        // transparent background with color_tittle text; both branches run on every bind, so a
        // recycled view is fully restyled.
        if (item.isSelected) {
            tv_select_name.setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_green_corner_big_larger));
            tv_select_name.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tv_select_name.setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_gray_trans_corner_big_larger));
            tv_select_name.setTextColor(mContext.getResources().getColor(R.color.color_tittle));

        }

        // When name is null or empty, the text is not set.
        if (!TextUtils.isEmpty(item.name)) {
            tv_select_name.setText(item.name);
        }
    }
}
