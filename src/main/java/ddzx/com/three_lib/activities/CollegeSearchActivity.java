/*
 * Shows a paged list of colleges under a three-tab drop-down filter: a region list, a type list,
 * and a panel with level and tag grids. onCreate builds the list adapter, then initDropMenu wires
 * each filter view to the fields province, schoolType, schoolLevel and schoolTag, and then the
 * filter options and the first page are fetched. Every applied filter change resets page to 1 and
 * calls getAllCollege, which sends the non-empty filters with the page number and either replaces
 * or appends the rows. page and requestSeq are shared between the request code and its callbacks:
 * page advances only after a non-empty page arrives, and requestSeq drops the responses of
 * superseded requests.
 */
package ddzx.com.three_lib.activities;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import net.teldato.mobile.adapters.CollegeItemAdapter;
import net.teldato.mobile.adapters.DropMenuAttrItemAdapter;
import net.teldato.mobile.adapters.DropMenuCityItemAdapter;
import net.teldato.mobile.adapters.DropMenuClassItemAdapter;
import net.teldato.mobile.adapters.DropMenuTypeItemAdapter;
import net.teldato.mobile.beans.CollegeAttr;
import net.teldato.mobile.bean.VollenteerResultInfo;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.CollegeSelectInfo;
import net.teldato.mobile.beans.CollegeTag;
import net.teldato.mobile.beans.CollegeType;
import net.teldato.mobile.beans.RegionInfo;
import net.teldato.mobile.custome.DropDownMenu;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

import net.teldato.mobile.activities.BaseSwipeBackActivity;
import net.teldato.mobile.activities.SearchCollegeActivity;

