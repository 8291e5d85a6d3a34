/*
 * Second step of the target-location flow. It reads the shared params from the intent, posts its
 * result_id to the evaluate-result endpoint, and builds one OccupationFragment tab per returned
 * occupation type. A ResetOccupationStatus event records the chosen occupation on the params. Next
 * forwards them to TargetLocationStepThreeActivity with request code 300. A RESULT_OK from there
 * finishes this screen with RESULT_OK as well. The content view appears only after a successful
 * response; a failed request shows the error state.
 */
package net.teldato.mobile.ui.main.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.FrgmentBaseAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.OccupationTypeInfo;
import net.teldato.mobile.bean.TargetLocationOriginParams;
import net.teldato.mobile.events.ResetOccupationStatus;
import net.teldato.mobile.ui.main.fragments.OccupationFragment;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TargetLocationStepTwoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_pre_action)
    TextView tvPreAction;
    @BindView(R.id.tv_next_action)
    TextView tvNextAction;
    /**
     * Shared across steps: read in onCreate, changed by onMessageEvent, and forwarded to step
     * three.
     */
    private TargetLocationOriginParams targetLocationOriginParams;
    /**
     * Pairs of tab title and fragment, filled by initFragments in the order the server returned
     * the types.
     */
    private ArrayList<Pair<String, Fragment>> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_location_step_two);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.target_location));
        targetLocationOriginParams = (TargetLocationOriginParams) getIntent().getExtras().getSerializable("pass_object");
        // The pager stays without an adapter until this asynchronous request succeeds with a
        // non-empty list.
        getTagsByAnswerId(targetLocationOriginParams.resultId);
    }


    private void getTagsByAnswerId(String resultId) {
        HashMap<String, Object> postParams = new HashMap<>();
        postParams.put("result_id", resultId);
        // NO_CACHE makes each visit fetch fresh occupation types instead of reusing an earlier
        // response.
        OkGo.<CollegeResponse<List<OccupationTypeInfo>>>post(Constants.Net.EVALUATE_GETRESULT)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(postParams))
                .execute(new NewsCallback<CollegeResponse<List<OccupationTypeInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<OccupationTypeInfo>>> response) {
                        showContentView();
                        // A null or empty list still reveals the content, but no adapter is set,
                        // so no tabs appear.
                        if (response.body().data != null && response.body().data.size() > 0) {
                            initFragments(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        // A failed request switches to the error state, and the pager is never
                        // filled.
                        showError();
                    }
                });

    }

    /**
     * Each fragment receives its own OccupationTypeInfo under "pass_object", and its tab title is
     * that type's occupationTypeName.
     */
    private void initFragments(List<OccupationTypeInfo> data) {
        items = new ArrayList<Pair<String, Fragment>>();
        for (OccupationTypeInfo tag : data) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("pass_object", tag);
            OccupationFragment fragment = new OccupationFragment();
            fragment.setArguments(bundle);
            items.add(new Pair<String, Fragment>(tag.occupationTypeName, fragment));
        }
        FrgmentBaseAdapter shopAdapter = new FrgmentBaseAdapter(getSupportFragmentManager(), items);
        viewpager.setAdapter(shopAdapter);
        // A limit equal to the page count keeps every page alive. For example, with 5 types the
        // limit is 5, more than the 4 neighbours any page can have, so no fragment is destroyed
        // while swiping.
        viewpager.setOffscreenPageLimit(data.size());
        viewpagertab.setViewPager(viewpager);
    }


    /**
     * Stores the selected occupation's id, name and icon and turns next green. The null check
     * covers events that arrive between registration and reading the params.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResetOccupationStatus resetMajorIncomStatus) {
        if (targetLocationOriginParams != null) {
            targetLocationOriginParams.occupationId = resetMajorIncomStatus.occpatinId;
            targetLocationOriginParams.occupationName = resetMajorIncomStatus.occuptionName;
            targetLocationOriginParams.occupationIcon = resetMajorIncomStatus.occupationIcon;
            tvNextAction.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
        }
    }

    @OnClick({R.id.tv_pre_action, R.id.tv_next_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pre_action:
                finish();
                break;
            case R.id.tv_next_action:
                // Without an occupation id, a short toast is shown and step three is not opened.
                if (TextUtils.isEmpty(targetLocationOriginParams.occupationId)) {
                    SystemUtils.showShort("请选择一个职业");
                    return;
                }
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("pass_object", targetLocationOriginParams);
                // Request code 300 is the value onActivityResult checks.
                Utils.openActivity(this, TargetLocationStepThreeActivity.class, bundle2, 300);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Only RESULT_OK for request 300 cascades. A cancelled step three leaves this screen open
        // so another occupation can be chosen.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in onCreate so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
