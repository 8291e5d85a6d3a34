package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @描述: 选课通知
 */

public class ChooseCouserNotice implements Serializable {

    public String id;//任务id
    public String title;
    public String tid;
    public String task_name;
    public int task_status;//选课状态
    public String time_name;

    public String start_time;
    public String end_time;

    //0 不需选课  1 已选课 2 未选课
    public int _status;

    /**
     * Up to three subject ids joined by ',', for example "1,2,3"; split before use.
     */
    public String recommended_subjects;// 由选考科目id组成的字符串，最多3个数字，用','隔开。如：1,2,3
    public String schema_name;

    public String shift_name;// 班排位名称

    //                签名类型  1为上课提示签到  2为线上考试
    public int sign_type;
    /**
     * Any value above 0 means an overall review exists.
     */
    public int is_evaluated;//是否有综合点评，>0有综合点评
    public String subject_scheme_id;// 学生所选科目组合
    public int is_multi_selection;//  是否可以多选   1:可以   0:不可以
    /**
     * Used with is_multi_selection: 1 allows several subjects, 0 allows one.
     */
    public int max_selection_num;// 可选科目个数
    public int is_all_selection;//  是否可以无条件选课   1:可以   0:不可以

    public List<ChooseCourseNoticeItem> subjectList;
    /**
     * The older course-selection screen's shape: its subjects, how many may be chosen, and 1 once
     * selection has closed.
     */
    public List<ChooseCourseNoticeItem> subject;
    public int subject_count;
    public int is_end;

}
