/*
 * Binds WillMajorDataList rows that show an icon, two name labels, a college list and a
 * recommended-college count. The count label is exposed as a clickable child.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.WillMajorDataList;
import net.teldato.mobile.utils.GUtils;

public class AdapterWillMajorAdapter extends BaseQuickAdapter<WillMajorDataList, BaseViewHolder> {

    public AdapterWillMajorAdapter(@LayoutRes int layoutResId, @Nullable List<WillMajorDataList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WillMajorDataList item) {

        // The icon load is handed to GUtils.display along with the adapter context and pic_url.
        GUtils.display(mContext, item.pic_url, (ImageView) helper.getView(R.id.iv_icon));
        if (!TextUtils.isEmpty(item.major_name)) {
            ((TextView) helper.getView(R.id.tv_major_type)).setText(item.major_name);
        }

        if (!TextUtils.isEmpty(item.majorTypeName)) {
            ((TextView) helper.getView(R.id.tv_major_name)).setText(item.majorTypeName);
        }

        if (!TextUtils.isEmpty(item.college_list)) {
            ((TextView) helper.getView(R.id.tv_major_college)).setText(item.college_list);
        }

        // college_count is wrapped into the label, e.g. "5" becomes "推荐院校(5个)". An empty count
        // leaves the label unwritten.
        if (!TextUtils.isEmpty(item.college_count)) {
            ((TextView) helper.getView(R.id.tv_major_commend)).setText("推荐院校(" + item.college_count + "个)");
        }

        // Registering this child click lets the adapter's item-child click listener receive taps
        // on the count label separately from whole-row clicks.
        helper.addOnClickListener(R.id.tv_major_commend);
    }
}
