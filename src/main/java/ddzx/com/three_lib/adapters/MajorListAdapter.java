/*
 * Binds a major list row with the major name and a hot tag that appears only when is_hot equals 1.
 */
package ddzx.com.three_lib.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.MajorInfo;

import java.util.List;

public class MajorListAdapter extends BaseQuickAdapter<MajorInfo, BaseViewHolder> {
    public MajorListAdapter(@LayoutRes int layoutResId, @Nullable List<MajorInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MajorInfo item) {
        ((TextView)helper.getView(R.id.tv_name)).setText(item.majorName);
        // Any value other than 1, including 0, hides the tag with GONE, so it takes no space in
        // the row.
        if(item.is_hot == 1){
            helper.getView(R.id.tv_is_hot).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.tv_is_hot).setVisibility(View.GONE);
        }
    }
}
