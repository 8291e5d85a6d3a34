package net.teldato.mobile.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bigkoo.svprogresshud.SVProgressHUD;

import net.teldato.mobile.utils.Utils;

/**
 * Base of the older screens: the library's swipe-back base activity with the progress HUD and the
 * openActivity shortcuts they use. These screens bring their own title bar, so the library's
 * toolbar is hidden and the content shown as soon as it is set.
 */
public class BaseActivity extends ddzx.com.three_lib.activities.BaseActivity {

    public SVProgressHUD mSVProgressHUD;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Created in onCreate, so the HUD is null before then and each screen gets its own.
        mSVProgressHUD = new SVProgressHUD(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs on every setContentView after the layout is set, so these screens always show
        // without the library's toolbar and without waiting to reveal the content.
        setHideBar();
        showContentView();
    }

    public void openActivity(Class<?> cls) {
        Utils.openActivity(this, cls);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Utils.openActivity(this, cls, bundle);
    }
}
