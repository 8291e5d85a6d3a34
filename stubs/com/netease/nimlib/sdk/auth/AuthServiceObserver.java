/* Stand-in for the NetEase IM SDK (com.netease.nimlib), a cloud service that cannot be had here:
 * registration of observers of the login status. */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.session.NimCore;

public class AuthServiceObserver {
    AuthServiceObserver() {
    }

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        NimCore.observeStatus(observer, register);
    }
}
