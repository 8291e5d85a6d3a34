/*
 * Lists the course-selection tasks from the task-list endpoint in a single column. Tapping a task
 * opens the detail screen and passes the task as the "pass_object" extra that the detail screen
 * reads. The whole list loads once in onCreate, and each successful response ends load-more, so
 * onLoadMoreRequested, which is empty, never adds pages. A null, empty or failed response clears
 * the list and shows the "no tasks" empty view; a failure also toasts the server's message.
 */
package net.teldato.mobile.activities;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.ChooseCourseAdapter;
import net.teldato.mobile.beans.ChooseCouserNotice;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

/*
选科公告
 */
public class ChooseCourseLessonActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.RequestLoadMoreListener{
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
	private ChooseCourseAdapter chooseCourseAdapter;
	private View noDataView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_course_lesson);
		ButterKnife.bind(this);
		tvTittle.setText("选科通知");

		// The empty view is built once here and reused by both the empty path and the error path.
		noDataView = RecycleUtils.getEmptyView(this, recycle);
		((TextView) noDataView.findViewById(R.id.tv_empty_tips)).setText("小π提示：没有选科任务。");
		chooseCourseAdapter = new ChooseCourseAdapter(R.layout.adapter_notice_commend_item, new ArrayList<>());

		recycle.setLayoutManager(new LinearLayoutManager(this));
		recycle.addItemDecoration(RecycleUtils.getItemDecorationLine(this));
		recycle.setAdapter(chooseCourseAdapter);

		// Attaching the listener does not change the data, because onLoadMoreRequested is empty
		// and every successful response calls loadMoreEnd.
		chooseCourseAdapter.setOnLoadMoreListener(this,recycle);

		chooseCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Bundle bundle = new Bundle();
				// The item is cast to Serializable so it fits in the bundle; since the detail
				// screen receives a task, it skips its own task-list fetch.
				bundle.putSerializable("pass_object",(Serializable) chooseCourseAdapter.getData().get(position));
				openActivity(ChooseCourseDetailActivity.class,bundle);
			}
		});
		getChooseCourse();
	}

	private void getChooseCourse() {
		mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
		HashMap<String, String> data = new HashMap<>();
		OkGo.<CollegeResponse<List<ChooseCouserNotice>>>post("http://api.service.example/api/Courses/getTaskList")
				.cacheMode(CacheMode.NO_CACHE)
				.params(LoginUtils.getParams(data))
				.execute(new NewsCallback<CollegeResponse<List<ChooseCouserNotice>>>() {
					@Override
					public void onSuccess(Response<CollegeResponse<List<ChooseCouserNotice>>> response) {
						mSVProgressHUD.dismissImmediately();
						// finishRefresh runs in both callbacks, so the refresh layout's indicator
						// is stopped whichever way the request ends.
						swipeLayout.finishRefresh();
						List<ChooseCouserNotice> noticeInfos = response.body().data;

						if (noticeInfos != null && noticeInfos.size() > 0) {
							chooseCourseAdapter.setNewData(noticeInfos);
						} else {
							// Passing null clears the list, so the empty view set on the next line
							// is what shows.
							chooseCourseAdapter.setNewData(null);
							chooseCourseAdapter.setEmptyView(noDataView);
						}
						// loadMoreComplete followed by loadMoreEnd tells the adapter there are no
						// more pages after this single request.
						chooseCourseAdapter.loadMoreComplete();
						chooseCourseAdapter.loadMoreEnd();
					}

					@Override
					public void onError(Response response) {

						swipeLayout.finishRefresh();
						mSVProgressHUD.dismissImmediately();
						chooseCourseAdapter.setNewData(null);
						chooseCourseAdapter.setEmptyView(noDataView);
						SystemUtils.showShort(LoginUtils.toastInfo(response));
					}
				});
	}

	@OnClick(R.id.back)
	public void onViewClicked() {
		finish();
	}

	@Override
	public void onLoadMoreRequested() {

	}
}
