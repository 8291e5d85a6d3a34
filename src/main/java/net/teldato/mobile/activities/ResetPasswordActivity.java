/*
 * Shows the signed-in user's phone number and lets the user reset the password either by phone or
 * by the current password. onCreate fills the phone field from LoginUtils.getUserInfo only when it
 * holds a non-empty number. The click handler reads the user info again on each tap and refuses
 * the phone route with a toast when no number is bound.
 */
package net.teldato.mobile.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.teldato.mobile.R;
import net.teldato.mobile.beans.UserInfo;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;

public class ResetPasswordActivity extends BaseSwipeBackActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.rl_user_phone)
    RelativeLayout rlUserPhone;
    @BindView(R.id.tv_user_password)
    TextView tvUserPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        tvTittle.setText("重置密码");
        UserInfo userInfo = LoginUtils.getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.phone_tel)) {
            tvUserPhone.setText(userInfo.phone_tel);
        }
    }

    @OnClick({R.id.tv_user_password, R.id.rl_user_phone, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_user_phone:
                // Read again rather than kept from onCreate, so the check uses the user info as it
                // is at tap time.
                UserInfo userInfo = LoginUtils.getUserInfo();
                if (userInfo == null || TextUtils.isEmpty(userInfo.phone_tel)) {
                    SystemUtils.showShort("未绑定手机");
                    // return rather than break, so ResetByPhoneActivity is never opened without a
                    // bound phone number.
                    return;
                }
                openActivity(ResetByPhoneActivity.class);
                break;
            case R.id.tv_user_password:
                openActivity(ResetByPasswordActivity.class);
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
