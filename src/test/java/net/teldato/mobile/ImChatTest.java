/*
 * Exercises the app's tutor search and one-to-one chat over the NIM SDK after the app login, and
 * checks what reaches the other side. The history helper logs in to IM as a given account and
 * collects that account's recent messages with a peer through an asynchronous callback, so callers
 * wait for the list to fill. Because history switches the IM login, each test calls it only after
 * the student's own steps. consultTab logs the student in, waits for the IM login and opens the
 * consult tab. The tests send text, assessment-result cards and, from the tutor's account,
 * assessment and consultation-record cards, then follow taps into profiles, assessments and the
 * forward flow.
 */
package net.teldato.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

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
import com.teldato.nim.uikit.base.ui.activity.UserProfileActivity;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentLiangbiao;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentLiangbiaoJieguo;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentXiezhuJilu;
import com.teldato.nim.uikit.utils.IMHelper;

import net.teldato.mobile.app.MainActivity;
import net.teldato.mobile.ui.im.activities.ExpertDetailActivity;
import net.teldato.mobile.ui.im.activities.SelectTeacherActivity;
import net.teldato.mobile.ui.im.activities.TeacherListActivity;
import net.teldato.mobile.ui.main.activities.CourseExamActivity;

import ddzx.com.three_lib.beas.ThemeCourseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;


