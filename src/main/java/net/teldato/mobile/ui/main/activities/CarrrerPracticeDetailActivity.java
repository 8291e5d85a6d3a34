/*
 * Shows the detail of one career practice activity and lets the student sign up for it. onCreate
 * reads the ActivityItem passed as "pass_object", prepares the two content lists and a listener
 * that restyles the toolbar as the app bar collapses, then posts to the activity-info endpoint. On
 * success initDataView fills the banner, texts, dates and join button from the returned
 * ActivityDetailInfo; on error the error layout replaces the page. Tapping join asks the server
 * whether the student may attend and, if so, opens ActivityComplateInfoActivity with request code
 * 100, and an OK result from it closes this screen as well.
 */
package net.teldato.mobile.ui.main.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jude.rollviewpager.RollPagerView;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.teldato.nim.uikit.common.util.sys.TimeUtil;

import ddzx.com.three_lib.activities.BaseTransActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.GalleryPagerAdapter;
import net.teldato.mobile.adapters.WebContentTagAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.ActivityDetailInfo;
import net.teldato.mobile.bean.CarrerPracticeInfo;
import net.teldato.mobile.bean.CouserBanner;
import net.teldato.mobile.enums.CollapsingToolbarLayoutState;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.StatusBarUtil;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

/**
 * 生涯实践活动详情
 */

