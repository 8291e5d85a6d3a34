/*
 * Opens a caller-supplied URL in a WebView under a toolbar titled with a caller-supplied string.
 * start packs both values into extras, and onCreate reads them back. The WebView settings are
 * applied before the page loads, and "&noReSub=1" is appended to the URL.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.teldato.nim.uikit.api.wrapper.NimToolBarOptions;
import com.teldato.nim.uikit.common.activity.UI;

import net.teldato.mobile.R;

public class OpenLiangbiaoActivity extends UI {

    private String url;
    private String title;
    private WebView webview;
    /**
     * The "title" and "url" keys here must match the getStringExtra calls in onCreate.
     */
    public static void start(String title,String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("url",url);
        ActivityUtils.startActivity(bundle,OpenLiangbiaoActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_liangbiao);
        webview = findView(R.id.webview);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        NimToolBarOptions options = new NimToolBarOptions();
        setToolBar(R.id.toolbar,options);
        // Appending "" turns a missing title into the text "null" instead of passing null; with no
        // title extra the toolbar reads "null".
        setTitle(title+"");
        // Settings are applied before loadUrl so they already hold for the first page.
        initWebView();
        // The suffix starts with '&', so it forms an extra parameter only when the URL already has
        // a '?'; for example "…/form?id=3" becomes "…/form?id=3&noReSub=1".
        url = url+"&noReSub=1";
        webview.loadUrl(url);
    }

    private void initWebView(){
        webview.getSettings().setJavaScriptEnabled(true);
        // webSettings and webSettings1 below are both taken from the same WebView and are used
        // interchangeably.
        WebSettings webSettings = webview.getSettings();//获取websetting对象
        webview.getSettings().setBlockNetworkImage(false);
        // android 5.0以上默认不支持Mixed Content
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources, which newer
            // WebViews block by default.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        WebSettings webSettings1 = webview.getSettings();
        webSettings1.setAllowFileAccess(true);// 允许访问文件

        webSettings1.setTextZoom(100);// 设置WebView的字体大小，默认大小为100
        webSettings.setLoadWithOverviewMode(true);
        webSettings1.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //支持缩放，默认为true
        webSettings1.setSupportZoom(true);
        //设置内置的缩放控件。
        webSettings1.setBuiltInZoomControls(true);
        //支持查看宽页面
        webSettings1.setUseWideViewPort(true);
        webSettings1.setSupportMultipleWindows(false); //是否可以支持多窗口，默认false
        webSettings1.setAppCacheEnabled(true);
        webSettings1.setDomStorageEnabled(true); //开启 Dom storage 缓存
        webSettings1.setJavaScriptEnabled(true);
        webSettings1.setGeolocationEnabled(true); //是否使用地理定位
        // Long.MAX_VALUE puts no practical ceiling on the app cache size.
        webSettings1.setAppCacheMaxSize(Long.MAX_VALUE);
    }
}
