/*
 * Runs the first step of binding a phone number to the signed-in user. It checks that the entered
 * number is non-empty and exactly 11 characters long, then asks the server to send an SMS code to
 * it. On success it opens BindPhoneSecondActivity with request code 100 and passes the number
 * under "pass_string". When that step returns RESULT_OK, this screen closes as well. The title
 * reads "update" rather than "bind" when the stored user info already holds a mobile number.
 */
package net.teldato.mobile.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.HashMap;
import java.util.Map;

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

public class BindPhoneActivity extends BaseActivity {
    private EditText editPhone;
    private TextView tvSendCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        editPhone = getView(R.id.edit_phone);
        tvSendCode = getView(R.id.tv_do_send);
        showContentView();

        // A non-empty mobile in the cached user info means a number is already bound, so the
        // update wording is used.
        if(!TextUtils.isEmpty(LoginUtils.getUserInfo().mobile)){
            setTitle(getString(R.string.update_bind_phone));
        }else{
            setTitle(getString(R.string.bind_phone));
        }

        // The validation and the send run in onNoDoubleClick, the hook this listener exposes for
        // click handling.
        tvSendCode.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(TextUtils.isEmpty(editPhone.getEditableText().toString())){
                    SystemUtils.showShort(getString(R.string.input_phone_tips));
                }else{
                    // Only the length is checked here, not the characters. A 10-character entry
                    // shows the input_phone_right tip, and an 11-character entry is sent.
                    if(editPhone.getEditableText().toString().length() == 11){
                        doSendCode(editPhone.getEditableText().toString());
                    }else{
                        SystemUtils.showShort(getString(R.string.input_phone_right));
                    }

                }
            }
        });
    }

    private void doSendCode(String phone) {
        // The button is disabled while the request is in flight and is re-enabled in both
        // callbacks, so one tap yields at most one pending send.
        tvSendCode.setClickable(false);
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        // The GET URL is built from the SMS_SENDCODE endpoint with the number as the "mobile"
        // parameter.
        GetRequest request = OkGo.get(LoginUtils.getTypeParams(Constants.Net.SMS_SENDCODE, map, false));
        request.execute(new NewsCallback<CollegeResponse<String>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<String>> response) {
                SystemUtils.showShort(response.body().msg);
                tvSendCode.setClickable(true);
                Bundle bundle = new Bundle();
                bundle.putString("pass_string", phone);
                // The request code 100 must match the check in onActivityResult. The "pass_string"
                // key is the one the second step reads the number from.
                Utils.openActivity(BindPhoneActivity.this, BindPhoneSecondActivity.class, bundle, 100);
            }
            @Override
            public void onError(Response<CollegeResponse<String>> response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
                if(tvSendCode != null){
                    tvSendCode.setClickable(true);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The second step reports a successful binding, so this screen is no longer needed
        if(requestCode == 100 && resultCode == RESULT_OK){
            finish();
        }
        // The base class still receives every result, including ones this screen does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
