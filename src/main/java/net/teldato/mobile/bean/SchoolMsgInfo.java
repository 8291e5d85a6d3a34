/*
 * Serializable record that holds the fields of several kinds of school message in one class; type
 * and style are codes whose values are listed beside them, and the order-related fields follow
 * type.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class SchoolMsgInfo implements Serializable {
    public String pic_url;
    /**
     * 2017-03-28 09:20
     */
    public String status_name;

    public String sch_badge;
    /**
     * 向往大学
     */
    public String flag;
    public String title;

    public String sch_name;
    /**
     * 学校ID
     */
    public String parent_id;
    /**
     * 创建人
     */
    public String user_id;
    /**
     * 学校LOGO
     */
    public String cover;

    public String id;
    /**
     * 行政班
     */
    public String time_name;
    /**
     * 2016-12-24
     */
    public String publish_time;

    public String active_time;
    public String active_status_name;
    /**
     * 金额
     */
    public String amount;
    /**
     * Kept apart from publish_time and finish_time; all three are String times, and none are
     * parsed here.
     */
    public String create_time;
    public String content;
    public String finish_time;

    public String term_active_id;

    /**
     * 签到标识(0表示没有，1表示迟到，2表示签到，4表示缺席)
     */
    public String addtime;

    /**
     * Starts false, and nothing in this class sets it.
     */
    public boolean hasChooseTittle;
    public int style;//1:pdf/其他文档(只有标题和描述的样式) 2:橘黄色的那种(标题页码+pdf文档)3: 2的基础上加了日期


    //context_type=4
    //订单  上课时间
    /**
     * 1:活动 2:请假 3: 两课通知 4：查看订单
     */
    public String type;
    /**
     * order_sn and order_id are both kept as Strings, separate from each other.
     */
    public String order_sn;
    public String province_id;
    public String end_time;
    public String start_time;
    /**
     * Money values such as refunds_amount and amount are Strings, so any arithmetic on them needs
     * parsing first.
     */
    public String refunds_amount;
    public String pay_time;
    public String type_name;
    public String pay_status;
    public String city_id;
    public String follow_status;
    public String remarks;
    public String order_id;
    public String active_status;
    public String active_type_name;
    public String refunds_reason;
    public String city_name;
    public String order_name;
    public String address_name;
    public String province_name;
    public String education_name;
}
