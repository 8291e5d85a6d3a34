/*
 * Checks each kind in the notice centre by logging in, building the centre with Robolectric and
 * tapping a kind's row, then following the lists and detail screens it opens. The helpers share
 * one pattern: tap a text, let the click land, then take the next started activity with
 * AppRun.next and wait until its list shows a known text. The unread tips, a questionnaire's
 * submitted state and a joined lesson are checked by building a screen again and comparing.
 * Results that Android would hand back between activities are passed on by hand with
 * receiveResult.
 */
package net.teldato.mobile;

import static net.teldato.mobile.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.ui.activity.GlobalSearchActivity;
import com.teldato.nim.uikit.business.session.activity.P2PMessageActivity;

import net.teldato.mobile.app.MainActivity;
import net.teldato.mobile.ui.im.activities.SubmitQuestionDetailActivity;
import net.teldato.mobile.ui.main.activities.CarrerChooseCourseActivity;
import net.teldato.mobile.ui.main.activities.CarrerPracticeHarvestActivity;
import net.teldato.mobile.ui.main.activities.CarrrerPracticeDetailActivity;
import net.teldato.mobile.ui.main.activities.CourseExamActivity;
import net.teldato.mobile.ui.main.activities.DigitalSignActivity;
import net.teldato.mobile.ui.main.activities.InteractLessonListActivity;
import net.teldato.mobile.ui.main.activities.ScanFunctionActivity;
import net.teldato.mobile.ui.main.activities.TaskContentActivity;
import net.teldato.mobile.ui.main.activities.TaskContentExamMineActivity;
import net.teldato.mobile.ui.me.AskNoticeActionActivity;
import net.teldato.mobile.ui.me.AskNoticeActivity;
import net.teldato.mobile.ui.me.AskNoticeDetailActivity;
import net.teldato.mobile.ui.me.AskNoticeDetailSubmittedActivity;
import net.teldato.mobile.ui.me.ChooseCourseLessonActivity;
import net.teldato.mobile.ui.me.ConversationActivity;
import net.teldato.mobile.ui.me.EducationNoticeActivity;
import net.teldato.mobile.ui.me.EducationNoticeDetailActivity;
import net.teldato.mobile.ui.me.LookAllAskQuestionsActivity;
import net.teldato.mobile.ui.me.MyNoticeActivitieListActivity;
import net.teldato.mobile.ui.me.MyNoticeActivity;
import net.teldato.mobile.ui.me.MyNoticeNewActivity;
import net.teldato.mobile.ui.me.MyNoticeSchoolHornorActivity;
import net.teldato.mobile.ui.me.MyNoticeSchoolMsgActivity;
import net.teldato.mobile.ui.me.MyNoticeTaskListActivity;
import net.teldato.mobile.ui.me.MyNoticeTeachAnswerActivity;
import net.teldato.mobile.ui.me.NoticeAboutMeActivity;
import net.teldato.mobile.ui.me.NoticeOpenClasseActivity;
import net.teldato.mobile.ui.me.SchoolMsgDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Notices and messages: the notice centre with its unread kinds and private messages, and each
 * kind's list opening its screens. Nothing in the app opens the centre (a push would): the tests start
 * it as Android starts a declared activity.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest extends AppTest {

    /** The notice centre, loaded. */
    private static MyNoticeActivity centre() {
        // The centre is built directly after the login. The homework kind's label shows that its
        // list has loaded.
        MyNoticeActivity centre = Robolectric.buildActivity(MyNoticeActivity.class).setup().get();
        AppRun.waitFor(() -> AppRun.texts(screen(centre)).contains("作业提醒"));
        return centre;
    }

    /** Taps the kind's row of the notice centre, scrolled to. */
    private static void kind(MyNoticeActivity centre, String kind) {
        // rowWith brings the kind's row into view first, because rows off screen are not laid out
        // to be tapped. The idle lets the started activity be recorded.
        assertTrue(AppRun.tapText(AppRun.rowWith(centre.findViewById(R.id.recyle_view), kind), kind));
        AppRun.idle(300);
    }

    /** Logs the student in and taps the kind in the notice centre. */
    private static MyNoticeActivity open(String kind) {
        // Every caller logs in first, so each test starts from the student's own session.
        AppRun.logIn("20230102", "abc12345", MainActivity.class);
        MyNoticeActivity centre = centre();
        kind(centre, kind);
        return centre;
    }

    /** Taps the text on the screen, as a finger would, and lets the tap land. */
    private static void tap(Activity screen, String text) {
        assertTrue(AppRun.tapText(screen(screen), text));
        AppRun.idle(300);
    }

    /** The screen once its list shows the text. */
    private static <T extends Activity> T listing(Class<T> type, String text) {
        // Takes the activity the last tap started, then waits for its list, which loads after the
        // screen opens.
        T list = AppRun.next(type);
        AppRun.waitFor(() -> AppRun.texts(screen(list)).contains(text));
        return list;
    }

    /** The text view that shows the text. */
    private static android.widget.TextView shownAs(View view, String text) {
        // A depth-first search that returns the first TextView, in child order, whose text equals
        // the given text. contentEquals compares styled text too. It returns null when no view
        // shows the text.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return (android.widget.TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.TextView found = shownAs(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int unreadTip(View list, String kind) {
        // Returns the visibility of the unread tip on the row holding the kind's label.
        return AppRun.rowWith(list, kind).findViewById(R.id.unread_number_tip).getVisibility();
    }

    @Test
    public void theNoticeCentreFlagsNewKindsAndAKindOpenedStaysRead() {
        AppRun.logIn("20230102", "abc12345", MainActivity.class);
        // The newer notice centre, built directly like the other one.
        MyNoticeNewActivity centre = Robolectric.buildActivity(MyNoticeNewActivity.class).setup().get();
        View list = centre.findViewById(R.id.recyle_view);
        AppRun.waitFor(() -> AppRun.texts(list).contains("校园通知"));
        assertTrue(AppRun.texts(AppRun.rowWith(list, "校园通知")).contains("生涯规划周活动安排"));
        // A kind with news shows its tip, and a kind without news hides it.
        assertEquals(View.VISIBLE, unreadTip(list, "校园通知"));
        assertEquals(View.GONE, unreadTip(list, "荣誉提醒"));

        assertTrue(AppRun.tapText(list, "校园通知"));
        listing(MyNoticeSchoolMsgActivity.class, "生涯规划周活动安排");
        // Opening a kind hides its tip on the list that was already showing, without a reload.
        assertEquals(View.GONE, unreadTip(list, "校园通知"));

        // opened again, the kind stays read; the others not opened are still new
        MyNoticeNewActivity again = Robolectric.buildActivity(MyNoticeNewActivity.class).setup().get();
        View listAgain = again.findViewById(R.id.recyle_view);
        AppRun.waitFor(() -> AppRun.texts(listAgain).contains("校园通知"));
        assertEquals(View.GONE, unreadTip(listAgain, "校园通知"));
        // The kinds not opened keep their tips when the list is loaded again.
        assertEquals(View.VISIBLE, unreadTip(listAgain, "教育局通知"));

        // the private-message tab searches the chats
        ((SmartTabLayout) again.findViewById(R.id.viewpagertab)).getTabAt(1).performClick();
        AppRun.idle(300);
        again.findViewById(com.teldato.nim.uikit.R.id.btn_ddzx_im_search).performClick();
        AppRun.next(GlobalSearchActivity.class);
    }

    @Test
    public void aTutorsMessageIsFoundFromThePrivateMessagesAndOpensItsChat() {
        AppRun.logIn("20230102", "abc12345", MainActivity.class);
        // The tutor's message must be sent while the IM session exists, so the test waits for the
        // student's IM login.
        AppRun.waitFor(IM::isLogined);
        // the tutor writes to the student, from the tutor's side of the IM stand-in
        NIMClient.getService(AuthService.class).login(new LoginInfo("tch-2001", "token-of-tch-2001"));
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage("stu-1002",
                SessionTypeEnum.P2P, "周五下午来谈谈你的选科"), false);
        // Logs back in as the student, so the search runs over the student's own chats.
        NIMClient.getService(AuthService.class).login(new LoginInfo("stu-1002", "token-of-stu-1002"));

        MyNoticeActivity centre = centre();
        // the kind without news of its own shows no other kind's text on its row
        assertEquals("", ((android.widget.TextView) AppRun.rowWith(centre.findViewById(R.id.recyle_view), "我的私信")
                .findViewById(R.id.tv_notice_content)).getText().toString());
        kind(centre, "我的私信");
        ConversationActivity conversations = AppRun.next(ConversationActivity.class);
        conversations.findViewById(com.teldato.nim.uikit.R.id.btn_ddzx_im_search).performClick();
        GlobalSearchActivity search = AppRun.next(GlobalSearchActivity.class);
        // Gives the search screen time to set up before the keyword is typed.
        AppRun.idle(600);
        AppRun.type(search, com.teldato.nim.uikit.R.id.et_search_keys, "选科");
        search.findViewById(com.teldato.nim.uikit.R.id.tv_search).performClick();
        View results = search.findViewById(com.teldato.nim.uikit.R.id.recyclerView);
        AppRun.waitFor(() -> AppRun.texts(results).contains("周五下午来谈谈你的选科"));
        AppRun.idle(600);
        // Tapping a found message opens the P2P chat it belongs to.
        assertTrue(AppRun.tapText(results, "周五下午来谈谈你的选科"));
        AppRun.next(P2PMessageActivity.class);
    }

    @Test
    public void homeworkNoticesOpenTheHomeworkAndTheTeachersRemark() {
        MyNoticeActivity centre = open("作业提醒");
        MyNoticeTaskListActivity given = listing(MyNoticeTaskListActivity.class, "老师发布了 我的兴趣岛");
        // Which screen a homework notice opens depends on the homework. One opens the exam screen
        // and the other the task content with its question.
        tap(given, "老师发布了 学习风格测评");
        AppRun.next(CourseExamActivity.class);
        tap(given, "老师发布了 我的兴趣岛");
        TaskContentActivity task = AppRun.next(TaskContentActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(task)).contains("想象你乘船来到六个岛屿，请选出最想长住的一个岛。"));

        // The centre from open() is still live, so further kinds are tapped on it without logging
        // in again.
        kind(centre, "作业批阅");
        MyNoticeTeachAnswerActivity marked = listing(MyNoticeTeachAnswerActivity.class, "林老师批阅了你的作业《霍兰德测评反思》");
        tap(marked, "林老师批阅了你的作业《霍兰德测评反思》");
        TaskContentExamMineActivity review = AppRun.next(TaskContentExamMineActivity.class);
        AppRun.waitFor(() -> "反思深入，继续保持！".equals(text(review, R.id.tv_marks)));
        // The remark, the grade and the student's own answer all come from the marked homework.
        assertEquals("A", text(review, R.id.tv_score));
        assertTrue(text(review, R.id.tv_conent_answer).contains("我的测评结果是艺术型和社会型"));
    }

    @Test
    public void aLessonAboutToStartIsJoinedFromItsNoticeAndThenOpensItsActivities() {
        // Grants the camera beforehand, because the lesson's join path opens the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        open("上课提醒");
        NoticeOpenClasseActivity lessons = listing(NoticeOpenClasseActivity.class, "生涯互动课：认识职业 要开始上课啦！");
        View list = lessons.findViewById(R.id.recyle_view);
        // A lesson not yet joined offers the join action on its row.
        assertTrue(AppRun.texts(AppRun.rowWith(list, "生涯互动课：认识职业 要开始上课啦！")).contains("立即加入课堂>"));
        tap(lessons, "生涯互动课：认识职业 要开始上课啦！");
        ScanFunctionActivity scanner = AppRun.next(ScanFunctionActivity.class);
        // Switches from scanning to typing the lesson code by hand.
        scanner.findViewById(R.id.tv_switch).performClick();
        DigitalSignActivity sign = AppRun.next(DigitalSignActivity.class);
        AppRun.type(sign, R.id.et_code, "612345");
        AppRun.click(sign, R.id.tv_join);
        // Joining starts the lesson's activity list once the server accepts the code.
        AppRun.waitFor(() -> shadowOf(sign).peekNextStartedActivity() != null);
        listing(InteractLessonListActivity.class, "提问抢答：我最想了解的职业");

        // listed again, the joined lesson opens its activities at once
        NoticeOpenClasseActivity again = Robolectric.buildActivity(NoticeOpenClasseActivity.class).setup().get();
        View listAgain = again.findViewById(R.id.recyle_view);
        AppRun.waitFor(() -> AppRun.texts(listAgain).contains("生涯互动课：认识职业 要开始上课啦！"));
        // After joining, the row offers details instead, and the tap goes straight to the activity
        // list.
        assertTrue(AppRun.texts(AppRun.rowWith(listAgain, "生涯互动课：认识职业 要开始上课啦！")).contains("查看详情>"));
        tap(again, "生涯互动课：认识职业 要开始上课啦！");
        listing(InteractLessonListActivity.class, "提问抢答：我最想了解的职业");
    }

    @Test
    public void schoolHonourAndEducationNoticesShowTheirDetails() {
        MyNoticeActivity centre = open("校园通知");
        tap(listing(MyNoticeSchoolMsgActivity.class, "关于国庆节放假安排的通知"), "关于国庆节放假安排的通知");
        SchoolMsgDetailActivity notice = AppRun.next(SchoolMsgDetailActivity.class);
        assertEquals("关于国庆节放假安排的通知", text(notice, R.id.tv_artical_tittle));
        // The notice body is shown inside webRecycle, so its text is searched there.
        assertTrue(AppRun.texts(notice.findViewById(R.id.webRecycle)).contains("10月1日至7日放假，8日正常上课。"));
        assertEquals("示范中学", text(notice, R.id.tv_author_name));
        assertEquals("2024-09-27 09:00", text(notice, R.id.tv_pushlish_date));

        kind(centre, "荣誉提醒");
        tap(listing(MyNoticeSchoolHornorActivity.class, "王芳同学获校级“生涯规划之星”"), "王芳同学获校级“生涯规划之星”");
        SchoolMsgDetailActivity honour = AppRun.next(SchoolMsgDetailActivity.class);
        // Only an honour notice shows the honour image on the shared detail screen.
        assertEquals(View.VISIBLE, honour.findViewById(R.id.iv_honor).getVisibility());

        kind(centre, "教育局通知");
        tap(listing(EducationNoticeActivity.class, "关于2025年普通高中学业水平考试报名的通知"), "关于2025年普通高中学业水平考试报名的通知");
        EducationNoticeDetailActivity bureau = AppRun.next(EducationNoticeDetailActivity.class);
        // An education-bureau notice shows its validity range in the date view and the bureau as
        // the author.
        assertEquals("有效期：2024-10-08 ~ 2024-11-30", text(bureau, R.id.tv_pushlish_date));
        assertEquals("西湖区教育局", text(bureau, R.id.tv_author_name));
    }

    @Test
    public void aQuestionnaireIsAnsweredAndItsAnswersAreShownBack() {
        open("问卷通知");
        AskNoticeActivity list = listing(AskNoticeActivity.class, "生涯课满意度调查");
        // A questionnaire not yet answered is marked as not submitted on its row.
        assertTrue(AppRun.texts(AppRun.rowWith(list.findViewById(R.id.recyle_view), "生涯课满意度调查")).contains("未提交"));
        tap(list, "生涯课满意度调查");
        AskNoticeDetailActivity detail = AppRun.next(AskNoticeDetailActivity.class);
        // The detail shows the question count, 3, before answering starts.
        AppRun.waitFor(() -> "共3个问题".equals(text(detail, R.id.tv_ask_total)));
        AppRun.click(detail, R.id.tv_action);
        AskNoticeActionActivity action = AppRun.next(AskNoticeActionActivity.class);
        assertEquals("你对生涯课的总体评价(单选)", text(action, R.id.tv_subject_tittle));
        tap(action, "B、满意");
        AppRun.click(action, R.id.tv_next_action);
        // The second question is multiple choice and takes one or two answers.
        assertEquals("你最喜欢的课堂活动(多选1-2)", text(action, R.id.tv_subject_tittle));
        tap(action, "A、提问抢答");
        tap(action, "C、生涯幻游");
        AppRun.click(action, R.id.tv_next_action);
        // The third and last question takes free text, and on it the next button becomes the
        // submit button.
        AppRun.type(action, R.id.et_answer_content, "希望多一些职业体验活动");
        assertEquals("提交", text(action, R.id.tv_next_action));
        AppRun.click(action, R.id.tv_next_action);
        AppRun.waitFor(() -> ShadowToast.showedToast("提交成功"));
        // Waits for the action screen to finish after the success toast.
        AppRun.idle(1600);
        assertTrue(action.isFinishing());
        // as Android hands the results back: the detail closes and the list reloads
        shadowOf(detail).receiveResult(action.getIntent(), Activity.RESULT_OK, null);
        // The list takes the detail's result and reloads, which flips the row to submitted.
        shadowOf(list).receiveResult(detail.getIntent(), Activity.RESULT_OK, null);
        AppRun.waitFor(() -> AppRun.texts(AppRun.rowWith(list.findViewById(R.id.recyle_view), "生涯课满意度调查")).contains("已提交"));

        tap(list, "生涯课满意度调查");
        AskNoticeDetailSubmittedActivity submitted = AppRun.next(AskNoticeDetailSubmittedActivity.class);
        AppRun.waitFor(() -> submitted.findViewById(R.id.tv_action).getVisibility() == View.VISIBLE);
        AppRun.click(submitted, R.id.tv_action);
        LookAllAskQuestionsActivity answers = AppRun.next(LookAllAskQuestionsActivity.class);
        AppRun.idle(300);
        View shown = answers.findViewById(R.id.recyle_view);
        // Checks that the three options picked are shown selected and the two others are not. The
        // option is the assertion message, so a failure names it.
        for (String option : new String[]{"A、很满意", "B、满意", "A、提问抢答", "B、照片上墙", "C、生涯幻游"}) {
            boolean picked = option.equals("B、满意") || option.equals("A、提问抢答") || option.equals("C、生涯幻游");
            assertEquals(option, picked, shownAs(shown, option).isSelected());
        }
        assertTrue(AppRun.texts(AppRun.rowWith(shown, "你对生涯课的建议")).contains("希望多一些职业体验活动"));
    }

    @Test
    public void aQuestionnaireAnswerOutsideItsBoundsIsNotTakenAndLeavingAsksFirst() {
        open("问卷通知");
        tap(listing(AskNoticeActivity.class, "生涯课满意度调查"), "生涯课满意度调查");
        AskNoticeDetailActivity detail = AppRun.next(AskNoticeDetailActivity.class);
        AppRun.waitFor(() -> detail.findViewById(R.id.tv_action).getVisibility() == View.VISIBLE);
        AppRun.click(detail, R.id.tv_action);
        AskNoticeActionActivity action = AppRun.next(AskNoticeActionActivity.class);
        AppRun.click(action, R.id.tv_next_action);
        // Next without a choice is refused with a toast, and the first question stays.
        assertTrue(ShadowToast.showedToast("请选择答案"));
        tap(action, "A、很满意");
        AppRun.click(action, R.id.tv_next_action);
        // Taps three options on a question that allows at most two.
        for (String option : new String[]{"A、提问抢答", "B、照片上墙", "C、生涯幻游"}) {
            tap(action, option);
        }
        AppRun.click(action, R.id.tv_next_action);
        assertTrue(ShadowToast.showedToast("最多选2项"));
        // The counter still shows two picked, so the third tap was not taken.
        assertEquals("2/3", text(action, R.id.tv_counts_tips));

        action.onBackPressed();
        // Going back asks first, and only confirming exit finishes the screen.
        assertTrue(AppRun.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出"));
        assertTrue(action.isFinishing());
        AskNoticeActivity again = Robolectric.buildActivity(AskNoticeActivity.class).setup().get();
        AppRun.waitFor(() -> AppRun.texts(screen(again)).contains("生涯课满意度调查"));
        // A fresh list shows the questionnaire still not submitted, so leaving saved nothing.
        assertTrue(AppRun.texts(AppRun.rowWith(again.findViewById(R.id.recyle_view), "生涯课满意度调查")).contains("未提交"));
    }

    @Test
    public void aCourseSelectionNoticeOpensItsTask() {
        open("选课提醒");
        ChooseCourseLessonActivity tasks = listing(ChooseCourseLessonActivity.class, "高一选课（意向）");
        // The task row also shows its deadline.
        assertTrue(AppRun.texts(screen(tasks)).contains("截止时间 2024-09-30"));
        tap(tasks, "高一选课（意向）");
        CarrerChooseCourseActivity choose = AppRun.next(CarrerChooseCourseActivity.class);
        AppRun.waitFor(() -> "高一选课（意向）".equals(text(choose, R.id.tv_couse_title)));
    }

    @Test
    public void aReplyToMyQuestionIsAnsweredInPlaceAndStandsUnderTheQuestion() {
        open("回复我的");
        NoticeAboutMeActivity replies = listing(NoticeAboutMeActivity.class, "物理、化学加一门你喜欢的。");
        View row = AppRun.rowWith(replies.findViewById(R.id.recyle_view), "物理、化学加一门你喜欢的。");
        assertTrue(AppRun.texts(row).contains("小明"));
        assertTrue(AppRun.texts(row).contains("想学计算机，选科怎么搭配？"));

        row.findViewById(R.id.tv_reply_aciton).performClick();
        AppRun.idle(300);
        // The reply action opens a PopupWindow rather than a screen, so the latest popup is taken
        // from Robolectric.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(AppRun.tapText(popup.getContentView(), "发送"));
        // An empty reply is refused with a toast, and nothing is sent.
        assertTrue(ShadowToast.showedToast("请输入您的感悟"));
        // The popup's input is found with the helper shared with ConsultJobsTest.
        ConsultJobsTest.editText(popup.getContentView()).setText("谢谢，那第三门选生物还是地理？");
        assertTrue(AppRun.tapText(popup.getContentView(), "发送"));
        AppRun.waitFor(() -> ShadowToast.showedToast("发送成功"));

        tap(replies, "物理、化学加一门你喜欢的。");
        SubmitQuestionDetailActivity question = AppRun.next(SubmitQuestionDetailActivity.class);
        // The question detail opened from the reply shows the reply just sent.
        AppRun.waitFor(() -> AppRun.texts(screen(question)).contains("谢谢，那第三门选生物还是地理？"));
    }

    @Test
    public void activityNoticesOpenTheActivityAndTheHarvestOfOneTakenPart() {
        open("活动通知");
        MyNoticeActivitieListActivity notices = listing(MyNoticeActivitieListActivity.class, "新活动医院职业体验日开始报名啦");
        // A notice for a new activity opens the activity's detail.
        tap(notices, "新活动医院职业体验日开始报名啦");
        AppRun.next(CarrrerPracticeDetailActivity.class);
        // A notice for an activity the student took part in opens its harvest page instead.
        tap(notices, "你参加的航天科技馆职业探索已结束，记录一下收获吧");
        AppRun.next(CarrerPracticeHarvestActivity.class);
    }
}
