package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * Describe:学校详情
 */

public class CollegeDetailInfo implements Serializable {
    /**
     * Full profile of one college. Nearly every field is a String, including counts and ratios, so
     * they must be parsed before any arithmetic.
     */
    public String college_id;//	字符串	高校id */
    public String pic_count;//	字符串	高校图集数量 */
    /**
     * 0 means the user does not follow this college. This is the only int among the follow fields,
     * and it defaults to 0.
     */
    public int is_follow=0;//	字符串	关注id, 0表示未关注 */
    public String follow_id;//	字符串	关注id */
    public String title;//	字符串	高校名称 */
    public String pic_url;//	字符串	顶部图片 */
    public String thumb;//	字符串	高校logo */
    public String collegeCode;//	字符串	高校代码/院校代码 */
    public String collegeNature;
    public String department_names;//	字符串	所属归属部门名称 */
    public String schools_type;//	字符串	高校类型 */
    public String school_tags;//	字符串	高校标签 */
    public String is_approval;//	字符串	是否获得硕博士学位点 */
    public String master_num;//	字符串	硕士点(专业)数 */
    public String doctor_num;//	字符串	博士点(专业)数 */
    public String academician_num;//	字符串	院士数 */
    public String import_num;//	字符串	重点学科/专业数 */
    public String import_subject;//	字符串	重点学科类型 */
    public String teacher_num;//	字符串	教职工数 */
    /**
     * This ratio and boy_num are kept as text exactly as received. Nothing here checks that the
     * two add up.
     */
    public String girl_num;//	字符串	在校女生占比 */
    public String boy_num;//	字符串	在校男生占比 */
    /**
     * Flag strings that control whether the classmate and official topic sections are shown.
     */
    public String is_show_mate;//	字符串	是否显示同学话题 */
    public String is_show_teacher;//	字符串	是否显示官方话题 */
    public String school_characteristic ;//	字符串	学校特色 【这个key没有】 */
    public String collegesAndUniversities;//字符串	985/211 */
    public String city;//	字符串	城市 */
    public String region_id;//	字符串	省id */
    public String school_level;//	字符串	学校层次，本科、专科 */
    public String principal;//	字符串	高校负责人 */
    public String address;//	字符串	地址 */
    public String website;//	字符串	网址 */
    public String email;//	字符串	邮箱 */
    public String telephone;//	字符串	招生电话 */
    public String school_motto;//	字符串	校训 */
    public String school_profiles;//	字符串	学校概况 */
    public String toll_standard;//	字符串	收费标准 */

}
