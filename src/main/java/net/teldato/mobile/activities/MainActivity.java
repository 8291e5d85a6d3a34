/*
 * Hosts the main tab screen and ties the signed-in session to it. onCreate binds the views,
 * registers for EventBus events and two broadcast receivers, may run a version check, fetches IM
 * credentials from the server, and builds three or four tab pages depending on the user's auth
 * flag. A successful NetEase IM login starts watching the online status; a kick-out status or a
 * TokenOutTimeEvent clears the stored login and leads to ChoosePlayActivity. onDestroy undoes the
 * receiver and status registrations made in onCreate. EventBus events also switch tabs.
 */
package net.teldato.mobile.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.MyApplication;
import net.teldato.mobile.R;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.ImAccount;
import net.teldato.mobile.beans.VersionInfo;
import net.teldato.mobile.custome.CustomViewPager;
import net.teldato.mobile.events.AcceptTaskSuccess;
import net.teldato.mobile.events.GoIMFragmentEvent;
import net.teldato.mobile.events.TokenOutTimeEvent;
import net.teldato.mobile.fragments.ApplyFragment;
import net.teldato.mobile.fragments.IMFragment;
import net.teldato.mobile.fragments.LessonFragment;
import net.teldato.mobile.fragments.MeNewFragment;
import net.teldato.mobile.receiver.NetConnectReceive;
import net.teldato.mobile.utils.LocalBroadcastManager;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main activity of this app. It holds the tab fragments; all other pages are in them.
 */
public class MainActivity extends BaseActivity {

    /**
     * Save the activity from been released after back key been pressed. See {@link #doubleClickExist()}
     */
    private long mExitTime;

    @BindView(R.id.viewpagertab) SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager) CustomViewPager viewpager;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.activity_main) FrameLayout activityMain;

    /**
     * Reset only in onDestroy, so a new instance can redirect again; the "退出成功" logout path in
     * onMessageEvent ignores this flag and always redirects.
     */
    private boolean isTokenNotWork = true;     //token失效后只跳转一次

    /**
     * 其他用户已经登陆服务器运行  ——>账户被踢下线对应的监听
     */
    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // Both kick-out codes are handled the same way; any other status change is ignored.
            if (code.getValue() == StatusCode.KICKOUT.getValue() || code.getValue() == StatusCode.KICK_BY_OTHER_CLIENT.getValue()) {
                // From API 23 the kick-out dialog needs overlay permission. Without it, the login
                // is cleared right away, a toast replaces the dialog, and the overlay settings
                // screen is opened instead of ChoosePlayActivity.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.canDrawOverlays(MainActivity.this)) {
                        NimUIKit.logout();
                        JPushInterface.setAliasAndTags(MainActivity.this, "", null, null);
                        SPUtils.getInstance().put("user_info", "");
                        LoginUtils.setLoginStatus(false);
                        SystemUtils.showShort("你的账号在另一台设备登录了。如非本人操作，则密码可能已泄露，建议修改密码。");
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityForResult(intent, 1);
                    } else {
                        // MyApplication.isKitOut acts as a one-shot gate: the first kick-out event
                        // clears it and shows the dialog, and repeated status events return here
                        // until something sets it back to true.
                        if (!MyApplication.isKitOut) return;
                        MyApplication.isKitOut = false;
                        showKickoutDialog();
                    }
                }
                else {
                    //6.0以下处理
                    if (!MyApplication.isKitOut) return;
                    MyApplication.isKitOut = false;
                    showKickoutDialog();
                }

            }
        }
    };

    /*获取的im账号的相关信息*/
    private void getImAccount() {
        // The server exchanges the app login token for IM credentials; the response is never
        // cached, so each launch fetches fresh ones.
        HashMap<String, String> date = new HashMap<>();
        date.put("token",LoginUtils.getUserInfo().token);
        OkGo.<CollegeResponse<ImAccount>>get("https://expert.api.school-app.example/im/chat/gettoken")
                .cacheMode(CacheMode.NO_CACHE)
                .params(date)
                .execute(new NewsCallback<CollegeResponse<ImAccount>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<ImAccount>> response) {
                        // Errors are ignored, so a failed request leaves the IM session logged out
                        // and the kick-out observer unregistered.
                        ImAccount body = response.body().data;
                        doLoginIm(body);
                    }

                    @Override
                    public void onError(Response response) {
                    }
                });
    }

