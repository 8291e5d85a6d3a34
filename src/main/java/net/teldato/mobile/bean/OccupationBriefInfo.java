/*
 * Occupation summary with industry, job, outlook and skill text, follow state, and a client-side
 * selection flag.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class OccupationBriefInfo implements Serializable {
    public String occupation_id;
    public String industry_name;
    public String occupation_name;
    public String job_content;
    public String avg_graduation;
    public String employment_forward;
    public String pic_url;
    /**
     * An int flag starting at 0, unlike most fields here, which are Strings.
     */
    public int is_follow = 0;
    public String occupation_type_name;
    public String type_id;

    public String occupation_describe;
    public String about_skill;
    public String graduationRanking;//就业排名

    public String follow_id;
    //是否选中,自己加上的
    public boolean isSelected;
    public String access_by_major;
}
