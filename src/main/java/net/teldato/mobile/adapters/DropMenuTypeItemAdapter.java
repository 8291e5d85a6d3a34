/*
 * Binds college type options for a drop-down menu, showing each type name and marking the selected
 * one by text color alone.
 */
package net.teldato.mobile.adapters;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.beans.CollegeType;

public class DropMenuTypeItemAdapter extends BaseQuickAdapter<CollegeType, BaseViewHolder> {
    public DropMenuTypeItemAdapter(@LayoutRes int layoutResId, @Nullable List<CollegeType> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeType item) {
        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        tv_name.setText(item.type_name);
        // Both branches set a color, so a reused row never keeps the previous option's selection
        // color.
        if (item.isSelelcted) {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.drop_down_selected));
        } else {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.drop_down_unselected));
        }
    }
}
