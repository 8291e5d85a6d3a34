/*
 * Binds one related-article record per list row: the title, collect count, note count and publish
 * time go into four TextViews, and the cover image is loaded into iv_cover through Glide.
 * BaseQuickAdapter calls convert once for each bound position, passing that row's view holder.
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
import net.teldato.mobile.beans.RelateArticalItem;

public class RelateArticalAdapter extends BaseQuickAdapter<RelateArticalItem,BaseViewHolder> {

    public RelateArticalAdapter(@LayoutRes int layoutResId, @Nullable List<RelateArticalItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RelateArticalItem item) {
        // TextUtils.isEmpty is true for both null and an empty string, so an absent field leaves
        // that TextView as it already was instead of clearing it.
        if(!TextUtils.isEmpty(item.title))
            ((TextView)helper.getView(R.id.tv_tittle)).setText(item.title);
        if(!TextUtils.isEmpty(item.collect_count))
            ((TextView)helper.getView(R.id.tv_collects)).setText(item.collect_count);
        if(!TextUtils.isEmpty(item.note_count))
            ((TextView)helper.getView(R.id.tv_discuss)).setText(item.note_count);
        if(!TextUtils.isEmpty(item.publish_time))
            ((TextView)helper.getView(R.id.tv_time)).setText(item.publish_time);
        // The default_list_icon placeholder is shown until the cover has loaded.
        Glide.with(mContext)
                .setDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable.default_list_icon))
                .load(item.cover)
                .into((ImageView)helper.getView(R.id.iv_cover));
    }
}
