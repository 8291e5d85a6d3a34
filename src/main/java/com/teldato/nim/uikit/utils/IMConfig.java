/*
 * Mutable bean holding the signed-in user's IM state: login and auth flags, account and token
 * strings, user identity, school, and the last chat target and mode. Every String field starts
 * empty rather than null, and the numeric fields start at zero. IMHelper keeps one instance and
 * round-trips it through fastjson into SharedPreferences, so the getter and setter pairs define
 * the stored JSON. Setting the user type also switches the global left message bubble background
 * in the UI kit options.
 */
package com.teldato.nim.uikit.utils;

import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.impl.NimUIKitImpl;

public class IMConfig {

    private int utype;
    private boolean isLogin;
    private boolean isAuth = false; //是否需要认证，即是否可以点击聊天
    private String userName = "";
    private String userPwd = "";
    private String avatar = "";
    private String schoolId = "";
    private String account = "";
    private String token = "";
    private String imToken = "";
    private String lastChatAccount = ""; //最近一个聊天的群或个人
    private String lastChatTeacherId = "";
    private int applicationid = 0;
    private int userId;
    private int lastMode;

    public int getApplicationid() {
        return applicationid;
    }

    public void setApplicationid(int applicationid) {
        this.applicationid = applicationid;
    }

    /**
     * Kept public and empty so fastjson and IMHelper.load can build a default instance whose
     * fields take the initial values above.
     */
    public IMConfig(){
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUtype() {
        return utype;
    }

    public void setUtype(int utype) {
        // Picks the left bubble drawable from the type: ROMA_CAREER gets the lmsy background,
        // STUDENT gets the student one, and every other value, including the default 0, gets the
        // teacher one. Any exception while reaching the options is printed and swallowed, so the
        // field below is still assigned. Because fastjson restores the bean through its setters,
        // loading a saved config runs this again.
        try {
            NimUIKitImpl.getOptions().messageLeftBackground =
                    utype == IM.UType.ROMA_CAREER.getType() ?
                    R.drawable.nim_txt_lmsy_left_bg : utype == IM.UType.STUDENT.getType() ?
                    R.drawable.nim_txt_student_left_bg : R.drawable.nim_txt_teacher_left_bg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.utype = utype;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public String getLastChatAccount() {
        return lastChatAccount;
    }

    public void setLastChatAccount(String lastChatAccount) {
        this.lastChatAccount = lastChatAccount;
    }
    public int getLastMode() {
        return lastMode;
    }

    public void setLastMode(int lastMode) {
        this.lastMode = lastMode;
    }
    public String getLastChatTeacherId() {
        // Derived on each call from lastChatAccount through Sys.filterAccount, so it changes
        // whenever setLastChatAccount does.
        return Sys.filterAccount(lastChatAccount);
    }
    public void setLastChatTeacherId(String lastChatTeacherId) {
        this.lastChatTeacherId = lastChatTeacherId;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public boolean isAuth() {
        return isAuth;
    }

    public void setAuth(boolean auth) {
        isAuth = auth;
    }
}
