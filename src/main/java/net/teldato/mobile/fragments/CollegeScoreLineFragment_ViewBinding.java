/*
 * Assigns CollegeScoreLineFragment's dropDownMenu field from the view with that id under source,
 * and sets it back to null on unbind.
 */
package net.teldato.mobile.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.teldato.mobile.R;
import net.teldato.mobile.custome.DropDownMenu;

public class CollegeScoreLineFragment_ViewBinding implements Unbinder {
  private CollegeScoreLineFragment target;

  @UiThread
  public CollegeScoreLineFragment_ViewBinding(CollegeScoreLineFragment target, View source) {
    this.target = target;

    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeScoreLineFragment target = this.target;
    // A repeated unbind throws, because the first one has already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
  }
}
