/*
 * Adapter for a list of SimpleKV names shown in tv_name, where a selected entry's text is colored
 * color_blue and the others color_tittle. It only reads isSelected.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import net.teldato.mobile.bean.SimpleKV;

import java.util.List;

public class AdapterWillSelectAdapter extends BaseQuickAdapter<SimpleKV, BaseViewHolder> {

    public AdapterWillSelectAdapter(@LayoutRes int layoutResId, @Nullable List<SimpleKV> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SimpleKV item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        // The color is set in both branches, so a recycled row matches the current item.
        if(item.isSelected){
            tv_name.setTextColor(mContext.getResources().getColor(R.color.color_blue));
        }else{
            tv_name.setTextColor(mContext.getResources().getColor(R.color.color_tittle));

        }

        if (!TextUtils.isEmpty(item.name)) {
            tv_name.setText(item.name);
        }
    }
}
