/*
 * Shows one homework task fetched from the server and lets the user answer it with text and up to
 * nine images. onCreate reads the task item from the intent, and initData wires the listeners and
 * loads the task. A submit tap either posts the answer at once or, when images are selected, runs
 * a chain: getToken, then doParseToken, then doLuban compresses each image, then getDownloadImages
 * uploads it. That chain calls submitTask only after the count of finished uploads in uplaodIndex
 * reaches totalPhoto. selImageList, uploadString and the two counters are shared across these
 * callbacks. On back press, unsent text can be kept as a draft keyed by "kw" and the item id, and
 * initRecycleView restores it later.
 */
package net.teldato.mobile.ui.main.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.ThreeLibUtils;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.CourseFileRecycleAdapter;
import net.teldato.mobile.adapters.ImagePickerAdapter;
import net.teldato.mobile.adapters.WebContentTagAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.base.TaskContent;
import net.teldato.mobile.bean.NetContentByTag;
import net.teldato.mobile.bean.ImageToken;
import net.teldato.mobile.enums.SourceFileType;
import net.teldato.mobile.events.SubmitTaskSuccess;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.GlideImageLoader;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.view.ContainsEmojiEditText;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements the picker adapter's click listener, so taps on the image grid arrive in onItemClick
 * below.
 */
