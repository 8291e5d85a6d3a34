/*
 * Binds each ApplyItemInfo into a list row: title and intro text, a count badge and action label
 * chosen by the is_top flag, and a cover image loaded by Glide. Each bind depends only on the item
 * passed in, and the adapter keeps no state of its own between binds.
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
import net.teldato.mobile.beans.ApplyItemInfo;
import net.teldato.mobile.utils.LoginUtils;

public class ApplyItemAdapter extends BaseQuickAdapter<ApplyItemInfo, BaseViewHolder> {
    public ApplyItemAdapter(@LayoutRes int layoutResId, @Nullable List<ApplyItemInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyItemInfo item) {
        // Title and intro are written only when non-empty; otherwise the TextView is not touched.
        if (!TextUtils.isEmpty(item.title)) {
            ((TextView) helper.getView(R.id.tv_tittle)).setText(item.title);
        }
        if (!TextUtils.isEmpty(item.intro)) {
            ((TextView) helper.getView(R.id.tv_brief)).setText(item.intro);
        }
        // An is_top of 1 shows a fixed "NEW" badge and one action label. Any other value shows the
        // count with a "人" suffix (count "25" becomes "25人") and the other label.
        if (item.is_top == 1) {
            ((TextView) helper.getView(R.id.tv_count)).setText("NEW");
            ((TextView) helper.getView(R.id.tv_apply_tips)).setText("我来试试");
        } else {
            if (!TextUtils.isEmpty(item.count)) {
                ((TextView) helper.getView(R.id.tv_count)).setText(item.count + "人");
            }
            ((TextView) helper.getView(R.id.tv_apply_tips)).setText("已使用");
        }


        // Glide fills iv_image asynchronously, and sanku_cover is shown if loading cover_img
        // fails.
        Glide.with(mContext).setDefaultRequestOptions(RequestOptions.errorOf(R.mipmap.sanku_cover)).load(item.cover_img).into((ImageView) helper.getView(R.id.iv_image));

        // The image size comes from LoginUtils.getFramParams and is applied on every bind.
        helper.getView(R.id.iv_image).setLayoutParams(LoginUtils.getFramParams());
    }

}
