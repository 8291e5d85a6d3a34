/*
 * Drives the career-practice screens under Robolectric with a logged-in student and the test
 * server. practice() opens the list; tab() switches a pager page; detail(), join() and harvest()
 * go from a row to the detail, the sign-up form and the harvest page. Each helper returns only
 * after AppRun.waitFor sees its screen filled in, so the next helper finds its views bound. They
 * must run in this order, because each takes the activity that the previous tap started. The first
 * test follows a charged trip from sign-up to a harvest with an uploaded photo, and the second the
 * refusals along the way.
 */
package net.teldato.mobile;

import static net.teldato.mobile.ConsultJobsTest.editText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import net.teldato.mobile.adapters.FrgmentBaseAdapter;
import net.teldato.mobile.adapters.ImagePickerAdapter;
import net.teldato.mobile.app.MainActivity;
import net.teldato.mobile.ui.main.activities.ActivityComplateInfoActivity;
import net.teldato.mobile.ui.main.activities.CarrerParcticeActivity;
import net.teldato.mobile.ui.main.activities.CarrerPracticeHarvestActivity;
import net.teldato.mobile.ui.main.activities.CarrrerPracticeDetailActivity;
import net.teldato.mobile.ui.main.activities.MyCareerPracticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Career practice activities: the list by type, an activity's detail, signing up with the guardian, my activities, the harvest. */
@RunWith(RobolectricTestRunner.class)
public class PracticeJobsTest extends AppTest {

