/*
 * Binds a parent phone number to the account in two steps: the get-code button sends an SMS code,
 * then confirm posts phone, code, name and relation to the addParent endpoint. Name and relation
 * come from the launching Intent ("pass_string" and "PASS_TYPE"). A successful SMS send starts a
 * 60-second countdown that keeps the get-code button disabled. A successful bind posts a
 * FlushParentListEvent on EventBus and closes the screen 1500 ms later.
 */
package net.teldato.mobile.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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
import net.teldato.mobile.events.FlushParentListEvent;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：绑定家长账号
 *
 */
public class BindParentAcountActivity extends BaseSwipeBackActivity {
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
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_do_confirm)
    TextView tvDoConfirm;
    @BindView(R.id.rl_login_ui)
    LinearLayout rlLoginUi;
    @BindView(R.id.line_send_code)
    View lineSendCode;
    /**
     * Built in onCreate, started only after sendCode succeeds, and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    private String name;
    /**
     * Read from PASS_TYPE with default true; true sends relation "1", false sends "2".
     */
    private boolean is_father;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_parent_acount);
        ButterKnife.bind(this);
        name = getIntent().getStringExtra("pass_string");
        is_father = getIntent().getBooleanExtra("PASS_TYPE", true);
        tvTittle.setText("添加绑定手机号");
        // Runs for 60000 ms with a tick every 1000 ms, so the button text counts down from about
        // 59 to 0.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division, so 45300 ms left becomes 45300 / 1000 = 45
                // seconds shown.
                int num = (int) millisUntilFinished / 1000;
                tvGetCode.setText(String.format(getString(R.string.seconds_later_restart), num));
                // Clickability is cleared on every tick and restored only in onFinish, so no new
                // code can be requested mid-countdown.
                tvGetCode.setClickable(false);
                tvGetCode.setTextColor(getResources().getColor
                        (R.color.color_blue));
            }

            @Override
            public void onFinish() {
                tvGetCode.setClickable(true);
                tvGetCode.setText(getString(R.string.get_code));
                tvGetCode.setTextColor(getResources().getColor
                        (R.color.color_info));
                countDownTimer.cancel();

            }
        };
    }

    @OnClick({R.id.back, R.id.tv_get_code, R.id.tv_do_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // The get-code path checks emptiness first, then RegexUtils.isMobileSimple;
                // sendCode runs only when both pass.
                if (TextUtils.isEmpty(etAccount.getEditableText().toString())) {
                    SystemUtils.showShort(getString(R.string.input_family_account));
                } else {
                    if (!RegexUtils.isMobileSimple(etAccount.getEditableText().toString())) {
                        SystemUtils.showShort(getString(R.string.phone_not_regex));
                    } else {//可以发送短信了
                        sendCode(etAccount.getEditableText().toString());
                    }
                }
                break;
            case R.id.tv_do_confirm:
                // Confirm goes through checkParams instead of the regex check used for sending
                // codes.
                checkParams(etAccount.getEditableText().toString(), etCode.getEditableText().toString());
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Checks in order: empty phone, length not 11 (e.g. a 10-digit number is rejected), empty
     * code; only then bindAcount runs.
     */
    private void checkParams(String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            SystemUtils.showShort(getString(R.string.input_family_account));
        } else if (phone.length() != 11) {
            SystemUtils.showShort(getString(R.string.input_phone_right));
        } else if (TextUtils.isEmpty(code)) {
            SystemUtils.showShort(getString(R.string.input_code_tips));
        } else {//基本帐号格式正确,提交绑定
            bindAcount(phone, code);
        }
    }

    /**
     * 绑定家长手机号
     */
    private void bindAcount(String phone, String code) {
        mSVProgressHUD.showWithStatus(getString(R.string.loading), SVProgressHUD.SVProgressHUDMaskType.BlackCancel);
        // Stops repeat submissions while the request is in flight; onError makes the button
        // clickable again, while onSuccess leaves it disabled because the screen finishes.
        tvDoConfirm.setClickable(false);
        HashMap<String, String> data = new HashMap<>();
        data.put("phone_tel", phone);
        // Maps is_father to "1" or "2" for the relation field.
        data.put("relation", is_father == true ? "1" : "2");
        data.put("name", name);
        data.put("code", code);
        // LoginUtils.getParams wraps the raw fields, and NO_CACHE makes every tap hit the network.
        OkGo.<CollegeResponse<UserInfo[]>>post("http://school.api.school-app.example/api/Parents/addParent")
                .cacheMode(CacheMode.NO_CACHE)//
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<UserInfo[]>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<UserInfo[]>> response) {
                        SystemUtils.showShort(response.body().msg);
                        // Subscribers to FlushParentListEvent are told before the screen closes.
                        EventBus.getDefault().post(new FlushParentListEvent());
                        mSVProgressHUD.dismiss();
                        // The activity finishes 1500 ms after success, after the toast is shown
                        // and the HUD is dismissed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1500);
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        tvDoConfirm.setClickable(true);
                        mSVProgressHUD.dismiss();
                    }
                });
    }

    private void sendCode(String phone) {
        HashMap<String, String> data = new HashMap<>();
        data.put("phone_tel", phone);
        OkGo.<CollegeResponse<UserInfo>>post("http://student2.api.school-app.example/api/publics/sendSms")
                .cacheMode(CacheMode.NO_CACHE)//
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<UserInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<UserInfo>> response) {
                        // The countdown starts only once the server accepts the request; on error
                        // the button stays clickable for an immediate retry.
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
        // Cancelling stops pending ticks from updating tvGetCode after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
