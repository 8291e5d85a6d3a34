/*
 * Loads and shows a paged list of colleges or majors that match the selected subjects, regions and
 * year, and opens the chosen item's page when it is tapped. The list is set up in
 * onActivityCreated. The first request is lazy: loadData sends it only once the list is built, the
 * inherited mIsVisible flag is true and no response has come back yet. Each request goes through
 * findMatchCollegeOrMajors, and load-more calls it again with the current page. setSearchParams
 * and setDatas replace the criteria, reset to page 1 and query again.
 */
package net.teldato.mobile.ui.main.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.fragments.BaseFragment;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.ThreeLibUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.ChooseClassesCollegeAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.ChooseCourseCollege;
import net.teldato.mobile.bean.ChooseCourseNoticeItem;
import net.teldato.mobile.bean.SearchChooseCouserParams;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.view.RecycleLoadMore;

public class SearchChooseCourseFragment extends BaseFragment {

    /**
     * Cleared by the first response, success or error, so later loadData calls no longer start a
     * request.
     */
    private boolean mIsFirst = true;
    private RecyclerView recyleCourse;
    /**
     * 1-based page sent to the server. It only advances after a full page of 20 arrives, so a
     * short page leaves it unchanged.
     */
    private int page = 1;
    private SearchChooseCouserParams searchChooseCouserParams;
    private ChooseClassesCollegeAdapter chooseClassesCollegeAdapter;
    /**
     * "0" puts the list in college mode in the click handler; any other value means major mode. It
     * is also sent to the server as "desc".
     */
    private String desc = "0";

    private boolean mIsPrepared;

