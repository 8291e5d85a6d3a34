/*
 * Shows rich text split into parts, one part per row. A type 1 part holds a picture address loaded
 * into the image view, and every other part is HTML rendered as styled text.
 */
package net.teldato.mobile.adapters;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.NetContentByTag;
import net.teldato.mobile.utils.GUtils;

/**
 * Rich text cut into its top-level tags (Utils.getWebTagContent): type 1 parts are pictures, the
 * others HTML text.
 */
public class WebContentTagAdapter extends BaseQuickAdapter<NetContentByTag, BaseViewHolder> {

    public WebContentTagAdapter(@LayoutRes int layoutResId, @Nullable List<NetContentByTag> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NetContentByTag item) {
        TextView tvContent = helper.getView(R.id.tv_content);
        ImageView ivImage = helper.getView(R.id.iv_image);
        // Each branch sets both views' visibility, since a recycled row may have shown the other
        // kind of part.
        if (item.type == 1) {
            tvContent.setVisibility(View.GONE);
            ivImage.setVisibility(View.VISIBLE);
            GUtils.display(mContext, item.content, ivImage);
        } else {
            ivImage.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            // Html.fromHtml turns the markup into styled text for the TextView.
            tvContent.setText(Html.fromHtml(item.content));
        }
    }
}
