package net.teldato.mobile;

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
import net.teldato.mobile.ui.me.CarrerTreeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The Me tab (J50-J52): the profile and its entries, the career tree with its daily sign-in, my evaluations. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The sign-in's dialog, once shown. */
    private static Dialog signDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_sign_tips) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static MainActivity meTab() {
        MainActivity main = AppRun.logIn("20230102", "abc12345", MainActivity.class);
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
        Intent weex = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WeexActivity.class.getName(), weex.getComponent().getClassName());
        assertEquals("http://weex.school.test:" + server.port() + "/personal/my_appraise?token="
                        + SPUtils.getInstance().getString("token") + "&user_id=1002&utype=1&is_personal_info=1",
                weex.getStringExtra("NimData_Url"));
    }

    @Test
    public void theDailySignInAddsItsPointsToTheTreeOnceADay() {
        MainActivity main = meTab();
        main.findViewById(R.id.tv_career_tree).performClick();
        CarrerTreeActivity tree = AppRun.next(CarrerTreeActivity.class);
        AppRun.waitFor(() -> "30".equals(text(tree, R.id.tv_intergrate)));
        assertEquals("12天", text(tree, R.id.tv_sign_in_most_time));

        tree.findViewById(R.id.iv_do_sign).performClick();
        AppRun.waitFor(() -> signDialog() != null);
        Dialog signed = signDialog();
        assertEquals("签到成功，积分+5", ((TextView) signed.findViewById(R.id.tv_sign_tips)).getText().toString());
        signed.findViewById(R.id.tv_ok).performClick();
        AppRun.waitFor(() -> "35".equals(text(tree, R.id.tv_intergrate)));
        assertTrue(AppRun.texts(tree.findViewById(com.lzy.imagepicker.R.id.recycle)).contains("每日签到"));
        assertEquals("王芳", text(tree, R.id.tv_sign_in_name));

        AppRun.idle(1100);
        tree.findViewById(R.id.iv_do_sign).performClick();
        AppRun.waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));

        // the growth guide opens the page the server gives
        tree.findViewById(R.id.iv_group_skill).performClick();
        OpenWebViewActivity guide = AppRun.next(OpenWebViewActivity.class);
        assertEquals("http://saas.school.test:" + server.port() + "/careertree/help.html",
                shadowOf((android.webkit.WebView) guide.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
