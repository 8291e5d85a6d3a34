/*
 * Renders one comparison cell, which shows either a tick or cross image or a line of text,
 * depending on the cell's string value. The parent comparison adapter creates it for each row and
 * gives it that row's sub-items, so each instance binds a single row of the grid.
 */
package net.teldato.mobile.adapters;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.CompareDataDIY;

public class CompareCollegeSubItemAdapter extends BaseQuickAdapter<CompareDataDIY.CompareDataDIYItem, BaseViewHolder> {
    public CompareCollegeSubItemAdapter(@LayoutRes int layoutResId, @Nullable List<CompareDataDIY.CompareDataDIYItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompareDataDIY.CompareDataDIYItem item) {
        // Nothing is bound for a null or empty value, so both the image and the text view keep
        // whatever state they already had.
        if (!TextUtils.isEmpty(item.data)) {
            // The match is exact and case-sensitive, so only lowercase "true" and "false" become
            // flag images. A value such as "True" or "yes" falls through to the plain-text branch
            // and is shown as written.
            if (item.data.equals("true")) {
                ((ImageView) helper.getView(R.id.iv_image)).setImageResource(R.mipmap.icon_right_flag);
                // Exactly one of the two views is visible at a time: the text view is hidden
                // whenever a flag image is shown, and the reverse in the text branch.
                helper.getView(R.id.tv_sub_item).setVisibility(View.GONE);
                helper.getView(R.id.iv_image).setVisibility(View.VISIBLE);
            } else if (item.data.equals("false")) {
                ((ImageView) helper.getView(R.id.iv_image)).setImageResource(R.mipmap.icon_wrong_flag);
                helper.getView(R.id.tv_sub_item).setVisibility(View.GONE);
                helper.getView(R.id.iv_image).setVisibility(View.VISIBLE);
            } else {
                ((TextView) helper.getView(R.id.tv_sub_item)).setText(item.data);
                helper.getView(R.id.tv_sub_item).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_image).setVisibility(View.GONE);
            }
            // Bold cells use the title color with a bold typeface, and other cells use the date
            // color with a normal one. Both properties are set in each branch so a reused row
            // never carries over the previous cell's style.
            if (item.isBold) {
                ((TextView) helper.getView(R.id.tv_sub_item)).setTextColor(mContext.getResources().getColor(R.color.color_tittle));
                ((TextView) helper.getView(R.id.tv_sub_item)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                ((TextView) helper.getView(R.id.tv_sub_item)).setTextColor(mContext.getResources().getColor(R.color.color_date));
                ((TextView) helper.getView(R.id.tv_sub_item)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }
}
