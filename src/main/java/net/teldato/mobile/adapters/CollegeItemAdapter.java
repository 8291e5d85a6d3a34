/*
 * Binds selectable college cards with a name, tags, province and thumbnail, and restyles the whole
 * card by isSelected. A selected card gets a green background, white text and a white location
 * icon; an unselected one gets a gray background with the title and date colors. Clicks on
 * tv_college_more go through the base adapter's child-click listener, so the host handles "more"
 * separately from row clicks.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.VollenteerResultInfo;
import net.teldato.mobile.utils.GUtils;

public class CollegeItemAdapter extends BaseQuickAdapter<VollenteerResultInfo, BaseViewHolder> {

    public CollegeItemAdapter(int layoutResId, @Nullable List<VollenteerResultInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VollenteerResultInfo item) {
        if(!TextUtils.isEmpty(item.title)){
            helper.<TextView>getView(R.id.tv_name).setText(item.title);
        }
        if(!TextUtils.isEmpty(item.school_tags)){
            helper.<TextView>getView(R.id.tv_tags).setText(item.school_tags);
        }else {
            // Tags are cleared explicitly, unlike the other fields, so a recycled card does not
            // keep the previous college's tags.
            helper.<TextView>getView(R.id.tv_tags).setText("");
        }
        if(!TextUtils.isEmpty(item.province)){
            helper.<TextView>getView(R.id.tv_address).setText(item.province);
        }
        // The thumbnail is requested on each bind, whether or not thumb is empty.
        GUtils.display(mContext,item.thumb,helper.<ImageView>getView(R.id.iv_image),true);


        // Both branches set every color, the background and the icon, so rebinding after
        // isSelected changes fully restores either look on recycled views.
        if(item.isSelected){
            helper.getView(R.id.rl_college_ui).setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_green));
            helper.<TextView>getView(R.id.tv_name).setTextColor(mContext.getResources().getColor(R.color.white));
            helper.<TextView>getView(R.id.tv_tags).setTextColor(mContext.getResources().getColor(R.color.white));
            helper.<TextView>getView(R.id.tv_address).setTextColor(mContext.getResources().getColor(R.color.white));
            helper.<TextView>getView(R.id.tv_college_more).setTextColor(mContext.getResources().getColor(R.color.white));
            helper.<TextView>getView(R.id.tv_line).setTextColor(mContext.getResources().getColor(R.color.white));
            // The location icon sits to the right of the address and is switched to white so it
            // stays visible on the green background.
            helper.<TextView>getView(R.id.tv_address).setCompoundDrawablesWithIntrinsicBounds(null,null,mContext.getResources().getDrawable(R.mipmap.icon_location_white),null);

        }else {
            helper.<TextView>getView(R.id.tv_name).setTextColor(mContext.getResources().getColor(R.color.color_tittle));
            helper.<TextView>getView(R.id.tv_tags).setTextColor(mContext.getResources().getColor(R.color.color_date));
            helper.<TextView>getView(R.id.tv_address).setTextColor(mContext.getResources().getColor(R.color.color_date));
            helper.<TextView>getView(R.id.tv_college_more).setTextColor(mContext.getResources().getColor(R.color.color_date));
            helper.<TextView>getView(R.id.tv_line).setTextColor(mContext.getResources().getColor(R.color.color_date));


            helper.getView(R.id.rl_college_ui).setBackground(mContext.getResources().getDrawable(R.drawable.normal_gray_trans_bg));
            helper.<TextView>getView(R.id.tv_address).setCompoundDrawablesWithIntrinsicBounds(null,null,mContext.getResources().getDrawable(R.mipmap.cp_ic_locate),null);

        }

        // Registered on each bind, so the host's child-click listener receives the view id
        // tv_college_more together with the row position.
        helper.addOnClickListener(R.id.tv_college_more );

    }
}
