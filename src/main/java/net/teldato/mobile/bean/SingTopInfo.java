/*
 * Holds two SingTopInfoItem entries, early and continuous.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class SingTopInfo implements Serializable {

    public SingTopInfoItem early;
    public SingTopInfoItem continuous;

    /**
     * A non-static inner class, so each instance is tied to an enclosing SingTopInfo.
     */
    public class SingTopInfoItem implements Serializable {

        public String sign_count;

        public String realname;
        public String pic_url;
        public String update_time;

    }
}
