/*
 * Sends an SMS verification code to a phone number the user types, as the first step of binding or
 * changing the account's phone. The title depends on whether the logged-in user already has a
 * phone_tel. A tap validates the input, disables the send button and posts the number. On success
 * the number is passed to BindPhoneSecondActivity; on failure an error toast is shown. Either
 * callback re-enables the button. The activity stays registered on EventBus from onCreate to
 * onDestroy, and it finishes when a BindPhoneSuccess event is posted.
 */
package net.teldato.mobile.activities;

import android.os.Bundle;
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

import net.teldato.mobile.R;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.UserInfo;
import net.teldato.mobile.events.BindPhoneSuccess;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：更换手机号
 *
 */
public class BindPhoneActivity extends BaseSwipeBackActivity {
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
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_do_send)
    TextView tvDoSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        // A non-empty stored phone means the user is replacing a number, so the "update" title is
        // used; otherwise the plain "bind" title.
        if (!TextUtils.isEmpty(LoginUtils.getUserInfo().phone_tel)) {
            tvTittle.setText(getString(R.string.update_bind_phone));
        } else {
            tvTittle.setText(getString(R.string.bind_phone));
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The parameter type is Object, so every event posted on the bus reaches this method; only
     * BindPhoneSuccess closes the screen and all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        if (event instanceof BindPhoneSuccess) {
            finish();
        }
    }

    @OnClick({R.id.tv_do_send,R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_do_send:
                // Validation runs in order: empty input shows one tip, and any length other than
                // 11 shows another. For example, a 10-character entry is rejected. Only the length
                // is checked here, not the characters.
                if(TextUtils.isEmpty(etPhone.getEditableText().toString())){
                    SystemUtils.showShort(getString(R.string.input_phone_tips));
                }else if(etPhone.getEditableText().toString().length()!=11){
                    SystemUtils.showShort(getString(R.string.input_phone_right));
                }else{
                    doSendCode(etPhone.getEditableText().toString());
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    private void doSendCode(final String phone){
        // Blocks repeat taps while the request is in flight, so one tap sends at most one SMS
        // request; both callbacks below turn it back on.
        tvDoSend.setClickable(false);
        HashMap<String, String> data = new HashMap<>();
        data.put("phone_tel", phone);
        // NO_CACHE makes every tap reach the server. The body is the phone_tel map passed through
        // LoginUtils.getParams.
        OkGo.<CollegeResponse<UserInfo>>post("http://student2.api.school-app.example/api/publics/sendSms")
                .cacheMode(CacheMode.NO_CACHE)//
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<UserInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<UserInfo>> response) {
                        // The server's msg is shown before navigating. The number travels on as
                        // "pass_string", and this activity remains until BindPhoneSuccess is
                        // posted.
                        SystemUtils.showShort(response.body().msg);
                        tvDoSend.setClickable(true);
                        Bundle bundle = new Bundle();
                        bundle.putString("pass_string",phone);
                        openActivity(BindPhoneSecondActivity.class,bundle);
                    }

                    @Override
                    public void onError(Response response) {
                        // The toast text is built by LoginUtils.toastInfo from the failed
                        // response; the button is re-enabled so the user can correct the number
                        // and retry.
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        tvDoSend.setClickable(true);
                    }
                });
    }
}
