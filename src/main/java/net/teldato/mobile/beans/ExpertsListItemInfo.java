package net.teldato.mobile.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:专家的列表子项
 */

public class ExpertsListItemInfo implements Serializable{
    /**
     * One expert in the list. Counts such as answered are Strings.
     */
    public String auth;//    String    职位
    public String id;//    String    编号
    /**
     * "0" marks a nominal expert. Any other value means the skills and detail should be shown.
     */
    public String member_id;//    String    用户编号，为0时，该专家挂名专家，否则显示专家技能，详情等
    public String answered;//    String    回答提问的个数
    public String acc_id;//    String    网易ID，专家拨打电话直接使用该接口进行拨打
    public String experts_name;//    String    名称
    public String pic_url;//    String    头像
    public String counseling;//String    服务咨询次数
    public String help_people;//    String    帮到的人数
    public String personal_src;//    String    个人历程介绍
    public String profiles;//  String    个人简介
    /**
     * 1 means certified and 0 means not certified.
     */
    public int authentication;//    int    是否认证，1已认证，0未认证

    public List<ExpertTag> tag_id;//    Array    标签
}
