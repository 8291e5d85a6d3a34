/*
 * Binds GoalsMajorInfo cards, showing the name, an introduction rendered from HTML, and a selected
 * or unselected colour scheme. The "more" label is registered so that clicks on it reach the
 * adapter's child-click listener.
 */
package net.teldato.mobile.adapters;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.GoalsMajorInfo;

public class MajorItemAdapter extends BaseQuickAdapter<GoalsMajorInfo,BaseViewHolder> {

    public MajorItemAdapter(int layout,@Nullable List<GoalsMajorInfo> data) {
        super(layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoalsMajorInfo item) {
        if (!TextUtils.isEmpty(item.majorName)){
            ((TextView)helper.getView(R.id.tv_occupatin_name)).setText(item.majorName);
        }
        // Newlines and the fixed introduction heading are stripped before Html.fromHtml renders
        // the rest. An empty introduction clears the text so a recycled card shows nothing stale.
        if (!TextUtils.isEmpty(item.professionalIntroduction)){
            ((TextView)helper.getView(R.id.tv_occupatin_brief)).setText(Html.fromHtml(item.professionalIntroduction.replace("\n","")
                    .replace("专业介绍","")));
        }else{
            ((TextView)helper.getView(R.id.tv_occupatin_brief)).setText("");
        }
        // Both branches set the background and all three text colours, so a recycled card never
        // keeps the other state's look. Selected cards get a green background with white text;
        // unselected cards get a gray background with the title and date colours.
        if (item.isSelected){
            helper.getView(R.id.ll_occupatin_ui).setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_green));
            ((TextView)helper.getView(R.id.tv_occupatin_name)).setTextColor(mContext.getResources().getColor(R.color.white));
            ((TextView)helper.getView(R.id.tv_occupatin_brief)).setTextColor(mContext.getResources().getColor(R.color.white));
            ((TextView)helper.getView(R.id.tv_occupatin_more)).setTextColor(mContext.getResources().getColor(R.color.white));
        }else{
            ((TextView)helper.getView(R.id.tv_occupatin_name)).setTextColor(mContext.getResources().getColor(R.color.color_tittle));
            ((TextView)helper.getView(R.id.tv_occupatin_brief)).setTextColor(mContext.getResources().getColor(R.color.color_date));
            ((TextView)helper.getView(R.id.tv_occupatin_more)).setTextColor(mContext.getResources().getColor(R.color.color_date));
            helper.getView(R.id.ll_occupatin_ui).setBackground(mContext.getResources().getDrawable(R.drawable.normal_gray_trans_bg));
        }
        // Clicks on the "more" label reach the adapter's child-click listener with this row's
        // position.
        helper.addOnClickListener(R.id.tv_occupatin_more);
    }
}
