/*
 * Hosts a two-tab pager for one homework task. Both tab fragments receive the intent extras
 * bundle, and the item stored under "pass_object" decides which tab opens first. The activity
 * registers with EventBus on creation, so a SubmitTaskSuccess event posted elsewhere moves the
 * pager to the second tab.
 */
package net.teldato.mobile.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import net.teldato.mobile.R;
import net.teldato.mobile.beans.InteractTaskList;
import net.teldato.mobile.events.SubmitTaskSuccess;
import net.teldato.mobile.fragments.ExamMineStatusInteractFragment;
import net.teldato.mobile.fragments.TaskContentInteractFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InteractTaskContentActivity extends BaseSwipeBackActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Read only for its isFromJush flag, which selects the starting tab.
     */
    private InteractTaskList.InteractTastItem courseItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interact_task_content);
        ButterKnife.bind(this);
        // Registration here is what lets onMessageEvent receive SubmitTaskSuccess while this
        // activity exists.
        EventBus.getDefault().register(this);
        tvTittle.setText("做作业");
        Bundle bundle = getIntent().getExtras();
        courseItem = (InteractTaskList.InteractTastItem) bundle.getSerializable("pass_object");

        // Each fragment gets the full intent extras bundle as its arguments, in tab order: index 0
        // then index 1.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("作业内容", TaskContentInteractFragment.class, bundle)
                        .add("批阅情况", ExamMineStatusInteractFragment.class, bundle)
                        .create());

        viewpager.setAdapter(adapter);
        viewpagertab.setViewPager(viewpager);

        // The pager starts at index 0 by default; when the flag is set, it opens directly on the
        // second added tab.
        if (courseItem.isFromJush) {
            viewpager.setCurrentItem(1);
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, which the ViewPager change requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubmitTaskSuccess event) {
        viewpager.setCurrentItem(1);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
