/*
 * Lists score-line rows showing their batch, science and line values. All three labels turn blue
 * when the row is the selected one and take the title color otherwise.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.WillScoreLineItem;

public class AdapterWillScoreAdapter extends BaseQuickAdapter<WillScoreLineItem, BaseViewHolder> {

    public AdapterWillScoreAdapter(@LayoutRes int layoutResId, @Nullable List<WillScoreLineItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WillScoreLineItem item) {

        // is_select must be non-null. Only the exact string "1" selects the row, so "0", "" or
        // "true" all give the unselected color. The three labels are recolored together in both
        // branches.
        if (item.is_select.equals("1")) {
            ((TextView) helper.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.color_blue));
            ((TextView) helper.getView(R.id.tv_subjects)).setTextColor(mContext.getResources().getColor(R.color.color_blue));
            ((TextView) helper.getView(R.id.tv_choose_limit)).setTextColor(mContext.getResources().getColor(R.color.color_blue));
        } else {
            ((TextView) helper.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.color_tittle));
            ((TextView) helper.getView(R.id.tv_subjects)).setTextColor(mContext.getResources().getColor(R.color.color_tittle));
            ((TextView) helper.getView(R.id.tv_choose_limit)).setTextColor(mContext.getResources().getColor(R.color.color_tittle));
        }

        // Each text field is set independently, and an empty value leaves that label unwritten.
        if (!TextUtils.isEmpty(item.batch)) {
            ((TextView) helper.getView(R.id.tv_name)).setText(item.batch);
        }

        if (!TextUtils.isEmpty(item.science)) {
            ((TextView) helper.getView(R.id.tv_subjects)).setText(item.science);
        }

        if (!TextUtils.isEmpty(item.line)) {
            ((TextView) helper.getView(R.id.tv_choose_limit)).setText(item.line);
        }
    }
}
