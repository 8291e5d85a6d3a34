/*
 * Keeps the chat module's process-wide state in static fields behind static getters and setters.
 * init must run first. It stores the application context and options, registers the app's
 * attachment-to-card pairs with MsgViewHolderFactory, and subscribes an observer that records
 * senders and reports the unread count whenever messages arrive. putSenderInfo adds the logged-in
 * user's profile to a message's remote extension.
 */
package com.teldato.nim.uikit.impl;

import android.content.Context;
import android.content.Intent;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.api.UIKitOptions;
import com.teldato.nim.uikit.api.model.session.SessionEventListener;
import com.teldato.nim.uikit.api.model.user.UserInfoProvider;
import com.teldato.nim.uikit.business.session.activity.P2PMessageActivity;
import com.teldato.nim.uikit.business.session.module.MsgForwardFilter;
import com.teldato.nim.uikit.business.session.module.MsgRevokeFilter;
import com.teldato.nim.uikit.business.session.viewholder.MsgViewHolderDanganShenqing;
import com.teldato.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.teldato.nim.uikit.business.session.viewholder.MsgViewHolderLiangbiao;
import com.teldato.nim.uikit.business.session.viewholder.MsgViewHolderLiangbiaoJieguo;
import com.teldato.nim.uikit.business.session.viewholder.MsgViewHolderPicture;
import com.teldato.nim.uikit.business.session.viewholder.MsgViewHolderPingjiaShenqing;
import com.teldato.nim.uikit.business.session.viewholder.MsgViewHolderStudentDangan;
import com.teldato.nim.uikit.business.session.viewholder.MsgViewHolderXiezhuJilu;
import com.teldato.nim.uikit.business.session.viewholder.MsgViewHolderXiezhuJiluHistory;
import com.teldato.nim.uikit.business.session.viewholder.MsgViewHolderXiezhuShenqing;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentDanganShenqing;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentLiangbiao;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentLiangbiaoJieguo;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentPingjiaShenqing;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentStudentDangan;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentXiezhuJilu;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentXiezhuShenqing;

import com.teldato.nim.uikit.utils.IMConfig;
import com.teldato.nim.uikit.utils.IMHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State of the chat module: its options, the app's chat listeners and filters, the known user
 * profiles, and which card draws which attachment.
 */
public final class NimUIKitImpl {

    /**
     * Holds the application context, so keeping it in a static field does not hold an activity. It
     * is null until init runs.
     */
    private static Context context;
    /**
     * These default options stand until init replaces them with the caller's.
     */
    private static UIKitOptions options = new UIKitOptions();
    /**
     * One provider for the whole process. The observer below fills it with the senders of incoming
     * messages.
     */
    private static final UserInfoProvider userInfoProvider = new UserInfoProvider();
    /**
     * The listener and both filters stay null until the app sets them, so callers of their getters
     * must handle null.
     */
    private static SessionEventListener sessionListener;
    private static MsgForwardFilter msgForwardFilter;
    private static MsgRevokeFilter msgRevokeFilter;

    /** Messages that arrive while the app runs: their senders become known and the unread count changes. */
    private static final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // Senders are recorded before the unread listener runs, for each batch the SDK
            // delivers.
            userInfoProvider.record(messages);
            notifyUnreadCount();
        }
    };

    private NimUIKitImpl() {
    }

    /**
     * Must run before any chat screen binds messages, since the factory reads the map filled here.
     * Calling init again only overwrites the same map entries.
     */
    public static void init(Context ctx, UIKitOptions uiKitOptions) {
        context = ctx.getApplicationContext();
        options = uiKitOptions;
        registerMsgItemViewHolders();
        // The second argument, true, registers the observer. This class never unregisters it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
    }

    /** The app's own message cards, each for its attachment. */
    private static void registerMsgItemViewHolders() {
        // Each pair maps one attachment class to the holder class the factory uses. An attachment
        // subclass without its own entry takes the entry of its nearest registered superclass, so
        // the FileAttachment entry also covers other FileAttachment subclasses.
        MsgViewHolderFactory.register(AttachmentLiangbiao.class, MsgViewHolderLiangbiao.class);
        MsgViewHolderFactory.register(AttachmentLiangbiaoJieguo.class, MsgViewHolderLiangbiaoJieguo.class);
        MsgViewHolderFactory.register(AttachmentDanganShenqing.class, MsgViewHolderDanganShenqing.class);
        MsgViewHolderFactory.register(AttachmentStudentDangan.class, MsgViewHolderStudentDangan.class);
        MsgViewHolderFactory.register(AttachmentXiezhuShenqing.class, MsgViewHolderXiezhuShenqing.class);
        MsgViewHolderFactory.register(AttachmentXiezhuJilu.class, MsgViewHolderXiezhuJilu.class);
        MsgViewHolderFactory.register(AttachmentPingjiaShenqing.class, MsgViewHolderPingjiaShenqing.class);
        // Exact-class entries are found before superclass ones, so image messages keep the picture
        // card rather than the FileAttachment card.
        MsgViewHolderFactory.register(ImageAttachment.class, MsgViewHolderPicture.class);
        // A consultation record travels as a file of messages.
        MsgViewHolderFactory.register(FileAttachment.class, MsgViewHolderXiezhuJiluHistory.class);
    }

    public static Context getContext() {
        return context;
    }

    public static UIKitOptions getOptions() {
        return options;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static MsgForwardFilter getMsgForwardFilter() {
        return msgForwardFilter;
    }

    public static void setMsgForwardFilter(MsgForwardFilter filter) {
        msgForwardFilter = filter;
    }

    public static MsgRevokeFilter getMsgRevokeFilter() {
        return msgRevokeFilter;
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter filter) {
        msgRevokeFilter = filter;
    }

    /** Attaches the logged-in user's name, avatar and role to a message, so its receiver can show them. */
    public static void putSenderInfo(IMMessage message) {
        // IMHelper must already hold the logged-in user's config.
        IMConfig config = IMHelper.getInstance().getConfig();
        // Copies any existing remote extension into a new map, so entries set elsewhere survive. A
        // null extension starts from an empty map.
        Map<String, Object> ext = message.getRemoteExtension() == null
                ? new HashMap<String, Object>() : new HashMap<>(message.getRemoteExtension());
        // These three keys overwrite any values already stored under them.
        ext.put(UserInfoProvider.EXT_NICKNAME, config.getUserName());
        ext.put(UserInfoProvider.EXT_AVATAR, config.getAvatar());
        ext.put(UserInfoProvider.EXT_UTYPE, config.getUtype());
        message.setRemoteExtension(ext);
    }

    /** Tells the app's unread listener the logged-in account's number of unread messages. */
    public static void notifyUnreadCount() {
        // Does nothing when the app has set no unread listener.
        if (IM.onUnreadCountListener != null) {
            IM.onUnreadCountListener.onUnreadChange(NIMClient.getService(MsgService.class).getTotalUnreadCount());
        }
    }

    /** Opens the chat of a team (group). */
    public static void startTeamSession(Context ctx, String teamId) {
        // Team chats reuse the one-to-one chat screen and are told apart only by the session-type
        // extra.
        Intent intent = new Intent(ctx, P2PMessageActivity.class);
        intent.putExtra(P2PMessageActivity.EXTRA_ACCOUNT, teamId);
        intent.putExtra(P2PMessageActivity.EXTRA_SESSION_TYPE, SessionTypeEnum.Team);
        // NEW_TASK lets this work when ctx is not an activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}
