package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * Describe:课程下的子课程
 */

public class InteractLession implements Serializable {

    /**
     * A sub-lesson, with its sign-in data.
     */
    public String id;//	字符串	id */
    public String title;//	字符串	课程名称 */
    public String sign;//	字符串	签到码 */
    public String sign_code;//	字符串	签到图片验证码 */
    public int sign_type;//	只允许老签到码，0？ */
    public String stat;//	字符串	课程签到状态 */
    public String cover;//	字符串	头图 */
    public String start_time;//	字符串	开始时间 */
    public String end_time;//	字符串	结束时间 */
    public String remark;//	字符串	签到状态说明 */
    public String schedule_id;//	字符串	课程排课ID */
    public String prepare_id;//	字符串	内容规划ID */
    /**
     * 2 means teacher and 3 means student. Only the student view shows the start-exam control.
     */
    public int stat_type;//	字符串	2教师3学生，学生右上方需要显示开始考试*/

}
