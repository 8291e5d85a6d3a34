/*
 * A score total with its change records, plus mode, status and alert codes and an alert message.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class CarrerTreeInfo implements Serializable {

    public int score;
    public String help_url;

    public int tree_mode;//增长方式 0 证书联动模式    1：自己设置积分数
    public int credit_code;//状态码 0:未申请 1:已申请未审核 2:已审核期理中 3:已审核超时 4:已审核完成
    public int alert_code;//220:未申请 221:已申请未审核 222:需开通 223:审核失败
    public String alert_msg;

    public List<TreeRecord> list;

    /**
     * Inner class; its score and new_score are Strings, while the outer score is an int.
     */
    public class TreeRecord implements Serializable {

        public String id;
        public String type;
        public String score;
        public String user_id;
        public String new_score;
        public String type_name;
        public String create_time_name;
        public String create_time;
    }
}
