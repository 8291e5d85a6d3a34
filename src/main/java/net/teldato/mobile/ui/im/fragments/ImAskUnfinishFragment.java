/*
 * Lists questions from the USERPROBLEM_GETLIST endpoint in pages of 15, with pull-to-refresh, load
 * more, a sort dialog and a tap that opens a detail screen. After setup, loadData performs the
 * first fetch only once the fragment is prepared and visible, and all later reloads call
 * getAskQuestions directly. The page field decides whether rows are replaced or appended. A
 * non-empty pass_string argument hides the top controls and filters the request by that value and
 * the current user. A callback registered with ThreeLib also reloads the list from page 1, and the
 * empty-view helper returns early when the fragment has no activity.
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
import ddzx.com.three_lib.liseners.SettingBestAnswerLisner;
import ddzx.com.three_lib.liseners.ThreeLib;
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

public class ImAskUnfinishFragment extends BaseFragment {
    /**
     * Becomes true only after every view and listener is set up; loadData checks it so the first
     * request never runs against missing views.
     */
    private boolean mIsPrepared;
    /**
     * Turned off by the first response of either kind, which makes loadData a one-time trigger.
     */
    private boolean mIsFirst = true;
    private RecyclerView recycleView;
    private AskQuestionItemAdapter askQuestionItemAdapter;
    /**
     * Current page, starting at 1; reset by refresh, sort change and the ThreeLib callback, and
     * incremented only when a response holds exactly 15 rows.
     */
    private int page = 1;
    private TextView tvRank;
    /**
     * Selected index into ranks; 0 maps to desc "2" and any other index to "1", and it also sets
     * the dialog's preselected item.
     */
    private int currentPositon = 0;
    private String[] ranks = new String[]{"按热度", "按时间"};
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Taken from the pass_string argument; when non-empty it hides the top bar and ask button and
     * swaps the sort parameter for is_solve and user_id.
     */
    private String isSolve;

    @Override
    public int setContent() {
        return net.teldato.mobile.R.layout.fragment_im_ask;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These ids come from the image picker library's R, not the app's, unlike the other
        // lookups, which use net.teldato.mobile.R.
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
        // Load more stays off here; its listener is attached later, after loadData has started the
        // first fetch.
        askQuestionItemAdapter.setEnableLoadMore(false);
        recycleView.setAdapter(askQuestionItemAdapter);
        // Registered on every onActivityCreated; each onSettingBestAnswer call reloads from page
        // 1, so the current rows are replaced by the fresh first page.
        ThreeLib.setSettingBestAnswerLisner(new SettingBestAnswerLisner() {
            @Override
            public void onSettingBestAnswer() {
                page = 1;
                getAskQuestions();
            }
        });
        askQuestionItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                ThemeCourseItem data = new ThemeCourseItem();
                data.collect_type = COLLECTTYPE.COLLECT_TYPE_ASK_QUESTION.getType();
                data.commend_type = COMMEND_TYPE.COMMEND_TYPE_ASK.getType();
                // Both upload_id and id take the row's id; the built item goes to the detail
                // screen under pass_object, and position must index the adapter's current data.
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
        // Has to precede loadData, otherwise its guard returns without fetching.
        mIsPrepared = true;
        loadData();
        askQuestionItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Continues from whatever page the last full response advanced to.
                getAskQuestions();
            }
        }, recycleView);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes onSuccess clear and replace the rows.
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
                                // A selection resets paging, updates tvRank's label and refetches
                                // with the new desc value.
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
        // Proceeds only when setup is complete, BaseFragment's mIsVisible is set and no response
        // has come back yet; otherwise it does nothing.
        if (!mIsPrepared || !mIsVisible || !mIsFirst) {
            return;
        }
        showLoading();
        getAskQuestions();
    }

    private void getAskQuestions() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // Kept equal to the 15-row test in onSuccess that decides whether another page is
        // requested.
        params.put("pagesize", String.valueOf(15));
        if (!TextUtils.isEmpty(isSolve)) {
            params.put("is_solve", isSolve);
            params.put("user_id", LoginUtils.getUuid());
        } else {
            // Only the unfiltered list is sorted; a filtered list sends is_solve and the user's id
            // instead.
            params.put("desc", currentPositon == 0 ? "2" : "1");
        }
        OkGo.<CollegeResponse<AskQuestionInfo>>post(Constants.Net.USERPROBLEM_GETLIST)
                .cacheMode(CacheMode.DEFAULT)
                .params(LoginUtils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<AskQuestionInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<AskQuestionInfo>> response) {
                        // May be null, which the check below treats the same as an empty list.
                        AskQuestionInfo data = response.body().data;
                        mIsFirst = false;
                        smartRefreshLayout.finishRefresh();
                        // Page-1 results drop the old rows first, so an empty refresh ends in the
                        // empty view instead of showing stale rows.
                        if (page == 1) {
                            askQuestionItemAdapter.getData().clear();
                        }
                        if (data != null && data.list != null && data.list.size() > 0) {
                            if (page == 1) {
                                askQuestionItemAdapter.setNewData(data.list);
                            } else {
                                askQuestionItemAdapter.addData(data.list);
                            }
                            // A full page of 15 advances page for the next load more; a shorter
                            // page, e.g. 3 rows, ends loading until paging restarts.
                            if (data.list.size() == 15) {
                                page++;
                                askQuestionItemAdapter.loadMoreComplete();
                            } else {
                                askQuestionItemAdapter.loadMoreComplete();
                                askQuestionItemAdapter.loadMoreEnd(false);
                            }
                        } else {
                            // No rows returned: shows the empty view if nothing is held, or ends
                            // load more if earlier pages remain.
                            hasShowRecycleData();
                        }
                        showContentView();
                    }

                    @Override
                    public void onError(Response response) {
                        // Errors also clear mIsFirst, so loadData will not retry; the refresh and
                        // sort listeners still can.
                        mIsFirst = false;
                        smartRefreshLayout.finishRefresh();
                        showContentView();
                        hasShowRecycleData();
                    }
                });
    }

    /**
     * Called after an empty or failed response; completes load more, then either shows the empty
     * view when no rows are held or ends load more with loadMoreEnd(false).
     */
    private void hasShowRecycleData() {
        askQuestionItemAdapter.loadMoreComplete();
        if (askQuestionItemAdapter.getData() == null || askQuestionItemAdapter.getData().size() <= 0) {
            // A reload, such as one from the ThreeLib callback, can finish after the fragment has
            // left its activity; with no activity there is no context for the empty view, so the
            // method stops here.
            if (getActivity() == null) {
                return;
            }
            // When no empty view can be built, the adapter keeps its current state instead of
            // being given a null empty view.
            if (RecycleViewUtils.getEmptyView(getActivity(), recycleView) == null) {
                return;
            }
            askQuestionItemAdapter.setEmptyView(RecycleViewUtils.getEmptyView(getActivity(), recycleView));
            askQuestionItemAdapter.setNewData(null);
        } else {
            askQuestionItemAdapter.loadMoreEnd(false);
        }
    }
}
