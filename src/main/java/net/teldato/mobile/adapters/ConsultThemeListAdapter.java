/*
 * Binds a related-article card: title, collect and comment counts, publish time, and a cover image
 * sized from the screen width. Text fields are set only when non-empty, and the cover gets a
 * placeholder while loading.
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

public class ConsultThemeListAdapter extends BaseQuickAdapter<RelateArticalItem, BaseViewHolder> {
    /**
     * The cover is 70% of the screen width, with a height of 0.56 of that width. A 1080 px screen
     * gives roughly 756 by 423 px. The object is built once per adapter and reused for every row.
     */
    private LinearLayout.LayoutParams imagPara = new LinearLayout.LayoutParams((int) (ScreenUtils.getScreenWidth() * 0.7), (int) (ScreenUtils.getScreenWidth() * 0.7 * 0.56f));

    public ConsultThemeListAdapter(@LayoutRes int layoutResId, @Nullable List<RelateArticalItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RelateArticalItem item) {
        if (!TextUtils.isEmpty(item.title))
            ((TextView) helper.getView(R.id.tv_tittle)).setText(item.title);
        // The counts are strings and are shown as is, with no unit.
        if (!TextUtils.isEmpty(item.collect_count))
            ((TextView) helper.getView(R.id.tv_collects)).setText(item.collect_count);
        if (!TextUtils.isEmpty(item.note_count))
            ((TextView) helper.getView(R.id.tv_discuss)).setText(item.note_count);
        if (!TextUtils.isEmpty(item.publish_time))
            ((TextView) helper.getView(R.id.tv_time)).setText(item.publish_time);


        RequestOptions options = RequestOptions.placeholderOf(R.drawable.default_list_icon);//缺省显示
        Glide.with(mContext).setDefaultRequestOptions(options).load(item.cover).into((ImageView) helper.getView(R.id.iv_cover));
        // The shared size is applied on every bind.
        helper.getView(R.id.iv_cover).setLayoutParams(imagPara);
    }


}
