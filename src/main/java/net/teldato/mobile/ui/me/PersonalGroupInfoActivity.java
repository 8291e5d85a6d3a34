/*
 * Shows the growth records as one swipeable page per school term, with a tab strip above the
 * pages. onCreate binds the pager and tabs, then getMyTerms fetches the term list. When at least
 * one term comes back, initFragments builds a FragmentTermReport page for each term and attaches
 * the pager to the tab strip.
 */
package net.teldato.mobile.ui.me;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.TermReportInfo;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;

/**
 * @description 学生-成长档案
 */

public class PersonalGroupInfoActivity extends BaseActivity {
    private ViewPager viewPager;
    private SmartTabLayout smartTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_group_info);
        viewPager = (ViewPager)getView(R.id.viewpager);
        smartTabLayout = (SmartTabLayout)getView(R.id.viewpagertab);
        // Content is shown before the request starts, so the screen stays blank rather than
        // loading until the terms arrive.
        showContentView();
        setTitle("成长档案");
        getMyTerms();
    }

    //获取学期列表
    private void getMyTerms() {
        HashMap<String, String> params = new HashMap<>();
        PostRequest<CollegeResponse<List<TermReportInfo>>> reque =
                OkGo.<CollegeResponse<List<TermReportInfo>>>post(Constants.Net.STUDENTDATA_GETSCHOOLTERM)
                        .cacheMode(CacheMode.NO_CACHE)
                        .params(LoginUtils.getParams(params));
        reque.execute(new NewsCallback<CollegeResponse<List<TermReportInfo>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<TermReportInfo>>> response) {
                List<TermReportInfo> termList = response.body().data;
                // When the list is null or empty, no adapter is set and the pager stays empty
                // without any message.
                if (termList != null && termList.size() > 0) {
                    initFragments(termList);
                }
            }

            @Override
            public void onError(Response<CollegeResponse<List<TermReportInfo>>> response) {
                // Only a failed request shows a toast, built from the response by
                // LoginUtils.toastInfo.
                SystemUtils.showShort(LoginUtils.toastInfo(response));
            }
        });
    }

    private void initFragments(List<TermReportInfo> termList) {
        FragmentPagerItems pages = FragmentPagerItems.with(this).create();
        // Each term becomes one page, and the fragment receives its TermReportInfo under
        // "pass_object". The page title is an empty string.
        for (TermReportInfo termInfo : termList) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("pass_object", termInfo);
            pages.add(FragmentPagerItem.of("", FragmentTermReport.class, bundle));
        }
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewPager);
        viewPager.setPageMargin(8);
        // The offscreen limit equals the term count, so every page stays in memory. For example, 3
        // terms give a limit of 3, which is more than the 2 neighbours a page can ever have.
        viewPager.setOffscreenPageLimit(termList.size());
    }
}
