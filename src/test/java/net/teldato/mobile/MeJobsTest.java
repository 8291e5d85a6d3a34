/*
 * Walks through the Me tab's screens and checks each change both on screen and against the test
 * server. Most tests start from meTab(), which logs in, selects tab 2 and waits for the profile
 * name to show the data has loaded. Changes are confirmed by toasts, by the edited screens
 * updating on return, and in two tests by dropping the saved profile and refreshing so LoginUtils
 * holds the server's copy. Screens that start an intent are checked through Robolectric's recorded
 * intents.
 */
package net.teldato.mobile;

import static net.teldato.mobile.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.web.WeexActivity;

import net.teldato.mobile.app.MainActivity;
import net.teldato.mobile.ui.main.activities.OpenWebViewActivity;
import net.teldato.mobile.ui.main.activities.BindParentGuidActivity;
import net.teldato.mobile.ui.me.AboutActivity;
import net.teldato.mobile.ui.me.BindPhoneActivity;
import net.teldato.mobile.ui.me.BindPhoneSecondActivity;
import net.teldato.mobile.ui.me.CarrerTreeActivity;
import net.teldato.mobile.ui.me.EdiContactNameActivity;
import net.teldato.mobile.ui.me.EditContactPhoneActivity;
import net.teldato.mobile.ui.me.EditNickNameActivity;
import net.teldato.mobile.ui.me.PersonalGroupInfoActivity;
import net.teldato.mobile.ui.me.ParentAcountListActivity;
import net.teldato.mobile.ui.me.ResetByPasswordActivity;
import net.teldato.mobile.ui.me.ResetPasswordActivity;
import net.teldato.mobile.ui.me.SettingActivity;
import net.teldato.mobile.ui.me.UserInfoDetailActivity;
import net.teldato.mobile.ui.me.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The Me tab: the profile, my evaluations, the career tree with its daily sign-in, my collections, bound parents, the service agreement, the password, nickname and phone. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest extends AppTest {

    /** The sign-in's dialog, once shown. */
    private static Dialog signDialog() {
        // Earlier sign dialogs stay in Robolectric's shown-dialog list after they are dismissed.
        // Only one still showing and holding tv_sign_tips counts, so the second sign-in's dialog
        // is found rather than the first.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_sign_tips) != null) {
                return dialog;
            }
        }
        // Null while no such dialog is showing, which the waitFor calls poll against.
        return null;
    }

    private static MainActivity meTab() {
        MainActivity main = AppRun.logIn("20230102", "abc12345", MainActivity.class);
        // Tab index 2 is the Me tab. The profile name appears only once its data has loaded.
        AppRun.bottomTabs(main).getTabAt(2).performClick();
        AppRun.waitFor(() -> "王芳".equals(text(main, R.id.tv_user_name)));
        return main;
    }

    @Test
    public void theProfileShowsTheStudentAndMyEvaluationsOpenTheirPage() {
        MainActivity main = meTab();
        assertEquals("示范中学", text(main, R.id.tv_user_shool));
        assertEquals("高一(3)班", text(main, R.id.tv_user_class));

        AppRun.waitFor(IM::isLogined);
        main.findViewById(R.id.tv_my_evalute).performClick();
        // Pops the next intent the application started. The evaluation page is opened as a
        // WeexActivity and never laid out here.
        Intent weex = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WeexActivity.class.getName(), weex.getComponent().getClassName());
        // The URL is built from the server's port, the token saved at login, the user id 1002,
        // utype 1 and the personal-info flag, in exactly this order.
        assertEquals("http://weex.school.test:" + server.port() + "/personal/my_appraise?token="
                        + SPUtils.getInstance().getString("token") + "&user_id=1002&utype=1&is_personal_info=1",
                weex.getStringExtra("NimData_Url"));
    }

    @Test
    public void theDailySignInAddsItsPointsToTheTreeOnceADay() {
        MainActivity main = meTab();
        main.findViewById(R.id.tv_career_tree).performClick();
        CarrerTreeActivity tree = AppRun.next(CarrerTreeActivity.class);
        // the points the student has to exchange are offered on opening and added once
        AppRun.waitFor(() -> signDialog() != null);
        Dialog exchange = signDialog();
        // The opening dialog offers the 10 points the student has to exchange.
        assertEquals("你有10积分可以兑换", ((TextView) exchange.findViewById(R.id.tv_sign_tips)).getText().toString());
        exchange.findViewById(R.id.tv_ok).performClick();
        // After the exchange the tree shows 40 points, and the longest sign-in streak shows 12
        // days.
        AppRun.waitFor(() -> "40".equals(text(tree, R.id.tv_intergrate)));
        AppRun.waitFor(() -> "12天".equals(text(tree, R.id.tv_sign_in_most_time)));

        tree.findViewById(R.id.iv_do_sign).performClick();
        AppRun.waitFor(() -> signDialog() != null);
        Dialog signed = signDialog();
        assertEquals("签到成功，积分+5", ((TextView) signed.findViewById(R.id.tv_sign_tips)).getText().toString());
        signed.findViewById(R.id.tv_ok).performClick();
        // The sign-in adds 5 to the 40, which makes 45.
        AppRun.waitFor(() -> "45".equals(text(tree, R.id.tv_intergrate)));
        // The sign-in also adds a daily sign-in entry to the points list.
        assertTrue(AppRun.texts(tree.findViewById(com.lzy.imagepicker.R.id.recycle)).contains("每日签到"));
        AppRun.waitFor(() -> "王芳".equals(text(tree, R.id.tv_sign_in_name)));

        AppRun.idle(1100);
        tree.findViewById(R.id.iv_do_sign).performClick();
        // A second sign-in on the same day is refused with a toast, and no points are added.
        AppRun.waitFor(() -> ShadowToast.showedToast("今天已经签到过了"));

        // the growth guide opens the page the server gives
        tree.findViewById(R.id.iv_group_skill).performClick();
        OpenWebViewActivity guide = AppRun.next(OpenWebViewActivity.class);
        // The guide URL is the one the server returns for the test domain, with the server's port,
        // as loaded into the WebView.
        assertEquals("http://saas.school.test:" + server.port() + "/careertree/help.html",
                shadowOf((android.webkit.WebView) guide.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /**
     * Polls until Robolectric has recorded a toast with exactly this text.
     */
    private static void toastSays(String text) {
        AppRun.waitFor(() -> ShadowToast.showedToast(text));
    }

    @Test
    public void thePasswordIsChangedWithTheCurrentOneAndAWrongOneIsRefused() throws Exception {
        MainActivity main = meTab();
        AppRun.click(main, R.id.tv_setting);
        SettingActivity setting = AppRun.next(SettingActivity.class);
        AppRun.click(setting, R.id.rl_user_reset_password);
        ResetPasswordActivity reset = AppRun.next(ResetPasswordActivity.class);
        AppRun.click(reset, R.id.tv_user_password);
        ResetByPasswordActivity change = AppRun.next(ResetByPasswordActivity.class);
        // A wrong current password is tried first. The retry below types only the right current
        // password and keeps the new one already entered.
        AppRun.type(change, R.id.et_password_current, "wrong99");
        AppRun.type(change, R.id.et_password_new, "newpass8");
        AppRun.click(change, R.id.tv_do_confirm);
        toastSays("原密码错误");
        AppRun.type(change, R.id.et_password_current, "abc12345");
        AppRun.click(change, R.id.tv_do_confirm);
        toastSays("密码修改成功");

        // the new password is the one the school's login takes now
        java.net.URL login = new java.net.URL("http://127.0.0.1:" + server.port()
                + "/get/oauth_token?domain=school.test&username=20230102&password=newpass8");
        // The \A delimiter makes Scanner return the whole response as one token.
        // Try-with-resources closes the stream.
        try (java.util.Scanner in = new java.util.Scanner(login.openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("access_token"));
        }
    }

    @Test
    public void theNicknameAndPhoneAreChangedThroughTheServer() {
        MainActivity main = meTab();
        AppRun.click(main, R.id.rl_userinfo);
        UserInfoDetailActivity info = AppRun.next(UserInfoDetailActivity.class);
        AppRun.click(info, R.id.rl_user_nickname);
        EditNickNameActivity nickname = AppRun.next(EditNickNameActivity.class);
        AppRun.type(nickname, R.id.et_nickname, "小芳");
        AppRun.click(nickname, R.id.tv_submit);
        toastSays("修改成功");
        // The info screen shows the new nickname once the edit screen closes.
        AppRun.waitFor(() -> "小芳".equals(text(info, R.id.tv_user_nickname)));

        AppRun.click(info, R.id.rl_user_phone);
        BindPhoneActivity phone = AppRun.next(BindPhoneActivity.class);
        AppRun.type(phone, R.id.edit_phone, "13800000009");
        AppRun.click(phone, R.id.tv_do_send);
        // The server keeps the last SMS code sent to each number. Its presence shows the send
        // request reached the server.
        AppRun.waitFor(() -> server.lastSmsCode("13800000009") != null);
        BindPhoneSecondActivity code = AppRun.next(BindPhoneSecondActivity.class);
        // Types the code the server recorded, as the student would type the one received.
        AppRun.type(code, R.id.et_code, server.lastSmsCode("13800000009"));
        AppRun.click(code, R.id.tv_do_bind);
        toastSays("绑定成功");
        // The phone is shown masked, with the middle four digits replaced by x.
        AppRun.waitFor(() -> "138xxxx0009".equals(text(info, R.id.tv_user_phone)));

        // the profile the server gives back at the Me tab's next refresh (the saved copy dropped first) keeps both
        SPUtils.getInstance().remove("use_info");
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) ((android.view.View) main.findViewById(R.id.tv_user_name).getParent()).findViewById(com.lzy.imagepicker.R.id.swipeLayout)).autoRefresh();
        // Both fields come from the refreshed profile that LoginUtils reads, so both must have
        // been saved by the server.
        AppRun.waitFor(() -> "小芳".equals(net.teldato.mobile.utils.LoginUtils.getUserInfo().nick_name)
                && "13800000009".equals(net.teldato.mobile.utils.LoginUtils.getUserInfo().mobile));
    }

    @Test
    public void theBoundParentsAndTheServiceAgreementShow() {
        MainActivity main = meTab();
        // The scan icon opens the parent-binding guide, and its list link shows the parents
        // already bound.
        AppRun.click(main, R.id.iv_scan_code);
        BindParentGuidActivity bind = AppRun.next(BindParentGuidActivity.class);
        AppRun.click(bind, R.id.tv_parent_list);
        ParentAcountListActivity parents = AppRun.next(ParentAcountListActivity.class);
        // Each parent row shows the relation, the name and the phone in one string.
        AppRun.waitFor(() -> AppRun.texts(screen(parents)).contains("爸爸:王军  13900000002"));

        AppRun.click(main, R.id.tv_setting);
        AppRun.click(AppRun.next(SettingActivity.class), R.id.rl_about);
        AboutActivity about = AppRun.next(AboutActivity.class);
        // A long press on the email copies it, which the toast confirms.
        about.findViewById(R.id.tv_email).performLongClick();
        toastSays("复制成功");
        AppRun.click(about, R.id.tv_net_deal);
        WebViewActivity terms = AppRun.next(WebViewActivity.class);
        AppRun.waitFor(() -> text(terms, R.id.tv_content).contains("服务协议：本应用为示范中学学生提供生涯规划服务。"));
    }

    @Test
    public void aCollectedVideoAndQuestionAreListedInMyCollectionsAndOpenThere() {
        // This test stays on the home tab first, whose course list holds the video.
        MainActivity main = AppRun.logIn("20230102", "abc12345", MainActivity.class);
        AppRun.waitFor(() -> AppRun.texts(main.findViewById(R.id.recyle_course)).contains("认识自我：性格与职业"));
        assertTrue(AppRun.tapText(main.findViewById(R.id.recyle_course), "认识自我：性格与职业"));
        ddzx.com.three_lib.activities.VideoDetailActivity video = AppRun.next(ddzx.com.three_lib.activities.VideoDetailActivity.class);
        // Gives the video screen time to load before the collect button is tapped.
        AppRun.idle(500);
        video.findViewById(R.id.iv_collect).performClick();
        // Polls the server until it records the collection under the student's username with these
        // arguments.
        AppRun.waitFor(() -> server.collected("20230102", "3", "102"));
        AppRun.waitFor(IM::isLogined);
        AppRun.bottomTabs(main).getTabAt(1).performClick();
        // The consult tab's views exist only after its fragment is laid out, so the more-questions
        // link is polled for.
        AppRun.waitFor(() -> main.findViewById(R.id.tv_carrer_question_more) != null);
        main.findViewById(R.id.tv_carrer_question_more).performClick();
        net.teldato.mobile.ui.im.activities.MoreNormalQuestionActivity more = AppRun.next(net.teldato.mobile.ui.im.activities.MoreNormalQuestionActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(more)).contains("新高考选科要考虑哪些因素？"));
        assertTrue(AppRun.tapText(screen(more), "新高考选科要考虑哪些因素？"));
        AppRun.idle(500);
        // The question opened from the list is collected the same way as the video.
        AppRun.next(net.teldato.mobile.ui.im.activities.NormalQuestionActivity.class).findViewById(R.id.iv_collect).performClick();
        AppRun.waitFor(() -> server.collected("20230102", "7", "301"));

        // both in my collections: the video opens here, the question through the Me tab's callback
        AppRun.bottomTabs(main).getTabAt(2).performClick();
        AppRun.click(main, R.id.tv_my_collected);
        ddzx.com.three_lib.activities.MyCollectActivity mine = AppRun.next(ddzx.com.three_lib.activities.MyCollectActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(mine)).contains("新高考选科要考虑哪些因素？"));
        // Both entries are on the same list; each tap opens its own screen, the video detail or
        // the question.
        assertTrue(AppRun.tapText(screen(mine), "认识自我：性格与职业"));
        AppRun.next(ddzx.com.three_lib.activities.VideoDetailActivity.class);
        assertTrue(AppRun.tapText(screen(mine), "新高考选科要考虑哪些因素？"));
        net.teldato.mobile.ui.im.activities.NormalQuestionActivity question = AppRun.next(net.teldato.mobile.ui.im.activities.NormalQuestionActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(question)).contains("选科要结合"));
    }

    @Test
    public void theEmergencyContactAndBirthdayAreKeptByTheServer() {
        MainActivity main = meTab();
        AppRun.click(main, R.id.rl_userinfo);
        UserInfoDetailActivity info = AppRun.next(UserInfoDetailActivity.class);
        AppRun.click(info, R.id.rl_contact_person);
        EdiContactNameActivity name = AppRun.next(EdiContactNameActivity.class);
        // The contact-name screen reuses the et_nickname id for its input.
        AppRun.type(name, R.id.et_nickname, "李梅");
        AppRun.click(name, R.id.tv_submit);
        AppRun.waitFor(() -> "李梅".equals(text(info, R.id.tv_enmergent_person)));

        AppRun.click(info, R.id.rl_contact_phone);
        EditContactPhoneActivity phone = AppRun.next(EditContactPhoneActivity.class);
        AppRun.type(phone, R.id.et_nickname, "1390000");
        AppRun.click(phone, R.id.tv_submit);
        // A seven-digit number is refused with an error on the field, and the screen stays open.
        assertEquals("请输入正确手机号", String.valueOf(((TextView) phone.findViewById(R.id.et_nickname)).getError()));
        AppRun.type(phone, R.id.et_nickname, "13900000008");
        AppRun.click(phone, R.id.tv_submit);
        AppRun.waitFor(() -> "13900000008".equals(text(info, R.id.tv_enmergent_phone)));

        AppRun.click(info, R.id.rl_user_birth);
        android.app.DatePickerDialog birthday = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month index 4 is saved and shown as month 05.
        birthday.updateDate(2008, 4, 20);
        birthday.getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> "2008-05-20".equals(text(info, R.id.tv_user_birth)));

        // the profile the server gives back at the Me tab's next refresh (the saved copy dropped first) keeps them
        SPUtils.getInstance().remove("use_info");
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) ((android.view.View) main.findViewById(R.id.tv_user_name).getParent()).findViewById(com.lzy.imagepicker.R.id.swipeLayout)).autoRefresh();
        AppRun.waitFor(() -> "李梅".equals(net.teldato.mobile.utils.LoginUtils.getUserInfo().contact_name)
                && "13900000008".equals(net.teldato.mobile.utils.LoginUtils.getUserInfo().contact_mobile));
        // The birthday saved on the server comes back in the same yyyy-MM-dd form as the screen
        // shows.
        assertEquals("2008-05-20", net.teldato.mobile.utils.LoginUtils.getUserInfo().birthday);
    }

    @Test
    public void theGrowthArchiveHasATermsPageOpeningItsReport() {
        AppRun.logIn("20230102", "abc12345", MainActivity.class);
        AppRun.waitFor(IM::isLogined);
        // The growth archive is built directly after the login, with nothing opening it from the
        // tabs.
        PersonalGroupInfoActivity archive = Robolectric.buildActivity(PersonalGroupInfoActivity.class).setup().get();
        android.view.View pages = archive.findViewById(R.id.viewpager);
        AppRun.waitFor(() -> AppRun.texts(pages).contains("高一上学期学期报告"));
        assertTrue(AppRun.tapText(pages, "高一上学期学期报告"));
        Intent weex = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The report URL adds the term name and up_down_flag 0 for the first term to the token and
        // the user parameters.
        assertEquals("http://weex.school.test:" + server.port() + "/personal/group_info?school_term_name=2023-2024&token="
                        + SPUtils.getInstance().getString("token") + "&up_down_flag=0&user_id=1002&utype=1&is_personal_info=1",
                weex.getStringExtra("NimData_Url"));
    }
}
