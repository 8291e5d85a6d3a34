/*
 * Runs the app's main screen: three tab fragments in a swipe pager with icon tabs, plus the wiring
 * to the IM layer and to network state. onCreate registers a connectivity receiver and a screen-on
 * receiver, builds the tabs and starts an asynchronous fetch of module permissions. It also
 * installs IM callbacks and watches IM online status. Finally it logs in to IM with the stored
 * user info and warns if there is no network. Each IM callback opens an activity with a
 * serializable object stored under the "pass_object" key. onDestroy undoes what onCreate
 * registered: both receivers, the AppManager entry and the pending OkGo requests.
 */
package net.teldato.mobile.app;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.LoginCallback;
import com.teldato.nim.uikit.base.OnForwardClickListener;
import com.teldato.nim.uikit.base.OnLiangbiaoClickListener;
import com.teldato.nim.uikit.base.OnOpenEvaluateListener;
import com.teldato.nim.uikit.base.config.IMPermission;
import com.teldato.nim.uikit.utils.NotificationsUtils;

import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.utils.AppManager;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.AppPermissions;
import net.teldato.mobile.bean.SendExamToTeacherParams;
import net.teldato.mobile.receiver.NetRecieve;
import net.teldato.mobile.receiver.ScreenBroadCast;
import net.teldato.mobile.ui.im.activities.SelectTeacherActivity;
import net.teldato.mobile.ui.im.fragments.ImFragment;
import net.teldato.mobile.ui.main.activities.CourseExamActivity;
import net.teldato.mobile.ui.main.fragments.MainFragment;
import net.teldato.mobile.ui.me.MeFragment;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.StatusBarUtil;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.view.CustomViewPager;

public class MainActivity extends AppCompatActivity {

    private CustomViewPager viewPager;
    private SmartTabLayout smartTabLayout;
    private BroadcastReceiver br;
    private BroadcastReceiver screenBr;
    /**
     * Created lazily by showNoConnectDialog and then reused, so every later call builds a fresh
     * dialog from the same settings.
     */
    MaterialDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setLightMode(this);
        // Paired with finishActivity in onDestroy, so the manager only holds this activity while
        // it is alive.
        AppManager.getAppManager().addActivity(this);

        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        smartTabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        NotificationsUtils.check();


        // Both receivers registered here must be unregistered in onDestroy, or the activity leaks
        // through the registered receiver.
        br = new NetRecieve();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(br, filter);

