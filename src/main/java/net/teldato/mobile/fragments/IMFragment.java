/*
 * Builds the consultation home screen: a cover image with an intro text, a grid of recommended
 * experts, a grid of consultation tags, a horizontal strip of topic articles and a list of related
 * articles. onCreateView binds the views, gives each RecyclerView its layout manager, decoration
 * and adapter, and wires item taps to MainActivity.openActivity. doRequest then fires five
 * independent POST requests, both on first show and on every pull-to-refresh. Each callback fills
 * its own adapter and sets its own completion flag, and dismissLoading stops the refresh spinner
 * only once all five flags are set.
 */
package net.teldato.mobile.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import ddzx.com.three_lib.activities.ArticalDetailActivity;
import net.teldato.mobile.activities.ConsultTagsActivity;
import net.teldato.mobile.activities.ConsultThemeListActivity;
import net.teldato.mobile.activities.ExpertDetailInfoActivity;
import net.teldato.mobile.activities.MainActivity;
import net.teldato.mobile.adapters.ConsultThemeListAdapter;
import net.teldato.mobile.adapters.ConsultTypeItemAdapter;
import net.teldato.mobile.adapters.ExpertItemAdapter;
import net.teldato.mobile.adapters.RelateArticalAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.ConsultTypeListInfo;
import net.teldato.mobile.beans.ExpertBaseInfo;
import net.teldato.mobile.beans.ExpertsListIinfo;
import net.teldato.mobile.beans.ExpertsListItemInfo;
import net.teldato.mobile.beans.RelateArticalItem;
import net.teldato.mobile.beans.ThemeCourseItem;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;

