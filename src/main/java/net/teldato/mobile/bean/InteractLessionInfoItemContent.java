/*
 * Options of one question block, plus client-side state: the typed text and the selected index.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class InteractLessionInfoItemContent implements Serializable {
    /**
     * option : [{"name":"王勤"},{"name":"张勤"},{"name":"张晴"}]
     * fill_in :
     */

    public List<InterarctLessonItemInfoOptions> option;
    public String fill_in = "1";//用这个字段吧上面布局的类型区分开来，1，单选，2，多选 0填空
    public String tittle;
    public String editContent;
    /**
     * Starts at -1, which is outside any list index, so it marks that no option is selected yet.
     */
    public int selectdPosition = -1;
}
