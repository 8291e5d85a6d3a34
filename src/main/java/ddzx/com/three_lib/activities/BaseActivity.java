/*
 * Base screen that wraps each subclass layout in a shared shell with a toolbar, a loading
 * animation and an error panel, and adds edge swipe-back, status-bar styling and a modal loading
 * dialog. Subclasses call setContentView first: it builds the shell, places their layout in its
 * container, binds the shell views into fields and starts with the content hidden. After that,
 * showLoading, showContentView and showError switch which of the three areas is visible, while the
 * showLoadingBar overloads and dismissLoadingBar keep one LoadDialog at a time. Back presses, the
 * toolbar home item and finished swipes all leave through the swipe-back helper, and onDestroy
 * undoes the AppManager registration made in setContentView.
 */
package ddzx.com.three_lib.activities;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.utils.AppManager;
import ddzx.com.three_lib.utils.LoadDialog;
import ddzx.com.three_lib.utils.ThreeLibUtils;

/**
 * Implements the swipe-back delegate so the helper can ask whether swiping is allowed and report
 * when a swipe completes, plus an empty click listener for subclasses to override.
 */
public abstract  class BaseActivity extends AppCompatActivity implements BGASwipeBackHelper.Delegate,View.OnClickListener{

    /**
     * The public view fields stay null until setContentView runs, so any method that touches them
     * depends on that call having happened.
     */
    public BGASwipeBackHelper mSwipeBackHelper;
    public Toolbar toolbar;
    public ImageView ivBack, ivRightFunction, ivCollect;
    public TextView tvTittle, tvRightFunction, tvInput, tvErrorTips;
    public View contentView, viewRoot, llInput;
    /**
     * Loading panel inflated from the vs_loading stub; it holds the spinner image whose drawable
     * mAnimationDrawable runs.
     */
    private View loadingView;
    private View refresh;
    private ImageView imgLoad;
    private AnimationDrawable mAnimationDrawable;
    public Activity mContext;
    /**
     * At most one loading dialog is kept: every show method replaces it, and dismissLoadingBar
     * clears it to null.
     */
    private LoadDialog loadDialog;
    private TextView tvHeaderline;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        // Forwards only the saved bundle to the one-argument onCreate, so persistentState goes no
        // further.
        super.onCreate(savedInstanceState);
    }


    /**
     * true tints the status bar gray and shows the keep_eye view if the layout has one; false
     * restores a white light-mode bar with alpha 0 and hides that view.
     */
    public void setKeepEye(boolean isShow) {
        if (isShow) {
            StatusBarUtil.setColor(this, Color.GRAY);
            if (findViewById(R.id.keep_eye) != null) findViewById(R.id.keep_eye).setVisibility(View.VISIBLE);
        } else {
            StatusBarUtil.setLightMode(this);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
            if (findViewById(R.id.keep_eye) != null) findViewById(R.id.keep_eye).setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes to the shell's title text rather than the action bar title, so it needs
        // setContentView to have assigned tvTittle first.
        tvTittle.setText(title);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The swipe helper is created first so that onBackPressed and the swipe callbacks find
        // mSwipeBackHelper set.
        initSwipeBackFinish();
        StatusBarUtil.setLightMode(this);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        // Both layouts are inflated without a parent; the match-parent params set next make the
        // subclass layout fill the shell's RelativeLayout container.
        viewRoot = getLayoutInflater().inflate(R.layout.activity_base, null, false);
        contentView = LayoutInflater.from(this).inflate(layoutResID, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.getRootView().setLayoutParams(layoutParams);
        ((RelativeLayout)viewRoot.getRootView().findViewById(R.id.container)).addView(contentView.getRootView());
        getWindow().setContentView(viewRoot.getRootView());
        // Content starts hidden and appears only once showContentView runs.
        contentView.getRootView().setVisibility(View.GONE);
        tvHeaderline = (TextView) getView(R.id.tv_header_line);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivRightFunction = (ImageView) findViewById(R.id.iv_right_function);
        tvTittle = (TextView) findViewById(R.id.tv_title);
        tvRightFunction = (TextView) findViewById(R.id.tv_right_function);
        // The stub is inflated here so that the show methods have loadingView and its drawable;
        // the cast needs img_progress to hold an AnimationDrawable.
        loadingView = ((ViewStub) findViewById(R.id.vs_loading)).inflate();
        refresh = getView(R.id.ll_error_refresh);
        tvErrorTips = (TextView) getView(R.id.tv_error_tips);
        llInput = findViewById(R.id.ll_input_ui);
        tvInput = (TextView) findViewById(R.id.tv_input);
        ivCollect = (ImageView) findViewById(R.id.iv_collect);
        imgLoad = (ImageView) loadingView.findViewById(R.id.img_progress);
        mAnimationDrawable = (AnimationDrawable) imgLoad.getDrawable();

        setToolBar();
        // 刷新按钮
        refresh.setClickable(false);
    }

    public void setInputVisible(){
        if (llInput !=null) llInput.setVisibility(View.VISIBLE);
    }

    public void setHideBar(){
        toolbar.setVisibility(View.GONE);
        tvHeaderline.setVisibility(View.GONE);
    }
    protected void setToolBar() {
        // Makes the shell toolbar the action bar, so onOptionsItemSelected receives its home item;
        // the back icon goes through onBackPressed and so through the swipe helper.
        setSupportActionBar(toolbar);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Each state method shows one of loading view, content and error panel and hides the other
     * two; the checks skip calls that would change nothing. mAnimationDrawable and contentView are
     * used without null checks, so setContentView must have run.
     */
    protected void showLoading() {
        if (loadingView != null && loadingView.getVisibility() != View.VISIBLE)
            loadingView.setVisibility(View.VISIBLE);
        if (!mAnimationDrawable.isRunning()) mAnimationDrawable.start();
        if (contentView.getVisibility() != View.GONE) contentView.setVisibility(View.GONE);
        if (refresh.getVisibility() != View.GONE) refresh.setVisibility(View.GONE);
    }

    protected void showContentView() {
        if (loadingView != null && loadingView.getVisibility() != View.GONE)
            loadingView.setVisibility(View.GONE);
        if (mAnimationDrawable.isRunning()) mAnimationDrawable.stop();
        if (refresh.getVisibility() != View.GONE) refresh.setVisibility(View.GONE);
        if (contentView.getVisibility() != View.VISIBLE) contentView.setVisibility(View.VISIBLE);
    }

    protected void showError() {
        if (loadingView != null && loadingView.getVisibility() != View.GONE)
            loadingView.setVisibility(View.GONE);
        if (mAnimationDrawable.isRunning()) mAnimationDrawable.stop();
        if (refresh.getVisibility() != View.VISIBLE) refresh.setVisibility(View.VISIBLE);
        if (contentView.getVisibility() != View.GONE) contentView.setVisibility(View.GONE);
    }

    /**
     * Same as showError() but also puts msg in the error text.
     */
    protected void showError(String msg) {
        if (loadingView != null && loadingView.getVisibility() != View.GONE)
            loadingView.setVisibility(View.GONE);
        if (mAnimationDrawable.isRunning()) mAnimationDrawable.stop();
        if (refresh.getVisibility() != View.VISIBLE) refresh.setVisibility(View.VISIBLE);
        if (contentView.getVisibility() != View.GONE) contentView.setVisibility(View.GONE);
        tvErrorTips.setText(msg);
    }

    private void initSwipeBackFinish() {
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);
        // 设置滑动返回是否可用
        mSwipeBackHelper.setSwipeBackEnable(true);
        // 设置是否仅仅跟踪左侧边缘的滑动返回
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        // 设置是否是微信滑动返回样式
        mSwipeBackHelper.setIsWeChatStyle(true);
        // 设置阴影资源 id
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        // 设置是否显示滑动返回的阴影效果
        mSwipeBackHelper.setIsNeedShowShadow(false);
        // 设置阴影区域的透明度是否根据滑动的距离渐变
        mSwipeBackHelper.setIsShadowAlphaGradient(true);
        // 设置触发释放后自动滑动返回的阈值
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
        // 设置底部导航条是否悬浮在内容上
        mSwipeBackHelper.setIsNavigationBarOverlap(false);
    }

    /**
     * Consulted by the helper; the app-wide ThreeLibUtils flag can turn swiping off even though
     * initSwipeBackFinish enables it.
     */
    @Override
    public boolean isSupportSwipeBack() {
        return ThreeLibUtils.isIsSupportSwiper();
    }


    @Override
    public void onSwipeBackLayoutSlide(float v) {
    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        mSwipeBackHelper.swipeBackward();
    }

    @Override
    public void onBackPressed() {
        // Back presses during a swipe are ignored; otherwise the helper's backward() replaces the
        // default super.onBackPressed().
        if (mSwipeBackHelper.isSliding()) {
            return;
        }
        mSwipeBackHelper.backward();
    }


    protected void setStatusBarColor(@ColorInt int color) {
        // An alpha of 112 out of 255 is about 44% opacity.
        setStatusBarColor(color, 112);
    }

    /**
     * 设置状态栏颜色
     *
     * @param color 设置颜色
     * @param statusBarAlpha 透明度
     */

    public void setStatusBarColor(@ColorInt int color, @IntRange(from = 0L, to = 255L) int statusBarAlpha) {
        StatusBarUtil.setColorForSwipeBack(this, color, statusBarAlpha);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item also leaves through onBackPressed, so a swipe in progress blocks it as
        // well.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * The return type is inferred from the assignment, so callers skip the cast; a wrong target
     * type throws ClassCastException at the call site.
     */
    protected  <T extends View> T getView(int id) {
        return findViewById(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancelAll stops every request in OkGo's shared client, not only the ones this screen
        // started.
        OkGo.getInstance().cancelAll();
        AppManager.getAppManager().finishActivity(this);
        // A dialog still showing is dismissed so it does not outlive the window.
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
    /**
     * 显示加载中的圆圈
     */
    public void showLoadingBar() {
        showLoadingBar(getString(R.string.loading));
    }

    /**
     * Hides and drops any earlier dialog, then shows a new one that back or an outside touch can
     * cancel.
     */
    public void showLoadingBar(String text) {
        if (loadDialog != null) {
            loadDialog.hide();
            loadDialog = null;
        }
        loadDialog = new LoadDialog(this, text);
        loadDialog.setCancelable(true);
        loadDialog.setCanceledOnTouchOutside(true);
        loadDialog.show();
    }

    /**
     * flag controls whether back or an outside touch cancels the dialog.
     */
    public void showLoadingBar(String text, boolean flag) {
        if (loadDialog != null) {
            // Here the earlier dialog is dismissed, not only hidden.
            loadDialog.dismiss();
            loadDialog = null;
        }
        loadDialog = new LoadDialog(this, text);
        loadDialog.setCancelable(flag);
        loadDialog.setCanceledOnTouchOutside(flag);
        loadDialog.show();
    }


    public void dismissLoadingBar() {
        if (loadDialog != null) {
            // Nulling the field makes repeated calls harmless and lets the next show create a
            // fresh dialog.
            loadDialog.dismiss();
            loadDialog = null;
        }
    }
}
