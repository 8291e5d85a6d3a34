/*
 * Major category tree: a top type with its children, each of which can hold further children and
 * an expanded flag.
 */
package net.teldato.mobile.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:专业树形结构
 */

public class MajorLevelInfo  implements Serializable{
    public long type_id;
    public String majorTypeNumber;
    public String majorTypeName;
    public List<MajorLevleInfoChild> parant;
    /**
     * Non-static inner class, so instances need an enclosing MajorLevelInfo.
     */
    public class MajorLevleInfoChild implements Serializable {
        public long type_id;
        public String majorTypeNumber;
        public String majorTypeName;
        public boolean isOpenSub=false;//是否展开子节点
        public List<MajorLevleInfoChild> child;
    }
}
