/* Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video), which no
 * registry serves: a player view that plays the URL given to setUp with android.media.MediaPlayer on a
 * SurfaceView, with a title bar (back button, title), a start/pause button, a bottom bar (time, seek
 * bar, full-screen button), an optional thumbnail before playback and, in window full screen, a lock
 * button. startWindowFullscreen moves the view over the activity's content; backFromWindowFull puts it
 * back; onConfigurationChanged does either as the screen turns. Views are built in code. */
package com.shuyu.gsyvideoplayer.video;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.IOException;
import java.util.Locale;

/**
 * Unlike the library, which builds its views from XML layouts, plays through the engine chosen in
 * its video manager (IJKPlayer by default) and opens full screen as a new player copy added to the
 * window, this class drives one MediaPlayer itself and moves this same view into the activity's
 * content, with one full-screen player at a time kept in sFullPlayer.
 */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    private static final int PROGRESS_INTERVAL = 500;

    /** The player that is in window full screen, if any. */
    private static StandardGSYVideoPlayer sFullPlayer;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private FrameLayout thumbContainer;
    private LinearLayout topBar;
    private LinearLayout bottomBar;
    private TextView backButton;
    private TextView titleView;
    private ImageView startButton;
    private TextView currentTime;
    private TextView totalTime;
    private SeekBar seekBar;
    private TextView fullscreenButton;
    private TextView lockButton;

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean pausedByLifecycle;
    private String url;
    private int videoWidth;
    private int videoHeight;

    private boolean isTouchWiget = true;
    private boolean rotateViewAuto = true;
    private boolean lockLand;
    private boolean autoFullWithSize;
    private boolean needLockFull;
    private boolean cacheWithPlay;
    private int seekRatio = 1;
    private boolean showFullAnimation;
    private GSYSampleCallBack callBack;
    private LockClickListener lockClickListener;

    private boolean locked;
    private boolean windowFull;
    private ViewGroup originalParent;
    private ViewGroup.LayoutParams originalParams;
    private View placeholder;
    private boolean hidStatusBar;
    private boolean hidActionBar;

    private float downX;
    private long downPosition;
    private boolean dragging;

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            showProgress();
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);

        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // the surface goes away when the view moves in or out of full screen; playback goes on
                surfaceHolder = null;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(0x66000000);
        backButton = barText(context, "〈");
        backButton.setTextSize(20);
        titleView = barText(context, "");
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        topBar.addView(backButton);
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(topBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44), Gravity.TOP));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(v -> clickStart());
        addView(startButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x66000000);
        currentTime = barText(context, formatTime(0));
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    currentTime.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (mediaPlayer != null && prepared) {
                    mediaPlayer.seekTo(bar.getProgress());
                }
            }
        });
        totalTime = barText(context, formatTime(0));
        fullscreenButton = barText(context, "全屏");
        fullscreenButton.setOnClickListener(v -> startWindowFullscreen(getContext(), true, true));
        bottomBar.addView(currentTime);
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bottomBar.addView(totalTime);
        bottomBar.addView(fullscreenButton);
        addView(bottomBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40), Gravity.BOTTOM));

        lockButton = barText(context, "锁定");
        lockButton.setBackgroundColor(0x66000000);
        lockButton.setVisibility(GONE);
        lockButton.setOnClickListener(v -> {
            locked = !locked;
            lockButton.setText(locked ? "解锁" : "锁定");
            showControls(!locked);
            if (lockClickListener != null) {
                lockClickListener.onClick(v, locked);
            }
        });
        LayoutParams lockParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START);
        lockParams.leftMargin = dp(16);
        addView(lockButton, lockParams);
    }

    /** Sets the video to play and its title; playback starts with startPlayLogic or the start button. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (mediaPlayer != null && !TextUtils.equals(this.url, url)) {
            releaseMedia();
        }
        this.url = url;
        // cacheWithPlay is stored but never read in this class, so nothing is cached; in the
        // library, true makes the stream go through a local proxy cache while it plays.
        this.cacheWithPlay = cacheWithPlay;
        titleView.setText(title);
        return true;
    }

    /** Prepares the video and plays it once prepared. */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        GSYVideoManager.instance().setCurrentPlayer(this);
        releaseMedia();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
            thumbContainer.setVisibility(GONE);
            startButton.setImageResource(android.R.drawable.ic_media_pause);
            seekBar.setMax(mp.getDuration());
            totalTime.setText(formatTime(mp.getDuration()));
            showProgress();
            postDelayed(progressUpdater, PROGRESS_INTERVAL);
            if (callBack != null) {
                callBack.onPrepared(url);
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            startButton.setImageResource(android.R.drawable.ic_media_play);
            showProgress();
            showControls(true);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            failed();
            return true;
        });
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url));
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.prepareAsync();
            startButton.setVisibility(GONE);
        } catch (IOException | RuntimeException e) {
            failed();
        }
    }

    private void failed() {
        releaseMedia();
        showControls(true);
        Toast.makeText(getContext(), "播放错误，请重试", Toast.LENGTH_SHORT).show();
    }

    private void clickStart() {
        if (mediaPlayer == null) {
            startPlayLogic();
        } else if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            startButton.setImageResource(android.R.drawable.ic_media_play);
        } else if (prepared) {
            mediaPlayer.start();
            startButton.setImageResource(android.R.drawable.ic_media_pause);
            post(progressUpdater);
        }
    }

    @Override
    public void onVideoPause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            startButton.setImageResource(android.R.drawable.ic_media_play);
            pausedByLifecycle = true;
        }
    }

    @Override
    public void onVideoResume() {
        if (pausedByLifecycle && mediaPlayer != null && prepared) {
            mediaPlayer.start();
            startButton.setImageResource(android.R.drawable.ic_media_pause);
            post(progressUpdater);
        }
        pausedByLifecycle = false;
    }

    @Override
    public void release() {
        releaseMedia();
        GSYVideoManager.instance().clearCurrentPlayer(this);
        if (sFullPlayer == this) {
            sFullPlayer = null;
        }
    }

    private void releaseMedia() {
        removeCallbacks(progressUpdater);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        pausedByLifecycle = false;
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setVisibility(VISIBLE);
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /** Position in ms, 0 before the video is prepared. */
    public long getCurrentPositionWhenPlaying() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** Duration in ms, 0 before the video is prepared. */
    public long getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    public View getBackButton() {
        return backButton;
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    /** This view itself goes full screen, so there is no separate full-window player: null. */
    public GSYVideoPlayer getFullWindowPlayer() {
        return null;
    }

    /** Shows view over the player until the video plays. */
    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbContainer.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Moves this view over the whole content of its activity, hiding the action bar and the status bar
     * if asked. Called again while in full screen, it leaves full screen (the same view serves both
     * states, and its full-screen button calls this).
     */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The library's startWindowFullscreen returns the new full-screen player and does not
        // toggle; this one returns nothing, and a second call leaves full screen.
        if (windowFull) {
            quitWindowFullscreen();
            return;
        }
        Activity activity = activityOf(context);
        if (activity == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        originalParent = (ViewGroup) getParent();
        originalParams = getLayoutParams();
        int index = originalParent.indexOfChild(this);
        placeholder = new View(context);
        originalParent.removeView(this);
        originalParent.addView(placeholder, index, originalParams);
        content.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        hidStatusBar = statusBar;
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ActionBar bar = activity.getActionBar();
        hidActionBar = actionBar && bar != null && bar.isShowing();
        if (hidActionBar) {
            bar.hide();
        }
        windowFull = true;
        sFullPlayer = this;
        if (showFullAnimation) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(300).start();
        }
        fullscreenButton.setText("退出全屏");
        lockButton.setVisibility(needLockFull ? VISIBLE : GONE);
    }

    private void quitWindowFullscreen() {
        Activity activity = activityOf(getContext());
        ((ViewGroup) getParent()).removeView(this);
        int index = originalParent.indexOfChild(placeholder);
        originalParent.removeView(placeholder);
        originalParent.addView(this, index, originalParams);
        placeholder = null;
        if (activity != null && hidStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (activity != null && hidActionBar && activity.getActionBar() != null) {
            activity.getActionBar().show();
        }
        windowFull = false;
        sFullPlayer = null;
        locked = false;
        lockButton.setText("锁定");
        lockButton.setVisibility(GONE);
        fullscreenButton.setText("全屏");
        showControls(true);
        if (callBack != null) {
            callBack.onQuitFullscreen(url);
        }
    }

    /** Takes the player of context's activity out of window full screen; false if none is in it. */
    public static boolean backFromWindowFull(Context context) {
        if (sFullPlayer != null && activityOf(sFullPlayer.getContext()) == activityOf(context)) {
            sFullPlayer.quitWindowFullscreen();
            return true;
        }
        return false;
    }

    /** Follows a turn of the screen: landscape enters window full screen, portrait leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !windowFull) {
            startWindowFullscreen(activity, true, true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && windowFull) {
            quitWindowFullscreen();
        }
    }

    public boolean isIfCurrentIsFullscreen() {
        return windowFull;
    }

    /** True when the video is taller than wide. */
    public boolean isVerticalVideo() {
        return videoHeight > videoWidth;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
    }

    public boolean isRotateViewAuto() {
        return rotateViewAuto;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
    }

    public boolean isLockLand() {
        return lockLand;
    }

    public void setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
    }

    public boolean isAutoFullWithSize() {
        return autoFullWithSize;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        this.autoFullWithSize = autoFullWithSize;
    }

    /** A drag across the whole width seeks over the duration divided by seekRatio. */
    public void setSeekRatio(int seekRatio) {
        this.seekRatio = Math.max(1, seekRatio);
    }

    /** Fades the view in when it enters window full screen. */
    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
    }

    /** A tap shows or hides the controls; with touch widgets on, a horizontal drag seeks. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downPosition = getCurrentPositionWhenPlaying();
                dragging = false;
                return true;
            // Only horizontal drags act here; with touch widgets on, the library also turns
            // vertical drags into brightness and volume changes.
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (isTouchWiget && !locked && prepared && getWidth() > 0
                        && (dragging || Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
                    dragging = true;
                    currentTime.setText(formatTime(seekTarget(dx)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    mediaPlayer.seekTo((int) seekTarget(event.getX() - downX));
                    dragging = false;
                    showProgress();
                } else if (locked) {
                    lockButton.setVisibility(lockButton.getVisibility() == VISIBLE ? GONE : VISIBLE);
                } else {
                    showControls(topBar.getVisibility() != VISIBLE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private long seekTarget(float dx) {
        long duration = getDuration();
        long target = downPosition + (long) (dx / getWidth() * duration / seekRatio);
        return Math.max(0, Math.min(duration, target));
    }

    private void showControls(boolean show) {
        int visibility = show ? VISIBLE : GONE;
        topBar.setVisibility(visibility);
        bottomBar.setVisibility(visibility);
        startButton.setVisibility(show && (mediaPlayer == null || prepared) ? VISIBLE : GONE);
    }

    private void showProgress() {
        if (mediaPlayer != null && prepared) {
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
            currentTime.setText(formatTime(mediaPlayer.getCurrentPosition()));
        }
    }

    /** Fits the video picture into the view with its aspect ratio. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            int fitWidth = width;
            int fitHeight = (int) ((long) width * videoHeight / videoWidth);
            if (fitHeight > height) {
                fitHeight = height;
                fitWidth = (int) ((long) height * videoWidth / videoHeight);
            }
            surfaceView.measure(MeasureSpec.makeMeasureSpec(fitWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(fitHeight, MeasureSpec.EXACTLY));
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static String formatTime(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private TextView barText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(13);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(8), dp(6), dp(8), dp(6));
        return view;
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
