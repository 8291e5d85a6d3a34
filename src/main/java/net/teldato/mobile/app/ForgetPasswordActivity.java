/*
 * Resets a forgotten password using a phone number and an SMS code. The user types a phone number
 * and requests a code, which is checked and sent through sendCode; once the server answers
 * successfully, the code button is locked behind a 60-second countdown. The confirm button runs
 * checkParams, which stops at the first invalid field, and only then does doForgetPassword post
 * the mobile number, code and new password and close the screen on success. The eye icon toggles
 * whether the password is shown, and onDestroy cancels the countdown.
 */
package net.teldato.mobile.app;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.HashMap;

import net.teldato.mobile.R;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;

/**
 * 忘记密码
 */

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.iv_close_acount)
    ImageView ivCloseAcount;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.line_send_code)
    View lineSendCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.tv_do_confirm)
    TextView tvDoConfirm;
    @BindView(R.id.rl_login_ui)
    LinearLayout rlLoginUi;
    /**
     * Whether the password text is currently visible, mirrored by the eye icon's selected state.
     */
    private boolean isOpen = false;
    /**
     * Created in onCreate, started only after a code is sent successfully, and cancelled in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        setTitle(getString(R.string.forget_password));
        showContentView();
        ivEye.setSelected(isOpen);

        // Runs for 60 seconds with one tick each second.
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The cast binds to millisUntilFinished before the division, and these values fit
                // in an int: 59000 ms shows 59. The button stays unclickable while the timer
                // ticks.
                tvGetCode.setText(String.format(getString(R.string.seconds_later_restart), (int) millisUntilFinished / 1000));
                tvGetCode.setClickable(false);
            }

            @Override
            public void onFinish() {
                // Makes the button usable again and restores its label once the 60 seconds have
                // passed.
                tvGetCode.setClickable(true);
                tvGetCode.setText(getString(R.string.get_code));
                countDownTimer.cancel();
            }
        };

        //清除手机号
        ivCloseAcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etAccount.setText("");
                etAccount.setHint(getString(R.string.input_phone_tips));
            }
        });

        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while the phone field has text.
                if (TextUtils.isEmpty(s.toString())) {
                    ivCloseAcount.setVisibility(View.GONE);
                } else {
                    ivCloseAcount.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.tv_get_code, R.id.tv_do_confirm, R.id.iv_eye})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_do_confirm:
                // Reads the three fields at click time; validation and sending happen in
                // checkParams.
                checkParams(etAccount.getEditableText().toString(),
                        etCode.getEditableText().toString(),
                        etPassword.getEditableText().toString()
                );
                break;
            case R.id.iv_eye:
                //显隐密码
                isOpen = !isOpen;
                // Each tap flips isOpen and swaps the input type between the visible and hidden
                // password variants, and the eye icon's selected state follows.
                if (isOpen) {
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                ivEye.setSelected(isOpen);
                break;
            case R.id.tv_get_code:
                //获取验证码
                if (TextUtils.isEmpty(etAccount.getEditableText().toString())) {
                    SystemUtils.showShort(getString(R.string.input_phone_tips));
                } else {
                    // A number that is not empty but fails isMobileSimple gets a toast instead of
                    // a request.
                    if (!RegexUtils.isMobileSimple(etAccount.getEditableText().toString())) {
                        SystemUtils.showShort(getString(R.string.phone_not_regex));
                    } else {
                        sendCode(etAccount.getEditableText().toString());
                    }
                }
                break;
        }
    }

    /**
     * Checks in order and shows a toast only for the first failure: empty phone, phone not 11
     * characters, empty code, empty password, password under 6 characters. Example: a 10-digit
     * phone shows input_phone_right even when the other fields are empty.
     */
    private void checkParams(String phone, String code, String pas) {
        if (TextUtils.isEmpty(phone)) {
            SystemUtils.showShort(getString(R.string.input_phone_tips));
        } else if (phone.length() != 11) {
            SystemUtils.showShort(getString(R.string.input_phone_right));
        } else if (TextUtils.isEmpty(code)) {
            SystemUtils.showShort(getString(R.string.input_code_tips));
        } else if (TextUtils.isEmpty(pas)) {
            SystemUtils.showShort(getString(R.string.input_password_tips));
        } else if (pas.length() < 6) {
            SystemUtils.showShort(getString(R.string.input_password_right));
        } else {
            doForgetPassword(phone, code, pas);
        }
    }


    /**
     * 验证忘记密码
     */
    private void doForgetPassword(String phone, String code, String pas) {
        // The confirm button stays disabled until the request ends, so repeated taps do not send
        // duplicate resets.
        showLoadingBar();
        tvDoConfirm.setClickable(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("password", pas);
        params.put("code", code);
        params.put("mobile", phone);
        // The endpoint URL and the parameters are combined by LoginUtils.getTypeParams rather than
        // added through params().
        OkGo.<CollegeResponse<String[]>>post(LoginUtils.getTypeParams(Constants.Net.USER_MOBILEPASSWORD, params, false))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new NewsCallback<CollegeResponse<String[]>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String[]>> response) {
                        // On success the server's message is shown and the screen closes without
                        // re-enabling the button.
                        SystemUtils.showShort(response.body().msg);
                        dismissLoadingBar();
                        finish();
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        // Re-enabled only when the bound view is not null, so the user can try
                        // again after an error.
                        if (tvDoConfirm != null) {
                            tvDoConfirm.setClickable(true);
                        }
                        dismissLoadingBar();
                    }
                });
    }

    private void sendCode(String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        // Sent as a GET with the mobile number; the countdown starts only on success, so after a
        // failure the code button stays clickable for a retry.
        OkGo.<CollegeResponse<String>>get(LoginUtils.getTypeParams(Constants.Net.SMS_SENDCODE, params, false))
                .execute(new NewsCallback<CollegeResponse<String>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String>> response) {
                        countDownTimer.start();
                        SystemUtils.showShort(response.body().msg);
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that no tick updates the text view after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
