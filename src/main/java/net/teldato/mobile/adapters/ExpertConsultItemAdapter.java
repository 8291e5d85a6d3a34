/*
 * Binds one expert card: name, title line, up to two expertise tags with a "more" marker, a
 * verification badge, a portrait and a selection highlight. The expertise list arrives as one
 * comma-separated string and is split here. The selection state comes from the item's isSelected
 * flag.
 */
package net.teldato.mobile.adapters;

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

import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.ExpertListInfo;

public class ExpertConsultItemAdapter extends BaseQuickAdapter<ExpertListInfo.ExpertListInfoItem,BaseViewHolder> {
    public ExpertConsultItemAdapter(@LayoutRes int layoutResId, @Nullable List<ExpertListInfo.ExpertListInfoItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertListInfo.ExpertListInfoItem item) {
        if (!TextUtils.isEmpty(item.experts_name)) {
            ((TextView) helper.getView(R.id.tv_name)).setText(item.experts_name);
        }

        if (!TextUtils.isEmpty(item.auth)) {
            ((TextView) helper.getView(R.id.tv_auth)).setText(item.auth);
        }

        // An empty field clears the tags and hides the "more" marker.
        if (!TextUtils.isEmpty(item.field)) {
            // A string without a comma becomes a single tag. Otherwise split(",") is used, which
            // keeps empty middle entries but drops trailing ones: "a,,b" gives three tags and
            // "a,b," gives two.
            String[] tags = null;
            if(item.field.contains(",")){
                tags = item.field.split(",");
            }else {
                tags = new String[]{item.field};
            }
            // At most two tags are drawn. For example, "math,physics,chemistry" shows "math" and
            // "physics" plus the visible "more" marker, while "math,physics" shows both with the
            // marker hidden.
            if(tags.length>2){
                helper.getView(R.id.tv_more_tag).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.tv_more_tag).setVisibility(View.GONE);
            }
            ((TagGroup) helper.getView(R.id.tag_good)).setTags(tags.length>2?(new String[]{tags[0], tags[1]}):tags);
        } else {
            helper.getView(R.id.tv_more_tag).setVisibility(View.GONE);
            ((TagGroup) helper.getView(R.id.tag_good)).setTags(new String[0]);
        }

        // Only authentication_ico 1 shows the badge. Other values make it INVISIBLE, so the layout
        // keeps its space either way.
        if (item.authentication_ico == 1) {
            helper.getView(R.id.iv_isauthor).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_isauthor).setVisibility(View.INVISIBLE);
        }

        // The portrait is always requested, with the placeholder shown while it loads.
        Glide.with(mContext).
                load(item.pic_url).
                apply(new RequestOptions().placeholder(R.mipmap.default_list_icon)).
                into((ImageView) helper.getView(R.id.iv_image));

        // The card background reflects isSelected, so the list's selection state is drawn on every
        // bind.
        if (item.isSelected) {
            helper.getView(R.id.ll_bg).setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_green_light));
        } else {
            helper.getView(R.id.ll_bg).setBackground(mContext.getResources().getDrawable(R.drawable.normal_gray_trans_bg));
        }
    }
}
