/*
 * Robolectric tests of the interactive classroom, plus helpers that the other test classes share.
 * picture and pick fake an image chosen through the picker library, and scan hands a decoded code
 * to the scanner. join scans a lesson code and returns the activity list, open taps an entry in
 * it, and back refreshes it. The tests join by QR code or sign code, open the current and past
 * lessons, and hand in quick answers, a photo, and a choice with its reason. They also cover web
 * games. The photo's uploaded bytes are read back from the test server, and refusals are checked
 * by their toasts.
 */
package net.teldato.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import net.teldato.mobile.app.MainActivity;
import net.teldato.mobile.ui.main.activities.DigitalSignActivity;
import net.teldato.mobile.ui.main.activities.HistoryInterationCourseActivity;
import net.teldato.mobile.ui.main.activities.InteractContentActivity;
import net.teldato.mobile.ui.main.activities.InteractContentSuccessActivity;
import net.teldato.mobile.ui.main.activities.InteractLessonListActivity;
import net.teldato.mobile.ui.main.activities.InteractiveQuestionsActivity;
import net.teldato.mobile.ui.main.activities.OpenWebViewActivity;
import net.teldato.mobile.ui.main.activities.ScanFunctionActivity;
import net.teldato.mobile.ui.main.activities.ShowPhotoWallActivity;
import net.teldato.mobile.ui.main.activities.ShowWallSuccessActivity;
import net.teldato.mobile.ui.main.activities.ZhouHarryWindowActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;


