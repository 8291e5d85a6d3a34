/*
 * Renders video categories as selectable tags. Each category's name goes into the text view, and
 * the row is styled from the item's isSelect flag, in the same way the occupation search adapter
 * does it.
 */
package net.teldato.mobile.adapters;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.beans.VideoCategory;

public class SearchVideoTagAdapter extends BaseQuickAdapter<VideoCategory,BaseViewHolder> {

    public SearchVideoTagAdapter(@LayoutRes int layoutResId, @Nullable List<VideoCategory> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCategory item) {
        if(!TextUtils.isEmpty(item.name))
            ((TextView)(helper.getView(R.id.text))).setText(item.name);
        // The selected and unselected branches each set both the background and the text color, so
        // reused rows are fully restyled: check_bg and color_blue when isSelect is true,
        // uncheck_bg and color_info when it is false.
        if(item.isSelect){
            helper.getView(R.id.text).setBackground(mContext.getResources().getDrawable(R.drawable.check_bg));
            ((TextView)(helper.getView(R.id.text))).setTextColor(mContext.getResources().getColor(R.color.color_blue));
        }else{
            helper.getView(R.id.text).setBackground(mContext.getResources().getDrawable(R.drawable.uncheck_bg));
            ((TextView)(helper.getView(R.id.text))).setTextColor(mContext.getResources().getColor(R.color.color_info));
        }
    }

}
