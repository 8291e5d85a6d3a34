/*
 * Runs Robolectric tests that drive the college, major, occupation, application-lookup,
 * self-assessment and target screens against the test server inherited from AppTest. Each test
 * starts from AppRun.logIn or CourseChoiceJobsTest.moreTool and taps through the screens, taking
 * each newly started one with AppRun.next. Data arrives asynchronously, so each check that depends
 * on loaded text polls it through AppRun.waitFor. Screens opened earlier stay live, so a test
 * returns to one by using its reference again instead of navigating back. The static helpers wrap
 * repeated gestures. ShadowToast is shared state: comment() resets it after each send so the next
 * toast check starts clean.
 */
package net.teldato.mobile;

import static net.teldato.mobile.AppRun.text;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.NumberPicker;

import ddzx.com.three_lib.activities.ArticalDetailActivity;
import ddzx.com.three_lib.activities.CollegeDetailActivity;
import ddzx.com.three_lib.activities.CollegeSearchActivity;
import ddzx.com.three_lib.activities.MajorDetailActivity;
import ddzx.com.three_lib.activities.MajorSearchActivity;
import ddzx.com.three_lib.activities.MyFocusActivity;
import ddzx.com.three_lib.activities.OccupationDetailActivity;
import ddzx.com.three_lib.activities.SearchOccupationActivity;

import net.teldato.mobile.activities.RelateArticalListActivity;
import net.teldato.mobile.activities.RelateVideoListActivity;
import net.teldato.mobile.activities.SearchCollegeActivity;
import net.teldato.mobile.activities.VideoDetailNewActivity;
import net.teldato.mobile.custome.PublishArticalInputView;
import net.teldato.mobile.app.MainActivity;
import net.teldato.mobile.ui.main.activities.CompareCollegeActivity;
import net.teldato.mobile.ui.main.activities.CompareCollegeTableActivity;
import net.teldato.mobile.ui.main.activities.CourseExamActivity;
import net.teldato.mobile.ui.main.activities.CourseExamTestActivity;
import net.teldato.mobile.ui.main.activities.TargetLocationActivity;
import net.teldato.mobile.ui.main.activities.TargetLocationResultActivity;
import net.teldato.mobile.ui.main.activities.TargetLocationStepFourActivity;
import net.teldato.mobile.ui.main.activities.TargetLocationStepOneActivity;
import net.teldato.mobile.ui.main.activities.TargetLocationStepThreeActivity;
import net.teldato.mobile.ui.main.activities.TargetLocationStepTwoActivity;
import net.teldato.mobile.ui.main.activities.TargetReusltHistoryActivity;
import net.teldato.mobile.ui.main.activities.TestMySelfActivity;
import net.teldato.mobile.ui.main.activities.TestMySelfSubTypeActivity;
import net.teldato.mobile.ui.main.activities.VollenteerTestActivity;
import net.teldato.mobile.ui.main.activities.VollenteerResultMajorActivity;
import net.teldato.mobile.ui.main.activities.VollenteerTestResultActivity;
import net.teldato.mobile.ui.main.activities.WillMajorForCollegeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Colleges, majors and occupations: lookups, details, follows shown in my focus, a target located and kept. */
@RunWith(RobolectricTestRunner.class)
public class CollegeJobsTest extends AppTest {

    /** The Me tab's "my focus", on its tab of the given title. */
    private static View myFocus(MainActivity main, String tab) {
        // Index 2 is the third bottom tab. If the tabs are reordered, this opens a different tab
        // and tv_my_attention is not found.
        AppRun.bottomTabs(main).getTabAt(2).performClick();
        // Lets the tab switch settle before tv_my_attention is looked up in main.
        AppRun.idle(300);
        main.findViewById(R.id.tv_my_attention).performClick();
        MyFocusActivity focus = AppRun.next(MyFocusActivity.class);
        // tapText reports whether it found and tapped the title, so a missing tab fails here
        // instead of returning the wrong list.
        assertTrue(AppRun.tapText(focus.findViewById(R.id.viewpagertab), tab));
        AppRun.idle(300);
        // Each call opens a new MyFocusActivity. A second call therefore shows the list as the
        // server has it then, which the major test relies on after unfollowing.
        return screen(focus);
    }

