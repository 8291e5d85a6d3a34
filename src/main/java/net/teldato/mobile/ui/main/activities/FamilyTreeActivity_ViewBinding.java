/*
 * Gives FamilyTreeActivity its list and submit text from the layout and releases them in unbind;
 * clicks are not routed here.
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

public class FamilyTreeActivity_ViewBinding implements Unbinder {
  private FamilyTreeActivity target;

  @UiThread
  public FamilyTreeActivity_ViewBinding(FamilyTreeActivity target) {
    // Binds against the decor view, so the whole content layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyTreeActivity_ViewBinding(FamilyTreeActivity target, View source) {
    this.target = target;

    // The list id belongs to the image picker library's resources, not the app's own R.
    target.recycle = Utils.findRequiredViewAsType(source, com.lzy.imagepicker.R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyTreeActivity target = this.target;
    // Throws when unbind runs a second time on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.tvSubmit = null;
  }
}
