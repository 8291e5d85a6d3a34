/*
 * Wires an OccupationBriefFragment to its layout: the constructor looks up each required view in
 * source, casts it to the expected widget type and stores it in the fragment's fields. It also
 * attaches debounced click listeners to three text views, and all three forward to the fragment's
 * onViewClicked. unbind reverses this by clearing those fields and detaching the listeners. unbind
 * works once per instance, since a second call finds target null and throws.
 */
package net.teldato.mobile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

public class OccupationBriefFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the same fragment's fields; unbind sets it to null to mark the
   * binding as cleared.
   */
  private OccupationBriefFragment target;

  /**
   * Holds tv_read_more_brief; view2131755620 holds tv_relate_artical and view2131755619 holds
   * tv_relate_video, and unbind uses all three to remove their listeners.
   */
  private View view2131755499;

  private View view2131755620;

  private View view2131755619;

  @UiThread
  public OccupationBriefFragment_ViewBinding(final OccupationBriefFragment target,
      View source) {
    this.target = target;

    target.tvTittleBrief = Utils.findRequiredViewAsType(source, R.id.tv_tittle_brief, "field 'tvTittleBrief'", TextView.class);
    // Fetched as a plain View first, so the same reference can be cast into the field and also
    // kept for later listener removal.
    View view = Utils.findRequiredView(source, R.id.tv_read_more_brief, "field 'tvReadMoreBrief' and method 'onViewClicked'");
    target.tvReadMoreBrief = Utils.castView(view, R.id.tv_read_more_brief, "field 'tvReadMoreBrief'", TextView.class);
    view2131755499 = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // rapid taps do not call onViewClicked repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onViewClicked with the clicked view, so the fragment
        // has to tell the views apart from that argument.
        target.onViewClicked(p0);
      }
    });
    target.tvBriefContent = Utils.findRequiredViewAsType(source, R.id.tv_brief_content, "field 'tvBriefContent'", TextView.class);
    target.rlBriefUi = Utils.findRequiredViewAsType(source, R.id.rl_brief_ui, "field 'rlBriefUi'", RelativeLayout.class);
    // view is reused for each clickable lookup; its earlier value is already stored in
    // view2131755499 before being overwritten here.
    view = Utils.findRequiredView(source, R.id.tv_relate_artical, "field 'tvRelateArtical' and method 'onViewClicked'");
    target.tvRelateArtical = Utils.castView(view, R.id.tv_relate_artical, "field 'tvRelateArtical'", TextView.class);
    view2131755620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_relate_video, "field 'tvRelateVideo' and method 'onViewClicked'");
    target.tvRelateVideo = Utils.castView(view, R.id.tv_relate_video, "field 'tvRelateVideo'", TextView.class);
    view2131755619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.tvTittleSalary = Utils.findRequiredViewAsType(source, R.id.tv_tittle_salary, "field 'tvTittleSalary'", TextView.class);
    target.tvGalary = Utils.findRequiredViewAsType(source, R.id.tv_galary, "field 'tvGalary'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.llSalaryUi = Utils.findRequiredViewAsType(source, R.id.ll_salary_ui, "field 'llSalaryUi'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OccupationBriefFragment target = this.target;
    // A repeated unbind fails here instead of dereferencing the already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTittleBrief = null;
    target.tvReadMoreBrief = null;
    target.tvBriefContent = null;
    target.rlBriefUi = null;
    target.tvRelateArtical = null;
    target.tvRelateVideo = null;
    target.scrollView = null;
    target.frame = null;
    target.tvTittleSalary = null;
    target.tvGalary = null;
    target.tvRank = null;
    target.llSalaryUi = null;

    // Detaching the listeners drops the views' references to the anonymous classes, which capture
    // target.
    view2131755499.setOnClickListener(null);
    view2131755499 = null;
    view2131755620.setOnClickListener(null);
    view2131755620 = null;
    view2131755619.setOnClickListener(null);
    view2131755619 = null;
  }
}
