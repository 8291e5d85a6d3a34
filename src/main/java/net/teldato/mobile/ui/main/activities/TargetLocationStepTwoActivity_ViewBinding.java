/*
 * Assigns TargetLocationStepTwoActivity's five bound view fields from a source view and routes
 * clicks on the previous and next buttons to onViewClicked. unbind undoes both. The one-argument
 * constructor takes the window's decor view, so it must run after setContentView. Each required
 * lookup throws when the id is missing or has the wrong type, naming the quoted field.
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

public class TargetLocationStepTwoActivity_ViewBinding implements Unbinder {
  private TargetLocationStepTwoActivity target;

  /**
   * Kept so unbind can remove the previous button's listener.
   */
  private View view7f09052b;

  /**
   * Kept so unbind can remove the next button's listener.
   */
  private View view7f090512;

  @UiThread
  public TargetLocationStepTwoActivity_ViewBinding(TargetLocationStepTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TargetLocationStepTwoActivity_ViewBinding(final TargetLocationStepTwoActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_pre_action, "field 'tvPreAction' and method 'onViewClicked'");
    target.tvPreAction = Utils.castView(view, R.id.tv_pre_action, "field 'tvPreAction'", TextView.class);
    view7f09052b = view;
    // Debounced, so a repeated click arriving before the first is handled is dropped. Both buttons
    // share onViewClicked, which switches on the id.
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
    TargetLocationStepTwoActivity target = this.target;
    // Bindings can be cleared once. A repeated call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.viewpagertab = null;
    target.viewpager = null;
    target.tvPreAction = null;
    target.tvNextAction = null;

    // Detaching the listeners drops the views' reference to the activity through the anonymous
    // classes.
    view7f09052b.setOnClickListener(null);
    view7f09052b = null;
    view7f090512.setOnClickListener(null);
    view7f090512 = null;
  }
}
