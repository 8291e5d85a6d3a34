/*
 * Shows one video's detail page. It loads the video's metadata by the upload_id of the
 * ThemeCourseItem passed in the Intent. Only after that succeeds does it fill the header views,
 * resolve playable URLs for the player and fetch the full comment list, so the chain runs
 * getDetailInfo → initPlayData → getRealUrl and getArticalList. Shared state ties the pieces
 * together: articalHostEvent names the comment being replied to, and isCollect with collectedId
 * track the favorite toggle on the right toolbar icon. Lifecycle callbacks forward pause, resume
 * and release to whichever player is current, fullscreen or inline.
 */
package net.teldato.mobile.activities;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import net.teldato.mobile.Lisener.ArticalDataClickLisener;
import net.teldato.mobile.Lisener.SampleListener;
import net.teldato.mobile.R;
import net.teldato.mobile.adapters.ArticalItemAdapter;
import net.teldato.mobile.beans.ArticalInfo;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.SwitchVideoModel;
import net.teldato.mobile.beans.ThemeCourseItem;
import net.teldato.mobile.beans.VideoDetailnfo;
import net.teldato.mobile.common.Constants;
import net.teldato.mobile.custome.PublishArticalInputView;
import net.teldato.mobile.custome.SampleVideo;
import net.teldato.mobile.enums.CollectType;
import net.teldato.mobile.enums.CommendTargetType;
import net.teldato.mobile.events.ArticalHostEvent;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

/**
 * mSVProgressHUD and mContext are not declared here and come from BaseTranseActivity.
 */
