/*
 * Builds the consult tab: a banner carousel, a two-column grid of common questions and a
 * two-column grid of guidance videos, all filled through pull-to-refresh. onCreateView binds the
 * views, sets up both grids and their tap handlers, then starts an automatic refresh. The refresh
 * listener clears three completion flags and fires three independent POST requests. Each callback
 * sets its flag whether it succeeds or fails and then calls dismessLoading, so the refresh
 * indicator closes only once every request has answered. A tapped grid item is packed into a
 * ThemeCourseItem and handed to a detail screen as a serializable extra.
 */
package net.teldato.mobile.ui.im.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jude.rollviewpager.RollPagerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ddzx.com.three_lib.activities.VideoDetailActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.enums.COLLECTTYPE;
import ddzx.com.three_lib.enums.COMMEND_TYPE;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.CourseVideoAdapter;
import net.teldato.mobile.adapters.GalleryPagerAdapter;
import net.teldato.mobile.adapters.NormalQuestionItemAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.CouserBanner;
import net.teldato.mobile.bean.ImQuestionInfo;
import net.teldato.mobile.ui.im.activities.MoreNormalQuestionActivity;
import net.teldato.mobile.ui.im.activities.NormalQuestionActivity;
import net.teldato.mobile.ui.im.activities.TeacherListActivity;
import net.teldato.mobile.ui.main.activities.OpenWebViewActivity;
import net.teldato.mobile.utils.GridSpacingItemDecoration;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.view.RecycleLoadMore;

public class ImConsultFragment extends Fragment {
    @BindView(R.id.roll_view_pager)
    RollPagerView rollViewPager;

    @BindView(R.id.tv_carrer_question_more)
    TextView tvCarrerQuestionMore;
    @BindView(R.id.recyle_normal_question)
    RecyclerView recyleNormalQuestion;
    @BindView(R.id.recyle_normal_video)
    RecyclerView recyleNormalVideo;
    @BindView(R.id.go_search)
    ImageView goSearch;
    @BindView(R.id.tv_go_guid)
    TextView tvGoGuid;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout smartRefreshLayout;
    private CourseVideoAdapter courseVideoAdapter;
    private NormalQuestionItemAdapter normalQuestionItemAdapter;

