/*
 * Connects the three views of ResetByPasswordActivity to its fields and clears them again on
 * unbind. The one-argument constructor looks the views up in the window's decor view, and unbind
 * sets each field back to null.
 */
package net.teldato.mobile.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

public class ResetByPasswordActivity_ViewBinding implements Unbinder {
  private ResetByPasswordActivity target;

  @UiThread
  public ResetByPasswordActivity_ViewBinding(ResetByPasswordActivity target) {
    // The decor view is the root of the whole window, so all three ids are searched across the
    // full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetByPasswordActivity_ViewBinding(ResetByPasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so a
    // changed layout fails here at bind time.
    target.etPasswordCurrent = Utils.findRequiredViewAsType(source, R.id.et_password_current, "field 'etPasswordCurrent'", EditText.class);
    target.etPasswordNew = Utils.findRequiredViewAsType(source, R.id.et_password_new, "field 'etPasswordNew'", EditText.class);
    target.tvDoConfirm = Utils.findRequiredViewAsType(source, R.id.tv_do_confirm, "field 'tvDoConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetByPasswordActivity target = this.target;
    // A second call to unbind throws, because target is set to null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPasswordCurrent = null;
    target.etPasswordNew = null;
    target.tvDoConfirm = null;
  }
}
