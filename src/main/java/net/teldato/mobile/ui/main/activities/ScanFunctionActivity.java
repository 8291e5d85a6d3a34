/*
 * Scans a QR code with the camera, checks that it points at the expected campus host and carries
 * either an id query or a lesson_id plus content_id query, then posts those values to a rewritten
 * server URL and opens a screen chosen by the returned content_type. onCreate reads an optional
 * classroom id from the launching intent. When that id is present, each scanned id must match it,
 * and a switch to a digital-sign screen is offered. onResume and onPause start and stop the
 * camera, handleResult validates the text and hands it to getClassFileInfo, and the network
 * callback picks the next activity. The fields lessionId, content_id and isLesson are written
 * while parsing and read later inside the asynchronous callback; the scan outcomes handled here
 * end with finish().
 */
package net.teldato.mobile.ui.main.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.zxing.Result;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.activities.BaseTransActivity;
import ddzx.com.three_lib.activities.VideoDetailActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.enums.COLLECTTYPE;
import ddzx.com.three_lib.enums.COMMEND_TYPE;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.HashMap;
import java.util.Map;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.CourseExamResult;
import net.teldato.mobile.bean.InteractContentItem;
import net.teldato.mobile.events.UpdateInteractEvent;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.view.qrcode.ZXingView;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements ResultHandler so scanView can deliver decoded codes to handleResult; mContext, used
 * by some navigation calls below, is not declared here and so comes from BaseTransActivity.
 */
