/*
 * Shows a paged list of college-or-major rows under a three-header drop-down filter menu, with the
 * starting filters taken from a SearchChooseCourseInfo passed in the fragment arguments.
 * onViewCreated copies those filters into fields, and onActivityCreated then builds the menu and
 * calls loadData, which sends three POST requests: the row list, the major category tree and the
 * selection-requirement list. Picking a second-level category or a requirement changes one filter
 * field, resets page to 1 and fetches the row list again. Scrolling to the end requests the next
 * page, and page advances only when a full page of 30 rows arrives. Tapping a row either opens the
 * college search for that major or opens major details, falling back to a dialog.
 */
package ddzx.com.three_lib.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.activities.SearchCollegeByMojorActivity;
import ddzx.com.three_lib.adapters.ChooseLimitAdapter;
import ddzx.com.three_lib.adapters.MajorChooseNewAdapter;
import ddzx.com.three_lib.adapters.MajorTypeAdapter;
import ddzx.com.three_lib.adapters.MajorTypeSubAdapter;
import ddzx.com.three_lib.beas.CollegeOrMajorItem;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.MajorTypeInfo;
import ddzx.com.three_lib.beas.MajorTypeInfoItem;
import ddzx.com.three_lib.beas.RequireInfo;
import ddzx.com.three_lib.beas.SearchChooseCourseInfo;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.SystemUtils;
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;
import ddzx.com.three_lib.views.DropDownMenu;
import ddzx.com.three_lib.views.RecycleLoadMore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SearchChooseCourseMajorFragment extends BaseFragment {

    /**
     * mIsPrepared and mIsFirst, together with the inherited mIsVisible, gate loadData; mIsFirst is
     * cleared once the row-list request finishes.
     */
    private boolean mIsPrepared;
    private boolean mIsFirst = true;

    private MajorChooseNewAdapter majorChooseNewAdapter;
    private DropDownMenu dropDownMenu;
    private List<View> popupViews = new ArrayList<>();
    private MajorTypeAdapter majorTypeAdapter;
    private ChooseLimitAdapter chooseLimitAdapter;

    /**
     * Page number that the next row-list request sends, starting at 1. Any filter change resets it
     * to 1, and it grows only after a full page of 30 rows arrives.
     */
    private int page = 1;
    /**
     * The filter fields are sent as request parameters. Their initial values are defaults that
     * onViewCreated overwrites from the arguments.
     */
    private String desc = "0";
    private String educationType = "0";
    private String major_code;
    private String college_id;
    private String subject = "1";
    private String where_year;
    private String province_region;
    private String select_region;
    /**
     * require_id is always sent, so "0" is the value used until the user picks a requirement from
     * the third menu.
     */
    private String require_id = "0";
    private View noDateView;
    /**
     * Header order must match popupViews: index 0 is the major category picker, index 1 a
     * placeholder, and index 2 the requirement list, which later code addresses by index 2.
     */
    private String[] headers = {"专业名称", "选课科目", "选考要求"};


    private RecyclerView rcFirstFloor, rcSecondFloor, rcLimits;
    private MajorTypeSubAdapter majorTypeSubAdapter;
    /**
     * Holds the object passed in the arguments; the row click handler changes its fields and
     * forwards it to the next screen.
     */
    private SearchChooseCourseInfo searchChooseCourseInfo;// 搜索时选考科目等其他筛选项


    /**
     * The caller's bundle is expected to hold a SearchChooseCourseInfo under
     * Constants.PASS_OBJECT, which onViewCreated reads.
     */
    public static Fragment newInstance(Bundle bundle){
        SearchChooseCourseMajorFragment mSearchChooseCourseMajorFragment = new SearchChooseCourseMajorFragment();
        mSearchChooseCourseMajorFragment.setArguments(bundle);
        return mSearchChooseCourseMajorFragment;
        
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every filter field is replaced by the passed value, including null. For example, a null
        // subject drops the default "1", and the subject parameter is then left out of requests.
        if(getArguments() != null){
            searchChooseCourseInfo = (SearchChooseCourseInfo) getArguments().getSerializable(Constants.PASS_OBJECT);
            desc = searchChooseCourseInfo.desc;
            educationType = searchChooseCourseInfo.educationType;
            major_code = searchChooseCourseInfo.major_code;
            college_id = searchChooseCourseInfo.college_id;
            subject = searchChooseCourseInfo.subject;
            province_region = searchChooseCourseInfo.province_region;
            where_year = searchChooseCourseInfo.where_year;
            select_region = searchChooseCourseInfo.select_region;
        }
    }

    @Override
    public int setContent() {
        // The layout must contain R.id.dropDownMenu, which onActivityCreated looks up.
        return R.layout.layout_dropmenu;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dropDownMenu = (DropDownMenu) getView(R.id.dropDownMenu);
        // These flags are set before loadData so its guard passes each time the view is created.
        // dropDownMenu must be assigned before initDropMenu, which uses it.
        mIsPrepared = true;
        mIsVisible = true;
        mIsFirst = true;
        page = 1;
        initDropMenu();
        loadData();
    }

    /**
     * Builds the three popup views and the content list, and wires their click handlers. It
     * returns without doing anything when the fragment is no longer attached to an activity.
     */
    private void initDropMenu() {
        if (getActivity() == null) return;

        LinearLayout viewMajorType = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_dropmenu_major, null, false);
        rcFirstFloor = viewMajorType.findViewById(R.id.recycle_first_floor);
        rcSecondFloor = viewMajorType.findViewById(R.id.recycle_second_floor);

        rcFirstFloor.setLayoutManager(new LinearLayoutManager(getActivity()));
        majorTypeAdapter = new MajorTypeAdapter(new ArrayList<MajorTypeInfo>());
        rcFirstFloor.setAdapter(majorTypeAdapter);

        majorTypeSubAdapter = new MajorTypeSubAdapter(new ArrayList<MajorTypeInfoItem>());
        rcSecondFloor.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rcSecondFloor.setAdapter(majorTypeSubAdapter);

        // Picking a first-level category keeps a single selected flag and swaps the second-level
        // grid to that category's list. It does not change major_code or fetch rows.
        majorTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (MajorTypeInfo item : majorTypeAdapter.getData()) {
                    item.isSelected = false;
                }
                majorTypeAdapter.getData().get(position).isSelected = true;
                majorTypeAdapter.notifyDataSetChanged();
                majorTypeSubAdapter.setNewData(majorTypeAdapter.getData().get(position).list);
            }
        });
        // Picking a second-level item is what changes the filter: its major_number becomes
        // major_code, and the list restarts from page 1.
        majorTypeSubAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (MajorTypeInfoItem item : majorTypeSubAdapter.getData()) {
                    item.isSelected = false;
                }
                majorTypeSubAdapter.getData().get(position).isSelected = true;
                majorTypeSubAdapter.notifyDataSetChanged();
                dropDownMenu.closeMenu();

                page = 1;
                major_code = majorTypeSubAdapter.getData().get(position).major_number;
                getCollegeAndMojor();
            }
        });

        // Clearing first stops views from piling up when onActivityCreated runs again on the same
        // fragment instance.
        popupViews.clear();
        popupViews.add(viewMajorType);
        // An empty View fills position 1 so that rcLimits lands at index 2, matching the third
        // header.
        popupViews.add(new View(getActivity()));

        rcLimits = new RecyclerView(getActivity());
        rcLimits.setBackgroundColor(getResources().getColor(R.color.f5_bg));
        chooseLimitAdapter = new ChooseLimitAdapter(new ArrayList<RequireInfo>());
        rcLimits.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcLimits.setAdapter(chooseLimitAdapter);

        // Keeps a single requirement selected, then reloads the rows from page 1 with that item's
        // require_id.
        chooseLimitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (RequireInfo item : chooseLimitAdapter.getData()) {
                    item.isSelected = false;
                }
                chooseLimitAdapter.getData().get(position).isSelected = true;
                chooseLimitAdapter.notifyDataSetChanged();

                page = 1;
                dropDownMenu.closeMenu();
                require_id = chooseLimitAdapter.getData().get(position).require_id;
                getCollegeAndMojor();
            }
        });

        popupViews.add(rcLimits);

        RecyclerView rcMain = new RecyclerView(getActivity());
        // rcMain has no parent yet, so the empty view is inflated with a null root and is not
        // attached. It is shown later through setEmptyView.
        noDateView = getLayoutInflater().inflate(R.layout.three_lib_layout_empty_view, (ViewGroup) rcMain.getParent(), false);
        majorChooseNewAdapter = new MajorChooseNewAdapter(R.layout.adapter_major_new_item, new ArrayList<CollegeOrMajorItem>());
        // Load-more reuses the current page value, which the previous full-page response has
        // already advanced to the next page.
        majorChooseNewAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getCollegeAndMojor();
            }
        }, rcMain);
        majorChooseNewAdapter.setLoadMoreView(new RecycleLoadMore());
        rcMain.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcMain.setAdapter(majorChooseNewAdapter);

        majorChooseNewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The row's major, requirement and subject are copied into the shared
                // searchChooseCourseInfo before it is passed on. Those changes stay on this
                // fragment's object after returning.
                if(searchChooseCourseInfo.desc.equals("1")){
                    searchChooseCourseInfo.major_code = majorChooseNewAdapter.getData().get(position).major_code;
                    searchChooseCourseInfo.major_name = majorChooseNewAdapter.getData().get(position).major_name;
                    searchChooseCourseInfo.type_id = majorChooseNewAdapter.getData().get(position).type_id;
                    searchChooseCourseInfo.major_jump = majorChooseNewAdapter.getData().get(position).major_jump;
                    searchChooseCourseInfo.require_id = majorChooseNewAdapter.getData().get(position).require_id;
                    searchChooseCourseInfo.subject = majorChooseNewAdapter.getData().get(position).subject_id;
                    searchChooseCourseInfo.isFromMajorToCollege = true;
                    bundle.putSerializable(Constants.PASS_OBJECT, searchChooseCourseInfo);
                    ActivityUtils.startActivity(bundle, SearchCollegeByMojorActivity.class);
                }else {
                    bundle.putSerializable(Constants.PASS_OBJECT, (Serializable) majorChooseNewAdapter.getData().get(position));
                    // Utils.checkCanJumpToMajor decides from type_id and major_jump whether a
                    // detail screen can open. When it returns false, a dialog shows the major name
                    // and a one-button notice.
                    if (Utils.checkCanJumpToMajor(majorChooseNewAdapter.getData().get(position).type_id, majorChooseNewAdapter.getData().get(position).major_jump, false)) {
                        ThreeLibUtils.startMajor(getActivity(), String.valueOf(majorChooseNewAdapter.getData().get(position).type_id));
                    } else {
                        MaterialDialog mMaterialDialog = new MaterialDialog.Builder(ThreeLibUtils.context)
                                .title("" + majorChooseNewAdapter.getData().get(position).major_name)
                                .content("暂无专业详情")//content与item二选一
                                .contentGravity(GravityEnum.CENTER)
                                .positiveText("确定")
                                .positiveColor(getResources().getColor(R.color.color_blue))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        // Long major names in the title are limited to 10 lines and made
                        // scrollable so the dialog stays usable.
                        if (mMaterialDialog != null) {
                            TextView textView = mMaterialDialog.getTitleView();
                            textView.setMaxLines(10);//设置最多显示行数
                            textView.setMovementMethod(ScrollingMovementMethod.getInstance());//设置可以滑动

                        }
                    }
                }

            }
        });

        //init dropdownview
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, rcMain);
        //设置item的可点击
        dropDownMenu.setClickEnable(2);
        //编程修改第三个选项的menu不显示图片
        TextView view22 = dropDownMenu.getTextViewByPostion(2);
        // The icon is cleared only if the menu returned a header view at index 2.
        if (view22 != null) {
            view22.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        }

    }

    @Override
    protected void loadData() {
        // All three flags must be true. The three requests then run in parallel, and their
        // responses can arrive in any order.
        if (mIsPrepared && mIsVisible && mIsFirst) {
            getCollegeAndMojor();
            getBaseInfo();
            getRequireList();
        } else {
            return;
        }
    }

    /**
     * GET_REQUIRE_LIST 获取选考要求类型
     */
    private void getRequireList() {
        // No extra parameters are sent; Utils.getParams builds the request body from the empty
        // map.
        HashMap<String, String> params = new HashMap<>();
        OkGo.<CollegeResponse<List<RequireInfo>>>post(Constants.Net.GET_REQUIRE_LISTV45)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<List<RequireInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<RequireInfo>>> response) {
                        // Highlighting the first item only marks it in the list. require_id keeps
                        // its current value until the user taps an item.
                        List<RequireInfo> requireInfos = response.body().data;
                        if (requireInfos != null && requireInfos.size() > 0) {
                            if (chooseLimitAdapter != null) {
                                requireInfos.get(0).isSelected = true;
                            }
                        }
                        chooseLimitAdapter.setNewData(response.body().data);

                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(Utils.toastInfo(response));
                    }
                });
    }

    /**
     * GET_COLLEGEOR_MAJORTYPE 获取专业类型列表
     */
    private void getBaseInfo() {
        // Sends the same filter parameters as the row list, including page and pagesize, and uses
        // the response to fill the two-level category picker.
        HashMap<String, String> params = new HashMap<>();
        params.put("desc", desc);
        params.put("educationType", educationType);
        if (!TextUtils.isEmpty(major_code)) {
            params.put("major_number", major_code);
        }
        if (!TextUtils.isEmpty(college_id)) {
            params.put("college_id", college_id);
        }
        if (!TextUtils.isEmpty(subject)) {
            params.put("subject", subject);
        }
        if (!TextUtils.isEmpty(where_year)) {
            params.put("where_year", where_year);
        }
        if (!TextUtils.isEmpty(province_region)) {
            params.put("province_region", province_region);
        }
        if (!TextUtils.isEmpty(select_region)) {
            params.put("select_region", select_region);
        }
        params.put("require_id", require_id);
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(30));
        OkGo.<CollegeResponse<List<MajorTypeInfo>>>post(Constants.Net.GET_COLLEGEOR_MAJORTYPEV45)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<List<MajorTypeInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<MajorTypeInfo>>> response) {
                        List<MajorTypeInfo> majorTypeInfos = response.body().data;
                        // The first category is preselected and its children are shown in the
                        // grid. An empty or failed response leaves the picker as it was.
                        if (majorTypeInfos != null && majorTypeInfos.size() > 0) {
                            majorTypeInfos.get(0).isSelected = true;
                            majorTypeAdapter.setNewData(majorTypeInfos);
                            majorTypeSubAdapter.setNewData(majorTypeInfos.get(0).list);
                        }

                    }

                    @Override
                    public void onError(Response response) {
                    }
                });
    }

    /**
     * ELECTIVEMANAGE_GETCOLLEGEOMAJOR 获取院校或专业数据列表
     */
    @SuppressWarnings(value = {"all"})
    private void getCollegeAndMojor() {
        // Empty or null filter strings are left out of the parameters. desc, educationType,
        // require_id, page and pagesize are always sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("desc", desc);
        params.put("educationType", educationType);
        if (!TextUtils.isEmpty(major_code)) {
            params.put("major_number", major_code);
        }
        if (!TextUtils.isEmpty(college_id)) {
            params.put("college_id", college_id);
        }
        if (!TextUtils.isEmpty(subject)) {
            params.put("subject", subject);
        }
        if (!TextUtils.isEmpty(where_year)) {
            params.put("where_year", where_year);
        }
        if (!TextUtils.isEmpty(province_region)) {
            params.put("province_region", province_region);
        }
        if (!TextUtils.isEmpty(select_region)) {
            params.put("select_region", select_region);
        }
        params.put("require_id", require_id);
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(30));

        // On a fresh search, the old rows are cleared before the request goes out, so stale
        // results are not shown while it loads.
        if (page == 1) {
            majorChooseNewAdapter.getData().clear();
            majorChooseNewAdapter.notifyDataSetChanged();
        }
        OkGo.<CollegeResponse<List<CollegeOrMajorItem>>>post(Constants.Net.ELECTIVEMANAGE_GETCOLLEGEORMAJORV45)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<List<CollegeOrMajorItem>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<CollegeOrMajorItem>>> response) {
                        showContentView();
                        // From here on, loadData skips its fetches until onActivityCreated sets
                        // mIsFirst to true again.
                        mIsFirst = false;

                        List<CollegeOrMajorItem> collegeOrMojorItem = response.body().data;
                        if (collegeOrMojorItem != null && collegeOrMojorItem.size() > 0) {// 数据加载
                            // Page 1 replaces the rows and later pages are appended. Because page
                            // only advances on a full page, a repeated load-more resends the same
                            // page number.
                            if (page == 1) {
                                majorChooseNewAdapter.getData().clear();
                                majorChooseNewAdapter.setNewData(collegeOrMojorItem);
                            } else {
                                majorChooseNewAdapter.addData(collegeOrMojorItem);
                            }
                            majorChooseNewAdapter.loadMoreComplete();

                            // Example: page 1 returns 30 rows, so page becomes 2 and load-more can
                            // ask for page 2. If page 2 then returns 12 rows, loadMoreEnd stops
                            // further requests and page stays at 2.
                            if (collegeOrMojorItem.size() != 30) {
                                majorChooseNewAdapter.loadMoreComplete();
                                majorChooseNewAdapter.loadMoreEnd();
                            } else {
                                page++;
                            }
                        } else {//没有数据
                            // An empty page-1 result clears the list and shows the empty view. An
                            // empty later page keeps the rows already shown and only ends
                            // load-more.
                            if (page == 1) {
                                majorChooseNewAdapter.getData().clear();
                            }
                            if (majorChooseNewAdapter.getData().size() == 0) {// 显示空view
                                majorChooseNewAdapter.setNewData(null);
                                majorChooseNewAdapter.setEmptyView(noDateView);
                            } else {
                                majorChooseNewAdapter.loadMoreComplete();
                                majorChooseNewAdapter.loadMoreEnd();
                            }

                        }
                    }

                    @Override
                    public void onError(Response response) {
                        showContentView();
                        // mIsFirst is cleared on error as well as on success, so loadData does not
                        // re-run the first fetch after either outcome until the view is recreated.
                        mIsFirst = false;
                        // Errors are handled like an empty result: the empty view appears when
                        // there are no rows, and otherwise load-more ends with the shown rows
                        // kept.
                        if (majorChooseNewAdapter != null) {
                            if (majorChooseNewAdapter.getData().size() == 0) {// 显示空view
                                majorChooseNewAdapter.setNewData(new ArrayList<>());
                                majorChooseNewAdapter.setEmptyView(noDateView);
                            } else {
                                majorChooseNewAdapter.loadMoreComplete();
                                majorChooseNewAdapter.loadMoreEnd();
                            }
                        }

                    }
                });
    }

}
