/*
 * Scans a QR code with the camera and turns it into a request for course content, then opens the
 * screen that matches the content type returned. The scanner calls handleResult, which checks the
 * text against two accepted URL prefixes and hands it to getClassFileInfo. That method splits the
 * URL into an endpoint and ids, posts them with OkGo, and in onSuccess routes on content_type. An
 * optional lesson id from the launching intent, kept in lessionId, limits which codes are accepted
 * and shows the button that switches to digital sign-in. Every rejection and both request
 * callbacks end with finish.
 */
package net.teldato.mobile.activities;

import ddzx.com.three_lib.activities.ArticalDetailActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import net.teldato.mobile.R;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.InteractContentItem;
import net.teldato.mobile.beans.ThemeCourseItem;
import net.teldato.mobile.events.UpdateInteractEvent;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;

public class ScanFunctionActivity extends BaseTranseActivity implements ZXingScannerView.ResultHandler {

    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.scan_view)
    ZXingScannerView scanView;
    @BindView(R.id.tv_scan_tips)
    TextView tvScanTips;
    @BindView(R.id.tv_open_light)
    TextView tvOpenLight;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    /**
     * Flash state flipped by the light button and passed to setFlash; it starts off, so the first
     * tap turns the light on.
     */
    boolean isOpenLight = false;
    /**
     * Request code 0x100 (256) used when launching DigitalSignActivity; onActivityResult matches
     * it and finishes this screen once sign-in returns RESULT_OK.
     */
    private int CODE_SIGN_ACTTON = 0x100; //签到
    /**
     * Lesson id passed in as the "pass_string" extra; when it is non-empty, scanned codes must
     * carry the same id, and it is forwarded to the sign-in and answer screens.
     */
    private String lessionId;
    /**
     * Set by getClassFileInfo to record whether the scanned URL used the lesson_id/content_id
     * form, which decides the request parameters.
     */
    boolean isLesson = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_function);
        ButterKnife.bind(this);
        tvTittle.setText(getString(R.string.scan));
        lessionId = getIntent().getStringExtra("pass_string");
        // The switch-to-sign-in button is shown only when a lesson id was passed in.
        if (TextUtils.isEmpty(lessionId)) {
            tvSwitch.setVisibility(View.GONE);
        } else {
            tvSwitch.setVisibility(View.VISIBLE);
        }
        ImmersionBar.with(this).transparentBar().init();
    }

    /**
     * The camera is started here and released in onPause, so it is held only while the screen is
     * in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        scanView.setResultHandler(this); // Register ourselves as a handler for scan results.
        scanView.startCamera();          // Start camera.
    }

    @Override
    public void onPause() {
        super.onPause();
        scanView.stopCamera();           // Stop camera.
    }

    @Override
    public void handleResult(Result result) {
        // Text decoded by ZXing; empty text and anything that does not start with one of the two
        // accepted API prefixes get the same toast, and the screen closes.
        String context = result.getText();
        if (TextUtils.isEmpty(context)) {
            SystemUtils.showShort(getString(R.string.can_not_regnise_the_course_code));
            finish();
            return;
        }
        if (context.startsWith("http://student2.api.campus.example/") || context.startsWith("http://student.api.campus.example/")) {
            getClassFileInfo(context);
        } else {
            SystemUtils.showShort(getString(R.string.can_not_regnise_the_course_code));
            finish();
        }
    }

    /**
     * 获取课程资料信息
     *
     * @param context 二维码中携带的数据
     */
    private void getClassFileInfo(String context) {
        // urls receives the pieces of the split URL: index 0 is the request endpoint, index 1 the
        // id and, for the lesson form, index 2 the content id.
        String[] urls;
        if (context.contains("?id=") || context.contains("?lesson_id=")) {
            // When both markers appear, the ?id= form wins because it is checked first.
            if (context.contains("?id=")) {
                isLesson = false;
                // Example: "<prefix>api/file?id=42" splits into ["<prefix>api/file", "42"].
                urls = context.split("\\?id=");
            } else {
                // The lesson form needs both parameters; "<prefix>api/c?lesson_id=7&content_id=9"
                // splits on either marker into ["<prefix>api/c", "7", "9"].
                if (context.contains("?lesson_id=") && context.contains("content_id=")) {
                    isLesson = true;
                    urls = context.split("\\?lesson_id=|&content_id=");
                } else {
                    SystemUtils.showShort(getString(R.string.can_not_regnise_the_course_code));
                    finish();
                    return;
                }
            }
        } else {
            SystemUtils.showShort(getString(R.string.can_not_regnise_the_course_code));
            finish();
            return;
        }
        // With a lesson id from the intent, a code for any other id is refused. The check compares
        // urls[1], which is the lesson id in the lesson form and the plain id otherwise. The toast
        // asks the user to pick the correct interactive class.
        if (!TextUtils.isEmpty(lessionId) && !lessionId.equals(urls[1])) {
            SystemUtils.showShort("请选择正确的互动课堂");
            finish();
            return;
        }
        // Parameters pass through LoginUtils.getParams before posting, and NO_CACHE makes each
        // scan go to the server.
        HashMap<String, String> data = new HashMap<>();
        if (isLesson) {
            data.put("lesson_id", urls[1]);
            data.put("content_id", urls[2]);
        } else {
            data.put("id", urls[1]);
        }
        OkGo.<CollegeResponse<ThemeCourseItem>>post(urls[0])
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<ThemeCourseItem>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<ThemeCourseItem>> response) {
                        ThemeCourseItem item = response.body().data;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("pass_object", item);
                        // Routes on content_type, and every screen except the browser and cases 7
                        // to 9 receives the whole item as "pass_object". Types not listed, such as
                        // 6, open nothing but still post the refresh event and finish.
                        switch (item.content_type) {
                            // Type 0 is the sign-in result: the server message is shown, and only
                            // inside a lesson is the item given the lesson id and the lesson list
                            // opened.
                            case 0:
                                SystemUtils.showShort(response.body().msg);
                                if (!TextUtils.isEmpty(lessionId)) {
                                    //签到
                                    item.id = lessionId;
                                    openActivity(InteractLessonListActivity.class, bundle);
                                }
                                break;
                            case 1:
                                //视频文件
                                openActivity(VideoDetailActivity.class, bundle);
                                break;
                            case 2:
                                //试题
                                openActivity(CourseExamActivity.class, bundle);
                                break;
                            case 3:
                                //作业
                                openActivity(DoTaskActivity.class, bundle);
                                break;
                            case 4:
                                //外链
                                SystemUtils.openBrowser(mContext, item.url);
                                break;
                            case 5:
                                //资讯
                                openActivity(ArticalDetailActivity.class, bundle);
                                break;
                            // Types 7, 8 and 9 open interaction screens with a new
                            // InteractContentItem built from the title and upload_id, plus the
                            // lesson id. Type 9 goes to the photo wall, and 7 and 8 go to the
                            // content screen.
                            case 7:
                            case 8:
                            case 9:
                                Bundle bundleAanswer = new Bundle();
                                InteractContentItem interactContentItem = new InteractContentItem();
                                interactContentItem.title = item.title;
                                interactContentItem.id=item.upload_id;
                                bundleAanswer.putString("pass_string", lessionId);
                                bundleAanswer.putSerializable("pass_object", interactContentItem);
                                if (item.content_type==9){
                                    openActivity(ShowPhotoWallActivity.class, bundleAanswer);
                                }else {
                                    openActivity(InteractContentActivity.class, bundleAanswer);
                                }
                                break;
                        }
                        //刷新互动信息
                        EventBus.getDefault().post(new UpdateInteractEvent());
                        // Runs after every successful response, so interaction data is refreshed
                        // and this screen closes whatever type was handled.
                        finish();
                    }

                    @Override
                    public void onError(Response response) {
                        // A failed request shows the message built by LoginUtils.toastInfoAction
                        // and closes the scanner.
                        SystemUtils.showShort(LoginUtils.toastInfoAction(response));
                        finish();
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_open_light, R.id.tv_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_open_light:
                // The label shows what the next tap will do: "close light" while the light is on,
                // "open light" while it is off.
                isOpenLight = !isOpenLight;
                if (isOpenLight) {
                    tvOpenLight.setText("关闭照明灯");
                } else {
                    tvOpenLight.setText("打开照明灯");
                }
                scanView.setFlash(isOpenLight);
                break;
            case R.id.tv_switch:
                // Forwards this screen's own extras, including the lesson id, to the sign-in
                // screen and waits for its result under CODE_SIGN_ACTTON.
                openActivity(DigitalSignActivity.class, getIntent().getExtras(), CODE_SIGN_ACTTON);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful sign-in closes the scanner; any other result leaves it open, and
        // onResume restarts the camera.
        if (requestCode == CODE_SIGN_ACTTON && resultCode == RESULT_OK) {
            finish();
        }
    }
}
