/*
 * Shows one occupation type per row as a selectable chip: the name fills the text view, and the
 * item's isSelect flag picks the look. The appearance comes only from that flag on the data item,
 * so a selection change shows once isSelect is updated and the row is bound again.
 */
package net.teldato.mobile.adapters;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.beans.OccupationTypeInfo;

public class SearchOccupationAdapter extends BaseQuickAdapter<OccupationTypeInfo,BaseViewHolder> {

    public SearchOccupationAdapter(@LayoutRes int layoutResId, @Nullable List<OccupationTypeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OccupationTypeInfo item) {
        if(!TextUtils.isEmpty(item.occupationTypeName))
            ((TextView)(helper.getView(R.id.text))).setText(item.occupationTypeName);
        // Both branches set the background and the text color, so a recycled row never keeps the
        // other state's styling: check_bg with color_blue when selected, uncheck_bg with
        // color_info otherwise.
        if(item.isSelect){
            helper.getView(R.id.text).setBackground(mContext.getResources().getDrawable(R.drawable.check_bg));
            ((TextView)(helper.getView(R.id.text))).setTextColor(mContext.getResources().getColor(R.color.color_blue));
        }else{
            helper.getView(R.id.text).setBackground(mContext.getResources().getDrawable(R.drawable.uncheck_bg));
            ((TextView)(helper.getView(R.id.text))).setTextColor(mContext.getResources().getColor(R.color.color_info));
        }
    }
}
