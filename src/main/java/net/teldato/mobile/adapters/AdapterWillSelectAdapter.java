/*
 * Shows SimpleKV options as plain text rows whose color marks the selection: blue when isSelected
 * is true, the title color otherwise. The name field supplies the text.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.SimpleKV;

public class AdapterWillSelectAdapter extends BaseQuickAdapter<SimpleKV, BaseViewHolder> {

    public AdapterWillSelectAdapter(@LayoutRes int layoutResId, @Nullable List<SimpleKV> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SimpleKV item) {
        TextView textView = helper.getView(R.id.tv_name);
        // Only the text color changes with selection; the background stays as the layout defines
        // it.
        if (item.isSelected) {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_blue));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_tittle));
        }

        if (!TextUtils.isEmpty(item.name)) {
            textView.setText(item.name);
        }
    }
}
