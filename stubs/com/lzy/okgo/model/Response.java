/* Stand-in for OkGo (com.lzy.okgo), which no registry serves: the result handed to a callback, with
 * the converted body, or the exception of a failed request, and OkHttp's raw response if one came. */
package com.lzy.okgo.model;

/**
 * This stub has no isFromCache() or headers(), which the library's Response has.
 */
public final class Response<T> {

    private final T body;
    private final Throwable exception;
    private final okhttp3.Response rawResponse;

    private Response(T body, Throwable exception, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawResponse = rawResponse;
    }

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        return new Response<>(body, null, rawResponse);
    }

    public static <T> Response<T> error(Throwable exception, okhttp3.Response rawResponse) {
        return new Response<>(null, exception, rawResponse);
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    /** OkHttp's response, or null when no reply came (network failure) or the body came from the cache. */
    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }

    /** HTTP status code, or -1 without a reply. */
    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    /** HTTP status message, or null without a reply. */
    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }
}
