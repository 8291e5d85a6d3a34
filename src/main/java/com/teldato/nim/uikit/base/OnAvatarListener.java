package com.teldato.nim.uikit.base;

/**
 * Set by the host app: an avatar in the chat was tapped (isReceived is true for the other party).
 */
public interface OnAvatarListener {
    /**
     * account is the IM account of the user whose avatar was tapped.
     */
    void setOnClick(boolean isReceived, String account);
}
