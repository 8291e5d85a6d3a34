/*
 * Resets the password by SMS verification to the phone number stored in the logged-in user's
 * profile. When the screen opens it reads that number, shows it in a hint and sends a code at
 * once. The get-code button then stays locked for a 60-second countdown after each successful
 * send. On confirm, the code and new password are validated and posted together with the stored
 * number, and success closes the screen. The countdown is cancelled in onDestroy so that ticks
 * stop touching views after the activity is gone.
 */
package net.teldato.mobile.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import net.teldato.mobile.R;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.UserInfo;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.SystemUtils;

public class ResetByPhoneActivity extends BaseSwipeBackActivity {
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
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.line_send_code)
    View lineSendCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.tv_do_confirm)
    TextView tvDoConfirm;
    @BindView(R.id.tv_code_tips)
    TextView tvCodeTips;
    /**
     * Shared by onCreate, which creates it, sendCode's success callback, which starts it, and
     * onDestroy, which cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Stays null when the profile has no number, so no code is sent on open and the hint keeps its
     * layout text.
     */
    private String phone;
    /**
     * Only used to set the eye icon's initial selected state.
     */
    private boolean isOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_by_phone);
        ButterKnife.bind(this);
        tvTittle.setText("手机验证");
        UserInfo userInfo = LoginUtils.getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.phone_tel)) {
            phone = userInfo.phone_tel;
            tvCodeTips.setText(String.format(getString(R.string.send_phone_tips), phone));
            // Called before countDownTimer is assigned below; the success callback that starts the
            // timer runs only when the response arrives.
            sendCode();
        }
        ivEye.setSelected(isOpen);
        // Counts down 60000 ms in 1000 ms steps. With millisUntilFinished = 59000, the cast then
        // the division give 59, which is formatted into the button label.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(String.format(getString(R.string.seconds_later_restart), (int) millisUntilFinished / 1000));
                // Re-applied on every tick, so the button stays locked for the whole countdown.
                tvGetCode.setClickable(false);
                tvGetCode.setTextColor(getResources().getColor(R.color.color_blue));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button becomes tappable again and shows its default
                // label and color.
                tvGetCode.setClickable(true);
                tvGetCode.setText(getString(R.string.get_code));
                tvGetCode.setTextColor(getResources().getColor(R.color.color_info));
                countDownTimer.cancel();
            }
        };
    }

    @OnClick({R.id.tv_do_confirm, R.id.tv_get_code, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                sendCode();
                break;
            case R.id.tv_do_confirm:
                // A code must be entered before the password is checked.
                if (TextUtils.isEmpty(etCode.getEditableText().toString())) {
                    SystemUtils.showShort(getString(R.string.input_code_tips));
                    return;
                }
                // The password is rejected only when empty or shorter than 6 characters; no upper
                // length limit is checked here.
                if (TextUtils.isEmpty(etPassword.getEditableText().toString()) ||
                        etPassword.getEditableText().toString().length() < 6) {
                    SystemUtils.showShort(getString(R.string.input_new_password_tips));
                    return;
                }
                doResetPassword(etCode.getEditableText().toString(), etPassword.getEditableText().toString());
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * The request carries the new password twice (as password and confirmation), the entered code,
     * and the stored phone number.
     */
    private void doResetPassword(String code, String password) {
        mSVProgressHUD.showWithStatus(getString(R.string.loading), SVProgressHUD.SVProgressHUDMaskType.BlackCancel);
        tvDoConfirm.setClickable(false);
        HashMap<String, String> datas = new HashMap<>();
        datas.put("password", password);
        datas.put("re_password", password);
        datas.put("code", code);
        datas.put("mobile", phone);
        OkGo.<CollegeResponse<String[]>>post("http://api.example/api/user/resetPasswordByTel")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(datas))
                .execute(new NewsCallback<CollegeResponse<String[]>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String[]>> response) {
                        SystemUtils.showShort(response.body().msg);
                        mSVProgressHUD.dismiss();
                        finish();
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        // On failure the button is unlocked for a retry; on success it stays
                        // locked because the activity finishes.
                        tvDoConfirm.setClickable(true);
                        mSVProgressHUD.dismiss();
                    }
                });
    }

    /**
     * The get-code button is locked before the request so repeated taps don't send several SMS.
     * Success keeps it locked by starting the countdown, while failure unlocks it at once.
     */
    private void sendCode() {
        tvGetCode.setClickable(false);
        HashMap<String, String> datas = new HashMap<>();
        datas.put("phone_tel", phone);
        OkGo.<CollegeResponse<UserInfo>>post("http://api.example/api/publics/sendSms")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(datas))
                .execute(new NewsCallback<CollegeResponse<UserInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<UserInfo>> response) {
                        countDownTimer.start();
                        SystemUtils.showShort(response.body().msg);
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        tvGetCode.setClickable(true);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the screen being destroyed before onCreate reached the point where
        // the timer is created.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
