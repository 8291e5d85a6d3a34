/*
 * Shows one web page in a WebView, taking its title and URL from the launching intent. load()
 * records the URL, hides the WebView, shows the status view with a loading tip and starts the
 * request. The FCacheWebView client sends link clicks and resource requests through the
 * WebViewCacheInterceptorInst cache and sets isError on load failures. When the page finishes, it
 * shows either the page or the status view. The status view also acts as a retry button for
 * LAST_URL, and Back walks the WebView history.
 */
package com.teldato.nim.uikit.base.web;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.api.wrapper.NimToolBarOptions;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.common.activity.UI;
import com.teldato.nim.uikit.common.util.string.StringUtil;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class WebActivity extends UI {

    /**
     * Both extras are read in onCreate; an empty URL makes onCreate throw, so callers must pass a
     * non-empty url.
     */
    public static void start(String title, String url) {
        Intent intent = new Intent(Sys.context, WebActivity.class);
        intent.putExtra("NimData_Title", title);
        intent.putExtra("NimData_Url", url);
        // Android needs this flag to start an activity from a context that may not be an Activity,
        // such as Sys.context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    private WebView webView;
    private View errorView;
    /**
     * Holds the URL requested most recently, either through load() or through a link click caught
     * by the client; retry reloads it and the Back key compares against it.
     */
    private String LAST_URL = "";
    private TextView tvTips;
    /**
     * Set by the error callbacks, cleared by load(), and read in onPageFinished to choose which
     * view to show.
     */
    private boolean isError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        NimToolBarOptions toolBarOptions = new NimToolBarOptions();
        setToolBar(R.id.toolbar, toolBarOptions);

        webView = (WebView) findViewById(R.id.web_view);
        errorView = findViewById(R.id.error_view);
        tvTips = findViewById(R.id.tv_tips);

        String title = getIntent().getStringExtra("NimData_Title");
        if (!StringUtil.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle("");
        }
        String url = getIntent().getStringExtra("NimData_Url");

        // Fails fast here, before any WebView setup, so the activity never opens without a page to
        // load.
        if (StringUtil.isEmpty(url)) {

            throw new IllegalArgumentException("请传入一个URL地址");
        }
        initWebView();
        load(url);

        // errorView is shown both while loading and after a failure, so a tap during loading also
        // restarts the same URL.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 快速点击
                if (Sys.isFastClick()) {
                    return;
                }
                // Goes through load() rather than reload() so the overlay and isError are reset
                // before the request.
                load(LAST_URL);
            }
        });


        // The close action uses the same fast-click guard as retry, so a quick double tap calls
        // finish() at most once.
        setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 快速点击
                if (Sys.isFastClick()) {
                    return;
                }
                finish();
            }
        });
    }

    private void initWebView() {
        //实现js与native交互
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setBlockNetworkImage(false);//解决图片不显示
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setAllowFileAccess(true);
        webSettings.setTextZoom(100);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        //扩大比例的缩放
        webSettings.setUseWideViewPort(true);
        //不支持多窗口
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(true);
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);//启用地理定位
        //设置缓存大小，暂定最大
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // Must be set before load(url) runs, so that link clicks and sub-requests from the first
        // page are already routed through the cache client.
        webView.setWebViewClient(new FCacheWebView());
        // Asks the parent not to take this touch stream, so pinch zoom and scrolling stay with the
        // WebView.
        webView.getParent().requestDisallowInterceptTouchEvent(true);
        // Returning true consumes the long press, so the WebView's own long-press handling never
        // runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    private void load(String url) {
        Sys.out(" WEB = " + url);
        // Only URLs containing this path get the fixed user agent string; the setting stays on the
        // WebView for later loads.
        if (url.contains("evaluate2/api/result/getinfo")) {
            webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.132 Safari/537.36");
        }
        LAST_URL = url;
        // The page stays hidden until onPageFinished decides between the page and the error state.
        webView.setVisibility(View.GONE);
        tvTips.setText("正在加载,请稍候");
        errorView.setVisibility(View.VISIBLE);
        isError = false;
        webView.loadUrl(url);
    }

    /**
     * Renders the markup from WebEmpty inline; the null base URL gives the content no origin to
     * resolve relative links against.
     */
    private void loadEmpty() {
        String html = WebEmpty.getHtml("");
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the activity pause and resume to the WebView so its processing follows the
        // screen's lifecycle.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView; no WebView calls may follow this point.
        webView.destroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            // If the current page is the one the activity was opened with, Back skips the history
            // and uses the default handling, which normally closes the screen.
            String URL = getIntent().getStringExtra("NimData_Url");
            if (URL.equals(LAST_URL)) {
                return super.onKeyDown(keyCode, event);
            }
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            if (webView != null) {
                webView.setVisibility(View.VISIBLE);
            }
            // The views are switched back before goBack, because a history page may come from the
            // cache without showing the loading overlay.
            webView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Routes navigation and resource loading through the shared cache interceptor and drives the
     * view switching for load results.
     */
    private class FCacheWebView extends WebViewClient {

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning true stops the WebView from loading the link itself; the interceptor loads
            // it instead, and LAST_URL is updated so retry targets the new page.
            LAST_URL = request.getUrl().toString();
            WebViewCacheInterceptorInst.getInstance().loadUrl(webView, request.getUrl().toString());
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LAST_URL = url;
            WebViewCacheInterceptorInst.getInstance().loadUrl(webView, url);
            return true;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // A null return lets the WebView fetch the resource over the network as usual.
            return WebViewCacheInterceptorInst.getInstance().interceptRequest(request);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return WebViewCacheInterceptorInst.getInstance().interceptRequest(url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes any certificate error abort that load instead of continuing.
            handler.cancel();

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // 23及以上由带WebResourceRequest的回调处理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and later the overload taking a WebResourceRequest reports errors, so
                // returning here stops one failure from being handled twice.
                return;
            }
            tvTips.setText("加载失败,点击重试");
            isError = true;
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures count, so a broken image or script on an otherwise loaded
            // page still shows the page.
            if (request.isForMainFrame()) {
                tvTips.setText("加载失败,点击重试");
                isError = true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The callback also fires for failed loads, so isError is what decides whether the
            // page or the retry view becomes visible.
            if (isError) {
                webView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                onWebError();
            } else {
                errorView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                onWebOk();
            }
        }
    }


}