//    云信SDK登录
    private void doLoginIm(ImAccount imAccount) {
        // 使用同步到云信服务器的帐号和token登录。
        NimUIKit.login(new LoginInfo(imAccount.accid, imAccount.token), new RequestCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo param) {
                // The kick-out observer is only registered after a successful IM login, so
                // kick-outs are not detected before then; onDestroy passes false to remove it.
                NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, true);
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * 账户被踢下线的弹框提示，点击后跳转到ChoosePlayActivity
     */
    private void showKickoutDialog() {
        // Clears the session the same way as the token-expiry path: IM logout, push alias reset to
        // empty, stored user info blanked, and the login flag cleared.
        NimUIKit.logout();
        JPushInterface.setAliasAndTags(this, "", null, null);
        SPUtils.getInstance().put("user_info", "");
        LoginUtils.setLoginStatus(false);
        //创建构造器
        AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
        //设置对话框的标题
        builder.setTitle("下线通知：");
        //设置对话框显示的内容
        builder.setMessage("你的账号在另一台设备登录了。如非本人操作，则密码可能已泄露，建议修改密码。");
        //2.1添加确定按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            //点击按钮的响应事件
            public void onClick(DialogInterface dialog, int which) {
                // The dialog cannot be cancelled, so this button is the only way out; it replaces
                // the main screen with ChoosePlayActivity.
                dialog.dismiss();
                openActivity(ChoosePlayActivity.class);
                finish();
            }
        });
        //2.4使用构造器创建出对话框对象
        final AlertDialog dialog = builder.create();
        //5.1设置为系统级别窗口
        dialog.getWindow().setType(2003);
        //5.2设置对话框不能取消
        dialog.setCancelable(false);
        //5.3设置对话框不能点击取消
        dialog.setCanceledOnTouchOutside(false);
        //2.5对话框显示出来
        dialog.show();
    }


    /**
     * Shows a toast with the message text of each local broadcast carrying
     * MESSAGE_RECEIVED_ACTION. Any exception while reading the intent is swallowed.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The filter already limits delivery to this action; the check also guards against
                // other intents reaching the receiver.
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                    if (!TextUtils.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }
                    SystemUtils.showShort(messge);
                }
            } catch (Exception e){
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run after setContentView and before anything that reads the bound
        // views, such as ImmersionBar's use of toolbar and initFragments.
        setContentView(R.layout.activity_main_new);
        ButterKnife.bind(this);
        // Registers onMessageEvent for token-expiry, task-accepted and go-to-IM events.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).titleBar(toolbar).transparentStatusBar().statusBarView(toolbar).init();

        registerMessageReceiver();
        //检测网络连接的广播接收器
        networkReceiver = new NetConnectReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // networkReceiver is unregistered in onDestroy; registering it here once per instance
        // keeps that pairing balanced.
        registerReceiver(networkReceiver, intentFilter);

        // The version check only runs when every needed permission is already granted. Otherwise a
        // permission request is made instead and no check happens on this launch.
        if(checkUpdatePermission()) {
            getLasterVersion();
        }
        try
        {
            Field field = Settings.class.getDeclaredField("android.settings.action.MANAGE_OVERLAY_PERMISSION");
            Intent intent = new Intent(field.get(null).toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("package:" + mContext.getPackageName()));
            mContext.startActivity(intent);

        } catch (Exception e)
        {
        }

        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }

        // Both calls use LoginUtils.getUserInfo(), so a stored user is expected to exist when this
        // activity starts.
        getImAccount();
        initFragments();
    }

    private static final int REQUEST_CODE_ASK_PERMISSIONS = 100;
    /**
     * Returns true when nothing needs requesting: below API 23 always, otherwise only when storage
     * read/write and camera are all granted. It requests at most one group per call, storage first
     * and camera only after storage is granted, and returns false whenever it asks.
     */
    private boolean checkUpdatePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