/** The interactive classroom: joining, past lessons, quick answers, the photo wall (its upload through the Qiniu SDK), a choice, web games. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomJobsTest extends AppTest {

    /** A picture the user picks: a real PNG file of one colour. */
    static File picture(android.content.Context context, int color) throws Exception {
        // 400x300, filled with one colour; PNG is lossless, so the quality value has no effect.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The same file name every time, so a later picture overwrites the earlier one.
        File file = new File(context.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the image, and the picker hands back the file as the library does. */
    static void pick(android.app.Activity screen, int imageView, File file) {
        screen.findViewById(imageView).performClick();
        // The tap must have started the picker for a result; the intent is checked to be the
        // picker's grid screen.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The result uses the picker's own result code and item extra, so the screen handles it
        // like a real pick.
        shadowOf(screen).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }

    /**
     * The lesson id is appended, then content_id.
     */
    private static final String QR = "http://student.api.campus-app.example/api/Interaction/scanCode?lesson_id=";

    /** The home scan tool, and the scanner handing over the decoded code as the library does. */
    static ScanFunctionActivity scan(MainActivity main, String code) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        assertTrue(AppRun.tapText(main.findViewById(R.id.recyle_tools), main.getString(R.string.scan)));
        ScanFunctionActivity scanner = AppRun.next(ScanFunctionActivity.class);
        // handleResult receives the decoded code directly, skipping the camera.
        scanner.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        return scanner;
    }

    /** The lesson's activity list, joined by its code. */
    static InteractLessonListActivity join(MainActivity main) {
        // Joins lesson 49904 with content_id 0.
        ScanFunctionActivity scanner = scan(main, QR + "49904&content_id=0");
        // The scanner starts the list only after the server accepts the code.
        AppRun.waitFor(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        InteractLessonListActivity list = AppRun.next(InteractLessonListActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(list)).contains("提问抢答：我最想了解的职业"));
        return list;
    }

    /** Taps an activity of the list. */
    static void open(InteractLessonListActivity list, String title) {
        // The idle lets the previous screen settle, and rowWith limits the tap to the row with
        // that title.
        AppRun.idle(600);
        assertTrue(AppRun.tapText(AppRun.rowWith(list.findViewById(R.id.recycle), title), title));
        AppRun.idle(300);
    }

    /** Back on the list, pulled to refresh its activities, until the server's list has come again. */
    static void back(InteractLessonListActivity list) {
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> rows = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.recycle)).getAdapter();
        // The current data list object is kept so the wait below can tell when the adapter holds a
        // different one.
        java.util.List<?> shown = rows.getData();
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) list.findViewById(R.id.smartrefresh)).autoRefresh();
        // Compares by identity, so it ends once the adapter holds a new list object, even if its
        // rows are the same.
        AppRun.waitFor(() -> rows.getData() != shown);
    }

    @Test
    public void aLessonIsJoinedByItsCodeAndAnExpiredCodeIsRefused() {
        MainActivity main = AppRun.logIn("20230102", "abc12345", MainActivity.class);
        // An expired code shows a toast and finishes the scanner.
        ScanFunctionActivity expired = scan(main, QR + "49999&content_id=0");
        AppRun.waitFor(() -> ShadowToast.showedToast("二维码已失效"));
        assertTrue(expired.isFinishing());
        InteractLessonListActivity list = join(main);
        assertTrue(AppRun.texts(screen(list)).contains("照片上墙：我心中的职场"));
    }

    @Test
    public void aLessonIsJoinedByItsSignCodeAndAWrongOneIsRefused() {
        MainActivity main = AppRun.logIn("20230102", "abc12345", MainActivity.class);
        // the lesson card opens the scanner for a lesson not signed in yet
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        AppRun.waitFor(() -> "生涯互动课：认识职业".equals(AppRun.text(main, R.id.tv_course_tittle)));
        main.findViewById(R.id.rl_intera_lesson).performClick();
        ScanFunctionActivity scanner = AppRun.next(ScanFunctionActivity.class);
        // The switch leads from the scanner to entering a sign code.
        scanner.findViewById(R.id.tv_switch).performClick();
        DigitalSignActivity sign = AppRun.next(DigitalSignActivity.class);
        // A wrong code is refused with a toast; the right one opens the lesson.
        AppRun.type(sign, R.id.et_code, "000000");
        AppRun.click(sign, R.id.tv_join);
        AppRun.waitFor(() -> ShadowToast.showedToast("签到码错误，请重新输入"));
        AppRun.type(sign, R.id.et_code, "612345");
        AppRun.click(sign, R.id.tv_join);
        AppRun.waitFor(() -> shadowOf(sign).peekNextStartedActivity() != null);
        InteractLessonListActivity list = AppRun.next(InteractLessonListActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(list)).contains("互动提问：大学之道"));
    }

    @Test
    public void theCurrentAndPastLessonsOpenTheirActivitiesAndAnEndedOneSaysSo() {
        MainActivity main = AppRun.logIn("20230102", "abc12345", MainActivity.class);
        // once joined, the current lesson's card opens its activities
        join(main);
        // Once joined, the home card's text changes to the signed-in state.
        AppRun.waitFor(() -> "已签到，点击进入课堂".equals(AppRun.text(main, R.id.tv_add_course_info)));
        main.findViewById(R.id.rl_intera_lesson).performClick();
        InteractLessonListActivity current = AppRun.next(InteractLessonListActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(current)).contains("照片上墙：我心中的职场"));

        main.findViewById(R.id.iv_career_course_history).performClick();
        HistoryInterationCourseActivity history = AppRun.next(HistoryInterationCourseActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(history)).contains("第一课 《大学与社会》"));
        assertTrue(AppRun.texts(screen(history)).contains("生涯互动课：认识职业"));
        assertTrue(AppRun.tapText(screen(history), "第一课 《大学与社会》"));
        InteractLessonListActivity ended = AppRun.next(InteractLessonListActivity.class);
        // A past lesson shows the ended message.
        AppRun.waitFor(() -> AppRun.texts(screen(ended)).contains("已经下课啦"));
    }

    @Test
    public void quickAnswersAreRequiredHandedInAndShownBack() {
        InteractLessonListActivity list = join(AppRun.logIn("20230102", "abc12345", MainActivity.class));
        open(list, "提问抢答：我最想了解的职业");
        InteractContentActivity answer = AppRun.next(InteractContentActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(answer)).contains("你最想了解哪个职业？"));
        // An empty hand-in is refused.
        AppRun.click(answer, R.id.tv_submit);
        assertTrue(ShadowToast.showedToast("请输入内容"));
        android.view.ViewGroup questions = answer.findViewById(R.id.recycle);
        String[] texts = {"建筑师", "我喜欢画画和设计"};
        for (int i = 0; i < texts.length; i++) {
            ((android.widget.EditText) questions.getChildAt(i).findViewById(R.id.et_answer_content)).setText(texts[i]);
        }
        AppRun.click(answer, R.id.tv_submit);
        // The screen finishes once the server accepts the answers.
        AppRun.waitFor(answer::isFinishing);

        back(list);
        open(list, "提问抢答：我最想了解的职业");
        InteractContentSuccessActivity done = AppRun.next(InteractContentSuccessActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(done)).contains("我喜欢画画和设计"));
        assertTrue(AppRun.texts(screen(done)).contains("建筑师"));
    }

    @Test
    public void aPhotoOnTheWallIsUploadedToTheCloudAndItsAddressHandedIn() throws Exception {
        InteractLessonListActivity list = join(AppRun.logIn("20230102", "abc12345", MainActivity.class));
        open(list, "照片上墙：我心中的职场");
        ShowPhotoWallActivity wall = AppRun.next(ShowPhotoWallActivity.class);
        AppRun.type(wall, R.id.et_answer_content, "我在职业体验日");
        pick(wall, R.id.iv_show, picture(wall, Color.rgb(30, 120, 200)));
        // once uploaded, the photo shows, loaded back from the address the cloud serves it at
        android.widget.ImageView shown = wall.findViewById(R.id.iv_show);
        AppRun.waitFor(() -> shown.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && isBlue(((android.graphics.drawable.BitmapDrawable) shown.getDrawable()).getBitmap()));

        AppRun.click(wall, R.id.tv_submit);
        // The hand-in stores the picture address and the lesson id 49904.
        AppRun.waitFor(() -> server.work("20230102", "63103") != null);
        String address = server.work("20230102", "63103").get("pic_url").getAsString();
        String prefix = "http://saas.school.test:" + server.port() + "/qiniu/";
        assertTrue(address, address.startsWith(prefix));
        assertEquals("49904", server.work("20230102", "63103").get("lesson_id").getAsString());
        // The part of the address after the prefix is the key the bytes were uploaded under;
        // decoding them and checking the colour shows the picture reached storage.
        byte[] stored = server.uploaded(address.substring(prefix.length()));
        assertNotNull(stored);
        assertTrue(isBlue(BitmapFactory.decodeByteArray(stored, 0, stored.length)));

        // the wall now shows the student's photo and caption
        back(list);
        open(list, "照片上墙：我心中的职场");
        ShowWallSuccessActivity posted = AppRun.next(ShowWallSuccessActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(posted)).contains("我在职业体验日"));
    }

    @Test
    public void aChoiceNeedsItsReasonAndIsShownBackAsAnswered() {
        InteractLessonListActivity list = join(AppRun.logIn("20230102", "abc12345", MainActivity.class));
        open(list, "互动提问：大学之道");
        InteractiveQuestionsActivity question = AppRun.next(InteractiveQuestionsActivity.class);
        // Options are shown with four leading spaces, so the match includes them.
        AppRun.waitFor(() -> AppRun.texts(screen(question)).contains("    明明德"));
        AppRun.click(question, R.id.tv_submit);
        assertTrue(ShadowToast.showedToast("请选择"));
        assertTrue(AppRun.tapText(screen(question), "    亲民"));
        AppRun.click(question, R.id.tv_submit);
        // A choice without a reason is refused.
        assertTrue(ShadowToast.showedToast("请填写您的理由"));
        ConsultJobsTest.editText(question.findViewById(R.id.et_input)).setText("亲近百姓才能改变社会");
        AppRun.click(question, R.id.tv_submit);
        AppRun.waitFor(question::isFinishing);

        back(list);
        open(list, "互动提问：大学之道");
        InteractiveQuestionsActivity answered = AppRun.next(InteractiveQuestionsActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(answered)).contains("我的理由：亲近百姓才能改变社会"));
        // An answered question shows the reason and hides submit.
        assertEquals(View.GONE, answered.findViewById(R.id.tv_submit).getVisibility());
    }

    @Test
    public void webGamesOpenWithTheStudentsIdsTheirResultsShowAndAClosedOneIsRefused() {
        InteractLessonListActivity list = join(AppRun.logIn("20230102", "abc12345", MainActivity.class));
        open(list, "绘制葡萄串");
        OpenWebViewActivity game = AppRun.next(OpenWebViewActivity.class);
        String url = shadowOf((android.webkit.WebView) game.findViewById(R.id.webview)).getLastLoadedUrl();
        // The game URL carries the token, the student's id, the content id and the lesson id.
        assertTrue(url, url.startsWith("http://game.saas.school.test/Grapes?from=app&token=")
                && url.contains("&user_id=stu-1002&content_id=63106&lesson_id=49904"));

        open(list, "周哈里窗");
        ZhouHarryWindowActivity johari = AppRun.next(ZhouHarryWindowActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(johari)).contains("开放区"));
        assertTrue(AppRun.texts(screen(johari)).contains("乐观"));

        open(list, "拯救人类");
        // An activity not yet opened by the teacher shows a toast and starts nothing.
        AppRun.waitFor(() -> ShadowToast.showedToast("老师还未开启该互动"));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** The picked picture's colour, within the JPEG compression's error. */
    static boolean isBlue(Bitmap bitmap) {
        // Reads the centre pixel and allows a difference under 8 on blue and red from rgb(30, 120,
        // 200); green is not checked. Blue 196 with red 33 passes, and blue 190 fails.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Math.abs(Color.blue(pixel) - 200) < 8 && Math.abs(Color.red(pixel) - 30) < 8;
    }
}
