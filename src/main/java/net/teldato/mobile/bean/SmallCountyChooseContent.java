/*
 * One content entry with ids, title, type, image path, creation time and status, plus a
 * client-side selection flag.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class SmallCountyChooseContent implements Serializable {
    /**
     * id : 2
     * title : 9133~动画片的演变
     * content_type : 1
     * img_url : /runtime/article/20180430/a463a87fbb9b7bb8e99d4cf2efdfa3e7.jpg
     * create_time : 2018-05-02 11:38:22
     * status : 0
     */
    public String content_id;
    public String id;
    public String title;
    public String content_type;
    public String img_url;
    public String create_time;
    public String status;
    public boolean isSelect = false;
}
