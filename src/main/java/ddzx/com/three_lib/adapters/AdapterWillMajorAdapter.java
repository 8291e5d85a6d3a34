/*
 * Adapter for WillMajorDataList rows. It loads pic_url into iv_icon through GUtils.display, fills
 * the major and college texts from non-empty fields, and shows the recommended-college count. Taps
 * on that count label go to the adapter's child-click listener.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import net.teldato.mobile.bean.WillMajorDataList;
import ddzx.com.three_lib.utils.GUtils;

import java.util.List;

public class    AdapterWillMajorAdapter extends BaseQuickAdapter<WillMajorDataList, BaseViewHolder> {

    public AdapterWillMajorAdapter(@LayoutRes int layoutResId, @Nullable List<WillMajorDataList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WillMajorDataList item) {
        ImageView id_image = helper.getView(R.id.iv_icon);
        // The image is requested on every bind, whatever pic_url holds.
        GUtils.display(mContext, item.pic_url, id_image);

        // major_name goes into tv_major_type and majorTypeName goes into tv_major_name.
        if (!TextUtils.isEmpty(item.major_name)) {
            ((TextView) helper.getView(R.id.tv_major_type)).setText(item.major_name);
        }

        if (!TextUtils.isEmpty(item.majorTypeName)) {
            ((TextView) helper.getView(R.id.tv_major_name)).setText(item.majorTypeName);
        }

        if (!TextUtils.isEmpty(item.college_list)) {
            ((TextView) helper.getView(R.id.tv_major_college)).setText(item.college_list);
        }

        // For example, a college_count of "12" shows 推荐院校(12个).
        if (!TextUtils.isEmpty(item.college_count)) {
            ((TextView) helper.getView(R.id.tv_major_commend)).setText("推荐院校(" + item.college_count + "个)");
        }

        // Registering tv_major_commend sends taps on that label to the child-click listener,
        // together with the row position, instead of the whole-row click.
        helper.addOnClickListener(R.id.tv_major_commend);
    }
}