    @Test
    public void aCollegeFoundByRegionIsFollowedAndShownInMyFocus() {
        MainActivity main = AppRun.logIn("20230102", "abc12345", MainActivity.class);
        assertTrue(AppRun.tapText(main.findViewById(R.id.recyle_tools), main.getString(R.string.find_college)));
        CollegeSearchActivity search = AppRun.next(CollegeSearchActivity.class);
        View menu = search.findViewById(R.id.dropDownMenu);
        // The list holds colleges from both regions before filtering. That makes the later absence
        // of the other region's college evidence that the filter worked.
        AppRun.waitFor(() -> AppRun.texts(menu).contains("浙江机电职业技术学院"));
        assertTrue(AppRun.texts(menu).contains("北京大学"));

        // the region popup, over the list (whose rows show their region too)
        assertTrue(AppRun.tapText(menu, "地区"));
        // The popup views are reached by structure: the menu's last child, then that child's third
        // child (index 2). A change to the drop-down menu's layout moves them and this line must
        // follow.
        View popups = ((ViewGroup) ((ViewGroup) menu).getChildAt(((ViewGroup) menu).getChildCount() - 1)).getChildAt(2);
        // Polled because the region choices load asynchronously. tapText returns false until the
        // province row exists.
        AppRun.waitFor(() -> AppRun.tapText(popups, "北京市"));
        // The filter has applied only once the chosen region's college is present and the other
        // region's is gone.
        AppRun.waitFor(() -> AppRun.texts(menu).contains("北京大学") && !AppRun.texts(menu).contains("浙江大学"));

        assertTrue(AppRun.tapText(menu, "北京大学"));
        CollegeDetailActivity detail = AppRun.next(CollegeDetailActivity.class);
        AppRun.waitFor(() -> "北京大学".equals(text(detail, R.id.tv_name)));
        // its cover opens the college's pictures
        detail.findViewById(R.id.iv_cover).performClick();
        // Fully qualified because this class is not imported.
        net.teldato.mobile.activities.CollegeElegantActivity pictures = AppRun.next(net.teldato.mobile.activities.CollegeElegantActivity.class);
        // It waits for exactly one picture, the count the test server returns for this college.
        AppRun.waitFor(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((androidx.recyclerview.widget.RecyclerView) pictures.findViewById(R.id.recycle)).getAdapter()).getData().size() == 1);
        // detail is still live under the pictures screen, so its follow button is read and clicked
        // without navigating back.
        assertEquals("关注", text(detail, R.id.tv_right));
        AppRun.click(detail, R.id.tv_right);
        AppRun.waitFor(() -> "已关注".equals(text(detail, R.id.tv_right)));
        assertTrue(ShadowToast.showedToast("关注成功"));

