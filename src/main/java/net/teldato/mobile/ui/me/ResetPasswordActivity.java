/*
 * Offers two ways to reset the password: one row opens ResetByPasswordActivity, the other opens
 * the SMS-code flow in ResetByPhoneActivity. The bound mobile number is shown when the login info
 * has one.
 */
package net.teldato.mobile.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;

import ddzx.com.three_lib.activities.BaseActivity;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.UserInfo;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;

public class ResetPasswordActivity extends BaseActivity {
    private TextView tvPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        tvPhone = (TextView) getView(R.id.tv_user_phone);
        showContentView();
        setTitle("重置密码");
        // Without user info or a mobile number, the phone label keeps its layout text.
        UserInfo userInfo = LoginUtils.getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.mobile)) {
            tvPhone.setText(userInfo.mobile);
        }
        getView(R.id.tv_user_password).setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ActivityUtils.startActivity(ResetByPasswordActivity.class);
            }
        });

        getView(R.id.rl_user_phone).setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The user info is read again at tap time, so the check uses the login state of
                // that moment. With no number a toast appears instead of the phone screen, which
                // depends on a number being present.
                UserInfo currentUser = LoginUtils.getUserInfo();
                if (currentUser == null || TextUtils.isEmpty(currentUser.mobile)) {
                    SystemUtils.showShort("未绑定手机");
                } else {
                    ActivityUtils.startActivity(ResetByPhoneActivity.class);
                }
            }
        });
    }
}
