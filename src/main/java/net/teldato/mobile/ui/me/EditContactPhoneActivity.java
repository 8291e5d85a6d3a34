/*
 * Edits the emergency-contact phone number on the shared nickname-editing layout, which is
 * switched to phone input and capped at 11 characters. A submitted value must be non-empty and
 * pass a mobile-number pattern check. Only then is it sent as "contact_mobile" to the profile-edit
 * endpoint. On success the cached user info gets the new number, is saved as JSON under
 * "use_info", and a RefreshUserInfoEvent is posted.
 */
package net.teldato.mobile.ui.me;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.HashMap;

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.UserInfo;
import net.teldato.mobile.events.RefreshUserInfoEvent;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;

public class EditContactPhoneActivity extends BaseActivity {

    private EditText etNickName;
    private TextView tvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nick_name);
        setTitle("紧急联系人电话");
        showContentView();
        etNickName = getView(R.id.et_nickname);
        tvSubmit = getView(R.id.tv_submit);
        etNickName.setHint("请输入紧急联系人电话");
        // The phone input type brings up a dialing keypad but does not reject other characters
        // pasted in; the later pattern check handles that.
        etNickName.setInputType(InputType.TYPE_CLASS_PHONE);
        // Caps the entry at 11 characters but sets no minimum, so shorter entries still reach
        // doSubmit.
        etNickName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        UserInfo userInfo = LoginUtils.getUserInfo();
        // Pre-fills only when cached user info exists and has a non-empty contact_mobile.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.contact_mobile)) {
            etNickName.setText(userInfo.contact_mobile);
        }
        tvSubmit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                doSubmit(etNickName.getEditableText().toString());
            }
        });
    }

    /**
     * The parameter holds the phone number despite its name. The checks run in order, so an empty
     * field shows the "enter phone" error rather than the format error.
     */
    private void doSubmit(final String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            etNickName.setError("请输入紧急联系人电话");
            return;
        }
        // Uses RegexUtils' simple mobile pattern; entries that fit the length filter but not the
        // pattern stop here with an inline error.
        if (!RegexUtils.isMobileSimple(nickname)) {
            etNickName.setError("请输入正确手机号");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("contact_mobile", nickname);
        // Same URL-building helper and endpoint as the other profile edits; only the parameter key
        // differs.
        OkGo.<CollegeResponse<String[]>>post(LoginUtils.getTypeParams(Constants.Net.EDIT_SCHOOL_MESSAGE, params, false))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new NewsCallback<CollegeResponse<String[]>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String[]>> response) {
                        SystemUtils.showShort("修改成功");
                        // Updates only contact_mobile on the freshly read cached object. With no
                        // cached user, nothing is saved and no event is posted.
                        UserInfo userInfo1 = LoginUtils.getUserInfo();
                        if (userInfo1 != null) {
                            userInfo1.contact_mobile = nickname;
                            KeyboardUtils.hideSoftInput(etNickName);
                            // Writing back under "use_info" keeps this screen and the other edit
                            // screens working on one cached user record.
                            SPUtils.getInstance().put("use_info", new Gson().toJson(userInfo1));
                            EventBus.getDefault().post(new RefreshUserInfoEvent());
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                    }
                });
    }
}
