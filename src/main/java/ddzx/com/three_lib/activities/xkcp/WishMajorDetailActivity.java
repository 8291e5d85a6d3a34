/*
 * Shows the colleges that offer one major in a paged list, and lets the user collect or uncollect
 * that major from the title bar. The major comes in the intent as a ToDetailData, and a header
 * above the list shows its name. getCollegeList posts the current page number to the major-detail
 * endpoint. Pull-to-refresh resets the page to 1, and the adapter's load-more calls getCollegeList
 * again for the next page. The collection button flips detailData.checkCollection after an add or
 * cancel request succeeds, and setRightFunction redraws its icon from that flag. Tapping a college
 * opens its detail screen, carrying the major's report and subject fields over.
 */
package ddzx.com.three_lib.activities.xkcp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.activities.xkcp.adapters.WishCardCollegeAdapter;
import ddzx.com.three_lib.activities.xkcp.bean.CollegeData;
import ddzx.com.three_lib.activities.xkcp.bean.ListData;
import ddzx.com.three_lib.activities.xkcp.bean.ToDetailData;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.enums.USER_TYPE;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.SystemUtils;
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;
import ddzx.com.three_lib.views.RecycleLoadMore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WishMajorDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private TextView tvName, tvToDetails;
    private RecyclerView recyclerView;
    private WishCardCollegeAdapter wishCardAdapter;
    private TextView tvProvince, tvMajorSelection, tvAdress, tvExamRequeriment;
    /**
     * The major passed in under Constants.PASS_OBJECT. Every request and click handler reads it,
     * so it must be non-null from onCreate on; its checkCollection field also holds the collection
     * button's state.
     */
    private ToDetailData detailData;
    private List<CollegeData> collegeDataList;
    private View viewHeader;
    /**
     * Next page to request, counted from 1. It advances only after a non-empty page arrives, so a
     * failed or empty load asks for the same page again; a refresh sets it back to 1.
     */
    int page = 1;
    private SmartRefreshLayout swipeLayout;
    /**
     * Empty-state view, added as the adapter's footer and shown only when a request leaves the
     * list with no rows.
     */
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_recycleview_base);
        detailData = (ToDetailData) getIntent().getSerializableExtra(Constants.PASS_OBJECT);
        showContentView();
        recyclerView = findViewById(R.id.recyle_view);
        swipeLayout = findViewById(R.id.swipeLayout);
        // Only the pull-down refresh comes from this layout; paging is driven by the adapter's own
        // load-more, wired below.
        swipeLayout.setEnableLoadMore(false);
        wishCardAdapter = new WishCardCollegeAdapter(R.layout.adapter_wish_card, new ArrayList<>());
        // Must run before addHeaderView and the first request: it creates viewHeader and adds the
        // footer that setFooterViewVisible toggles.
        initHeaderView();
        wishCardAdapter.setOnLoadMoreListener(this, recyclerView);
        wishCardAdapter.setLoadMoreView(new RecycleLoadMore());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(wishCardAdapter);
        wishCardAdapter.addHeaderView(viewHeader);
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getCollegeList();
            }
        });
        wishCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The new ToDetailData takes its report and subject fields from the current major
                // and its identity fields from the tapped college; the numeric id and tag become
                // strings through concatenation with "".
                CollegeData collegeData = (CollegeData) adapter.getItem(position);
                ToDetailData toDetailData = new ToDetailData();
                toDetailData.report_id = detailData.report_id;
                toDetailData.id = collegeData.college_id + "";
                toDetailData.checkCollection = collegeData.checkCollection;
                toDetailData.name = collegeData.college_name;
                toDetailData.majorMix = detailData.majorMix;
                toDetailData.majorIdMix = detailData.majorIdMix;
                toDetailData.thumb = collegeData.thumb;
                toDetailData.address = collegeData.province;
                toDetailData.tag = collegeData.tag + "";
                toDetailData.tag_name = collegeData.tag_name;
                ThreeLibUtils.startCollegeDetail(WishMajorDetailActivity.this, toDetailData);
            }
        });
        getCollegeList();
    }

    /**
     * Adds the empty-state footer, sets up the title bar and its collection toggle, and inflates
     * the header. The header reuses the major-detail layout with its selection row and
     * introduction hidden and its divider kept in place but invisible.
     */
    private void initHeaderView() {
        noDataView = getLayoutInflater().inflate(R.layout.layout_empty_view_small, null, false);
        wishCardAdapter.addFooterView(noDataView);
        tvTittle.setText(getString(R.string.wish_major_recomment));
        tvRightFunction.setVisibility(View.VISIBLE);
        setRightFunction();
        tvRightFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 收藏
                if (detailData.checkCollection == 0) {
                    // A flag of 0 means not collected, so the tap adds; any other value cancels.
                    // The flag changes only when the server answers with code 1.
                    addCollection(detailData);
                } else {
                    cancelCollection();
                }
            }
        });

        viewHeader = LayoutInflater.from(this).inflate(R.layout.activity_wish_major_detail, null, false);
        viewHeader.findViewById(R.id.ll_select).setVisibility(View.GONE);
        viewHeader.findViewById(R.id.tv_introduction).setVisibility(View.GONE);
        TextView tvTabMajor = (TextView) viewHeader.findViewById(R.id.tv_tab_major);
        tvTabMajor.setText(getString(R.string.college_for_major));
        viewHeader.findViewById(R.id.view_line).setVisibility(View.INVISIBLE);
        tvName = (TextView) viewHeader.findViewById(R.id.tv_name);
        tvName.setText(detailData.name);
        tvToDetails = (TextView) viewHeader.findViewById(R.id.tv_to_detail);
        tvName.setText(detailData.name);
        int userType = Utils.getUserType().getType();
        int userCard = USER_TYPE.USER_TYPE_CARRER.getType();
        tvToDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(detailData.typeId + "")) {
                    // When Utils.isFastClick() reports a rapid repeat, the tap is dropped before
                    // the major screen is opened.
                    if (Utils.isFastClick()) return;
                    ThreeLibUtils.startMajor(mContext, detailData.typeId + "");
                }
            }
        });
    }

    /**
     * Redraws the collection button's top icon from detailData.checkCollection: 0 gives the
     * not-collected icon and any other value the collected one. Called at setup and after each
     * successful add or cancel.
     */
    private void setRightFunction() {
        tvRightFunction.setText(getString(R.string.collection));
        if (detailData.checkCollection == 0) {
            tvRightFunction.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_not_collection), null, null);
        } else {
            tvRightFunction.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_collection), null, null);
        }
    }

    /**
     * Loads one page of up to ten colleges for this major and subject mix. A non-empty result
     * replaces the list on page 1 or is appended otherwise, then page grows by one; for example,
     * after two successful loads page is 3. An empty result shows the empty footer if the list has
     * no rows, or ends load-more if it has some.
     */
    private void getCollegeList() {
        showLoadingBar();
        HashMap<String, String> params = new HashMap<>();
        params.put("v", "v1.0");
        params.put("subject", detailData.majorMix);
        params.put("page", page + "");
        params.put("pagesize", "10");
        params.put("major_number", detailData.id);
        params.put("uid", Utils.getUserId());
        // The empty footer is hidden while loading and is shown again only by the empty or failed
        // branches below.
        setFooterViewVisible(View.GONE);
        PostRequest request = OkGo.<CollegeResponse<CollegeResponse<ListData<List<CollegeData>>>>>post(Constants.Net.MAJOR_DETAIL)
                .cacheMode(CacheMode.NO_CACHE).params(Utils.getParams(params));
        request.execute(new NewsCallback<CollegeResponse<CollegeResponse<ListData<List<CollegeData>>>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<CollegeResponse<ListData<List<CollegeData>>>>> response) {
                dismissLoadingBar();
                // The college list sits three levels down: the outer response's data, then its
                // inner response's data, then the ListData's data.
                collegeDataList = response.body().data.data.data;
                if (null != collegeDataList && collegeDataList.size() > 0) {
                    if (page == 1) {
                        wishCardAdapter.setNewData(collegeDataList);
                    } else {
                        wishCardAdapter.addData(collegeDataList);
                    }
                    wishCardAdapter.loadMoreComplete();
                    page++;
                } else {
                    if (wishCardAdapter.getData().size() == 0) {
                        // Clears the adapter's rows so the empty footer is the only content shown.
                        wishCardAdapter.setNewData(null);
                        setFooterViewVisible(View.VISIBLE);
                    } else {
                        wishCardAdapter.loadMoreComplete();
                        // Marks the end of the list so the adapter stops asking for further pages.
                        wishCardAdapter.loadMoreEnd();
                    }

                }
                // Ends the pull-to-refresh indicator after every success, including load-more
                // calls where it was not running.
                swipeLayout.finishRefresh();
            }

            // On failure page is left unchanged. With no rows the empty footer is shown; otherwise
            // the load-more row is put in its failed state, so the same page can be requested
            // again.
            @Override
            public void onError(Response response) {
                dismissLoadingBar();
                if (null != swipeLayout)
                    swipeLayout.finishRefresh();

                if (null != wishCardAdapter) {
                    if (wishCardAdapter.getData().size() == 0) {
                        wishCardAdapter.setNewData(null);
                        setFooterViewVisible(View.VISIBLE);
                    } else {
                        wishCardAdapter.loadMoreFail();
                    }
                }
            }
        });
    }

    // 添加收藏
    private void addCollection(final ToDetailData detailData) {
        // The parameter shadows the field but receives the same object, so setting its
        // checkCollection below also updates the state that setRightFunction reads.
        HashMap<String, String> params = new HashMap<>();
        params.put("major_number", detailData.id + "");
        params.put("uid", Utils.getUserId());
        params.put("all_subject", detailData.allSubject);
        params.put("require_name", detailData.requireName);
        params.put("major_id", detailData.typeId + "");
        params.put("report_id", detailData.report_id);
        params.put("subject", detailData.majorMix);
        params.put("subject_id", detailData.majorIdMix);
        PostRequest postRequest = OkGo.<CollegeResponse<List<String>>>post(Constants.Net.ADD_MAJOR_COLLECTION).params(Utils.getParams(params));
        postRequest.execute(new NewsCallback<CollegeResponse<List<String>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<String>>> response) {
                // Only code 1 counts as saved; any other code leaves the flag alone and shows the
                // server's msg.
                if (response.body().code == 1) {
                    detailData.checkCollection = 1;
                    setRightFunction();
                } else {
                    SystemUtils.showShort(response.body().msg);
                }
            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort(Utils.toastInfo(response));
            }
        });
    }

    // 取消收藏
    private void cancelCollection() {
        HashMap<String, String> params = new HashMap<>();
        // Cancelling needs only the major number and the user id.
        params.put("major_number", detailData.id);
        params.put("uid", Utils.getUserId());
        PostRequest postRequest = OkGo.<CollegeResponse<List<String>>>post(Constants.Net.CANCEL_MAJOR_COLLECTION).params(Utils.getParams(params));
        postRequest.execute(new NewsCallback<CollegeResponse<List<String>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<String>>> response) {
                if (response.body().code == 1) {
                    detailData.checkCollection = 0;
                    setRightFunction();
                } else {
                    SystemUtils.showShort(response.body().msg);
                }
            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort(Utils.toastInfo(response));
            }
        });
    }

    /**
     * 空view
     */
    private void setFooterViewVisible(int visible) {
        // Toggles the whole footer layout, and the only footer added is noDataView in
        // initHeaderView.
        wishCardAdapter.getFooterLayout().setVisibility(visible);
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page already advanced by the last successful load, so no increment is
        // needed here.
        getCollegeList();
    }
}
