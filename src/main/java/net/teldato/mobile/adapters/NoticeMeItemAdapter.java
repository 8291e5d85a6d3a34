/*
 * Binds notices that concern the user. Each row shows an avatar, school, user name, an optional
 * message, the content, a quoted top message and a date. The reply action is shown only for one
 * object type and is wired to the adapter's child-click listener.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.NoticeAboutMe;
import net.teldato.mobile.utils.GUtils;

public class NoticeMeItemAdapter extends BaseQuickAdapter<NoticeAboutMe,BaseViewHolder> {
    public NoticeMeItemAdapter(@LayoutRes int layoutResId, @Nullable List<NoticeAboutMe> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeAboutMe item) {
        if (!TextUtils.isEmpty(item.avatar)){
            // The avatar is loaded through GUtils.display only when a URL is present; otherwise
            // the ImageView keeps whatever image it already had.
            GUtils.display(mContext,item.avatar,(ImageView)helper.getView(R.id.iv_header));
        }
        if (!TextUtils.isEmpty(item.sch_name)){
            ((TextView)helper.getView(R.id.tv_school_name)).setText(item.sch_name);
        }
        if (!TextUtils.isEmpty(item.nickname)){
            ((TextView)helper.getView(R.id.tv_user_name)).setText(item.nickname);
        }
        // A missing message hides the view with GONE rather than clearing it, which removes its
        // space from the row.
        if (!TextUtils.isEmpty(item.message)){
            ((TextView)helper.getView(R.id.tv_replay_message_interface)).setText(item.message);
            helper.getView(R.id.tv_replay_message_interface).setVisibility(View.VISIBLE);
        }else
            helper.getView(R.id.tv_replay_message_interface).setVisibility(View.GONE);

        // Content is set only when non-empty, whereas topMessage below is written on every bind
        // with no check.
        if (!TextUtils.isEmpty(item.content)){
            ((TextView)helper.getView(R.id.tv_replay_content_interface)).setText(item.content);
        }

        ((TextView)helper.getView(R.id.tv_replay_content)).setText(item.topMessage);

        if (!TextUtils.isEmpty(item.create_time_name)){
            ((TextView)helper.getView(R.id.tv_replay_date)).setText(item.create_time_name);
        }
        // Only object_type 1 shows the reply action. The click is registered for every row, but a
        // view that is GONE receives no touches.
        if(item.object_type==1)
            helper.getView(R.id.tv_reply_aciton).setVisibility(View.VISIBLE);
        else
            helper.getView(R.id.tv_reply_aciton).setVisibility(View.GONE);
        helper.addOnClickListener(R.id.tv_reply_aciton);
    }
}
