/*
 * Attaches the activity's three view fields to views found in a layout and detaches them again.
 * The one-argument constructor searches the activity window's decor view. findRequiredViewAsType
 * fails if a view is absent or of another type, and its message names the field. unbind may run
 * only once per binding.
 */
package net.teldato.mobile.ui.main.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

public class InteractContentSuccessActivity_ViewBinding implements Unbinder {
  private InteractContentSuccessActivity target;

  @UiThread
  public InteractContentSuccessActivity_ViewBinding(InteractContentSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InteractContentSuccessActivity_ViewBinding(InteractContentSuccessActivity target,
      View source) {
    this.target = target;

    target.tvAnswerIndex = Utils.findRequiredViewAsType(source, R.id.tv_answer_index, "field 'tvAnswerIndex'", TextView.class);
    target.tvAnswerTittle = Utils.findRequiredViewAsType(source, R.id.tv_answer_tittle, "field 'tvAnswerTittle'", TextView.class);
    // This id comes from the image picker library's R class, matching the field's annotation.
    target.recycle = Utils.findRequiredViewAsType(source, com.lzy.imagepicker.R.id.recycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractContentSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call fails the check above.
    this.target = null;

    target.tvAnswerIndex = null;
    target.tvAnswerTittle = null;
    target.recycle = null;
  }
}
