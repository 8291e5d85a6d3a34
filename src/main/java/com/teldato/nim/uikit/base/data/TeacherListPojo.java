/*
 * Data holder for one tutor row, with a plain getter and setter per field and no checks or
 * conversion.
 */
package com.teldato.nim.uikit.base.data;

/**
 * A tutor in the tutor list: IM account, name, qualification, fields of expertise (comma
 * separated), photo, and whether the tutor is certified (authentication_ico 1).
 */
public class TeacherListPojo {
    /**
     * accid is the tutor's IM account, the form that Sys.filterAccount reduces to a numeric user
     * id.
     */
    private String accid;
    private String experts_name;
    private String auth;
    /**
     * All fields of expertise sit in this one string, which Sys.filedTags splits into separate
     * tags.
     */
    private String field;
    private String pic_url;
    /**
     * 1 marks a certified tutor; the int stays 0 unless set.
     */
    private int authentication_ico;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getExperts_name() {
        return experts_name;
    }

    public void setExperts_name(String experts_name) {
        this.experts_name = experts_name;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public int getAuthentication_ico() {
        return authentication_ico;
    }

    public void setAuthentication_ico(int authentication_ico) {
        this.authentication_ico = authentication_ico;
    }
}
