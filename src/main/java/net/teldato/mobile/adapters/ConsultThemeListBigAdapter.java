/*
 * Binds the same related-article card as ConsultThemeListAdapter, but with a cover that spans the
 * full screen width. Empty text fields are skipped, and the cover shows a placeholder while Glide
 * loads it.
 */
package net.teldato.mobile.adapters;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.beans.RelateArticalItem;

public class ConsultThemeListBigAdapter extends BaseQuickAdapter<RelateArticalItem, BaseViewHolder> {
    /**
     * The height is 0.56 times the screen width. On a 1080 px screen the cover is 1080 by 604 px.
     * One instance is shared by every row of this adapter.
     */
    private LinearLayout.LayoutParams imagPara = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), (int) (ScreenUtils.getScreenWidth() * 0.56f));

    public ConsultThemeListBigAdapter(@LayoutRes int layoutResId, @Nullable List<RelateArticalItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RelateArticalItem item) {
        if (!TextUtils.isEmpty(item.title))
            ((TextView) helper.getView(R.id.tv_tittle)).setText(item.title);
        if (!TextUtils.isEmpty(item.collect_count))
            ((TextView) helper.getView(R.id.tv_collects)).setText(item.collect_count);
        if (!TextUtils.isEmpty(item.note_count))
            ((TextView) helper.getView(R.id.tv_discuss)).setText(item.note_count);
        if (!TextUtils.isEmpty(item.publish_time))
            ((TextView) helper.getView(R.id.tv_time)).setText(item.publish_time);


        RequestOptions options = RequestOptions.placeholderOf(R.drawable.default_list_icon);//缺省显示
        Glide.with(mContext).setDefaultRequestOptions(options).load(item.cover).into((ImageView) helper.getView(R.id.iv_cover));
        // The full-width size is applied to the cover on each bind.
        helper.getView(R.id.iv_cover).setLayoutParams(imagPara);
    }


}
