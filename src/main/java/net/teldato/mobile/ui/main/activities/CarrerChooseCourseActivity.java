/*
 * Drives a student course-selection screen: it loads a selection task for the id passed in the
 * intent, fills the header and a grid of subjects from it, then fetches any choice already saved
 * and pre-marks those subjects. The calls run in a fixed order: onCreate starts the detail
 * request, its success runs initData, and initData ends by starting the saved-choice request. Taps
 * on grid items flip a selection flag kept on each item object, and the confirm button's colour
 * and clickability are recomputed from the count of flagged items against the task's limits.
 * Confirming posts the flagged codes and names, then refetches the saved choice to refresh the
 * button label. Task status 3 or 4 freezes editing, and an EventBus subscription updates the
 * evaluation result text when a FinishAddCpEvent is posted.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.activities.xkcp.ChooseCorseCpActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.FinishAddCpEvent;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.ApplyCourseGridAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.ChooseCourseNoticeItem;
import net.teldato.mobile.bean.ChooseCouserNotice;
import net.teldato.mobile.bean.HaveChooseCourse;
import net.teldato.mobile.bean.UserInfo;
import net.teldato.mobile.utils.GridSpacingItemDecoration;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarrerChooseCourseActivity extends BaseActivity {


    @BindView(R.id.tv_couse_title)
    TextView tvCouseTitle;
    @BindView(R.id.tv_course_date)
    TextView tvCourseDate;
    @BindView(R.id.recycle_course)
    RecyclerView recycleCourse;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.tv_do_confirm)
    TextView tvDoConfirm;
    @BindView(R.id.tv_xkcp_tips)
    TextView tvXkcpTips;
    @BindView(R.id.tv_xkcp_result)
    TextView tvXkcpResult;
    @BindView(R.id.ll_xkcp)
    LinearLayout llXkcp;
    @BindView(R.id.tv_couse_modle)
    TextView tvCouseModle;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_have_choose_flag)
    TextView tvHaveChooseFlag;
    @BindView(R.id.tv_go_test)
    TextView tvGoTest;
    /**
     * Null until the detail request succeeds; initData, the grid click handler, the status helpers
     * and the upload all read it, so the confirm handler checks it before use.
     */
    private ChooseCouserNotice chooseCouserNotice;
    private ApplyCourseGridAdapter applyCourseGridAdapter;
    /**
     * Task id read from the intent extra "pass_string"; when it is empty the detail request is
     * sent without an id parameter.
     */
    private String xkid;
    /**
     * Copied from the task's max_selection_num in initData and compared with the selected count
     * only when is_all_selection is 0.
     */
    private int MAX_COURSE_SELECT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrer_choose_course);
        ButterKnife.bind(this);
        setTitle("自主选课");
        showContentView();
        xkid = getIntent().getStringExtra("pass_string");
        // Paired with the unregister in onDestroy; events are delivered on the main thread because
        // they only touch views.
        EventBus.getDefault().register(this);
        // The button starts non-clickable, and only the grid click handler makes it clickable
        // again once the selection count is valid.
        tvDoConfirm.setClickable(false);
        getCouserNotice();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinishAddCpEvent event) {
        // The view null check skips the update when the field has been cleared, for example after
        // the bindings are released.
        if (event != null && tvXkcpResult != null) {
            tvXkcpResult.setText(event.getCpResult());
            tvGoTest.setText("重新测试");
        }
    }

    /**
     * 获取选课详情
     */
    private void getCouserNotice() {
        // The loading bar is dismissed on both the success and the error path.
        showLoadingBar(getString(R.string.loading));
        HashMap params = new HashMap<>();
        if (!TextUtils.isEmpty(xkid)) {
            params.put("id", xkid);
        }
        OkGo.<CollegeResponse<ChooseCouserNotice>>get(LoginUtils.
                getTypeParams(Constants.Net.STUDENTSUBJECT_GETTASKDETAIL, params,
                        false)).cacheMode(CacheMode.NO_CACHE).
                execute(new NewsCallback<CollegeResponse<ChooseCouserNotice>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<ChooseCouserNotice>> response) {
                        dismissLoadingBar();
                        // A response with no data shows an error page instead of an empty grid,
                        // and initData is not run.
                        ChooseCouserNotice responseChooseCourseNotice = response.body().data;
                        if (responseChooseCourseNotice != null) {
                            chooseCouserNotice = responseChooseCourseNotice;
                            initData();
                        } else {
                            showError("暂无选课任务");
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        dismissLoadingBar();
                        showError(LoginUtils.toastInfo(response));
                    }
                });
    }

    /**
     * Fills the screen from chooseCouserNotice, so it must run only after that field is set. It
     * also creates the adapter that getBeforeChoose later refreshes, which is why that request is
     * started at the end of this method and not alongside the detail request.
     */
    private void initData() {
        if (!TextUtils.isEmpty(chooseCouserNotice.task_name)) {
            tvCouseTitle.setText(chooseCouserNotice.task_name);
        }
        if (!TextUtils.isEmpty(chooseCouserNotice.schema_name)) {
            // Shows schema_name and shift_name separated by two spaces; the whole line is skipped
            // when schema_name is empty.
            tvCouseModle.setText(chooseCouserNotice.schema_name + "  " + chooseCouserNotice.shift_name);
        }
        // An is_evaluated of 0 hides the result line; any other value shows it, filled with
        // recommended_subjects when that text is present.
        if (chooseCouserNotice.is_evaluated == 0) {
            tvXkcpTips.setText(getString(R.string.no_xkcp_tips));
            tvXkcpResult.setVisibility(View.GONE);
            tvGoTest.setText("选课推荐测评");
        } else {
            tvXkcpTips.setText(getString(R.string.yes_xkcp_tips));
            if (!TextUtils.isEmpty(chooseCouserNotice.recommended_subjects)) {
                tvXkcpResult.setText(chooseCouserNotice.recommended_subjects);
            }
            tvXkcpResult.setVisibility(View.VISIBLE);
            tvGoTest.setText("重新测试");
        }


        applyCourseGridAdapter = new ApplyCourseGridAdapter(R.layout.adapter_course_grid_item, new ArrayList<>());
        int spanCount;

        // Tasks with is_multi_selection 0 lay the subjects out in 2 columns and all others in 3;
        // the same count feeds the spacing decoration.
        if (chooseCouserNotice.is_multi_selection == 0) {
            spanCount = 2;
        } else {
            spanCount = 3;
        }

        MAX_COURSE_SELECT = chooseCouserNotice.max_selection_num;
        recycleCourse.setLayoutManager(new GridLayoutManager(this, spanCount));
        recycleCourse.addItemDecoration(new GridSpacingItemDecoration(spanCount, 16, false));
        recycleCourse.setAdapter(applyCourseGridAdapter);
        applyCourseGridAdapter.setNewData(chooseCouserNotice.subjectList);
        tvCourseDate.setText(chooseCouserNotice.start_time + " 至 " + chooseCouserNotice.end_time);
        applyCourseGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Once the task is ended or stopped (status 3 or 4), taps are ignored and no flag
                // changes.
                if (isNoSubmmitPermission()) {
                    return;
                }
                ChooseCourseNoticeItem chooseCourseNoticeItem = applyCourseGridAdapter.getData().get(position);
                // The flag is flipped first and the count is taken afterwards, so the checks below
                // see the selection as it would be after this tap.
                chooseCourseNoticeItem.isSelected = !chooseCourseNoticeItem.isSelected;
                List<ChooseCourseNoticeItem> chooseCourseNoticeItems = checkIsOK(applyCourseGridAdapter.getData());
                // With is_all_selection 0, exactly MAX_COURSE_SELECT picks are needed: at the
                // limit the button turns green and clickable, below it gray and disabled.
                if (chooseCouserNotice.is_all_selection == 0) {//false 不全选
                    if (chooseCourseNoticeItems.size() == MAX_COURSE_SELECT) {
                        tvDoConfirm.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
                        tvDoConfirm.setTextColor(getResources().getColor(R.color.white));
                        tvDoConfirm.setClickable(true);
                    } else if (chooseCourseNoticeItems.size() > MAX_COURSE_SELECT) {
                        SystemUtils.showShort("您已达到选课上限啦");
                        tvDoConfirm.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
                        chooseCourseNoticeItem.isSelected = !chooseCourseNoticeItem.isSelected;
                        tvDoConfirm.setClickable(true);
                        tvDoConfirm.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        tvDoConfirm.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_gray));
                        tvDoConfirm.setClickable(false);
                        tvDoConfirm.setTextColor(getResources().getColor(R.color.color_info));
                    }
                } else {
                    // Any other is_all_selection value needs only a non-empty selection to submit.
                    if (chooseCourseNoticeItems.size() > 0) {
                        tvDoConfirm.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
                        tvDoConfirm.setTextColor(getResources().getColor(R.color.white));
                        tvDoConfirm.setClickable(true);
                    } else {
                        tvDoConfirm.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_gray));
                        tvDoConfirm.setClickable(false);
                        tvDoConfirm.setTextColor(getResources().getColor(R.color.color_info));
                    }
                }
                // Redraws the whole grid so that a flipped or reverted flag shows.
                applyCourseGridAdapter.notifyDataSetChanged();
            }

        });
        getBeforeChoose();
    }

    /**
     * Status 3 or 4 blocks both grid edits and submission.
     */
    private boolean isNoSubmmitPermission() {
        return (chooseCouserNotice.task_status == 3 || chooseCouserNotice.task_status == 4);
    }

    /**
     * Chooses the message for the blocked state. It is meaningful only when isNoSubmmitPermission
     * is true, since any status other than 3 yields the stopped text.
     */
    private String getSubmitPermission() {
        return chooseCouserNotice.task_status == 3 ? "选课已结束" : "选课已停止";
    }

    /**
     * Fetches the choice already saved for this task, with retryCount(2), and marks the matching
     * subjects in the grid. Errors are only logged, which leaves the grid unmarked. It is also
     * called after a successful upload, so the button label follows the saved state.
     */
    private void getBeforeChoose() {
        HashMap hashMap = new HashMap();
        hashMap.put("subject_task_id", chooseCouserNotice.id);
        OkGo.<CollegeResponse<HaveChooseCourse>>get(LoginUtils.
                getTypeParams(Constants.Net.STUDENTSUBJECT_EDIT, hashMap, false)).
                cacheMode(CacheMode.NO_CACHE).retryCount(2).
                execute(new NewsCallback<CollegeResponse<HaveChooseCourse>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<HaveChooseCourse>> response) {
                        HaveChooseCourse haveChooseCourse = response.body().data;
                        if (haveChooseCourse != null) {
                            // Marking happens only when combo_code is non-empty and the task has
                            // subjects; a returned record with an empty code leaves the button
                            // text unchanged.
                            if (!TextUtils.isEmpty(haveChooseCourse.combo_code) && chooseCouserNotice.subjectList != null &&
                                    chooseCouserNotice.subjectList.size() > 0) {
                                // Clears any item whose code equals the whole combo_code before
                                // the branches below set flags.
                                for (ChooseCourseNoticeItem choosecheockItem : chooseCouserNotice.subjectList) {
                                    if (haveChooseCourse.combo_code.equals(choosecheockItem.subject_code)) {
                                        choosecheockItem.isSelected = false;
                                    }
                                }
                                // For multi-selection tasks combo_code is read as a
                                // comma-separated list: "A,B" marks the items coded A and B. A
                                // code without a comma is wrapped as a one-element array.
                                if (chooseCouserNotice.is_multi_selection == 1) {
                                    String[] haveChoose;
                                    if (haveChooseCourse.combo_code.contains(",")) {
                                        haveChoose = haveChooseCourse.combo_code.split(",");
                                    } else {
                                        haveChoose = new String[1];
                                        haveChoose[0] = haveChooseCourse.combo_code;
                                    }
                                    for (ChooseCourseNoticeItem choosecheockItem :
                                            chooseCouserNotice.subjectList) {
                                        for (String choose : haveChoose) {
                                            if (choose.equals(choosecheockItem.subject_code)) {
                                                choosecheockItem.isSelected = true;
                                            }
                                        }
                                    }
                                } else {
                                    // Single-selection tasks match the whole combo_code against
                                    // each item's code.
                                    for (ChooseCourseNoticeItem chooseCourseNoticeItem : chooseCouserNotice.subjectList) {
                                        if (haveChooseCourse.combo_code.equals(chooseCourseNoticeItem.subject_code)) {
                                            chooseCourseNoticeItem.isSelected = true;
                                        }
                                    }
                                }

                                applyCourseGridAdapter.notifyDataSetChanged();
                                tvDoConfirm.setText("我要修改");
                            }
                        } else {
                            tvDoConfirm.setText("提交选课");
                        }
                        // The tip is shown only when the task has ended (status 3) and no saved
                        // combo_code exists; in every other case it is hidden.
                        tvTips.setText("未参与选课");
                        if (chooseCouserNotice.task_status == 3) {
                            if (haveChooseCourse == null || TextUtils.isEmpty(haveChooseCourse.combo_code)) {
                                tvTips.setVisibility(View.VISIBLE);
                            } else {
                                tvTips.setVisibility(View.GONE);
                            }
                        } else {
                            tvTips.setVisibility(View.GONE);
                        }
                        // Runs last so that a blocked task's status message and gray style
                        // override whatever label was set above.
                        if (isNoSubmmitPermission()) {
                            tvDoConfirm.setText(getSubmitPermission());
                            tvDoConfirm.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_gray));
                            tvDoConfirm.setTextColor(getResources().getColor(R.color.color_date));
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        LogUtils.w("dyc", "" + response);
                    }
                });
    }

    /**
     * Collects the flagged items, in adapter order, into a new list and returns an empty list when
     * nothing is selected; callers use its size as the selection count.
     */
    private List<ChooseCourseNoticeItem> checkIsOK(List<ChooseCourseNoticeItem> chooseCourseNoticeList) {
        List<ChooseCourseNoticeItem> chooseCourseNoticeItems = new ArrayList<>();
        for (ChooseCourseNoticeItem chooseCourseNoticeItem : chooseCourseNoticeList) {
            if (chooseCourseNoticeItem.isSelected) {
                chooseCourseNoticeItems.add(chooseCourseNoticeItem);
            }
        }
        return chooseCourseNoticeItems;
    }

    @OnClick({R.id.tv_do_confirm, R.id.ll_xkcp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_do_confirm:
                // Returns early until the task detail has loaded.
                if (chooseCouserNotice == null) {
                    return;
                }
                // For a blocked task, a toast with the status message is shown instead of
                // submitting.
                if (isNoSubmmitPermission()) {
                    SystemUtils.showShort(getSubmitPermission());
                    return;
                }
                List<ChooseCourseNoticeItem> stringBuilder = checkIsOK(applyCourseGridAdapter.getData());
                upLoadChooseCourse(stringBuilder);
                break;
            // Opens the evaluation screen; onMessageEvent updates the result text when a
            // FinishAddCpEvent is posted.
            case R.id.ll_xkcp:
                ActivityUtils.startActivity(ChooseCorseCpActivity.class);
                break;
        }
    }

    /**
     * Joins the codes and names of the given items into two comma-separated strings and posts them
     * with the task id. Example: items coded 01 and 02 give subject_code "01,02", because the last
     * index gets no trailing comma. On success it refetches the saved choice, which relabels the
     * button.
     */
    private void upLoadChooseCourse(List<ChooseCourseNoticeItem> chooseCourseNoticeList) {
        showLoadingBar(getString(R.string.uploading));
        StringBuilder sub_codes = new StringBuilder();
        StringBuilder subject = new StringBuilder();
        for (int i = 0; i < chooseCourseNoticeList.size(); i++) {
            // Items passed in from checkIsOK are all selected, so this check holds for each of
            // them.
            if (chooseCourseNoticeList.get(i).isSelected) {//补充判断
                if (i == chooseCourseNoticeList.size() - 1) {
                    sub_codes.append(chooseCourseNoticeList.get(i).subject_code);
                    subject.append(chooseCourseNoticeList.get(i).subject);
                } else {
                    sub_codes.append(chooseCourseNoticeList.get(i).subject_code);
                    sub_codes.append(",");
                    subject.append(chooseCourseNoticeList.get(i).subject);
                    subject.append(",");
                }
            }
        }
        HashMap hashMap = new HashMap();
        hashMap.put("subject_task_id", chooseCouserNotice.id);
        hashMap.put("subject_code", sub_codes.toString());
        hashMap.put("subject", subject.toString());
        // The POST parameters go through LoginUtils.getParams, while the GET requests build their
        // URL with LoginUtils.getTypeParams.
        OkGo.<CollegeResponse<UserInfo[]>>post(Constants.Net.STUDENTSUBJECT_UPDATE).
                cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(hashMap)).
                execute(new NewsCallback<CollegeResponse<UserInfo[]>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<UserInfo[]>> response) {
                        dismissLoadingBar();
                        getBeforeChoose();
                        SystemUtils.showShort("选课成功");
                    }

                    @Override
                    public void onError(Response response) {
                        dismissLoadingBar();
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so that no FinishAddCpEvent reaches a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows a one-button dialog with the given text; the positive button only dismisses it.
     */
    private void showDialogTips(String tips) {
        new MaterialDialog.Builder(this).title("提示").content(tips).positiveText("确定").positiveColor(getResources().getColor(R.color.color_blue)).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        }).build().show();

    }
}
