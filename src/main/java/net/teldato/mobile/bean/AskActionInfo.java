/*
 * A questionnaire holding QuestionList items, each with its QuestionAnswer choices and an
 * answer_content string that starts empty rather than null.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @描述: 问卷调查
 */

public class AskActionInfo implements Serializable {

    public int question_count;
    public String questionnaire_id;
    public String send_id;
    public String begin_time;
    public String end_time;
    public String title;
    public String name;
    public String descr;//描述
    public List<QuestionList> question_list;

    /**
     * Inner class, so each question is tied to an enclosing AskActionInfo.
     */
    public class QuestionList implements Serializable {
        //        1单选，2多选
        public int question_type;
        public String title;
        public int max_select;
        public int min_select;
        public String question_id;
        public List<QuestionAnswer> answer;
        //用户答案
        public String answer_content = "";
    }

    /**
     * Also non-static, so each choice holds a reference to its enclosing AskActionInfo, not to the
     * QuestionList whose answer list contains it.
     */
    public class QuestionAnswer implements Serializable {
        public String answer_id;
        public String answer_num;
        public String answer_name;
        public boolean select;
        public boolean isSelected;
    }
}
