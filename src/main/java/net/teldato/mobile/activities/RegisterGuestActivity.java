/*
 * Lets a user sign in with a phone number and an SMS code. A send-code request starts a 60-second
 * countdown on the resend button. Confirming posts a register request, then a login request when
 * registration succeeds or fails with one specific message. A successful login stores the user,
 * updates shared-preference flags and registers a JPush alias through a handler that can retry
 * itself. It then opens the main screen after a one-second delay.
 */
package net.teldato.mobile.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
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

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Set;

import net.teldato.mobile.R;
import net.teldato.mobile.app.MainActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.UserInfo;
import net.teldato.mobile.common.Constants;
import net.teldato.mobile.events.CloseChoosePlayEvent;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;

public class RegisterGuestActivity extends BaseSwipeBackActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.line_send_code)
    View lineSendCode;
    @BindView(R.id.tv_do_confirm)
    TextView tvDoConfirm;
    @BindView(R.id.rl_login_ui)
    LinearLayout rlLoginUi;

    /**
     * Built once in onCreate, started only after the server accepts a send-code request, and
     * cancelled in onDestroy so no tick touches the views after the screen is gone.
     */
    private CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_guest);
        ButterKnife.bind(this);
        tvTittle.setText("短信验证登录");
        // Fires every 1000 ms for 60000 ms. Each tick casts the remaining milliseconds to int and
        // divides by 1000, so 45300 ms shows 45, and keeps the button unclickable so no second
        // code is requested mid-countdown.
        countDownTimer = new CountDownTimer(60000, 1000) {    //60秒倒计时
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(String.format(getString(R.string.seconds_later_restart), (int) millisUntilFinished / 1000));
                tvGetCode.setClickable(false);
                tvGetCode.setTextColor(getResources().getColor(R.color.color_blue));
            }

            @Override
            public void onFinish() {
                // Restores clickability, default text and info colour so a new code can be
                // requested.
                tvGetCode.setClickable(true);
                tvGetCode.setText(getString(R.string.get_code));
                tvGetCode.setTextColor(getResources().getColor(R.color.color_info));
                countDownTimer.cancel();
            }
        };
    }


    @OnClick({R.id.tv_get_code, R.id.tv_do_confirm,R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Checks emptiness first, then the simple mobile pattern; only input passing both
                // reaches the network request.
                if (TextUtils.isEmpty(etAccount.getEditableText().toString())){
                    SystemUtils.showShort(getString(R.string.input_phone_tips));
                }else if (!RegexUtils.isMobileSimple(etAccount.getEditableText().toString())){
                    SystemUtils.showShort(getString(R.string.phone_not_regex));
                }else {
                    sendCode(etAccount.getEditableText().toString());
                }
                break;
            case R.id.tv_do_confirm:
                // Both fields are read at click time and validated before anything is sent.
                checkParams(etAccount.getEditableText().toString(),etCode.getEditableText().toString());
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    private void checkParams(String phone, String code) {
        if (TextUtils.isEmpty(phone)){
            SystemUtils.showShort(getString(R.string.input_phone_tips));
        }else if(phone.length()!=11){
            SystemUtils.showShort(getString(R.string.input_phone_right));
        }else if (TextUtils.isEmpty(code)){
            SystemUtils.showShort(getString(R.string.input_code_tips));
        }else {
            bindAcount(phone,code);
        }
    }

    private void bindAcount(String phone, String code) {
        // From here the HUD is shown and confirm is disabled across both requests. Only the error
        // branches re-enable confirm; a successful login dismisses the HUD and leaves the screen.
        mSVProgressHUD.showWithStatus(getString(R.string.loading));
        tvDoConfirm.setClickable(false);
        HashMap<String,String> data = new HashMap<>();
        data.put("user_name",phone);
        data.put("yzm",code);
        OkGo.<CollegeResponse<UserInfo>>post("http://base.api.app.example/api/user/studentAppUserRegister")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<UserInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<UserInfo>> response) {
                        doLogin(phone,code);
                    }

                    @Override
                    public void onError(Response response) {
                        // A register error whose exception message is exactly "-20017" is handled
                        // like success and goes on to login. Any other error shows the LoginUtils
                        // toast text and restores the confirm button and HUD.
                        if ("-20017".equals(response.getException().getMessage())){
                            doLogin(phone,code);
                        }else {
                            SystemUtils.showShort(LoginUtils.toastInfo(response));
                            tvDoConfirm.setClickable(true);
                            mSVProgressHUD.dismiss();
                        }
                    }
                });
    }

    private void doLogin(String phone,String code) {
        HashMap<String,String> data = new HashMap<>();
        data.put("user_name",phone);
        data.put("yzm",code);
        // Login differs from the register request only by this extra "ustype" value of "1".
        data.put("ustype", "1");
        OkGo.<CollegeResponse<UserInfo>>post("http://base.api.app.example/api/user/login")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<UserInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<UserInfo>> response) {
                        UserInfo userInfo = response.body().data;
                        // When the body carries no user data, none of the steps below run.
                        if (userInfo != null) {
                            // Resets the two static caches in Constants before the new user's
                            // state is written.
                            Constants.CACHE_TAST_TXT="";
                            Constants.CACHE_TAST_IMAGE=null;
                            // The user is stored as Gson JSON under "user_info", and
                            // IS_GUEST_STATUS is set to 1 before the login flag is raised.
                            SPUtils.getInstance().put("user_info", new Gson().toJson(userInfo));
                            SPUtils.getInstance().put(Constants.IS_GUEST_STATUS,1);
                            LoginUtils.setLoginStatus(true);
                            // All five notice flags are reset to false for the newly signed-in
                            // user.
                            SPUtils.getInstance().put(Constants.NOTICE_OPEN_CLASS,false);
                            SPUtils.getInstance().put(Constants.NOTICE_NEW_TASK,false);
                            SPUtils.getInstance().put(Constants.NOTICE_REPLY,false);
                            SPUtils.getInstance().put(Constants.NOTICE_CHOOSE_COURSE,false);
                            SPUtils.getInstance().put(Constants.NOTICE_TEACH_ANSWER,false);
                            // The numeric user_id is concatenated into a string and used as the
                            // push alias; the request goes through jpushHandler.
                            setJPushAlias(""+userInfo.user_id);//设置别名
                            SystemUtils.showShort(response.body().msg);
                            mSVProgressHUD.dismiss();
                            // Posts CloseChoosePlayEvent on the default EventBus for any
                            // registered subscribers.
                            EventBus.getDefault().post(new CloseChoosePlayEvent());
                            // MainActivity opens and this activity finishes one second later,
                            // through a Handler on the thread running this callback.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //发个延时
                                    openActivity(MainActivity.class);
                                    finish();
                                }
                            }, 1000);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        tvDoConfirm.setClickable(true);
                        mSVProgressHUD.dismiss();
                    }
                });
    }


    private void sendCode(String account){
        HashMap<String,String> data = new HashMap<>();
        data.put("mobile",account);
        // The send-code request carries the number as "mobile" with a fixed "type" of "0".
        data.put("type","0");
        OkGo.<CollegeResponse<UserInfo>>post("http://base.api.app.example/api/sms/sendCode")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<UserInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<UserInfo>> response) {
                        // The countdown starts only after success, so after an error the button
                        // stays clickable for another attempt.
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
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
    }


    /**
     * Message what-code shared by setJPushAlias, the retry in mAliasCallback and jpushHandler's
     * switch.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * 调用JPush api设置Alias
     */
    public void setJPushAlias(String uid) {
        // Sets the alias through the handler rather than calling JPush directly, so first attempts
        // and delayed retries take the same path.
        jpushHandler.sendMessage(jpushHandler.obtainMessage(MSG_SET_ALIAS, uid));
    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags ) {
            String logs ;
            // Code 0 is only logged. Code 6002 reposts the same alias after 60000 ms, which can
            // repeat for as long as JPush keeps returning 6002. Every other code is logged with no
            // retry.
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    LogUtils.e("jpush",logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    LogUtils.e("jpush",logs);
                    // 延迟 60 秒来调用 Handler 设置别名
                    jpushHandler.sendMessageDelayed(jpushHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    LogUtils.e("jpush",logs);
            }
        }
    };

    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * constructs this activity. Every alias request, first or retried, passes through here.
     */
    private final Handler jpushHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    LogUtils.i("jpush","Set alias in handler.");
                    // Sends the alias carried in msg.obj with null tags and reports back to
                    // mAliasCallback, which may queue another message here.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    LogUtils.i("jpush","Unhandled msg - " + msg.what);
            }
        }
    };
}
