/*
 * One answer option with its id, text and explanation; the sample above shows a reason next to
 * each option.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class InterarctLessonItemInfoOptionsAnswer implements Serializable {
    /**
     * content : 王勤
     * reason : 是的，勤就是勤奋努力，对大学而言，是学习到知识和本领；对人生而言，是通过努力获取的生存、生活、生命的体验
     */

    public String id;//选项ID
    public String reason;
    public String content;//选项答案
}
