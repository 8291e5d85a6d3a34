/*
 * Lets the user pick one photo, upload it to Qiniu storage and then post it with a text
 * description to the interaction endpoint. A tap on ivShow opens the image picker.
 * onActivityResult hands the chosen file to getToken, and doParseToken reads an upload token from
 * the raw response on a worker thread. doLuban then compresses the file, and getDownloadImages
 * uploads it, stores the resulting address in imageurl and shows it in ivShow. Submitting needs
 * both a non-empty description and imageurl, and a back press with either one filled in asks for
 * confirmation first.
 */
package net.teldato.mobile.ui.main.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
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
import ddzx.com.three_lib.utils.NewsCallback;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.ImageToken;
import net.teldato.mobile.bean.InteractContentItem;
import net.teldato.mobile.utils.GlideImageLoader;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.Luban;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.view.ContainsEmojiEditText;

import org.json.JSONObject;

import top.zibin.luban.OnCompressListener;

/**
 * 照片上墙
 */
public class ShowPhotoWallActivity extends BaseActivity {
    /**
     * Request code for the picker grid. onActivityResult accepts it only when the result code is
     * RESULT_CODE_ITEMS.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Paired with RESULT_CODE_BACK in onActivityResult, where the first returned image is handled
     * the same way as a normal selection.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;


    /**
     * Set on the worker thread in doParseToken from the token response. It supplies both the
     * upload token and the host used to build imageurl.
     */
    ImageToken imageToken = null;

    @BindView(R.id.et_answer_content)
    ContainsEmojiEditText etAnswerContent;
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private InteractContentItem interactContentItem;
    @BindView(R.id.tv_answer_index)
    TextView tvAnswerIndex;
    @BindView(R.id.tv_answer_tittle)
    TextView tvAnswerTittle;


