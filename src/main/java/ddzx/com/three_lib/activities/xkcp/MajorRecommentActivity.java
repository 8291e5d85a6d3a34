/*
 * Shows a paged list of majors recommended for one assessment report, whose id arrives as the
 * intent's PASS_STRING extra, under a header with province, exam-requirement and major-type
 * pickers. onCreate wires the adapter, then fires four independent requests: the report result,
 * the province list, the requirement list and the major-type tree. The report supplies the subject
 * combination (majorMix) that getMajorList sends. Each picker selection stores its id in a field,
 * resets page to 1 and reloads the list. The page field, the filter ids and majorDataList are
 * shared by every request callback, and getMajorList's callbacks drive the adapter's data,
 * empty-view footer and load-more state.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.activities.xkcp.adapters.WishCardMajorAdapter;
import ddzx.com.three_lib.activities.xkcp.bean.AreaData;
import ddzx.com.three_lib.activities.xkcp.bean.CpResultData;
import ddzx.com.three_lib.activities.xkcp.bean.ListData;
import ddzx.com.three_lib.activities.xkcp.bean.MajorData;
import ddzx.com.three_lib.activities.xkcp.bean.RequireData;
import ddzx.com.three_lib.activities.xkcp.bean.ToDetailData;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.MajorTypeInfo;
import ddzx.com.three_lib.enums.USER_TYPE;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.SystemUtils;
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;
import ddzx.com.three_lib.views.RecycleLoadMore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 志愿卡中的推荐专业
 */
