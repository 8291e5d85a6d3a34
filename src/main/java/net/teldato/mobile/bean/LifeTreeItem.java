package net.teldato.mobile.bean;

/**
 * Serializable, like its containers.
 */
public class LifeTreeItem implements java.io.Serializable {
    public int age;
    public String thing;
    public int actionType;
    public boolean isShowleft;//是否显示在左边,false 右边
}
