/*
 * Binds course or assessment entries: a cover image and a title, falling back to the type name
 * when the title is empty.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.beas.ThemeCourseItem;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.utils.GUtils;

/**
 * Course / assessment entries: cover and title (the type name when there is no title).
 */
public class ThemeItemAdapter extends BaseQuickAdapter<ThemeCourseItem, BaseViewHolder> {

    public ThemeItemAdapter(@LayoutRes int layoutResId, @Nullable List<ThemeCourseItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeCourseItem item) {
        // TextUtils.isEmpty treats null and "" alike, so either one shows type_name instead.
        helper.<TextView>getView(R.id.tv_title).setText(TextUtils.isEmpty(item.title) ? item.type_name : item.title);
        // Every bind loads the cover into iv_image, so a recycled row shows the new cover.
        GUtils.display(mContext, item.cover, helper.getView(R.id.iv_image), 15);
    }
}
