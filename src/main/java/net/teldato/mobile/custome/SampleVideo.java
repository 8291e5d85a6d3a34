package net.teldato.mobile.custome;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import net.teldato.mobile.Lisener.SampleListener;
import net.teldato.mobile.beans.SwitchVideoModel;

/**
 * The video player of the older video screens: the standard player that is given the list of
 * transcoded urls of a video (one per definition), of which it plays the first, titled with its name.
 */
public class SampleVideo extends StandardGSYVideoPlayer {

    /**
     * Starts empty, so the list is not null before setUp.
     */
    private List<SwitchVideoModel> mUrlList = new ArrayList<>();

    public SampleVideo(Context context) {
        super(context);
    }

    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * urls must hold at least one entry, since get(0) throws on an empty list. The list is kept by
     * reference, not copied.
     */
    public void setUp(List<SwitchVideoModel> urls, boolean cacheWithPlay, String title) {
        mUrlList = urls;
        // Only the first entry is played. The rest stay in mUrlList, and the title argument is not
        // used.
        setUp(mUrlList.get(0).getUrl(), cacheWithPlay, mUrlList.get(0).getName());
    }

    public void setStandardVideoAllCallBack(SampleListener listener) {
        setVideoAllCallBack(listener);
    }
}
