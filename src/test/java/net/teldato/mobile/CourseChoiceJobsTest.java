/*
 * Drives the logged-in student's course-selection screens through Robolectric against the test
 * server, and checks what each screen shows. The helper moreTool logs in and opens an entry of the
 * home tab's tools dialog. Three of the four tests start from it; the fourth reaches its screen
 * through the third bottom tab. Each test follows one path: it taps views by their visible text
 * and waits for server data to appear. It then asserts on texts, toasts, button labels, drawables
 * or the next started activity.
 */
package net.teldato.mobile;

import static net.teldato.mobile.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import ddzx.com.three_lib.activities.SearchChooseCourseNewActivity;
import ddzx.com.three_lib.activities.SearchCollegeByMojorActivity;
import ddzx.com.three_lib.activities.xkcp.ChooseCorseCpActivity;
import ddzx.com.three_lib.activities.xkcp.CollegeRecommentActivity;
import ddzx.com.three_lib.activities.xkcp.MyWishActivity;
import ddzx.com.three_lib.activities.xkcp.MyWishCollectionActivity;
import ddzx.com.three_lib.activities.xkcp.WishCollegeDetailActivity;
import ddzx.com.three_lib.activities.xkcp.WishMajorDetailActivity;

import net.teldato.mobile.app.MainActivity;
import net.teldato.mobile.bean.ChooseCouserNotice;
import net.teldato.mobile.ui.main.activities.CarrerChooseCourseActivity;
import net.teldato.mobile.ui.main.activities.ChooseCourseChartActivity;
import net.teldato.mobile.ui.main.activities.ChooseCourseRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Course selection: choosing subjects, the elective lookup, the subject-selection assessment, the school's count. */
@RunWith(RobolectricTestRunner.class)
public class CourseChoiceJobsTest extends AppTest {

    /** Logs in and taps the item of the home tab's "more tools" dialog. */
    static MainActivity moreTool(int item) {
        MainActivity main = AppRun.logIn("20230102", "abc12345", MainActivity.class);
        // The assert makes a missing "more tools" entry fail here, at the grid, rather than later
        // at the dialog.
        assertTrue(AppRun.tapText(main.findViewById(R.id.recyle_tools), main.getString(R.string.more_tools)));
        // The short idle lets the dialog opened by the tap be shown before the latest dialog is
        // looked up.
        AppRun.idle(300);
        Dialog tools = ShadowDialog.getLatestDialog();
        // The item is matched by the text of a string resource, so callers pass R.string ids such
        // as diy_choose_course, not literal text.
        assertTrue(AppRun.tapText(tools.getWindow().getDecorView(), main.getString(item)));
        return main;
    }

    @Test
    public void subjectsAreChosenAsTheTaskAllowsAndKept() {
        moreTool(R.string.diy_choose_course);
        CarrerChooseCourseActivity choose = AppRun.next(CarrerChooseCourseActivity.class);
        View grid = choose.findViewById(R.id.recycle_course);
        // The grid is filled from the server, so the test waits for a subject to appear before
        // tapping any.
        AppRun.waitFor(() -> AppRun.texts(grid).contains("技术"));
        assertEquals("高一选课（正式）", text(choose, R.id.tv_couse_title));
        // Waiting for the submit label makes sure the confirm button is in its submit state before
        // the first click.
        AppRun.waitFor(() -> "提交选课".equals(text(choose, R.id.tv_do_confirm)));
        for (String subject : new String[]{"物理", "化学"}) {
            assertTrue(AppRun.tapText(grid, subject));
            // A short idle after each tap lets the selection take effect before the next tap.
            AppRun.idle(100);
        }
        // two of three: the server refuses what the task's rules don't allow
        AppRun.click(choose, R.id.tv_do_confirm);
        // With two picks against a task that needs three, the submission is refused with a toast
        // asking for three subjects.
        AppRun.waitFor(() -> ShadowToast.showedToast("请选择3门科目"));
        assertTrue(AppRun.tapText(grid, "地理"));
        AppRun.idle(100);
        assertTrue(AppRun.tapText(grid, "技术"));
        // With three subjects already picked, a fourth tap (technology) is refused at once with
        // the upper-limit toast.
        assertTrue(ShadowToast.showedToast("您已达到选课上限啦"));
        AppRun.click(choose, R.id.tv_do_confirm);
        // After a successful submit the confirm button switches to the modify label, which shows
        // the server accepted the choice.
        AppRun.waitFor(() -> "我要修改".equals(text(choose, R.id.tv_do_confirm)));
        assertTrue(ShadowToast.showedToast("选课成功"));
        // the link to the subject-selection assessment
        AppRun.click(choose, R.id.ll_xkcp);
        // The assessment screen must be what the link starts.
        AppRun.next(ChooseCorseCpActivity.class);

        // the school's count per subject takes the new choice in
        ChooseCouserNotice task = new ChooseCouserNotice();
        // The chart is opened directly with a task whose only field set is id 72, passed under the
        // pass_object extra.
        task.id = "72";
        ChooseCourseChartActivity chart = Robolectric.buildActivity(ChooseCourseChartActivity.class,
                new Intent().putExtra("pass_object", task)).setup().get();
        // Geography at one student shows that the choice just submitted is counted by the school.
        AppRun.waitFor(() -> AppRun.texts(chart.findViewById(R.id.recycle_course)).contains("地理 1人"));
        assertTrue(AppRun.texts(chart.findViewById(R.id.recycle_course)).contains("物理 2人"));
    }

