package com.teldato.nim.uikit.common.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.teldato.nim.uikit.api.wrapper.NimToolBarOptions;
import com.teldato.nim.uikit.common.util.sys.ScreenUtil;

/**
 * Base of the chat module's screens: a toolbar in the layout that shows the screen's title (set
 * with setTitle), a back arrow and, for web pages, a close button.
 */
public abstract class UI extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView closeView;

    public void setToolBar(int toolBarId, NimToolBarOptions options) {
        toolbar = findViewById(toolBarId);
        toolbar.setTitle(getTitle());
        if (options.isNeedNavigate) {
            toolbar.setNavigationIcon(options.navigateId);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    public Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /** Puts a view at the right end of the toolbar. */
    protected void addToolBarView(View view) {
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        toolbar.addView(view, lp);
    }

    /** A "关闭" button in the toolbar that leaves a web page at once, whatever its own history. */
    public void setOnCloseListener(View.OnClickListener listener) {
        if (closeView == null) {
            closeView = new TextView(this);
            closeView.setText("关闭");
            int pad = ScreenUtil.dip2px(12);
            closeView.setPadding(pad, 0, pad, 0);
            addToolBarView(closeView);
        }
        closeView.setOnClickListener(listener);
    }

    /** A hosted web page failed to load; screens that show pages may react. */
    protected void onWebError() {
    }

    /** A hosted web page has loaded. */
    protected void onWebOk() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }

    /** Focuses the field and brings up the keyboard once the screen is laid out. */
    protected void showKeyboardDelayed(final EditText editText) {
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);
    }

    protected void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
