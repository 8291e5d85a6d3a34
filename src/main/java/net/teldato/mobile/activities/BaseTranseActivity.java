package net.teldato.mobile.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bigkoo.svprogresshud.SVProgressHUD;

import net.teldato.mobile.utils.Utils;

/**
 * Base of the older full-screen (transparent status bar) screens: the library's BaseTransActivity
 * with the progress HUD and the openActivity shortcuts they use.
 */
public class BaseTranseActivity extends ddzx.com.three_lib.activities.BaseTransActivity {

    public SVProgressHUD mSVProgressHUD;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Created in onCreate, so the HUD is null before then and each screen gets its own.
        mSVProgressHUD = new SVProgressHUD(this);
    }

    /**
     * Starts another screen from this one through Utils.openActivity.
     */
    public void openActivity(Class<?> cls) {
        Utils.openActivity(this, cls);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Utils.openActivity(this, cls, bundle);
    }
}
