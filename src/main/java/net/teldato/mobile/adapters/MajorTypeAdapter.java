/*
 * Shows one MajorTypeInfo per row as a single label, blue when selected and in the title colour
 * otherwise.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.MajorTypeInfo;

public class MajorTypeAdapter extends BaseQuickAdapter<MajorTypeInfo,BaseViewHolder> {
    public MajorTypeAdapter(@Nullable List<MajorTypeInfo> data) {
        super(R.layout.adapter_text_item, data);
    }
    /**
     * The wrapType value is not read: calling this overload at all selects the wrap layout instead
     * of the default text layout.
     */
    public MajorTypeAdapter(@Nullable List<MajorTypeInfo> data,int wrapType) {
        super(R.layout.adapter_text_item_wrap, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MajorTypeInfo item) {
        TextView tv_type=helper.getView(R.id.tv_name);
        if (item.isSelected){
            tv_type.setTextColor(mContext.getResources().getColor(R.color.color_blue));
        }else{
            tv_type.setTextColor(mContext.getResources().getColor(R.color.color_tittle));
        }
        // The colour is updated on every bind, but an empty name leaves the recycled label's
        // previous text in place.
        if (!TextUtils.isEmpty(item.majorTypeName)){
            tv_type.setText(item.majorTypeName);
        }
    }
}
