/*
 * Lets a user join a lesson's interaction by typing a sign code. The join button sends the lesson
 * id from the intent and the typed code as a form POST; on success it shows the server message,
 * posts UpdateInteractEvent for other screens, sets RESULT_OK, opens the interaction lesson list
 * with the returned course item, and closes. An empty code is rejected locally with a toast and no
 * request is made.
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

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import net.teldato.mobile.R;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.ThemeCourseItem;
import net.teldato.mobile.events.UpdateInteractEvent;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;

public class DigitalSignActivity extends BaseSwipeBackActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    /**
     * Lesson id from the "pass_string" extra; it is sent as lesson_id and may be null if the
     * caller did not set it.
     */
    private String lessionID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_sign);
        ButterKnife.bind(this);
        tvTittle.setText("互动号码");
        lessionID = getIntent().getStringExtra("pass_string");

    }



    @OnClick({R.id.tv_join, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_join:
                doJoinLesson(etCode.getEditableText().toString());
                break;
            case R.id.back:
                finish();
                break;
        }
    }


    private void doJoinLesson(String code) {
        if (TextUtils.isEmpty(code)) {
            SystemUtils.showShort(getString(R.string.please_input_sign_code));
        } else {
            // The two form fields are passed through LoginUtils.getParams before being attached to
            // the request.
            HashMap<String, String> data = new HashMap<>();
            data.put("lesson_id", lessionID);
            data.put("sign_code", code);
            // NO_CACHE makes every join attempt go to the server instead of being answered from a
            // cached result.
            OkGo.<CollegeResponse<ThemeCourseItem>>post("https://api.campus.example/api/Interaction/numberSign").
                    cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(data)).execute
                    (new NewsCallback<CollegeResponse<ThemeCourseItem>>() {
                         @Override
                         public void onSuccess(Response<CollegeResponse<ThemeCourseItem>> response) {
                             SystemUtils.showShort(response.body().msg);
                             EventBus.getDefault().post(new UpdateInteractEvent());
                             // RESULT_OK reaches a caller that started this screen for a result;
                             // the same success also moves on to the list screen and finishes.
                             DigitalSignActivity.this.setResult(RESULT_OK);
                             Bundle bundle=new Bundle();
                             // The response's data item is forwarded as "pass_object", the key
                             // InteractLessonListActivity is opened with here.
                             bundle.putSerializable("pass_object", response.body().data);
                             openActivity(InteractLessonListActivity.class,bundle);
                             finish();
                         }

                         @Override
                         public void onError(Response<CollegeResponse<ThemeCourseItem>> response) {
                             // Failures only show the exception message, and the screen stays open
                             // so the code can be edited and resent.
                             SystemUtils.showShort(response.getException().getMessage());
                         }
                     }
                    );
        }
    }
}
