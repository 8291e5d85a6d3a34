package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * Describe:课程互动 列表内容
 */

public class InteractContentItem implements Serializable{

    /**
     * One entry in the course-interaction content list.
     */
    public String id;//	字符串	出勤/替换id */
    public String title;//	字符串	标题 */
    public int content_type;//	类型 */
    public String content;//	字符串	内容 */
    public String cover;//	字符串	封面 */
    public String link_course_id;//	字符串	关联课程id */
    public String parent_id;//	字符串	父级id */
    public String sort;//	字符串	排序 */
    public String icon_pic;//	字符串	图标 */
    public String ddzx_upload;//	字符串	封面 */
    public int stat;//	状态 */
    public String stat_name;//	字符串	状态名称 */
    /**
     * The description calls it a string, but it is an int: 2 means normal and 3 means hidden.
     */
    public int status;//	字符串	状态(2正常 3隐藏) */
    public String create_time;//	字符串	添加时间 */
    public String prepare_id;//	字符串	规划id */

}
