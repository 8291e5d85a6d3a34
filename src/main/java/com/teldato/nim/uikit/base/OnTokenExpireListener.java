package com.teldato.nim.uikit.base;

/**
 * Set by the host app: the server said the login token has expired.
 */
public interface OnTokenExpireListener {
    /**
     * Called without arguments; the app decides how to sign in again.
     */
    void onExpire();
}
