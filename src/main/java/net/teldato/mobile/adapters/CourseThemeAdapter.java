/*
 * Binds course chapter items into rows that show a cover image and a title, giving every image the
 * same size based on screen width. The size is computed once in the constructor, and that one
 * LayoutParams object is then applied to the image view of every row.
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
import net.teldato.mobile.beans.CouserCapterItem;

public class CourseThemeAdapter extends BaseQuickAdapter<CouserCapterItem, BaseViewHolder> {
    private LinearLayout.LayoutParams params;

    public CourseThemeAdapter(@LayoutRes int layoutResId, @Nullable List<CouserCapterItem> data) {
        super(layoutResId, data);
        // Width is half the screen width and height is 0.56 of that width. On a 1080-pixel-wide
        // screen this gives 540 by 302 pixels, because the int cast truncates 302.4.
        params = new LinearLayout.LayoutParams(
                (int) (ScreenUtils.getScreenWidth() * 0.5),
                (int) (ScreenUtils.getScreenWidth() * 0.5*0.56f));
    }

    @Override
    protected void convert(BaseViewHolder helper, CouserCapterItem item) {
        // The default list icon is shown while the cover loads.
        Glide.with(mContext).setDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable.default_list_icon)).load(item.cover).into((ImageView) helper.getView(R.id.iv_image));
        if (!TextUtils.isEmpty(item.label)) {
        ((TextView) helper.getView(R.id.tv_tittle)).setText(item.label);
        }
        helper.getView(R.id.iv_image).setLayoutParams(params);
    }
}
