/*
 * Shows a college's score lines as a paged list under a four-tab drop-down filter menu. On
 * creation it fetches the filter options for the college and fills the year, batch, science and
 * region pop-up lists, then loads the first page of score lines. Picking an option stores its
 * value in a shared filter field, resets page to 1 and reloads. Pull-to-refresh also reloads page
 * 1, and reaching the end of the list fetches the next page with the same filters. The page field
 * is shared by all these paths and advances only after a non-empty page arrives.
 */
package net.teldato.mobile.fragments;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import ddzx.com.three_lib.activities.CollegeDetailActivity;
import net.teldato.mobile.adapters.CollegeMajorScoreLineAdapter;
import net.teldato.mobile.adapters.DropMenuBatchItemAdapter;
import net.teldato.mobile.adapters.DropMenuCityItemAdapter;
import net.teldato.mobile.adapters.DropMenuMajorTypeItemAdapter;
import net.teldato.mobile.adapters.DropMenuYearItemAdapter;
import ddzx.com.three_lib.beas.CollegeDetailInfo;
import ddzx.com.three_lib.beas.CollegeMajorSelectBatch;
import net.teldato.mobile.beans.CollegeMajorSelectInfo;
import ddzx.com.three_lib.beas.CollegeMajorSelectSinence;
import ddzx.com.three_lib.beas.CollegeMajorSelectYear;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.CollegeScoreLineInfo;
import net.teldato.mobile.beans.RegionInfo;
import net.teldato.mobile.custome.DropDownMenu;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;

/**
 * Must be hosted by a CollegeDetailActivity, because the loading paths cast getActivity() to it to
 * reach its progress HUD; any other host fails with a ClassCastException. Implements the load-more
 * listener so the score-line adapter calls back here at the end of the list.
 */
