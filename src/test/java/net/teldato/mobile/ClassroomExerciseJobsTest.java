/*
 * Robolectric tests of the career exercises in a joined lesson. Each test logs in and joins
 * through ClassroomJobsTest.join, then opens one exercise from the activity list. It checks that
 * missing input is refused with a toast or by starting nothing, then hands the work in. It then
 * checks both what the server stored, through work, and the read-only screen shown afterwards.
 * Reopening goes through back, which refreshes the list so the server's done state is loaded
 * before open is called again.
 */
package net.teldato.mobile;

import static net.teldato.mobile.ClassroomJobsTest.back;
import static net.teldato.mobile.ClassroomJobsTest.open;
import static net.teldato.mobile.ConsultJobsTest.editText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import net.teldato.mobile.app.MainActivity;
import net.teldato.mobile.ui.main.activities.CarrerHuanYouActivity;
import net.teldato.mobile.ui.main.activities.CarrerHuanYouSuccessActivity;
import net.teldato.mobile.ui.main.activities.FamilyTreeActivity;
import net.teldato.mobile.ui.main.activities.FamilyTreeSuccessActivity;
import net.teldato.mobile.ui.main.activities.InteractLessonListActivity;
import net.teldato.mobile.ui.main.activities.LifeTreeActivity;
import net.teldato.mobile.ui.main.activities.LifeTreeStepOneActivity;
import net.teldato.mobile.ui.main.activities.LifeTreeStepThreeActivity;
import net.teldato.mobile.ui.main.activities.LifeTreeStepTwoActivity;
import net.teldato.mobile.ui.main.activities.LifeTreeSucessActivity;
import net.teldato.mobile.ui.main.activities.MyPortraitActivity;
import net.teldato.mobile.ui.main.activities.RollPalyActivity;
import net.teldato.mobile.ui.main.activities.RollPlayResultActivity;
import net.teldato.mobile.ui.main.activities.SmallCountyChooseActivity;
import net.teldato.mobile.ui.main.activities.SmallCountyChooseResultActivity;
import net.teldato.mobile.ui.main.activities.SubmitVideoAppriseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The classroom's career exercises, each opened from the joined lesson's activity list. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomExerciseJobsTest extends AppTest {

    /**
     * Every test joins afresh and gets the lesson's activity list.
     */
    private static InteractLessonListActivity lesson() {
        return ClassroomJobsTest.join(AppRun.logIn("20230102", "abc12345", MainActivity.class));
    }

    /** Types into the field of the list's row that shows the text. */
    private static void typeInRow(View list, String row, int field, String text) {
        // rowWith finds the row by its visible text, so rows are addressed by label rather than
        // position.
        editText(AppRun.rowWith(list, row).findViewById(field)).setText(text);
    }

    /** What the student handed in on the exercise, once the server has it. */
    private JsonObject work(String exercise) {
        // The work stays null until the hand-in reaches the server; it is read again once present.
        AppRun.waitFor(() -> server.work("20230102", exercise) != null);
        return server.work("20230102", exercise);
    }

    @Test
    public void aPortraitNeedsItsPictureAndIsShownBackAsSaved() throws Exception {
        InteractLessonListActivity list = lesson();
        // The camera permission is granted before the picker is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        open(list, "我的自画像");
        MyPortraitActivity portrait = AppRun.next(MyPortraitActivity.class);
        editText(portrait.findViewById(R.id.et_input)).setText("一个爱画画的我");
        AppRun.click(portrait, R.id.tv_submit);
        // Submitting with text but no picture is refused.
        assertTrue(ShadowToast.showedToast("请上传您的自画像"));
        ClassroomJobsTest.pick(portrait, R.id.iv_add_photp, ClassroomJobsTest.picture(portrait, Color.rgb(30, 120, 200)));
        android.widget.ImageView shown = portrait.findViewById(R.id.iv_add_photp);
        // The image view shows the picked colour only once the picture has been loaded back.
        AppRun.waitFor(() -> shown.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ClassroomJobsTest.isBlue(((android.graphics.drawable.BitmapDrawable) shown.getDrawable()).getBitmap()));
        AppRun.click(portrait, R.id.tv_submit);

        // After the hand-in a new portrait screen opens read-only: the text is kept and submit is
        // hidden.
        MyPortraitActivity saved = AppRun.next(MyPortraitActivity.class);
        AppRun.waitFor(() -> "一个爱画画的我".equals(editText(saved.findViewById(R.id.et_input)).getText().toString()));
        assertEquals(View.GONE, saved.findViewById(R.id.tv_submit).getVisibility());
        // The stored picture address lies under the test server's cloud path on its current port.
        assertTrue(work("63108").get("pic_url").getAsString().startsWith("http://saas.school.test:" + server.port() + "/qiniu/"));
    }

    @Test
    public void aLilliputChoiceKeepsTheOptionAndItsReason() {
        InteractLessonListActivity list = lesson();
        open(list, "小人国之选");
        SmallCountyChooseActivity choose = AppRun.next(SmallCountyChooseActivity.class);
        View options = choose.findViewById(R.id.recycle);
        AppRun.waitFor(() -> AppRun.texts(options).contains("建筑师"));
        assertTrue(AppRun.texts(screen(choose)).contains("来到小人国，你会选择做什么？"));
        assertTrue(AppRun.tapText(options, "园丁"));
        AppRun.idle(300);
        typeInRow(options, "园丁", R.id.et_input, "照顾花草");
        // another option chosen without its reason hands in nothing
        assertTrue(AppRun.tapText(options, "建筑师"));
        AppRun.idle(300);
        AppRun.click(choose, R.id.tv_submit);
        AppRun.idle(500);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        typeInRow(options, "建筑师", R.id.et_input, "给小人们盖房子");
        // the option tapped again keeps its reason
        assertTrue(AppRun.tapText(options, "建筑师"));
        AppRun.idle(300);
        AppRun.click(choose, R.id.tv_submit);

        SmallCountyChooseResultActivity result = AppRun.next(SmallCountyChooseResultActivity.class);
        AppRun.waitFor(() -> "建筑师".equals(AppRun.text(result, R.id.tv_my_choose_question)));
        assertEquals("给小人们盖房子", AppRun.text(result, R.id.tv_my_choose_reaseon));
        // The server stores the chosen option as the value 2, not as its name.
        assertEquals("2", work("63109").get("content").getAsString());
    }

    @Test
    public void lifeRolesOverAHundredPercentAreRefusedAndTheChartIsSaved() {
        InteractLessonListActivity list = lesson();
        open(list, "我的角色饼图");
        RollPalyActivity roles = AppRun.next(RollPalyActivity.class);
        View rows = roles.findViewById(R.id.recycle);
        AppRun.waitFor(() -> AppRun.texts(rows).contains("角色1"));
        typeInRow(rows, "角色1", R.id.et_roll_name, "学生");
        // 70 + 40 = 110 exceeds the limit and is refused; 70 + 30 = 100 is accepted, so exactly
        // 100 passes.
        typeInRow(rows, "角色1", R.id.et_percent, "70");
        typeInRow(rows, "角色1", R.id.et_feel, "每天都在学习");
        assertTrue(AppRun.tapText(rows, "添加角色"));
        AppRun.idle(300);
        typeInRow(rows, "角色2", R.id.et_roll_name, "子女");
        typeInRow(rows, "角色2", R.id.et_percent, "40");
        typeInRow(rows, "角色2", R.id.et_feel, "陪伴家人");
        AppRun.click(roles, R.id.tv_submit);
        assertTrue(ShadowToast.showedToast("角色饼图不可超过100%"));
        typeInRow(rows, "角色2", R.id.et_percent, "30");
        AppRun.click(roles, R.id.tv_submit);

        // the preview shows the roles, then the saved chart comes back from the server
        RollPlayResultActivity preview = AppRun.next(RollPlayResultActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(preview)).contains("角色2：子女（30%）"));
        AppRun.click(preview, R.id.tv_submit);
        RollPlayResultActivity saved = AppRun.next(RollPlayResultActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(saved)).contains("角色1：学生（70%）"));
        assertEquals(View.GONE, saved.findViewById(R.id.tv_submit).getVisibility());
        // The stored content keeps the percent as the string "30".
        assertTrue(work("63110").get("content").getAsString().contains("\"percent\":\"30\""));
    }

    @Test
    public void aFantasyJourneyNeedsEveryAnswerAndIsShownBack() {
        InteractLessonListActivity list = lesson();
        open(list, "生涯幻游");
        CarrerHuanYouActivity journey = AppRun.next(CarrerHuanYouActivity.class);
        View rows = journey.findViewById(R.id.recycle);
        AppRun.waitFor(() -> AppRun.texts(rows).contains("你在做什么工作？"));
        // Only one of the questions is answered, so the submit is refused.
        typeInRow(rows, "早上醒来，你在哪里？", R.id.et_answer_content, "海边的小屋");
        AppRun.click(journey, R.id.tv_submit);
        assertTrue(ShadowToast.showedToast("请完成输入内容"));
        typeInRow(rows, "你在做什么工作？", R.id.et_answer_content, "写童话书");
        AppRun.click(journey, R.id.tv_submit);

        CarrerHuanYouSuccessActivity done = AppRun.next(CarrerHuanYouSuccessActivity.class);
        AppRun.waitFor(() -> "写童话书".equals(editText(AppRun.rowWith(done.findViewById(R.id.recycle), "你在做什么工作？")
                .findViewById(R.id.et_answer_content)).getText().toString()));
        // Reopened after the hand-in, the exercise goes straight to its answered screen.
        back(list);
        open(list, "生涯幻游");
        AppRun.next(CarrerHuanYouSuccessActivity.class);
    }

    @Test
    public void aLifeLineTakesThreeStepsAndIsSavedAsDrawn() {
        InteractLessonListActivity list = lesson();
        open(list, "我的生命线");
        LifeTreeActivity ages = AppRun.next(LifeTreeActivity.class);
        AppRun.type(ages, R.id.et_now_age, "80");
        // An age equal to the assumed end, 80 and 80, is refused; 16 against 80 is accepted.
        AppRun.type(ages, R.id.et_death_age, "80");
        AppRun.click(ages, R.id.tv_submit);
        assertTrue(ShadowToast.showedToast("现在岁数应小于假设生命终点年龄"));
        AppRun.type(ages, R.id.et_now_age, "16");
        AppRun.click(ages, R.id.tv_submit);

        String[] things = {"学会骑车", "和好友分别", "成为设计师"};
        // things, years and steps are matched by index: one event per step.
        int[] years = {8, 12, 25};
        Class<?>[] steps = {LifeTreeStepOneActivity.class, LifeTreeStepTwoActivity.class, LifeTreeStepThreeActivity.class};
        for (int i = 0; i < steps.length; i++) {
            // asSubclass gives AppRun.next an Activity type for each step class.
            android.app.Activity step = AppRun.next(steps[i].asSubclass(android.app.Activity.class));
            View rows = step.findViewById(R.id.recycle);
            AppRun.waitFor(() -> AppRun.texts(rows).contains("事件1"));
            typeInRow(rows, "事件1", R.id.et_age, String.valueOf(years[i]));
            typeInRow(rows, "事件1", R.id.et_actions_content, things[i]);
            AppRun.click(step, R.id.tv_next);
        }

        LifeTreeSucessActivity line = AppRun.next(LifeTreeSucessActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(line)).contains("成为设计师"));
        AppRun.click(line, R.id.tv_next);
        // nowage is stored as the number 16, without quotes.
        assertTrue(work("63112").get("content").getAsString().contains("\"nowage\":16"));

        back(list);
        open(list, "我的生命线");
        LifeTreeSucessActivity saved = AppRun.next(LifeTreeSucessActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(saved)).contains("和好友分别"));
        // The reopened line shows the events and the current age it was saved with.
        assertTrue(AppRun.texts(screen(saved)).contains("当前年龄16岁"));
    }

    @Test
    public void aFamilyTreeNeedsEachMembersJobAndIsHandedInFromItsPage() throws Exception {
        InteractLessonListActivity list = lesson();
        open(list, "家庭职业树");
        FamilyTreeActivity family = AppRun.next(FamilyTreeActivity.class);
        View rows = family.findViewById(R.id.recycle);
        AppRun.waitFor(() -> AppRun.texts(rows).contains("家庭成员1"));
        typeInRow(rows, "家庭成员1", R.id.et_name, "妈妈");
        AppRun.click(family, R.id.tv_submit);
        // A name without a job is refused.
        assertTrue(ShadowToast.showedToast("请输入信息"));
        typeInRow(rows, "家庭成员1", R.id.et_job, "医生");
        // a name erased again is missing, not the one typed before
        typeInRow(rows, "家庭成员1", R.id.et_name, "");
        // The same toast text was already shown, so it is reset for showedToast to see only the
        // new one.
        ShadowToast.reset();
        AppRun.click(family, R.id.tv_submit);
        assertTrue(ShadowToast.showedToast("请输入信息"));
        typeInRow(rows, "家庭成员1", R.id.et_name, "妈妈");
        AppRun.click(family, R.id.tv_submit);

        FamilyTreeSuccessActivity tree = AppRun.next(FamilyTreeSuccessActivity.class);
        String page = shadowOf((android.webkit.WebView) tree.findViewById(R.id.webview)).getLastLoadedUrl();
        // The tree opens as a web page on the game host with a token, and the typed job is part of
        // the URL.
        assertTrue(page, page.startsWith("http://game.saas.school.test:" + server.port() + "/CareerFamilyTree/index.html?token="));
        assertTrue(page, page.contains("医生"));
        AppRun.click(tree, R.id.tv_next);
        assertTrue(work("63113").get("content").getAsString().contains("\"name\":\"妈妈\""));
        // After the hand-in the bottom actions are hidden.
        AppRun.waitFor(() -> tree.findViewById(R.id.ll_bottom_acitons).getVisibility() == View.GONE);

        // opened again, the page the server serves shows the handed-in members
        back(list);
        open(list, "家庭职业树");
        FamilyTreeSuccessActivity saved = AppRun.next(FamilyTreeSuccessActivity.class);
        String again = shadowOf((android.webkit.WebView) saved.findViewById(R.id.webview)).getLastLoadedUrl();
        // The served page is fetched directly because the WebView does not load it.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(again).openStream(), "UTF-8")) {
            assertTrue(again, in.useDelimiter("\\A").next().contains("<li>妈妈：医生</li>"));
        }
    }

    @Test
    public void aVideoAppraisalIsHandedInOnce() {
        InteractLessonListActivity list = lesson();
        open(list, "视频评价：职业的一天");
        SubmitVideoAppriseActivity appraise = AppRun.next(SubmitVideoAppriseActivity.class);
        AppRun.click(appraise, R.id.tv_submit);
        // An empty appraisal is refused.
        assertTrue(ShadowToast.showedToast("请填写您的评价"));
        editText(appraise.findViewById(R.id.et_input)).setText("医生的一天很辛苦");
        AppRun.click(appraise, R.id.tv_submit);
        assertEquals("医生的一天很辛苦", work("63114").get("content").getAsString());

        back(list);
        open(list, "视频评价：职业的一天");
        // A finished appraisal reopened shows a toast and starts nothing.
        AppRun.waitFor(() -> ShadowToast.showedToast("您已完成该互动"));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
