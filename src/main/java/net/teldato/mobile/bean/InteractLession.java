package net.teldato.mobile.bean;

import java.io.Serializable;

/**
 * A scheduled interactive lesson. Times are strings like "2018-07-14 08:30", not epoch values.
 */
public class InteractLession implements Serializable {
    /**
     * id : 49904
     * schedule_id : 1253
     * prepare_id : 49904
     * sign : 生命的无限创造
     * sign_code : 1
     * title : 第一课 《大学与社会》
     * cover : data/upload/content/pic/1530308147wlmlBp.jpg
     * start_time : 2018-07-14 08:30
     * end_time : 2018-12-28 10:10
     * stat : 1
     * stat_type : 2
     * remark : 无简介
     * tip : 该课程在12月28日启用，请耐心等待启动
     * sign_type : 0
     */

    public String id;
    public String schedule_id;
    public String prepare_id;
    public String sign;
    public String sign_code;
    public String title;
    public String cover;
    public String start_time;
    public String end_time;
    public String stat;
    /**
     * stat_type and sign_type are ints while stat and sign_code stay strings, so checks on them
     * differ in type.
     */
    public int stat_type;
    public String remark;
    public String tip;
    public int sign_type;
}
