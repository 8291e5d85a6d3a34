/*
 * Shows a college's profile, special programs, motto, tuition standard and male/female ratio from
 * a CollegeDetailInfo passed in the fragment arguments, inside a lazily created view.
 * onCreateViewLazy binds the views and queues a check for each text section that collapses text
 * longer than three lines and reveals that section's toggle. It then fills each section from the
 * info and hides any section whose string is empty. The four is*ReadMore flags are shared between
 * those queued checks and onViewClicked: true means the section is currently collapsed, so the
 * next click expands it. The same click handler also opens related article or video lists through
 * the host CollegeDetailActivity, passing the college id.
 */
package net.teldato.mobile.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import net.teldato.mobile.R;
import ddzx.com.three_lib.activities.CollegeDetailActivity;
import net.teldato.mobile.activities.RelateArticalListActivity;
import net.teldato.mobile.activities.RelateVideoListActivity;
import ddzx.com.three_lib.beas.CollegeDetailInfo;
import net.teldato.mobile.enums.RelateArticalType;

/**
 * 院校简介
 */

public class CollegeBriefFragment extends LazyFragment {

    //院校简介面板
    @BindView(R.id.tv_tittle_brief)
    TextView tvTittleBrief;
    @BindView(R.id.tv_read_more_brief)
    TextView tvReadMoreBrief;
    @BindView(R.id.rl_brief_ui)
    RelativeLayout rlBriefUi;
    //特色专业
    @BindView(R.id.tv_tittle_special)
    TextView tvTittleSpecial;
    @BindView(R.id.tv_read_more_special)
    TextView tvReadMoreSpecial;
    //学校精神
    @BindView(R.id.tv_tittle_motto)
    TextView tvTittleMotto;
    @BindView(R.id.tv_read_more_motto)
    TextView tvReadMoreMotto;
    //学费标准
    @BindView(R.id.tv_tittle_fee)
    TextView tvTittleFee;
    @BindView(R.id.tv_read_more_fee)
    TextView tvReadMoreFee;
    @BindView(R.id.tv_fee_content)
    TextView tvFeeContent;
    @BindView(R.id.rl_fee_ui)
    RelativeLayout rlFeeUi;
    //男女比例
    @BindView(R.id.tv_tittle_scale)
    TextView tvTittleScale;
    @BindView(R.id.tv_girl_percent)
    TextView tvGirlPercent;
    @BindView(R.id.pb_progressbar_girl)
    ProgressBar pbProgressbarGirl;
    @BindView(R.id.tv_boy_percent)
    TextView tvBoyPercent;
    @BindView(R.id.pb_progressbar_boy)
    ProgressBar pbProgressbarBoy;
    //相关文章视频
    @BindView(R.id.tv_relate_artical)
    TextView tvRelateArtical;
    @BindView(R.id.tv_relate_video)
    TextView tvRelateVideo;

    Unbinder unbinder;
    /**
     * Each flag starts false. It becomes true only when its section is found to exceed three
     * lines, and each toggle click flips it, so true always means the text is clamped and the next
     * click expands it.
     */
    private boolean isBriefReadMore;
    private boolean isSpecialReadMore;
    private boolean isMottoReadMore;
    private boolean isFeeReadMore;

    @BindView(R.id.tv_motto_content)
    TextView tvMottoContent;
    @BindView(R.id.rl_motto_ui)
    RelativeLayout rlMottoUi;
    @BindView(R.id.tv_brief_content)
    TextView tvBriefContent;
    @BindView(R.id.tv_special_content)
    TextView tvSpecialContent;
    @BindView(R.id.rl_spcial_ui)
    RelativeLayout rlSpcialUi;
    /**
     * Read once from the arguments; every section text, both ratios and the college id sent to the
     * related lists come from it.
     */
    private CollegeDetailInfo collegeDetailInfo;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before binding, because ButterKnife looks the ids up inside
        // getContentView().
        setContentView(R.layout.fragment_college_brief);
        ButterKnife.bind(this, getContentView());

