/*
 * Shows one course video with a collect toggle and tabbed detail pages. onCreate reads the
 * ThemeCourseItem from the intent extras, sets up the SmartPickVideo player and its orientation
 * handling, then sends three independent POST requests: detail, collect status and view count. The
 * detail response fills url, cover and description on that shared item, sets the player thumbnail,
 * requests transcoded stream URLs and only then builds the tab fragments, so the fragments receive
 * the item after those fields are updated. The collect flag and collectedId are shared by the
 * status request, the toggle click and the add and delete callbacks.
 */
package ddzx.com.three_lib.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.shuyu.gsyvideoplayer.GSYVideoADManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import net.teldato.mobile.adapters.FrgmentBaseAdapter;
import ddzx.com.three_lib.beas.ArticalDetailInfo;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.NewAllInfoDetail;
import ddzx.com.three_lib.beas.SwitchVideoModel;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.enums.USER_TYPE;
import ddzx.com.three_lib.fragments.CommentFragment;
import ddzx.com.three_lib.fragments.DetailVideoContentFragment;
import ddzx.com.three_lib.fragments.RelateVideoFragment;
import ddzx.com.three_lib.fragments.RelateVideoListFragment;
import ddzx.com.three_lib.liseners.PerfectClickListener;
import ddzx.com.three_lib.liseners.ThreeLib;
import ddzx.com.three_lib.utils.DebugUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.SystemUtils;
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;
import ddzx.com.three_lib.views.gsy.SmartPickVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class VideoDetailActivity extends BaseTransActivity {

    /**
     * Tab strip, player and pager are bound in onCreate from activity_video_detail; the tab strip
     * is linked to the pager only after the detail request succeeds.
     */
    SmartTabLayout idStickynavlayoutIndicator;
    SmartPickVideo idStickynavlayoutTopview;
    ViewPager idStickynavlayoutViewpager;

    /**
     * Tab titles paired with their fragments, rebuilt by initHomeFraments; its size also sets the
     * pager's offscreen limit.
     */
    private ArrayList<Pair<String, Fragment>> items;
    /**
     * Item from the intent; getDetailInfo overwrites url, cover and description on it before it is
     * passed to the tab fragments.
     */
    private ThemeCourseItem courseVideoInfo;
    /**
     * Rotation helper; it is enabled only once playback is prepared and disabled while the
     * player's screen lock is on.
     */
    private OrientationUtils orientationUtils;

    /**
     * Whether the current user has collected this item; set by the status request, flipped on
     * click, and set again by the add and delete success callbacks.
     */
    private boolean isCollect = false;
    /**
     * Server id of the collect record, needed for deletion; null or empty means no known record,
     * and doDelCollect then sends nothing.
     */
    private String collectedId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);

        // Requires extras holding a serialized ThemeCourseItem under PASS_OBJECT; every request
        // below reads its id and collect_type.
        courseVideoInfo = (ThemeCourseItem) getIntent().getExtras().getSerializable(Constants.PASS_OBJECT);


        // The same isIgnor flag also decides in initHomeFraments whether the notes or comments tab
        // is added.
        if (!ThreeLibUtils.isIgnor) {
            setInputVisible();
        }

        idStickynavlayoutViewpager = findViewById(R.id.id_stickynavlayout_viewpager);
        idStickynavlayoutIndicator = findViewById(R.id.id_stickynavlayout_indicator);
        idStickynavlayoutTopview = findViewById(R.id.id_stickynavlayout_topview);

        // Created before the option builder because the callbacks below read it.
        orientationUtils = new OrientationUtils(this, idStickynavlayoutTopview);

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Touch gestures on, no automatic rotation, full screen sized to the video, a lock button
        // in full screen, and caching while playing.
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    // Rotation stays disabled until the first prepare, so turning the device
                    // before the video is ready does nothing.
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
            // Locking the screen disables rotation and unlocking enables it again, so a locked
            // full-screen view keeps its orientation.
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(idStickynavlayoutTopview);

        // Rotates to landscape first, then opens the player's full-screen window with both the
        // action bar and the status bar hidden.
        idStickynavlayoutTopview.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();

                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                idStickynavlayoutTopview.startWindowFullscreen(VideoDetailActivity.this, true, true);
            }
        });

        idStickynavlayoutTopview.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The three requests run at the same time; nothing orders their callbacks relative to each
        // other.
        getDetailInfo();
        getCollectedStatus();

        addVideoCount();

        // PerfectClickListener filters rapid repeat taps. The flag is flipped before the request
        // is sent, and the success callbacks then set it to the confirmed value and swap the icon.
        ivCollect.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                isCollect = !isCollect;
                if (isCollect) {
                    doAddCollect();
                } else {
                    doDelCollect();
                }
            }
        });
    }

    /**
     * Fetches full detail by id and collect_type. Non-null data is copied into courseVideoInfo,
     * the cover becomes the player thumbnail, playable URLs are requested and the tabs are built;
     * null data does nothing. Any error shows a toast and closes the activity.
     */
    private void getDetailInfo() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", String.valueOf(courseVideoInfo.id));
        paramsMap.put("type", String.valueOf(courseVideoInfo.collect_type));

        OkGo.<CollegeResponse<NewAllInfoDetail>>post(Constants.Net.ARTICLEMANAGE_GETDATAINFO)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(paramsMap))
                .execute(new NewsCallback<CollegeResponse<NewAllInfoDetail>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<NewAllInfoDetail>> response) {
                        NewAllInfoDetail detailInfo = response.body().data;
                        if (detailInfo != null) {
                            courseVideoInfo.url = detailInfo.url;
                            courseVideoInfo.cover = detailInfo.cover;
                            courseVideoInfo.description = detailInfo.description;
                            ImageView imageView = new ImageView(VideoDetailActivity.this);
                            // Glide rejects a destroyed activity as its context, so the cover load
                            // is skipped when the response arrives after teardown.
                            if (!VideoDetailActivity.this.isDestroyed()) {
                                Glide.with(VideoDetailActivity.this).load(courseVideoInfo.cover).into(imageView);
                            }

                            // The thumbnail is set even when the load was skipped, in which case
                            // it stays blank.
                            idStickynavlayoutTopview.setThumbImageView(imageView);

                            getRealUrl(courseVideoInfo.url);
                            initHomeFraments();
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        DebugUtils.debug("dyc  详情错误", response.getException().toString());
                        SystemUtils.showShort(Utils.toastInfo(response));
                        finish();
                    }
                });
    }

    /**
     * Reports one view of this item; both callbacks ignore the result.
     */
    private void addVideoCount() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", String.valueOf(courseVideoInfo.id));
        paramsMap.put("type", String.valueOf(courseVideoInfo.collect_type));

        OkGo.<CollegeResponse<ArticalDetailInfo>>post(Constants.Net.ARTICLEMANAGE_SETVIEWCOUNT)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(paramsMap))
                .execute(new NewsCallback<CollegeResponse<ArticalDetailInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<ArticalDetailInfo>> response) {
                    }

                    @Override
                    public void onError(Response response) {
                    }
                });
    }

    /**
     * Creates a collect record; the server returns the new record's id, kept in collectedId so a
     * later toggle can delete it.
     */
    private void doAddCollect() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("collect_type", String.valueOf(courseVideoInfo.collect_type));
        paramsMap.put("relevant_id", String.valueOf(courseVideoInfo.id));

        OkGo.<CollegeResponse<String>>post(Constants.Net.COLLECTMANAGE_ADDINFO)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(paramsMap))
                .execute(new NewsCallback<CollegeResponse<String>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String>> response) {
                        collectedId = response.body().data;
                        isCollect = true;
                        ivCollect.setImageResource(R.mipmap.collect_blue_big);
                        SystemUtils.showShort(response.body().msg);
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(Utils.toastInfo(response));
                    }
                });
    }

    /**
     * Deletes by the record id alone, not by item id, and returns without a request when no id is
     * known.
     */
    private void doDelCollect() {
        if (TextUtils.isEmpty(collectedId)) {
            return;
        }

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", String.valueOf(collectedId));

        OkGo.<CollegeResponse<String[]>>post(Constants.Net.COLLECTMANAGE_DELINFO)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(paramsMap))
                .execute(new NewsCallback<CollegeResponse<String[]>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String[]>> response) {
                        collectedId = "";
                        SystemUtils.showShort(response.body().msg);
                        ivCollect.setImageResource(R.mipmap.collect_gray_big);
                        isCollect = false;
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(Utils.toastInfoAction(response));
                    }
                });
    }

    /**
     * Asks whether the user from Utils.getUuid has collected the item, with data holding a record
     * id. For example, 57 gives isCollect true, collectedId "57" and the blue icon, while 0 gives
     * false and the gray icon and leaves collectedId unchanged. Unlike the other requests, this
     * one uses the DEFAULT cache mode.
     */
    private void getCollectedStatus() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", courseVideoInfo.id);
        paramsMap.put("type", String.valueOf(courseVideoInfo.collect_type));
        paramsMap.put("user_id", String.valueOf(Utils.getUuid()));

        OkGo.<CollegeResponse<Integer>>post(Constants.Net.COLLECTMANAGE_GETCOLLECTSTATUS)
                .cacheMode(CacheMode.DEFAULT)
                .params(Utils.getParams(paramsMap))
                .execute(new NewsCallback<CollegeResponse<Integer>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<Integer>> response) {
                        int collectId = response.body().data;
                        isCollect = collectId > 0;
                        if (isCollect) {
                            collectedId = String.valueOf(collectId);
                        }

                        if (isCollect) {
                            ivCollect.setImageResource(R.mipmap.collect_blue_big);
                        } else {
                            ivCollect.setImageResource(R.mipmap.collect_gray_big);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                    }
                });
    }

    /**
     * Both buttons dismiss the dialog and call startPlayLogic, so either answer starts playback.
     */
    private void showLookDialog(String content) {
        new MaterialDialog.Builder(this)
                .title("温馨提示")
                .content("继续观看上次播放记录吗？")
                .positiveText("确定")
                .positiveColor(getResources().getColor(R.color.color_blue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();

                        idStickynavlayoutTopview.startPlayLogic();
                    }
                })
                .negativeText("取消")
                .negativeColor(getResources().getColor(R.color.color_info))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        idStickynavlayoutTopview.startPlayLogic();
                        dialog.dismiss();
                    }
                }).build().show();
    }


    //获取七牛云视频转码
    private void getRealUrl(String srcUrl) {
        // Sends the source URL to the transcoding endpoint. A non-empty list of variants is loaded
        // into the player, a null or empty list leaves the player without a source, and an error
        // only shows a toast.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("origin_url", srcUrl);
        paramsMap.put("device_type", "android");
        OkGo.<CollegeResponse<List<SwitchVideoModel>>>post(Constants.Net.QINIU_GETVIDEOURL)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(paramsMap))
                .execute(new NewsCallback<CollegeResponse<List<SwitchVideoModel>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<SwitchVideoModel>>> response) {
                        List<SwitchVideoModel> urls = response.body().data;
                        if (urls != null && urls.size() > 0) {
                            initRealUrls(urls);
                            courseVideoInfo.isShowDialog = true;
                            boolean isShowDialog = courseVideoInfo.isShowDialog;
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(Utils.toastInfo(response));
                    }
                });
    }

    /**
     * Passes every variant to the player with an empty title; playback is not started here.
     */
    private void initRealUrls(List<SwitchVideoModel> urls) {
        LinkedHashMap<String, String> stringMap = new LinkedHashMap<>();
        for (SwitchVideoModel videoInfo : urls) {
            stringMap.put(videoInfo.getName(), videoInfo.getUrl());
        }
        idStickynavlayoutTopview.setUp(urls, true, "");
    }


    /**
     * Builds the tabs in order. Content outline always comes first. Related videos are added only
     * for students, using RelateVideoListFragment with the sanku ids when isFromThreeLib,
     * otherwise RelateVideoFragment with the whole item. A notes or comments tab, titled by user
     * type, follows unless isIgnor. For example, a student viewing an item not from three lib with
     * isIgnor false gets three tabs.
     */
    private void initHomeFraments() {
        items = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constants.PASS_OBJECT, courseVideoInfo);

        items.add(new Pair<>("内容大纲", DetailVideoContentFragment.newInstance(bundle)));

        if (courseVideoInfo.isFromThreeLib) {
            Bundle RelateBundle = new Bundle();
            RelateBundle.putString(Constants.PASS_STRING, courseVideoInfo.sanku_id);
            RelateBundle.putString(Constants.PASS_TYPE, courseVideoInfo.sanku_type);
            RelateBundle.putString(Constants.COLLEGE_ID, courseVideoInfo.sanku_college_id);
            // RELATIVE_ID and VIDEO_ID both carry the item id.
            RelateBundle.putString(Constants.RELATIVE_ID, courseVideoInfo.id);
            RelateBundle.putString(Constants.VIDEO_ID, courseVideoInfo.id);

            RelateVideoListFragment relateFragment = new RelateVideoListFragment();
            relateFragment.setArguments(RelateBundle);

            if (Utils.getUserType() == USER_TYPE.USER_TYPE_STUDENT) {
                items.add(new Pair<>("相关视频", relateFragment));
            }
        } else {
            if (Utils.getUserType() == USER_TYPE.USER_TYPE_STUDENT) {
                items.add(new Pair<>("相关视频", RelateVideoFragment.newInstance(bundle)));
            }
        }


        if (!ThreeLibUtils.isIgnor) {
            items.add(new Pair<>(Utils.getUserType() == USER_TYPE.USER_TYPE_STUDENT ?
                    "学习笔记" : "评论", CommentFragment.newInstance(bundle)));
        }
        idStickynavlayoutViewpager.setAdapter(new FrgmentBaseAdapter(getSupportFragmentManager(), items));
        idStickynavlayoutIndicator.setViewPager(idStickynavlayoutViewpager);
        // A limit equal to the tab count keeps every fragment alive while swiping between tabs.
        idStickynavlayoutViewpager.setOffscreenPageLimit(items.size());
    }

    /**
     * Restores portrait first. If the player is in its full-screen window, backFromWindowFull
     * closes it and consumes the press; otherwise the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }

        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback follows the activity lifecycle; onPause below pauses it the same way.
        idStickynavlayoutTopview.onVideoResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        idStickynavlayoutTopview.onVideoPause();
    }

    /**
     * When is_have_to_record is set, reports position over duration as an integer percent, for
     * example 45000 ms of 180000 ms gives 25. The release calls come after, so the manager is
     * still readable when the values are taken.
     */
    @Override
    protected void onDestroy() {
        if (idStickynavlayoutTopview != null &&
                courseVideoInfo.is_have_to_record) {
            float current = idStickynavlayoutTopview.getGSYVideoManager().getCurrentPosition();
            float total = idStickynavlayoutTopview.getGSYVideoManager().getDuration();

            int process = (int) ((current / total) * 100);
            uploadProcess(process);
        }
        idStickynavlayoutTopview.release();
        GSYVideoADManager.releaseAllVideos();
        super.onDestroy();
    }

    /**
     * Posts a study log with fixed type 2, restart 1 and source 1. On success it tells the
     * registered ThreeLib listener, if any, to refresh video progress. Nothing here cancels the
     * request, which is sent from onDestroy.
     */
    private void uploadProcess(int percent) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("relevant_id", courseVideoInfo.id);
        paramsMap.put("type", "2");
        paramsMap.put("progress", percent + "");
        paramsMap.put("restart", "1");
        paramsMap.put("source", "1");
        OkGo.<CollegeResponse<String>>post(Constants.Net.CAREER_ADDSTUDYLOG)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(paramsMap))
                .execute(new NewsCallback<CollegeResponse<String>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String>> response) {
                        if (ThreeLib.doFlushVideoProcessLisener != null) {
                            ThreeLib.doFlushVideoProcessLisener.doFlushVideo();
                        }
                    }

                    @Override
                    public void onError(Response response) {
                    }
                });
    }
}
