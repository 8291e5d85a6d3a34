/*
 * Binds rows that are either a test entry or a zone entry, told apart by done: 0 or above marks a
 * test, and anything below 0 marks a zone. Test rows show the title, an approximate duration in
 * minutes from pass_time, and a tested or untested icon. Zone rows show the zone name and a fixed
 * see-more text instead.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.TestTypeInfo;
import net.teldato.mobile.utils.GUtils;
import net.teldato.mobile.utils.Utils;

public class TestTypeListAdapter extends BaseQuickAdapter<TestTypeInfo, BaseViewHolder> {

    public TestTypeListAdapter(int layoutResId, @Nullable List<TestTypeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TestTypeInfo item) {

        helper.getView(R.id.iv_icon).setLayoutParams(Utils.getFramParams());
        helper.getView(R.id.iv_cover_trans).setLayoutParams(Utils.getFramParams());


        GUtils.display(mContext, item.cover, helper.getView(R.id.iv_icon), 30);
        // For example, done 0 gives a test row with the not-tested icon, done 3 gives a test row
        // with the tested icon, and done -1 gives a zone row.
        if (item.done > -1) {
            if (!TextUtils.isEmpty(item.title)) {
                ((TextView) helper.getView(R.id.tv_test_name)).setText(item.title);
            }
            ((TextView) helper.getView(R.id.tv_test_tips)).setText("约" + item.pass_time + "分钟");
            // The status icon is made visible again here, because the view may come from a zone
            // row where it was hidden.
            helper.getView(R.id.iv_remark_status).setVisibility(View.VISIBLE);
            if (item.done == 0) {
                ((ImageView) helper.getView(R.id.iv_remark_status)).setImageResource(R.mipmap.icon_have_not_test);
            } else {
                ((ImageView) helper.getView(R.id.iv_remark_status)).setImageResource(R.mipmap.icon_have_test);

            }
        } else {
            if (!TextUtils.isEmpty(item.zone_name)) {
                ((TextView) helper.getView(R.id.tv_test_name)).setText(item.zone_name);
            }
            ((TextView) helper.getView(R.id.tv_test_tips)).setText("查看更多");

            // INVISIBLE keeps the icon's space, unlike GONE, so zone rows keep the same layout as
            // test rows.
            helper.getView(R.id.iv_remark_status).setVisibility(View.INVISIBLE);

        }


    }
}
