/*
 * Connects the test-3 activity to its layout. It looks up the counter, the list and both action
 * views and stores them in the activity's fields, then sends clicks on the reset and next views to
 * onViewClicked; unbind undoes all of it.
 */
package net.teldato.mobile.ui.main.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

public class CourseExamTest3Activity_ViewBinding implements Unbinder {
  private CourseExamTest3Activity target;

  private View tvResetActionView;
  private View tvNextActionView;

  @UiThread
  public CourseExamTest3Activity_ViewBinding(CourseExamTest3Activity target) {
    // Uses the window's decor view as the root, so all four views must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseExamTest3Activity_ViewBinding(final CourseExamTest3Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when its view is missing or of the
    // wrong type.
    target.tvCountsTips = Utils.findRequiredViewAsType(source, R.id.tv_counts_tips, "field 'tvCountsTips'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, com.lzy.imagepicker.R.id.recycle, "field 'recycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset_action, "field 'tvResetAction' and method 'onViewClicked'");
    target.tvResetAction = Utils.castView(view, R.id.tv_reset_action, "field 'tvResetAction'", TextView.class);
    tvResetActionView = view;
    // Debounced, so a burst of taps within one frame calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_action, "field 'tvNextAction' and method 'onViewClicked'");
    target.tvNextAction = Utils.castView(view, R.id.tv_next_action, "field 'tvNextAction'", TextView.class);
    tvNextActionView = view;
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
    CourseExamTest3Activity target = this.target;
    // Unbinding a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountsTips = null;
    target.recycle = null;
    target.tvResetAction = null;
    target.tvNextAction = null;

    // Listeners are removed and the views released, so the binding no longer keeps them.
    tvResetActionView.setOnClickListener(null);
    tvResetActionView = null;
    tvNextActionView.setOnClickListener(null);
    tvNextActionView = null;
  }
}
