/*
 * Shows a self-portrait task as either an editable form or a read-only view of an earlier answer,
 * chosen by the stat of the item passed in the intent. In editable mode the user writes text and
 * picks one image. The image goes through the chain getToken, doParseToken, getDownloadImages:
 * fetch an upload token, parse it on a worker thread, upload the file, then store the resulting
 * link in imageurl. Submitting needs both imageurl and non-blank text. On success the activity
 * starts itself again with the item marked submitted, so the new screen opens in read-only mode
 * and loads the stored answer with getIntergrayDetail.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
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

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.ImageToken;
import net.teldato.mobile.bean.InteractContentItem;
import net.teldato.mobile.bean.MyPortraitFinishContent;
import net.teldato.mobile.bean.UserInfo;
import net.teldato.mobile.events.RefreshUserInfoEvent;
import net.teldato.mobile.utils.GUtils;
import net.teldato.mobile.utils.GlideImageLoader;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.view.InputConentView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Expects two intent extras: "pass_object", an InteractContentItem, and "pass_string", the lesson
 * id.
 */
public class MyPortraitActivity extends BaseActivity {


    /**
     * These view fields are null until ButterKnife.bind runs in onCreate, so nothing may touch
     * them before that call.
     */
    @BindView(R.id.tv_portrait_brief)
    TextView tvPortraitBrief;
    @BindView(R.id.tv_upload_portrait)
    TextView tvUploadPortrait;
    @BindView(R.id.iv_add_photp)
    ImageView ivAddPhotp;
    @BindView(R.id.et_input)
    InputConentView etInput;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Set only after an upload succeeds in getDownloadImages. While it is empty, submit is refused
     * and the submit button stays gray.
     */
    String imageurl;


    /**
     * Only onActivityResult checks this code, on the RESULT_CODE_BACK path; this class never
     * starts an activity with it.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Holds the latest result of checkCameraPermission, or true once onRequestPermissionsResult
     * sees every permission granted.
     */
    private boolean mPermission = false;
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 10;
    /**
     * Sent as lesson_id on submit and passed on unchanged when the activity restarts itself.
     */
    private String lessionId;
    /**
     * onCreate dereferences this at once, so the "pass_object" extra is required. doSubmitActions
     * changes its stat and result_id before passing it on.
     */
    private InteractContentItem themeCourseItem;
    /**
     * Null until the getIntergrayDetail response arrives. While it is null, a tap on the image in
     * read-only mode does nothing.
     */
    MyPortraitFinishContent myPortraitFinishContent;
    /**
     * Written on the worker thread in doParseToken.
     */
    ImageToken imageToken = null;

