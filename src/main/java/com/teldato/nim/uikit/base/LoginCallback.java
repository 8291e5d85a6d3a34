/*
 * Receives a login's outcome: the SDK LoginInfo with a firstLogin int, a failure code and message,
 * or a thrown exception.
 */
package com.teldato.nim.uikit.base;

import com.netease.nimlib.sdk.auth.LoginInfo;

public interface LoginCallback {
    void onSuccess(LoginInfo loginInfo, int firstLogin);

    void onFailed(int code, String msg);

    void onException(Throwable throwable);
}
