package net.teldato.mobile.bean;

import java.io.Serializable;

/**
 * @描述: 大家谈
 */

public class CareeQuestion implements Serializable{

    /**
     * Same shape as AskQuestionItem, plus user_id_old and without comment_count.
     */
    public String id;
    public String user_id;
    public String user_id_old;
    public String content;// '内容',
    /**
     * "0" not checked, "1" checked.
     */
    public String is_check;// '是否审核 0 未审核 1 已审核',
    /**
     * "0" normal, "1" featured.
     */
    public String status;// '类型（0=>普通，1=>精华）',
    public String view_count;//'查看次数'
    public String is_solve;//是否解决
    public String realname;//姓名
    public String school_name;//学校名称
    public String class_name;
    /**
     * Avatar of the other party; pic_url holds the posted picture.
     */
    public String image_url;//"对方头像地址"
    public String pic_url;//"图片地址"
    public String create_time;//"创建时间"
}
