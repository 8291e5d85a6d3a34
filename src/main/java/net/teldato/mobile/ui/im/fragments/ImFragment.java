/*
 * Hosts two swipeable pages under a tab strip: ImConsultFragment first, then ImAskFragment, each
 * with a fixed title. The pages are managed by this fragment's child fragment manager, so they
 * belong to it rather than to the activity. The adapter must be set on the pager before the tab
 * strip is attached.
 */
package net.teldato.mobile.ui.im.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import net.teldato.mobile.R;

public class ImFragment extends Fragment {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im, container, false);
        unbinder = ButterKnife.bind(this, view);
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), FragmentPagerItems.with(getActivity())
                .add("生涯咨询", ImConsultFragment.class)
                .add("生涯问问", ImAskFragment.class)
                .create());
        viewpager.setAdapter(adapter);
        // setViewPager builds its tabs from the pager's adapter, so the adapter has to be set
        // first.
        viewpagertab.setViewPager(viewpager);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields bound in onCreateView once the view is gone.
        unbinder.unbind();
    }
}