    /**
     * Full image address, built only after a successful upload. Whether it is empty decides if
     * submitting is allowed and if leaving needs confirmation.
     */
    private String imageurl;
    /**
     * Lesson id from the "pass_string" extra, sent as lesson_id on submit.
     */
    private String lessionID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo_wall);
        ButterKnife.bind(this);
        // The item must be present, because its title is shown below and its id is sent on submit.
        interactContentItem = (InteractContentItem) getIntent().getSerializableExtra("pass_object");
        lessionID = getIntent().getStringExtra("pass_string");
        initImagePicker();
        setTitle("照片上墙");
        tvAnswerIndex.setText(interactContentItem.title + "");
        if (!TextUtils.isEmpty(interactContentItem.content)) {
        }
        showContentView();
    }

    /**
     * Configures the ImagePicker singleton for one selection with a rectangular 800x800 pixel crop
     * frame, saved as a 1000x1000 pixel output file.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(1);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    @OnClick({R.id.iv_show, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_show:
                // The limit is reapplied on every launch, so the grid opens in single-selection
                // mode whatever the singleton currently holds.
                ImagePicker.getInstance().setSelectLimit(1);
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
            case R.id.tv_submit:
                // The description is checked before the image, so when both are missing the user
                // is asked for the description first.
                if (TextUtils.isEmpty(etAnswerContent.getEditableText().toString())) {
                    SystemUtils.showShort("请添加图片描述");
                } else if (TextUtils.isEmpty(imageurl)) {
                    SystemUtils.showShort("请添加图片");
                } else {
                    doSubmitPhotoWall(etAnswerContent.getEditableText().toString(), imageurl);
                }
                break;
        }
    }

    /**
     * The first argument is sent as title and the second as pic_url. The submit button stays
     * disabled until a failure re-enables it; on success the activity finishes, which prevents
     * duplicate posts.
     */
    private void doSubmitPhotoWall(String trim, String toString) {
        tvSubmit.setClickable(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("title", trim);
        params.put("pic_url", String.valueOf(toString));
        params.put("lesson_id", lessionID);
        params.put("id", interactContentItem.id);
        // The parameters go through LoginUtils.getParams before sending. Of the response, only msg
        // is used.
        OkGo.<CollegeResponse<List<String>>>post(Constants.Net.INTERACTION_INSERTPICONWORD)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<List<String>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<String>>> response) {
                        SystemUtils.showShort(response.body().msg);
                        finish();
                    }

                    @Override
                    public void onError(Response<CollegeResponse<List<String>>> response) {
                        SystemUtils.showShort(LoginUtils.toastInfoAction(response));
                        // The null check covers the case where unbind has already cleared the view
                        // field when the callback arrives.
                        if (tvSubmit != null)
                            tvSubmit.setClickable(true);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch uses only the first returned image, which matches the select limit of one.
        // An empty list would throw at get(0).
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    ImageItem imageItem = images.get(0);
                    getToken(new File(imageItem.path));
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    ImageItem imageItem = images.get(0);
                    getToken(new File(imageItem.path));
                }
            }
        }
    }

    /**
     * convertResponse returns null, so no converted body exists. Both onSuccess and onError
     * therefore pass to doParseToken, which reads the raw OkHttp response and decides from whether
     * that response exists.
     */
    private void getToken(File file) {
        showLoadingBar();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "image");
        OkGo.<Object>get(LoginUtils.getTypeParams(Constants.Net.GET_QINIU_IMAGE_TOKEN, params))
                .execute(new Callback<Object>() {
                    @Override
                    public Object convertResponse(okhttp3.Response response) throws Throwable {
                        return null;
                    }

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

                    @Override
                    public void onError(Response<Object> response) {
                        doParseToken(response, file);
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

    private void doParseToken(Response<Object> response, File file) {
        // With no raw response there was no HTTP reply at all. An UnknownHostException shows the
        // network-check message, and any other failure shows the try-later one.
        if (response.getRawResponse() == null) {
            dismissLoadingBar();
            SystemUtils.showShort(response.getException() instanceof UnknownHostException ? "检查网络" : "稍后再试");
            return;
        }
        // The body bytes are read and parsed off the main thread. Any UI work started from here
        // goes back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The body is decoded as UTF-8 and parsed by Gson into ImageToken. It counts
                    // as usable only if getUptoken is non-empty; for example, a body whose uptoken
                    // field is empty takes the else branch.
                    imageToken = new Gson().fromJson(new String(response.getRawResponse().body().bytes(), "utf-8"), ImageToken.class);
                    if (imageToken != null && !TextUtils.isEmpty(imageToken.getUptoken())) {
                        doLuban(imageToken, file);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvRightFunction.setClickable(true);
                                dismissLoadingBar();
                                SystemUtils.showShort(response.getException() instanceof UnknownHostException ? "检查网络" : "稍后再试");
                            }
                        });
                    }
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        dismissLoadingBar();
    }

    /**
     * Compresses the picked file with Luban before upload, and passes the compressed file, not the
     * original, to getDownloadImages. A null file starts nothing.
     */
    private void doLuban(final ImageToken imageToken, File file) {
        if (file != null)
            Luban.with(mContext)
                    .load(file)
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            getDownloadImages(file, imageToken);
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoadingBar();
                            Toast.makeText(mContext, e instanceof UnknownHostException ? "检查网络" : "稍后再试", Toast.LENGTH_SHORT).show();
                            if (tvRightFunction != null)
                                tvRightFunction.setClickable(true);
                        }
                    }).launch();
    }

    /**
     * Uploads the compressed file with Qiniu's UploadManager, using AutoZone to choose the upload
     * region. The key is passed as null, and the stored key is read back from res on completion.
     */
    private void getDownloadImages(File data, ImageToken imageToken) {
        Configuration config = new Configuration.Builder()
                .zone(AutoZone.autoZone)
                .build();
        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(data, null, imageToken.getUptoken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // Field and view updates are posted to the main thread through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (info.isOK()) {
                            if (res != null) {
                                dismissLoadingBar();
                                imageurl = "http://" + imageToken.getUrl() + "/" + res.optString("key");
                                // Glide is not called for a destroyed activity, because it rejects
                                // requests bound to one.
                                if (ShowPhotoWallActivity.this != null && !ShowPhotoWallActivity.this.isDestroyed())
                                    Glide.with(ShowPhotoWallActivity.this)
                                            .setDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable.gridview_line_transe))
                                            .load(imageurl)
                                            .into(ivShow);
                            }
                        } else {
                            // A failed upload leaves imageurl unchanged, so an earlier successful
                            // image can still be submitted.
                            SystemUtils.showShort("确认上传图片是否存在");
                            dismissLoadingBar();
                        }
                    }
                });
            }
        }, null);
    }


    @Override
    public void onBackPressed() {
        boolean b;
        // b is true when either the description or imageurl is non-empty, so any unsent input
        // brings up the confirmation dialog.
        if (TextUtils.isEmpty(etAnswerContent.getEditableText().toString()) && TextUtils.isEmpty(imageurl)) {
            b = false;
        } else {
            b = true;
        }
        if (b) {
            showCloseActivity();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Confirming finishes the activity and drops the input; cancelling only closes the dialog and
     * keeps the screen open.
     */
    private void showCloseActivity() {
        new MaterialDialog.Builder(this)
                .title("温馨提示")
                .content(getString(R.string.exit_edit_content))
                .positiveText("确定")
                .positiveColor(getResources().getColor(R.color.color_blue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        ShowPhotoWallActivity.this.finish();
                    }
                })
                .negativeText("取消")
                .negativeColor(getResources().getColor(R.color.color_info))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

}
