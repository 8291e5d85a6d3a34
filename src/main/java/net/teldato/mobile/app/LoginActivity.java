/*
 * Shows the login form for a school and turns a valid account and password into a logged-in
 * session. Clicks arrive through onViewClicked: checkParams validates the fields, doOAuthLogin
 * fetches a token, getUserDetailInfo loads and saves the profile, and dealActivityJump opens the
 * next screen. simpleData carries the school name and domain, from the intent or from saved
 * preferences, into the request and back into preferences. Utils.isFirstLogin selects between a
 * first-login mode and the normal one in doInitData, checkParams and onBackPressed. Follow-up
 * screens started for a result close this activity through onActivityResult.
 */
package net.teldato.mobile.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.HashMap;
import java.util.Map;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.OAuthInfo;
import net.teldato.mobile.bean.SimpleData;
import net.teldato.mobile.bean.UserInfo;
import net.teldato.mobile.ui.main.activities.DomainActivity;
import net.teldato.mobile.ui.main.activities.FirstBindPhoneActivity;
import net.teldato.mobile.ui.main.activities.FirstUpdatePasswordActivity;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.StatusBarUtil;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

public class LoginActivity extends BaseActivity {

    /**
     * Request code shared by both follow-up screens that dealActivityJump opens; onActivityResult
     * matches on it.
     */
    private static int REQEUST_FINISH_CODE = 200;

    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.iv_close_acount)
    ImageView ivCloseAcount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.tv_domain_login)
    TextView tvDomainLogin;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_do_login)
    TextView tvDoLogin;
    @BindView(R.id.rl_login_ui)
    LinearLayout rlLoginUi;

    private Unbinder unbinder;

    /**
     * Whether the password shows as plain text. It starts false, the eye icon flips it, and
     * ivEye's selected state mirrors it.
     */
    private boolean isOpen = false;

    /**
     * School name and domain used for the login request and saved after success; onCreate makes
     * sure it is never null.
     */
    private SimpleData simpleData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binds the annotated fields; it must follow setContentView so that the views exist.
        unbinder = ButterKnife.bind(this);
        // Taken from the launching intent when present. Otherwise it is rebuilt from the
        // SCHOOL_NAME and school_domain preferences that getUserDetailInfo writes after a
        // successful login. When neither source has a value, sch_name and host keep their
        // SimpleData defaults, and host is sent as the domain as it is.
        simpleData = (SimpleData) getIntent().getSerializableExtra("pass_object");
        if(simpleData == null) {
            simpleData = new SimpleData();
            if(!TextUtils.isEmpty(SPUtils.getInstance().getString("SCHOOL_NAME"))) {
                simpleData.sch_name = SPUtils.getInstance().getString("SCHOOL_NAME");
            }
            if(!TextUtils.isEmpty(SPUtils.getInstance().getString("school_domain"))) {
                simpleData.host = SPUtils.getInstance().getString("school_domain");
            }
        }
        StatusBarUtil.setLightMode(this);
        showContentView();
        // With no known school name, the label keeps the text from the layout.
        if(!TextUtils.isEmpty(simpleData.sch_name)) {
            tvSchoolName.setText(simpleData.sch_name);
        }
        findViewById(R.id.tv_header_line).setVisibility(View.GONE);
        TextView textView = findViewById(R.id.tv_title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        // Runs after binding because it works on the bound views.
        doInitData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sets the labels by login mode, then wires the account clear icon and two text watchers. In
     * first-login mode the screen shows a title and hides domain switching and password recovery.
     * Otherwise the bar is hidden and both links show.
     */
    private void doInitData() {
        if(Utils.isFirstLogin()){
            setTitle("登录");
            tvDomainLogin.setVisibility(View.GONE);
            tvForgetPassword.setVisibility(View.GONE);
            etAccount.setHint(getString(R.string.input_stu_member));
        } else {
            setHideBar();
            tvDomainLogin.setVisibility(View.VISIBLE);
            tvForgetPassword.setVisibility(View.VISIBLE);
            etAccount.setHint(getString(R.string.input_account_tips));
        }

        // Clearing the account also resets the hint to the general account tip, even in
        // first-login mode, and switches the field to plain text input.
        ivCloseAcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etAccount.setText("");
                etAccount.setHint(getString(R.string.input_account_tips));
                etAccount.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        });
        // Syncs the eye icon with the initial hidden-password state.
        ivEye.setSelected(isOpen);
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the account has text; for example, deleting
                // the last character hides it.
                if(TextUtils.isEmpty(s.toString())) {
                    ivCloseAcount.setVisibility(View.GONE);
                } else {
                    ivCloseAcount.setVisibility(View.VISIBLE);
                }
                // Both watchers re-check the login button so its look follows the latest text in
                // either field.
                dealLoginButtonStatus();
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                dealLoginButtonStatus();
            }
        });
    }


    /**
     * Only changes the login button's background and text color: gray when either field is empty,
     * green when both have text. The button stays clickable, so checkParams still validates on
     * each click.
     */
    private void dealLoginButtonStatus() {
        if(TextUtils.isEmpty(etAccount.getEditableText().toString())
                || TextUtils.isEmpty(etPassword.getEditableText().toString())) {

            tvDoLogin.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_gray_light));
            tvDoLogin.setTextColor(getResources().getColor(R.color.color_info));
        } else {
            tvDoLogin.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
            tvDoLogin.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Click handler that LoginActivity_ViewBinding wires for four views; ivCloseAcount gets its
     * listener separately in doInitData.
     */
    @OnClick({R.id.tv_do_login, R.id.tv_domain_login, R.id.tv_forget_password,R.id.iv_eye})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_do_login:
                checkParams(etAccount.getEditableText().toString(), etPassword.getEditableText().toString());
                break;
            case R.id.tv_domain_login:
                ActivityUtils.startActivity(DomainActivity.class);
                break;
            case R.id.tv_forget_password:
                 startActivity(new Intent(LoginActivity.this,ForgetPasswordActivity.class));
                break;
            case R.id.iv_eye:
                // Each tap flips isOpen. From false it becomes true and the password shows; a
                // second tap restores the masked input type.
                isOpen = !isOpen;
                if (isOpen) {
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                ivEye.setSelected(isOpen);
                break;
        }
    }

    /**
     * Requests an OAuth token for the account within the school's domain, stores the token data,
     * then chains into getUserDetailInfo. Utils.doLogOut runs before the request is built.
     */
    private void doOAuthLogin(String account, String password) {
        showLoadingBar("登录中...");
        Utils.doLogOut();
        Map<String, String> param = new HashMap<>();
        param.put("domain", simpleData.host);
        param.put("username", account);
        param.put("password", password);
        // LoginUtils.getTypeParams builds the GET URL from the endpoint and the parameters. No
        // response is cached, so each attempt reaches the server.
        OkGo.<CollegeResponse<OAuthInfo>>get(LoginUtils.getTypeParams(Constants.Net.GET_OAUTH_TOKEN, param, false))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new NewsCallback<CollegeResponse<OAuthInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<OAuthInfo>> response) {
                        OAuthInfo oAuthInfo = response.body().data;
                        // A success response with no token dismisses the loading bar and shows
                        // the server message, if any.
                        if (oAuthInfo == null || TextUtils.isEmpty(oAuthInfo.access_token)) {
                            dismissLoadingBar();
                            if (!TextUtils.isEmpty(response.body().msg)) {
                                SystemUtils.showShort(response.body().msg);
                            }
                            return;
                        }
                        // The token must be saved before getUserDetailInfo runs, because that
                        // method reads it back into userInfo.token.
                        SPUtils.getInstance().put("token", oAuthInfo.access_token);
                        SPUtils.getInstance().put("uuid", oAuthInfo.uuid);
                        SPUtils.getInstance().put("client_id", oAuthInfo.client_id);

                        // These two flags decide the next screen in dealActivityJump.
                        SPUtils.getInstance().put("need_update_password", oAuthInfo.is_password_update);
                        SPUtils.getInstance().put("need_compline_card", oAuthInfo.is_identification_update);
                        Log.w("dyc",SPUtils.getInstance().getInt("need_compline_card")+"---");
                        LoginUtils.resetCommonHeader();
                        // The loading bar is dismissed right after the profile request starts, not
                        // when that request finishes.
                        getUserDetailInfo();
                        dismissLoadingBar();
                    }

                    @Override
                    public void onError(Response<CollegeResponse<OAuthInfo>> response) {
                        // On network or server failure, LoginUtils.toastInfo turns the response
                        // into the toast text.
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        dismissLoadingBar();
                    }
                });
    }

    /**
     * Loads the logged-in user's profile with no extra parameters. On success it saves the profile
     * along with the school settings, marks the user as logged in and moves on through
     * dealActivityJump.
     */
    private void getUserDetailInfo() {
        Map<String, String> param = new HashMap<>();
        OkGo.<CollegeResponse<UserInfo>>get(LoginUtils.getTypeParams(Constants.Net.MY_GETMESSAGE, param, false))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new NewsCallback<CollegeResponse<UserInfo>>() {

                    @Override
                    public void onSuccess(Response<CollegeResponse<UserInfo>> response) {
                        dismissLoadingBar();
                        UserInfo userInfo = response.body().data;
                        // Missing data ends the flow silently: the user stays on this screen and
                        // sees no message.
                        if (userInfo == null){
                            return;
                        }
                        // Cleared only after the profile arrives, so a failed profile request
                        // leaves the first-login flag unchanged.
                        SPUtils.getInstance().put("is_first_login_in", false);
                        userInfo.token = SPUtils.getInstance().getString("token");
                        SPUtils.getInstance().put("user_id", userInfo.user_id);
                        SPUtils.getInstance().put("SCHOOL_NAME", simpleData.sch_name);
                        // Saving the school lets a later launch without the intent extra rebuild
                        // simpleData in onCreate.
                        SPUtils.getInstance().put("school_domain", simpleData.host);
                        SPUtils.getInstance().put("save_file_content", "");
                        SPUtils.getInstance().put("SCHOOL_NAME", simpleData.sch_name);
                        SPUtils.getInstance().put("user_id", userInfo.user_id);
                        SPUtils.getInstance().put("uuid", userInfo.uuid);
                        if (!TextUtils.isEmpty(userInfo.province_id_zh)) {
                            ddzx.com.three_lib.utils.Utils.setProvinceName(userInfo.province_id_zh);
                        }
                        LoginUtils.saveUserInfo(userInfo);
                        LoginUtils.setLoginStatus(true);

                        // Push delivery is resumed if it was stopped, so the new session gets
                        // notifications.
                        if (JPushInterface.isPushStopped(mContext)) {
                            JPushInterface.resumePush(mContext);
                        }
                        try {
                            SystemUtils.showShort("登录成功");
                        } catch (Exception e) {
                            Log.w("dyc",e.getLocalizedMessage());
                        }
                        dealActivityJump();
                    }

                    @Override
                    public void onError(Response<CollegeResponse<UserInfo>> response) {
                        dismissLoadingBar();
                        SystemUtils.showShort("获取用户信息失败");
                    }
                });
    }

    /**
     * Picks the next screen from the stored flags, checked in order. A need_update_password of 0
     * opens the password change screen. Otherwise a need_compline_card of 0 opens phone binding.
     * Otherwise the main screen opens and this activity finishes. For example, flags 1 and 0 lead
     * to FirstBindPhoneActivity.
     */
    private void dealActivityJump() {
        Log.w("dyc",SPUtils.getInstance().getInt("need_compline_card")+"-hahh --");
        if(SPUtils.getInstance().getInt("need_update_password") == 0) {
            Bundle bundle = new Bundle();
            // The trimmed password typed here is passed to the password change screen under
            // pass_string.
            bundle.putString("pass_string",etPassword.getEditableText().toString().trim());
            // Both follow-up screens start for a result, so this activity stays open until
            // onActivityResult finishes it.
            ActivityUtils.startActivityForResult(bundle,this,FirstUpdatePasswordActivity.class,REQEUST_FINISH_CODE);
        } else if(SPUtils.getInstance().getInt("need_compline_card") == 0){
            ActivityUtils.startActivityForResult(this,FirstBindPhoneActivity.class,REQEUST_FINISH_CODE);
        } else {
            ActivityUtils.startActivity(MainActivity.class);
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a follow-up screen completes with RESULT_OK, this activity passes RESULT_OK on to
        // its own caller and closes. Any other result leaves the login screen in place.
        if(resultCode == RESULT_OK && requestCode == REQEUST_FINISH_CODE) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Validates before any network call. An empty account shows the tip that matches the login
     * mode, and an empty password shows its own tip. For example, account s1 with an empty
     * password shows the password tip and sends nothing.
     */
    private void checkParams(String account, String password) {
        if (TextUtils.isEmpty(account)) {
            if(Utils.isFirstLogin()) {
                SystemUtils.showShort(getString(R.string.input_stu_member));
            } else {
                SystemUtils.showShort(getString(R.string.input_account_tips));
            }
        } else if (TextUtils.isEmpty(password)) {
            SystemUtils.showShort(R.string.input_password_tips);
        } else {
            doOAuthLogin(account, password);
        }
    }

    private void doLoginAction(String account, String password) {
        KeyboardUtils.hideSoftInput(this);
        showLoadingBar("登录中...");
        Map<String, String> param = new HashMap<>();
        param.put("domain", account);
        param.put("username", account);
        param.put("password", password);
        OkGo.<CollegeResponse<UserInfo>>get(Constants.Net.GET_OAUTH_TOKEN)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new NewsCallback<CollegeResponse<UserInfo>>() {

                    @Override
                    public void onSuccess(Response<CollegeResponse<UserInfo>> response) {
                        dismissLoadingBar();
                        UserInfo userInfo = response.body().data;
                        if (userInfo == null){
                            return;
                        }
                        SPUtils.getInstance().put("save_file_content", "");
                        SPUtils.getInstance().put("token", userInfo.token);
                        SPUtils.getInstance().put("SCHOOL_NAME", simpleData.sch_name);
                        SPUtils.getInstance().put("user_id", userInfo.user_id);
                        SPUtils.getInstance().put("uuid", userInfo.uuid);
                        LoginUtils.setLoginStatus(true);
                        if(!TextUtils.isEmpty(userInfo.province_id_zh)) {
                            ddzx.com.three_lib.utils.Utils.setProvinceName(userInfo.province_id_zh);
                        }
                        SPUtils.getInstance().put("use_info", new Gson().toJson(userInfo));
                        if (JPushInterface.isPushStopped(mContext)) {
                            JPushInterface.resumePush(mContext);
                        }
                        ActivityUtils.startActivity(MainActivity.class);
                        SystemUtils.showShort(response.body().msg);
                        finish();
                    }

                    @Override
                    public void onError(Response<CollegeResponse<UserInfo>> response) {
                        SystemUtils.showShort(LoginUtils.toastInfoActionLogin(response));
                        dismissLoadingBar();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the reset keep unbind from running twice, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onBackPressed() {
        // In first-login mode, back returns to domain selection and closes this screen.
        if(Utils.isFirstLogin()) {
            ActivityUtils.startActivity(DomainActivity.class);
            finish();
        } else {
            // This branch runs only when isFirstLogin is false, so the argument is always true.
            Utils.doubleClickExistNeed(!Utils.isFirstLogin());
        }
    }
}
