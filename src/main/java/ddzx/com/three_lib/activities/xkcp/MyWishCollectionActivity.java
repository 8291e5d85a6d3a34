/*
 * Shows a paged list of the user's saved wish colleges or wish majors, chosen by a number passed
 * in the starting intent. onCreate reads that number, has initView build the one matching adapter,
 * then fetches the first page. Pull-to-refresh resets the shared page counter and fetches again,
 * while the adapter's load-more callback fetches the next page with the same counter. A non-empty
 * response replaces or appends rows and advances the counter; an empty or failed one shows the
 * empty view or ends paging. Tapping a row copies its fields into a ToDetailData and opens the
 * matching detail screen.
 */
package ddzx.com.three_lib.activities.xkcp;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.activities.xkcp.adapters.WishCardCollegeAdapter;
import ddzx.com.three_lib.activities.xkcp.adapters.WishCardMajorAdapter;
import ddzx.com.three_lib.activities.xkcp.bean.CollegeData;
import ddzx.com.three_lib.activities.xkcp.bean.ListData;
import ddzx.com.three_lib.activities.xkcp.bean.MajorData;
import ddzx.com.three_lib.activities.xkcp.bean.ToDetailData;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.enums.COLLECTION_TYPE;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;
import ddzx.com.three_lib.views.RecycleLoadMore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the adapter's load-more listener, so reaching the list footer calls
 * onLoadMoreRequested, which requests the next page.
 */
public class MyWishCollectionActivity extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener {

