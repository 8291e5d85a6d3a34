/* Stand-in for OkGo (com.lzy.okgo), which no registry serves: the hooks of one request. convertResponse
 * runs on a worker thread; every other hook runs on the main thread, in the order onStart, then
 * onCacheSuccess and/or onSuccess or onError, then onFinish. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    /** Before the request is built and sent; it may still be changed here. */
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    /** A body read from the cache (see CacheMode). */
    void onCacheSuccess(Response<T> response);

    /** The request failed or convertResponse threw; getException() tells why. */
    void onError(Response<T> response);

    void onFinish();

    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);

    /** Turns OkHttp's response into the body; runs on the worker thread. Throwing reports an error. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
