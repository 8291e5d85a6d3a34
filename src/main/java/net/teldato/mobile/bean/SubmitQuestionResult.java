/*
 * Lesson id with its submitted question entries.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @description 提交问题的结果
 */
public class SubmitQuestionResult implements Serializable {
    public String lesson_id;
    public List<SubmitQuestionItem> question;

    /**
     * Package-private inner class, so only code in this package can name the item type.
     */
    class SubmitQuestionItem implements Serializable {
        public String id;
        public String content;
    }
}
