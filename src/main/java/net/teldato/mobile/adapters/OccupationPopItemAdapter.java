/*
 * Binds occupation type options in a popup list, setting each type name and styling it as selected
 * or unselected.
 */
package net.teldato.mobile.adapters;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.beans.OccupationTypeInfo;

public class OccupationPopItemAdapter extends BaseQuickAdapter<OccupationTypeInfo, BaseViewHolder> {
    public OccupationPopItemAdapter(@LayoutRes int layoutResId, @Nullable List<OccupationTypeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OccupationTypeInfo item) {
        ((TextView)helper.getView(R.id.tv_name)).setText(item.occupationTypeName);
        // A selected item gets the highlight color and an up-arrow on the right. An unselected
        // item gets the plain color with all compound drawables cleared, which removes any arrow
        // left on a recycled row. The text view is looked up through the helper again for each
        // call.
        if (item.isSelect) {
            ((TextView)helper.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.drop_down_selected));
            ((TextView)helper.getView(R.id.tv_name)).setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.ic_college_info_up), null);
        } else {
            ((TextView)helper.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.drop_down_unselected));
            ((TextView)helper.getView(R.id.tv_name)).setCompoundDrawablesWithIntrinsicBounds(null, null, null,null);
        }
    }
}
