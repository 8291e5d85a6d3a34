/*
 * One saved item in the user's collection: ids, time, title, description, image and two type
 * codes.
 */
package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * Describe:我的收藏
 */

public class CollectItem implements Serializable{
    public int id;//列表id
    public String user_id ;
    public String relevant_id ;//关联ID，收藏的内容id
    public String create_time ;//时间
    public int collect_type ;//收藏类型，1，课程，2，文章，3,专业，4，职业，5，数字资源，6，高校，8，标签
    /**
     * Only meaningful when collect_type is 3 or 4, per the note.
     */
    public int content_type ;//内容类型，当收藏类型为专业或职业的时候，该字段用于区分标签
    public String title ;
    public String desc ;
    public String pic_url ;//图片
}
