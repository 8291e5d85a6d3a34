package com.teldato.nim.uikit.base;

/**
 * Reply of Api.get: the data as text, or an error code and message.
 */
public interface OnApiCallback {
    /**
     * data is left unparsed; the caller decides how to read it.
     */
    void onSuccess(String data);

    void onError(int code, String msg);
}
