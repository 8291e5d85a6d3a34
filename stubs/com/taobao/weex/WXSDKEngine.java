/* Stand-in for Weex (com.taobao.weex), which no registry serves: a plain stand-in for the Weex
 * renderer, which can't be had here. It keeps the start-up config and the native modules
 * registered for pages' scripts; there is no JavaScript engine, so no page renders. */
package com.taobao.weex;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {

    private static final Map<String, Class<? extends WXModule>> MODULES = new HashMap<>();
    private static Application sApplication;
    private static InitConfig sConfig;

    /**
     * Only stores the config; Weex starts its JavaScript framework here.
     */
    public static void initialize(Application application, InitConfig config) {
        sApplication = application;
        sConfig = config;
    }

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        if (TextUtils.isEmpty(moduleName) || moduleClass == null) {
            throw new WXException("Module name and class are required: " + moduleName);
        }
        MODULES.put(moduleName, moduleClass);
        return true;
    }
}
