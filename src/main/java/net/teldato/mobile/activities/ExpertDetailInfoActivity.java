/*
 * Shows one expert's profile: it reads an expert id from the launching intent, posts it to the
 * expert service, and fills the collapsing header and the body views from the returned record.
 * onCreate binds the views, styles the status bar and a transparent toolbar, and then calls
 * getExpertInfo. The success callback hands the record to initData, which sets text, images, tags
 * and the badge only for fields that are present. initData also installs an app bar offset
 * listener that uses the state field to switch the toolbar between looks only when the collapse
 * state changes. The chat button opens a conversation with the expert's account id.
 */
package net.teldato.mobile.activities;

import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.teldato.nim.uikit.IM;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import net.teldato.mobile.R;
import net.teldato.mobile.beans.CollapsingToolbarLayoutState;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.ExpertTag;
import net.teldato.mobile.beans.ExpertsListItemInfo;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;

public class ExpertDetailInfoActivity extends BaseTranseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_help_nums)
    TextView tvHelpNums;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_auth)
    ImageView ivAuth;
    @BindView(R.id.tag_good)
    TagGroup tagGood;
    @BindView(R.id.tv_expert_brief)
    TextView tvExpertBrief;
    @BindView(R.id.iv_expert_cover)
    ImageView ivExpertCover;
    @BindView(R.id.tv_qualifacation)
    TextView tvQualifacation;
    @BindView(R.id.tv_response_time)
    TextView tvResponseTime;
    @BindView(R.id.tv_consult_period)
    TextView tvConsultPeriod;
    @BindView(R.id.btn_im)
    Button btnIm;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;

    /**
     * Kept as a field so onDestroy can release the same instance that onCreate initialised.
     */
    private ImmersionBar immersionBar;

    /**
     * Holds the toolbar look that was last applied. It starts null, so the first offset callback
     * always applies one of the three looks.
     */
    private CollapsingToolbarLayoutState state;
    private String expertid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the views are set up and sent later as the user_id parameter. If the extra
        // is absent, null is what gets sent.
        expertid = getIntent().getStringExtra("pass_string");
        setContentView(R.layout.activity_expert_detail_info);
        ButterKnife.bind(this);
        // The bar is configured first, and the settings take effect when init runs.
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white);
        immersionBar.init();
        // Matches the expanded look that the offset listener also applies when the bar returns to
        // offset 0.
        tvRight.setTextColor(getResources().getColor(R.color.white));
        toolbar.setTitle("");
        ivCover.setLayoutParams(LoginUtils.getFramParams(0.45f));
        toolbar.setNavigationIcon(R.mipmap.detail_back);
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        // setSupportActionBar must run before getSupportActionBar, which would otherwise return
        // null. The home-as-up arrow is disabled because the navigation icon and its finish
        // listener are set on the toolbar directly.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Issued last, after ButterKnife has bound the views that the callback writes into.
        getExpertInfo(expertid);
    }

    /**
     * Posts the id as user_id, with the map wrapped by LoginUtils.getParams. NO_CACHE means each
     * opening of the screen fetches fresh data.
     */
    private void getExpertInfo(String acc_id) {
        HashMap<String, String> data = new HashMap<>();
        data.put("user_id", acc_id);
        OkGo.<CollegeResponse<ExpertsListItemInfo>>post("http://expert.api.example/im/experts/getExpertById")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<ExpertsListItemInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<ExpertsListItemInfo>> response) {
                        // initData reads fields straight off this record, so it expects a non-null
                        // data object.
                        final ExpertsListItemInfo expert = response.body().data;
                        initData(expert);
                    }

                    @Override
                    public void onError(Response response) {
                        // Failures are only logged, and the views keep their layout defaults.
                        LogUtils.w("dyc", response + "" + "");
                    }
                });
    }

    /**
     * Each text field is copied only when it is non-empty, so the layout's own text stays in place
     * for missing fields.
     */
    private void initData(final ExpertsListItemInfo expertsListItemInfo) {
        if (!TextUtils.isEmpty(expertsListItemInfo.help_people)) {
            tvHelpNums.setText(expertsListItemInfo.help_people);
        }
        if (!TextUtils.isEmpty(expertsListItemInfo.experts_name)) {
            tvName.setText(expertsListItemInfo.experts_name);
        }
        if (!TextUtils.isEmpty(expertsListItemInfo.profiles)) {
            tvExpertBrief.setText(expertsListItemInfo.profiles);
        }
        if (!TextUtils.isEmpty(expertsListItemInfo.auth)) {
            tvQualifacation.setText(expertsListItemInfo.auth);
        }
        if (!TextUtils.isEmpty(expertsListItemInfo.answered)) {
            tvResponseTime.setText("回应时长：" + expertsListItemInfo.answered);
        }
        if (!TextUtils.isEmpty(expertsListItemInfo.counseling)) {
            tvConsultPeriod.setText("可咨询时段：" + expertsListItemInfo.counseling);
        }

        // Glide loads asynchronously and shows the given error drawable when a load fails, for
        // example when the URL is null. Exceptions thrown while starting the loads are caught here
        // so the rest of the binding still runs.
        try {
            Glide.with(mContext).setDefaultRequestOptions(RequestOptions.errorOf(R.mipmap.default_head))
                    .load(expertsListItemInfo.pic_url).into(ivHead);
            Glide.with(mContext).setDefaultRequestOptions(RequestOptions.errorOf(R.drawable.default_list_icon))
                    .load(expertsListItemInfo.personal_src).into(ivExpertCover);
        } catch (Exception e) {

        }
        if (!TextUtils.isEmpty(expertsListItemInfo.auth)) {
            tvQualifacation.setText(expertsListItemInfo.auth);
        }
        // Collects the non-empty tag names. For tags named A, empty and B, the group shows A and
        // B. If every name is empty, the tag group is left untouched.
        if (expertsListItemInfo.tag_id != null && expertsListItemInfo.tag_id.size() > 0) {
            List<String> tags = new ArrayList<>();
            for (ExpertTag expert : expertsListItemInfo.tag_id) {
                if (!TextUtils.isEmpty(expert.tag_name)) {
                    tags.add(expert.tag_name);
                }
            }
            if (tags.size() > 0) {
                tagGood.setClickable(false);
                tagGood.setTags(tags);
            }
        }
        // Any positive value shows the verification badge, while zero or a negative value hides
        // it.
        if (expertsListItemInfo.authentication > 0) {
            ivAuth.setVisibility(View.VISIBLE);
        } else {
            ivAuth.setVisibility(View.GONE);
        }
        // Registered here because the collapsed title needs experts_name. The offset is 0 when the
        // bar is fully expanded and grows negative as it collapses. With a scroll range of 300, an
        // offset of -300 counts as collapsed and -120 as intermediate.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    // The state guard stops the views from being restyled on every scroll frame.
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;
                        tvTittle.setText("");
                        tvRight.setTextColor(getResources().getColor(R.color.white));
                        toolbar.setNavigationIcon(R.mipmap.detail_back);
                        toolbar.setBackground(getResources().getDrawable(android.R.color.transparent));
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        tvTittle.setText("" + expertsListItemInfo.experts_name);
                        state = CollapsingToolbarLayoutState.COLLAPSED;
                        // The darker icon and the colored right-hand text keep them visible
                        // against the white collapsed background.
                        toolbar.setNavigationIcon(R.mipmap.main_back);
                        tvRight.setTextColor(getResources().getColor(R.color.color_info));
                        toolbar.setBackground(getResources().getDrawable(R.color.white));
                    }
                } else {
                    // Clears the title and the background but keeps whichever icon and text color
                    // were last applied.
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {

                        }
                        tvTittle.setText("");
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;
                        toolbar.setBackground(getResources().getDrawable(android.R.color.transparent));
                    }
                }
            }
        });
        findViewById(R.id.btn_im).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses acc_id from the fetched record, not the intent id used for the lookup.
                IM.start(mContext, expertsListItemInfo.acc_id);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }
}