public class VideoDetailNewActivity extends BaseTranseActivity {

    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.video_view)
    SampleVideo detailPlayer;
    /**
     * Set true only in onPrepared; gates the release in onDestroy and rotation handling in
     * onConfigurationChanged.
     */
    private boolean isPlay;
    /**
     * Mirrors the onPause/onResume state so onConfigurationChanged ignores rotations while the
     * activity is paused.
     */
    private boolean isPause;
    @BindView(R.id.iv_author)
    ImageView ivAuthor;
    @BindView(R.id.tv_video_tittle)
    TextView tvVideoTittle;
    @BindView(R.id.tv_pushlish_date)
    TextView tvPushlishDate;
    @BindView(R.id.tag_group)
    TagGroup tagGroup;
    @BindView(R.id.tv_collect_num)
    TextView tvCollectNum;
    @BindView(R.id.tv_brief)
    TextView tvBrief;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;
    @BindView(R.id.tv_zoom)
    TextView tvZoom;
    @BindView(R.id.fl_data_ui)
    FrameLayout flDataUi;
    @BindView(R.id.nest_scrollview)
    NestedScrollView nestScrollview;
    @BindView(R.id.input_view)
    PublishArticalInputView inputView;
    @BindView(R.id.activity_main)
    FrameLayout activityMain;
    @BindView(R.id.ll_zoom)
    LinearLayout llZoom;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.ll_artical_count)
    LinearLayout llArticalCount;
    @BindView(R.id.tv_articla_count)
    TextView tvArticlaCount;

    private boolean isRelease;
    /**
     * Stays null until initRealUrls runs, which needs a non-empty URL list, hence the null checks
     * in the callbacks, onBackPressed and onDestroy.
     */
    private OrientationUtils orientationUtils;
    private ThemeCourseItem themeCourseItem;
    private ArticalItemAdapter articalItemAdapter;
    private View noArticalData;
    /**
     * The comment the next send replies to; null means the next send posts a top-level comment.
     */
    private ArticalHostEvent articalHostEvent;
    private MediaMetadataRetriever mCoverMedia;
    private boolean isCollect = false;
    /**
     * Server id of this user's favorite record, needed by doDelCollect; empty or null means there
     * is nothing to delete.
     */
    private String collectedId;
    /**
     * Handed to the adapter at construction; getArticalList appends each fetched comment here
     * before setNewData gives the adapter the fetched list.
     */
    private ArrayList<ArticalInfo> articalInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail_new);
        ButterKnife.bind(this);
        // Uses the toolbar as the title bar and adjustResize so the layout shrinks above the soft
        // keyboard; the listener reacts to the keyboard opening and closing.
        ImmersionBar.with(this).
                titleBar(toolbar, false).
                navigationBarColor(R.color.white).
                keyboardEnable(true).
                keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).
                setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                        LogUtils.e(isPopup);
                        // Keyboard closed: forget the reply target and reset the input to the
                        // default hint, so a later send is top-level.
                        if (!isPopup) {
                            articalHostEvent = null;
                            inputView.getEmojiEditText().setText("");
                            inputView.getEmojiEditText().setHint(getString(R.string.common_edit_tips));
                        } else {
                            if (articalHostEvent != null) {
                                String realName = "";
                                String content = articalHostEvent.getArticalInfo().content;
                                // Recovers the replying user's name from display text built by
                                // getArticalList, e.g. "Ann 回复 Bob:ok" yields "Ann" from the text
                                // before " 回复 "; content without that marker falls back to
                                // realname.
                                if (content.contains(" 回复 ")) {
                                    int index = content.indexOf(" 回复 ");
                                    realName = content.substring(0, index);
                                } else {
                                    realName = articalHostEvent.getArticalInfo().realname;
                                }
                                // Writes the derived name back into realname so addCommend uses
                                // the same name when it builds the local reply text.
                                articalHostEvent.getArticalInfo().realname = realName;
                                inputView.getEmojiEditText().setHint("回复 " + articalHostEvent.getArticalInfo().realname);
                            }
                        }
                    }
                }).init();
        // The Intent must carry a ThemeCourseItem under "pass_object"; its upload_id keys the
        // detail, comment, favorite and send requests.
        themeCourseItem = (ThemeCourseItem) getIntent().getSerializableExtra("pass_object");
        // Both panes stay hidden until the detail request resolves: success shows flDataUi, error
        // shows rlNoData.
        flDataUi.setVisibility(View.GONE);
        rlNoData.setVisibility(View.GONE);
        themeCourseItem = (ThemeCourseItem) getIntent().getSerializableExtra("pass_object");
        articalItemAdapter = new ArticalItemAdapter(R.layout.adapter_artical_item, articalInfoList, new ArticalDataClickLisener() {
            @Override
            public void onClick(ArticalHostEvent articalEvent) {
                articalHostEvent = articalEvent;
                // Items of type 3 are answered on PublishArticalActivity instead of inline, which
                // receives the item with commend_target set to the video target type and the
                // clicked pid as "pass_string".
                if (articalHostEvent.getArticalInfo().type == 3) {

                    ThemeCourseItem themeCourseItem = (ThemeCourseItem) getIntent().getExtras().getSerializable("pass_object");
                    themeCourseItem.commend_target = CommendTargetType.COMMEND_TARGET_TYPE_SANKU_VIDEO.getType();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pass_object", themeCourseItem);
                    bundle.putString("pass_string", articalHostEvent.getArticalInfo().pid);
                    openActivity(PublishArticalActivity.class, bundle);

                } else {
                    // Same name derivation as in the keyboard listener; running it again later on
                    // the same content gives the same name, because content is not changed here.
                    String realName = "";
                    String content = articalHostEvent.getArticalInfo().content;
                    if (content.contains(" 回复 ")) {
                        int index = content.indexOf(" 回复 ");
                        realName = content.substring(0, index);
                    } else {
                        realName = articalHostEvent.getArticalInfo().realname;
                    }
                    articalHostEvent.getArticalInfo().realname = realName;
                    inputView.getEmojiEditText().setHint("回复 " + realName);
                    // Opening the keyboard fires onKeyboardChange(true), which sets the "回复 name"
                    // hint again from the updated realname.
                    KeyboardUtils.showSoftInput(inputView.getEmojiEditText());
                }
            }
        });
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.addItemDecoration(RecycleUtils.getItemDecorationLine(this));
        recycle.setAdapter(articalItemAdapter);
        // The list sits inside a NestedScrollView, so its own nested scrolling is off and it
        // scrolls with the page.
        recycle.setNestedScrollingEnabled(false);
        // One empty view is shared by the empty-result and error paths of getArticalList; its tip
        // text is replaced once here.
        noArticalData = RecycleUtils.getEmptyView(this, recycle);
        TextView emptyTips = ((TextView) noArticalData.findViewById(R.id.tv_empty_tips));
        emptyTips.setText("小π提示：同学们，留下您们精彩的评论吧~");
        // Runs on every layout pass, judging the keyboard state from how much of the root view the
        // visible frame covers.
        activityMain.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //获取当前界面可视部分

                        Rect r = new Rect();
                        activityMain.getWindowVisibleDisplayFrame(r);

                        //获取屏幕的高度
                        int screenHeight = activityMain.getRootView().getHeight();

                        //屏幕高度与可视区域高度之差，键盘弹出时变大
                        int heightDifference = screenHeight - (r.bottom - r.top);
                        // Threshold for counting the difference as an open keyboard, taken from
                        // LoginUtils.
                        int statusBarHeight = LoginUtils.getKeyBoredOutHeith();
                        if (heightDifference > statusBarHeight) {
                            inputView.getTvCount().setVisibility(View.VISIBLE);

                        } else {
                            inputView.getEmojiEditText().setText("");
                            inputView.getEmojiEditText().setHint(getString(R.string.common_edit_tips));
                            inputView.getTvCount().setVisibility(View.GONE);

                        }

                    }
                });
        inputView.setSendLisener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交评论

                addCommend(inputView.getEmojiEditText().getEditableText().toString());
            }
        });
        llZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text itself holds the state: the expand label means collapsed, so
                // tapping shows all lines, and the other label collapses back to 4 lines.
                if (tvZoom.getText().toString().equals("展开")) {
                    tvBrief.setMaxLines(Integer.MAX_VALUE);
                    tvZoom.setText("收起");
                } else {
                    tvBrief.setMaxLines(4);
                    tvZoom.setText("展开");
                }

            }
        });
        // Any touch on the page abandons a pending reply and hides the keyboard; returning false
        // lets the scroll view still handle the touch and scroll.
        nestScrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                articalHostEvent = null;
                inputView.getEmojiEditText().setText("");
                inputView.getEmojiEditText().setHint(getString(R.string.common_edit_tips));
                inputView.getTvCount().setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(inputView.getEmojiEditText());
                return false;
            }
        });
        // The loading dialog is dismissed by the detail request's success or error, and again when
        // the comment list returns.
        mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
        getDetailInfo();

    }

    //获取视频详情
    private void getDetailInfo() {
        // Fetches video metadata by upload_id with caching off; success fills the header and
        // starts the player and comment loads.
        HashMap<String, String> data = new HashMap<>();
        data.put("id", String.valueOf(themeCourseItem.upload_id));
        OkGo.<CollegeResponse<VideoDetailnfo>>post("http://saas." + net.teldato.mobile.app.Constants.Net.HOST + "/student/api/College/videoInfo")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<VideoDetailnfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<VideoDetailnfo>> response) {

                        // Reads fields of data directly; each text field below is written only
                        // when non-empty, leaving the layout's default text otherwise.
                        final VideoDetailnfo articalDetailInfo = response.body().data;
                        Glide.with(mContext).setDefaultRequestOptions(RequestOptions.placeholderOf(R.mipmap.default_head))
                                .load(articalDetailInfo.avatar).into(ivAuthor);
                        //tags
                        if (!TextUtils.isEmpty(articalDetailInfo.tags)) {
                            try {
                                // Tags arrive as one comma-separated string, e.g. "a,b" becomes
                                // two tags; any exception from setTags is swallowed and the group
                                // keeps its tags.
                                String[] tags = articalDetailInfo.tags.split(",");
                                tagGroup.setTags(tags);
                            } catch (Exception e) {

                            }

                        }
                        //发布时间
                        if (!TextUtils.isEmpty(articalDetailInfo.create_time)) {
                            tvPushlishDate.setText(articalDetailInfo.create_time);
                        }
                        //收藏数量
                        tvCollectNum.setText(String.valueOf(articalDetailInfo.collect_count));
                        //视频标题
                        if (!TextUtils.isEmpty(articalDetailInfo.title)) {
                            tvVideoTittle.setText(articalDetailInfo.title);
                        }
                        //简介
                        if (!TextUtils.isEmpty(articalDetailInfo.description)) {
                            tvBrief.setText(articalDetailInfo.description);
                        }
                        mSVProgressHUD.dismiss();
                        //作者姓名
                        if (!TextUtils.isEmpty(articalDetailInfo.username)) {
                            tvAuthorName.setText(articalDetailInfo.username);

                        }
                        //是否收藏
                        isCollect = !TextUtils.isEmpty(articalDetailInfo.collect_id);
                        if (isCollect) {
                            collectedId = articalDetailInfo.collect_id;
                        }
                        if (isCollect) ivRight.setImageResource(R.mipmap.nav_detail_like_btn_video_yes);
                        else ivRight.setImageResource(R.mipmap.nav_detail_like_btn_video_no);
                        flDataUi.setVisibility(View.VISIBLE);
                        rlNoData.setVisibility(View.GONE);
                        //初始化播放器
                        initPlayData(articalDetailInfo);

                    }

                    @Override
                    public void onError(Response response) {
                        // On failure the no-data pane replaces the content pane; nothing else is
                        // requested.
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        mSVProgressHUD.dismiss();
                        flDataUi.setVisibility(View.GONE);
                        rlNoData.setVisibility(View.VISIBLE);
                    }
                });
    }

    //视频评论列表
    private void getArticalList() {
        HashMap<String, String> data = new HashMap<>();
        // Requests page 1 with pagesize Integer.MAX_VALUE, i.e. the whole comment list at once,
        // which is why load-more is ended right after.
        data.put("object_type", String.valueOf(CommendTargetType.COMMEND_TARGET_TYPE_SANKU_VIDEO.getType()));
        data.put("object_id", String.valueOf(themeCourseItem.upload_id));
        data.put("page", String.valueOf(1));
        data.put("time_type", String.valueOf(4));
        final int DIACUSS_COUNT = Integer.MAX_VALUE;
        data.put("pagesize", String.valueOf(DIACUSS_COUNT));
        OkGo.<CollegeResponse<List<ArticalInfo>>>post("http://saas." + net.teldato.mobile.app.Constants.Net.HOST + "/school/api/CommentManage/getMixedList")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<List<ArticalInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<ArticalInfo>>> response) {
                        mSVProgressHUD.dismiss();
                        List<ArticalInfo> datas = response.body().data;
                        if (datas != null && datas.size() > 0) {
                            for (ArticalInfo articalInfo : datas) {
                                // Prefixes each child reply with its author for display. Content
                                // with "回复" and ":" gets "realname ", so "回复 Bob:ok" from Ann
                                // becomes "Ann 回复 Bob:ok"; otherwise "nice" becomes "Ann:nice".
                                // The reply-name parsing in onCreate depends on this format.
                                if (articalInfo.p_list != null && articalInfo.p_list.size() > 0) {
                                    for (ArticalInfo subArticalInfo : articalInfo.p_list) {
                                        if (subArticalInfo.content.contains("回复") && subArticalInfo.content.contains(":")) {
                                            //回复评论
                                            subArticalInfo.content = subArticalInfo.realname + " " + subArticalInfo.content;
                                        } else subArticalInfo.content = subArticalInfo.realname + ":" + subArticalInfo.content;
                                    }
                                }

                                articalInfoList.add(articalInfo);

                            }
                            llArticalCount.setVisibility(View.VISIBLE);
                            // Replaces the adapter data with the fetched list, then marks loading
                            // finished with no further pages.
                            articalItemAdapter.setNewData(datas);
                            articalItemAdapter.loadMoreComplete();
                            articalItemAdapter.loadMoreEnd();
                            // The count text comes from LoginUtils.getTotalCount over the
                            // adapter's current data.
                            tvArticlaCount.setText(LoginUtils.getTotalCount(articalItemAdapter.getData()));
                        } else {
                            // A null or empty list clears the adapter and shows the shared empty
                            // view.
                            articalItemAdapter.setNewData(null);
                            articalItemAdapter.setEmptyView(noArticalData);
                        }

                    }

                    @Override
                    public void onError(Response response) {
                        mSVProgressHUD.dismiss();
                        // Errors show the same empty view as an empty result, with no toast.
                        articalItemAdapter.setNewData(null);
                        articalItemAdapter.setEmptyView(noArticalData);
                    }
                });
    }

    private void initPlayData(VideoDetailnfo articalDetailInfo) {
        // Deferred with post so the line count is read after tvBrief has laid out the new
        // description; before layout getLineCount returns 0.
        tvBrief.post(new Runnable() {
            @Override
            public void run() {
                // The expand toggle is offered only when the description wraps to more than three
                // lines.
                if (tvBrief.getLineCount() > 3) {
                    llZoom.setVisibility(View.VISIBLE);
                } else {
                    llZoom.setVisibility(View.GONE);
                }
                LogUtils.w("dyc", tvBrief.getLineCount());
            }
        });
        // Both requests start together and do not wait for each other, so comments can show before
        // playback starts.
        getRealUrl(articalDetailInfo.content);
        getArticalList();
    }

    //获取视频播放链接
    private void getRealUrl(String content) {
        HashMap<String, String> data = new HashMap<>();
        // The detail's content field is sent as the origin URL to resolve into playable sources.
        data.put("origin_url", content);
        OkGo.<CollegeResponse<List<SwitchVideoModel>>>post(ddzx.com.three_lib.Constants.Net.QINIU_GETVIDEOURL)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<List<SwitchVideoModel>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<SwitchVideoModel>>> response) {

                        List<SwitchVideoModel> switchVideoModels = response.body().data;
                        // An empty or null result leaves the player unset and orientationUtils
                        // null.
                        if (switchVideoModels != null && switchVideoModels.size() > 0) {
                            initRealUrls(switchVideoModels);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                    }
                });
    }

    private void initRealUrls(List<SwitchVideoModel> switchVideoModels) {
        List<SwitchVideoModel> list = new ArrayList<>();
        for (SwitchVideoModel switchVideoModel : switchVideoModels) {
            // Copies each model's title into its name before the list is handed to
            // detailPlayer.setUp.
            switchVideoModel.setName(switchVideoModel.getTitle());
            list.add(switchVideoModel);
        }
        detailPlayer.setUp(list, false, "");
        //隐藏标题和返回按钮
        resolveNormalVideoUI();
        orientationUtils = new OrientationUtils(this, detailPlayer);
        // Rotation stays off until onPrepared enables it, so turning the device before the video
        // is ready does nothing.
        orientationUtils.setEnable(false);
        detailPlayer.setIsTouchWiget(true);
        detailPlayer.setRotateViewAuto(false);
        detailPlayer.setLockLand(false);
        detailPlayer.setShowFullAnimation(false);
        //显示锁屏按钮
        detailPlayer.setNeedLockFull(true);
        detailPlayer.setSeekRatio(1);
        //设置全屏按键功能
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                detailPlayer.startWindowFullscreen(mContext, true, true);
            }
        });
        detailPlayer.startPlayLogic();
        detailPlayer.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // Once prepared, rotation is allowed and isPlay is set, which enables rotation
                // handling and release on destroy.
                orientationUtils.setEnable(true);
                isPlay = true;
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    // Leaving fullscreen returns the screen to portrait.
                    orientationUtils.backToProtVideo();
                }
            }
        });
        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // Locking the fullscreen player turns rotation off and unlocking turns it back on,
                // so a locked video keeps its orientation.
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        });

    }


    @Override
    protected void onPause() {
        // getCurPlay targets the fullscreen copy when one exists, so the visible player is the one
        // paused or resumed.
        getCurPlay().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        getCurPlay().onVideoResume();
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRelease = true;
        // Only a player that reached onPrepared is released individually; releaseAllVideos below
        // runs in every case.
        if (isPlay) {
            getCurPlay().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();

        // Releases the retriever if one was set and drops the reference.
        if (mCoverMedia != null) {
            try {
                mCoverMedia.release();
            } catch (java.io.IOException ignored) {
                // API 29 and up declare the exception; the retriever is dropped either way
            }
            mCoverMedia = null;
        }
        getCurPlay().releaseAllVideos();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils);
        }
    }

    /**
     * Returns the fullscreen window player while fullscreen is showing, otherwise the inline
     * player.
     */
    private GSYVideoPlayer getCurPlay() {
        if (detailPlayer.getFullWindowPlayer() != null) {
            return detailPlayer.getFullWindowPlayer();
        }
        return detailPlayer;
    }

    /**
     * 普通状态显示的ui
     */
    private void resolveNormalVideoUI() {
        // Hides the player's own title and back button in the inline layout, where the activity
        // toolbar provides them.
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            // Returns to portrait first; if a window fullscreen was open, backFromWindowFull
            // closes it and the back press stops there.
            orientationUtils.backToProtVideo();
        }
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }


    @OnClick({R.id.iv_back, R.id.iv_right, R.id.tv_zoom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_right:
                // The flag is flipped before the request so the branch picks add or remove; each
                // success handler sets it again to match the server.
                isCollect = !isCollect;
                if (isCollect) {
                    doAddCollect();
                } else {
                    doDelCollect();
                }
                break;
            case R.id.tv_zoom:
                // The zoom label delegates to the llZoom handler so both share one toggle.
                llZoom.performClick();
                break;
        }
    }

    //进行评论
    private void addCommend(String content) {
        // Empty text or text longer than Constants.ARTICAL_DIACUSS_COUNT only shows a toast and
        // sends nothing.
        if (TextUtils.isEmpty(content)) {
            SystemUtils.showShort("请输入您的评论");
        } else if (content.length() > Constants.ARTICAL_DIACUSS_COUNT) {
            SystemUtils.showShort(getString(R.string.artical_diacuss_count));
        } else {
            mSVProgressHUD.showWithStatus(getString(R.string.sending));
            HashMap<String, String> data = new HashMap<>();
            data.put("object_type", String.valueOf(CommendTargetType.COMMEND_TARGET_TYPE_SANKU_VIDEO.getType()));
            data.put("object_id", String.valueOf(themeCourseItem.upload_id));
            // Without a reply target no pid is sent, and the server gets a top-level comment on
            // this video.
            if (articalHostEvent != null) {
                if (articalHostEvent.isHost()) {
                    //主评论
                    data.put("pid", articalHostEvent.getArticalInfo().id);
                    data.put("user_type", articalHostEvent.getArticalInfo().user_utype);
                } else {
                    //子评论
                    data.put("pid", articalItemAdapter.getData().get(articalHostEvent.getHostPositon()).p_list.get(articalHostEvent.getSubPostion()).id);
                    data.put("user_type", articalItemAdapter.getData().get(articalHostEvent.getHostPositon()).p_list.get(articalHostEvent.getSubPostion()).user_utype);
                }
            }
            data.put("content", content);
            OkGo.<CollegeResponse<String>>post("http://saas." + net.teldato.mobile.app.Constants.Net.HOST + "/school/api/CommentManage/addInfo")
                    .cacheMode(CacheMode.NO_CACHE)
                    .params(LoginUtils.getParams(data))
                    .execute(new NewsCallback<CollegeResponse<String>>() {
                        @Override
                        public void onSuccess(Response<CollegeResponse<String>> response) {
                            mSVProgressHUD.dismiss();
                            // data carries the new comment's id, stored on the locally built item.
                            final String generaId = response.body().data;
                            KeyboardUtils.hideSoftInput(inputView.getEmojiEditText());
                            SystemUtils.showShort(response.body().msg);
                            ArticalInfo momentArtical = new ArticalInfo();
                            // Replies are inserted locally instead of reloading the list, using
                            // the display format getArticalList builds, e.g. "Ann:text" to a host
                            // comment or "Ann 回复 Bob:text" to a child whose author is Bob.
                            if (articalHostEvent != null) {
                                momentArtical.realname = articalHostEvent.getArticalInfo().realname;
                                momentArtical.user_utype = articalHostEvent.getArticalInfo().user_utype;
                                momentArtical.id = generaId;
                                if (articalHostEvent.isHost()) {
                                    momentArtical.content = LoginUtils.getUserInfo().realname + ":" + content;
                                } else {
                                    momentArtical.content = LoginUtils.getUserInfo().realname + " 回复 " + articalHostEvent.getArticalInfo().realname + ":" + content;
                                }
                                List<ArticalInfo> datas = articalItemAdapter.getData();
                                List<ArticalInfo> hostList = datas.get(articalHostEvent.getHostPositon()).p_list;
                                // A host comment with no replies yet gets an empty p_list so the
                                // insert below has a list to add to.
                                if (hostList == null) {
                                    List<ArticalInfo> initList = new ArrayList<>();
                                    datas.get(articalHostEvent.getHostPositon()).p_list = initList;
                                }
                                // The new reply is tied to its host comment's id and placed first
                                // in that host's replies.
                                momentArtical.pid = datas.get(articalHostEvent.getHostPositon()).id;
                                datas.get(articalHostEvent.getHostPositon()).p_list.add(0, momentArtical);
                                if (datas != null && datas.size() > 0) {
                                    // Resets the same list and then redraws only the host row that
                                    // received the reply.
                                    articalItemAdapter.setNewData(datas);
                                    articalItemAdapter.notifyItemChanged(articalHostEvent.getHostPositon());
                                }
                            } else {
                                // A top-level comment is built from the logged-in user's avatar
                                // and name, with the "刚刚" time label and user_utype "1", and added
                                // at the top of the list.
                                momentArtical.pic_url = LoginUtils.getUserInfo().avatar;
                                momentArtical.realname = LoginUtils.getUserInfo().realname;
                                momentArtical.content = content;
                                momentArtical.create_time_name = "刚刚";
                                momentArtical.id = generaId;
                                momentArtical.user_utype = "1";
                                articalItemAdapter.addData(0, momentArtical);

                            }
                            // The count and input are reset after either insert, and the reply
                            // target is cleared so the next send is top-level.
                            tvArticlaCount.setText(LoginUtils.getTotalCount(articalItemAdapter.getData()));
                            inputView.getEmojiEditText().setText("");
                            inputView.getEmojiEditText().setHint(getString(R.string.common_edit_tips));
                            articalHostEvent = null;

                        }

                        @Override
                        public void onError(Response response) {
                            mSVProgressHUD.dismiss();
                            // On failure the typed text and reply target are kept for another try.
                            SystemUtils.showShort(LoginUtils.toastInfoAction(response));
                        }
                    });
        }
    }

    //添加收藏
    private void doAddCollect() {
        // Adds the video to favorites; the id returned on success is kept in collectedId for later
        // removal.
        HashMap<String, String> data = new HashMap<>();
        data.put("collect_type", String.valueOf(CollectType.COLLECT_TYPE_VIDEO_ELSE.getType()));
        data.put("relevant_id", String.valueOf(themeCourseItem.upload_id));
        OkGo.<CollegeResponse<String>>post(ddzx.com.three_lib.Constants.Net.COLLECTMANAGE_ADDINFO)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<String>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String>> response) {
                        collectedId = response.body().data;
                        isCollect = true;
                        ivRight.setImageResource(R.mipmap.nav_detail_like_btn_video_yes);
                        SystemUtils.showShort(response.body().msg);
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                    }
                });
    }

    //删除收藏
    private void doDelCollect() {
        // Without a stored collectedId no request is sent and only the flag flipped in
        // onViewClicked changes.
        if (!TextUtils.isEmpty(collectedId)) {
            HashMap<String, String> data = new HashMap<>();
            data.put("id", String.valueOf(collectedId));
            OkGo.<CollegeResponse<String[]>>post(ddzx.com.three_lib.Constants.Net.COLLECTMANAGE_DELINFO)
                    .cacheMode(CacheMode.NO_CACHE)
                    .params(LoginUtils.getParams(data))
                    .execute(new NewsCallback<CollegeResponse<String[]>>() {
                        @Override
                        public void onSuccess(Response<CollegeResponse<String[]>> response) {
                            // Clearing the id means a later remove does nothing until a new add
                            // returns an id.
                            collectedId = "";
                            SystemUtils.showShort(response.body().msg);
                            ivRight.setImageResource(R.mipmap.nav_detail_like_btn_video_no);
                            isCollect = false;
                        }

                        @Override
                        public void onError(Response response) {
                            SystemUtils.showShort(LoginUtils.toastInfoAction(response));
                        }
                    });
        }
    }

}
