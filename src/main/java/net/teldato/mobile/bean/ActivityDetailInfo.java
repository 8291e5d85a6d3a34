/*
 * One activity's details; start_time and end_time are longs, while finish_time, create_time and
 * remaining_time are Strings.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

/**
 * @描述: 活动详情信息
 */

public class ActivityDetailInfo implements Serializable {

    public String id;//报名活动用的
    public String title;
    public String type;
    public String type_name;
    public String people_num;
    /**
     * Primitive long, so it reads 0 rather than null when never set.
     */
    public long end_time;
    public long start_time;
    public int is_charge;
    public String refunds;
    public String amount;
    public String finish_time;
    public String content;
    public String requirements;//报名条件
    public String certificate;//证书，没有时为空
    public String create_time;
    public String tags;//逗号分隔

    /**
     * Left null unless assigned, since it has no initializer.
     */
    public String[] slide;
    public String province_id;
    public String province_name;
    public String city_id;
    public String city_name;
    public String remaining_time;
    public int active_status;//1进行中，0未开始
    public String status_name;// 可报名 截止报名 已满员
    public String active_message;//倒计时提示
    public String term_active_id;//参与了
}
