/*
 * Shows and edits the user's "harvest" for one activity order: the feeling text, the improvement
 * text and a grid of pictures, plus a server-rendered honor image. onCreate fetches the honor
 * image and the saved harvest, and getHornor fills the two text fields and selImageList.
 * Submitting with no pictures posts the texts directly. Otherwise the chain runs getToken, then
 * doParseToken, then doLuban (split remote and local paths, compress local files), then
 * getDownloadImages (upload each file), then doUpdateHarvest. The upload step counts finished
 * uploads in uplaodIndex against totalPhoto and joins the new URLs with the kept remote ones.
 * selImageList, images, contantshttp, subAlumb and uploadString are shared fields that this chain
 * resets and refills on each submit.
 */
package net.teldato.mobile.ui.main.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.teldato.nim.uikit.common.ui.imageview.MultiTouchZoomableImageView;
import com.teldato.nim.uikit.common.util.log.LogUtil;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.ImagePickerAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.ActivityHarvest;
import net.teldato.mobile.bean.CarrerPracticeInfo;
import net.teldato.mobile.bean.ImageToken;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.GlideImageLoader;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.Luban;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.view.ContainsEmojiEditText;

import org.json.JSONObject;

import top.zibin.luban.OnCompressListener;

/**
 * Implements the picker adapter's click listener so that taps on grid cells arrive in onItemClick.
 */
public class CarrerPracticeHarvestActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    /**
     * onItemClick compares the tapped position with this value to tell the "add" cell apart from a
     * real picture, which opens the preview instead.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Must match the code checked in onRequestPermissionsResult, or a granted camera permission
     * would never open the picker.
     */
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 10;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_hornor)
    ImageView ivHonor;
    @BindView(R.id.ll_error_refresh)
    LinearLayout llErrorRefresh;
    @BindView(R.id.tv_error_tips)
    TextView tvErrorTips;
    @BindView(R.id.et_content_fell)
    ContainsEmojiEditText etContentFell;
    @BindView(R.id.webview_hornor)
    WebView webView;
    @BindView(R.id.et_content_approve)
    ContainsEmojiEditText etContentApprove;
    @BindView(R.id.scan_view)
    NestedScrollView scanView;
    @BindView(R.id.img_err)
    ImageView imgErr;
    /**
     * Holds both remote items (paths starting with "http", loaded from the server) and local files
     * picked on the device; doLuban splits them by that prefix.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * Applied both to the ImagePicker selection limit and to the adapter, so the grid and the
     * picker agree on 20.
     */
    private int maxImgCount = 20;            //允许选择图片最大数
    private ImagePickerAdapter adapter;
    /**
     * Number of local images queued for compression in the current submit; getDownloadImages
     * submits once uplaodIndex reaches it.
     */
    private int totalPhoto = 0;
    private boolean mPermission = false;
    /**
     * Decoded honor bitmap, null until stringCallback decodes a PNG; showImageDialog reuses it for
     * the zoom view.
     */
    private Bitmap bitmapNet;
    /**
     * Built lazily by the first showImageDialog call and reused afterwards; onBackPressed closes
     * it before finishing.
     */
    private Dialog alertDialog;
    private ActivityHarvest activityHarvest;
    private CarrerPracticeInfo.ActivityItem activityItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrer_practice_harvest);
        ButterKnife.bind(this);
        // The caller must pass this extra, because its id is sent as order_id by both getHornor
        // and doUpdateHarvest.
        activityItem = (CarrerPracticeInfo.ActivityItem) getIntent().getSerializableExtra("pass_object");
        setTitle("活动收获");
        llErrorRefresh.setVisibility(View.GONE);
        tvRightFunction.setVisibility(View.VISIBLE);
        tvRightFunction.setText("提交");
        // Requests the honor image for the logged-in user's real name; stringCallback expects a
        // PNG data URI in the body.
        String url = "http://saas." + Constants.Net.HOST + "/base64image/?name=" + LoginUtils.getUserInfo().realname;

        LogUtils.w("dyc", url);

        OkGo.get(url).execute(stringCallback);
        initWebView();
        // getHornor's success callback writes into selImageList and adapter, which initRecycleView
        // creates below, so both must exist before the response is handled.
        getHornor();
        initImagePicker();
        initRecycleView();


        tvRightFunction.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showLoadingBar();
                // With an empty list the texts are posted with an empty picture string. Any item,
                // even one already remote, goes through getToken, and doLuban later skips
                // compression when nothing is local.
                if (selImageList == null || selImageList.size() <= 0) {
                    doUpdateHarvest(etContentFell.getEditableText().toString(), etContentApprove.getEditableText().toString(), "");
                    return;
                } else {
                    getToken();
                }

            }
        });

        etContentApprove.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the enclosing NestedScrollView from taking over drag gestures, so the
                // multi-line field can scroll its own text; returning false keeps the normal touch
                // handling.
                v.getParent().requestDisallowInterceptTouchEvent(true);

                return false;
            }
        });

        etContentFell.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        ivHonor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageDialog();
            }
        });
    }

    /**
     * The bitmap is attached only when the dialog is first built; later calls just show that same
     * dialog with the same view.
     */
    private void showImageDialog() {
        if (alertDialog == null) {
            View view;
            MultiTouchZoomableImageView imageView = new MultiTouchZoomableImageView(mContext);

            if (bitmapNet != null) {
                imageView.setImageBitmap(bitmapNet);
            }
            view = imageView;
            alertDialog = new Dialog(mContext, R.style.dialog_trans);
            alertDialog.setContentView(view);
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
            windowLayoutParams.alpha = 1f;
            windowLayoutParams.gravity = Gravity.BOTTOM;
            windowLayoutParams.width = getResources().getDisplayMetrics().widthPixels;
            // Full screen width and screen height minus 30dp, aligned to the bottom. For example,
            // a 1920px screen at density 3 gives 1920 - 90 = 1830px, leaving a 90px strip at the
            // top.
            windowLayoutParams.height = getResources().getDisplayMetrics().heightPixels - ConvertUtils.dp2px(30);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setAttributes(windowLayoutParams);

            // Alpha 100 of 255 gives a semi-transparent black backdrop behind the zoomable image.
            alertDialog.getWindow().getDecorView().setBackgroundColor(Color.argb(100, 0, 0, 0));
            //设置Dialog的边距
            alertDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            alertDialog.getWindow().getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
            // Resets this activity's own window alpha to 1 when the zoom dialog closes.
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Window window = getWindow();
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    layoutParams.alpha = 1f;
                    window.setAttributes(layoutParams);
                }
            });
        } else {
            alertDialog.show();
        }
    }


    /**
     * The web view is configured here, but both branches of stringCallback hide it once the honor
     * request ends.
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(true);
        settings.setDefaultFontSize(12);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
    }

    /**
     * init RecycleView
     */

    private void initRecycleView() {
        // A fresh list on each call; setAcitivtyImage and onActivityResult append to it
        // afterwards.
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        // Three pictures per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * ImagePicker is a singleton, so these settings apply to every later ImageGridActivity launch;
     * onItemClick sets the limit again before each launch.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
    }
    /**
     * 查询活动收获
     */

    private void getHornor() {

        HashMap<String, String> map = new HashMap<>();
        // The same order_id and user_id pair is sent again in doUpdateHarvest, and
        // LoginUtils.getParams builds the final parameter set from it.
        map.put("order_id", activityItem.id);
        map.put("user_id", LoginUtils.getUserId());
        OkGo.<CollegeResponse<ActivityHarvest>>post(Constants.Net.ACTIVITY_MYACTIVITYDETAIL)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(map))
                .execute(new NewsCallback<CollegeResponse<ActivityHarvest>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<ActivityHarvest>> response) {
                        activityHarvest = response.body().data;

                        if (!TextUtils.isEmpty(activityHarvest.feel)) {

                            // The saved texts may carry HTML markup, so they are parsed into
                            // styled text before editing.
                            etContentFell.setText(Html.fromHtml(activityHarvest.feel));
                        }

                        if (!TextUtils.isEmpty(activityHarvest.improve)) {
                            etContentApprove.setText(Html.fromHtml(activityHarvest.improve));
                        }


                        // picture is a comma-separated list of URLs; an empty value leaves the
                        // grid as built by initRecycleView.
                        if (!TextUtils.isEmpty(activityHarvest.picture)) {
                            setAcitivtyImage(activityHarvest.picture);
                            parseOriginalPics(activityHarvest.picture);

                        }

                        // Success shows the scroll content and hides the error panel; onError does
                        // the reverse.
                        showContentView();
                        llErrorRefresh.setVisibility(View.GONE);
                        scanView.setVisibility(View.VISIBLE);


                    }

                    @Override
                    public void onError(Response response) {
                        showContentView();
                        llErrorRefresh.setVisibility(View.VISIBLE);
                        scanView.setVisibility(View.GONE);
                    }
                });
    }

    private List<String> orginalPics;

    /**
     * Splits on commas; a string without a comma becomes a one-element list. For example, "a,b"
     * gives [a, b]. Arrays.asList returns a fixed-size list backed by the array.
     */
    private List<String> parseOriginalPics(String picture) {
        String[] parsePitures;
        if (picture.contains(",")) {
            parsePitures = picture.split(",");
        } else {
            parsePitures = new String[]{picture};
        }
        List<String> pictures2 = Arrays.asList(parsePitures);
        return pictures2;
    }

    /**
     * 展示活动图片
     *
     * @param avatar 以逗号分隔的图片地址
     */
    private void setAcitivtyImage(String avatar) {

        String[] pics;
        if (avatar.contains(",")) {
            pics = avatar.split(",");
        } else {
            pics = new String[]{avatar};
        }
        List<ImageItem> entitys = new ArrayList<>();
        if (pics != null && pics.length > 0) {
            for (String pic : pics) {
                ImageItem entity = new ImageItem();
                entity.path = pic;
                entitys.add(entity);
            }
        }

        // Appends rather than replaces. After a submit, doUpdateHarvest clears selImageList first,
        // so the server list is not added twice.
        if (selImageList != null) {
            selImageList.addAll(entitys);
        }
        // The adapter receives only the newly built items, not the whole selImageList.
        adapter.setImages(entitys);
    }


    /**
     * 动态检查相机权限
     *
     * @return
     */
    private boolean checkCameraPermission() {
        // 6.0才用动态权限
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // 检查是否有拍照权限
            List<String> rxPermissions = new ArrayList<>();
            // If CAMERA is missing, it is requested and false is returned. The user's answer
            // arrives later in onRequestPermissionsResult, which opens the picker itself.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                rxPermissions.add(Manifest.permission.CAMERA);
            }
            if (rxPermissions.size() != 0) {
                ActivityCompat.requestPermissions(mContext, rxPermissions
                                .toArray(new String[0]),
                        REQUEST_PERMISSION_CAMERA_CODE);
                return false;
            }
        }
        return true;
    }

    /**
     * Handles the honor image response. Only a body starting with the PNG data URI prefix is
     * decoded, and any other body leaves ivHonor unchanged.
     */
    StringCallback stringCallback = new StringCallback() {
        @Override
        public void onSuccess(Response<String> response) {
            LogUtil.w("dyc", response.body());
            webView.setVisibility(View.GONE);
            String webStr = response.body();
            if (webStr.startsWith("data:image/png;base64,")) {
                // Removes the data URI header so that only the Base64 payload reaches the decoder.
                webStr = webStr.replace("data:image/png;base64,", "");
                byte[] mapTable = Base64.decode(webStr, Base64.DEFAULT);
                // BitmapFactory returns null for bytes it cannot decode, in which case both
                // ivHonor and bitmapNet are set to null.
                Bitmap bitmap = BitmapFactory.decodeByteArray(mapTable, 0, mapTable.length);
                ivHonor.setImageBitmap(bitmap);
                bitmapNet = bitmap;
            }

        }


        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            webView.setVisibility(View.GONE);

        }

    };


    @Override
    public void onItemClick(View view, int position) {
        // The camera check runs on every tap, including preview taps, because the picker grid
        // shows a camera button.
        mPermission = checkCameraPermission();
        if (mPermission) {
            if (position == IMAGE_ITEM_ADD) {
                ImagePicker.getInstance().setSelectLimit(maxImgCount);
                Intent intent = new Intent(mContext, ImageGridActivity.class);
                // Passing the current selection lets the picker show those items as already
                // selected.
                intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, selImageList);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            } else {
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The cast requires adapter.getImages to return an ArrayList; any other List type
                // would fail here.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
            }
        } else {
            SystemUtils.showShort("请打开相机权限");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two result codes are handled. RESULT_CODE_BACK comes from the preview and replaces the
        // whole list, which carries deletions back. RESULT_CODE_ITEMS comes from the grid and adds
        // new picks.
        if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片回调
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            /*添加图片返回*/
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    List<ImageItem> imageAddItem = new ArrayList<>();
                    // Drops returned items whose path is already selected, then appends the rest.
                    // For example, selected [a, b] and returned [b, c] give imageAddItem [b],
                    // images [c], and finally [a, b, c].
                    for (ImageItem oldImage : selImageList) {
                        for (ImageItem newItem : images) {
                            if (newItem.path.equals(oldImage.path)) {
                                imageAddItem.add(newItem);
                            }
                        }
                    }
                    images.removeAll(imageAddItem);
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0, so any non-zero entry means a denial and the picker is not
        // opened.
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE) {
            //有权限没有通过则返回
            for (int ret : grantResults) {
                if (ret != 0) {
                    return;
                }
            }
            mPermission = true;
            if (mPermission) {
                Intent intent = new Intent(mContext, ImageGridActivity.class);
                // Passes images, the last picker result (null before any result), as the
                // preselected list.
                intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, images);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        }
    }

    /**
     * Written from the worker thread started in doParseToken.
     */
    ImageToken imageToken = null;

    /**
     * The callback's convertResponse returns null, so OkGo does not read the body. doParseToken
     * reads the raw OkHttp body itself, which is why both onSuccess and onError lead there.
     */
    private void getToken() {
        HashMap<String, String> maps = new HashMap<>();
        // LoginUtils.getTypeParams adds type=image to the token URL.
        maps.put("type", "image");
        OkGo.get(LoginUtils.getTypeParams(Constants.Net.GET_QINIU_IMAGE_TOKEN, maps)).execute(new Callback<Object>() {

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

            @Override
            public Object convertResponse(okhttp3.Response response) throws Throwable {
                return null;
            }
        });
    }

    /**
     * Selects which hint showDialogTips puts in its input field.
     */
    public enum EIDT {
        EIDT_FELL, EIDT_APPORVE
    }

    private void doParseToken(Response<Object> response) {
        // No raw response means no HTTP reply arrived. An UnknownHostException shows "check
        // network" and anything else shows "try later"; in both cases the submit button is
        // re-enabled.
        if (response.getRawResponse() == null) {
            tvRightFunction.setClickable(true);
            dismissLoadingBar();
            SystemUtils.showShort(response.getException() instanceof UnknownHostException ? "检查网络" : "稍后再试");
            return;
        }
        // Reading the body bytes is blocking network I/O, which Android forbids on the main
        // thread, so parsing runs on a new thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The body is decoded as UTF-8 and mapped by Gson to ImageToken; getUptoken is
                    // the upload credential and getUrl is the public host used for the final URLs.
                    imageToken = new Gson().fromJson(new String(response.getRawResponse().body().bytes(), "utf-8"), ImageToken.class);
                    // A missing or empty upload token stops the submit here, before any
                    // compression starts.
                    if (imageToken == null || TextUtils.isEmpty(imageToken.getUptoken())) {
                        tvRightFunction.setClickable(true);
                        dismissLoadingBar();
                        SystemUtils.showShort(response.getException() instanceof UnknownHostException ? "检查网络" : "稍后再试");
                        return;
                    } else {
                        doLuban(imageToken);
                    }
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                    CarrerPracticeHarvestActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvRightFunction.setClickable(true);
                            dismissLoadingBar();
                            SystemUtils.showShort("稍后再试");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * contantshttp keeps items that are already remote and are resubmitted as they are; subAlumb
     * holds the local files that must be compressed and uploaded.
     */
    private List<ImageItem> contantshttp = new ArrayList<>();
    private List<ImageItem> subAlumb = new ArrayList<>();

    private void doLuban(ImageToken imageToken) {
        // All per-submit state is reset, so counts and URLs from an earlier or failed attempt do
        // not mix into this one.
        contantshttp.clear();
        subAlumb.clear();
        uploadString.clear();
        totalPhoto = 0;
        uplaodIndex = 0;
        for (ImageItem imageItem : selImageList) {
            // Items with an empty path land in neither list and are left out of the submission.
            if (TextUtils.isEmpty(imageItem.path)) {
            } else if (imageItem.path.startsWith("http")) {
                contantshttp.add(imageItem);
            } else {
                subAlumb.add(imageItem);
            }
        }

        // With only remote images nothing needs uploading, and the adapter's paths are joined and
        // posted directly.
        if (subAlumb.size() == 0) {
            //直接调用网络接口直接更新
            doUpdateHarvest(etContentFell.getEditableText().toString(), etContentApprove.getEditableText().toString(), getAdapterUrls());
            return;
        }
        for (final ImageItem imageItem : subAlumb) {
            if (!TextUtils.isEmpty(imageItem.path)) {
                // Since empty paths were filtered above, totalPhoto grows by one for each subAlumb
                // entry.
                totalPhoto++;
                Luban.with(mContext)
                        .load(new File(imageItem.path))                     //传入要压缩的图片路径
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                            }

                            // Each compressed file is uploaded separately with the shared token.
                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后上传压缩后的图片文件
                                getDownloadImages(file, imageToken);
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissLoadingBar();
                                Toast.makeText(mContext, e instanceof UnknownHostException ? "检查网络" : "稍后再试", Toast.LENGTH_SHORT).show();
                                if (tvRightFunction != null)
                                    tvRightFunction.setClickable(true);
                            }
                        }).launch();//启动压缩
            }
        }
    }

    /**
     * Joins the adapter's paths with commas and no trailing comma, or returns "" for an empty
     * grid. For example, [u1, u2, u3] gives "u1,u2,u3".
     */
    private String getAdapterUrls() {
        StringBuilder imgBuilder = new StringBuilder();
        List<ImageItem> imageItems = adapter.getImages();
        if (imageItems != null && imageItems.size() > 0) {
            for (int i = 0; i < imageItems.size(); i++) {
                if (i == imageItems.size() - 1) {
                    imgBuilder.append(imageItems.get(i).path);
                } else {
                    imgBuilder.append(imageItems.get(i).path).append(",");
                }
            }
            return imgBuilder.toString();
        }

        return "";
    }

    /**
     * Counts successful uploads in the current submit; it is compared with totalPhoto.
     */
    int uplaodIndex = 0;

    /**
     * Uploads one compressed file. A null key lets the storage service name the object and return
     * the key in jsonObject, and AutoZone picks the upload region.
     */
    private void getDownloadImages(File file, final ImageToken imageToken) {
        Configuration config = new Configuration.Builder()
                .zone(AutoZone.autoZone)
                .build();
        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(file, null, imageToken.getUptoken(), new UpCompletionHandler() {
            @Override
            public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                if (responseInfo.isOK()) {
                    Log.i("qiniu", "Upload Success");
                    // A success without a JSON body returns before counting, so uplaodIndex does
                    // not advance for that file.
                    if (jsonObject == null)
                        return;
                    String imgList = "http://" + imageToken.getUrl() + "/" + jsonObject.optString("key");
                    uplaodIndex++;
                    uploadString.add(imgList);
                    // When the counter reaches totalPhoto, every local image has been uploaded;
                    // uploadString is in completion order, not grid order.
                    if (uplaodIndex == totalPhoto) {
                        dismissLoadingBar();
                        if (selImageList.size() > 0) {
                            StringBuilder imgBuilder = new StringBuilder();
                            for (int i = 0; i < uploadString.size(); i++) {
                                if (i == uploadString.size() - 1) {
                                    imgBuilder.append(uploadString.get(i));
                                } else {
                                    imgBuilder.append(uploadString.get(i)).append(",");
                                }
                            }
                            // The final picture list puts the new upload URLs first and the
                            // unchanged remote URLs after them.
                            doUpdateHarvest(etContentFell.getEditableText().toString(), etContentApprove.getEditableText().toString(), getAllUploadurls(imgBuilder.toString()));
                        }
                    }

                } else {
                    // A failed upload is reported on the UI thread, and submit is re-enabled for a
                    // retry.
                    CarrerPracticeHarvestActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvRightFunction.setClickable(true);
                            SystemUtils.showShort("确认上传图片是否存在");
                            dismissLoadingBar();
                        }
                    });

                }
            }
        }, null);
    }

    /**
     * 获取所有的上传路径，包括未上传的和已经上传的路径
     *
     * @param uploadUrls
     * @return
     */
    private String getAllUploadurls(String uploadUrls) {
        //获取所有的http路径的图片
        if (contantshttp.size() > 0) {
            StringBuilder imgBuilder = new StringBuilder();
            for (int i = 0; i < contantshttp.size(); i++) {
                if (i == contantshttp.size() - 1) {
                    imgBuilder.append(contantshttp.get(i).path);
                } else {
                    imgBuilder.append(contantshttp.get(i).path).append(",");
                }
            }
            return new StringBuilder(uploadUrls).append(",").append(imgBuilder).toString();
        }
        return uploadUrls;

    }

    /**
     * Collects the uploaded URLs for one submit; doLuban clears it first.
     */
    private List<String> uploadString = new ArrayList<>();

    /**
     * Last list returned by the picker; onRequestPermissionsResult reuses it and a successful
     * update clears it.
     */
    ArrayList<ImageItem> images = null;


    /**
     * The positive button refuses to close while the field is empty; the negative button always
     * closes.
     */
    private void showDialogTips(final EIDT eidt) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit_feel_and_approve, null, false);
        final ContainsEmojiEditText containsEmojiEditText = (ContainsEmojiEditText) view.findViewById(R.id.et_feel_approve);
        containsEmojiEditText.setHint(eidt == EIDT.EIDT_FELL ? "请输入您的感受" : "请输入您的反思和改进");
        new MaterialDialog.Builder(this)
                .title("温馨提示")
                .customView(view, true)
                .positiveText("确定")
                .positiveColor(getResources().getColor(R.color.color_blue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (TextUtils.isEmpty(containsEmojiEditText.getEditableText().toString())) {
                            SystemUtils.showShort("请输入内容");
                            return;
                        }
                        dialog.dismiss();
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

    /**
     * s is the feeling text and s1 the improvement text. An empty pictures value falls back to
     * getUploadPictures.
     */
    private void doUpdateHarvest(String s, String s1, final String pictures) {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", activityItem.id);
        map.put("user_id", LoginUtils.getUserId());
        if (!TextUtils.isEmpty(pictures)) {
            map.put("picture", pictures);
        } else {
            map.put("picture", getUploadPictures());
        }
        map.put("feel", s);
        map.put("improve", s1);
        OkGo.<CollegeResponse<ActivityHarvest[]>>post(Constants.Net.ACTIVITY_MYACTIVITYUPDATE)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(map))
                .execute(new NewsCallback<CollegeResponse<ActivityHarvest[]>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<ActivityHarvest[]>> response) {
                        SystemUtils.showShort("提交成功");
                        // After a successful post, both lists are emptied, and the grid is then
                        // rebuilt from pictures, so every item now has a remote path and the next
                        // submit needs no upload.
                        if (images != null) {
                            images.clear();
                        }
                        if (selImageList != null) {
                            selImageList.clear();
                        }
                            dismissLoadingBar();
                        if (!TextUtils.isEmpty(pictures)) {
                            setAcitivtyImage(pictures);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        dismissLoadingBar();
                        // LoginUtils.toastInfo builds the message text from the failed response.
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                    }
                });
    }

    /**
     * Fallback used by doUpdateHarvest when no picture list is supplied; it always returns "".
     */
    private String getUploadPictures() {
        return "";
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open zoom dialog, and a second one finishes the activity.
        if (alertDialog != null && alertDialog.isShowing()) {

            alertDialog.dismiss();
        } else {
            finish();
        }
    }
}
