/* Stand-in for the NetEase IM SDK (com.netease.nimlib), a cloud service that cannot be had here:
 * an InvocationFuture whose outcome is handed to its callback on the main thread, whether the
 * callback is set before or after the outcome is known. */
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;

public class CallFuture<T> implements InvocationFuture<T> {
    private RequestCallback<T> callback;
    private boolean done;
    private T result;
    private int code;
    private Throwable exception;

    @Override
    public void setCallback(RequestCallback<T> callback) {
        NimCore.runOnMain(() -> {
            this.callback = callback;
            if (done) {
                deliver();
            }
        });
    }

    public void success(T result) {
        finish(result, 200, null);
    }

    public void failed(int code) {
        finish(null, code, null);
    }

    public void exception(Throwable exception) {
        finish(null, 0, exception);
    }

    private void finish(T result, int code, Throwable exception) {
        NimCore.runOnMain(() -> {
            this.result = result;
            this.code = code;
            this.exception = exception;
            done = true;
            deliver();
        });
    }

    private void deliver() {
        RequestCallback<T> cb = callback;
        if (cb == null) {
            return;
        }
        callback = null;
        if (exception != null) {
            cb.onException(exception);
        } else if (code == 200) {
            cb.onSuccess(result);
        } else {
            cb.onFailed(code);
        }
    }
}
