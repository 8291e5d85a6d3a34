package com.teldato.nim.uikit.api.model.session;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Taps in a chat that the app handles itself: on a message's avatar, a long press on it, and on a
 * message's read receipt.
 */
public interface SessionEventListener {
    /**
     * Each call gets the tapped message, so the handler can read its sender itself.
     */
    void onAvatarClicked(Context context, IMMessage message);

    void onAvatarLongClicked(Context context, IMMessage message);

    void onAckMsgClicked(Context context, IMMessage message);
}
