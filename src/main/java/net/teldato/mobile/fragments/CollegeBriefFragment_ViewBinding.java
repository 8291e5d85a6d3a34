/*
 * Connects CollegeBriefFragment's annotated fields to the views in its layout and routes clicks on
 * the six clickable views to its onViewClicked, then undoes all of this on unbind. The constructor
 * looks up each id in the given root view and assigns the matching fragment field. It also keeps
 * the clickable views in its own fields so their listeners can be removed later. unbind may
 * succeed only once: it nulls the fragment's view fields, clears the listeners and drops every
 * reference, and a second call throws.
 */
package net.teldato.mobile.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

/**
 * 院校简介
 */

public class CollegeBriefFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which uses it as the marker that the bindings
     * were already cleared.
     */
    private CollegeBriefFragment target;

    /**
     * These are kept only so unbind can detach their click listeners; the fragment fields hold the
     * same views cast to TextView.
     */
    private View briefMoreView;
    private View specialMoreView;
    private View mottoMoreView;
    private View feeMoreView;
    private View relateArticalView;
    private View relateVideoView;

    @UiThread
    public CollegeBriefFragment_ViewBinding(final CollegeBriefFragment target, View source) {
        this.target = target;

        target.tvBriefContent = Utils.findRequiredViewAsType(source, R.id.tv_brief_content, "field 'tvBriefContent'", TextView.class);
        //院校简介面板
        target.tvTittleBrief = Utils.findRequiredViewAsType(source, R.id.tv_tittle_brief, "field 'tvTittleBrief'", TextView.class);
        // Looked up as a plain View first, so the same object can take the listener and also be
        // cast into the fragment field.
        briefMoreView = Utils.findRequiredView(source, R.id.tv_read_more_brief, "field 'tvReadMoreBrief' and method 'onViewClicked'");
        target.tvReadMoreBrief = Utils.castView(briefMoreView, R.id.tv_read_more_brief, "field 'tvReadMoreBrief'", TextView.class);
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // toggles or opens only once. It forwards the clicked view, whose id onViewClicked
        // switches on.
        briefMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlBriefUi = Utils.findRequiredViewAsType(source, R.id.rl_brief_ui, "field 'rlBriefUi'", RelativeLayout.class);
        //特色专业
        target.tvTittleSpecial = Utils.findRequiredViewAsType(source, R.id.tv_tittle_special, "field 'tvTittleSpecial'", TextView.class);
        // Same lookup, cast and click forwarding for the special programs toggle.
        specialMoreView = Utils.findRequiredView(source, R.id.tv_read_more_special, "field 'tvReadMoreSpecial' and method 'onViewClicked'");
        target.tvReadMoreSpecial = Utils.castView(specialMoreView, R.id.tv_read_more_special, "field 'tvReadMoreSpecial'", TextView.class);
        specialMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSpecialContent = Utils.findRequiredViewAsType(source, R.id.tv_special_content, "field 'tvSpecialContent'", TextView.class);
        target.rlSpcialUi = Utils.findRequiredViewAsType(source, R.id.rl_spcial_ui, "field 'rlSpcialUi'", RelativeLayout.class);
        //学校精神
        target.tvTittleMotto = Utils.findRequiredViewAsType(source, R.id.tv_tittle_motto, "field 'tvTittleMotto'", TextView.class);
        // Same lookup, cast and click forwarding for the motto toggle.
        mottoMoreView = Utils.findRequiredView(source, R.id.tv_read_more_motto, "field 'tvReadMoreMotto' and method 'onViewClicked'");
        target.tvReadMoreMotto = Utils.castView(mottoMoreView, R.id.tv_read_more_motto, "field 'tvReadMoreMotto'", TextView.class);
        mottoMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvMottoContent = Utils.findRequiredViewAsType(source, R.id.tv_motto_content, "field 'tvMottoContent'", TextView.class);
        target.rlMottoUi = Utils.findRequiredViewAsType(source, R.id.rl_motto_ui, "field 'rlMottoUi'", RelativeLayout.class);
        //学费标准
        target.tvTittleFee = Utils.findRequiredViewAsType(source, R.id.tv_tittle_fee, "field 'tvTittleFee'", TextView.class);
        // Same lookup, cast and click forwarding for the tuition toggle.
        feeMoreView = Utils.findRequiredView(source, R.id.tv_read_more_fee, "field 'tvReadMoreFee' and method 'onViewClicked'");
        target.tvReadMoreFee = Utils.castView(feeMoreView, R.id.tv_read_more_fee, "field 'tvReadMoreFee'", TextView.class);
        feeMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvFeeContent = Utils.findRequiredViewAsType(source, R.id.tv_fee_content, "field 'tvFeeContent'", TextView.class);
        target.rlFeeUi = Utils.findRequiredViewAsType(source, R.id.rl_fee_ui, "field 'rlFeeUi'", RelativeLayout.class);
        //男女比例
        target.tvTittleScale = Utils.findRequiredViewAsType(source, R.id.tv_tittle_scale, "field 'tvTittleScale'", TextView.class);
        target.tvGirlPercent = Utils.findRequiredViewAsType(source, R.id.tv_girl_percent, "field 'tvGirlPercent'", TextView.class);
        target.pbProgressbarGirl = Utils.findRequiredViewAsType(source, R.id.pb_progressbar_girl, "field 'pbProgressbarGirl'", ProgressBar.class);
        target.tvBoyPercent = Utils.findRequiredViewAsType(source, R.id.tv_boy_percent, "field 'tvBoyPercent'", TextView.class);
        target.pbProgressbarBoy = Utils.findRequiredViewAsType(source, R.id.pb_progressbar_boy, "field 'pbProgressbarBoy'", ProgressBar.class);
        //相关文章视频
        relateArticalView = Utils.findRequiredView(source, R.id.tv_relate_artical, "field 'tvRelateArtical' and method 'onViewClicked'");
        target.tvRelateArtical = Utils.castView(relateArticalView, R.id.tv_relate_artical, "field 'tvRelateArtical'", TextView.class);
        relateArticalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        relateVideoView = Utils.findRequiredView(source, R.id.tv_relate_video, "field 'tvRelateVideo' and method 'onViewClicked'");
        target.tvRelateVideo = Utils.castView(relateVideoView, R.id.tv_relate_video, "field 'tvRelateVideo'", TextView.class);
        relateVideoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CollegeBriefFragment target = this.target;
        // Guards against a second unbind, since target is already null once this method has run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the work below so the guard holds; the rest of the method uses the local
        // copy.
        this.target = null;

        // Nulling the fragment's fields lets the views be freed while the fragment lives on; any
        // use of them after this throws NullPointerException.
        target.tvBriefContent = null;
        //院校简介面板
        target.tvTittleBrief = null;
        target.tvReadMoreBrief = null;
        target.rlBriefUi = null;
        //特色专业
        target.tvTittleSpecial = null;
        target.tvReadMoreSpecial = null;
        target.tvSpecialContent = null;
        target.rlSpcialUi = null;
        //学校精神
        target.tvTittleMotto = null;
        target.tvReadMoreMotto = null;
        target.tvMottoContent = null;
        target.rlMottoUi = null;
        //学费标准
        target.tvTittleFee = null;
        target.tvReadMoreFee = null;
        target.tvFeeContent = null;
        target.rlFeeUi = null;
        //男女比例
        target.tvTittleScale = null;
        target.tvGirlPercent = null;
        target.pbProgressbarGirl = null;
        target.tvBoyPercent = null;
        target.pbProgressbarBoy = null;
        //相关文章视频
        target.tvRelateArtical = null;
        target.tvRelateVideo = null;

        // Listeners are removed before the references are dropped, so the views stop calling back
        // into the fragment.
        briefMoreView.setOnClickListener(null);
        briefMoreView = null;
        specialMoreView.setOnClickListener(null);
        specialMoreView = null;
        mottoMoreView.setOnClickListener(null);
        mottoMoreView = null;
        feeMoreView.setOnClickListener(null);
        feeMoreView = null;
        relateArticalView.setOnClickListener(null);
        relateArticalView = null;
        relateVideoView.setOnClickListener(null);
        relateVideoView = null;
    }
}