    /**
     * One flag per request, set to true in both onSuccess and onError, so true means the request
     * has answered, not that it succeeded.
     */
    private boolean isGetAddSuccess;
    private boolean isGetVideoSuccess;
    private boolean isGetQuestionSuccess;
    /**
     * Kept so onDestroyView can clear the bindings made in onCreateView.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consult_im, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Starts empty; the video request later replaces the contents with setNewData.
        courseVideoAdapter = new CourseVideoAdapter(R.layout.adapter_course_video_item, new ArrayList<>());
        recyleNormalVideo.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The span count of 2 matches the two-column GridLayoutManager, and the 16 dp gap is
        // converted to pixels for the current screen density.
        recyleNormalVideo.addItemDecoration(new GridSpacingItemDecoration(2,
                ConvertUtils.dp2px(16), false));
        courseVideoAdapter.setLoadMoreView(new RecycleLoadMore());

        recyleNormalVideo.setAdapter(courseVideoAdapter);
        // With nested scrolling off, the grid does not take part in nested scrolling and moves
        // with the surrounding scrolling layout.
        recyleNormalVideo.setNestedScrollingEnabled(false);
        normalQuestionItemAdapter = new NormalQuestionItemAdapter(R.layout.adapter_normal_question_grid_item, new ArrayList<>());
        recyleNormalQuestion.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyleNormalQuestion.addItemDecoration(new GridSpacingItemDecoration(2,
                ConvertUtils.dp2px(16), false));
        recyleNormalQuestion.setAdapter(normalQuestionItemAdapter);
        recyleNormalQuestion.setNestedScrollingEnabled(false);

        courseVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The list entry itself is changed here, not a copy, so these marker fields stay
                // set on the adapter's data after returning.
                ThemeCourseItem item = (ThemeCourseItem) courseVideoAdapter.getData().get(position);
                item.commend_type = COMMEND_TYPE.COMMEND_TYPE_COURSE_VIDEO.getType();
                item.video_id = item.id;
                item.collect_type = COLLECTTYPE.COLLECT_TYPE_VIDEO.getType();
                item.isIMsyzd = true;
                Bundle bundle = new Bundle();
                // Both detail screens receive their item under the "pass_object" key.
                bundle.putSerializable("pass_object", item);
                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                intent.putExtras(bundle);
                ActivityUtils.startActivity(intent);
            }
        });

        normalQuestionItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // A fresh ThemeCourseItem is built from the tapped question, and the question id
                // is stored both as upload_id and as id.
                ThemeCourseItem itemTmp = new ThemeCourseItem();
                itemTmp.collect_type = COLLECTTYPE.COLLECT_TYPE_NORMAL_QUESTION.getType();
                itemTmp.commend_type = COMMEND_TYPE.COMMEND_TYPE_NORMAL_QUESTION.getType();
                itemTmp.upload_id = normalQuestionItemAdapter.getData().get(position).id;
                itemTmp.view = normalQuestionItemAdapter.getData().get(position).view;
                itemTmp.content = normalQuestionItemAdapter.getData().get(position).content;
                itemTmp.title = normalQuestionItemAdapter.getData().get(position).title;
                itemTmp.id = normalQuestionItemAdapter.getData().get(position).id;
                itemTmp.create_time = normalQuestionItemAdapter.getData().get(position).create_time;
                bundle.putSerializable("pass_object", itemTmp);
                Intent intent = new Intent(getActivity(), NormalQuestionActivity.class);
                intent.putExtras(bundle);
                ActivityUtils.startActivity(intent);
            }
        });
        initRefreshView();
        // The first load happens only through this call, which fires the refresh listener set in
        // initRefreshView.
        smartRefreshLayout.autoRefresh();
        return view;
    }

    private void initRefreshView() {
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Handler() with no argument binds to the calling thread's Looper, here the main
                // thread, so the reset and the requests run on it after a 200 ms delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The flags are cleared before any request starts, so answers from an
                        // earlier round cannot close the new refresh early.
                        ImConsultFragment.this.isGetAddSuccess = ImConsultFragment.this.isGetVideoSuccess = ImConsultFragment.this.isGetQuestionSuccess = false;
                        loadReqesutAciton();
                    }
                }, 200);
            }
        });
    }

    /**
     * All three requests are sent without waiting on each other and may answer in any order;
     * dismessLoading copes with every order.
     */
    private void loadReqesutAciton() {
        getAdd();
        getQuestion();
        getVideo();
    }

