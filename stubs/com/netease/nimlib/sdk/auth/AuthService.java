/* Stand-in for the NetEase IM SDK (com.netease.nimlib), a cloud service that cannot be had here:
 * login and logout of an IM account on this device. An account with a token logs in; messages
 * that reached it meanwhile are then handed to the receive observers. */
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.session.CallFuture;
import com.netease.nimlib.session.NimCore;

public class AuthService {
    /** Code given to onFailed when the account or token is missing. */
    private static final int CODE_BAD_LOGIN_INFO = 302;

    AuthService() {
    }

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        CallFuture<LoginInfo> future = new CallFuture<>();
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            NimCore.setStatus(StatusCode.PWD_ERROR);
            future.failed(CODE_BAD_LOGIN_INFO);
            return future;
        }
        // Any non-empty token is accepted without a check, unlike the SDK, where the server
        // verifies it.
        NimCore.setStatus(StatusCode.LOGINING);
        NimCore.openLocalCache(info.getAccount());
        NimCore.setStatus(StatusCode.LOGINED);
        future.success(info);
        NimCore.deliverPending();
        return future;
    }

    public void logout() {
        NimCore.openLocalCache(null);
        NimCore.setStatus(StatusCode.UNLOGIN);
    }

    /** Opens the account's local messages before login; true when an account was given. */
    public boolean openLocalCache(String account) {
        NimCore.openLocalCache(account);
        return !TextUtils.isEmpty(account);
    }
}
