package com.teldato.nim.uikit.base;

import java.util.List;

/**
 * Reply of Api.getCountList: one page of the list with the total and the page size, or an error.
 */
public interface OnApiCountListCallback<T> {
    /**
     * total counts the whole list; pageSize is the server's page size.
     */
    void onList(List<T> list, int total, int pageSize);

    void onError(int code, String msg);
}
