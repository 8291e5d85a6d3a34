/*
 * Shows a tip message as a bare text bubble with no avatar. On each bind it first picks a right or
 * left bubble style from the message content. It then renders the text with emoji spans and clears
 * click handlers. Last, for three kinds of notice it replaces the text with a wording that depends
 * on whether the message was received or sent. getDisplayText is the source of the shown text and
 * of the side choice.
 */
package com.teldato.nim.uikit.business.session.viewholder;

import android.text.style.ImageSpan;
import android.widget.TextView;

import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.api.NimUIKit;
import com.teldato.nim.uikit.business.session.emoji.MoonUtil;
import com.teldato.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.teldato.nim.uikit.common.util.sys.ScreenUtil;
import com.teldato.nim.uikit.impl.NimUIKitImpl;

public class MsgViewHolderTip extends MsgViewHolderBase {
    protected TextView bodyTextView;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_tip_text;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_tip);
    }

    @Override
    protected void bindContentView() {
        layoutDirection();
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM);
        // Listeners are cleared on every bind so a reused view keeps no handlers from an earlier
        // message.
        bodyTextView.setOnLongClickListener(null);
        bodyTextView.setOnClickListener(null);
        // The content may be the resource string or either of the two direction-specific wordings.
        // All three map to one text chosen by direction, so the same stored notice reads
        // differently to each side. This replaces the text set by the emoji step above.
        if (message.getContent().equals(context.getResources().getString(R.string.nim_request_archive_refuse)) || message.getContent().equals("您已拒绝对方的档案申请") || message.getContent().equals("对方已拒绝您的档案申请")) {
            if (isReceivedMessage()) {
                bodyTextView.setText("对方已拒绝您的档案申请");
            } else {
                bodyTextView.setText("您已拒绝对方的档案申请");
            }
        }

        // Same mapping for the second refusal notice.
        if (message.getContent().equals(context.getResources().getString(R.string.nin_t_1)) || message.getContent().equals("您已拒绝对方的协助申请") || message.getContent().equals("对方已拒绝您的协助申请")) {
            if (isReceivedMessage()) {
                bodyTextView.setText("对方已拒绝您的协助申请");
            } else {
                bodyTextView.setText("您已拒绝对方的协助申请");
            }
        }

        // Same mapping for the rating notice.
        if (message.getContent().equals(context.getResources().getString(R.string.nim_request_pingjia_refuse)) || message.getContent().equals("您已对本次咨询进行评价") || message.getContent().equals("对方已对本次服务进行评价")) {
            if (isReceivedMessage()) {
                bodyTextView.setText("对方已对本次服务进行评价");
            } else {
                bodyTextView.setText("您已对本次咨询进行评价");
            }
        }
    }

    /**
     * Uses the right background when the display text starts with the given character or the
     * content equals any of nine resource strings, otherwise the left one. A null display text
     * always gives the left one. Both branches set the same text color and 5/4/5/4 dp padding, so
     * only the background differs.
     */
    private void layoutDirection() {
        if (null != getDisplayText() && (getDisplayText().startsWith("你") ||
                message.getContent().equals(context.getResources().getString(R.string.nim_request_archive_refuse)) ||
                message.getContent().equals(context.getResources().getString(R.string.msg_tips_11))||
                message.getContent().equals(context.getResources().getString(R.string.msg_tips_12))||
                message.getContent().equals(context.getResources().getString(R.string.msg_tips_21))||
                message.getContent().equals(context.getResources().getString(R.string.msg_tips_22))||
                message.getContent().equals(context.getResources().getString(R.string.msg_tips_31))||
                message.getContent().equals(context.getResources().getString(R.string.msg_tips_32))||
                message.getContent().equals(context.getResources().getString(R.string.nin_t_1))||
                message.getContent().equals(context.getResources().getString(R.string.nim_request_pingjia_refuse)))) {
            bodyTextView.setBackgroundResource(NimUIKitImpl.getOptions().messageRightBackground);
            bodyTextView.setTextColor(context.getResources().getColor(R.color.color_split_line_cccccc));
            bodyTextView.setPadding(ScreenUtil.dip2px(5), ScreenUtil.dip2px(4), ScreenUtil.dip2px(5), ScreenUtil.dip2px(4));
        } else {
            bodyTextView.setBackgroundResource(NimUIKitImpl.getOptions().messageLeftBackground);
            bodyTextView.setTextColor(context.getResources().getColor(R.color.color_split_line_cccccc));
            bodyTextView.setPadding(ScreenUtil.dip2px(5), ScreenUtil.dip2px(4), ScreenUtil.dip2px(5), ScreenUtil.dip2px(4));
        }
    }

    /**
     * Override point for the shown text. The notice checks in bindContentView still compare the
     * raw content.
     */
    protected String getDisplayText() {
        return message.getContent();
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected int leftBackground() {
        // Both bubble resources are 0; the tip's background is set directly in layoutDirection.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
