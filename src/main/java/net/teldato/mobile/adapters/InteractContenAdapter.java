/*
 * Renders interactive content rows. Each row gets a finished flag and background chosen from the
 * item's stat, a tag label chosen from its content_type, and the title as its name.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.InteractContentItem;

public class InteractContenAdapter extends BaseQuickAdapter<InteractContentItem, BaseViewHolder> {
    public InteractContenAdapter(@LayoutRes int layoutResId, @Nullable List<InteractContentItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InteractContentItem item) {
        // Only the exact string "0" counts as not done, giving an invisible flag and the gray
        // background. Any other value, null included, shows the flag on the green background.
        if ("0".equals(item.stat)) {
            helper.getView(R.id.iv_over_flag).setVisibility(View.INVISIBLE);
            helper.getView(R.id.ll_ui).setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_gray_light));
        } else {
            helper.getView(R.id.iv_over_flag).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_ui).setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_green_light));
        }
        // Types 4 through 11 each map to their own label; for example, 5 gives 讨论. Every other
        // type falls back to 互动. The tag is written on every bind, so it never keeps a recycled
        // row's label.
        if (item.content_type == 4) {
            ((TextView) helper.getView(R.id.tv_tag)).setText("提问");
        }else if(item.content_type == 5){
            ((TextView) helper.getView(R.id.tv_tag)).setText("讨论");
        }else if(item.content_type == 6){
            ((TextView) helper.getView(R.id.tv_tag)).setText("拍照");
        }else if(item.content_type == 7){
            ((TextView) helper.getView(R.id.tv_tag)).setText("测评");
        } else if(item.content_type == 8){
            ((TextView) helper.getView(R.id.tv_tag)).setText("游戏");
        } else if(item.content_type == 9){
            ((TextView) helper.getView(R.id.tv_tag)).setText("问卷");
        } else if(item.content_type == 10){
            ((TextView) helper.getView(R.id.tv_tag)).setText("试卷");
        } else if(item.content_type == 11){
            ((TextView) helper.getView(R.id.tv_tag)).setText("活动");
        } else {
            ((TextView) helper.getView(R.id.tv_tag)).setText("互动");
        }
        // An empty title leaves the name view's current text in place.
        if (!TextUtils.isEmpty(item.title)) {
            ((TextView) helper.getView(R.id.tv_name)).setText(item.title);
        }
    }
}
