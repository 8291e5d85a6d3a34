package com.teldato.nim.uikit.base.web;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.teldato.nim.uikit.common.activity.UI;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of a screen that renders a Weex page (a script at a URL) into a container view. The
 * subclass is told when the page has rendered (onSuccess) or failed (onError), and gets the
 * EventBus events it subscribes to while it is open.
 */
public abstract class AbstractWeexActivity extends UI implements IWXRenderListener {

    protected WXSDKInstance mInstance;
    protected ViewGroup mContainer;
    /** The URL last asked for, to render again after an error. */
    protected String LAST_URL = "";

    public abstract void onError();

    public abstract void onSuccess();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = new WXSDKInstance(this);
        mInstance.registerRenderListener(this);
        // EventBus rejects a subscriber with no @Subscribe method, so every subclass needs at
        // least one. Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    protected void setContainer(ViewGroup container) {
        mContainer = container;
    }

    protected void renderPageByURL(String url) {
        // Stored before rendering, so a failed render can be retried with the same URL.
        LAST_URL = url;
        // The page is named after the concrete subclass and is rendered asynchronously.
        mInstance.renderByUrl(getClass().getSimpleName(), url, null, null, WXRenderStrategy.APPEND_ASYNC);
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // setContainer must be called before rendering, or this fails on null. Each new view
        // replaces the old one.
        mContainer.removeAllViews();
        mContainer.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        onSuccess();
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        // A refresh counts as success, just like a first render.
        onSuccess();
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        onError();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
