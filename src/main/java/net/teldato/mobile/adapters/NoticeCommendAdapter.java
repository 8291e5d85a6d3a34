/*
 * Binds reply notices, showing who replied inside a fixed message, and when.
 */
package net.teldato.mobile.adapters;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.beans.NoticeCommend;

public class NoticeCommendAdapter extends BaseQuickAdapter<NoticeCommend, BaseViewHolder> {

    public NoticeCommendAdapter(@LayoutRes int layoutResId, @Nullable List<NoticeCommend> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeCommend item) {
        // The realname is placed in front of a fixed Chinese sentence, so a realname of X gives
        // "X回复了您，快去查看吧".
        if(!TextUtils.isEmpty(item.realname)) {
            ((TextView) helper.getView(R.id.tv_replay_content)).setText(item.realname + "回复了您，快去查看吧");
        }
        // create_time_name is shown as given, with no date formatting here.
        if(!TextUtils.isEmpty(item.create_time_name)){
            ((TextView) helper.getView(R.id.tv_replay_date)).setText(item.create_time_name);
        }
    }
}
