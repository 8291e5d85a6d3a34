/*
 * Serializable page of task entries: total and pagesize describe the result set, and list holds
 * InteractTastItem records. Each item mixes values from the data source with client-side fields
 * such as isFromJush, color and isTaskLiangbiao, which this class never sets itself.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class InteractTaskList implements Serializable {
    public int total;
    public int pagesize;
    public List<InteractTastItem> list;

    public static class InteractTastItem implements Serializable {
        public String content_type;
        public String id;
        public String title;
        public String homework_type;//: 作业类型，1为看培训视频，2为阅读
        public String type;
        public String prepare_id;
        public String schedule_id;
        public String resource;
        public String description;
        public String content;
        public int status;
        public String dead_day_post;
        public String before_day_post;
        public String auto_post;
        public String cover;
        public String create_time;
        public String level;
        public String answer_type;
        public String complete_type;
        public String last_time;

        /**
         * An array rather than a List; null until assigned, since it has no initializer.
         */
        public String[] image_urls;
        public boolean isTaskLiangbiao;//是否是亮镖作业
        public String evaluate_id;
        public int color;
        public String remark_time;
        public String remark;
        public String teacher_name;
        public String teacher_id;
        /**
         * An int, unlike most ids in this item, which are Strings.
         */
        public int result_id;
        public boolean has_teacher_mark;
        public int is_show = 0;//1 滚动到作业的位置

        //无数据时客户端生成用于更新ui
        public boolean isFromJush;
    }
}
