/*
 * Changes the password by asking for the current one and a new one. A tap on confirm runs
 * checkConfirm, which validates the input and calls doResettPassword. That method disables the
 * button, posts the change, and either closes the screen on success or re-enables the button on
 * error. The fields are bound through ButterKnife.bind in onCreate, so that call must come after
 * setContentView.
 */
package net.teldato.mobile.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.HashMap;

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;

/**
 * @description 原密码重置
 */

public class ResetByPasswordActivity extends BaseActivity {
    @BindView(R.id.et_password_current)
    EditText etPasswordCurrent;
    @BindView(R.id.et_password_new)
    EditText etPasswordNew;
    @BindView(R.id.tv_do_confirm)
    TextView tvDoConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_by_password);
        ButterKnife.bind(this);
        setTitle("重置密码");
        showContentView();
        // The click handler runs only checkConfirm, which validates first and never posts on its
        // own.
        tvDoConfirm.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                checkConfirm();
            }
        });
    }

    /**
     * Checks run in order: old password empty, new password empty, then length. A new password of
     * 6 to 12 characters is accepted, inclusive at both ends. For example, 5 characters show the
     * tip and 12 characters submit.
     */
    private void checkConfirm() {
        String mOldPassword = etPasswordCurrent.getEditableText().toString();
        String mNewPassword = etPasswordNew.getEditableText().toString();
        if (TextUtils.isEmpty(mOldPassword)) {
            SystemUtils.showShort(getString(R.string.input_password_current_tips));
        } else if (TextUtils.isEmpty(mNewPassword)) {
            SystemUtils.showShort("请输入新密码");
        } else if (mNewPassword.length() >= 6 && mNewPassword.length() <= 12) {
            doResettPassword(mOldPassword, mNewPassword);
        } else {
            SystemUtils.showShort(getString(R.string.input_new_password_tips));
        }
    }

    private void doResettPassword(String mOldPassword, String mNewPassword) {
        // The button stays disabled for as long as the request runs. Only onError turns it back
        // on, because onSuccess closes the screen.
        tvDoConfirm.setClickable(false);
        showLoadingBar();
        HashMap<String, String> params = new HashMap<>();
        params.put("old_password", mOldPassword);
        params.put("password", mNewPassword);
        // The screen has one field for the new password, so its value is sent both as password and
        // as re_password.
        params.put("re_password", mNewPassword);
        // The parameters go through LoginUtils.getTypeParams, together with the endpoint and
        // false, to build the post target, instead of being attached with .params(...) as the
        // other requests here do.
        PostRequest<CollegeResponse<String[]>> request =
                OkGo.<CollegeResponse<String[]>>post(LoginUtils.getTypeParams(Constants.Net.USER_RESETPASSWORDBYPWD, params, false))
                        .cacheMode(CacheMode.NO_CACHE);
        request.execute(new NewsCallback<CollegeResponse<String[]>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<String[]>> response) {
                dismissLoadingBar();
                // The toast shows the msg field of the server response, and then the screen
                // closes.
                SystemUtils.showShort(response.body().msg);
                finish();
            }

            @Override
            public void onError(Response<CollegeResponse<String[]>> response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
                dismissLoadingBar();
                // The button is checked for null before use, because unbinding clears the view
                // fields.
                if (tvDoConfirm != null) {
                    tvDoConfirm.setClickable(true);
                }
            }
        });
    }
}
