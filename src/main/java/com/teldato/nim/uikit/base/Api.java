/*
 * Builds service URLs from a scheme, a host and an optional module and path, and sends signed GET
 * requests through OkGo. The host comes from the shared preMethodModle and Sys.SERVER. Each
 * request method shows the progress dialog and adds token, user type and school id from the
 * IMHelper config to the caller's map. It then copies that map into a sorted map with a timestamp
 * and an MD5 sign, and attaches the platform headers. On reply it dismisses the dialog and parses
 * the body with fastjson. The four request families differ only in the envelope they parse (raw
 * text, object, list or counted list) and the callback they invoke.
 */
package com.teldato.nim.uikit.base;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.data.PRE_METHOD_MODLE;
import com.teldato.nim.uikit.common.util.string.StringUtil;
import com.teldato.nim.uikit.utils.IMHelper;
import com.teldato.nim.uikit.utils.ShowDialogUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * 有关请求 需要认证的接口
 */
public class Api {
    private static final String HTTP_BASE = "http://";
    private static final String HTTPS_BASE = "https://";
    /**
     * Path of the QR code endpoint below the host, used with an empty module by getQrUrl.
     */
    private static final String QR_BASE = "base/api/Qrcode/getQR";

    /**
     * Public parameter names that callers can use as paging keys in their params map; nothing in
     * this class reads them.
     */
    public static final String PAGE = "page";
    public static final String PAGE_SIZE = "pagesize";

    /**
     * Appended to the sorted parameter string before MD5 hashing in getVerifyParams, so changing
     * it changes every sign produced.
     */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * Process-wide switch that getServerBase reads on each URL build; changing it through
     * setPreMethodModle moves all later requests and getBase results between the api. and saas.
     * host prefixes. It starts in API mode.
     */
    private static PRE_METHOD_MODLE preMethodModle = PRE_METHOD_MODLE.PRE_METHOD_MODLE_API;

    // 拼接基础url
    public static String getUrl(String module, String url) {
        // An empty module adds no segment, so getUrl("", path) equals getUrl(path). A non-empty
        // module gets one trailing slash: module "base" and url "api/user/login" give scheme +
        // "api." + SERVER + "/base/api/user/login". A null module throws NullPointerException.
        return getHttps() + getServerBase() + (module.equals("") ? "" : (module + "/")) + url;
    }

    // 拼接基础url
    public static String getUrl(String url) {
        // The url must carry any module prefix itself, since nothing is inserted between host and
        // path.
        return getHttps() + getServerBase() + url;
    }

    // 获取weex地址
    public static String getWeex() {
        // Uses the same scheme as API calls but always the weex. host, whatever preMethodModle
        // holds.
        return getHttps() + getWeexBase();
    }

    public static PRE_METHOD_MODLE getPreMethodModle() {
        return preMethodModle;
    }

    public static void setPreMethodModle(PRE_METHOD_MODLE preMethodModle) {
        Api.preMethodModle = preMethodModle;
    }

    private static String getServerBase() {
        // Any mode other than PRE_METHOD_MODLE_API, not just one named value, selects the saas.
        // prefix.
        if (preMethodModle == PRE_METHOD_MODLE.PRE_METHOD_MODLE_API) {
            return "api." + Sys.SERVER + "/";
        } else {
            return "saas." + Sys.SERVER + "/";
        }
    }

    // 获取Weex地址
    private static String getWeexBase() {
        return "weex." + Sys.SERVER + "/";
    }

    // 获取代码前缀
    public static String getBase() {
        // Strips the slashes, "api.", ".com" and ".net" from the current host; in saas mode the
        // "saas." prefix is left in place.
        return getServerBase().replaceAll("/", "").replaceAll("api.", "").replaceAll(".com", "").replaceAll(".net", "");
    }

    private static String getHttps() {
        // Sys.NEED_HTTPS is read on each call, so it picks the scheme for every URL this class
        // builds, including getWeex and getQrUrl.
        if (Sys.NEED_HTTPS) {
            return HTTPS_BASE;
        } else {
            return HTTP_BASE;
        }
    }

