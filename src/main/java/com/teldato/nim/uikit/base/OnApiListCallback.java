package com.teldato.nim.uikit.base;

import java.util.List;

/**
 * Reply of Api.getList: the data list, or an error code and message.
 */
public interface OnApiListCallback<T> {
    /**
     * list is the reply's data array, read as the requested class.
     */
    void onList(List<T> list);

    void onError(int code, String msg);
}
