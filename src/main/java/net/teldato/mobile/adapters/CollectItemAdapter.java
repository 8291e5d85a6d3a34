/*
 * Binds a saved-item row: a Glide image with a placeholder, a title, a description, and two child
 * click targets handled by the caller.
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
import net.teldato.mobile.beans.CollectItem;

public class CollectItemAdapter extends BaseQuickAdapter<CollectItem, BaseViewHolder> {
    public CollectItemAdapter(@LayoutRes int layoutResId, @Nullable List<CollectItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectItem item) {
        // default_list_icon is shown while pic_url loads.
        Glide.with(mContext).setDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable.default_list_icon)).load(item.pic_url).into((ImageView) helper.getView(R.id.iv_image));

        if (!TextUtils.isEmpty(item.title)) {
            ((TextView) helper.getView(R.id.tv_tittle)).setText(item.title);
        }
        if (!TextUtils.isEmpty(item.desc)) {
            ((TextView) helper.getView(R.id.tv_info)).setText(item.desc);
        }

        // The delete control and the row body rl_ui are both reported to the adapter's item-child
        // click listener, which tells them apart by view id.
        helper.addOnClickListener(R.id.delete);
        helper.addOnClickListener(R.id.rl_ui);
    }

}
