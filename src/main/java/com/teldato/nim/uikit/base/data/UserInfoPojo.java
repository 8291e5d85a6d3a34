/*
 * Data holder for a user's profile from the server, with one plain getter and setter per field.
 * UserInfoProvider.record reads only nickname and utype from it; gender and the school fields are
 * carried alongside.
 */
package com.teldato.nim.uikit.base.data;

/**
 * Profile of a chat user as the server gives it: name, user type and the school details.
 */
public class UserInfoPojo {
    /**
     * A null nickname makes UserInfoProvider.record drop the whole profile, so no name or type is
     * learnt from it.
     */
    private String nickname;
    /**
     * Copied unchanged into UserInfoProvider.Info as the user's type; it stays 0 unless set.
     */
    private int utype;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    private String gender;
    private String school_name;
    private String section_name;
    private String class_name;
    private String field;

    public int getUtype() {
        return utype;
    }

    public void setUtype(int utype) {
        this.utype = utype;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }
}
