package net.teldato.mobile.bean;

/**
 * Not Serializable, unlike its containers.
 */
public class LifeTreeItem {
    public int age;
    public String thing;
    public int actionType;
    public boolean isShowleft;//是否显示在左边,false 右边
}
