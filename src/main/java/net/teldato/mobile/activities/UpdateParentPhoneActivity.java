/*
 * Changes a parent's phone number in two steps: request an SMS code for the typed number, then
 * submit the number, the code and the id of the ParentBean passed as "pass_object". sendCode
 * starts a 60-second CountDownTimer only when the server accepts the request, and the timer keeps
 * the get-code button unclickable with a countdown label until it runs out. Confirming is
 * validated by checkParams. On success the screen posts FlushParentListEvent and
 * CloseUpdateParentUI, which closes UpdateParentInfoActivity, then finishes itself 1.5 seconds
 * later. onDestroy cancels the timer.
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
import net.teldato.mobile.beans.ParentBean;
import net.teldato.mobile.beans.UserInfo;
import net.teldato.mobile.events.CloseUpdateParentUI;
import net.teldato.mobile.events.FlushParentListEvent;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 更换手机号码
 */
public class UpdateParentPhoneActivity extends BaseSwipeBackActivity {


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
     * Created once in onCreate and reused; each successful sendCode calls start on this same
     * instance.
     */
    private CountDownTimer countDownTimer;
    private ParentBean parentBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_parent_phone);
        ButterKnife.bind(this);

        parentBean =
                (ParentBean) getIntent().getSerializableExtra("pass_object");

        tvTittle.setText("更换手机号码");

        // 60000 ms in total with a tick every 1000 ms, so the label counts down for about a minute
        // before onFinish restores the button.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                // (int) l is divided by 1000, so 42300 ms left shows 42; the button is set
                // unclickable again on every tick.
                tvGetCode.setText(String.format(getString(R.string.seconds_later_restart), (int) l / 1000));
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

    }


    @OnClick({R.id.tv_get_code, R.id.tv_do_confirm, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The empty check comes first so an empty field gets the "input account" message
            // rather than the format message; only a number passing RegexUtils.isMobileSimple
            // requests a code.
            case R.id.tv_get_code:
                if (TextUtils.isEmpty(etAccount.getEditableText().toString())) {
                    SystemUtils.showShort(getString(R.string.input_family_account));
                } else {
                    if (!RegexUtils.isMobileSimple(etAccount.getEditableText().toString())) {
                        SystemUtils.showShort(getString(R.string.phone_not_regex));
                    } else {
                        sendCode(etAccount.getEditableText().toString());
                    }
                }
                break;
            case R.id.tv_do_confirm:
                // Raw field text goes to checkParams, which applies different rules from the
                // get-code branch above.
                checkParams(etAccount.getEditableText().toString(), etCode.getEditableText().toString());
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Checks run in order and the first failure shows its message and stops. Only the length is
     * checked, not the mobile pattern; example: a 10-digit entry shows input_phone_right, while 11
     * digits with an empty code shows input_code_tips.
     */
    private void checkParams(String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            SystemUtils.showShort(getString(R.string.input_family_account));
        } else if (phone.length() != 11) {
            SystemUtils.showShort(getString(R.string.input_phone_right));
        } else if (TextUtils.isEmpty(code)) {
            SystemUtils.showShort(getString(R.string.input_code_tips));
        } else {
            updateAcount(phone, code);
        }
    }

    /**
     * The confirm button is made unclickable for the request; only onError makes it clickable
     * again, since success closes the screen.
     */
    private void updateAcount(String phone, String code) {
        mSVProgressHUD.showWithStatus(getString(R.string.loading), SVProgressHUD.SVProgressHUDMaskType.BlackCancel);
        tvDoConfirm.setClickable(false);
        HashMap<String, String> data = new HashMap<>();
        //手机号码
        data.put("phone_tel", phone);
        //家长ID
        data.put("id", parentBean.id);
        //code
        data.put("code", code);

        OkGo.<CollegeResponse<UserInfo[]>>post("https://school.api.campus-app.example/api/Parents/updateParent")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<UserInfo[]>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<UserInfo[]>> response) {
                        SystemUtils.showShort(response.body().msg);
                        EventBus.getDefault().post(new FlushParentListEvent());
                        // UpdateParentInfoActivity subscribes to this event and finishes, so both
                        // screens close after a change.
                        EventBus.getDefault().post(new CloseUpdateParentUI());
                        mSVProgressHUD.dismiss();
                        // The Handler is created inside the callback, and finish runs 1500 ms
                        // after the HUD is dismissed and the message is shown.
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

    /**
     * The get-code button is not disabled during this request; the countdown starts only on
     * success, so after an error the button stays ready for a retry.
     */
    private void sendCode(String phone) {
        HashMap<String, String> data = new HashMap<>();
        //phone
        data.put("phone_tel", phone);

        OkGo.<CollegeResponse<UserInfo>>post("https://student2.api.campus-app.example/api/publics/sendSms")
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


    /**
     * Cancelling stops pending onTick and onFinish calls, which would otherwise set text and
     * colors on a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
