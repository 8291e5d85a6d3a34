/*
 * Robolectric tests of the home tab and the screens it opens: dashboard and tools, the upgrade
 * dialog, timetables, course videos and the full-screen player. `home` treats the refresh-success
 * toast as the sign that the first load has finished, so content assertions follow it. `playerUrl`
 * reads the address handed to the video view by reflection. Video tests wait on it because the
 * address is set some time after the screen opens. Started activities that `AppRun.next` does not
 * cover are built from the application shadow's next started intent.
 */
package net.teldato.mobile;

import static net.teldato.mobile.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.teldato.mobile.app.MainActivity;
import net.teldato.mobile.ui.main.activities.AllCourseVideoActivity;
import net.teldato.mobile.ui.main.activities.LookScheduleDetailActivity;
import net.teldato.mobile.ui.main.activities.MyScheduleListActivity;
import net.teldato.mobile.ui.main.activities.VollenteerTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ddzx.com.three_lib.activities.CollegeSearchActivity;
import ddzx.com.three_lib.activities.VideoDetailActivity;
import ddzx.com.three_lib.activities.VideoSimpleActivity;
import ddzx.com.three_lib.utils.ThreeLibUtils;

/** The home tab: dashboard and tools, timetable, course videos, all videos, full-screen player. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends AppTest {

    /** Logs in, and waits for the home tab's first load to finish. */
    private MainActivity home() {
        // Toasts are reset first so a refresh toast left over from an earlier load cannot end the
        // wait early.
        ShadowToast.reset();
        MainActivity main = AppRun.logIn("20230102", "abc12345", MainActivity.class);
        AppRun.waitFor(() -> ShadowToast.showedToast("刷新成功"));
        AppRun.idle(500);
        return main;
    }

    /** The address the player was given (the stand-in player keeps it in its url field). */
    static String playerUrl(Object player) throws Exception {
        // `getDeclaredField` sees only fields declared on `StandardGSYVideoPlayer` itself and
        // throws `NoSuchFieldException` otherwise; `setAccessible` lifts the access check before
        // the read.
        java.lang.reflect.Field url = com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer.class.getDeclaredField("url");
        url.setAccessible(true);
        return (String) url.get(player);
    }

    @Test
    public void theHomeTabShowsTheDayAndItsToolsOpenTheirScreens() {
        MainActivity main = home();
        assertEquals("认识自己，规划未来，成就更好的自己", text(main, R.id.tv_motto));
        assertEquals(View.VISIBLE, main.findViewById(R.id.roll_view_pager).getVisibility());
        assertEquals("2", text(main, R.id.tv_career_task_not_finish));
        assertEquals("1", text(main, R.id.tv_career_task_hava_finish));
        assertEquals("生涯互动课：认识职业", text(main, R.id.tv_course_tittle));
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.recyle_course)).getAdapter().getItemCount());
        assertEquals("上次学习到《认识自我：能力盘点》，点击继续学习", text(main, R.id.tv_course_record));
        // The number of lessons is not fixed by the test; the regex accepts any count in the
        // sentence.
        AppRun.waitFor(() -> text(main, R.id.tv_schedule_num).matches("今日共有 \\d+ 节课"));

        // the tool grid and the "more tools" dialog open their screens
        assertTrue(AppRun.tapText(main.findViewById(R.id.recyle_tools), main.getString(R.string.find_college)));
        AppRun.next(CollegeSearchActivity.class);
        assertTrue(AppRun.tapText(main.findViewById(R.id.recyle_tools), main.getString(R.string.more_tools)));
        AppRun.idle(300);
        Dialog tools = ShadowDialog.getLatestDialog();
        assertTrue(tools.isShowing());
        assertTrue(AppRun.tapText(tools.getWindow().getDecorView(), main.getString(R.string.look_vollenteer)));
        AppRun.next(VollenteerTestActivity.class);
        // Opening a tool from the dialog also dismisses the dialog.
        assertFalse(tools.isShowing());
    }

    @Test
    public void aGradeUpgradeFlaggedByTheSchoolIsConfirmedOnce() {
        // The flag is set before login, so the first home load already sees it and shows the
        // dialog.
        server.flagUpgrade("20230102");
        MainActivity main = home();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog upgrade = ShadowDialog.getLatestDialog();
        // The expected text is the string resource formatted with the grade name, so wording
        // changes in the resource do not break the test.
        assertEquals(main.getString(R.string.upgrade_tips, "高中"),
                ((TextView) upgrade.findViewById(R.id.tv_upgrade_tips)).getText().toString());
        upgrade.findViewById(R.id.tv_ok).performClick();
        AppRun.idle(500);
        assertFalse(upgrade.isShowing());

        // the next refresh finds the flag cleared: no dialog again
        ShadowToast.reset();
        ((SmartRefreshLayout) main.findViewById(com.lzy.imagepicker.R.id.swipeLayout)).autoRefresh();
        AppRun.waitFor(() -> ShadowToast.showedToast("刷新成功"));
        AppRun.idle(1000);
        // The latest dialog is still the same object, so the refresh showed no new dialog.
        assertTrue(ShadowDialog.getLatestDialog() == upgrade);
    }

    @Test
    public void theTimetableOpensOnTodayAndSwitchesDaysAndTerms() {
        MainActivity main = home();
        main.findViewById(R.id.tv_look_schedule).performClick();
        LookScheduleDetailActivity week = AppRun.next(LookScheduleDetailActivity.class);
        AppRun.waitFor(() -> ((RecyclerView) week.findViewById(R.id.recycle_weeks)).getAdapter().getItemCount() == 7);
        assertTrue(AppRun.texts(week.getWindow().getDecorView()).contains("2024学年第一学期课表"));
        View weeks = week.findViewById(R.id.recycle_weeks);
        View rows = week.findViewById(R.id.recycle_shedule);
        assertTrue(AppRun.tapText(weeks, "周一"));
        AppRun.idle(300);
        // Each day tap swaps the rows: physics belongs to Monday only and biology to Tuesday only.
        assertTrue(AppRun.texts(rows).contains("物理") && !AppRun.texts(rows).contains("生物"));
        assertTrue(AppRun.tapText(weeks, "周二"));
        AppRun.idle(300);
        assertTrue(AppRun.texts(rows).contains("生物") && !AppRun.texts(rows).contains("物理"));

        // Me > my timetables lists the terms; an earlier term has its own week
        MyScheduleListActivity terms = Robolectric.buildActivity(MyScheduleListActivity.class).setup().get();
        AppRun.waitFor(() -> AppRun.texts(terms.getWindow().getDecorView()).contains("2023学年第二学期课表"));
        assertTrue(AppRun.tapText(terms.getWindow().getDecorView(), "2023学年第二学期课表"));
        LookScheduleDetailActivity earlier = AppRun.next(LookScheduleDetailActivity.class);
        AppRun.waitFor(() -> ((RecyclerView) earlier.findViewById(R.id.recycle_weeks)).getAdapter().getItemCount() == 5);
    }

    @Test
    public void aCourseVideoPlaysItsTranscodedAddressIsCollectedAndItsProgressKept() throws Exception {
        MainActivity main = home();
        RecyclerView videos = main.findViewById(R.id.recyle_course);
        assertTrue(AppRun.tapText(videos, "认识自我：性格与职业"));
        // The tap only records the intent; the activity is built from it here, and the controller
        // is kept so its lifecycle can be ended later.
        org.robolectric.android.controller.ActivityController<VideoDetailActivity> opened = Robolectric.buildActivity(
                VideoDetailActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        VideoDetailActivity video = opened.get();
        View player = video.findViewById(R.id.id_stickynavlayout_topview);
        AppRun.waitFor(() -> {
            try {
                return playerUrl(player) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The address is the server's media path for video 102 with the transcoding suffix
        // appended.
        assertEquals("http://saas.school.test:" + server.port() + "/media/102.mp4?avthumb/mp4/s/640x360", playerUrl(player));
        assertTrue(AppRun.texts(video.getWindow().getDecorView()).contains("本课内容大纲：认识自我：性格与职业。"));

        // collect, then take it back: the server keeps each
        video.findViewById(R.id.iv_collect).performClick();
        // The server records the collection for the account, the type and the video id, and the
        // uncollect below must clear it.
        AppRun.waitFor(() -> server.collected("20230102", "3", "102"));
        AppRun.idle(1100);
        video.findViewById(R.id.iv_collect).performClick();
        AppRun.waitFor(() -> !server.collected("20230102", "3", "102"));

        // leaving the video logs the study; home offers to continue it
        video.onBackPressed();
        // Home's study record is checked only after the video screen has been taken through pause,
        // stop and destroy.
        opened.pause().stop().destroy();
        AppRun.waitFor(() -> text(main, R.id.tv_course_record).contains("认识自我：性格与职业"));
    }

    @Test
    public void allVideosArePagedAndOneOpens() {
        MainActivity main = home();
        main.findViewById(R.id.tv_career_course_study_lessons).performClick();
        AllCourseVideoActivity all = AppRun.next(AllCourseVideoActivity.class);
        RecyclerView list = all.findViewById(R.id.recyle_view);
        // The first load gives at least 15 items; scrolling to the last item asks for the next
        // page.
        AppRun.waitFor(() -> list.getAdapter().getItemCount() >= 15);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The wait ends when the title appears or more than 17 items are loaded; if the title is
        // still missing, the tap below fails.
        AppRun.waitFor(() -> AppRun.texts(list).contains("生涯发展：终身学习") || list.getAdapter().getItemCount() > 17);
        assertTrue(AppRun.tapText(list, "生涯发展：终身学习"));
        AppRun.next(VideoDetailActivity.class);
    }

    @Test
    public void theFullScreenPlayerPlaysTheTranscodedAddress() throws Exception {
        AppRun.logIn("20230102", "abc12345", MainActivity.class);
        // A bare `Activity` serves only as the context that starts the full-screen player.
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        String origin = "http://saas.school.test:" + server.port() + "/media/105.mp4";
        ThreeLibUtils.startFullScreen(opener, origin);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoSimpleActivity player = Robolectric.buildActivity(VideoSimpleActivity.class, intent).setup().get();
        View view = player.findViewById(R.id.id_stickynavlayout_topview);
        AppRun.waitFor(() -> {
            try {
                // The player first may hold no address or the plain one; waiting until it differs
                // from `origin` ensures the transcoded form has been set.
                return playerUrl(view) != null && !playerUrl(view).equals(origin);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(origin + "?avthumb/mp4/s/640x360", playerUrl(view));
    }
}
