/*
 * Lists, 30 at a time, the colleges that match the elective filters in a SearchChooseCourseInfo,
 * and opens a tapped college through ThreeLibUtils.startCollege. The filters come from the
 * arguments in onViewCreated, which runs before onActivityCreated binds the list and makes the
 * first request. Later pages load when the list scrolls to its end, and both paths call
 * getColleges, whose parameters getCollegeParams builds from the filters and the shared page
 * counter. The page has no pager around it, so it marks itself visible instead of waiting for a
 * visibility hint.
 */
package ddzx.com.three_lib.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.adapters.CollegeChooseNewAdapter;
import ddzx.com.three_lib.beas.CollegeOrMajorItem;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.SearchChooseCourseInfo;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;
import ddzx.com.three_lib.views.RecycleLoadMore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The colleges that match the elective filters of SearchChooseCourseInfo (and its major, when one
 * is set), 30 a page; a college opens its details.
 */
public class SearchChooseCourseCollegeFragment extends BaseFragment {

    /**
     * A page of exactly 30 colleges is taken to mean more may follow; fewer ends paging.
     */
    private static final int PAGE_SIZE = 30;

    private boolean mIsPrepared;
    private boolean mIsFirst = true;
    /**
     * Next page to request; advances only after a full page, so a short or failed page is not
     * skipped.
     */
    private int page = 1;
    private SearchChooseCourseInfo searchChooseCourseInfo;
    private CollegeChooseNewAdapter collegeAdapter;
    private RecyclerView recyclerView;

    /**
     * The bundle may hold a SearchChooseCourseInfo under PASS_OBJECT; without one the search runs
     * with empty filters.
     */
    public static Fragment newInstance(Bundle bundle) {
        SearchChooseCourseCollegeFragment fragment = new SearchChooseCourseCollegeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before onActivityCreated, so the filters are in place before the first request; a
        // missing bundle or object falls back to an empty SearchChooseCourseInfo, giving
        // getCollegeParams an object to read.
        if (getArguments() != null) {
            searchChooseCourseInfo = (SearchChooseCourseInfo) getArguments().getSerializable(Constants.PASS_OBJECT);
        }
        if (searchChooseCourseInfo == null) {
            searchChooseCourseInfo = new SearchChooseCourseInfo();
        }
    }

    @Override
    public int setContent() {
        return R.layout.recycleview_base;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = getView(R.id.id_stickynavlayout_innerscrollview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        collegeAdapter = new CollegeChooseNewAdapter(R.layout.adapter_major_new_item, new ArrayList<CollegeOrMajorItem>());
        collegeAdapter.setLoadMoreView(new RecycleLoadMore());
        // Reaching the end of the list requests the current page, which already points past the
        // last full one.
        collegeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getColleges();
            }
        }, recyclerView);
        recyclerView.setAdapter(collegeAdapter);
        collegeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the college by the tapped row's college_id.
                ThreeLibUtils.startCollege(getActivity(), collegeAdapter.getData().get(position).college_id);
            }
        });
        // Shown on its own (not in a pager), so it counts as visible at once.
        mIsPrepared = true;
        mIsVisible = true;
        loadData();
    }

    @Override
    protected void loadData() {
        if (mIsPrepared && mIsVisible && mIsFirst) {
            getColleges();
        }
    }

    /**
     * ELECTIVEMANAGE_GETCOLLEGEORMAJOR with desc "0": the colleges; the filters left empty are
     * not sent.
     */
    private void getColleges() {
        OkGo.<CollegeResponse<List<CollegeOrMajorItem>>>post(Constants.Net.ELECTIVEMANAGE_GETCOLLEGEORMAJORV45)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(getCollegeParams(searchChooseCourseInfo, page, PAGE_SIZE)))
                .execute(new NewsCallback<CollegeResponse<List<CollegeOrMajorItem>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<CollegeOrMajorItem>>> response) {
                        showContentView();
                        mIsFirst = false;
                        List<CollegeOrMajorItem> items = response.body().data;
                        if (items != null && items.size() > 0) {
                            // Page 1 replaces the list and later pages append. Example: page 1
                            // returns 30 colleges, so page becomes 2; page 2 returns 12, which are
                            // appended and paging ends with page still 2.
                            if (page == 1) {
                                collegeAdapter.setNewData(items);
                            } else {
                                collegeAdapter.addData(items);
                            }
                            collegeAdapter.loadMoreComplete();
                            if (items.size() == PAGE_SIZE) {
                                page++;
                            } else {
                                collegeAdapter.loadMoreEnd();
                            }
                        } else if (collegeAdapter.getData().size() == 0) {
                            collegeAdapter.setNewData(null);
                            collegeAdapter.setEmptyView(RecycleViewUtils.getEmptyView(getActivity(), recyclerView));
                        } else {
                            // An empty later page just ends paging and keeps the colleges already
                            // shown.
                            collegeAdapter.loadMoreComplete();
                            collegeAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        showContentView();
                        // Cleared on failure too, so loadData will not retry; with colleges shown,
                        // paging ends as well.
                        mIsFirst = false;
                        // With nothing shown yet, the error message from Utils.toastInfo fills the
                        // list.
                        if (collegeAdapter.getData().size() == 0) {
                            collegeAdapter.setNewData(null);
                            collegeAdapter.setEmptyView(RecycleViewUtils.getEmptyView(getActivity(), recyclerView, Utils.toastInfo(response)));
                        } else {
                            collegeAdapter.loadMoreComplete();
                            collegeAdapter.loadMoreEnd();
                        }
                    }
                });
    }

    /**
     * The list filters of a search; SearchCollegeByMojorActivity sends the same.
     */
    public static HashMap<String, String> getCollegeParams(SearchChooseCourseInfo info, int page, int pageSize) {
        // Example: an info with only educationType and subject set, on page 2 of 30, sends desc,
        // educationType, subject, require_id "0", page "2" and pagesize "30".
        HashMap<String, String> params = new HashMap<>();
        params.put("desc", "0");
        // Put even when empty or null, unlike the filters below it.
        params.put("educationType", info.educationType);
        putIfSet(params, "major_number", info.major_code);
        putIfSet(params, "college_id", info.college_id);
        putIfSet(params, "subject", info.subject);
        putIfSet(params, "where_year", info.where_year);
        putIfSet(params, "province_region", info.province_region);
        putIfSet(params, "select_region", info.select_region);
        // A null require_id becomes "0"; an empty string is sent as it is.
        params.put("require_id", info.require_id == null ? "0" : info.require_id);
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));
        return params;
    }

    /**
     * Skips both null and empty values, so an unset filter adds no key at all.
     */
    private static void putIfSet(HashMap<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
