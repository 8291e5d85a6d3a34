/*
 * Shows and edits the signed-in user's profile: rows are filled from the locally cached user info,
 * and tapping a row opens a picker or another screen. Sex and birthday edits change the label at
 * once, post the new value to the server, and on success rewrite the cached user info as JSON
 * under "user_info". An avatar change runs as a chain: the image picker returns one cropped file,
 * getToken fetches an upload token, doParseToken reads it from the raw body, getDownloadImages
 * stores the file with Qiniu, and uploadImage saves the resulting URL to the profile. EventBus
 * registration spans onCreate to onDestroy so phone-binding events can update the phone row.
 */
package net.teldato.mobile.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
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
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.app.CollegeApplication;
import net.teldato.mobile.R;
import net.teldato.mobile.ui.me.BindPhoneActivity;
import net.teldato.mobile.ui.me.ParentAcountListActivity;
import net.teldato.mobile.ui.me.ResetPasswordActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.ImageToken;
import net.teldato.mobile.beans.ParentBean;
import net.teldato.mobile.bean.UserInfo;
import net.teldato.mobile.custome.GlideImageLoader;
import net.teldato.mobile.events.BindPhoneSuccess;
import net.teldato.mobile.events.RefreshUserInfoEvent;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MeInfoActivity extends BaseSwipeBackActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final int CROP_CHOOSE = 10;
    private static final int IMAGE_STORE = 200;
    @BindView(R.id.iv_image)
    CircleImageView ivImage;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_sex)
    TextView tvUserSex;
    @BindView(R.id.tv_user_grade)
    TextView tvUserGrade;
    @BindView(R.id.tv_user_class)
    TextView tvUserClass;
    @BindView(R.id.tv_user_school)
    TextView tvUserSchool;
    @BindView(R.id.tv_user_part_in)
    TextView tvUserPartIn;
    @BindView(R.id.tv_user_num)
    TextView tvUserNum;
    @BindView(R.id.tv_user_birth)
    TextView tvUserBirth;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.rl_header_icon)
    RelativeLayout rlHeaderIcon;
    @BindView(R.id.rl_user_birth)
    RelativeLayout rlUserBirth;
    @BindView(R.id.rl_user_phone)
    RelativeLayout rlUserPhone;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    private OptionsPickerView optionsPickerView;
    private TimePickerView pvTime;
    /**
     * Order matters: index 0 is the first sex label and index 1 the second, so a picker index i is
     * sent as i + 1 and a stored gender g is shown as entry g - 1.
     */
    List<String> sexs = new ArrayList<>();
    /**
     * Request code passed when launching ImageGridActivity; onActivityResult only accepts picked
     * items that come back with this code.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Accepted in onActivityResult for results returned from the preview flow.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    @BindView(R.id.rl_my_school)
    RelativeLayout rlMySchool;
    @BindView(R.id.rl_my_grade)
    RelativeLayout rlMyGrade;
    @BindView(R.id.rl_my_class)
    RelativeLayout rlMyClass;
    @BindView(R.id.rl_my_join_time)
    RelativeLayout rlMyJoinTime;
    @BindView(R.id.tv_user_name_tips)
    TextView tvUserNameTips;
    @BindView(R.id.rl_user_reset_password)
    RelativeLayout rlUserResetPassword;
    @BindView(R.id.rl_user_bind_parent)
    RelativeLayout rlUserBindParent;
    @BindView(R.id.rl_my_account)
    RelativeLayout rlMyAccount;
    @BindView(R.id.rl_user_sex)
    RelativeLayout rlUserSex;
    @BindView(R.id.tv_bind_parent)
    TextView tvBindParent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_info);
        ButterKnife.bind(this);
        tvTittle.setText(getString(R.string.my_info));

        // Must be filled before initData runs, because initData indexes this list to show the
        // stored gender.
        sexs.add("男");
        sexs.add("女");

        // initData reads the cached user info, so the rows show what was last saved locally, not a
        // fresh server copy.
        initData();
        initImagePicker();
        // Paired with the unregister in onDestroy; without it, BindPhoneSuccess events posted from
        // the bind-phone screen would never reach onMessageEvent.
        EventBus.getDefault().register(this);

        // Guests see only the basic rows: school, grade, class, join time, password reset, parent
        // binding and account rows are hidden, and the name label is relabelled.
        if (LoginUtils.getUserInfo().is_guest==1){
            rlMySchool.setVisibility(View.GONE);
            rlMyGrade.setVisibility(View.GONE);
            rlMyClass.setVisibility(View.GONE);
            rlMyJoinTime.setVisibility(View.GONE);
            rlUserResetPassword.setVisibility(View.GONE);
            rlUserBindParent.setVisibility(View.GONE);
            rlMyAccount.setVisibility(View.GONE);
            tvUserNameTips.setText("用户名");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so the parent hint is refreshed after returning
        // from the parent account list.
        getBindParentStatus();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Asks the server for the bound parent list and sets the parent row hint: the first hint when
     * the list has at least one entry, the second when it is null, empty or the request fails.
     */
    private void getBindParentStatus() {
        HashMap<String, String> data = new HashMap<>();

        PostRequest<CollegeResponse<List<ParentBean>>> request = OkGo.<CollegeResponse<List<ParentBean>>>post("http://school.api.campus.example/api/Parents/getParentList")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data));

        request.execute(new NewsCallback<CollegeResponse<List<ParentBean>>>() {

            @Override
            public void onSuccess(Response<CollegeResponse<List<ParentBean>>> response) {
                // The progress HUD is dismissed here even though this method never shows it.
                mSVProgressHUD.dismiss();
                List<ParentBean> parentBeans = response.body().data;

                if (parentBeans != null && parentBeans.size() > 0) {
                    tvBindParent.setHint("已绑定");
                } else {
                    tvBindParent.setHint("请绑定");
                }
            }

            @Override
            public void onError(Response response) {
                tvBindParent.setHint("请绑定");
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        if (event instanceof BindPhoneSuccess) {

            String bindPhone = ((BindPhoneSuccess) event).getPhone();
            UserInfo userInfo = LoginUtils.getUserInfo();

            userInfo.mobile = bindPhone;
            // Writes the changed user object back under the same "user_info" key the sex and
            // birthday saves use, so the new number survives this screen.
            SPUtils.getInstance().put("user_info", new Gson().toJson(userInfo));

            tvUserPhone.setText(userInfo.mobile);
            // A bound phone is what makes the password reset row available, so it is shown as soon
            // as binding succeeds.
            rlUserResetPassword.setVisibility(View.VISIBLE);
        }
    }

    private void initImagePicker() {
        // ImagePicker is a shared instance, so these settings stay in effect for every later
        // ImageGridActivity launch until something changes them.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        // A limit of one means the result list holds a single item, which is why onActivityResult
        // only reads index 0.
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.CIRCLE);  //裁剪框的形状
        // The 800-pixel circle is the on-screen crop frame; the saved file is scaled to the 1000
        // by 1000 output set below.
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }


    /**
     * Fills each row only when its cached value is non-empty, so empty fields keep the layout's
     * default text; a null user info leaves every row untouched.
     */
    public void initData() {
        UserInfo userInfo = LoginUtils.getUserInfo();
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.avatar)) {
                Glide.with(CollegeApplication.getInstance())
                        .setDefaultRequestOptions(RequestOptions.placeholderOf(R.mipmap.default_head))
                        .load(userInfo.avatar).into(ivImage);

            }
            if (!TextUtils.isEmpty(userInfo.realname)) {
                tvUserName.setText(userInfo.realname);
            } else {
                // Falls back to the phone number; the string concatenation turns a null mobile
                // into the text "null" rather than throwing.
                tvUserName.setText(userInfo.mobile+"");
            }
            if (!TextUtils.isEmpty(userInfo.gender_zh)) {
                // Gender 1 or 2 maps to entry 0 or 1 (for example 2 gives sexs.get(1)), while 0
                // maps to entry 0; the value must stay within 0 to 2 to index the two-entry list.
                if (userInfo.gender > 0) {
                    tvUserSex.setText(sexs.get(userInfo.gender - 1));
                } else {
                    tvUserSex.setText(sexs.get(userInfo.gender));
                }
            }

            if (!TextUtils.isEmpty(userInfo.section_zh)) {
                tvUserGrade.setText(userInfo.section_zh);
            }
            if (!TextUtils.isEmpty(userInfo.class_name)) {
                tvUserClass.setText(userInfo.class_name);

            }
            if (!TextUtils.isEmpty(userInfo.school_name)) {
                tvUserSchool.setText(userInfo.school_name);
            }
            if (!TextUtils.isEmpty(userInfo.enroll_time)) {
                tvUserPartIn.setText(userInfo.enroll_time);
            }
            if (!TextUtils.isEmpty(userInfo.student_number)) {
                tvUserNum.setText(userInfo.student_number);
            }
            if (!TextUtils.isEmpty(userInfo.birthday)) {
                tvUserBirth.setText(userInfo.birthday);
            }
            if (!TextUtils.isEmpty(userInfo.mobile)) {
                tvUserPhone.setText(userInfo.mobile);
            }else {
                // With no phone on record the row stays tappable, leading to BindPhoneActivity
                // through onViewClicked.
                rlUserPhone.setClickable(true);
            }
        }
    }

    @OnClick({R.id.rl_header_icon, R.id.rl_user_sex, R.id.rl_user_birth, R.id.rl_user_phone, R.id.rl_user_bind_parent, R.id.rl_user_reset_password,R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_header_icon:
                // Re-applies the single-image limit on the shared picker right before launch,
                // since the singleton's settings are not reset between uses.
                ImagePicker.getInstance().setSelectLimit(1);
                Intent intent = new Intent(mContext, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
            case R.id.rl_user_sex:
                // Pickers are built lazily: the first tap builds and shows one, and later taps
                // reuse the same instance, keeping its last selection.
                if (optionsPickerView != null) {
                    optionsPickerView.show();
                } else {
                    initSexPop();
                }
                break;
            case R.id.rl_user_birth:
                if (pvTime != null) {
                    pvTime.show();
                } else {
                    initTimePicker();
                }
                break;
            case R.id.rl_user_phone:
                openActivity(BindPhoneActivity.class);
                break;
            case R.id.rl_user_bind_parent:
                openActivity(ParentAcountListActivity.class);
                break;
            case R.id.rl_user_reset_password:
                openActivity(ResetPasswordActivity.class);
                break;

            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Builds the birthday picker with only the year, month and day columns, opening on today's
     * date, and shows it straight away.
     */
    private void initTimePicker() {

        //控制时间范围
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        // Calendar is lenient, so day 0 rolls back to the last day of the previous month; the
        // lower bound is therefore one day earlier than the month argument suggests.
        startDate.set(1988, 0, 0);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 11, 28);

        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // The displayed text uses this pattern, and doUploadBirth later copies that same
                // text into the cached birthday, so cache and label share one format.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                tvUserBirth.setText(TimeUtils.date2String(date, sdf));

                // Sends epoch milliseconds; doUploadBirth converts them to seconds.
                doUploadBirth(TimeUtils.date2Millis(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false) //是否显示为对齐样式
                .setDividerColor(Color.DKGRAY)
                .setContentSize(18)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .setCancelColor(getResources().getColor(R.color.color_tittle))
                .setSubmitColor(getResources().getColor(R.color.color_tittle))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .build();

        // Shown here because the first tap only reaches this method, not the show() branch in
        // onViewClicked.
        pvTime.show();

    }

    /**
     * Posts the birthday as whole seconds and, on success, caches the label text as the birthday.
     * Example: 1,000,000,000,500 ms becomes "1000000000" after integer division by 1000.
     */
    private void doUploadBirth(long millis) {
        HashMap<String, String> data = new HashMap<>();
        data.put("date", String.valueOf(millis / 1000));

        PostRequest<CollegeResponse<String[]>> request = OkGo.<CollegeResponse<String[]>>post("http://student2.api.campus.example/api/user/saveBirthday")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data));

        request.execute(new NewsCallback<CollegeResponse<String[]>>() {

            @Override
            public void onSuccess(Response<CollegeResponse<String[]>> response) {
                SystemUtils.showShort(response.body().msg);
                UserInfo userInfo = LoginUtils.getUserInfo();
                // Reads the label rather than the millis, so the cache keeps the yyyy/MM/dd text
                // set in onTimeSelect.
                userInfo.birthday = tvUserBirth.getText().toString();
                SPUtils.getInstance().put("user_info", new Gson().toJson(userInfo));

            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
            }
        });
    }


    /**
     * Builds the one-column sex picker from sexs and shows it; a selection updates the label first
     * and then uploads the 1-based value.
     */
    private void initSexPop() {

        optionsPickerView = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvUserSex.setText(sexs.get(options1));
                // Picker index 0 is sent as "1" and index 1 as "2", matching the gender - 1 lookup
                // in initData.
                doUploadSex(String.valueOf(options1 + 1));

            }
        })
                .setCancelColor(getResources().getColor(R.color.color_tittle))
                .setSubmitColor(getResources().getColor(R.color.color_tittle))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(18)
                .build();

        optionsPickerView.setNPicker(sexs, null, null);
        optionsPickerView.show();
    }

    /**
     * Posts the gender code; on success the same string is parsed back into an int and cached, so
     * the cached gender is always "1" or "2" as sent.
     */
    private void doUploadSex(final String sex) {
        HashMap<String, String> data = new HashMap<>();
        data.put("gender", sex);

        PostRequest<CollegeResponse<UserInfo>> request = OkGo.<CollegeResponse<UserInfo>>post("http://student2.api.campus.example/api/user/saveGender")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data));

        request.execute(new NewsCallback<CollegeResponse<UserInfo>>() {

            @Override
            public void onSuccess(Response<CollegeResponse<UserInfo>> response) {
                SystemUtils.showShort(response.body().msg);
                UserInfo userInfo = LoginUtils.getUserInfo();
                userInfo.gender = Integer.parseInt(sex);
                SPUtils.getInstance().put("user_info", new Gson().toJson(userInfo));

            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts two outcomes: items returned from the grid under REQUEST_CODE_SELECT, or from
        // preview under REQUEST_CODE_PREVIEW; any other result, including a cancel, does nothing.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                List<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // Assumes a non-empty list; with the select limit of one, index 0 is the
                    // cropped image's file path.
                    File file = new File(images.get(0).path);
                    getToken(file);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                List<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    File file = new File(images.get(0).path);
                    getToken(file);
                }
            }
        }
    }

    /**
     * Shows a cancelable masked HUD and requests an upload token of type "image"; the reply is
     * handed to doParseToken whether OkGo reports success or error.
     */
    private void getToken(final File fileFile) {
        mSVProgressHUD.showWithStatus("上传中...", SVProgressHUD.SVProgressHUDMaskType.BlackCancel);

        HashMap<String, String> maps = new HashMap<>();
        maps.put("type", "image");

        OkGo.get(LoginUtils.getTypeParams("http://base.api.campus.example//api/Qiniu/getToken", maps))
                .execute(new Callback<Object>() {
                    @Override
                    public void onStart(Request<Object, ? extends Request> request) {

                    }

                    @Override
                    public void onCacheSuccess(Response<Object> response) {

                    }

                    @Override
                    public void onSuccess(Response<Object> response) {
                        doParseToken(response, fileFile);

                    }

                    @Override
                    public void uploadProgress(Progress progress) {

                    }

                    @Override
                    public void onError(Response response) {
                        // An error callback can still carry a raw HTTP response, so it goes
                        // through the same parser, which decides from the raw body whether a
                        // usable token exists.
                        doParseToken(response, fileFile);
                    }

                    @Override
                    public void onFinish() {
                        // onFinish runs after onSuccess or onError has started the storage upload,
                        // so the HUD is dismissed before that upload completes.
                        mSVProgressHUD.dismiss();
                    }

                    @Override
                    public void downloadProgress(Progress progress) {

                    }

                    @Override
                    public Object convertResponse(okhttp3.Response response) throws Throwable {
                        // Returning null skips OkGo's body conversion, leaving the raw OkHttp body
                        // unread so doParseToken can read it.
                        return null;
                    }

                });
    }

    /**
     * Reads the token from the raw response body as UTF-8 JSON. No raw response at all means the
     * request never got an HTTP reply; an unknown-host cause picks the check-network message,
     * anything else the try-later one.
     */
    private void doParseToken(Response response, File fileFile) {
        if (response.getRawResponse() == null) {
            tvRight.setClickable(true);
            mSVProgressHUD.dismiss();
            SystemUtils.showShort(response.getException() instanceof UnknownHostException ? "检查网络" : "稍后再试");
        } else {
            ImageToken imageToken = null;
            try {
                // The raw body can be read only once, so this is the single place the token text
                // is consumed.
                imageToken = new Gson().fromJson(new String(response.getRawResponse().body().bytes(), "utf-8"), ImageToken.class);
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
                mSVProgressHUD.dismiss();
                SystemUtils.showShort(response.getException() instanceof UnknownHostException ? "检查网络" : "稍后再试");
            }
            // A parse failure leaves imageToken null, so it reaches the failure branch below as
            // well; an empty uptoken is treated the same as no token.
            if (imageToken != null && !TextUtils.isEmpty(imageToken.getUptoken())) {
                getDownloadImages(imageToken, fileFile);
            } else {
                mSVProgressHUD.dismiss();
                SystemUtils.showShort(response.getException() instanceof UnknownHostException ? "检查网络" : "稍后再试");
            }
        }
    }

    /**
     * Holds the full URL of the most recently uploaded avatar, built in getDownloadImages.
     */
    String imageurl;

    /**
     * Uploads the file to Qiniu storage with the fetched token, letting AutoZone pick the region,
     * then shows the new avatar and saves its URL through uploadImage.
     */
    private void getDownloadImages(final ImageToken imageToken, File file) {
        Configuration config = new Configuration.Builder()
                .zone(AutoZone.autoZone)
                .build();
        // 实例化一个上传对象
        UploadManager uploadManager = new UploadManager(config);

        // A null key leaves naming the stored object to the service and the token's upload policy;
        // the assigned key comes back in res.
        uploadManager.put(file, null, imageToken.getUptoken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The completion handler may run off the main thread, so the result is
                        // posted to the UI thread before touching views.
                        if (info.isOK()) {
                            if (res != null) {
                                imageurl = "http://" + imageToken.getUrl() + "/" + res.optString("key");
                                try {
                                    Glide.with(mContext).load(imageurl).into(ivImage);
                                    uploadImage(imageurl);
                                } catch (Exception e) {

                                }
                            }
                        } else {
                            SystemUtils.showShort("图片上传失败");
                            mSVProgressHUD.dismiss();
                        }
                    }
                });
            }
        }, null);

    }

    /**
     * Saves the avatar URL to the user's profile; this does not update the cached "user_info", so
     * the new URL reaches other screens only through the refresh event.
     */
    private void uploadImage(String imageurl) {

        HashMap<String, String> data = new HashMap<>();
        data.put("pic_url", imageurl);

        PostRequest<CollegeResponse<UserInfo>> request = OkGo.<CollegeResponse<UserInfo>>post("http://student2.api.campus.example/api/user/savePic")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data));

        request.execute(new NewsCallback<CollegeResponse<UserInfo>>() {

            @Override
            public void onSuccess(Response<CollegeResponse<UserInfo>> response) {
                // Announces the change so other subscribers can reload user info; this activity's
                // onMessageEvent ignores this event type.
                EventBus.getDefault().post(new RefreshUserInfoEvent());
                SystemUtils.showShort(response.body().msg);
                // dismissImmediately closes the HUD on both outcomes, ending the avatar flow
                // whichever way it went.
                mSVProgressHUD.dismissImmediately();

            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
                mSVProgressHUD.dismissImmediately();
            }
        });
    }


}