public class CarrrerPracticeDetailActivity extends BaseTransActivity {
    @BindView(R.id.roll_view_pager)
    RollPagerView rollViewPager;
    @BindView(R.id.tv_activity_status)
    TextView tvActivityStatus;
    @BindView(R.id.tv_activity_name)
    TextView tvActivityName;
    @BindView(R.id.tv_activity_location)
    TextView tvActivityLocation;
    @BindView(R.id.tv_activity_count)
    TextView tvActivityCount;
    @BindView(R.id.tv_activity_cast)
    TextView tvActivityCast;
    @BindView(R.id.tv_activity_refunds_content)
    TextView tvActivityRefundsContent;
    @BindView(R.id.tv_activity_time_start)
    TextView tvActivityTimeStart;
    @BindView(R.id.tv_activity_time_end)
    TextView tvActivityTimeEnd;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.tv_join_activity)
    TextView tvJoinActivity;
    @BindView(R.id.tv_activity_detail_content)
    RecyclerView reActivityDetailContent;
    @BindView(R.id.tv_activity_require_content)
    RecyclerView reActivityRequireContent;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.img_err)
    ImageView imgErr;
    @BindView(R.id.tv_error_tips)
    TextView tvErrorTips;
    @BindView(R.id.ll_error_refresh)
    LinearLayout llErrorRefresh;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Null until the detail request succeeds with a body holding data; onViewClicked returns early
     * while it is null.
     */
    private ActivityDetailInfo activityDetailInfo;
    /**
     * Last toolbar style applied; it starts null, so the first offset callback at either end
     * always applies a style.
     */
    private CollapsingToolbarLayoutState state;
    /**
     * Item handed in by the list screen; its id goes into both requests, and its order_sn and
     * order_name change the request and the join button.
     */
    private CarrerPracticeInfo.ActivityItem activityItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_carrrer_practice_detail);
        ButterKnife.bind(this);
        // Assumes the caller put a CarrerPracticeInfo.ActivityItem under "pass_object" in the
        // extras.
        activityItem = (CarrerPracticeInfo.ActivityItem) getIntent().getExtras().getSerializable("pass_object");
        // An item that already has an order name starts with the join button hidden; the success
        // handler later sets it visible.
        if (!TextUtils.isEmpty(activityItem.order_name)) {
            tvJoinActivity.setVisibility(View.GONE);
        }
        llErrorRefresh.setVisibility(View.GONE);
        reActivityDetailContent.setLayoutManager(new LinearLayoutManager(CarrrerPracticeDetailActivity.this));
        // Nested scrolling is turned off so these lists move with the enclosing NestedScrollView
        // instead of scrolling on their own.
        reActivityDetailContent.setNestedScrollingEnabled(false);
        reActivityRequireContent.setLayoutManager(new LinearLayoutManager(CarrrerPracticeDetailActivity.this));
        reActivityRequireContent.setNestedScrollingEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarrrerPracticeDetailActivity.this.finish();
            }
        });
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offset 0 means fully expanded, and a magnitude equal to the total scroll range
                // means fully collapsed. With a range of 600, an offset of -600 counts as
                // collapsed and -300 as intermediate.
                if (verticalOffset == 0) {
                    // The state check applies the expanded style once per transition, not on every
                    // offset callback.
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开
                        toolbar.setTitle("");
                        toolbar.setNavigationIcon(R.mipmap.icon_back_white);
                        StatusBarUtil.setDarkMode(CarrrerPracticeDetailActivity.this);
                        toolbar.setBackground(getResources().getDrawable(android.R.color.transparent));
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // Collapsed style: a dark title "活动介绍", a dark back icon and a light status
                    // bar over a white toolbar.
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        toolbar.setTitle("活动介绍");
                        StatusBarUtil.setLightMode(CarrrerPracticeDetailActivity.this);
                        toolbar.setTitleTextColor(getResources().getColor(R.color.color_tittle));
                        state = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
                        toolbar.setNavigationIcon(R.mipmap.main_back);
                        toolbar.setBackground(getResources().getDrawable(R.color.white));
                    } else {
                        toolbar.setBackground(getResources().getDrawable(android.R.color.transparent));
                    }
                } else {
                    // The intermediate branch has no state check, so this style is reapplied on
                    // every offset between the two ends.
                    StatusBarUtil.setDarkMode(CarrrerPracticeDetailActivity.this);
                    toolbar.setTitle("");
                    toolbar.setBackground(getResources().getDrawable(android.R.color.transparent));
                    toolbar.setNavigationIcon(R.mipmap.icon_back_white);
                    state = CollapsingToolbarLayoutState.INTERNEDIATE;
                }
            }
        });
        getActivityDetail();
    }

    /**
     * Shows the loading bar and posts the activity id, term_type "2", the user id and, only when
     * the item has one, its order_sn. LoginUtils.getParams turns the map into the request
     * parameters.
     */
    private void getActivityDetail() {
        showLoadingBar();
        Map<String, String> params = new HashMap<>();
        params.put("id", activityItem.id);
        params.put("term_type", "2");
        if (!TextUtils.isEmpty(activityItem.order_sn)) {
            params.put("order_sn", activityItem.order_sn);
        }
        params.put("user_id", LoginUtils.getUserId());
        PostRequest<CollegeResponse<ActivityDetailInfo>> request = OkGo.<CollegeResponse<ActivityDetailInfo>>post(Constants.Net.ACTIVEMANAGE_GETACTIVEINFO)
                .cacheMode(CacheMode.DEFAULT)
                .params(LoginUtils.getParams(params));
        request.execute(new NewsCallback<CollegeResponse<ActivityDetailInfo>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<ActivityDetailInfo>> response) {
                // If data is null the status line and initDataView are skipped, but the page is
                // still revealed with its layout defaults.
                activityDetailInfo = response.body().data;
                dismissLoadingBar();
                coordinatorLayout.setVisibility(View.VISIBLE);
                tvJoinActivity.setVisibility(View.VISIBLE);
                // The order status line is shown only when the server sent a status name.
                if (activityDetailInfo != null && !TextUtils.isEmpty(activityDetailInfo.status_name)) {
                    tvActivityStatus.setText("订单状态：" + activityDetailInfo.status_name);
                    tvActivityStatus.setVisibility(View.VISIBLE);
                }
                llErrorRefresh.setVisibility(View.GONE);
                if (activityDetailInfo != null) {
                    initDataView();
                }
                activityMain.setVisibility(View.VISIBLE);
                llErrorRefresh.setVisibility(View.GONE);
            }

            @Override
            public void onError(Response response) {
                // On failure the content and join button are hidden and only the error layout
                // remains.
                dismissLoadingBar();
                tvJoinActivity.setVisibility(View.GONE);
                activityMain.setVisibility(View.GONE);
                llErrorRefresh.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Called only with a non-null activityDetailInfo. Each field is applied only when it is
     * non-empty or positive, so absent fields keep what the layout already shows.
     */
    private void initDataView() {
        String[] strings = activityDetailInfo.slide;
        List<CouserBanner> couserBanners = new ArrayList<CouserBanner>();
        // Each slide URL becomes a CouserBanner with isJump false; the banner pager is resized and
        // shown only when at least one slide exists.
        if (strings != null && strings.length > 0) {
            for (String s : strings) {
                CouserBanner couserBanner = new CouserBanner();
                couserBanner.pic = s;
                couserBanner.isJump = false;
                couserBanners.add(couserBanner);
            }
            rollViewPager.setAdapter(new GalleryPagerAdapter(couserBanners, this));
            rollViewPager.setLayoutParams(Utils.getFragmetnParamsArtical());
            rollViewPager.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(activityDetailInfo.title)) {
            tvActivityName.setText(activityDetailInfo.title);
        }
        if (!TextUtils.isEmpty(activityDetailInfo.province_name)) {
            // Location is province and city joined by one space, written only when the province is
            // present.
            tvActivityLocation.setText(activityDetailInfo.province_name + " " + activityDetailInfo.city_name);
        }
        if (!TextUtils.isEmpty(activityDetailInfo.title)) {
            tvActivityName.setText(activityDetailInfo.title);
        }
        if (!TextUtils.isEmpty(activityDetailInfo.people_num)) {
            tvActivityCount.setText("活动名额：" + activityDetailInfo.people_num + "人");
        }
        if (!TextUtils.isEmpty(activityDetailInfo.amount)) {
            tvActivityCast.setText("活动费用：" + activityDetailInfo.amount + "元/人");
        }
        if (!TextUtils.isEmpty(activityDetailInfo.content)) {
            // The HTML content is split by Utils.getWebTagContent into tag items, one row each, in
            // the detail list.
            reActivityDetailContent.setAdapter(new WebContentTagAdapter(R.layout.adapter_web_tag_item, Utils.getWebTagContent(activityDetailInfo.content)));
            ((WebContentTagAdapter) reActivityDetailContent.getAdapter()).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only items of type 1 react to taps. The preview gets every image found in
                    // content and starts at the index Utils.getCurrentImgPostion finds for the
                    // tapped item's content.
                    if (((WebContentTagAdapter) reActivityDetailContent.getAdapter()).getData().get(position).type == 1) {
                        Intent intent = new Intent(CarrrerPracticeDetailActivity.this, ImagePreviewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ImagePreviewActivity.IMAGE_INFO, (Serializable) Utils.getIconsFromArticals(activityDetailInfo.content));
                        bundle.putInt(ImagePreviewActivity.CURRENT_ITEM, Utils.getCurrentImgPostion(activityDetailInfo.content, ((WebContentTagAdapter) reActivityDetailContent.getAdapter()).getData().get(position).content));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(activityDetailInfo.requirements)) {
            // The requirements list works the same as the detail list, but reads images and
            // positions from requirements.
            reActivityRequireContent.setAdapter(new WebContentTagAdapter(R.layout.adapter_web_tag_item, Utils.getWebTagContent(activityDetailInfo.requirements)));
            ((WebContentTagAdapter) reActivityRequireContent.getAdapter()).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (((WebContentTagAdapter) reActivityRequireContent.getAdapter()).getData().get(position).type == 1) {
                        Intent intent = new Intent(CarrrerPracticeDetailActivity.this, ImagePreviewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ImagePreviewActivity.IMAGE_INFO, (Serializable) Utils.getIconsFromArticals(activityDetailInfo.requirements));
                        bundle.putInt(ImagePreviewActivity.CURRENT_ITEM, Utils.getCurrentImgPostion(activityDetailInfo.requirements, ((WebContentTagAdapter) reActivityRequireContent.getAdapter()).getData().get(position).content));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(activityDetailInfo.refunds)) {
            // Refund rules arrive as HTML and are rendered as styled text.
            tvActivityRefundsContent.setText(Html.fromHtml(activityDetailInfo.refunds));
        }

        // start_time is treated as seconds and scaled by 1000 to milliseconds for both the date
        // and the weekday; a value of 0 or less leaves the line unset.
        if (activityDetailInfo.start_time > 0) {
            tvActivityTimeStart.setText("开始时间：" + TimeUtil.getDateTimeString(activityDetailInfo.start_time * 1000, "yyyy年MM月dd日") + " (" + TimeUtils.getChineseWeek(activityDetailInfo.start_time * 1000) + ")");
        }
        if (activityDetailInfo.end_time > 0) {
            // end_time follows the same seconds-to-milliseconds rule as start_time.
            tvActivityTimeEnd.setText("截止时间：" + TimeUtil.getDateTimeString(activityDetailInfo.end_time * 1000, "yyyy年MM月dd日") + " (" + TimeUtils.getChineseWeek(activityDetailInfo.end_time * 1000) + ")");
        }
        // active_status 1 gives the green button. Any other value gives the gray one, and
        // active_message, when present, replaces the button text.
        if (activityDetailInfo.active_status == 1) {
            tvJoinActivity.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
        } else {
            tvJoinActivity.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_gray_deep));
            if (!TextUtils.isEmpty(activityDetailInfo.active_message)) {
                tvJoinActivity.setText(activityDetailInfo.active_message);
            }
        }

    }

    @OnClick(R.id.tv_join_activity)
    public void onViewClicked() {
        // Taps before the detail has loaded are ignored, because the follow-up needs
        // term_active_id and is_charge from the detail.
        if (activityDetailInfo == null) {
            return;
        }
        if (activityDetailInfo.active_status != 1) {
            SystemUtils.showShort(activityDetailInfo.active_message);
        }
        checkCanJoin();
    }

    /**
     * Asks the attendance-check endpoint whether this user may join, sending the id, term_type "2"
     * and the user id through LoginUtils.getParams. Any successful response opens the form without
     * reading its String[] body; the failure text comes from LoginUtils.toastInfo.
     */
    private void checkCanJoin() {
        Map<String, String> params = new HashMap<>();
        params.put("id", activityItem.id);
        params.put("term_type", "2");
        params.put("user_id", LoginUtils.getUserId());
        PostRequest<CollegeResponse<String[]>> request = OkGo.<CollegeResponse<String[]>>post(Constants.Net.ACTIVEMANAGE_CHECKSTUACTIVEATTENDING)
                .cacheMode(CacheMode.DEFAULT)
                .params(LoginUtils.getParams(params));
        request.execute(new NewsCallback<CollegeResponse<String[]>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<String[]>> response) {
                Bundle bundle = new Bundle();
                // The form receives the term activity id as "pass_string", and "PASS_TYPE" is true
                // only when is_charge equals 1.
                bundle.putString("pass_string", activityDetailInfo.term_active_id);
                bundle.putBoolean("PASS_TYPE", activityDetailInfo.is_charge == 1);
                // Request code 100 ties the form's result to the check in onActivityResult.
                Utils.openActivity(CarrrerPracticeDetailActivity.this, ActivityComplateInfoActivity.class, bundle, 100);
            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A completed sign-up (request 100 with RESULT_OK) also closes this detail screen; any
        // other result leaves it open.
        if(requestCode==100&& resultCode==RESULT_OK){
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
