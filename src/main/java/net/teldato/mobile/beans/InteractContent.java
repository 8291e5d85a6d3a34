package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * Describe:练习题
 */

public class InteractContent implements Serializable{
    /**
     * An exercise entry. parent_id links it to a parent item.
     */
    public String id;//	字符串	id */
    public String content_type;//	字符串	类型 */
    public String content;//	字符串	内容 */
    public String parent_id;//	字符串	父级id */
    public String prepare_id;//	字符串	内容规划id */
    public String answer;//	字符串	答案 */

}
