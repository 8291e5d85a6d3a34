package net.teldato.mobile.bean;

import java.io.Serializable;

public class VollenteerResultInfo implements Serializable {
    /**
     * title : 中央美术学院
     * id : 18
     * province : 北京
     * city : 北京市
     * college_code : 0010002/1294
     * thumb : Public/Uploads/edu/college/58dd3720cb089.jpg
     * pic_url : Public/Uploads/edu/college/58dd38a38a070.jpg
     * score_average : 503
     * batch : 本科提前批
     * college_id : 10002
     * flag_type : 0
     * score_max : 524
     * score_mix : 491
     * school_tags : 特色
     * school_type : null
     */

    public String title;
    public String id;
    public String hashid;
    public String province;
    public String city;
    public String college_code;
    public String thumb;
    public String pic_url;
    public String score_average;
    public String batch;
    public String college_id;
    /**
     * Scores are kept as strings, as in the sample (503, 524, 491), so parse them before
     * comparing. Note that score_mix sits next to score_max.
     */
    public int flag_type;
    public String score_max;
    public String score_mix;
    public String school_tags;
    public String school_type;
    public String toudang_score;
    public String college_name;//承办院校
    public String yesteryear;//去年同期例如2014
    public String collegeCode;
    public String url;
    /**
     * Local selection state; it does not come from the sample payload.
     */
    public boolean isSelected;
}
