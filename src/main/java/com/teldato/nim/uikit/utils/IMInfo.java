package com.teldato.nim.uikit.utils;

/**
 * IM account and token of the logged-in user, as the server hands them out.
 */
public class IMInfo {
    /**
     * Both fields stay null until set, and nothing here checks them.
     */
    private String accid;
    private String token;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