    private SmartRefreshLayout swipeLayout;
    private RecyclerView recyclerView;
    private WishCardCollegeAdapter wishCardCollegeAdapter;
    private WishCardMajorAdapter wishCardMajorAdapter;
    private View noDateView;
    /**
     * Picks the request sent by getListdata: 1 loads colleges, 2 loads majors, and any other value
     * sends no request. The default is always overwritten in onCreate.
     */
    private int type = 1;
    /**
     * Holds only the rows from the latest successful major response, replaced on every call, not
     * the whole list shown.
     */
    private List<MajorData> majorDataList;
    private List<CollegeData> collegeDataList;
    /**
     * Next page number to request, starting at 1. It grows only after a non-empty successful
     * response: after two full loads it is 3, and a refresh sets it back to 1.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_recycleview_base);
        showContentView();
        // The intent must carry a numeric string under PASS_STRING; parseInt throws if it is
        // missing or not a number.
        type = Integer.parseInt(getIntent().getStringExtra(Constants.PASS_STRING));
        recyclerView = (RecyclerView) findViewById(R.id.recyle_view);
        swipeLayout = findViewById(R.id.swipeLayout);
        // Turns off the refresh layout's own load-more, so paging runs only through the adapter
        // footer.
        swipeLayout.setEnableLoadMore(false);
        // Inflated with the list's parent for layout params but not attached; the adapters show it
        // through setEmptyView.
        noDateView = getLayoutInflater().inflate(R.layout.three_lib_layout_empty_view, (ViewGroup) recyclerView.getParent(), false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before fetching so the response goes through setNewData and replaces the
                // rows instead of appending.
                page = 1;
                getListdata(false);
            }
        });
        // Must run before the first fetch, because the callbacks use the adapter that initView
        // creates; the adapter for the other type stays null.
        initView();
        getListdata(true);
    }

    /**
     * isLoading shows the blocking progress bar only on the first load; refresh and load-more pass
     * false. Every request sends the user id, the current page and a page size of 20.
     */
    private void getListdata(boolean isLoading) {
        if (isLoading)
            showLoadingBar();
        HashMap<String, String> data = new HashMap<>();
        data.put("uid", Utils.getUserId());
        data.put("page", "" + page);
        data.put("pagesize", "20");
        switch (type) {
            case 1:
                // The page counter is read when the response arrives, so it decides there whether
                // rows replace or extend the list.
                OkGo.<CollegeResponse<ListData<List<CollegeData>>>>post(Constants.Net.GET_COLLECTION_COLLEGE_LIST).params(Utils.getParams(data)).execute(new NewsCallback<CollegeResponse<ListData<List<CollegeData>>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<ListData<List<CollegeData>>>> response) {
                        dismissLoadingBar();
                        collegeDataList = response.body().data.data;
                        if (collegeDataList != null && collegeDataList.size() > 0) {
                            // Page 1 replaces the rows and later pages append. Example: the first
                            // 20 rows are set and page becomes 2; the next load-more appends 20
                            // more and page becomes 3.
                            if (page == 1)
                                wishCardCollegeAdapter.setNewData(collegeDataList);
                            else
                                wishCardCollegeAdapter.addData(collegeDataList);
                            // Puts the footer back to idle so scrolling to it can trigger the next
                            // page.
                            wishCardCollegeAdapter.loadMoreComplete();
                            page++;
                        } else {
                            // An empty result means the end of the data. With an empty page 1 or
                            // no rows loaded at all, the empty view is shown; otherwise the footer
                            // is switched to its "no more" state.
                            if (page == 1 || wishCardCollegeAdapter.getData().size() == 0) {
                                wishCardCollegeAdapter.setNewData(null);
                                wishCardCollegeAdapter.setEmptyView(noDateView);
                            } else {
                                wishCardCollegeAdapter.loadMoreComplete();
                                wishCardCollegeAdapter.loadMoreEnd();
                            }
                        }
                        // Ends the pull-to-refresh animation whether rows came back or not.
                        swipeLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Response response) {
                        // A failure leaves the page counter unchanged. With no rows shown the
                        // empty view appears; otherwise the footer goes to its end state, so no
                        // more pages load until a refresh.
                        dismissLoadingBar();
                        if (swipeLayout != null)
                            swipeLayout.finishRefresh();
                        if (wishCardCollegeAdapter != null) {
                            if (wishCardCollegeAdapter.getData().size() == 0) {
                                wishCardCollegeAdapter.setNewData(null);
                                wishCardCollegeAdapter.setEmptyView(noDateView);
                            } else {
                                wishCardCollegeAdapter.loadMoreComplete();
                                wishCardCollegeAdapter.loadMoreEnd();
                            }
                        }

                    }
                });
                break;
            case 2:
                OkGo.<CollegeResponse<ListData<List<MajorData>>>>post(Constants.Net.GET_COLLECTION_MAJOR_LIST).params(Utils.getParams(data)).execute(new NewsCallback<CollegeResponse<ListData<List<MajorData>>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<ListData<List<MajorData>>>> response) {
                        dismissLoadingBar();
                        // Same paging rules as the college branch, applied to the major adapter.
                        majorDataList = response.body().data.data;
                        if (majorDataList != null && majorDataList.size() > 0) {
                            if (page == 1)
                                wishCardMajorAdapter.setNewData(majorDataList);
                            else
                                wishCardMajorAdapter.addData(majorDataList);
                            wishCardMajorAdapter.loadMoreComplete();
                            page++;
                        } else {
                            if (page == 1 || wishCardMajorAdapter.getData().size() == 0) {
                                wishCardMajorAdapter.setNewData(null);
                                // setEmptyView is called twice here; the noDateView set last is
                                // the one in effect.
                                wishCardMajorAdapter.setEmptyView(RecycleViewUtils.getEmptyView(mContext, recyclerView));
                                wishCardMajorAdapter.setEmptyView(noDateView);
                            } else {
                                wishCardMajorAdapter.loadMoreComplete();
                                wishCardMajorAdapter.loadMoreEnd();
                            }
                        }
                        swipeLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Response response) {
                        // Same failure handling as the college branch: the counter stays put, and
                        // either the empty view shows or paging ends.
                        dismissLoadingBar();
                        if (swipeLayout != null)
                            swipeLayout.finishRefresh();
                        if (wishCardMajorAdapter != null) {
                            if (wishCardMajorAdapter.getData().size() == 0) {
                                wishCardMajorAdapter.setNewData(null);
                                wishCardMajorAdapter.setEmptyView(noDateView);
                            } else {
                                wishCardMajorAdapter.loadMoreComplete();
                                wishCardMajorAdapter.loadMoreEnd();
                            }
                        }
                    }
                });
                break;
        }
    }

    private void initView() {
        // Any type other than the college type builds the major adapter, so initView always
        // creates exactly one adapter.
        if (type == COLLECTION_TYPE.COLLLECTION_COLLEGE.getType()) {
            tvTittle.setText("心愿大学推荐");
            wishCardCollegeAdapter = new WishCardCollegeAdapter(R.layout.adapter_wish_card, new ArrayList<>(), 2);
            // Passing the RecyclerView lets the adapter watch scrolling and call
            // onLoadMoreRequested when the footer comes into view.
            wishCardCollegeAdapter.setOnLoadMoreListener(this, recyclerView);
            wishCardCollegeAdapter.setLoadMoreView(new RecycleLoadMore());
            recyclerView.setAdapter(wishCardCollegeAdapter);
            wishCardCollegeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Drops taps that come too soon after the last one, so a double tap does not
                    // open the detail screen twice.
                    if (Utils.isFastClick())
                        return;
                    CollegeData data = (CollegeData) adapter.getItem(position);
                    ToDetailData toDetailData = new ToDetailData();
                    // Numeric fields become strings by concatenation with an empty string, since
                    // ToDetailData holds these ids as text.
                    toDetailData.report_id = data.report_id + "";
                    toDetailData.id = data.college_id + "";
                    toDetailData.checkCollection = 1;
                    toDetailData.name = data.college_name;
                    toDetailData.majorMix = data.subject;
                    toDetailData.majorIdMix = data.subject_id + "";
                    toDetailData.thumb = data.thumb;
                    toDetailData.address = data.province;
                    toDetailData.tag = data.tag + "";
                    toDetailData.tag_name = (data.tag_name);
                    ThreeLibUtils.startCollegeDetail(MyWishCollectionActivity.this, toDetailData);
                }
            });
        } else {
            tvTittle.setText("心愿专业推荐");
            wishCardMajorAdapter = new WishCardMajorAdapter(R.layout.adapter_wish_card, new ArrayList<>(), 2);
            wishCardMajorAdapter.setOnLoadMoreListener(this, recyclerView);
            wishCardMajorAdapter.setLoadMoreView(new RecycleLoadMore());
            recyclerView.setAdapter(wishCardMajorAdapter);
            wishCardMajorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Same fast-tap guard as the college list.
                    if (Utils.isFastClick())
                        return;
                    MajorData scoreColleges = (MajorData) adapter.getItem(position);
                    ToDetailData data = new ToDetailData();
                    data.report_id = "" + scoreColleges.report_id;
                    // The major detail is keyed by major_number, assigned directly, while the
                    // college detail uses the numeric college_id turned into text.
                    data.id = scoreColleges.major_number;
                    data.checkCollection = 1;
                    data.name = scoreColleges.major_name;
                    data.majorMix = scoreColleges.subject;
                    data.majorIdMix = scoreColleges.subject_id;
                    data.typeId = "" + scoreColleges.type_id;
                    data.allSubject = scoreColleges.all_subject;
                    data.requireName = scoreColleges.require_name;
                    ThreeLibUtils.startMajorDetail(MyWishCollectionActivity.this, data);
                }
            });
        }

    }


    @Override
    public void onLoadMoreRequested() {
        // Requests the current page, which the last successful load has already advanced; false
        // keeps the blocking progress bar hidden during paging.
        getListdata(false);
    }
}
