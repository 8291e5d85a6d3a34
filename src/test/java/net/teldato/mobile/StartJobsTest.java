/*
 * Walks the app's start-up and account flows under Robolectric against the local test server. It
 * covers the splash, ad and guide, the school domain check, login, the forced first password
 * change with phone binding, password reset by SMS code and the main tabs. It also covers session
 * expiry, the update page, logout, the eye-care reminder and the lost-network report. Several
 * tests read the server's state directly with plain HTTP GETs through serverAnswer and
 * serverLogin, so a change made in the app is checked where it is stored, not only on screen.
 * toastSays and serverLoginQuietly adapt those checks to waiting: the first falls back to a direct
 * toast check, the second turns errors into false.
 */
package net.teldato.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import net.teldato.mobile.app.CheckVersionActivity;
import net.teldato.mobile.app.CollegeApplication;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.app.ForgetPasswordActivity;
import net.teldato.mobile.app.LoginActivity;
import net.teldato.mobile.app.MainActivity;
import net.teldato.mobile.app.SplashActivity;
import net.teldato.mobile.ui.main.activities.BindPhoneFirstSecondActivity;
import net.teldato.mobile.ui.main.activities.DomainActivity;
import net.teldato.mobile.ui.main.activities.FirstBindPhoneActivity;
import net.teldato.mobile.ui.main.activities.FirstUpdatePasswordActivity;
import net.teldato.mobile.ui.me.SettingActivity;
import net.teldato.mobile.utils.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;


