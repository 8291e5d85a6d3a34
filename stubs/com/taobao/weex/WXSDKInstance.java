/* Stand-in for Weex (com.taobao.weex), which no registry serves: one Weex page. There is no
 * JavaScript engine here, so no page runs: rendering reports an exception to the page's host, and
 * a global event fired at the page reaches no listener. */
package com.taobao.weex;

import android.content.Context;

import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

public class WXSDKInstance {

    private IWXRenderListener renderListener;

    public WXSDKInstance(Context context) {
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    /**
     * Always fails here; Weex itself loads and renders the page.
     */
    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy strategy) {
        if (renderListener != null) {
            renderListener.onException(this, "-1", "no Weex renderer here: " + url);
        }
    }

    /** Sends a global event (e.g. "android_back") to the page's script; there is none to receive it. */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
    }
}
