package net.teldato.mobile.utils;

import android.app.Application;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.enums.USER_TYPE;
import ddzx.com.three_lib.utils.DataConvertUtils;
import ddzx.com.three_lib.utils.ThreeLibUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.NetContentByTag;
import net.teldato.mobile.bean.UserInfo;
import net.teldato.mobile.beans.ArticalInfo;

import okhttp3.internal.Version;

/**
 * The login session (kept in SPUtils under the keys LoginActivity writes: "token", "uuid",
 * "client_id", "user_id", "use_info") and the request parameters and headers built from it.
 */
public class LoginUtils {

    private static final String LOGIN_STATUS = "login_status";
    private static final String USER_INFO = "use_info";

    /**
     * False until setLoginStatus has stored a value.
     */
    public static boolean getLoginStatus() {
        return SPUtils.getInstance().getBoolean(LOGIN_STATUS, false);
    }

    public static void setLoginStatus(boolean login) {
        SPUtils.getInstance().put(LOGIN_STATUS, login);
    }

    /**
     * The saved user, or an empty one when nobody is logged in.
     */
    public static UserInfo getUserInfo() {
        // Missing or empty JSON, or JSON that Gson reads as null, gives a new UserInfo, so callers
        // never get null.
        String json = SPUtils.getInstance().getString(USER_INFO);
        UserInfo userInfo = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserInfo.class);
        return userInfo == null ? new UserInfo() : userInfo;
    }

    public static void saveUserInfo(UserInfo userInfo) {
        SPUtils.getInstance().put(USER_INFO, new Gson().toJson(userInfo));
    }

    public static String getUserId() {
        return SPUtils.getInstance().getString("user_id");
    }

    public static String getUuid() {
        return SPUtils.getInstance().getString("uuid");
    }

    /**
     * Only read here, to go into the headers and the signed parameters.
     */
    private static String getToken() {
        return SPUtils.getInstance().getString("token");
    }

    /**
     * Sets OkGo's common headers to the ones of the current session. Each header is put every time
     * (empty after logout), and User-Agent goes back to OkHttp's own, so a header another screen
     * added (WebViewActivity's browser User-Agent) or a logged-out token is not sent on.
     */
    public static void resetCommonHeader() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("User-Agent", Version.userAgent());
        // Without a token an empty Authorization is sent, not a bare "Bearer ".
        headers.put("Authorization", TextUtils.isEmpty(getToken()) ? "" : "Bearer " + getToken());
        headers.put("client_id", SPUtils.getInstance().getString("client_id"));
        OkGo.getInstance().addCommonHeaders(headers);
    }

    /**
     * Hands the session to the college library (three_lib) and saves the server domain it reads.
     */
    public static void initThreeLib(Application application) {
        UserInfo userInfo = getUserInfo();
        // A user without a province falls back to the library's own province name.
        String province = TextUtils.isEmpty(userInfo.province_id_zh)
                ? ddzx.com.three_lib.utils.Utils.getProvinceName() : userInfo.province_id_zh;
        ThreeLibUtils.init(application, USER_TYPE.USER_TYPE_STUDENT, getUserId(), getToken(), province,
                false, Constants.Net.HOST);
        ddzx.com.three_lib.utils.Utils.setUuid(getUuid());
        Constants.Net.init();
    }

    /**
     * Post parameters: the given ones as text, plus time, token and the sign over all of them.
     */
    public static HashMap<String, String> getParams(Map<String, ?> params) {
        HashMap<String, String> data = new HashMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // Null values become "" rather than the text "null", so the server and the sign see
            // the same empty value.
            data.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        // Added after the caller's entries, so a caller's own "time" or "token" is overwritten.
        data.put("time", String.valueOf(System.currentTimeMillis()));
        if (!TextUtils.isEmpty(getToken())) {
            data.put("token", getToken());
        }
        // Computed last, over every entry including time and token; an entry put in after this
        // would go unsigned.
        data.put("sign", DataConvertUtils.convertParamsData(data, ddzx.com.three_lib.Constants.SERVER_KEY));
        return data;
    }

    public static String getTypeParams(String url, Map<String, ?> params) {
        return getTypeParams(url, params, true);
    }

    /**
     * A GET address with the parameters of getParams (and the student uuid) in its query; a true
     * hasInterrupt starts the query with "?", false goes on with "&" after an address that
     * already ends in one.
     */
    public static String getTypeParams(String url, Map<String, ?> params, boolean hasInterrupt) {
        HashMap<String, String> data = new HashMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            data.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        // Put in before getParams so the sign covers it too.
        if (!TextUtils.isEmpty(getUuid())) {
            data.put("student_uuid", getUuid());
        }
        data = getParams(data);
        // Example: "a/b" with {id: 1} gives "a/b?id=1&time=…&sign=…" in HashMap order; time and
        // sign are always there, so the character cut below is always a trailing "&".
        StringBuilder builder = new StringBuilder(url).append(hasInterrupt ? "?" : "&");
        for (Map.Entry<String, String> entry : data.entrySet()) {
            builder.append(encode(entry.getKey())).append("=").append(encode(entry.getValue())).append("&");
        }
        return builder.substring(0, builder.length() - 1);
    }

    private static String encode(String text) {
        try {
            // UTF-8 is always available, so the catch does not run; spaces come out as "+".
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * The text to show for a failed request: the server's message, or a network hint.
     */
    public static String toastInfo(Response<?> response) {
        return getErrorText(response, "加载失败，似乎断网了~");
    }

    /**
     * Same text for a failed next page as for the first one.
     */
    public static String toastInfo(Response<?> response, int page) {
        // page is not used: every page gets the first page's text.
        return toastInfo(response);
    }

    public static String toastInfoAction(Response<?> response) {
        return getErrorText(response, "网络无连接，似乎断网了~");
    }

    public static String toastInfoActionLogin(Response<?> response) {
        return getErrorText(response, "登录失败，似乎断网了~");
    }

    private static String getErrorText(Response<?> response, String offline) {
        // No exception, or one without a message, gets the poor-network text.
        if (response.getException() == null || TextUtils.isEmpty(response.getException().getMessage())) {
            return "当前网络环境较差，请检查您的网络";
        }
        String msg = response.getException().getMessage();
        // Host lookup failures, failed connections and a reply Gson could not read as a JSON
        // object are all shown as offline.
        if (msg.startsWith("Unable to resolve host") || msg.startsWith("java.lang.IllegalStateException: Expected BEGIN_OBJECT")
                || msg.startsWith("Failed to connect") || msg.startsWith("failed to connect") || msg.startsWith("network")) {
            return offline;
        } else if (msg.contains("time") || msg.contains("TimeoutException")) {
            return "当前网络环境较差，请检查您的网络";
        }
        // Any other message is shown as it is.
        return msg;
    }

    public static FrameLayout.LayoutParams getFramParams() {
        return Utils.getFramParams();
    }

    public static FrameLayout.LayoutParams getFramParams(float scale) {
        return ddzx.com.three_lib.utils.Utils.getFramParams(scale);
    }

    public static LinearLayout.LayoutParams getLayoutParams() {
        return Utils.getLayoutParams();
    }

    public static List<NetContentByTag> getWebTagContent(String content) {
        return Utils.getWebTagContent(content);
    }

    /**
     * Height above which the visible area counts as shrunk by the soft keyboard.
     */
    public static int getKeyBoredOutHeith() {
        // Example: a 2400-pixel screen gives 600.
        return ScreenUtils.getScreenHeight() / 4;
    }

    /**
     * Number of comments shown and the replies they hold.
     */
    public static String getTotalCount(List<ArticalInfo> infos) {
        // Each comment counts once plus its replies: p_count 0 and 3 give "5"; an empty list gives
        // "0".
        int count = 0;
        for (ArticalInfo info : infos) {
            count += 1 + info.p_count;
        }
        return String.valueOf(count);
    }
}
