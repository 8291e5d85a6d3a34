/*
 * Entry point and navigation hub for the library. Hosting apps call init once with an Application
 * to set up the shared toolkits: utilcode, swipe-back, the OkGo HTTP client, the NineGridView
 * image loader and toasts. It also stores user identity, HTTPS and domain settings used by the
 * rest of the library. It keeps a static context that activity lifecycle callbacks move to the
 * newest activity. The start methods package ids or objects into a Bundle under the Constants keys
 * and open detail, search and recommendation screens.
 */
package ddzx.com.three_lib.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.ToastUtils;
import com.hjq.toast.style.ToastBlackStyle;
import com.lzy.ninegrid.NineGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.activities.ArticalDetailActivity;
import ddzx.com.three_lib.activities.CarrerClassesActivity;
import ddzx.com.three_lib.activities.CollegeDetailActivity;
import ddzx.com.three_lib.activities.CollegeSearchActivity;
import ddzx.com.three_lib.activities.MajorDetailActivity;
import ddzx.com.three_lib.activities.MajorSearchActivity;
import ddzx.com.three_lib.activities.MyCollectActivity;
import ddzx.com.three_lib.activities.MyCollectedForTeacherActivity;
import ddzx.com.three_lib.activities.MyFocusActivity;
import ddzx.com.three_lib.activities.OccupationDetailActivity;
import ddzx.com.three_lib.activities.SearchOccupationActivity;
import ddzx.com.three_lib.activities.VideoSimpleActivity;
import ddzx.com.three_lib.activities.xkcp.CollegeRecommentActivity;
import ddzx.com.three_lib.activities.xkcp.MajorRecommentActivity;
import ddzx.com.three_lib.activities.xkcp.WishCollegeDetailActivity;
import ddzx.com.three_lib.activities.xkcp.WishMajorDetailActivity;
import ddzx.com.three_lib.activities.xkcp.bean.ToDetailData;
import ddzx.com.three_lib.enums.USER_TYPE;
import ddzx.com.three_lib.views.DDzxVideo;

