package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * Describe:专业详情信息
 */

public class MajorInfo implements Serializable {
    /**
     * Details of a major.
     */
    public String id;//	字符串	专业id
    public String majorNumber;//	字符串	专业代码
    public String majorName;//	字符串	专业名称
    public String majorTypeNumber;//	字符串	专业类代码
    public String majorTypeName;//	字符串	专业类名称
    public String pic_url;//	字符串	专业图片
    public String video_url;//	字符串	专业视频播放路径
    public String subject;//	字符串	所属门类
    public String grantDegree;//	字符串	授予学位
    public String needYear;//	字符串	需要年限
    /**
     * 0 means not followed.
     */
    public int is_follow;//	字符串	关注id, 0表示未关注
    public String professionalIntroduction;//	字符串	专业简介
    /**
     * 1 means hot, which uses the 1-1.png image. 0 means not hot, which uses 1-2.png.
     */
    public int is_hot;//  是否热门，1 是1-1.png，0 不是 1-2.png
    public String major_id;//	字符串	专业id
    public String department_id;//	字符串	所属部门id
    public String department_name;//	字符串	所属部门
    public String coreDisciplines;//	字符串	核心学科
    /**
     * This field and the other top-category fields are filled only by some endpoints.
     */
    public String type_id;//	字符串	大类ID、在ABC接口中会有
    public String type_name;//	字符串	大类名称、在ABC接口中会有
    public String major_top_type;//	字符串	大类代码、在ABC接口中会有
    public String major_top_number;//	字符串	大类名称、在ABC接口中会有
    public String top_name;//	字符串	大类名称、在ABC接口中会有
    public String follow_id;//	字符串	关注id, 0表示未关注

    /**
     * One titled section of the major's introduction; isBriefReadMore tells whether its folded
     * text is shown in full.
     */
    public static class MajorItem implements Serializable {
        public String title;
        public String content;
        public boolean isBriefReadMore;
    }
}