    @Test
    public void anEndedTaskShowsTheEarlierChoiceFromMyCourseChoices() {
        MainActivity main = AppRun.logIn("20230102", "abc12345", MainActivity.class);
        // Tab index 2 is the third bottom tab, where the my-course-choices entry sits.
        AppRun.bottomTabs(main).getTabAt(2).performClick();
        AppRun.idle(300);
        main.findViewById(R.id.tv_my_choose_course).performClick();
        ChooseCourseRecordActivity record = AppRun.next(ChooseCourseRecordActivity.class);
        // The record list shows earlier tasks; the intention task here is one whose selection has
        // ended.
        AppRun.waitFor(() -> AppRun.texts(screen(record)).contains("高一选课（意向）"));
        assertTrue(AppRun.tapText(screen(record), "高一选课（意向）"));
        CarrerChooseCourseActivity ended = AppRun.next(CarrerChooseCourseActivity.class);
        // For an ended task the confirm button reads "selection ended", and clicking it only
        // repeats that text as a toast.
        AppRun.waitFor(() -> "选课已结束".equals(text(ended, R.id.tv_do_confirm)));
        AppRun.click(ended, R.id.tv_do_confirm);
        assertTrue(ShadowToast.showedToast("选课已结束"));
    }

    @Test
    public void electiveRequirementsAreFilteredByThePickedSubjectsAndAMajorOpensItsColleges() {
        moreTool(R.string.look_choose_course);
        SearchChooseCourseNewActivity lookup = AppRun.next(SearchChooseCourseNewActivity.class);
        View results = lookup.findViewById(R.id.fragment_layout);
        // Unfiltered, the lookup lists colleges with their requirement text, for example
        // physics/chemistry.
        AppRun.waitFor(() -> AppRun.texts(results).contains("北京大学"));
        assertTrue(AppRun.texts(results).contains("物理/化学"));

        // physics only, majors first: the majors whose requirement physics meets
        AppRun.click(lookup, R.id.tv_right_function);
        assertTrue(AppRun.tapText(lookup.findViewById(R.id.recycle_subjects), "物理"));
        assertTrue(AppRun.tapText(lookup.findViewById(R.id.recycle_can_first), "专业"));
        AppRun.click(lookup, R.id.tv_do_confirm_action);
        // Civil engineering and Chinese literature are reached with physics alone; clinical
        // medicine is not, so the filter drops it.
        AppRun.waitFor(() -> AppRun.texts(results).contains("土木工程"));
        assertTrue(AppRun.texts(results).contains("汉语言文学"));
        assertFalse(AppRun.texts(results).contains("临床医学"));
        // the categories are those of the majors reached
        assertTrue(AppRun.tapText(results, "专业名称"));
        AppRun.waitFor(() -> AppRun.texts(results).contains("土木类"));
        assertFalse(AppRun.texts(results).contains("医学"));

        // a long name is shortened in the list
        assertTrue(AppRun.tapText(results, "计算机科学与..."));
        SearchCollegeByMojorActivity colleges = AppRun.next(SearchCollegeByMojorActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(colleges)).contains("北京大学"));
        // The colleges page for that major lists Peking University but not Zhejiang University.
        assertFalse(AppRun.texts(screen(colleges)).contains("浙江大学"));
    }

    @Test
    public void theSubjectAssessmentRecommendsCollegesAndAWishedOneIsKept() {
        moreTool(R.string.xuanke_cp);
        ChooseCorseCpActivity assessment = AppRun.next(ChooseCorseCpActivity.class);
        View rows = assessment.findViewById(R.id.id_stickynavlayout_innerscrollview);
        AppRun.waitFor(() -> AppRun.texts(rows).contains("技术"));
        // Six of the seven subjects get scores; technology is left blank, so the first submit
        // names it.
        String[][] scores = {{"物理", "140"}, {"化学", "130"}, {"生物", "100"}, {"政治", "90"}, {"历史", "95"}, {"地理", "120"}};
        for (String[] score : scores) {
            ConsultJobsTest.editText(AppRun.rowWith(rows, score[0])).setText(score[1]);
        }
        assertTrue(AppRun.tapText(rows, "提交测评"));
        assertTrue(ShadowToast.showedToast("请填写技术的分数"));
        ConsultJobsTest.editText(AppRun.rowWith(rows, "技术")).setText("80");
        // an erased score is asked for again
        ConsultJobsTest.editText(AppRun.rowWith(rows, "政治")).setText("");
        AppRun.idle(1100);
        assertTrue(AppRun.tapText(rows, "提交测评"));
        assertTrue(ShadowToast.showedToast("请填写政治的分数"));
        ConsultJobsTest.editText(AppRun.rowWith(rows, "政治")).setText("90");
        AppRun.idle(1100);
        assertTrue(AppRun.tapText(rows, "提交测评"));
        // A valid submit finishes the assessment screen and opens the recommendations.
        AppRun.waitFor(assessment::isFinishing);

        // the three best subjects, their total against each college's line
        CollegeRecommentActivity recommended = AppRun.next(CollegeRecommentActivity.class);
        View cards = recommended.findViewById(R.id.recyle_view);
        AppRun.waitFor(() -> AppRun.texts(cards).contains("浙江机电职业技术学院"));
        // Worked total: the three highest scores are physics 140, chemistry 130 and geography 120,
        // so 140 + 130 + 120 = 390. Biology 100, history 95, politics 90 and technology 80 fall
        // out, and the three names follow in score order.
        assertEquals("390分", text(recommended, R.id.tv_total_score));
        assertEquals("物理、化学、地理", text(recommended, R.id.tv_major_recommend));
        // Each card marks the college against that total: Peking University as a risk, Zhejiang
        // University as recommended.
        assertTrue(AppRun.texts(AppRun.rowWith(cards, "北京大学")).contains("险"));
        assertTrue(AppRun.texts(AppRun.rowWith(cards, "浙江大学")).contains("荐"));
        // Tapping the collect icon wishes the college; the icon's drawable resource turning into
        // icon_collection is how the wished state is checked.
        AppRun.rowWith(cards, "浙江大学").findViewById(R.id.iv_collect).performClick();
        AppRun.waitFor(() -> org.robolectric.Shadows.shadowOf(((android.widget.ImageView) AppRun.rowWith(cards, "浙江大学")
                .findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId() == R.drawable.icon_collection);

        // a college's page lists its majors with their requirements, and is wished there
        assertTrue(AppRun.tapText(cards, "北京大学"));
        WishCollegeDetailActivity college = AppRun.next(WishCollegeDetailActivity.class);
        View majors = college.findViewById(R.id.recyle_view);
        AppRun.waitFor(() -> AppRun.texts(majors).contains("临床医学"));
        assertTrue(AppRun.texts(majors).contains("计算机科学与技术"));
        // a requirement picked there leaves the majors that ask for it (the first tap fetches them)
        AppRun.click(college, R.id.tv_exam_requeriment);
        // The first click on the requirement field fetches the choices and the second opens the
        // picker dialog; the half-second idle lets the fetch finish between them.
        AppRun.idle(500);
        AppRun.click(college, R.id.tv_exam_requeriment);
        View requirements = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Value 1 picks the second entry on the picker's first wheel.
        CollegeJobsTest.firstWheel(requirements).setValue(1);
        assertTrue(AppRun.tapText(requirements, "确定"));
        // Computer science asks for the picked requirement and leaves the list, while clinical
        // medicine stays.
        AppRun.waitFor(() -> !AppRun.texts(majors).contains("计算机科学与技术"));
        assertTrue(AppRun.texts(majors).contains("临床医学"));
        // The page's right button wishes this college; its top compound drawable (index 1) turns
        // into icon_collection.
        college.findViewById(R.id.tv_right_function).performClick();
        AppRun.waitFor(() -> org.robolectric.Shadows.shadowOf(((android.widget.TextView) college.findViewById(R.id.tv_right_function))
                .getCompoundDrawables()[1]).getCreatedFromResId() == R.drawable.icon_collection);
        // a major there lists the colleges that teach it
        assertTrue(AppRun.tapText(majors, "临床医学"));
        WishMajorDetailActivity major = AppRun.next(WishMajorDetailActivity.class);
        AppRun.waitFor(() -> AppRun.texts(major.findViewById(R.id.recyle_view)).contains("北京大学"));

        // my wished colleges: both, and one taken back there
        MyWishActivity wishes = Robolectric.buildActivity(MyWishActivity.class).setup().get();
        assertTrue(AppRun.tapText(screen(wishes), "心愿大学"));
        MyWishCollectionActivity wished = AppRun.next(MyWishCollectionActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(wished)).contains("北京大学"));
        // Zhejiang University was wished from its card and Peking University from its page, so
        // both are listed. The collect icon on the Zhejiang row asks for confirmation in a dialog
        // before removing it.
        AppRun.rowWith(wished.findViewById(R.id.recyle_view), "浙江大学").findViewById(R.id.iv_collect).performClick();
        AppRun.idle(300);
        assertTrue(AppRun.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        AppRun.waitFor(() -> !AppRun.texts(screen(wished)).contains("浙江大学"));
        assertTrue(AppRun.texts(screen(wished)).contains("北京大学"));
    }
}
