/* Stand-in for GSYVideoPlayer's GSYSampleCallBack (com.shuyu.gsyvideoplayer.listener), which no registry
 * serves: the player's callbacks, each doing nothing unless overridden. */
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {

    /** The video at url is prepared and starts playing. */
    public void onPrepared(String url, Object... objects) {
    }

    /** The player has left window full screen. */
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
