package com.teldato.nim.uikit.business.session.module;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * The conversation a chat screen shows (the other account and the kind of session) with the
 * screen itself.
 */
public class Container {
    /**
     * All fields are final. When a chat moves to another account, it builds a new Container
     * instead of changing this one.
     */
    public final Activity activity;
    public final String account;
    public final SessionTypeEnum sessionType;
    public final ModuleProxy proxy;

    public Container(Activity activity, String account, SessionTypeEnum sessionType, ModuleProxy proxy) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }
}