//            6.0才用动态权限
            List<String> permissionsList = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            // Example: read granted but write denied gives a list of one entry, which is
            // requested, and false is returned without checking the camera.
            if (permissionsList.size() != 0) {
                //Android6.0申请权限
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        REQUEST_CODE_ASK_PERMISSIONS);
                return false;
            } else {
                int hasReadContactPermission = checkSelfPermission(Manifest.permission.CAMERA);
                if (hasReadContactPermission != PackageManager.PERMISSION_GRANTED) {
                    //Android6.0申请权限
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
                    return false;
                }
                // Reached only when storage and camera are all granted, the one API 23+ case that
                // allows the version check.
                return true;
            }
        } else {
            return true;
        }
    }

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。

            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
            if (requestCode == 200) {
                // Request code 200 is the code used by checkPermission, so a grant there triggers
                // the update check.
                getLasterVersion();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
        }
    };

    /**
     * 检查更新
     */
    private void getLasterVersion() {
        HashMap<String, String> map = new HashMap<>();
        // The map starts empty, so only what LoginUtils.getParams adds is sent.
        OkGo.<CollegeResponse<VersionInfo>>post("https://student2.api.school-app.example/api/publics/proUpdate")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(map))
                .execute(new NewsCallback<CollegeResponse<VersionInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<VersionInfo>> response) {
                        VersionInfo versionInfo = response.body().data;
                        // An update needs both a non-empty download URL and a server versionCode
                        // above the installed one. Example: installed 12 and server 13 opens the
                        // page; server 12 does nothing.
                        if(!TextUtils.isEmpty(versionInfo.url) && AppUtils.getAppVersionCode() < versionInfo.versionCode){
                            // Saved whenever a newer version exists, even if the update page is
                            // not opened.
                            SPUtils.getInstance().put("hava_new_version",true);
                            // Setting "is_show_ckeck_update" to true stops the page from opening
                            // on later launches, while the new-version flag above is still
                            // recorded.
                            if(!SPUtils.getInstance().getBoolean("is_show_ckeck_update",false)){
                                Bundle data = new Bundle();
                                // CheckVersionActivity receives the whole VersionInfo as a
                                // Serializable under "pass_object".
                                data.putSerializable("pass_object", versionInfo);
                                Intent down = new Intent(mContext, CheckVersionActivity.class);
                                down.putExtras(data);
                                startActivity(down);
                            }
                        }
                    }

                    @Override
                    public void onError(Response response) {
                    }
                });
    }
    private void checkPermission(){
        AndPermission.with(this)
                .requestCode(200)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(listener)
                .start();
    }

    private boolean afterM() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }


    /**
     * 接收事件通知的事件处理方法
     * @param object 事件说明
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {
        // Every token-expiry event clears the session the same way, before deciding whether to
        // leave this screen.
        if(object instanceof TokenOutTimeEvent){
            SystemUtils.showShort(((TokenOutTimeEvent) object).getTips());
            NimUIKit.logout();
            JPushInterface.setAliasAndTags(this, "", null, null);
            SPUtils.getInstance().put("user_info", "");
            LoginUtils.setLoginStatus(false);
            // A tip text of "退出成功" means a deliberate logout and always redirects. Any other tip
            // counts as an expired token and redirects only once per instance through
            // isTokenNotWork, so a burst of failing requests opens ChoosePlayActivity a single
            // time.
            if(((TokenOutTimeEvent) object).getTips().equals("退出成功")){
                openActivity(ChoosePlayActivity.class);
                finish();
            }else {
                if(isTokenNotWork){
                    openActivity(ChoosePlayActivity.class);
                    isTokenNotWork = false;
                    finish();
                }
            }
        }else if(object instanceof AcceptTaskSuccess){
            // The child count stands in for the tab count; with four tabs, page 0 is the lesson
            // tab, and with three tabs this event is ignored.
            if(viewpager.getChildCount() == 4){
                viewpager.setCurrentItem(0);
            }
        }else if(object instanceof GoIMFragmentEvent){
            // The IM tab is second to last in both layouts: four tabs gives index 2 and three tabs
            // gives index 1, both IMFragment.
            viewpager.setCurrentItem(viewpager.getChildCount()-2);
        }
    }

    private void initFragments() {
        final FragmentPagerItems pages = new FragmentPagerItems(this);
        // Only is_auth == 1 adds the lesson tab in front, which shifts every later tab index by
        // one.
        if(LoginUtils.getUserInfo().is_auth == 1){
            pages.add(FragmentPagerItem.of(getString(R.string.tab_lesson), LessonFragment.class));
            pages.add(FragmentPagerItem.of(getString(R.string.tab_apply), ApplyFragment.class));
            pages.add(FragmentPagerItem.of(getString(R.string.tab_im), IMFragment.class));
            pages.add(FragmentPagerItem.of(getString(R.string.tab_me), MeNewFragment.class));
        }else{
            pages.add(FragmentPagerItem.of(getString(R.string.tab_apply), ApplyFragment.class));
            pages.add(FragmentPagerItem.of(getString(R.string.tab_im), IMFragment.class));
            pages.add(FragmentPagerItem.of(getString(R.string.tab_me), MeNewFragment.class));
        }
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages
        );
        LayoutInflater inflater = LayoutInflater.from(this);
        viewpagertab.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View tabIcon = inflater.inflate(R.layout.custom_tab_icon, container, false);
                ImageView imageView = (ImageView) tabIcon.findViewById(R.id.custom_tab_icon);
                TextView tvName = (TextView) tabIcon.findViewById(R.id.custom_tab_text);
                // Icons and labels are chosen by position and page count, so they must be kept in
                // step with the page order built above. A count other than 3 or 4 leaves the tab
                // view unfilled.
                if(pages.size() == 3){
                    switch (position) {
                        case 0:
                            imageView.setImageResource(R.drawable.ic_tab_apply);
                            tvName.setText(getString(R.string.tab_apply));
                            break;
                        case 1:
                            imageView.setImageResource(R.drawable.ic_tab_consult);
                            tvName.setText(getString(R.string.tab_im));
                            break;
                        case 2:
                            imageView.setImageResource(R.drawable.ic_tab_me);
                            tvName.setText(getString(R.string.tab_me));
                            break;
                    }
                }else if(pages.size() == 4){
                    switch (position) {
                        case 0:
                            imageView.setImageResource(R.drawable.ic_tab_course);
                            tvName.setText(getString(R.string.tab_classes));
                            break;
                        case 1:
                            imageView.setImageResource(R.drawable.ic_tab_apply);
                            tvName.setText(getString(R.string.tab_apply));
                            break;
                        case 2:
                            imageView.setImageResource(R.drawable.ic_tab_consult);
                            tvName.setText(getString(R.string.tab_im));
                            break;
                        case 3:
                            imageView.setImageResource(R.drawable.ic_tab_me);
                            tvName.setText(getString(R.string.tab_me));
                            break;
                    }
                }
                return tabIcon;
            }
        });
        // An offscreen limit equal to the page count keeps every page alive while switching tabs.
        viewpager.setOffscreenPageLimit(pages.size());
        viewpager.setAdapter(adapter);
        viewpagertab.setViewPager(viewpager);
        viewpager.setScanScroll(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isTokenNotWork = true;
        // Releases the receiver registered in onCreate.
        unregisterReceiver(networkReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        // Passing false removes the observer added after IM login, so a kick-out status cannot
        // reach a destroyed activity.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, false);
    }

    /**
     * 重写返回键的按键监听，双击退出
     */
    @Override
    public void onBackPressed() {
        // Back never closes the screen at once; doubleClickExist decides.
        doubleClickExist();
    }

    /**
     * Click back key twice at limited time to exist this app.
     */
    private boolean doubleClickExist() {
        boolean flag = true;
        // mExitTime starts at 0, so the first press always shows the toast and records the time.
        // Example: press at t, then t+1500 ms exits, while t+2500 ms shows the toast again and
        // restarts the window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            SystemUtils.showShort(R.string.double_click_exit);
            mExitTime = System.currentTimeMillis();
        } else {
            // Returns false after handing off to the normal back handling; true means only the
            // toast was shown.
            super.onBackPressed();
            flag = false;
        }
        return flag;
    }

    /**
     * Static, so it is shared by every instance and readable from outside without a reference to
     * this activity.
     */
    public static boolean isForeground = false;

    @Override
    protected void onResume() {
        // Set in onResume and cleared in onPause, so it is true only while this screen is resumed.
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    //用于网络的检测
    private NetConnectReceive networkReceiver;

    /**
     * 消息接收器
     */
    private MessageReceiver mMessageReceiver;
    /**
     * The action MessageReceiver listens for; KEY_MESSAGE and KEY_EXTRAS name the extras it reads
     * from the intent.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "net.teldato.mobile.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * Called once from onCreate; the receiver it creates is stored in mMessageReceiver so
     * onDestroy can unregister the same object.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

}
