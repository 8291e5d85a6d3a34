package net.teldato.mobile.bean;

import java.io.Serializable;

/**
 * Result summary. open_status 1 means study abroad is open, and 0 means it is not.
 */
public class TargetResultHistory implements Serializable {
    /**
     * subject : 2南省； 选科： 2020强基
     * wen_score : 条件不足
     * li_score : 条件不足
     * open_status : 1
     * tips :
     */

    public String subject;
    public String wen_score;
    public String li_score;
    public int open_status;//open_status:是否开通留学，1：是，0：否
    public String tips;

    public static class TargetResultItem {
        /**
         * name : 向往
         * value : 天文学
         * open_status :改造后没有这个字段 留学判定现用TargetResultHistory这个bean
         */
        public String name;
        public String value;
        /**
         * Per the doc note, no longer sent. Use the outer open_status instead.
         */
        public int open_status;

    }

}
