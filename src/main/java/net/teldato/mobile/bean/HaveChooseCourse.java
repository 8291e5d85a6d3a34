/*
 * A subject-selection record with school, user, class and combo ids. Its int status and
 * subject_type codes sit next to the String codes stat and xk_status.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class HaveChooseCourse implements Serializable{
    public String id;//选科id
    public String school_id;
    public String user_id;
    public String section;
    public String combo_code;
    public String status_name;
    public String subject_id;//选科组合id
    public String class_id;//班排位id

    public String create_time;
    public String xuanke_id;

    public int status;//学校选课是否开启，0：不开启，1：开启

    public String stat;// 机构选科
    public String xk_status;// 是否确定选科 1:已选择  2：重选

    public int subject_type;//1:3+3  2:3+1+2  3:3+1+2+2+2 //科目类型
}
