/*
 * Fetches the answers stored for one interaction result and lists them. onCreate attaches an
 * adapter holding an empty list and reads the InteractContentItem passed in the intent. Only then
 * does it call getIntergrayDetail, whose callbacks fill that adapter or show an error. The request
 * posts the item's result_id without caching, so each opening queries the server.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.AnswerZhouHarryAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.InteractContentItem;
import net.teldato.mobile.bean.ZhouHarryWindowInfo;
import net.teldato.mobile.utils.LoginUtils;

/**
 * 周哈里窗
 */
public class ZhouHarryWindowActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private InteractContentItem interactContentItem;
    private AnswerZhouHarryAdapter zhouHarryAdapter;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhou_harry_window);
        setTitle("周哈里窗");
        recyclerView = (RecyclerView) getView(R.id.recycle);
        zhouHarryAdapter = new AnswerZhouHarryAdapter(R.layout.adapter_zhou_harry_result, new ArrayList<>());
        //这里获取通用对象 点击一项穿透进行查询
        interactContentItem = (InteractContentItem) getIntent().getSerializableExtra("pass_object");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(zhouHarryAdapter);
        getIntergrayDetail();
    }

    private void getIntergrayDetail() {
        Map<String, String> params = new HashMap<>();
        // Concatenating onto an empty string turns result_id into its text form for the form
        // parameter.
        params.put("id",""+interactContentItem.result_id);
        PostRequest<CollegeResponse<ZhouHarryWindowInfo>> postRequest =
                (PostRequest) OkGo.<CollegeResponse<ZhouHarryWindowInfo>>post(Constants.Net.INTERACTION_INTERACTION_INTERACTDETAIL)
                        .cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(params));
        postRequest.execute(new NewsCallback<CollegeResponse<ZhouHarryWindowInfo>>() {
            @Override public void onSuccess(Response<CollegeResponse<ZhouHarryWindowInfo>> response) {
                ZhouHarryWindowInfo info = response.body().data;
                // Content is shown even when no answers arrive, and in that case the adapter keeps
                // its empty list.
                showContentView();
                if (info != null && info.answer != null) {
                    zhouHarryAdapter.setNewData(info.answer);
                }
            }

            @Override public void onError(Response response) {
                // The error text comes from LoginUtils.toastInfo for the failed response.
                showError(LoginUtils.toastInfo(response));

            }
        });
    }
}
