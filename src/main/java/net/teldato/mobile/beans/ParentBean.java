/*
 * A parent linked to a student account: contact details, avatar, job, workplace, activation state
 * and relation.
 */
package net.teldato.mobile.beans;

import java.io.Serializable;

public class ParentBean implements Serializable {
    public String id;
    public String name;
    public String user_id;
    public String student_user_id;
    public String phone_tel;
    public String avatar;                 //家长头像
    public String job;                 //家长职业
    public String work;                 //工作单位
    public String is_active;                    // 是否激活 0-未激活 1-已激活
    public String create_time;
    public String relation_name;//":"父母",               // 关系描述
    /**
     * Numeric relation code; relation_name holds the matching text, per the sample.
     */
    public int relation;


}
