/*
 * Binds notice rows, showing a title, content, date, an unread marker and an icon chosen by the
 * notice's pushID. Content, date, marker and icon are set on every bind; the title only when it is
 * non-empty.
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
import net.teldato.mobile.bean.NoticeInfo;

public class NoticeItemAdapter extends BaseQuickAdapter<NoticeInfo,BaseViewHolder> {
    public NoticeItemAdapter(@LayoutRes int layoutResId, @Nullable List<NoticeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeInfo item) {
        if (!TextUtils.isEmpty(item.pushName)){
            ((TextView)helper.getView(R.id.tv_notice_title)).setText(item.pushName);
        }
        if (!TextUtils.isEmpty(item.pushNewInfo)){
            ((TextView)helper.getView(R.id.tv_notice_content)).setText(item.pushNewInfo);
        }
        else
            ((TextView)helper.getView(R.id.tv_notice_content)).setText("");
        // The content and date are cleared when empty so a recycled row shows no stale text.
        if (!TextUtils.isEmpty(item.pushNewTime))
        ((TextView)helper.getView(R.id.tv_notice_date)).setText(item.pushNewTime);
        else
            ((TextView)helper.getView(R.id.tv_notice_date)).setText("");

        // isNewFlag switches the unread marker between VISIBLE and GONE, so the marker's space
        // collapses once the notice is read.
        if (item.isNewFlag)
            helper.getView(R.id.unread_number_tip).setVisibility(View.VISIBLE);
        else
            helper.getView(R.id.unread_number_tip).setVisibility(View.GONE);
        // Each of pushID 1 to 6, 13, 14, 17 and 18 has its own icon. Every other id, including 0
        // and the gaps such as 7 to 12, falls through to the final default icon. A new notice kind
        // needs its own branch here, or it shows that default.
        if (item.pushID==1)
            ((ImageView)helper.getView(R.id.iv_icon)).setImageResource(R.mipmap.notice_icon_teacher_answer);
        else if (item.pushID==2)
            ((ImageView)helper.getView(R.id.iv_icon)).setImageResource(R.mipmap.notice_do_classes);
        else if (item.pushID==3)
            ((ImageView)helper.getView(R.id.iv_icon)).setImageResource(R.mipmap.notice_open_classes);
        else if (item.pushID==4)
            ((ImageView)helper.getView(R.id.iv_icon)).setImageResource(R.mipmap.notice_school_activity);
        else if (item.pushID==5)
            ((ImageView)helper.getView(R.id.iv_icon)).setImageResource(R.mipmap.notice_reply_me);
        else if (item.pushID==6)
            ((ImageView)helper.getView(R.id.iv_icon)).setImageResource(R.mipmap.notcie_honor_list);
        else if (item.pushID==13)
            ((ImageView)helper.getView(R.id.iv_icon)).setImageResource(R.mipmap.notice_education);
        else if (item.pushID==14)
            ((ImageView)helper.getView(R.id.iv_icon)).setImageResource(R.mipmap.notice_ask);
        else if (item.pushID==17)
            ((ImageView)helper.getView(R.id.iv_icon)).setImageResource(R.mipmap.notice_activity);
        else if (item.pushID==18){
            ((ImageView)helper.getView(R.id.iv_icon)).setImageResource(R.mipmap.notice_about_me);
        }
        else
            ((ImageView)helper.getView(R.id.iv_icon)).setImageResource(R.mipmap.notice_icon_choose_course);


    }
}
