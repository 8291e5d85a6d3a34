/*
 * Shows one course-selection task as a three-column grid of subjects, lets the student toggle
 * choices up to the task's limit, and posts the chosen subject ids. The task comes either from the
 * "pass_object" intent extra or, when that is absent, from the first entry of the task-list
 * endpoint. Either way, initData builds the grid and then getBeforeChoose marks the subjects the
 * student already submitted. chooseCouserNotice and MAX_COURSE_SELECT are read by every later
 * step, so initData must run before any tap or reload. Each selection change recounts the selected
 * items through checkIsOK and updates the submit button's label, colour and clickability.
 */
package net.teldato.mobile.activities;

import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.ui.main.activities.ChooseCourseChartActivity;
import net.teldato.mobile.ui.main.activities.ChooseCourseSuccessActivity;
import net.teldato.mobile.ui.main.activities.CourseExamActivity;
import net.teldato.mobile.adapters.ApplyCourseGridAdapter;
import net.teldato.mobile.bean.ChooseCourseNoticeItem;
import net.teldato.mobile.bean.ChooseCouserNotice;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.HaveChooseCourse;
import net.teldato.mobile.beans.ThemeCourseItem;
import net.teldato.mobile.beans.UserInfo;
import net.teldato.mobile.custome.GridSpacingItemDecoration;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.SystemUtils;

/*
选课详情
 */
