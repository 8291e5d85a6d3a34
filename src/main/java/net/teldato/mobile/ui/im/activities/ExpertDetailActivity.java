/*
 * Shows one expert's profile. The list item passed in the launching Intent fills the name, help
 * count, avatar, qualification, field tags and auth badge right away. A POST by that item's id
 * then fetches the full record and fills the brief, qualification, response-time and
 * consultation-period sections. Each section's title, value and divider line are switched to
 * VISIBLE only when its text is non-empty, so a missing field leaves that section as the layout
 * defines it. The Intent extra must be read before initData, the chat button handler and
 * getExpertDetail run, because all of them dereference it.
 */
package net.teldato.mobile.ui.im.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.teldato.nim.uikit.IM;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.activities.BaseTransActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import me.gujun.android.taggroup.TagGroup;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.ExpertListInfo;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.StatusBarUtil;

/**
 * The Glide call in initData uses mContext, which comes from BaseTransActivity.
 */
public class ExpertDetailActivity extends BaseTransActivity {

    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_help_nums)
    TextView tvHelpNums;
    @BindView(R.id.tv_qualifacation)
    TextView tvQualifacation;
    @BindView(R.id.iv_auth)
    ImageView ivAuth;
    @BindView(R.id.tag_good)
    TagGroup tagGood;
    @BindView(R.id.tv_response_time)
    TextView tvResponseTime;
    @BindView(R.id.tv_consult_period)
    TextView tvConsultPeriod;
    @BindView(R.id.tv_expert_brief)
    TextView tvExpertBrief;
    @BindView(R.id.btn_im)
    TextView btnIm;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_qualifacation_title)
    TextView tvQualifacationTitle;
    @BindView(R.id.tag_good_title)
    TextView tagGoodTitle;
    @BindView(R.id.tv_response_time_title)
    TextView tvResponseTimeTitle;
    @BindView(R.id.tv_expert_brief_title)
    TextView tvExpertBriefTitle;
    @BindView(R.id.tv_guilifacation_line)
    TextView tvGuilifacationLine;
    @BindView(R.id.tv_goods_line)
    TextView tvGoodsLine;
    @BindView(R.id.tv_response_line)
    TextView tvResponseLine;
    @BindView(R.id.tv_expert_brief_line)
    TextView tvExpertBriefLine;

    /**
     * Expert summary read from the Intent extra stored under Constants.PASS_OBJECT. Nothing checks
     * it for null before use, so every launch must supply it.
     */
    ExpertListInfo.ExpertListInfoItem expertsListItemInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_detail);
        // ButterKnife fills the @BindView fields here, so this call must come after setContentView
        // and before any of those views is touched.
        ButterKnife.bind(this);
        StatusBarUtil.setLightMode(ExpertDetailActivity.this);
        // The cast requires the extra to be exactly an ExpertListInfo.ExpertListInfoItem, or a
        // subtype of it, or a ClassCastException is thrown.
        expertsListItemInfo = (ExpertListInfo.ExpertListInfoItem) getIntent().getSerializableExtra(Constants.PASS_OBJECT);

        initData();

        btnIm.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opens the IM conversation addressed by the expert's accid taken from the passed
                // item, not from the detail response.
                IM.start(ExpertDetailActivity.this, expertsListItemInfo.accid);
            }
        });

        toolbar.setNavigationIcon(R.mipmap.icon_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs after initData, so a successful response overwrites the qualification text that
        // came from the Intent with the server's value.
        getExpertDetail();
    }

    /**
     * Sends the expert id as the only entry in the map passed to LoginUtils.getParams.
     * CacheMode.NO_CACHE makes every opening of the screen hit the network.
     */
    private void getExpertDetail() {

        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(expertsListItemInfo.id));
        // The raw PostRequest cast brings the chained builder back to the typed request that
        // execute needs for the typed callback.
        PostRequest<CollegeResponse<ExpertListInfo.ExpertListInfoItem>> postRequest = (PostRequest) OkGo.<CollegeResponse<ExpertListInfo.ExpertListInfoItem>>post(net.teldato.mobile.app.Constants.Net.EXPERT_GETUSERINFO)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(map));
        postRequest.execute(new NewsCallback<CollegeResponse<ExpertListInfo.ExpertListInfoItem>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<ExpertListInfo.ExpertListInfoItem>> response) {
                // If data is null, no view changes and the page keeps what initData showed.
                ExpertListInfo.ExpertListInfoItem item = response.body().data;

                if (item != null) {
                    if (!TextUtils.isEmpty(item.personal_introduction)) {
                        tvExpertBrief.setText(item.personal_introduction);
                        tvExpertBriefTitle.setVisibility(View.VISIBLE);
                        tvExpertBrief.setVisibility(View.VISIBLE);
                        tvExpertBriefLine.setVisibility(View.VISIBLE);
                    }


                    // initData may already have shown this text. This branch also makes
                    // tvQualifacation itself visible, which initData does not do.
                    if (!TextUtils.isEmpty(item.auth)) {
                        tvQualifacation.setText(item.auth);
                        tvQualifacationTitle.setVisibility(View.VISIBLE);
                        tvQualifacation.setVisibility(View.VISIBLE);
                        tvGuilifacationLine.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(item.answered)) {
                        // The label is prepended in code, so an answered value of "2h" displays as
                        // 回应时长：2h.
                        tvResponseTime.setText("回应时长：" + item.answered);
                        tvResponseTime.setVisibility(View.VISIBLE);
                        tvResponseTimeTitle.setVisibility(View.VISIBLE);
                        tvResponseLine.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(item.counseling)) {
                        tvConsultPeriod.setText("可咨询时段：" + item.counseling);
                        tvConsultPeriod.setVisibility(View.VISIBLE);
                        tvResponseTimeTitle.setVisibility(View.VISIBLE);
                        tvResponseLine.setVisibility(View.VISIBLE);
                    }
                }
            }

            // A failed request changes nothing, and the page keeps the values set from the Intent
            // item.
            @Override
            public void onError(Response<CollegeResponse<ExpertListInfo.ExpertListInfoItem>> response) {

            }
        });
    }

    /**
     * Fills views only from the passed list item, without any network call. A field that is empty
     * here leaves its view at the layout default.
     */
    private void initData() {
        if (!TextUtils.isEmpty(expertsListItemInfo.help_people)) {
            tvHelpNums.setText(expertsListItemInfo.help_people);
        }

        if (!TextUtils.isEmpty(expertsListItemInfo.experts_name)) {
            tvName.setText(expertsListItemInfo.experts_name);
        }
        // If the pic_url load fails, icon_default_header is shown in its place.
        Glide.with(mContext)
                .setDefaultRequestOptions(RequestOptions.errorOf(R.mipmap.icon_default_header))
                .load(expertsListItemInfo.pic_url)
                .into(ivHead);

        if (!TextUtils.isEmpty(expertsListItemInfo.auth)) {
            tvQualifacation.setText(expertsListItemInfo.auth);
            tvQualifacationTitle.setVisibility(View.VISIBLE);
            tvGuilifacationLine.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(expertsListItemInfo.field)) {
            String tagText[];
            // "math,physics" becomes two tags, and "math" with no comma becomes one tag. split
            // drops trailing empty strings, so "a,b," still yields two tags.
            if (expertsListItemInfo.field.contains(",")) {
                tagText = expertsListItemInfo.field.split(",");
            } else {
                tagText = new String[]{expertsListItemInfo.field};
            }
            tagGood.setTags(tagText);
            tagGood.setVisibility(View.VISIBLE);
            tagGoodTitle.setVisibility(View.VISIBLE);
            tvGoodsLine.setVisibility(View.VISIBLE);
        }

        // Only the value 1 shows the verification badge; 0 or any other number hides it.
        if (expertsListItemInfo.authentication_ico == 1) {
            ivAuth.setVisibility(View.VISIBLE);
        } else {
            ivAuth.setVisibility(View.GONE);
        }
    }
}
