/*
 * Binds each RelateVideoItem to a reusable list row. The title and description are written only
 * when non-empty, isING shows or hides an indicator icon, and the cover loads into the image view
 * through Glide with a default placeholder.
 */
package ddzx.com.three_lib.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.RelateVideoItem;

import java.util.List;

public class RelateVideoAdapter extends BaseQuickAdapter<RelateVideoItem, BaseViewHolder> {

    public RelateVideoAdapter(@LayoutRes int layoutResId, @Nullable List<RelateVideoItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RelateVideoItem item) {
        if (!TextUtils.isEmpty(item.title)) {
            ((TextView) helper.getView(R.id.tv_tittle)).setText(item.title);
        }
        if (!TextUtils.isEmpty(item.description)) {
            ((TextView) helper.getView(R.id.tv_brief)).setText(item.description);
        }
        // Visibility is set in both branches, so a reused row never keeps an earlier item's
        // indicator state.
        if (item.isING) {
            helper.getView(R.id.iv_ing).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_ing).setVisibility(View.GONE);
        }
        // The load is skipped when the row has no iv_image view, when mContext is null, or when
        // the Activity is destroyed, because Glide rejects loads for a destroyed Activity. The
        // cast requires mContext to be an Activity.
        if (helper.getView(R.id.iv_image) != null && mContext != null && !((Activity) mContext).isDestroyed()) {
            Glide.with(mContext)
                    .setDefaultRequestOptions(
                            RequestOptions.placeholderOf(R.drawable.default_list_icon))
                    .load(item.cover).into((ImageView) helper.getView(R.id.iv_image));
        }
    }
}
