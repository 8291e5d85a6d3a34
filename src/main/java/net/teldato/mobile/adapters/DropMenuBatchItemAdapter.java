/*
 * Binds selectable batch options for a drop-down menu, drawing each name in the selected or
 * unselected color.
 */
package net.teldato.mobile.adapters;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import ddzx.com.three_lib.beas.CollegeMajorSelectBatch;

public class DropMenuBatchItemAdapter extends BaseQuickAdapter<CollegeMajorSelectBatch, BaseViewHolder> {

    public DropMenuBatchItemAdapter(@LayoutRes int layoutResId, @Nullable List<CollegeMajorSelectBatch> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeMajorSelectBatch item) {
        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        tv_name.setText(item.name);
        // A selected option also gets an up-arrow to the right of its text. The unselected branch
        // clears all compound drawables, so a recycled row that was selected loses both the arrow
        // and the highlight color.
        if (item.isSelect) {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.drop_down_selected));
            tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.ic_college_info_up), null);
        } else {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.drop_down_unselected));
            tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null);
        }
    }
}
