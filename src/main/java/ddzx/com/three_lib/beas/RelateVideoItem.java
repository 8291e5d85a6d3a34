/*
 * Related video entry: cover, title, content, id, description, play type and a playable flag.
 */
package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * Describe:相关视频
 */

public class RelateVideoItem implements Serializable{
    /**
     * The sample value is a path starting with a slash and no host.
     */
    public String cover;//":"/Uploads/20180305/5a9cdc5eb9559.png", 封面*/
    public String title;//":"视频1",//题目*/
    public String content;//":"2018-03-05",视频内容*/
    public String id;//":"2",//id*/
    public String description;//详情
    public String play_type;
    public boolean isING;//是否可播放0    1
}
