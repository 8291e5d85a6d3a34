/*
 * Runs the second step of phone binding: the user enters the SMS code sent to the number passed in
 * under "pass_string". A 60-second countdown starts on entry and keeps the resend button disabled.
 * A successful resend restarts that same timer. Submitting posts the number and code to the
 * saveMobile endpoint. On success it writes the number into the cached UserInfo, posts
 * RefreshUserInfoEvent, and after one second finishes with RESULT_OK, which makes the first step
 * close too. ButterKnife.bind must run before any bound view is touched.
 */
package net.teldato.mobile.ui.me;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.HashMap;
import java.util.Map;

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.UserInfo;
import net.teldato.mobile.events.RefreshUserInfoEvent;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneSecondActivity extends BaseActivity {
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.line_send_code)
    View lineSendCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_do_bind)
    TextView tvDoBind;

    @BindView(R.id.tv_code_tips)
    TextView tvCodeTips;

    /**
     * One timer instance is shared by onCreate and doSendCode, so a resend restarts the same
     * countdown rather than stacking a second one.
     */
    private CountDownTimer countDownTimer;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_second);
        // Binding must happen before tvCodeTips is used below, or the annotated fields are still
        // null.
        ButterKnife.bind(this);
        setTitle("绑定手机号");
        showContentView();
        // The key must match the one BindPhoneActivity puts into the bundle.
        phone = getIntent().getStringExtra("pass_string");
        tvCodeTips.setText(String.format(getString(R.string.send_phone_tips), phone));
        // No request is made here, because the first step has already sent the code before opening
        // this screen.
        SystemUtils.showShort("短信已发送");

        // The timer runs for 60000 ms and ticks every 1000 ms. For example, 42300 ms remaining is
        // displayed as 42 seconds.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(String.format(getString(R.string.seconds_later_restart), (int) millisUntilFinished / 1000));
                // The button is disabled again on every tick, so it stays locked for the whole
                // countdown, including after a resend.
                tvGetCode.setClickable(false);
                tvGetCode.setTextColor(getResources().getColor(R.color.color_info));
            }

            @Override
            public void onFinish() {
                // Resending becomes possible only once the full 60 seconds have elapsed.
                tvGetCode.setClickable(true);
                tvGetCode.setText(getString(R.string.get_code));
                tvGetCode.setTextColor(getResources().getColor(R.color.color_info));
                countDownTimer.cancel();
            }
        };
        countDownTimer.start();
    }

    @OnClick({R.id.tv_get_code, R.id.tv_do_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                doSendCode(phone);
                break;
            case R.id.tv_do_bind:
                // Only emptiness is checked locally; the server judges whether the code is
                // correct.
                if(TextUtils.isEmpty(etCode.getEditableText().toString())){
                    SystemUtils.showShort(getString(R.string.input_code_tips));
                }else{
                    doBindPhone(etCode.getEditableText().toString());
                }
                break;
            default:
                break;
        }
    }
    private void doBindPhone(String code){
        // The button is disabled and the loading bar shown. onError undoes both. On success the
        // activity finishes instead.
        tvDoBind.setClickable(false);
        showLoadingBar();
        Map<String, String> map = new HashMap<>();
        map.put("phone_tel", phone);
        map.put("code", code);
        // The URL is assembled as the HTTP_CERTIFY scheme + "://saas." + HOST +
        // "/api/user/saveMobile". NO_CACHE makes every bind attempt reach the server.
        PostRequest<CollegeResponse<String[]>> request = OkGo.<CollegeResponse<String[]>>post(LoginUtils.getTypeParams(Constants.Net.HTTP_CERTIFY + "://saas." + Constants.Net.HOST + "/api/user/saveMobile", map)).cacheMode(CacheMode.NO_CACHE);
        request.execute(new NewsCallback<CollegeResponse<String[]>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<String[]>> response) {
                dismissLoadingBar();
                SystemUtils.showShort(response.body().msg);
                // The cache is updated only when a stored user exists, but the refresh event is
                // posted either way.
                UserInfo info = LoginUtils.getUserInfo();
                if(info != null){
                    info.mobile = phone;
                    LoginUtils.saveUserInfo(info);
                }

                EventBus.getDefault().post(new RefreshUserInfoEvent());
                // RESULT_OK is returned only after a 1000 ms delay; BindPhoneActivity finishes
                // itself when it receives that result.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void onError(Response<CollegeResponse<String[]>> response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
                dismissLoadingBar();
                if(tvDoBind != null){
                    tvDoBind.setClickable(true);
                }
            }
        });

    }

    private void doSendCode(String phone) {
        // After a failure the button is re-enabled here. After a success it stays disabled until
        // the restarted timer's onFinish enables it.
        tvGetCode.setClickable(false);
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        GetRequest request = OkGo.get(LoginUtils.getTypeParams(Constants.Net.SMS_SENDCODE, map, false));
        request.execute(new NewsCallback<CollegeResponse<String>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<String>> response) {
                SystemUtils.showShort(response.body().msg);
                countDownTimer.start();
            }

            @Override
            public void onError(Response<CollegeResponse<String>> response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
                if(tvGetCode != null){
                    tvGetCode.setClickable(true);
                }

            }
        });
    }

}
