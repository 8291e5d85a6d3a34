/*
 * Serves a list of titled fragments to a pager. Each pair's second element is the page at that
 * index and its first element is the page title, and the page count is the list size. The list is
 * held by reference, not copied.
 */
package net.teldato.mobile.adapters;

import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FrgmentBaseAdapter extends FragmentPagerAdapter {
    ArrayList<Pair<String, Fragment>> items;
    public FrgmentBaseAdapter(FragmentManager fm, ArrayList<Pair<String, Fragment>> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        return items.get(position).second;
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
