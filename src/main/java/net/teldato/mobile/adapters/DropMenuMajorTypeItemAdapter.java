/*
 * Binds subject category options for a drop-down menu. A selected item is shown in the highlight
 * color with an up-arrow; an unselected item is plain.
 */
package net.teldato.mobile.adapters;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import ddzx.com.three_lib.beas.CollegeMajorSelectSinence;

public class DropMenuMajorTypeItemAdapter extends BaseQuickAdapter<CollegeMajorSelectSinence, BaseViewHolder> {

    public DropMenuMajorTypeItemAdapter(@LayoutRes int layoutResId, @Nullable List<CollegeMajorSelectSinence> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeMajorSelectSinence item) {
        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        tv_name.setText(item.name);
        // The else branch resets both the color and the drawable, because a row view can be reused
        // for an unselected option after it showed a selected one.
        if (item.isSelect) {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.drop_down_selected));
            tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.ic_college_info_up), null);
        } else {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.drop_down_unselected));
            tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null);
        }
    }
}
