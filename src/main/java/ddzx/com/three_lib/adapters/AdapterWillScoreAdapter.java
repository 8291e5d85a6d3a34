/*
 * Adapter for WillScoreLineItem rows, where each row shows batch, science and line in three text
 * views. When is_select equals "1", all three texts are colored color_blue to mark the row;
 * otherwise they use color_tittle.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import net.teldato.mobile.bean.WillScoreLineItem;

import java.util.List;

public class AdapterWillScoreAdapter extends BaseQuickAdapter<WillScoreLineItem, BaseViewHolder> {

    public AdapterWillScoreAdapter(@LayoutRes int layoutResId, @Nullable List<WillScoreLineItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WillScoreLineItem item) {
        // Only the string "1" counts as selected; every other value sets color_tittle, so both
        // branches recolor all three views of a recycled row.
        if (item.is_select.equals("1")) {
            ((TextView) helper.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.color_blue));
            ((TextView) helper.getView(R.id.tv_subjects)).setTextColor(mContext.getResources().getColor(R.color.color_blue));
            ((TextView) helper.getView(R.id.tv_choose_limit)).setTextColor(mContext.getResources().getColor(R.color.color_blue));
        }else{
            ((TextView) helper.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.color_tittle));
            ((TextView) helper.getView(R.id.tv_subjects)).setTextColor(mContext.getResources().getColor(R.color.color_tittle));
            ((TextView) helper.getView(R.id.tv_choose_limit)).setTextColor(mContext.getResources().getColor(R.color.color_tittle));

        }


        // batch, science and line fill tv_name, tv_subjects and tv_choose_limit, and each is set
        // only when it is non-empty.
        if (!TextUtils.isEmpty(item.batch)) {
            ((TextView) helper.getView(R.id.tv_name)).setText(item.batch);
        }

        if (!TextUtils.isEmpty(item.science)) {
            ((TextView) helper.getView(R.id.tv_subjects)).setText(item.science);
        }

        if (!TextUtils.isEmpty(item.line)) {
            ((TextView) helper.getView(R.id.tv_choose_limit)).setText(item.line);
        }
    }
}
