package net.teldato.mobile.Lisener;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * The video player's callbacks (prepared, quit full screen, completed, start failed), each doing
 * nothing unless overridden.
 */
public class SampleListener extends GSYSampleCallBack {

    /**
     * Called when playback reaches the end.
     */
    public void onAutoComplete(String url, Object... objects) {
    }

    /**
     * Called when starting playback fails.
     */
    public void onClickStartError(String url, Object... objects) {
    }
}
