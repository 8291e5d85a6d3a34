/*
 * Robolectric tests of career homework. They start from the home tab's unfinished-homework
 * counter, which `homework` waits for before tapping. Answers are handed in through the task
 * screens, and the review screens and the home counters must then show the result. `pickPicture`
 * imitates the image picker: it takes the picker's launch intent, writes a real PNG and delivers
 * the picker's result, so the task screen gets a file it can read. Classroom homework is reached
 * by scanning a code through `ClassroomJobsTest.scan`.
 */
package net.teldato.mobile;

import static net.teldato.mobile.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import net.teldato.mobile.app.MainActivity;
import net.teldato.mobile.ui.main.activities.CarrerTaskActivity;
import net.teldato.mobile.ui.main.activities.CourseExamActivity;
import net.teldato.mobile.ui.main.activities.CourseExamResultActivity;
import net.teldato.mobile.ui.main.activities.CourseExamTestActivity;
import net.teldato.mobile.ui.main.activities.DoTaskContentActivity;
import net.teldato.mobile.ui.main.activities.DoTaskExamMineActivty;
import net.teldato.mobile.ui.main.activities.TaskContentActivity;
import net.teldato.mobile.ui.main.activities.TaskContentExamMineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Career homework: the lists by state, doing and handing in one, its review, an assessment one, classroom homework. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkJobsTest extends AppTest {

    /** The home tab, loaded, and its unfinished-homework counter tapped. */
    private static CarrerTaskActivity homework(MainActivity main) {
        // The counter is empty until home has loaded, so tapping earlier could act on an unloaded
        // screen.
        AppRun.waitFor(() -> !text(main, R.id.tv_career_task_not_finish).isEmpty());
        main.findViewById(R.id.ll_career_task_no_finish).performClick();
        CarrerTaskActivity list = AppRun.next(CarrerTaskActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(list)).contains("我的兴趣岛"));
        return list;
    }

    private static void finishedTab(CarrerTaskActivity list) {
        ((SmartTabLayout) list.findViewById(R.id.viewpagertab)).getTabAt(1).performClick();
        // Tab 1 is the finished list; the idle lets it load before callers wait on its texts.
        AppRun.idle(500);
    }

    /** A picture the user picks with the image picker: a real PNG file. */
    private static void pickPicture(Activity screen) throws Exception {
        // CAMERA is granted to the application before the add tile is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(AppRun.tapText(screen.findViewById(R.id.recyclerView), "+"));
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The picker's launch is also queued as a plain started activity; taking it off keeps a
        // later `AppRun.next` from seeing the picker instead of the next screen.
        shadowOf(screen).getNextStartedActivity();
        // A 200 by 200 bitmap filled with one color is written as PNG into the cache dir, so the
        // chosen path points to a real image.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        File file = new File(screen.getCacheDir(), "answer.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Delivers the result the picker would return, with `RESULT_CODE_ITEMS` and the item list
        // under `EXTRA_RESULT_ITEMS`.
        shadowOf(screen).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        AppRun.idle(300);
    }

    @Test
    public void aHomeworkIsDoneWithAPhotoHandedInAndTheCountsFollow() throws Exception {
        MainActivity main = AppRun.logIn("20230102", "abc12345", MainActivity.class);
        CarrerTaskActivity list = homework(main);
        // The marked reflection homework is finished, so it is absent from the default unfinished
        // list.
        assertFalse(AppRun.texts(screen(list)).contains("霍兰德测评反思"));
        assertTrue(AppRun.tapText(screen(list), "我的兴趣岛"));
        TaskContentActivity task = AppRun.next(TaskContentActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(task)).contains("想象你乘船来到六个岛屿，请选出最想长住的一个岛。"));
        assertTrue(AppRun.texts(screen(task)).contains("我的兴趣岛：选出最想去的岛并说明理由"));

        // an empty answer is refused; one with text and a photo is handed in
        AppRun.click(task, R.id.et_publish_discuss);
        assertTrue(ShadowToast.showedToast(task.getString(R.string.input_your_answer)));
        AppRun.type(task, R.id.et_conent, "我选艺术岛，因为我喜欢画画。");
        pickPicture(task);
        AppRun.click(task, R.id.et_publish_discuss);
        // The hand-in completes asynchronously; the wait ends when the review screen's intent is
        // queued.
        AppRun.waitFor(() -> shadowOf(task).peekNextStartedActivity() != null);
        TaskContentExamMineActivity review = AppRun.next(TaskContentExamMineActivity.class);
        AppRun.waitFor(() -> text(review, R.id.tv_conent_answer).contains("我选艺术岛，因为我喜欢画画。"));
        assertEquals(View.VISIBLE, review.findViewById(R.id.nineGrid).getVisibility());

        // the home counts follow: one left to do, two done
        AppRun.waitFor(() -> "1".equals(text(main, R.id.tv_career_task_not_finish)) && "2".equals(text(main, R.id.tv_career_task_hava_finish)));
    }

    @Test
    public void aMarkedHomeworkShowsTheAnswerAndTheTeachersRemark() {
        CarrerTaskActivity list = homework(AppRun.logIn("20230102", "abc12345", MainActivity.class));
        finishedTab(list);
        AppRun.waitFor(() -> AppRun.texts(screen(list)).contains("霍兰德测评反思"));
        assertTrue(AppRun.tapText(screen(list), "霍兰德测评反思"));
        TaskContentExamMineActivity review = AppRun.next(TaskContentExamMineActivity.class);
        AppRun.waitFor(() -> "反思深入，继续保持！".equals(text(review, R.id.tv_marks)));
        // The review shows the teacher's remark, a letter grade and the student's earlier answer.
        assertEquals("A", text(review, R.id.tv_score));
        assertTrue(text(review, R.id.tv_conent_answer).contains("我的测评结果是艺术型和社会型"));
    }

    @Test
    public void anAssessmentHomeworkIsHandedInWithItsResult() throws Exception {
        CarrerTaskActivity list = homework(AppRun.logIn("20230102", "abc12345", MainActivity.class));
        assertTrue(AppRun.tapText(screen(list), "学习风格测评"));
        CourseExamActivity intro = AppRun.next(CourseExamActivity.class);
        // The intro screen starts the test from `testTxt` through `AppRun.tapToStart`, not through
        // a plain tap.
        AppRun.tapToStart(intro.findViewById(R.id.testTxt));
        CourseExamTestActivity test = AppRun.next(CourseExamTestActivity.class);
        for (String option : new String[]{"和同学讨论", "讲给别人听", "组长"}) {
            // Each idle lets the next question's options appear before one is tapped.
            AppRun.idle(200);
            assertTrue(AppRun.tapText(test.findViewById(R.id.gridView), option));
        }
        AppRun.next(CourseExamResultActivity.class);
        AppRun.idle(1000);

        // it has moved to the finished ones, and opens its result
        CarrerTaskActivity again = homework(AppRun.logIn("20230102", "abc12345", MainActivity.class));
        finishedTab(again);
        AppRun.waitFor(() -> AppRun.texts(screen(again)).contains("学习风格测评"));
        assertTrue(AppRun.tapText(screen(again), "学习风格测评"));
        CourseExamResultActivity result = AppRun.next(CourseExamResultActivity.class);
        // The result screen shows its content in a `WebView`; any loaded address counts as opened.
        AppRun.waitFor(() -> shadowOf((android.webkit.WebView) result.findViewById(R.id.webview)).getLastLoadedUrl() != null);
    }

    @Test
    public void classroomHomeworkFromACodeIsHandedInAndAwaitsItsMarking() {
        MainActivity main = AppRun.logIn("20230102", "abc12345", MainActivity.class);
        String code = "http://student.api.campus-app.example/api/Classroom/scanCode?id=301";
        // The code is an address string that `ClassroomJobsTest.scan` hands to the app as scanned
        // content.
        ClassroomJobsTest.scan(main, code);
        DoTaskContentActivity task = AppRun.next(DoTaskContentActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(task)).contains("选一位你感兴趣职业的从业者"));
        AppRun.type(task, R.id.et_conent, "1. 您每天的工作内容是什么？");
        AppRun.click(task, R.id.et_publish_discuss);
        AppRun.waitFor(() -> shadowOf(task).peekNextStartedActivity() != null);
        DoTaskExamMineActivty review = AppRun.next(DoTaskExamMineActivty.class);
        AppRun.waitFor(() -> text(review, R.id.tv_conent_answer).contains("您每天的工作内容是什么"));
        // scanned again, the code opens the marking at once
        ClassroomJobsTest.scan(main, code);
        AppRun.next(DoTaskExamMineActivty.class);
    }
}