public class CollegeSearchActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recycle;
    private SmartRefreshLayout swipeLayout;
    /**
     * Next page to request, 1-based. Every filter change and refresh resets it to 1, and it
     * advances only when a request returns a non-empty page, so a failed or empty load-more asks
     * for the same page again.
     */
    private int page = 1;
    /**
     * Incremented for every list request. Only the response to the latest request is applied.
     */
    private int requestSeq;
    /**
     * Initial list given to collegeItemAdapter. After setNewData the adapter holds a different
     * list, so the code reads rows through collegeItemAdapter.getData() rather than this field.
     */
    private List<VollenteerResultInfo> collegeItemInfos = new ArrayList<>();
    private CollegeItemAdapter collegeItemAdapter;
    private View noDateView;
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    private GridView gridClass;
    private GridView gridAttr;
    /**
     * Tab titles, in the same order as the three popups that initDropMenu adds to popupViews.
     */
    private String[] headers = {"地区", "类别", "筛选"};
    private List<View> popupViews = new ArrayList<>();
    private List<RegionInfo> cities = new ArrayList<>();
    private List<CollegeType> collegeTypes = new ArrayList<>();
    private List<CollegeAttr> schoolAttrs = new ArrayList<>();
    private List<CollegeTag> collegeTags = new ArrayList<>();
    private DropMenuCityItemAdapter dropMenuCityItemAdapter;
    /**
     * Current filter values. A null or empty value is left out of the list request, and a region
     * or type tap also writes its text onto the tab.
     */
    private String province;
    private String schoolType;
    private String schoolTag;
    private String schoolName;
    private String schoolLevel;
    private DropMenuTypeItemAdapter dropMenuTypeItemAdapter;
    private DropMenuAttrItemAdapter dropMenuAttrItemAdapter;
    private DropMenuClassItemAdapter dropMenuClassItemAdapter;

    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_search);
        ButterKnife.bind(this);
        tvTittle.setText(getString(R.string.search_college));
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.icon_search_blue);
        // The list adapter must exist before initDropMenu, which attaches it to the RecyclerView.
        // initDropMenu must run before the two requests, because their callbacks use the drop-down
        // adapters and swipeLayout that it creates.
        collegeItemAdapter = new CollegeItemAdapter(R.layout.adapter_college_item, collegeItemInfos);
        collegeItemAdapter.setOnLoadMoreListener(this);
        initDropMenu();
        getAllSelectCondition();
        getAllCollege();
        collegeItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Passes the tapped college's college_id under the key pass_string. position
                // indexes the adapter's current data, which page-1 loads replace.
                bundle.putString("pass_string", collegeItemAdapter.getData().get(position).college_id);
                openActivity(CollegeDetailActivity.class, bundle);
            }
        });
    }

    /**
     * 获取筛选条件
     */
    private void getAllSelectCondition() {
        // Carries no filter fields of its own; the empty map still goes through
        // LoginUtils.getParams like every other request here.
        HashMap<String, String> data = new HashMap<>();
        OkGo.<CollegeResponse<CollegeSelectInfo>>post(net.teldato.mobile.app.Constants.Net.LIBRARYDATA_SEARCHITEMV2)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<CollegeSelectInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<CollegeSelectInfo>> response) {
                        CollegeSelectInfo regionInfos = response.body().data;
                        // A null data body leaves all four option lists as they were. The region
                        // and type lists take setNewData, while the two grids take setData.
                        if (regionInfos != null) {
                            dropMenuCityItemAdapter.setNewData(regionInfos.province_list);
                            dropMenuTypeItemAdapter.setNewData(regionInfos.type_list);
                            dropMenuAttrItemAdapter.setData(regionInfos.type);
                            dropMenuClassItemAdapter.setData(regionInfos.tag_list);
                        }
                    }

                    @Override
                    public void onError(Response response) {

                    }
                });

    }

    /**
     * 初始化筛选器
     */
    private void initDropMenu() {
        //1地区
        dropMenuCityItemAdapter = new DropMenuCityItemAdapter(R.layout.adapter_city_drop_down, cities);
        RecyclerView cityRecycle = new RecyclerView(mContext);
        cityRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        cityRecycle.setAdapter(dropMenuCityItemAdapter);
        popupViews.add(cityRecycle);
        dropMenuCityItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Re-reads the adapter's list, because setNewData from getAllSelectCondition swaps
                // it out and the field would otherwise still point at the initial empty list.
                cities = dropMenuCityItemAdapter.getData();
                if (cities != null && !cities.isEmpty()) {
                    // Keeps a single region selected: all flags are cleared, the tapped one is
                    // set, and a redraw shows the change.
                    for (RegionInfo regionInfo : cities) regionInfo.isSelelcted = false;
                    cities.get(position).isSelelcted = true;
                    dropMenuCityItemAdapter.notifyDataSetChanged();
                    dropDownMenu.setTabText(cities.get(position).province);
                    province = cities.get(position).province;
                    dropDownMenu.closeMenu();
                    // A new region invalidates paging, so the list restarts at page 1, which also
                    // clears the current rows before the request.
                    page = 1;
                    getAllCollege();
                } else {
                    // When no options are loaded yet, the tap triggers another fetch of the filter
                    // options instead of a list request.
                    getAllSelectCondition();
                }

            }
        });


        ///////////////////////////////////类型/////////////////////////////////////////
        dropMenuTypeItemAdapter = new DropMenuTypeItemAdapter(R.layout.adapter_city_drop_down, collegeTypes);
        RecyclerView typeRecycle = new RecyclerView(mContext);
        typeRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        typeRecycle.setAdapter(dropMenuTypeItemAdapter);
        popupViews.add(typeRecycle);
        dropMenuTypeItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same single-selection flow as the region list; the type name becomes both the
                // tab text and the schools_type filter value.
                collegeTypes = dropMenuTypeItemAdapter.getData();
                if(collegeTypes!=null&&!collegeTypes.isEmpty()){
                    for(CollegeType collegeType:collegeTypes)collegeType.isSelelcted=false;
                    collegeTypes.get(position).isSelelcted = true;
                    dropMenuTypeItemAdapter.notifyDataSetChanged();
                    dropDownMenu.setTabText(collegeTypes.get(position).type_name);
                    schoolType = collegeTypes.get(position).type_name;
                    dropDownMenu.closeMenu();
                    page = 1;
                    getAllCollege();
                }else {
                    getAllSelectCondition();
                }
            }
        });


        /////////////////////////////////////////////////////筛选/////////////////////////////////////////////////////////
        View selectCondition = getLayoutInflater().inflate(R.layout.layout_college_selected, null);
        gridAttr = (GridView) selectCondition.findViewById(R.id.select_attr);
        dropMenuAttrItemAdapter=new DropMenuAttrItemAdapter(mContext,schoolAttrs);
        gridAttr.setAdapter(dropMenuAttrItemAdapter);

        gridClass = (GridView) selectCondition.findViewById(R.id.select_class);
        dropMenuClassItemAdapter=new DropMenuClassItemAdapter(mContext,collegeTags);
        gridClass.setAdapter(dropMenuClassItemAdapter);
        // Grid taps only record the choice and highlight it. No request is sent until the ok
        // button is pressed.
        gridAttr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dropMenuAttrItemAdapter.setSelectPositon(i);
                schoolLevel = dropMenuAttrItemAdapter.getData().get(i).tag_name;
            }
        });

        gridClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dropMenuClassItemAdapter.setSelectPositon(i);
                schoolTag = dropMenuClassItemAdapter.getData().get(i).tag_name;
            }
        });
        selectCondition.findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes -1 to both grids and nulls both values, so the next request drops them.
                // The list reloads only when ok is pressed.
                dropMenuAttrItemAdapter.setSelectPositon(-1);
                dropMenuClassItemAdapter.setSelectPositon(-1);
                schoolTag=null;
                schoolLevel=null;
            }
        });
        selectCondition.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applies the currently recorded level and tag by closing the popup and restarting
                // at page 1.
                dropDownMenu.closeMenu();
                page=1;
                getAllCollege();
            }
        });
        // Third popup, added after the region and type lists, matching the order of the three
        // headers.
        popupViews.add(selectCondition);

        //init context view
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.fragment_refresh_list, null);
        recycle = (RecyclerView) contentView.findViewById(R.id.recycle);
        swipeLayout = (SmartRefreshLayout) contentView.findViewById(R.id.swipeLayout);
        // Inflated against the list's parent for layout parameters but not attached. It is shown
        // later through setEmptyView when no rows arrive.
        noDateView = getLayoutInflater().inflate(R.layout.layour_listview_empty, (ViewGroup) recycle.getParent(), false);
        recycle.addItemDecoration(RecycleUtils.getItemDecorationLine(mContext));
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(collegeItemAdapter);
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads both the filter options and page 1 of the list.
                // finishRefresh is called in the list request's callbacks, not here.
                page = 1;
                getAllSelectCondition();
                getAllCollege();
            }
        });
        //init dropdownview
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
    }

    /**
     * Requests page number page with the current filters, ten rows per page. For page 1 it first
     * replaces any showing loading dialog with a fresh one and empties the list, so old rows don't
     * linger under new filters.
     */
    private void getAllCollege() {
        if (page == 1) {
            if (mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
            mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
            collegeItemAdapter.getData().clear();
            collegeItemAdapter.notifyDataSetChanged();
        }

        HashMap<String, String> data = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so an unset filter is left out of the
        // request entirely rather than sent blank.
        if (!TextUtils.isEmpty(province)) data.put("province", province);
        if (!TextUtils.isEmpty(schoolType)) data.put("schools_type", schoolType);
        if (!TextUtils.isEmpty(schoolTag)) data.put("school_tags", schoolTag);
        if (!TextUtils.isEmpty(schoolName)) data.put("title", schoolName);
        if (!TextUtils.isEmpty(schoolLevel)) data.put("school_level", schoolLevel);
        data.put("page", String.valueOf(page));
        data.put("pagesize", "10");
        // Captures this request's number. If the user changes a filter twice quickly, the first
        // response sees seq 1 against requestSeq 2 and is ignored.
        final int seq = ++requestSeq;
        OkGo.<CollegeResponse<List<VollenteerResultInfo>>>post("http://saas." + net.teldato.mobile.app.Constants.Net.HOST + "/student/api/College/getCollegeList")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<List<VollenteerResultInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<VollenteerResultInfo>>> response) {
                        // A stale response returns before touching the dialog, refresh state or
                        // rows, which the newer request will settle.
                        if (seq != requestSeq) return;
                        mSVProgressHUD.dismissImmediately();
                        List<VollenteerResultInfo> collegeItemInfoList = response.body().data;
                        swipeLayout.finishRefresh();
                        if (collegeItemInfoList != null && collegeItemInfoList.size() > 0) {
                            // page is read when the callback runs: 1 replaces the list and
                            // anything higher appends. For example, a first call with page 1 gets
                            // 10 rows, sets them and moves page to 2, so the next load-more sends
                            // page 2.
                            if (page == 1) {
                                collegeItemAdapter.setNewData(collegeItemInfoList);
                            } else {
                                collegeItemAdapter.addData(collegeItemInfoList);
                            }
                            collegeItemAdapter.loadMoreComplete();
                            page++;
                        } else {
                            // An empty or null page means either no results at all, shown with the
                            // empty view, or the end of the data after earlier pages, which ends
                            // load-more.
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
                    public void onError(com.lzy.okgo.model.Response response) {
                        // Same stale check as onSuccess, so a late failure of a superseded request
                        // cannot disturb the newer one.
                        if (seq != requestSeq) return;
                        //停止刷新
                        swipeLayout.finishRefresh();
                        mSVProgressHUD.dismissImmediately();
                        SystemUtils.showShort(LoginUtils.toastInfo(response, page));
                        // A failure on an empty list shows the empty view. With rows already
                        // shown, it marks the load-more as failed, and page stays unchanged so a
                        // retry asks for the same page.
                        if (collegeItemAdapter.getData().size() == 0) {
                            collegeItemAdapter.setNewData(null);
                            collegeItemAdapter.setEmptyView(noDateView);
                        } else {
                            collegeItemAdapter.loadMoreComplete();
                            collegeItemAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * back closes this screen, and the right icon opens the separate college search screen.
     */
    @OnClick({R.id.back, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_right:
                openActivity(SearchCollegeActivity.class);
                break;
        }
    }

    /**
     * Relies on page having been advanced by the last successful load, so this fetches the
     * following page and appends its rows.
     */
    @Override
    public void onLoadMoreRequested() {
        getAllCollege();
    }

    /**
     * An open filter popup is closed first. Only a back press with no popup open leaves the
     * screen.
     */
    @Override
    public void onBackPressed() {
        //退出activity前关闭菜单
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }
}
