/*
 * One page of questionnaire notices: total, page and pagesize are the paging values, and list
 * holds items three levels deep, as notice, question and answer choice. Unlike in AskActionInfo,
 * question_type, max_select and min_select are Strings here.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class AskNoticeList implements Serializable {

    public int total;
    public int page;
    public int pagesize;


    public List<AskNoticeListItem> list;

    /**
     * Non-static inner class; the nested QuestionItem and SubQuestion are inner classes too, so
     * each level holds a reference to the instance enclosing it.
     */
    public class AskNoticeListItem implements Serializable {
        public String send_id;
        public String questionnaire_id;
        public String begin_time;
        public String end_time;
        public String title;
        public String descr; //描述
        public String name;
        public String status;
        public String is_submit; //学生提交0新建 1已提交
        public String type_id;
        public String send_type;
        public String q_status;
        public int question_count;
        public int ing_code;
        public int status_code;
        public List<QuestionItem> question_list;

        public class QuestionItem implements Serializable {
            public String title;
            public String question_id;
            //            1单选，2多选
            public String question_type;
            public List<SubQuestion> answer;
            /**
             * These bounds are Strings, so numeric use needs parsing first.
             */
            public String max_select;
            public String min_select;

            public class SubQuestion implements Serializable {
                public String answer_id;
                public String answer_num;
                public String answer_name;
            }


        }
    }


}
