/*
 * Read-only view of one submitted set of answers. onCreate hides the submit button and builds the
 * same header-and-list layout as the form screen. getIntergrayDetail then fetches the saved record
 * by the result id carried in the passed item. The problem and reason JSON strings are each parsed
 * by parsejsonToList, and paserKv pairs them into rows that show each prompt with its answer.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.imagepicker.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.teldato.mobile.adapters.HuanYouAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.HuanYouInfoSuccess;
import net.teldato.mobile.bean.InteractContentItem;
import net.teldato.mobile.bean.SimpleKV;
import net.teldato.mobile.utils.LoginUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class CarrerHuanYouSuccessActivity extends BaseActivity {


    @BindView(R.id.recycle)
    RecyclerView recycle;

    @BindView(net.teldato.mobile.R.id.tv_submit)
    TextView tvSubmit;

    private TextView tvTitte;

    private InteractContentItem themeCourseItem;

    private HuanYouAdapter huanYouAdapter;

    private HuanYouInfoSuccess huanYouInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(net.teldato.mobile.R.layout.activity_carrer_huan_you);
        ButterKnife.bind(this);
        showContentView();
        tvSubmit.setVisibility(View.GONE);
        setTitle("生涯幻游");

        themeCourseItem = (InteractContentItem) getIntent().getSerializableExtra("pass_object");

        LinearLayout headView = (LinearLayout) LayoutInflater.from(mContext).inflate(net.teldato.mobile.R.layout.header_interactive_questions, null, false);
        tvTitte = headView.findViewById(net.teldato.mobile.R.id.tv_title_info);
        tvTitte.setTextColor(mContext.getResources().getColor(net.teldato.mobile.R.color.white));
        headView.findViewById(net.teldato.mobile.R.id.tv_status_info).setVisibility(View.GONE);
        // The extra true argument sets the adapter up differently from the editable screen, while
        // the same row layout is reused.
        huanYouAdapter = new HuanYouAdapter(net.teldato.mobile.R.layout.adapter_huanyou_item, new ArrayList<SimpleKV>(), true);
        huanYouAdapter.addHeaderView(headView);
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(huanYouAdapter);
        getIntergrayDetail();
    }

    private void getIntergrayDetail() {
        showLoadingBar();
        //生涯幻游详情
        Map<String, String> map = new HashMap<>();
        // The submit screen sets result_id on the item from its insert response before it starts
        // this screen.
        map.put("id", "" + themeCourseItem.result_id);
        PostRequest<CollegeResponse<HuanYouInfoSuccess>> request = OkGo.<CollegeResponse<HuanYouInfoSuccess>>post(Constants.Net.INTERACTION_INTERACTION_INTERACTDETAIL)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(map));
        request.execute(new NewsCallback<CollegeResponse<HuanYouInfoSuccess>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<HuanYouInfoSuccess>> response) {
                dismissLoadingBar();
                huanYouInfo = response.body().data;
                if (huanYouInfo != null) {
                    if (!TextUtils.isEmpty(huanYouInfo.content)) {
                        tvTitte.setText(huanYouInfo.content);
                    }
                    // Both fields go through the lenient parser, so a malformed string yields an
                    // empty list instead of an exception.
                    List<String> problemList = parsejsonToList(huanYouInfo.problem);
                    List<String> reasonList = parsejsonToList(huanYouInfo.reason);
                    List<SimpleKV> kvs = paserKv(problemList, reasonList);
                    huanYouAdapter.setNewData(kvs);
                }
            }


            @Override
            public void onError(Response response) {
                dismissLoadingBar();
                // A failed load here replaces the content with an error view that shows the
                // message, whereas the form screen only shows a toast.
                showError(LoginUtils.toastInfo(response));

            }
        });

    }

    /**
     * Each element is turned into text with toString, so the number 3 becomes "3". If the text is
     * not a valid JSON array, the exception is printed and an empty list is returned.
     */
    private List<String> parsejsonToList(String jsonStr) {
        List<String> contentList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object job = jsonArray.get(i);
                    contentList.add(job.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contentList;
    }

    /**
     * Rows follow contentList, and each tagList value is written into the row at the same index,
     * so tagList must not be longer than contentList. For prompts [Q1, Q2] and reasons [R1] the
     * rows are (Q1, R1) and (Q2, unset).
     */
    private List<SimpleKV> paserKv(List<String> contentList, List<String> tagList) {
        List<SimpleKV> kvs = new ArrayList<>();
        for (String title : contentList) {
            SimpleKV simpleKV = new SimpleKV();
            simpleKV.id = title;
            kvs.add(simpleKV);
        }
        for (int i = 0; i < tagList.size(); i++) {
            kvs.get(i).name = tagList.get(i);
        }
        return kvs;
    }


}
