/*
 * Connects ExpertDetailActivity's annotated view fields to views found by id under a root view,
 * and later clears them. The one-argument constructor uses the activity window's decor view as
 * that root. The two-argument constructor looks up each id with Utils.findRequiredViewAsType,
 * which in ButterKnife throws if the view is missing or of the wrong type, naming the field in the
 * message. unbind sets the same fields to null and is allowed to succeed only once per instance.
 */
package net.teldato.mobile.ui.im.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import me.gujun.android.taggroup.TagGroup;

import net.teldato.mobile.R;

public class ExpertDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It stays set until unbind, and null means the bindings
     * were already cleared.
     */
    private ExpertDetailActivity target;

    @UiThread
    public ExpertDetailActivity_ViewBinding(ExpertDetailActivity target) {
        // Using the decor view as the root lets lookups reach any id in the activity's whole
        // window, toolbar included.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpertDetailActivity_ViewBinding(ExpertDetailActivity target, View source) {
        this.target = target;

        // The quoted field name is only used in the exception message when the lookup fails.
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvHelpNums = Utils.findRequiredViewAsType(source, R.id.tv_help_nums, "field 'tvHelpNums'", TextView.class);
        target.tvQualifacation = Utils.findRequiredViewAsType(source, R.id.tv_qualifacation, "field 'tvQualifacation'", TextView.class);
        target.ivAuth = Utils.findRequiredViewAsType(source, R.id.iv_auth, "field 'ivAuth'", ImageView.class);
        target.tagGood = Utils.findRequiredViewAsType(source, R.id.tag_good, "field 'tagGood'", TagGroup.class);
        target.tvResponseTime = Utils.findRequiredViewAsType(source, R.id.tv_response_time, "field 'tvResponseTime'", TextView.class);
        target.tvConsultPeriod = Utils.findRequiredViewAsType(source, R.id.tv_consult_period, "field 'tvConsultPeriod'", TextView.class);
        target.tvExpertBrief = Utils.findRequiredViewAsType(source, R.id.tv_expert_brief, "field 'tvExpertBrief'", TextView.class);
        target.btnIm = Utils.findRequiredViewAsType(source, R.id.btn_im, "field 'btnIm'", TextView.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        // The section title views that ExpertDetailActivity shows only when the matching data is
        // non-empty.
        target.tvQualifacationTitle = Utils.findRequiredViewAsType(source, R.id.tv_qualifacation_title, "field 'tvQualifacationTitle'", TextView.class);
        target.tagGoodTitle = Utils.findRequiredViewAsType(source, R.id.tag_good_title, "field 'tagGoodTitle'", TextView.class);
        target.tvResponseTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_response_time_title, "field 'tvResponseTimeTitle'", TextView.class);
        target.tvExpertBriefTitle = Utils.findRequiredViewAsType(source, R.id.tv_expert_brief_title, "field 'tvExpertBriefTitle'", TextView.class);

        // The divider views of each section, bound the same way so their visibility can be toggled
        // with their titles.
        target.tvGuilifacationLine = Utils.findRequiredViewAsType(source, R.id.tv_guilifacation_line, "field 'tvGuilifacationLine'", TextView.class);
        target.tvGoodsLine = Utils.findRequiredViewAsType(source, R.id.tv_goods_line, "field 'tvGoodsLine'", TextView.class);
        target.tvResponseLine = Utils.findRequiredViewAsType(source, R.id.tv_response_line, "field 'tvResponseLine'", TextView.class);
        target.tvExpertBriefLine = Utils.findRequiredViewAsType(source, R.id.tv_expert_brief_line, "field 'tvExpertBriefLine'", TextView.class);
    }

    /**
     * Any subclass that overrides unbind must call super so these fields are cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        ExpertDetailActivity target = this.target;
        // A second unbind reaches this line with target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind fail at the check above.
        this.target = null;

        target.ivCover = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvHelpNums = null;
        target.tvQualifacation = null;
        target.ivAuth = null;
        target.tagGood = null;
        target.tvResponseTime = null;
        target.tvConsultPeriod = null;
        target.tvExpertBrief = null;
        target.btnIm = null;
        target.coordinatorLayout = null;
        target.toolbar = null;
        target.tvQualifacationTitle = null;
        target.tagGoodTitle = null;
        target.tvResponseTimeTitle = null;
        target.tvExpertBriefTitle = null;

        target.tvGuilifacationLine = null;
        target.tvGoodsLine = null;
        target.tvResponseLine = null;
        target.tvExpertBriefLine = null;
    }
}
