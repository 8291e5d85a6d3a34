/*
 * Shows a paged, pull-to-refresh list of questions loaded from the USERPROBLEM_GETLIST endpoint,
 * and opens a detail screen for the tapped row. onActivityCreated wires the views, adapter and
 * listeners, then calls loadData, which runs only the first fetch. Refresh, sort change and load
 * more call getAskQuestions directly. The shared page counter decides whether a response replaces
 * the list (page 1) or is appended, and it advances only after a full page of 15 rows. A non-empty
 * pass_string argument hides the top bar and ask button, and the request then filters by that
 * value and the logged-in user instead of by sort order.
 */
package net.teldato.mobile.ui.im.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.enums.COLLECTTYPE;
import ddzx.com.three_lib.enums.COMMEND_TYPE;
import ddzx.com.three_lib.fragments.BaseFragment;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;

import net.teldato.mobile.adapters.AskQuestionItemAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.AskQuestionInfo;
import net.teldato.mobile.bean.AskQuestionItem;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.ui.im.activities.EditQuestionActivity;
import net.teldato.mobile.ui.im.activities.MyQuestionActivity;
import net.teldato.mobile.ui.im.activities.SubmitQuestionDetailActivity;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.view.RecycleLoadMore;

public class ImAskFragment extends BaseFragment {
    /**
     * Set true only at the end of view setup; until then loadData returns at once, because the
     * adapter and views it touches do not exist yet.
     */
    private boolean mIsPrepared;
    /**
     * Cleared by the first response, success or error, so loadData fetches at most once; every
     * later reload comes from the refresh, sort or load-more listeners.
     */
    private boolean mIsFirst = true;
    private RecyclerView recycleView;
    private AskQuestionItemAdapter askQuestionItemAdapter;
    /**
     * Page number sent with each request, starting at 1; refresh and sort changes reset it, and
     * only a response of exactly 15 rows increments it, e.g. 15 rows on page 1 makes the next load
     * more ask for page 2.
     */
    private int page = 1;
    private TextView tvRank;
    /**
     * Index into ranks of the chosen sort; it preselects the dialog choice, and index 0 sends desc
     * "2" while any other index sends "1".
     */
    private int currentPositon = 0;
    private String[] ranks = new String[]{"按热度", "按时间"};
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Value of the pass_string argument; when non-empty it changes both the layout and the request
     * parameters.
     */
    private String isSolve;

