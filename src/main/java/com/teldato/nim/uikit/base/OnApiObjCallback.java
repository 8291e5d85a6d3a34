package com.teldato.nim.uikit.base;

/**
 * Reply of Api.getObj: the data object, or an error code and message.
 */
public interface OnApiObjCallback<T> {
    /**
     * obj is the reply's data field, read as the requested class.
     */
    void onObj(T obj);

    void onError(int code, String msg);
}
