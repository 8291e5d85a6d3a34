/*
 * Fills each related-video row with the item's title and description text and a cover image loaded
 * by Glide; BaseQuickAdapter calls convert once per bound row.
 */
package net.teldato.mobile.adapters;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import ddzx.com.three_lib.beas.RelateVideoItem;

public class RelateVideoAdapter extends BaseQuickAdapter<RelateVideoItem,BaseViewHolder> {
    public RelateVideoAdapter(@LayoutRes int layoutResId, @Nullable List<RelateVideoItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RelateVideoItem item) {
        // Null or empty strings are skipped, so the title or brief view keeps whatever text it
        // held before this bind.
        if(!TextUtils.isEmpty(item.title))
            ((TextView)helper.getView(R.id.tv_tittle)).setText(item.title);
        if(!TextUtils.isEmpty(item.description))
            ((TextView)helper.getView(R.id.tv_brief)).setText(item.description);
        // Here the cover goes into iv_image rather than iv_cover, and default_list_icon is shown
        // while it loads.
        Glide.with(mContext)
                .setDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable.default_list_icon))
                .load(item.cover)
                .into((ImageView)helper.getView(R.id.iv_image));
    }
}