import net.teldato.mobile.ui.main.activities.TestMySelfActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ThreeLibUtils {

    /**
     * Starts as the application context after init, then follows whichever activity was last
     * created, started or resumed; nothing resets it when activities pause or are destroyed.
     */
    public static Context context;

    /**
     * Must run before any other method here. utilcode is set up first because
     * SPUtils.getInstance() below relies on it. saveDomain is stored wrapped as "." + saveDomain +
     * "/", so "abc" becomes ".abc/", and a null saveDomain becomes ".null/".
     */
    public static void init(Application application,
                            USER_TYPE mAllDataUserType,
                            String mUserId, String mToken, String mProvinceName, boolean isNeedHttps, String saveDomain) {
        com.blankj.utilcode.util.Utils.init(application);
        initTextSize(application);
        BGASwipeBackHelper.init(application, null);
        initOkGo(application);
        initContext(application);

        // User id, token, type and province are handed to Utils; startMyCollectedActivity later
        // branches on the user type stored here.
        Utils.setToken(mToken);
        Utils.setUserType(mAllDataUserType);
        Utils.setProvinceName(mProvinceName);
        Utils.setUserId(mUserId);
        NineGridView.setImageLoader(new GlideImageLoader());
        Constants.IS_NEED_HTTPS = isNeedHttps;
        SPUtils.getInstance().put(Constants.SAVE_DOMAIN, "." + saveDomain + "/");
        // resetHost is called only after the HTTPS flag and the saved domain are written, so
        // whatever it reads sees the new values; setPreMethod follows the same order.
        Constants.Net.resetHost();
        // Toasts are set up last, so SystemUtils.showShort has no toast backend until init reaches
        // this line.
        ToastUtils.init(application);
        ToastUtils.initStyle(new ToastBlackStyle(application));
    }

    /**
     * An empty or null method is ignored entirely: nothing is stored and the host is not reset.
     */
    public static void setPreMethod(String method) {
        if (!TextUtils.isEmpty(method)) {
            SPUtils.getInstance().put(Constants.SAVE_PRE_METHOD, method);
            Constants.Net.resetHost();
        }
    }

    /**
     * Static flag written only through setIgnoreUserStats; it defaults to false until set.
     */
    public static boolean isIgnor;

    public static void setIgnoreUserStats(boolean isIgnor) {
        ThreeLibUtils.isIgnor = isIgnor;
    }

    /**
     * 获取最顶层的activity
     */
    private static void initContext(Application application) {
        // The application context is the fallback value until the first activity lifecycle
        // callback replaces it.
        context = application.getApplicationContext();
        // Registering callbacks means init should run once; each extra call adds another set of
        // callbacks that all write the same field.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // For an activity embedded in a parent activity, the parent is stored instead, so
                // context always points at a top-level activity.
                if (activity.getParent() != null)
                    context = activity.getParent();
                else
                    context = activity;
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                if (activity.getParent() != null)
                    context = activity.getParent();
                else
                    context = activity;
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (activity.getParent() != null)
                    context = activity.getParent();
                else
                    context = activity;
            }

            // Pause, stop, save-state and destroy are left empty on purpose for this tracking, so
            // the last resumed activity stays in context after it finishes.
            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    /**
     * Writes DebugUtils.DEBUG directly; it can be called before or after init.
     */
    public static void setDebug(boolean isDebug) {
        DebugUtils.DEBUG = isDebug;
    }

    /**
     * Only clears Constants.IS_INIT; the HTTP client, toasts, lifecycle callbacks and stored user
     * data set up by init stay in place.
     */
    public static void unRegister() {
        Constants.IS_INIT = false;
    }

    public static boolean isSupportSwiper;

    public static boolean isIsSupportSwiper() {
        return isSupportSwiper;
    }

    public static void setIsSupportSwiper(boolean isSupportSwiper) {
        ThreeLibUtils.isSupportSwiper = isSupportSwiper;
    }

    /**
     * Uses the same ".name/" wrapping as the saved domain in init, but under the "lmsy_domain" key
     * and without calling resetHost.
     */
    public static void setLmsyDomain(String mLmsyDomain) {
        SPUtils.getInstance().put("lmsy_domain", "." + mLmsyDomain + "/");
    }

    /**
     * The video URL travels under PASS_STRING; VideoSimpleActivity is opened through
     * ActivityUtils, not Utils.openActivity like the detail screens.
     */
    public static void startFullScreen(Activity activity, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.PASS_STRING, url);
        ActivityUtils.startActivity(bundle, activity, VideoSimpleActivity.class);
    }

    public static void startCollege(Activity activity, String id) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.PASS_STRING, id);
        Utils.openActivity(activity, CollegeDetailActivity.class, bundle);
    }

    public static void startCollegeApply() {
        ActivityUtils.startActivity(CollegeSearchActivity.class);
    }

    /**
     * Opens the major detail with an empty college id, so MajorDetailActivity receives "" under
     * COLLEGE_ID instead of no key at all.
     */
    public static void startMajor(Activity activity, String majorId) {
        startMajor(activity, "", majorId);
    }

    /**
     * PASS_STRING carries the major id here, while in startCollege and startOccupation the same
     * key carries other ids; the receiving activity defines the meaning.
     */
    public static void startMajor(Activity activity, String collegeId, String majorId) {
        Bundle b = new Bundle();
        b.putString(Constants.COLLEGE_ID, collegeId);
        b.putString(Constants.PASS_STRING, majorId);
        Utils.openActivity(activity, MajorDetailActivity.class, b);
    }

    public static void startMajorApply() {
        ActivityUtils.startActivity(MajorSearchActivity.class);
    }

    public static void startOccupation(Activity activity, String id) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.PASS_STRING, id);
        Utils.openActivity(activity, OccupationDetailActivity.class, bundle);
    }

    public static void startOccupatinApply() {
        ActivityUtils.startActivity(SearchOccupationActivity.class);
    }

    public static void startMyFocuseActivity() {
        ActivityUtils.startActivity(MyFocusActivity.class);

    }

    public static void startMyCollectedActivity() {
        // Teachers and students get different collection screens; any other user type opens
        // nothing.
        if (Utils.getUserType() == USER_TYPE.USER_TYPE_TEACHER) {
            ActivityUtils.startActivity(MyCollectedForTeacherActivity.class);

        } else if (Utils.getUserType() == USER_TYPE.USER_TYPE_STUDENT) {
            ActivityUtils.startActivity(MyCollectActivity.class);
        }
    }

    public static void startCarrerClasses() {
        ActivityUtils.startActivity(CarrerClassesActivity.class);
    }

    public static void startTestLiangbiao() {
        ActivityUtils.startActivity(TestMySelfActivity.class);
    }

    public static void startArticleActivity(Activity acitivity, String id) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.PASS_STRING, id);
        Utils.openActivity(acitivity, ArticalDetailActivity.class, bundle);
    }

    /**
     * Timeouts are in milliseconds, so read, write and connect each give up after 10 seconds.
     */
    private static void initOkGo(Application application) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        // Cookies go to a database-backed store, so sessions persist across app restarts.
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(application)));
        // OkGo is set to skip its response cache (NO_CACHE, cache time -1) and not retry failed
        // requests, so each call hits the network exactly once.
        OkGo.getInstance().init(application)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1L)
                .setRetryCount(0);
    }

    /**
     * Replaces the app's resource configuration with a default Configuration so layouts ignore the
     * system font scale.
     */
    private static void initTextSize(Application application) {
        Resources res = application.getResources();
        Configuration config = new Configuration();
        // setToDefaults resets every field, font scale included (to 1.0), before the configuration
        // is applied to the resources.
        config.setToDefaults();                           //设置默认
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * 跳转高志报线-高校推荐列表
     */
    public static void startCollegeRecommend(Activity mContext, String type) {
        // type is passed as a string under PASS_STRING; its accepted values are defined by the
        // recommendation activity.
        Bundle bundle = new Bundle();
        bundle.putString(Constants.PASS_STRING, type);
        Utils.openActivity(mContext, CollegeRecommentActivity.class, bundle);
    }

    /**
     * 跳转高志报线-专业推荐列表
     */
    public static void startMajorRecommend(Activity mContext, String type) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.PASS_STRING, type);
        Utils.openActivity(mContext, MajorRecommentActivity.class, bundle);
    }

    /**
     * 跳转高志报线-高校详情
     */
    public static void startCollegeDetail(Activity mContext, ToDetailData mToDetailData) {
        // ToDetailData must stay Serializable, since it travels under PASS_OBJECT through
        // putSerializable; the same holds for startMajorDetail.
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constants.PASS_OBJECT, mToDetailData);
        Utils.openActivity(mContext, WishCollegeDetailActivity.class, bundle);
    }

    /**
     * 跳转高志报线-专业详情
     */
    public static void startMajorDetail(Activity mContext, ToDetailData mToDetailData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constants.PASS_OBJECT, mToDetailData);
        Utils.openActivity(mContext, WishMajorDetailActivity.class, bundle);
    }

    /**
     * 关闭所有视频
     */
    public static void closeVideo() {
        DDzxVideo.releaseAllVideos();
    }

    /**
     * Image loader for NineGridView, installed in init, that loads each URL with Glide into the
     * cell's ImageView.
     */
    static class GlideImageLoader implements NineGridView.ImageLoader {

        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            // Skips loading when the view or context is missing; each call sets a placeholder and
            // full disk caching as default options on the context's Glide request manager.
            if (imageView != null && context != null)
                Glide.with(context)
                        .setDefaultRequestOptions(
                                RequestOptions
                                        .placeholderOf(R.drawable.default_list_icon)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        )
                        .load(url).into(imageView);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            // Returning null offers NineGridView no cached bitmap, so any image it wants from here
            // must go through onDisplayImage.
            return null;
        }
    }
}
