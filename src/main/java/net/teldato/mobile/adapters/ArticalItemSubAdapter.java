/*
 * Renders one reply line inside a host comment's nested list. Names are colored colorAccent and
 * message text color_info, depending on which pattern the content matches. Type 3 summary rows are
 * fully accent-colored. A tap on the text reports an ArticalHostEvent with the host row position
 * given at construction plus this reply's own position.
 */
package net.teldato.mobile.adapters;

import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldato.nim.uikit.common.util.log.LogUtil;

import java.util.List;

import net.teldato.mobile.Lisener.ArticalDataClickLisener;
import net.teldato.mobile.R;
import net.teldato.mobile.beans.ArticalInfo;
import net.teldato.mobile.events.ArticalHostEvent;

public class ArticalItemSubAdapter extends BaseQuickAdapter<ArticalInfo, BaseViewHolder> {
    private ArticalDataClickLisener articalDataClickLisener;
    /**
     * The host row's position in the outer list, set once in the constructor.
     */
    private int hostPosition;

    public ArticalItemSubAdapter(int layoutResId, @Nullable List<ArticalInfo> data, int hostposition, ArticalDataClickLisener articalDataClickLisener) {
        super(layoutResId, data);
        hostPosition = hostposition;
        this.articalDataClickLisener = articalDataClickLisener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ArticalInfo item) {
        final String content = item.content;
        LogUtil.w("dyc","---"+content);
        SpannableString spannableString = new SpannableString(content);
        // Separate span objects are needed because calling setSpan again with the same span
        // instance moves it instead of adding a second range.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorAccent));
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorAccent));
        ForegroundColorSpan colorText = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_info));
        ForegroundColorSpan colorText1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_info));
        // Expects the form "A 回复 B:text". indexReply points at the leading space, so +1..+3 covers
        // "回复" and +4 starts B. ":" is looked up after the reply marker, so the third span's start
        // never exceeds its end.
        if (content.contains(" 回复 ") && content.indexOf(":", content.indexOf(" 回复 ")) >= 0) {
            int indexReply = content.indexOf(" 回复 ");
            int index = content.indexOf(":", indexReply);
            spannableString.setSpan(colorSpan, 0, indexReply, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(colorText, indexReply + 1, indexReply + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(colorSpan1, indexReply + 4, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(colorText1, index, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        } else if (content.contains(":")) {
            int index = content.indexOf(":");
            spannableString.setSpan(colorSpan, 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(colorText, index, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (item.type == 3) {
            spannableString.setSpan(colorSpan, 0, (spannableString.length()), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(colorText, 0, (spannableString.length()), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        ((TextView) helper.getView(R.id.tv_replay_content)).setText(spannableString);

        helper.getView(R.id.tv_replay_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (articalDataClickLisener != null) {
                    // The false flag and the two positions set this event apart from the host
                    // adapter's events, which pass true and a single position.
                    articalDataClickLisener.onClick(new ArticalHostEvent(false, hostPosition, helper.getPosition(), item));
                }
            }
        });


    }

}
