/*
 * Lists the remark entries for one homework, ten per page, with pull-to-refresh restarting at page
 * one and the adapter's load-more fetching the next page. The page field is the shared state:
 * getTaskList sends it, a non-empty successful response advances it, and a refresh resets it to 1.
 * The homework is chosen by the CourseStatusItem passed as "pass_object", which must be present
 * before the first load runs. Images in the rows are loaded through a Glide-backed loader
 * installed for NineGridView.
 */
package net.teldato.mobile.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.ninegrid.NineGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.CourseStatusAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.bean.CourseStatusItem;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

public class NoticeTeacherTaskListActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_counts_tips)
    TextView tvCountsTips;

    /**
     * Read once from the intent; only its lesson_homework_id is used, as the homework_id request
     * parameter.
     */
    private CourseStatusItem themeCourseItem;
    /**
     * One-based number of the next page to request.
     */
    private int page = 1;
    private CourseStatusAdapter courseStatusAdapter;
    private View noDateView;
    /**
     * Handed to the adapter as its initial backing list.
     */
    private List<CourseStatusItem> courseStatusItemLis = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_teacher_task_list);
        ButterKnife.bind(this);
        tvTittle.setText("作业批阅提醒");
        // Installed before any row is bound, so grid images are loaded through Glide.
        NineGridView.setImageLoader(new GlideImageLoader());
        themeCourseItem = (CourseStatusItem) getIntent().getSerializableExtra("pass_object");
        // 添加空布局
        noDateView = getLayoutInflater().inflate(R.layout.layour_listview_empty, (ViewGroup) recycle.getParent(), false);
        courseStatusAdapter = new CourseStatusAdapter(R.layout.adapter_course_remarked_layout, courseStatusItemLis);
        courseStatusAdapter.setOnLoadMoreListener(this);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.addItemDecoration(net.teldato.mobile.utils.RecycleUtils.getNoBottomLineDecoration(this));
        recycle.setAdapter(courseStatusAdapter);

        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the next response replace the rows instead of appending to
                // them.
                page = 1;
                getTaskList();
            }
        });

        getTaskList();

    }

    private void getTaskList() {
        // The loading HUD appears only for page 1 (first load and pull-to-refresh), so load-more
        // does not cover the list.
        if(page == 1) mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("homework_id", String.valueOf(themeCourseItem.lesson_homework_id));
        params.put("page", String.valueOf(page));
        params.put("pagesize", "10");
        PostRequest<CollegeResponse<List<CourseStatusItem>>> request = OkGo.<CollegeResponse<List<CourseStatusItem>>>post("https://api.school.example/api/Interaction/remarkList")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(params));
        request.execute(new NewsCallback<CollegeResponse<List<CourseStatusItem>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<CourseStatusItem>>> response) {
                mSVProgressHUD.dismissImmediately();
                swipeLayout.finishRefresh();
                List<CourseStatusItem> courseStatusItemList = response.body().data;
                if (courseStatusItemList != null && courseStatusItemList.size() > 0) {
                    // Page 1 replaces the data and later pages append; e.g. after ten rows arrive
                    // for page 1, page becomes 2 and the next load-more sends page=2 and adds to
                    // the list.
                    if (page == 1) {
                        courseStatusAdapter.setNewData(courseStatusItemList);
                    } else {
                        courseStatusAdapter.addData(courseStatusItemList);
                    }
                    courseStatusAdapter.loadMoreComplete();
                    // The page advances only after a non-empty page, so an empty or failed
                    // response leaves it unchanged and the same page is requested again.
                    page++;
                } else {
                    // An empty page with rows already shown marks the end of the list; with no
                    // rows at all, the empty view is shown instead.
                    if(courseStatusAdapter.getData().size()>0) {
                        courseStatusAdapter.loadMoreComplete();
                        courseStatusAdapter.loadMoreEnd();
                    } else {
                        courseStatusAdapter.setNewData(null);
                        courseStatusAdapter.setEmptyView(noDateView);
                    }
                }
            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
                mSVProgressHUD.dismissImmediately();
                swipeLayout.finishRefresh();
                // On error, rows that are already loaded are kept and the load-more footer is put
                // in its failed state; only when nothing is loaded does the empty view replace the
                // list.
                if(courseStatusAdapter.getData().size()>0){
                    courseStatusAdapter.loadMoreComplete();
                    courseStatusAdapter.loadMoreFail();
                }else {
                    courseStatusAdapter.setNewData(null);
                    courseStatusAdapter.setEmptyView(noDateView);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page number currently stored in page, which the last non-empty response
        // left pointing at the next page.
        getTaskList();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
    }

    /**
     * Adapts Glide to NineGridView's loader interface, showing a placeholder while each URL loads.
     */
    private class GlideImageLoader implements NineGridView.ImageLoader {

        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            // DiskCacheStrategy.ALL keeps fetched images in Glide's disk cache, so grid images
            // seen before are not downloaded again.
            Glide.with(context).setDefaultRequestOptions(RequestOptions
                    .placeholderOf(R.drawable.ic_default_image).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .load(url).into(imageView);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            return null;
        }
    }
}