public class DoTaskContentActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.webRecycle)
    RecyclerView webRecycle;
    @BindView(R.id.tv_answer_type)
    RoundTextView tvAnswerType;
    @BindView(R.id.et_conent)
    ContainsEmojiEditText etConent;
    /**
     * Position value that onItemClick compares against to tell a tap on the add tile from a tap on
     * an already chosen image.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes given to startActivityForResult and matched again in onActivityResult to tell
     * the picker grid from the preview screen.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_publish_discuss)
    TextView etPublishDiscuss;
    @BindView(R.id.recycle_file)
    RecyclerView recycleFile;
    @BindView(R.id.ll_data_ui)
    LinearLayout llDataUi;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    private ImagePickerAdapter adapter;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private int maxImgCount = 9;               //允许选择图片最大数
    private CourseFileRecycleAdapter courseFileRecycleAdapter;
    /**
     * Number of selected images with a non-empty path in the current upload round;
     * getDownloadImages compares uplaodIndex against it to decide when to submit.
     */
    private int totalPhoto = 0;
    private boolean mPermission = false;
    /**
     * Last list returned by the picker; it is passed back as EXTRAS_IMAGES whenever
     * ImageGridActivity is opened again.
     */
    ArrayList<ImageItem> images = null;
    /**
     * Matched in onRequestPermissionsResult to recognise the camera request made by
     * checkCameraPermission.
     */
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 10;
    /**
     * Its upload_id is sent as the homework id when fetching and submitting, and its id keys the
     * draft text cache.
     */
    private ThemeCourseItem themeCourseItem;
    /**
     * Assigned on the worker thread in doParseToken from the token response body.
     */
    ImageToken imageToken = null;
    /**
     * Counts uploads that finished with a response body in the current round; doLuban resets it to
     * zero.
     */
    int uplaodIndex = 0;
    /**
     * Image URLs in the order their uploads complete, not the order they were selected; submitTask
     * joins them.
     */
    private List<String> uploadString = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_content);
        ButterKnife.bind(this);
        // Must be read before initData, because initRecycleView and getTaskContent both
        // dereference this item.
        themeCourseItem = (ThemeCourseItem) getIntent().getSerializableExtra("pass_object");
        setTitle("作业内容");
        initData();
    }

    private void initData() {
        courseFileRecycleAdapter = new CourseFileRecycleAdapter(R.layout.adapter_course_file, new ArrayList<>());
        recycleFile.setLayoutManager(new LinearLayoutManager(mContext));
        recycleFile.setAdapter(courseFileRecycleAdapter);
        recycleFile.setNestedScrollingEnabled(false);

        webRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        webRecycle.setNestedScrollingEnabled(false);

        // Dispatches a resource tap on its file_type. An image opens the pager with just that one
        // URL, a file opens in the browser and a video plays full screen; any other type does
        // nothing.
        courseFileRecycleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TaskContent.CourseList item = courseFileRecycleAdapter.getItem(position);
                if (item.file_type == SourceFileType.SOURCE_FILE_TYPE_IMAGE.getType()) {
                    List<String> imgList = new ArrayList<>();
                    imgList.add(item.url);
                    // The tapped view's measured size is passed on as the ImageSize for the pager.
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    ImagePagerActivity.startImagePagerActivity(mContext, imgList, 0, imageSize);
                } else if (item.file_type == SourceFileType.SOURCE_FILE_TYPE_FILE.getType()) {
                    SystemUtils.openBrowser(mContext, item.url);
                } else if (item.file_type == SourceFileType.SOURCE_FILE_TYPE_VIDEO.getType()) {
                    ThreeLibUtils.startFullScreen(DoTaskContentActivity.this, item.url);
                }
            }
        });

        // Submit handler: an empty answer only shows a toast. Otherwise the button is made
        // unclickable until a failure path re-enables it or the screen finishes.
        etPublishDiscuss.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The text is not trimmed, so an answer of only spaces counts as non-empty and is
                // submitted.
                String trim = etConent.getEditableText().toString();
                if (TextUtils.isEmpty(trim)) {
                    SystemUtils.showShort(getString(R.string.input_your_answer));
                } else {
                    etPublishDiscuss.setClickable(false);
                    // With images, submission waits for the token, compress and upload chain;
                    // without them, the text is posted directly.
                    if (selImageList.size() > 0)  {
                        showLoadingBar("提交中...");
                        getToken();
                    } else {
                        submitTask();
                    }
                }
            }
        });


        /**
         * 编辑框过滤事件
         */
        etConent.setOnTouchListener(new View.OnTouchListener() {
            // While the answer box can still scroll vertically, the parent is told not to
            // intercept touches, so dragging scrolls the text instead of the page. Interception is
            // allowed again on ACTION_UP. Returning false leaves normal EditText handling intact.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (Utils.canVerticalScroll((EditText) v)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        etConent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only restyles the button, grey when empty and green otherwise; the click handler
            // does its own emptiness check.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    etPublishDiscuss.setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_gray_light));
                    etPublishDiscuss.setTextColor(mContext.getResources().getColor(R.color.color_info));
                } else {
                    etPublishDiscuss.setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_green));
                    etPublishDiscuss.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            }
        });

        // Runs before getTaskContent and before any tap can arrive; it creates selImageList, which
        // the submit handler reads. The text watcher is already attached, so a restored draft
        // turns the button green.
        initRecycleView();
        initImagePicker();
        /**
         * 获取作业内容
         */
        getTaskContent();
    }

    /**
     * Posts id=upload_id without caching. On success it reveals the content and the submit button
     * and fills the views; on error it shows the error state and hides the submit button, so
     * nothing can be submitted for a task that failed to load.
     */
    private void getTaskContent() {
        HashMap params = new HashMap<>();
        params.put("id", String.valueOf(themeCourseItem.upload_id));
        OkGo.<CollegeResponse<TaskContent>>post(Constants.Net.CLASSROOM_GETHOMEWORK)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<TaskContent>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<TaskContent>> response) {
                        showContentView();
                        TaskContent data = response.body().data;
                        etPublishDiscuss.setVisibility(View.VISIBLE);
                        initData(data);
                    }

                    @Override
                    public void onError(Response response) {
                        showError(getString(R.string.no_data));
                        // Null check guards against the bound view being gone when the callback
                        // arrives.
                        if (etPublishDiscuss != null) etPublishDiscuss.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Each field is optional, and an empty one leaves that view as laid out. The content string is
     * split by Utils.getWebTagContent into items for WebContentTagAdapter. The resource list is
     * replaced only when it has at least one entry.
     */
    private void initData(TaskContent data) {
        if (!TextUtils.isEmpty(data.description)) {
            tvTittle.setText(data.description);
        }
        if (!TextUtils.isEmpty(data.content)) {
            List<NetContentByTag> webTagContent = Utils.getWebTagContent(data.content);
            WebContentTagAdapter webContentTagAdapter = new WebContentTagAdapter(R.layout.adapter_web_tag_item, webTagContent);
            webRecycle.setAdapter(webContentTagAdapter);
        }
        if (!TextUtils.isEmpty(data.answer_type_name)) {
            tvAnswerType.setText(data.answer_type_name);
        }
        if (data.resourceList != null && data.resourceList.size() > 0) {
            courseFileRecycleAdapter.setNewData(data.resourceList);
        }
    }

    /**
     * 获得七牛云token
     */
    private void getToken() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "image");
        OkGo.<Object>get(LoginUtils.getTypeParams(Constants.Net.GET_QINIU_IMAGE_TOKEN, params))
                .execute(new Callback<Object>() {

                    @Override
                    public Object convertResponse(okhttp3.Response response) throws Throwable {
                        // Returns null without reading the body, so the raw body stays unread for
                        // doParseToken to consume; the loading bar is dismissed here first.
                        if (DoTaskContentActivity.this.mContext != null)
                            ((BaseActivity) mContext).dismissLoadingBar();
                        return null;
                    }

                    @Override
                    public void onStart(Request<Object, ? extends Request> request) {
                    }

                    @Override
                    public void onSuccess(Response<Object> response) {
                        doParseToken(response);
                    }

                    @Override
                    public void onCacheSuccess(Response<Object> response) {
                    }

                    @Override
                    public void onError(Response<Object> response) {
                        doParseToken(response);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                    }
                });
    }

    /**
     * 解析token
     */
    private void doParseToken(Response<Object> response) {
        // No raw response means the request failed before any reply. The button is re-enabled and
        // the message is chosen by the exception: UnknownHostException gives the network hint,
        // anything else the retry hint.
        if (response.getRawResponse() == null) {
            etPublishDiscuss.setClickable(true);
            if (DoTaskContentActivity.this.mContext != null)
                ((BaseActivity) mContext).dismissLoadingBar();

            Throwable throwable = response.getException();
            SystemUtils.showShort(throwable instanceof UnknownHostException ? "检查网络" : "稍后再试");
        } else {
            // The body is read and parsed on a new thread, because bytes() performs blocking I/O
            // on the response stream.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        Gson gson = new Gson();
                        String str = new String(response.getRawResponse().body().bytes(), "utf-8");
                        imageToken = gson.fromJson(str, ImageToken.class);

                        // A null token or an empty uptoken ends the chain the same way as a failed
                        // request: the button is re-enabled and the same message choice applies.
                        if (imageToken == null || TextUtils.isEmpty(imageToken.getUptoken())) {
                            etPublishDiscuss.setClickable(true);
                            if (DoTaskContentActivity.this.mContext != null)
                                ((BaseActivity) mContext).dismissLoadingBar();

                            Throwable throwable = response.getException();
                            SystemUtils.showShort(throwable instanceof UnknownHostException ? "检查网络" : "稍后再试");

                        } else {
                            // Called on the worker thread; compression and upload are then started
                            // from there.
                            doLuban(imageToken);

                        }
                    } catch (IOException | JsonParseException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                etPublishDiscuss.setClickable(true);
                                SystemUtils.showShort("稍后再试");
                            }
                        });
                    }
                }
            }).start();

            // Runs right after the thread starts, without waiting for the parse to finish.
            if (DoTaskContentActivity.this.mContext != null)
                ((BaseActivity) mContext).dismissLoadingBar();
        }
    }

    /**
     * 对图片进行压缩
     * @param imageToken
     */
    private void doLuban(ImageToken imageToken) {

        totalPhoto = 0;
        uplaodIndex = 0;
        uploadString.clear();
        for (ImageItem file : selImageList) {
            if (!TextUtils.isEmpty(file.path)) {
                // totalPhoto counts only items with a non-empty path, and uplaodIndex must reach
                // exactly this number before the task is submitted; both fields and the URL list
                // are reset above, so each submission starts from zero.
                totalPhoto++;
                // Each image gets its own asynchronous Luban job started by launch(), and all jobs
                // share the one token. Example: three selected items, one with an empty path, give
                // totalPhoto 2, and submission happens after two uploads.
                Luban.with(mContext)
                        .load(new File(file.path))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                getDownloadImages(file, imageToken);
                            }

                            // A compression failure dismisses the loader, shows a toast and
                            // re-enables the button; jobs for the other images keep running.
                            @Override
                            public void onError(Throwable e) {
                                if (DoTaskContentActivity.this.mContext != null)
                                    ((BaseActivity) mContext).dismissLoadingBar();

                                Toast.makeText(mContext, (e instanceof UnknownHostException ? "检查网络" : "稍后再试"), Toast.LENGTH_SHORT).show();
                                if (etPublishDiscuss != null) etPublishDiscuss.setClickable(true);
                            }
                        }).launch();
            }
        }
    }

    /**
     * 上传到七牛云
     * @param file
     * @param imageToken
     */
    private void getDownloadImages(File file, ImageToken imageToken) {
        Configuration config = new Configuration.Builder()
                .zone(AutoZone.autoZone)
                .build();
        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(file, null, imageToken.getUptoken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            Log.i("qiniu", "Upload Success");
                            if (res != null) {
                                String url = "http://"
                                        + imageToken.getUrl()
                                        + "/"
                                        + res.optString("key");
                                // The counter advances only when the upload is OK and the response
                                // body is non-null.
                                uplaodIndex++;
                                uploadString.add(url);
                                // Only the upload that brings the count up to totalPhoto triggers
                                // submitTask, so it is called once per round.
                                if (uplaodIndex == totalPhoto) {
                                    if (DoTaskContentActivity.this.mContext != null)
                                        ((BaseActivity) mContext).dismissLoadingBar();
                                    submitTask();
                                }
                            }
                        } else {
                            // A failed upload reports on the UI thread, re-enables the button and
                            // stops the loader; already uploaded URLs stay in uploadString until
                            // the next round clears them.
                            DoTaskContentActivity.this.mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    etPublishDiscuss.setClickable(true);
                                    SystemUtils.showShort("确认上传图片是否存在");
                                    if (DoTaskContentActivity.this.mContext != null)
                                        ((BaseActivity) mContext).dismissLoadingBar();
                                }
                            });
                        }
                    }
                }, null);
    }

    /**
     * 提交任务
     */
    private void submitTask() {
        showLoadingBar("提交中...");
        HashMap values = new HashMap<>();
        values.put("homework_id", themeCourseItem.upload_id);
        values.put("content", etConent.getEditableText().toString());
        if (selImageList.size() > 0) {
            StringBuilder tuStr = new StringBuilder();
            for (int i = 0; i < uploadString.size(); i++) {
                if (i == (uploadString.size() - 1)) {
                    tuStr.append(uploadString.get(i));
                } else {
                    tuStr.append(uploadString.get(i));
                    tuStr.append(",");
                }

            }
            values.put("image_urls", tuStr.toString());
        }

        OkGo.<CollegeResponse<String[]>>post(Constants.Net.CLASSROOM_ADDHOMEWORK)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(values))
                .execute(new NewsCallback<CollegeResponse<String[]>>() {
                    // On success it shows the server message, posts SubmitTaskSuccess on the
                    // default EventBus, opens DoTaskExamMineActivty with this screen's own extras
                    // and closes.
                    @Override
                    public void onSuccess(Response<CollegeResponse<String[]>> response) {
                        SystemUtils.showShort(response.body().msg);
                        if (DoTaskContentActivity.this.mContext != null)
                            ((BaseActivity) mContext).dismissLoadingBar();
                        EventBus.getDefault().post(new SubmitTaskSuccess());
                        Utils.openActivity(DoTaskContentActivity.this.mContext, DoTaskExamMineActivty.class, getIntent().getExtras());
                        finish();
                    }

                    // A failed submission also closes the screen after the toast, and the typed
                    // answer is not written to the draft cache on this path.
                    @Override
                    public void onError(Response response) {
                        if (DoTaskContentActivity.this.mContext != null)
                            ((BaseActivity) mContext).dismissLoadingBar();
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        finish();
                    }
                });
    }


    /**
     * Restores a saved draft from the "kw" cache for this item id. It then creates the selection
     * list, which the submit handler relies on being non-null, and shows it in a three-column grid
     * capped at maxImgCount.
     */
    private void initRecycleView() {
        String taskCache = Utils.getTaskCache("kw", themeCourseItem.id);
        if (!TextUtils.isEmpty(taskCache)) {
            etConent.setText(taskCache);
        }
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 图片选择器初始化
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制

    }

    /**
     * Any unsent text triggers the keep-draft dialog; only an empty box takes the normal back
     * path.
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(etConent.getEditableText().toString())) {
            showConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * On API 23 and above, a missing CAMERA grant starts a request and returns false, and the
     * outcome arrives in onRequestPermissionsResult. Below 23 it always returns true.
     */
    private boolean checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> mPermissionList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.CAMERA);
            }
            if (mPermissionList.size() != 0) {
                ActivityCompat.requestPermissions(mContext, mPermissionList.toArray(new String[]{}), REQUEST_PERMISSION_CAMERA_CODE);
                return false;
            }
        }
        return true;
    }

    /**
     * Both buttons close the screen: positive saves the current text under "kw" and the item id,
     * negative clears that entry. Closing the dialog any other way keeps the screen open.
     */
    private void showConfirmDialog() {
        MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                .title("温馨提示")
                .content("当前作业还未提交，需要保留作业记录吗？")
                .positiveText("保留记录")
                .positiveColor(getResources().getColor(R.color.color_blue))
                .negativeText("不保留")
                .negativeColor(getResources().getColor(R.color.color_info))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        Utils.saveTaskCache("kw", themeCourseItem.id, etConent.getEditableText().toString());
                        finish();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        Utils.clearTaskCache("kw", themeCourseItem.id);
                        finish();
                    }
                })
                .build();

        materialDialog.show();

    }

    /**
     * RESULT_OK from the picker request closes this screen. RESULT_CODE_ITEMS returns picked
     * images, and RESULT_CODE_BACK returns the list left after preview deletions, which replaces
     * the selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT) {
                finish();
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // A single returned item with an empty mimeType is appended to the current
                    // selection; any other result replaces the selection entirely.
                    if (images.size() == 1 && TextUtils.isEmpty(images.get(0).mimeType)) {

                    } else {
                        selImageList.clear();
                    }
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }


    /**
     * A camera result with any denied grant returns silently. When all are granted it opens the
     * picker grid, whichever grid tile had been tapped.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_CAMERA_CODE:
                for (int i1 : grantResults) {
                    if (i1 != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                mPermission = true;
                if (mPermission) {
                    Intent intent = new Intent(mContext, ImageGridActivity.class);
                    intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, images);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                }
                break;
        }
    }

    /**
     * Permission is checked on every tap, and while it is missing a request is raised and a toast
     * is shown. The add tile opens the picker grid; any other position opens the preview and
     * delete screen at that image.
     */
    @Override
    public void onItemClick(View view, int position) {
        mPermission = checkCameraPermission();
        if (mPermission) {
            if (position == IMAGE_ITEM_ADD) {
                Intent intent = new Intent(mContext, ImageGridActivity.class);
                intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, images);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            } else {
                Intent intent = new Intent(this, ImagePreviewDelActivity.class);
                intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intent, REQUEST_CODE_PREVIEW);
            }
        } else {
            SystemUtils.showShort("请打开相机权限");
        }
    }
}
