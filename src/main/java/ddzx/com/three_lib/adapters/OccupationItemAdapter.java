/*
 * Binds an occupation row showing its name, average graduate salary and short description.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import net.teldato.mobile.bean.OccupationBriefInfo;

import java.util.List;

public class OccupationItemAdapter extends BaseQuickAdapter<OccupationBriefInfo, BaseViewHolder> {
    public OccupationItemAdapter(@LayoutRes int layoutResId, @Nullable List<OccupationBriefInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OccupationBriefInfo item) {
        ((TextView)helper.getView(R.id.tv_name)).setText(item.occupation_name);
        // The salary gets the 元 unit appended, so "6000" shows as "6000元"; an empty value leaves
        // the field unchanged.
        if(!TextUtils.isEmpty(item.avg_graduation)){
            ((TextView)helper.getView(R.id.tv_average_salary)).setText(item.avg_graduation+"元");
        }
        // The description is cleared to "" when missing so a recycled row does not show the
        // previous occupation's text.
        if(!TextUtils.isEmpty(item.occupation_describe)){
            ((TextView)helper.getView(R.id.tv_brief)).setText(item.occupation_describe);
        }else{
            ((TextView)helper.getView(R.id.tv_brief)).setText("");
        }
    }
}
