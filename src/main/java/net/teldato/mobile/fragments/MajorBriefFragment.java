/*
 * Shows a major's HTML introduction collapsed to three lines, with a toggle to expand it, and
 * links out to related video and article lists. onCreateViewLazy reads the MajorInfo and college
 * id from the arguments and fills the text. It defers the line-count check until the text has been
 * laid out. onViewClicked uses the isBriefReadMore flag that the check sets to decide whether a
 * tap expands or collapses. It passes the major's type id, the major relate type and the college
 * id to the list screens.
 */
package net.teldato.mobile.fragments;

import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import net.teldato.mobile.R;
import ddzx.com.three_lib.activities.MajorDetailActivity;
import net.teldato.mobile.activities.RelateArticalListActivity;
import net.teldato.mobile.activities.RelateVideoListActivity;
import ddzx.com.three_lib.beas.MajorInfo;
import net.teldato.mobile.enums.RelateArticalType;

public class MajorBriefFragment extends LazyFragment {


    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tv_relate_video)
    TextView tvRelateVideo;
    @BindView(R.id.tv_relate_artical)
    TextView tvRelateArtical;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.tv_tittle_brief)
    TextView tvTittleBrief;
    @BindView(R.id.tv_brief_content)
    TextView tvBriefContent;
    @BindView(R.id.tv_read_more_brief)
    TextView tvReadMoreBrief;
    @BindView(R.id.rl_brief_ui)
    RelativeLayout rlBriefUi;
    Unbinder unbinder;
    /**
     * True while the text is clamped to three lines, so the next read-more tap expands it; the
     * posted line check sets it and each tap flips it.
     */
    private boolean isBriefReadMore;
    private MajorInfo majorInfo;
    private String college_id;


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_major_brief);
        ButterKnife.bind(this, getContentView());
        majorInfo = (MajorInfo) getArguments().getSerializable("pass_object");
        college_id = getArguments().getString("college_id", "");
        // Posted so it runs after the setText below has been applied and laid out, since
        // getLineCount is zero before layout. A five-line introduction is clamped to three lines,
        // the read-more view is shown and the flag is set; a two-line one hides the view but keeps
        // its space.
        tvBriefContent.post(new Runnable() {
            @Override
            public void run() {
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
        // An empty or null introduction hides the whole brief block, so the read-more view is
        // never reached.
        if (!TextUtils.isEmpty(majorInfo.professionalIntroduction)) {
            tvBriefContent.setText(Html.fromHtml(majorInfo.professionalIntroduction));
        } else {
            rlBriefUi.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_read_more_brief, R.id.tv_relate_video, R.id.tv_relate_artical})
    public void onViewClicked(View view) {
        // The same bundle is built for every click, but only the two related-list cases use it.
        Bundle bundle = new Bundle();
        bundle.putString("pass_string", majorInfo.type_id);
        bundle.putString("PASS_TYPE", RelateArticalType.RELATE_ARTICAL_TYPE_MAJOR.getType());
        bundle.putString("college_id", college_id);
        switch (view.getId()) {
            case R.id.tv_read_more_brief:
                if (isBriefReadMore) {
                    tvBriefContent.setMaxLines(Integer.MAX_VALUE);
                    tvReadMoreBrief.setText("收起");
                    tvReadMoreBrief.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.green_up), null);
                } else {
                    tvBriefContent.setMaxLines(3);
                    tvBriefContent.setEllipsize(TextUtils.TruncateAt.END);
                    tvReadMoreBrief.setText("展开");
                    tvReadMoreBrief.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.green_down), null);
                }
                isBriefReadMore = !isBriefReadMore;
                break;
            // The cast needs the host to be a MajorDetailActivity; any other host throws
            // ClassCastException here and in the article case.
            case R.id.tv_relate_video:
                ((MajorDetailActivity) getActivity()).openActivity(RelateVideoListActivity.class, bundle);
                break;
            case R.id.tv_relate_artical:
                ((MajorDetailActivity) getActivity()).openActivity(RelateArticalListActivity.class, bundle);
                break;
        }
    }

}
