/*
 * Serializable page of question items: count, page, page_num and pagesize are int paging values,
 * and list holds the items of that page as nested ImQuestionItem records.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class ImQuestionInfo implements Serializable {

    /**
     * count : 67
     * page : 2
     * page_num : 7
     * pagesize : 10
     */

    public int count;
    public int page;
    public int page_num;
    public int pagesize;
    public List<ImQuestionItem> list;

    public static class ImQuestionItem implements Serializable{

        public String id;
        public String title;
        public String pic_url;
        public String content;
        public String view;
        public String update_time;
        /**
         * Unlike update_time, which is a String, create_time is a long, so the two times need
         * different handling.
         */
        public long create_time;
        public String experts_name;
        public String term_type;
        public String is_delete;
        public String assessmentIdStr;
    }
}
