/*
 * Binds the two age input fields and the submit button of a LifeTreeActivity to its fields by
 * resource id, and clears them on unbind. The one-argument constructor searches the activity
 * window's decor view. Each lookup fails when a view is missing or has another type.
 */
package net.teldato.mobile.ui.main.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

public class LifeTreeActivity_ViewBinding implements Unbinder {
  private LifeTreeActivity target;

  @UiThread
  public LifeTreeActivity_ViewBinding(LifeTreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LifeTreeActivity_ViewBinding(LifeTreeActivity target, View source) {
    this.target = target;

    target.etDeathAge = Utils.findRequiredViewAsType(source, R.id.et_death_age, "field 'etDeathAge'", EditText.class);
    target.etNowage = Utils.findRequiredViewAsType(source, R.id.et_now_age, "field 'etNowage'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeTreeActivity target = this.target;
    // A second unbind call fails here, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDeathAge = null;
    target.etNowage = null;
    target.tvSubmit = null;
  }
}
