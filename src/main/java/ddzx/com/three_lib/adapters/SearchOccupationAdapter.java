/*
 * Shows each OccupationTypeInfo as a selectable label, writing its name and styling the label by
 * isSelect.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import net.teldato.mobile.bean.OccupationTypeInfo;

import java.util.List;

public class SearchOccupationAdapter extends BaseQuickAdapter<OccupationTypeInfo, BaseViewHolder> {

    public SearchOccupationAdapter(@LayoutRes int layoutResId, @Nullable List<OccupationTypeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OccupationTypeInfo item) {
        // A null or empty name skips the write, so the label keeps its current text.
        if (!TextUtils.isEmpty(item.occupationTypeName)) {
            ((TextView) helper.getView(R.id.text)).setText(item.occupationTypeName);
        }

        // Both branches set the background and the text colour, so a reused row always matches the
        // current item's isSelect. A selected item gets the checked drawable with blue text;
        // otherwise it gets the unchecked drawable with info-colour text.
        if (item.isSelect) {
            helper.getView(R.id.text).setBackground(mContext.getResources().getDrawable(R.drawable.check_bg));
            ((TextView) helper.getView(R.id.text)).setTextColor(mContext.getResources().getColor(R.color.color_blue));
        } else {
            helper.getView(R.id.text).setBackground(mContext.getResources().getDrawable(R.drawable.uncheck_bg));
            ((TextView) helper.getView(R.id.text)).setTextColor(mContext.getResources().getColor(R.color.color_info));
        }
    }
}
