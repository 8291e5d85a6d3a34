/*
 * Static entry point of the chat module: each method passes straight through to NimUIKitImpl or to
 * the IM SDK's AuthService, so callers need neither. login is the only method that adds behaviour.
 * It wraps the caller's callback so that a successful login also makes NimUIKitImpl report the
 * unread count, while failures and exceptions are relayed unchanged.
 */
package com.teldato.nim.uikit.api;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.teldato.nim.uikit.api.model.session.SessionEventListener;
import com.teldato.nim.uikit.api.model.user.UserInfoProvider;
import com.teldato.nim.uikit.business.session.module.MsgForwardFilter;
import com.teldato.nim.uikit.business.session.module.MsgRevokeFilter;
import com.teldato.nim.uikit.impl.NimUIKitImpl;

/**
 * Entry of the chat module for the rest of the app.
 */
public class NimUIKit {

    public static void init(Context context, UIKitOptions options) {
        NimUIKitImpl.init(context, options);
    }

    public static Context getContext() {
        return NimUIKitImpl.getContext();
    }

    /** Logs the IM account in; on success the unread count is handed to the app's listener. */
    public static void login(LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        // The SDK answers asynchronously, and the anonymous callback relays each outcome to
        // callback, which therefore must not be null.
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                callback.onSuccess(param);
                // The caller's onSuccess runs first, so the app sees the login before the unread
                // count is reported.
                NimUIKitImpl.notifyUnreadCount();
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
    }

    public static void logout() {
        // Unlike login, nothing is reported afterwards; only the SDK session is ended here.
        NIMClient.getService(AuthService.class).logout();
    }

    public static UserInfoProvider getUserInfoProvider() {
        return NimUIKitImpl.getUserInfoProvider();
    }

    public static void setSessionListener(SessionEventListener listener) {
        NimUIKitImpl.setSessionListener(listener);
    }

    public static void setMsgForwardFilter(MsgForwardFilter filter) {
        NimUIKitImpl.setMsgForwardFilter(filter);
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter filter) {
        NimUIKitImpl.setMsgRevokeFilter(filter);
    }
}
