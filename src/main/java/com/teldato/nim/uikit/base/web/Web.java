/*
 * Chooses how a URL is shown: any URL containing ".js" opens in a Weex page, and any other URL
 * opens in the WebView screen. Before opening, each URL gets a token and a fixed fromim flag added
 * to its parameters, which are then passed through Api's verify-params step. init sets up the Weex
 * engine with a Glide-based image adapter and registers WeexBackModule, so init must run before a
 * Weex page opens. closeWeex finishes WeexActivity through AppManager.
 */
package com.teldato.nim.uikit.base.web;

import android.app.Application;

import com.taobao.weex.InitConfig;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.teldato.nim.uikit.base.Api;
import com.teldato.nim.uikit.base.AppManager;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.utils.IMHelper;

import java.io.File;
import java.util.TreeMap;

import ren.yale.android.cachewebviewlib.CacheType;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class Web {

    /**
     * 初始化
     */
    public static void init(Application application) {


        //weex 初始化
        initWeex(application);

    }

    private static void initWeex(Application application) {
        //初始化图片框架
        InitConfig config = new InitConfig.Builder().setImgAdapter(new WebImageAdpter()).build();
        WXEnvironment.setApkDebugable(Sys.DEBUG);
        //init our extend handler and adapters
        WXSDKEngine.initialize(application, config);
        //自定义模块
        registerModule(WeexBackModule.class);
    }

    /**
     * 初始化Web缓存
     *
     * @param application
     */
    private static void initWeb(Application application) {
        // Configures the shared cache interceptor with a 1 GiB store (1024 * 1024 * 1024 bytes)
        // under the app cache directory, plus 20-second connect and read timeouts.
        WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(application);
        builder.setCachePath(new File(application.getCacheDir(), "web_cache"))
                .setCacheSize(1024 * 1024 * 1024)
                .setConnectTimeoutSecond(20)
                .setReadTimeoutSecond(20)
                .setCacheType(CacheType.NORMAL);
        WebViewCacheInterceptorInst.getInstance().init(builder);
        // In debug builds the cache is wiped right after init, so each run fetches pages fresh.
        if (Sys.DEBUG) {
            WebViewCacheInterceptorInst.getInstance().clearCache();
        }
    }

    /**
     * native与js交互 ，需要注册Module
     *
     * @param name          js 调用标识名
     * @param clazz         module类名
     */
    public static void registerModule(String name, Class<? extends WXModule> clazz) {
        // A registration failure is only printed, and the caller is not told.
        try {
            WXSDKEngine.registerModule(name, clazz);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }

    public static void registerModule(Class<? extends WXModule> clazz) {
        // The script-side name is the class's simple name, e.g. WeexBackModule is registered as
        // "WeexBackModule".
        registerModule(clazz.getSimpleName(), clazz);
    }

    /**
     * 加载URL，含".js"的用Weex打开，否则用Web打开
     */
    public static void open(String title, String url, TreeMap<String, String> params) {
        // This is a plain substring test, so "page.jsp" or "/data.json" also counts and goes to
        // Weex.
        if (url.contains(".js")) {
            openWeex(title, getWeexUrl(url, params));
        } else {
            openWeb(title, getWebUrl(url, params));
        }
    }

    /**
     * 加载URL，含".js"的用Weex打开，否则用Web打开
     */
    public static void open(String title, String url) {
        if (url.contains(".js")) {
            openWeex(title, getWeexUrl(url, new TreeMap<>()));
        } else {
            openWeb(title, getWebUrl(url, new TreeMap<>()));
        }
    }

    /**
     * 打开WEB
     */
    private static void openWeb(String title, String url) {
        OpenLiangbiaoActivity.start(title, url);
    }

    /**
     * 打开Weex
     */
    private static void openWeex(String title, String url) {
        WeexActivity.start(title, url);
    }

    /**
     * 关闭Weex
     */
    public static void closeWeex() {
        AppManager.getAppManager().finishActivity(WeexActivity.class);
    }

    /**
     * 签名Weex URL
     */
    public static String getWeexUrl(final String url, TreeMap<String, String> params) {
        // A null map is replaced by a new one. A map that is passed in is changed in place, so the
        // caller's map gains token and fromim, and these overwrite any entries with the same
        // names.
        if (params == null) {
            params = new TreeMap<>();
        }
        params.put("token", IMHelper.getInstance().getConfig().getToken());
        //强制添加参数
        params.put("fromim", "1");
        String tempUrl = url;
        // Relative paths get the Weex base from Api.getWeex prepended by plain concatenation, e.g.
        // "a/b.js" becomes getWeex() + "a/b.js".
        if (!tempUrl.startsWith("http")) {
            tempUrl = Api.getWeex() + tempUrl;
        }
        // TreeMap iterates its keys in sorted order, so the parameters reach getVerifyParams
        // sorted, with fromim before token.
        return tempUrl + "?" + Api.getParamsUrl(Api.getVerifyParams(tempUrl, params));
    }

    /**
     * 签名Web URL
     */
    public static String getWebUrl(final String url, TreeMap<String, String> params) {
        if (params == null) {
            params = new TreeMap<>();
        }
        params.put("token", IMHelper.getInstance().getConfig().getToken());
        //强制添加参数
        params.put("fromim", "1");
        String tempUrl = url;
        if (!tempUrl.startsWith("http")) {
            // Unlike getWeexUrl, relative paths here are resolved through Api.getUrl instead of
            // the Weex base.
            tempUrl = Api.getUrl(tempUrl);
        }
        return tempUrl + "?" + Api.getParamsUrl(Api.getVerifyParams(tempUrl, params));
    }


}
