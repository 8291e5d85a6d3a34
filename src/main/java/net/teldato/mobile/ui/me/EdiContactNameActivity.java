/*
 * Edits the emergency-contact name on the nickname-editing layout, which is reused with a
 * different title and hint. The current value is pre-filled from cached user info. A non-empty
 * entry is sent to the profile-edit endpoint. On success the cached user info is updated, saved as
 * JSON under "use_info", and a RefreshUserInfoEvent is posted.
 */
package net.teldato.mobile.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.UserInfo;
import net.teldato.mobile.events.RefreshUserInfoEvent;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;

public class EdiContactNameActivity extends BaseActivity {

    private EditText etNickName;
    private TextView tvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nick_name);
        setTitle("紧急联系人");
        showContentView();
        // The layout's nickname field holds the contact name here.
        etNickName = getView(R.id.et_nickname);
        tvSubmit = getView(R.id.tv_submit);
        UserInfo userInfo = LoginUtils.getUserInfo();
        // Pre-fills only when there is cached user info with a non-empty contact name; otherwise
        // the field starts blank with the hint.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.contact_name)) {
            etNickName.setText(userInfo.contact_name);
        }
        etNickName.setHint("请输入紧急联系人");
        tvSubmit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Reads the field's current text at click time, not at setup time.
                doSubmit(etNickName.getEditableText().toString());
            }
        });
    }

    /**
     * Validates the entered name, then sends it as "contact_name" and mirrors it into the locally
     * cached user info.
     */
    private void doSubmit(final String nickname) {
        // An empty entry shows an inline error on the field and sends no request.
        if (TextUtils.isEmpty(nickname)) {
            etNickName.setError("请输入紧急联系人");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("contact_name", nickname);
        // LoginUtils.getTypeParams turns the endpoint and parameter map into the URL given to
        // post. The same endpoint also serves the nickname and contact-phone edits.
        OkGo.<CollegeResponse<String[]>>post(LoginUtils.getTypeParams(Constants.Net.EDIT_SCHOOL_MESSAGE, params, false))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new NewsCallback<CollegeResponse<String[]>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String[]>> response) {
                        SystemUtils.showShort("修改成功");
                        // Re-reads the cached user info and changes only contact_name. If none is
                        // cached, the server change stands but nothing local is updated, the
                        // keyboard stays open and no refresh event is posted.
                        UserInfo userInfo1 = LoginUtils.getUserInfo();
                        if (userInfo1 != null) {
                            userInfo1.contact_name = nickname;
                            KeyboardUtils.hideSoftInput(etNickName);
                            // The whole user object is stored under "use_info", the same key used
                            // by the other profile edit screens.
                            SPUtils.getInstance().put("use_info", new Gson().toJson(userInfo1));
                            EventBus.getDefault().post(new RefreshUserInfoEvent());
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        // On failure the local cache is left unchanged; only a toast is shown.
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                    }
                });
    }
}
