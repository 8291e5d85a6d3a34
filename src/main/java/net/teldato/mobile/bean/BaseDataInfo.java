/*
 * Basic account data: user names, ids, school, avatar and phone. The password-update flag is a
 * String, while the upgrade flag is an int.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

/**
 * @描述: 账号基础信息
 */

public class BaseDataInfo implements Serializable{

    public String avatar;
    public String realname;
    public String school_id;
    public String tid;
    public String url;
    public String uuid;
    public String pic_url;
    public String school_name;

    public String user_name;
    public String user_type;

    //    0 : 用户初始密码,需要提示用户修改
    public String is_password_update;

    //    是否强制升级   1:是   2:否
    public int is_upgrade_flag;

    // 电话号码
    public String phone_tel;
}
