/*
 * Binds a major search result, showing its name and, when present, a type label.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.MajorSearchInfo;

import java.util.List;

public class MajorSearchItemAdapter extends BaseQuickAdapter<MajorSearchInfo, BaseViewHolder> {
    public MajorSearchItemAdapter(@LayoutRes int layoutResId, @Nullable List<MajorSearchInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MajorSearchInfo item) {
        // An empty major_name leaves the previous name text in place.
        if(!TextUtils.isEmpty(item.major_name)){
            ((TextView)helper.getView(R.id.tv_major_name)).setText(item.major_name);
        }
        // The type label is hidden with GONE when type_name is empty, so rows without a type leave
        // no gap. Rows that have a type set VISIBLE again, because views are reused across rows.
        if(!TextUtils.isEmpty(item.type_name)){
            helper.getView(R.id.tv_major_type).setVisibility(View.VISIBLE);
            ((TextView)helper.getView(R.id.tv_major_type)).setText(item.type_name);
        }else{
            helper.getView(R.id.tv_major_type).setVisibility(View.GONE);
        }
    }
}
