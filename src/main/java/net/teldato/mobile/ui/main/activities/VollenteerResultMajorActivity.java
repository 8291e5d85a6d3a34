/*
 * Shows paged search results of majors for a search condition passed in through the Intent,
 * beneath a drop-down menu with two panels: a major-type filter list and a batch score-line panel.
 * onCreate reads the condition, builds the menu and its adapters, then sends three separate POST
 * requests that fill the result list, the score-line panel and the type list. Picking a major type
 * stores its number, resets the page to 1 and reloads the list, while load-more calls reuse the
 * same request with the current page. The page counter and the chosen type number are the state
 * shared between the menu callbacks and the list request.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.views.DropDownMenu;
import ddzx.com.three_lib.views.RecycleLoadMore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.AdapterWillMajorAdapter;
import net.teldato.mobile.adapters.AdapterWillScoreAdapter;
import net.teldato.mobile.adapters.MajorTypeAdapter;
import net.teldato.mobile.bean.MajorTypeInfo;
import net.teldato.mobile.bean.SearchWillCondition;
import net.teldato.mobile.bean.WillMajorDataList;
import net.teldato.mobile.bean.WillScoreLine;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.SystemUtils;

/**
 * 志愿-院校结果-专业
 */

public class VollenteerResultMajorActivity extends BaseActivity {

