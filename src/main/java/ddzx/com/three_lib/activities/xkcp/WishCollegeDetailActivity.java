/*
 * Shows one college's detail screen: a header with the college's name, image and three filters
 * (reform province, exam requirement, major type), above a paged list of that college's majors.
 * onCreate reads a ToDetailData from the intent, builds the header and adapter, then loadData
 * starts four independent requests. Three of them fill the option lists behind the filter pickers,
 * and one loads the first page of majors. The fields page, areaId, requireId and majorTypeId hold
 * the current filter state that getMajorList sends with every request. Each picker selection or
 * pull-to-refresh resets page to 1 and reloads, while the adapter's load-more callback fetches the
 * next page. The title bar's right button adds or removes the college from the user's collection
 * and mirrors the result in detailData.checkCollection.
 */
package ddzx.com.three_lib.activities.xkcp;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import ddzx.com.three_lib.activities.xkcp.bean.ListData;
import ddzx.com.three_lib.activities.xkcp.bean.MajorData;
import ddzx.com.three_lib.activities.xkcp.bean.RequireData;
import ddzx.com.three_lib.activities.xkcp.bean.ToDetailData;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.MajorTypeInfo;
import ddzx.com.three_lib.beas.MajorTypeInfoItem;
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

public class WishCollegeDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private SmartRefreshLayout swipeLayout;
    private RecyclerView recyclerView;

    /**
     * Next page number that getMajorList will request; it starts at 1 and is advanced only after a
     * non-empty response.
     */
    int page=1;
    /**
     * Province id sent as province_region; it stays 1 until the reform-province list arrives or
     * the user picks a province.
     */
    int areaId=1;
    /**
     * Exam requirement id sent as require_id by getMajorList; 0 until a requirement is picked.
     */
    int requireId=0;
    /**
     * major_number filter for the list request, taken from the second column of the major-type
     * picker; "0" until a pick is made.
     */
    private String majorTypeId = "0";

    private  WishCardMajorAdapter wishCardAdapter;
    private ToDetailData detailData;
    private View viewHeader;
    private ImageView ivImg;
    private TextView tvName;
    private TextView tvToDetails;
    private TextView tvAdress;
    private TextView tvProvince;
    private TextView tvExamRequeriment;
    private TextView tvMajorSelection;
    private List<AreaData> areaDataList;
    private OptionsPickerView optionsPickerViewReform;
    private List<RequireData> requireDataList;
    private OptionsPickerView optionsPickerViewRequire;
    private List<MajorTypeInfo> majorTypeInfoList;
    private OptionsPickerView optionsPickerViewMajor;
    private View noDataView;
    private List<MajorData> majorDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent must carry a ToDetailData under Constants.PASS_OBJECT, because the header
        // setup and every request read detailData without a null check.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_recycleview_base);
        detailData = (ToDetailData) getIntent().getSerializableExtra(Constants.PASS_OBJECT);
        showContentView();
        recyclerView = (RecyclerView) findViewById(R.id.recyle_view);
        swipeLayout = (SmartRefreshLayout) findViewById(R.id.swipeLayout);
        // Paging is driven by the adapter's own load-more view, so the refresh layout only handles
        // pull-to-refresh.
        swipeLayout.setEnableLoadMore(false);

        wishCardAdapter = new WishCardMajorAdapter(R.layout.adapter_wish_card, new ArrayList<MajorData>());
        // Must run after the adapter exists, because it adds the empty-state footer to it, and
        // before addHeaderView, which needs the viewHeader it inflates.
        initHeaderView();
        wishCardAdapter.setOnLoadMoreListener(this, recyclerView);
        wishCardAdapter.setLoadMoreView(new RecycleLoadMore());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(wishCardAdapter);
        wishCardAdapter.addHeaderView(viewHeader);

        wishCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds a fresh ToDetailData for the major screen. The report id and subject
                // combination come from this screen's data, and the code, name, type and
                // requirement come from the tapped row.
                MajorData majorItem = (MajorData) adapter.getItem(position);
                ToDetailData detailData = new ToDetailData();
                detailData.report_id = WishCollegeDetailActivity.this.detailData.report_id;
                detailData.id = majorItem.major_code;
                detailData.checkCollection = majorItem.checkCollection;
                detailData.name = majorItem.major_name;
                detailData.majorMix = WishCollegeDetailActivity.this.detailData.majorMix;
                detailData.majorIdMix = WishCollegeDetailActivity.this.detailData.majorIdMix;
                detailData.typeId = majorItem.type_id+"";
                detailData.allSubject = majorItem.all_subject;
                detailData.requireName = majorItem.require_name;

                ThreeLibUtils.startMajorDetail(WishCollegeDetailActivity.this, detailData);
            }
        });

        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh passes false because the refresh layout already shows its own
                // indicator; finishRefresh in the callback closes it.
                page=1;
                getMajorList(false);
            }
        });

        loadData();
    }
    /**
     * Shows one loading bar for the whole batch; getMajorList(false) does not reopen it but does
     * dismiss it when the list answers.
     */
    private void loadData(){
        // The four calls only start requests, so their responses may arrive in any order.
        showLoadingBar();
        getProvince();
        getExamRequire();
        getBaseInfo();
        getMajorList(false);
    }

    private void initHeaderView() {
        // Empty-state view kept as the adapter footer; setFooterViewVisible toggles the whole
        // footer layout that holds it.
        noDataView = getLayoutInflater().inflate(R.layout.layout_empty_view_small, null, false);
        wishCardAdapter.addFooterView(noDataView);

        tvTittle.setText(getString(R.string.wish_college_recomment));
        tvRightFunction.setVisibility(View.VISIBLE);
        setRightFunction();
        tvRightFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkCollection 0 means the college is not in the collection yet, so a tap adds
                // it; any other value removes it.
                if (detailData.checkCollection == 0) {
                    addCollection();
                } else {
                    cancelCollection();
                }
            }
        });

        viewHeader = LayoutInflater.from(this).inflate(R.layout.activity_wish_college_detail, null, false);
        TextView textView = (TextView) viewHeader.findViewById(R.id.ll_choose_province).findViewById(R.id.tv_tab_provice);
        textView.setText(getString(R.string.choose_reform_province));
        tvProvince = (TextView) viewHeader.findViewById(R.id.ll_choose_province).findViewById(R.id.tv_province);
        // Starts with the address passed in, which initAreaData later replaces with the first
        // reform province.
        tvProvince.setText(detailData.address);
        ivImg = (ImageView) viewHeader.findViewById(R.id.iv_image);
        tvName = (TextView) viewHeader.findViewById(R.id.tv_name);
        tvAdress = (TextView) viewHeader.findViewById(R.id.tv_address);
        tvToDetails = (TextView) viewHeader.findViewById(R.id.tv_to_detail);

        tvMajorSelection = (TextView) viewHeader.findViewById(R.id.tv_major_select);
        tvExamRequeriment = (TextView) viewHeader.findViewById(R.id.tv_exam_requeriment);
        tvName.setText(detailData.name);
        Glide.with(mContext)
                .setDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable.default_list_icon))
                .load(detailData.thumb).into(ivImg);

        Utils.getUserType().getType();
        USER_TYPE.USER_TYPE_CARRER.getType();
        tvToDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ignores the tap when there is no college id to open, and drops rapid
                        // repeat taps.
                        if (TextUtils.isEmpty(detailData.id)) {
                            return;
                        }
                        if (Utils.isFastClick()) {
                            return;
                        }
                ThreeLibUtils.startCollege(mContext, detailData.id);
                    }
                });

        viewHeader.findViewById(R.id.ll_choose_province).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(WishCollegeDetailActivity.this);
                // If the options are loaded, the picker is dismissed when already open and shown
                // again. Otherwise the options are fetched anew, which builds the picker but does
                // not show it, so the user has to tap again.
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
                KeyboardUtils.hideSoftInput(WishCollegeDetailActivity.this);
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
                KeyboardUtils.hideSoftInput(WishCollegeDetailActivity.this);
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

    /**
     * Redraws the collection button from detailData.checkCollection: an outline icon for 0 and a
     * filled icon otherwise. It is called once at setup and after each successful add or cancel.
     */
    private void setRightFunction() {
        tvRightFunction.setText(getString(R.string.collection));
        if (detailData.checkCollection == 0) {
            Drawable src = getResources().getDrawable(R.drawable.icon_not_collection);
            tvRightFunction.setCompoundDrawablesWithIntrinsicBounds(null, src, null, null);
        } else {
            Drawable src = getResources().getDrawable(R.drawable.icon_collection);
            tvRightFunction.setCompoundDrawablesWithIntrinsicBounds(null, src, null, null);
        }
    }

    /**
     * Fetches the reform-province list without caching. On success it builds the province picker;
     * on failure it closes the loading bar and shows the error as a toast.
     */
    private void getProvince() {
        Map<String, String> areaParms = new HashMap<>();
        areaParms.put("v", "v1.0");
        OkGo.<CollegeResponse<List<AreaData>>>get(Utils.getTypeParams(Constants.Net.AREA_REFORM_LIST, areaParms, false))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new NewsCallback<CollegeResponse<List<AreaData>>>() {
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

    /**
     * Expects a non-empty list, since get(0) picks the default province. The first list and
     * major-type requests from loadData are built before this runs, so they carry the initial
     * areaId of 1; later requests use the id set here.
     */
    private void initAreaData() {
        tvProvince.setText(areaDataList.get(0).province_name);
        areaId = areaDataList.get(0).province_id;

        List<String> list = new ArrayList<>();
        for(AreaData item:areaDataList){
            list.add(item.province_name);
        }

        optionsPickerViewReform = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvProvince.setText(areaDataList.get(options1).province_name);
                areaId = areaDataList.get(options1).province_id;
                page=1;
                getBaseInfo();
                getMajorList(true);
            }
        })
                .setCancelColor(getResources().getColor(R.color.color_tittle))
                .setSubmitColor(getResources().getColor(R.color.color_tittle))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(18)
                .build();
        // Single-column picker whose row index options1 maps straight back into areaDataList.
        optionsPickerViewReform.setNPicker(list, null, null);
    }

    /**
     * Fetches the exam requirement options without caching; success builds the requirement picker,
     * and failure closes the loading bar and shows a toast.
     */
    private void getExamRequire() {
        Map<String, String> params = new HashMap<>();
        params.put("v", "v1.0");
        OkGo.<CollegeResponse<List<RequireData>>>get(Utils.getTypeParams(Constants.Net.MAJOR_REQUIRE_LIST, params, false))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new NewsCallback<CollegeResponse<List<RequireData>>>() {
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
                // Changing the requirement resets paging and reloads with it as require_id.
                requireId = requireDataList.get(options1).id;
                page=1;
                getMajorList(true);
            }
        })
                .setCancelColor(getResources().getColor(R.color.color_tittle))
                .setSubmitColor(getResources().getColor(R.color.color_tittle))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(18)
                .build();
        // The RequireData objects go straight to the picker as its single column, so index
        // options1 matches requireDataList.
        optionsPickerViewRequire.setNPicker(requireDataList, null, null);
    }

    /**
     * Loads the two-level major-type tree for the major picker. It filters by college id, subject
     * ids and the current province, and sends fixed values for desc, educationType, select_region,
     * require_id and a page size of 30.
     */
    private void getBaseInfo(){
        Map<String, String> params = new HashMap<>();
        params.put("desc","1");
        params.put("educationType","B");
        if(!TextUtils.isEmpty(detailData.id)){
            params.put("college_id",detailData.id);
        }

        if(!TextUtils.isEmpty(detailData.majorIdMix)){
            params.put("subject",detailData.majorIdMix);
        }

        // areaId is an int, so the string built here always has at least one character and
        // province_region is always sent.
        if(!TextUtils.isEmpty(""+areaId)){
            params.put("province_region",""+areaId);
        }
        params.put("select_region","0");
        params.put("require_id","0");
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(30));

        OkGo.<CollegeResponse<List<MajorTypeInfo>>>post(Constants.Net.GET_COLLEGEOR_MAJORTYPEV45)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<List<MajorTypeInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<MajorTypeInfo>>> response) {
                        // Nothing changes on failure; the major picker stays null, and the next
                        // tap on the major filter retries this request.
                        initMajorType(response.body().data);
                    }

                    @Override
                    public void onError(Response response) {

                    }
                });
    }

    /**
     * Does nothing for a null or empty response, which leaves any earlier picker in place.
     */
    private void initMajorType(List<MajorTypeInfo> data) {
        if(data!=null&&data.size()>0) {
            majorTypeInfoList = data;
            List<List<MajorTypeInfoItem>> majorList = new ArrayList<>();
            for(int i=0;i<majorTypeInfoList.size();i++){
                // Every type gets an entry, an empty list when it has no items, so the
                // second-column lists stay index-aligned with majorTypeInfoList.
                List<MajorTypeInfoItem> list = new ArrayList<>();
                if (majorTypeInfoList.get(i).list != null) {
                    list.addAll(majorTypeInfoList.get(i).list);
                }
                majorList.add(list);
            }
            optionsPickerViewMajor = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // A type with no items has nothing to select in the second column, so the pick
                    // is ignored and the filter keeps its old value.
                    if (majorTypeInfoList.get(options1).list == null || majorTypeInfoList.get(options1).list.size() == 0) {
                        return;
                    }
                    majorTypeId = majorTypeInfoList.get(options1).list.get(option2).major_number;
                    page = 1;
                    getMajorList(true);
                }
            })
                    .setCancelColor(getResources().getColor(R.color.color_tittle))
                    .setSubmitColor(getResources().getColor(R.color.color_tittle))
                    .setTitleBgColor(getResources().getColor(R.color.white))
                    .setContentTextSize(18)
                    .build();
            // Linked picker: options1 selects the type and option2 indexes into that type's own
            // list, as read in the listener above.
            optionsPickerViewMajor.setPicker(majorTypeInfoList, majorList, null);
        }
    }

    /**
     * Requests page `page` of this college's majors, 10 per page, with all current filters. The
     * flag only decides whether to show the loading bar; every outcome dismisses it.
     */
    private void getMajorList(boolean loadingBar) {
        if (loadingBar) {
            showLoadingBar();
        }
        Map<String, String> newsParms = new HashMap<>();
        newsParms.put("v", "v1.0");
        // college_id and subject come from the intent data, while the remaining filter values come
        // from the screen's state fields.
        newsParms.put("college_id", detailData.id);
        newsParms.put("subject", detailData.majorMix);
        newsParms.put("page", "" + page);
        newsParms.put("pagesize", "10");
        newsParms.put("province_region", "" + areaId);
        newsParms.put("uid", Utils.getUserId());
        newsParms.put("major_number", majorTypeId);
        newsParms.put("require_id", "" + requireId);
        // The empty-state footer is hidden before each request and shown again only when the
        // answer leaves the list with no rows.
        setFooterViewVisible(View.GONE);
        OkGo.<CollegeResponse<CollegeResponse<ListData<List<MajorData>>>>>post(Constants.Net.COLLEGE_DETAIL)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(newsParms)).execute(new NewsCallback<CollegeResponse<CollegeResponse<ListData<List<MajorData>>>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<CollegeResponse<ListData<List<MajorData>>>>> response) {
                dismissLoadingBar();
                // The rows sit three levels deep: the outer response's data, the inner response's
                // data, and the ListData's data.
                majorDataList = response.body().data.data.data;
                if (majorDataList != null && majorDataList.size() > 0) {

                    // Page 1 replaces the rows and later pages append. For example, a first
                    // response of 10 rows sets the data and moves page to 2, so the next load-more
                    // asks for page 2.
                    if (page == 1) {
                        wishCardAdapter.setNewData(majorDataList);
                    } else {
                        wishCardAdapter.addData(majorDataList);
                    }
                    wishCardAdapter.loadMoreComplete();
                    // page advances only here, so an empty or failed page is requested again on
                    // the next load-more or refresh.
                    page++;

                } else {
                    // With an empty first page the list is cleared and the empty-state footer is
                    // shown, even when the filter had earlier shown rows.
                    if (page == 1 && (majorDataList == null || majorDataList.size() == 0)) {
                        wishCardAdapter.setNewData(null);
                        setFooterViewVisible(View.VISIBLE);
                    }
                    // An empty later page leaves existing rows in place and marks the end of
                    // loading, so no further load-more requests fire.
                    if (wishCardAdapter.getData().size() == 0) {
                        wishCardAdapter.setNewData(null);
                        setFooterViewVisible(View.VISIBLE);
                    } else {
                        wishCardAdapter.loadMoreComplete();
                        wishCardAdapter.loadMoreEnd();
                    }
                }
                swipeLayout.finishRefresh();
            }

            @Override
            public void onError(Response response) {
                dismissLoadingBar();
                if(swipeLayout!=null){
                    swipeLayout.finishRefresh();
                }
                if(wishCardAdapter!=null) {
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

    /**
     * Removes this college from the user's collection. Only a response code of 1 flips
     * checkCollection to 0 and redraws the button; any other code shows the server message and
     * leaves the state unchanged.
     */
    private void cancelCollection() {
        Map<String, String> params = new HashMap<>();
        params.put("college_id", "" + detailData.id);
        params.put("uid", Utils.getUserId());
        OkGo.<CollegeResponse<List<String>>>post(Constants.Net.CANCEL_COLLEGE_COLLECTION)
                .params(Utils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<List<String>>>() {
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
     * Adds this college to the collection along with the subject combination, report id and tag
     * from the intent data. Only a response code of 1 marks it as collected and redraws the
     * button.
     */
    private void addCollection() {
        Map<String, String> params = new HashMap<>();
        params.put("college_id", "" + detailData.id);
        params.put("uid", Utils.getUserId());
        params.put("subject", detailData.majorMix);
        params.put("subject_id", detailData.majorIdMix); //专业id
        params.put("report_id", detailData.report_id);
        params.put("tag", detailData.tag);
        params.put("tag_name", detailData.tag_name);
        OkGo.<CollegeResponse<List<String>>>post(Constants.Net.ADD_COLLEGE_COLLECTION)
                .params(Utils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<List<String>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<String>>> response) {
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

    /**
     * Toggles the adapter's whole footer layout, whose only footer here is the empty-state view.
     */
    private void setFooterViewVisible(int visible) {
        wishCardAdapter.getFooterLayout().setVisibility(visible);
    }

    @Override
    public void onLoadMoreRequested() {
        getMajorList(false);
    }
}