public class ChooseCourseDetailActivity extends BaseSwipeBackActivity {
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
	@BindView(R.id.iv_empty_icon)
	ImageView ivEmptyIcon;
	@BindView(R.id.tv_empty_tips)
	TextView tvEmptyTips;
	@BindView(R.id.tv_empty_action)
	TextView tvEmptyAction;
	@BindView(R.id.rl_no_data)
	RelativeLayout rlNoData;
	@BindView(R.id.recycle_course)
	RecyclerView recycleCourse;
	@BindView(R.id.tv_do_confirm)
	TextView tvDoConfirm;
	@BindView(R.id.scrollview)
	NestedScrollView scrollview;
	@BindView(R.id.tv_couse_status)
	TextView tvCouseStatus;
	@BindView(R.id.tv_course_test)
	TextView tvCourseTest;
	@BindView(R.id.tv_course_char)
	TextView tvCourseChar;
	@BindView(R.id.tv_course_date)
	TextView tvCourseDate;
	@BindView(R.id.tv_couse_title)
	TextView tvCouseTitle;
	private ApplyCourseGridAdapter applyCourseGridAdapter;
	/**
	 * Set once, in onCreate or in getCouserNotice, and null until then; getBeforeChoose,
	 * onViewClicked and upLoadChooseCourse all dereference it.
	 */
	private ChooseCouserNotice chooseCouserNotice;
	/**
	 * Copied from subject_count in initData and 0 before that, so every limit check and label
	 * depends on initData having run.
	 */
	private int MAX_COURSE_SELECT;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_course_detail);
		ButterKnife.bind(this);
		tvTittle.setText("选科详情");

		// Submit does nothing until the selection count reaches MAX_COURSE_SELECT or an earlier
		// submission is restored.
		tvDoConfirm.setClickable(false);
		tvEmptyTips.setText("小π提示：选科任务已经结束啦！");
		// Both panels start hidden, and initData or a failed fetch reveals one of them, so no
		// half-filled view shows while loading.
		rlNoData.setVisibility(View.GONE);
		scrollview.setVisibility(View.GONE);

		chooseCouserNotice = (ChooseCouserNotice) getIntent().getSerializableExtra("pass_object");

		// With an intent object the grid is built at once; otherwise the network fetch calls
		// initData later, on success.
		if (chooseCouserNotice!=null) {
			initData();
		}else {
			getCouserNotice();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so with an intent object the earlier-choice
		// request runs both here and at the end of initData. On the fetch path the notice is still
		// null at the first resume, so this check skips the request.
		if (chooseCouserNotice!=null){
			getBeforeChoose();
		}
	}

	private void getCouserNotice() {
		// Fetches the task list and keeps only the first task; a null or empty list shows the
		// no-data panel instead of the grid.
		mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
		HashMap<String, String> data = new HashMap<>();
		OkGo.<CollegeResponse<List<ChooseCouserNotice>>>post("http://api.service.example/api/Courses/getTaskList")
				.cacheMode(CacheMode.NO_CACHE)
				.params(LoginUtils.getParams(data))
				.execute(new NewsCallback<CollegeResponse<List<ChooseCouserNotice>>>() {
					@Override
					public void onSuccess(Response<CollegeResponse<List<ChooseCouserNotice>>> response) {
						mSVProgressHUD.dismissImmediately();
						List<ChooseCouserNotice> noticeInfos = response.body().data;

						if (noticeInfos != null && noticeInfos.size() > 0) {
							// Only index 0 is used, so any further tasks in the response are
							// ignored on this screen.
							chooseCouserNotice = noticeInfos.get(0);
							initData();
						} else {
							rlNoData.setVisibility(View.VISIBLE);
						}
					}
					@Override
					public void onError(Response response) {
						mSVProgressHUD.dismiss();
						// A failure shows the same panel as an ended task, with the "task ended"
						// tip text set in onCreate.
						rlNoData.setVisibility(View.VISIBLE);
					}
				});
	}


	/**
	 * Builds the grid from the task's subject list and sets the date line. It then picks which
	 * panel to show: is_end == 1 shows the no-data panel, and any other value shows the scroll
	 * view.
	 */
	private void initData() {

		//设置选课标题
		if (!TextUtils.isEmpty(chooseCouserNotice.title)){
			tvCouseTitle.setText(chooseCouserNotice.title);
		}

		//设置最大选择值
		MAX_COURSE_SELECT=chooseCouserNotice.subject_count;
		applyCourseGridAdapter = new ApplyCourseGridAdapter(R.layout.adapter_course_grid_item, new ArrayList<>());
		recycleCourse.setLayoutManager(new GridLayoutManager(this, 3));
		recycleCourse.addItemDecoration(new GridSpacingItemDecoration(3, 16, false));
		recycleCourse.setAdapter(applyCourseGridAdapter);

		// getBeforeChoose later flags items in chooseCouserNotice.subject and only then refreshes
		// the adapter, so it relies on the adapter drawing these same item objects.
		applyCourseGridAdapter.setNewData(chooseCouserNotice.subject);

		tvCourseDate.setText("日期 " + chooseCouserNotice.start_time + " 至 " + chooseCouserNotice.end_time);

		if (chooseCouserNotice.is_end == 1) {
			rlNoData.setVisibility(View.VISIBLE);
		} else {
			scrollview.setVisibility(View.VISIBLE);
		}

		// Starts at "(0/limit)"; the count part is recomputed after every tap and after a restore.
		tvDoConfirm.setText("提交选科(0/"+MAX_COURSE_SELECT+")");

		applyCourseGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The tap flips the item first and counts afterwards, so the three branches
				// compare the new count with the limit.
				ChooseCourseNoticeItem itemSelecd = (ChooseCourseNoticeItem) applyCourseGridAdapter.getData().get(position);
				itemSelecd.isSelected=!itemSelecd.isSelected;
				List<ChooseCourseNoticeItem> isOoutValue = checkIsOK(applyCourseGridAdapter.getData());
				//设置ok
				if (isOoutValue.size()==MAX_COURSE_SELECT){
					tvDoConfirm.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
					tvDoConfirm.setClickable(true);
				}else if (isOoutValue.size()>MAX_COURSE_SELECT){
					SystemUtils.showShort("您已达到选科上限啦");
					tvDoConfirm.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
					// The conditional just negates isSelected again, undoing the flip made at the
					// start of the handler.
					itemSelecd.isSelected=!itemSelecd.isSelected?true:false;
					tvDoConfirm.setClickable(true);
				}else {
					// Below the limit, including zero, the button is grey and not clickable.
					tvDoConfirm.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_gray_deep));
					tvDoConfirm.setClickable(false);
				}


				applyCourseGridAdapter.notifyDataSetChanged();
				// Recounted after the possible undo, so the label shows the kept selection, e.g.
				// "(3/3)" after a rejected fourth tap.
				tvDoConfirm.setText("提交选科(" + checkIsOK(applyCourseGridAdapter.getData()).size() + "/" + MAX_COURSE_SELECT + ")");
			}
		});

		// Runs only after the adapter exists, because the restore step calls notifyDataSetChanged
		// on it.
		getBeforeChoose();
	}

	//判断之前有没有选择过
	private void getBeforeChoose() {
		// Asks for the student's earlier submission for this task id. If the data is null or
		// status_name is empty, it returns before touching the grid, so neither the status line
		// nor the selection changes.
		HashMap<String, String> data = new HashMap<>();
		data.put("xk_id", chooseCouserNotice.id);
		OkGo.<CollegeResponse<HaveChooseCourse>>post("http://api.service.example/api/Courses/getStuSelect")
				.cacheMode(CacheMode.NO_CACHE)
				.params(LoginUtils.getParams(data))
				.execute(new NewsCallback<CollegeResponse<HaveChooseCourse>>() {
					@Override
					public void onSuccess(Response<CollegeResponse<HaveChooseCourse>> response) {
						HaveChooseCourse haveChooseCourse = response.body().data;
						if (haveChooseCourse != null) {
							if (!TextUtils.isEmpty(haveChooseCourse.status_name)) {
								tvCouseStatus.setText("状态：" + haveChooseCourse.status_name);
							}else {
								return;
							}
						} else {
							return;
						}

						if (!TextUtils.isEmpty(haveChooseCourse.subject_id)){

							String couserIds[];

							// A value without commas becomes a one-element array; "2,5" becomes
							// ["2","5"], and each subject whose subject_id equals one of those ids
							// is marked selected.
							if (haveChooseCourse.subject_id.contains(",")){

								couserIds = haveChooseCourse.subject_id.split(",");
							}else {

								couserIds =new String []{haveChooseCourse.subject_id};
							}

							for (ChooseCourseNoticeItem chooseItem : chooseCouserNotice.subject) {
								int length = couserIds.length;
								// Matching only sets flags and never clears them, so any items
								// already selected on screen stay selected.
								for (int i = 0; i < length; i++) {
									String id = couserIds[i];
									if (id.equals(chooseItem.subject_id)){
										chooseItem.isSelected=true;
									}
								}
							}
							applyCourseGridAdapter.notifyDataSetChanged();
							// Restoring enables submit whatever the restored count is.
							tvDoConfirm.setClickable(true);
							tvDoConfirm.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
							tvDoConfirm.setText("提交选科(" + checkIsOK(applyCourseGridAdapter.getData()).size() + "/" + MAX_COURSE_SELECT+ ")");
						}
					}

					// Errors are ignored, and the grid keeps its current selection.
					@Override
					public void onError(Response response) {

					}
				});
	}

	/**
	 * Returns the selected items in adapter order, or an empty list when none are selected. Its
	 * size is the count used for the limit checks and the button label.
	 */
	private List<ChooseCourseNoticeItem> checkIsOK(List<ChooseCourseNoticeItem> datas) {
		List<ChooseCourseNoticeItem> items = new ArrayList<ChooseCourseNoticeItem>();
		for (ChooseCourseNoticeItem data : datas) {
			if (data.isSelected){
				items.add(data);
			}
		}
		return items;
	}

	/**
	 * Submit, back, the test link and the chart link share one handler, keyed by view id.
	 */
	@OnClick({R.id.tv_do_confirm,R.id.back,R.id.tv_course_test, R.id.tv_course_char})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_do_confirm:
				// Reached only when the button is clickable, that is, after the limit was met or
				// an earlier choice was restored.
				List<ChooseCourseNoticeItem> chooseCourseNoticeItems = checkIsOK(applyCourseGridAdapter.getData());
				upLoadChooseCourse(chooseCourseNoticeItems);
				break;
			case R.id.tv_course_test:
				// Opens the exam screen with a new ThemeCourseItem whose upload_id is fixed at
				// "10".
				ThemeCourseItem testItem = new ThemeCourseItem();
				testItem.upload_id = "10";
				Bundle bundle = new Bundle();
				bundle.putSerializable("pass_object", testItem);
				openActivity(CourseExamActivity.class,bundle);
				break;
			case R.id.tv_course_char:
				Bundle bundleCouser = new Bundle();
				// The chart screen receives this same task object under "pass_object".
				bundleCouser.putSerializable("pass_object",chooseCouserNotice);
				openActivity(ChooseCourseChartActivity.class,bundleCouser);
				break;
			case R.id.back:
				finish();
				break;
		}
	}

	/**
	 * Sorts the selected items by subject_id, joins their ids and posts them with the task id.
	 * Success opens the success screen, and failure shows the server's message as a toast.
	 */
	private void upLoadChooseCourse(List<ChooseCourseNoticeItem> chooseCourseNoticeItems) {
		mSVProgressHUD.showWithStatus(getString(R.string.loading));
		StringBuilder subjects=new StringBuilder();
		//排序
		Collections.sort(chooseCourseNoticeItems, new Comparator<ChooseCourseNoticeItem>() {
			@Override
			public int compare(ChooseCourseNoticeItem o1, ChooseCourseNoticeItem o2) {
				// compareTo orders the ids as text, not as numbers, so "10" sorts before "2".
				return o1.subject_id.compareTo(o2.subject_id);
			}
		});
		for (ChooseCourseNoticeItem data : chooseCourseNoticeItems) {
			// The list passed in already holds only selected items, so every item passes this
			// check.
			if (data.isSelected){
				subjects.append(data.subject_id).append(",");
			}
		}
		HashMap<String,String> data=new HashMap<>();
		data.put("xk_id",chooseCouserNotice.id);
		// A leading comma is added before the trailing commas from the loop: ids "1" and "3" are
		// sent as ",1,3,", and an empty selection is sent as ",".
		data.put("subject","," + subjects.toString());
		OkGo.<CollegeResponse<UserInfo[]>>post("http://api.service.example/api/Courses/selectSubmit")
				.cacheMode(CacheMode.NO_CACHE)
				.params(LoginUtils.getParams(data))
				.execute(new NewsCallback<CollegeResponse<UserInfo[]>>() {
					@Override
					public void onSuccess(Response<CollegeResponse<UserInfo[]>> response) {

						mSVProgressHUD.dismiss();
						// This screen is not finished, so it stays on the back stack under the
						// success screen.
						openActivity(ChooseCourseSuccessActivity.class);
					}

					@Override
					public void onError(Response response) {

						mSVProgressHUD.dismiss();
						SystemUtils.showShort(LoginUtils.toastInfo(response));
					}
				});
	}
}