    private DropDownMenu dropDownMenu;
    /**
     * Panels in the order they are added, major-type list first and score panel second, which
     * lines them up with the two header titles.
     */
    private List<View> popupViews = new ArrayList<>();
    private String headers[] = {"全部", "批次分数"};
    private SearchWillCondition searchWillCondition;
    private AdapterWillScoreAdapter adapterWillScoreAdapter;
    private AdapterWillMajorAdapter adapterWillMajorAdapter;
    private RecyclerView recyclerScoreLine;
    /**
     * One-based page of the result request; it goes back to 1 when the filter changes and moves on
     * only after a full page of 20 arrives.
     */
    private int page = 1;
    private MajorTypeAdapter majorTypeAdapter;
    private TextView tvPatch, tvType, tvSK, tvScoreYears, tvDiffers;
    /**
     * Stays null until a major type is clicked; while it is empty the filter is left out of the
     * request.
     */
    private String majorTypeNumber;
    /**
     * A single empty view reused for every empty or failed result, with only its tip text
     * rewritten each time.
     */
    private View noDateView;
    private List<WillMajorDataList> resultWillMajorData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vollenteer_result_major);
        // The title and every request read fields of this object without a null check, so the
        // Intent must carry it under Constants.PASS_OBJECT.
        searchWillCondition = (SearchWillCondition) getIntent().getSerializableExtra(Constants.PASS_OBJECT);
        tvTittle.setText(getAppendTittle());
        dropDownMenu = (DropDownMenu) getView(R.id.dropDownMenu);
        // Must run before the requests below, because their callbacks write into the adapters and
        // text views created here.
        initDropMenu();
        showContentView();
        // The three requests run on their own and may finish in any order; each callback touches
        // only its own adapter or labels.
        getSearchData();
        getBitchByScore();
        getMajorType();
    }

    private void initDropMenu() {

        RecyclerView major_recycle = new RecyclerView(mContext);
        major_recycle.setBackgroundColor(getResources().getColor(R.color.white));
        major_recycle.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts empty and is filled by getMajorType once the type list arrives.
        majorTypeAdapter = new MajorTypeAdapter(new ArrayList<>(), 1);
        major_recycle.setAdapter(majorTypeAdapter);
        popupViews.add(major_recycle);

        majorTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag before setting the clicked one keeps at most one type marked
                // as selected.
                for (MajorTypeInfo majorTypeInfo : majorTypeAdapter.getData()) {
                    majorTypeInfo.isSelected = false;
                }
                majorTypeAdapter.getData().get(position).isSelected = true;
                majorTypeAdapter.notifyDataSetChanged();
                majorTypeNumber = majorTypeAdapter.getData().get(position).majorTypeNumber;
                dropDownMenu.closeMenu();
                // The instanceof test is also false for null, so the header text is set only when
                // a view exists at position 0.
                if (dropDownMenu.getTextViewByPostion(0) instanceof TextView)
                    dropDownMenu.getTextViewByPostion(0).setText(majorTypeAdapter.getData().get(position).majorTypeName);
                // With the page back at 1, the response replaces the list instead of adding to it.
                page = 1;
                getSearchData();
            }
        });

        // 初始化批次分数线视图
        View score_recycle = LayoutInflater.from(mContext).inflate(R.layout.layout_will_score_line, null, false);
        // The score panel is a fixed header row of labels above a list of score lines that
        // getBitchByScore fills later.
        recyclerScoreLine = (RecyclerView) score_recycle.findViewById(R.id.recycle);
        tvPatch = (TextView) score_recycle.findViewById(R.id.tv_name);
        tvType = (TextView) score_recycle.findViewById(R.id.tv_subjects);
        tvSK = (TextView) score_recycle.findViewById(R.id.tv_choose_limit);
        tvScoreYears = (TextView) score_recycle.findViewById(R.id.tv_score_year);
        tvDiffers = (TextView) score_recycle.findViewById(R.id.tv_score_diff);
        adapterWillScoreAdapter = new AdapterWillScoreAdapter(R.layout.adapter_major_new_item, new ArrayList<>());
        recyclerScoreLine.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerScoreLine.addItemDecoration(RecycleViewUtils.getItemDecorationLine(mContext));
        recyclerScoreLine.setAdapter(adapterWillScoreAdapter);
        tvPatch.setText("批次");
        tvType.setText("类型");
        tvSK.setText("省控线");
        popupViews.add(score_recycle);


        RecyclerView major_college_recycle = new RecyclerView(mContext);
        major_college_recycle.addItemDecoration(RecycleViewUtils.getItemDecorationLine(mContext));
        // The new RecyclerView has no parent yet, so the empty view is inflated with no root and
        // without being attached.
        noDateView = getLayoutInflater().inflate(R.layout.three_lib_layout_empty_view, (ViewGroup) major_college_recycle.getParent(), false);
        adapterWillMajorAdapter = new AdapterWillMajorAdapter(R.layout.adapter_major_will_item, new ArrayList<>());
        adapterWillMajorAdapter.setLoadMoreView(new RecycleLoadMore());
        major_college_recycle.setLayoutManager(new LinearLayoutManager(mContext));
        major_college_recycle.setAdapter(adapterWillMajorAdapter);

        adapterWillMajorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks do nothing unless the row has a non-empty sub_list; a row without a
                // type_id then shows a toast instead of opening the major page.
                if (adapterWillMajorAdapter.getData().get(position).sub_list != null && adapterWillMajorAdapter.getData().get(position).sub_list.size() > 0) {
                    if (TextUtils.isEmpty(adapterWillMajorAdapter.getData().get(position).type_id)) {
                        SystemUtils.showShort("暂无专业详情");
                        return;
                    }
                    ThreeLibUtils.startMajor(mContext, adapterWillMajorAdapter.getData().get(position).type_id);
                }
            }
        });

        adapterWillMajorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_major_commend:
                        Bundle bundle = new Bundle();
                        // The recommend button opens the next screen only for rows with
                        // sub-entries, passing that list together with the same title text as this
                        // screen.
                        if (adapterWillMajorAdapter.getData().get(position).sub_list != null && adapterWillMajorAdapter.getData().get(position).sub_list.size() > 0) {
                            bundle.putSerializable(Constants.PASS_OBJECT, adapterWillMajorAdapter.getData().get(position).sub_list);
                            bundle.putString("pass_string", getAppendTittle());
                            ActivityUtils.startActivity(bundle, WillMajorForCollegeActivity.class);
                        }
                        break;
                }
            }
        });

        adapterWillMajorAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page has already moved on after the last full page, so this call fetches the
                // next one and appends it.
                getSearchData();
            }
        }, major_college_recycle);


        // The result list is the content shown under the menu, and each header title opens the
        // panel at the same index.
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, major_college_recycle);
        TextView textViewByPostion = dropDownMenu.getTextViewByPostion(0);
        if (textViewByPostion != null) {
            textViewByPostion.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Leaves a right gap of a quarter of the screen width, for example 270 px on a 1080 px
            // wide screen.
            textViewByPostion.setPadding(20, 0, ScreenUtils.getScreenWidth() / 4, 0);
            textViewByPostion.setCompoundDrawablePadding(10);
        }

        // The null check skips this styling when the menu returns no view at position 2.
        TextView textViewByPostion2 = dropDownMenu.getTextViewByPostion(2);
        if (textViewByPostion2 != null) {
            textViewByPostion2.setCompoundDrawablePadding(10);
            textViewByPostion2.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * Posts type_id, wenli, from and score, then fills the score-line list and the year and
     * line-difference labels; a failure only shows a toast.
     */
    private void getBitchByScore() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type_id", searchWillCondition.type_id);
        params.put("wenli", searchWillCondition.wenli);
        params.put("from", searchWillCondition.from);
        params.put("score", searchWillCondition.score);
        OkGo.<CollegeResponse<WillScoreLine>>post(net.teldato.mobile.app.Constants.Net.WILLMANAGE_GETREPORTV45).params(LoginUtils.getParams(params)).execute(new NewsCallback<CollegeResponse<WillScoreLine>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<WillScoreLine>> response) {
                WillScoreLine data = response.body().data;
                if (data != null) {
                    adapterWillScoreAdapter.setNewData(data.score_line);
                    // Empty values leave the label as it was rather than blanking it.
                    if (!TextUtils.isEmpty(data.year)) {
                        tvScoreYears.setText(data.year + "年");
                    }
                    if (!TextUtils.isEmpty(data.pitch_diff)) {
                        tvDiffers.setText("考试线差：" + data.pitch_diff);
                    }
                }
            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
            }
        });
    }

    /**
     * Sends one page of at most 20 rows with caching turned off, so every reload and load-more
     * goes to the server.
     */
    private void getSearchData() {
        showLoadingBar();
        HashMap<String, String> params = new HashMap<>();
        params.put("to", searchWillCondition.to);
        params.put("wenli", searchWillCondition.wenli);
        params.put("from", searchWillCondition.from);
        params.put("score", searchWillCondition.score);
        // The majorTypeNumber parameter is sent only when the chosen type has a non-empty number.
        if (!TextUtils.isEmpty(majorTypeNumber)) {
            params.put("majorTypeNumber", majorTypeNumber);
        }
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(20));
        OkGo.<CollegeResponse<List<WillMajorDataList>>>post(net.teldato.mobile.app.Constants.Net.WILLMANAGE_GETWILLMAJOR).cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(params)).execute(new NewsCallback<CollegeResponse<List<WillMajorDataList>>>
                () {

            @Override
            public void onSuccess(Response<CollegeResponse<List<WillMajorDataList>>> response) {
                dismissLoadingBar();
                resultWillMajorData = response.body().data;
                if (resultWillMajorData != null && resultWillMajorData.size() > 0) {
                    // The first page replaces the list, while later pages are appended to what is
                    // already shown.
                    if (page == 1) {
                        adapterWillMajorAdapter.setNewData(resultWillMajorData);
                    } else {
                        adapterWillMajorAdapter.addData(resultWillMajorData);
                    }
                    // A full page suggests more rows may follow: after 20 rows on page 1 the next
                    // call asks for page 2, while 7 rows end loading and leave page unchanged.
                    if (resultWillMajorData.size() == 20) {
                        page++;
                        adapterWillMajorAdapter.loadMoreComplete();
                    } else {
                        adapterWillMajorAdapter.loadMoreComplete();
                        adapterWillMajorAdapter.loadMoreEnd();
                    }
                } else if (adapterWillMajorAdapter.getData() != null && adapterWillMajorAdapter.getData().size() > 0) {
                    if (page == 1) {
                        adapterWillMajorAdapter.setNewData(new ArrayList<>());
                        ((TextView) noDateView.findViewById(R.id.tv_error_tips)).setText(response.body().msg + "");
                        adapterWillMajorAdapter.setEmptyView(noDateView);
                    }
                    adapterWillMajorAdapter.loadMoreComplete();
                    adapterWillMajorAdapter.loadMoreEnd();
                } else {
                    // Nothing was returned and nothing is shown, so the empty view displays the
                    // server message.
                    adapterWillMajorAdapter.setNewData(new ArrayList<>());
                    ((TextView) noDateView.findViewById(R.id.tv_error_tips)).setText(response.body().msg + "");
                    adapterWillMajorAdapter.setEmptyView(noDateView);
                }
            }

            @Override
            public void onError(Response response) {
                dismissLoadingBar();
                // On failure the rows already shown stay in place and loading ends; page is
                // unchanged, so no further pages are requested.
                if (adapterWillMajorAdapter.getData() != null && adapterWillMajorAdapter.getData().size() > 0) {
                    adapterWillMajorAdapter.loadMoreComplete();
                    adapterWillMajorAdapter.loadMoreEnd();
                } else {
                    // With nothing to show, the empty view gets a fixed tip in place of a server
                    // message.
                    adapterWillMajorAdapter.setNewData(new ArrayList<>());
                    ((TextView) noDateView.findViewById(R.id.tv_error_tips)).setText("没有查到您想要的结果哦~");
                    adapterWillMajorAdapter.setEmptyView(noDateView);
                }
            }
        });
    }

    /**
     * Posts only what LoginUtils.getParams adds to an empty map and fills the major-type filter
     * list from the reply.
     */
    private void getMajorType() {
        HashMap<String, String> params = new HashMap<>();
        OkGo.<CollegeResponse<List<MajorTypeInfo>>>post(net.teldato.mobile.app.Constants.Net.WILLMANAGE_GETMAJORTYPE).cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(params)).execute(new NewsCallback<CollegeResponse<List<MajorTypeInfo>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<MajorTypeInfo>>> response) {
                List<MajorTypeInfo> data = response.body().data;
                if (data != null && data.size() > 0) {
                    // The first entry is only marked as selected; majorTypeNumber stays unset, so
                    // the results remain unfiltered until the user picks a type.
                    data.get(0).isSelected = true;
                    majorTypeAdapter.setNewData(data);
                }
            }

            @Override
            public void onError(Response response) {

            }
        });
    }


    /**
     * Joins from_name, wenli_name and score with single spaces; the same text is the screen title
     * and the title passed on to the recommend screen.
     */
    private String getAppendTittle() {
        return searchWillCondition.from_name + " " + searchWillCondition.wenli_name + " " + searchWillCondition.score;
    }
}
