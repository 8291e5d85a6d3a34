/*
 * Plain holder for an id, a name and an image string. It can be built in one step with the
 * three-argument constructor, or built empty and filled through the setters.
 */
package com.teldato.nim.uikit.base.data;

public class Liangbiao {

    public Liangbiao(int liangbiaoId, String liangbiaoName, String liangbiaoImage) {
        this.liangbiaoId = liangbiaoId;
        this.liangbiaoName = liangbiaoName;
        this.liangbiaoImage = liangbiaoImage;
    }

    private int liangbiaoId;
    private String liangbiaoName;
    private String liangbiaoImage;

    /**
     * Leaves the id at 0 and both strings null until the setters run.
     */
    public Liangbiao() {

    }

    public int getLiangbiaoId() {
        return liangbiaoId;
    }

    public void setLiangbiaoId(int liangbiaoId) {
        this.liangbiaoId = liangbiaoId;
    }

    public String getLiangbiaoName() {
        return liangbiaoName;
    }

    public void setLiangbiaoName(String liangbiaoName) {
        this.liangbiaoName = liangbiaoName;
    }

    public String getLiangbiaoImage() {
        return liangbiaoImage;
    }

    public void setLiangbiaoImage(String liangbiaoImage) {
        this.liangbiaoImage = liangbiaoImage;
    }
}
