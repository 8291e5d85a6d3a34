/*
 * Plays a single video from a URL passed as a string extra, with the same full-screen and rotation
 * setup as the detail screen but without caching. onCreate falls back to a built-in URL when the
 * extra is empty, then asks the transcoding endpoint for playable variants. Success loads them and
 * starts playback, while failure loads the original URL without starting it. The request is tagged
 * with the activity so back-press and destroy can cancel it before the player is released.
 */
package ddzx.com.three_lib.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.shuyu.gsyvideoplayer.GSYVideoADManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.SwitchVideoModel;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.Utils;
import ddzx.com.three_lib.views.gsy.SmartPickVideo;

import java.util.HashMap;
import java.util.List;

public class VideoSimpleActivity extends BaseTransActivity {

    private SmartPickVideo jzVideoPlayerStandard;
    private OrientationUtils orientationUtils;
    /**
     * Source URL as passed in, or the fallback; on transcoding failure it is what the player
     * loads.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_simple);

        url = getIntent().getStringExtra(Constants.PASS_STRING);
        jzVideoPlayerStandard = findViewById(R.id.id_stickynavlayout_topview);

        // A missing or empty extra falls back to a fixed sample video URL.
        if (TextUtils.isEmpty(url)) {
            url = "http://v.video-host.example/~qres/b18xYzN1ZzZtbG4xam5yMWJvcHJvODEyMTIxb2pyNy5tcDQ=/trans/qiniu-102000-240p-H264.mp4";
        }

        // Called before the player options are built; the response is handled later, after
        // onCreate has finished.
        getRealUrl(url);
        orientationUtils = new OrientationUtils(this, jzVideoPlayerStandard);

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Same options as the detail screen except that playback is not cached.
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(jzVideoPlayerStandard);

        // Rotates to landscape, then opens full screen with the action bar and status bar hidden.
        jzVideoPlayerStandard.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();

                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                jzVideoPlayerStandard.startWindowFullscreen(VideoSimpleActivity.this, true, true);
            }
        });
        jzVideoPlayerStandard.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    //获取七牛云视频转码
    private void getRealUrl(String content) {
        // The tag(this) below lets cancelTag in onBackPressed and onDestroy drop an unfinished
        // request.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("origin_url", content);
        paramsMap.put("device_type", "android");
        OkGo.<CollegeResponse<List<SwitchVideoModel>>>post(Constants.Net.QINIU_GETVIDEOURL)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(paramsMap))
                .execute(new NewsCallback<CollegeResponse<List<SwitchVideoModel>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<SwitchVideoModel>>> response) {
                        List<SwitchVideoModel> urls = response.body().data;
                        if ((urls != null) && (urls.size() > 0)) {
                            // Loads every variant with an empty title and starts playback at once.
                            jzVideoPlayerStandard.setUp(urls, true, "");
                            jzVideoPlayerStandard.startPlayLogic();
                        }

                    }

                    @Override
                    public void onError(Response response) {
                        Log.w("dyc", "七牛视频转码失败");
                        // Falls back to the untranscoded URL; startPlayLogic is not called, so the
                        // user must start playback.
                        jzVideoPlayerStandard.setUp(content, true, "");
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Restores portrait before anything else.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }

        // A press that only leaves full screen returns here and keeps playback; the release steps
        // below run only when the activity is actually closing.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        OkGo.getInstance().cancelTag(this);
        jzVideoPlayerStandard.release();
        GSYVideoADManager.releaseAllVideos();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        jzVideoPlayerStandard.onVideoResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jzVideoPlayerStandard.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels the tagged request and detaches the rotation listener before releasing the
        // player, so no late callback reaches a released view.
        OkGo.getInstance().cancelTag(this);
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        jzVideoPlayerStandard.release();
        GSYVideoADManager.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
    }


}