public class MajorRecommentActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    private RecyclerView recyclerView;
    private View viewHeader;
    private WishCardMajorAdapter wishCardAdapter;
    private SmartRefreshLayout swipeLayout;

    private CpResultData cpResultData;
    /**
     * Holds only the most recent page returned by getMajorList, not the whole list; getBaseInfo
     * reads where_year from its first item.
     */
    private List<MajorData> majorDataList;
    private List<AreaData> areaDataList;
    private List<RequireData> requireDataList;

    private TextView tvProvince;
    private TextView tvExamRequeriment;
    private TextView tvMajorSelection;
    private TextView tvMajorRecomment;
    private String cpId;
    /**
     * Next page to request: reset to 1 by refresh and every filter change, and incremented only
     * after a page that returned items, so load-more asks for the page after the last one shown.
     */
    private int page = 1;
    private String totalScore;
    private int tag = 0;
    /**
     * Sent as province_region; stays 1 until the province list arrives and initAreaData replaces
     * it with the first province's id.
     */
    private int areaId = 1;
    /**
     * This and majorTypeId are sent as require_id and major_number unchanged until the user picks
     * a requirement or a major type.
     */
    private int requireId = 0;
    private String majorTypeId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_recycleview_base);
        showContentView();
        recyclerView = findViewById(R.id.recyle_view);
        swipeLayout = findViewById(R.id.swipeLayout);
        // Paging is driven by the adapter's load-more callback instead, so the refresh layout only
        // handles pull-to-refresh.
        swipeLayout.setEnableLoadMore(false);
        wishCardAdapter = new WishCardMajorAdapter(R.layout.adapter_wish_card, new ArrayList<>());
        // Must run before setFooterViewVisible is used, because it adds the empty-state view as
        // the adapter's footer; it also creates viewHeader, which addHeaderView needs a few lines
        // below.
        initHeaderView();
        cpId = getIntent().getStringExtra(Constants.PASS_STRING);
        wishCardAdapter.setOnLoadMoreListener(this, recyclerView);
        wishCardAdapter.setLoadMoreView(new RecycleLoadMore());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(wishCardAdapter);
        wishCardAdapter.addHeaderView(viewHeader);

        wishCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MajorData majorData = (MajorData) adapter.getItem(position);
                // Passes the report id and the comma-joined subject names and ids built by
                // initCpResultData along with the clicked major, so the detail screen gets the
                // subject combination.
                ToDetailData data = new ToDetailData();
                data.report_id = cpId;
                data.id = majorData.major_code;
                data.checkCollection = majorData.checkCollection;
                data.name = majorData.major_name;
                data.majorMix = majorMix;
                data.majorIdMix = majorIdMix;
                data.typeId = majorData.type_id + "";
                data.allSubject = majorData.all_subject;
                data.requireName = majorData.require_name;
                ThreeLibUtils.startMajorDetail(MajorRecommentActivity.this, data);
            }
        });
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh reloads from page 1 with the current filters, without the blocking
                // loading bar, since the refresh spinner already shows progress.
                page = 1;
                getMajorList(false);
            }
        });
        loadData();
    }

    private void loadData() {
        // The four requests run in parallel and may finish in any order; the bar is dismissed by
        // the report's callbacks or by the province or requirement error callbacks.
        showLoadingBar();
        getCpResultData();
        getProvince();
        getExamRequire();
        getBaseInfo();
    }


    private View noDataView;

    private void initHeaderView() {
        // The small empty-state view is the adapter's only footer, so setFooterViewVisible toggles
        // the no-data message by toggling the footer.
        noDataView = getLayoutInflater().inflate(R.layout.layout_empty_view_small, null, false);
        wishCardAdapter.addFooterView(noDataView);

        tvTittle.setText(getString(R.string.wish_major_recomment));
        viewHeader = LayoutInflater.from(this).inflate(R.layout.activity_wish_major_recomment, null, false);
        //推荐专业
        tvMajorRecomment = viewHeader.findViewById(R.id.tv_major_recommend);
        //选择地区
        ((TextView) viewHeader.findViewById(R.id.ll_choose_province).findViewById(R.id.tv_tab_provice)).setText(getString(R.string.choose_reform_province));
        tvProvince = viewHeader.findViewById(R.id.ll_choose_province).findViewById(R.id.tv_province);

        //选择专业
        viewHeader.findViewById(R.id.tv_tab_major).setVisibility(View.GONE);
        tvMajorSelection = viewHeader.findViewById(R.id.tv_major_select);
        //考试要求
        tvExamRequeriment = viewHeader.findViewById(R.id.tv_exam_requeriment);

        Utils.getUserType().getType();
        USER_TYPE.USER_TYPE_CARRER.getType();
        viewHeader.findViewById(R.id.ll_choose_province).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(MajorRecommentActivity.this);
                // An existing picker is dismissed if showing and shown again; if the province
                // request failed or has not returned, it is fetched again, which only builds the
                // picker, so the user must tap once more, and it also resets the selection to the
                // first province.
                if (optionsPickerViewReform != null) {
                    if (optionsPickerViewReform.isShowing()) {
                        optionsPickerViewReform.dismiss();
                    }
                    optionsPickerViewReform.show();
                } else {
                    getProvince();
                }
            }
        });

        tvExamRequeriment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(MajorRecommentActivity.this);
                // Same pattern as the province picker; a re-fetch only rebuilds the picker and
                // does not open it.
                if (optionsPickerViewRequire != null) {
                    if (optionsPickerViewRequire.isShowing()) {
                        optionsPickerViewRequire.dismiss();
                    }
                    optionsPickerViewRequire.show();
                } else {
                    getExamRequire();
                }
            }
        });

        tvMajorSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(MajorRecommentActivity.this);

                // getBaseInfo leaves this picker null when its request fails or returns no types,
                // so a tap retries the fetch; initMajorType does not open the picker.
                if (optionsPickerViewMajor != null) {
                    if (optionsPickerViewMajor.isShowing()) {
                        optionsPickerViewMajor.dismiss();
                    }
                    optionsPickerViewMajor.show();
                } else {
                    getBaseInfo();
                }

            }
        });

    }

    private void getCpResultData() {
        // The empty-state footer is hidden while the report loads and shown again only if this
        // request fails.
        setFooterViewVisible(View.GONE);
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("page", String.valueOf(page));
        mapParams.put("pagesize", String.valueOf(Constants.PAGE_SIZE));
        mapParams.put("urltype", "3");
        mapParams.put("methodtype", "get");
        mapParams.put("user_id", Utils.getUserId());
        mapParams.put("application_id", "1");
        mapParams.put("id", cpId);

        mapParams.put("v", "v1.0");

        // NO_CACHE makes every call go to the network.
        OkGo.<CollegeResponse<CpResultData>>get(Utils.getTypeParams(Utils.getLmsyURL(), mapParams))
                .cacheMode(CacheMode.NO_CACHE).execute(new NewsCallback<CollegeResponse<CpResultData>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<CpResultData>> response) {
                cpResultData = response.body().data;
                // The list's first load is started from initCpResultData, because getMajorList
                // sends majorMix as its subject parameter.
                initCpResultData();
                dismissLoadingBar();
            }

            @Override
            public void onError(Response response) {
                dismissLoadingBar();
                SystemUtils.showShort(Utils.toastInfo(response));
                setFooterViewVisible(View.VISIBLE);
            }
        });
    }

    /**
     * Comma-joined names and ids of the first three recommended subjects; majorMix being non-null
     * is how initAreaData tells that the report has already arrived.
     */
    String majorMix, majorIdMix;

    private void initCpResultData() {
        // Example: subjects A, B, C with ids 1, 2, 3 give majorMix "A,B,C" and majorIdMix "1,2,3";
        // a fourth subject is shown in the header but is never part of either string.
        majorMix = cpResultData.report.recommended_subjects_1 + "," + cpResultData.report.recommended_subjects_2 + "," + cpResultData.report.recommended_subjects_3;
        majorIdMix = cpResultData.report.recommended_subjects_1_id + "," + cpResultData.report.recommended_subjects_2_id + "," + cpResultData.report.recommended_subjects_3_id;
        // With a fourth subject the header lists all four separated by 、 and shows the tip view;
        // otherwise it lists three and hides the tip.
        if (!TextUtils.isEmpty(cpResultData.report.recommended_subjects_4)) {
            tvMajorRecomment.setText(cpResultData.report.recommended_subjects_1 + "、" + cpResultData.report.recommended_subjects_2 + "、" + cpResultData.report.recommended_subjects_3 + "、" + cpResultData.report.recommended_subjects_4);
            viewHeader.findViewById(R.id.tv_tip).setVisibility(View.VISIBLE);
        } else {
            tvMajorRecomment.setText(cpResultData.report.recommended_subjects_1 + "、" + cpResultData.report.recommended_subjects_2 + "、" + cpResultData.report.recommended_subjects_3);
            viewHeader.findViewById(R.id.tv_tip).setVisibility(View.GONE);
        }
        // The adapter gets the same report id and subject strings that item clicks pass to the
        // detail screen.
        wishCardAdapter.setCpdata(cpId, majorMix, majorIdMix);
        getMajorList(false);
    }


    //地区
    private OptionsPickerView optionsPickerViewReform;

    private void getProvince() {

        Map<String, String> mapParams = new HashMap<>();

        mapParams.put("v", "v1.0");
        OkGo.<CollegeResponse<List<AreaData>>>get(Utils.getTypeParams(Constants.Net.AREA_REFORM_LIST, mapParams, false))
                .cacheMode(CacheMode.NO_CACHE).execute(new NewsCallback<CollegeResponse<List<AreaData>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<AreaData>>> response) {
                areaDataList = response.body().data;
                initAreaData();
            }

            @Override
            public void onError(Response response) {
                dismissLoadingBar();
                SystemUtils.showShort(Utils.toastInfo(response));
            }
        });
    }

    private void initAreaData() {
        // The first province becomes the default filter.
        tvProvince.setText(areaDataList.get(0).province_name);
        areaId = areaDataList.get(0).province_id;
        // Reload only if the report has already arrived; otherwise initCpResultData loads the list
        // later with this areaId. If the report came first, its list used areaId 1 and is replaced
        // here.
        if (majorMix != null) {
            page = 1;
            getMajorList(false);
        }
        List<String> stringArray = new ArrayList<>();
        // Picker labels are built in areaDataList order, so the selected index options1 maps
        // straight back to the same AreaData.
        for (AreaData areaData : areaDataList) {
            stringArray.add(areaData.province_name);
        }
        optionsPickerViewReform = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvProvince.setText(areaDataList.get(options1).province_name);
                areaId = areaDataList.get(options1).province_id;
                page = 1;
                // Major types are fetched again because their request sends province_region; the
                // new picker replaces the old one, but majorTypeId keeps its previous value.
                getBaseInfo();
                getMajorList(true);
            }
        }).setCancelColor(this.getResources().getColor(R.color.color_tittle))
                .setSubmitColor(this.getResources().getColor(R.color.color_tittle))
                .setTitleBgColor(this.getResources().getColor(R.color.white))
                .setContentTextSize(18).build();
        optionsPickerViewReform.setNPicker(stringArray, null, null);
    }

    //考试要求
    private OptionsPickerView optionsPickerViewRequire;

    private void getExamRequire() {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("v", "v1.0");
        OkGo.<CollegeResponse<List<RequireData>>>get(Utils.getTypeParams(Constants.Net.MAJOR_REQUIRE_LIST, mapParams, false))
                .cacheMode(CacheMode.NO_CACHE).execute(new NewsCallback<CollegeResponse<List<RequireData>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<RequireData>>> response) {
                requireDataList = response.body().data;
                initExamRequire();
            }

            @Override
            public void onError(Response response) {
                dismissLoadingBar();
                SystemUtils.showShort(Utils.toastInfo(response));
            }
        });
    }

    private void initExamRequire() {
        optionsPickerViewRequire = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // requireDataList items are handed to the picker as they are, so options1 indexes
                // this list directly.
                requireId = requireDataList.get(options1).id;
                page = 1;
                getMajorList(true);
            }
        }).setCancelColor(this.getResources().getColor(R.color.color_tittle))
                .setSubmitColor(this.getResources().getColor(R.color.color_tittle))
                .setTitleBgColor(this.getResources().getColor(R.color.white))
                .setContentTextSize(18).build();
        optionsPickerViewRequire.setNPicker(requireDataList, null, null);
    }

    //专业类型
    private OptionsPickerView optionsPickerViewMajor;
    private List<MajorTypeInfo> majorTypeInfoList;

    private void getBaseInfo() {

        Map<String, String> mapParams = new HashMap<>();

        mapParams.put("desc", "1");
        mapParams.put("educationType", "B");
        // subject is sent only once the report has arrived and carries a subjectId.
        if (cpResultData != null && cpResultData.report != null && !TextUtils.isEmpty(cpResultData.report.subjectId))
            mapParams.put("subject", cpResultData.report.subjectId);

        // where_year comes from the first item of the latest loaded page, so it is sent only after
        // a list request has returned at least one major.
        if (majorDataList != null && !majorDataList.isEmpty() && majorDataList.get(0) != null && !TextUtils.isEmpty(majorDataList.get(0).where_year + ""))
            mapParams.put("where_year", majorDataList.get(0).where_year + "");
        if (!TextUtils.isEmpty(areaId + ""))
            mapParams.put("province_region", areaId + "");
        // select_region and require_id are fixed at 0 here, independent of the requirement picker;
        // page is the shared list page, so a type reload after load-more sends the later page
        // number.
        mapParams.put("select_region", "0");
        mapParams.put("require_id", "0");
        mapParams.put("page", String.valueOf(page));
        mapParams.put("pagesize", String.valueOf("30"));
        OkGo.<CollegeResponse<List<MajorTypeInfo>>>post(Constants.Net.GET_COLLEGEOR_MAJORTYPEV45)
                .cacheMode(CacheMode.NO_CACHE).params(Utils.getParams(mapParams)).execute(new NewsCallback<CollegeResponse<List<MajorTypeInfo>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<MajorTypeInfo>>> response) {
                initMajorType(response.body().data);
            }

            // Failures are silent; optionsPickerViewMajor keeps its previous value, null on first
            // load, so the next tap on the selector retries.
            @Override
            public void onError(Response response) {
            }
        });
    }

    private void initMajorType(List<MajorTypeInfo> data) {
        // A null or empty result keeps any earlier picker and type list.
        if (data == null || data.size() <= 0) {
            return;
        } else {
            majorTypeInfoList = data;
            ArrayList<ArrayList<Object>> options2Items = new ArrayList<>();
            for (int i = 0; i < majorTypeInfoList.size(); i++) {
                ArrayList<Object> cityList = new ArrayList<>();
                // A type whose list is null gets an empty column; the click handler ignores it.
                if (majorTypeInfoList.get(i).list != null)
                    cityList.addAll(majorTypeInfoList.get(i).list);
                options2Items.add(cityList);
            }
            optionsPickerViewMajor = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    if (majorTypeInfoList.get(options1).list == null || majorTypeInfoList.get(options1).list.size() == 0) {
                        return;
                    }
                    // The chosen sub-entry's major_number becomes the filter that getMajorList
                    // sends.
                    majorTypeId = majorTypeInfoList.get(options1).list.get(option2).major_number;
                    page = 1;
                    getMajorList(true);
                }
            }).setCancelColor(this.getResources().getColor(R.color.color_tittle))
                    .setSubmitColor(this.getResources().getColor(R.color.color_tittle))
                    .setTitleBgColor(this.getResources().getColor(R.color.white))
                    .setContentTextSize(18).build();
            // Two linked columns: the types and, at the same index, each type's sub-entries.
            optionsPickerViewMajor.setPicker(majorTypeInfoList, options2Items);
        }
    }

    //专业列表
    private void getMajorList(boolean isShowLoadingBara) {
        // Picker-driven reloads block with the loading bar; refresh, load-more and the initial
        // load don't.
        if (isShowLoadingBara)
            showLoadingBar();

        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("require_id", requireId + "");
        mapParams.put("province_region", areaId + "");
        mapParams.put("v", "v1.0");
        // majorMix, the comma-joined subject names, is null until the report has loaded.
        mapParams.put("subject", majorMix);
        // Ten items per page, independent of Constants.PAGE_SIZE used by the report request.
        mapParams.put("pagesize", "10");
        mapParams.put("page", page + "");
        mapParams.put("uid", Utils.getUserId());
        mapParams.put("major_number", majorTypeId);
        // Hides the empty-state footer while loading; the callbacks show it again if the list ends
        // up empty.
        setFooterViewVisible(View.GONE);

        OkGo.<CollegeResponse<CollegeResponse<ListData<List<MajorData>>>>>post(Constants.Net.GET_MAJOR_LIST)
                .cacheMode(CacheMode.NO_CACHE).params(Utils.getParams(mapParams)).execute(new NewsCallback<CollegeResponse<CollegeResponse<ListData<List<MajorData>>>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<CollegeResponse<ListData<List<MajorData>>>>> response) {
                dismissLoadingBar();
                // The majors sit three levels deep in the response; this page replaces
                // majorDataList, which then holds only these items.
                majorDataList = response.body().data.data.data;
                if (null != majorDataList && majorDataList.size() > 0) {
                    // Page 1 replaces the adapter contents, so refresh and filter changes drop old
                    // items; later pages append.
                    if (page == 1) {
                        wishCardAdapter.setNewData(majorDataList);
                    } else {
                        wishCardAdapter.addData(majorDataList);
                    }
                    wishCardAdapter.loadMoreComplete();
                    // Example: after page 1 returns ten items, page becomes 2, which is what the
                    // next load-more request sends.
                    page++;
                } else {
                    // An empty first page clears the list and shows the empty footer; the check
                    // below repeats that for any empty adapter.
                    if (page == 1 && (majorDataList == null || majorDataList.size() == 0)) {

                        wishCardAdapter.setNewData(null);
                        setFooterViewVisible(View.VISIBLE);
                    }

                    // An empty later page with items already shown ends load-more, so the adapter
                    // stops asking for more.
                    if (wishCardAdapter.getData().size() == 0) {
                        wishCardAdapter.setNewData(null);
                        setFooterViewVisible(View.VISIBLE);
                    } else {
                        wishCardAdapter.loadMoreComplete();
                        wishCardAdapter.loadMoreEnd();
                    }
                }
                // Ends the pull-down spinner whichever branch ran.
                swipeLayout.finishRefresh();
            }


            @Override
            public void onError(Response response) {
                dismissLoadingBar();
                if (swipeLayout != null)
                    swipeLayout.finishRefresh();
                // On failure an empty adapter shows the empty footer, while a non-empty one keeps
                // its items and ends load-more.
                if (wishCardAdapter != null) {
                    if (wishCardAdapter.getData().size() == 0) {
                        wishCardAdapter.setNewData(null);
                        setFooterViewVisible(View.VISIBLE);
                    } else {
                        wishCardAdapter.loadMoreComplete();
                        wishCardAdapter.loadMoreEnd();
                    }
                }
            }
        });
    }


    private void setFooterViewVisible(int visible) {
        // getFooterLayout is the container holding noDataView, so this shows or hides the empty
        // message; it relies on initHeaderView having added that footer.
        wishCardAdapter.getFooterLayout().setVisibility(visible);

    }

    @Override
    public void onLoadMoreRequested() {
        // page already points one past the last page loaded, so this fetches the next page with
        // the current filters.
        getMajorList(false);
    }
}
