/*
 * Adapter for a chip list of SimpleKV entries, where tv_select_name takes the green style when
 * isSelected is true and the gray style otherwise, and shows the entry's name. It reads the flag
 * but never writes it.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import net.teldato.mobile.bean.SimpleKV;

import java.util.List;

public class AdapterTextSingleYearAdapter extends BaseQuickAdapter<SimpleKV, BaseViewHolder> {

    public AdapterTextSingleYearAdapter(@LayoutRes int layoutResId, @Nullable List<SimpleKV> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SimpleKV item) {
        TextView tv_select_name = helper.getView(R.id.tv_select_name);
        // Both the background and the text color are set in each branch, so a recycled view takes
        // on the current item's state.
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
