/*
 * Shows one parent contact per row as a single line made of the relation name, a colon, the name,
 * two spaces and the phone, for example "Mother:Li  123". The line is only written when the name
 * is non-empty.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.ParentBean;

public class ParentItemAdapter extends BaseQuickAdapter<ParentBean, BaseViewHolder> {


    public ParentItemAdapter(@LayoutRes int layoutResId, @Nullable List<ParentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParentBean item) {
        if (!TextUtils.isEmpty(item.name)) {


            ((TextView) helper.getView(R.id.iv_parent_name)).setText(item.relation_name + ":" + item.name + "  " + item.phone_tel);
        }

    }
}
