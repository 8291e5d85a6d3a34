/*
 * Connects InteractContentActivity's annotated fields to views in its layout and sends taps on the
 * submit view to onViewClicked. The one-argument constructor uses the window's decor view as the
 * root to search. unbind reverses this work by clearing the fields and the click listener, and it
 * may run only once.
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

import com.lzy.imagepicker.R;

public class InteractContentActivity_ViewBinding implements Unbinder {
  private InteractContentActivity target;

  private View tvSubmitView;

  @UiThread
  public InteractContentActivity_ViewBinding(InteractContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InteractContentActivity_ViewBinding(final InteractContentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing view id throws here instead of leaving a null field.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, net.teldato.mobile.R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, net.teldato.mobile.R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvAnswerIndex = Utils.findRequiredViewAsType(source, net.teldato.mobile.R.id.tv_answer_index, "field 'tvAnswerIndex'", TextView.class);
    target.tvAnswerTittle = Utils.findRequiredViewAsType(source, net.teldato.mobile.R.id.tv_answer_tittle, "field 'tvAnswerTittle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractContentActivity target = this.target;
    // A second call throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.tvSubmit = null;
    target.tvAnswerIndex = null;
    target.tvAnswerTittle = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
