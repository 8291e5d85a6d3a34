/*
 * Builds the home screen as a ViewPager of ten HomeNewFragment pages with a SmartTabLayout strip
 * above it. All pages get the same OccupationTypeInfo argument, so every tab has the same title
 * and type_id "10". MainAdapter hands out the fragments created up front, and the tab strip reads
 * its titles from the adapter. The menu icon only shows a toast, and the search icon opens
 * SearchHomeActivity.
 */
package net.teldato.mobile.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;

import net.teldato.mobile.R;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.activities.SearchHomeActivity;
import net.teldato.mobile.beans.OccupationTypeInfo;
import net.teldato.mobile.utils.SystemUtils;

public class HomeFragment extends Fragment {
    /**
     * Pairs of tab title and page fragment; MainAdapter reads them by position, so list order is
     * tab order.
     */
    private ArrayList<Pair<String, Fragment>> items;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.iv_search)
    ImageView ivSearch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binds the annotated views and the @OnClick handler to the freshly inflated layout; the
        // returned Unbinder is not kept.
        ButterKnife.bind(this, view);
        items = new ArrayList<>();
        // A single object is put into every bundle below, so all ten pages share the same title
        // and type_id.
        OccupationTypeInfo occupationTypeInfo = new OccupationTypeInfo();
        occupationTypeInfo.occupationTypeName="新闻";
        occupationTypeInfo.type_id="10";
        // Ten iterations give ten tabs, which matches the offscreen limit set below.
        for (int i=0;i<10;i++) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("pass_object", occupationTypeInfo);
            HomeNewFragment occupationFragment = new HomeNewFragment();
            occupationFragment.setArguments(bundle);
            items.add(new Pair<String, Fragment>(occupationTypeInfo.occupationTypeName, occupationFragment));
        }
        viewpager.setAdapter(new MainAdapter(getChildFragmentManager()));
        // A limit of 10 keeps up to ten pages on each side of the current one alive, so with ten
        // pages none are torn down while swiping.
        viewpager.setOffscreenPageLimit(10);
        // Must come after setAdapter, because the tab strip takes its count and titles from the
        // pager's adapter.
        viewpagertab.setViewPager(viewpager);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.iv_menu, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_menu:
                SystemUtils.showShort("menu");
                break;
            case R.id.iv_search:
                Utils.openActivity(getActivity(), SearchHomeActivity.class);
                break;
        }
    }

    /**
     * Serves the fragments built in onCreateView rather than creating new ones; count and titles
     * come from the same items list.
     */
    private class MainAdapter extends FragmentPagerAdapter {

        MainAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // FragmentPagerAdapter calls this only when the child FragmentManager has no fragment
            // for that position yet.
            fragment = items.get(position).second;
            return fragment;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return items.get(position).first;
        }
    }
}
