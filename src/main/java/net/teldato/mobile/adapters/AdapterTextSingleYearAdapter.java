/*
 * Renders SimpleKV entries as selectable chips in the same green and gray styles as the province
 * chips. isSelected chooses the look, and name becomes the chip text.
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
import net.teldato.mobile.bean.SimpleKV;

public class AdapterTextSingleYearAdapter extends BaseQuickAdapter<SimpleKV, BaseViewHolder> {

    public AdapterTextSingleYearAdapter(@LayoutRes int layoutResId, @Nullable List<SimpleKV> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SimpleKV item) {
        TextView textView = helper.getView(R.id.tv_select_name);
        // Each branch sets both the drawable and the color, so no style from a previously bound
        // item survives the rebind.
        if (item.isSelected) {
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_green_corner_big_larger));
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_gray_trans_corner_big_larger));
            textView.setTextColor(mContext.getResources().getColor(R.color.color_tittle));
        }

        // Text is written only when name is non-null and non-empty.
        if (!TextUtils.isEmpty(item.name)) {
            textView.setText(item.name);
        }
    }
}
