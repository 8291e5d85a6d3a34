/*
 * Lets a logged-in user reset the password with an SMS code sent to the mobile number stored in
 * the login info. onCreate shows that number and requests a code straight away when one is known.
 * A single click handler then resends codes, submits the reset or toggles password visibility. The
 * get-code view stays unclickable while a send request is pending and, after a successful send,
 * through the 60-second countdown run by the shared timer. A successful reset closes the screen.
 */
package net.teldato.mobile.ui.me;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.HashMap;
import java.util.Map;

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.UserInfo;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;

public class ResetByPhoneActivity extends BaseActivity {

    /**
     * Mobile number from the current user info, set only in onCreate and sent with both the code
     * request and the reset request.
     */
    private String phone;
    @BindView(R.id.et_verify)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    private CountDownTimer countDownTimer;

    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.tv_do_confirm)
    TextView tvDoConfirm;

    @BindView(R.id.tv_code_tips)
    TextView tvCodeTips;
    @BindView(R.id.line_send_code)
    View lineSendCode;

    /**
     * Whether the password shows as plain text; it starts hidden and the eye icon's selected state
     * mirrors it.
     */
    private boolean isOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_by_phone);
        ButterKnife.bind(this);
        setTitle("手机验证");
        showContentView();
        UserInfo userInfo = LoginUtils.getUserInfo();
        // The tip text and the automatic first code request happen only when the user info has a
        // non-empty mobile number.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.mobile)) {
            phone = userInfo.mobile;
            tvCodeTips.setText(String.format(getString(R.string.send_phone_tips), phone));
            sendCode();
        }
        ivEye.setSelected(isOpen);
        // Counts 60 seconds in one-second steps and is started only by a successful send, so the
        // label reads 59, 58 and so on until onFinish restores it.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies to millisUntilFinished before the division, so with 59000 ms
                // left the label gets 59.
                tvGetCode.setText(String.format(getString(R.string.seconds_later_restart), (int) millisUntilFinished / 1000));
                tvGetCode.setClickable(false);
                tvGetCode.setTextColor(getResources().getColor(R.color.color_info));
            }

            @Override
            public void onFinish() {
                // Only here does the get-code view become clickable again after a successful send.
                tvGetCode.setClickable(true);
                tvGetCode.setText(getString(R.string.get_code));
                tvGetCode.setTextColor(getResources().getColor(R.color.color_info));
                countDownTimer.cancel();
            }
        };
    }

    @OnClick({R.id.tv_get_code, R.id.tv_do_confirm, R.id.iv_eye})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                sendCode();
                break;
            case R.id.tv_do_confirm:
                // The code only has to be non-empty here; its format is left to the server.
                if (TextUtils.isEmpty(etCode.getEditableText().toString())) {
                    SystemUtils.showShort(getString(R.string.input_code_tips));
                    return;
                }
                // A new password needs at least 6 characters: "abc12" only shows the tip, while
                // "abc123" goes on to the request.
                if (!TextUtils.isEmpty(etPassword.getEditableText().toString()) && etPassword.getEditableText().toString().length() >= 6) {
                    doResetPassword(etCode.getEditableText().toString(), etPassword.getEditableText().toString());
                } else {
                    SystemUtils.showShort(getString(R.string.input_new_password_tips));
                }
                break;
            case R.id.iv_eye:
                // Each tap flips the flag and swaps the input type between the visible and the
                // masked password variation.
                isOpen = !isOpen;
                if (isOpen) {
                    // The visible variation is set with TYPE_CLASS_TEXT, like the hidden
                    // branch.
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                ivEye.setSelected(isOpen);
                break;
        }
    }

    /**
     * 重置密码 接口
     */
    private void doResetPassword(String code, String password) {
        // The confirm view stays unclickable until the request fails, so a pending reset can't be
        // sent twice; on success the activity finishes instead of unlocking it.
        showLoadingBar();
        tvDoConfirm.setClickable(false);
        Map<String, String> param = new HashMap<>();
        param.put("password", password);
        param.put("code", code);
        param.put("mobile", phone);
        OkGo.<CollegeResponse<String[]>>post(LoginUtils.getTypeParams(Constants.Net.USER_MOBILEPASSWORD, param, false))
                .cacheMode(CacheMode.NO_CACHE).execute(new NewsCallback<CollegeResponse<String[]>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<String[]>> response) {
                // The success toast shows the server's own message text.
                SystemUtils.showShort(response.body().msg);
                dismissLoadingBar();
                finish();
            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
                // The null check covers the bound field being cleared before the response arrives.
                if (tvDoConfirm != null) {
                    tvDoConfirm.setClickable(true);
                }
                dismissLoadingBar();
            }

        });
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // Locked before the request so taps during a send can't fire a second one; success hands
        // the lock to the countdown, and failure releases it.
        tvGetCode.setClickable(false);
        Map<String, String> param = new HashMap<>();
        param.put("mobile", phone);
        OkGo.<CollegeResponse<String>>get(LoginUtils.getTypeParams(Constants.Net.SMS_SENDCODE, param, false))
                .execute(new NewsCallback<CollegeResponse<String>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String>> response) {
                        countDownTimer.start();
                        SystemUtils.showShort(response.body().msg);
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        if (tvGetCode != null) {
                            tvGetCode.setClickable(true);
                        }
                    }

                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer keeps its ticks from touching views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
