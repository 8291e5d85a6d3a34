/*
 * A chat row for the assistance-request custom message, reacting differently to received and sent
 * copies. Received rows show OK and cancel buttons, and sent rows hide them and show a fixed
 * waiting text. OK checks the attachment and its ext account, then posts a DdzxMessage pair: code
 * 2 for this message and code 1 for a new tip. It then sends a greeting text to the ext account
 * and posts a ChangeAccountEvent for that account. Cancel posts the same pair with a different tip
 * string.
 */
package com.teldato.nim.uikit.business.session.viewholder;

import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.ChangeAccountEvent;
import com.teldato.nim.uikit.base.data.DdzxMessage;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentXiezhuShenqing;
import com.teldato.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 协助申请 的消息界面
 * <p/>
 */

public class MsgViewHolderXiezhuShenqing extends MsgViewHolderBase {
    /**
     * Assigned in inflateContentView and filled in bindContentView, so inflation must happen
     * before binding.
     */
    private TextView title;

    public MsgViewHolderXiezhuShenqing(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_ddzx_confirm;
    }

    @Override
    protected void inflateContentView() {
        disableClick();
        title = findViewById(R.id.message_item_title);
        TextView cancel = findViewById(R.id.message_item_cancel);
        TextView ok = findViewById(R.id.message_item_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that Sys.isFastClick flags is dropped, so the events and the greeting are
                // not produced twice.
                if (Sys.isFastClick()) {
                    return;
                }
                // A missing attachment or one of another class makes OK do nothing, with no toast.
                if (getAtatachment() == null) {
                    return;
                }
                if (!(getAtatachment() instanceof AttachmentXiezhuShenqing)) {
                    return;
                }
                AttachmentXiezhuShenqing attachment = (AttachmentXiezhuShenqing) getAtatachment();
                // ext is the account used both for the greeting and for the account switch, so a
                // null or empty ext stops here with a toast, before any event is posted.
                if (attachment.getData().getExt() == null || attachment.getData().getExt().equals("")) {
                    Sys.toast("无效的邀请");
                    return;
                }
                // The tip is built for this row's session but is only handed on inside an event;
                // it is not sent here.
                IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), SessionTypeEnum.P2P);
                tip.setContent(context.getResources().getString(R.string.nin_t_2));
                // The code 2 event carries the request message and the code 1 event carries the
                // tip, and they are posted in that order.
                DdzxMessage disable = new DdzxMessage(2, message);
                DdzxMessage enable = new DdzxMessage(1, tip);
                EventBus.getDefault().post(disable);
                EventBus.getDefault().post(enable);
                Sys.toast("正在接通学生对话");
                // The greeting goes to the ext account as a P2P text, not to this row's session.
                IMMessage greeting = MessageBuilder.createTextMessage(attachment.getData().getExt(), SessionTypeEnum.P2P, "您好,我是您的协助导师,请问您有什么需要帮助的?");
                NIMClient.getService(MsgService.class).sendMessage(greeting, true);
                // Posted last, after the send call, carrying the same ext account.
                ChangeAccountEvent event = new ChangeAccountEvent();
                event.setAccount(attachment.getData().getExt());
                EventBus.getDefault().post(event);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) {
                    return;
                }
                // Cancel skips the attachment checks and sends no message; it differs from OK only
                // in the tip string.
                IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), SessionTypeEnum.P2P);
                tip.setContent(context.getResources().getString(R.string.nin_t_1));
                DdzxMessage disable = new DdzxMessage(2, message);
                DdzxMessage enable = new DdzxMessage(1, tip);
                EventBus.getDefault().post(disable);
                EventBus.getDefault().post(enable);
            }
        });


        // Buttons and their layout are visible only for received messages. The OK colour is picked
        // by role checks in order: Sys.isRomaCareer first, then Sys.isStudent, otherwise the
        // teacher colour.
        if (this.isReceivedMessage()) {
            if (Sys.isRomaCareer()) {
                ok.setTextColor(context.getResources().getColor(R.color.nim_ddzx_lmsy_blue_dark));
            } else if (Sys.isStudent()) {
                ok.setTextColor(context.getResources().getColor(R.color.nim_ddzx_student_blue_dark));
            } else {
                ok.setTextColor(context.getResources().getColor(R.color.nim_ddzx_teacher_blue_dark));
            }
            cancel.setVisibility(View.VISIBLE);
            ok.setVisibility(View.VISIBLE);
            findViewById(R.id.nim_message_confirm_layout).setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
            ok.setVisibility(View.GONE);
            findViewById(R.id.nim_message_confirm_layout).setVisibility(View.GONE);
        }

        // Set on the container in both branches, so long press works on sent and received rows
        // alike.
        findViewById(R.id.message_item_container).setOnLongClickListener(longClickListener);
    }

    @Override
    protected void bindContentView() {
        // Received rows show the title from the attachment data, and sent rows show the fixed
        // waiting text.
        if (isReceivedMessage()) {
            title.setText(getAtatachment().getData().getTitle());
        } else {
            title.setText("您已邀请平台导师协助,请耐心等待");
        }
    }

    @Override
    protected boolean isShowHeadImage() {
        return true;
    }
}
