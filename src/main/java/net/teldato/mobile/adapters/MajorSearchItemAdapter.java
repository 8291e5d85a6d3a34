/*
 * Binds major search results, filling the major name and its type name into two text views.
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
import ddzx.com.three_lib.beas.MajorSearchInfo;

public class MajorSearchItemAdapter extends BaseQuickAdapter<MajorSearchInfo, BaseViewHolder> {

    public MajorSearchItemAdapter(@LayoutRes int layoutResId, @Nullable List<MajorSearchInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MajorSearchInfo item) {
        // Each field is written only when it is non-empty. An empty value leaves whatever text the
        // view already held, for example from a recycled row.
        if (!TextUtils.isEmpty(item.major_name)) {
            ((TextView) helper.getView(R.id.tv_major_name)).setText(item.major_name);
        }
        if (!TextUtils.isEmpty(item.type_name)) {
            ((TextView) helper.getView(R.id.tv_major_type)).setText(item.type_name);
        }
    }
}
