/* Stand-in for GSYVideoPlayer's GSYVideoADManager (com.shuyu.gsyvideoplayer), which no registry serves:
 * the manager of advertisement players. The stand-in plays no advertisements, so there is never an ad
 * player to release. */
package com.shuyu.gsyvideoplayer;

public class GSYVideoADManager {

    public static void releaseAllVideos() {
    }
}
