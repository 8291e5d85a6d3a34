/*
 * Shows a two-tab list of tutors, both tabs built from PlatfromTeacherFragment and told apart only
 * by the PASS_TYPE argument "1" or "2". onCreate inflates the layout, finds the pager and tab
 * strip, sets up the bar and title, wires the back button to finish, then builds the page items
 * and links the tab strip to the pager.
 */
package net.teldato.mobile.ui.im.activities;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import ddzx.com.three_lib.activities.BaseActivity;

import net.teldato.mobile.R;
import net.teldato.mobile.ui.im.fragments.PlatfromTeacherFragment;

public class TeacherListActivity extends BaseActivity {

  private static final String PASS_TYPE = "PASS_TYPE";
  private ViewPager viewpager;
  private SmartTabLayout viewpagertab;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_teacher_list);
    viewpager = (ViewPager) getView(R.id.viewpager);
    viewpagertab = (SmartTabLayout) getView(R.id.viewpagertab);
    //沉浸式
    setHideBar();
    //toolbar
    setToolBar();
    setTitle("导师");
    getView(R.id.iv_back_main).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // Each tab gets its own Bundle; since both pages share one fragment class, the PASS_TYPE
    // string is what sets them apart.
    Bundle bundle1 = new Bundle();
    bundle1.putString(PASS_TYPE, "1");
    Bundle bundle2 = new Bundle();
    bundle2.putString(PASS_TYPE, "2");
    FragmentPagerItems pages = FragmentPagerItems.with(this)
        .add("平台导师", PlatfromTeacherFragment.class, bundle1)
        .add("学校导师", PlatfromTeacherFragment.class, bundle2)
        .create();
    FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
        getSupportFragmentManager(), pages);
    viewpager.setAdapter(adapter);
    // The tab strip is linked after the adapter is set, so it can read the two page titles from
    // that adapter.
    viewpagertab.setViewPager(viewpager);
  }
}
