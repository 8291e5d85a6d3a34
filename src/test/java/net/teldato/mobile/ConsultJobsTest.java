/*
 * Robolectric tests walk the consult tab screen by screen against the inherited `server`, which
 * records collections and answers queries. Each test opens the tab through
 * `ImChatTest.consultTab`. It waits for server data to appear as visible text, taps by text or id,
 * and takes the started screen with `AppRun.next`. Notes go through a popup: `notePopup` must open
 * it before `send` fills its first `EditText` and taps send. The popup is looked up again for each
 * note, because `notePopup` returns whichever popup was shown last.
 */
package net.teldato.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import net.teldato.mobile.app.MainActivity;
import net.teldato.mobile.ui.im.activities.EditQuestionActivity;
import net.teldato.mobile.ui.im.activities.MoreNormalQuestionActivity;
import net.teldato.mobile.ui.im.activities.MyQuestionActivity;
import net.teldato.mobile.ui.im.activities.NormalQuestionActivity;
import net.teldato.mobile.ui.im.activities.SubmitQuestionDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ddzx.com.three_lib.activities.VideoDetailActivity;

/** The consult tab: consult home, common questions, notes and comments, career ask, asking. */
@RunWith(RobolectricTestRunner.class)
public class ConsultJobsTest extends AppTest {

    private static void toastSays(String text) {
        // `ShadowToast.showedToast` matches any toast shown since the last reset, not only the
        // newest one, so an earlier identical toast also satisfies the wait.
        AppRun.waitFor(() -> ShadowToast.showedToast(text));
    }

    /** The first EditText inside the view. */
    static EditText editText(View view) {
        // Depth-first search that checks the view itself before its children, with children in
        // index order, so the first `EditText` in layout order wins; returns null when the tree
        // holds none, and callers that call `setText` on the result then fail with a
        // `NullPointerException`.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the input popup of the screen's input bar. */
    private static PopupWindow notePopup(Activity activity) {
        // Tapping the input bar opens the popup; the idle lets it show before the latest popup is
        // read from the application's shadow.
        activity.findViewById(R.id.tv_input).performClick();
        AppRun.idle(1100);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Writes in the popup and taps its send. */
    private static void send(PopupWindow popup, String text) {
        editText(popup.getContentView()).setText(text);
        // `tapText` reports whether a view with that text was found and tapped, so a missing send
        // button fails here rather than silently.
        assertTrue(AppRun.tapText(popup.getContentView(), "发送"));
        AppRun.idle(300);
    }

    @Test
    public void theConsultHomeShowsCommonQuestionsAndGuidanceVideos() {
        MainActivity main = ImChatTest.consultTab();
        AppRun.waitFor(() -> AppRun.texts(screen(main)).contains("新高考选科要考虑哪些因素？"));
        String shown = AppRun.texts(screen(main));
        assertTrue(shown.contains("什么是生涯规划？"));
        assertFalse(shown.contains("志愿填报有哪些批次？"));
        AppRun.waitFor(() -> AppRun.texts(screen(main)).contains("认识自我：兴趣探索"));
        assertTrue(AppRun.tapText(screen(main), "认识自我：兴趣探索"));
        AppRun.next(VideoDetailActivity.class);
    }

    @Test
    public void aCommonQuestionIsReadCollectedAndNotedAndANoteLiked() {
        MainActivity main = ImChatTest.consultTab();
        AppRun.waitFor(() -> main.findViewById(R.id.tv_carrer_question_more) != null);
        main.findViewById(R.id.tv_carrer_question_more).performClick();
        MoreNormalQuestionActivity more = AppRun.next(MoreNormalQuestionActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(more)).contains("志愿填报有哪些批次？"));
        assertTrue(AppRun.tapText(screen(more), "新高考选科要考虑哪些因素？"));
        NormalQuestionActivity question = AppRun.next(NormalQuestionActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(question)).contains("先做兴趣测评很有帮助。"));
        AppRun.waitFor(() -> AppRun.texts(screen(question)).contains("选科要结合"));

        question.findViewById(R.id.iv_collect).performClick();
        // Checks the collection on the server, not the icon, for the logged-in account and this
        // question's id.
        AppRun.waitFor(() -> server.collected("20230102", "7", "301"));

        // an empty note is refused; a written one is listed
        PopupWindow popup = notePopup(question);
        // A whitespace-only note counts as empty; the same popup stays open and is reused for the
        // real note.
        send(popup, "  ");
        toastSays("请输入您的感悟");
        send(popup, "我先去做一次兴趣测评");
        toastSays("发送成功");
        AppRun.waitFor(() -> AppRun.texts(screen(question)).contains("我先去做一次兴趣测评"));

        // a like on the other student's note is kept by the server: a new visit shows it liked
        View list = question.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // `rowWith` gives the list row holding this text, so the like tapped is the other note's,
        // not the one just written.
        View row = AppRun.rowWith(list, "先做兴趣测评很有帮助。");
        row.findViewById(R.id.tv_zan).performClick();
        AppRun.idle(500);
        // a note written after the like is a plain one, not a reply to the liked note
        send(notePopup(question), "选科指南也值得一看");
        AppRun.waitFor(() -> AppRun.texts(screen(question)).contains("选科指南也值得一看"));
        // The new note's row must carry no reply marker, so the earlier like did not leave the
        // popup in reply mode.
        assertFalse(AppRun.texts(AppRun.rowWith(list, "选科指南也值得一看")).contains("回复"));
        // A second activity built from the same intent loads afresh, so the count of 1 and the
        // selected state must come from the server rather than from the first screen's views.
        NormalQuestionActivity again = org.robolectric.Robolectric.buildActivity(NormalQuestionActivity.class,
                question.getIntent()).setup().get();
        AppRun.waitFor(() -> AppRun.texts(screen(again)).contains("先做兴趣测评很有帮助。"));
        View likedRow = AppRun.rowWith(again.findViewById(R.id.id_stickynavlayout_innerscrollview), "先做兴趣测评很有帮助。");
        assertEquals("1", ((android.widget.TextView) likedRow.findViewById(R.id.tv_zan)).getText().toString());
        assertTrue(likedRow.findViewById(R.id.tv_zan).isSelected());
    }

