/*
 * Robolectric tests of the assessments, run against AppTest's test server. Each test logs in,
 * opens CourseExamActivity with a ThemeCourseItem, starts the test, answers it and reads the
 * result page. The page is read by fetching the URL that the result screen's WebView was asked to
 * load. The helpers chain as intro, answer, page, and then pressPageButton, which calls the page's
 * JavaScript bridge method directly. The tests cover single-choice scoring with a retest, ranked
 * rounds, a result sent back into a tutor's chat, and opening assessments from the centre and from
 * a scanned code.
 */
package net.teldato.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.business.session.viewholder.attachment.AttachmentLiangbiaoJieguo;

import net.teldato.mobile.app.MainActivity;
import net.teldato.mobile.ui.main.activities.CourseExamActivity;
import net.teldato.mobile.ui.main.activities.CourseExamListActivity;
import net.teldato.mobile.ui.main.activities.CourseExamResultActivity;
import net.teldato.mobile.ui.main.activities.CourseExamTest3Activity;
import net.teldato.mobile.ui.main.activities.CourseExamTestActivity;
import net.teldato.mobile.ui.main.activities.ScanTestListActivity;
import net.teldato.mobile.ui.main.activities.newcp.CpNewListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import ddzx.com.three_lib.beas.ThemeCourseItem;

/** Assessments: take one of each mode, past reports, a pick from a scan, a result to a tutor, the centre. */
@RunWith(RobolectricTestRunner.class)
public class AssessmentJobsTest extends AppTest {

    /** The assessment's intro, opened as its openers do (the chat card, a homework, the centre). */
    private static CourseExamActivity intro(String id, String teacher) {
        // The item carries only the upload id and a teacher id. The teacher id is null everywhere
        // except the tutor test, where it matches the chat peer.
        ThemeCourseItem item = new ThemeCourseItem();
        item.upload_id = id;
        item.teacherID = teacher;
        CourseExamActivity intro = Robolectric.buildActivity(CourseExamActivity.class,
                new Intent().putExtra("pass_object", item)).setup().get();
        // The start button shows once the intro has loaded.
        AppRun.waitFor(() -> intro.findViewById(R.id.testTxt).isShown());
        return intro;
    }

    /** Answers the single-choice questions one tap each; the last tap submits. */
    static CourseExamResultActivity answer(CourseExamTestActivity test, String... options) {
        for (String option : options) {
            // The short idle lets the previous tap bring up the next question. The option is the
            // assertion message, so a failed tap names its option.
            AppRun.idle(200);
            assertTrue(option, AppRun.tapText(test.findViewById(R.id.gridView), option));
        }
        // The last option's tap submits, so the result screen is the next activity started.
        return AppRun.next(CourseExamResultActivity.class);
    }

