/*
 * Binds a year option in a drop-down menu. The year name is shown as it is. The selected year gets
 * the highlight colour and an arrow_up icon to the right of the text.
 */
package ddzx.com.three_lib.adapters;

import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.CollegeMajorSelectYear;

import java.util.List;

public class DropMenuYearItemAdapter extends BaseQuickAdapter<CollegeMajorSelectYear, BaseViewHolder> {

    public DropMenuYearItemAdapter(@LayoutRes int layoutResId, @Nullable List<CollegeMajorSelectYear> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeMajorSelectYear item) {
        TextView textView = helper.getView(R.id.tv_name);
        // name is set unconditionally, with no fallback field and no empty check.
        textView.setText(item.name);
        // Both the colour and the icon are set in each branch, so a recycled row never keeps the
        // arrow or colour of a previous item.
        if(item.isSelected){
            ((TextView)helper.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.drop_down_selected));
            ((TextView)helper.getView(R.id.tv_name)).setCompoundDrawablesWithIntrinsicBounds(null,
                    null, mContext.getResources().getDrawable(R.mipmap.arrow_up), null);
        }else{
            ((TextView)helper.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.drop_down_unselected));
            ((TextView)helper.getView(R.id.tv_name)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
}
