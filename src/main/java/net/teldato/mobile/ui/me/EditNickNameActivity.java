/*
 * Edits the user's nickname: the field is pre-filled from cached user info, and a non-empty entry
 * is sent as "nick_name" to the profile-edit endpoint. On success the cached user info is updated,
 * stored as JSON under "use_info", and a RefreshUserInfoEvent is posted so listeners can reload.
 * Failures show a toast and leave the cache alone.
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

public class EditNickNameActivity extends BaseActivity {

    private EditText etNickName;
    private TextView tvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nick_name);
        setTitle("我的昵称");
        showContentView();
        etNickName = getView(R.id.et_nickname);
        tvSubmit = getView(R.id.tv_submit);
        UserInfo userInfo = LoginUtils.getUserInfo();
        // Pre-fills only when there is cached user info with a non-empty nick_name.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.nick_name)) {
            etNickName.setText(userInfo.nick_name);
        }
        tvSubmit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The field text is read when the click fires, so it reflects the final edit.
                doSubmit(etNickName.getEditableText().toString());
            }
        });
    }

    /**
     * Rejects an empty name with an inline error; otherwise sends the one-key map through
     * getTypeParams, which builds the request URL.
     */
    private void doSubmit(final String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            etNickName.setError("请输入昵称");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("nick_name", nickname);
        OkGo.<CollegeResponse<String[]>>post(LoginUtils.getTypeParams(Constants.Net.EDIT_SCHOOL_MESSAGE, params, false))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new NewsCallback<CollegeResponse<String[]>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String[]>> response) {
                        SystemUtils.showShort("修改成功");
                        // Reads the cache again at success time instead of reusing the onCreate
                        // copy, so edits saved by other screens in the meantime are kept.
                        UserInfo userInfo1 = LoginUtils.getUserInfo();
                        if (userInfo1 != null) {
                            userInfo1.nick_name = nickname;
                            KeyboardUtils.hideSoftInput(etNickName);
                            SPUtils.getInstance().put("use_info", new Gson().toJson(userInfo1));
                            // Posted only when the cache was actually updated, so listeners reload
                            // the new nickname.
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
