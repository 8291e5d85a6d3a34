/*
 * Finds the cover image, code field and join view in a view tree and assigns them to
 * DigitalSignActivity's fields, then nulls them on unbind. No listener is wired here; the activity
 * sets the join click itself.
 */
package net.teldato.mobile.ui.main.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

public class DigitalSignActivity_ViewBinding implements Unbinder {
  private DigitalSignActivity target;

  @UiThread
  public DigitalSignActivity_ViewBinding(DigitalSignActivity target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DigitalSignActivity_ViewBinding(DigitalSignActivity target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tvJoin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DigitalSignActivity target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.etCode = null;
    target.tvJoin = null;
  }
}
