/*
 * Binds one occupation entry into a list row, showing its name and description and styling the row
 * as selected or unselected from the item's isSelected flag. On every bind, the description text,
 * all three text colors and the row background are set in both branches, so a recycled row does
 * not keep the previous item's style. The "more" text is registered as a child click target, so
 * the owning screen receives taps on it through the adapter's child-click listener.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.OccupationBriefInfo;

public class OccupationItemAdapter extends BaseQuickAdapter<OccupationBriefInfo, BaseViewHolder> {

    public OccupationItemAdapter(int layoutResId, @Nullable List<OccupationBriefInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OccupationBriefInfo item) {
        if (!TextUtils.isEmpty(item.occupation_name)) {
            ((TextView) helper.getView(R.id.tv_occupatin_name)).setText(item.occupation_name);
        }

        // An empty description is written as "" instead of being skipped, so a reused row does not
        // show another occupation's description.
        if (!TextUtils.isEmpty(item.occupation_describe)) {
            ((TextView) helper.getView(R.id.tv_occupatin_brief)).setText(item.occupation_describe);
        } else {
            ((TextView) helper.getView(R.id.tv_occupatin_brief)).setText("");
        }

        // Selected rows get the green background and white text, while the else branch restores
        // the title and date colors and the gray background.
        if (item.isSelected) {
            helper.getView(R.id.ll_occupatin_ui).setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_green));
            ((TextView) helper.getView(R.id.tv_occupatin_name)).setTextColor(mContext.getResources().getColor(R.color.white));
            ((TextView) helper.getView(R.id.tv_occupatin_brief)).setTextColor(mContext.getResources().getColor(R.color.white));
            ((TextView) helper.getView(R.id.tv_occupatin_more)).setTextColor(mContext.getResources().getColor(R.color.white));

        } else {
            ((TextView) helper.getView(R.id.tv_occupatin_name)).setTextColor(mContext.getResources().getColor(R.color.color_tittle));
            ((TextView) helper.getView(R.id.tv_occupatin_brief)).setTextColor(mContext.getResources().getColor(R.color.color_date));
            ((TextView) helper.getView(R.id.tv_occupatin_more)).setTextColor(mContext.getResources().getColor(R.color.color_date));
            helper.getView(R.id.ll_occupatin_ui).setBackground(mContext.getResources().getDrawable(R.drawable.normal_gray_trans_bg));

        }

        helper.addOnClickListener(R.id.tv_occupatin_more);

    }

}
