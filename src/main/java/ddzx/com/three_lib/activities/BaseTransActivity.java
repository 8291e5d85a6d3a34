/*
 * Full-screen form of the shared base screen: setContentView switches the window to full screen,
 * sets up edge swipe-back, registers with AppManager and places the subclass layout in the
 * activity_base_trans shell, which has no toolbar, loading panel or error panel. The content is
 * visible at once, and setKeepEye(true) runs last, so each screen starts with a gray status bar
 * and with the keep_eye view shown when the layout has one. The showLoadingBar overloads show and
 * replace a single LoadDialog, dismissLoadingBar clears it, and onDestroy unregisters from
 * AppManager and dismisses any dialog left.
 */
package ddzx.com.three_lib.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.jaeger.library.StatusBarUtil;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.utils.AppManager;
import ddzx.com.three_lib.utils.LoadDialog;
import ddzx.com.three_lib.utils.ThreeLibUtils;

public class BaseTransActivity extends AppCompatActivity implements BGASwipeBackHelper.Delegate{
    public Activity mContext;
    private LoadDialog loadDialog;
    private BGASwipeBackHelper mSwipeBackHelper;
    public View contentView,viewRoot,llInput;
    public ImageView ivCollect;
    public TextView tvInput;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    public void setKeepEye(boolean isShow) {
        if (isShow) {
            StatusBarUtil.setColor(this, Color.GRAY);
            if (findViewById(R.id.keep_eye) != null) findViewById(R.id.keep_eye).setVisibility(View.VISIBLE);
        } else {
            // The false branch goes full screen through the library's own StatusBarUtil instead of
            // restoring a colored bar.
            ddzx.com.three_lib.utils.StatusBarUtil.setFullScreen(this);
            if (findViewById(R.id.keep_eye) != null) findViewById(R.id.keep_eye).setVisibility(View.GONE);
        }
    }
    @Override
    public void setContentView(int layoutResID) {
        ddzx.com.three_lib.utils.StatusBarUtil.setFullScreen(this);
        initSwipeBackFinish();
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        viewRoot = getLayoutInflater().inflate(R.layout.activity_base_trans, null);
        // Looked up on viewRoot directly, because the shell is not yet the window content at this
        // point.
        llInput = viewRoot.findViewById(R.id.ll_input_ui);
        tvInput = (TextView) viewRoot.findViewById(R.id.tv_input);
        ivCollect = (ImageView) viewRoot.findViewById(R.id.iv_collect);
        contentView = LayoutInflater.from(this).inflate(layoutResID, null, false);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.getRootView().setLayoutParams(layoutParams);
        ((ViewGroup)viewRoot.getRootView().findViewById(R.id.container)).addView(contentView.getRootView());
        getWindow().setContentView(viewRoot.getRootView());
        // Runs after the window content is set, so findViewById can reach keep_eye.
        setKeepEye(true);
    }

    public void setInputVisible(){
        if (llInput !=null) llInput.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back presses during a swipe are ignored; otherwise the helper's backward() runs, and the
        // default back handling follows it.
        if (mSwipeBackHelper.isSliding()) {
            return;
        }
        mSwipeBackHelper.backward();
        super.onBackPressed();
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

    @Override
    public boolean isSupportSwipeBack() {
        // Swiping depends on the app-wide ThreeLibUtils flag, even though initSwipeBackFinish
        // enables it.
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

    /**
     * 显示加载中的圆圈
     */
    public void showLoadingBar() {
        // Same as showLoadingBar(String), with the loading string resource as text.
        if (loadDialog != null) {
            loadDialog.hide();
            loadDialog = null;
        }
        loadDialog = new LoadDialog(this, getString(R.string.loading));
        loadDialog.setCancelable(true);
        loadDialog.setCanceledOnTouchOutside(true);
        loadDialog.show();
    }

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

    public void showLoadingBar(String text, boolean flag) {
        if (loadDialog != null) {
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
            loadDialog.dismiss();
            // Also stops the dialog's animation before the reference is cleared, so the next show
            // starts fresh.
            loadDialog.stopAnimal();
            loadDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in setContentView.
        AppManager.getAppManager().finishActivity(this);
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

}
