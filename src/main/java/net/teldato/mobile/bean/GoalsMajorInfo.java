/*
 * One major with names, number, type and id, an image path and an introduction, plus isSelected;
 * field names mix camelCase and snake_case.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class GoalsMajorInfo implements Serializable{

    public String majorName;//专业名称
    public String majorTypeName;//专业类型名称
    public String majorNumber;//专业编号
    public String type_id;//专业类型id
    public String major_id;//专业id

    public String pic_url;//图片路径
    public String professionalIntroduction;

    public boolean isSelected;
}
