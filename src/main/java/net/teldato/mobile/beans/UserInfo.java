package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * The user as the older screens read it.
 */
public class UserInfo implements Serializable {
    /**
     * Every field is a String, ids and dates included; parse them before comparing.
     */
    public String user_id;
    public String realname;
    public String pic_url;
    public String gender;//性别："1" 男，"2" 女
    public String birthday;
    public String phone_tel;
    public String province;
    public String school_name;
    public String section_name;
    public String class_num_name;
    public String student_number;
    public String join_time;
}
