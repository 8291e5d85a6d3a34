/*
 * Renders a Weex page from a URL inside a toolbar layout, reading the title and URL from the same
 * intent extras that start writes. Load results show or hide an error view, and tapping that view
 * renders LAST_URL again. The back key and back press are passed to the page as an "android_back"
 * global event instead of closing the activity, so the page decides when to close, for example
 * through closeApp. A WeexRefreshEvent posted on the EventBus re-renders the page with that
 * event's URL.
 */
package com.teldato.nim.uikit.base.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.api.wrapper.NimToolBarOptions;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.common.util.string.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class WeexActivity extends AbstractWeexActivity {

    public static void start(String title, String url) {
        Intent intent = new Intent(Sys.context, WeexActivity.class);
        intent.putExtra("NimData_Url", url);
        intent.putExtra("NimData_Title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    private View errorView;

    @Override
    public void onError() {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
        onWebError();
    }

    @Override
    public void onSuccess() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        onWebOk();
    }

    @Override
    public void onBackPressed() {
        backPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_weex);
        NimToolBarOptions toolBarOptions = new NimToolBarOptions();
        setToolBar(R.id.toolbar, toolBarOptions);

        setContainer((ViewGroup) findViewById(R.id.weex_container));
        errorView = findViewById(R.id.error_view);

        String title = getIntent().getStringExtra("NimData_Title");
        if (!StringUtil.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle("");
        }
        String url = getIntent().getStringExtra("NimData_Url");
        // Unlike the WebView screen, a missing URL makes this screen fail at once.
        if (StringUtil.isEmpty(url)) {
            throw new IllegalArgumentException("请传入一个URL地址");
        }
        Sys.out(" WEEX = " + url);
        renderPageByURL(url);

        // Retry taps are throttled by Sys.isFastClick and render LAST_URL again rather than the
        // URL from the intent.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 快速点击
                if (Sys.isFastClick()) {
                    return;
                }
                renderPageByURL(LAST_URL);
            }
        });


        // The close button finishes this activity through Web.closeWeex; rapid repeated taps are
        // ignored.
        setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 快速点击
                if (Sys.isFastClick()) {
                    return;
                }
                Web.closeWeex();
            }
        });
    }

    private void backPressed() {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("name", "returnmsg");
        // Nothing here finishes the activity; the page receives the event, with name "returnmsg",
        // and must act on it itself.
        mInstance.fireGlobalEventCallback("android_back", param);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            backPressed();
            return true;
        }
        // If it wasn't the Back key, bubble up to the default system behavior
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Renders the URL carried by any posted WeexRefreshEvent, such as the one sent by
     * WeexBackModule.returnRefresh.
     */
    @Subscribe
    public void onRefreshEvent(WeexRefreshEvent event) {
        if (event != null) {
            renderPageByURL(event.getUrl());
        }
    }
}
