/*
 * Binds one consult type entry: its tag name and an image loaded by Glide.
 */
package net.teldato.mobile.adapters;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.beans.ConsultTypeListInfo;

public class ConsultTypeItemAdapter extends BaseQuickAdapter<ConsultTypeListInfo.ConsultTypeInfo, BaseViewHolder> {
    public ConsultTypeItemAdapter(@LayoutRes int layoutResId, @Nullable List<ConsultTypeListInfo.ConsultTypeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultTypeListInfo.ConsultTypeInfo item) {

        // The name is set only when tag_name is non-empty.
        if (!TextUtils.isEmpty(item.tag_name)) {
            ((TextView) helper.getView(R.id.tv_name)).setText(item.tag_name);
        }

        // default_head is shown in iv_image while pic_url loads.
        RequestOptions options = RequestOptions.placeholderOf(R.mipmap.default_head);//缺省显示

        Glide.with(mContext).setDefaultRequestOptions(options).load(item.pic_url).into((ImageView) helper.getView(R.id.iv_image));

    }

}
