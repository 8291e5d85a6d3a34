/*
 * Bundles an ArticalInfo with a boolean flag and one or two int positions into a mutable value
 * object. Either constructor fills the fields, and getters and setters read or replace each one
 * afterwards.
 */
package net.teldato.mobile.events;

import net.teldato.mobile.beans.ArticalInfo;

public class ArticalHostEvent {
    private int hostPositon;
    private boolean isHost ;
    private int subPostion;
    private ArticalInfo articalInfo;

    /**
     * subPostion is not assigned here, so it keeps Java's default of 0, which readers cannot tell
     * apart from an explicit 0.
     */
    public ArticalHostEvent(boolean isHost, int positon, ArticalInfo articalInfo) {
        this.hostPositon = positon;
        this.isHost = isHost;
        this.articalInfo = articalInfo;
    }

    public ArticalHostEvent(boolean isHost, int hostpositon, int subPostion, ArticalInfo articalInfo) {
        this.hostPositon = hostpositon;
        this.isHost = isHost;
        this.subPostion = subPostion;
        this.articalInfo = articalInfo;
    }

    public ArticalInfo getArticalInfo() {
        return articalInfo;
    }

    public void setArticalInfo(ArticalInfo articalInfo) {
        this.articalInfo = articalInfo;
    }

    public boolean isHost() {
        return isHost;
    }

    public void setHost(boolean host) {
        isHost = host;
    }

    public int getSubPostion() {
        return subPostion;
    }

    public void setSubPostion(int subPostion) {
        this.subPostion = subPostion;
    }

    public int getHostPositon() {
        return hostPositon;
    }

    public void setHostPositon(int positon) {
        this.hostPositon = positon;
    }
}