        // Precondition: the arguments hold a CollegeDetailInfo under "pass_object"; if they do
        // not, every field read below fails.
        collegeDetailInfo = (CollegeDetailInfo) getArguments().getSerializable("pass_object");

        //如果内容超过三行则显示"展开"
        tvBriefContent.post(new Runnable() {
            @Override
            public void run() {
                int lines = tvBriefContent.getLineCount();
                if (lines > 3) {
                    tvBriefContent.setMaxLines(3);
                    tvBriefContent.setEllipsize(TextUtils.TruncateAt.END);
                    tvReadMoreBrief.setVisibility(View.VISIBLE);
                    isBriefReadMore = true;
                } else {
                    tvReadMoreBrief.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Same three-line rule for the special programs text and its toggle.
        tvSpecialContent.post(new Runnable() {
            @Override
            public void run() {
                int lines = tvSpecialContent.getLineCount();
                if (lines > 3) {
                    tvSpecialContent.setMaxLines(3);
                    tvSpecialContent.setEllipsize(TextUtils.TruncateAt.END);
                    tvReadMoreSpecial.setVisibility(View.VISIBLE);
                    isSpecialReadMore = true;
                } else {
                    tvReadMoreSpecial.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Same three-line rule for the motto text and its toggle.
        tvMottoContent.post(new Runnable() {
            @Override
            public void run() {
                int lines = tvMottoContent.getLineCount();
                if (lines > 3) {
                    tvMottoContent.setMaxLines(3);
                    tvMottoContent.setEllipsize(TextUtils.TruncateAt.END);
                    tvReadMoreMotto.setVisibility(View.VISIBLE);
                    isMottoReadMore = true;
                } else {
                    tvReadMoreMotto.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Same three-line rule for the tuition text and its toggle.
        tvFeeContent.post(new Runnable() {
            @Override
            public void run() {
                int lines = tvFeeContent.getLineCount();
                if (lines > 3) {
                    tvFeeContent.setMaxLines(3);
                    tvFeeContent.setEllipsize(TextUtils.TruncateAt.END);
                    tvReadMoreFee.setVisibility(View.VISIBLE);
                    isFeeReadMore = true;
                } else {
                    tvReadMoreFee.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Each section is shown as rendered HTML. A null or empty string hides the whole panel
        // with GONE, so it takes no space.
        if (!TextUtils.isEmpty(collegeDetailInfo.school_profiles))
            tvBriefContent.setText(Html.fromHtml(collegeDetailInfo.school_profiles));
        else
            rlBriefUi.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(collegeDetailInfo.school_characteristic))
            tvSpecialContent.setText(Html.fromHtml(collegeDetailInfo.school_characteristic));
        else
            rlSpcialUi.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(collegeDetailInfo.school_motto))
            tvMottoContent.setText(Html.fromHtml(collegeDetailInfo.school_motto));
        else
            rlMottoUi.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(collegeDetailInfo.toll_standard))
            tvFeeContent.setText(Html.fromHtml(collegeDetailInfo.toll_standard));
        else
            rlFeeUi.setVisibility(View.GONE);

        // boy_num and girl_num are fractions: "0.5234" becomes the label "男 52.34%" and a progress
        // of (int) 52.34 = 52, because the cast truncates. An empty value leaves the label and bar
        // as the layout set them, and a non-numeric value makes Float.parseFloat throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(collegeDetailInfo.boy_num)) {
            tvBoyPercent.setText("男 " + String.format("%1$.2f", Float.parseFloat(collegeDetailInfo.boy_num) * 100) + "%");
            pbProgressbarBoy.setProgress((int) (Float.parseFloat(collegeDetailInfo.boy_num) * 100));
        }
        if (!TextUtils.isEmpty(collegeDetailInfo.girl_num)) {
            tvGirlPercent.setText("女 " + String.format("%1$.2f", Float.parseFloat(collegeDetailInfo.girl_num) * 100) + "%");
            pbProgressbarGirl.setProgress((int) (Float.parseFloat(collegeDetailInfo.girl_num) * 100));
        }
    }

    /**
     * Handles all six bound click targets. The bundle holding the college id and the college
     * relate type is built on every click, but only the video and article cases pass it on.
     */
    @OnClick({R.id.tv_read_more_brief, R.id.tv_read_more_special, R.id.tv_read_more_motto, R.id.tv_read_more_fee, R.id.tv_relate_video, R.id.tv_relate_artical})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("pass_string", collegeDetailInfo.college_id);
        bundle.putString("PASS_TYPE", RelateArticalType.RELATE_ARTICAL_TYPE_COLLGE.getType());
        switch (view.getId()) {
            case R.id.tv_read_more_brief:
                // A true flag means the text is clamped, so this removes the limit and switches
                // the toggle to 收起 with an up arrow. Otherwise it clamps the text back to three
                // ellipsized lines and shows 展开 with a down arrow. The flag flips afterward, so
                // consecutive clicks alternate.
                if (isBriefReadMore) {
                    tvBriefContent.setMaxLines(Integer.MAX_VALUE);
                    tvReadMoreBrief.setText("收起");
                    tvReadMoreBrief.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.mipmap.green_up), null);
                } else {
                    tvBriefContent.setMaxLines(3);
                    tvBriefContent.setEllipsize(TextUtils.TruncateAt.END);
                    tvReadMoreBrief.setText("展开");
                    tvReadMoreBrief.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.mipmap.green_down), null);
                }
                isBriefReadMore = !isBriefReadMore;
                break;

            // Same expand and collapse toggle as the brief section, driven by isSpecialReadMore.
            case R.id.tv_read_more_special:
                if (isSpecialReadMore) {
                    tvSpecialContent.setMaxLines(Integer.MAX_VALUE);
                    tvReadMoreSpecial.setText("收起");
                    tvReadMoreSpecial.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.mipmap.green_up), null);
                } else {
                    tvSpecialContent.setMaxLines(3);
                    tvSpecialContent.setEllipsize(TextUtils.TruncateAt.END);
                    tvReadMoreSpecial.setText("展开");
                    tvReadMoreSpecial.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.mipmap.green_down), null);
                }
                isSpecialReadMore = !isSpecialReadMore;
                break;

            // Same toggle for the motto section, driven by isMottoReadMore.
            case R.id.tv_read_more_motto:
                if (isMottoReadMore) {
                    tvMottoContent.setMaxLines(Integer.MAX_VALUE);
                    tvReadMoreMotto.setText("收起");
                    tvReadMoreMotto.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.mipmap.green_up), null);
                } else {
                    tvMottoContent.setMaxLines(3);
                    tvMottoContent.setEllipsize(TextUtils.TruncateAt.END);
                    tvReadMoreMotto.setText("展开");
                    tvReadMoreMotto.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.mipmap.green_down), null);
                }
                isMottoReadMore = !isMottoReadMore;
                break;

            // Same toggle for the tuition section, driven by isFeeReadMore.
            case R.id.tv_read_more_fee:
                if (isFeeReadMore) {
                    tvFeeContent.setMaxLines(Integer.MAX_VALUE);
                    tvReadMoreFee.setText("收起");
                    tvReadMoreFee.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.mipmap.green_up), null);
                } else {
                    tvFeeContent.setMaxLines(3);
                    tvFeeContent.setEllipsize(TextUtils.TruncateAt.END);
                    tvReadMoreFee.setText("展开");
                    tvReadMoreFee.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.mipmap.green_down), null);
                }
                isFeeReadMore = !isFeeReadMore;
                break;
            // The host activity must be a CollegeDetailActivity, or the cast throws
            // ClassCastException. That activity starts the list screen with the bundle built
            // above.
            case R.id.tv_relate_video:
                ((CollegeDetailActivity) getActivity()).openActivity(RelateVideoListActivity.class, bundle);
                break;
            case R.id.tv_relate_artical:
                ((CollegeDetailActivity) getActivity()).openActivity(RelateArticalListActivity.class, bundle);
                break;

        }
    }
}
