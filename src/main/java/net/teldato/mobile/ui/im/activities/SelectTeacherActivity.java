/*
 * Lets the user choose a tutor from two tabs and then starts a chat with that tutor. Each tab is a
 * ConsultTagsSelectFragment, and the PASS_TYPE argument tells it which tab it is. The fragments
 * report a pick through the public passExpertSelectLisener, which stores it in the platform or the
 * school field. The submit handler reads those fields, starts the chat and sends the chosen tutor
 * a card built from the passed SendExamToTeacherParams.
 */
package net.teldato.mobile.ui.im.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lzy.imagepicker.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.data.Dangan;
import com.teldato.nim.uikit.base.data.Liangbiao;

import ddzx.com.three_lib.activities.BaseActivity;

import net.teldato.mobile.bean.ExpertListInfo;
import net.teldato.mobile.bean.SendExamToTeacherParams;
import net.teldato.mobile.liseners.PassExpertSelectLisener;
import net.teldato.mobile.ui.im.fragments.ConsultTagsSelectFragment;
import net.teldato.mobile.utils.SystemUtils;

/**
 * 选择导师界面
 */

public class SelectTeacherActivity extends BaseActivity {


    @BindView(net.teldato.mobile.R.id.iv_back_main)
    ImageView ivBackMain;
    @BindView(net.teldato.mobile.R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(net.teldato.mobile.R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(net.teldato.mobile.R.id.ll_tab)
    LinearLayout llTab;
    private FragmentPagerItemAdapter fragmentPagerItemAdapter;
    private int viewPagePosition = 0;
    private SendExamToTeacherParams params;
    public ExpertListInfo.ExpertListInfoItem expertListInfoItemPalt;
    public ExpertListInfo.ExpertListInfoItem expertListInfoItemSchool;


    /**
     * isPalt decides which field receives the pick, so each tab keeps one current choice and a
     * later pick on the same tab replaces it.
     */
    public PassExpertSelectLisener passExpertSelectLisener = new PassExpertSelectLisener() {
        @Override
        public void getExpert(ExpertListInfo.ExpertListInfoItem expertListInfoItem, boolean isPalt) {
            if (isPalt) {
                expertListInfoItemPalt = expertListInfoItem;
            } else {
                expertListInfoItemSchool = expertListInfoItem;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(net.teldato.mobile.R.layout.activity_select_teacher);
        ButterKnife.bind(this);
        setHideBar();
        setToolBar();
        params = (SendExamToTeacherParams) getIntent().getSerializableExtra("pass_object");

        // Intent.getExtras returns a fresh copy on each call, so bindle1 and bindle2 can hold
        // different PASS_TYPE values ("1" and "2") while both still carry pass_object.
        Bundle bindle1 = getIntent().getExtras();
        bindle1.putString("PASS_TYPE", "1");
        Bundle bindle2 = getIntent().getExtras();
        bindle2.putString("PASS_TYPE", "2");
        fragmentPagerItemAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("平台导师", ConsultTagsSelectFragment.class, bindle1)
                        .add("学校导师", ConsultTagsSelectFragment.class, bindle2)
                        .create());
        viewpager.setAdapter(fragmentPagerItemAdapter);
        // With only two pages, a limit of 2 keeps both fragments loaded while switching tabs.
        viewpager.setOffscreenPageLimit(2);
        viewpagertab.setViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                viewPagePosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @OnClick({R.id.btn_submit, net.teldato.mobile.R.id.iv_back_main})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:  //开始会话
                // A platform pick takes precedence: if a tutor was picked on both tabs, the
                // platform one gets the chat, and the school pick is used only when no platform
                // pick exists.
                ExpertListInfo.ExpertListInfoItem tempPerson = expertListInfoItemPalt;
                if (tempPerson == null) {
                    tempPerson = expertListInfoItemSchool;
                }

                if (tempPerson != null) {
                    IM.start(mContext, tempPerson.accid);
                    // isLiangbiaoFlag selects the card. It is either a Liangbiao built from
                    // result_id, title and cover, or a Dangan built from title, content, id and
                    // flag. Either one is serialized with fastjson and sent to the same accid that
                    // was passed to IM.start.
                    if (params.isLiangbiaoFlag) {
                        Liangbiao liangbiao = new Liangbiao(params.result_id, params.title, params.cover);
                        IM.sendLiangbiaoJieguo(tempPerson.accid, JSON.toJSONString(liangbiao));
                    } else {
                        Dangan dangan = new Dangan(params.title, params.content, params.id, params.flag);
                        IM.sendXueshengDangan(tempPerson.accid, JSON.toJSONString(dangan));
                    }
                } else {
                    // Without a pick on either tab, submit only shows a toast.
                    SystemUtils.showShort("请选择导师");
                }
                break;
            case net.teldato.mobile.R.id.iv_back_main:
                finish();
                break;
        }
    }
}
