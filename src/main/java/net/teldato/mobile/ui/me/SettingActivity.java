/*
 * Each row's listener starts one screen. The logout listener also calls Utils.logoutApi, then
 * opens LoginActivity and asks AppManager to close the other activities, passing LoginActivity's
 * simple name, before finishing itself.
 */
package net.teldato.mobile.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.utils.AppManager;

import net.teldato.mobile.R;
import net.teldato.mobile.app.LoginActivity;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.Utils;

/**
 * Settings: change the password, about the app, and log out (the session is ended on the server
 * and here, and only the login screen is left).
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle("设置");
        showContentView();
        getView(R.id.rl_user_reset_password).setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ActivityUtils.startActivity(ResetPasswordActivity.class);
            }
        });
        getView(R.id.rl_about).setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ActivityUtils.startActivity(AboutActivity.class);
            }
        });
        getView(R.id.tv_logout).setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The login screen is started before the other activities are closed, so there is
                // a screen to land on once they go.
                Utils.logoutApi();
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                AppManager.getAppManager().finishAllActivity(LoginActivity.class.getSimpleName());
                // finish() closes this screen directly, whatever finishAllActivity does with it.
                finish();
            }
        });
    }
}
