/*
 * Shows the score or rank the search was made with, posts all five search fields to the
 * will-school endpoint, and lists the colleges it returns after formatData regroups them. An empty
 * reply and a failed request both end in showEmpty; the failure shows a toast first. A tap on a
 * row opens the college page by that row's id.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.VollenteerResultAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.SearchWillCondition;
import net.teldato.mobile.bean.VollenteerResultInfo;
import net.teldato.mobile.enums.FlagType;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.SystemUtils;

/**
 * Colleges the will test can reach with the score or rank of the SearchWillCondition passed under
 * "pass_object": the reachable ones (flag_type 0) first, then the safe ones, each group under its
 * title; a tap opens the college.
 */
public class VollenteerTestResultActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these three after setContentView; they are null before
     * that call.
     */
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.recyle_view)
    RecyclerView recyleView;

    private SearchWillCondition searchWillCondition;
    private VollenteerResultAdapter resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vollenteer_test_result);
        ButterKnife.bind(this);
        setTitle("能上的学校");
        // The extra must be present, because its fields drive both the header and every request
        // value.
        searchWillCondition = (SearchWillCondition) getIntent().getSerializableExtra("pass_object");
        // type_id "1" searched by score, any other by rank.
        if ("1".equals(searchWillCondition.type_id)) {
            tvScore.setText("分数 " + searchWillCondition.score);
            tvRank.setText("排名 -");
        } else {
            tvScore.setText("分数 -");
            // Here the score field is shown under rank: the same field carries the number in both
            // modes and goes to the server as score either way.
            tvRank.setText("排名 " + searchWillCondition.score);
        }
        resultAdapter = new VollenteerResultAdapter(R.layout.adapter_collected_will, new ArrayList<>());
        recyleView.setLayoutManager(new LinearLayoutManager(this));
        recyleView.addItemDecoration(RecycleViewUtils.getItemDecorationLine(this));
        recyleView.setAdapter(resultAdapter);
        // The row is looked up in the adapter's current data, so a position indexes the regrouped
        // list, not the server's order.
        resultAdapter.setOnItemClickListener((adapter, view, position) ->
                ThreeLibUtils.startCollege(VollenteerTestResultActivity.this, resultAdapter.getData().get(position).id));
        getVollenteerResult();
    }

    private void getVollenteerResult() {
        // The loading state stays until one of the callbacks calls showContentView.
        showLoading();
        HashMap<String, String> data = new HashMap<>();
        data.put("type_id", searchWillCondition.type_id);
        data.put("wenli", searchWillCondition.wenli);
        data.put("from", searchWillCondition.from);
        data.put("to", searchWillCondition.to);
        data.put("score", searchWillCondition.score);
        OkGo.<CollegeResponse<List<VollenteerResultInfo>>>post(Constants.Net.WILL_GETSCHOOL)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<List<VollenteerResultInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<VollenteerResultInfo>>> response) {
                        showContentView();
                        // Only a non-empty list reaches formatData, which changes flag_type on the
                        // items it receives.
                        List<VollenteerResultInfo> infos = response.body().data;
                        if (infos != null && infos.size() > 0) {
                            resultAdapter.setNewData(formatData(infos));
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        showContentView();
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        showEmpty();
                    }
                });
    }

    /**
     * Nulls the data before setting the empty view with its own message, so old rows never show
     * beside it.
     */
    private void showEmpty() {
        resultAdapter.setNewData(null);
        resultAdapter.setEmptyView(RecycleViewUtils.getEmptyView(this, recyleView, "没有相关信息"));
    }

    /**
     * Reachable colleges (flag_type 0) first, then the others, each group in server order; the
     * first of each group gets its section mark.
     */
    private List<VollenteerResultInfo> formatData(List<VollenteerResultInfo> infos) {
        // Any flag_type other than 0 goes to the second group.
        List<VollenteerResultInfo> type0 = new ArrayList<>();
        List<VollenteerResultInfo> type1 = new ArrayList<>();
        for (VollenteerResultInfo item : infos) {
            (item.flag_type == 0 ? type0 : type1).add(item);
        }
        if (type0.size() > 0) {
            // The marks overwrite flag_type on the received objects. With flags 1, 0, 1, 0 for a,
            // b, c, d, the groups are b, d and a, c; b takes the FLAG_TYPE_JYJ flag, a takes the
            // FLAG_TYPE_BAO flag, and the result is b, d, a, c.
            type0.get(0).flag_type = FlagType.FLAG_TYPE_JYJ.getFlag();
        }
        if (type1.size() > 0) {
            type1.get(0).flag_type = FlagType.FLAG_TYPE_BAO.getFlag();
        }
        // type0 is reused as the result, so the returned list is the first group with the second
        // appended.
        type0.addAll(type1);
        return type0;
    }
}
