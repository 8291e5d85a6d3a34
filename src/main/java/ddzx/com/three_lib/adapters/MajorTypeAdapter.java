/*
 * Binds a major-category list where the selected category is drawn in color_blue and the others in
 * color_tittle.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.MajorTypeInfo;

import java.util.List;

public class MajorTypeAdapter extends BaseQuickAdapter<MajorTypeInfo,BaseViewHolder> {
    /**
     * Uses the adapter_text_item layout for each row.
     */
    public MajorTypeAdapter(@Nullable List<MajorTypeInfo> data) {
        super(R.layout.adapter_text_item,data);
    }

    /**
     * Uses the adapter_text_item_wrap layout instead. The int value is never read; passing it only
     * selects this overload.
     */
    public MajorTypeAdapter(@Nullable List<MajorTypeInfo> data,int flag) {
        super(R.layout.adapter_text_item_wrap,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MajorTypeInfo item) {
        TextView textView = ((TextView)helper.getView(R.id.tv_name));
        // isSelected sets the colour on every bind, so changing the selection needs a rebind to
        // show.
        if(item.isSelected){
            textView.setTextColor(mContext.getResources().getColor(R.color.color_blue));
        }else{
            textView.setTextColor(mContext.getResources().getColor(R.color.color_tittle));
        }

        // An empty majorTypeName keeps the previous label.
        if(!TextUtils.isEmpty(item.majorTypeName)){
            textView.setText(item.majorTypeName);
        }
    }
}