/** Start, school domain, login, first password change, forgotten password, main shell. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends AppTest {

    private static void toastSays(String text) {
        try {
            // If this wait gives up with an AssertionError, the direct check below decides, so a
            // toast shown at the last moment still passes and otherwise the failure is a plain
            // assertion.
            AppRun.waitFor(() -> ShadowToast.showedToast(text));
        } catch (AssertionError e) {
            assertTrue(ShadowToast.showedToast(text));
        }
    }

    /** The school's answer to a plain login, as the server sees the password now. */
    private String serverLogin(String account, String password) throws Exception {
        // Always uses the school.test domain, with account and password as query values; the
        // answer text is returned whatever it says, so callers look for an error message or
        // access_token.
        return serverAnswer("get/oauth_token?domain=school.test&username=" + account + "&password=" + password);
    }

    /** The server's answer to a plain GET of the path. */
    private String serverAnswer(String path) throws Exception {
        // server.port() gives the port of the test server on the loopback address; the path
        // follows one slash, so callers pass it without a leading slash.
        URL url = new URL("http://127.0.0.1:" + server.port() + "/" + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token.
            return in.useDelimiter("\\A").next();
        }
    }

    @Test
    public void firstStartShowsTheAdThenTheGuideThenAsksForTheSchool() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView jump = splash.findViewById(R.id.tv_jump);
        AppRun.waitFor(() -> jump.getVisibility() == View.VISIBLE);
        // The countdown label shows one to three seconds.
        assertTrue(jump.getText().toString().matches("[1-3]秒"));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_ads).getVisibility());

        // Waiting 3.2 seconds moves the clock past the longest countdown that label allows, so the
        // guide must be visible by then.
        AppRun.idle(3200);
        ViewPager guide = splash.findViewById(R.id.viewPager);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(4, guide.getAdapter().getCount());
        // Page index 3 is the last of the four, the page where the enter button is checked.
        guide.setCurrentItem(3);
        AppRun.idle(100);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_home).getVisibility());
        AppRun.click(splash, R.id.tv_home);
        AppRun.next(DomainActivity.class);
        // Leaving the guide clears the first-start flag, whose default true is what a first run
        // sees.
        assertFalse(SPUtils.getInstance().getBoolean("is_first_start_app", true));
    }

    @Test
    public void withoutAnAdTheStartGoesStraightOnAndALoggedInUserLandsInMain() {
        // Clearing the first-start flag skips the guide for the whole test.
        SPUtils.getInstance().put("is_first_start_app", false);
        AppRun.logIn("20230102", "abc12345", MainActivity.class);
        // a start left before the ad has come, and a second launch while the app runs, open nothing
        Robolectric.buildActivity(SplashActivity.class).create().destroy();
        org.robolectric.android.controller.ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // setIsTaskRoot(false) makes this launcher intent a relaunch into a running task; the
        // four-second idle then gives any timer time to fire before the test checks that nothing
        // was started.
        shadowOf(again.get()).setIsTaskRoot(false);
        again.setup();
        AppRun.idle(4000);
        assertEquals(null, shadowOf(again.get()).peekNextStartedActivity());
        // With the server stopped no ad can be fetched, and the splash must still start the
        // logged-in user's main screen.
        server.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppRun.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        AppRun.next(MainActivity.class);
    }

    @Test
    public void theSchoolDomainIsCheckedByTheServer() {
        DomainActivity domain = Robolectric.buildActivity(DomainActivity.class).setup().get();
        AppRun.click(domain, R.id.tv_do_login);
        // Empty input gets its own message before any domain is looked up.
        toastSays("请输入学校域名");
        AppRun.type(domain, R.id.et_input_domain, "nowhere.test");
        AppRun.click(domain, R.id.tv_do_login);
        toastSays("学校域名不存在，请确认后重新输入");
        // An unknown domain leaves the user on this screen.
        assertEquals(null, shadowOf(domain).peekNextStartedActivity());

        AppRun.type(domain, R.id.et_input_domain, "school.test");
        AppRun.click(domain, R.id.tv_do_login);
        AppRun.waitFor(() -> shadowOf(domain).peekNextStartedActivity() != null);
        LoginActivity login = AppRun.next(LoginActivity.class);
        // The login screen shows the school name that belongs to the domain.
        assertEquals("示范中学", ((TextView) login.findViewById(R.id.tv_school_name)).getText().toString());
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneOpensTheMainScreen() {
        LoginActivity login = AppRun.openLogin();
        AppRun.type(login, R.id.et_account, "20230102");
        AppRun.type(login, R.id.et_password, "wrong");
        AppRun.click(login, R.id.tv_do_login);
        toastSays("账号或密码错误");
        // A refused login must leave the login status false.
        assertFalse(LoginUtils.getLoginStatus());

        AppRun.type(login, R.id.et_password, "abc12345");
        AppRun.click(login, R.id.tv_do_login);
        AppRun.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        AppRun.next(MainActivity.class);
        assertTrue(LoginUtils.getLoginStatus());
        // The stored user info holds the account's real name as sent by the server.
        assertEquals("王芳", LoginUtils.getUserInfo().realname);
    }

    @Test
    public void theFirstLoginForcesANewPasswordThenThePhoneBinding() throws Exception {
        // This account still has its initial password, so logging in lands on the forced password
        // change instead of the main screen.
        FirstUpdatePasswordActivity update = AppRun.logIn("20230101", "123456", FirstUpdatePasswordActivity.class);
        AppRun.type(update, R.id.et_password_new, "newpass1");
        AppRun.type(update, R.id.et_password_new_repeat, "other99");
        AppRun.click(update, R.id.tv_do_submit);
        // Mismatched new-password fields are refused with a toast.
        toastSays("两次密码不一致");

        AppRun.type(update, R.id.et_password_new_repeat, "newpass1");
        AppRun.click(update, R.id.tv_do_submit);
        AppRun.waitFor(() -> shadowOf(update).peekNextStartedActivity() != null);
        FirstBindPhoneActivity bind = AppRun.next(FirstBindPhoneActivity.class);
        // Asking the server directly proves the change was stored: the old password is refused and
        // the new one gets a token.
        assertTrue(serverLogin("20230101", "123456").contains("账号或密码错误"));
        assertTrue(serverLogin("20230101", "newpass1").contains("access_token"));

        AppRun.type(bind, R.id.et_phone, "13800000001");
        AppRun.click(bind, R.id.tv_do_send);
        AppRun.waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);
        BindPhoneFirstSecondActivity code = AppRun.next(BindPhoneFirstSecondActivity.class);
        // The code typed is the one the server last generated for that phone.
        AppRun.type(code, R.id.et_code, server.lastSmsCode("13800000001"));
        AppRun.click(code, R.id.tv_do_bind);
        AppRun.waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
        AppRun.next(MainActivity.class);
        // After binding, the server's login answer carries is_bind_mobile 1.
        assertTrue(serverLogin("20230101", "newpass1").contains("\"is_bind_mobile\":1"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        AppRun.type(forget, R.id.et_account, "13800000002");
        AppRun.click(forget, R.id.tv_get_code);
        AppRun.waitFor(() -> server.lastSmsCode("13800000002") != null);
        // The first code must be wrong: if the server's code is 000000 the test types 111111,
        // otherwise 000000, so it never matches by chance.
        AppRun.type(forget, R.id.et_code, "000000".equals(server.lastSmsCode("13800000002")) ? "111111" : "000000");
        AppRun.type(forget, R.id.et_password, "fresh123");
        AppRun.click(forget, R.id.tv_do_confirm);
        toastSays("验证码错误");

        AppRun.type(forget, R.id.et_code, server.lastSmsCode("13800000002"));
        AppRun.click(forget, R.id.tv_do_confirm);
        // The reset is checked by repeatedly trying a server login with the new password, since
        // the app's request may not have landed yet.
        AppRun.waitFor(() -> serverLoginQuietly("20230102", "fresh123"));
    }

    private boolean serverLoginQuietly(String account, String password) {
        try {
            return serverLogin(account, password).contains("access_token");
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void theMainScreenShowsItsTabsAndAnExpiredLoginLeadsBackToTheLoginScreen() {
        // Emptying the permission list first lets the wait below see the permissions fetched for
        // this main screen.
        Constants.appPermissions = new java.util.ArrayList<>();
        MainActivity main = AppRun.logIn("20230102", "abc12345", MainActivity.class);
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        AppRun.waitFor(() -> !Constants.appPermissions.isEmpty());
        // the three tabs stand side by side on the screen, and a tap on one opens its page
        SmartTabLayout tabs = AppRun.bottomTabs(main);
        int width = main.getWindow().getDecorView().getWidth();
        // Going from the last tab to the first, each tab must lie inside the screen width, and its
        // click must move the pager to its index.
        for (int i = 2; i >= 0; i--) {
            View tab = tabs.getTabAt(i);
            assertTrue(tab.getWidth() > 0 && tab.getLeft() + tab.getWidth() <= width);
            assertTrue(tab.performClick());
            AppRun.idle(300);
            assertEquals(i, pager.getCurrentItem());
        }
        tabs.getTabAt(1).performClick();
        AppRun.idle(300);
        // instantiateItem gives the fragment of page 1, the consult page, whose inner tab bar is
        // read here.
        SmartTabLayout imTabs = (SmartTabLayout) ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView().findViewById(R.id.viewpagertab);
        assertEquals("生涯问问", ((TextView) imTabs.getTabAt(1)).getText().toString());
        assertTrue(imTabs.getTabAt(1).getLeft() + imTabs.getTabAt(1).getWidth() <= width);

        // the server forgets the session: the next call answers -100 and the app asks to log in again
        SPUtils.getInstance().put("token", "expired");
        LoginUtils.resetCommonHeader();
        // A fresh main screen sends that request.
        Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.waitFor(() -> !LoginUtils.getLoginStatus());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppRun.tapText(dialog.getWindow().getDecorView(), "确定"));
        AppRun.idle(300);
        // The login screen is started from the application, so the next started activity is read
        // from the application's shadow.
        Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(LoginUtils.getLoginStatus());
    }

    @Test
    public void aNewReleaseOpensTheUpdatePageAndLoggingOutEndsTheSession() throws Exception {
        MainActivity main = AppRun.logIn("20230102", "abc12345", MainActivity.class);
        // the school publishes a release above the app's versionCode 1; the app asks at its start
        server.publishRelease(2);
        // getLasterVersion is private, and the app calls it at start, so reflection calls it again
        // now that a newer release exists.
        java.lang.reflect.Method versionCheck = CollegeApplication.class.getDeclaredMethod("getLasterVersion");
        versionCheck.setAccessible(true);
        versionCheck.invoke(CollegeApplication.getInstance());
        AppRun.waitFor(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        CheckVersionActivity update = AppRun.next(CheckVersionActivity.class);
        // The update page shows the installed version name, 1.0.
        assertEquals("1.0 版本", ((TextView) update.findViewById(R.id.tv_version_info)).getText().toString());

        // Me tab > settings > log out: the server drops the token and the app is logged out
        String token = SPUtils.getInstance().getString("token");
        AppRun.bottomTabs(main).getTabAt(2).performClick();
        AppRun.idle(300);
        AppRun.click(main, R.id.tv_setting);
        SettingActivity setting = AppRun.next(SettingActivity.class);
        AppRun.click(setting, R.id.tv_logout);
        AppRun.next(LoginActivity.class);
        AppRun.waitFor(() -> !LoginUtils.getLoginStatus());
        // The server answers -100 for the old token, so logout also ended the session there.
        assertTrue(serverAnswer("my/getmessage?token=" + token).contains("\"code\":-100"));
    }

    @Test
    public void halfAnHourOfUseBringsTheEyeCareReminderAndALostNetworkIsReported() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moving the main looper on by 30 minutes is what brings the half-hour eye-care reminder.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(30));
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.tapText(reminder.getWindow().getDecorView(), "我知道了"));
        // Acknowledging the reminder sets KEEP_EYE_OPEN_STATUS.
        assertTrue(Constants.KEEP_EYE_OPEN_STATUS);

        // With a null active network, the connectivity service reports no connection when the
        // receiver asks.
        shadowOf(splash.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The receiver is registered here by hand so the connectivity broadcast below reaches it.
        splash.registerReceiver(new net.teldato.mobile.receiver.NetRecieve(),
                new android.content.IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        splash.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        AppRun.idle(100);
        toastSays("网络无连接，似乎断网了~");
        Dialog noNetwork = ShadowDialog.getLatestDialog();
        // The no-network dialog must be a new dialog, not the reminder left over.
        assertTrue(noNetwork != reminder && noNetwork.isShowing());
    }
}
