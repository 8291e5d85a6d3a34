/*
 * Shows the colleges for one type id as a list loaded 15 at a time, lets the user tick colleges,
 * and opens the comparison table for the ticked ones. onCreate reads the type id from the
 * "pass_string" extra, sets up the adapter and requests the first page. Each load-more event calls
 * getCollegeData again with the current page. Selection lives in each item's isSelected flag.
 * getSelected rebuilds the ticked list on every call, and countSelectCompare and onViewClicked
 * both use it. The compare button sends the ticked college ids, joined with commas, to
 * CompareCollegeTableActivity.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.R;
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

import net.teldato.mobile.adapters.CollegeItemAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.VollenteerResultInfo;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

public class CompareCollegeActivity extends BaseActivity {


    /**
     * This id is resolved through the imported image picker R class, while the other views use the
     * app's own R class.
     */
    @BindView(R.id.recyle_view)
    RecyclerView recyleView;
    @BindView(net.teldato.mobile.R.id.tv_aciton_tips)
    TextView tvAcitonTips;
    @BindView(net.teldato.mobile.R.id.tv_compare_count)
    TextView tvCompareCount;
    @BindView(net.teldato.mobile.R.id.tv_do_compare)
    TextView tvDoCompare;

    private CollegeItemAdapter collegeItemAdapter;
    /**
     * Holds the next page to request. It starts at 1 and only grows after a full page of 15 items
     * arrives.
     */
    private int page = 1;//分页
    /**
     * Sent as type_id on every page request.
     */
    private String majorTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(net.teldato.mobile.R.layout.activity_compare_college);
        ButterKnife.bind(this);
        setTitle("院校对比");

        // The launching screen must supply an extras bundle with "pass_string", because
        // getExtras() is used without a null check.
        majorTypeId = getIntent().getExtras().getString("pass_string");

        collegeItemAdapter = new CollegeItemAdapter(net.teldato.mobile.R.layout.adapter_college_item_for_target_location, new ArrayList<>());
        recyleView.setLayoutManager(new LinearLayoutManager(this));
        recyleView.setAdapter(collegeItemAdapter);

        // The request is asynchronous, so its callback runs after the listeners below are
        // registered.
        getCollegeData();
        collegeItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The flag is stored on the data item, so the choice survives rows being scrolled
                // off and rebound.
                collegeItemAdapter.getData().get(position).isSelected = !collegeItemAdapter.getData().get(position).isSelected;
                collegeItemAdapter.notifyDataSetChanged();
                countSelectCompare();
                // The toggle has already happened and is kept, so a sixth selection stays ticked
                // and only a toast appears. onViewClicked later refuses to compare more than five.
                if (getSelected().size() > 5) {
                    if (collegeItemAdapter.getData().get(position).isSelected) {
                        SystemUtils.showShort("最多选择5个院校");
                        return;
                    }
                }
            }
        });
        collegeItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case net.teldato.mobile.R.id.tv_college_more:
                        // Only the tv_college_more child is handled. It opens the detail screen
                        // for that row's college_id.
                        ThreeLibUtils.startCollege(CompareCollegeActivity.this, collegeItemAdapter.getItem(position).college_id);
                        break;
                }
            }
        });
        // Loading more reuses getCollegeData, which reads the page field that the last full
        // response advanced.
        collegeItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getCollegeData();
            }
        }, recyleView);
    }

    /**
     * Requests one page with page, pagesize 15 and type_id. LoginUtils adds to the parameters
     * before the uncached GET. The loading indicator is shown only for the first page, so later
     * pages rely on the adapter's load-more footer.
     */
    private void getCollegeData() {
        if (page == 1) {
            showLoading();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(15));
        params.put("type_id", majorTypeId);

        OkGo.<CollegeResponse<List<VollenteerResultInfo>>>get(Constants.Net.COLLEGE_MAJORCOLLEGELIST).cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<List<VollenteerResultInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<VollenteerResultInfo>>> response) {
                        List<VollenteerResultInfo> data = response.body().data;
                        if (data != null && data.size() > 0) {
                            collegeItemAdapter.addData(data);
                            // A full page means more may follow, so the page advances. A shorter
                            // page ends paging. For example, 40 results arrive as 15, 15 and 10,
                            // and the third page calls loadMoreEnd.
                            if (data.size() == 15) {
                                page++;
                                collegeItemAdapter.loadMoreComplete();
                            } else {
                                collegeItemAdapter.loadMoreComplete();
                                collegeItemAdapter.loadMoreEnd(false);
                            }
                            // Keeps the counter current once new rows, which may already carry
                            // flags, are added.
                            countSelectCompare();

                        } else {
                            // An empty or null page either ends paging, when rows already exist,
                            // or shows the empty view.
                            hasShowRecycleData();
                        }
                        showContentView();
                    }

                    @Override
                    public void onError(Response<CollegeResponse<List<VollenteerResultInfo>>> response) {
                        // On failure the content is shown and the same end-or-empty logic runs as
                        // for an empty page.
                        showContentView();
                        hasShowRecycleData();

                    }

                });
    }

    /**
     * Shows the count as "n/5". The green drawable is used only for 2 to 5 selections. For
     * example, 1 gives "1/5" in gray and 6 gives "6/5" in gray.
     */
    private void countSelectCompare() {
        tvCompareCount.setText(getSelected().size() + "/5");
        if (getSelected().size() < 6 && getSelected().size() > 1) {
            tvDoCompare.setBackground(getResources().getDrawable(net.teldato.mobile.R.drawable.normal_submit_btn_green));
        } else {
            tvDoCompare.setBackground(getResources().getDrawable(net.teldato.mobile.R.drawable.normal_submit_btn_gray_light));
        }
    }

    /**
     * Scans every loaded item and returns a new list each time, so it reflects the current flags.
     */
    private List<VollenteerResultInfo> getSelected() {
        List<VollenteerResultInfo> selects = new ArrayList<>();
        for (VollenteerResultInfo info : collegeItemAdapter.getData()) {
            if (info.isSelected) selects.add(info);
        }
        return selects;
    }

    /**
     * 展示recycle数据设置
     */
    private void hasShowRecycleData() {
        // The load-more state is completed first, then either paging is ended or the empty view is
        // set.
        collegeItemAdapter.loadMoreComplete();
        if (collegeItemAdapter.getData() != null && collegeItemAdapter.getData().size() > 0) {
            collegeItemAdapter.loadMoreEnd(false);
            countSelectCompare();
        } else {
            collegeItemAdapter.setEmptyView(RecycleViewUtils.getEmptyView(this, recyleView));
        }
    }

    /**
     * Requires 2 to 5 selections. Ids 12, 34 and 56 are joined as "12,34,56" and passed as
     * "pass_string".
     */
    @OnClick(net.teldato.mobile.R.id.tv_do_compare)
    public void onViewClicked() {
        if (getSelected().size() > 1) {
            if (getSelected().size() > 5) {
                SystemUtils.showShort("最多只能选五所大学");
                return;
            }
            Bundle bundle = new Bundle();
            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i < getSelected().size(); i++) {
                buffer.append(getSelected().get(i).college_id);
                if (i != getSelected().size() - 1) {
                    buffer.append(",");
                }
            }
            bundle.putString("pass_string", buffer.toString());
            Utils.openActivity(this, CompareCollegeTableActivity.class, bundle);
        } else {
            SystemUtils.showShort("请选择至少两所大学");
        }

    }
}
