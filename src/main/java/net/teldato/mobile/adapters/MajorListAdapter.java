/*
 * Binds major list rows, showing the major name and a hot marker for majors flagged as hot.
 */
package net.teldato.mobile.adapters;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import ddzx.com.three_lib.beas.MajorInfo;

public class MajorListAdapter extends BaseQuickAdapter<MajorInfo, BaseViewHolder> {

    public MajorListAdapter(@LayoutRes int layoutResId, @Nullable List<MajorInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MajorInfo item) {
        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        tv_name.setText(item.majorName);
        // Only an is_hot of 1 shows the marker. A value of 0 or any other value hides it with
        // GONE, so it takes no layout space.
        if (item.is_hot == 1) {
            helper.getView(R.id.tv_is_hot).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_is_hot).setVisibility(View.GONE);
        }
    }
}
