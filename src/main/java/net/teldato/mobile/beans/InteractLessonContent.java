package net.teldato.mobile.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:课程互动内容列表
 */

public class InteractLessonContent implements Serializable {
    /**
     * Content of one interactive lesson.
     */
    public String title;//	字符串	课程名称 */
    public String cover;//	字符串	封面 */
    /**
     * "1" means the user must pass sign-in verification.
     */
    public String attend_class;//	字符串	1代表要签到验证*/
    public List<InteractContentItem> lessonContent;//	array	课程内容

}
