/* Stand-in for OkGo (com.lzy.okgo), which no registry serves: the part common to GET and POST
 * requests. The builder methods set up the request; execute(callback) sends it with OkHttp on a
 * worker thread and hands the outcome to the callback on the main thread. */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "okgo-request");
        thread.setDaemon(true);
        return thread;
    });

    protected final String url;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected final HttpHeaders headers = new HttpHeaders();
    protected Object tag;
    protected String cacheKey;
    protected CacheMode cacheMode;
    protected int retryCount;
    protected OkHttpClient client;

    private volatile boolean canceled;
    private volatile Call call;

    public Request(String url) {
        this.url = url;
        // This stub has no per-request cache time, so every request uses OkGo's, whereas OkGo's
        // own Request also has cacheTime(long).
        this.cacheMode = OkGo.getInstance().getCacheMode();
        this.retryCount = OkGo.getInstance().getRetryCount();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public Object getTag() {
        return tag;
    }

    /** Names the stored response; without it the url and params name it. */
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** How many times a request that got no reply is sent again. */
    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    /** This request goes through the given client instead of OkGo's. */
    public R client(OkHttpClient client) {
        this.client = client;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    /** A parameter whose value is null is left out. */
    public R params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    this.params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return (R) this;
    }

    /** Method, url and body of the request, from url and params. */
    protected abstract okhttp3.Request.Builder generateRequest();

    /** Stops the request; its callback gets nothing more. */
    public void cancel() {
        canceled = true;
        Call running = call;
        if (running != null) running.cancel();
    }

    /**
     * Takes a callback of any body type: the app hands callbacks of its reply type to requests made
     * without a type argument (OkGo.get(url)); the callback's own convertResponse makes its body.
     */
    public void execute(Callback<?> anyCallback) {
        Callback<T> callback = (Callback<T>) anyCallback;
        OkGo.getInstance().register(this, true);
        Handler main = new Handler(Looper.getMainLooper());
        // onStart runs on the main thread before the request is built, so it may still change it.
        Runnable start = () -> {
            if (canceled) return;
            callback.onStart(this);
            WORKERS.execute(() -> run(callback, main));
        };
        if (Looper.myLooper() == Looper.getMainLooper()) start.run();
        else main.post(start);
    }

    private void run(Callback<T> callback, Handler main) {
        okhttp3.Response raw = null;
        try {
            okhttp3.Request request = buildRequest();
            // Only these two modes read or store a response here, and any other mode is sent with
            // no cache at all. OkGo also honours its other modes (such as IF_NONE_CACHE_REQUEST)
            // and keeps its cache in a database, not in files.
            boolean stores = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE || cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST;
            File cacheFile = stores ? cacheFile() : null;
            if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
                Response<T> cached = readCache(cacheFile, request, callback);
                if (cached != null) deliver(main, () -> callback.onCacheSuccess(cached));
            }

            Throwable failure = null;
            byte[] bytes = null;
            OkHttpClient okHttpClient = client != null ? client : OkGo.getInstance().getOkHttpClient();
            for (int attempt = 0; !canceled; attempt++) {
                try {
                    call = okHttpClient.newCall(request);
                    raw = call.execute();
                    failure = null;
                    if (!raw.isSuccessful()) {
                        failure = new IOException("HTTP " + raw.code() + " " + raw.message() + ": " + request.url());
                    } else if (cacheFile != null && raw.body() != null) {
                        // The body is kept so it can be stored once the callback has converted it.
                        MediaType type = raw.body().contentType();
                        bytes = raw.body().bytes();
                        raw = raw.newBuilder().body(ResponseBody.create(type, bytes)).build();
                    }
                    break;
                } catch (IOException e) {
                    failure = e;
                    raw = null;
                    if (attempt >= retryCount) break;
                }
            }
            if (canceled) {
                if (raw != null) raw.close();
                finish(main, callback);
                return;
            }

            if (failure != null) {
                if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE) {
                    Response<T> cached = readCache(cacheFile, request, callback);
                    if (cached != null) {
                        deliver(main, () -> callback.onCacheSuccess(cached));
                        finish(main, callback);
                        return;
                    }
                }
                Response<T> error = Response.error(failure, raw);
                deliver(main, () -> callback.onError(error));
            } else {
                T body = callback.convertResponse(raw);
                if (bytes != null) writeCache(cacheFile, raw.body().contentType(), bytes);
                Response<T> success = Response.success(body, raw);
                deliver(main, () -> callback.onSuccess(success));
            }
        } catch (Throwable e) {
            // A url that can't be parsed, or convertResponse throwing.
            Response<T> error = Response.error(e, raw);
            deliver(main, () -> callback.onError(error));
        }
        finish(main, callback);
    }

    private okhttp3.Request buildRequest() {
        okhttp3.Request.Builder builder = generateRequest();
        HttpHeaders all = OkGo.getInstance().getCommonHeaders();
        all.put(headers);
        for (Map.Entry<String, String> header : all.headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (tag != null) builder.tag(tag);
        return builder.build();
    }

    private void deliver(Handler main, Runnable hook) {
        main.post(() -> {
            if (!canceled) hook.run();
        });
    }

    private void finish(Handler main, Callback<T> callback) {
        main.post(() -> {
            OkGo.getInstance().register(this, false);
            if (!canceled) callback.onFinish();
        });
    }

    /** The file of this request's stored response under the app's cache directory, or null before init. */
    private File cacheFile() throws Exception {
        // Without init this stub quietly caches nothing and raises no error.
        if (OkGo.getInstance().getContext() == null) return null;
        String key = cacheKey != null ? cacheKey : url + params;
        byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        File dir = new File(OkGo.getInstance().getContext().getCacheDir(), "okgo");
        return new File(dir, String.format("%032x", new BigInteger(1, digest)));
    }

    /** The stored response converted by the callback, or null if there is none or it is out of date. */
    private Response<T> readCache(File file, okhttp3.Request request, Callback<T> callback) {
        if (file == null || !file.isFile()) return null;
        long cacheTime = OkGo.getInstance().getCacheTime();
        if (cacheTime >= 0 && System.currentTimeMillis() - file.lastModified() > cacheTime) {
            file.delete();
            return null;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            String type = in.readUTF();
            byte[] bytes = new byte[in.readInt()];
            in.readFully(bytes);
            okhttp3.Response stored = new okhttp3.Response.Builder().request(request)
                    .protocol(Protocol.HTTP_1_1).code(200).message("OK").build();
            // Converters read the request through networkResponse(), so the stored reply is set there.
            okhttp3.Response response = stored.newBuilder()
                    .body(ResponseBody.create(type.isEmpty() ? null : MediaType.parse(type), bytes))
                    .networkResponse(stored).cacheResponse(stored).build();
            // The cached reply is converted by the same callback as a network reply, so a callback
            // whose convertResponse reads network-only details sees the synthetic 200 response
            // built above.
            return Response.success(callback.convertResponse(response), null);
        } catch (Throwable e) {
            // A stored body the callback can no longer convert is dropped.
            file.delete();
            return null;
        }
    }

    private void writeCache(File file, MediaType type, byte[] bytes) {
        if (file == null) return;
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            out.writeUTF(type == null ? "" : type.toString());
            out.writeInt(bytes.length);
            out.write(bytes);
        } catch (IOException e) {
            file.delete();
        }
    }
}
