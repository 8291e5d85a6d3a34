/*
 * Lists scale solutions from a count-style endpoint in pages of 10, using the shared
 * refresh/load-more flow, the empty view and the answer-select adapter for rows.
 */
package com.teldato.nim.uikit.base.ui.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.data.EvaluateAnswerPojo;
import com.teldato.nim.uikit.base.ui.adapter.EvaluateAnswerSelectAdapter;

public class EvaluateAnswerFragment extends BaseRvFragment {

    @Override
    protected int getContentViewId() {
        return R.layout.base_recycler_view;
    }

    @Override
    protected View initView(View view) {
        // Turns on the options menu, though onCreateOptionsMenu below only calls super.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    protected void onDataRefresh() {
        // Refresh and load-more hit the same endpoint; BaseRvFragment supplies page 1 or mPage +
        // 1.
        onCountRefresh(EvaluateAnswerPojo.class, "expert/api/ScaleSolution/scaleSolutionList");
    }

    @Override
    protected void onDataLoadMore() {
        onCountLoadMore(EvaluateAnswerPojo.class, "expert/api/ScaleSolution/scaleSolutionList");
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        return new EvaluateAnswerSelectAdapter(R.layout.item_answer_select);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    protected boolean needEmptyView() {
        return true;
    }
}
