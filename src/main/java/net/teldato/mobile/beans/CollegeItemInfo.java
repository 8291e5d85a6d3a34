package net.teldato.mobile.beans;

import ddzx.com.three_lib.beas.CollegeDetailInfo;

import java.io.Serializable;

/**
 * Describe:学校列表
 */

public class CollegeItemInfo implements Serializable{

    /**
     * Entry in a college list. Unlike CollegeDetailInfo, the degree and academician counts here
     * are ints, but import_num stays a String.
     */
    public String college_id;//	整型	高校ID */
    public String college_code;//	字符串型	高校代码 */
    public String title;//	字符型	高校名称 */
    public String schools_type;//	字符型	高校类型 */
    public String college_name;//	字符型	所属地区 */
    public int master_num;//	整型	硕士点(专业)数 */
    public int doctor_num;//	整型	博士点(专业)数 */
    public int academician_num;//	整型	院士数 */
    public String school_tags;//	字符型	高校标签 */
    public String thumb;//	字符型	高校logo */
    public String import_num;//	字符型	重点学科/专业数 */
    public String province;
}
