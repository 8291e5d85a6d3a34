/* Stand-in for ImmersionBar (com.gyf.barlibrary), which no registry serves: styles an activity's
 * window. It collects the settings (transparent bars, dark status bar font, navigation bar colour,
 * title bar view, soft input mode, keyboard listener) and init() applies them to the Window: bar
 * colours, system UI flags, a title bar laid out under a transparent status bar, and a global layout
 * listener on the decor view that reports the keyboard opening and closing. One instance is kept per
 * activity until destroy(). */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {

    private static final Map<Activity, ImmersionBar> BARS = new WeakHashMap<>();

    private final Activity mActivity;
    private final Window mWindow;
    private boolean transparentBar;
    private boolean darkFont;
    private float darkFontAlpha;
    private Integer navigationBarColor;
    private boolean keyboardEnable;
    private int keyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED;
    private OnKeyboardListener onKeyboardListener;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardWatcher;
    private boolean keyboardShown;
    private View titleBarView;
    private boolean titleBarPadded;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
        mWindow = activity.getWindow();
    }

    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = BARS.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            BARS.put(activity, bar);
        }
        return bar;
    }

    /** Status bar and navigation bar become transparent and the content is laid out under them. */
    public ImmersionBar transparentBar() {
        transparentBar = true;
        return this;
    }

    /**
     * Dark icons and text on the status bar. Where the system cannot draw them dark, the status
     * bar is darkened by alpha (0..1) instead so light icons stay readable.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float alpha) {
        darkFont = isDarkFont;
        darkFontAlpha = alpha;
        return this;
    }

    /** colorRes: a colour resource id. */
    public ImmersionBar navigationBarColor(int colorRes) {
        navigationBarColor = ContextCompat.getColor(mActivity, colorRes);
        return this;
    }

    /**
     * view (the activity's title bar) reaches under the status bar, which becomes transparent: the
     * view grows by the status bar's height and keeps its content below it.
     */
    public ImmersionBar titleBar(View view) {
        if (view != titleBarView) {
            titleBarView = view;
            titleBarPadded = false;
        }
        return this;
    }

    /** statusBarFlag: the status bar's colour is not blended into the title bar here either way. */
    public ImmersionBar titleBar(View view, boolean statusBarFlag) {
        return titleBar(view);
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    /** mode: a WindowManager.LayoutParams.SOFT_INPUT_* value. */
    public ImmersionBar keyboardMode(int mode) {
        keyboardMode = mode;
        return this;
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        onKeyboardListener = listener;
        return this;
    }

    public void init() {
        View decor = mWindow.getDecorView();
        int uiFlags = decor.getSystemUiVisibility();
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int statusColor = mWindow.getStatusBarColor();
        if (transparentBar) {
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            statusColor = Color.TRANSPARENT;
            mWindow.setNavigationBarColor(Color.TRANSPARENT);
        }
        if (titleBarView != null) {
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            statusColor = Color.TRANSPARENT;
            padTitleBar();
        }
        if (navigationBarColor != null) {
            mWindow.setNavigationBarColor(navigationBarColor);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkFont) {
                uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                uiFlags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (darkFont) {
            int a = (int) (255 * darkFontAlpha);
            statusColor = Color.argb(Math.max(Color.alpha(statusColor), a),
                    Color.red(statusColor) * (255 - a) / 255,
                    Color.green(statusColor) * (255 - a) / 255,
                    Color.blue(statusColor) * (255 - a) / 255);
        }
        mWindow.setStatusBarColor(statusColor);
        decor.setSystemUiVisibility(uiFlags);
        mWindow.setSoftInputMode(keyboardMode);
        if (keyboardEnable && keyboardWatcher == null) {
            keyboardWatcher = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    checkKeyboard();
                }
            };
            decor.getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
        }
    }

    private void padTitleBar() {
        if (titleBarPadded) {
            return;
        }
        int id = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = id > 0 ? mActivity.getResources().getDimensionPixelSize(id) : 0;
        ViewGroup.LayoutParams params = titleBarView.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            titleBarView.setLayoutParams(params);
        }
        titleBarView.setPadding(titleBarView.getPaddingLeft(), titleBarView.getPaddingTop() + statusBarHeight,
                titleBarView.getPaddingRight(), titleBarView.getPaddingBottom());
        titleBarPadded = true;
    }

    /** Compares the visible part of the window with the whole; a gap over a quarter is the keyboard. */
    private void checkKeyboard() {
        View decor = mWindow.getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int fullHeight = decor.getRootView().getHeight();
        int keyboardHeight = fullHeight - visible.bottom;
        boolean shown = fullHeight > 0 && keyboardHeight > fullHeight / 4;
        if (shown != keyboardShown) {
            keyboardShown = shown;
            if (onKeyboardListener != null) {
                onKeyboardListener.onKeyboardChange(shown, shown ? keyboardHeight : 0);
            }
        }
    }

    public void destroy() {
        if (keyboardWatcher != null) {
            mWindow.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher);
            keyboardWatcher = null;
        }
        onKeyboardListener = null;
        BARS.remove(mActivity);
    }
}
