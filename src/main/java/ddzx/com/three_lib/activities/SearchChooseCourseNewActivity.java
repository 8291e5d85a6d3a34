/*
 * Runs a course-selection search screen. On creation it posts a request for the base filter data
 * and fills five grid pickers and a region dropdown inside a side drawer. It then shows a college
 * results fragment in R.id.fragment_layout. The single SearchChooseCourseInfo object is the shared
 * query: each picker's tap writes its choice into it, except subjects, which are read from checked
 * state only after a fetch or on confirm. Confirm swaps in a college or major fragment according
 * to the chosen desc id, and reset refetches the base data to rebuild every default.
 */
package ddzx.com.three_lib.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.adapters.AdapterTextEducationPropertyAdapter;
import ddzx.com.three_lib.adapters.AdapterTextSingleAdapter;
import ddzx.com.three_lib.adapters.AdapterTextSingleYearAdapter;
import ddzx.com.three_lib.adapters.AdapterTextSubjectsAdapter;
import ddzx.com.three_lib.adapters.DropMenuCityItemAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ElectiveBaseInfo;
import ddzx.com.three_lib.beas.ElectiveBaseInfoProvinceRegion;
import ddzx.com.three_lib.beas.ElectiveBaseInfoSelectRegion;
import ddzx.com.three_lib.beas.ElectivityBaseInfoEducationType;
import ddzx.com.three_lib.beas.ElectvityProviceRegionSubject;
import net.teldato.mobile.bean.RegionInfo;
import ddzx.com.three_lib.beas.SearchChooseCourseInfo;
import net.teldato.mobile.bean.SimpleKV;
import ddzx.com.three_lib.fragments.SearchChooseCourseCollegeFragment;
import ddzx.com.three_lib.fragments.SearchChooseCourseMajorFragment;
import ddzx.com.three_lib.liseners.PerfectClickListener;
import ddzx.com.three_lib.utils.AppManager;
import ddzx.com.three_lib.utils.GridSpacingItemDecoration;
import ddzx.com.three_lib.utils.LoadDialog;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.StatusBarUtil;
import ddzx.com.three_lib.utils.SystemUtils;
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;
import ddzx.com.three_lib.views.flowerdraw.ElasticDrawer;
import ddzx.com.three_lib.views.flowerdraw.FlowingDrawer;
import ddzx.com.three_lib.views.flowerdraw.FlowingMenuLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own swipe-back delegate, so BGASwipeBackHelper calls isSupportSwipeBack and the
 * onSwipeBackLayout callbacks on this instance.
 */
