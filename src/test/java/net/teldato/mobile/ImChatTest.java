package net.teldato.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.business.session.activity.P2PMessageActivity;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentLiangbiaoJieguo;
import com.teldato.nim.uikit.utils.IMHelper;

import net.teldato.mobile.app.LoginActivity;
import net.teldato.mobile.app.MainActivity;
import net.teldato.mobile.ui.main.activities.DomainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** Chat with a teacher: the IM login after the app's login, a text and an assessment card sent. */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {

    private static final String TEACHER = "tch-2001";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The texts shown in the view, one a line. */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private MainActivity logIn() {
        DomainActivity domain = Robolectric.buildActivity(DomainActivity.class).setup().get();
        ((EditText) domain.findViewById(R.id.et_input_domain)).setText("school.test");
        domain.findViewById(R.id.tv_do_login).performClick();
        AppRun.waitFor(() -> shadowOf(domain).peekNextStartedActivity() != null);
        LoginActivity login = AppRun.next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText("20230102");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc12345");
        login.findViewById(R.id.tv_do_login).performClick();
        AppRun.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return AppRun.next(MainActivity.class);
    }

    @Test
    public void afterTheLoginTheStudentChatsWithATeacherAndSendsAnAssessmentResult() {
        MainActivity main = logIn();
        AppRun.waitFor(IM::isLogined);
        String me = IMHelper.getInstance().getConfig().getAccount();
        assertEquals("stu-1002", me);

        IM.start(main, TEACHER);
        P2PMessageActivity chat = AppRun.next(P2PMessageActivity.class);
        View list = chat.findViewById(com.teldato.nim.uikit.R.id.recyclerView);
        ((EditText) chat.findViewById(com.teldato.nim.uikit.R.id.et_content)).setText("老师好，想请教选科");
        chat.findViewById(com.teldato.nim.uikit.R.id.btn_submit).performClick();
        AppRun.waitFor(() -> texts(list).contains("老师好，想请教选科"));

        IM.sendLiangbiaoJieguo(TEACHER, "{\"liangbiaoId\":7,\"liangbiaoName\":\"霍兰德职业兴趣测评\",\"liangbiaoImage\":\"\"}");
        AppRun.waitFor(() -> texts(list).contains("霍兰德职业兴趣测评"));
        assertTrue(texts(list).contains("测评结果"));

        // the teacher's side of the stand-in holds both, received from the student
        NIMClient.getService(AuthService.class).login(new LoginInfo(TEACHER, "teacher-token"));
        List<IMMessage> history = new ArrayList<>();
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage(me,
                SessionTypeEnum.P2P, 0), QueryDirectionEnum.QUERY_OLD, 20, true).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> messages) {
                history.addAll(messages);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        AppRun.waitFor(() -> history.size() == 2);
        assertEquals("老师好，想请教选科", history.get(0).getContent());
        assertEquals(MsgDirectionEnum.In, history.get(0).getDirect());
        assertEquals(me, history.get(1).getFromAccount());
        assertEquals("霍兰德职业兴趣测评", ((AttachmentLiangbiaoJieguo) history.get(1).getAttachment()).getData().getTitle());
    }
}
