/*
 * Hosts two WendaFragment tabs, "常见问答" with type 1 and "我的问答" with type 2, in a ViewPager driven
 * by a SmartTabLayout. The tab position decides what the toolbar does. Search opens
 * AnswerSearchActivity with the matching type. The add button, shown only on the second tab, opens
 * AnswerInfoActivity in create mode. A CloseAnswerEvent on EventBus finishes the screen.
 */
package com.teldato.nim.uikit.base.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.CloseAnswerEvent;
import com.teldato.nim.uikit.base.data.EvaluateType;
import com.teldato.nim.uikit.base.ui.fragment.WendaFragment;
import com.teldato.nim.uikit.common.activity.UI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AnswerTabActivity extends UI {

    public static void start(Context context) {
        Intent intent = new Intent(context, AnswerTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_tab);
        // Paired with the unregister in onDestroy; onClose is reached only while registered.
        EventBus.getDefault().register(this);

        SmartTabLayout viewTabLayout   = findViewById(R.id.viewTab);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        View ivBack = findViewById(R.id.iv_back);
        ImageView ivSearch = findViewById(R.id.iv_search);
        final TextView actionAdd =  findViewById(R.id.action_add);
        //创建适配器
        FragmentPagerItems pages = getPagerItems(new FragmentPagerItems(this));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                pages);
        viewPager.setAdapter(adapter);
        viewTabLayout.setViewPager(viewPager);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Sys.isFastClick()){
                    return;
                }
                onBackPressed();
            }
        });
        actionAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Sys.isFastClick()){
                    return;
                }
                // Only the second tab creates entries; a tap while the first tab is showing does
                // nothing.
                if(viewPager.getCurrentItem()==1){
                    AnswerInfoActivity.start(EvaluateType.CREATE.ordinal(),null);
                }

            }
        });

        ivSearch.setVisibility(View.VISIBLE);
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Sys.isFastClick()){
                    return;
                }
                // Maps the tab index to the search type: tab 0 gives 1 and tab 1 gives 2, matching
                // the NimData_Type each fragment gets in getPagerItems.
                if(viewPager.getCurrentItem()==0){

                    AnswerSearchActivity.start(1);
                }
                if(viewPager.getCurrentItem()==1){

                    AnswerSearchActivity.start(2);
                }

            }
        });

        //监听页面滑动事件，动态更改控件样式
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // ViewPager does not call onPageSelected for the starting page, so the add
                // button's initial visibility comes from the layout.
                if(i==1){
                    actionAdd.setVisibility(View.VISIBLE);
                }else{
                    actionAdd.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    /**
     * Tab order matters: indexes 0 and 1 are compared elsewhere to choose the search type and to
     * allow adding.
     */
    private FragmentPagerItems getPagerItems(FragmentPagerItems pages) {

        Bundle args = new Bundle();
        args.putInt("NimData_Type",1);
        pages.add(FragmentPagerItem.of("常见问答", WendaFragment.class, args));

        Bundle args1 = new Bundle();
        args1.putInt("NimData_Type",2);
        pages.add(FragmentPagerItem.of("我的问答", WendaFragment.class, args1));
        return pages;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * No thread mode is given, so EventBus calls this on the posting thread; any non-null event
     * closes the screen.
     */
    @Subscribe
    public void onClose(CloseAnswerEvent event){

        if(event!=null) finish();
    }
}
