/*
 * Shows, in a pull-to-refresh list, the school results fetched for the search condition passed in
 * the launch intent. onCreate reads the SearchWillCondition, sets up the list and its empty view,
 * fills the score and rank header, and fetches once. Each pull repeats the same request through
 * getVollenteerResuslt. A non-empty reply is regrouped by formatData before it reaches the
 * adapter, while an empty reply or an error clears the list and shows the empty view. Tapping a
 * row opens CollegeDetailActivity with that row's id.
 */
package net.teldato.mobile.activities;

import ddzx.com.three_lib.activities.CollegeDetailActivity;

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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.VollenteerResultAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.SearchWillCondition;
import net.teldato.mobile.beans.VollenteerResultInfo;
import net.teldato.mobile.enums.FlagType;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

public class VollenteerTestResultActivity extends BaseSwipeBackActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;

    /**
     * Comes from the "pass_object" intent extra and supplies every request parameter, so it has to
     * be present before getVollenteerResuslt runs.
     */
    private SearchWillCondition searchWillCondition;
    private VollenteerResultAdapter resultAdapter;
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vollenteer_test_result);
        ButterKnife.bind(this);

        tvTittle.setText("能上的学校");

        searchWillCondition = (SearchWillCondition) getIntent().getSerializableExtra("pass_object");
        // Starts empty; rows arrive only through setNewData in the request callbacks.
        resultAdapter = new VollenteerResultAdapter(R.layout.adapter_collected_will,new ArrayList<>());
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.addItemDecoration(RecycleUtils.getItemDecoration(mContext));
        recycle.setAdapter(resultAdapter);

        // Built once and reused as the empty view each time a request yields no rows.
        noDataView = RecycleUtils.getEmptyView(this,recycle);
        TextView tv = (TextView) noDataView.findViewById(R.id.tv_empty_tips);
        tv.setText("没有相关信息");

        // The same score field fills whichever header is chosen. With type_id "1" it is shown as
        // the score and the rank shows a dash; with any other type_id it is shown as the rank and
        // the score shows a dash. For example, type_id "2" with score "5000" puts a dash in
        // tvScore and 5000 in tvRank.
        if (searchWillCondition.type_id.equals("1")){
            tvScore.setText("分数 "+searchWillCondition.score);
            tvRank.setText("排名 -");
        }else {
            tvScore.setText("分数 -");
            tvRank.setText("排名 "+searchWillCondition.score);
        }

        getVollenteerResuslt();

        // A pull re-sends the same condition, and finishRefresh in both callbacks ends the refresh
        // spinner.
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getVollenteerResuslt();
            }
        });

        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Reads the row from the adapter's current data, so the position matches what
                // setNewData last installed, including the order formatData produced.
                bundle.putString("pass_string",resultAdapter.getData().get(position).id);
                openActivity(CollegeDetailActivity.class,bundle);
            }
        });
    }

    private void getVollenteerResuslt() {
        // The loading overlay is shown on every call, including pulls, and both callbacks dismiss
        // it.
        mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
        HashMap<String,String> data = new HashMap<>();

        data.put("type_id",searchWillCondition.type_id);
        data.put("wenli",searchWillCondition.wenli);
        data.put("from",searchWillCondition.from);
        data.put("to",searchWillCondition.to);
        data.put("score",searchWillCondition.score);

        // NO_CACHE sends every call to the network, so a refresh never returns stored results; the
        // five condition values pass through LoginUtils.getParams before being sent.
        OkGo.<CollegeResponse<List<VollenteerResultInfo>>>get("http://student2.api.school.example/api/will/getSchool")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<List<VollenteerResultInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<VollenteerResultInfo>>> response) {
                        VollenteerTestResultActivity.this.mSVProgressHUD.dismissImmediately();
                        swipeLayout.finishRefresh();
                        List<VollenteerResultInfo> vollenteerResultInfos = response.body().data;
                        // A null or empty list is displayed the same way as an error: the rows are
                        // cleared and the empty view is shown.
                        if (vollenteerResultInfos != null && vollenteerResultInfos.size() > 0){
                            resultAdapter.setNewData(formatData(vollenteerResultInfos));
                        }else{
                            resultAdapter.setNewData(null);
                            resultAdapter.setEmptyView(noDataView);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        VollenteerTestResultActivity.this.mSVProgressHUD.dismissImmediately();
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        swipeLayout.finishRefresh();
                        resultAdapter.setNewData(null);
                        resultAdapter.setEmptyView(noDataView);
                    }
                });

    }

    // Groups items by flag type and marks the first item of each group with its section flag
    private List<VollenteerResultInfo> formatData(List<VollenteerResultInfo> vollenteerResultInfos) {
        // Items whose flag_type is 0 go to type0 and every other value goes to type1; the result
        // has all type0 items first, and each group keeps its input order.
        List<VollenteerResultInfo> type0 = new ArrayList<>();
        List<VollenteerResultInfo> type1 = new ArrayList<>();

        for (VollenteerResultInfo item : vollenteerResultInfos){
            if (item.flag_type == 0){
                type0.add(item);
            }else{
                type1.add(item);
            }
        }

        // Only the first item of each group has its flag_type overwritten, and the rest keep their
        // values. For input flags [0, 2, 0, 1] the result is [JYJ flag, 0, BAO flag, 1], so the
        // first non-zero item loses its original value.
        if (type0.size()>0){
            type0.get(0).flag_type = FlagType.FLAG_TYPE_JYJ.getFlag();
        }

        if (type1.size()>0){
            type1.get(0).flag_type = FlagType.FLAG_TYPE_BAO.getFlag();
        }

        // Appending to type0 reuses that list as the result, so its size equals the input size.
        type0.addAll(type1);

        return type0;
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
