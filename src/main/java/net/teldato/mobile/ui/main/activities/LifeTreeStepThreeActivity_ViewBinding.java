/*
 * Binds the recycle list and the Next and Previous text views of LifeTreeStepThreeActivity from a
 * view tree, and clears those fields again on unbind. Each lookup fails with the field's name if
 * the view is missing or has the wrong type. The one-argument constructor uses the activity
 * window's decor view as the tree.
 */
package net.teldato.mobile.ui.main.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lzy.imagepicker.R;

public class LifeTreeStepThreeActivity_ViewBinding implements Unbinder {
  private LifeTreeStepThreeActivity target;

  @UiThread
  public LifeTreeStepThreeActivity_ViewBinding(LifeTreeStepThreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LifeTreeStepThreeActivity_ViewBinding(LifeTreeStepThreeActivity target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, net.teldato.mobile.R.id.tv_next, "field 'tvNext'", TextView.class);
    target.tvPre = Utils.findRequiredViewAsType(source, net.teldato.mobile.R.id.tv_pre, "field 'tvPre'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeTreeStepThreeActivity target = this.target;
    // A second call throws, because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.tvNext = null;
    target.tvPre = null;
  }
}
