/*
 * Shows a web page in a WebView screen with a toolbar, taking its title and URL from the launching
 * intent. The static start method writes both values into intent extras under the same keys that
 * onCreate reads back. onCreate configures the WebView in initWebView before loading the URL, so
 * the settings are in place for the first page.
 */
package com.teldato.nim.uikit.base.web;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.api.wrapper.NimToolBarOptions;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.common.activity.UI;
import com.teldato.nim.uikit.common.util.string.StringUtil;

public class OpenLiangbiaoActivity extends UI {

    /**
     * Starts from Sys.context, which need not be an activity; FLAG_ACTIVITY_NEW_TASK is required
     * when an activity is started from a non-activity context.
     */
    public static void start(String title, String url) {
        Intent intent = new Intent(Sys.context, OpenLiangbiaoActivity.class);
        intent.putExtra("NimData_Title", title);
        intent.putExtra("NimData_Url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_liangbiao);
        // The webview field must be assigned here, before initWebView, which dereferences it.
        webview = findView(R.id.webview);
        NimToolBarOptions toolBarOptions = new NimToolBarOptions();
        setToolBar(R.id.toolbar, toolBarOptions);
        initWebView();

        // A null or empty title is replaced by an empty string.
        String title = getIntent().getStringExtra("NimData_Title");
        if (!StringUtil.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle("");
        }

        String url = getIntent().getStringExtra("NimData_Url");

        // Only URLs containing this path get a desktop browser user agent; all others keep the
        // WebView's default user agent.
        if (url.contains("evaluate2/api/result/getinfo")) {
            webview.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.132 Safari/537.36");
        }
        webview.loadUrl(url);


    }

    private void initWebView() {
        webview.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = webview.getSettings();
        webview.getSettings().setBlockNetworkImage(false);//解决图片不显示
        // Mixed-content mode is only available from API 21, hence the version check.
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


    }
}
