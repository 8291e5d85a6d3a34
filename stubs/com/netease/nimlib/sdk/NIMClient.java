/* Stand-in for the NetEase IM SDK (com.netease.nimlib), a cloud service that cannot be had here
 * (and whose served 3.2.0 build lacks what the app calls and needs native libraries): the entry
 * of the client. It keeps every account's messages on the device (SQLite) and hands them to the
 * app's observers; it connects nowhere. */
package com.netease.nimlib.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.session.NimCore;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    /** A LoginInfo with an account and token logs that account in at once (automatic login). */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        // Here the automatic login completes before init returns, unlike the SDK, where it
        // finishes later over the network.
        NimCore.init(context, options);
        if (info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken())) {
            getService(AuthService.class).login(info);
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = SERVICES.get(clazz);
        if (service == null) {
            try {
                Constructor<T> c = clazz.getDeclaredConstructor();
                c.setAccessible(true);
                service = c.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("not an IM service: " + clazz, e);
            }
            SERVICES.put(clazz, service);
        }
        return (T) service;
    }

    public static StatusCode getStatus() {
        return NimCore.status();
    }

    /** Switches the SDK's status-bar notices; the stand-in posts none, so there is nothing to switch. */
    public static void toggleNotification(boolean on) {
    }
}
