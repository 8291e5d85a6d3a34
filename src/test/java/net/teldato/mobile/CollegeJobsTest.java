package net.teldato.mobile;

import static net.teldato.mobile.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import ddzx.com.three_lib.activities.CollegeDetailActivity;
import ddzx.com.three_lib.activities.CollegeSearchActivity;
import ddzx.com.three_lib.activities.MyFocusActivity;

import net.teldato.mobile.activities.SearchCollegeActivity;
import net.teldato.mobile.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Colleges, majors and occupations (J44-J49): lookups, details, follows shown in my focus. */
@RunWith(RobolectricTestRunner.class)
public class CollegeJobsTest extends AppTest {

    /** The Me tab's "my focus", on its tab of the given title. */
    private static View myFocus(MainActivity main, String tab) {
        AppRun.bottomTabs(main).getTabAt(2).performClick();
        AppRun.idle(300);
        main.findViewById(R.id.tv_my_attention).performClick();
        MyFocusActivity focus = AppRun.next(MyFocusActivity.class);
        assertTrue(AppRun.tapText(focus.findViewById(R.id.viewpagertab), tab));
        AppRun.idle(300);
        return screen(focus);
    }

    @Test
    public void aCollegeFoundByRegionIsFollowedAndShownInMyFocus() {
        MainActivity main = AppRun.logIn("20230102", "abc12345", MainActivity.class);
        assertTrue(AppRun.tapText(main.findViewById(R.id.recyle_tools), main.getString(R.string.find_college)));
        CollegeSearchActivity search = AppRun.next(CollegeSearchActivity.class);
        View menu = search.findViewById(R.id.dropDownMenu);
        AppRun.waitFor(() -> AppRun.texts(menu).contains("浙江机电职业技术学院"));
        assertTrue(AppRun.texts(menu).contains("北京大学"));

        // the region popup, over the list (whose rows show their region too)
        assertTrue(AppRun.tapText(menu, "地区"));
        View popups = ((ViewGroup) ((ViewGroup) menu).getChildAt(((ViewGroup) menu).getChildCount() - 1)).getChildAt(2);
        AppRun.waitFor(() -> AppRun.tapText(popups, "北京市"));
        AppRun.waitFor(() -> !AppRun.texts(menu).contains("浙江大学"));
        assertTrue(AppRun.texts(menu).contains("北京大学"));

        assertTrue(AppRun.tapText(menu, "北京大学"));
        CollegeDetailActivity detail = AppRun.next(CollegeDetailActivity.class);
        AppRun.waitFor(() -> "北京大学".equals(text(detail, R.id.tv_name)));
        assertEquals("关注", text(detail, R.id.tv_right));
        AppRun.click(detail, R.id.tv_right);
        AppRun.waitFor(() -> "已关注".equals(text(detail, R.id.tv_right)));
        assertTrue(ShadowToast.showedToast("关注成功"));

        View focus = myFocus(main, "院校");
        AppRun.waitFor(() -> AppRun.texts(focus).contains("北京大学"));
        assertFalse(AppRun.texts(focus).contains("浙江大学"));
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
        assertFalse(AppRun.texts(search.findViewById(R.id.recycle)).contains("北京大学"));
        AppRun.type(search, R.id.et_search_keys, "清华");
        AppRun.waitFor(() -> AppRun.texts(search.findViewById(R.id.recycle)).contains(search.getString(R.string.search_no_result)));
    }
}