    public static SearchChooseCourseFragment newInstance(Bundle args) {
        SearchChooseCourseFragment fragment = new SearchChooseCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clearing the list is skipped while the adapter is still null, that is, before
     * onActivityCreated. The query reads searchParams and its subjects list, so neither may be
     * null.
     */
    public void setSearchParams(SearchChooseCouserParams searchParams) {
        searchChooseCouserParams = searchParams;
        page = 1;
        if (chooseClassesCollegeAdapter != null && chooseClassesCollegeAdapter.getData() != null) {
            chooseClassesCollegeAdapter.getData().clear();
            chooseClassesCollegeAdapter.notifyDataSetChanged();
        }
        findMatchCollegeOrMajors();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // onViewCreated runs before onActivityCreated, so desc is already set from the
            // arguments when the adapter is built with it.
            searchChooseCouserParams = (SearchChooseCouserParams) getArguments().getSerializable("pass_object");
            desc = getArguments().getString("PASS_TYPE");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyleCourse = getView(R.id.id_stickynavlayout_innerscrollview);
        chooseClassesCollegeAdapter = new ChooseClassesCollegeAdapter(R.layout.adapter_choose_course_college_item, new ArrayList<ChooseCourseCollege>(), desc);
        recyleCourse.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyleCourse.addItemDecoration(RecycleViewUtils.getItemDecorationLine(getActivity()));
        recyleCourse.setAdapter(chooseClassesCollegeAdapter);
        chooseClassesCollegeAdapter.setLoadMoreView(new RecycleLoadMore());
        chooseClassesCollegeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // In college mode the college page opens by college_id. Otherwise a major page
                // opens only if Utils.checkCanJumpToMajor accepts that row's type_id and
                // major_jump.
                if (desc.equals("0")) {
                    ThreeLibUtils.startCollege(getActivity(), chooseClassesCollegeAdapter.getData().get(position).college_id);
                } else {
                    if (Utils.checkCanJumpToMajor(chooseClassesCollegeAdapter.getData().get(position).type_id, chooseClassesCollegeAdapter.getData().get(position).major_jump))
                        ThreeLibUtils.startMajor(getActivity(), String.valueOf(chooseClassesCollegeAdapter.getData().get(position).type_id));
                }
            }
        });
        // Set before loadData so the guard passes when the fragment is already visible at this
        // point.
        mIsPrepared = true;
        loadData();
        // Each load-more request runs the same query, using the page left by the previous success.
        chooseClassesCollegeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                findMatchCollegeOrMajors();
            }
        }, recyleCourse);
    }

    @Override
    protected void loadData() {
        // All three must hold. Otherwise nothing is sent now, and a later loadData call retries
        // the same check.
        if (mIsPrepared && mIsVisible && mIsFirst) {
            findMatchCollegeOrMajors();
        } else {
            return;
        }
    }

    /**
     * Builds the form fields, passes them through LoginUtils.getParams, and posts them with
     * caching turned off.
     */
    private void findMatchCollegeOrMajors() {
        HashMap<String, String> params = new HashMap<>();
        params.put("subject", getSelectedIds());
        params.put("province_region", searchChooseCouserParams.province_region);
        params.put("select_region", searchChooseCouserParams.select_region);
        params.put("where_year", searchChooseCouserParams.where_year);
        // Must equal the full-page size checked in onSuccess, or paging stops early or never ends.
        params.put("pagesize", String.valueOf(20));
        params.put("page", String.valueOf(page));
        params.put("desc", desc);
        OkGo.<CollegeResponse<List<ChooseCourseCollege>>>post(Constants.Net.ELECTIVEMANAGE_GETAPPCOLLEGEORMAJOR).cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(params)).execute(new NewsCallback<CollegeResponse<List<ChooseCourseCollege>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<ChooseCourseCollege>>> response) {
                showContentView();
                mIsFirst = false;
                List<ChooseCourseCollege> noticeItems = response.body().data;
                if (noticeItems != null && noticeItems.size() > 0) {
                    // Page 1 replaces the list, so a reset query drops old rows; later pages
                    // append.
                    if (page == 1) {
                        chooseClassesCollegeAdapter.setNewData(noticeItems);
                    } else {
                        chooseClassesCollegeAdapter.addData(noticeItems);
                    }
                    // For example, 20 rows on page 1 set page to 2 and keep load-more on, while 13
                    // rows end it. If the last page holds exactly 20 rows, one more request
                    // returns nothing and ends it in the else branch.
                    if (noticeItems.size() == 20) {
                        page = page + 1;
                        chooseClassesCollegeAdapter.loadMoreComplete();
                    } else {
                        chooseClassesCollegeAdapter.loadMoreComplete();
                        chooseClassesCollegeAdapter.loadMoreEnd();
                    }
                } else {
                    // The empty view only replaces the list when nothing has been loaded yet. With
                    // rows already shown, load-more is just closed.
                    if (chooseClassesCollegeAdapter.getData().size() == 0) {
                        chooseClassesCollegeAdapter.setNewData(null);
                        chooseClassesCollegeAdapter.setEmptyView(RecycleViewUtils.getEmptyView(getActivity(), recyleCourse));
                    }
                    chooseClassesCollegeAdapter.loadMoreComplete();
                    chooseClassesCollegeAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(Response response) {
                // Closing load-more here means scrolling does not retry automatically after a
                // failure.
                mIsFirst = false;
                showContentView();
                if (chooseClassesCollegeAdapter.getData().size() == 0) {
                    chooseClassesCollegeAdapter.setNewData(null);
                    chooseClassesCollegeAdapter.setEmptyView(RecycleViewUtils.getEmptyView(getActivity(), recyleCourse));
                }
                chooseClassesCollegeAdapter.loadMoreComplete();
                chooseClassesCollegeAdapter.loadMoreEnd();
                SystemUtils.showShort(LoginUtils.toastInfo(response));
            }
        });
    }

    /**
     * Joins the subject_id of each selected subject with commas, in list order. For example,
     * selected ids 3, 5 and 7 give "3,5,7". When no subject is selected it returns "1".
     */
    private String getSelectedIds() {
        StringBuilder builder = new StringBuilder();
        List<ChooseCourseNoticeItem> courseNoticeItems = checkIsOK(searchChooseCouserParams.subjects);
        if (courseNoticeItems != null && courseNoticeItems.size() > 0) {
            for (int i = 0; i < courseNoticeItems.size(); i++) {
                if (i < courseNoticeItems.size() - 1) {
                    builder.append(courseNoticeItems.get(i).subject_id);
                    builder.append(",");
                } else {
                    builder.append(courseNoticeItems.get(i).subject_id);
                }
            }
        } else {
            return "1";
        }
        return builder.toString();
    }

    /**
     * Keeps only the items with isSelected set, in their original order. A null list throws when
     * iterated.
     */
    private List<ChooseCourseNoticeItem> checkIsOK(List<ChooseCourseNoticeItem> courseNoticeItems) {
        List<ChooseCourseNoticeItem> cours = new ArrayList<>();
        for (ChooseCourseNoticeItem noticeItem : courseNoticeItems) {
            if (noticeItem.isSelected) {
                cours.add(noticeItem);
            }
        }
        return cours;
    }

    @Override
    public int setContent() {
        return R.layout.fragment_recycle;
    }

    /**
     * Always stores the new criteria and desc, but only re-queries, and passes desc to the
     * adapter, when the params' page is 1. This uses the adapter directly, so it must run after
     * onActivityCreated.
     */
    public void setDatas(SearchChooseCouserParams searchChooseCouserParams) {
        this.searchChooseCouserParams = searchChooseCouserParams;
        this.desc = searchChooseCouserParams.desc;
        if (this.searchChooseCouserParams.page == 1) {
            page = 1;
            chooseClassesCollegeAdapter.setDesc(desc);
            findMatchCollegeOrMajors();
        }
    }

}
