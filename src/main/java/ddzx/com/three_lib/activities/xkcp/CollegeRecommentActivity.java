/*
 * Shows a paged list of recommended colleges for one assessment report, whose id arrives in the
 * launching Intent. Startup fetches the report first to get the total score and recommended
 * subjects, fills the header with them, and only then requests the first college page. A separate
 * area-list request builds the home-province and destination pickers. Pull-to-refresh and every
 * filter change reset page to 1 and reload. The adapter's load-more callback requests the next
 * page with the same shared filter fields.
 */
package ddzx.com.three_lib.activities.xkcp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.activities.xkcp.adapters.WishCardCollegeAdapter;
import ddzx.com.three_lib.activities.xkcp.bean.AreaData;
import ddzx.com.three_lib.activities.xkcp.bean.CollegeData;
import ddzx.com.three_lib.activities.xkcp.bean.CpResultData;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CollegeRecommentActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private View viewHeader;
    private SmartRefreshLayout swipeLayout;
    private WishCardCollegeAdapter wishCardAdapter;
    private TextView tvTotalScore;
    private TextView tvToProvince;
    private TextView tvMyProvince;
    private TextView tvTag;
    private List<AreaData> areaDataList;
    private TextView tvMajorRecomment;
    private CpResultData cpResultData;
    private RecyclerView recyclerView;
    private View noDataView;
    private List<CollegeData> collegeDataList;
    private OptionsPickerView optionsPickerViewTag;
    private OptionsPickerView optionsPickerViewTo;
    private OptionsPickerView optionsPickerViewFrom;
    /**
     * Labels for the tag picker; the selected index itself, not the label, is sent as the "tags"
     * parameter, so the first entry sends 0.
     */
    private List<String> tagsList = new ArrayList<>(Arrays.asList("全部", "风险", "推荐", "保底"));
    private String totalScore;
    private String majorMix;
    private String majorIdMix;
    private String cpId;
    /**
     * Page to request next: starts at 1, is reset to 1 by refresh and by each filter change, and
     * is incremented only after a non-empty page arrives.
     */
    int page = 1;
    /**
     * Index last chosen in the tag picker, sent as "tags".
     */
    int tag = 0;
    /**
     * Default 0 equals the id of the entry that initAreaData prepends at index 0, so the
     * destination starts as that entry.
     */
    int toAreaId = 0;
    /**
     * Sent as "from" until a province is picked; initAreaData changes only the label, not this
     * value.
     */
    int fromAreaId = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_recycleview_base);
        showContentView();
        swipeLayout = findViewById(R.id.swipeLayout);
        // The layout's own pull-up loading is turned off; paging comes from the adapter's
        // load-more callback instead.
        swipeLayout.setEnableLoadMore(false);
        recyclerView = findViewById(R.id.recyle_view);
        // The adapter must exist before initHeaderView runs, because that method adds the
        // empty-state footer to it.
        wishCardAdapter = new WishCardCollegeAdapter(R.layout.adapter_wish_card, new ArrayList<>());
        initHeaderView();
        // The area request does not depend on the report, so it starts before the report id is
        // even read.
        getProvince();
        // Read before getCpResultData, which sends it as "id"; the college list and the detail
        // screen also use it.
        cpId = getIntent().getStringExtra(Constants.PASS_STRING);
        // Registers onLoadMoreRequested for when the list is scrolled to its end.
        wishCardAdapter.setOnLoadMoreListener(this, recyclerView);
        wishCardAdapter.setLoadMoreView(new RecycleLoadMore());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(wishCardAdapter);
        wishCardAdapter.addHeaderView(viewHeader);
        wishCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CollegeData data = (CollegeData) adapter.getItem(position);
                // Copies the tapped college's fields, the report id and the two subject strings
                // into the detail request; majorMix and majorIdMix stay null until the report has
                // loaded.
                ToDetailData data1 = new ToDetailData();
                data1.report_id = cpId;
                data1.id = data.college_id + "";
                data1.checkCollection = data.checkCollection;
                data1.name = data.collegeName;
                data1.majorMix = majorMix;
                data1.majorIdMix = majorIdMix;
                data1.thumb = data.thumb;
                data1.address = data.province;
                data1.tag = data.tag + "";
                data1.tag_name = data.tag_name;
                ThreeLibUtils.startCollegeDetail(CollegeRecommentActivity.this, data1);
            }
        });
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Passes false so no loading bar is shown; both callbacks of getCollegeList end
                // the refresh animation.
                page = 1;
                getCollegeList(false);
            }
        });
        // Runs last; its success path triggers the first college-list load.
        getCpResultData();
    }

    private void initHeaderView() {
        // The empty-state view becomes the adapter footer; setFooterViewVisible hides or shows the
        // whole footer layout, so the footer works as the "no results" indicator.
        noDataView = getLayoutInflater().inflate(R.layout.layout_empty_view_small, null, false);
        wishCardAdapter.addFooterView(noDataView);
        tvTittle.setText(getString(R.string.wish_college_recomment));
        // Inflated without a parent and attached as the adapter header in onCreate.
        viewHeader = LayoutInflater.from(this).inflate(R.layout.activity_wish_college_recomment, null, false);
        tvTotalScore = findViewById(R.id.tv_total_score);
        tvTotalScore = viewHeader.findViewById(R.id.tv_total_score);
        tvMajorRecomment = viewHeader.findViewById(R.id.tv_major_recommend);
        ((TextView) viewHeader.findViewById(R.id.ll_to_province).findViewById(R.id.tv_tab_provice)).setText(getString(R.string.choose_intention_province));
        tvToProvince = viewHeader.findViewById(R.id.ll_to_province).findViewById(R.id.tv_province);
        ((TextView) viewHeader.findViewById(R.id.ll_my_province).findViewById(R.id.tv_tab_provice)).setText(getString(R.string.my_province));
        tvMyProvince = viewHeader.findViewById(R.id.ll_my_province).findViewById(R.id.tv_province);
        tvTag = viewHeader.findViewById(R.id.tv_tag);
        boolean canPayEgla = Utils.getUserType().getType() != USER_TYPE.USER_TYPE_CARRER.getType();
        // If the pickers are not built yet (area request failed or still pending), a tap
        // re-requests the area list instead; the picker opens on a later tap after that request
        // succeeds.
        viewHeader.findViewById(R.id.ll_to_province).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(CollegeRecommentActivity.this);
                if (optionsPickerViewTo != null) {
                    // An already open picker is dismissed before show is called again.
                    if (optionsPickerViewTo.isShowing()) {
                        optionsPickerViewTo.dismiss();
                    }
                    optionsPickerViewTo.show();
                } else {
                    getProvince();
                }
            }
        });
        viewHeader.findViewById(R.id.ll_my_province).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(CollegeRecommentActivity.this);
                if (optionsPickerViewFrom != null) {
                    if (optionsPickerViewFrom.isShowing()) {
                        optionsPickerViewFrom.dismiss();
                    }
                    optionsPickerViewFrom.show();
                } else {
                    getProvince();
                }
            }
        });
        // Tag options are fixed, so this picker is built immediately; a pick stores the index,
        // resets to page 1 and reloads with a loading bar.
        optionsPickerViewTag = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tag = options1;
                page = 1;
                getCollegeList(true);
            }
        })
                .setCancelColor(getResources().getColor(R.color.color_tittle))
                .setSubmitColor(getResources().getColor(R.color.color_tittle))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(18)
                .build();
        optionsPickerViewTag.setNPicker(tagsList, null, null);
        tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(CollegeRecommentActivity.this);
                if (optionsPickerViewTag.isShowing()) {
                    optionsPickerViewTag.dismiss();
                }
                optionsPickerViewTag.show();
            }
        });
    }

    private void getCpResultData() {
        // The footer is hidden so the empty view does not appear while loading.
        showLoadingBar();
        setFooterViewVisible(View.GONE);
        HashMap<String, String> params = new HashMap<>();
        // Called only from onCreate, so page is still 1 here.
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(Constants.PAGE_SIZE));
        params.put("urltype", "3");
        params.put("methodtype", "get");
        params.put("user_id", Utils.getUserId());
        params.put("application_id", "1");
        params.put("id", cpId);
        params.put("v", "v1.0");
        OkGo.<CollegeResponse<CpResultData>>get(Utils.getTypeParams(Utils.getLmsyURL(), params))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new NewsCallback<CollegeResponse<CpResultData>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<CpResultData>> response) {
                        // The loading bar is left up here; it is dismissed by the getCollegeList
                        // callback that initCpResultData starts.
                        cpResultData = response.body().data;
                        initCpResultData();
                    }

                    @Override
                    public void onError(Response response) {
                        // On failure the empty footer and a toast are shown, and no college
                        // request is made.
                        dismissLoadingBar();
                        setFooterViewVisible(View.VISIBLE);
                        SystemUtils.showShort(Utils.toastInfo(response));
                    }
                });
    }

    private void initCpResultData() {
        totalScore = cpResultData.translate.totalScore;
        // Joins only the first three subjects with commas, e.g. "A", "B", "C" give "A,B,C"; this
        // string is sent as "subject" and passed to the adapter and detail screen, while a fourth
        // subject appears only in the header text.
        majorMix = cpResultData.report.recommended_subjects_1 + "," + cpResultData.report.recommended_subjects_2 + "," + cpResultData.report.recommended_subjects_3;
        majorIdMix = cpResultData.report.recommended_subjects_1_id + "," + cpResultData.report.recommended_subjects_2_id + "," + cpResultData.report.recommended_subjects_3_id;
        tvTotalScore.setText(totalScore + "分");
        // A non-empty fourth subject switches the header to four names joined by "、" and the tip
        // text; otherwise three names and the subject-mix label are shown.
        if (!TextUtils.isEmpty(cpResultData.report.recommended_subjects_4)) {
            ((TextView) viewHeader.findViewById(R.id.tv_tip)).setText(getString(R.string.tip));
            tvMajorRecomment.setText(cpResultData.report.recommended_subjects_1 + "、" + cpResultData.report.recommended_subjects_2 + "、" + cpResultData.report.recommended_subjects_3 + "、" + cpResultData.report.recommended_subjects_4);
        } else {
            tvMajorRecomment.setText(cpResultData.report.recommended_subjects_1 + "、" + cpResultData.report.recommended_subjects_2 + "、" + cpResultData.report.recommended_subjects_3);
            ((TextView) viewHeader.findViewById(R.id.tv_tip)).setText(getString(R.string.my_major_mix));
        }
        // The adapter receives the report id and subject strings before the first page is loaded.
        wishCardAdapter.setCpdata(cpId, majorMix, majorIdMix);
        // Passes false because the loading bar from getCpResultData is still showing.
        getCollegeList(false);
    }

    private void getProvince() {
        HashMap<String, String> params = new HashMap<>();
        params.put("v", "v1.0");
        params.put("up_id", "10000");
        params.put("is_active", "1");
        OkGo.<CollegeResponse<List<AreaData>>>get(Utils.getTypeParams(Constants.Net.AREA_DROPDOWN_LIST, params, false))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new NewsCallback<CollegeResponse<List<AreaData>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<AreaData>>> response) {
                        // The stored list is mutated by initAreaData, which inserts an entry at
                        // index 0.
                        areaDataList = response.body().data;
                        initAreaData();
                    }

                    @Override
                    public void onError(Response response) {
                        // On failure the pickers stay null, so the next tap on a province row
                        // retries.
                        dismissLoadingBar();
                        SystemUtils.showShort(Utils.toastInfo(response));
                    }
                });
    }

    private void initAreaData() {
        // The "whole country" entry is only offered as a destination; the home-province picker skips it
        areaDataList.add(0, new AreaData(0, "全国"));
        // The home-province label defaults to the first real area, index 1 of the full list.
        tvMyProvince.setText(areaDataList.subList(1, areaDataList.size()).get(0).area_name);
        optionsPickerViewFrom = new OptionsPickerBuilder(CollegeRecommentActivity.this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Picker indexes refer to the sublist, so option n maps to full-list index n + 1;
                // e.g. option 0 is areaDataList[1].
                tvMyProvince.setText(areaDataList.subList(1, areaDataList.size()).get(options1).area_name);
                fromAreaId = areaDataList.subList(1, areaDataList.size()).get(options1).id;
                page = 1;
                getCollegeList(true);
            }
        })
                .setCancelColor(getResources().getColor(R.color.color_tittle))
                .setSubmitColor(getResources().getColor(R.color.color_tittle))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(18)
                .build();
        // The sublist is built after the insertion, so this picker excludes the prepended entry.
        optionsPickerViewFrom.setNPicker(areaDataList.subList(1, areaDataList.size()), null, null);
        optionsPickerViewTo = new OptionsPickerBuilder(CollegeRecommentActivity.this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // This picker uses the full list, so option index equals list index; option 0 is
                // the prepended entry with id 0.
                tvToProvince.setText(areaDataList.get(options1).area_name);
                toAreaId = areaDataList.get(options1).id;
                page = 1;
                getCollegeList(true);
            }
        })
                .setCancelColor(getResources().getColor(R.color.color_tittle))
                .setSubmitColor(getResources().getColor(R.color.color_tittle))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(18)
                .build();
        // Each successful getProvince call replaces the list and rebuilds both pickers.
        optionsPickerViewTo.setNPicker(areaDataList, null, null);
    }

    private void getCollegeList(boolean refresh) {
        HashMap<String, String> params = new HashMap<>();
        params.put("v", "v1.0");
        params.put("id", cpId);
        params.put("score", totalScore);
        params.put("subject", majorMix);
        params.put("page", page + "");
        params.put("pagesize", "10");
        params.put("to", toAreaId + "");
        params.put("from", fromAreaId + "");
        params.put("tags", tag + "");
        params.put("uid", Utils.getUserId());
        // Only filter changes pass true and show a loading bar; refresh, load-more and the first
        // load pass false.
        if(refresh)
            showLoadingBar();
        // Hidden during the request; the callbacks decide whether to show it again.
        setFooterViewVisible(View.GONE);
        // The body is nested three deep: an outer envelope, an inner envelope, then ListData
        // holding the list.
        OkGo.<CollegeResponse<CollegeResponse<ListData<List<CollegeData>>>>>post(Constants.Net.GET_COLLEGE_LIST)
                .params(Utils.getParams(params)).execute(new NewsCallback<CollegeResponse<CollegeResponse<ListData<List<CollegeData>>>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<CollegeResponse<ListData<List<CollegeData>>>>> response) {
                dismissLoadingBar();
                collegeDataList = response.body().data.data.data;
                // A non-empty page replaces the data when page is 1 and is appended otherwise;
                // page then advances, e.g. after page 1 loads, the next load-more requests page 2.
                if (collegeDataList != null && collegeDataList.size() > 0) {
                    if (page == 1) {
                        wishCardAdapter.setNewData(collegeDataList);
                    } else {
                        wishCardAdapter.addData(collegeDataList);
                    }
                    wishCardAdapter.loadMoreComplete();
                    page++;
                } else {
                    // An empty first page clears the adapter and shows the empty footer.
                    if (page == 1 && (collegeDataList == null || collegeDataList.size() == 0)) {
                        wishCardAdapter.setNewData(null);
                        setFooterViewVisible(View.VISIBLE);
                    }
                    // With no items at all the empty footer is shown; otherwise load-more is
                    // marked finished so the adapter stops asking for pages.
                    if (wishCardAdapter.getData().size() == 0) {
                        wishCardAdapter.setNewData(null);
                        setFooterViewVisible(View.VISIBLE);
                    } else {
                        wishCardAdapter.loadMoreComplete();
                        wishCardAdapter.loadMoreEnd();
                    }
                }
                // Ends the pull-to-refresh animation whether or not data came back.
                swipeLayout.finishRefresh();
            }

            @Override
            public void onError(Response response) {
                // On error page is not advanced; with no items the empty footer is shown,
                // otherwise load-more is ended, which stops further page requests.
                dismissLoadingBar();
                if (swipeLayout != null) {
                    swipeLayout.finishRefresh();
                }
                if (wishCardAdapter != null) {
                    if (wishCardAdapter.getData().size() == 0) {
                        setFooterViewVisible(View.VISIBLE);
                    } else {
                        wishCardAdapter.loadMoreComplete();
                        wishCardAdapter.loadMoreEnd();
                    }
                }
            }
        });
    }
    private void setFooterViewVisible(int visibility){
        // Toggles the whole footer container, which here holds only the empty-state view.
        wishCardAdapter.getFooterLayout().setVisibility(visibility);
    }
    @Override
    public void onLoadMoreRequested() {
        // Uses the current page value, which already points one past the last page loaded.
        getCollegeList(false);
    }
}
