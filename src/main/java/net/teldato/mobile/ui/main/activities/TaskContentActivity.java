/*
 * Shows one homework assignment and lets the user submit a text answer with up to nine attached
 * images. On creation it reads the assignment from the "pass_object" extra, fetches its content by
 * id and fills in the title, tag-split content, answer type and resource list. Submitting with
 * images runs a chain: fetch an upload token, compress each image, upload each one to Qiniu and
 * collect the resulting URLs; once the finished-upload count reaches the number of images with a
 * path, submitTask posts the text and the comma-joined URLs. Without images, submitTask runs at
 * once. Unsent answer text is kept in a task cache keyed by the homework id, restored on start and
 * saved or cleared when leaving by back press.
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
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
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
import net.teldato.mobile.bean.ImageToken;
import net.teldato.mobile.bean.InteractTaskList;
import net.teldato.mobile.enums.SourceFileType;
import net.teldato.mobile.events.SubmitTaskSuccess;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.GlideImageLoader;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.view.ContainsEmojiEditText;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 作业提交
 */
public class TaskContentActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {


    /**
     * Answer text; its content decides whether submit proceeds, whether back press asks to keep a
     * draft, and is the "content" parameter.
     */
    @BindView(R.id.et_conent)
    ContainsEmojiEditText etConent;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    @BindView(R.id.scrollView)
    NestedScrollView scrollView;


    /**
     * Submit button: hidden until the assignment loads, made unclickable while a submission is in
     * flight and made clickable again on each failure path before the final post.
     */
    @BindView(R.id.et_publish_discuss)
    TextView etPublishDiscuss;

    @BindView(R.id.tv_tittle)
    TextView tvTittle;

    @BindView(R.id.iv_image)
    ImageView ivImage;


    @BindView(R.id.webRecycle)
    RecyclerView webRecycle;


    /**
     * Container for the assignment body, shown only after getTaskContent succeeds.
     */
    @BindView(R.id.ll_data_ui)
    LinearLayout llDataUi;

    @BindView(R.id.recycle_file)
    RecyclerView recycleFile;


    @BindView(R.id.tv_answer_type)
    RoundTextView tvAnswerType;


    /**
     * 当前作业
     */
    private InteractTaskList.InteractTastItem themeCourseItem;


    private CourseFileRecycleAdapter courseFileRecycleAdapter;

    /**
     * Links the camera request made in checkCameraPermission to its answer in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 10;

    /**
     * Shared by the image grid adapter and the picker's select limit, so both cap the selection at
     * the same count.
     */
    private int maxImgCount = 9;//最多可选图片数


