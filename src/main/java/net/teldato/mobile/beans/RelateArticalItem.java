/*
 * A recommended or related course entry, with its counts and collection state all kept as strings.
 */
package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * Describe:课程推荐和关联
 */

public class RelateArticalItem implements Serializable{
    public String id;//课程id
    public String title;//课程名称
    public String content;//课程描述
    public String cover;//封面
    /**
     * The ten-digit sample reads as a Unix timestamp in seconds, stored as a string.
     */
    public String publish_time;//":"1521434605",							时间
    public String collect_count;//":"2",
    public String note_count;//":"2",
    public String zan_count;//":"1",
    public String collect_id;//":"2",
    public String is_collect;//":1,										是否收藏 1收藏 0未收藏
    public String topic_id;//":"1",
    public String term_article_id;//":"94"								课程id
}
