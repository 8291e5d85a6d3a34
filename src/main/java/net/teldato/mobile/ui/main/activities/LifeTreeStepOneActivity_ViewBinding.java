/*
 * Connects the activity's view fields to views in its window: the constructor looks up the list,
 * next and previous views by id and stores them in the target's fields, and unbind clears them
 * again.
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

public class LifeTreeStepOneActivity_ViewBinding implements Unbinder {
  private LifeTreeStepOneActivity target;

  @UiThread
  public LifeTreeStepOneActivity_ViewBinding(LifeTreeStepOneActivity target) {
    // Without an explicit source view, the lookups search the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LifeTreeStepOneActivity_ViewBinding(LifeTreeStepOneActivity target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, com.lzy.imagepicker.R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.tvPre = Utils.findRequiredViewAsType(source, R.id.tv_pre, "field 'tvPre'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeTreeStepOneActivity target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.tvNext = null;
    target.tvPre = null;
  }
}
