/*
 * Checks how NewsCallback handles each kind of server reply by sending one GET through OkGo to the
 * stub server. Each outcome goes into its own field: data from onSuccess, error from onError, and
 * timeOut from a TokenTimeOutEvent posted on EventBus. The test registers itself with the default
 * EventBus before each test and unregisters after it, so the event reaches it. Replies arrive
 * later than the call, so each test waits on AppRun for a field or the login state to change
 * before it checks anything.
 */
package net.teldato.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.TokenTimeOutEvent;
import ddzx.com.three_lib.utils.NewsCallback;

import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.SimpleData;
import net.teldato.mobile.utils.LoginUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;


/**
 * How NewsCallback reads the server's reply codes: 1 success, 0 refusal with its msg, -100 login
 * expired (the app's expiry path, which logs out and drops the requests in flight).
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyRulesTest extends AppTest {

    /**
     * These start as null for each test, because JUnit makes a new instance of the class for every
     * test method.
     */
    private SimpleData data;
    private String error;
    private TokenTimeOutEvent timeOut;

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(TokenTimeOutEvent event) {
        timeOut = event;
    }

    /**
     * Returns as soon as the request is queued; the answer lands in data or error later, or in
     * neither for an expired login.
     */
    private void send(String url, String domain) {
        HashMap<String, String> params = new HashMap<>();
        params.put("domain", domain);
        OkGo.<CollegeResponse<SimpleData>>get(LoginUtils.getTypeParams(url, params, false))
                .execute(new NewsCallback<CollegeResponse<SimpleData>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<SimpleData>> response) {
                        data = response.body().data;
                    }

                    @Override
                    public void onError(Response response) {
                        error = LoginUtils.toastInfo(response);
                    }
                });
    }

    private void ask(String url, String domain) {
        send(url, domain);
        // Waits until either callback has fired. A -100 reply fires neither, so the expiry test
        // calls send and waits on the login status instead.
        AppRun.waitFor(() -> data != null || error != null);
    }

    @Test
    public void code1GivesTheDataToOnSuccess() {
        ask(Constants.Net.USER_SCHOOLNAME, "school.test");
        assertEquals("示范中学", data.sch_name);
        assertNull(error);
    }

    @Test
    public void code0GivesTheServersMessageToOnError() {
        ask(Constants.Net.USER_SCHOOLNAME, "nowhere.test");
        assertEquals("学校域名不存在，请确认后重新输入", error);
        assertNull(data);
        assertNull(timeOut);
    }

    @Test
    public void codeMinus100EndsTheSessionInsteadOfAnsweringTheCall() {
        // Sets up a logged-in session with a stored token, so the test can see the expiry path
        // clear both.
        LoginUtils.setLoginStatus(true);
        SPUtils.getInstance().put("token", "expired");
        Robolectric.buildActivity(Activity.class).setup();
        send(Constants.Net.MY_GETMESSAGE, "school.test");
        AppRun.waitFor(() -> !LoginUtils.getLoginStatus());
        // The login status flips before the rest of the expiry path finishes, so this gives the
        // remaining main-thread work time to run before the checks.
        AppRun.idle(300);
        assertNotNull(timeOut);
        // The expiry path leaves the stored token empty rather than keeping the "expired" value.
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertNull(data);
        assertNull(error);
    }
}
