/*
 * Binds a list of major sub-entries by major_number_name on the adapter_text_item layout. The
 * selected entry is drawn in color_blue and the rest in color_tittle.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.MajorTypeInfoItem;

import java.util.List;

public class MajorTypeSubAdapter extends BaseQuickAdapter<MajorTypeInfoItem, BaseViewHolder> {
    public MajorTypeSubAdapter(@Nullable List<MajorTypeInfoItem> data) {
        super(R.layout.adapter_text_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MajorTypeInfoItem item) {
        TextView textView = ((TextView)helper.getView(R.id.tv_name));
        // The colour is set in both branches on every bind, so a recycled row loses any stale
        // highlight.
        if(item.isSelected){
            textView.setTextColor(mContext.getResources().getColor(R.color.color_blue));
        }else{
            textView.setTextColor(mContext.getResources().getColor(R.color.color_tittle));
        }
        // An empty major_number_name leaves the label as it was.
        if(!TextUtils.isEmpty(item.major_number_name)){
            textView.setText(item.major_number_name);
        }
    }
}
