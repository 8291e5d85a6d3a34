/*
 * Lets a signed-in user change their password by giving the current one and a new one, then posts
 * both to a password-reset endpoint. A tap on the confirm button is validated in onViewClicked,
 * which hands the two values to doResettPassword. That method locks the button and shows a loading
 * overlay while the request runs. Success closes the screen, and failure unlocks the button so the
 * user can try again.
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

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import net.teldato.mobile.R;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.SystemUtils;

public class ResetByPasswordActivity extends BaseSwipeBackActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.et_password_current)
    EditText etPasswordCurrent;
    @BindView(R.id.et_password_new)
    EditText etPasswordNew;
    @BindView(R.id.tv_do_confirm)
    TextView tvDoConfirm;

    /**
     * ButterKnife.bind has to run after setContentView, because it looks the annotated views up in
     * the inflated layout, and the title is set only once binding is done.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_by_password);
        ButterKnife.bind(this);
        tvTittle.setText("重置密码");
    }

    /**
     * One handler serves the confirm button and the back arrow, told apart by view id.
     */
    @OnClick({R.id.tv_do_confirm, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_do_confirm:
                // The checks run in order and stop at the first failure, so only one toast
                // appears: current password empty, then new password empty, then new password
                // length.
                if (TextUtils.isEmpty(etPasswordCurrent.getEditableText().toString())) {
                    SystemUtils.showShort(getString(R.string.input_password_current_tips));
                    return;
                }
                if (TextUtils.isEmpty(etPasswordNew.getEditableText().toString())) {
                    SystemUtils.showShort("请输入新密码");
                    return;
                }
                // The new password must be 6 to 12 characters, both ends included: "abc12" (5) and
                // a 13-character entry are rejected, while "abc123" (6) passes.
                if (etPasswordNew.getEditableText().toString().length() < 6 ||
                        etPasswordNew.getEditableText().toString().length() > 12) {
                    SystemUtils.showShort(getString(R.string.input_new_password_tips));
                    return;
                }
                doResettPassword(etPasswordCurrent.getEditableText().toString(),
                        etPasswordNew.getEditableText().toString());
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Turning off the confirm button stops a second tap from sending a duplicate request while one
     * is pending; only onError turns it back on, since success finishes the activity.
     */
    private void doResettPassword(String password,String newpassword) {
        tvDoConfirm.setClickable(false);
        mSVProgressHUD.showWithStatus(getString(R.string.loading), SVProgressHUD.SVProgressHUDMaskType.BlackCancel);
        HashMap<String, String> datas = new HashMap<>();
        datas.put("old_password", password);
        datas.put("password", newpassword);
        // The screen has a single new-password field, so the confirmation field repeats the same
        // value.
        datas.put("re_password", newpassword);
        OkGo.<CollegeResponse<String[]>>post("http://api.example/api/user/resetPasswordByPwd")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(datas))
                .execute(new NewsCallback<CollegeResponse<String[]>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String[]>> response) {
                        mSVProgressHUD.dismiss();
                        // The server's message is shown before the screen closes, so the user sees
                        // the result on the previous screen.
                        SystemUtils.showShort(response.body().msg);
                        finish();
                    }

                    @Override
                    public void onError(Response response) {
                        // The overlay is dismissed and the button made clickable again so the user
                        // can correct the input and resubmit.
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        mSVProgressHUD.dismiss();
                        tvDoConfirm.setClickable(true);
                    }
                });
    }
}
