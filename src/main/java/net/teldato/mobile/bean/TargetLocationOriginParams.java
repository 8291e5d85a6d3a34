/*
 * Carries a chosen college, major and occupation, each with a name, id and icon, plus result and
 * type ids, a history flag, a remark and a list of TargetResultInfo.TargetResultItem entries.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 原始向往定位params
 */
public class TargetLocationOriginParams implements Serializable {
    public String collgeName;
    public String collegeId;
    public String collgeIcon;
    public String majorName;
    public String majorId;
    public String occupationName;
    public String occupationId;
    public String majorIcon;
    public String occupationIcon;
    public String collegeCode;
    public String resultId;
    public String major_type_id;
    public boolean isFromHistory;
    public List<TargetResultInfo.TargetResultItem> list;
    public String remark;

    //决策报告的专用
    public String major_num;
}
