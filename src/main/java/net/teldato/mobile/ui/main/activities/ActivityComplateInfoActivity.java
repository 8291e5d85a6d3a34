/*
 * Shows a sign-up form for one activity term. The form is prefilled from the logged-in user and,
 * once the parent-list request answers, from the first bound parent. Submit runs checkParams,
 * which validates the student phone, guardian name and guardian phone in that order and then posts
 * the registration. For a charged term, the order number from that reply is posted to the
 * payment-success endpoint before the screen closes; otherwise a notice dialog tells the student
 * what the parent must do. The hasBindParent flag, written by the asynchronous parent lookup,
 * picks that dialog's wording, and each closing path opens MyCareerPracticeActivity, returns
 * RESULT_OK and finishes.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.ActivityCreateInfo;
import net.teldato.mobile.bean.ParentBean;
import net.teldato.mobile.bean.UserInfo;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.view.ContainsEmojiEditText;

/**
 * 功能：活动报名信息页面
 */

public class ActivityComplateInfoActivity extends BaseActivity {
    /**
     * The view fields from here down are assigned by the generated binding when ButterKnife.bind
     * runs in onCreate; they are null before that call and again after unbind.
     */
    @BindView(R.id.tv_join_username)
    TextView tvJoinUsername;
    @BindView(R.id.tv_join_address)
    TextView tvJoinAddress;
    @BindView(R.id.tv_join_school)
    TextView tvJoinSchool;
    @BindView(R.id.tv_jion_phone)
    ContainsEmojiEditText tvJionPhone;
    @BindView(R.id.tv_jianhuren_name)
    ContainsEmojiEditText tvJianhurenName;
    @BindView(R.id.tv_jiahuren_phone)
    ContainsEmojiEditText tvJiahurenPhone;
    @BindView(R.id.tv_left_message)
    ContainsEmojiEditText tvLeftMessage;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Term id read from the "pass_string" extra and sent as the "id" field of the registration.
     */
    private String activityTermID;
    /**
     * Read from the "PASS_TYPE" extra; when true a successful registration is followed by the
     * payment-success post, when false by the notice dialog.
     */
    private boolean isCharge;
    /**
     * Stays false until the parent-list request succeeds with at least one parent, so a dialog
     * shown before that reply, or after its failure, uses the unbound wording.
     */
    private boolean hasBindParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complate_info);
        // Binding has to come before any use of the view fields below, which are null until it
        // runs.
        ButterKnife.bind(this);
        showContentView();
        // Both extras are read straight from getExtras(), so the launching intent must carry an
        // extras bundle.
        activityTermID = getIntent().getExtras().getString("pass_string");
        isCharge = getIntent().getExtras().getBoolean("PASS_TYPE");
        setTitle("报名参加活动");
        // Prefill copies each profile value only when it is non-empty, so the layout's own text
        // stays otherwise; a null user leaves every field untouched.
        UserInfo userInfo = LoginUtils.getUserInfo();
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.realname)) {
                tvJoinUsername.setText(userInfo.realname);
            }
            if (!TextUtils.isEmpty(userInfo.city_id_zh)) {
                tvJoinAddress.setText(userInfo.city_id_zh);
            }
            if (!TextUtils.isEmpty(userInfo.school_name)) {
                tvJoinSchool.setText(userInfo.school_name);
            }
            if (!TextUtils.isEmpty(userInfo.mobile)) {
                tvJionPhone.setText(userInfo.mobile);
            }
        }

        tvLeftMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asking the parent not to intercept keeps drags inside the message box with that
                // box rather than a scrolling ancestor; returning false still lets the field
                // handle the touch itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // 检查绑定家长情况
        chckeHasBindParent();
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // 输入信息检测
        checkParams();
    }

    /**
     * Stops at the first failed check with a toast, so one message shows per tap; both phone
     * checks apply blankj's simple mobile-number pattern to the raw text, without trimming.
     */
    private void checkParams() {
        boolean isCorrectTel = RegexUtils.isMobileSimple(tvJionPhone.getEditableText().toString());
        if (!isCorrectTel) {
            SystemUtils.showShort("请检查你输入的手机号码");
            return;
        }
        if (TextUtils.isEmpty(tvJianhurenName.getText().toString())) {
            SystemUtils.showShort("请输入监护人姓名");
            return;
        }
        isCorrectTel = RegexUtils.isMobileSimple(tvJiahurenPhone.getEditableText().toString());
        if (!isCorrectTel) {
            SystemUtils.showShort("请检查你输入监护人的手机号码");
            return;
        }
        doSubmitInfo(tvJionPhone.getEditableText().toString(), tvJianhurenName.getEditableText().toString(), tvJiahurenPhone.getEditableText().toString());
    }

    /**
     * Only the guardian name is trimmed; term_type is always "2", qq is always empty and the
     * message is sent as typed, possibly empty. The map passes through LoginUtils.getParams before
     * it becomes the request parameters.
     */
    private void doSubmitInfo(String unionPhone, String fatherName, String fatherPhone) {
        Map<String, String> postData = new HashMap<>();
        postData.put("id", activityTermID);
        postData.put("student_id", LoginUtils.getUserId());
        postData.put("phone", unionPhone);
        postData.put("term_type", "2");
        postData.put("guardian", fatherName.trim());
        postData.put("guardian_phone", fatherPhone);
        postData.put("qq", "");
        postData.put("message", tvLeftMessage.getEditableText().toString());
        PostRequest postRequest = OkGo.<CollegeResponse<ActivityCreateInfo>>post(Constants.Net.STUDENTMANAGE_ADDSTUDENTREGISTINFO).cacheMode(CacheMode.DEFAULT).params(LoginUtils.getParams(postData));
        postRequest.execute(new NewsCallback<CollegeResponse<ActivityCreateInfo>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<ActivityCreateInfo>> response) {
                // The charged path needs the response data, whose out_trade_no doPaySuccess sends
                // on; the free path ends here with the notice dialog.
                if (isCharge) {
                    doPaySuccess(response.body().data);
                } else {
                    showNoticeDialog(hasBindParent);
                }
            }

            @Override
            public void onError(Response response) {
                // Failure only toasts the text LoginUtils.toastInfo builds from the response; the
                // form stays open so the user can submit again.
                SystemUtils.showShort(LoginUtils.toastInfo(response));
            }
        });
    }

    /**
     * Confirms payment for the order created by doSubmitInfo, using its out_trade_no, with
     * parent_id fixed at "0".
     */
    private void doPaySuccess(ActivityCreateInfo data) {
        Map<String, String> postData = new HashMap<>();
        postData.put("out_trade_no", data.out_trade_no);
        // pay_time is whole seconds: integer division of the millisecond clock drops the
        // remainder, so 5,432 ms becomes "5".
        postData.put("pay_time", String.valueOf(System.currentTimeMillis() / 1000));
        postData.put("parent_id", "0");

        PostRequest postRequest = OkGo.<CollegeResponse<String[]>>post(Constants.Net.ACTIVEMANAGE_PAYSUCCESS).cacheMode(CacheMode.DEFAULT).params(LoginUtils.getParams(postData));
        postRequest.execute(new NewsCallback<CollegeResponse<String[]>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<String[]>> response) {
                // With isCharge true, success toasts, opens MyCareerPracticeActivity, reports
                // RESULT_OK and closes this screen.
                if (isCharge) {
                    SystemUtils.showShort("信息提交成功");
                    ActivityUtils.startActivity(MyCareerPracticeActivity.class);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showNoticeDialog(hasBindParent);
                }
            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
            }
        });
    }

    /**
     * Started from onCreate and answered in the background; until the reply arrives, the guardian
     * fields keep the layout's or the user's text, and a non-empty reply then overwrites them.
     * NO_CACHE makes each call ask the server, so a cached list never decides hasBindParent.
     */
    private void chckeHasBindParent() {
        Map<String, String> postData = new HashMap<>();
        PostRequest postRequest = OkGo.<CollegeResponse<List<ParentBean>>>post(Constants.Net.PARENTS_GETPARENTLIST).cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(postData));
        postRequest.execute(new NewsCallback<CollegeResponse<List<ParentBean>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<ParentBean>>> response) {
                List<ParentBean> data = response.body().data;
                if (data != null && data.size() > 0) {
                    hasBindParent = true;
                    // Only the first parent in the list prefills the guardian fields, and each of
                    // its values only when non-empty.
                    ParentBean parentBean = data.get(0);
                    if (!TextUtils.isEmpty(parentBean.name)) {
                        tvJianhurenName.setText(parentBean.name);
                    }
                    if (!TextUtils.isEmpty(parentBean.phone_tel)) {
                        tvJiahurenPhone.setText(parentBean.phone_tel);
                    }
                } else {
                    hasBindParent = false;
                }
            }

            @Override
            public void onError(Response response) {
                // A failed lookup counts as no bound parent.
                hasBindParent = false;
            }
        });

    }

    /**
     * The parameter shadows the field of the same name; callers pass the field's value at the
     * moment their reply arrives. The positive button dismisses the dialog and then runs the same
     * open, RESULT_OK and finish sequence as the charged path.
     */
    private void showNoticeDialog(boolean hasBindParent) {
        new MaterialDialog.Builder(this)
                .title("温馨提示")
                .content(hasBindParent ? "信息提交成功，请通知家长及时付款" : "亲爱的同学，你的账号还未绑定家长，请及时通知家长登录星辰学堂官微，输入你的学籍号进行绑定吧！\n" +
                        "绑定成功，你的家长将自动收到你活动订单。")
                .positiveText("确定")
                .positiveColor(getResources().getColor(R.color.color_blue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        ActivityUtils.startActivity(MyCareerPracticeActivity.class);
                        setResult(RESULT_OK);
                        finish();
                    }
                })
                .build()
                .show();
    }
}
