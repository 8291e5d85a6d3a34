/*
 * Shows the member list in a web page and uploads it. onCreate reads the content item, the lesson
 * id and the "family_tree" list from the intent. It hides the bottom actions when the item's stat
 * is already "1", and loads a page whose URL carries the user's token, the list as JSON and the
 * item's result_id. The next button posts the lesson id, the content id and the same JSON; on
 * success stat becomes "1" and the actions are hidden. Back clears the web view's data and reports
 * RESULT_OK when stat is "1", which lets FamilyTreeActivity close itself.
 */
package net.teldato.mobile.ui.main.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.FamilTreeItem;
import net.teldato.mobile.bean.InteractContentItem;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;

public class FamilyTreeSuccessActivity extends BaseActivity {

    WebView webview;
    private InteractContentItem themeCourseItem;
    private ArrayList<FamilTreeItem> familTreeItems = new ArrayList<>();
    private String lessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_tree_success);
        showContentView();
        themeCourseItem = (InteractContentItem) getIntent().getSerializableExtra(Constants.PASS_OBJECT);
        lessionId = getIntent().getStringExtra(Constants.PASS_STRING);
        familTreeItems = (ArrayList<FamilTreeItem>) getIntent().getSerializableExtra("family_tree");
        // A stat of "1" is the same value set after a successful upload, so the previous and next
        // actions are hidden from the start for content that is already marked done.
        if (themeCourseItem.stat.equals("1")) {
            findViewById(R.id.ll_bottom_acitons).setVisibility(View.GONE);
        }
        webview = getView(R.id.webview);
        setTitle("家庭职业树");
        initwebview();
        // The list is serialized with Gson and appended to the query string; an empty result_id
        // leaves the id parameter blank.
        String loadUrl = "http://game.saas." + net.teldato.mobile.app.Constants.Net.HOST + "/CareerFamilyTree/index.html?token=" + LoginUtils.getUserInfo().token
                + "&data=" + new Gson().toJson(familTreeItems)
                + "&id=" + (TextUtils.isEmpty(themeCourseItem.result_id) ? "" : themeCourseItem.result_id);
        webview.loadUrl(loadUrl);
        getView(R.id.tv_pre).setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        getView(R.id.tv_next).setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                doUploadData();
            }
        });
    }

    /**
     * Posts the lesson id, the content id and the list as JSON, using the parameters from
     * LoginUtils.getParams. Appending "" to id turns it into a string whatever its type. Success
     * marks stat "1", which onBackPressed then reports to the caller.
     */
    private void doUploadData() {
        showLoadingBar("提交中...");
        HashMap hashMap = new HashMap();
        hashMap.put("lesson_id", lessionId);
        hashMap.put("content_id", themeCourseItem.id + "");
        hashMap.put("content", new Gson().toJson(familTreeItems));

        OkGo.<CollegeResponse<String>>post(net.teldato.mobile.app.Constants.Net.INTERACTION_INTERACTIONINSERT).cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(hashMap)).execute(new NewsCallback<CollegeResponse<String>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<String>> response) {
                dismissLoadingBar();
                themeCourseItem.stat = "1";
                // Concatenating with "" means a missing message shows as the text "null" rather
                // than a null being passed on.
                SystemUtils.showShort(response.body().msg + "");
                getView(R.id.ll_bottom_acitons).setVisibility(View.GONE);
            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
                dismissLoadingBar();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initwebview() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(true);
        settings.setDefaultFontSize(12);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // All three error callbacks show the error view only when the device is offline; errors
        // that happen while connected leave the page as it is.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (!NetworkUtils.isConnected()) {
                    showError(getErrorTips());
                }
            }


            @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (!NetworkUtils.isConnected()) {
                    showError(getErrorTips());
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (!NetworkUtils.isConnected()) {
                    showError(getErrorTips());
                }
            }
        });
    }

    /**
     * Chooses between the "check network" and "try again later" messages by connectivity; the
     * callbacks above call it only when offline, so they always get the first one.
     */
    private String getErrorTips() {
        String showMsg = "";
        if (!NetworkUtils.isConnected()) {
            showMsg = "请检查网络";
        } else {
            showMsg = "稍后再试";
        }
        return showMsg;
    }


    @Override
    public void onBackPressed() {
        // Clears the web view's cache, saved form data and history before leaving, so nothing from
        // this page carries over to the next visit.
        webview.clearCache(true);
        webview.clearFormData();
        webview.clearHistory();
        // The result is set before finish so that the caller's onActivityResult sees it; the null
        // check covers a missing content item.
        if (themeCourseItem != null && themeCourseItem.stat.equals("1")) {
            setResult(RESULT_OK);
        }
        finish();
    }


}
