/*
 * Shows an exam result page in a WebView and reports that result to the server. The activity
 * receives either a CourseExamData, holding answers to submit, or an already scored
 * CourseExamResult under "pass_object". On the first path it posts the answers, stores the
 * returned result, then loads the result page; on the second it loads the page at once. Once a
 * result id exists it may be posted as homework, as a task, or as an interaction upload, and a
 * SubmitTaskSuccess event follows after 300 ms in some branches. The page calls back through the
 * "android" JavaScript bridge to send the result to a teacher, to reopen the test, or to confirm
 * submission.
 */
package net.teldato.mobile.ui.main.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.teldato.nim.uikit.IM;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.HashMap;

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.CourseExamData;
import net.teldato.mobile.bean.CourseExamResult;
import net.teldato.mobile.bean.SendExamToTeacherParams;
import net.teldato.mobile.events.SubmitTaskSuccess;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.ui.im.activities.SelectTeacherActivity;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Uses tvTittle, ivRightFunction, mSwipeBackHelper, mContext and the loading, content and error
 * view helpers inherited from BaseActivity; mContext is an Activity, since runOnUiThread is called
 * on it.
 */
public class CourseExamResultActivity extends BaseActivity {

    /**
     * Configured once by initWebView; both getCourseResult overloads load the result URL into it.
     */
    private WebView webview;
    /**
     * Its data field is the numeric result id used in every request below. It comes from the
     * intent on one path and from the submitTestResult response on the other, so it is null until
     * that request succeeds.
     */
    private CourseExamResult courseExamResult;
    /**
     * Read only by the posted check in onPageFinished.
     */
    private boolean isError = false;
    /**
     * Taken from the "PASS_TYPE" extra. When non-empty, the result URL gets from=expert, showTest
     * sends the result to this id, and submitSuccess skips homework submission.
     */
    private String teacherId;
    /**
     * Set only on the CourseExamData path; doUploadIntergryLiangbiao and submitSuccess both test
     * it for null.
     */
    private CourseExamData courseExamData;
    /**
     * The "test_answer" extra, sent unchanged as the answer parameter.
     */
    private String answers;
    /**
     * Set true by onPageStarted and false by the String form of shouldOverrideUrlLoading;
     * onPageFinished dismisses the loading bar only while it is true.
     */
    private boolean isRedirect;
    /**
     * This flag and the two flags named Liangbiao below are copied from whichever object arrived;
     * any of the three adds noReSub=1 to the result URL.
     */
    private boolean isTaskLiangbiao;
    private String uploadId;
    private boolean isJIAOANLiangbiao;
    private String lessionId;
    /**
     * When true, both submit methods and submitTask return at once, and loading the result
     * triggers doUploadIntergryLiangbiao instead.
     */
    private boolean isIntergrayLiangbiao;
    /**
     * Set only from CourseExamResult.isFinish; it suppresses the delayed SubmitTaskSuccess events
     * and the homework submission in onCreate.
     */
    private boolean isHaveFinish;
    /**
     * Filled asynchronously by getLiangBiaoDetail; supplies the title and cover sent to a teacher.
     */
    private CourseExamData courseExamDataNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_exam_result_new);
        webview = (WebView) getView(R.id.webview);
        teacherId = getIntent().getStringExtra("PASS_TYPE");
        // Swipe-back is turned off for this screen.
        mSwipeBackHelper.setSwipeBackEnable(false);
        if (getIntent().getSerializableExtra("pass_object") != null) {
            if (getIntent().getSerializableExtra("pass_object") instanceof CourseExamData) {
                courseExamData = (CourseExamData) getIntent().getSerializableExtra("pass_object");
                // Copy the flags before any request, because submitTestResult and getCourseResult
                // read the fields, not the object.
                isTaskLiangbiao = courseExamData.isTaskLiangbiao;
                uploadId = courseExamData.uploadId;
                isJIAOANLiangbiao = courseExamData.isJIAOANLiangbiao;
                isIntergrayLiangbiao = courseExamData.isIntergrayLiangbiao;
                if (!TextUtils.isEmpty(courseExamData.title)) {
                    tvTittle.setText(courseExamData.title);
                }
                answers = getIntent().getStringExtra("test_answer");
                lessionId = getIntent().getStringExtra("pass_string");
                // The WebView must be set up, with its JavaScript bridge, before
                // submitTestResult's success callback loads the result page into it.
                initWebView();
                submitTestResult();
                // For uploadId "21" the share button starts hidden; submitSuccess makes it visible
                // once the page reports submission.
                if (courseExamData.uploadId.equals("21")) {
                    ivRightFunction.setVisibility(View.GONE);
                }
            } else if (getIntent().getSerializableExtra("pass_object") instanceof CourseExamResult) {
                courseExamResult = (CourseExamResult) getIntent().getSerializableExtra("pass_object");      //获取点击的试题对象
                isTaskLiangbiao = courseExamResult.isTaskLiangbiao;
                uploadId = courseExamResult.uploadId;
                isJIAOANLiangbiao = courseExamResult.isJIAOANLiangbiao;
                isIntergrayLiangbiao = courseExamResult.isIntergrayLiangbiao;
                // Only this path can mark the result as already finished.
                isHaveFinish = courseExamResult.isFinish;
                if (!TextUtils.isEmpty(courseExamResult.msg)) {
                    tvTittle.setText(courseExamResult.msg);
                }
                lessionId = getIntent().getStringExtra("pass_string");
                initWebView();
                // The result id is already known here, so the page loads without a submit round
                // trip.
                getCourseResult();
                if (!isIntergrayLiangbiao) {
                    // Homework is posted only with a lesson id and a positive result id. Example:
                    // pass_string "7", data 15, isFinish false gives homework_id=7 and content=15.
                    if (!TextUtils.isEmpty(lessionId) && courseExamResult.data > 0) {
                        if (!isHaveFinish) {
                            submitExamResult();
                        }
                    } else {
                        if (!isHaveFinish) {
                            // No homework to post, so the success event is still sent after a 300
                            // ms delay, unless the result was already finished.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new SubmitTaskSuccess());
                                }
                            }, 300);
                        }
                    }
                }
            }
        } else {
            finish();
        }

        // Runs on both paths; its response is needed by the share button and by showTest.
        getLiangBiaoDetail();

        ivRightFunction.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The button does nothing until courseExamResult is set. On the CourseExamData path
                // it is set only once submitTestResult succeeds.
                if (courseExamDataNew != null && courseExamResult != null) {
                    // Packs the result id with the fetched title and cover, then hands them to
                    // SelectTeacherActivity.
                    Bundle bundle = new Bundle();
                    SendExamToTeacherParams sendExamToTeacherParams = new SendExamToTeacherParams();
                    sendExamToTeacherParams.result_id = courseExamResult.data;
                    sendExamToTeacherParams.title = courseExamDataNew.title;
                    sendExamToTeacherParams.cover = courseExamDataNew.cover;
                    bundle.putSerializable("pass_object", sendExamToTeacherParams);
                    Utils.openActivity(mContext, SelectTeacherActivity.class, bundle);
                }

            }
        });
    }

    /**
     * Fetches the exam detail for uploadId with type=1. The response only fills courseExamDataNew;
     * on error nothing happens and the share button stays inert.
     */
    private void getLiangBiaoDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type_id", uploadId);
        params.put("type", "1");
        PostRequest request = OkGo.post(Constants.Net.NEW_QUESTION_GETINFO).cacheMode(CacheMode.NO_CACHE);
        request.params(LoginUtils.getParams(params)).execute(new NewsCallback<CollegeResponse<CourseExamData>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<CourseExamData>> response) {
                courseExamDataNew = response.body().data;
            }

            @Override
            public void onError(Response response) {

            }
        });
    }

    /**
     * Posts the answers for courseExamData.uploadId. Everything that needs a result id is chained
     * from onSuccess, because the id exists only after this call returns.
     */
    private void submitTestResult() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type_id", String.valueOf(courseExamData.uploadId));
        params.put("answer", answers);
        PostRequest request = OkGo.post(Constants.Net.EVALUATE_ADDINFO).cacheMode(CacheMode.NO_CACHE);
        request.params(LoginUtils.getParams(params)).execute(new NewsCallback<CollegeResponse<CourseExamResult>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<CourseExamResult>> response) {
                CourseExamResult examResult = response.body().data;
                // The response carries no type or uploadId, so both are copied from the submitted
                // data; the later submit methods read uploadId from this object.
                examResult.type = courseExamData.type;
                examResult.uploadId = courseExamData.uploadId;
                // Publishing the result to the field enables the share button and the JavaScript
                // bridge.
                courseExamResult = examResult;
                getCourseResult(courseExamResult);
                if (!TextUtils.isEmpty(lessionId) && courseExamResult.data > 0) {
                    // For "21" nothing is submitted yet; submitSuccess does it once the page
                    // confirms. The page is loaded a second time instead.
                    if (!courseExamData.uploadId.equals("21")) {
                        // A JIAOAN exam goes to the task endpoint; any other goes to the homework
                        // endpoint.
                        if (courseExamData.isJIAOANLiangbiao) {
                            submitTask(courseExamResult);
                        } else {
                            submitExamResult(courseExamResult);
                        }
                    } else {
                        getCourseResult(examResult);
                    }
                } else {
                    // Without a lesson id or a positive result id there is nothing to post, so
                    // only the delayed success event is sent.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isHaveFinish) {
                                EventBus.getDefault().post(new SubmitTaskSuccess());
                            }
                        }
                    }, 300);
                }

            }

            @Override
            public void onError(Response response) {
                // A failed submit shows the error view, and no result page is loaded.
                showError(LoginUtils.toastInfo(response));
                LogUtils.w("dyc", "提交失败:" + Constants.Net.EVALUATE_ADDINFO);
            }
        });
    }

    /**
     * Submits the given result as homework. content is included only when the result id is
     * positive, and type_id is the result's uploadId.
     */
    private void submitExamResult(final CourseExamResult courseExamResult) {
        if (isIntergrayLiangbiao) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("homework_id", lessionId);
        if (courseExamResult.data > 0) {
            params.put("content", String.valueOf(courseExamResult.data));
        }
        params.put("type_id", String.valueOf(courseExamResult.uploadId));
        PostRequest request = OkGo.post(Constants.Net.INTERACTION_HOMEWORKSUBMIT).cacheMode(CacheMode.NO_CACHE);
        request.params(LoginUtils.getParams(params)).execute(new NewsCallback<CollegeResponse<String>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<String>> response) {
                // The 300 ms delay is applied only after the server accepts the homework;
                // isHaveFinish is checked when the runnable runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isHaveFinish) {
                            EventBus.getDefault().post(new SubmitTaskSuccess());
                        }
                    }
                }, 300);

            }

            @Override
            public void onError(Response response) {
                // On failure only a log line is written, so no SubmitTaskSuccess is posted.
                LogUtils.w("dyc", "提交失败:" + Constants.Net.INTERACTION_HOMEWORKSUBMIT);
            }
        });
    }

    /**
     * Like submitExamResult, but it uses the CLASSROOM_ADDHOMEWORK endpoint, sends the uploadId as
     * evaluate_id, shows the server message as a toast, and posts no event.
     */
    private void submitTask(CourseExamResult courseExamResult) {
        if (isIntergrayLiangbiao) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("homework_id", lessionId);
        if (courseExamResult.data > 0) {
            params.put("content", String.valueOf(courseExamResult.data));
        }
        params.put("evaluate_id", String.valueOf(courseExamResult.uploadId));
        PostRequest request = OkGo.post(Constants.Net.CLASSROOM_ADDHOMEWORK).cacheMode(CacheMode.NO_CACHE);
        request.params(LoginUtils.getParams(params)).execute(new NewsCallback<CollegeResponse<String[]>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<String[]>> response) {
                SystemUtils.showShort(response.body().msg);
            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
            }
        });
    }

    /**
     * Field-based twin of the overload above, used on the CourseExamResult path where
     * courseExamResult is set from the intent.
     */
    private void submitExamResult() {
        if (isIntergrayLiangbiao) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("homework_id", lessionId);
        if (courseExamResult.data > 0) {
            params.put("content", String.valueOf(courseExamResult.data));
        }
        params.put("type_id", String.valueOf(courseExamResult.uploadId));
        PostRequest request = OkGo.post(Constants.Net.INTERACTION_HOMEWORKSUBMIT).cacheMode(CacheMode.NO_CACHE);
        request.params(LoginUtils.getParams(params)).execute(new NewsCallback<CollegeResponse<String>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<String>> response) {
                LogUtils.w("dyc-----结果", response.toString());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isHaveFinish) {
                            EventBus.getDefault().post(new SubmitTaskSuccess());
                        }
                    }
                }, 300);
            }

            @Override
            public void onError(Response response) {
                LogUtils.w("dyc", "提交失败:" + Constants.Net.INTERACTION_HOMEWORKSUBMIT);
            }
        });
    }

    /**
     * Shows the loading bar that onPageFinished dismisses, then configures JavaScript, storage,
     * zoom and the page clients.
     */
    private void initWebView() {
        showLoadingBar("加载中...");
        webview.getSettings().setJavaScriptEnabled(true);
        WebSettings settings = webview.getSettings();
        webview.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed content mode exists only from API 21; compatibility mode lets an HTTPS page
            // load some HTTP resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        WebSettings webSettings = webview.getSettings();
        webSettings.setAllowFileAccess(true);
        // A fixed 100 percent text zoom keeps the page layout independent of the system font
        // scale.
        webSettings.setTextZoom(100);
        settings.setLoadWithOverviewMode(true);
        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //显示缩放按钮（wap网页不支持）
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        //不支持多窗口
        webSettings.setSupportMultipleWindows(false);
        //启用离线存储
        webSettings.setAppCacheEnabled(true);
        //启用相关DOM存储  
        webSettings.setDomStorageEnabled(true);
        //启用javascript 
        webSettings.setJavaScriptEnabled(true);
        //地理定位授权  
        webSettings.setGeolocationEnabled(true);
        //最大离线存储  
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // Exposed to page scripts as window.android, through which the page calls showTest and
        // submitSuccess.
        webview.addJavascriptInterface(new JavaScriptinterface(CourseExamResultActivity.this), "android");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new page load begins; if no override callback follows before it finishes, the
                // loading bar is dismissed.
                isRedirect = true;

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Marks a redirect in progress, so the next onPageFinished leaves the loading bar
                // showing.
                isRedirect = false;
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isRedirect) {
                    dismissLoadingBar();
                }

                // Here isError is set only from connectivity, replacing any value onReceivedError
                // set for this load.
                if (!NetworkUtils.isConnected()) {
                    isError = true;
                } else {
                    isError = false;
                }
                // Posting defers showError to the next main-loop turn, after the WebView finishes
                // its own callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (isError) {
                            showError();
                        }
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling means a page with a certificate error is not loaded.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                isError = true;
            }


        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Page alert() calls are shown as a one-button dialog that cannot be dismissed by
                // back or an outside tap.
                com.afollestad.materialdialogs.MaterialDialog mDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(mContext)
                        .title("温馨提示")
                        .content(message)
                        .positiveColor(getResources().getColor(R.color.color_tittle))
                        .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                result.cancel();
                                result.confirm();

                            }
                        }).build();
                mDialog.setCanceledOnTouchOutside(false);//点击外部不消失
                mDialog.setCancelable(false); //不能通过'BACK'按键关闭对话框
                mDialog.setActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE, "确定");
                mDialog.show();
                // Returning true tells the WebView that the alert is handled here and must not
                // show its own dialog.
                return true;
            }
        });
    }

    /**
     * Builds the result URL with LoginUtils.getTypeParams and loads it. Example: data 15, empty
     * teacherId and isTaskLiangbiao true give show_type=1, result_id=15 and noReSub=1.
     */
    private void getCourseResult(CourseExamResult courseExamResult) {
        HashMap<String, String> params = new HashMap<>();
        params.put("show_type", "1");
        params.put("result_id", String.valueOf(courseExamResult.data));
        if (!TextUtils.isEmpty(teacherId)) {
            params.put("from", "expert");
        }

        if (isTaskLiangbiao || isJIAOANLiangbiao || isIntergrayLiangbiao) {
            params.put("noReSub", "1");
        }

        String url = LoginUtils.getTypeParams(Constants.Net.RESULT_GETINFO, params);
        LogUtils.w("dyc", url);
        webview.loadUrl(url);
        // Switches from the loading or error view to the content view as soon as the load starts.
        showContentView();

        // Integrated exams report the result id through the interaction endpoint instead of
        // homework.
        if (isIntergrayLiangbiao) {
            doUploadIntergryLiangbiao(courseExamResult.data);
        }

    }

    /**
     * Same as the overload, but it reads the courseExamResult field; it is called from onCreate
     * and from submitSuccess.
     */
    private void getCourseResult() {
        HashMap<String, String> params = new HashMap<>();
        params.put("show_type", "1");
        params.put("result_id", String.valueOf(courseExamResult.data));
        if (isTaskLiangbiao || isJIAOANLiangbiao || isIntergrayLiangbiao) {
            params.put("noReSub", "1");
        }
        if (!TextUtils.isEmpty(teacherId)) {
            params.put("from", "expert");
        }

        String url = LoginUtils.getTypeParams(Constants.Net.RESULT_GETINFO, params);
        LogUtils.w("dyc", url);
        webview.loadUrl(url);
        showContentView();
        if (isIntergrayLiangbiao) {
            doUploadIntergryLiangbiao(courseExamResult.data);
        }
    }

    /**
     * Returns early when courseExamData is null, so it posts only on the CourseExamData path. It
     * sends the lesson id, the exam's lessionID and the result id; both outcomes are ignored.
     */
    private void doUploadIntergryLiangbiao(int resultId) {
        if (courseExamData == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("lesson_id", lessionId);
        params.put("content_id", courseExamData.lessionID + "");
        params.put("content", resultId + "");
        PostRequest request = OkGo.post(Constants.Net.INTERACTION_INTERACTIONINSERT).cacheMode(CacheMode.NO_CACHE);
        request.params(LoginUtils.getParams(params)).execute(new NewsCallback<CollegeResponse<String>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<String>> response) {

            }

            @Override
            public void onError(Response response) {

            }
        });
    }

    /**
     * Fetches the exam again and opens the matching test screen: type 1 or 2 opens
     * CourseExamTestActivity, type 3 opens CourseExamTest3Activity.
     */
    private void getAnswer() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type_id", String.valueOf(courseExamResult.uploadId));
        params.put("type", "1");
        PostRequest request = OkGo.post(Constants.Net.NEW_QUESTION_GETINFO).cacheMode(CacheMode.NO_CACHE);
        request.params(LoginUtils.getParams(params)).execute(new NewsCallback<CollegeResponse<CourseExamData>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<CourseExamData>> response) {
                CourseExamData cdt = response.body().data;
                Bundle bundle = new Bundle();
                // The fetched data gets this result's uploadId so the reopened test submits under
                // the same id.
                cdt.uploadId = courseExamResult.uploadId;
                bundle.putSerializable("pass_object", cdt);
                if (cdt.type == 1 || cdt.type == 2) {
                    Utils.openActivity(CourseExamResultActivity.this, CourseExamTestActivity.class, bundle);
                } else if (cdt.type == 3) {
                    Utils.openActivity(CourseExamResultActivity.this, CourseExamTest3Activity.class, bundle);
                }
                // Finishes with RESULT_OK after any successful fetch, even for a type that opens
                // no screen.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
            }
        });
    }

    /**
     * Back always reports RESULT_OK to the caller.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Its methods are called by page scripts on a WebView thread, not on the main thread.
     */
    class JavaScriptinterface {

        Context context;

        public JavaScriptinterface(Context c) {
            context = c;
        }

        /**
         * With a teacher id it sends the result to that teacher and closes, but only once a result
         * and some exam data exist; without one it reopens the test through getAnswer.
         */
        @JavascriptInterface
        public void showTest() {
            if (!TextUtils.isEmpty(teacherId)) {
                // Prefers the freshly fetched detail and falls back to the data passed in the
                // intent.
                CourseExamData examData = courseExamDataNew != null ? courseExamDataNew : courseExamData;
                if (courseExamResult != null && examData != null) {
                    if (courseExamDataNew != null && courseExamData != null) {
                        courseExamData.title = courseExamDataNew.title;
                        courseExamData.cover = courseExamDataNew.cover;
                    }
                    // Sends the result id, title and cover to the teacher over the IM module, then
                    // closes.
                    IM.sendLiangbiaoJieguo(teacherId, courseExamResult.data, examData.title, examData.cover);
                    setResult(Activity.RESULT_OK);
                    finish();
                }

            } else {
                getAnswer();
            }

        }

        @JavascriptInterface
        public void submitSuccess() {
            // For uploadId "21", homework submission is delayed until the page confirms. It is
            // skipped in a teacher context. Both checks apply only when courseExamData is set.
            if (TextUtils.isEmpty(teacherId) && courseExamData != null && courseExamData.uploadId.equals("21")) {
                if (courseExamData.isJIAOANLiangbiao) {
                    submitTask(courseExamResult);
                } else {
                    submitExamResult(courseExamResult);
                    LogUtils.w("dyc", "submitSuccess------------" + System.currentTimeMillis());
                }
            }

            if (courseExamData != null && courseExamData.uploadId.equals("21")) {
                // View changes and the reload must run on the UI thread because this method runs
                // on a WebView thread.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reveals the share button that onCreate hid for this uploadId.
                        ivRightFunction.setVisibility(View.VISIBLE);
                        if (courseExamResult != null) {
                            // Reloads the result page from the field; the null check covers the
                            // window before submitTestResult succeeds.
                            getCourseResult();
                            LogUtils.w("dyc", "submitSuccess-----11111-------" + System.currentTimeMillis());

                        }
                    }
                });
            }

        }
    }

    /**
     * Both lifecycle overrides only delegate to BaseActivity.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
