/*
 * Binds expert list rows: the name, a short auth text, an avatar loaded with Glide, and a tag
 * group built from the expert's tag names. The tag list is rebuilt from item.tag_id on every bind.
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

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import net.teldato.mobile.R;
import net.teldato.mobile.beans.ExpertTag;
import net.teldato.mobile.beans.ExpertsListItemInfo;

public class ExpertItemAdapter extends BaseQuickAdapter<ExpertsListItemInfo, BaseViewHolder> {
    public ExpertItemAdapter(@LayoutRes int layoutResId, @Nullable List<ExpertsListItemInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertsListItemInfo item) {
        // An empty name or auth leaves the matching text view unchanged.
        if (!TextUtils.isEmpty(item.experts_name)) {
            ((TextView) helper.getView(R.id.tv_name)).setText(item.experts_name);
        }
        if(!TextUtils.isEmpty(item.auth)){
            ((TextView) helper.getView(R.id.tv_brief)).setText(item.auth);
        }
        // The default head image appears only when the avatar load fails, because it is set as the
        // error image and not as a placeholder.
        Glide.with(mContext).setDefaultRequestOptions(RequestOptions.errorOf(R.mipmap.default_head)).load(item.pic_url).into((ImageView) helper.getView(R.id.iv_image));

        // With null or empty tags the tag group is cleared, so a recycled row shows no tags.
        if (item.tag_id != null && item.tag_id.size() > 0) {
            List<String> tags = new ArrayList<>();
            // Each tag adds its tag_name, so tags named A and B show as A then B, in list order.
            for (ExpertTag expert : item.tag_id) {
                tags.add(expert.tag_name);
            }
            // Each tag adds one entry, so this check passes whenever the outer check did. The
            // group is made non-clickable before its tags are set.
            if (tags.size() > 0) {
                helper.getView(R.id.tag_good).setClickable(false);
                ((TagGroup) helper.getView(R.id.tag_good)).setTags(tags);
            }
        } else {
            ((TagGroup) helper.getView(R.id.tag_good)).setTags(new ArrayList<String>());
        }
    }
}
