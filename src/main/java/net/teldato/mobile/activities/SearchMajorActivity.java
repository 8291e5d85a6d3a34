/*
 * Searches majors by title and lists them with pull-to-refresh and paged load-more. goSearch posts
 * the page, a page size of 10 and the search-box text as title to the majorAllList endpoint built
 * from Constants.Net.HOST. Its callback replaces the rows for page 1 or appends them for later
 * pages. The page field is shared by every caller: the text watcher, refresh and the search
 * buttons set it to 1, a non-empty response moves it to the next page, and load-more reuses
 * whatever value it holds. Tapping a row opens MajorDetailActivity with that row's type_id as a
 * string.
 */
package net.teldato.mobile.activities;

import ddzx.com.three_lib.activities.MajorDetailActivity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.MajorSearchItemAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.MajorSearchInfo;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

public class SearchMajorActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search_keys)
    EditText etSearchKeys;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    /**
     * Empty-state view built once in onCreate. It is set on the adapter only when a search ends
     * with no rows.
     */
    private View noDataView;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    /**
     * Next page to request, starting at 1. Only a successful non-empty response changes it, apart
     * from resets to 1 before a new search.
     */
    private int page = 1;
    private MajorSearchItemAdapter majorSearchItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_college);
        ButterKnife.bind(this);
        etSearchKeys.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    ivClose.setVisibility(View.GONE);
                } else {
                    ivClose.setVisibility(View.VISIBLE);
                }
                // Every edit searches at once from page 1, including the clear done by the close
                // icon's setText(""). That case sends an empty title, which the search buttons
                // would refuse.
                page = 1;
                goSearch();

            }
        });

        // Refresh resets to page 1, so the callback replaces the rows instead of appending to
        // them.
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                goSearch();
            }
        });
        noDataView = RecycleUtils.getEmptyView(this, recycle);
        TextView tvEmptyTips = noDataView.findViewById(R.id.tv_empty_tips);
        tvEmptyTips.setText(getString(R.string.search_no_result));
        majorSearchItemAdapter = new MajorSearchItemAdapter(R.layout.adapter_major_search_item, new ArrayList<>());
        // Load-more is handled by this activity and simply calls goSearch with the current page.
        majorSearchItemAdapter.setOnLoadMoreListener(this);
        mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));

        recycle.addItemDecoration(RecycleUtils.getItemDecorationLine(mContext));
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(majorSearchItemAdapter);
        majorSearchItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // type_id goes through String.valueOf, so the detail screen receives a string
                // extra under pass_string.
                bundle.putString("pass_string", String.valueOf(majorSearchItemAdapter.getData().get(position).type_id));
                openActivity(MajorDetailActivity.class, bundle);
            }
        });
        // Initial search with an empty title, so results show before anything is typed.
        goSearch();

    }

    @OnClick({R.id.iv_close, R.id.iv_back, R.id.iv_search, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                etSearchKeys.setText("");
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
            case R.id.tv_search:
                // The buttons refuse an empty box with a toast, unlike the text watcher, which
                // searches on any edit.
                if (TextUtils.isEmpty(etSearchKeys.getEditableText().toString())) {
                    SystemUtils.showShort(getString(R.string.please_input_keys));
                } else {
                    page = 1;
                    goSearch();
                }

                break;
        }
    }

    private void goSearch() {
        if (page == 1) {
            // The adapter's backing list is cleared and the adapter notified. The rows are
            // replaced when setNewData runs on success.
            majorSearchItemAdapter.getData().clear();
            majorSearchItemAdapter.notifyDataSetChanged();
            // The loading indicator is shown only for a first-page search; load-more requests show
            // none here.
            mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
        }
        HashMap<String, String> paraHasMap = new HashMap<>();
        paraHasMap.put("page", String.valueOf(page));
        // Captured after page was put into the parameters; both hold the same value. The callback
        // uses this copy rather than the field, which may be reset while the request is pending.
        final int requestPage = page;
        paraHasMap.put("pagesize", "10");
        paraHasMap.put("title", etSearchKeys.getEditableText().toString());

        OkGo.<CollegeResponse<List<MajorSearchInfo>>>post("http://saas." + net.teldato.mobile.app.Constants.Net.HOST + "/student/api/College/majorAllList")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(paraHasMap))
                .execute(new NewsCallback<CollegeResponse<List<MajorSearchInfo>>>() {

                    @Override
                    public void onSuccess(Response<CollegeResponse<List<MajorSearchInfo>>> response) {
                        try {
                            // An exception from finishRefresh is logged and skipped, so the
                            // indicator is still dismissed and the rows still update.
                            swipeLayout.finishRefresh();
                        } catch (Exception e) {
                            LogUtils.w("dyc", "" + e);
                        }

                        mSVProgressHUD.dismissImmediately();


                        List<MajorSearchInfo> list = response.body().data;
                        if (list != null && list.size() > 0) {
                            if (requestPage == 1) {
                                majorSearchItemAdapter.setNewData(list);
                            } else {
                                majorSearchItemAdapter.addData(list);
                            }
                            // Example: page 3 returns 10 rows, so page becomes 4 and load-more
                            // stays open. If page 4 then returns an empty list while rows are
                            // shown, the else branch ends load-more without changing page.
                            page = requestPage + 1;
                            majorSearchItemAdapter.loadMoreComplete();
                            if (list.size() != Integer.parseInt("10")) {
                                majorSearchItemAdapter.loadMoreEnd();
                            }

                        } else {
                            // Empty result: with rows already present this is the end of paging.
                            // Otherwise the adapter is emptied and the no-result view shown. A
                            // first-page search has already cleared the rows, so it always reaches
                            // the second case.
                            if (majorSearchItemAdapter.getData().size() > 0) {
                                majorSearchItemAdapter.loadMoreComplete();
                                majorSearchItemAdapter.loadMoreEnd();
                            } else {
                                majorSearchItemAdapter.setNewData(null);
                                majorSearchItemAdapter.setEmptyView(noDataView);
                            }
                        }
                    }


                    @Override
                    public void onError(Response response) {
                        swipeLayout.finishRefresh();
                        mSVProgressHUD.dismissImmediately();
                        // Same handling as an empty success. page stays where it was, and
                        // load-more is ended until a new search starts from page 1.
                        if (majorSearchItemAdapter.getData().size() > 0) {
                            majorSearchItemAdapter.loadMoreComplete();
                            majorSearchItemAdapter.loadMoreEnd();
                        } else {
                            majorSearchItemAdapter.setNewData(null);
                            majorSearchItemAdapter.setEmptyView(noDataView);
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        goSearch();
    }
}