    /** The activity list after logging in, started as Android starts the declared screen (nothing in the app opens it). */
    private static CarrerParcticeActivity practice() {
        // Logging in first gives the list's requests a session. The wait then returns only when a
        // known title is on screen, so callers can switch tabs at once.
        AppRun.logIn("20230102", "abc12345", MainActivity.class);
        CarrerParcticeActivity list = Robolectric.buildActivity(CarrerParcticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarrerParcticeActivity.class)).setup().get();
        AppRun.waitFor(() -> AppRun.texts(screen(list)).contains("医院职业体验日"));
        return list;
    }

    /** The page of a tab strip's pager, once its tab is tapped. */
    private static View tab(Activity screen, int position) {
        ((SmartTabLayout) screen.findViewById(R.id.viewpagertab)).getTabAt(position).performClick();
        // The fixed 700 ms lets the pager move to the tapped page and its fragment create a view.
        // Fragment.getView() is null until then.
        AppRun.idle(700);
        androidx.viewpager.widget.PagerAdapter pages = ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter();
        // The two screens with tab strips use different adapters, so the page is fetched through
        // whichever one the pager holds. Any other adapter type would throw ClassCastException
        // here.
        return pages instanceof FrgmentBaseAdapter ? ((FrgmentBaseAdapter) pages).getItem(position).getView()
                : ((FragmentPagerItemAdapter) pages).getPage(position).getView();
    }

    /** Taps the row of the page's list that shows the title, once the list has come. */
    private static void tapRow(View page, String title) {
        View list = page.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Rows arrive only after the server answers, so this waits for the list to be shown with
        // at least one child; a tap any earlier would find nothing.
        AppRun.waitFor(() -> list.isShown() && ((android.view.ViewGroup) list).getChildCount() > 0);
        // rowWith narrows the search to the row holding the title. tapText returns false when the
        // text is not there, so a wrong title fails here instead of stalling on the next wait.
        assertTrue(AppRun.tapText(AppRun.rowWith(list, title), title));
    }

    /** The activity's detail, opened by its row. */
    private static CarrrerPracticeDetailActivity detail(View page, String title) {
        tapRow(page, title);
        CarrrerPracticeDetailActivity detail = AppRun.next(CarrrerPracticeDetailActivity.class);
        // Matching the name field proves the detail request has answered and bound this very
        // activity, not a stale one.
        AppRun.waitFor(() -> AppRun.text(detail, R.id.tv_activity_name).equals(title));
        return detail;
    }

    /** The sign-up form, opened by the join button once the server allows it. */
    private static ActivityComplateInfoActivity join(CarrrerPracticeDetailActivity detail) {
        AppRun.click(detail, R.id.tv_join_activity);
        // The form is started only after the server allows the join, so the wait precedes next().
        // The refusal cases instead assert that nothing was started.
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityComplateInfoActivity form = AppRun.next(ActivityComplateInfoActivity.class);
        // the bound parent is the guardian
        AppRun.waitFor(() -> "王军".equals(editText(form.findViewById(R.id.tv_jianhuren_name)).getText().toString()));
        // Both guardian fields come prefilled, so a test of validation has to clear or change
        // them.
        assertEquals("13900000002", editText(form.findViewById(R.id.tv_jiahuren_phone)).getText().toString());
        return form;
    }

    /**
     * Opens the harvest page from the ended list's row for its fixed activity, and returns once
     * the scan view is shown and the page has bound its data.
     */
    private static CarrerPracticeHarvestActivity harvest(View endedPage) {
        tapRow(endedPage, "航天科技馆职业探索");
        CarrerPracticeHarvestActivity harvest = AppRun.next(CarrerPracticeHarvestActivity.class);
        AppRun.waitFor(() -> harvest.findViewById(R.id.scan_view).isShown());
        return harvest;
    }

    @Test
    public void aChargedActivityIsJoinedPaidAndItsHarvestKeptWithAPhoto() throws Exception {
        CarrerParcticeActivity list = practice();
        View trips = tab(list, 2);
        CarrrerPracticeDetailActivity detail = detail(trips, "西安历史研学营");
        // Tab 2 lists only trips, so the hospital day shown on the first page must be absent here;
        // this checks that tabs filter by type.
        assertFalse(AppRun.texts(trips).contains("医院职业体验日"));
        assertEquals("活动费用：680元/人", AppRun.text(detail, R.id.tv_activity_cast));
        assertEquals("活动名额：40人", AppRun.text(detail, R.id.tv_activity_count));
        // Only the date part of the start line is checked; nothing after it is asserted.
        assertTrue(AppRun.text(detail, R.id.tv_activity_time_start).startsWith("开始时间：2030年07月15日"));
        assertTrue(AppRun.texts(detail.findViewById(R.id.tv_activity_detail_content)).contains("六天走访兵马俑、碑林和西北大学，了解考古与历史研究工作。"));

        // signed up with the guardian; the app confirms the payment itself and goes to my activities
        ActivityComplateInfoActivity form = join(detail);
        editText(form.findViewById(R.id.tv_left_message)).setText("想了解考古工作");
        AppRun.click(form, R.id.tv_submit);
        AppRun.waitFor(() -> ShadowToast.showedToast("信息提交成功"));
        // For a charged activity a successful submit shows a toast and finishes the form. The free
        // case in the other test shows a dialog instead.
        assertTrue(form.isFinishing());
        MyCareerPracticeActivity mine = AppRun.next(MyCareerPracticeActivity.class);
        // In my activities, tab 0 holds current sign-ups and tab 1 the ended ones.
        View ongoing = tab(mine, 0);
        CarrrerPracticeDetailActivity order = detail(ongoing, "西安历史研学营");
        assertEquals("订单状态：已付款", AppRun.text(order, R.id.tv_activity_status));
        assertEquals("已报名", AppRun.text(order, R.id.tv_join_activity));

        // the ended one takes the harvest: text and a photo uploaded to the cloud
        View ended = tab(mine, 1);
        CarrerPracticeHarvestActivity harvest = harvest(ended);
        // The honour image is loaded asynchronously; a BitmapDrawable on the view means it has
        // arrived.
        AppRun.waitFor(() -> ((ImageView) harvest.findViewById(R.id.iv_hornor)).getDrawable() instanceof BitmapDrawable);
        editText(harvest.findViewById(R.id.et_content_fell)).setText("第一次见到火箭发动机，很震撼。");
        editText(harvest.findViewById(R.id.et_content_approve)).setText("下次要提前准备问题。");
        // The permission is granted before tapping "+" so the picker is started rather than a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        assertTrue(AppRun.tapText(harvest.findViewById(R.id.recyclerView), "+"));
        Intent picker = shadowOf(harvest).getNextStartedActivityForResult().intent;
        // This drains the picker's entry from the plain started-activity queue, so a later next()
        // does not take it for the next screen.
        shadowOf(harvest).getNextStartedActivity();
        ImageItem photo = new ImageItem();
        // The file is tinted with a colour whose blue channel dominates, so the final check can
        // recognise the same picture after its round trip through the upload.
        photo.path = ClassroomJobsTest.picture(harvest, Color.rgb(30, 120, 200)).getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(photo);
        // The result is returned with RESULT_CODE_ITEMS and the list under EXTRA_RESULT_ITEMS, the
        // pair the image picker library uses for picked items.
        shadowOf(harvest).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        AppRun.click(harvest, R.id.tv_right_function);
        AppRun.waitFor(() -> ShadowToast.showedToast("提交成功"));

        // opened again, it shows what was kept, the photo from the cloud
        CarrerPracticeHarvestActivity again = harvest(ended);
        AppRun.waitFor(() -> editText(again.findViewById(R.id.et_content_fell)).getText().toString().equals("第一次见到火箭发动机，很震撼。"));
        assertEquals("下次要提前准备问题。", editText(again.findViewById(R.id.et_content_approve)).getText().toString());
        ImagePickerAdapter photos = (ImagePickerAdapter) ((androidx.recyclerview.widget.RecyclerView) again.findViewById(R.id.recyclerView)).getAdapter();
        assertEquals(1, photos.getImages().size());
        String address = photos.getImages().get(0).path;
        String prefix = "http://saas.school.test:" + server.port() + "/qiniu/";
        // The path is the message, so a failure shows the actual address. Anything outside the
        // server's cloud prefix means the local file was kept instead of the upload's address.
        assertTrue(address, address.startsWith(prefix));
        // The part after the prefix is the key the upload was stored under. Fetching it and
        // decoding it as a blue bitmap shows that the picked file itself was uploaded.
        byte[] stored = server.uploaded(address.substring(prefix.length()));
        assertNotNull(stored);
        assertTrue(ClassroomJobsTest.isBlue(BitmapFactory.decodeByteArray(stored, 0, stored.length)));
    }

    @Test
    public void aFullActivityASecondSignUpAndAMissingGuardianAreRefused() {
        CarrerParcticeActivity list = practice();
        View all = tab(list, 0);

        // full: the button says so, and the server refuses
        CarrrerPracticeDetailActivity full = detail(all, "社区图书馆志愿者");
        // A full activity already shows the full label before any tap; the tap then must end in
        // the server's refusal toast and start no activity.
        assertEquals("已满员", AppRun.text(full, R.id.tv_join_activity));
        AppRun.click(full, R.id.tv_join_activity);
        AppRun.waitFor(() -> ShadowToast.showedToast("活动名额已满"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // a free one: the guardian's name and phone are checked before it goes
        CarrrerPracticeDetailActivity free = detail(all, "医院职业体验日");
        ActivityComplateInfoActivity form = join(free);
        editText(form.findViewById(R.id.tv_jianhuren_name)).setText("");
        AppRun.click(form, R.id.tv_submit);
        // Validation stops at the first empty field, so the phone is checked only after the name
        // is refilled; a seven-digit number is then rejected.
        assertTrue(ShadowToast.showedToast("请输入监护人姓名"));
        editText(form.findViewById(R.id.tv_jianhuren_name)).setText("王军");
        editText(form.findViewById(R.id.tv_jiahuren_phone)).setText("1390000");
        AppRun.click(form, R.id.tv_submit);
        assertTrue(ShadowToast.showedToast("请检查你输入监护人的手机号码"));
        editText(form.findViewById(R.id.tv_jiahuren_phone)).setText("13900000002");
        AppRun.click(form, R.id.tv_submit);
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // A free activity confirms with a dialog telling the user to have a parent pay. Tapping
        // its button leads to my activities.
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("信息提交成功，请通知家长及时付款"));
        assertTrue(AppRun.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        AppRun.next(MyCareerPracticeActivity.class);

        // signed up once: a second sign-up is refused by the server
        CarrrerPracticeDetailActivity again = detail(all, "医院职业体验日");
        // The free sign-up's status reads as signed up, not paid, and a second join is refused by
        // the server with no form started.
        assertEquals("订单状态：报名成功", AppRun.text(again, R.id.tv_activity_status));
        AppRun.click(again, R.id.tv_join_activity);
        AppRun.waitFor(() -> ShadowToast.showedToast("你已报名该活动，不能重复报名"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
