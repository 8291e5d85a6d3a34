/*
 * Phone-binding code step that ends on the main screen: the number arrives in the "pass_string"
 * extra, the user types the SMS code, and both go to saveMobile on a host built from
 * Constants.Net. A 60-second CountDownTimer holds the get-code view disabled and shows the seconds
 * left; onCreate starts it, and so does each successful resend. Each request disables its trigger
 * view first and re-enables it only on error. After a successful bind, a task delayed by one
 * second posts BindPhoneSuccess, opens MainActivity and finishes this screen.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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
import net.teldato.mobile.activities.BaseSwipeBackActivity;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.app.MainActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.UserInfo;
import net.teldato.mobile.events.BindPhoneSuccess;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneFirstSecondActivity extends BaseSwipeBackActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.tv_code_tips)
    TextView tvCodeTips;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.line_send_code)
    View lineSendCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_do_bind)
    TextView tvDoBind;
    /**
     * Read once from the intent, then used in the tips text, every resend and the bind request.
     */
    private String phone;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_second);
        ButterKnife.bind(this);
        phone = getIntent().getStringExtra("pass_string");
        tvCodeTips.setText(String.format(getString(R.string.send_phone_tips), phone));
        SystemUtils.showShort("短信已发送");
        tvTittle.setText(getString(R.string.bind_phone));

        // Started at the end of onCreate without sending any request, so the first resend becomes
        // possible only after 60 s.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds are shown because the cast binds before the division: 59,990 ms
                // left gives 59.
                tvGetCode.setText(String.format(getString(R.string.seconds_later_restart), (int) millisUntilFinished / 1000));
                // Disabling the view again on each tick keeps it locked for the full minute,
                // whether onCreate or doSendCode started the timer.
                tvGetCode.setClickable(false);
                tvGetCode.setTextColor(getResources().getColor(R.color.color_blue));
            }

            @Override
            public void onFinish() {
                tvGetCode.setClickable(true);
                tvGetCode.setText(getString(R.string.get_code));
                tvGetCode.setTextColor(getResources().getColor(R.color.color_info));
                countDownTimer.cancel();
            }
        };
        countDownTimer.start();
    }

    /**
     * et_code is bound here but has no case below, so a tap on the field does nothing.
     */
    @OnClick({R.id.tv_get_code, R.id.tv_do_bind, R.id.back, R.id.et_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                doSendCode(phone);
                break;
            case R.id.tv_do_bind:
                // An empty code only produces a toast, and no request is made.
                if (TextUtils.isEmpty(etCode.getEditableText().toString())) {
                    SystemUtils.showShort(getString(R.string.input_code_tips));
                } else {
                    doBindPhone(etCode.getEditableText().toString());
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }


    private void doBindPhone(String etCode) {
        // The button stays disabled after success until the delayed task leaves the screen. Only
        // onError turns it back on.
        tvDoBind.setClickable(false);
        mSVProgressHUD.showWithStatus(getString(R.string.loading), SVProgressHUD.SVProgressHUDMaskType.BlackCancel);
        HashMap<String, String> data = new HashMap<>();
        data.put("phone_tel", phone);
        data.put("code", etCode);
        // The URL uses Constants.Net.HTTP_CERTIFY as the scheme and the saas subdomain of
        // Constants.Net.HOST; the SMS request below is built the same way.
        OkGo.<CollegeResponse<String[]>>post(Constants.Net.HTTP_CERTIFY + "://saas." + Constants.Net.HOST + "/api/user/saveMobile")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<String[]>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String[]>> response) {
                        mSVProgressHUD.dismiss();
                        SystemUtils.showShort(response.body().msg);
                        // The event, the move to MainActivity and finish all run 1000 ms after the
                        // response, in that order. Subscribers therefore learn of the bind only
                        // after the delay.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new BindPhoneSuccess(phone));
                                openActivity(MainActivity.class);
                                finish();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        mSVProgressHUD.dismiss();
                        tvDoBind.setClickable(true);
                    }
                });
    }

    private void doSendCode(String phone) {
        // The view is locked before the request, so repeated taps cannot fire several SMS
        // requests.
        tvGetCode.setClickable(false);
        HashMap<String, String> data = new HashMap<>();
        data.put("phone_tel", phone);
        OkGo.<CollegeResponse<UserInfo>>post(Constants.Net.HTTP_CERTIFY + "://saas." + Constants.Net.HOST + "/api/publics/sendSms")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<UserInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<UserInfo>> response) {
                        SystemUtils.showShort(response.body().msg);
                        // A successful send restarts the 60 s lock; onFinish is what unlocks the
                        // view again.
                        countDownTimer.start();
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        // Failure unlocks the view immediately, with no countdown.
                        tvGetCode.setClickable(true);
                    }
                });
    }
}
