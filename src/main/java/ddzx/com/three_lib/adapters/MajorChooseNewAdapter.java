/*
 * Binds a major row in a choice table. Rows alternate between white and f5_bg backgrounds, and the
 * major name is cut to six characters. Subject and requirement texts fill their columns when
 * present.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.CollegeOrMajorItem;

import java.util.List;

public class MajorChooseNewAdapter extends BaseQuickAdapter<CollegeOrMajorItem, BaseViewHolder> {

    public MajorChooseNewAdapter(@LayoutRes int layoutResId, @Nullable List<CollegeOrMajorItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeOrMajorItem item) {
        LinearLayout linearLayout = helper.getView(R.id.ll_ui);
        // Even layout positions are white and odd ones f5_bg, so rows 0, 1, 2 come out white,
        // f5_bg, white.
        if(helper.getLayoutPosition()%2 == 0){
            linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else{
            linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.f5_bg));
        }
        if(!TextUtils.isEmpty(item.major_name)){
            // Names longer than six characters keep the first six plus "...", so "Economics"
            // becomes "Econom...". A name of exactly six characters is shown whole.
            if(item.major_name.length() > 6){
                ((TextView)helper.getView(R.id.tv_name)).setText(item.major_name.substring(0,6)+"...");
            }else{
                ((TextView)helper.getView(R.id.tv_name)).setText(item.major_name);
            }
        }
        // An empty subject or require_name leaves the previous text in that column.
        if(!TextUtils.isEmpty(item.subject)){
            ((TextView)helper.getView(R.id.tv_subjects)).setText(item.subject);
        }
        if(!TextUtils.isEmpty(item.require_name)){
            ((TextView)helper.getView(R.id.tv_choose_limit)).setText(item.require_name);
        }
    }
}
