/*
 * Lists homework-review reminders and opens either an interactive-task screen or a course-exam
 * screen depending on each row's content_type. onCreate installs a Glide-backed image loader for
 * NineGridView, configures the list, builds the empty-state view and adapter, makes the first
 * load, and then wires item clicks and pull-to-refresh. getTaskList posts through
 * LoginUtils.getParams with no extra parameters and replaces the adapter's entire list on each
 * response, so refreshes never append. Both callbacks stop the HUD and the refresh header, so
 * neither stays visible after success or failure.
 */
package net.teldato.mobile.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.NoticeTaskAnswerAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.CourseStatusItem;
import net.teldato.mobile.beans.InteractTaskList;
import net.teldato.mobile.beans.ThemeCourseItem;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

public class MyNoticeTeachAnswerActivity extends BaseSwipeBackActivity{

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.tv_counts_tips)
    TextView tvCountsTips;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;

    /**
     * Holds CourseStatusItem rows; the click handler reads them back by position from getData().
     */
    private NoticeTaskAnswerAdapter courseStatusAdapter;
    /**
     * Created once and reused as the empty view after an empty response or a failed request.
     */
    private View noDateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notice_teach_answer);
        ButterKnife.bind(this);

        tvTittle.setText("作业批阅提醒");

        // Set through a static method on NineGridView, so the loader is registered at class level
        // rather than on one view; any nine-grid images shown afterwards are loaded through Glide.
        NineGridView.setImageLoader(new MyNoticeTeachAnswerActivity.GlideImageLoader());
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.addItemDecoration(RecycleUtils.getItemDecoration(this));

        // Prepared before any request runs, so both callbacks can attach it without checking
        // whether it exists.
        noDateView = RecycleUtils.getEmptyView(this, recycle);
        ((TextView) noDateView.findViewById(R.id.tv_empty_tips)).setText("小π提醒：还没有收到作业批阅消息哟~");


        courseStatusAdapter = new NoticeTaskAnswerAdapter(R.layout.adapter_notice_commend_item, new ArrayList<CourseStatusItem>());
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.addItemDecoration(RecycleUtils.getNoBottomLineDecoration(this));
        recycle.setAdapter(courseStatusAdapter);

        getTaskList();

        // "2".equals(...) tolerates a null content_type: a null value, or any value other than "1"
        // or "2", makes the tap do nothing.
        courseStatusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if ("2".equals(courseStatusAdapter.getData().get(position).content_type)) {//互动题

                    // Unlike the task-list screen, this branch sends a fresh InteractTastItem
                    // carrying only the row id and isFromJush set to true, not the whole row.
                    InteractTaskList.InteractTastItem themeCourseItem = new InteractTaskList.InteractTastItem();
                    themeCourseItem.id = courseStatusAdapter.getData().get(position).id;
                    themeCourseItem.isFromJush=true;

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pass_object", themeCourseItem);
                    openActivity(InteractTaskContentActivity.class, bundle);

                } else if ("1".equals(courseStatusAdapter.getData().get(position).content_type)) {//评课题
                    // Same mapping as the task list: the row title and evaluate_id (as upload_id)
                    // go in pass_object, and the row id goes as pass_string.
                    ThemeCourseItem item = new ThemeCourseItem();
                    item.title=courseStatusAdapter.getData().get(position).title;
                    item.upload_id=courseStatusAdapter.getData().get(position).evaluate_id;

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pass_object", item);
                    bundle.putString("pass_string", courseStatusAdapter.getData().get(position).id);
                    openActivity(CourseExamActivity.class, bundle);
                }
            }
        });

        // A pull reloads the whole list through getTaskList, whose callbacks both call
        // finishRefresh to stop the header.
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getTaskList();
            }
        });
    }

    /**
     * Shows the HUD and posts with NO_CACHE, so every call, including each refresh, goes to the
     * network.
     */
    private void getTaskList() {
        mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
        HashMap<String, String> paramMap = new HashMap<>();
        OkGo.<CollegeResponse<List<CourseStatusItem>>>post("http://student2.api.campus-app.example/api/pushList/getTeacherHomeworkList").cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(paramMap))
                .execute(new NewsCallback<CollegeResponse<List<CourseStatusItem>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<CourseStatusItem>>> response) {
                        mSVProgressHUD.dismiss();
                        swipeLayout.finishRefresh();
                        // For example, 5 items replace the list with those 5, while a null or
                        // empty list clears it and attaches noDateView.
                        List<CourseStatusItem> interactTastItems = response.body().data;

                        if (interactTastItems != null && interactTastItems.size() > 0) {
                            courseStatusAdapter.setNewData(interactTastItems);
                        } else {
                            // Null clears previous rows so a refresh with no data does not leave
                            // old reminders showing.
                            courseStatusAdapter.setNewData(null);
                            courseStatusAdapter.setEmptyView(noDateView);
                        }
                        // The whole list comes in one response, so load-more is finished and then
                        // ended, meaning no further page is requested.
                        courseStatusAdapter.loadMoreComplete();
                        courseStatusAdapter.loadMoreEnd();

                    }

                    @Override
                    public void onError(Response response) {
                        swipeLayout.finishRefresh();
                        mSVProgressHUD.dismiss();
                        courseStatusAdapter.setNewData(null);
                        courseStatusAdapter.setEmptyView(noDateView);
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                    }
                });

    }

    /**
     * The back arrow closes this screen.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Loads each nine-grid image URL with Glide, showing ic_default_image until the image arrives
     * and caching with DiskCacheStrategy.ALL. getCacheImage always returns null, so NineGridView
     * never gets a bitmap from this loader's cache lookup.
     */
    private class GlideImageLoader implements NineGridView.ImageLoader {

        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            // The default options are applied to the request manager for this context before the
            // URL is loaded into the view.
            Glide.with(context)
                    .setDefaultRequestOptions(
                            new RequestOptions()
                                    .placeholder(R.drawable.ic_default_image)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    )
                    .load(url)
                    .into(imageView);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            return null;
        }
    }

}
