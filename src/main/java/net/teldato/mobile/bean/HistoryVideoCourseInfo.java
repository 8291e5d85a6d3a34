package net.teldato.mobile.bean;

import java.io.Serializable;

public class HistoryVideoCourseInfo implements Serializable {
    public String id;
    public int catalogue_id;
    public String title;
    public String url;// 地址
    public String description;// 描述
    public String cover;// 封面
    /**
     * "1" preview push, "2" media course, "3" exam.
     */
    public String type;// 1 预习推送 			2._媒资课程 3考试
    /**
     * Linked course or exam id, chosen by type.
     */
    public String relevant_id;//关联id(课程id，考试id，)
    /**
     * process and progress are separate fields; check which one the screen reads.
     */
    public String process; // 完成度
    public String progress;
    public String restart;// 重置
    public String user_id;//配置预习人id
    public String source;// 资源id(教学资料)
    public String create_time;
}
