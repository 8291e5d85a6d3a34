package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * Describe:选课返回数据
 */

public class HaveChooseCourse implements Serializable {
    /**
     * A course-selection record.
     */
    public String xuanke_id;//	字符串	选课id */
    /**
     * May hold several subject ids joined by commas, so split the value before use.
     */
    public String subject_id;//	字符串	课程id,多个用逗号隔开 */
    public String user_id;//	字符串	用户id */
    public String school_id;//	字符串	院校id */
    public String class_id;//	字符串	班级id */
    public String section;//	字符串	学年段 */
    public String xk_status;//	字符串	选课状态，0需要选课 */
    /**
     * status uses 0 pending, 1 approved and 2 rejected. stat uses 0 pending, 1 passed and 2
     * returned.
     */
    public String status;//	字符串	状态(0待审核 1通过 2不通过) */
    public String status_name;//	字符串	状态名称 */
    public String stat;//	字符串	0待审核 1已通过 2已退回 */
    public String id;//	字符串	id */
    public String create_time;//	字符串	创建时间 */
}
