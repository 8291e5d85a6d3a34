/* Stand-in for GSYVideoPlayer's GSYVideoPlayer (com.shuyu.gsyvideoplayer.video.base), which no registry
 * serves: the base of the player views, with the calls an activity makes on whichever player is
 * current (pause, resume and release with the activity) and releaseAllVideos, which stops the video
 * that plays. StandardGSYVideoPlayer does the playing. */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public abstract class GSYVideoPlayer extends FrameLayout {

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pauses a playing video (activity paused). */
    public abstract void onVideoPause();

    /** Resumes the video paused by onVideoPause. */
    public abstract void onVideoResume();

    /** Stops the video and frees the media player. */
    public abstract void release();

    /** Stops and releases the playing video. */
    public static void releaseAllVideos() {
        GSYVideoManager.releaseAllVideos();
    }
}
