/*
 * Lets a user unbind a parent account by confirming an SMS code sent to that parent's phone
 * number. On creation it reads the parent record from the launching intent and requests a code at
 * once. A successful request starts a 60-second countdown that locks the resend label. Confirming
 * posts the record's id, phone number and entered code. On success it posts FlushParentListEvent
 * through EventBus and closes the screen after a short delay. The countdown timer is created in
 * onCreate before the first request, and onDestroy cancels it.
 */
package net.teldato.mobile.activities;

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

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.ParentBean;
import net.teldato.mobile.beans.UserInfo;
import net.teldato.mobile.events.FlushParentListEvent;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;

public class UnbindParentAccountActivity extends BaseSwipeBackActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.line_send_code)
    View lineSendCode;
    @BindView(R.id.tv_do_confirm)
    TextView tvDoConfirm;
    private ParentBean parentBean;

    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind_parent_account);
        ButterKnife.bind(this);
        // The caller must put a ParentBean under the "pass_object" key, because its id and
        // phone_tel are read here and in every request.
        parentBean = (ParentBean) getIntent().getSerializableExtra("pass_object");
        tvTittle.setText("解绑绑定手机号");
        // Counts down 60 seconds in 1-second ticks. It is built before sendCode runs, so the
        // success callback always has a timer to start.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // The cast applies before the division, so 42000 remaining milliseconds becomes 42
                // in the restart-countdown text.
                tvGetCode.setText(String.format(getString(R.string.seconds_later_restart), (int) l / 1000));
                // Disabling clicks on every tick keeps the user from requesting another code until
                // the minute is over.
                tvGetCode.setClickable(false);
                tvGetCode.setTextColor(getResources().getColor(R.color.color_blue));
            }

            @Override
            public void onFinish() {
                // Once the minute ends, resending is allowed again and the label returns to its
                // default text and colour.
                tvGetCode.setClickable(true);
                tvGetCode.setText(getString(R.string.get_code));
                tvGetCode.setTextColor(getResources().getColor(R.color.color_info));
                countDownTimer.cancel();
            }
        };
        // A code is requested as soon as the screen opens, before the user taps anything.
        sendCode(parentBean.phone_tel);
    }

    /**
     * 做解绑
     */
    private void doUnbind(){
        HashMap<String,String> data = new HashMap<>();
        data.put("id",parentBean.id);
        data.put("phone_tel",parentBean.phone_tel);
        // The entered code is trimmed before sending, and the map goes through
        // LoginUtils.getParams to build the request parameters.
        data.put("code",etCode.getEditableText().toString().trim());
        OkGo.<CollegeResponse<List<ParentBean>>>post("http://school.api.edu-platform.example/api/Parents/cleanParent")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<List<ParentBean>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<ParentBean>>> response) {
                        SystemUtils.showShort(response.body().msg);
                        // Subscribers to this event are told to reload the parent list after the
                        // unbind.
                        EventBus.getDefault().post(new FlushParentListEvent());
                        // Finishing is delayed by 1500 ms, so the screen stays open briefly after
                        // the server message is shown.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },1500);
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfoAction(response));
                    }
                });
    }


    @OnClick({R.id.tv_get_code, R.id.tv_do_confirm, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                sendCode(parentBean.phone_tel);
                break;
            case R.id.tv_do_confirm:
                // An empty code stops here with a tip, and no request is sent.
                if(TextUtils.isEmpty(etCode.getEditableText().toString())){
                    SystemUtils.showShort(getString(R.string.input_code_tips));
                    return;
                }
                doUnbind();
                break;
            case R.id.back:
                finish();
                break;
        }
    }


    /**
     * 获取验证码
     */
    private void sendCode(String phone) {
        HashMap<String, String> data = new HashMap<>();
        data.put("phone_tel", phone);
        OkGo.<CollegeResponse<UserInfo>>post("http://student2.api.edu-platform.example/api/publics/sendSms")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<UserInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<UserInfo>> response) {
                        // The countdown, and with it the resend lock, starts only after the SMS
                        // request succeeds, so a failed request leaves the label clickable.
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
        // Cancelling stops any pending ticks, so the timer no longer changes views after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
