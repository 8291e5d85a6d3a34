package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * Describe:能力测试报告
 */

public class CourseExamReportItem implements Serializable{

    /**
     * One ability-test report.
     */
    public String exam_key;//	字符串	key */
    public int result_id;//	整型	报告id */
    public int type_id;//	整型	能力类型id */
    /**
     * Stored as a long even though the description says string. It holds the test timestamp.
     */
    public long addtime;//	字符串	测试时间 */
    public int user_id;//	整型	用户id */
    public String title;
    public String created_at;
    public String type_name;//	字符串	测试名称 */
    public String suit_major;//	字符串	 */
    public String suit_occupation;//	字符串	 */
    public String suit_industry;//	字符串	 */
}
