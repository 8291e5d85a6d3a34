/*
 * Assigns TargetLocationStepThreeActivity's six bound view fields from a source view and routes
 * clicks on the previous and next buttons to onViewClicked. unbind reverses all of this. The
 * one-argument constructor uses the window's decor view as the source, so it only works after
 * setContentView has inflated the layout. Each required lookup throws if the id is absent or the
 * view has another type, naming the quoted field in the message.
 */
package net.teldato.mobile.ui.main.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import net.teldato.mobile.R;

public class TargetLocationStepThreeActivity_ViewBinding implements Unbinder {
  private TargetLocationStepThreeActivity target;

  /**
   * Keeps the previous-button view so unbind can detach its listener after the activity's fields
   * are cleared.
   */
  private View view7f09052b;

  /**
   * Keeps the next-button view for the same reason.
   */
  private View view7f090512;

  @UiThread
  public TargetLocationStepThreeActivity_ViewBinding(TargetLocationStepThreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TargetLocationStepThreeActivity_ViewBinding(final TargetLocationStepThreeActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tvAcitonTips = Utils.findRequiredViewAsType(source, R.id.tv_aciton_tips, "field 'tvAcitonTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pre_action, "field 'tvPreAction' and method 'onViewClicked'");
    target.tvPreAction = Utils.castView(view, R.id.tv_pre_action, "field 'tvPreAction'", TextView.class);
    view7f09052b = view;
    // A debounced listener drops a click that arrives before an earlier one is handled. Both
    // buttons call the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_action, "field 'tvNextAction' and method 'onViewClicked'");
    target.tvNextAction = Utils.castView(view, R.id.tv_next_action, "field 'tvNextAction'", TextView.class);
    view7f090512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetLocationStepThreeActivity target = this.target;
    // Bindings can be cleared once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.viewpagertab = null;
    target.viewpager = null;
    target.tvAcitonTips = null;
    target.tvPreAction = null;
    target.tvNextAction = null;

    // Clearing the listeners removes the anonymous classes' reference to the activity held by the
    // views.
    view7f09052b.setOnClickListener(null);
    view7f09052b = null;
    view7f090512.setOnClickListener(null);
    view7f090512 = null;
  }
}
