/*
 * Shows a college's profile, characteristics, motto and fee standard as HTML text, plus the boy
 * and girl shares as percentages and progress bars. onActivityCreated reads a CollegeDetailInfo
 * from the arguments, binds every view, marks the fragment prepared and calls loadData. loadData
 * lets initData run once, and only when the fragment is also visible. initData hides sections with
 * empty content and posts a line-count check per block that collapses long text to three lines.
 * The four read-more flags are set by those checks and flipped by onClick to expand or collapse
 * the matching block.
 */
package ddzx.com.three_lib.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.CollegeDetailInfo;

/**
 * 简章
 */

public class CollegeBriefFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Read from the arguments under Constants.PASS_OBJECT and stays null without arguments.
     * initData reads its fields, so the arguments must carry it before the content is filled.
     */
    private CollegeDetailInfo collegeDetailInfo;
    /**
     * Set only after every view below is bound, so loadData never fills unbound views.
     */
    private boolean mIsPrepared;
    /**
     * View references, each bound in onActivityCreated and null before then.
     */
    ProgressBar pbProgressbarBoy;
    ProgressBar pbProgressbarGirl;
    RelativeLayout rlBriefUi;
    RelativeLayout rlFeeUi;
    RelativeLayout rlMottoUi;
    RelativeLayout rlSpcialUi;
    TextView tvBoyPercent;
    TextView tvBriefContent;
    TextView tvFeeContent;
    TextView tvGirlPercent;
    TextView tvMottoContent;
    TextView tvReadMoreBrief;
    TextView tvReadMoreFee;
    TextView tvReadMoreMotto;
    TextView tvReadMoreSpecial;
    TextView tvSpecialContent;
    TextView tvTittleBrief;
    TextView tvTittleFee;
    TextView tvTittleMotto;
    TextView tvTittleScale;
    TextView tvTittleSpecial;
    /**
     * Cleared by initData, so the content is filled at most once however often loadData is called.
     */
    private boolean mIsFirst = true;
    /**
     * True once a posted check has collapsed the matching block to three lines, which means the
     * next tap on its read-more label expands it. onClick flips each flag after every tap.
     */
    private boolean isBriefReadMore;
    private boolean isSpecialReadMore;
    private boolean isMottoReadMore;
    private boolean isFeeReadMore;

    /**
     * Supplies this fragment's layout resource id to BaseFragment.
     */
    @Override
    public int setContent() {
        return R.layout.fragment_college_brief;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            collegeDetailInfo = (CollegeDetailInfo) getArguments().getSerializable(Constants.PASS_OBJECT);
        }
        tvTittleBrief = (TextView) getView(R.id.tv_tittle_brief);
        tvReadMoreBrief = (TextView) getView(R.id.tv_read_more_brief);
        tvBriefContent = (TextView) getView(R.id.tv_brief_content);
        rlBriefUi = (RelativeLayout) getView(R.id.rl_brief_ui);
        tvTittleSpecial = (TextView) getView(R.id.tv_tittle_special);
        tvReadMoreSpecial = (TextView) getView(R.id.tv_read_more_special);
        tvSpecialContent = (TextView) getView(R.id.tv_special_content);
        rlSpcialUi = (RelativeLayout) getView(R.id.rl_spcial_ui);
        tvTittleMotto = (TextView) getView(R.id.tv_tittle_motto);
        tvReadMoreMotto = (TextView) getView(R.id.tv_read_more_motto);
        tvMottoContent = (TextView) getView(R.id.tv_motto_content);
        rlMottoUi = (RelativeLayout) getView(R.id.rl_motto_ui);
        tvTittleFee = (TextView) getView(R.id.tv_tittle_fee);
        tvReadMoreFee = (TextView) getView(R.id.tv_read_more_fee);
        tvFeeContent = (TextView) getView(R.id.tv_fee_content);
        rlFeeUi = (RelativeLayout) getView(R.id.rl_fee_ui);
        tvTittleScale = (TextView) getView(R.id.tv_tittle_scale);
        tvGirlPercent = (TextView) getView(R.id.tv_girl_percent);
        pbProgressbarGirl = (ProgressBar) getView(R.id.pb_progressbar_girl);
        tvBoyPercent = (TextView) getView(R.id.tv_boy_percent);
        pbProgressbarBoy = (ProgressBar) getView(R.id.pb_progressbar_boy);
        // All four read-more labels send taps to onClick, which tells them apart by view id.
        tvReadMoreFee.setOnClickListener(this);
        tvReadMoreMotto.setOnClickListener(this);
        tvReadMoreBrief.setOnClickListener(this);
        tvReadMoreSpecial.setOnClickListener(this);
        mIsPrepared = true;
        loadData();
    }

    @Override
    protected void loadData() {
        // Three conditions must all hold: prepared (views bound), mIsVisible (inherited visibility
        // flag) and mIsFirst (not yet filled). If any fails, the call does nothing.
        if (!(this.mIsPrepared && this.mIsVisible && this.mIsFirst)) {
            return;
        }
        initData();
    }

    private void initData() {
        showContentView();
        this.mIsFirst = false;

        // 内容超过三行时折叠为三行并显示展开按钮
        tvBriefContent.post(new Runnable() {
            @Override
            public void run() {
                // The posted check runs after the setText calls further down and after a layout
                // pass, so getLineCount counts the HTML content. For example, text wrapping to
                // five lines is cut to three with an ellipsis and shows the label, while three
                // lines or fewer leave the label invisible.
                if (tvBriefContent.getLineCount() > 3) {
                    tvBriefContent.setMaxLines(3);
                    tvBriefContent.setEllipsize(TextUtils.TruncateAt.END);
                    tvReadMoreBrief.setVisibility(View.VISIBLE);
                    isBriefReadMore = true;
                } else {
                    tvReadMoreBrief.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The same three-line check for the characteristics block, setting isSpecialReadMore.
        tvSpecialContent.post(new Runnable() {
            @Override
            public void run() {
                if (tvSpecialContent.getLineCount() > 3) {
                    tvSpecialContent.setMaxLines(3);
                    tvSpecialContent.setEllipsize(TextUtils.TruncateAt.END);
                    tvReadMoreSpecial.setVisibility(View.VISIBLE);
                    isSpecialReadMore = true;
                } else {
                    tvReadMoreSpecial.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The same three-line check for the motto block, setting isMottoReadMore.
        tvMottoContent.post(new Runnable() {
            @Override
            public void run() {
                if (tvMottoContent.getLineCount() > 3) {
                    tvMottoContent.setMaxLines(3);
                    tvMottoContent.setEllipsize(TextUtils.TruncateAt.END);
                    tvReadMoreMotto.setVisibility(View.VISIBLE);
                    isMottoReadMore = true;
                } else {
                    tvReadMoreMotto.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The same three-line check for the fee block, setting isFeeReadMore.
        tvFeeContent.post(new Runnable() {
            @Override
            public void run() {
                if (tvFeeContent.getLineCount() > 3) {
                    tvFeeContent.setMaxLines(3);
                    tvFeeContent.setEllipsize(TextUtils.TruncateAt.END);
                    tvReadMoreFee.setVisibility(View.VISIBLE);
                    isFeeReadMore = true;
                } else {
                    tvReadMoreFee.setVisibility(View.INVISIBLE);
                }
            }
        });
        // A null or empty profile hides its whole section. The posted check then sees no long text
        // and keeps the read-more label invisible.
        if (!TextUtils.isEmpty(collegeDetailInfo.school_profiles)) {
            tvBriefContent.setText(Html.fromHtml(collegeDetailInfo.school_profiles));
        } else {
            rlBriefUi.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(collegeDetailInfo.school_characteristic)) {
            tvSpecialContent.setText(Html.fromHtml(collegeDetailInfo.school_characteristic));
        } else {
            rlSpcialUi.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(collegeDetailInfo.school_motto)) {
            tvMottoContent.setText(Html.fromHtml(collegeDetailInfo.school_motto));
        } else {
            rlMottoUi.setVisibility(View.GONE);
        }

        // The fee text follows the same rule: it is set from HTML, or its section is hidden when
        // empty.
        if (!TextUtils.isEmpty(collegeDetailInfo.toll_standard)) {
            tvFeeContent.setText(Html.fromHtml(collegeDetailInfo.toll_standard));
        } else {
            rlFeeUi.setVisibility(View.GONE);
        }

        // boy_num must parse as a float fraction, which is scaled by 100 for both views. For
        // example, "0.523" shows 52.30 after the label and sets the progress to 52, because the
        // int cast truncates 52.3.
        if (!TextUtils.isEmpty(collegeDetailInfo.boy_num)) {
            tvBoyPercent.setText(String.format("男 %1$.2f", (Float.parseFloat(collegeDetailInfo.boy_num) * 100)) + "%");
            pbProgressbarBoy.setProgress((int) (Float.parseFloat(collegeDetailInfo.boy_num) * 100));
        }

        // girl_num uses the same scaling. When either string is empty, its text and bar keep their
        // layout defaults.
        if (!TextUtils.isEmpty(collegeDetailInfo.girl_num)) {
            tvGirlPercent.setText(String.format("女 %1$.2f", (Float.parseFloat(collegeDetailInfo.girl_num) * 100)) + "%");
            pbProgressbarGirl.setProgress((int) (Float.parseFloat(collegeDetailInfo.girl_num) * 100));
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // Only the four read-more labels are registered, and each branch below toggles exactly one
        // block.
        int i = view.getId();
        if (i == R.id.tv_read_more_brief) {
            // In the collapsed state the line limit is lifted and the label switches to the
            // collapse text with an up arrow. Otherwise the block is limited to three lines with
            // an end ellipsis and the label shows the expand text with a down arrow.
            if (isBriefReadMore) {
                tvBriefContent.setMaxLines(Integer.MAX_VALUE);
                this.tvReadMoreBrief.setText("收起");
                tvReadMoreBrief.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.green_up), null);
            } else {
                tvBriefContent.setMaxLines(3);
                tvBriefContent.setEllipsize(TextUtils.TruncateAt.END);
                tvReadMoreBrief.setText("展开");
                tvReadMoreBrief.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.green_down), null);
            }
            // Flipped after either branch, so successive taps alternate between expanding and
            // collapsing.
            isBriefReadMore = !isBriefReadMore;
            return;
        } else if (i == R.id.tv_read_more_special) {
            // The same toggle for the characteristics block, driven by isSpecialReadMore.
            if (isSpecialReadMore) {
                tvSpecialContent.setMaxLines(Integer.MAX_VALUE);
                this.tvReadMoreSpecial.setText("收起");
                tvReadMoreSpecial.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.green_up), null);
            } else {
                tvSpecialContent.setMaxLines(3);
                tvSpecialContent.setEllipsize(TextUtils.TruncateAt.END);
                tvReadMoreSpecial.setText("展开");
                tvReadMoreSpecial.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.green_down), null);
            }
            isSpecialReadMore = !isSpecialReadMore;
            return;
        } else if (i == R.id.tv_read_more_motto) {
            // The same toggle for the motto block, driven by isMottoReadMore.
            if (isMottoReadMore) {
                tvMottoContent.setMaxLines(Integer.MAX_VALUE);
                this.tvReadMoreMotto.setText("收起");
                tvReadMoreMotto.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.green_up), null);
            } else {
                tvMottoContent.setMaxLines(3);
                tvMottoContent.setEllipsize(TextUtils.TruncateAt.END);
                this.tvReadMoreMotto.setText("展开");
                tvReadMoreMotto.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.green_down), null);
            }
            isMottoReadMore = !isMottoReadMore;
            return;
        } else if (i == R.id.tv_read_more_fee) {
            // The same toggle for the fee block, driven by isFeeReadMore.
            if (isFeeReadMore) {
                tvFeeContent.setMaxLines(Integer.MAX_VALUE);
                this.tvReadMoreFee.setText("收起");
                tvReadMoreFee.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.green_up), null);
            } else {
                tvFeeContent.setMaxLines(3);
                tvFeeContent.setEllipsize(TextUtils.TruncateAt.END);
                tvReadMoreFee.setText("展开");
                tvReadMoreFee.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.green_down), null);
            }
            isFeeReadMore = !isFeeReadMore;
        }
    }
}
