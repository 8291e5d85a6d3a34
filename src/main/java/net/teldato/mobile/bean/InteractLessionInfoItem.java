/*
 * One question: id, title, parent_id and a list of InteractLessionInfoItemContent blocks, each
 * holding options, an answer-type marker and client-side input state.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class InteractLessionInfoItem implements Serializable {

    /**
     * id : 49910
     * title : 5、小姑娘姓什么、叫什么？
     * option : [{"option":[{"name":"王勤"},{"name":"张勤"},{"name":"张晴"}],"fill_in":""},{"option":[{"name":"A","content":"王勤","reason":"是的，勤就是勤奋努力，对大学而言，是学习到知识和本领；对人生而言，是通过努力获取的生存、生活、生命的体验"},{"name":"B","content":"王刚","reason":"是的，勤就是勤奋努力，对大学而言，是学习到知识和本领；对人生而言，是通过努力获取的生存、生活、生命的体验"},{"name":"C","content":"张勤","reason":"是的，勤就是勤奋努力，对大学而言，是学习到知识和本领；对人生而言，是通过努力获取的生存、生活、生命的体验"},{"name":"D","content":"张晴","reason":"是的，勤就是勤奋努力，对大学而言，是学习到知识和本领；对人生而言，是通过努力获取的生存、生活、生命的体验"}],"fill_in":""}]
     */

    public String id;
    public String title;
    public String parent_id;
    /**
     * Has no initializer, so it is null until assigned.
     */
    public List<InteractLessionInfoItemContent> content ;
}
