/* Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer), which no registry serves:
 * knows the one player that plays at a time (starting another releases it), reports its position and
 * duration and releases it with releaseAllVideos; backFromWindowFull takes a player of the given
 * activity out of window full screen. */
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private StandardGSYVideoPlayer currentPlayer;

    private GSYVideoManager() {
    }

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Makes player the playing one, releasing the one that played before. */
    public void setCurrentPlayer(StandardGSYVideoPlayer player) {
        if (currentPlayer != null && currentPlayer != player) {
            currentPlayer.release();
        }
        currentPlayer = player;
    }

    /** Forgets player if it is the playing one. */
    public void clearCurrentPlayer(StandardGSYVideoPlayer player) {
        if (currentPlayer == player) {
            currentPlayer = null;
        }
    }

    /** Position of the playing video in ms, 0 if none is prepared. */
    public long getCurrentPosition() {
        return currentPlayer == null ? 0 : currentPlayer.getCurrentPositionWhenPlaying();
    }

    /** Duration of the playing video in ms, 0 if none is prepared. */
    public long getDuration() {
        return currentPlayer == null ? 0 : currentPlayer.getDuration();
    }

    /** Stops and releases the playing video. */
    public static void releaseAllVideos() {
        if (INSTANCE.currentPlayer != null) {
            INSTANCE.currentPlayer.release();
        }
    }

    /** Leaves window full screen if a player of context's activity is in it; true if one was. */
    public static boolean backFromWindowFull(Context context) {
        return StandardGSYVideoPlayer.backFromWindowFull(context);
    }
}
