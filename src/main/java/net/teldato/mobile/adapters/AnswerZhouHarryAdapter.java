/*
 * Binds each ZhouHarryItem to a card that holds a tag group of its answers, a background picked by
 * is_pic and the item's name as the title.
 */
package net.teldato.mobile.adapters;

import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.ZhouHarryWindowInfo;

public class AnswerZhouHarryAdapter extends BaseQuickAdapter<ZhouHarryWindowInfo.ZhouHarryItem, BaseViewHolder> {

    public AnswerZhouHarryAdapter(@LayoutRes int layoutResId, @Nullable List<ZhouHarryWindowInfo.ZhouHarryItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZhouHarryWindowInfo.ZhouHarryItem item) {

        TagGroup mtagGroup = helper.getView(R.id.tag_good);

        // A null or empty answer array calls setTags with no arguments, which clears any tags left
        // over from a recycled row.
        if (item.answer != null && item.answer.length > 0) {
            mtagGroup.setTags(item.answer);
        } else {
            mtagGroup.setTags();
        }

        // is_pic 0 selects the drawable background; any other value uses the future_me_bg mipmap
        // image.
        if (item.is_pic == 0) {
            helper.getView(R.id.ll_bg).setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_zhou_harry));
        } else {
            helper.getView(R.id.ll_bg).setBackground(mContext.getResources().getDrawable(R.mipmap.future_me_bg));
        }

        ((TextView) helper.getView(R.id.tv_title)).setText(item.name + "");

    }
}
