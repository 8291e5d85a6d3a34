/*
 * Screen where the user types an answer to a task, whose id comes from the intent extra
 * "pass_string", attaches up to nine images, and submits it. With no images, the text is posted
 * straight away. With images, the chain is: fetch an upload token, compress each image with Luban,
 * upload each compressed file to Qiniu, collect the returned URLs, and post once every upload has
 * succeeded. The picker and preview screens return their selections through onActivityResult,
 * which rewrites the one list shared with the grid adapter. Draft text and images are kept in
 * static Constants fields when the exit dialog appears, and are restored on the next launch.
 */
package net.teldato.mobile.ui.main.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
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

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.activities.BaseSwipeBackActivity;
import net.teldato.mobile.adapters.ImagePickerAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.ImageToken;
import net.teldato.mobile.common.Constants;
import net.teldato.mobile.custome.GlideImageLoader;
import net.teldato.mobile.events.SubmitTaskSuccess;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements the adapter's click listener so that taps on grid cells arrive in onItemClick.
 */
public class SubmitTaskContentActivity extends BaseSwipeBackActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener{

    /**
     * onItemClick treats position -1 as the add-image cell; any other position opens a preview
     * starting at that index.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    /**
     * Checked in onActivityResult together with the picker's result code, to tell a selection
     * result from a preview result.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.et_conent)
    EditText etConent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * One list instance shared by this activity, the adapter and possibly
     * Constants.CACHE_TAST_IMAGE, so it is always cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<ImageItem> selImageList;
    private ImagePickerAdapter adapter;
    /**
     * Used as both the adapter's cell limit and the picker's selection limit.
     */
    private int maxImgCount = 9;  //允许选择图片最大数
    /**
     * Number of images with a non-empty path in the current submission; an upload callback
     * compares its success count against this.
     */
    private int totalPhoto = 0;
    /**
     * Sent as homework_id; it is null if the intent lacks the extra, and the null is still placed
     * in the request map.
     */
    private String taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_task_content);
        ButterKnife.bind(this);
        tvTittle.setText(getString(R.string.do_task));
        tvRight.setText("提交");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(getResources().getColor(R.color.color_blue));
        taskId = getIntent().getStringExtra("pass_string");
        initImagePicker();
        initRecycleView();
    }


    private void initRecycleView() {
        // Restores the draft text cached by showConfirmDialog.
        if(!TextUtils.isEmpty(Constants.CACHE_TAST_TXT)){
            etConent.setText(Constants.CACHE_TAST_TXT);
        }
        // Reuses the cached list object itself, so later edits here also change the cache.
        selImageList = Constants.CACHE_TAST_IMAGE != null ? Constants.CACHE_TAST_IMAGE : new ArrayList<ImageItem>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //是否允许裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制

    }

    @OnClick({R.id.tv_right, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Empty text blocks submission even when images are attached.
                if (TextUtils.isEmpty(etConent.getEditableText().toString())) {
                    SystemUtils.showShort(getString(R.string.input_your_answer));
                } else {
                    // Disabled to stop a second submit while one is running; each failure path
                    // turns it back on.
                    tvRight.setClickable(false);
                    // Only the image path shows the progress indicator; a text-only submit goes
                    // straight to the post.
                    if (selImageList.size() > 0) {
                        mSVProgressHUD.showWithStatus("提交中...", SVProgressHUD.SVProgressHUDMaskType.BlackCancel);
                        getToken();
                    } else {
                        submitTask();
                    }
                }
                break;
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves at once only when both the text and the image list are empty; otherwise the user
        // must confirm.
        if (TextUtils.isEmpty(etConent.getEditableText().toString()) && (selImageList == null || selImageList.size() <= 0)) {
            super.onBackPressed();
            return;
        }
        showConfirmDialog();
    }

    /**
     * 弹出确定框
     */
    private void showConfirmDialog() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.content("退出本次编辑？")//
                .style(NormalDialog.STYLE_TWO)//
                .isTitleShow(false)
                .titleTextSize(23)
                .contentTextColor(R.color.color_tittle)
                .show();
        // The first button only closes the dialog and keeps editing; the second closes it and
        // finishes the activity.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        finish();
                    }
                });
        // Runs as soon as the dialog is shown, before either button is pressed. An empty list
        // leaves any earlier cached list in place.
        if(selImageList!=null && selImageList.size()>0){
            Constants.CACHE_TAST_IMAGE = selImageList;
        }
        // Text is always cached, including an empty string.
        Constants.CACHE_TAST_TXT = etConent.getEditableText().toString();

    }

    /**
     * 获取七牛token
     */
    private void getToken() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("type", "image");
        // Asks for an image upload token, with type=image added to the URL by LoginUtils.
        OkGo.get(LoginUtils.getTypeParams(net.teldato.mobile.app.Constants.Net.GET_QINIU_IMAGE_TOKEN, maps)).execute(new Callback<Object>() {
            @Override
            public void onStart(Request<Object, ? extends Request> request) {
            }

            @Override
            public void onCacheSuccess(Response<Object> response) {
            }

            @Override
            public void onSuccess(Response<Object> response) {
                // Success and error both go to doParseToken, which tells them apart by whether a
                // raw HTTP response exists.
                doParseToken(response);
            }

            @Override
            public void uploadProgress(Progress progress) {
            }

            @Override
            public void onError(Response<Object> response) {
                doParseToken(response);
            }

            @Override
            public void onFinish() {
                mSVProgressHUD.dismissImmediately();
            }

            @Override
            public void downloadProgress(Progress progress) {
            }

            @Override
            public Object convertResponse(okhttp3.Response response) throws Throwable {
                // Converts the body to a String, so on success response.body() is normally a
                // String.
                return response.body().string();
            }
        });
    }

    /**
     * 处理token
     *
     * @param response
     */
    private void doParseToken(Response<Object> response) {
        // No raw response means no HTTP reply arrived; an UnknownHostException gets the
        // check-network message, and any other failure gets the try-later message.
        if (response.getRawResponse() == null) {
            tvRight.setClickable(true);
            mSVProgressHUD.dismissImmediately();
            SystemUtils.showShort(response.getException() instanceof UnknownHostException ? "检查网络" : "稍后再试");
        } else {
            ImageToken itoke = null;
            try {
                // Uses the converted String when present; otherwise it reads the raw body bytes as
                // UTF-8. A read or parse failure leaves itoke null, which falls into the failure
                // branch below.
                itoke = new Gson().fromJson(response.body() instanceof String ? (String) response.body() : new String(response.getRawResponse().body().bytes(), "utf-8"), ImageToken.class);
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
                mSVProgressHUD.dismissImmediately();
            }
            // Continues only with a non-empty upload token.
            if (itoke != null && !TextUtils.isEmpty(itoke.getUptoken())) {
                doLuban(itoke);
            } else {
                tvRight.setClickable(true);
                mSVProgressHUD.dismissImmediately();
                SystemUtils.showShort(response.getException() instanceof UnknownHostException ? "检查网络" : "稍后再试");
            }
        }
    }

    /**
     * uplaodIndex counts successful uploads; uploadString gathers their URLs in the order the
     * uploads finish, not the order of selection.
     */
    int uplaodIndex = 0;
    private List<String> uploadString = new ArrayList<>();

    /**
     * Luban 压缩图片
     */
    private void doLuban(final ImageToken imageToken) {
        // 每次提交重新计数
        totalPhoto = 0;
        uplaodIndex = 0;
        uploadString.clear();
        // Items with an empty path are skipped and not counted. For example, three items with one
        // empty path give totalPhoto 2.
        for (final ImageItem upload : selImageList) {
            if (!TextUtils.isEmpty(upload.path)) {
                totalPhoto++;
                Luban.with(mContext)
                        .load(new File(upload.path))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // Each compressed file is uploaded on its own, all with the same
                                // token.
                                getDownloadImages(file, imageToken);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A compression failure ends this attempt. Re-enabling the button
                                // lets the user restart the whole chain, which resets the
                                // counters.
                                mSVProgressHUD.dismiss();
                                Toast.makeText(mContext, e instanceof UnknownHostException ? "检查网络" : "稍后再试", Toast.LENGTH_SHORT).show();
                                tvRight.setClickable(true);
                            }
                        }).launch();
            }
        }
    }

    private void getDownloadImages(File file, final ImageToken imageToken) {
        // AutoZone lets the Qiniu SDK pick the storage region; a new manager is built for every
        // file.
        Configuration config = new Configuration.Builder()
                .zone(AutoZone.autoZone)
                .build();
        UploadManager uploadManager = new UploadManager(config);
        String token = imageToken.getUptoken();
        // Passes a null key; the stored key is read back from the response JSON to build the URL.
        uploadManager.put(file, null, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String k, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            Log.i("qiniu", "Upload Success");
                            if (res != null) {
                                // Builds the public address as the scheme, then the domain from
                                // the token response, then a slash and the stored key.
                                String imageurl = "http://" + imageToken.getUrl() + "/" + res.optString("key");
                                uplaodIndex++;
                                uploadString.add(imageurl);
                                // Submits only when successes reach totalPhoto. With two images,
                                // the second successful callback calls submitTask. A failed upload
                                // never increments the count, so that attempt never submits.
                                if (uplaodIndex == totalPhoto) {
                                    mSVProgressHUD.dismissImmediately();
                                    submitTask();
                                }
                            }
                        } else {
                            // Posts the failure UI work to the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvRight.setClickable(true);
                                    SystemUtils.showShort("提交失败，请重新提交");
                                    mSVProgressHUD.dismiss();
                                }
                            });
                        }
                    }
                }, null
        );
    }


    /**
     * 提交作业
     */
    private void submitTask() {
        HashMap<String, String> data = new HashMap<>();
        data.put("homework_id", taskId);
        data.put("content", etConent.getEditableText().toString());
        // Joins URLs with commas and no trailing comma: a list of a, b and c becomes "a,b,c". The
        // field is sent only when images were selected.
        if (selImageList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < uploadString.size(); i++) {
                if (i == uploadString.size() - 1) {
                    sb.append(uploadString.get(i));
                } else {
                    sb.append(uploadString.get(i)).append(",");
                }
            }
            data.put("image_urls", sb.toString());
        }
        OkGo.<CollegeResponse<String[]>>post(net.teldato.mobile.app.Constants.Net.CLASSROOM_ADDHOMEWORK)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<String[]>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String[]>> response) {
                        // Shows the server's msg from the CollegeResponse body.
                        SystemUtils.showShort(response.body().msg);
                        mSVProgressHUD.dismissImmediately();
                        // Tells subscribers elsewhere that a task was submitted.
                        EventBus.getDefault().post(new SubmitTaskSuccess());
                        // Waits 1500 ms before closing so the toast can be seen.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1500);
                    }

                    @Override
                    public void onError(Response response) {
                        // LoginUtils turns the failed response into the toast text; the button is
                        // re-enabled so the user can retry.
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        tvRight.setClickable(true);
                        mSVProgressHUD.dismissImmediately();
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                //打开选择
                Intent intent = new Intent(mContext, ImageGridActivity.class);
                // Passes the last result from the picker or preview under the key "IMAGES".
                intent.putExtra("IMAGES", images);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // Hands the adapter's current list and the tapped position to the preview screen,
                // which can delete items.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    /**
     * Holds the most recent list returned by the picker or preview, and is sent back when the
     * picker is opened again.
     */
    ArrayList<ImageItem> images = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // One returned item with an empty mimeType is appended to the current
                    // selection. Any other result, such as one item with a mimeType or several
                    // items, replaces the selection.
                    if (images.size() == 1) {
                        if (!TextUtils.isEmpty(images.get(0).mimeType)){
                            selImageList.clear();
                        }
                    }else{
                        selImageList.clear();
                    }
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // The preview returns the list left after deletions, which replaces the selection
                // completely.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }


}
