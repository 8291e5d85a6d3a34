/*
 * Binds each TestTypeInfo to a tile in one of two modes chosen by done. A test entry shows its
 * title, a minutes estimate from pass_time and a visible remark icon. A zone entry shows
 * zone_name, a fixed view-more label and a hidden remark icon. In both modes the icon and its
 * overlay get layout params from Utils.getFramParams, and the cover loads through GUtils.display.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import net.teldato.mobile.bean.TestTypeInfo;
import ddzx.com.three_lib.utils.GUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.List;

public class TestTypeListAdapter extends BaseQuickAdapter<TestTypeInfo, BaseViewHolder> {

    public TestTypeListAdapter(int layoutResId, @Nullable List<TestTypeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TestTypeInfo info) {
        helper.getView(R.id.iv_icon).setLayoutParams(Utils.getFramParams());
        helper.getView(R.id.iv_cover_trans).setLayoutParams(Utils.getFramParams());
        GUtils.display(mContext, info.cover, (ImageView) helper.getView(R.id.iv_icon), 30);
        // A done of 0 or more selects the test mode, and a done of -1 or lower selects the zone
        // mode. For example, done = 2 shows the title, while done = -1 shows zone_name.
        if (info.done > -1) {
            if (!TextUtils.isEmpty(info.title)) {
                ((TextView) helper.getView(R.id.tv_test_name)).setText(info.title);
            }
            ((TextView) helper.getView(R.id.tv_test_tips)).setText("约" + info.pass_time + "分钟");
            helper.getView(R.id.iv_remark_status).setVisibility(View.VISIBLE);

        } else {
            if (!TextUtils.isEmpty(info.zone_name)) {
                ((TextView) helper.getView(R.id.tv_test_name)).setText(info.zone_name);
            }
            ((TextView) helper.getView(R.id.tv_test_tips)).setText("查看更多");
            // INVISIBLE rather than GONE keeps the icon's space in the tile.
            helper.getView(R.id.iv_remark_status).setVisibility(View.INVISIBLE);
        }
    }
}
