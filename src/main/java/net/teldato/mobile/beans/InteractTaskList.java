package net.teldato.mobile.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:任务
 */

public class InteractTaskList implements Serializable{
    /**
     * One page of tasks. total counts every item, not just this page.
     */
    public int total;//	总共多少条数据 */
    public int pagesize;//	当前页数 */
    public List<InteractTastItem> list;//	课程内容


    /**
     * This is a static nested class, so it can be created without an enclosing list.
     */
    public static class InteractTastItem implements Serializable{
        public String id;//	字符串	id */
        public String title;//	字符串	标题 */
        public String description;//	字符串	描述 */
        public String schedule_id;//	字符串	排课id */
        public String type;//	字符串	分类 */
        public String content;//	字符串	内容 */
        public String content_type;//	字符串	类型 */
        public String cover;//	字符串	封面 */
        public String resource;//	字符串	资源id */
        public String answer_type;//	字符串	答题类型 */
        /**
         * "0" means none, "1" an essay and "2" a file submission.
         */
        public String homework_type;//	字符串	0.无 1.作文 2.文件提交 */
        public String complete_type;//	字符串	客观题完成类 */
        public String auto_post;//	字符串	自动收题 */
        public String dead_day_post;//	字符串	截止收题 */
        public String before_day_post;//	字符串	截止前几天自动收题 */
        public String teacher_id;//	字符串	老师id */
        public String prepare_id;//	字符串	规划id */
        public String evaluate_id;//	字符串	字符串	状态 */
        /**
         * 2 means normal and 3 means hidden.
         */
        public int status;//	字符串	状态(2正常 3隐藏) */
        public String last_time;//	字符串	截止时间事件 */
        public int color;//	字符串	颜色 */


        /**
         * Set only on the client and false by default.
         */
        public boolean isFromJush=false;//是否时课程剩余时间
    }
}
