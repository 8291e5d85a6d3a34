/*
 * Binds college and major rows with alternating background colours and shortened major names.
 * Name, subject and limit are set only when non-empty, so an empty value leaves whatever the
 * recycled view showed before.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.CollegeOrMajorItem;

public class MajorChooseNewAdapter
        extends BaseQuickAdapter<CollegeOrMajorItem, BaseViewHolder> {
    public MajorChooseNewAdapter(@LayoutRes int layoutResId, @Nullable List<CollegeOrMajorItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeOrMajorItem item) {
        LinearLayout ll = helper.getView(R.id.ll_ui);
        // Even layout positions get white and odd ones get f5_bg, which gives striped rows; the
        // colour is set in both branches so recycled rows never keep the wrong stripe.
        if (helper.getLayoutPosition()%2==0){
            ll.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else{
            ll.setBackgroundColor(mContext.getResources().getColor(R.color.f5_bg));
        }
        if (!TextUtils.isEmpty(item.major_name)){
            // Names longer than six characters are cut to six followed by "...": an
            // eight-character name shows its first six characters and the ellipsis, while a name
            // of six or fewer shows in full.
            if (item.major_name.length()>6)
                ((TextView)helper.getView(R.id.tv_name)).setText(item.major_name.substring(0,6)+"...");
            else ((TextView)helper.getView(R.id.tv_name)).setText(item.major_name);
        }
        if (!TextUtils.isEmpty(item.subject)){
            ((TextView)helper.getView(R.id.tv_subjects)).setText(item.subject);
        }
        if (!TextUtils.isEmpty(item.require_name)){
            ((TextView)helper.getView(R.id.tv_choose_limit)).setText(item.require_name);
        }
    }
}
