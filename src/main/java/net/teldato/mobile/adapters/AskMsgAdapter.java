/*
 * Renders ask-notice rows from AskNoticeListItem: a title with an icon chosen by ing_code, a
 * status label colored by status_code, and a start date. The base adapter calls convert once per
 * bound row, and all views are looked up through the holder there. The caller supplies the layout
 * id, so it must contain tv_replay_content, tv_replay_status and tv_replay_date.
 */
package net.teldato.mobile.adapters;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.AskNoticeList;

public class AskMsgAdapter extends BaseQuickAdapter<AskNoticeList.AskNoticeListItem, BaseViewHolder> {


    public AskMsgAdapter(@LayoutRes int layoutResId, @Nullable List<AskNoticeList.AskNoticeListItem> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, final AskNoticeList.AskNoticeListItem item) {


        if (!TextUtils.isEmpty(item.title)) {
            helper.<TextView>getView(R.id.tv_replay_content).setText(item.title);
        }
        // An ing_code of 1 puts the ask_question_ing icon at the start edge. Any other value,
        // including 0 or a negative number, gets ask_question_end. Relative placement means the
        // start edge becomes the right side in right-to-left locales.
        if(item.ing_code==1) {
            helper.<TextView>getView(R.id.tv_replay_content).
                    setCompoundDrawablesRelativeWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ask_question_ing),null,null,null);
        }else {
            helper.<TextView>getView(R.id.tv_replay_content).
                    setCompoundDrawablesRelativeWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ask_question_end),null,null,null);
        }
        // Only a status_code of 1 gets blue; every other code uses the notice color.
        if(item.status_code==1) {
            helper.<TextView>getView(R.id.tv_replay_status)
                    .setTextColor(mContext.getResources().getColor(R.color.color_blue));
        }else {
            helper.<TextView>getView(R.id.tv_replay_status).
                    setTextColor(mContext.getResources().getColor(R.color.main_new_course_notice));
        }


        // The label is made visible only when status is non-empty, but its text comes from
        // is_submit parsed as HTML, so tags in that string become styled text.
        if (!TextUtils.isEmpty(item.status)) {
            helper.getView(R.id.tv_replay_status).setVisibility(View.VISIBLE);
            helper.<TextView>getView(R.id.tv_replay_status).setText(Html.fromHtml(item.is_submit));
        }

        if (!TextUtils.isEmpty(item.begin_time)) {
            helper.<TextView>getView(R.id.tv_replay_date).setText((item.begin_time));
        }


    }
}
