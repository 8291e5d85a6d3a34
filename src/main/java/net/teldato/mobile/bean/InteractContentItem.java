/*
 * Serializable record of one interactive content entry; content_type, status and view are ints,
 * while the ids, sort and the remaining fields stay Strings.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class InteractContentItem implements Serializable {
    /**
     * ddzx_upload :
     * id : 63186
     * parent_id : 0
     * link_course_id : 0
     * sort : 0
     * prepare_id : 52313
     * content_type : 12
     * content : [{"stat_name":"签名","id":63186,"parent_id":0,"prepare_id":52313,"result_id":2401,"stat":4,"content_type":"12","create_time":"2018-12-26 15:38:23"}]
     * create_time : 2018-12-28 15:44:33
     * status : 1
     * icon_pic :
     * title :
     * cover :
     * url :
     * view : 0
     */

    public String ddzx_upload;
    public String id;
    public String parent_id;
    public String link_course_id;
    public String sort;
    public String prepare_id;
    public int content_type;
    /**
     * As the sample above shows, content can carry a JSON array as text; this class keeps it
     * unparsed, so readers decode it themselves.
     */
    public String content;
    public String create_time;
    public int status;
    public String icon_pic;
    public String title;
    public String cover;
    public String url;
    public int view;
    /**
     * result_id, stat and stat_name match keys that appear inside the sample content array, but
     * here they are separate top-level String fields.
     */
    public String result_id;
    public String stat;
    public String stat_name;
}