    /**
     * 待上传的图片总数
     */
    private int totalPhoto = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must hold a Serializable assignment under "pass_object"; its id keys the
        // content request, the submission and the draft cache.
        themeCourseItem = (InteractTaskList.InteractTastItem) getIntent().getExtras().getSerializable("pass_object");
        setContentView(R.layout.activity_task_content);
        ButterKnife.bind(this);
        setTitle("作业内容");
        // Must run after ButterKnife.bind because it configures the bound views.
        initData();

    }


    /**
     * Wires the lists and listeners, then restores the draft, sets up image picking and starts the
     * content request, in that order.
     */
    private void initData() {
        courseFileRecycleAdapter = new CourseFileRecycleAdapter(R.layout.adapter_course_file, new ArrayList<TaskContent.CourseList>());
        recycleFile.addItemDecoration(RecycleViewUtils.getItemDecorationLine(mContext));
        recycleFile.setLayoutManager(new LinearLayoutManager(mContext));
        recycleFile.setAdapter(courseFileRecycleAdapter);
        // Lists sit inside a NestedScrollView, so their own nested scrolling is turned off and the
        // outer view scrolls everything.
        recycleFile.setNestedScrollingEnabled(false);

        webRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        webRecycle.setNestedScrollingEnabled(false);

        courseFileRecycleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                TaskContent.CourseList item = (TaskContent.CourseList) courseFileRecycleAdapter.getItem(position);
                // Chooses the viewer by file_type: image opens a one-item pager at index 0, file
                // opens the browser, video plays full screen; any other type is ignored.
                if (item.file_type == SourceFileType.SOURCE_FILE_TYPE_IMAGE.getType()) {
                    List<String> list = new ArrayList<>();
                    list.add(item.url);
                    // The clicked row's measured size is passed to the pager along with the single
                    // URL.
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    ImagePagerActivity.startImagePagerActivity(mContext, list, 0, imageSize);
                } else if (item.file_type == SourceFileType.SOURCE_FILE_TYPE_FILE.getType()) {
                    SystemUtils.openBrowser(mContext, item.url);
                } else if (item.file_type == SourceFileType.SOURCE_FILE_TYPE_VIDEO.getType()) {
                    ThreeLibUtils.startFullScreen(TaskContentActivity.this,item.url);
                }

            }
        });
        // Empty text only shows a prompt; otherwise the button is disabled and the path splits on
        // whether any image is selected.
        etPublishDiscuss.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (TextUtils.isEmpty(etConent.getEditableText().toString())) {
                    SystemUtils.showShort(getString(R.string.input_your_answer));
                } else {
                    etPublishDiscuss.setClickable(false);
                    // The loading bar is shown here only for the image path; submitTask shows its
                    // own when it runs.
                    if (selImageList.size() > 0) {
                        showLoadingBar("提交中...");
                        getToken();
                    } else {
                        submitTask();
                    }
                }
            }
        });


        // Lets a long answer scroll inside the text box: while it can scroll vertically, the
        // parent is told not to steal the gesture, and that hold is released on ACTION_UP.
        etConent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (Utils.canVerticalScroll((EditText) v)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false leaves the event to the text box's own handling, so typing and
                // cursor placement still work.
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

            // Only restyles the button (gray when empty, green otherwise); the click handler
            // checks emptiness on its own.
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
        initRecycleView();
        initImagePicker();
        getTaskContent();
    }

    /**
     * Posts the homework id with the shared login parameters and no caching; success reveals the
     * content and the submit button, failure shows the error view.
     */
    private void getTaskContent() {
        HashMap<String, String> params = new HashMap<>();
        params.put("homework_id", themeCourseItem.id);

        OkGo.<CollegeResponse<TaskContent>>post(Constants.Net.INTERACTION_HOMEWORKCONTENT)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<TaskContent>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<TaskContent>> response) {
                        showContentView();
                        TaskContent taskContent = response.body().data;
                        llDataUi.setVisibility(View.VISIBLE);
                        etPublishDiscuss.setVisibility(View.VISIBLE);
                        // Calls the overload that takes the loaded content, not the setup method
                        // above.
                        initData(taskContent);
                    }

                    @Override
                    public void onError(Response<CollegeResponse<TaskContent>> response) {
                        showError();
                    }
                });
    }

    /**
     * Each view is set only when its field is non-empty, so missing fields keep the layout's
     * defaults.
     */
    private void initData(TaskContent taskContent) {


        if (!TextUtils.isEmpty(taskContent.description)) {
            tvTittle.setText(taskContent.description);
        }

        // The content string is split into tag items by Utils.getWebTagContent and shown through a
        // fresh adapter.
        if (!TextUtils.isEmpty(taskContent.content)) {
            webRecycle.setAdapter(new WebContentTagAdapter(R.layout.adapter_web_tag_item, Utils.getWebTagContent(taskContent.content)));
        }

        if (!TextUtils.isEmpty(taskContent.answer_type_name)) {
            tvAnswerType.setText(taskContent.answer_type_name);
        }
        // A null or empty resource list leaves the file list with its initial empty data.
        if (taskContent.resourceList != null && taskContent.resourceList.size() > 0) {
            courseFileRecycleAdapter.setNewData(taskContent.resourceList);
        }

    }

    /**
     * 七牛上传凭证
     */
    private void getToken() {
        // Requests an image-type token; the query string is built by LoginUtils.getTypeParams from
        // the endpoint and these extras.
        final HashMap<String, String> extraParams = new HashMap<>();
        extraParams.put("type", "image");
        OkGo.<Object>get(LoginUtils.getTypeParams(Constants.Net.GET_QINIU_IMAGE_TOKEN, extraParams))

                .execute(new Callback<Object>() {
                    @Override
                    public void onStart(Request<Object, ? extends Request> request) {

                    }

                    // Success and error both go to doParseToken, which reads the raw body itself
                    // instead of a converted result.
                    @Override
                    public void onSuccess(final Response<Object> response) {
                        doParseToken(response);
                    }

                    @Override
                    public void onCacheSuccess(Response<Object> response) {

                    }

                    @Override
                    public void onError(final Response<Object> response) {
                        doParseToken(response);
                    }

                    @Override
                    public void onFinish() {

                    }

                    // Returns null, so no converted body reaches onSuccess; the loading bar is
                    // dismissed here as well.
                    @Override
                    public Object convertResponse(okhttp3.Response response) throws Throwable {
                        if (mContext != null) {
                            ((BaseActivity) mContext).dismissLoadingBar();
                        }
                        return null;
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
     * With a raw response, parsing moves to a new thread because reading the body is blocking I/O;
     * with none, the button is re-enabled and a network or retry message is shown depending on
     * whether the failure was an UnknownHostException.
     */
    private void doParseToken(final Response<Object> response) {
        if ((response.getRawResponse() != null)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The stored token field is also what later upload steps read; the body is
                        // decoded as UTF-8 JSON.
                        imageToken = new Gson().fromJson(new String(response.getRawResponse().body().bytes(), "utf-8"), ImageToken.class);
                        // Only a token with a non-empty uptoken starts compression; anything else
                        // ends the submit attempt and re-enables the button.
                        if ((imageToken != null) && !TextUtils.isEmpty(imageToken.getUptoken())) {
                            doLuban(imageToken);
                        } else {
                            etPublishDiscuss.setClickable(true);
                            if (mContext != null) {
                                ((BaseActivity) mContext).dismissLoadingBar();
                            }
                            SystemUtils.showShort(response.getException() instanceof UnknownHostException ? "检查网络" : "稍后再试");
                        }
                    } catch (IOException | JsonParseException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                etPublishDiscuss.setClickable(true);
                                if (mContext != null) {
                                    ((BaseActivity) mContext).dismissLoadingBar();
                                }
                                SystemUtils.showShort("稍后再试");
                            }
                        });
                    }
                }
            }).start();
        } else {
            etPublishDiscuss.setClickable(true);
            if (mContext != null) {
                ((BaseActivity) mContext).dismissLoadingBar();
            }
            SystemUtils.showShort(response.getException() instanceof UnknownHostException ? "检查网络" : "稍后再试");
            return;
        }

        if (mContext != null) {
            ((BaseActivity) mContext).dismissLoadingBar();
        }
    }

    /**
     * Last list returned by the picker or preview screen, passed back to the picker grid as
     * EXTRAS_IMAGES when it is reopened.
     */
    ArrayList<ImageItem> images = null;

    /**
     * Resets the upload counters and URL list so a retry after a failed attempt does not count
     * earlier uploads, then compresses each selected image with Luban.
     */
    private void doLuban(final ImageToken imageToken) {

        // 重新提交时清空上次的上传状态
        totalPhoto = 0;
        uplaodIndex = 0;
        uploadString.clear();

        // Images with an empty path are skipped and not counted; e.g. three selected with one
        // empty path gives totalPhoto 2, so submit fires after two uploads.
        for (ImageItem imageItem : selImageList) {
            if (!TextUtils.isEmpty(imageItem.path)) {
                totalPhoto++;
                Luban.with(this.mContext)
                        .load(new File(imageItem.path))                     //传入要压缩的图片
                        .setCompressListener(new OnCompressListener() { //设置回调

                            @Override
                            public void onStart() {
                            }

                            // Each compressed file is uploaded independently, so uploads may
                            // finish in any order.
                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后上传压缩后的图片文件
                                getDownloadImages(file, imageToken);
                            }

                            // One failed compression ends the attempt: the loading bar is closed
                            // and the button re-enabled, and the other images' counts can no
                            // longer reach totalPhoto.
                            @Override
                            public void onError(Throwable e) {
                                // 压缩过程出现问题时调用
                                if (mContext != null) {
                                    ((BaseActivity) mContext).dismissLoadingBar();
                                }
                                Toast.makeText(mContext, (e instanceof UnknownHostException ? "检查网络" : "稍后再试"), Toast.LENGTH_SHORT).show();
                                if (etPublishDiscuss != null) {
                                    etPublishDiscuss.setClickable(true);
                                }
                            }
                        }).launch();    //启动压缩
            }


        }

    }

    /**
     * Upload URLs in the order their uploads complete, joined with commas by submitTask.
     */
    private List<String> uploadString = new ArrayList<>();

    ImageToken imageToken = null;

    /**
     * Count of successful uploads in the current attempt, compared against totalPhoto.
     */
    int uplaodIndex = 0;

    /**
     * 上传七牛服务器
     *
     * @param file       压缩图片
     * @param imageToken 凭证
     */
    private void getDownloadImages(File file, final ImageToken imageToken) {
        // A new UploadManager is built per file, with AutoZone choosing the upload region.
        Configuration build = new Configuration.Builder()
                .zone(AutoZone.autoZone)
                .build();
        UploadManager uploadManager = new UploadManager(build);
        // A null key leaves the object name to the upload service, which returns it in the
        // response JSON.
        String randomFileName = null;
        uploadManager.put(file, randomFileName, imageToken.getUptoken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {

                        if (info.isOK()) {
                            Log.i("qiniu", "Upload Success");
                            // A success with no response JSON is neither counted nor recorded.
                            if (res != null) {
                                String uploadUrl = "http://" + imageToken.getUrl() + "/"
                                        + res.optString("key");
                                uplaodIndex++;

                                uploadString.add(uploadUrl);

                                // Only the upload that brings the count to totalPhoto triggers
                                // submission; e.g. with totalPhoto 3 the third success submits.
                                if (uplaodIndex == totalPhoto) {
                                    if (mContext != null) {
                                        ((BaseActivity) mContext).dismissLoadingBar();
                                    }
                                    submitTask();
                                }


                            }

                        } else {

                            // Any failed upload re-enables the button on the UI thread and asks
                            // the user to check the image exists.
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    etPublishDiscuss.setClickable(true);
                                    SystemUtils.showShort("确认上传图片是否存在");
                                    if (mContext != null) {
                                        ((BaseActivity) mContext).dismissLoadingBar();
                                    }
                                }
                            });

                        }
                    }
                }, null);
    }

    /**
     * 提交作业答案
     * homework_id
     * content
     **/
    private void submitTask() {

        // Sends the homework id, answer text and, when images are selected, the uploaded URLs.
        showLoadingBar("提交中...");
        HashMap<String, String> params = new HashMap<>();
        params.put("homework_id", themeCourseItem.id);
        params.put("content", etConent.getEditableText().toString());
        // Joins URLs with commas and none trailing: ["a","b","c"] gives "a,b,c", a single URL
        // gives "a".
        if (selImageList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < uploadString.size(); i++) {
                if (i == (uploadString.size() - 1)) {
                    stringBuilder.append(uploadString.get(i));
                } else {
                    stringBuilder.append(uploadString.get(i)).append(",");
                }
            }
            params.put("image_urls", stringBuilder.toString());
        }

        OkGo.<CollegeResponse<String>>post(Constants.Net.INTERACTION_HOMEWORKSUBMIT)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<String>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String>> response) {
                        // On success, shows the server message, broadcasts SubmitTaskSuccess and
                        // opens the user's answer screen with a fresh item carrying only the
                        // homework id.
                        SystemUtils.showShort(response.body().msg);
                        dismissLoadingBar();
                        EventBus.getDefault().post(new SubmitTaskSuccess());
                        Bundle bundle = new Bundle();
                        InteractTaskList.InteractTastItem interactTastItem = new InteractTaskList.InteractTastItem();
                        interactTastItem.id=themeCourseItem.id;
                        bundle.putSerializable("pass_object", interactTastItem);
                        Utils.openActivity(mContext, TaskContentExamMineActivity.class, bundle);
                        // RESULT_OK tells the caller a submission went through before this screen
                        // closes.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Response<CollegeResponse<String>> response) {
                        // A failed submission shows the error and also closes the screen.
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        dismissLoadingBar();
                        finish();
                    }
                });
    }

    /*************************************选择图片*****************************************/

    private ImagePickerAdapter adapter;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Position value onItemClick treats as the add-image cell rather than a thumbnail.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    /**
     * Unsent text triggers the keep-draft dialog; an empty answer leaves normally.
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
     * 动态获取权限，Android 6.0 新特性，一些保护权限，除了要在AndroidMainfest中设置相应的权限，
     * 还要动态的去申请权限
     */
    private boolean mPermission = false;//相机权限

    /**
     * Below API 23 or when already granted it returns true; otherwise it starts the system request
     * and returns false, leaving the rest to onRequestPermissionsResult.
     */
    private boolean checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.CAMERA);
            }
            if (permissionsList.size() != 0) {
                // Only CAMERA is ever added, so the array holds zero or one entry.
                ActivityCompat.requestPermissions(mContext, permissionsList.toArray(new String[0]), REQUEST_PERMISSION_CAMERA_CODE);
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Both buttons close the screen: keep saves the current text under ("kn", homework id),
     * discard clears that entry.
     */
    private void showConfirmDialog() {
        new MaterialDialog.Builder(this)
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
                        Utils.saveTaskCache("kn", themeCourseItem.id, etConent.getEditableText().toString());
                        TaskContentActivity.this.finish();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        Utils.clearTaskCache("kn", themeCourseItem.id);
                        TaskContentActivity.this.finish();
                    }
                }).build().show();
    }

    /**
     * Restores any saved draft into the answer box before the image grid is built.
     */
    private void initRecycleView() {
        String string = Utils.getTaskCache("kn", themeCourseItem.id);
        if (!TextUtils.isEmpty(string)) {
            etConent.setText(string);
        }
        //adapter
        selImageList = new ArrayList<>();
        // The adapter and this activity share the selImageList instance, which onActivityResult
        // clears and refills in place.
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);

        // Three-column grid of thumbnails plus the add cell.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * ImagePicker is a shared instance, so these settings are reapplied each time this screen is
     * set up.
     */
    private void initImagePicker() {

        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //不裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for the selection request closes this screen; picker and preview results
        // come back under the picker's own result codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT) {
                finish();
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {

            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // Example: with two images selected, a single returned item with no mimeType is
                // appended giving three, while three returned items replace the list.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    //单张且无 mimeType（拍照）时追加，其余情况替换当前选择
                    if (images.size() != 1 || !TextUtils.isEmpty(images.get(0).mimeType)) {
                        selImageList.clear();
                    }
                    // The adapter is refreshed with the same list after it changes.
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {  //预览界面返回

            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // The preview screen returns the full remaining list, so it always replaces the
                // selection.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {

                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied entry stops here; when all are granted the picker grid opens even if the
        // original tap was on a thumbnail.
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            // Recorded so later clicks see the permission as granted.
            mPermission = true;
            if (mPermission) {
                Intent intent = new Intent(mContext, ImageGridActivity.class);
                intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, images);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        }
    }

    /**
     * Every tap, on add or on a thumbnail, first requires camera permission.
     */
    @Override
    public void onItemClick(View view, int position) {
        // When this starts a system request it returns false, so the toast below shows while the
        // request is pending.
        mPermission = checkCameraPermission();
        if (mPermission) {
            if (position == IMAGE_ITEM_ADD) {
                Intent intent = new Intent(mContext, ImageGridActivity.class);
                intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, images);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            } else {
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // Preview gets the adapter's current images and the tapped index and returns the
                // result under REQUEST_CODE_PREVIEW.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
            }
        } else {
            // Shown whenever permission is not yet granted, including the first tap that triggers
            // the request.
            SystemUtils.showShort("请打开相机权限");
        }

    }
}
