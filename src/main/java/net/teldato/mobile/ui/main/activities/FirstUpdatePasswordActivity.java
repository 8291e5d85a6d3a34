/*
 * Forces a first-time password change. The screen takes the current password from the launching
 * intent, collects a new password twice, and posts it to the reset endpoint. Both text fields call
 * showButtonStatus to recolour the submit button, the button runs checkConfirm, and checkConfirm
 * passes valid input to doResettPassword. On success, the value stored under need_compline_card
 * picks the next screen: 0 opens the phone-binding screen for a result, which onActivityResult
 * relays back, and any other value opens MainActivity. The back key is swallowed, so the screen
 * can only be left through those paths.
 */
package net.teldato.mobile.ui.main.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.HashMap;
import java.util.Map;

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.app.MainActivity;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;

public class FirstUpdatePasswordActivity extends BaseActivity {


    /**
     * Request code for the phone-binding screen; onActivityResult compares against it to know the
     * result belongs to that launch.
     */
    private static int REQEUST_FINISH_CODE = 300;

    EditText etPasswordNew;
    EditText etPasswordNewRepeat;
    TextView tvDoSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_update_password);

        etPasswordNew = findViewById(R.id.et_password_new);
        etPasswordNewRepeat = findViewById(R.id.et_password_new_repeat);
        tvDoSubmit = findViewById(R.id.tv_do_submit);

        setHideBar();

        showContentView();


        // The button only validates; the network request starts from checkConfirm once every check
        // passes.
        tvDoSubmit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                checkConfirm();
            }
        });


        // Both watchers work in afterTextChanged, so the button colour follows every edit in
        // either field.
        etPasswordNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                showButtonStatus();
            }
        });

        etPasswordNewRepeat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                showButtonStatus();
            }
        });


    }

    private void showButtonStatus() {
        // The button turns green only when both fields hold something after trimming, so a field
        // of only spaces keeps it gray. The colour is only a hint, because nothing here makes the
        // button unclickable before a request starts.
        if (TextUtils.isEmpty(etPasswordNew.getEditableText().toString().trim()) || TextUtils.isEmpty(etPasswordNewRepeat.getEditableText().toString().trim())) {
            tvDoSubmit.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_gray_light));
            tvDoSubmit.setTextColor(getResources().getColor(R.color.color_info));
        } else {
            tvDoSubmit.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
            tvDoSubmit.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void checkConfirm() {

        // The checks run in order and stop at the first failure, each with its own message: empty
        // new password, empty confirmation, then mismatch. They do not trim, so a value of two
        // spaces passes the empty test here even though showButtonStatus shows gray for it.
        if (TextUtils.isEmpty(etPasswordNew.getEditableText().toString())) {
            SystemUtils.showShort("请输入新密码");
            return;
        }

        if (TextUtils.isEmpty(etPasswordNewRepeat.getEditableText().toString())) {
            SystemUtils.showShort("请输入确认密码");
            return;
        }

        if (!etPasswordNew.getEditableText().toString().equals(etPasswordNewRepeat.getEditableText().toString())) {
            SystemUtils.showShort("两次密码不一致");
            return;
        }

        // The old password is the "pass_string" extra from the launching intent; the new one is
        // sent exactly as typed.
        doResettPassword(getIntent().getStringExtra("pass_string"), etPasswordNew.getEditableText().toString());

    }

    /**
     * The body is empty and super is not called, so pressing back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {


    }

    private void doResettPassword(String oldPassword, String password) {
        // The button stays disabled until the request ends; onError turns it back on, while
        // success leaves it off because the screen moves on.
        tvDoSubmit.setClickable(false);
        showLoadingBar();
        Map<String, String> params = new HashMap<>();
        params.put("old_password", oldPassword);
        params.put("password", password);
        // re_password repeats password because checkConfirm has already required both fields to
        // match.
        params.put("re_password", password);
        // LoginUtils.getTypeParams builds the request from the endpoint and the map; caching is
        // off, so each attempt reaches the server.
        OkGo.<CollegeResponse<String[]>>post(LoginUtils.getTypeParams(Constants.Net.USER_RESETPASSWORDBYPWD, params, false))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new NewsCallback<CollegeResponse<String[]>>() {


                    @Override
                    public void onSuccess(Response<CollegeResponse<String[]>> response) {
                        dismissLoadingBar();
                        SystemUtils.showShort(response.body().msg);
                        // A stored 0 sends the user to phone binding and keeps this activity alive
                        // to receive the result; any other value goes straight to MainActivity and
                        // closes this screen.
                        if (SPUtils.getInstance().getInt("need_compline_card") == 0) {
                            ActivityUtils.startActivityForResult(FirstUpdatePasswordActivity.this, FirstBindPhoneActivity.class, REQEUST_FINISH_CODE);
                        } else {
                            ActivityUtils.startActivity(MainActivity.class);
                            finish();
                        }

                    }

                    @Override
                    public void onError(Response<CollegeResponse<String[]>> response) {
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        dismissLoadingBar();
                        // Re-enabling the button lets the user retry after the error message.
                        if (tvDoSubmit != null) {
                            tvDoSubmit.setClickable(true);
                        }
                    }
                });
    }

    /**
     * 绑定手机页成功返回后结束本页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. If the phone-binding screen returns without RESULT_OK, this
        // screen stays open, and with back disabled the user remains here.
        if (resultCode == RESULT_OK && requestCode == REQEUST_FINISH_CODE) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
