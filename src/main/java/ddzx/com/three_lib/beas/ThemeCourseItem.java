package ddzx.com.three_lib.beas;

import java.io.Serializable;
import java.util.List;

/**
 * One piece of content the app lists and passes between screens ("pass_object"): a course video,
 * an article, a question, a task or an assessment, with the fields the screens fill and read.
 */
public class ThemeCourseItem implements Serializable {
    public String id;
    public String title;
    public String description;
    public String content;
    public String cover;
    public String url;
    public String view;
    public String file_name;
    public String ext;
    public String[] image_urls;

    public String upload_id;
    public String video_id;
    public String content_id;
    public String lesson_id;
    public String result_id;
    public String type_id;
    public String type_name;
    public String user_id;
    public String teacherID;
    public String teacher_name;
    public String level;
    public String remark;
    public String remark_time;
    public String process;
    public long create_time;
    public String creeat_time_string;

    /** "type" of the content for comments, a COMMEND_TYPE value. */
    public String commend_type;
    /** Type sent when collecting it, a COLLECTTYPE value. */
    public int collect_type;
    /**
     * RelateVideoFragment lists this catalogue's videos and copies the id onto the video it opens.
     */
    public int catalogue_id;
    /** 0 not a video or exam, 1 video, 2 exam (see ScanFunctionActivity). */
    public int content_type;
    public int complete_type;
    public int status;
    public int is_show;

    /**
     * RelateVideoListFragment fills these three from its arguments for each video it opens.
     */
    public String sanku_id;
    public String sanku_type;
    public String sanku_college_id;

    public boolean has_teacher_mark;
    public boolean is_have_to_record;
    public boolean isShowDialog;
    /**
     * Set by the related-video lists on the video now playing; tapping such a row does nothing.
     */
    public boolean isING;
    public boolean isFromJush;
    public boolean isFromThreeLib;
    public boolean isIMsyzd;
    public boolean isTaskLiangbiao;
    public boolean isJIAOANLiangbiao;
    public boolean isIntergrayLiangbiao;

    /** The exams of a scanned code that holds more than one. */
    public List<ThemeCourseItem> list;
}
