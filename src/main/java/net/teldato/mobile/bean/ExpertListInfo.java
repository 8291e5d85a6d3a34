package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class ExpertListInfo implements Serializable {
    public String count;

    public String page_num;
    public List<ExpertListInfoItem> list;

    /**
     * Static, so items hold no reference to the outer list when serialized.
     */
    public static class ExpertListInfoItem implements Serializable {
        public String pic_url;//头像
        public String id;
        /**
         * Account id for the NetEase Yunxin instant messaging service.
         */
        public String accid;//网易云信用户帐号
        public String profiles;
        public String experts_name;
        /**
         * "1" mentor, "2" expert.
         */
        public String experts_type;// 专家类型 	1:师傅   2：专家
        public String mobile;
        /**
         * "1" male, "2" female.
         */
        public String sex;// 性别   1:男   2:女
        public String member_id;// 注册用户id
        /**
         * "2" deleted, "10" rejected, "11" pending, "12" approved.
         */
        public String status;// 状态码   已删除2 未通过:10 待审核: 11 已通过: 12
        public String create_time;
        public String update_time;
        public String username;// 用户名
        public String field;// 领域
        public String counseling;// 指导数
        public String consultation_total;// 累计咨询人数
        public String help_people;// 累计帮助人数
        public String answered;// 今日回答数
        /**
         * String flag; is_authentication below gives the same fact as an int.
         */
        public String auth;// 是否认证

        public String personal_introduction;//介绍
        public String personal_qualification;
        public String fee;

        /**
         * 1 certified, 0 not certified.
         */
        public int is_authentication;//是否认证，1:认证 0:未认证
        /**
         * Note the reversed sense: 1 hides the icon, 0 shows it.
         */
        public int authentication_ico;//认证图标，1:不显示 0:显示

        /**
         * Local selection state.
         */
        public boolean isSelected;
    }


}
