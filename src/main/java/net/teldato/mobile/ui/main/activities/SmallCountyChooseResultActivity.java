/*
 * Shows a saved answer to a choice question: the activity takes the item passed under
 * "pass_object", whose result_id SmallCountyChooseActivity filled in after a submit, asks the
 * server for the answer's details by that id, and writes the title, the chosen option and the
 * reason into three text views.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.HashMap;

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.InteractContentItem;
import net.teldato.mobile.bean.MyPortraitFinishContent;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;

public class SmallCountyChooseResultActivity extends BaseActivity {
    @BindView(R.id.tv_my_choose_question)
    TextView tvMyChooseQuestion;
    @BindView(R.id.tv_my_choose_reaseon)
    TextView tvMyChooseReaseon;
    @BindView(R.id.tv_title_small)
    TextView tvTittleSmall;
    private InteractContentItem themeCourseItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_county_choose_result);
        ButterKnife.bind(this);
        showContentView();
        // The item must carry result_id, since getIntergrayDetail sends it straight away; it is
        // turned into text with + "", so whatever value it holds becomes the id string.
        themeCourseItem = (InteractContentItem) getIntent().getSerializableExtra("pass_object");
        setTitle("小人国之选");
        getIntergrayDetail();
    }

    private void getIntergrayDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", themeCourseItem.result_id + "");
        // Caching is off, so the detail is fetched from the server rather than from a cache each
        // time the screen opens.
        PostRequest<CollegeResponse<MyPortraitFinishContent>> postRequest = OkGo.<CollegeResponse<MyPortraitFinishContent>>post(Constants.Net.INTERACTION_INTERACTION_INTERACTDETAIL)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(map));
        postRequest.execute(new NewsCallback<CollegeResponse<MyPortraitFinishContent>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<MyPortraitFinishContent>> response) {
                MyPortraitFinishContent finishContent = response.body().data;
                // A reply without data leaves all three views as inflated; otherwise each field is
                // shown, with null fields printed as "null" by the concatenation.
                if (finishContent != null) {
                    // The reason goes into the reason view, and content, the chosen option, into
                    // the question view.
                    tvMyChooseReaseon.setText(finishContent.reason + "");
                    tvMyChooseQuestion.setText(finishContent.content + "");
                    tvTittleSmall.setText(finishContent.title + "");
                }
            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
                dismissLoadingBar();
            }
        });
    }
}
