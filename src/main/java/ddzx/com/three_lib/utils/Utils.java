/*
 * Holds process-wide session state (token, user id, uuid, user type, province) in static fields
 * and offers helpers built on it: layout params sized from the screen width, activity launching,
 * signed request parameters and URLs, user-facing text for failed network responses, and theme
 * resources chosen by user type. The setters need to run before the request builders, because
 * getParams and both getTypeParams read the token, and the three-argument form also reads the
 * uuid, at call time. Those values are folded into a sign computed by DataConvertUtils with the
 * server key. Saved preferences supply host names and the pre-method value, each with a fixed
 * default.
 */
package ddzx.com.three_lib.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.bean.ResultWillCollegeScoreTable;
import net.teldato.mobile.bean.SimpleKV;
import ddzx.com.three_lib.enums.COLLECTION_TYPE;
import ddzx.com.three_lib.enums.USER_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    /**
     * Session token, set through setToken; the request builders add it only when it is non-empty.
     */
    private static String userToken;
    private static String userId;
    /**
     * Student uuid; only the three-argument getTypeParams reads it, and it adds the uuid as
     * student_uuid when it is non-empty.
     */
    private static String uuid;

    public static String getToken() {
        return userToken;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getUuid() {
        return uuid;
    }

    public static void setUuid(String uuid) {
        Utils.uuid = uuid;
    }

    public static void setUserId(String userId) {
        Utils.userId = userId;
    }

    public static USER_TYPE getUserType() {
        return userType;
    }

    public static COLLECTION_TYPE getCollectionType() {
        return collectionType;
    }

    /**
     * Set by setUserType and read by the theme getters; null or any value other than the two types
     * they check falls through to the student resources.
     */
    private static USER_TYPE userType;
    private static COLLECTION_TYPE collectionType;

    public static void setUserType(USER_TYPE userType) {
        Utils.userType = userType;
    }

    /**
     * Returned by getProvinceName until setProvinceName replaces it.
     */
    private static String provinceName = "福建";

    public static String getProvinceName() {
        return provinceName;
    }

    public static void setProvinceName(String provinceName) {
        Utils.provinceName = provinceName;
    }


    public static LinearLayout.LayoutParams getLayoutParams() {
        // Full screen width wide and 0.6 of that width tall; a 1080 px screen gives 1080 x 648.
        return new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), (int)(ScreenUtils.getScreenWidth()*0.6));
    }

    public static RelativeLayout.LayoutParams getRelateParams() {
        return new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(), (int)(ScreenUtils.getScreenWidth()*Constants.IMG_SCALE));
    }

    public static LinearLayout.LayoutParams getRelateParamsSplash() {
        // Square box whose sides are both the screen width minus 16 dp; at density 3, dp2px(16) is
        // 48, so a 1080 px screen gives 1032 x 1032.
        return new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(16), ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(16));
    }

    public static LinearLayout.LayoutParams getLayoutParams(float scale) {
        // Width is the screen width times scale and height is half of that; the halving is integer
        // division done before the multiply, so 1080 with scale 0.5 gives 540 x 270.
        return new LinearLayout.LayoutParams((int)(ScreenUtils.getScreenWidth()*scale), (int)(ScreenUtils.getScreenWidth()/2*scale));
    }

    public static LinearLayout.LayoutParams getLayoutParamsAD() {
        // Width leaves 16 dp on each side, but height still comes from the full screen width times
        // Constants.IMG_SCALE, so the box is flatter than the one from getRelateParams.
        return new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(32), (int)(ScreenUtils.getScreenWidth()*Constants.IMG_SCALE));
    }

    public static CollapsingToolbarLayout.LayoutParams getFragmetnParamsAD() {
        return new CollapsingToolbarLayout.LayoutParams(ScreenUtils.getScreenWidth(), (int)(ScreenUtils.getScreenWidth()*Constants.IMG_SCALE));
    }

    public static FrameLayout.LayoutParams getFramParams() {
        return new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(32), (int)(ScreenUtils.getScreenWidth()*Constants.IMG_SCALE));
    }

    public static FrameLayout.LayoutParams getFramParams(float scale) {
        return new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), (int)(ScreenUtils.getScreenWidth()*scale));
    }

    /**
     * The shorter overloads pass null for the bundle and 0 for the request code, which the
     * four-argument form treats as no extras and a plain launch.
     */
    public static void openActivity(final Activity activity, final Class<?> activityClass) {
        openActivity(activity, activityClass, null, 0);
    }

    public static void openActivity(final Activity activity, final Class<?> activityClass, final Bundle bundle) {
        openActivity(activity, activityClass, bundle, 0);
    }

    public static void openActivity(final Activity activity, final Class<?> activityClass, final int ActivityCode) {
        openActivity(activity, activityClass, null, ActivityCode);
    }

    public static void openActivity(final Activity activity, final Class<?> activityClass, final Bundle bundle, final int ActivityCode) {
        Intent intent = new Intent(activity, activityClass);
        // Extras are copied into the intent only when a bundle is given.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(activity, intent, ActivityCode);
    }

    public static void startActivity(final Activity activity, final Intent intent, final int ActivityCode) {
        // A request code of 0 means no result is wanted; any other value, including a negative
        // one, goes to startActivityForResult.
        if (ActivityCode == 0) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, ActivityCode);
        }
    }

    /**
     * Collects src values from the HTML in document order; each value ends at the first quote, '>'
     * or whitespace, so src="a.png" yields a.png and src=b.png> yields b.png.
     */
    public static List<String> getImgStr(String htmlStr) {
        String img = "";
        List<String> list = new ArrayList<>();
        Pattern p_image;
        Matcher m_image;
        // 匹配src属性，结尾可能是引号、>或空白
        String regEx_img = "src=\"?(.*?)(\"|>|\\s+)"; //图片链接地址
        p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
        m_image = p_image.matcher(htmlStr);

        while (m_image.find()) {
            img = img + "," + m_image.group();
            // 匹配src数据
            Matcher m = Pattern.compile("src=\"?(.*?)(\"|>|\\s+)").matcher(m_image.group());
            while (m.find()) {
                list.add(m.group(1));
            }
        }
        return list;
    }

    /**
     * 添加基础数据
     */
    public static Map<String, String> getParams(Map<String, String> params) {
        // The timestamp and the token go in before signing so that the sign covers them; the
        // caller's map itself is changed and then returned.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        if (!TextUtils.isEmpty(getToken())) {
            params.put("token", getToken());
        }
        // The sign is computed over every entry present at this point, using the key from
        // getServiceKey, and is added afterwards so it is not part of its own input.
        String sign = DataConvertUtils.convertParamsData(params, getServiceKey());
        params.put("sign", sign);
        // In debug builds the whole map is logged as a query such as ?a=1&time=...&sign=...&,
        // ending in an ampersand and following the map's own iteration order.
        if (DebugUtils.DEBUG) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("?");
            for (String mapK : params.keySet()) {
                buffer.append(mapK);
                buffer.append("=");
                buffer.append(params.get(mapK));
                buffer.append("&");
            }
            DebugUtils.debug(buffer.toString());
        }
        return params;
    }

    /**
     * Builds a GET URL from each entry as key=value&, then time, then token when it is set, then
     * sign; time and token are also put into the caller's map before signing, so the sign covers
     * the entries plus these two.
     */
    public static String getTypeParams(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        builder.append(url + "?");
        if (params != null && !params.isEmpty()) {
            // add param
            for (String mapK : params.keySet()) {
                builder.append(mapK);
                builder.append("=");
                builder.append(params.get(mapK));
                builder.append("&");
            }
        }
        // add time
        long time = System.currentTimeMillis();
        builder.append("&time");
        builder.append("=");
        builder.append(time);
        // add token
        String token = Utils.getToken();
        if (!TextUtils.isEmpty(token)) {
            builder.append("&");
            builder.append("token");
            builder.append("=");
            builder.append(token);
        }
        params.put("time", String.valueOf(time));
        if (!TextUtils.isEmpty(token))
            params.put("token", token);
        // add sign
        String sign = DataConvertUtils.convertParamsData(params, getServiceKey());
        builder.append("&sign");
        builder.append("=");
        builder.append(sign);
        return builder.toString();
    }

    /**
     * hasInterrupt picks the separator after url: true starts a new query with '?', false adds '&'
     * for a URL that already has one. Unlike the two-argument form, time is appended without a
     * leading ampersand and student_uuid is also sent and signed when set.
     */
    public static String getTypeParams(String url, Map<String, String> params, boolean hasInterrupt) {
        StringBuilder builder = new StringBuilder();
        builder.append(url + (hasInterrupt ? "?" : "&"));

        if (params != null && !params.isEmpty()) {
            // add param
            for (String mapK : params.keySet()) {
                builder.append(mapK);
                builder.append("=");
                builder.append(params.get(mapK));
                builder.append("&");
            }
        }
        // add time
        long time = System.currentTimeMillis();
        builder.append("time=");
        builder.append(time);
        // add token
        String token = Utils.getToken();
        String stuUuid = Utils.getUuid();
        params.put("time", String.valueOf(time));
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
            builder.append("&");
            builder.append("token");
            builder.append("=");
            builder.append(token);
        }

        // student_uuid is put into both the map and the URL so that the signed set and the sent
        // set agree.
        if (!TextUtils.isEmpty(stuUuid)) {
            params.put("student_uuid", stuUuid);
            builder.append("&");
            builder.append("student_uuid");
            builder.append("=");
            builder.append(stuUuid);
        }

        // add sign
        String sign = DataConvertUtils.convertParamsData(params, getServiceKey());
        builder.append("&sign");
        builder.append("=");
        builder.append(sign);
        LogUtils.w("dyc", url);
        return builder.toString();
    }

    /**
     * Every signing call in this class goes through this single key source.
     */
    private static String getServiceKey() {
        return Constants.SERVER_KEY;
    }



    /**
     * Classifies a failed response: messages starting with a host-resolution, connection, network
     * or JSON-parsing prefix give the offline text; messages containing time give the poor-network
     * text; any other message is returned as it is. A missing exception or an empty message also
     * gives the poor-network text.
     */
    public static String toastInfoActionLogin(Response<?> response) {
        if (response.getException() != null && !TextUtils.isEmpty(response.getException().getMessage())) {
            String msg = response.getException().getMessage();
            if (msg.startsWith("Unable to resolve host") || msg.startsWith("java.lang.IllegalStateException: Expected BEGIN_OBJECT") || msg.startsWith("Failed to connect") || msg.startsWith("failed to connect") || msg.startsWith("network")) {
                return "登录失败，似乎断网了~";
            } else if (msg.contains("time")) {
                return "当前网络环境较差，请检查您的网络";
            } else if (msg.contains("TimeoutException")) {
                return "当前网络环境较差，请检查您的网络";
            } else {
                return msg;
            }
        } else {
            return "当前网络环境较差，请检查您的网络";
        }
    }

    /**
     * Classifies messages the same way as toastInfoActionLogin and toastInfo and differs only in
     * its offline text; checking the JSON-parsing prefix last does not change any result.
     */
    public static String toastInfoAction(Response<?> response) {
        if (response.getException() != null && !TextUtils.isEmpty(response.getException().getMessage())) {
            String msg = response.getException().getMessage();
            if (msg.startsWith("Unable to resolve host") || msg.startsWith("Failed to connect") || msg.startsWith("failed to connect") || msg.startsWith("network")||msg.startsWith("java.lang.IllegalStateException: Expected BEGIN_OBJECT")) {
                return "网络无连接，似乎断网了~";
            } else if (msg.contains("time")) {
                return "当前网络环境较差，请检查您的网络";
            } else if (msg.contains("TimeoutException")) {
                return "当前网络环境较差，请检查您的网络";
            } else {
                return msg;
            }
        } else {
            return "当前网络环境较差，请检查您的网络";
        }
    }

    /**
     * Variant for loading screens; for example, a message starting with Failed to connect gives
     * this method's own offline text.
     */
    public static String toastInfo(Response<?> response) {
        if (response.getException() != null && !TextUtils.isEmpty(response.getException().getMessage())) {
            String msg = response.getException().getMessage();
            if (msg.startsWith("Unable to resolve host") || msg.startsWith("java.lang.IllegalStateException: Expected BEGIN_OBJECT") || msg.startsWith("Failed to connect") || msg.startsWith("failed to connect") || msg.startsWith("network")) {
                return "加载失败，似乎断网了~";
            } else if (msg.contains("time")) {
                return "当前网络环境较差，请检查您的网络";
            } else if (msg.contains("TimeoutException")) {
                return "当前网络环境较差，请检查您的网络";
            } else {
                return msg;
            }
        } else {
            return "当前网络环境较差，请检查您的网络";
        }
    }

    /**
     * Returns a only when a > b, otherwise b, so equal inputs return b, which is the same number.
     */
    public static int max(int a, int b) {
        return Integer.compare(a, b) > 0 ? a : b;
    }

    public static int min(int a, int b) {
        return Integer.compare(a, b) > 0 ? b : a;
    }

    public static void setToken(String token) {
        userToken = token;
    }

    public static boolean checkCanJumpToMajor(int id, int infoOpen) {
        return checkCanJumpToMajor(id, infoOpen, true);
    }

    /**
     * Detail is allowed only for a non-zero id with infoOpen exactly 1: (5,1) gives true, while
     * (5,0) or (0,1) give false and show a short toast when showTips is true.
     */
    public static boolean checkCanJumpToMajor(int id, int infoOpen, boolean showTips) {
        boolean canToDetail = false;
        if (id != 0 && infoOpen == 1) {
            canToDetail = true;
        }
        if (!canToDetail && showTips) {
            SystemUtils.showShort("暂无专业详情");
        }
        return canToDetail;
    }

    /**
     * Keeps the field from starting with 0: any text that begins with 0, such as 0 or 05, is
     * replaced with 1 and the cursor moves to the end.
     */
    public static void setEditNumLimit(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 以0开头时替换为1，并把光标移到末尾
                if (!TextUtils.isEmpty(s.toString()) && s.toString().startsWith("0")) {
                    // setText triggers afterTextChanged again, but the new text 1 does not start
                    // with 0, so the second pass changes nothing.
                    editText.setText("1");
                    editText.setSelection(editText.getText().length());
                }
            }
        });
    }

    /**
     * Builds a new list of four options with ids 0 to 3 on each call, the first one preselected,
     * so callers can change the selection without affecting other lists.
     */
    public static List<SimpleKV> getWillLevel() {
        List<SimpleKV> datas = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            SimpleKV simpleKV = new SimpleKV();
            if (i == 0) {
                simpleKV.isSelected = true;
                simpleKV.name = "全部";
                simpleKV.id = "0";
            } else if (i == 1) {
                simpleKV.name = "风险";
                simpleKV.id = "1";
            } else if (i == 2) {
                simpleKV.name = "推荐";
                simpleKV.id = "2";
            } else if (i == 3) {
                simpleKV.name = "保底";
                simpleKV.id = "3";
            }
            datas.add(simpleKV);
        }
        return datas;
    }

    // 历年统计 线数据添加
    public static ArrayList<ResultWillCollegeScoreTable> getLineData(ArrayList<ResultWillCollegeScoreTable> datas) {
        ResultWillCollegeScoreTable tableTitle = new ResultWillCollegeScoreTable();
        tableTitle.year = "年份";
        tableTitle.avg = "平均分";
        tableTitle.max = "最高分";
        tableTitle.min = "最低分";
        tableTitle.shengkong = "省控线";
        tableTitle.pitch_diff = "线差分";
        // datas must be non-empty because index 0 is read; the header row is inserted only when
        // the first row's year is empty or differs from the header label, so calling twice adds no
        // second header.
        if (TextUtils.isEmpty(datas.get(0).year) || !datas.get(0).year.equals("年份")) {
            datas.add(0, tableTitle);
        }
        return datas;
    }

    public static String getHostName() {
        // Both host getters read the same preference key with the same default, so they return the
        // same value.
        return SPUtils.getInstance().getString(Constants.SAVE_DOMAIN, ".service.example/");
    }

    public static String getSAASHostName() {
        return SPUtils.getInstance().getString(Constants.SAVE_DOMAIN, ".service.example/");
    }

    public static boolean canVerticalScroll(EditText editText) {
        int offset = editText.getScrollY();
        // 表示控件里面的内容的高度
        int scrollRange = editText.getLayout().getHeight();
        // 表示控件的可见高度（控件的高度减去上下的内边距）
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();

        // 表示控件里面的内容的高度和控件的可见高度的差值，表示可有滑动的距离
        int scrollDifference = scrollRange - scrollExtent;

        // When content height equals the visible height there is nothing to scroll. Otherwise,
        // with content 500 and visible 300 the difference is 200, and offset 0 returns true
        // because 0 < 199; when content is shorter the difference is negative, so offset 0 returns
        // false.
        if (scrollDifference == 0) {
            return false;
        }
        return (offset > 0) || (offset < scrollDifference - 1);
    }

    /**
     * Time of the last accepted click, shared by every caller of isFastClick.
     */
    private static long lastClickTime;

    /**
     * 是否是快速点击
     *
     * @return 判断结果
     */
    public static boolean isFastClick() {
        // A click more than 666 ms after the last accepted one is accepted and resets the timer;
        // rejected clicks do not move it, so clicks at 1000, 1500 and 1700 ms give false, true,
        // false.
        long time = System.currentTimeMillis();
        if (time - lastClickTime > 666) {
            lastClickTime = time;
            return false;
        }
        return true;
    }

    public static String getPreMethod() {
        // Falls back to saas when no method has been saved.
        return SPUtils.getInstance().getString(Constants.SAVE_PRE_METHOD, "saas");
    }

    /**
     * The four theme getters follow one rule: the career user type gets the yellow variant, and
     * the student type, any other type or null gets the default.
     */
    public static int getThemeColor(){
        if (Utils.getUserType() == USER_TYPE.USER_TYPE_STUDENT){
            return R.color.color_blue;
        } else if (Utils.getUserType() == USER_TYPE.USER_TYPE_CARRER){
            return R.color.color_FDDA3F;
        } else {
            return R.color.color_blue;
        }
    }

    public static int getThemeBackagroudPressDrawable(){
        if (Utils.getUserType() == USER_TYPE.USER_TYPE_STUDENT){
            return R.drawable.answer_pre_item_bg;
        } else if (Utils.getUserType() == USER_TYPE.USER_TYPE_CARRER){
            return R.drawable.answer_pre_item_yellow_bg;
        } else {
            return R.drawable.answer_pre_item_bg;
        }
    }

    public static int getSmallCornerBg(){
        if (Utils.getUserType() == USER_TYPE.USER_TYPE_STUDENT){
            return R.drawable.normal_submit_btn_green;
        } else if (Utils.getUserType() == USER_TYPE.USER_TYPE_CARRER){
            return R.drawable.normal_submit_btn_yellow_light;
        } else {
            return R.drawable.normal_submit_btn_green;
        }
    }

    public static int geCpSubPressBg(){
        if (Utils.getUserType() == USER_TYPE.USER_TYPE_STUDENT){
            return R.drawable.answer_select_bg;
        } else if (Utils.getUserType() == USER_TYPE.USER_TYPE_CARRER){
            return R.drawable.answer_select_bg_yellow;
        } else {
            return R.drawable.answer_select_bg;
        }
    }

    /**
     * Places the saved host between a fixed prefix and a fixed path, so a stored host must begin
     * with a dot and end with a slash, as the default does.
     */
    public static String getLmsyURL(){
        return "http://api"+Utils.getLmsyHost()+"luoma//api/collegemajor/getusesystemsaas" ;
    }

    public static String getLmsyHost(){
        return SPUtils.getInstance().getString("lmsy_domain", ".lmsy.example/");
    }
    /**
     * Compares only the text from the last dot onward, ignoring case: a.MP3 gives true, while mp3
     * without a dot and a.mp3.bak give false.
     */
    public static boolean isMp3(String mFileExtension) {
       return (!TextUtils.isEmpty(mFileExtension)) &&
                mFileExtension.contains(".") &&
                mFileExtension.substring(mFileExtension.lastIndexOf(".")).equalsIgnoreCase(".mp3");
    }
}
