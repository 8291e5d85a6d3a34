/*
 * Practice-activity screen that loads a list of activity types and shows one tab for each type.
 * onCreate sets the title and a "我的活动" button that opens MyCareerPracticeActivity, then
 * getPraticeSubjects posts a request for the type list. When the list is non-empty, initFragments
 * builds a "全部" tab with an empty filter plus one CarrerParcticeFragment per type. Each fragment
 * gets its filter id under "pass_string", and the fragments are handed to the pager and the tab
 * strip.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.FrgmentBaseAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.CarrerPracticeInfo;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.ui.main.fragments.CarrerParcticeFragment;
import net.teldato.mobile.utils.LoginUtils;

public class CarrerParcticeActivity extends BaseActivity {

    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;
    /**
     * Holds the title and fragment pairs in tab order; initFragments rebuilds it on each call.
     */
    private ArrayList<Pair<String, Fragment>> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrer_parctice);
        smartTabLayout = (SmartTabLayout) getView(R.id.viewpagertab);
        viewPager = (ViewPager) getView(R.id.viewpager);

        setTitle("实践活动");
        tvRightFunction.setVisibility(View.VISIBLE);
        tvRightFunction.setText("我的活动");

        tvRightFunction.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                //点击跳转到我的页面
                ActivityUtils.startActivity(MyCareerPracticeActivity.class);
            }
        });

        getPraticeSubjects();
    }

    //获取科目

    private void getPraticeSubjects() {
        Map<String, String> mMap = new HashMap<>();
        // term_type is sent as the fixed value "2", with caching turned off.
        mMap.put("term_type", "2");
        PostRequest<CollegeResponse<CarrerPracticeInfo>> request = OkGo.<CollegeResponse<CarrerPracticeInfo>>post(Constants.Net.ACTIVEMANAGE_GETACTIVELIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(mMap));
        request.execute(new NewsCallback<CollegeResponse<CarrerPracticeInfo>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<CarrerPracticeInfo>> response) {
                CarrerPracticeInfo carrerPracticeInfo = response.body().data;
                // A null body, a null list and an empty list all end in the error view, so the
                // pager is set up only when at least one type exists.
                if (carrerPracticeInfo != null && carrerPracticeInfo.active_type != null && carrerPracticeInfo.active_type.size() > 0) {
                    showContentView();
                    initFragments(carrerPracticeInfo.active_type);
                } else {
                    showError();
                }
            }


            @Override
            public void onError(Response response) {
                showError();
            }
        });
    }


    private void initFragments(List<CarrerPracticeInfo.ActivityType> subjects) {
        items = new ArrayList<>();
        // The first tab passes an empty string as its filter, which differs from every per-type
        // id.
        Bundle bundleAll = new Bundle();
        bundleAll.putSerializable("pass_string", "");
        CarrerParcticeFragment carrerParcticeFragmentAll = new CarrerParcticeFragment();
        carrerParcticeFragmentAll.setArguments(bundleAll);
        items.add(new Pair<>("全部", (Fragment) carrerParcticeFragmentAll));
        for (CarrerPracticeInfo.ActivityType item : subjects) {

            Bundle bundle = new Bundle();
            bundle.putSerializable("pass_string", item.id);
            CarrerParcticeFragment carrerParcticeFragment = new CarrerParcticeFragment();
            carrerParcticeFragment.setArguments(bundle);
            items.add(new Pair<>(item.name, (Fragment) carrerParcticeFragment));
        }
        FrgmentBaseAdapter frgmentAdapter = new FrgmentBaseAdapter(getSupportFragmentManager(), items);
        viewPager.setAdapter(frgmentAdapter);
        // There are subjects.size() + 1 pages, so a limit of subjects.size() keeps every other
        // page alive. With 3 types there are 4 pages and a limit of 3, so no page is destroyed
        // while swiping.
        viewPager.setOffscreenPageLimit(subjects.size());
        // The tab strip is attached after the adapter is set, because it builds its tabs from the
        // pager's adapter.
        smartTabLayout.setViewPager(viewPager);
    }

}
