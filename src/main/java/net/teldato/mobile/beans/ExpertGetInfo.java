/*
 * Response listing expert accounts, with the status code held as a string.
 */
package net.teldato.mobile.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:专家获取收录返回的信息
 */

public class ExpertGetInfo implements Serializable{
    public String code;
    public List<ExpertInfo> uinfos;


    /**
     * Non-static inner class, so each instance is tied to an enclosing ExpertGetInfo.
     */
    public class ExpertInfo  implements Serializable{
        public String name;
        public String accid;
        public String gender;
        public String icon;
    }
}
