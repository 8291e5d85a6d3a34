/*
 * Shows a student's chat read-only, and its toolbar "发送" button hands the chat to a platform
 * tutor. sendRecord asks for up to RECORD_LIMIT messages of the student's chat. send then writes
 * them as JSON to a cache file, sends the tutor that file and an assistance request, and closes
 * the screen. While the screen exists, the shared config's last mode is SELECT_HISTORY, and
 * onDestroy sets it back to DEFAULT. The ModuleProxy methods keep the message list from sending
 * messages or offering menus.
 */
package com.teldato.nim.uikit.base.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.api.wrapper.NimToolBarOptions;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.CloseTeacherEvent;
import com.teldato.nim.uikit.base.data.DdzxShowType;
import com.teldato.nim.uikit.business.session.module.Container;
import com.teldato.nim.uikit.business.session.module.ModuleProxy;
import com.teldato.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentXiezhuShenqing;
import com.teldato.nim.uikit.business.uinfo.UserInfoHelper;
import com.teldato.nim.uikit.common.activity.UI;
import com.teldato.nim.uikit.common.util.sys.ScreenUtil;
import com.teldato.nim.uikit.impl.NimUIKitImpl;
import com.teldato.nim.uikit.utils.IMHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * A school tutor's chat with a student, shown to be handed to a platform tutor: "发送" sends the
 * platform tutor the conversation as a consultation record (a file of the messages, which
 * MessageHistoryByUserActivity reads back) and an assistance request whose extra value is the
 * student's account, so the platform tutor can take the chat over.
 */
public class MessageHistoryActivity extends UI implements ModuleProxy {

    /**
     * These intent keys are private to this screen, so start is the only way to fill them.
     */
    private static final String EXTRA_ACCOUNT = "NimData_ACCOUNT";
    private static final String EXTRA_TO_ACCOUNT = "NimData_Data";
    /** The record holds at most this many of the newest messages. */
    private static final int RECORD_LIMIT = 200;

    /**
     * The student whose chat is shown and recorded.
     */
    private String account;
    /**
     * The platform tutor who receives the record and the request.
     */
    private String toAccount;
    private MessageListPanelEx messageListPanel;

    public static void start(Context context, String account, String toAccount) {
        Intent intent = new Intent(context, MessageHistoryActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        intent.putExtra(EXTRA_TO_ACCOUNT, toAccount);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout and message list are built; onDestroy resets it, so the two calls
        // must stay paired.
        IMHelper.getInstance().getConfig().setLastMode(DdzxShowType.SELECT_HISTORY.ordinal());
        View rootView = LayoutInflater.from(this).inflate(R.layout.message_history_activity, null);
        setContentView(rootView);
        setToolBar(R.id.toolbar, new NimToolBarOptions());
        setTitle("咨询记录");
        // The content area of the shared layout is hidden, since nothing is typed on this screen.
        rootView.findViewById(R.id.layout_content).setVisibility(View.GONE);

        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        toAccount = getIntent().getStringExtra(EXTRA_TO_ACCOUNT);
        Container container = new Container(this, account, SessionTypeEnum.P2P, this);
        // With no anchor, the list opens without going to any particular message.
        messageListPanel = new MessageListPanelEx(container, rootView, (IMMessage) null);

        TextView send = new TextView(this);
        send.setText("发送");
        send.setTextSize(16);
        int pad = ScreenUtil.dip2px(12);
        send.setPadding(pad, pad / 2, pad, pad / 2);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) return;
                // The fast-click guard stops a double tap from sending the record and the request
                // twice.
                sendRecord();
            }
        });
        addToolBarView(send);
    }

    private void sendRecord() {
        // The query starts from an empty message in the student's P2P chat and reads toward older
        // messages.
        IMMessage from = MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(from, QueryDirectionEnum.QUERY_OLD, RECORD_LIMIT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        // With no messages, nothing is written or sent and the screen stays open.
                        if (messages.isEmpty()) {
                            Sys.toast("暂无咨询记录");
                            return;
                        }
                        try {
                            // An IOException here can only come from writing the file, which
                            // happens before either message goes out, so a failure sends neither.
                            send(messages);
                        } catch (IOException e) {
                            Sys.toast("咨询记录发送失败");
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        Sys.toast("咨询记录读取失败");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Sys.toast("咨询记录读取失败");
                    }
                });
    }

    private void send(List<IMMessage> messages) throws IOException {
        // The millisecond timestamp keeps one record file from overwriting another in the cache
        // directory.
        File file = new File(getCacheDir(), "record_" + System.currentTimeMillis() + ".json");
        try (OutputStream out = new FileOutputStream(file)) {
            // Gson serializes the whole list, and the text is written as UTF-8; the stream closes
            // even if the write fails.
            out.write(new Gson().toJson(messages).getBytes(StandardCharsets.UTF_8));
        }
        String studentName = UserInfoHelper.getUserDisplayName(account);
        MsgService msgService = NIMClient.getService(MsgService.class);

        // The record is sent first and the request second; both go to the platform tutor.
        IMMessage record = MessageBuilder.createFileMessage(toAccount, SessionTypeEnum.P2P, file, studentName + "的咨询记录");
        // The sender's info is attached before sending, the same way
        // P2PMessageActivity.sendMessage does it.
        NimUIKitImpl.putSenderInfo(record);
        msgService.sendMessage(record, false);

        AttachmentXiezhuShenqing request = new AttachmentXiezhuShenqing();
        // The inviter named in the title is the logged-in account from the shared config, not the
        // student.
        String title = UserInfoHelper.getUserDisplayName(IMHelper.getInstance().getConfig().getAccount())
                + "邀请您协助咨询学生" + studentName;
        request.getData().setTitle(title);
        // The student's account travels in ext, so the receiving side can open that student's
        // chat.
        request.getData().setExt(account);
        IMMessage ask = MessageBuilder.createCustomMessage(toAccount, SessionTypeEnum.P2P, title, request);
        NimUIKitImpl.putSenderInfo(ask);
        msgService.sendMessage(ask, false);

        Sys.toast("已邀请平台导师协助");
        // Screens that subscribe to CloseTeacherEvent can close too; this screen finishes itself
        // right after.
        EventBus.getDefault().post(new CloseTeacherEvent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the list panel before the shared mode is reset.
        messageListPanel.onDestroy();
        IMHelper.getInstance().getConfig().setLastMode(DdzxShowType.DEFAULT.ordinal());
    }

    /** The conversation is only shown here; nothing is sent into it. */
    @Override
    public boolean sendMessage(IMMessage message) {
        return false;
    }

    @Override
    public void onInputPanelExpand() {
    }

    @Override
    public void shouldCollapseInputPanel() {
    }

    /** No menu on the messages: the conversation is not changed from here. */
    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
    }
}