        // The follow is checked from the Me tab of the main screen, on the colleges tab of my
        // focus.
        View focus = myFocus(main, "院校");
        AppRun.waitFor(() -> AppRun.texts(focus).contains("北京大学"));
        // The college that was never followed stays out, so the list holds follows only.
        assertFalse(AppRun.texts(focus).contains("浙江大学"));
    }

    /** Types into the comment bar and sends at once (the screens clear the bar when they lay out without a keyboard). */
    private static void comment(android.app.Activity screen, String text) {
        PublishArticalInputView input = screen.findViewById(R.id.input_view);
        // The text is set and sent at once, with no idle in between, for the reason given above
        // the method.
        input.getEmojiEditText().setText(text);
        input.getTvSend().performClick();
        AppRun.waitFor(() -> ShadowToast.showedToast("评论成功"));
        // Without the reset, the next call's showedToast would already match this toast and pass
        // before its own send finished.
        ShadowToast.reset();
    }

    @Test
    public void aCollegesRelatedArticleAndVideoAreCollectedAndCommentedOn() {
        MainActivity main = AppRun.logIn("20230102", "abc12345", MainActivity.class);
        assertTrue(AppRun.tapText(main.findViewById(R.id.recyle_tools), main.getString(R.string.find_college)));
        View menu = AppRun.next(CollegeSearchActivity.class).findViewById(R.id.dropDownMenu);
        AppRun.waitFor(() -> AppRun.tapText(menu, "北京大学"));
        CollegeDetailActivity detail = AppRun.next(CollegeDetailActivity.class);
        AppRun.waitFor(() -> "北京大学".equals(text(detail, R.id.tv_name)));

        // detail stays live, so its related-article link is clicked directly.
        detail.findViewById(R.id.tv_relate_artical).performClick();
        View articles = AppRun.next(RelateArticalListActivity.class).findViewById(R.id.recycle);
        AppRun.waitFor(() -> AppRun.texts(articles).contains("北京大学强基计划解读"));
        assertFalse(AppRun.texts(articles).contains("浙江大学三位一体招生"));
        assertTrue(AppRun.tapText(articles, "北京大学强基计划解读"));
        // peek leaves the intent queued for AppRun.next. A copy is kept so that the article can be
        // rebuilt from the same intent further down.
        android.content.Intent opened = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        ArticalDetailActivity article = AppRun.next(ArticalDetailActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(article)).contains("讲得很清楚。"));
        shadowOf(article).clickMenuItem(R.id.action_like);
        // Polls the test server until it records the collection for this user with these two
        // values.
        AppRun.waitFor(() -> server.collected("20230102", "4", "901"));
        comment(article, "我想报强基计划");
        // a reply to the comment stands in its thread
        AppRun.rowWith(article.findViewById(R.id.recycle), "讲得很清楚。").findViewById(R.id.tv_aritcal_replay).performClick();
        comment(article, "同感");
        // A fresh screen built from the same intent loads the comments from the server again. This
        // proves both the comment and the reply were stored, not just shown locally.
        ArticalDetailActivity again = Robolectric.buildActivity(ArticalDetailActivity.class, opened).setup().get();
        AppRun.waitFor(() -> AppRun.texts(screen(again)).contains("我想报强基计划"));
        // The reply appears prefixed with the replier's name and a colon.
        assertTrue(AppRun.texts(screen(again)).contains("王芳:同感"));

        detail.findViewById(R.id.tv_relate_video).performClick();
        View videos = AppRun.next(RelateVideoListActivity.class).findViewById(R.id.recycle);
        AppRun.waitFor(() -> AppRun.tapText(videos, "走进大学：大学生活"));
        VideoDetailNewActivity video = AppRun.next(VideoDetailNewActivity.class);
        AppRun.waitFor(() -> "走进大学：大学生活".equals(text(video, R.id.tv_video_tittle)));
        String played = "http://saas.school.test:" + server.port() + "/media/106.mp4?avthumb/mp4/s/640x360";
        AppRun.waitFor(() -> {
            try {
                // playerUrl declares checked exceptions, which the polled lambda cannot throw.
                return played.equals(HomeJobsTest.playerUrl(video.findViewById(R.id.video_view)));
            } catch (Exception e) {
                // Wrapping in AssertionError ends the wait and fails the test with the cause
                // attached.
                throw new AssertionError(e);
            }
        });
        // iv_right on the video screen collects it. The server records that with different values
        // from the article's.
        AppRun.click(video, R.id.iv_right);
        AppRun.waitFor(() -> server.collected("20230102", "5", "106"));
        comment(video, "想去看看");
    }

    /** Taps the row of the expandable list that shows the text, as a finger does. */
    private static void tapRow(ExpandableListView list, String text) {
        View row = AppRun.rowWith(list, text);
        // performItemClick with the row's flat position and id goes through the list's own click
        // handling, which expands or collapses a group row.
        list.performItemClick(row, list.getPositionForView(row), list.getItemIdAtPosition(list.getPositionForView(row)));
        // Lets the expansion lay out before the caller looks for the child rows.
        AppRun.idle(300);
    }

    @Test
    public void aMajorFoundInTheTreeIsFollowedShownInMyFocusAndUnfollowed() {
        MainActivity main = CourseChoiceJobsTest.moreTool(R.string.find_profesion);
        MajorSearchActivity search = AppRun.next(MajorSearchActivity.class);
        ExpandableListView tree = search.findViewById(R.id.listView);
        AppRun.waitFor(() -> AppRun.texts(tree).contains("工学"));
        // This text is absent while the tree shows only its top level.
        assertFalse(AppRun.texts(tree).contains("电子与信息大类"));
        tapRow(tree, "工学");
        AppRun.waitFor(() -> AppRun.texts(tree).contains("计算机类"));
        tapRow(tree, "计算机类");
        // tapText inside waitFor retries until the leaf row has loaded.
        AppRun.waitFor(() -> AppRun.tapText(tree, "计算机科学与技术"));
        MajorDetailActivity detail = AppRun.next(MajorDetailActivity.class);
        AppRun.waitFor(() -> "计算机科学与技术".equals(text(detail, R.id.tv_major_name)));
        assertEquals("专业代码：080901", text(detail, R.id.tv_major_code));
        AppRun.click(detail, R.id.tv_right);
        AppRun.waitFor(() -> "已关注".equals(text(detail, R.id.tv_right)));

        View focus = myFocus(main, "专业");
        AppRun.waitFor(() -> AppRun.texts(focus).contains("计算机科学与技术"));

        // detail is still live under my focus, so a second click on the same button unfollows.
        AppRun.click(detail, R.id.tv_right);
        AppRun.waitFor(() -> "关注".equals(text(detail, R.id.tv_right)));
        assertTrue(ShadowToast.showedToast("取消关注成功"));
        View after = myFocus(main, "专业");
        // After the unfollow the list is empty and shows its hint instead of the major.
        AppRun.waitFor(() -> AppRun.texts(after).contains("小π提醒：您还没有关注的专业哟~"));
        assertFalse(AppRun.texts(after).contains("计算机科学与技术"));
    }

    @Test
    public void anOccupationFoundByNameShowsItsPayAndMajors() {
        MainActivity main = CourseChoiceJobsTest.moreTool(R.string.find_occupation);
        SearchOccupationActivity search = AppRun.next(SearchOccupationActivity.class);
        View list = search.findViewById(R.id.recycle);
        AppRun.waitFor(() -> AppRun.texts(list).contains("临床医生"));
        // The typed keys replace the initial list. The wait below ends only once a matching
        // occupation is present and a non-matching one is gone.
        AppRun.type(search, R.id.et_search_keys, "工程师");
        AppRun.waitFor(() -> AppRun.texts(list).contains("土木工程师") && !AppRun.texts(list).contains("临床医生"));
        assertTrue(AppRun.tapText(list, "软件工程师"));
        OccupationDetailActivity detail = AppRun.next(OccupationDetailActivity.class);
        // The majors and the pay load separately, so each is waited for on its own.
        AppRun.waitFor(() -> AppRun.texts(screen(detail)).contains("计算机应用技术"));
        AppRun.waitFor(() -> AppRun.texts(screen(detail)).contains("平均薪资：15000元"));
        assertTrue(AppRun.texts(screen(detail)).contains("计算机科学与技术"));

        // an occupation followed before (seeded: no screen follows one) stands in my focus
        View focus = myFocus(main, "职业");
        AppRun.waitFor(() -> AppRun.texts(focus).contains("编辑"));
    }

    /** Opens the province picker of the row, turns its wheel to the province and confirms. */
    private static void pickProvince(VollenteerTestActivity lookup, int row, String province) {
        AppRun.click(lookup, row);
        // The row click shows the picker as a dialog, and the latest dialog is that picker.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = firstWheel(picker);
        // A displayed-values index works as the value only when the picker's minimum is 0. A
        // province not shown gives -1, which lies outside that range.
        wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(province));
        // Confirming applies the wheel's value to the row; the caller checks the shown province
        // afterwards.
        assertTrue(AppRun.tapText(picker, "确定"));
        AppRun.idle(300);
    }

    /**
     * Depth-first search that returns the first NumberPicker in child order, the view itself
     * included. It returns null if there is none.
     */
    static NumberPicker firstWheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        // The instanceof check is part of the loop condition, so the cast inside only runs for a
        // ViewGroup. A plain view that is not a picker falls straight through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = firstWheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anApplicationLookupListsTheCollegesAScoreReachesFromAnotherProvince() {
        CourseChoiceJobsTest.moreTool(R.string.look_vollenteer);
        VollenteerTestActivity lookup = AppRun.next(VollenteerTestActivity.class);
        AppRun.type(lookup, R.id.tv_input_value, "650");
        // the student's own province is prefilled: the lookup does not serve it (a tap before the
        // provinces have come fetches them again, so the user taps until it answers)
        AppRun.waitFor(() -> lookup.findViewById(R.id.tv_do_test).performClick()
                && ShadowToast.showedToast("暂时不支持浙江省查询"));
        // Lets the refetched provinces settle before the pickers are opened.
        AppRun.idle(300);

        pickProvince(lookup, R.id.ll_my_province, "江苏省");
        pickProvince(lookup, R.id.ll_my_attent_province, "全国");
        // Confirms that the first picker changed the own-province row away from the prefilled one.
        assertEquals("江苏省", text(lookup, R.id.tv_my_province));
        AppRun.click(lookup, R.id.tv_do_test);
        VollenteerTestResultActivity result = AppRun.next(VollenteerTestResultActivity.class);
        View list = result.findViewById(R.id.recyle_view);
        AppRun.waitFor(() -> AppRun.texts(list).contains("浙江机电职业技术学院"));
        assertEquals("分数 650", text(result, R.id.tv_score));
        // Each college row carries its own band: this college is marked as a reach.
        assertTrue(AppRun.texts(AppRun.rowWith(list, "浙江大学")).contains("够一够"));
        // This college is marked as safe for the score.
        assertTrue(AppRun.texts(AppRun.rowWith(list, "浙江机电职业技术学院")).contains("保一保"));
        assertFalse(AppRun.texts(list).contains("北京大学"));
    }

    @Test
    public void selfAssessmentZonesLeadThroughAnInnerZoneToAnAssessment() {
        AppRun.logIn("20230102", "abc12345", MainActivity.class);
        // no screen opens the zones: started as Android starts a declared activity
        TestMySelfActivity zones = Robolectric.buildActivity(TestMySelfActivity.class).setup().get();
        View list = zones.findViewById(R.id.recyle_view);
        AppRun.waitFor(() -> AppRun.texts(list).contains("认识自我"));
        assertTrue(AppRun.texts(list).contains("查看更多"));
        assertTrue(AppRun.tapText(list, "认识自我"));
        TestMySelfSubTypeActivity zone = AppRun.next(TestMySelfSubTypeActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(zone)).contains("学习风格测评"));
        assertTrue(AppRun.texts(screen(zone)).contains("兴趣与性格"));
        assertTrue(AppRun.texts(screen(zone)).contains("约1分钟"));
        assertTrue(AppRun.tapText(screen(zone), "兴趣与性格"));
        // The inner zone opens the same activity class again, nested one level deeper.
        TestMySelfSubTypeActivity inner = AppRun.next(TestMySelfSubTypeActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(inner)).contains("职业兴趣排序"));
        assertTrue(AppRun.tapText(screen(inner), "职业兴趣排序"));
        AppRun.next(CourseExamActivity.class);
    }

    @Test
    public void aTargetLocatedFromTheAssessmentsIsSavedAndListedInTheHistory() {
        CourseChoiceJobsTest.moreTool(R.string.target_confirm);
        TargetLocationActivity start = AppRun.next(TargetLocationActivity.class);
        AppRun.click(start, R.id.tv_start);
        // the steps are kept at hand, as the screens below them stay open
        ActivityController<TargetLocationStepOneActivity> stepOne = Robolectric.buildActivity(TargetLocationStepOneActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // A controller is kept instead of just the activity, so its pause and resume can be driven
        // at the return from the assessment.
        View tests = screen(stepOne.get());
        AppRun.waitFor(() -> AppRun.texts(tests).contains("未测"));
        // One assessment already has a result this term, so only the other row shows not tested.
        assertTrue(AppRun.texts(AppRun.rowWith(stepOne.get().findViewById(R.id.recyle_view), "职业兴趣排序")).contains("本学期已测"));
        AppRun.click(stepOne.get(), R.id.tv_action);
        // The next step stays blocked while any assessment is still untested.
        assertTrue(ShadowToast.showedToast("请完成测评"));

        // the assessment not done yet is taken from its row, and the step shows it done on return
        assertTrue(AppRun.tapText(stepOne.get().findViewById(R.id.recyle_view), "学习风格测评"));
        AppRun.tapToStart(AppRun.next(CourseExamActivity.class).findViewById(R.id.testTxt));
        // Three answers are given through AssessmentJobsTest to complete the assessment.
        AssessmentJobsTest.answer(AppRun.next(CourseExamTestActivity.class), "自己看书", "整理笔记", "记录员");
        // This runs the pause and resume the step goes through when the assessment screen above it
        // closes. The wait below depends on the step refreshing its statuses then.
        stepOne.pause().resume();
        AppRun.waitFor(() -> !AppRun.texts(tests).contains("未测"));
        AppRun.click(stepOne.get(), R.id.tv_action);

        // the interest result (研究型) leads to its occupation types
        TargetLocationStepTwoActivity stepTwo = AppRun.next(TargetLocationStepTwoActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(stepTwo)).contains("软件工程师"));
        assertTrue(AppRun.texts(screen(stepTwo)).contains("医疗卫生"));
        // Only the occupation types tied to the interest result are offered.
        assertFalse(AppRun.texts(screen(stepTwo)).contains("文化传媒"));
        // Tapping inside the view pager selects the occupation that the next step is built from.
        assertTrue(AppRun.tapText(stepTwo.findViewById(R.id.viewpager), "软件工程师"));
        AppRun.click(stepTwo, R.id.tv_next_action);

        TargetLocationStepThreeActivity stepThree = AppRun.next(TargetLocationStepThreeActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(stepThree)).contains("计算机科学与技术"));
        // Only the majors tied to the chosen occupation are offered.
        assertFalse(AppRun.texts(screen(stepThree)).contains("计算机应用技术"));
        assertTrue(AppRun.tapText(stepThree.findViewById(R.id.viewpager), "计算机科学与技术"));
        AppRun.click(stepThree, R.id.tv_next_action);

        TargetLocationStepFourActivity stepFour = AppRun.next(TargetLocationStepFourActivity.class);
        View colleges = stepFour.findViewById(R.id.recyle_view);
        AppRun.waitFor(() -> AppRun.texts(screen(stepFour)).contains("北京大学"));
        // The checks are made on the whole screen and on the college list separately: the list
        // lacks a college outside the chosen major.
        assertFalse(AppRun.texts(colleges).contains("浙江机电职业技术学院"));
        AppRun.click(stepFour, R.id.tv_college_compare);
        CompareCollegeActivity compare = AppRun.next(CompareCollegeActivity.class);
        View choices = compare.findViewById(R.id.recyle_view);
        AppRun.waitFor(() -> AppRun.texts(screen(compare)).contains("浙江大学"));
        assertTrue(AppRun.tapText(choices, "浙江大学"));
        AppRun.click(compare, R.id.tv_do_compare);
        // A single choice is refused, and the screen stays open.
        assertTrue(ShadowToast.showedToast("请选择至少两所大学"));
        assertTrue(AppRun.tapText(choices, "北京大学"));
        // The count shows chosen over allowed: two of five.
        assertEquals("2/5", text(compare, R.id.tv_compare_count));
        AppRun.click(compare, R.id.tv_do_compare);
        CompareCollegeTableActivity table = AppRun.next(CompareCollegeTableActivity.class);
        AppRun.waitFor(() -> AppRun.texts(screen(table)).contains("北京"));
        assertTrue(AppRun.texts(screen(table)).contains("北京大学"));
        assertTrue(AppRun.texts(screen(table)).contains("杭州"));

        // stepFour is still live under the compare screens, so a college is picked on it directly.
        assertTrue(AppRun.tapText(colleges, "浙江大学"));
        AppRun.click(stepFour, R.id.tv_next_action);
        TargetLocationResultActivity result = AppRun.next(TargetLocationResultActivity.class);
        assertEquals("软件工程师", text(result, R.id.tv_occupation));
        assertEquals("计算机科学与技术", text(result, R.id.tv_major));
        assertEquals("浙江大学", text(result, R.id.tv_college));
        assertTrue(text(result, R.id.tv_content).startsWith("研究型"));
        AppRun.click(result, R.id.tv_save);
        AppRun.waitFor(() -> ShadowToast.showedToast("保存成功"));
        // Saving closes the result screen.
        assertTrue(result.isFinishing());

        // the history lists the target kept by the server and opens it to read
        AppRun.click(start, R.id.tv_history);
        TargetReusltHistoryActivity history = AppRun.next(TargetReusltHistoryActivity.class);
        View saved = history.findViewById(R.id.recyle_view);
        AppRun.waitFor(() -> AppRun.texts(screen(history)).contains("浙江大学"));
        assertTrue(AppRun.texts(saved).contains("软件工程师"));
        assertTrue(AppRun.texts(saved).contains("计算机科学与技术"));
        assertTrue(AppRun.tapText(saved, "浙江大学"));
        TargetLocationResultActivity kept = AppRun.next(TargetLocationResultActivity.class);
        assertEquals("浙江大学", text(kept, R.id.tv_college));
        // The kept result is built from the server's copy, which includes the major's code.
        assertTrue(text(kept, R.id.tv_content).contains("专业代码：080901"));
        // A kept target opens read-only, with its save button hidden.
        assertFalse(kept.findViewById(R.id.tv_save).isShown());
    }

    @Test
    public void aCollegeNameNoCollegeHasFindsNothing() {
        MainActivity main = AppRun.logIn("20230102", "abc12345", MainActivity.class);
        assertTrue(AppRun.tapText(main.findViewById(R.id.recyle_tools), main.getString(R.string.find_college)));
        CollegeSearchActivity colleges = AppRun.next(CollegeSearchActivity.class);
        AppRun.click(colleges, R.id.iv_right);
        SearchCollegeActivity search = AppRun.next(SearchCollegeActivity.class);
        AppRun.type(search, R.id.et_search_keys, "浙江");
        AppRun.waitFor(() -> AppRun.texts(search.findViewById(R.id.recycle)).contains("浙江机电职业技术学院"));
        // The other province's college is filtered out by the typed name.
        assertFalse(AppRun.texts(search.findViewById(R.id.recycle)).contains("北京大学"));
        AppRun.type(search, R.id.et_search_keys, "清华");
        // A name that matches nothing shows the search_no_result string inside the list.
        AppRun.waitFor(() -> AppRun.texts(search.findViewById(R.id.recycle)).contains(search.getString(R.string.search_no_result)));
    }

    @Test
    public void theMajorsAScoreReachesListTheirCollegesRiskyOrSafe() {
        AppRun.logIn("20230102", "abc12345", MainActivity.class);
        // nothing opens it: started as Android starts it, with the lookup's condition
        net.teldato.mobile.bean.SearchWillCondition condition = new net.teldato.mobile.bean.SearchWillCondition();
        // These fields carry what the lookup screen would pass, and the screen reads them from the
        // pass_object extra.
        condition.from = "320000";
        condition.from_name = "江苏省";
        condition.to = "0";
        condition.wenli = "2";
        condition.wenli_name = "物理类";
        condition.type_id = "1";
        condition.score = "665";
        VollenteerResultMajorActivity majors = Robolectric.buildActivity(VollenteerResultMajorActivity.class,
                new android.content.Intent().putExtra("pass_object", condition)).setup().get();
        // The count in the label is the number of colleges for the major, so tapping that label
        // opens those colleges.
        AppRun.waitFor(() -> AppRun.texts(screen(majors)).contains("推荐院校(2个)"));
        assertTrue(AppRun.texts(screen(majors)).contains("土木工程"));

        assertTrue(AppRun.tapText(screen(majors), "推荐院校(2个)"));
        WillMajorForCollegeActivity colleges = AppRun.next(WillMajorForCollegeActivity.class);
        // 5 under Peking University's line, 25 over Zhejiang University's
        AppRun.waitFor(() -> AppRun.texts(screen(colleges)).contains("北京大学"));
        // A negative difference means the score lies under that college's average line.
        assertTrue(AppRun.texts(screen(colleges)).contains("平均专业线差：-5"));
        assertTrue(AppRun.texts(screen(colleges)).contains("平均专业线差：25"));
    }
}