    private static View askTab(MainActivity main) {
        SmartTabLayout inner = main.findViewById(R.id.viewpagertab);
        // Tab index 1 of the inner tab layout is the ask list; the returned root view is re-read
        // by each later `texts` call, so waits on it see new content.
        inner.getTabAt(1).performClick();
        AppRun.idle(500);
        return screen(main);
    }

    @Test
    public void aQuestionAskedIsReadAndItsAskerPicksTheBestAnswer() {
        MainActivity main = ImChatTest.consultTab();
        View ask = askTab(main);
        AppRun.waitFor(() -> AppRun.texts(ask).contains("想学计算机，选科怎么搭配？"));
        assertTrue(AppRun.texts(ask).contains("物理和历史只能选一个吗？"));
        assertTrue(AppRun.tapText(ask, "想学计算机，选科怎么搭配？"));
        SubmitQuestionDetailActivity question = AppRun.next(SubmitQuestionDetailActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(question)).contains("物理、化学加一门你喜欢的。"));
        AppRun.waitFor(() -> AppRun.texts(screen(question)).contains("王芳"));

        View row = AppRun.rowWith(question.findViewById(R.id.id_stickynavlayout_innerscrollview), "物理、化学加一门你喜欢的。");
        row.findViewById(R.id.tv_setting_best).performClick();
        // The best-answer label appears only once the tap on that answer's row has gone through.
        AppRun.waitFor(() -> AppRun.texts(screen(question)).contains("最佳答案"));

        // my questions: it has moved to the solved ones
        main.findViewById(R.id.tv_my_answers).performClick();
        MyQuestionActivity mine = AppRun.next(MyQuestionActivity.class);
        ((SmartTabLayout) mine.findViewById(R.id.viewpagertab)).getTabAt(1).performClick();
        // The question picked as best is expected in tab 1, the solved list, of my questions.
        AppRun.waitFor(() -> AppRun.texts(screen(mine)).contains("想学计算机，选科怎么搭配？"));
    }

    @Test
    public void anEmptyQuestionIsRefusedAndAnAskedOneWaitsInMyUnsolvedQuestions() {
        MainActivity main = ImChatTest.consultTab();
        askTab(main);
        main.findViewById(R.id.iv_ask_question).performClick();
        EditQuestionActivity edit = AppRun.next(EditQuestionActivity.class);
        // Submitting before typing checks the empty-question refusal first.
        AppRun.click(edit, R.id.tv_submit);
        toastSays("请输入您的问题");
        editText(edit.findViewById(R.id.et_input)).setText("艺术生也要选科吗？");
        AppRun.click(edit, R.id.tv_submit);
        toastSays("提问成功");
        // A successful submit closes the editor.
        assertTrue(edit.isFinishing());

        main.findViewById(R.id.tv_my_answers).performClick();
        MyQuestionActivity mine = AppRun.next(MyQuestionActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(mine)).contains("艺术生也要选科吗？"));
        assertFalse(AppRun.texts(screen(mine)).contains("物理和历史只能选一个吗？"));
    }
}
