package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * Describe:提交的参数信息
 */

public class SearchWillCondition implements Serializable{
    /**
     * "0" means science and "1" means arts. This is the opposite of the 1 and 2 codes used
     * elsewhere.
     */
    public String wenli;// 字符串   文理科 【0为理科 ，1为文科】 */
    public String score;// 字符串   分数 */
    /**
     * Leave blank to mean all. The to field works the same way.
     */
    public String from;// 字符串   意愿高校（留空为全部） */
    public String to;// 字符串   意愿专业 （留空为全部） */
    public String type_id;// 字符串  高校身份id（特色高校/一线城市等）*/
}
