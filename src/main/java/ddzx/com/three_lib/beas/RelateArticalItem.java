/*
 * Plain serializable data holder for an article entry; every field is a public String with no
 * logic, so any parsing or validation happens in whatever code fills or reads these objects.
 */
package ddzx.com.three_lib.beas;

import java.io.Serializable;

public class RelateArticalItem implements Serializable {
    public String id;
    public String term_article_id;
    public String title;
    public String cover;
    public String head_img;
    public String author_name;
    public String zan_count;//收藏
    public String note_count;
    public String collect_count;
    /**
     * Kept as a String, so any date parsing or formatting is up to the reader.
     */
    public String publish_time;
    public String content;
    public String avatar;
    public String img;
    public String is_collect;//0 未收藏 1 收藏
    public String collect_id;//收藏id 取消时需要
    public String category_id; //分类id 收藏接口需要
    public String article_id; //文章id 收藏接口需要
    public String topic_id; //文章id 收藏接口需要
    public String author;

}
