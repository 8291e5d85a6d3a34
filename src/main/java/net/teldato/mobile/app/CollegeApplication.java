/*
 * Sets up the app process once at startup and then runs three app-wide behaviours: an eye-care
 * reminder, a version check and global dialogs. onCreate initializes the libraries and OkGo,
 * registers for EventBus events, installs a Handler whose message codes drive the reminder timer,
 * and registers lifecycle callbacks that count started and living activities and feed those codes
 * to the Handler. The reminder dialog and setKeepEyes share the static
 * Constants.KEEP_EYE_OPEN_STATUS flag and the activityList of living activities. EventBus events
 * for an expired token or a lost network open app-level dialogs, and getLasterVersion may launch
 * CheckVersionActivity from its response.
 */
package net.teldato.mobile.app;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;
import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.ToastUtils;
import com.hjq.toast.style.ToastBlackStyle;
import com.lzy.ninegrid.NineGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.tencent.bugly.Bugly;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.Sys;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.activities.BaseTransActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.TokenTimeOutEvent;
import ddzx.com.three_lib.utils.AppManager;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.ThreeLibUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.VersionInfo;
import net.teldato.mobile.events.NetUnconnected;
import net.teldato.mobile.utils.LoginUtils;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollegeApplication extends MultiDexApplication {

    /**
     * Set in onCreate, so getInstance returns null until the Application has been created.
     */
    private static CollegeApplication collegeApplication;
    /**
     * The pending reminder task; kept so that each start or stop can remove it and at most one
     * reminder stays scheduled.
     */
    Runnable runnable;
    /**
     * Guards the expired-login dialog: cleared when the dialog is shown and set back only when its
     * button is pressed, so repeated timeouts show it once.
     */
    private boolean isFirstShow = true;
    /**
     * Number of distinct activities added to activityList and not yet destroyed; zero means no
     * tracked activity is alive.
     */
    private int activityAount = 0;
    private List<Activity> activityList = new ArrayList<>();
    /**
     * Number of activities started and not yet stopped; zero means the app is in the background.
     */
    private int activityPause = 0;
    /**
     * Reminder delay: 1 * 60 * 60 * 1000 / 2 = 1,800,000 ms, that is 30 minutes.
     */
    long delayTime = 1 * 60 * 60 * 1000 / 2;
    private MaterialDialog materialDialog;
    private Runnable settingRunable;
    public Handler myHandle;
    /**
     * Simple class name of the activity started most recently, used to skip a dialog or screen
     * when that screen was the last one started.
     */
    private String currentActivity;
    /**
     * Every eye-care dialog shown so far, so the confirm button of one can dismiss them all.
     */
    private List<MaterialDialog> alertDialogList = new ArrayList<>();
    private MaterialDialog netWorkNet;

    public static CollegeApplication getInstance() {
        return collegeApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so getInstance works from here on during startup.
        CollegeApplication.collegeApplication = this;
        // Registers onMessageEvent; because it takes Object, every event posted to the default bus
        // reaches it.
        EventBus.getDefault().register(this);
        MultiDex.install(this);
        //腾讯bugly
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        Utils.init(this);
        BGASwipeBackHelper.init(this, null);
        // Configures OkGo before getLasterVersion, at the end of onCreate, sends its request.
        initOkGo();
        IM.init(this, false, true, Constants.Net.HOST);
        //初始化九宫格图片
        NineGridView.setImageLoader(new GlideImageLoader());
        //极光推送
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        //设置推送样式
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;  //设置为铃声与指示灯
        // Registers the builder under id 1, so auto-cancel and the sound and light defaults apply
        // to pushes that use that builder id.
        JPushInterface.setPushNotificationBuilder(1, builder);
        //吐司初始化
        ToastUtils.init(this);
        ToastUtils.initStyle(new ToastBlackStyle(this));
        //监听app背景前景切换
        //100: 开始护眼计时，101: 关闭护眼，102: 刷新护眼状态，103: 停止护眼计时
        myHandle = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Code 100 removes any pending reminder before posting a new one, so the 30-minute
                // countdown restarts from now instead of stacking.
                if (msg.what == 100) {
                    if (runnable != null) {
                        myHandle.removeCallbacks(runnable);
                    }
                    myHandle.postDelayed(runnable = () -> {
                        showKeepEyeDialog();
                    }, delayTime);
                } else if (msg.what == 101) {
                    // Clears the global flag, applies it to the tracked activities and drops the
                    // pending reminder.
                    Constants.KEEP_EYE_OPEN_STATUS = false;
                    setKeepEyes();
                    if (runnable != null) {
                        myHandle.removeCallbacks(runnable);
                    }
                } else if (msg.what == 102) {
                    setKeepEyes();
                } else if (msg.what == 103) {
                    if (runnable != null) {
                        myHandle.removeCallbacks(runnable);
                    }
                }
                // Returning false lets the Handler fall through to its own handleMessage, which
                // does nothing here.
                return false;
            }
        });

        //监听app背景切换
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Activities restarted from the stopped state are already listed, so only first
                // starts are added and counted in activityAount.
                boolean isNewActivity = !activityList.contains(activity);
                if (isNewActivity) {
                    activityList.add(activity);
                }

                // Re-applies the current eye-care flag so the activity being started matches it.
                setKeepEyes();
                currentActivity = activity.getClass().getSimpleName();
                LogUtils.w("dyc------", currentActivity);
                // Both checks can send 100 on the same start; the very first activity, for
                // example, has 0 living and 0 started, and the second message only reschedules the
                // same single reminder. Returning from the background with activities still alive
                // passes only the second check.
                if (activityAount == 0) {
                    Message message = new Message();
                    message.what = 100;
                    myHandle.sendMessage(message);
                }
                if (activityPause == 0) {
                    Message message = new Message();
                    message.what = 100;
                    myHandle.sendMessage(message);
                }
                if (isNewActivity) {
                    activityAount++;
                }
                // Counted on every start and matched by the decrement in onActivityStopped.
                activityPause++;

            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // When the last started activity stops, the app is in the background and code 103
                // cancels the reminder without changing the flag.
                activityPause--;
                if (activityPause == 0) {
                    Message message = new Message();
                    message.what = 103;
                    myHandle.sendMessage(message);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Code 101 is sent once no tracked activity is alive, switching eye care off and
                // cancelling the reminder.
                activityList.remove(activity);
                activityAount--;
                if (activityAount == 0) {
                    Message message = new Message();
                    message.what = 101;
                    myHandle.sendMessage(message);
                }
            }
        });

        getLasterVersion();
    }

    /**
     * Requests the latest version info; on failure nothing is stored or shown.
     */
    private void getLasterVersion() {
        HashMap<String, String> params = new HashMap<>();
        OkGo.<CollegeResponse<VersionInfo>>post(Constants.Net.APPLICATIONMANAGE_GETSYSTEMINFO)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<VersionInfo>>() {

                    @Override
                    public void onSuccess(Response<CollegeResponse<VersionInfo>> response) {
                        // The description, version, url and force values are stored only when the
                        // description is non-empty, so an empty description leaves earlier values
                        // in SPUtils.
                        VersionInfo info = response.body().data;
                        if (!TextUtils.isEmpty(info.desc)) {
                            SPUtils.getInstance().put("version_content", info.desc);
                            SPUtils.getInstance().put("version_lastest_version", info.version);
                            SPUtils.getInstance().put("version_url", info.url);
                            SPUtils.getInstance().put("verison_fource", info.force);
                        }
                        if (!TextUtils.isEmpty(info.url)) {
                            // Example: installed version code 10 against a server versionCode of
                            // 12 sets hava_new_version to true; 12 installed against 12 sets it to
                            // false.
                            if (AppUtils.getAppVersionCode() < info.versionCode) {
                                SPUtils.getInstance().put("hava_new_version", true);

                                //自动打开检测更新页
                                if (!SPUtils.getInstance().getBoolean("is_show_ckeck_update", false) || SPUtils.getInstance().getInt("verison_fource") == 1) {
                                    // Skipped until some activity has started, and when the update
                                    // screen was the last one started.
                                    if (!TextUtils.isEmpty(currentActivity) && !currentActivity.equals(CheckVersionActivity.class.getSimpleName())) {
                                        Intent intent = new Intent(Sys.context, CheckVersionActivity.class);
                                        // Needed because the start comes from the Application
                                        // rather than from an activity.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("pass_object", info);
                                        startActivity(intent);
                                    }
                                }
                            } else {
                                SPUtils.getInstance().put("hava_new_version", false);
                            }
                        }
                    }

                    @Override
                    public void onError(Response response) {
                    }
                });
    }

    /**
     * Pushes the global eye-care flag to every tracked activity of the four listed types; other
     * activities are left unchanged.
     */
    final void setKeepEyes() {
        if (activityList.size() > 0) {
            for (Activity act : activityList) {
                if (act instanceof BaseActivity) {
                    ((BaseActivity) act).setKeepEye(Constants.KEEP_EYE_OPEN_STATUS);
                }
                if (act instanceof BaseTransActivity) {
                    ((BaseTransActivity) act).setKeepEye(Constants.KEEP_EYE_OPEN_STATUS);
                }
                if (act instanceof MainActivity) {
                    ((MainActivity) act).setKeepEye(Constants.KEEP_EYE_OPEN_STATUS);
                }
                if (act instanceof SplashActivity) {
                    ((SplashActivity) act).setKeepEye(Constants.KEEP_EYE_OPEN_STATUS);
                }
            }
        }
    }

    /**
     * Runs on the main thread because both branches build and show dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {
        if (object instanceof TokenTimeOutEvent) {
            // No expiry dialog while the login screen was the last one started, or before any
            // activity has started.
            if (!TextUtils.isEmpty(currentActivity) && !currentActivity.equals(LoginActivity.class.getSimpleName())) {
                onShowExpire();
            }
        } else if (object instanceof NetUnconnected) {
            showNoConnectDialog();
        }
    }

    private void showNoConnectDialog() {
        // A new dialog is built for every NetUnconnected event; only its button can close it.
        netWorkNet = new MaterialDialog.Builder(Sys.context)
                .title("提示")
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .content("网络连接有误，请连接网络")
                .positiveText("确定")
                .positiveColor(getResources().getColor(R.color.color_blue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // Opens Wi-Fi settings only if the network is still down when the button
                        // is pressed.
                        if (!NetworkUtils.isConnected()) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                })
                .build();
        netWorkNet.show();
    }

    public void onShowExpire() {
        // Logs out on every call, even when the dialog is already showing and is not shown again.
        net.teldato.mobile.utils.Utils.doLogOut();
        if (isFirstShow) {
            isFirstShow = false;
            //创建dialog
            materialDialog = new MaterialDialog.Builder(Sys.context)
                    .title("温馨提示")
                    .content("登录过期，请重新登录")
                    .positiveColor(getResources().getColor(R.color.color_blue))
                    .positiveText("确定")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            //登出操作
                            OkGo.getInstance().cancelAll();
                            ThreeLibUtils.unRegister();
                            Intent intent = new Intent(Sys.context, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            isFirstShow = true;
                            // Runs after LoginActivity is started, passing that screen's simple
                            // name to finishAllActivity.
                            AppManager.getAppManager().finishAllActivity(LoginActivity.class.getSimpleName());
                        }
                    }).build();
            materialDialog.dismiss();
            materialDialog.setCancelable(false);
            if (materialDialog.getWindow() != null)
                materialDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
            materialDialog.setCanceledOnTouchOutside(false);
            if (!materialDialog.isShowing()) {
                // A failure to show the dialog is logged rather than thrown.
                try {
                    materialDialog.show();
                } catch (Exception e) {
                    LogUtils.w("dyc", "" + e);
                }
            }
        }
    }

    /**
     * Run by the reminder task after 30 minutes of the app being in the foreground; any exception
     * while building or showing the dialog is caught and logged.
     */
    final void showKeepEyeDialog() {
        try {
            View view = LayoutInflater.from(Sys.context).inflate(R.layout.dialog_tree_sign_success, null, false);
            MaterialDialog materialDialog = new MaterialDialog
                    .Builder(Sys.context)
                    .customView(view, true)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .build();
            ((TextView) view.findViewById(R.id.tv_sign_tips)).setText(getString(R.string.keep_eye_tips));
            ((TextView) view.findViewById(R.id.tv_sign_tips)).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.keep_eye_tips), null, null);
            // The close icon is hidden and the dialog cannot be cancelled, so the confirm button
            // is the only way to close it.
            view.findViewById(R.id.iv_close).setVisibility(View.INVISIBLE);
            ((TextView) view.findViewById(R.id.tv_ok)).setText("我知道了");
            view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Restarts the 30-minute timer, dismisses every eye-care dialog shown so far
                    // and turns eye care on for all tracked activities.
                    Message message = new Message();
                    message.what = 100;
                    myHandle.sendMessage(message);
                    for (MaterialDialog materialDialog : alertDialogList) {
                        materialDialog.dismiss();
                        materialDialog.cancel();
                    }
                    Constants.KEEP_EYE_OPEN_STATUS = true;
                    setKeepEyes();
                }
            });
            if (materialDialog.getWindow() != null) {
                materialDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
            }
            materialDialog.show();
            // Added after show so that the confirm button in this dialog or a later one can
            // dismiss it.
            alertDialogList.add(materialDialog);
        } catch (Exception e) {
            LogUtils.w("dyc", "---护眼对话框异常：" + e.getMessage());
        }
    }

    /**
     * 初始化OkGo的相关配置
     */
    private void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //超时时间设置，60秒
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
        // Restricts OkHttp to HTTP/1.1, with no HTTP/2.
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        // The client built above replaces OkGo's default only after init has run; the common
        // header is set once the client exists.
        OkGo.getInstance()
                .init(this)                                            //必须调用初始化
                .setOkHttpClient(builder.build());              //设置OkHttpClient
        //设置全局公共头
        LoginUtils.resetCommonHeader();
    }

    /**
     * Loads NineGridView images with Glide, using a placeholder and caching both the original and
     * the transformed images on disk.
     */
    private class GlideImageLoader implements NineGridView.ImageLoader {

        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            // With a null view or context, nothing is loaded.
            if (imageView != null && context != null)
                Glide.with(context).setDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.ic_default_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)).load(url).into(imageView);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            // Returns no cached bitmap for any url.
            return null;
        }
    }

    public List<Activity> getActivityList() {
        return activityList;
    }

    /**
     * Replacing the list changes what the lifecycle callbacks and setKeepEyes work on; the two
     * counters are not adjusted.
     */
    public void setActivityList(List<Activity> activityList) {
        this.activityList = activityList;
    }
}