    private void getAdd() {
        HashMap<String, String> params = new HashMap<>();
        // province_id is sent only when the logged-in user has a non-empty one; term_type and type
        // are always "2".
        if (!TextUtils.isEmpty(LoginUtils.getUserInfo().province_id)) {
            params.put("province_id", LoginUtils.getUserInfo().province_id);
        }
        params.put("term_type", "2");
        params.put("type", "2");
        PostRequest<CollegeResponse<List<CouserBanner>>> request = OkGo.<CollegeResponse<List<CouserBanner>>>post(Constants.Net.SLIDE_GETSLIDELIST)//
                .cacheMode(CacheMode.DEFAULT)//
                .params(LoginUtils.getParams(params));
        request.execute(new NewsCallback<CollegeResponse<List<CouserBanner>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<CouserBanner>>> response) {
                // The flag is set and dismessLoading called before the view check, so this answer
                // still counts after the view is destroyed; dismessLoading checks its own view.
                isGetAddSuccess = true;
                dismessLoading();
                if (rollViewPager == null) {
                    return;
                }
                List<CouserBanner> list = response.body().data;
                if (list != null && list.size() > 0) {
                    for (CouserBanner banner : list) {
                        // Copies image_url into pic and jump_obj into jump_type, and sets the jump
                        // and corner flags that GalleryPagerAdapter reads.
                        banner.pic = banner.image_url;
                        banner.jump_type = banner.jump_obj;
                        banner.isJump = true;
                        banner.isCorner = true;
                    }
                    rollViewPager.setAdapter(new GalleryPagerAdapter(list, getActivity()));
                    rollViewPager.setLayoutParams(Utils.getLayoutParamsAD());
                    rollViewPager.setVisibility(View.VISIBLE);
                } else {
                    // A null or empty banner list hides the carousel, as an error does.
                    rollViewPager.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response) {
                isGetAddSuccess = true;
                if (rollViewPager != null) {
                    rollViewPager.setVisibility(View.GONE);
                }
                dismessLoading();
            }
        });
    }

    // Ends the refresh only after all three requests have returned
    private void dismessLoading() {
        // finishRefresh(500, true) closes the header after a 500 ms delay and reports success,
        // even when some requests ended in onError.
        if (isGetAddSuccess && isGetQuestionSuccess && isGetVideoSuccess && smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh(500, true);
        }
    }

    private void getQuestion() {
        HashMap<String, String> params = new HashMap<>();
        // Asks for the first page of four items; the video request uses the same paging.
        params.put("page", "1");
        params.put("pagesize", "4");
        PostRequest<CollegeResponse<ImQuestionInfo>> request = OkGo.<CollegeResponse<ImQuestionInfo>>post(Constants.Net.APPANSWER_GETLIST)//
                .cacheMode(CacheMode.DEFAULT)//
                .params(LoginUtils.getParams(params));
        request.execute(new NewsCallback<CollegeResponse<ImQuestionInfo>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<ImQuestionInfo>> response) {
                isGetQuestionSuccess = true;
                dismessLoading();
                ImQuestionInfo imQuestionInfo = response.body().data;
                // A null or empty result leaves the grid's previous items in place.
                if (imQuestionInfo != null && imQuestionInfo.list != null && imQuestionInfo.list.size() > 0) {
                    normalQuestionItemAdapter.setNewData(imQuestionInfo.list);
                }
            }

            @Override
            public void onError(Response response) {
                isGetQuestionSuccess = true;
                dismessLoading();
            }
        });
    }

    private void getVideo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("pagesize", "4");
        PostRequest<CollegeResponse<List<ThemeCourseItem>>> request = OkGo.<CollegeResponse<List<ThemeCourseItem>>>post(Constants.Net.THEME_GETCAREERGUIDANCEVIDEO)//
                .cacheMode(CacheMode.DEFAULT)//
                .params(LoginUtils.getParams(params));
        request.execute(new NewsCallback<CollegeResponse<List<ThemeCourseItem>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<ThemeCourseItem>>> response) {
                isGetVideoSuccess = true;
                dismessLoading();
                List<ThemeCourseItem> list = response.body().data;
                if (list != null && list.size() > 0) {
                    courseVideoAdapter.setNewData(list);
                    // Marks the video list as fully loaded, so the adapter does not ask for
                    // further pages.
                    courseVideoAdapter.loadMoreEnd(false);
                }
            }

            @Override
            public void onError(Response response) {
                isGetVideoSuccess = true;
                dismessLoading();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the bound views to null; callbacks still in flight reach them only behind
        // null checks.
        unbinder.unbind();
    }

    /**
     * One handler serves three views and picks its action by view id.
     */
    @OnClick({R.id.go_search, R.id.tv_carrer_question_more, R.id.tv_go_guid})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_search:
                ActivityUtils.startActivity(TeacherListActivity.class);
                break;
            case R.id.tv_carrer_question_more:
                ActivityUtils.startActivity(MoreNormalQuestionActivity.class);
                break;
            case R.id.tv_go_guid:
                // getActivity returns null once the fragment is detached, and the tap then does
                // nothing.
                if (getActivity() == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The web view screen receives a title under SCHOOL_NAME and a page address under
                // pass_string.
                bundle.putString("SCHOOL_NAME", "示例应用下载");
                bundle.putString("pass_string", "https://www.sample-app.example/download.html");
                Utils.openActivity(getActivity(), OpenWebViewActivity.class, bundle);
                break;
        }
    }
}
