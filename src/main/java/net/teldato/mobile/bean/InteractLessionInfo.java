/*
 * Serializable lesson content entry whose content field holds questions as JSON text, as the
 * sample above shows, while problem holds a typed list of InteractLessionInfoItem questions.
 * Nothing in this class links the two, so whatever fills the object decides whether problem is
 * populated. All scalar values, including content_type and status, are Strings.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class InteractLessionInfo implements Serializable {
    /**
     * id : 49909
     * parent_id : 0
     * ddzx_upload : 0
     * link_course_id : 0
     * sort : 0
     * prepare_id : 49904
     * content_type : 10
     * content : [{"id":"49910","title":"5、小姑娘姓什么、叫什么？","option":[{"option":[{"name":"王勤"},{"name":"张勤"},{"name":"张晴"}],"fill_in":""}]},{"id":"49908","title":"","option":[{"option":[{"name":"A","content":"王勤","reason":"是的，勤就是勤奋努力，对大学而言，是学习到知识和本领；对人生而言，是通过努力获取的生存、生活、生命的体验"},{"name":"B","content":"王刚","reason":"是的，勤就是勤奋努力，对大学而言，是学习到知识和本领；对人生而言，是通过努力获取的生存、生活、生命的体验"},{"name":"C","content":"张勤","reason":"是的，勤就是勤奋努力，对大学而言，是学习到知识和本领；对人生而言，是通过努力获取的生存、生活、生命的体验"},{"name":"D","content":"张晴","reason":"是的，勤就是勤奋努力，对大学而言，是学习到知识和本领；对人生而言，是通过努力获取的生存、生活、生命的体验"}],"fill_in":"2"}]}]
     * create_time : 0
     * status : 0
     * title :
     * url :
     */

    public String id;
    public String parent_id;
    public String ddzx_upload;
    public String link_course_id;
    public String sort;
    public String prepare_id;
    public String content_type;
    public String content;
    public String create_time;
    public String status;
    public String title;
    public String cover;
    public String url;
    /**
     * Has no initializer, so it stays null unless something assigns it; check before iterating.
     */
    public List<InteractLessionInfoItem> problem;


}
