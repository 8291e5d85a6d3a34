/*
 * Binds a test list row: a Glide cover in iv_image, the title, and a data strip whose count and
 * action texts depend on whether is_top equals 1.
 */
package net.teldato.mobile.adapters;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.beans.TestListItemInfo;
import net.teldato.mobile.utils.LoginUtils;

public class TestItemAdapter extends BaseQuickAdapter<TestListItemInfo,BaseViewHolder> {
    public TestItemAdapter(@LayoutRes int layoutResId, @Nullable List<TestListItemInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TestListItemInfo item) {
        Glide.with(mContext)
                .setDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable.default_list_icon))
                .load(item.cover)
                .into((ImageView)helper.getView(R.id.iv_image));
        if(!TextUtils.isEmpty(item.title))
            ((TextView)helper.getView(R.id.tv_tittle)).setText(item.title);
        // The data strip is made visible on every bind, whatever the item contains.
        helper.getView(R.id.ll_test_data).setVisibility(View.VISIBLE);
        // With is_top equal to 1, the count slot shows NEW and the tip reads 我来试试. Any other value
        // shows the count with 人 appended, so "25" becomes "25人", and the tip reads 已使用.
        if(item.is_top==1) {
            ((TextView)helper.getView(R.id.tv_count)).setText("NEW");
            ((TextView)helper.getView(R.id.tv_apply_tips)).setText("我来试试");
        }else {
            if (!TextUtils.isEmpty(item.count))
                ((TextView) helper.getView(R.id.tv_count)).setText(item.count + "人");
            ((TextView) helper.getView(R.id.tv_apply_tips)).setText("已使用");
        }
        // On each bind, the image's layout params are replaced with those from
        // LoginUtils.getFramParams().
        helper.getView(R.id.iv_image).setLayoutParams(LoginUtils.getFramParams());
    }
}
