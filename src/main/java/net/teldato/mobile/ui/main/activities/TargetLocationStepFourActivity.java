/*
 * Runs the fourth step of the target-location flow. It takes the TargetLocationOriginParams passed
 * in by the previous step, pages through a college list for the chosen major type, lets the user
 * pick one college, and forwards the params to TargetLocationResultActivity. getCollegeData
 * fetches one page of 15 colleges; onCreate calls it first and the adapter's load-more listener
 * calls it after that, with the shared page field advancing only when a full page arrives. The
 * item click listener writes the chosen college into the shared params object, and the next button
 * requires a non-empty collegeId before it moves on. When the result screen returns RESULT_OK,
 * this activity passes RESULT_OK back and finishes, so the chain of steps unwinds.
 */
package net.teldato.mobile.ui.main.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.ThreeLibUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.CollegeItemAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.TargetLocationOriginParams;
import net.teldato.mobile.bean.VollenteerResultInfo;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

public class TargetLocationStepFourActivity extends BaseActivity {

    @BindView(com.lzy.imagepicker.R.id.recyle_view)
    RecyclerView recyleView;
    @BindView(R.id.tv_college_compare)
    TextView tvCollegeCompare;
    @BindView(R.id.tv_pre_action)
    TextView tvPreAction;
    @BindView(R.id.tv_next_action)
    TextView tvNextAction;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_aciton_tips)
    TextView tvAcitonTips;
    /**
     * The 1-based page number sent to the server; showLoading runs in getCollegeData only while it
     * is still 1.
     */
    private int page = 1;
    private CollegeItemAdapter collegeItemAdapter;
    /**
     * One params object is shared across the steps: this step reads major_type_id from it, fills
     * in the chosen college, then forwards it.
     */
    private TargetLocationOriginParams targetLocationOriginParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_location_step_four);
        ButterKnife.bind(this);
        // This must be read before getCollegeData runs, because the request reads major_type_id;
        // the activity expects a serializable under "pass_object" in the launching Intent's
        // extras.
        targetLocationOriginParams = (TargetLocationOriginParams) getIntent().getExtras().getSerializable("pass_object");
        // The compare button stays hidden until at least one college has loaded; onSuccess or
        // hasShowRecycleData makes it visible.
        tvCollegeCompare.setVisibility(View.INVISIBLE);
        setTitle(getString(R.string.target_location));
        collegeItemAdapter = new CollegeItemAdapter(R.layout.adapter_college_item_for_target_location, new ArrayList<>());
        recyleView.setLayoutManager(new LinearLayoutManager(this));
        recyleView.setAdapter(collegeItemAdapter);
        getCollegeData();
        collegeItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection is single: every row's flag is cleared before the tapped one is set,
                // and notifyDataSetChanged then redraws all rows so the old highlight disappears.
                for (VollenteerResultInfo vollenteerResultInfo : collegeItemAdapter.getData()) {
                    vollenteerResultInfo.isSelected = false;
                }
                // Copies the chosen college's id, code, name and thumb into the shared params;
                // collegeId is the field the next button checks.
                targetLocationOriginParams.collegeId = collegeItemAdapter.getData().get(position).college_id;
                targetLocationOriginParams.collegeCode = collegeItemAdapter.getData().get(position).college_code;
                targetLocationOriginParams.collgeName = collegeItemAdapter.getData().get(position).college_name;
                targetLocationOriginParams.collgeIcon = collegeItemAdapter.getData().get(position).thumb;
                // Turns the next button green once any college is chosen; nothing in this class
                // turns it back.
                tvNextAction.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
                collegeItemAdapter.getData().get(position).isSelected = true;
                collegeItemAdapter.notifyDataSetChanged();
            }
        });
        collegeItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A click on a child view inside a row opens that college's detail screen by
                // college_id instead of selecting the row.
                ThreeLibUtils.startCollege(TargetLocationStepFourActivity.this, collegeItemAdapter.getItem(position).college_id);
            }
        });

        // The adapter calls this when the list reaches its end while load-more is still open; each
        // call requests whatever page the page field currently holds.
        collegeItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getCollegeData();
            }
        }, recyleView);
    }

    /**
     * Sends page, a fixed pagesize of 15 and the major type as type_id through
     * LoginUtils.getParams; with NO_CACHE every call goes to the network.
     */
    private void getCollegeData() {
        if (page == 1) {
            showLoading();
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(15));
        params.put("type_id", targetLocationOriginParams.major_type_id);
        OkGo.<CollegeResponse<List<VollenteerResultInfo>>>get(Constants.Net.COLLEGE_MAJORCOLLEGELIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<List<VollenteerResultInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<VollenteerResultInfo>>> response) {
                        List<VollenteerResultInfo> volunteerList = response.body().data;
                        // A non-empty page is appended, and its size decides whether more may
                        // follow: 15 items move page from 1 to 2 and keep load-more open, while 9
                        // items call loadMoreEnd(false) and leave page unchanged.
                        if (volunteerList != null && volunteerList.size() > 0) {
                            tvCollegeCompare.setVisibility(View.VISIBLE);
                            collegeItemAdapter.addData(volunteerList);
                            if (volunteerList.size() == 15) {
                                page++;
                                collegeItemAdapter.loadMoreComplete();
                            } else {
                                collegeItemAdapter.loadMoreComplete();
                                collegeItemAdapter.loadMoreEnd(false);
                            }
                        } else {
                            // A null or empty page goes to hasShowRecycleData, which shows the
                            // empty view if nothing has loaded yet, or ends load-more if earlier
                            // pages exist.
                            hasShowRecycleData();
                        }
                        // Runs on every success outcome, as the error path also does.
                        showContentView();
                    }

                    @Override
                    public void onError(Response response) {
                        // On failure page is not advanced, so any later load-more asks for the
                        // same page again.
                        showContentView();
                        hasShowRecycleData();
                    }
                });
    }

    /**
     * Completes the pending load-more first, then picks one of two cases: with no rows at all it
     * installs the empty view; otherwise it shows the compare button and closes load-more.
     */
    private void hasShowRecycleData() {
        collegeItemAdapter.loadMoreComplete();
        if (null == collegeItemAdapter.getData() || collegeItemAdapter.getData().size() <= 0) {
            collegeItemAdapter.setEmptyView(RecycleViewUtils.getEmptyView(this, recyleView));
        } else {
            tvCollegeCompare.setVisibility(View.VISIBLE);
            collegeItemAdapter.loadMoreEnd(false);
        }
    }

    /**
     * A single handler serves three buttons and switches on the view id; the binding class
     * attaches it to each of them.
     */
    @OnClick({R.id.tv_pre_action, R.id.tv_next_action, R.id.tv_college_compare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pre_action:
                finish();
                break;
            case R.id.tv_next_action:
                // The next step requires a selection; collegeId stays empty until a row is tapped,
                // and TextUtils.isEmpty treats null as empty too.
                if(TextUtils.isEmpty(targetLocationOriginParams.collegeId)){
                    SystemUtils.showShort("请选择一个大学");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("pass_object", targetLocationOriginParams);
                // Request code 500 is the code that onActivityResult checks for.
                Utils.openActivity(this, TargetLocationResultActivity.class, bundle, 500);
                break;
            case R.id.tv_college_compare:
                Bundle bundle1 = new Bundle();
                // The compare screen gets only the major type id, as a string under "pass_string",
                // not the whole params object.
                bundle1.putString("pass_string", targetLocationOriginParams.major_type_id);
                Utils.openActivity(this, CompareCollegeActivity.class, bundle1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK from the result screen closes this step, and it passes RESULT_OK on so
        // earlier steps can close too; any other result leaves the user here.
        if (requestCode == 500 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
