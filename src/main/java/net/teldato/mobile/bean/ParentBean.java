/*
 * Parent or guardian record tied to a student user by student_user_id, with contact details;
 * relation is an int code and relation_name is its text.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class ParentBean implements Serializable {
    public String id;
    public String student_user_id;
    public String user_id;
    public int relation;
    public String name;
    public String work;
    public String job;
    public String phone_tel;
    public String is_active;
    public String avatar;
    public String relation_name;

    public String create_time;
}