    /** The page the result screen shows, as its WebView loads it from the server. */
    private static String page(CourseExamResultActivity result) throws Exception {
        WebView web = result.findViewById(R.id.webview);
        // Robolectric's WebView does not fetch pages, so the last requested URL is opened with
        // HttpURLConnection.
        AppRun.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The "\\A" delimiter makes the whole body a single token; an empty body would throw
            // instead.
            return in.useDelimiter("\\A").next();
        }
    }

    /** The page's button: the bridge's showTest, as the page calls it. */
    private static void pressPageButton(CourseExamResultActivity result) throws Exception {
        // The bridge is looked up under the name "android". setAccessible lets a public method of
        // a non-public bridge class be invoked.
        Object bridge = shadowOf((WebView) result.findViewById(R.id.webview)).getJavascriptInterface("android");
        java.lang.reflect.Method showTest = bridge.getClass().getMethod("showTest");
        showTest.setAccessible(true);
        showTest.invoke(bridge);
        // Lets the activity that showTest starts come up before AppRun.next looks for it.
        AppRun.idle(300);
    }

    @Test
    public void aSingleChoiceAssessmentIsScoredAndARetestScoresTheNewAnswers() throws Exception {
        AppRun.logIn("20230102", "abc12345", MainActivity.class);
        CourseExamActivity intro = intro("101", null);
        // The intro states the number of questions and the expected time.
        assertTrue(AppRun.texts(screen(intro)).contains("3道单选题，约1分钟"));
        AppRun.tapToStart(intro.findViewById(R.id.testTxt));
        CourseExamTestActivity test = AppRun.next(CourseExamTestActivity.class);
        CourseExamResultActivity result = answer(test, "自己看书", "整理笔记", "记录员");
        // The first answers score 3. The retest below expects 11, so the result follows the new
        // answers and not the earlier report.
        assertTrue(page(result).contains("独立思考型（3分）"));

        pressPageButton(result);
        CourseExamTestActivity retest = AppRun.next(CourseExamTestActivity.class);
        assertTrue(page(answer(retest, "动手实践", "做思维导图", "组长")).contains("互动实践型（11分）"));

        // both reports are listed, the newest first, and open their page
        intro.findViewById(R.id.testReportLayout).performClick();
        CourseExamListActivity reports = AppRun.next(CourseExamListActivity.class);
        View list = reports.findViewById(R.id.recycle);
        // split with -1 keeps empty trailing parts, so two occurrences of the title give exactly 3
        // parts, meaning two reports.
        AppRun.waitFor(() -> AppRun.texts(list).split("学习风格测评", -1).length == 3);
        ((ViewGroup) list).getChildAt(0).performClick();
        assertTrue(page(AppRun.next(CourseExamResultActivity.class)).contains("互动实践型（11分）"));
    }

    /** Picks, in each row of the round (最喜欢, 其次, 再次), the column of that name. */
    private static void rank(CourseExamTest3Activity test, String... columns) {
        // Fewer columns than rows leave the later rows untapped, as the unfinished case needs.
        String[] rows = {"最喜欢", "其次", "再次"};
        for (int row = 0; row < columns.length; row++) {
            assertTrue(columns[row], AppRun.tapText(AppRun.rowWith(test.findViewById(R.id.recycle), rows[row]), columns[row]));
            AppRun.idle(100);
        }
        // Scrolling back to the top lets the next round's rows be found from the first one.
        test.findViewById(R.id.recycle).scrollBy(0, -100000);
        AppRun.idle(100);
    }

    @Test
    public void aRankingAssessmentAddsTheRanksToItsDimensionsAndAnUnfinishedRoundIsRefused() throws Exception {
        AppRun.logIn("20230102", "abc12345", MainActivity.class);
        CourseExamActivity intro = intro("102", null);
        AppRun.tapToStart(intro.findViewById(R.id.testTxt));
        CourseExamTest3Activity test = AppRun.next(CourseExamTest3Activity.class);
        AppRun.idle(300);
        rank(test, "画画", "做实验", "帮助同学");
        assertTrue(test.findViewById(R.id.tv_next_action).isClickable());
        test.findViewById(R.id.tv_next_action).performClick();
        AppRun.idle(300);
        rank(test, "写作", "当志愿者", "编程");
        test.findViewById(R.id.tv_next_action).performClick();
        // The expected totals sum to 12, twice 3 + 2 + 1, from two rounds of three ranked picks.
        assertTrue(page(AppRun.next(CourseExamResultActivity.class)).contains("艺术型（实际型0 研究型3 艺术型6 社会型3）"));

        // the last round's submit can't be tapped before it is done
        CourseExamActivity again = intro("102", null);
        AppRun.tapToStart(again.findViewById(R.id.testTxt));
        CourseExamTest3Activity unfinished = AppRun.next(CourseExamTest3Activity.class);
        AppRun.idle(300);
        rank(unfinished, "画画", "做实验", "帮助同学");
        unfinished.findViewById(R.id.tv_next_action).performClick();
        AppRun.idle(300);
        // With only the first round done and the second started, the submit button stays
        // unclickable, and it is still unclickable after one more pick.
        assertFalse(unfinished.findViewById(R.id.tv_next_action).isClickable());
        rank(unfinished, "写作");
        assertFalse(unfinished.findViewById(R.id.tv_next_action).isClickable());
    }

    @Test
    public void aResultTakenFromATutorsCardIsSentBackToTheTutor() throws Exception {
        MainActivity main = AppRun.logIn("20230102", "abc12345", MainActivity.class);
        // The chat can only be opened once IM reports the login.
        AppRun.waitFor(IM::isLogined);
        // the chat where the tutor's card was tapped stays open below the assessment
        IM.start(main, "tch-2001");
        AppRun.next(com.teldato.nim.uikit.business.session.activity.P2PMessageActivity.class);
        // The teacher id matches the open chat's peer, so the result page offers sending to the
        // tutor instead of a retest.
        CourseExamActivity intro = intro("101", "tch-2001");
        AppRun.tapToStart(intro.findViewById(R.id.testTxt));
        CourseExamResultActivity result = answer(AppRun.next(CourseExamTestActivity.class), "听老师讲", "做练习题", "资料员");
        assertTrue(page(result).contains("发送给导师"));
        AppRun.idle(500);
        pressPageButton(result);

        // Lets the send finish before the tutor's history with the student is read.
        AppRun.idle(1000);
        List<IMMessage> received = ImChatTest.history("tch-2001", "stu-1002");
        AppRun.waitFor(() -> received.size() == 1);
        // The single message received carries the result card, whose title is the assessment's.
        assertEquals("学习风格测评", ((AttachmentLiangbiaoJieguo) received.get(0).getAttachment()).getData().getTitle());
    }

    @Test
    public void theCentreAndAScannedListOpenTheAssessmentChosen() {
        MainActivity main = AppRun.logIn("20230102", "abc12345", MainActivity.class);
        // Retried until the tools grid has the entry to tap.
        AppRun.waitFor(() -> AppRun.tapText(main.findViewById(R.id.recyle_tools), main.getString(R.string.test_aciton)));
        CpNewListActivity centre = AppRun.next(CpNewListActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(centre)).contains("职业兴趣排序"));
        // The centre marks assessments not yet taken.
        assertTrue(AppRun.texts(screen(centre)).contains("未测评"));
        assertTrue(AppRun.tapText(screen(centre), "学习风格测评"));
        // The centre opens the same id 101 that the single-choice test uses.
        assertEquals("101", ((ThemeCourseItem) AppRun.next(CourseExamActivity.class).getIntent()
                .getSerializableExtra("pass_object")).upload_id);

        // a scanned code of several assessments lists them
        ClassroomJobsTest.scan(main, "http://student.api.campus-app.example/api/Evaluate/scanCode?id=121");
        ScanTestListActivity choice = AppRun.next(ScanTestListActivity.class);
        AppRun.waitFor(() -> AppRun.tapText(screen(choice), "职业兴趣排序"));
        CourseExamActivity intro = AppRun.next(CourseExamActivity.class);
        // The chosen entry opens the ranking assessment's intro, recognised by its instructions.
        AppRun.waitFor(() -> AppRun.texts(screen(intro)).contains("每轮把最喜欢的三项排序"));
    }
}
