package ddzx.com.three_lib.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ddzx.com.three_lib.R;

/**
 * Base of the library's fragments: the layout of setContent() inside a frame that also holds a
 * loading and an error state, only one of the three shown at a time (loading first). mIsVisible
 * follows setUserVisibleHint (pager pages); a fragment shown on its own sets it itself. loadData
 * runs whenever the page becomes visible; subclasses load there once their views are bound.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Pager pages get this from setUserVisibleHint; a fragment shown on its own must set it
     * itself, or its guarded loadData never loads.
     */
    public boolean mIsVisible = false;
    private View contentView;
    private ProgressBar loadingView;
    private TextView errorView;

    /**
     * The layout of the fragment's content.
     */
    public abstract int setContent();

    protected abstract void loadData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // Inflated without attaching, so the next line can add it to the frame exactly once.
        contentView = inflater.inflate(setContent(), root, false);
        // Hidden until showContentView. The spinner, added next, starts visible.
        contentView.setVisibility(View.GONE);
        root.addView(contentView);

        loadingView = new ProgressBar(inflater.getContext());
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        errorView = new TextView(inflater.getContext());
        errorView.setGravity(Gravity.CENTER);
        errorView.setText(R.string.no_data);
        errorView.setVisibility(View.GONE);
        root.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Read back from the fragment rather than the argument, so it matches what Fragment
        // stored. This can be called before onCreateView, which is why subclasses guard loadData
        // until their views are bound.
        mIsVisible = getUserVisibleHint();
        if (mIsVisible) {
            loadData();
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(int id) {
        // Fragment.getView() is null before onCreateView and after onDestroyView, so this throws
        // outside that window.
        return (T) getView().findViewById(id);
    }

    /**
     * Like the two below, this needs onCreateView to have run, since it touches views created
     * there.
     */
    protected void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    protected void showContentView() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    protected void showError() {
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    protected void showError(String msg) {
        // The message replaces the default no_data text for good, so a later showError() without a
        // message shows this one.
        showError();
        errorView.setText(msg);
    }
}
