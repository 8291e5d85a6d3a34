/*
 * Binds year options for a drop-down menu. The selected year is highlighted and gets an up-arrow
 * to the right of its name.
 */
package net.teldato.mobile.adapters;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import ddzx.com.three_lib.beas.CollegeMajorSelectYear;

public class DropMenuYearItemAdapter extends BaseQuickAdapter<CollegeMajorSelectYear, BaseViewHolder> {

    public DropMenuYearItemAdapter(@LayoutRes int layoutResId, @Nullable List<CollegeMajorSelectYear> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeMajorSelectYear item) {
        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        tv_name.setText(item.name);
        // Selection comes from the item's isSelected flag. The unselected branch clears the arrow
        // and restores the unselected color, so reused rows show the right state.
        if (item.isSelected) {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.drop_down_selected));
            tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.ic_college_info_up), null);
        } else {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.drop_down_unselected));
            tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null,null,null);
        }
    }
}
