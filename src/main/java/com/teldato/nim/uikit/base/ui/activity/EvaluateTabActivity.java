/*
 * Hosts two tabs for one chat account. The first is a page of assessment scales, which receives
 * the account as an argument; the second is a page of scale solutions, which gets no arguments.
 * The toolbar's send button sends nothing itself. It posts an EventBus event that the scales page
 * acts on, and it is shown only while that first page is selected.
 */
package com.teldato.nim.uikit.base.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.ActivityEvent;
import com.teldato.nim.uikit.base.data.NimData;
import com.teldato.nim.uikit.base.ui.fragment.EvaluateAnswerFragment;
import com.teldato.nim.uikit.base.ui.fragment.EvaluateFragment;
import com.teldato.nim.uikit.common.activity.UI;

import org.greenrobot.eventbus.EventBus;

/**
 * Tab host for a tutor in a chat: page 0 lists the assessment scales to send to the chat's
 * account ("发送" sends the selected ones), page 1 the scale solutions.
 */
public class EvaluateTabActivity extends UI {

    /**
     * The account given here becomes the EvaluateFragment argument that onCreate reads back; a
     * null account is passed on as null.
     */
    public static void start(Context context, String account) {
        Intent intent = new Intent(context, EvaluateTabActivity.class);
        intent.putExtra(NimData.ACCOUNT, account);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_tab);

        SmartTabLayout viewTabLayout = findViewById(R.id.viewTab);
        final ViewPager viewPager = findViewById(R.id.viewPager);
        final TextView actionSend = findViewById(R.id.action_add);
        // The shared layout has a search icon that this screen does not use, so it is hidden.
        findViewById(R.id.iv_search).setVisibility(View.GONE);

        Bundle args = new Bundle();
        args.putString(NimData.ACCOUNT, getIntent().getStringExtra(NimData.ACCOUNT));
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of("测评量表", EvaluateFragment.class, args));
        // This page is built without the account bundle, so only the scales page knows whose chat
        // this is.
        pages.add(FragmentPagerItem.of("量表建议", EvaluateAnswerFragment.class));
        viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        viewTabLayout.setViewPager(viewPager);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) return;
                onBackPressed();
            }
        });

        actionSend.setText("发送");
        // The button is visible from the start because the pager opens on page 0; onPageSelected
        // keeps it in step afterwards.
        actionSend.setVisibility(View.VISIBLE);
        actionSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) return;
                // The scale page sends its selection when it gets this event.
                EventBus.getDefault().post(new ActivityEvent(EvaluateFragment.class.getSimpleName()));
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position 1, the solutions page, hides the button, so a send event cannot be
                // posted from there.
                actionSend.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
