/*
 * Lets the user type an interaction sign code for a lesson and submit it to the server. The lesson
 * id comes from the "pass_string" intent extra. A click on join passes the trimmed code to
 * doJoinLesson, which rejects empty input and otherwise posts lesson id and code. On success it
 * tells subscribers to refresh, returns RESULT_OK, opens the interactive lesson list with the
 * returned item and closes itself.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.HashMap;

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.events.UpdateInteractEvent;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * 互动号码
 */

public class DigitalSignActivity extends BaseActivity {
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_join)
    TextView tvJoin;

    /**
     * May be null when the extra is absent; it is put into the request map unchanged.
     */
    private String lessionID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_di_digital_sign);
        // Must follow setContentView so the annotated views exist when bound.
        ButterKnife.bind(this);

        setTitle("互动号码");
        showContentView();

        lessionID = getIntent().getStringExtra("pass_string");

        tvJoin.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Trimming makes whitespace-only input, such as "  ", count as empty in
                // doJoinLesson.
                String code = etCode.getEditableText().toString().trim();
                doJoinLesson(code);
            }
        });

    }

    private void doJoinLesson(String code) {
        // Empty code shows a prompt and sends no request.
        if (TextUtils.isEmpty(code)) {
            SystemUtils.showShort(getString(R.string.please_input_sign_code));

        } else {
            HashMap<String, String> map = new HashMap<>();

            map.put("lesson_id", lessionID);
            map.put("sign_code", code);

            // NO_CACHE sends each attempt to the server; the map is passed through
            // LoginUtils.getParams before sending.
            OkGo.<CollegeResponse<ThemeCourseItem>>post(Constants.Net.INTERACTION_NUMBERSIGN)
                    .cacheMode(CacheMode.NO_CACHE)
                    .params(LoginUtils.getParams(map))
                    .execute(new NewsCallback<CollegeResponse<ThemeCourseItem>>() {
                        @Override
                        public void onSuccess(Response<CollegeResponse<ThemeCourseItem>> response) {
                            SystemUtils.showShort(response.body().msg);
                            // Subscribers to UpdateInteractEvent can refresh their interaction
                            // data.
                            EventBus.getDefault().post(new UpdateInteractEvent());
                            // Set before finish so a caller that started this screen for a result
                            // receives RESULT_OK.
                            setResult(RESULT_OK);
                            Bundle bundle = new Bundle();
                            // The returned item travels under "pass_object" to
                            // InteractLessonListActivity.
                            bundle.putSerializable("pass_object", response.body().data);
                            Utils.openActivity(DigitalSignActivity.this, InteractLessonListActivity.class, bundle);
                            // Closing means back navigation skips the code entry screen.
                            finish();
                        }

                        @Override
                        public void onError(Response response) {
                            // On failure the screen stays open, so the user can correct the code
                            // and retry.
                            SystemUtils.showShort(response.getException().getMessage());
                        }
                    });
        }
    }
}
