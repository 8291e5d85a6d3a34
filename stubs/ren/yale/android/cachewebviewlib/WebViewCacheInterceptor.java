/* Stand-in for CacheWebView (ren.yale.android.cachewebviewlib), which no registry serves: the
 * interceptor of a WebView's loads. Pages load in the WebView itself, which does its own HTTP
 * caching, so no request is taken over (interceptRequest answers null). clearCache() empties the
 * cache folder set in the Builder. */
package ren.yale.android.cachewebviewlib;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.File;

public class WebViewCacheInterceptor {

    public static class Builder {

        private File cachePath;
        private long cacheSize;
        private long connectTimeoutSecond;
        private long readTimeoutSecond;
        private CacheType cacheType = CacheType.NORMAL;

        public Builder(Context context) {
            cachePath = new File(context.getCacheDir(), "web_cache");
        }

        public Builder setCachePath(File file) {
            cachePath = file;
            return this;
        }

        /** in bytes */
        public Builder setCacheSize(long size) {
            cacheSize = size;
            return this;
        }

        public Builder setConnectTimeoutSecond(long seconds) {
            connectTimeoutSecond = seconds;
            return this;
        }

        public Builder setReadTimeoutSecond(long seconds) {
            readTimeoutSecond = seconds;
            return this;
        }

        public Builder setCacheType(CacheType type) {
            cacheType = type;
            return this;
        }
    }

    private final File cachePath;

    WebViewCacheInterceptor(Builder builder) {
        cachePath = builder.cachePath;
    }

    /**
     * Never takes over a request, unlike CacheWebView, which can answer from its cache.
     */
    WebResourceResponse interceptRequest(String url) {
        return null;
    }

    WebResourceResponse interceptRequest(WebResourceRequest request) {
        return null;
    }

    void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }

    void clearCache() {
        delete(cachePath);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
                child.delete();
            }
        }
    }
}
