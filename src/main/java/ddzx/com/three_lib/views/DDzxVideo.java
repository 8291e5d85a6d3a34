package ddzx.com.three_lib.views;

import com.shuyu.gsyvideoplayer.GSYVideoADManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Video helpers of the library.
 */
public class DDzxVideo {

    /**
     * Stops and releases every video player, the normal and the ad one.
     */
    public static void releaseAllVideos() {
        // The normal and the ad manager each hold their own player; releasing one leaves the other
        // running.
        GSYVideoManager.releaseAllVideos();
        GSYVideoADManager.releaseAllVideos();
    }
}
