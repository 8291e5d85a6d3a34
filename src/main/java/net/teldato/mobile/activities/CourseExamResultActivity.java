/*
 * Shows an exam result report in a WebView, in one of two modes chosen by the type of the
 * "pass_object" extra. With a CourseExamData it first posts the answers from "test_answer", keeps
 * the returned result in courseExamResult, and then loads the report; with a CourseExamResult it
 * loads the report right away. In either mode, when a "pass_string" homework id is present and the
 * result id is positive, the result is also submitted as homework and a SubmitTaskSuccess event is
 * posted on success. The page can call showTest through the "android" JavaScript bridge, which
 * fetches the questions and replaces this screen with CourseExamTestActivity. Without the extra,
 * the activity closes at once.
 */
package net.teldato.mobile.activities;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import net.teldato.mobile.R;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.CourseExamData;
import net.teldato.mobile.beans.CourseExamResult;
import net.teldato.mobile.events.SubmitTaskSuccess;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 作为课程考试结果的展示
 * 作为考试报告结果的展示
 */

public class CourseExamResultActivity extends BaseSwipeBackActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;
    /**
     * Set by the WebView callbacks; onPageFinished uses it to choose between the page and the
     * no-data panel.
     */
    private boolean isError;
    /**
     * Set only in the answer-submitting mode; supplies the title, the uploadId sent as type_id,
     * and the type copied onto the result.
     */
    private CourseExamData courseExamData;
    /**
     * The result whose data is the report id; getAnswer reads its uploadId and type, and in the
     * answer-submitting mode it is set only when submitTestResult succeeds.
     */
    private CourseExamResult courseExamResult;
    /**
     * Answers from the "test_answer" extra, posted unchanged.
     */
    private String answers;
    /**
     * Homework id from "pass_string"; when empty, no homework submission is made.
     */
    private String lessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_exam_result);
        ButterKnife.bind(this);
        if (getIntent().getSerializableExtra("pass_object") != null) {
            // The extra's runtime type picks the mode; any other Serializable type matches neither
            // branch, so nothing loads and the screen stays open.
            if (getIntent().getSerializableExtra("pass_object") instanceof CourseExamData) {
                courseExamData = (CourseExamData) getIntent().getSerializableExtra("pass_object");
                if (!TextUtils.isEmpty(courseExamData.title)) {
                    tvTittle.setText(courseExamData.title);
                }
                answers = getIntent().getStringExtra("test_answer");
                lessionId = getIntent().getStringExtra("pass_string");
                // The WebView is configured before submitTestResult, whose callback loads the
                // report into it.
                initWebView();
                submitTestResult();
            } else if (getIntent().getSerializableExtra("pass_object") instanceof CourseExamResult) {
                courseExamResult = (CourseExamResult) getIntent().getSerializableExtra("pass_object");
                if (!TextUtils.isEmpty(courseExamResult.msg)) {
                    tvTittle.setText(courseExamResult.msg);
                }
                lessionId = getIntent().getStringExtra("pass_string");
                initWebView();
                // Here the report can load at once because the result id arrived with the extra.
                getCourseResult();
                // Both checks must pass: the homework id is present and data names a result id
                // above zero.
                if (!TextUtils.isEmpty(lessionId) && courseExamResult.data > 0) {
                    submitExamResult();
                }
            }
        } else {
            finish();
        }
    }

    /**
     * Posts the answers while the progress HUD is up; on error only a toast is shown and no report
     * is loaded.
     */
    private void submitTestResult() {
        mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("type_id", String.valueOf(courseExamData.uploadId));
        map.put("answer", answers);
        OkGo.<CollegeResponse<CourseExamResult>>post("http://student.app.example/api/Evaluate/addInfo")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(map))
                .execute(new NewsCallback<CollegeResponse<CourseExamResult>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<CourseExamResult>> response) {
                        // The reply's result carries the report id in data; type and uploadId are
                        // copied from the submitted exam so the homework type_id and getAnswer
                        // have them.
                        CourseExamResult result = response.body().data;
                        result.type = courseExamData.type;
                        result.uploadId = courseExamData.uploadId;
                        // Stored in the field because getAnswer, triggered from the page, reads
                        // courseExamResult rather than a parameter.
                        courseExamResult = result;
                        mSVProgressHUD.dismissImmediately();
                        getCourseResult(courseExamResult);
                        if (!TextUtils.isEmpty(lessionId) && courseExamResult.data > 0) {
                            submitExamResult(courseExamResult);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        mSVProgressHUD.dismissImmediately();
                    }
                });
    }


    /**
     * Submits the result as homework: homework_id is lessionId, content is the result id only when
     * above zero, and type_id is the exam's uploadId. Example: data 57 and uploadId 3 send content
     * "57" and type_id "3". A failure produces no message and no event.
     */
    private void submitExamResult(CourseExamResult courseExamResult) {
        HashMap<String, String> data = new HashMap<>();
        data.put("homework_id", lessionId);
        if (courseExamResult.data > 0) {
            data.put("content", String.valueOf(courseExamResult.data));
        }
        data.put("type_id", String.valueOf(courseExamResult.uploadId));
        OkGo.<CollegeResponse<String>>post("http://student.app.example/api/Interaction/homeworkSubmit")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<String>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String>> response) {
                        // Posted on the default EventBus, so any subscriber registered for
                        // SubmitTaskSuccess is notified.
                        EventBus.getDefault().post(new SubmitTaskSuccess());
                    }

                    @Override
                    public void onError(Response response) {
                    }
                });
    }

    /**
     * Same request as the overload, but reads the courseExamResult field set from the intent.
     */
    private void submitExamResult() {
        HashMap<String, String> data = new HashMap<>();
        data.put("homework_id", lessionId);
        if (courseExamResult.data > 0) {
            data.put("content", String.valueOf(courseExamResult.data));
        }
        data.put("type_id", String.valueOf(courseExamResult.uploadId));
        OkGo.<CollegeResponse<String>>post("http://student.app.example/api/Interaction/homeworkSubmit")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<String>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String>> response) {
                        EventBus.getDefault().post(new SubmitTaskSuccess());
                    }

                    @Override
                    public void onError(Response response) {
                    }
                });
    }

    /**
     * Configures the WebView for the report page: JavaScript is on for the page and the "android"
     * bridge, network images and DOM storage are allowed, and the client swaps in the no-data
     * panel when the device is offline.
     */
    private void initWebView() {
        webview.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = webview.getSettings();
        webview.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, an https page may load http resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        WebSettings webSetting = webview.getSettings();
        webSetting.setAllowFileAccess(true);
        // 设置布局算法
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置支持缩放
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);

        // 不支持多窗口
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);

        // Exposes the bridge to page JavaScript under the name "android"; only methods annotated
        // with @JavascriptInterface are callable from it.
        webview.addJavascriptInterface(new JavaScriptinterface(this), "android");

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Connectivity at the moment the page finishes decides the view: offline shows
                // rlNoData with the offline tip, online shows the WebView.
                if (!NetworkUtils.isConnected()) {
                    tvEmptyTips.setText("加载失败，似乎断网了~");
                    isError = true;
                } else {
                    isError = false;
                }
                if (isError) {
                    webview.setVisibility(View.GONE);
                    rlNoData.setVisibility(View.VISIBLE);
                } else {
                    webview.setVisibility(View.VISIBLE);
                    rlNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Keeps WebViewClient's default handling of certificate errors, which cancels the
                // load.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Records the failure and sets the offline tip only when there is no network; the
                // view switch itself happens in onPageFinished.
                isError = true;
                if (!NetworkUtils.isConnected()) {
                    tvEmptyTips.setText("加载失败，似乎断网了~");
                }
            }
        });
    }

    /**
     * Builds the report URL with show_type 1 and result_id set to the result's data through
     * LoginUtils.getTypeParams, then loads it. Example: data 57 gives result_id "57".
     */
    private void getCourseResult(CourseExamResult courseExamResult) {
        HashMap<String, String> map = new HashMap<>();
        map.put("show_type", "1");
        map.put("result_id", String.valueOf(courseExamResult.data));
        String url = LoginUtils.getTypeParams("http://evaluate.app.example/api/Result/getInfo", map);
        webview.loadUrl(url);
    }

    /**
     * Same as the overload, reading the courseExamResult field.
     */
    private void getCourseResult() {
        HashMap<String, String> map = new HashMap<>();
        map.put("show_type", "1");
        map.put("result_id", String.valueOf(courseExamResult.data));
        String url = LoginUtils.getTypeParams("http://evaluate.app.example/api/Result/getInfo", map);
        webview.loadUrl(url);
    }

    @OnClick({R.id.back, R.id.rl_no_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_no_data:
                // Tapping the no-data panel reloads the current page, which runs onPageFinished
                // again and re-checks connectivity.
                webview.reload();
                break;
        }
    }

    /**
     * Bridge object exposed to the page; its context field is only stored.
     */
    class JavaScriptinterface {
        Context context;

        public JavaScriptinterface(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void showTest() {
            getAnswer();
        }
    }

    /**
     * Fetches the exam questions for courseExamResult.uploadId, copies uploadId and type onto the
     * returned data, opens CourseExamTestActivity with it and finishes this screen so it is not
     * left underneath.
     */
    private void getAnswer() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type_id", String.valueOf(courseExamResult.uploadId));
        OkGo.<CollegeResponse<CourseExamData>>post("http://evaluate.app.example/api/Question/getInfoV2")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(map))
                .execute(new NewsCallback<CollegeResponse<CourseExamData>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<CourseExamData>> response) {
                        CourseExamData courseExamData = response.body().data;
                        Bundle bundle = new Bundle();
                        courseExamData.uploadId = courseExamResult.uploadId;
                        courseExamData.type = courseExamResult.type;
                        bundle.putSerializable("pass_object", courseExamData);
                        openActivity(CourseExamTestActivity.class, bundle);
                        finish();
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                    }
                });
    }
}
