package net.teldato.mobile.bean;

import java.io.Serializable;

public class AskQuestionItem implements Serializable {
    public String id;
    public String user_id;
    public String content;
    /**
     * "0" not checked, "1" checked; kept as text.
     */
    public String is_check;//'是否审核 0 未审核 1 已审核'
    /**
     * "0" normal, "1" featured.
     */
    public String status;//'类型（0=>普通，1=>精华）',

    /**
     * Counts are strings, so parse them before doing any arithmetic.
     */
    public String view_count;// '查看次数',
    public String comment_count;// '回答次数',

    public String is_solve;//是否解决
    public String realname;//姓名
    public String school_name;//学校名称
    public String class_name;
    public String image_url;//图片地址
    public String pic_url;
    public String create_time;//"创建时间"
    public String check_name;//'审核人名字',


}
