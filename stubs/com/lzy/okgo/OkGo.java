/* Stand-in for OkGo (com.lzy.okgo), which no registry serves: the entry point. It holds the shared
 * OkHttpClient and defaults (common headers, cache mode and time, retry count), makes GET and POST
 * requests, and cancels the requests in flight. The requests are sent through OkHttp. */
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private Context context;
    private OkHttpClient okHttpClient;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    /** Milliseconds a stored response stays valid; negative means it never expires. */
    private long cacheTime = -1L;
    /**
     * Starts at 0 in this stub, so a request that sets no retryCount is sent only once, while OkGo
     * itself starts its retry count at 3.
     */
    private int retryCount = 0;
    private final Set<Request<?, ?>> running = Collections.newSetFromMap(new IdentityHashMap<>());

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** The cache files go under this application's cache directory. */
    public OkGo init(Application app) {
        context = app.getApplicationContext();
        return this;
    }

    public Context getContext() {
        // Gives null before init in this stub, unlike OkGo, which throws when init has not been
        // called. Request then just skips its cache.
        return context;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) okHttpClient = new OkHttpClient();
        return okHttpClient;
    }

    public OkGo setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public OkGo setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** Sent with every request; a name added again replaces the earlier value. */
    public OkGo addCommonHeaders(HttpHeaders headers) {
        synchronized (commonHeaders) {
            commonHeaders.put(headers);
        }
        return this;
    }

    /** A copy, so requests built now are not changed by later additions. */
    public HttpHeaders getCommonHeaders() {
        // OkGo itself hands out its own headers object, while this stub hands out a fresh copy on
        // each call.
        HttpHeaders copy = new HttpHeaders();
        synchronized (commonHeaders) {
            copy.put(commonHeaders);
        }
        return copy;
    }

    /** Called by a request when it starts and when it ends. */
    public void register(Request<?, ?> request, boolean start) {
        // OkGo has no such method; its cancelTag finds the calls in flight through the OkHttp
        // client's dispatcher instead of through a set of requests.
        synchronized (running) {
            if (start) running.add(request);
            else running.remove(request);
        }
    }

    /** Cancels the requests in flight that carry this tag; their callbacks are not called any more. */
    public void cancelTag(Object tag) {
        List<Request<?, ?>> requests = new ArrayList<>();
        synchronized (running) {
            for (Request<?, ?> request : running) {
                if (tag != null && tag.equals(request.getTag())) requests.add(request);
            }
            running.removeAll(requests);
        }
        for (Request<?, ?> request : requests) {
            request.cancel();
        }
    }

    /** Cancels every request in flight; their callbacks are not called any more. */
    public void cancelAll() {
        List<Request<?, ?>> requests;
        synchronized (running) {
            requests = new ArrayList<>(running);
            running.clear();
        }
        for (Request<?, ?> request : requests) {
            request.cancel();
        }
    }
}
