package ddzx.com.three_lib.views.gsy;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import ddzx.com.three_lib.beas.SwitchVideoModel;

/**
 * The library's video player: the standard player that can also be given the list of transcoded
 * urls of a video (one per definition), of which it plays the first.
 */
public class SmartPickVideo extends StandardGSYVideoPlayer {

    private List<SwitchVideoModel> mUrlList = new ArrayList<>();

    public SmartPickVideo(Context context) {
        super(context);
    }

    public SmartPickVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the list and plays its first url. The list must hold at least one entry: an empty list
     * throws IndexOutOfBoundsException and null throws NullPointerException.
     */
    public void setUp(List<SwitchVideoModel> urls, boolean cacheWithPlay, String title) {
        mUrlList = urls;
        setUp(mUrlList.get(0).getUrl(), cacheWithPlay, title);
    }
}
