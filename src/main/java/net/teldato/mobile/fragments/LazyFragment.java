/*
 * Returns an empty FrameLayout from onCreateView and runs onCreateViewLazy only once the fragment
 * both has that view and is visible, whichever of onCreateView and setUserVisibleHint happens
 * last. isInit makes the lazy build run once per view. onDestroyView calls onDestroyViewLazy only
 * if the build ran, then resets the state so the next view starts lazy again.
 */
package net.teldato.mobile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment that builds its view only when first shown to the user (in a pager, when its page is
 * selected): subclasses call setContentView in onCreateViewLazy and release in onDestroyViewLazy.
 */
public class LazyFragment extends Fragment {

    private LayoutInflater inflater;
    private FrameLayout rootView;
    private View contentView;
    private Bundle savedInstanceState;
    private boolean isInit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.savedInstanceState = savedInstanceState;
        rootView = new FrameLayout(inflater.getContext());
        // The fragment is already visible at creation, for example the pager's current page, or a
        // fragment outside a pager whose hint is still the default true, so the lazy build runs
        // now.
        if (getUserVisibleHint()) {
            init();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A null rootView means the hint came before onCreateView or after onDestroyView; there is
        // no container yet, so the build waits.
        if (isVisibleToUser && rootView != null) {
            init();
        }
    }

    private void init() {
        if (!isInit) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
        }
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onDestroyViewLazy() {
    }

    /**
     * This relies on the inflater kept from onCreateView, so it works only after onCreateView; it
     * replaces any content set earlier.
     */
    public void setContentView(int layoutResID) {
        contentView = inflater.inflate(layoutResID, rootView, false);
        rootView.removeAllViews();
        rootView.addView(contentView);
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isInit) {
            onDestroyViewLazy();
        }
        isInit = false;
        contentView = null;
        rootView = null;
    }
}
