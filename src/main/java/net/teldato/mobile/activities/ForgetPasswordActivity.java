/*
 * Resets a password through phone verification: the user requests an SMS code for a number and
 * then submits the number, the code and a new password. onViewClicked dispatches the four
 * clickable views. The code button validates the number and calls sendCode, whose success starts a
 * 60-second timer that relabels and disables the button every second until onFinish restores it.
 * Confirm runs checkParams, which stops at the first failing check with a toast, so only a fully
 * valid form reaches doForgetPassword. That method shows a progress HUD and closes the screen on
 * success.
 */
package net.teldato.mobile.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.blankj.utilcode.util.RegexUtils;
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

public class ForgetPasswordActivity extends BaseSwipeBackActivity {
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.rl_login_ui)
    LinearLayout rlLoginUi;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.line_send_code)
    View lineSendCode;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_do_confirm)
    TextView tvDoConfirm;
    /**
     * Whether the password is shown in plain text. It starts false, in step with the unselected
     * eye icon.
     */
    private boolean isOpen = false;
    /**
     * Created once in onCreate and started only after the server accepts an SMS request.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        tvTittle.setText(getString(R.string.forget_password));
        ivEye.setSelected(isOpen);
        // Runs for 60000 ms in total, with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(60 * 1000l, 1000l) {
            @Override
            public void onTick(long l) {// 一步长为1s后执行次方法
                // l is the number of milliseconds remaining. The cast applies to l before the
                // division, so 59000 becomes 59 seconds. Setting clickable false on every tick
                // keeps the button disabled for the whole countdown.
                tvGetCode.setText(String.format(ForgetPasswordActivity.this.getString(R.string.seconds_later_restart), (int) l / 1000));
                tvGetCode.setClickable(false);
                tvGetCode.setTextColor(getResources().getColor(R.color.color_blue));
            }

            @Override
            public void onFinish() {
                tvGetCode.setClickable(true);
                tvGetCode.setText(ForgetPasswordActivity.this.getString(R.string.get_code));
                tvGetCode.setTextColor(getResources().getColor(R.color.color_info));
                countDownTimer.cancel();
            }
        };
    }

    @OnClick({R.id.tv_get_code, R.id.tv_do_confirm, R.id.iv_eye, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // The empty check comes before the format check so that each case gets its own
                // message.
                if (TextUtils.isEmpty(etAccount.getEditableText().toString())) {
                    SystemUtils.showShort(getString(R.string.input_phone_tips));
                } else {
                    if (RegexUtils.isMobileSimple(etAccount.getEditableText().toString())) {
                        sendCode(etAccount.getEditableText().toString());
                    } else {
                        SystemUtils.showShort(getString(R.string.phone_not_regex));
                    }
                }
                break;
            case R.id.tv_do_confirm:
                // The three texts are passed exactly as typed, without trimming.
                checkParams(etAccount.getEditableText().toString(), etCode.getEditableText().toString(), etPassword.getEditableText().toString());
                break;
            case R.id.iv_eye:
                // Visible mode uses the visible-password variation, while hidden mode combines the
                // text class with the password variation so the input is masked.
                isOpen = !isOpen;
                if (isOpen) {
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                ivEye.setSelected(isOpen);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Checks run in a fixed order: the phone is non-empty, the phone is exactly 11 characters, the
     * code is non-empty, the password is non-empty, and the password has at least 6 characters. A
     * 7-digit number gets the phone format toast. A 5-character password is rejected, while a
     * 6-character one passes. Only the length of the number is checked on this path, not its
     * pattern.
     */
    private void checkParams(String trim, String trim1, String trim2) {
        if (TextUtils.isEmpty(trim)) {
            SystemUtils.showShort(getString(R.string.input_phone_tips));
        } else {
            if (trim.length() != 11) {
                SystemUtils.showShort(getString(R.string.input_phone_right));
            } else {
                if (TextUtils.isEmpty(trim1)) {
                    SystemUtils.showShort(getString(R.string.input_code_tips));
                } else {
                    if (TextUtils.isEmpty(trim2)) {
                        SystemUtils.showShort(getString(R.string.input_password_tips));
                    } else {
                        if (trim2.length() < 6) {
                            SystemUtils.showShort(getString(R.string.input_password_right));
                        } else {
                            doForgetPassword(trim, trim1, trim2);
                        }
                    }
                }
            }
        }
    }

    private void doForgetPassword(String trim, String trim1, String trim2) {
        mSVProgressHUD.showWithStatus(getString(R.string.loading), SVProgressHUD.SVProgressHUDMaskType.BlackCancel);
        // Confirm is disabled so the request cannot be sent twice. It is re-enabled only on error,
        // because success closes the screen.
        tvDoConfirm.setClickable(false);
        HashMap<String, String> data = new HashMap<>();
        data.put("mobile", trim);
        data.put("password", trim2);
        data.put("code", trim1);
        OkGo.<CollegeResponse<UserInfo>>post("https://student.api.example/api/publics/resetPassword")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<UserInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<UserInfo>> response) {
                        // Shows the server's message before closing.
                        SystemUtils.showShort(response.body().msg);
                        mSVProgressHUD.dismiss();
                        finish();
                    }

                    @Override
                    public void onError(Response response) {
                        // The toast text is built from the failed response by
                        // LoginUtils.toastInfo.
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        tvDoConfirm.setClickable(true);
                        mSVProgressHUD.dismiss();
                    }
                });
    }


    /**
     * The number is sent under the phone_tel key. Because the timer starts only on success, a
     * failed send leaves the button clickable for a retry.
     */
    private void sendCode(String phone) {
        HashMap<String, String> data = new HashMap<>();
        data.put("phone_tel", phone);
        OkGo.<CollegeResponse<UserInfo>>post("https://student.api.example/api/publics/sendSms")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<UserInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<UserInfo>> response) {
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
        // Cancelling stops pending ticks from touching views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