    @Override
    public int setContent() {
        return net.teldato.mobile.R.layout.fragment_im_ask;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list and refresh layout ids are resolved through the image picker library's R class,
        // whereas the remaining views use the app's own R.
        recycleView = (RecyclerView) getView(R.id.recyle_view);
        tvRank = (TextView) getView(net.teldato.mobile.R.id.tv_order_by_hot);
        smartRefreshLayout = (SmartRefreshLayout) getView(R.id.swipeLayout);
        if (getArguments() != null) {
            isSolve = getArguments().getString("pass_string");
        }
        if (!TextUtils.isEmpty(isSolve)) {
            getView(net.teldato.mobile.R.id.rl_top_ui).setVisibility(View.GONE);
            getView(net.teldato.mobile.R.id.iv_ask_question).setVisibility(View.GONE);
        }
        askQuestionItemAdapter = new AskQuestionItemAdapter(net.teldato.mobile.R.layout.adapter_ask_question_item, new ArrayList<>());
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        askQuestionItemAdapter.setLoadMoreView(new RecycleLoadMore());
        // Load more starts switched off, and its listener is registered only after the first fetch
        // has been started.
        askQuestionItemAdapter.setEnableLoadMore(false);
        recycleView.setAdapter(askQuestionItemAdapter);
        askQuestionItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                ThemeCourseItem data = new ThemeCourseItem();
                data.collect_type = COLLECTTYPE.COLLECT_TYPE_ASK_QUESTION.getType();
                data.commend_type = COMMEND_TYPE.COMMEND_TYPE_ASK.getType();
                // The row's id fills both upload_id and id of the item sent to the detail screen
                // under pass_object; position indexes the adapter's current data, so it must match
                // the rows shown.
                data.upload_id = ((AskQuestionItem) askQuestionItemAdapter.getData().get(position)).id;
                data.content = ((AskQuestionItem) askQuestionItemAdapter.getData().get(position)).content;
                data.id = ((AskQuestionItem) askQuestionItemAdapter.getData().get(position)).id;
                data.creeat_time_string = ((AskQuestionItem) askQuestionItemAdapter.getData().get(position)).create_time;
                bundle.putSerializable("pass_object", data);
                Intent intent = new Intent(getActivity(), SubmitQuestionDetailActivity.class);
                intent.putExtras(bundle);
                ActivityUtils.startActivity(intent);
            }
        });
        // Must come before loadData, whose guard would otherwise skip the first fetch.
        mIsPrepared = true;
        loadData();
        askQuestionItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // No reset here: the request uses the page already advanced by the last full
                // response.
                getAskQuestions();
            }
        }, recycleView);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes the response replace the list instead of appending to
                // it.
                page = 1;
                getAskQuestions();
            }
        });
        getView(net.teldato.mobile.R.id.tv_my_answers).setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ActivityUtils.startActivity(MyQuestionActivity.class);
            }
        });
        getView(net.teldato.mobile.R.id.iv_ask_question).setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ActivityUtils.startActivity(EditQuestionActivity.class);
            }
        });
        getView(net.teldato.mobile.R.id.tv_order_by_hot).setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                new MaterialDialog.Builder(getActivity())
                        .title("请选择")
                        .items(ranks)
                        .choiceWidgetColor(getResources().getColorStateList(net.teldato.mobile.R.color.custom_gray_blue))
                        .itemsCallbackSingleChoice(currentPositon, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // A new choice refetches from page 1 with the matching desc value
                                // and updates the label in tvRank.
                                currentPositon = which;
                                page = 1;
                                tvRank.setText(ranks[currentPositon]);
                                getAskQuestions();
                                return false;
                            }
                        })
                        .positiveText(getString(net.teldato.mobile.R.string.sure))
                        .positiveColor(getResources().getColor(net.teldato.mobile.R.color.color_blue))
                        .negativeText(getString(net.teldato.mobile.R.string.cancle))
                        .negativeColor(getResources().getColor(net.teldato.mobile.R.color.color_info))
                        .show();
            }
        });
    }

    @Override
    protected void loadData() {
        // Fetches only when setup is done, the fragment is visible (mIsVisible comes from
        // BaseFragment) and no response has arrived yet; the loading state is shown before the
        // request.
        if (!mIsPrepared || !mIsVisible || !mIsFirst) {
            return;
        }
        showLoading();
        getAskQuestions();
    }

    private void getAskQuestions() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // This size must match the 15-row check in onSuccess, which decides whether more pages may
        // exist.
        params.put("pagesize", String.valueOf(15));
        if (!TextUtils.isEmpty(isSolve)) {
            params.put("is_solve", isSolve);
            params.put("user_id", LoginUtils.getUuid());
        } else {
            // Sort order is sent only in the unfiltered view; the filtered view sends is_solve and
            // the user's id instead.
            params.put("desc", currentPositon == 0 ? "2" : "1");
        }
        OkGo.<CollegeResponse<AskQuestionInfo>>post(Constants.Net.USERPROBLEM_GETLIST)
                .cacheMode(CacheMode.DEFAULT)
                .params(LoginUtils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<AskQuestionInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<AskQuestionInfo>> response) {
                        // data can be null; it is checked together with its list before any rows
                        // are used.
                        AskQuestionInfo data = response.body().data;
                        mIsFirst = false;
                        smartRefreshLayout.finishRefresh();
                        // On a first-page response the old rows are cleared before the result is
                        // checked, so an empty refresh leaves an empty list and reaches the
                        // empty-view branch.
                        if (page == 1) {
                            askQuestionItemAdapter.getData().clear();
                        }
                        if (data != null && data.list != null && data.list.size() > 0) {
                            if (page == 1) {
                                askQuestionItemAdapter.setNewData(data.list);
                            } else {
                                askQuestionItemAdapter.addData(data.list);
                            }
                            // Exactly 15 rows means another page may follow, so page advances;
                            // fewer, e.g. 7, ends load more until the next reset to page 1.
                            if (data.list.size() == 15) {
                                page++;
                                askQuestionItemAdapter.loadMoreComplete();
                            } else {
                                askQuestionItemAdapter.loadMoreComplete();
                                askQuestionItemAdapter.loadMoreEnd(false);
                            }
                        } else {
                            // Empty or missing list: after a page-1 clear this shows the empty
                            // view, while on later pages the existing rows stay and load more is
                            // ended.
                            hasShowRecycleData();
                        }
                        showContentView();
                    }

                    @Override
                    public void onError(Response response) {
                        // An error also clears mIsFirst, so loadData will not retry; refresh or a
                        // sort change still can.
                        mIsFirst = false;
                        smartRefreshLayout.finishRefresh();
                        showContentView();
                        hasShowRecycleData();
                    }
                });
    }

    /**
     * Settles the load-more state after an empty or failed response: with no rows held it installs
     * the empty view and resets the data, otherwise it marks the end with loadMoreEnd(false); page
     * is left unchanged.
     */
    private void hasShowRecycleData() {
        askQuestionItemAdapter.loadMoreComplete();
        if (askQuestionItemAdapter.getData() == null || askQuestionItemAdapter.getData().size() <= 0) {
            askQuestionItemAdapter.setEmptyView(RecycleViewUtils.getEmptyView(getActivity(), recycleView));
            askQuestionItemAdapter.setNewData(null);
        } else {
            askQuestionItemAdapter.loadMoreEnd(false);
        }
    }
}
