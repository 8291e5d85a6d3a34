/* Stand-in for the NetEase IM SDK (com.netease.nimlib), a cloud service that cannot be had here:
 * sending and reading messages. A sent P2P message is stored for the sender and for the receiving
 * account on this device; the receiver's observers get it when that account logs in here. Files
 * of pictures and files are copied into the device's attachment folder and shared by both copies. */
package com.netease.nimlib.sdk.msg;

import android.net.Uri;
import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.CallFuture;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.NimCore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MsgService {
    /** Code given to onFailed when no account is logged in. */
    private static final int CODE_NOT_LOGGED_IN = 1000;
    /** Code given to onFailed when an attachment has nothing to fetch or the fetch fails. */
    private static final int CODE_NO_FILE = 404;

    private final ExecutorService downloads = Executors.newSingleThreadExecutor();

    MsgService() {
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        NimCore.setParser(parser);
    }

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        CallFuture<Void> future = new CallFuture<>();
        String me = NimCore.account();
        if (me == null || NimCore.status() != StatusCode.LOGINED) {
            message.setStatus(MsgStatusEnum.fail);
            future.failed(CODE_NOT_LOGGED_IN);
            NimCore.notifyMsgStatus(message);
            return future;
        }
        message.setFromAccount(me);
        message.setDirect(MsgDirectionEnum.Out);
        if (message instanceof IMMessageImpl && (!resend || message.getTime() == 0)) {
            ((IMMessageImpl) message).setTime(NimCore.now());
        }
        try {
            keepFile(message);
        } catch (IOException e) {
            message.setStatus(MsgStatusEnum.fail);
            message.setAttachStatus(AttachStatusEnum.fail);
            future.exception(e);
            NimCore.notifyMsgStatus(message);
            return future;
        }
        message.setStatus(MsgStatusEnum.success);
        NimCore.store().save(me, message, false, true);
        // A message of any other session type is kept only for the sender, unlike the SDK, which
        // delivers team messages to the team's members.
        if (message.getSessionType() == SessionTypeEnum.P2P && !me.equals(message.getSessionId())) {
            NimCore.store().save(message.getSessionId(), receivedCopy(message, me), true, false);
        }
        future.success(null);
        NimCore.notifyMsgStatus(message);
        return future;
    }

    /**
     * Up to limit messages of the anchor's conversation, older or newer than the anchor; an
     * anchor with time 0 that is not stored (MessageBuilder.createEmptyMessage) starts at the end.
     */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                int limit, boolean asc) {
        CallFuture<List<IMMessage>> future = new CallFuture<>();
        String me = NimCore.account();
        if (me == null) {
            future.success(new ArrayList<>());
            return future;
        }
        future.success(NimCore.store().query(me, anchor.getSessionId(), anchor.getSessionType(), anchor,
                direction == QueryDirectionEnum.QUERY_OLD, limit, asc));
        return future;
    }

    /** Removes the message from the logged-in account's history on this device. */
    public void deleteChattingHistory(IMMessage message) {
        String me = NimCore.account();
        if (me != null) {
            NimCore.store().delete(me, message.getUuid());
        }
    }

    /** Takes back a message the logged-in account sent: every copy of it is removed. */
    public InvocationFuture<Void> revokeMessage(IMMessage message) {
        CallFuture<Void> future = new CallFuture<>();
        String me = NimCore.account();
        // No age limit is checked here, unlike the SDK, which refuses to revoke a message older
        // than its configured limit.
        if (me == null || !me.equals(message.getFromAccount())) {
            future.failed(CODE_NOT_LOGGED_IN);
            return future;
        }
        NimCore.store().deleteAll(message.getUuid());
        future.success(null);
        NimCore.notifyRevoke(message);
        return future;
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        String me = NimCore.account();
        if (me != null) {
            NimCore.store().clearUnread(me, account, sessionType);
        }
    }

    public int getTotalUnreadCount() {
        String me = NimCore.account();
        return me == null ? 0 : NimCore.store().unreadCount(me);
    }

    /** The logged-in account's messages whose text contains the keyword, newest first. */
    public InvocationFuture<List<IMMessage>> searchAllMessage(String keyword) {
        CallFuture<List<IMMessage>> future = new CallFuture<>();
        String me = NimCore.account();
        future.success(me == null || TextUtils.isEmpty(keyword) ? new ArrayList<>() : NimCore.store().search(me, keyword));
        return future;
    }

    /**
     * Fetches a file attachment that has an address but no local copy (file: or http(s) address)
     * into the attachment folder, sets its path and tells the message-status observers.
     */
    public InvocationFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        CallFuture<Void> future = new CallFuture<>();
        if (!(message.getAttachment() instanceof FileAttachment)) {
            future.failed(CODE_NO_FILE);
            return future;
        }
        FileAttachment fa = (FileAttachment) message.getAttachment();
        if (!TextUtils.isEmpty(fa.getPath()) && new File(fa.getPath()).exists()) {
            future.success(null);
            return future;
        }
        if (TextUtils.isEmpty(fa.getUrl())) {
            future.failed(CODE_NO_FILE);
            return future;
        }
        message.setAttachStatus(AttachStatusEnum.transferring);
        downloads.execute(() -> {
            File dest = new File(NimCore.fileRoot(), fileName(message.getUuid(), fa));
            try {
                Uri uri = Uri.parse(fa.getUrl());
                if ("file".equals(uri.getScheme())) {
                    copy(new FileInputStream(uri.getPath()), dest);
                } else {
                    OkHttpClient client = new OkHttpClient();
                    try (Response response = client.newCall(new Request.Builder().url(fa.getUrl()).build()).execute()) {
                        if (!response.isSuccessful() || response.body() == null) {
                            throw new IOException("HTTP " + response.code());
                        }
                        copy(response.body().byteStream(), dest);
                    }
                }
                NimCore.runOnMain(() -> {
                    fa.setPath(dest.getAbsolutePath());
                    fa.setSize(dest.length());
                    message.setAttachStatus(AttachStatusEnum.transferred);
                    NimCore.store().updateAttachment(message);
                    NimCore.notifyMsgStatus(message);
                });
                future.success(null);
            } catch (IOException | RuntimeException e) {
                NimCore.runOnMain(() -> {
                    message.setAttachStatus(AttachStatusEnum.fail);
                    NimCore.notifyMsgStatus(message);
                });
                future.exception(e);
            }
        });
        return future;
    }

    /** Copies a picked or recorded file into the attachment folder, so both accounts' copies can read it. */
    private static void keepFile(IMMessage message) throws IOException {
        if (!(message.getAttachment() instanceof FileAttachment)) {
            return;
        }
        FileAttachment fa = (FileAttachment) message.getAttachment();
        if (TextUtils.isEmpty(fa.getPath()) || !TextUtils.isEmpty(fa.getUrl())) {
            return;
        }
        File dest = new File(NimCore.fileRoot(), fileName(message.getUuid(), fa));
        copy(new FileInputStream(fa.getPath()), dest);
        fa.setPath(dest.getAbsolutePath());
        fa.setUrl(Uri.fromFile(dest).toString());
        fa.setSize(dest.length());
        message.setAttachStatus(AttachStatusEnum.transferred);
    }

    private static String fileName(String uuid, FileAttachment fa) {
        return TextUtils.isEmpty(fa.getExtension()) ? uuid : uuid + "." + fa.getExtension();
    }

    private static void copy(InputStream in, File dest) throws IOException {
        try (InputStream src = in; OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = src.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }

    /** The receiver's copy of a P2P message: its session is the sender, and it arrived (In). */
    private static IMMessage receivedCopy(IMMessage m, String sender) {
        IMMessageImpl copy = new IMMessageImpl(m.getUuid(), sender, m.getSessionType(), m.getMsgType());
        copy.setFromAccount(sender);
        copy.setDirect(MsgDirectionEnum.In);
        copy.setStatus(MsgStatusEnum.success);
        copy.setContent(m.getContent());
        copy.setTime(m.getTime());
        copy.setAttachment(m.getAttachment());
        copy.setAttachStatus(m.getAttachStatus());
        copy.setRemoteExtension(m.getRemoteExtension());
        return copy;
    }
}