    /**
     * setContentView must run before ButterKnife.bind, and both must run before the mode branch,
     * because that branch changes the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_portrait);
        ButterKnife.bind(this);
        showContentView();
        setTitle("我的自画像");
        lessionId = getIntent().getStringExtra("pass_string");
        themeCourseItem = (InteractContentItem) getIntent().getSerializableExtra("pass_object");
        initImagePicker();
        // stat "1" means already answered. This branch hides the brief and the submit button,
        // stops editing and focus, and makes the input backgrounds transparent so the answer reads
        // as plain text.
        if ("1".equals(themeCourseItem.stat)) {
            getIntergrayDetail();
            tvPortraitBrief.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.GONE);
            etInput.getEmojiEditText().setEnabled(false);

            etInput.getEmojiEditText().setFocusable(false);
            etInput.setBackground(null);
            etInput.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            etInput.getEmojiEditText().setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            etInput.getTvCount().setVisibility(View.GONE);
            etInput.getEmojiEditText().setFocusableInTouchMode(false);
            tvUploadPortrait.setText("我的自画像：");
        } else {
            etInput.getEmojiEditText().setHint("请填写您的答案");
            etInput.getEmojiEditText().setBackgroundColor(getResources().getColor(R.color.transe_black));
            etInput.setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_white_transe));
            getIntergrayContent();
            tvSubmit.setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_gray_deep));
            tvSubmit.setTextColor(mContext.getResources().getColor(R.color.color_info));
        }
        // Sends the back arrow through onBackPressed, so the unsaved-input dialog also applies to
        // it.
        ivBack.setOnClickListener(v -> onBackPressed());
        etInput.getEmojiEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Turns the button green only when the text is non-empty and an image is uploaded.
            // This test does not trim, so text made only of spaces turns it green, but the submit
            // check still rejects it.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    tvSubmit.setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_gray_deep));
                    tvSubmit.setTextColor(mContext.getResources().getColor(R.color.color_info));
                } else {
                    if (TextUtils.isEmpty(imageurl)) {
                        tvSubmit.setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_gray_deep));
                        tvSubmit.setTextColor(mContext.getResources().getColor(R.color.color_info));
                    } else {
                        tvSubmit.setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_green));
                        tvSubmit.setTextColor(mContext.getResources().getColor(R.color.white));
                    }
                }
            }
        });
        // When the text is long enough to scroll, the parent is told not to intercept touches, so
        // dragging scrolls the text and not the outer container. The parent gets touches back on
        // ACTION_UP.
        etInput.getEmojiEditText().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (Utils.canVerticalScroll((EditText) v)) {
                    //滚动时  当前scrollView不可获取事件
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        //滚动完毕  scrollView继续可获取事件
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false lets the EditText still handle the touch itself, for cursor
                // placement and selection.
                return false;
            }
        });
    }


    /**
     * Fetches the submitted answer by result_id and fills the text and image. A null data field
     * leaves the view empty. On a later tap, onViewClicked then opens no preview, because there is
     * no myPortraitFinishContent.img to show.
     */
    private void getIntergrayDetail() {
        HashMap<String, String> map = new HashMap<>();
        // The detail is looked up by result_id, the id of the stored answer, not by the item's own
        // id.
        map.put("id", themeCourseItem.result_id + "");
        // LoginUtils.getParams wraps the map into the final request parameters. NO_CACHE makes
        // every open fetch fresh data.
        PostRequest<CollegeResponse<MyPortraitFinishContent>> request = OkGo.<CollegeResponse<MyPortraitFinishContent>>post(Constants.Net.INTERACTION_INTERACTION_INTERACTDETAIL).cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(map));
        request.execute(new NewsCallback<CollegeResponse<MyPortraitFinishContent>>() {

            @Override
            public void onSuccess(Response<CollegeResponse<MyPortraitFinishContent>> response) {
                myPortraitFinishContent = response.body().data;
                if (myPortraitFinishContent != null) {
                    // Appending "" turns a null content into the text "null" instead of throwing.
                    etInput.getEmojiEditText().setText(myPortraitFinishContent.content + "");
                    GUtils.display(mContext, myPortraitFinishContent.img, ivAddPhotp);
                }
            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
                dismissLoadingBar();
            }
        });
    }

    /**
     * Posts the item's own id to the content endpoint. A failure shows a toast and hides the
     * loading bar.
     */
    private void getIntergrayContent() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", themeCourseItem.id + "");
        PostRequest<CollegeResponse<UserInfo>> request = OkGo.<CollegeResponse<UserInfo>>post(Constants.Net.INTERACTION_INTERACTCONTENT).cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(map));
        request.execute(new NewsCallback<CollegeResponse<UserInfo>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<UserInfo>> response) {

            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
                dismissLoadingBar();
            }
        });
    }

    /**
     * ImagePicker is a singleton, so these settings stay in effect for any later picker use in the
     * process. Cropping works only with single selection, which the limit of 1 provides. The
     * picker crops a circle with an 800-pixel focus area and saves the file at 1000 by 1000
     * pixels.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(1);                        //选中数量限制
        imagePicker.setStyle(CropImageView.Style.CIRCLE);     //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    /**
     * Clicks on the image and on the submit view both arrive here through the ViewBinding class.
     */
    @OnClick({R.id.iv_add_photp, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_photp:
                // In read-only mode a tap opens a full-screen preview of the stored image. In
                // editable mode it opens the picker.
                if ("1".equals(themeCourseItem.stat)) {
                    if (myPortraitFinishContent == null) {
                        break;
                    }
                    // ImagePreviewActivity takes a list plus a start index. Here the list has one
                    // entry that uses the same link for thumbnail and full image, and it opens at
                    // index 0.
                    List<ImageInfo> imageInfo = new ArrayList<>();
                    ImageInfo info = new ImageInfo();
                    info.setBigImageUrl(myPortraitFinishContent.img);
                    info.setThumbnailUrl(myPortraitFinishContent.img);
                    imageInfo.add(info);
                    Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable(ImagePreviewActivity.IMAGE_INFO, (Serializable) imageInfo);
                    b.putInt(ImagePreviewActivity.CURRENT_ITEM, 0);
                    intent.putExtras(b);
                    startActivity(intent);
                } else {
                    // If the permission is missing, checkCameraPermission starts the system
                    // request and returns false. The toast then shows, and
                    // onRequestPermissionsResult opens the picker once access is granted.
                    mPermission = checkCameraPermission();
                    if (mPermission) {
                        // The limit is set again because the singleton picker may have been
                        // changed elsewhere.
                        ImagePicker.getInstance().setSelectLimit(1);
                        Intent intent = new Intent(mContext, ImageGridActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                    } else {
                        SystemUtils.showShort("请打开相机权限");
                    }
                }
                break;
            case R.id.tv_submit:
                // The image is checked first, so when both inputs are missing only the image
                // prompt appears.
                if (TextUtils.isEmpty(imageurl)) {
                    SystemUtils.showShort("请上传您的自画像");
                    return;
                }
                if (TextUtils.isEmpty(etInput.getEmojiEditText().getEditableText().toString().trim())) {
                    SystemUtils.showShort("请填写您的答案");
                    return;
                }
                doSubmitActions();
                break;
        }
    }

    /**
     * Shows a loading bar, then posts lesson_id, content_id, the trimmed text and the image link.
     * onSuccess and onError both hide the loading bar.
     */
    private void doSubmitActions() {
        showLoadingBar("提交中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("lesson_id", lessionId);
        map.put("content_id", themeCourseItem.id + "");
        map.put("content", etInput.getEmojiEditText().getEditableText().toString().trim());
        map.put("img", imageurl);
        PostRequest<CollegeResponse<String>> request = OkGo.<CollegeResponse<String>>post(Constants.Net.INTERACTION_INTERACTIONINSERT).cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(map));
        request.execute(new NewsCallback<CollegeResponse<String>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<String>> response) {
                dismissLoadingBar();
                SystemUtils.showShort(response.body().msg + "");
                Bundle b = new Bundle();
                // Marks the item answered and stores the returned answer id in result_id. The
                // relaunched screen needs both to enter read-only mode and to load the detail.
                themeCourseItem.stat = "1";
                themeCourseItem.result_id = response.body().data;
                b.putSerializable("pass_object", (Serializable) themeCourseItem);
                b.putString("pass_string", lessionId);
                // Starts a fresh instance with the updated extras and finishes this one, so back
                // does not return to the filled form.
                ActivityUtils.startActivity(b, MyPortraitActivity.class);
                finish();
            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
                dismissLoadingBar();
            }
        });
    }

    /**
     * Below API 23, permissions are granted at install time, so it returns true. From API 23 it
     * returns true only if CAMERA is already granted. Otherwise it starts a request with code 10
     * and returns false, and the answer arrives in onRequestPermissionsResult.
     */
    private boolean checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permissions.size() != 0) {
                requestPermissions(permissions.toArray(new String[0]), REQUEST_PERMISSION_CAMERA_CODE);
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * The picker's result code picks the branch. A selection comes back with RESULT_CODE_ITEMS,
     * and a return from preview with RESULT_CODE_BACK. Only the first image is used, which matches
     * the select limit of 1. Both branches start the upload chain.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    getToken(new File(images.get(0).path));
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    getToken(new File(images.get(0).path));
                }
            }
        }
    }

    /**
     * Uses a raw Callback whose convertResponse returns null, so OkGo does not consume the body
     * and doParseToken reads it from the raw response.
     */
    private void getToken(File file) {
        super.showLoadingBar("上传中...");
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "image");
        OkGo.get(LoginUtils.getTypeParams(Constants.Net.GET_QINIU_IMAGE_TOKEN, params)).execute(new Callback<Object>() {
            @Override
            public void onStart(Request<Object, ? extends Request> request) {
            }

            @Override
            public void onSuccess(Response<Object> response) {
                doParseToken(response, file);
            }

            @Override
            public void onCacheSuccess(Response<Object> response) {
            }

            // Errors are routed to doParseToken too. It uses the presence of a raw response to
            // tell a failed connection from a reply it can still parse.
            @Override
            public void onError(Response<Object> response) {
                doParseToken(response, file);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public Object convertResponse(okhttp3.Response response) throws Throwable {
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

    private void doParseToken(Response<Object> response, File file) {
        // No raw response means no HTTP reply. An UnknownHostException gets the check-network
        // prompt, and any other cause gets the try-later prompt.
        if (response.getRawResponse() == null) {
            dismissLoadingBar();
            SystemUtils.showShort(response.getException() instanceof UnknownHostException ? "检查网络" : "稍后再试");
            return;
        }
        // The raw body is read and parsed off the UI thread. The failure branch calls
        // dismissLoadingBar and a toast from this worker thread. A body that can't be read or
        // parsed dismisses the loading bar with a message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Gson gson = new Gson();
                    // The body bytes are decoded as UTF-8 and parsed into an ImageToken. The
                    // upload goes ahead only if uptoken is non-empty.
                    imageToken = gson.fromJson(new String(response.getRawResponse().body().bytes(), "utf-8"), ImageToken.class);
                    if (imageToken != null && !TextUtils.isEmpty(imageToken.getUptoken())) {
                        getDownloadImages(imageToken, file);
                    } else {
                        dismissLoadingBar();
                        SystemUtils.showShort(response.getException() instanceof UnknownHostException ? "检查网络" : "稍后再试");
                    }
                } catch (IOException | JsonParseException e1) {
                    e1.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingBar();
                            SystemUtils.showShort("稍后再试");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Uploads the file to Qiniu storage. AutoZone picks the upload region, and the null key leaves
     * naming to the server. The completion handler hops to the UI thread because it updates views
     * and imageurl.
     */
    private void getDownloadImages(ImageToken imageToken, File file) {
        Configuration config = new Configuration.Builder().zone(AutoZone.autoZone).build();
        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(file, null, imageToken.getUptoken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (info.isOK()) {
                            if (res != null) {
                                imageurl = "http://" + imageToken.getUrl() + "/" + res.optString("key");
                                try {
                                    GUtils.display(mContext, imageurl, ivAddPhotp);
                                    // The button turns green here whatever the text holds.
                                    // doSubmitActions still depends on the text check in
                                    // onViewClicked.
                                    tvSubmit.setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_green));
                                    tvSubmit.setTextColor(mContext.getResources().getColor(R.color.white));
                                    dismissLoadingBar();
                                } catch (Exception e) {

                                }
                            } else {
                                SystemUtils.showShort("确认上传图片是否存在");
                                dismissLoadingBar();
                            }
                        } else {
                            SystemUtils.showShort("确认上传图片是否存在");
                            dismissLoadingBar();
                        }
                    }
                });
            }
        }, null);
    }

    /**
     * Posts pic_url to the edit endpoint. On success it copies the link into the stored user
     * info's avatar, saves that as JSON under "use_info", and posts RefreshUserInfoEvent so
     * subscribers can reload.
     */
    private void uploadImage(String imageurl) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pic_url", imageurl);
        PostRequest<CollegeResponse<UserInfo>> request = OkGo.<CollegeResponse<UserInfo>>post(LoginUtils.getTypeParams(Constants.Net.EDIT_SCHOOL_MESSAGE, map, false)).cacheMode(CacheMode.NO_CACHE);
        request.execute(new NewsCallback<CollegeResponse<UserInfo>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<UserInfo>> response) {
                UserInfo userInfo = LoginUtils.getUserInfo();
                if (userInfo != null) {
                    userInfo.avatar = imageurl;
                    SPUtils.getInstance().put("use_info",
                            new Gson().toJson(userInfo));
                }
                SystemUtils.showShort(response.body().msg);
                dismissLoadingBar();
                EventBus.getDefault().post(new RefreshUserInfoEvent());
            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
                dismissLoadingBar();
            }
        });
    }

    /**
     * Opens the picker only if every entry in grantResults is granted. An empty grantResults array
     * leaves the flag true, so it also opens the picker.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE) {
            boolean permissionAllGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    permissionAllGranted = false;
                    break;
                }
            }
            if (permissionAllGranted) {
                mPermission = true;
                if (mPermission) {
                    ImagePicker.getInstance().setSelectLimit(1);
                    Intent intent = new Intent(mContext, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                }
            } else {
                return;
            }
        }
    }

    /**
     * Only stat "0" is guarded. Any other value, including "1", uses the default back action. The
     * form closes at once when both the text and imageurl are empty, and asks for confirmation
     * otherwise.
     */
    @Override
    public void onBackPressed() {
        if ("0".equals(themeCourseItem.stat)) {
            if (TextUtils.isEmpty(etInput.getEmojiEditText().getEditableText().toString()) && TextUtils.isEmpty(imageurl)) {
                finish();
            } else {
                showDialogTips();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Confirm closes the screen and drops the input. Cancel only dismisses the dialog and keeps
     * the form.
     */
    private void showDialogTips() {
        // [提示框]
        new MaterialDialog.Builder(this)
                .title("温馨提示")
                .content("内容还未提交，退出后将不保留记录，确定要退出吗？")
                .positiveText("确定")
                .positiveColor(getResources().getColor(R.color.color_blue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .negativeText("取消")
                .negativeColor(getResources().getColor(R.color.color_info))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).build().show();
    }
}