public class ScanFunctionActivity extends BaseTransActivity implements ZXingScannerView.ResultHandler {
    /**
     * The live camera scanner; its result handler and camera are attached in onResume and released
     * in onPause.
     */
    @BindView(R.id.scan_view)
    ZXingScannerView scanView;
    @BindView(R.id.tv_scan_tips)
    TextView tvScanTips;
    @BindView(R.id.tv_open_light)
    TextView tvOpenLight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    /**
     * Request code for DigitalSignActivity; onActivityResult compares against it to recognise the
     * return from the sign screen.
     */
    private int CODE_SIGN_ACTTON = 0x100;
    /**
     * Mirrors the torch state, because the toggle only flips this flag and pushes it to scanView;
     * the button label is derived from it.
     */
    boolean isOpenLight = false;
    /**
     * Set while parsing a scanned URL: true for lesson_id/content_id codes, false for ?id= codes.
     * The success callback reads it to copy the parsed ids onto the response.
     */
    boolean isLesson = false;
    //课堂的id
    private String lessionId;
    /**
     * Content id parsed from a lesson code, copied onto the response data in the callback.
     */
    private String content_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_function);
        ButterKnife.bind(this);
        tvTittle.setText(getString(R.string.scan));
        // An empty or absent "pass_string" extra means free scanning. A non-empty value locks
        // scans to that classroom, and lesson codes and some task responses overwrite it later.
        lessionId = getIntent().getStringExtra("pass_string");
        if (TextUtils.isEmpty(lessionId)) {
            tvSwitch.setVisibility(View.GONE);
        } else {
            tvSwitch.setVisibility(View.VISIBLE);
        }

        BitmapFactory.decodeResource(getResources(), R.mipmap.code_test);


        // The layout also holds a ZXingView; it is hidden so that only scanView is visible and
        // scans.
        ZXingView zXingView = (ZXingView) findViewById(R.id.qrcode_scan);
        zXingView.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is registered before the camera starts so that decoded results reach
        // handleResult.
        scanView.setResultHandler(this);
        scanView.startCamera();          // Start camera on resume
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here releases the camera whenever another screen comes to the front, such as
        // the one opened after a scan.
        scanView.stopCamera();           // Stop camera on pause
    }

    @Override
    public void handleResult(Result rawResult) {
        // Validation runs in this order: empty text, then host, then query shape in
        // getClassFileInfo. A failure at any step toasts the same unrecognised-code message and
        // closes the screen.
        String content = rawResult.getText();
        if (TextUtils.isEmpty(content)) {
            SystemUtils.showShort(getString(R.string.can_not_regnise_the_course_code));
            finish();
            return;
        }
        // Uri.getHost returns null for text without an authority, e.g. plain "12345", so null is
        // rejected along with hosts outside the campus domain suffix.
        String host = Uri.parse(content).getHost();
        if (host == null || !host.endsWith(".campus-app.example")) {
            SystemUtils.showShort(getString(R.string.can_not_regnise_the_course_code));
            finish();
            return;
        }

        getClassFileInfo(content);


    }

    private void getClassFileInfo(String url) {
        LogUtils.w("dyc", "扫码：" + url);
        // Both markers require the '?' form, so a code whose id follows another parameter, as in
        // "?a=1&id=5", is rejected here.
        if (!(url.contains("?id=") || url.contains("?lesson_id="))) {
            SystemUtils.showShort(getString(R.string.can_not_regnise_the_course_code));
            finish();
            return;
        }
        String[] temp;
        // "?id=" is checked first, so a URL containing both markers is treated as a plain id code.
        // Example: "<base>?id=42" splits into ["<base>", "42"], and temp[1] keeps everything after
        // the marker.
        if (url.contains("?id=")) {
            isLesson = false;
            temp = url.split("\\?id=");
        } else if (url.contains("?lesson_id=") && url.contains("content_id=")) {
            isLesson = true;
            // The regex splits on either marker, so "<base>?lesson_id=7&content_id=9" yields
            // ["<base>", "7", "9"]. A lesson code without content_id falls to the else branch
            // below.
            temp = url.split("\\?lesson_id=|&content_id=");
        } else {
            SystemUtils.showShort(getString(R.string.can_not_regnise_the_course_code));
            finish();
            return;
        }
        // When a classroom id was passed in, the scanned id in temp[1] (the lesson id or the plain
        // id) must equal it exactly. Otherwise the user is told to pick the right classroom and
        // the screen closes.
        if (!TextUtils.isEmpty(lessionId) && !lessionId.equals(temp[1])) {
            SystemUtils.showShort("请选择正确的互动课堂");
            finish();
            return;

        }
        // The scanned query values become the POST params, passed through LoginUtils.getParams
        // before sending.
        Map<String, String> map = new HashMap<>();
        if (isLesson) {
            //本课的标识
            map.put("lesson_id", temp[1]);
            // Storing the scanned lesson id lets the callback and its content-type branches use it
            // even when the intent carried no classroom id.
            lessionId = temp[1];
            map.put("content_id", temp[2]);
            content_id = temp[2];
        } else {
            map.put("id", temp[1]);
        }


        // The base part of the scanned URL, rewritten by parseUrl, becomes the POST endpoint;
        // NO_CACHE makes each scan reach the server.
        OkGo.<CollegeResponse<ThemeCourseItem>>post(parseUrl(temp[0])).cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(map)).execute(new NewsCallback<CollegeResponse<ThemeCourseItem>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<ThemeCourseItem>> response) {
                // For lesson codes, the locally parsed ids are written onto the response object,
                // so the objects passed on carry the ids from the scanned code.
                ThemeCourseItem data = response.body().data;
                if (isLesson) {
                    data.lesson_id = lessionId;
                    data.content_id = content_id;
                }

                Bundle bundle = new Bundle();
                // content_type selects the destination. Types not listed open nothing but still
                // reach the event post and finish below.
                switch (data.content_type) {//1视频，2考试
                    // Type 0 shows the server message. Only inside a classroom context does it
                    // open the lesson list, with data.id replaced by the lesson id.
                    case 0:
                        SystemUtils.showShort(response.body().msg);
                        if (!TextUtils.isEmpty(lessionId)) {
                            //互动课堂
                            data.id = lessionId;
                            bundle.putSerializable("pass_object", data);
                            Utils.openActivity(ScanFunctionActivity.this, InteractLessonListActivity.class, bundle);
                        }


                        break;
                    case 1:
                        // Marks the item as a course video for the recommend and collect types. It
                        // also copies id into video_id before opening the video detail screen with
                        // PASS_TYPE set.
                        data.commend_type = COMMEND_TYPE.COMMEND_TYPE_COURSE_VIDEO.getType();
                        data.collect_type = COLLECTTYPE.COLLECT_TYPE_VIDEO.getType();
                        data.video_id = data.id;
                        bundle.putBoolean("PASS_TYPE", true);
                        bundle.putSerializable("pass_object", data);
                        Utils.openActivity(ScanFunctionActivity.this, VideoDetailActivity.class, bundle);
                        break;
                    case 2:

                        // A non-null list means exams. Exactly one entry opens that exam directly,
                        // after copying type_name into title and type_id into upload_id; any other
                        // size, including zero, opens the list screen.
                        if (data.list != null) {
                            if (data.list.size() == 1) {
                                //直接是考试
                                data.list.get(0).title = data.list.get(0).type_name;
                                data.list.get(0).upload_id = data.list.get(0).type_id;
                                bundle.putSerializable("pass_object", data.list.get(0));
                                Utils.openActivity(ScanFunctionActivity.this, CourseExamActivity.class, bundle);

                            } else {
                                bundle.putSerializable("pass_object", data);
                                //多个考试
                                Utils.openActivity(ScanFunctionActivity.this, ScanTestListActivity.class, bundle);
                            }
                        } else {
                            //量表
                            if (TextUtils.isEmpty(data.result_id)) {
                                // With no result yet, the flag and pass_string depend on context.
                                // Without a classroom id, it sets isJIAOANLiangbiao and passes
                                // data.id; otherwise it sets isTaskLiangbiao and passes the lesson
                                // id.
                                if (TextUtils.isEmpty(lessionId)) {
                                    //教案的量表
                                    data.isJIAOANLiangbiao = true;
                                    bundle.putString("pass_string", data.id);
                                } else {
                                    //任务的量表
                                    data.isTaskLiangbiao = true;
                                    bundle.putString("pass_string", lessionId);
                                }

                                bundle.putSerializable("pass_object", data);
                                Utils.openActivity(ScanFunctionActivity.this, CourseExamActivity.class, bundle);

                            } else {
                                //跳到查看结果的页面
                                CourseExamResult courseExamResult = new CourseExamResult();
                                // An existing result_id opens the result screen instead. result_id
                                // must be a decimal integer string for Integer.parseInt, e.g. "15"
                                // becomes 15.
                                courseExamResult.msg = data.type_name;
                                courseExamResult.data = Integer.parseInt(data.result_id);
                                courseExamResult.uploadId = data.upload_id;
                                courseExamResult.isTaskLiangbiao = true;
                                bundle.putSerializable("pass_object", courseExamResult);
                                Utils.openActivity(mContext, CourseExamResultActivity.class, bundle);
                            }
                        }


                        break;
                    case 3:
                        //任务
                        if (TextUtils.isEmpty(data.lesson_id)) {
                            // A task response without lesson_id makes its own id the current
                            // lesson id. complete_type 0 then opens the content screen, and any
                            // other value opens the exam screen.
                            lessionId = data.id;
                        }
                        bundle.putSerializable("pass_object", data);
                        if (data.complete_type == 0) {
                            Utils.openActivity(ScanFunctionActivity.this, DoTaskContentActivity.class, bundle);
                        } else {
                            Utils.openActivity(ScanFunctionActivity.this, DoTaskExamMineActivty.class, bundle);
                        }
                        break;
                    case 4:
                        // Type 4 hands data.url to the external browser.
                        SystemUtils.openBrowser(ScanFunctionActivity.this, data.url);
                        break;
                    case 5:
                        bundle.putString("pass_string", data.upload_id);
                        break;
                    case 7:
                    case 8:
                    case 9:
                        // bundle1 and item are declared in this case but scoped to the whole
                        // switch block. Later cases reuse the names and must assign fresh values
                        // before use.
                        Bundle bundle1 = new Bundle();
                        InteractContentItem item = new InteractContentItem();
                        item.title = data.title;
                        item.id = data.upload_id;
                        item.content = data.content;
                        // Maps type 7 to item type 4, and types 8 and 9 to 5.
                        item.content_type = data.content_type == 7 ? 4 : 5;
                        item.result_id = data.result_id;
                        bundle1.putString("pass_string", lessionId);
                        bundle1.putSerializable("pass_object", item);
                        // Each pair below opens an entry screen when result_id is empty and a
                        // success screen when a result exists; type 9 uses the photo wall screens.
                        if (data.content_type == 9) {
                            //展示墙
                            if (TextUtils.isEmpty(data.result_id)) {
                                //展示墙
                                Utils.openActivity(ScanFunctionActivity.this, ShowPhotoWallActivity.class, bundle1);
                            } else {
                                Utils.openActivity(ScanFunctionActivity.this, ShowWallSuccessActivity.class, bundle1);
                            }
                        } else {
                            //思维导图
                            if (TextUtils.isEmpty(data.result_id)) {
                                Utils.openActivity(ScanFunctionActivity.this, InteractContentActivity.class, bundle1);
                            } else {
                                Utils.openActivity(ScanFunctionActivity.this, InteractContentSuccessActivity.class, bundle1);
                            }
                        }
                        break;
                    case 10:
                    case 12:
                    case 15:
                        //网页资源
                        if (TextUtils.isEmpty(data.result_id)) {

                            bundle1 = new Bundle();
                            // Built by plain concatenation: data.url "<page>?a=1" gives
                            // "<page>?a=1&token=T&user_id=U&content_id=C&lesson_id=L". data.url
                            // must already contain a query for the appended pairs to parse, and an
                            // unset lessionId is appended as "null".
                            String url2 = data.url + "&token=" + LoginUtils.getUserInfo().token + "&user_id=" + LoginUtils.getUuid() + "&content_id=" + data.upload_id + "&lesson_id=" + lessionId;
                            bundle1.putString("SCHOOL_NAME", "绘制葡萄串");
                            bundle1.putString("pass_string", url2);
                            Utils.openActivity(mContext, OpenWebViewActivity.class, bundle1);
                        } else {
                            // With a result, only result_id is sent on, through ActivityUtils with
                            // the outer bundle.
                            InteractContentItem item101 = new InteractContentItem();
                            item101.result_id = data.result_id;
                            bundle.putSerializable("pass_object", item101);
                            ActivityUtils.startActivity(bundle, ZhouHarryWindowActivity.class);
                        }


                        break;
                    case 11:
                        //视频评价
                        bundle.putSerializable("pass_object", data);
                        Utils.openActivity(ScanFunctionActivity.this, SubmitVideoAppriseActivity.class, bundle);
                        break;
                    // Type 13 opens the question screen with the item and lesson id whether or not
                    // result_id is set.
                    case 13:
                        bundle1 = new Bundle();
                        item = new InteractContentItem();
                        item.title = data.title;
                        item.id = data.upload_id;
                        item.content = data.content;
                        bundle1.putString("pass_string", lessionId);
                        bundle1.putSerializable("pass_object", item);
                        ActivityUtils.startActivity(bundle1, InteractiveQuestionsActivity.class);
                        break;
                    case 14:
                        // With no result, this sets isIntergrayLiangbiao, overwrites lesson_id
                        // with content_id and opens the exam screen. With a result, it builds a
                        // CourseExamResult whose data is result_id parsed as an integer.
                        if (TextUtils.isEmpty(data.result_id)) {
                            data.isIntergrayLiangbiao = true;
                            bundle1 = new Bundle();
                            data.lesson_id = data.content_id;
                            bundle1.putSerializable("pass_object", data);
                            bundle1.putString("pass_string", lessionId);
                            Utils.openActivity(mContext, CourseExamActivity.class, bundle1);

                        } else {
                            CourseExamResult result = new CourseExamResult();
                            result.type = data.content_type;
                            result.msg = data.title;
                            result.uploadId = data.upload_id;
                            result.data = Integer.parseInt(data.result_id);
                            result.isIntergrayLiangbiao = true;
                            bundle1 = new Bundle();
                            bundle1.putSerializable("pass_object", result);
                            Utils.openActivity(mContext, CourseExamResultActivity.class, bundle1);
                        }
                        break;
                    case 16:

                        item = new InteractContentItem();
                        // Type 16 opens MyPortraitActivity either way. A fresh entry gets stat "0"
                        // with title, upload_id as id, content and the lesson id; an existing one
                        // gets stat "1" and only result_id.
                        if (TextUtils.isEmpty(data.result_id)) {
                            bundle1 = new Bundle();
                            item.title = data.title;
                            item.id = data.upload_id;
                            item.content = data.content;
                            item.stat = "0";
                            bundle1.putString("pass_string", lessionId);
                            bundle1.putSerializable("pass_object", item);
                            ActivityUtils.startActivity(bundle1, MyPortraitActivity.class);
                        } else {
                            item.stat = "1";
                            item.result_id = data.result_id;
                            bundle.putSerializable("pass_object", item);
                            ActivityUtils.startActivity(bundle, MyPortraitActivity.class);
                        }
                        break;
                    case 17://拯救人类
                        bundle1 = new Bundle();
                        // Unlike types 10/12/15, this uses getUserId and sends data.id as both
                        // content_id and lesson_id. It adds status 0 or 1 depending on whether
                        // result_id is empty, and the title falls back to a fixed name when empty.
                        String url2 = data.url + "&token=" + LoginUtils.getUserInfo().token + "&user_id=" + LoginUtils.getUserId() + "&content_id=" + data.id + "&lesson_id=" + data.id + "&status=" + (TextUtils.isEmpty(data.result_id) ? "0" : "1");
                        bundle1.putString("SCHOOL_NAME", TextUtils.isEmpty(data.title) ? "拯救人类" : data.title);
                        bundle1.putString("pass_string", url2);
                        Utils.openActivity(mContext, OpenWebViewActivity.class, bundle1);
                        break;
                    case 18:
                        item = new InteractContentItem();
                        // Types 18, 19, 22, 23 and 24 share one pattern. An empty result_id opens
                        // the entry screen with title, upload_id as id, content and the lesson id;
                        // an existing result opens the matching result screen. Types 19 to 24 also
                        // set stat "0" or "1".
                        if (TextUtils.isEmpty(data.result_id)) {

                            item.title = data.title;
                            item.id = data.upload_id;
                            item.content = data.content;
                            bundle.putString("pass_string", lessionId);
                            bundle.putSerializable("pass_object", item);
                            ActivityUtils.startActivity(bundle, SmallCountyChooseActivity.class);
                        } else {
                            item.result_id = data.result_id;
                            bundle.putSerializable("pass_object", item);
                            ActivityUtils.startActivity(bundle, SmallCountyChooseResultActivity.class);
                        }
                        break;
                    case 19://假如我来演一演+
                        item = new InteractContentItem();
                        if (TextUtils.isEmpty(data.result_id)) {

                            item.title = data.title;
                            item.id = data.upload_id;
                            item.stat = "0";
                            item.content = data.content;
                            bundle.putString("pass_string", lessionId);
                            bundle.putSerializable("pass_object", item);
                            ActivityUtils.startActivity(bundle, RollPalyActivity.class);
                        } else {
                            item.result_id = data.result_id;
                            item.stat = "1";
                            bundle.putSerializable("pass_object", item);
                            ActivityUtils.startActivity(bundle, RollPlayResultActivity.class);

                        }
                        break;

                    case 22://职场幻游+
                        item = new InteractContentItem();
                        if (TextUtils.isEmpty(data.result_id)) {

                            item.title = data.title;
                            item.id = data.upload_id;
                            item.stat = "0";
                            item.content = data.content;
                            bundle.putString("pass_string", lessionId);
                            bundle.putSerializable("pass_object", item);
                            ActivityUtils.startActivity(bundle, CarrerHuanYouActivity.class);
                        } else {
                            item.result_id = data.result_id;
                            item.stat = "1";
                            bundle.putSerializable("pass_object", item);
                            ActivityUtils.startActivity(bundle, CarrerHuanYouSuccessActivity.class);
                        }
                        break;
                    case 23://生命树+
                        item = new InteractContentItem();
                        if (TextUtils.isEmpty(data.result_id)) {

                            item.title = data.title;
                            item.id = data.upload_id;
                            item.stat = "0";
                            item.content = data.content;
                            bundle.putSerializable("pass_object", item);
                            bundle.putString("pass_string", lessionId);
                            ActivityUtils.startActivity(bundle, LifeTreeActivity.class);
                        } else {
                            item.result_id = data.result_id;
                            item.stat = "1";
                            bundle.putString("pass_string", lessionId);
                            bundle.putSerializable("pass_object", item);
                            ActivityUtils.startActivity(bundle, LifeTreeSucessActivity.class);
                        }
                        break;
                    case 24://家庭树+
                        item = new InteractContentItem();
                        if (TextUtils.isEmpty(data.result_id)) {

                            item.title = data.title;
                            item.id = data.upload_id;
                            item.stat = "0";
                            item.content = data.content;
                            bundle.putSerializable("pass_object", item);
                            bundle.putString("pass_string", lessionId);
                            ActivityUtils.startActivity(bundle, FamilyTreeActivity.class);
                        } else {
                            item.result_id = data.result_id;
                            item.stat = "1";
                            bundle.putString("pass_string", lessionId);
                            bundle.putSerializable("pass_object", item);
                            ActivityUtils.startActivity(bundle, FamilyTreeSuccessActivity.class);
                        }
                        break;

                }
                // Posted after every handled content type, including unlisted ones, so subscribers
                // learn a scan was processed before this scanner closes.
                EventBus.getDefault().post(new UpdateInteractEvent());
                finish();
            }

            @Override
            public void onError(Response<CollegeResponse<ThemeCourseItem>> response) {
                // A failed request shows the message from LoginUtils.toastInfoAction and closes
                // the scanner.
                SystemUtils.showShort(LoginUtils.toastInfoAction(response));
                finish();
            }
        });
    }

    private String parseUrl(String baseUrl) {

        if (baseUrl.startsWith("http://api") || baseUrl.startsWith("https://api")) {
            return baseUrl.replaceFirst("api", "saas");

        } else if (baseUrl.startsWith("http://student") || baseUrl.startsWith("https://student")) {
            String[] temp = baseUrl.split(".campus-app.example/");
            LogUtils.w("dyc", temp);

            return (baseUrl.startsWith("https") ? "https" : "http") + "://saas." + Constants.Net.HOST + "/student/" + temp[1];

        } else {
            // Bases matching neither prefix are used unchanged as the endpoint.
            return baseUrl;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_open_light, R.id.tv_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_open_light:
                // Each tap inverts the flag, updates the label to match, then sets the torch
                // accordingly.
                isOpenLight = !isOpenLight;
                if (isOpenLight) {
                    tvOpenLight.setText("关闭照明灯");
                } else {
                    tvOpenLight.setText("打开照明灯");
                }
                scanView.setFlash(isOpenLight);

                break;
            case R.id.tv_switch:
                // Forwards the launching intent's extras, including the classroom id, to the sign
                // screen, which is started for CODE_SIGN_ACTTON.
                Bundle bundle = getIntent().getExtras();
                Utils.openActivity(this, DigitalSignActivity.class, bundle, CODE_SIGN_ACTTON);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the sign screen closes the scanner. A cancelled sign-in or another
        // request code leaves scanning running.
        if (requestCode == CODE_SIGN_ACTTON) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }
}
