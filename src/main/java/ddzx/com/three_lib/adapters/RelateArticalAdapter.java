/*
 * Binds a related-article row. It sets the title, collect count, comment count and publish time
 * when each is present, and loads a cover image with Glide.
 */
package ddzx.com.three_lib.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.RelateArticalItem;

import java.util.List;

public class RelateArticalAdapter extends BaseQuickAdapter<RelateArticalItem, BaseViewHolder> {
    public RelateArticalAdapter(@LayoutRes int layoutResId, @Nullable List<RelateArticalItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RelateArticalItem item) {
        if(!TextUtils.isEmpty(item.title)){
            ((TextView)helper.getView(R.id.tv_tittle)).setText(item.title);
        }
        if(!TextUtils.isEmpty(item.collect_count)){
            ((TextView)helper.getView(R.id.tv_collects)).setText(item.collect_count);
        }
        if(!TextUtils.isEmpty(item.note_count)){
            ((TextView)helper.getView(R.id.tv_discuss)).setText(item.note_count);
        }
        if(!TextUtils.isEmpty(item.publish_time)){
            ((TextView)helper.getView(R.id.tv_time)).setText(item.publish_time);
        }
        // The null check lets this adapter be used with row layouts that have no iv_cover view.
        if(helper.getView(R.id.iv_cover) != null){
            // cover is preferred and img is the fallback. Loading runs only while the context is a
            // live Activity, since Glide.with rejects a destroyed one. The cast requires mContext
            // to be an Activity.
            if(!TextUtils.isEmpty(item.cover) && mContext != null && !((Activity)mContext).isDestroyed()){
                // default_list_icon is shown as the placeholder while the remote image loads.
                Glide.with(mContext).setDefaultRequestOptions(new RequestOptions().placeholderOf(R.drawable.default_list_icon)).load(item.cover).into((ImageView) helper.getView(R.id.iv_cover));
            }else if(!TextUtils.isEmpty(item.img) && mContext != null && !((Activity)mContext).isDestroyed()){
                Glide.with(mContext).setDefaultRequestOptions(new RequestOptions().placeholderOf(R.drawable.default_list_icon)).load(item.img).into((ImageView) helper.getView(R.id.iv_cover));
            }
        }
    }
}