    // 获取Url请求
    public static void get(String url/*base/aaa/bbb*/, TreeMap<String, String> params, OnApiCallback onApiCallback) {
        // The connectivity check runs before the dialog is shown, so the offline early return
        // leaves no dialog open and calls neither callback method; only a toast appears.
        if (!Sys.isNetworkConnected(Sys.context)) {
            Sys.toast("没有网络,请确认网络设置!");
            return;
        }

        // Each path through onSuccess or onError below dismisses this dialog; keep show and
        // dismiss paired when adding branches.
        ShowDialogUtil.show();

        // 获取系统默认参数Url
        TreeMap<String, String> globalMap;
        // addGlobalParam writes into and returns the caller's own map, so the caller's params gain
        // token, ustype and school_id entries.
        globalMap = addGlobalParam(params);

        // An empty module means url is the whole path after the host. The request is tagged with
        // url, so OkGo's cancelTag with the same string cancels it. The URL is built twice, once
        // for the request and once for the debug line in getVerifyParams.
        OkGo.<String>get(getUrl("", url))//base/aaa/bbb
                .headers(addGlobalHeader())
                .tag(url)
                .params(getVerifyParams(getUrl("", url), globalMap))//base/aaa/bbb
                .execute(new StringCallback() {
                    // A null or empty body becomes onError(0, ...) without any parse attempt.
                    @Override
                    public void onSuccess(Response<String> response) {
                        ShowDialogUtil.dismiss();
                        if (null != response && null != response.body() && !response.body().equals("")) {
                            Sys.out("API RES = " + response.body());
                            try {
                                // Parsed as the raw envelope, so data is whatever fastjson builds
                                // for it (for example a JSONObject or JSONArray) and reaches the
                                // callback as its toString text.
                                ApiBaseObj<Object> entityData = JSON.parseObject(response.body(), ApiBaseObj.class);
                                // Success needs both an accepted code and non-null data: code 1,
                                // code 11001 or status_code 11001. An accepted code with null data
                                // falls to the error branch and reports that code.
                                if ((entityData.getCode() == 1 || entityData.getStatus_code() == 11001 || entityData.getCode() == 11001) && entityData.getData() != null) {
                                    onApiCallback.onSuccess(entityData.getData().toString());
                                } else {

                                    // When IM.onTokenExpireListener is null, -99998 and -99999 are
                                    // logged as plain data errors; in every case onError still
                                    // follows.
                                    if ((entityData.getCode() == -99998 || entityData.getCode() == -99999) && IM.onTokenExpireListener != null) {//token失效
                                        IM.onTokenExpireListener.onExpire();
                                        Sys.out("AIO onError token 过期 = " + entityData.getMsg());
                                    } else {
                                        Sys.out("AIO onError 数据错误 = " + entityData.getMsg());
                                    }

                                    // The message prefers msg and falls back to message when msg
                                    // is null or empty.
                                    onApiCallback.onError(entityData.getCode(), TextUtils.isEmpty(entityData.getMsg()) ? entityData.getMessage() : entityData.getMsg());
                                }
                            } catch (Exception e) {
                                // Exceptions thrown from the callback's own onSuccess are caught
                                // here too, so a throwing callback then receives onError with code
                                // 0.
                                e.printStackTrace();
                                Sys.out("AIO onError 解析错误");
                                onApiCallback.onError(0, "数据解析错误,请重试!");
                            }
                        } else {
                            Sys.out("AIO onError 请求错误");
                            onApiCallback.onError(0, "网络请求错误,请重试!");
                        }
                    }

                    // Called by OkGo when the request itself fails.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ShowDialogUtil.dismiss();
                        // Connectivity is re-checked here so an offline failure reports -2333 with
                        // a fixed message; otherwise the response's code and message are passed
                        // through.
                        if (!Sys.isNetworkConnected(Sys.context)) {
                            Sys.toast("网络无连接,似乎断网了...");
                            onApiCallback.onError(-2333, "网络无连接,似乎断网了...");
                        } else {
                            onApiCallback.onError(response.code(), response.message());
                        }
                        Sys.out("AIO onError 链接错误");
                    }
                });
    }

    // 获取obj请求
    public static <T> void getObj(Class<T> cla, String module, OnApiObjCallback<T> onApiObjCallback) {
        // The second argument is used as the path under an empty module, so getObj(cla,
        // IMApi.GET_USER_INFO, cb) requests getUrl("", that path). The params map is new, so
        // addGlobalParam changes nothing the caller holds.
        getObj(cla, "", module, new TreeMap<>(), onApiObjCallback);
    }

    /**
     * As above, module here is used as the path; the caller's params map is filled with the global
     * entries.
     */
    public static <T> void getObj(Class<T> cla, String module, TreeMap<String, String> params, OnApiObjCallback<T> onApiObjCallback) {
        getObj(cla, "", module, params, onApiObjCallback);
    }

    public static <T> void getObj(Class<T> cla, String module, String url, OnApiObjCallback<T> onApiObjCallback) {
        getObj(cla, module, url, new TreeMap<>(), onApiObjCallback);
    }

    /**
     * Unlike get, there is no up-front connectivity check: an offline request shows the dialog and
     * ends in onError with -2333. The tag is the class's simple name, shared by every request for
     * that type, so cancelling by it cancels them all.
     */
    public static <T> void getObj(Class<T> cla, String module, String url, TreeMap<String, String> params, OnApiObjCallback<T> onApiObjCallback) {
        ShowDialogUtil.show();

        // 获取系统默认参数Url
        TreeMap<String, String> globalMap;
        globalMap = addGlobalParam(params);
        OkGo.<String>get(getUrl(module, url))
                .headers(addGlobalHeader())
                .tag(cla.getSimpleName())
                .params(getVerifyParams(getUrl(module, url), globalMap))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ShowDialogUtil.dismiss();
                        if (null != response && null != response.body() && !response.body().equals("")) {
                            Sys.out("API RES = " + response.body());
                            try {
                                // The TypeReference built with cla fills in T at runtime, so data
                                // is deserialized as cla rather than a generic map; AllowComment
                                // lets the body contain comments.
                                ApiBaseObj<T> entityData = JSON.parseObject(response.body(), new TypeReference<ApiBaseObj<T>>(cla) {
                                }, Feature.AllowComment);
                                // Same acceptance rule as get, but the typed data object is passed
                                // directly.
                                if ((entityData.getCode() == 1 || entityData.getStatus_code() == 11001 || entityData.getCode() == 11001) && entityData.getData() != null) {
                                    onApiObjCallback.onObj(entityData.getData());
                                } else {
                                    // Expiry codes notify the listener when one is set, then fall
                                    // through to the same onError as any other failure.
                                    if (entityData.getCode() == -99998 || entityData.getCode() == -99999) {//token失效
                                        if (IM.onTokenExpireListener != null) {
                                            IM.onTokenExpireListener.onExpire();
                                        }
                                    }
                                    Sys.out("AIO onError 数据错误 = " + (TextUtils.isEmpty(entityData.getMsg()) ? entityData.getMessage() : entityData.getMsg()));
                                    onApiObjCallback.onError(entityData.getCode(), TextUtils.isEmpty(entityData.getMsg()) ? entityData.getMessage() : entityData.getMsg());
                                }
                            } catch (Exception e) {
                                // Also reached when onObj throws, which then leads to onError(0,
                                // ...).
                                e.printStackTrace();
                                Sys.out("AIO onError 解析错误");
                                onApiObjCallback.onError(0, "数据解析错误,请重试!");
                            }
                        } else {
                            Sys.out("AIO onError 请求错误");
                            onApiObjCallback.onError(0, "网络请求错误,请重试!");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ShowDialogUtil.dismiss();
                        if (!Sys.isNetworkConnected(Sys.context)) {
                            Sys.toast("网络无连接,似乎断网了...");
                            onApiObjCallback.onError(-2333, "网络无连接,似乎断网了...");
                        } else {
                            onApiObjCallback.onError(response.code(), response.message());
                        }
                        Sys.out("AIO onError 链接错误");
                    }
                });
    }

    // 获取list请求
    public static <T> void getList(Class<T> cla, String module, OnApiListCallback<T> onApiListCallback) {
        // As with getObj(cla, module, cb), the single string is the path under an empty module.
        getList(cla, "", module, new TreeMap<>(), onApiListCallback);
    }

    public static <T> void getList(Class<T> cla, String module, String url, OnApiListCallback<T> onApiListCallback) {
        getList(cla, module, url, new TreeMap<>(), onApiListCallback);
    }

    public static <T> void getList(Class<T> cla, String module, TreeMap<String, String> params, OnApiListCallback<T> onApiListCallback) {
        getList(cla, "", module, params, onApiListCallback);
    }

    /**
     * Same flow as getObj, but parsed into ApiBaseList so onList receives its data with elements
     * built as cla.
     */
    public static <T> void getList(Class<T> cla, String module, String url, TreeMap<String, String> params, OnApiListCallback<T> onApiListCallback) {
        ShowDialogUtil.show();

        // 获取系统默认参数Url
        TreeMap<String, String> globalMap;
        globalMap = addGlobalParam(params);
        OkGo.<String>get(getUrl(module, url))
                .headers(addGlobalHeader())
                .tag(cla.getSimpleName())
                .params(getVerifyParams(getUrl(module, url), globalMap))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ShowDialogUtil.dismiss();
                        if (null != response && null != response.body() && !response.body().equals("")) {
                            Sys.out("API RES = " + response.body());
                            try {
                                ApiBaseList<T> entityData = JSON.parseObject(response.body(), new TypeReference<ApiBaseList<T>>(cla) {
                                }, Feature.AllowComment);
                                if ((entityData.getCode() == 1 || entityData.getStatus_code() == 11001 || entityData.getCode() == 11001) && entityData.getData() != null) {
                                    onApiListCallback.onList(entityData.getData());
                                } else {
                                    if (entityData.getCode() == -99998 || entityData.getCode() == -99999) {//token失效
                                        if (IM.onTokenExpireListener != null) {
                                            IM.onTokenExpireListener.onExpire();
                                        }
                                    }
                                    Sys.out("AIO onError 数据错误 = " + (TextUtils.isEmpty(entityData.getMsg()) ? entityData.getMessage() : entityData.getMsg()));
                                    onApiListCallback.onError(entityData.getCode(), TextUtils.isEmpty(entityData.getMsg()) ? entityData.getMessage() : entityData.getMsg());
                                }
                            } catch (Exception e) {
                                // Parse or callback failures are reported as code 0 without a
                                // stack trace here, unlike get and getObj.
                                Sys.out("AIO onError 解析错误");
                                onApiListCallback.onError(0, "数据解析错误,请重试!");
                            }
                        } else {
                            Sys.out("AIO onError 请求错误");
                            onApiListCallback.onError(0, "网络请求错误,请重试!");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ShowDialogUtil.dismiss();
                        if (!Sys.isNetworkConnected(Sys.context)) {
                            Sys.toast("网络无连接,似乎断网了...");
                            onApiListCallback.onError(-2333, "网络无连接,似乎断网了...");
                        } else {
                            onApiListCallback.onError(response.code(), response.message());
                        }
                        Sys.out("AIO onError 链接错误");
                    }
                });
    }

    // 获取countList请求
    public static <T> void getCountList(Class<T> cla, String module, OnApiCountListCallback<T> onApiCountListCallback) {
        getCountList(cla, "", module, new TreeMap<>(), onApiCountListCallback);
    }

    public static <T> void getCountList(Class<T> cla, String module, String url, OnApiCountListCallback<T> onApiCountListCallback) {
        getCountList(cla, module, url, new TreeMap<>(), onApiCountListCallback);
    }

    public static <T> void getCountList(Class<T> cla, String module, TreeMap<String, String> params, OnApiCountListCallback<T> onApiCountListCallback) {
        getCountList(cla, "", module, params, onApiCountListCallback);
    }

    /**
     * Same flow as getList, parsed into ApiBaseCountList whose data carries the items together
     * with total and pagesize.
     */
    public static <T> void getCountList(Class<T> cla, String module, String url, TreeMap<String, String> params, OnApiCountListCallback<T> onApiCountListCallback) {
        ShowDialogUtil.show();

        // 获取系统默认参数Url
        TreeMap<String, String> globalMap;
        globalMap = addGlobalParam(params);

        OkGo.<String>get(getUrl(module, url))
                .headers(addGlobalHeader())
                .tag(cla.getSimpleName())
                .params(getVerifyParams(getUrl(module, url), globalMap))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ShowDialogUtil.dismiss();
                        if (null != response && null != response.body() && !response.body().equals("")) {
                            Sys.out("API RES = " + response.body());
                            try {
                                ApiBaseCountList<T> entityData = JSON.parseObject(response.body(), new TypeReference<ApiBaseCountList<T>>(cla) {
                                }, Feature.AllowComment);
                                // Items are read from data.list first; when that is null the next
                                // check takes data.data, so either field in the reply works. total
                                // and pagesize come from the same data object in both cases.
                                if ((entityData.getCode() == 1 || entityData.getStatus_code() == 11001 || entityData.getCode() == 11001) && entityData.getData() != null && entityData.getData().getList() != null) {
                                    onApiCountListCallback.onList(entityData.getData().getList(), entityData.getData().getTotal(), entityData.getData().getPagesize());
                                } else {
                                    if ((entityData.getCode() == 1 || entityData.getStatus_code() == 11001 || entityData.getCode() == 11001) && entityData.getData() != null && entityData.getData().getData() != null) {
                                        onApiCountListCallback.onList(entityData.getData().getData(), entityData.getData().getTotal(), entityData.getData().getPagesize());
                                    } else {
                                        // Reached when the code is not accepted, data is null, or
                                        // both list and data.data are null.
                                        if (entityData.getCode() == -99998 || entityData.getCode() == -99999) {//token失效
                                            if (IM.onTokenExpireListener != null) {
                                                IM.onTokenExpireListener.onExpire();
                                            }
                                        }
                                        Sys.out("AIO onError 数据错误 = " + (TextUtils.isEmpty(entityData.getMsg()) ? entityData.getMessage() : entityData.getMsg()));
                                        onApiCountListCallback.onError(entityData.getCode(), TextUtils.isEmpty(entityData.getMsg()) ? entityData.getMessage() : entityData.getMsg());
                                    }
                                }
                            } catch (Exception e) {
                                Sys.out("AIO onError 解析错误");
                                onApiCountListCallback.onError(0, "数据解析错误,请重试!");
                            }
                        } else {
                            Sys.out("AIO onError 请求错误");
                            onApiCountListCallback.onError(0, "网络请求错误,请重试!");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ShowDialogUtil.dismiss();
                        if (!Sys.isNetworkConnected(Sys.context)) {
                            Sys.toast("网络无连接,似乎断网了...");
                            onApiCountListCallback.onError(-2333, "网络无连接,似乎断网了...");
                        } else {
                            onApiCountListCallback.onError(response.code(), response.message());
                        }
                        Sys.out("AIO onError 链接错误");
                    }
                });
    }

    // 获取系统默认参数Headers
    private static HttpHeaders addGlobalHeader() {
        // A fresh header set per request: platform is always android, and applicationid is sent
        // only when the configured id is non-zero.
        HttpHeaders headers = new HttpHeaders();
        headers.put("platform", "android");
        if (IMHelper.getInstance().getConfig().getApplicationid() != 0) {
            headers.put("applicationid", IMHelper.getInstance().getConfig().getApplicationid() + "");
        }
        return headers;
    }

    private static TreeMap<String, String> addGlobalParam(TreeMap<String, String> params) {
        // Each entry is added only when set: a non-zero user type as ustype, a non-empty token and
        // a non-empty school id. Caller keys with these names are overwritten. A null map throws
        // NullPointerException.
        if (IMHelper.getInstance().getConfig().getUtype() != 0) {
            params.put("ustype", IMHelper.getInstance().getConfig().getUtype() + "");
        }
        if (IMHelper.getInstance().getConfig().getToken() != null && !IMHelper.getInstance().getConfig().getToken().equals("")) {
            params.put("token", IMHelper.getInstance().getConfig().getToken());
        }
        if (IMHelper.getInstance().getConfig().getSchoolId() != null && !IMHelper.getInstance().getConfig().getSchoolId().equals("")) {
            params.put("school_id", IMHelper.getInstance().getConfig().getSchoolId());
        }
        return params;
    }

    // 设置系统默认参数Params
    public static TreeMap<String, String> getVerifyParams(String url, TreeMap<String, String> params) {
        TreeMap<String, String> signMap;
        // A new sorted map, so the caller's map is left unchanged and keys come out in ascending
        // order, the order the signature string is built in.
        signMap = new TreeMap<>();

        try {
            // putAll with a null map throws NullPointerException, which is caught here, so null
            // params yield only time and sign, plus the token when one is set.
            signMap.putAll(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Milliseconds since the epoch, added before signing so it is covered by sign and each
        // call's sign differs.
        signMap.put("time", System.currentTimeMillis() + "");
        // sign is computed over the map before it is itself added. Example: params a=1 and b=2
        // with time T give "a=1&b=2&time=T", then SIGN_KEY is appended and the whole string is
        // MD5-hashed.
        signMap.put("sign", MD5.encode(getSign(signMap) + SIGN_KEY));

        // 有无登录
        if (IMHelper.getInstance().getConfig().getToken() != null && !IMHelper.getInstance().getConfig().getToken().isEmpty() && !IMHelper.getInstance().getConfig().getToken().equals(""))
            signMap.put("token", IMHelper.getInstance().getConfig().getToken());

        //打印出最终请求字符串 相等于调试时使用
        if (Sys.DEBUG) {
            // The debug line shows the whole sorted map, including sign, joined by getParamsUrl;
            // it is only logged and never sent.
            String request = url + "?" + getParamsUrl(signMap);
            Sys.out("REQUEST = " + request);
        }
        // When the token was already in params, as after addGlobalParam, it was part of the signed
        // string; when it was not, as from getQrUrl, the token put above is added after signing.
        return signMap;
    }

    /**
     * Joins entries in key order as key=value pairs separated by &, dropping the trailing &; a
     * null or empty map gives "".
     */
    public static String getParamsUrl(TreeMap<String, String> params) {
        if (params == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(getSignUTF8(entry.getKey())).append("=").append(getSignUTF8(entry.getValue())).append("&");
        }
        String str = sb.toString();
        if (str.endsWith("&")) {
            str = str.substring(0, str.length() - "&".length());
        }
        return str;
    }

    private static String getSignUTF8(String str) {
        // Returns its argument as it is, so keys and values enter the signature and the debug line
        // unencoded; a null value becomes the text "null" in either joined string.
        return str;
    }

    // 获取签名字符串
    private static String getSign(TreeMap<String, String> params) {
        // Same joining as getParamsUrl, except that & is added before each entry after the first
        // instead of trimmed at the end.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            String val = String.format("%s=%s", getSignUTF8(entry.getKey()), getSignUTF8(entry.getValue()));
            sb.append(val);
        }
        return sb.toString();
    }

    public static TreeMap<String, String> getUrlParams(String params) {
        // Splits on & and then on =, keeping a pair only when exactly two parts result. Example:
        // "a=1&b=&c=3&d=4=5" gives {a=1, c=3}, since "b=" yields one part and "d=4=5" three. Later
        // duplicate keys replace earlier ones, and values are not decoded.
        TreeMap<String, String> treeMap = new TreeMap<>();
        // StringUtil decides what counts as empty; such input returns the new empty map.
        if (StringUtil.isEmpty(params)) {
            return treeMap;
        }

        try {
            String[] strings = params.split("&");
            for (String string : strings) {
                try {
                    String[] strings1 = string.split("=");
                    if (strings1.length == 2) {
                        treeMap.put(strings1[0], strings1[1]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return treeMap;
        }


        return treeMap;
    }

    public static String getQrUrl(String str) {
        // Builds a signed, absolute URL for the QR endpoint instead of sending a request: the
        // target text goes in as url with fixed w and logo values, and getVerifyParams adds time,
        // sign and token.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("url", str);
        treeMap.put("w", "12");
        treeMap.put("logo", "true");
        TreeMap<String, String> signMap = getVerifyParams(getUrl("", QR_BASE), treeMap);
        // Uri.Builder percent-encodes each key and value, while sign was computed over the
        // unencoded text.
        Uri.Builder builder = Uri.parse(getUrl("", QR_BASE)).buildUpon();
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
