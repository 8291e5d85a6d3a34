/*
 * Shows colleges or majors in one of two modes chosen at construction. The default mode shows the
 * image, the name, an address (region, falling back to province) and tags. Passing isShow as false
 * gives a compact mode: the image shrinks to 45dp square, the address and tags are hidden, and an
 * arrow is shown when the layout has one.
 */
package net.teldato.mobile.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.CollegeOrMajorItem;

public class CollegeItemNewAdapter extends BaseQuickAdapter<CollegeOrMajorItem, BaseViewHolder> {

    private boolean isShow = true;
    /**
     * Only the three-argument constructor builds this. The two-argument constructor leaves it null
     * but also keeps isShow true, so convert does not reach the branch that uses it.
     */
    private RelativeLayout.LayoutParams params;

    public CollegeItemNewAdapter(@LayoutRes int layoutResId, @Nullable List<CollegeOrMajorItem> data) {
        super(layoutResId, data);
    }

    public CollegeItemNewAdapter(boolean isShow, @LayoutRes int layoutResId, @Nullable List<CollegeOrMajorItem> data) {
        super(layoutResId, data);
        this.isShow = isShow;
        // 45dp is converted to pixels once for the current density, giving 135px at 3x, and the
        // result is reused for every row.
        params = new RelativeLayout.LayoutParams(ConvertUtils.dp2px(45),ConvertUtils.dp2px(45));
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeOrMajorItem item) {
        // The image is loaded only while the hosting Activity is alive, because Glide.with rejects
        // a destroyed Activity. mContext is cast to Activity, so the adapter must be attached
        // under an Activity context.
        if (helper.getView(R.id.iv_image) != null && mContext != null && !((Activity) mContext).isDestroyed()) {
            // The default_list_icon placeholder is shown until the thumbnail arrives.
            Glide.with(mContext).setDefaultRequestOptions(RequestOptions.
                    placeholderOf(R.drawable.default_list_icon)).load(item.thumb).into(helper.<ImageView>getView(R.id.iv_image));
        }
        if (!TextUtils.isEmpty(item.college_name)) {
            helper.<TextView>getView(R.id.tv_name).setText(item.college_name);
        }

        if (isShow) {
            if (!TextUtils.isEmpty(item.region_name)) {
                helper.<TextView>getView(R.id.tv_address).setText(item.region_name);
            } else if (!TextUtils.isEmpty(item.province)) {
                helper.<TextView>getView(R.id.tv_address).setText(item.province);
            }
            if (!TextUtils.isEmpty(item.school_tags)) {
                helper.<TextView>getView(R.id.tv_tags).setText(item.school_tags);
                helper.getView(R.id.tv_tags).setVisibility(View.VISIBLE);
            } else {
                // Hiding the tags view when there are no tags removes the empty gap, and the
                // VISIBLE above restores it on recycled rows.
                helper.getView(R.id.tv_tags).setVisibility(View.GONE);
            }
        } else {

            helper.getView(R.id.iv_image).setLayoutParams(params);
            helper.getView(R.id.tv_address).setVisibility(View.GONE);
            helper.<TextView>getView(R.id.tv_tags).setVisibility(View.GONE);
            // iv_arrow may be absent from the layout, so it is null-checked before it is shown.
            if (helper.getView(R.id.iv_arrow) != null) {
                helper.getView(R.id.iv_arrow).setVisibility(View.VISIBLE);
            }

        }

    }
}
