/*
 * Asks the user for a school domain, looks the school up with a GET request, and hands the result
 * on to the login screen. onCreate fills the field from the "school_domain" preference and keeps
 * the next button green or gray depending on whether the field has text. A tap sends the trimmed
 * text to doGetSchoolName. On success, the returned SimpleData, with its host set to the typed
 * value, is passed to LoginActivity as "pass_object" under REQEUST_FINISH_CODE, and
 * onActivityResult closes this screen when that launch returns RESULT_OK.
 */
package net.teldato.mobile.ui.main.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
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

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.app.LoginActivity;
import net.teldato.mobile.bean.SimpleData;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

public class DomainActivity extends BaseActivity {

    private EditText etDomian;
    private TextView tvNext,tvHostLevel;

    /**
     * Request code for the LoginActivity launch; onActivityResult checks it so that only a
     * successful return from that launch finishes this screen.
     */
    private static int REQEUST_FINISH_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_domain);

        etDomian = findViewById(R.id.et_input_domain);
        tvNext = findViewById(R.id.tv_do_login);
        tvHostLevel = findViewById(R.id.tv_host_level);

        setHideBar();
        showContentView();
        // The suffix shown beside the input has its slash removed, so ".campus.example/" displays
        // as ".campus.example".
        tvHostLevel.setText(".campus.example/".replace("/",""));
        // A stored domain is put back into the field and the button is painted active by hand,
        // because this setText runs before the text watcher is attached and so would not restyle
        // the button.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("school_domain"))) {
            etDomian.setText(SPUtils.getInstance().getString("school_domain"));
            tvNext.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
            tvNext.setTextColor(getResources().getColor(R.color.white));
        }
        etDomian.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text grays the button out; any text at all, even only spaces, turns it
                // green.
                if (TextUtils.isEmpty(s.toString())) {
                    tvNext.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_gray_light));
                    tvNext.setTextColor(getResources().getColor(R.color.color_info));
                } else {
                    tvNext.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
                    tvNext.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        tvNext.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The emptiness check uses the untrimmed text, so input made only of spaces passes
                // here and reaches the request as an empty string once trimmed.
                if (TextUtils.isEmpty(etDomian.getEditableText().toString())) {
                    SystemUtils.showShort("请输入学校域名");
                } else {
                    doGetSchoolName(etDomian.getEditableText().toString().trim());
                }
            }
        });

    }


    /**
     * Resets the common headers, shows the loading bar and sends an uncached GET built by
     * LoginUtils.getTypeParams with the domain as its only parameter; both callbacks dismiss the
     * loading bar.
     */
    private void doGetSchoolName(final String host) {
        LoginUtils.resetCommonHeader();
        showLoadingBar();
        HashMap hashMap = new HashMap();
        hashMap.put("domain", host);

        OkGo.<CollegeResponse<SimpleData>>get(LoginUtils.getTypeParams(Constants.Net.USER_SCHOOLNAME, hashMap,false))
                .cacheMode(CacheMode.NO_CACHE).execute(new NewsCallback<CollegeResponse<SimpleData>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<SimpleData>> response) {
                dismissLoadingBar();
                SimpleData simpleData = response.body().data;
                SystemUtils.showShort("验证成功");
                // When the body carries no data, the success toast still shows but nothing is
                // launched, and the user stays on this screen.
                if (simpleData != null) {
                    // Stores the typed domain on the server's result so the login screen receives
                    // both together.
                    simpleData.host = host;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pass_object", simpleData);
                    ActivityUtils.startActivityForResult(bundle, DomainActivity.this, LoginActivity.class, REQEUST_FINISH_CODE);
                }
            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
                dismissLoadingBar();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match; a login that is backed out of
        // without RESULT_OK leaves this screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQEUST_FINISH_CODE) {
                finish();
            }
        }
    }

    /**
     * Builds the domain plus the suffix, with the typed part black and the suffix gray; for "abc"
     * the text is "abc.campus.example", black over 0..3 and gray over 3..18. An empty domain makes
     * the whole text gray.
     */
    private void showDomain(String domin) {
        String text = domin + ".campus.example/".replace("/", "");
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLACK);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.GRAY);
        if (!TextUtils.isEmpty(domin)) {
            // With SPAN_EXCLUSIVE_INCLUSIVE, text typed at a span's end takes on that span's
            // color.
            style.setSpan(foregroundColorSpan, 0, domin.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(foregroundColorSpan2, domin.length(), text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            style.setSpan(foregroundColorSpan2, 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        etDomian.setText(style);
    }


    @Override
    public void onBackPressed() {
        // Back presses go to Utils.doubleClickExistNeed instead of super, so the default finish
        // does not happen here.
        Utils.doubleClickExistNeed(true);
    }
}
