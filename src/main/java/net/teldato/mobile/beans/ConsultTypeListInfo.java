package net.teldato.mobile.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Describe:话题类型
 */

public class ConsultTypeListInfo implements Serializable{
    /**
     * A list of topic types. Each entry keeps its own UI selection flag.
     */
    public ArrayList<ConsultTypeInfo> list;

    /**
     * This is an inner class, not a static one, so each instance holds a reference to an enclosing
     * ConsultTypeListInfo.
     */
    public class ConsultTypeInfo implements Serializable{
        public String id;//    String    编号    true
        public String tag_name;//    String    名称    true
        public String pic_url;//    String    图片地址    true
        public boolean isSelect=false;//是否选中
    }


}
