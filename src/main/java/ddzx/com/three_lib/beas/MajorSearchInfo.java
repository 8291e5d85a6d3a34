package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * Describe:专业搜索
 */

public class MajorSearchInfo implements Serializable{
    /**
     * A major search result.
     */
    public String type_Number;//	字符串	专业代码
    public String level;//	字符串	专业层次编号
    public String educationType;//	字符串	专业属性值
    public String major_number;//	字符串	专业代码
    public String major_name;//	字符串	专业名称
    public String type_id;//	字符串	分类ID（已有的不用管）
    public String type_name;//	字符串	分类名称（已有的不用管）
    public String top_number;//	字符串	顶级分类编号（已有的不用管）
    public String pic_url;//	字符串	图片路径（已有的不用管）
    public String professionalIntroduction;//	字符串	专业简介（已有的不用管）
    public String top_name;//	字符串	专业类名称（已有的不用管）
}
