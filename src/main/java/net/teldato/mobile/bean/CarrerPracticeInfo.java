/*
 * One page of activity items along with a list of activity types, all held in public fields with
 * no logic.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class CarrerPracticeInfo implements Serializable {
    public List<ActivityType> active_type;
    /**
     * page, count, page_num and pagesize are Strings, so numeric use needs parsing first.
     */
    public String page;
    public String count;
    public String page_num;
    public String pagesize;
    public List<ActivityItem> list;
    /**
     * Static nested class and Serializable, like ActivityItem, which is also static.
     */
    public static class ActivityType implements Serializable {
        public String id;
        public String name;
    }

    /**
     * Static, so Java serialization writes an item without any CarrerPracticeInfo attached.
     */
    public static class ActivityItem implements Serializable{
        public String id;
        public String publish_time;
        public String create_time;
        public String type;//1线下 2 线上
        public String status_name;
        /**
         * The only int field in ActivityItem; every other field is a String, including type and
         * the status codes.
         */
        public int style;//1 Banner 2 通知 3列表
        public String active_type_name;
        public String title;
        public String start_time;
        public String finish_time;
        public String end_time;
        public String province_id;
        public String province_name;
        public String city_id;
        public String city_name;
        public String parent_id;
        public String user_id;//活动创建人
        public String remarks;//备注
        //文件id，需要拼接url
        public String cover;
        public String flag;//0未关注  1已关注
        public String active_time;
        public String address_name;
        public String amount;
        public String follow_status;//1 已申请
        public String pay_status;//0 没下订单（立即支付），1未交完，2已交完
        public String refunds_amount;
        public String refunds_reason;
        /**
         * Unlike ActivityDetailInfo.active_status, which is an int, this one is a String and also
         * allows 3.
         */
        public String active_status;//1进行中，0未开始,3已结束
        public String term_active_id;//参与了
        public String order_sn;
        public String order_name;
        public String pay_time;
        public String active_status_name;
        public String type_name;
    }
}
