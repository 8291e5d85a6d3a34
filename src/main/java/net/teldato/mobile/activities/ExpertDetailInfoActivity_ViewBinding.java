/*
 * Fills ExpertDetailInfoActivity's view fields from its layout in one pass, covering the
 * collapsing header, the expert's profile texts and images, a button and the title bar, and clears
 * them in unbind. No click listener is attached, so unbind only has fields to reset. Every lookup
 * is required, so the layout must contain each id with a view of the stated class.
 */
package net.teldato.mobile.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import me.gujun.android.taggroup.TagGroup;

import net.teldato.mobile.R;

public class ExpertDetailInfoActivity_ViewBinding implements Unbinder {
  private ExpertDetailInfoActivity target;

  @UiThread
  public ExpertDetailInfoActivity_ViewBinding(ExpertDetailInfoActivity target) {
    // Using the decor view as the root means this must follow setContentView; before that the ids
    // are absent and the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpertDetailInfoActivity_ViewBinding(ExpertDetailInfoActivity target, View source) {
    this.target = target;

    // The order of lookups does not matter. Each fails with an exception that names its field if
    // the id is absent or the view has another type, for example if iv_head were a plain ImageView
    // rather than a CircleImageView.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tvHelpNums = Utils.findRequiredViewAsType(source, R.id.tv_help_nums, "field 'tvHelpNums'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivAuth = Utils.findRequiredViewAsType(source, R.id.iv_auth, "field 'ivAuth'", ImageView.class);
    // tagGood is typed as the TagGroup widget, so the layout must use that class under tag_good.
    target.tagGood = Utils.findRequiredViewAsType(source, R.id.tag_good, "field 'tagGood'", TagGroup.class);
    target.tvExpertBrief = Utils.findRequiredViewAsType(source, R.id.tv_expert_brief, "field 'tvExpertBrief'", TextView.class);
    target.ivExpertCover = Utils.findRequiredViewAsType(source, R.id.iv_expert_cover, "field 'ivExpertCover'", ImageView.class);
    target.tvQualifacation = Utils.findRequiredViewAsType(source, R.id.tv_qualifacation, "field 'tvQualifacation'", TextView.class);
    target.tvResponseTime = Utils.findRequiredViewAsType(source, R.id.tv_response_time, "field 'tvResponseTime'", TextView.class);
    target.tvConsultPeriod = Utils.findRequiredViewAsType(source, R.id.tv_consult_period, "field 'tvConsultPeriod'", TextView.class);
    target.btnIm = Utils.findRequiredViewAsType(source, R.id.btn_im, "field 'btnIm'", Button.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertDetailInfoActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw rather than run twice on a
    // half-cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every one of these fields reads null, so activity code running after unbind must
    // not touch them.
    target.toolbar = null;
    target.ivCover = null;
    target.appbar = null;
    target.tvHelpNums = null;
    target.ivHead = null;
    target.tvName = null;
    target.ivAuth = null;
    target.tagGood = null;
    target.tvExpertBrief = null;
    target.ivExpertCover = null;
    target.tvQualifacation = null;
    target.tvResponseTime = null;
    target.tvConsultPeriod = null;
    target.btnIm = null;
    target.tvRight = null;
    target.tvTittle = null;
  }
}
