/* Stand-in for GSYVideoPlayer's OrientationUtils (com.shuyu.gsyvideoplayer.utils), which no registry
 * serves: turns the activity's screen between portrait and landscape for a player, on the full-screen
 * click and, when the player rotates automatically, with the device. Off until setEnable(true). */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {

    private final Activity activity;
    private final StandardGSYVideoPlayer player;
    private final OrientationEventListener listener;
    private boolean enabled;
    private boolean landscape;

    /**
     * The library's OrientationUtils starts out enabled, so code written for it may skip
     * setEnable(true), which this stub needs before anything turns.
     */
    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
        this.player = player;
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                follow(degrees);
            }
        };
    }

    private void follow(int degrees) {
        if (!enabled || !player.isRotateViewAuto() || degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        if (degrees <= 30 || degrees >= 330) {
            if (landscape && !(player.isLockLand() && player.isIfCurrentIsFullscreen())) {
                setScreen(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
            }
        } else if (degrees >= 60 && degrees <= 120) {
            setScreen(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, true);
        } else if (degrees >= 240 && degrees <= 300) {
            setScreen(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, true);
        }
    }

    private void setScreen(int orientation, boolean toLandscape) {
        if (activity.getRequestedOrientation() != orientation) {
            activity.setRequestedOrientation(orientation);
        }
        landscape = toLandscape;
    }

    /** Allows (or stops) turning the screen, by click and with the device. */
    public void setEnable(boolean enable) {
        enabled = enable;
        if (enable) {
            listener.enable();
        } else {
            listener.disable();
        }
    }

    /** Turns the screen to landscape, or back to portrait; a portrait video stays portrait when the
     * player goes full screen by size. */
    public void resolveByClick() {
        if (!enabled) {
            return;
        }
        if (landscape) {
            setScreen(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
        } else if (!(player.isAutoFullWithSize() && player.isVerticalVideo())) {
            setScreen(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, true);
        }
    }

    /** Stops following the device's orientation (activity destroyed). */
    public void releaseListener() {
        enabled = false;
        listener.disable();
    }

    /** Turns the screen back to portrait if it is landscape. */
    public void backToProtVideo() {
        if (landscape) {
            setScreen(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
        }
    }
}
