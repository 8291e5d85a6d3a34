package net.teldato.mobile.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

    public String user_id;
    public String token;
    public String uuid;
    public String class_id;
    public String school_id;
    /**
     * 1 means valid and 2 invalid; an int field reads 0 when absent, which is neither.
     */
    public int is_active;//班级/学校是否有效 1有效，2无效

    public String nick_name;
    /**
     * Each coded field pairs with a _zh text field, such as gender and gender_zh; the text is for
     * display.
     */
    public String gender_zh;//性别
    public int gender;//性别
    public String mobile;//手机
    public String student_number;//学号
    public String avatar;//头像
    public String school_name;//学校
    public String identification_number;//身份证号
    public String class_name;//班级
    public String class_num;//班号
    public String section;//学段
    public String section_zh;//学段
    public String enroll_time;//入学时间
    public String realname;//姓名
    public int is_on_study;
    public String is_on_study_zh;
    public String is_active_zh;//班级/学校是否有效

    /**
     * province_id is a String while city_id, district_id and country_id are ints, so they are
     * compared in different ways.
     */
    public String province_id;
    public String province_id_zh;

    public int city_id;
    public String city_id_zh;

    public int district_id;
    public String people_id;
    public String people_id_zh;
    public String address;
    public String contact_name;
    public String contact_mobile;
    public int country_id;

    public String country_id_zh;
    public int political_id;
    public String political_id_zh;
    public int native_place_id;
    public String native_place_id_zh;
    public String birthday;
    /**
     * 1 for a guest account (the older profile screen hides the school rows then); the home
     * province the older application test starts from.
     */
    public int is_guest;
    public String province;

}