/** Tutors and chat: the IM login after the app's login, finding a tutor, the chat and its cards. */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest extends AppTest {

    /**
     * The tutor account the student chats with in three of the four tests; history also reads from
     * a second tutor account, tch-2002.
     */
    private static final String TEACHER = "tch-2001";

    /** The chat with the peer as the account's side of the IM stand-in keeps it (logs in as that account). */
    static List<IMMessage> history(String account, String peer) {
        // Logging in as the account is what makes the query below read that account's side of the
        // conversation; the token is derived from the account name.
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, "token-of-" + account));
        List<IMMessage> history = new ArrayList<>();
        // An empty P2P message to the peer with time 0 serves as the query anchor, asking for up
        // to 20 older messages.
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage(peer,
                SessionTypeEnum.P2P, 0), QueryDirectionEnum.QUERY_OLD, 20, true).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> messages) {
                // Messages arrive on the callback, possibly after history has returned, so the
                // list fills later and callers poll its size.
                history.addAll(messages);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        return history;
    }

    /** The student, logged in to the app and its IM, on the consult tab. */
    static MainActivity consultTab() {
        MainActivity main = AppRun.logIn("20230102", "abc12345", MainActivity.class);
        // The IM login follows the app login without a further step, so the helper waits for it
        // before anything chats.
        AppRun.waitFor(IM::isLogined);
        // Index 1 is the consult tab.
        AppRun.bottomTabs(main).getTabAt(1).performClick();
        AppRun.idle(300);
        return main;
    }

    @Test
    public void theStudentFindsATutorByTopicAndConsultsThem() {
        MainActivity main = consultTab();
        main.findViewById(R.id.go_search).performClick();
        TeacherListActivity tutors = AppRun.next(TeacherListActivity.class);
        View screen = tutors.getWindow().getDecorView();
        // the platform tutors of the first topic, 选科指导
        AppRun.waitFor(() -> AppRun.texts(screen).contains("陈立"));
        assertTrue(AppRun.texts(screen).contains("选科指导"));
        assertTrue(!AppRun.texts(screen).contains("王敏"));
        assertTrue(AppRun.tapText(screen, "陈立"));
        ExpertDetailActivity tutor = AppRun.next(ExpertDetailActivity.class);
        AppRun.waitFor(() -> AppRun.texts(tutor.getWindow().getDecorView()).contains("专注新高考选科与志愿填报。"));
        assertTrue(AppRun.texts(tutor.getWindow().getDecorView()).contains("可咨询时段：每天 19:00-21:00"));

        AppRun.click(tutor, R.id.btn_im);
        P2PMessageActivity chat = AppRun.next(P2PMessageActivity.class);
        // The chat's toolbar title is the tutor's name once the chat has loaded.
        AppRun.waitFor(() -> "陈立".equals(String.valueOf(chat.getToolBar().getTitle())));
        ((EditText) chat.findViewById(com.teldato.nim.uikit.R.id.et_content)).setText("陈老师好，想了解选科");
        chat.findViewById(com.teldato.nim.uikit.R.id.btn_submit).performClick();
        AppRun.waitFor(() -> AppRun.texts(chat.findViewById(com.teldato.nim.uikit.R.id.recyclerView)).contains("陈老师好，想了解选科"));
        // Read from tch-2002's side with the student as peer, so the message must have reached
        // that tutor, the one opened from the list.
        List<IMMessage> received = history("tch-2002", "stu-1002");
        AppRun.waitFor(() -> received.size() == 1);
        assertEquals("陈老师好，想了解选科", received.get(0).getContent());
    }

    @Test
    public void inTheChatTheTutorsAvatarShowsTheirProfileAndTheirAssessmentCardOpensTheAssessment() {
        MainActivity main = consultTab();
        // the tutor sends an assessment to the student, from the tutor's side of the IM stand-in
        NIMClient.getService(AuthService.class).login(new LoginInfo(TEACHER, "token-of-" + TEACHER));
        AttachmentLiangbiao card = new AttachmentLiangbiao();
        // Id 7 is the assessment id, which the assessment screen must later receive as upload_id.
        card.getData().setId(7);
        card.getData().setTitle("霍兰德职业兴趣测评");
        card.getData().setContent("请在本周内完成");
        IMMessage sent = MessageBuilder.createCustomMessage("stu-1002", SessionTypeEnum.P2P, "霍兰德职业兴趣测评", card);
        // with the sender's name and role, as the tutor's chat sends it (NimUIKitImpl.putSenderInfo)
        java.util.Map<String, Object> sender = new java.util.HashMap<>();
        sender.put("nickname", "林晓");
        sender.put("utype", IM.UType.SCHOOL_TEACHER.getType());
        // The remote extension carries the sender's nickname and role, which the student's chat
        // uses for its title and the profile.
        sent.setRemoteExtension(sender);
        // and, before it, the record of an earlier consultation
        IMMessage record = MessageBuilder.createCustomMessage("stu-1002", SessionTypeEnum.P2P, "选科咨询", new AttachmentXiezhuJilu());
        record.setRemoteExtension(sender);
        // The record is sent before the assessment, so the assessment becomes the last row of the
        // list, the one the test takes below.
        NIMClient.getService(MsgService.class).sendMessage(record, false);
        NIMClient.getService(MsgService.class).sendMessage(sent, false);
        // Back to the student's IM account before the chat opens, so the cards are shown as
        // received.
        NIMClient.getService(AuthService.class).login(new LoginInfo("stu-1002", "token-of-stu-1002"));

        IM.start(main, TEACHER);
        P2PMessageActivity chat = AppRun.next(P2PMessageActivity.class);
        androidx.recyclerview.widget.RecyclerView list = chat.findViewById(com.teldato.nim.uikit.R.id.recyclerView);
        AppRun.waitFor(() -> AppRun.texts(list).contains("霍兰德职业兴趣测评"));
        assertEquals("林晓", String.valueOf(chat.getToolBar().getTitle()));
        assertTrue(AppRun.texts(list).contains("咨询记录"));
        // The last child is the newest message's row, the assessment card.
        View row = list.getChildAt(list.getChildCount() - 1);

        // the tutor's avatar: the first view of the received message's row
        ((android.view.ViewGroup) ((android.view.ViewGroup) row).getChildAt(1)).getChildAt(0).performClick();
        UserProfileActivity profile = AppRun.next(UserProfileActivity.class);
        // The profile shows the school-tutor role given by utype and the tutor's topics.
        AppRun.waitFor(() -> AppRun.texts(profile.getWindow().getDecorView()).contains("学校导师"));
        assertTrue(AppRun.texts(profile.getWindow().getDecorView()).contains("选科指导,升学规划"));

        AppRun.idle(600);
        // Clicking the message container opens the assessment screen with a ThemeCourseItem under
        // pass_object: upload_id is the card's id, and teacherID is the sender.
        row.findViewById(com.teldato.nim.uikit.R.id.message_item_container).performClick();
        CourseExamActivity exam = AppRun.next(CourseExamActivity.class);
        ThemeCourseItem opened = (ThemeCourseItem) exam.getIntent().getSerializableExtra("pass_object");
        assertEquals("7", opened.upload_id);
        assertEquals(TEACHER, opened.teacherID);
    }

    @Test
    public void anAssessmentResultInTheChatIsForwardedToAnotherTutor() {
        MainActivity main = consultTab();
        IM.start(main, TEACHER);
        P2PMessageActivity chat = AppRun.next(P2PMessageActivity.class);
        androidx.recyclerview.widget.RecyclerView list = chat.findViewById(com.teldato.nim.uikit.R.id.recyclerView);
        // The result JSON carries assessment id 7, its name and an empty image; the card shows the
        // name.
        IM.sendLiangbiaoJieguo(TEACHER, "{\"liangbiaoId\":7,\"liangbiaoName\":\"霍兰德职业兴趣测评\",\"liangbiaoImage\":\"\"}");
        AppRun.waitFor(() -> AppRun.texts(list).contains("霍兰德职业兴趣测评"));

        // a long press on the card offers to forward it; the student picks the tutor to send it to
        View row = list.getChildAt(list.getChildCount() - 1);
        ((android.view.ViewGroup) ((android.view.ViewGroup) row).getChildAt(1)).getChildAt(2).performLongClick();
        androidx.appcompat.app.AlertDialog menu = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.ListView items = menu.getListView();
        AppRun.idle(100);
        // The loop keeps the index of the last menu item labeled forward, comparing each adapter
        // item's string form.
        int forward = -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if ("转发".equals(items.getAdapter().getItem(i).toString())) {
                forward = i;
            }
        }
        // performItemClick takes the item's view, position and id, and the found index serves as
        // both position and id.
        items.performItemClick(items.getChildAt(forward), forward, forward);
        SelectTeacherActivity select = AppRun.next(SelectTeacherActivity.class);
        View screen = select.getWindow().getDecorView();
        AppRun.waitFor(() -> AppRun.texts(screen).contains("陈立"));
        assertTrue(AppRun.tapText(screen, "陈立"));
        // The submit button is looked up with the image picker library's R ids.
        select.findViewById(com.lzy.imagepicker.R.id.btn_submit).performClick();
        AppRun.idle(500);

        // tch-2002's history with the student must hold exactly the forwarded card.
        List<IMMessage> received = history("tch-2002", "stu-1002");
        AppRun.waitFor(() -> received.size() == 1);
        assertEquals("霍兰德职业兴趣测评", ((AttachmentLiangbiaoJieguo) received.get(0).getAttachment()).getData().getTitle());
    }

    @Test
    public void afterTheLoginTheStudentChatsWithATeacherAndSendsAnAssessmentResult() {
        MainActivity main = AppRun.logIn("20230102", "abc12345", MainActivity.class);
        AppRun.waitFor(IM::isLogined);
        // The IM account configured after login is the student's, stu-1002, which serves as the
        // peer below.
        String me = IMHelper.getInstance().getConfig().getAccount();
        assertEquals("stu-1002", me);

        IM.start(main, TEACHER);
        P2PMessageActivity chat = AppRun.next(P2PMessageActivity.class);
        View list = chat.findViewById(com.teldato.nim.uikit.R.id.recyclerView);
        ((EditText) chat.findViewById(com.teldato.nim.uikit.R.id.et_content)).setText("老师好，想请教选科");
        chat.findViewById(com.teldato.nim.uikit.R.id.btn_submit).performClick();
        AppRun.waitFor(() -> AppRun.texts(list).contains("老师好，想请教选科"));

        IM.sendLiangbiaoJieguo(TEACHER, "{\"liangbiaoId\":7,\"liangbiaoName\":\"霍兰德职业兴趣测评\",\"liangbiaoImage\":\"\"}");
        AppRun.waitFor(() -> AppRun.texts(list).contains("霍兰德职业兴趣测评"));
        // Besides the assessment name, the card shows a result label.
        assertTrue(AppRun.texts(list).contains("测评结果"));

        // the teacher's side of the stand-in holds both, received from the student
        List<IMMessage> history = history(TEACHER, me);
        AppRun.waitFor(() -> history.size() == 2);
        assertEquals("老师好，想请教选科", history.get(0).getContent());
        assertEquals(MsgDirectionEnum.In, history.get(0).getDirect());
        assertEquals(me, history.get(1).getFromAccount());
        assertEquals("霍兰德职业兴趣测评", ((AttachmentLiangbiaoJieguo) history.get(1).getAttachment()).getData().getTitle());
    }
}
