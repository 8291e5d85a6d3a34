/*
 * Shows a web page whose URL comes from the "pass_string" extra, with an optional title from
 * "SCHOOL_NAME". onCreate applies settings and loads the URL, then installs three handlers. Load
 * errors show an error view only when the device is offline, JavaScript alerts become a native
 * dialog, and download links are handed to an outside app. Both the back view (wired by the
 * generated binding) and the system back clear the WebView's cache, form data and history before
 * finishing. DownloadTask and getMIMEType can stream a file to a path and open it through a
 * FileProvider URI.
 */
package net.teldato.mobile.ui.main.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;

import ddzx.com.three_lib.activities.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.teldato.mobile.R;

public class OpenWebViewActivity extends BaseActivity {

    WebView webview;
    private String url;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_web_view);
        // Through the generated binding, this wires the back view's click to onViewClicked.
        ButterKnife.bind(this);
        webview = (WebView)getView(R.id.webview);
        name = getIntent().getStringExtra("SCHOOL_NAME");
        url = getIntent().getStringExtra("pass_string");
        // The title is set only for a non-empty name; otherwise the default title stays.
        if (!TextUtils.isEmpty(name)){
            setTitle(name);
        }
        initwebview();
        // With an empty URL nothing is loaded, but the content view is still shown.
        if (!TextUtils.isEmpty(url)){
            webview.loadUrl(url);
        }
        showContentView();
        //设置WebViewClient，拦截WebView加载页面之后的各个状态并做相应的反馈处理
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors that happen while online are ignored here, leaving the WebView's own
                // page. When offline, getErrorTips checks again and returns "请检查网络".
                if (!NetworkUtils.isConnected()){
                    showError(getErrorTips());
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (!NetworkUtils.isConnected()){
                    showError(getErrorTips());
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (!NetworkUtils.isConnected()){
                    showError(getErrorTips());
                }
            }
        });

        // 设置WebChromeClient监听页面javaScript的，GoogleWebView默认不将javaScript的信息反馈到客户端，
        //   需要开发者自己通过此类监听到在javaScript中的信息
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                showCloseDialog(message, result);
                // Returning true tells the WebView the alert is handled by the app, so the page's
                // script waits until the dialog resolves result.
                return true;
            }

        });

        //下载监听器（把下载链接交给外部应用打开）
        webview.setDownloadListener(new DownloadListener(){

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The WebView downloads nothing itself; ACTION_VIEW with the BROWSABLE category
                // passes the link to a browser or another app that handles it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
    }

    private String getErrorTips() {
        // The default tip is for when the device is online; it is replaced when NetworkUtils
        // reports no connection.
        String tips = "稍后再试";
        if (!NetworkUtils.isConnected()){
            tips = "请检查网络";
        }
        return tips;
    }


    /**
     * 显示关闭对话框
     * @param message 提示信息
     * @param result 请求JavaScript的result
     */
    private void showCloseDialog(String message, final JsResult result) {
        // The dialog is not cancelable, so the positive button is the only way to close it and
        // resolve the pending JsResult.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        result.cancel();
                        result.confirm();
                    }
                }).create();
        // Showing a dialog on a finishing activity fails with a window token error, so the dialog
        // is skipped in that case.
        if (!isFinishing()){
            alertDialog.show();
            // getButton only returns the button after show(), which is why the color is set after
            // showing.
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_tittle));
        }
    }

    /**
     * 初始化WebView
     */
    private void initwebview() {
        WebSettings mWebSetting = webview.getSettings();
        //设置可支持javascript脚本
        mWebSetting.setJavaScriptEnabled(true);
        // This lets page script call window.open without a user gesture.
        mWebSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //应用可以有缓存
        mWebSetting.setAppCacheEnabled(true);
        //支持缩放，默认为true
        //可缩放
        mWebSetting.setSupportZoom(true);
        //设置成自适应屏幕，两者合用
        mWebSetting.setUseWideViewPort(true);
        //缩放至屏幕的大小
        mWebSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebSetting.setDisplayZoomControls(true);// 设置是否展示出放大视图
        mWebSetting.setDefaultFontSize(12); // 设置默认字符大小

        mWebSetting.setPluginState(WebSettings.PluginState.ON_DEMAND); // 控制插件的启动
    }
    @OnClick(R.id.back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Passing true also removes disk cache files. Back always finishes the activity instead of
        // stepping back through web history.
        webview.clearCache(true);
        webview.clearFormData();
        webview.clearHistory();
        finish();
    }

    /**
     * The task takes the source URL in strings[0] and the destination path in strings[1]. It keeps
     * both in fields so onPostExecute can build the MIME type and file URI. I/O failures are only
     * logged, and onPostExecute still runs afterwards.
     */
    private class DownloadTask extends AsyncTask<String, Void, Void> {
        private String url;
        private String destPath;
        @Override
        protected void onPreExecute() {
            LogUtils.w("开始下载");
        }

        /**
         *
         * @param strings [0]下载地址, [1]文件存放路径
         * @return null
         */
        @Override
        protected Void doInBackground(String... strings) {
            LogUtils.w("doInBackground. url:{}, dest:{}", strings[0], strings[1]);
            url = strings[0];
            destPath = strings[1];
            InputStream is = null;
            OutputStream os = null;
            HttpURLConnection conn = null;
            try {
                URL httpUrl = new URL(strings[0]);
                conn = (HttpURLConnection) httpUrl.openConnection();
                // Connecting and each read wait at most 15 000 ms before throwing, which lands in
                // the IOException handler.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                is = conn.getInputStream();
                os = new FileOutputStream(strings[1]);
                // The loop copies in 10 KB chunks. read returns -1 at end of stream, and each
                // write uses len so that a short final chunk is written without padding.
                byte[] cached = new byte[10 * 1024];
                int len = 0;
                while ((len = is.read(cached)) != -1){
                    os.write(cached, 0, len);
                }
                // The input stream is closed only on the success path; finally disconnects the
                // connection and closes the output stream in every case.
                is.close();
            } catch (IOException e) {
                LogUtils.w(e);
            } finally {
                if (conn != null){
                    conn.disconnect();
                }
                if (os != null){
                    try {
                        os.close();
                    } catch (IOException e) {
                        LogUtils.w(e);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            LogUtils.w("完成下载");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The MIME type comes from the URL's extension and is null when none is recognized.
            String minType = getMIMEType(url);
            // The authority is the package name plus ".provider" and must match a FileProvider
            // declared for the app. getUriForFile throws if destPath lies outside that provider's
            // configured paths.
            Uri uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", new File(destPath));
            LogUtils.w("mimiType:{}, uri:{}", minType, uri);
            intent.setDataAndType(uri, minType);
            startActivity(intent);
        }
    }

    /**
     * 获取文件的MimeType
     */
    private String getMIMEType(String url) {
        String mime = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        LogUtils.w("extension:{}", extension);
        if (extension != null) {
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            mime = mimeTypeMap.getMimeTypeFromExtension(extension);
        }
        return mime;
    }
}
