package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * Describe:分数线实体类
 */

public class CollegeScoreLineInfo implements Serializable {
    /**
     * One score-line record. The scores are Strings. science uses 1 for the science stream and 2
     * for the arts stream.
     */
    public String id;// 字符串   id */
    public String avg;// 字符串   平均 */
    public String max;// 字符串   最高分 */
    public String min;// 字符串   最低分 */
    public String science;// 字符串   1理科2文科 */
    public String batch;// 字符串   批次 */
    public String numberOfAdmissions;// 字符串   招生数 */
    public String type_id;// 字符串   大类招生代码 */
    public String majorNumber;// 字符串   专业代码 */
    public String majorTypeNumber;// 字符串   专业类代码 */
    public String majorName;// 字符串   专业 */
}