public class IMFragment extends Fragment {
    @BindView(R.id.recycle_experts)
    RecyclerView recyclerViewExpert;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_im_tittle)
    TextView tvImTittle;
    @BindView(R.id.tv_im_brief)
    TextView tvImBrief;
    @BindView(R.id.tv_look_types)
    TextView tvLookTypes;
    @BindView(R.id.recycle_intro_artical)
    RecyclerView recycleIntroArtical;
    @BindView(R.id.recycle_consult_type)
    RecyclerView recycleConsultType;
    @BindView(R.id.refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_all_theme_list)
    TextView tvAllThemeList;
    @BindView(R.id.recycle_theme_list)
    RecyclerView recycleThemeList;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.ll_im_intro)
    LinearLayout llImIntro;
    @BindView(R.id.tv_carrer_commend)
    TextView tvCarrerCommend;
    private ExpertItemAdapter expertItemAdapter;
    private ConsultTypeItemAdapter consultTypeItemAdapter;
    private ConsultThemeListAdapter consultThemeListAdapter;
    private RelateArticalAdapter relateArticalAdapter;
    /**
     * Holds the complete tag list from the latest successful tag request, including the first
     * entry that the tag grid leaves out; a tag tap hands over this whole list rather than the
     * adapter's data.
     */
    private ArrayList<ConsultTypeListInfo.ConsultTypeInfo> expertsListItemInfos;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im, container, false);
        // Binding has to come before any use of the annotated fields below, because until then
        // they are all null.
        ButterKnife.bind(this, view);
        // Experts are laid out two per row.
        recyclerViewExpert.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerViewExpert.addItemDecoration(RecycleUtils.getItemDecorationGrid(getActivity()));
        expertItemAdapter = new ExpertItemAdapter(R.layout.adapter_experts_item, new ArrayList<>());

        relateArticalAdapter = new RelateArticalAdapter(R.layout.adapter_relate_artical_item, new ArrayList<>());
        recycleIntroArtical.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleIntroArtical.addItemDecoration(RecycleUtils.getItemDecoration(getActivity()));

        recyclerViewExpert.setAdapter(expertItemAdapter);
        recycleIntroArtical.setAdapter(relateArticalAdapter);
        consultTypeItemAdapter = new ConsultTypeItemAdapter(R.layout.adapter_experts_type, new ArrayList<>());

        recycleConsultType.addItemDecoration(RecycleUtils.getItemDecorationGrid(getActivity()));
        // Tags are laid out three per row, using the same grid decoration as the experts.
        recycleConsultType.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recycleConsultType.setAdapter(consultTypeItemAdapter);

        consultThemeListAdapter = new ConsultThemeListAdapter(R.layout.adapter_consult_theme_item, new ArrayList<>());
        // Topic articles scroll sideways in a single row, which is why this list gets the
        // horizontal decoration.
        recycleThemeList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recycleThemeList.addItemDecoration(RecycleUtils.getItemDecorationHorizontal(getActivity()));
        recycleThemeList.setAdapter(consultThemeListAdapter);

        // With nested scrolling off, the four lists do not scroll on their own and the whole page
        // scrolls as one inside the NestedScrollView.
        recycleConsultType.setNestedScrollingEnabled(false);
        recycleThemeList.setNestedScrollingEnabled(false);
        recycleIntroArtical.setNestedScrollingEnabled(false);
        recyclerViewExpert.setNestedScrollingEnabled(false);
        relateArticalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The article screen receives a ThemeCourseItem in which only upload_id is set,
                // taken from the tapped row's id.
                ThemeCourseItem themeCourseItem = new ThemeCourseItem();
                themeCourseItem.upload_id = relateArticalAdapter.getData().get(position).id;
                Bundle bundle = new Bundle();
                bundle.putSerializable("pass_object", themeCourseItem);
                ((MainActivity) getActivity()).openActivity(ArticalDetailActivity.class, bundle);
            }
        });

        expertItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Only the expert's member_id is passed, under the key "pass_string", and the
                // detail screen works from that value.
                bundle.putSerializable("pass_string", expertItemAdapter.getData().get(position).member_id);
                ((MainActivity) getActivity()).openActivity(ExpertDetailInfoActivity.class, bundle);
            }
        });
        consultTypeItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored until a tag request has succeeded with at least one entry.
                // Example: with tags [A, B, C, D] the grid shows [B, C, D], so tapping B at
                // position 0 sends index 1, which is B's place in the full list.
                if (expertsListItemInfos != null && expertsListItemInfos.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pass_object", expertsListItemInfos);
                    // the adapter shows the list without its first entry
                    bundle.putInt("pass_string", position + 1);
                    ((MainActivity) getActivity()).openActivity(ConsultTagsActivity.class, bundle);
                }
            }
        });
        consultThemeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This does the same as the related-article tap, but reads the id from the topic
                // strip's data.
                ThemeCourseItem themeCourseItem = new ThemeCourseItem();
                themeCourseItem.upload_id = consultThemeListAdapter.getData().get(position).id;
                Bundle bundle = new Bundle();
                bundle.putSerializable("pass_object", themeCourseItem);
                ((MainActivity) getActivity()).openActivity(ArticalDetailActivity.class, bundle);
            }
        });
        // The first load runs directly, and the refresh listener repeats the same five requests.
        doRequest();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                doRequest();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * The five requests run concurrently and finish in no fixed order. Each one's success and
     * error path sets its own flag and then calls dismissLoading, so a failed request still lets
     * the refresh spinner stop.
     */
    private void doRequest() {
        getBaseInfo();
        getCommentaryGetarticlelist();
        getThemeArticlelist();
        getCommondExperts();
        getExpertsTags();
    }

    /**
     * 获取推荐老师
     */
    private void getCommondExperts() {
        // "top" = "1" is the only filter sent for the recommended-expert list.
        HashMap<String, String> data = new HashMap<>();
        data.put("top", "1");
        OkGo.<CollegeResponse<ExpertsListIinfo>>post("http://api.service.example/im/experts/getExperts")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<ExpertsListIinfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<ExpertsListIinfo>> response) {
                        // The flag is set before the body is read, so the refresh can stop even if
                        // the list turns out to be empty.
                        expertsListFlag = true;
                        dismissLoading();
                        List<ExpertsListItemInfo> expertsListItemInfos = response.body().data.list;
                        // When the list is null or empty, the adapter keeps its previous data and
                        // only the section label is hidden.
                        if (expertsListItemInfos != null && expertsListItemInfos.size() > 0) {
                            expertItemAdapter.setNewData(expertsListItemInfos);
                            tvCarrerCommend.setVisibility(View.VISIBLE);
                        } else {
                            tvCarrerCommend.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<CollegeResponse<ExpertsListIinfo>> response) {
                        expertsListFlag = true;
                        tvCarrerCommend.setVisibility(View.GONE);
                        dismissLoading();
                    }
                });

    }

    /**
     * These are completion flags, one per request started by doRequest, and all five are read and
     * cleared together in dismissLoading.
     */
    private boolean infoFlag, appIntroFlag, expertThemeFlag, expertsListFlag, expertsTypeFlag;

    /**
     * 获取im基本信息
     */
    private void getBaseInfo() {
        HashMap<String, String> data = new HashMap<>();
        OkGo.<CollegeResponse<ExpertBaseInfo>>post("http://api.service.example/im/experts/getBaseInfo")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<ExpertBaseInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<ExpertBaseInfo>> response) {
                        infoFlag = true;
                        dismissLoading();
                        // The check comes after the flag and dismissLoading, so a detached
                        // fragment still counts the request as finished, but getActivity is not
                        // touched once the fragment is no longer attached.
                        if (!isAdded()) {
                            return;
                        }
                        ExpertBaseInfo expertBaseInfo = response.body().data;
                        if (expertBaseInfo != null) {
                            // If the cover URL fails, the bundled im_top image is shown instead,
                            // and both the source and the resized images are kept in the disk
                            // cache.
                            Glide.with(getActivity())
                                    .setDefaultRequestOptions(RequestOptions.errorOf(R.mipmap.im_top)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                                    .load(expertBaseInfo.im_cover)
                                    .into(ivCover);
                            if (!TextUtils.isEmpty(expertBaseInfo.info)) {
                                tvImBrief.setText(Html.fromHtml(expertBaseInfo.info));
                            }
                            // Posting waits for a layout pass after the brief text has been set,
                            // so that getMeasuredHeight reflects the new text and not the old
                            // height.
                            llImIntro.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The cover spans the full screen width and reaches 20dp below
                                    // the intro block. Example: with an intro 300px tall and 20dp
                                    // = 60px on a 3x screen, the cover is 360px high.
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(), llImIntro.getMeasuredHeight()
                                            + SizeUtils.dp2px(20));
                                    ivCover.setLayoutParams(layoutParams);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<CollegeResponse<ExpertBaseInfo>> response) {
                        infoFlag = true;
                        dismissLoading();
                    }
                });
    }

    /**
     * 相关文章
     */
    private void getCommentaryGetarticlelist() {
        HashMap<String, String> data = new HashMap<>();
        data.put("type", "article");
        OkGo.<CollegeResponse<ArrayList<RelateArticalItem>>>post("http://api.service.example/im/Commentary/getArticleList")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<ArrayList<RelateArticalItem>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<ArrayList<RelateArticalItem>>> response) {
                        appIntroFlag = true;
                        dismissLoading();
                        // The response list is passed straight to the adapter, so a null or empty
                        // list replaces whatever was shown before.
                        List<RelateArticalItem> relateArticalItems = response.body().data;
                        relateArticalAdapter.setNewData(relateArticalItems);

                    }

                    @Override
                    public void onError(Response<CollegeResponse<ArrayList<RelateArticalItem>>> response) {
                        appIntroFlag = true;
                        dismissLoading();
                    }
                });
    }

    /**
     * 专题文章
     */
    private void getThemeArticlelist() {
        HashMap<String, String> data = new HashMap<>();
        data.put("type", "topic");
        data.put("page", "1");
        // The page size is sent as "2147483647", which asks for every topic article on page 1 in a
        // single response.
        data.put("pagesize", String.valueOf(Integer.MAX_VALUE));
        OkGo.<CollegeResponse<ArrayList<RelateArticalItem>>>post("http://api.service.example/im/Commentary/getArticleList")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<ArrayList<RelateArticalItem>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<ArrayList<RelateArticalItem>>> response) {
                        expertThemeFlag = true;
                        dismissLoading();
                        List<RelateArticalItem> relateArticalItems = response.body().data;
                        // As with the related articles, the response replaces the strip's data
                        // without any empty check.
                        consultThemeListAdapter.setNewData(relateArticalItems);
                    }

                    @Override
                    public void onError(Response<CollegeResponse<ArrayList<RelateArticalItem>>> response) {
                        expertThemeFlag = true;
                        dismissLoading();
                    }
                });
    }

    /**
     * The refresh spinner stops only when all five flags are true. Example: if four requests have
     * returned and the expert request is still pending, each earlier call falls through and only
     * that last callback finishes the refresh.
     */
    private void dismissLoading() {
        if (expertThemeFlag && appIntroFlag && infoFlag && expertsListFlag && expertsTypeFlag) {
            smartRefreshLayout.finishRefresh();
            // The flags are reset once the spinner stops, so the next doRequest round again waits
            // for all five replies.
            expertThemeFlag = expertsListFlag = appIntroFlag = infoFlag = expertsTypeFlag = false;
        }
    }

    /**
     * 获取im导师分类标签
     */
    private void getExpertsTags() {
        HashMap<String, String> data = new HashMap<>();
        OkGo.<CollegeResponse<ConsultTypeListInfo>>post("http://api.service.example/im/experts/getaiotagsList")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<ConsultTypeListInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<ConsultTypeListInfo>> response) {
                        expertsTypeFlag = true;
                        dismissLoading();
                        // The field is assigned before the check, so a null or empty response also
                        // disables tag taps until a later request brings tags back.
                        expertsListItemInfos = response.body().data.list;
                        if (expertsListItemInfos != null && expertsListItemInfos.size() > 0) {
                            // subList(1, size) is a view on the stored list that leaves out its
                            // first entry. A one-element list yields an empty view and clears the
                            // grid.
                            consultTypeItemAdapter.setNewData(expertsListItemInfos.subList(1, expertsListItemInfos.size()));
                        }
                    }

                    @Override
                    public void onError(Response<CollegeResponse<ConsultTypeListInfo>> response) {
                        expertsTypeFlag = true;
                        dismissLoading();
                    }
                });
    }


    @OnClick({R.id.tv_look_types, R.id.tv_all_theme_list})
    public void onViewClicked(View view) {

        // Both cases are wired through the view binding as debounced click listeners.
        switch (view.getId()) {
            case R.id.tv_look_types:
                // This scrolls the page to the tag grid's top minus the label's top. Example: with
                // the grid at 800 and the label at 200, the page scrolls to y = 600.
                scrollView.smoothScrollTo(0, recycleConsultType.getTop() - tvLookTypes.getTop());
                break;
            case R.id.tv_all_theme_list:
                ((MainActivity) getActivity()).openActivity(ConsultThemeListActivity.class);
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
