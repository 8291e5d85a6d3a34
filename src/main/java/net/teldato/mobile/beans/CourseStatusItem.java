package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 *
 * 课程固定1进入课程，2课程预习，3课程作业,4.课程笔记
 * short content_type  1.视频，2音频，3图片，4文本，5任务
 * 【5任务需要显示状态处理0通过】
 */

public class CourseStatusItem implements Serializable{
    /**
     * A course homework or task record. content_type uses 1 for video, 2 for audio, 3 for image, 4
     * for text and 5 for task.
     */
    public String id;
    public String create_time;//1522202696
    public String[] image_urls;//图片
    /**
     * 0 means not done, 1 done, 2 awaiting review and 3 review failed. It defaults to 0, so
     * missing data reads as not done.
     */
    public int status=0;//状态，0未完成，1已完成，2待审核，3审核失败
    public String content;//介绍
    public String remark_time;//批阅时间
    public String title;
    public String content_type;
    public String homework_id;//	字符串	作业ID */
    public String lesson_homework_id;//	字符串	作业ID */
    public int class_id;//	字符串	班级ID */
    public int student_id;//	字符串	学生ID */
    public int teacher_id;//	字符串	教师ID */
    public String teacher_name;//	字符串	教师名称 */
    public String remark;//	字符串	教师评语 */
    /**
     * The overall grade, one of A+, A, B, C, D or E.
     */
    public String level;//	字符串	总评：A+，A，B，C，D，E */
    public String remark_time_name;//	字符串	批阅时间 */
    public String evaluate_id;//	字符串	评价ID */
    /**
     * Defaults to 0.
     */
    public int is_show=0;
}