        //注册屏幕点亮广播
        screenBr = new ScreenBroadCast();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenBr, filter1);

        // Must run after viewPager and smartTabLayout are found above, because initFragments uses
        // both fields directly.
        initFragments();
        // Asynchronous, so Constants.appPermissions may not be filled yet while the fragments
        // first load.
        getAppPermissions();
        // Maps the IM layer's three arguments onto a ThemeCourseItem, with the int id stored as a
        // string; for example template 42 becomes upload_id "42".
        IM.setOnLiangbiaoClickListener(new OnLiangbiaoClickListener() {
            @Override
            public void open(String teacherID, int theme_question_template_id, String theme_question_template_title) {
                ThemeCourseItem themeCourseItem = new ThemeCourseItem();
                themeCourseItem.title = theme_question_template_title;
                themeCourseItem.upload_id = String.valueOf(theme_question_template_id);
                themeCourseItem.teacherID = teacherID;
                Bundle b = new Bundle();
                b.putSerializable("pass_object", themeCourseItem);
                Utils.openActivity(MainActivity.this, CourseExamActivity.class, b);
            }
        });
        // Same mapping as above, but no teacherID is set, so that field keeps whatever
        // ThemeCourseItem starts with.
        IM.setOnOpenEvaluateListener(new OnOpenEvaluateListener() {
            @Override
            public void open(String liangbiaoName, int liangbiaoId) {
                ThemeCourseItem themeCourseItem = new ThemeCourseItem();
                themeCourseItem.title = liangbiaoName;
                themeCourseItem.upload_id = String.valueOf(liangbiaoId);
                Bundle b = new Bundle();
                b.putSerializable("pass_object", themeCourseItem);
                Utils.openActivity(MainActivity.this, CourseExamActivity.class, b);
            }
        });
        IM.setOnForwardClickListener(new OnForwardClickListener() {
            @Override
            public void onLiangbiao(String dataStr) {
                Bundle b = new Bundle();
                // dataStr is JSON parsed by Gson; the liangbiao fields are then copied into the
                // generic result_id, title and cover fields, so the opened screen gets them under
                // those names as well.
                SendExamToTeacherParams param=new Gson().fromJson(dataStr,SendExamToTeacherParams.class);
                param.result_id=param.liangbiaoId;
                param.title=param.liangbiaoName;
                param.cover=param.liangbiaoImage;
                b.putSerializable("pass_object",param);
                Utils.openActivity(MainActivity.this, SelectTeacherActivity.class, b);
            }

            @Override
            public void onDangan(String dataStr) {
                Bundle b = new Bundle();
                SendExamToTeacherParams param=new Gson().fromJson(dataStr,SendExamToTeacherParams.class);
                // The parsed object is passed on unchanged except for this flag, which marks it as
                // the dangan kind rather than the liangbiao kind.
                param.isLiangbiaoFlag=false;
                b.putSerializable("pass_object",param);
                Utils.openActivity(MainActivity.this, SelectTeacherActivity.class, b);
            }
        });
        //登录状态监听
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode statusCode) {
                // Becomes true the first time the SDK reports a status it will not auto-login
                // from. It is never reset in this class, so it records that this happened at least
                // once.
                if (statusCode.wontAutoLogin() && !hasKitOut) {
                    hasKitOut = true;
                }
            }
        }, true);
        //云信登录: 用学校的 token 换取 IM 账号后登录
        IM.login(IM.UType.STUDENT, Integer.parseInt(LoginUtils.getUserInfo().user_id), LoginUtils.getUserInfo().realname,
                LoginUtils.getUserInfo().school_id, LoginUtils.getUserInfo().token, new LoginCallback() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo, int firstLogin) {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    @Override
                    public void onException(Throwable throwable) {
                    }
                });

        // Checked only once, at creation; this activity does not show the dialog again if the
        // connection drops later.
        if (!NetworkUtils.isConnected()) {
            showNoConnectDialog();
        }


    }


    /**
     * Starts false and is only ever set to true, by the online-status observer in onCreate.
     */
    public boolean hasKitOut;

    /**
     * Switches between a gray status bar with the keep_eye overlay shown and a light, white status
     * bar with it hidden. findViewById is null-checked because a layout without keep_eye only gets
     * the status bar change.
     */
    public void setKeepEye(boolean keep) {
        if (keep) {
            StatusBarUtil.setColor(this, Color.GRAY);
            if (findViewById(R.id.keep_eye) != null)
                findViewById(R.id.keep_eye).setVisibility(View.VISIBLE);
        } else {
            StatusBarUtil.setLightMode(this);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
            if (findViewById(R.id.keep_eye) != null)
                findViewById(R.id.keep_eye).setVisibility(View.GONE);
        }
    }

    /**
     * Posts the user's login params with caching off, so every call reaches the server.
     */
    private void getAppPermissions() {
        HashMap params = new HashMap();
        PostRequest post = OkGo.post(Constants.Net.MODULE_GETAPPMODULES).cacheMode(CacheMode.NO_CACHE);
        post.params(LoginUtils.getParams(params));
        post.execute(new NewsCallback<CollegeResponse<List<AppPermissions>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<AppPermissions>>> resultData) {
                // An empty or missing list leaves the previous Constants.appPermissions in place
                // instead of clearing it.
                if (resultData.body() != null && resultData.body().data != null && resultData.body().data.size() > 0) {
                    Constants.appPermissions = resultData.body().data;
                    // Derived from the list just stored, so it has to come after the assignment
                    // above.
                    IMPermission.setArchivePermission(Utils.checkAppPermissionById(15, false));
                }

            }

            @Override
            public void onError(Response<CollegeResponse<List<AppPermissions>>> response) {
                // On failure nothing changes, and the IM archive permission keeps its earlier
                // value.
                LogUtils.w("dyc", "0000");
            }
        });
    }

    /**
     * The page order added here (main, IM, me) must match the position switch in the tab provider;
     * a position outside 0 to 2 keeps the custom_tab_icon layout's defaults.
     */
    private void initFragments() {
        FragmentPagerItems pages = new FragmentPagerItems(this);

        pages.add(FragmentPagerItem.of(getString(R.string.tab_main), MainFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.tab_im), ImFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.tab_me), MeFragment.class));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        final LayoutInflater inflater = LayoutInflater.from(this);
        smartTabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {

            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View tabContentView = inflater.inflate(R.layout.custom_tab_icon, container, false);
                ImageView icon = (ImageView) tabContentView.findViewById(R.id.custom_tab_icon);
                TextView title = (TextView) tabContentView.findViewById(R.id.custom_tab_text);
                switch (position) {
                    case 0:
                        icon.setImageResource(R.drawable.ic_tab_main);
                        title.setText(getString(R.string.tab_main));
                        break;
                    case 1:
                        icon.setImageResource(R.drawable.ic_tab_im);
                        title.setText(getString(R.string.tab_im));
                        break;
                    case 2:
                        icon.setImageResource(R.drawable.ic_tab_me);
                        title.setText(getString(R.string.tab_me));
                        break;
                }
                return tabContentView;
            }
        });
        // A limit equal to the page count (3) keeps all three fragments alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(adapter);
        // Called after the adapter is set, because the tab layout builds one tab view per adapter
        // page when it is attached.
        smartTabLayout.setViewPager(viewPager);
        viewPager.setOffscreenPageLimit(pages.size());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only on first creation.
        LoginUtils.initThreeLib(getApplication());
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap. Its button closes it and opens
     * Wi-Fi settings only if the device is still offline at that moment.
     */
    private void showNoConnectDialog() {
        if (builder == null) {
            builder = new MaterialDialog.Builder(this)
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
                            if (!NetworkUtils.isConnected())
                                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    });
        }
        try {
            // An IllegalArgumentException from show is swallowed, so the activity carries on
            // without the dialog; any other Throwable is rethrown.
            builder.build().show();
        } catch (IllegalArgumentException e) {
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes this activity directly;
        // Utils.doubleClickExistNeed decides what happens.
        Utils.doubleClickExistNeed(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
        unregisterReceiver(br);
        unregisterReceiver(screenBr);
        // cancelAll cancels every request on the shared OkGo client, not only the ones this
        // activity started.
        OkGo.getInstance().cancelAll();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }



}
