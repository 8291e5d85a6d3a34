/*
 * Lets the user search colleges by title, fetching results from the server ten at a time into a
 * RecyclerView and opening a detail screen for a tapped item. Typing, the search button and
 * pull-to-refresh all reset page to 1 and call goSearch, while scrolling to the end calls it with
 * the current page. The page counter and the searchSeq counter are shared by every request and its
 * callbacks, so responses from a search that has since been replaced are dropped.
 */
package net.teldato.mobile.activities;

import ddzx.com.three_lib.activities.CollegeDetailActivity;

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
import net.teldato.mobile.adapters.CollegeItemAdapter;
import net.teldato.mobile.bean.VollenteerResultInfo;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

/**
 * 学院搜索
 */
public class SearchCollegeActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_search_keys)
    EditText etSearchKeys;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    /**
     * 1-based number of the next page to request; a value of 1 means a fresh search that clears
     * the list first.
     */
    private int page = 1;
    /**
     * Incremented on every page-1 search; callbacks compare their captured copy against it to
     * detect that a newer search has started.
     */
    private int searchSeq = 0;
    /**
     * Built once in onCreate and reused as the empty view whenever a search ends with no items.
     */
    private View noDateView;

    private CollegeItemAdapter collegeItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_college);
        ButterKnife.bind(this);
        etSearchKeys.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    ivClose.setVisibility(View.GONE);
                } else {
                    ivClose.setVisibility(View.VISIBLE);
                }
                // Every edit starts a new search, including when the field becomes empty, so an
                // empty title is also sent.
                page = 1;
                goSearch();
            }
        });
        noDateView = RecycleUtils.getEmptyView(this, recycle);
        TextView tvEmpiyTips = (TextView) noDateView.findViewById(R.id.tv_empty_tips);
        tvEmpiyTips.setText(getString(R.string.search_no_result));
        collegeItemAdapter = new CollegeItemAdapter(R.layout.adapter_college_item, new ArrayList<VollenteerResultInfo>());
        collegeItemAdapter.setOnLoadMoreListener(this);
        recycle.addItemDecoration(RecycleUtils.getItemDecorationLine(mContext));
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(collegeItemAdapter);

        collegeItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Passes the tapped item's college_id under the key "pass_string".
                bundle.putString("pass_string", collegeItemAdapter.getData().get(position).college_id);
                openActivity(CollegeDetailActivity.class, bundle);
            }
        });

        // Runs an initial search with the empty field so the list is filled when the screen opens.
        goSearch();

        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                goSearch();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_search, R.id.tv_search, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Clearing the text fires the TextWatcher, which already runs a new page-1 search.
                etSearchKeys.setText("");
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
            case R.id.tv_search:
                //搜索
                if (TextUtils.isEmpty(etSearchKeys.getEditableText().toString())) {
                    SystemUtils.showShort(getString(R.string.please_input_keys));
                } else {
                    page = 1;
                    goSearch();
                }
                break;
        }
    }

    /**
     * 查询
     */
    private void goSearch() {
        // A page-1 call bumps searchSeq, empties the list at once and shows the loading HUD; later
        // pages append without any of these.
        if (page == 1) {
            searchSeq++;
            collegeItemAdapter.getData().clear();
            collegeItemAdapter.notifyDataSetChanged();
            mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
        }
        // Example: typing "a" then "ab" quickly sends requests with seq 1 and 2; if the first
        // answer arrives last, searchSeq is already 2, so it is ignored.
        final int seq = searchSeq;
        HashMap<String, String> data = new HashMap<>();
        data.put("title", etSearchKeys.getEditableText().toString());
        data.put("page", String.valueOf(page));
        // The page size of 10 must match the full-page check in onSuccess.
        data.put("pagesize", "10");
        OkGo.<CollegeResponse<List<VollenteerResultInfo>>>post("http://saas." + net.teldato.mobile.app.Constants.Net.HOST + "/student/api/College/getCollegeList")
                .cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(data)).execute(new NewsCallback<CollegeResponse<List<VollenteerResultInfo>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<VollenteerResultInfo>>> response) {
                if (seq != searchSeq) {
                    return;
                }
                mSVProgressHUD.dismissImmediately();
                List<VollenteerResultInfo> collegeItemInfoList = response.body().data;
                // Any exception from finishing the refresh is logged and swallowed so the list
                // still updates.
                try {
                    swipeLayout.finishRefresh();
                } catch (Exception e) {
                    LogUtils.w("dyc", e + "");
                }
                if (collegeItemInfoList != null && collegeItemInfoList.size() > 0) {
                    // Page 1 replaces the list and later pages append; page advances only after a
                    // non-empty result, so an empty or failed load retries the same page.
                    if (page == 1) {
                        collegeItemAdapter.setNewData(collegeItemInfoList);
                    } else {
                        collegeItemAdapter.addData(collegeItemInfoList);
                    }
                    page++;
                    collegeItemAdapter.loadMoreComplete();
                    // A short page means there is no more data: 7 items ends load-more, while a
                    // full 10 leaves it on and an empty next page is handled by the else branch.
                    if (collegeItemInfoList.size() != Integer.parseInt("10")) {
                        collegeItemAdapter.loadMoreEnd();
                    }
                } else {
                    // With nothing shown yet, the empty view appears; otherwise the earlier pages
                    // stay and loading simply ends.
                    if (collegeItemAdapter.getData().size() == 0) {
                        collegeItemAdapter.setNewData(null);
                        collegeItemAdapter.setEmptyView(noDateView);
                    } else {
                        collegeItemAdapter.loadMoreComplete();
                        collegeItemAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onError(Response response) {
                if (seq != searchSeq) {
                    return;
                }
                swipeLayout.finishRefresh();
                mSVProgressHUD.dismissImmediately();
                // The toast text is built from the failed response and the page that was
                // requested.
                SystemUtils.showShort(LoginUtils.toastInfo(response, page));
                // On failure, items already shown are kept but load-more stops; with none shown,
                // the empty view is displayed.
                if (collegeItemAdapter.getData().size() > 0) {
                    collegeItemAdapter.loadMoreComplete();
                    collegeItemAdapter.loadMoreEnd();
                } else {
                    collegeItemAdapter.setNewData(null);
                    collegeItemAdapter.setEmptyView(noDateView);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page that was advanced by the last successful load.
        goSearch();
    }
}
