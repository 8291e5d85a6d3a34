/*
 * Fills a class-notice row with the notice title plus a fixed "class is starting" suffix, the time
 * label, and a link text chosen by status. An empty title or time leaves that view's current text
 * unchanged.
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
import net.teldato.mobile.bean.ChooseCouserNotice;

public class OpenClassNoticeAdapter extends BaseQuickAdapter<ChooseCouserNotice, BaseViewHolder> {


    public OpenClassNoticeAdapter(@LayoutRes int layoutResId, @Nullable List<ChooseCouserNotice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseCouserNotice item) {

        if (!TextUtils.isEmpty(item.title)) {
            ((TextView) helper.getView(R.id.tv_replay_content)).setText(item.title + " 要开始上课啦！");

        }
        if (!TextUtils.isEmpty(item.time_name)) {
            ((TextView) helper.getView(R.id.tv_replay_date)).setText(item.time_name);

        }

        // Status 1 shows the view-details link text, and any other value, including 0 or a
        // negative one, shows the join-class text.
        if (item._status == 1) {
            ((TextView) helper.getView(R.id.tv_look_detail)).setText("查看详情>");

        } else {
            ((TextView) helper.getView(R.id.tv_look_detail)).setText("立即加入课堂>");

        }


    }


}