public class CollegeScoreLineFragment extends LazyFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    /**
     * One pop-up view per filter tab; setDropDownMenu pairs these with headers by position, so
     * their order must match.
     */
    private List<View> popupViews = new ArrayList<>();
    private DropMenuYearItemAdapter dropMenuYearItemAdapter;
    private DropMenuCityItemAdapter dropMenuCityItemAdapter;
    private DropMenuBatchItemAdapter dropMenuBatchItemAdapter;
    private DropMenuMajorTypeItemAdapter dropMenuMajorTypeItemAdapter;
    /**
     * Read from the "pass_object" argument; its college_id goes with both requests, so it must be
     * set before getAllSelectCondition runs.
     */
    private CollegeDetailInfo collegeDetailInfo;
    private List<RegionInfo> cities = new ArrayList<>();
    /**
     * Initial backing lists for the filter adapters; once options arrive the adapters hold the
     * server's lists, and the click handlers rebind these fields from getData().
     */
    private List<CollegeMajorSelectYear> collegeMajorSelectYears = new ArrayList<>();
    private List<CollegeMajorSelectBatch> collegeMajorSelectBatches = new ArrayList<>();
    private List<CollegeMajorSelectSinence> collegeMajorSelectSinences = new ArrayList<>();
    /**
     * Shown by the score-line adapter as its empty view when a load ends with no rows or fails
     * with none shown.
     */
    private View noDateView;
    /**
     * Next page to request. It returns to 1 on every filter change or refresh, and each non-empty
     * response increments it: after the first 10 rows arrive it is 2, so the next load-more asks
     * for page 2.
     */
    private int page = 1;
    private CollegeMajorScoreLineAdapter collegeMajorScoreLineAdapter;
    /**
     * Current filter values sent with every score-line request; each stays null until the user
     * picks an item in its tab.
     */
    private String province_id;
    private String year;
    private String science;
    private String batch;
    private RecyclerView recycle;
    private SmartRefreshLayout swipeLayout;
    /**
     * Tab labels, paired by position with the year, batch, science and region views added to
     * popupViews.
     */
    private String[] headers = new String[]{"年份", "批次", "学科", "地区"};
    private List<CollegeScoreLineInfo> collegeScoreLineInfos = new ArrayList<>();

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragement_college_line);
        // Binding must follow setContentView so dropDownMenu exists before initDropMenu uses it.
        ButterKnife.bind(this, getContentView());
        dropMenuYearItemAdapter = new DropMenuYearItemAdapter(R.layout.adapter_city_drop_down, collegeMajorSelectYears);
        dropMenuCityItemAdapter = new DropMenuCityItemAdapter(R.layout.adapter_city_drop_down, cities);
        dropMenuBatchItemAdapter = new DropMenuBatchItemAdapter(R.layout.adapter_city_drop_down, collegeMajorSelectBatches);
        dropMenuMajorTypeItemAdapter = new DropMenuMajorTypeItemAdapter(R.layout.adapter_city_drop_down, collegeMajorSelectSinences);
        // Requires arguments holding a serializable CollegeDetailInfo under "pass_object"; without
        // arguments this line throws.
        collegeDetailInfo = (CollegeDetailInfo) getArguments().getSerializable("pass_object");
        collegeMajorScoreLineAdapter = new CollegeMajorScoreLineAdapter(R.layout.adapter_major_score_line, collegeScoreLineInfos);
        collegeMajorScoreLineAdapter.setOnLoadMoreListener(this);
        // Order matters: initDropMenu attaches the adapters built above, and getAllSelectCondition
        // starts the option request that leads to the first score-line load.
        initDropMenu();
        getAllSelectCondition();
    }

    /**
     * Builds one list per filter tab, each with a click handler that marks one option selected,
     * stores its value and reloads from page 1. It then builds the score list with pull-to-refresh
     * and hands everything to dropDownMenu.
     */
    private void initDropMenu() {
        RecyclerView yearRecycle = new RecyclerView(getActivity());
        yearRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        yearRecycle.setAdapter(dropMenuYearItemAdapter);
        popupViews.add(yearRecycle);
        dropMenuYearItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's current list rather than the initial field, because
                // setNewData in getAllSelectCondition gives the adapter the server's list.
                collegeMajorSelectYears = dropMenuYearItemAdapter.getData();
                if (collegeMajorSelectYears != null && !collegeMajorSelectYears.isEmpty()) {
                    // Single selection: every flag is cleared and then only the tapped item is
                    // set, so exactly one year shows as chosen.
                    for (CollegeMajorSelectYear c : collegeMajorSelectYears) {
                        c.isSelected = false;
                    }
                    collegeMajorSelectYears.get(position).isSelected = true;
                    dropMenuYearItemAdapter.notifyDataSetChanged();
                    dropDownMenu.setTabText(collegeMajorSelectYears.get(position).name);
                    year = collegeMajorSelectYears.get(position).year;
                    dropDownMenu.closeMenu();
                    // With page back at 1, getCollegeScoreLine shows the HUD and replaces the list
                    // instead of appending to it.
                    page = 1;
                    collegeMajorScoreLineAdapter.getData().clear();
                    getCollegeScoreLine();
                } else {
                    // If no options have loaded yet, a tap requests the option lists again instead
                    // of filtering.
                    getAllSelectCondition();
                }

            }
        });
        RecyclerView batchRecycle = new RecyclerView(getActivity());
        batchRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        batchRecycle.setAdapter(dropMenuBatchItemAdapter);
        popupViews.add(batchRecycle);
        dropMenuBatchItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                collegeMajorSelectBatches = dropMenuBatchItemAdapter.getData();
                if (collegeMajorSelectBatches != null && !collegeMajorSelectBatches.isEmpty()) {
                    for (CollegeMajorSelectBatch c : collegeMajorSelectBatches) {
                        c.isSelect = false;
                    }
                    collegeMajorSelectBatches.get(position).isSelect = true;
                    dropMenuBatchItemAdapter.notifyDataSetChanged();
                    dropDownMenu.setTabText(collegeMajorSelectBatches.get(position).name);
                    // The request sends the item's batch value, while the tab shows its name.
                    batch = collegeMajorSelectBatches.get(position).batch;
                    dropDownMenu.closeMenu();
                    page = 1;
                    collegeMajorScoreLineAdapter.getData().clear();
                    getCollegeScoreLine();
                } else {
                    getAllSelectCondition();
                }
            }
        });
        RecyclerView sienceView = new RecyclerView(getActivity());
        sienceView.setLayoutManager(new LinearLayoutManager(getActivity()));
        sienceView.setAdapter(dropMenuMajorTypeItemAdapter);
        popupViews.add(sienceView);
        dropMenuMajorTypeItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                collegeMajorSelectSinences = dropMenuMajorTypeItemAdapter.getData();
                if (collegeMajorSelectSinences != null && !collegeMajorSelectSinences.isEmpty()) {
                    for (CollegeMajorSelectSinence c : collegeMajorSelectSinences) {
                        c.isSelect = false;
                    }
                    collegeMajorSelectSinences.get(position).isSelect = true;
                    dropMenuMajorTypeItemAdapter.notifyDataSetChanged();
                    dropDownMenu.setTabText(collegeMajorSelectSinences.get(position).name);
                    // The list is not cleared in this handler; getCollegeScoreLine clears it
                    // because page is 1.
                    science = collegeMajorSelectSinences.get(position).science;
                    dropDownMenu.closeMenu();
                    page = 1;
                    getCollegeScoreLine();
                } else {
                    getAllSelectCondition();
                }
            }
        });
        RecyclerView cityRecycle = new RecyclerView(getActivity());
        cityRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        cityRecycle.setAdapter(dropMenuCityItemAdapter);
        popupViews.add(cityRecycle);
        dropMenuCityItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                cities = dropMenuCityItemAdapter.getData();
                if (cities != null && !cities.isEmpty()) {
                    // Same single-selection rule as the other tabs, using the region's isSelelcted
                    // flag.
                    for (RegionInfo regionInfo : cities) regionInfo.isSelelcted = false;
                    cities.get(position).isSelelcted = true;
                    dropMenuCityItemAdapter.notifyDataSetChanged();
                    dropDownMenu.setTabText(cities.get(position).name);
                    province_id = cities.get(position).province_id;
                    dropDownMenu.closeMenu();
                    page = 1;
                    collegeMajorScoreLineAdapter.getData().clear();
                    getCollegeScoreLine();
                } else {
                    getAllSelectCondition();
                }
            }
        });

        // Content shown below the menu: the score list inside a refresh layout.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_score_line_content, null);
        recycle = (RecyclerView) contentView.findViewById(R.id.recycle);
        swipeLayout = (SmartRefreshLayout) contentView.findViewById(R.id.swipeLayout);
        // Inflated with the list's parent only for layout parameters and not attached; the adapter
        // shows it only as its empty view.
        noDateView = getActivity().getLayoutInflater().inflate(R.layout.layour_listview_empty, (ViewGroup) recycle.getParent(), false);
        recycle.addItemDecoration(RecycleUtils.getItemDecorationLine(getActivity()));
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle.setAdapter(collegeMajorScoreLineAdapter);
        // Refresh keeps the current filters and reloads from the first page.
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getCollegeScoreLine();
            }
        });

        // Headers and popupViews both hold four entries, one per tab.
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
    }

    /**
     * Requests one page of score lines for the college under the current filters. Page 1 replaces
     * the list and shows the loading HUD, while later pages are appended.
     */
    private void getCollegeScoreLine() {
        if (page == 1) {
            ((CollegeDetailActivity) getActivity()).mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
            collegeMajorScoreLineAdapter.getData().clear();
            collegeMajorScoreLineAdapter.notifyDataSetChanged();
        }
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("college_id", collegeDetailInfo.college_id);
        data.put("province_id", province_id);
        data.put("year", year);
        data.put("science", science);
        data.put("batch", batch);
        // The page number is read when the request is built, so it is the value left by the last
        // successful response or by a reset.
        data.put("page", String.valueOf(page));
        // Each page holds at most 10 rows.
        data.put("pagesize", "10");
        OkGo.<CollegeResponse<List<CollegeScoreLineInfo>>>post("http://saas." + net.teldato.mobile.app.Constants.Net.HOST + "/api/College/getCollegeScoreInfo").cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<List<CollegeScoreLineInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<CollegeScoreLineInfo>>> response) {
                        // The refresh spinner is stopped on every response, before checking
                        // whether the fragment is still attached.
                        swipeLayout.finishRefresh();
                        // getActivity() is null once the fragment is detached, and then the data
                        // is ignored.
                        if (getActivity() != null) {
                            ((CollegeDetailActivity) getActivity()).mSVProgressHUD.dismissImmediately();
                            List<CollegeScoreLineInfo> collegeScoreLineInfos = response.body().data;
                            // Example: page 1 returns 10 rows, so setNewData runs and page becomes
                            // 2. Page 2 returns 10 rows, so addData runs and page becomes 3. Page
                            // 3 returns none, so the else branch ends load-more.
                            if (collegeScoreLineInfos != null && collegeScoreLineInfos.size() > 0) {
                                if (page == 1) {
                                    collegeMajorScoreLineAdapter.setNewData(collegeScoreLineInfos);
                                } else {
                                    collegeMajorScoreLineAdapter.addData(collegeScoreLineInfos);
                                }

                                page++;
                                collegeMajorScoreLineAdapter.loadMoreComplete();
                            } else {
                                // An empty page after earlier rows marks the end of the list; with
                                // no rows at all the empty view is shown.
                                if (collegeMajorScoreLineAdapter.getData().size() > 0) {
                                    collegeMajorScoreLineAdapter.loadMoreComplete();
                                    collegeMajorScoreLineAdapter.loadMoreEnd();
                                } else {
                                    collegeMajorScoreLineAdapter.setNewData(null);
                                    collegeMajorScoreLineAdapter.setEmptyView(noDateView);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        // Page is not advanced on error, so a retried load-more asks for the same
                        // page again.
                        swipeLayout.finishRefresh();
                        if (getActivity() != null) {
                            ((CollegeDetailActivity) getActivity()).mSVProgressHUD.dismissImmediately();
                        }
                        // With rows already shown, only the load-more footer is marked failed and
                        // the rows stay; otherwise the list is emptied and the empty view is
                        // shown.
                        if (collegeMajorScoreLineAdapter.getData().size() > 0) {
                            collegeMajorScoreLineAdapter.loadMoreComplete();
                            collegeMajorScoreLineAdapter.loadMoreFail();
                        } else {
                            collegeMajorScoreLineAdapter.setNewData(null);
                            collegeMajorScoreLineAdapter.setEmptyView(noDateView);
                        }
                    }
                });
    }

    /**
     * Fetches this college's filter options and fills all four pop-up lists, then loads score
     * lines with whatever filter values are set, all null on the first run.
     */
    private void getAllSelectCondition() {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("college_id", collegeDetailInfo.college_id);
        OkGo.<CollegeResponse<CollegeMajorSelectInfo>>post("http://saas." + net.teldato.mobile.app.Constants.Net.HOST + "/api/College/SearchList")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<CollegeMajorSelectInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<CollegeMajorSelectInfo>> response) {
                        CollegeMajorSelectInfo collegeMajorSelectInfo = response.body().data;
                        if (collegeMajorSelectInfo != null) {
                            // setNewData replaces each adapter's list, which is why the click
                            // handlers read it back with getData().
                            dropMenuCityItemAdapter.setNewData(collegeMajorSelectInfo.province);
                            dropMenuYearItemAdapter.setNewData(collegeMajorSelectInfo.year);
                            dropMenuMajorTypeItemAdapter.setNewData(collegeMajorSelectInfo.science);
                            dropMenuBatchItemAdapter.setNewData(collegeMajorSelectInfo.batch);
                            // The first score-line load is chained here, so it starts only after
                            // the options arrive, and only when the response carries data.
                            getCollegeScoreLine();
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        // On failure no score lines are requested, and the list shows the empty
                        // view.
                        collegeMajorScoreLineAdapter.setNewData(null);
                        collegeMajorScoreLineAdapter.setEmptyView(noDateView);
                    }
                });
    }

    /**
     * Called by the adapter at the end of the list; page already holds the next page number, so no
     * reset is needed.
     */
    @Override
    public void onLoadMoreRequested() {
        getCollegeScoreLine();
    }
}