public class SearchChooseCourseNewActivity extends AppCompatActivity implements BGASwipeBackHelper.Delegate {
  /**
   * Created in initSwipeBackFinish, which onCreate calls right after setContentView; onBackPressed
   * and onSwipeBackLayoutExecuted both dereference it, so it must exist before any back action.
   */
  public BGASwipeBackHelper mSwipeBackHelper;
  /**
   * Holds at most one dialog. Each showLoadingBar call replaces the previous one, and
   * dismissLoadingBar sets it back to null.
   */
  private LoadDialog loadDialog;
  private Context mContext;
  /**
   * 选择数据
   */
  private ElectiveBaseInfo electiveBaseInfo;
  private ElectiveBaseInfo tempEletiveBaseInfo;
  private DropMenuCityItemAdapter dropMenuCityItemAdapter;
  private AdapterTextSingleAdapter adapterProvince;
  private AdapterTextSingleYearAdapter adapterTextSingleYeardapter;
  private AdapterTextSingleYearAdapter adapterFirstChoose;
  private AdapterTextEducationPropertyAdapter adapterTextEducationPropedapter;
  private AdapterTextSubjectsAdapter adapterTextSubjectsAdapter;
  /**
   * The live query shared by every listener. Its fields hold ids rather than labels, and this same
   * instance is put into each results fragment's Bundle.
   */
  private SearchChooseCourseInfo searchChooseCourseInfo = new SearchChooseCourseInfo();
  /**
   * UI
   */
  ImageView ivBack;
  TextView tvTitle;
  TextView tvRightFunction;
  Toolbar toolBar;
  RecyclerView recycleProvince;
  RecyclerView recycleYear;
  RecyclerView recycleDesc;
  RecyclerView recycleSubjects;
  RecyclerView recycleCanFirst;
  TextView tvResetAction;
  TextView tvDoConfirmAction;
  FlowingDrawer mainDrawerLayout;
  RecyclerView recyleAllProvince;
  TextView tvAttentProvince;
  FlowingMenuLayout flowingMenuLayout;
  ImageView ivBackGroud;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_choose_course_new);
    // Swipe-back is configured before the views are looked up and before any other setup in
    // onCreate.
    initSwipeBackFinish();
    ivBack = (ImageView) findViewById(R.id.iv_back);
    tvTitle = (TextView) findViewById(R.id.tv_title);
    tvRightFunction = (TextView) findViewById(R.id.tv_right_function);
    toolBar = (Toolbar) findViewById(R.id.tool_bar);
    recycleProvince = (RecyclerView) findViewById(R.id.recycle_province);
    recycleYear = (RecyclerView) findViewById(R.id.recycle_year);
    recycleDesc = (RecyclerView) findViewById(R.id.recycle_desc);
    recycleSubjects = (RecyclerView) findViewById(R.id.recycle_subjects);
    recycleCanFirst = (RecyclerView) findViewById(R.id.recycle_can_first);
    tvResetAction = (TextView) findViewById(R.id.tv_reset_action);
    tvDoConfirmAction = (TextView) findViewById(R.id.tv_do_confirm_action);
    mainDrawerLayout = (FlowingDrawer) findViewById(R.id.drawerlayout);
    recyleAllProvince = (RecyclerView) findViewById(R.id.recyle_all_province);
    tvAttentProvince = (TextView) findViewById(R.id.tv_attent_province);
    flowingMenuLayout = (FlowingMenuLayout) findViewById(R.id.menulayout);
    ivBackGroud = (ImageView) findViewById(R.id.iv_backgroud);
    setSupportActionBar(toolBar);
    AppManager.getAppManager().addActivity(this);
    mainDrawerLayout.setTouchMode(1);
    flowingMenuLayout.setMenuPosition(2);
    mContext = this;
    tvTitle.setText("查选科");
    StatusBarUtil.setLightMode(this);
    // Only starts the base-data request. Its success handler writes into the adapters that
    // initDrawLayout creates further down, so it depends on those adapters existing by the time a
    // response is handled.
    getCollegeAndMojorBase();
    tvRightFunction.setText("筛选");
    tvRightFunction.setVisibility(View.VISIBLE);
    initDrawLayout();
    addLisern();
    // When offline, a toast is shown and onCreate returns before the drawer state listener below
    // is attached, so the backdrop colour then never follows the drawer. The request above has
    // already been issued.
    if (!NetworkUtils.isConnected()) {
      SystemUtils.showShort("请检查网络");
      return;
    }
    mainDrawerLayout.setOnDrawerStateChangeListener(new ElasticDrawer.OnDrawerStateChangeListener() {
      @Override
      public void onDrawerStateChange(int oldState, int newState) {
        // State 0 is logged as closed and clears the backdrop, states 6 and 2 darken it, and any
        // other state leaves the colour as it was.
        if (newState == 0) {
          Log.i("MainActivity", "Drawer STATE_CLOSED");
          ivBackGroud.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else if (newState == 6 || newState == 2) {
          ivBackGroud.setBackgroundColor(getResources().getColor(R.color.transe_black_deep));
        }
      }

      /**
       * Part of the drawer's display has changed
       *
       * @param openRatio     ratio of the drawer which determines how much is visible from 0(closed) to
       *                      1(open)
       * @param offsetPixels  pixels from the edge of the window
       */
      @Override
      public void onDrawerSlide(float openRatio, int offsetPixels) {
        Log.i("MainActivity", "openRatio=" + openRatio + " ,offsetPixels=" + offsetPixels);
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  /**
   * 初始化状态栏
   */
  private void initState() {
    // On API 19 and later, adds the translucent status bar and navigation bar window flags.
    if (Build.VERSION.SDK_INT >= 19) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
  }

  /**
   * 获取院校和专业的基础数据
   */
  private void getCollegeAndMojorBase() {
    getCollegeAndMojorBase(false);
  }

  /**
   * 获取院校和专业的基础数据
   */
  private void getCollegeAndMojorBase(boolean needResetDrawer) {
    // No request fields are put in the map; it is passed as it is through Utils.getParams.
    HashMap params = new HashMap<>();
    PostRequest request = OkGo.<CollegeResponse<ElectiveBaseInfo>>post(Constants.Net.ELECTIVEMANAGE_GETBASEINFOV45)
      .cacheMode(CacheMode.NO_CACHE)
      .params(Utils.getParams(params));
    request.execute(new NewsCallback<CollegeResponse<ElectiveBaseInfo>>() {
      @Override
      public void onSuccess(Response<CollegeResponse<ElectiveBaseInfo>> response) {
        // Assigned before the check below. A non-null body without a usable first province still
        // sets electiveBaseInfo while leaving the pickers unchanged, and from then on the filter
        // button opens the drawer instead of refetching.
        electiveBaseInfo = response.body().data;
        if (electiveBaseInfo == null || electiveBaseInfo.province_region == null || electiveBaseInfo.province_region.size() <= 0 || electiveBaseInfo.province_region.get(0) == null) {
          return;
        }
        tempEletiveBaseInfo = electiveBaseInfo;
        // Order matters: initSearchParams reads index 0 of each adapter's list, so initBaseInfo
        // must fill them first. It assumes each list, including the dropdown built from
        // select_region, has at least one entry.
        initBaseInfo(electiveBaseInfo);
        initSearchParams();
        // Only the reset button passes true. The first load from onCreate leaves the drawer as it
        // is.
        if (needResetDrawer) {
          mainDrawerLayout.closeMenu(false);
        }
        /**
         * 开始切换到院校列表的页面
         */
        Bundle bundle = new Bundle();
        // After every successful fetch the college fragment is shown, whatever the default desc
        // is, so a reset also returns to the college view.
        bundle.putSerializable(Constants.PASS_OBJECT, searchChooseCourseInfo);
        FragmentUtils.replace(getSupportFragmentManager(), SearchChooseCourseCollegeFragment.newInstance(bundle), R.id.fragment_layout);
      }

      @Override
      public void onError(Response response) {
        Utils.toastInfo(response);
      }
    });
  }

  /**
   * 全局初始化数据
   *
   * @param electiveBaseInfo
   */
  private void initBaseInfo(ElectiveBaseInfo electiveBaseInfo) {
    if (electiveBaseInfo == null) {
      return;
    }
    // The dropdown gets newly built RegionInfo items with the first one marked, but the
    // tvAttentProvince label is not changed here.
    dropMenuCityItemAdapter.setNewData(parseProvince(electiveBaseInfo.select_region));
    // 省份默认选择第一个
    if (electiveBaseInfo.province_region != null && electiveBaseInfo.province_region.size() > 0) {
      // The flag is set on the response objects themselves, which the province adapter then
      // displays directly.
      electiveBaseInfo.province_region.get(0).isSelected = true;
    }
    adapterProvince.setNewData(electiveBaseInfo.province_region);
    // Index 0 is reachable because the fetch callback returns early unless province_region has a
    // non-null first entry. That entry's year array must be non-null, since parseYear loops over
    // it.
    adapterTextSingleYeardapter.setNewData(parseYear(electiveBaseInfo.province_region.get(0).year));
    // 科目性质默认选择第一个
    if (electiveBaseInfo.educationType != null && electiveBaseInfo.educationType.size() > 0) {
      electiveBaseInfo.educationType.get(0).isSelected = true;
    }
    adapterTextEducationPropedapter.setNewData(electiveBaseInfo.educationType);
    // Subjects keep the is_checked values that came in the response. Nothing here resets them, so
    // the initial checked set and the first subject string are whatever the server sent.
    adapterTextSubjectsAdapter.setNewData(electiveBaseInfo.province_region.get(0).subject);
    adapterFirstChoose.setNewData(parseFirstChoose(electiveBaseInfo.desc));
  }

  /**
   * 初始化默认选择年份等数据
   */
  private void initSearchParams() {
    // Each field takes the first entry, matching the items preselected in initBaseInfo,
    // parseProvince, parseYear and parseFirstChoose. For example, years ["A","B"] give where_year
    // "A".
    searchChooseCourseInfo.select_region = ((List<RegionInfo>) dropMenuCityItemAdapter.getData()).get(0).province_id;
    searchChooseCourseInfo.province_region = ((List<ElectiveBaseInfoProvinceRegion>) adapterProvince.getData()).get(0).province_id;
    searchChooseCourseInfo.where_year = ((List<SimpleKV>) adapterTextSingleYeardapter.getData()).get(0).id;
    searchChooseCourseInfo.educationType = ((List<ElectivityBaseInfoEducationType>) adapterTextEducationPropedapter.getData()).get(0).value;
    searchChooseCourseInfo.desc = ((List<SimpleKV>) adapterFirstChoose.getData()).get(0).id;
    // Subjects are the only field derived from checked state rather than position; the result is a
    // comma-joined id string.
    searchChooseCourseInfo.subject = getSelectedSubjects();
  }

  /**
   * 初始化DRAWLAYOUT中的各个东西
   */
  private void initDrawLayout() {
    // 初始化全部省份
    dropMenuCityItemAdapter = new DropMenuCityItemAdapter(R.layout.adapter_city_drop_down, electiveBaseInfo != null && electiveBaseInfo.select_region != null ? parseProvince(electiveBaseInfo.select_region) : new ArrayList<>());
    // On the call from onCreate, electiveBaseInfo is still null, so every adapter starts with an
    // empty list and is filled later by initBaseInfo through setNewData.
    recyleAllProvince.setLayoutManager(new LinearLayoutManager(mContext));
    recyleAllProvince.setAdapter(dropMenuCityItemAdapter);
    // The dropdown is single-choice. Every item is cleared, the tapped one is marked, its id goes
    // into select_region and its name into the label, and then the list collapses with the arrow
    // reset to the down icon.
    dropMenuCityItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (RegionInfo info : dropMenuCityItemAdapter.getData()) {
          info.isSelelcted = false;
        }
        dropMenuCityItemAdapter.getData().get(position).isSelelcted = true;
        searchChooseCourseInfo.select_region = dropMenuCityItemAdapter.getData().get(position).province_id;
        tvAttentProvince.setText("" + dropMenuCityItemAdapter.getData().get(position).province);
        recyleAllProvince.setVisibility(View.GONE);
        dropMenuCityItemAdapter.notifyDataSetChanged();
        tvAttentProvince.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.green_down), null);
      }
    });
    // All five pickers are three-column grids.
    recycleProvince.setLayoutManager(new GridLayoutManager(mContext, 3));
    recycleYear.setLayoutManager(new GridLayoutManager(mContext, 3));
    recycleDesc.setLayoutManager(new GridLayoutManager(mContext, 3));
    recycleSubjects.setLayoutManager(new GridLayoutManager(mContext, 3));
    recycleCanFirst.setLayoutManager(new GridLayoutManager(mContext, 3));
    /**
     * 关闭滚动属性
     */
    recycleSubjects.setNestedScrollingEnabled(false);
    recycleCanFirst.setNestedScrollingEnabled(false);
    recycleYear.setNestedScrollingEnabled(false);
    recycleProvince.setNestedScrollingEnabled(false);
    recycleDesc.setNestedScrollingEnabled(false);
    /**
     * 省份设置
     */
    adapterProvince = new AdapterTextSingleAdapter(R.layout.adapter_text_single_item, electiveBaseInfo != null && electiveBaseInfo.province_region != null ? electiveBaseInfo.province_region : new ArrayList<>());
    recycleProvince.setAdapter(adapterProvince);
    // Each grid gets its spacing decoration only here. initDrawLayout is called only from
    // onCreate, so the decorations are not stacked.
    recycleProvince.addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
    adapterProvince.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clears and marks electiveBaseInfo.province_region rather than the adapter data, relying
        // on the adapter showing that list as set by initBaseInfo. A tap can only happen once that
        // data has been shown.
        for (ElectiveBaseInfoProvinceRegion info : electiveBaseInfo.province_region) {
          info.isSelected = false;
        }
        electiveBaseInfo.province_region.get(position).isSelected = true;
        adapterProvince.notifyDataSetChanged();
        // Years and subjects are swapped to the tapped province's lists. The new year list
        // preselects its first entry, and where_year follows that entry.
        notifyYearSubjects(position);
        //省份编号
        searchChooseCourseInfo.province_region = ((List<ElectiveBaseInfoProvinceRegion>) adapterProvince.getData()).get(position).province_id;
      }
    });
    /**
     * 年份设置
     */
    adapterTextSingleYeardapter = new AdapterTextSingleYearAdapter(R.layout.adapter_text_single_item, electiveBaseInfo != null && electiveBaseInfo.province_region != null && electiveBaseInfo.province_region.size() > 0 && electiveBaseInfo.province_region.get(0).year != null ? parseYear(electiveBaseInfo.province_region.get(0).year) : new ArrayList<>());
    // Shows the first province's years until a province tap swaps them in through
    // notifyYearSubjects.
    recycleYear.setAdapter(adapterTextSingleYeardapter);
    recycleYear.addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
    adapterTextSingleYeardapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Single choice. Because parseYear stores each year string as both name and id, where_year
        // receives the displayed text.
        for (SimpleKV info : adapterTextSingleYeardapter.getData()) {
          info.isSelected = false;
        }
        adapterTextSingleYeardapter.getData().get(position).isSelected = true;
        adapterTextSingleYeardapter.notifyDataSetChanged();
        //年份编号
        searchChooseCourseInfo.where_year = ((List<SimpleKV>) adapterTextSingleYeardapter.getData()).get(position).id;
      }
    });
    /**
     * 科目属性设置
     */
    adapterTextEducationPropedapter = new AdapterTextEducationPropertyAdapter(R.layout.adapter_text_single_item, electiveBaseInfo != null ? electiveBaseInfo.educationType : new ArrayList<>());
    // The value written on a tap is the item's value field, not its label.
    recycleDesc.setAdapter(adapterTextEducationPropedapter);
    recycleDesc.addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
    adapterTextEducationPropedapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (ElectivityBaseInfoEducationType info : adapterTextEducationPropedapter.getData()) {
          info.isSelected = false;
        }
        adapterTextEducationPropedapter.getData().get(position).isSelected = true;
        adapterTextEducationPropedapter.notifyDataSetChanged();
        //科目属性
        searchChooseCourseInfo.educationType = ((List<ElectivityBaseInfoEducationType>) adapterTextEducationPropedapter.getData()).get(position).value;
      }
    });
    /**
     * 可选科目设置
     */
    adapterTextSubjectsAdapter = new AdapterTextSubjectsAdapter(R.layout.adapter_text_single_item, electiveBaseInfo != null && electiveBaseInfo.province_region != null && electiveBaseInfo.province_region.get(0) != null ? electiveBaseInfo.province_region.get(0).subject : new ArrayList<>());
    // Starts with the first province's subjects; notifyYearSubjects replaces them when another
    // province with subjects is tapped.
    recycleSubjects.setAdapter(adapterTextSubjectsAdapter);
    recycleSubjects.addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
    adapterTextSubjectsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped subject's is_checked is flipped first, and the checks below then correct the
        // list as a whole.
        adapterTextSubjectsAdapter.getData().get(position).is_checked = adapterTextSubjectsAdapter.getData().get(position).is_checked == 1 ? 0 : 1;
        // Tapping the subject_id 1 entry always leaves it checked and the rest unchecked, even if
        // it was already checked, because doClearOthers overrides the flip.
        if (adapterTextSubjectsAdapter.getData().get(position).subject_id == 1) {
          doClearOthers(adapterTextSubjectsAdapter.getData());
        } else {
          // Any other tap unchecks index 0, which the code treats as the subject_id 1 entry.
          // Example: with three subjects checked, tapping a fourth makes four; checkMax sees 4 >
          // 3, the tap is undone and a toast says at most 3.
          adapterTextSubjectsAdapter.getData().get(0).is_checked = 0;
          if (checkMax(adapterTextSubjectsAdapter.getData())) {
            adapterTextSubjectsAdapter.getData().get(position).is_checked = 0;
            SystemUtils.showShort("最多3门");
          } else if (isChooseNone(adapterTextSubjectsAdapter.getData())) {
            adapterTextSubjectsAdapter.getData().get(0).is_checked = 1;
          }
        }
        // The query's subject field is not touched here; it is rebuilt from checked state on
        // confirm.
        adapterTextSubjectsAdapter.notifyDataSetChanged();
      }
    });
    /**
     * 优先选择设置
     */
    adapterFirstChoose = new AdapterTextSingleYearAdapter(R.layout.adapter_text_single_item, electiveBaseInfo != null && electiveBaseInfo.desc != null ? parseFirstChoose(electiveBaseInfo.desc) : new ArrayList<>());
    // The tapped id is what confirm compares with "0" for the college fragment and "1" for the
    // major fragment.
    recycleCanFirst.setAdapter(adapterFirstChoose);
    recycleCanFirst.addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
    adapterFirstChoose.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (SimpleKV info : adapterFirstChoose.getData()) {
          info.isSelected = false;
        }
        adapterFirstChoose.getData().get(position).isSelected = true;
        adapterFirstChoose.notifyDataSetChanged();
        //优先选择（院校->0，专业->1）
        searchChooseCourseInfo.desc = ((List<SimpleKV>) adapterFirstChoose.getData()).get(position).id;
      }
    });
  }

  /**
   * 格式化所有的城市
   *
   * @param select_region
   */
  private List<RegionInfo> parseProvince(List<ElectiveBaseInfoSelectRegion> select_region) {
    // Both name and province receive province_name, and province is what the dropdown label shows.
    // A null or empty input gives an empty list with nothing marked.
    List<RegionInfo> tempRegionList = new ArrayList<>();
    if (select_region == null || select_region.size() <= 0) {
      return tempRegionList;
    }
    for (ElectiveBaseInfoSelectRegion region : select_region) {
      RegionInfo t = new RegionInfo();
      t.name = region.province_name;
      t.province_id = region.province_id;
      t.province = region.province_name;
      tempRegionList.add(t);
    }
    // Index 0 exists here because the loop added one item per input entry and the input was
    // checked to be non-empty.
    tempRegionList.get(0).isSelelcted = true;
    return tempRegionList;
  }

  /**
   * 科目恢复不限科目
   *
   * @param data
   */
  private void doClearOthers(List<ElectvityProviceRegionSubject> data) {
    // Afterwards only entries with subject_id 1 are checked, whatever their state was before.
    for (ElectvityProviceRegionSubject datum : data) {
      if (datum.subject_id == 1) {
        datum.is_checked = 1;
      } else {
        datum.is_checked = 0;
      }
    }
  }

  /**
   * 检测是否超过最多选择数
   *
   * @param data
   */
  private boolean checkMax(List<ElectvityProviceRegionSubject> data) {
    // Called after the tapped subject has been flipped, so the count includes it. Three checked
    // subjects pass, and a fourth returns true.
    int count = 0;
    for (ElectvityProviceRegionSubject datum : data) {
      if (datum.is_checked == 1) {
        count++;
      }
    }
    return count > 3 ? true : false;
  }

  /**
   * 检测是否没有选择任何科目
   *
   * @param data
   */
  private boolean isChooseNone(List<ElectvityProviceRegionSubject> data) {
    // Also returns true for an empty list.
    boolean isNone = true;
    for (ElectvityProviceRegionSubject datum : data) {
      if (datum.is_checked == 1) {
        isNone = false;
      }
    }
    return isNone;
  }

  /**
   * 刷新年份和科目数据
   *
   * @param position 省份选择的索引位置
   */
  private void notifyYearSubjects(int position) {
    // If the tapped province has no years, the old year list and where_year are kept. If it has no
    // subjects, the previous province's subjects stay with their checked state.
    if (electiveBaseInfo.province_region.get(position).year != null && electiveBaseInfo.province_region.get(position).year.length > 0) {
      adapterTextSingleYeardapter.setNewData(parseYear(electiveBaseInfo.province_region.get(position).year));
      // Uses year[0] to match parseYear, which preselects index 0.
      searchChooseCourseInfo.where_year = electiveBaseInfo.province_region.get(position).year[0];
    }
    if (electiveBaseInfo.province_region.get(position).subject != null && electiveBaseInfo.province_region.get(position).subject.size() > 0) {
      adapterTextSubjectsAdapter.setNewData(electiveBaseInfo.province_region.get(position).subject);
    }
  }

  /**
   * 格式化年份
   *
   * @param year
   */
  private List<SimpleKV> parseYear(String[] year) {
    List<SimpleKV> tempList = new ArrayList<>();
    // Needs a non-null array. Each string becomes both name and id, and only index 0 is marked
    // selected.
    for (int i = 0; i < year.length; i++) {
      SimpleKV simpleKV = new SimpleKV();
      simpleKV.name = year[i];
      simpleKV.id = year[i];
      if (i == 0) {
        simpleKV.isSelected = true;
      }
      tempList.add(simpleKV);
    }
    return tempList;
  }

  /**
   * 格式化优先选取
   *
   * @param desc
   */
  private List<SimpleKV> parseFirstChoose(List<ElectivityBaseInfoEducationType> desc) {
    // Each entry's value becomes the id. For example, an entry with value "1" later makes confirm
    // show the major fragment.
    List<SimpleKV> tempList = new ArrayList<>();
    if (desc == null || desc.size() <= 0) {
      return tempList;
    }
    for (int i = 0; i < desc.size(); i++) {
      SimpleKV simpleKV = new SimpleKV();
      simpleKV.name = desc.get(i).name;
      simpleKV.id = desc.get(i).value;
      if (i == 0) {
        simpleKV.isSelected = true;
      }
      tempList.add(simpleKV);
    }
    return tempList;
  }

  /**
   * 添加事件监听
   */
  private void addLisern() {
    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    tvRightFunction.setOnClickListener(new PerfectClickListener() {
      @Override
      protected void onNoDoubleClick(View v) {
        // Until the first fetch sets electiveBaseInfo, a tap retries the request instead of
        // opening a drawer with empty pickers.
        if (electiveBaseInfo != null) {
          mainDrawerLayout.openMenu(true);
        } else {
          getCollegeAndMojorBase();
        }
      }
    });
    tvAttentProvince.setOnClickListener(new PerfectClickListener() {
      @Override
      protected void onNoDoubleClick(View v) {
        // Toggles the dropdown and sets the arrow from the resulting visibility: up when shown,
        // down when hidden.
        recyleAllProvince.setVisibility(recyleAllProvince.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        if (recyleAllProvince.getVisibility() == View.VISIBLE) {
          tvAttentProvince.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.green_up), null);
        } else {
          tvAttentProvince.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.green_down), null);
        }
      }
    });
    tvResetAction.setOnClickListener(new PerfectClickListener() {
      @Override
      protected void onNoDoubleClick(View v) {
        // Clears the college, major and direction fields, which the refetch does not touch. The
        // label is reset from the current dropdown data before the new response arrives.
        searchChooseCourseInfo.college_id = "";
        searchChooseCourseInfo.major_code = "";
        searchChooseCourseInfo.isFromMajorToCollege = false;
        if (dropMenuCityItemAdapter != null && dropMenuCityItemAdapter.getData() != null && dropMenuCityItemAdapter.getData().size() > 0) {
          tvAttentProvince.setText("" + dropMenuCityItemAdapter.getData().get(0).province);
        }
        // Passing true makes the success handler close the drawer after rebuilding every picker
        // and default from fresh data.
        getCollegeAndMojorBase(true);
      }
    });
    tvDoConfirmAction.setOnClickListener(new PerfectClickListener() {
      @Override
      protected void onNoDoubleClick(View v) {
        // The drawer closes first, whatever desc holds.
        mainDrawerLayout.closeMenu(false);
        // Subjects are gathered now from the visible subject list, and the college and major
        // filters are cleared so the new fragment starts from the drawer choices alone.
        searchChooseCourseInfo.subject = getSelectedSubjects();
        searchChooseCourseInfo.college_id = "";
        searchChooseCourseInfo.major_code = "";
        searchChooseCourseInfo.isFromMajorToCollege = false;
        Bundle bundle = new Bundle();
        // Only "0" and "1" swap fragments; any other desc value just leaves the current fragment
        // in place with the drawer closed.
        if (searchChooseCourseInfo.desc.equals("0")) {
          //优先选择（院校->0，专业->1）
          bundle.putSerializable(Constants.PASS_OBJECT, searchChooseCourseInfo);
          FragmentUtils.replace(getSupportFragmentManager(), SearchChooseCourseCollegeFragment.newInstance(bundle), R.id.fragment_layout);
        } else if (searchChooseCourseInfo.desc.equals("1")) {
          bundle.putSerializable(Constants.PASS_OBJECT, searchChooseCourseInfo);
          FragmentUtils.replace(getSupportFragmentManager(), SearchChooseCourseMajorFragment.newInstance(bundle), R.id.fragment_layout);
        }
      }
    });
  }

  /**
   * 获取选中的科目编号
   */
  private String getSelectedSubjects() {
    // Joins ids with commas and no trailing separator. Checked ids 2 and 5 give "2,5", and no
    // checked subjects give "".
    StringBuilder stringBuilder = new StringBuilder();
    List<ElectvityProviceRegionSubject> subjectIds = getSelectdSubjects();
    for (int i = 0; i < subjectIds.size(); i++) {
      stringBuilder.append(subjectIds.get(i).subject_id);
      if (i != subjectIds.size() - 1) {
        stringBuilder.append(",");
      }
    }
    return stringBuilder.toString();
  }

  private List<ElectvityProviceRegionSubject> getSelectdSubjects() {
    List<ElectvityProviceRegionSubject> tempSubjectsList = new ArrayList<>();
    // Reads the adapter's current list, so after a province switch only that province's subjects
    // are counted, in list order.
    for (int i = 0; i < adapterTextSubjectsAdapter.getData().size(); i++) {
      if (adapterTextSubjectsAdapter.getData().get(i).is_checked == 1) {
        tempSubjectsList.add(adapterTextSubjectsAdapter.getData().get(i));
      }
    }
    return tempSubjectsList;
  }

  /**
   * 初始化滑动返回
   */
  private void initSwipeBackFinish() {
    // This activity is passed both as the host and as the delegate that receives the swipe
    // callbacks.
    mSwipeBackHelper = new BGASwipeBackHelper(this, this);

    // 设置是否仅仅跟踪左侧边缘的滑动返回
    mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
    // 设置是否是微信滑动返回样式
    mSwipeBackHelper.setIsWeChatStyle(true);
    // 设置阴影资源 id
    mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
    // 设置是否显示滑动返回的阴影效果
    mSwipeBackHelper.setIsNeedShowShadow(false);
    // 设置阴影区域的透明度是否根据滑动的距离渐变
    mSwipeBackHelper.setIsShadowAlphaGradient(true);
    // 设置触发释放后自动滑动返回的阈值
    mSwipeBackHelper.setSwipeBackThreshold(0.3f);
    // 设置底部导航条是否悬浮在内容上
    mSwipeBackHelper.setIsNavigationBarOverlap(false);
  }

  @Override
  public boolean isSupportSwipeBack() {
    // Swipe-back is enabled or disabled by ThreeLibUtils.isIsSupportSwiper.
    return ThreeLibUtils.isIsSupportSwiper();
  }

  @Override
  public void onSwipeBackLayoutSlide(float slideOffset) {

  }

  @Override
  public void onSwipeBackLayoutCancel() {

  }

  @Override
  public void onSwipeBackLayoutExecuted() {
    // Called when a swipe completes past the 0.3 threshold; the helper then performs the backward
    // navigation.
    mSwipeBackHelper.swipeBackward();
  }

  @Override
  public void onBackPressed() {
    // 正在滑动返回的时候取消返回按钮事件
    if (mSwipeBackHelper.isSliding()) {
      return;
    }
    // Back goes through the helper rather than super.onBackPressed.
    mSwipeBackHelper.backward();
  }

  public void showLoadingBar() {
    showLoadingBar(getString(R.string.loading));
  }

  public void showLoadingBar(String loadMessage) {
    // The previous dialog is hidden rather than dismissed before being replaced, and the new one
    // can always be cancelled by back or an outside touch.
    if (loadDialog != null) {
      loadDialog.hide();
      loadDialog = null;
    }
    loadDialog = new LoadDialog(this, loadMessage);
    loadDialog.setCancelable(true);
    loadDialog.setCanceledOnTouchOutside(true);
    loadDialog.show();
  }

  /**
   * Unlike the single-argument form, this dismisses the old dialog and lets the caller choose
   * whether back or a touch outside cancels it.
   */
  public void showLoadingBar(String loadMessage, boolean cancelAble) {
    if (loadDialog != null) {
      loadDialog.dismiss();
      loadDialog = null;
    }
    loadDialog = new LoadDialog(this, loadMessage);
    loadDialog.setCancelable(cancelAble);
    loadDialog.setCanceledOnTouchOutside(cancelAble);
    loadDialog.show();
  }

  /**
   * Does nothing when no dialog is held, and clears the field so the next show call starts fresh.
   */
  public void dismissLoadingBar() {
    if (loadDialog != null) {
      loadDialog.dismiss();
      loadDialog = null;
    }
  }
}
