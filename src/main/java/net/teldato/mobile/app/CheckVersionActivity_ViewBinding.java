/*
 * Looks up the four views of the version-check screen by id and stores them in the activity's
 * fields, then clears those fields again on unbind.
 */
package net.teldato.mobile.app;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

/**
 * Binds the CheckVersionActivity views by id; written the way ButterKnife's processor writes it.
 */
public class CheckVersionActivity_ViewBinding implements Unbinder {
  private CheckVersionActivity target;

  @UiThread
  public CheckVersionActivity_ViewBinding(CheckVersionActivity target) {
    // Uses the window's decor view as the root, so the ids are found anywhere in the activity's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckVersionActivity_ViewBinding(final CheckVersionActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or the view has
    // another type.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvVersionInfo = Utils.findRequiredViewAsType(source, R.id.tv_version_info, "field 'tvVersionInfo'", TextView.class);
    target.tvDoUpdate = Utils.findRequiredViewAsType(source, R.id.tv_do_update, "field 'tvDoUpdate'", TextView.class);
    target.ckNeverNotice = Utils.findRequiredViewAsType(source, R.id.ck_never_notice, "field 'ckNeverNotice'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckVersionActivity target = this.target;
    // The target is cleared first, so a second unbind call fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity stop holding its views after unbind.
    target.ivClose = null;
    target.tvVersionInfo = null;
    target.tvDoUpdate = null;
    target.ckNeverNotice = null;
  }
}
