/*
 * Binds each RequireInfo to a left-aligned row of the adapter_city_drop_down layout, which is
 * fixed here rather than passed in. The row shows require_name and is colored blue when isSelected
 * is true, or in the title color otherwise.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import ddzx.com.three_lib.beas.RequireInfo;

public class ChooseLimitAdapter extends BaseQuickAdapter<RequireInfo , BaseViewHolder> {
    public ChooseLimitAdapter(@Nullable List<RequireInfo> data) {
        super(R.layout.adapter_city_drop_down, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RequireInfo item) {
        TextView tvName = helper.getView(R.id.tv_name);
        // Gravity is set on every bind, so the alignment does not depend on the layout's own
        // gravity.
        tvName.setGravity(Gravity.LEFT);

        if (!TextUtils.isEmpty(item.require_name)) {
            tvName.setText(item.require_name);
        }

        // The color is set in both branches, so a recycled row does not keep the highlight of the
        // item it showed before.
        if(item.isSelected){
            tvName.setTextColor(mContext.getResources().getColor(R.color.color_blue));
        }else {
            tvName.setTextColor(mContext.getResources().getColor(R.color.color_tittle));

        }

    }
}
