/*
 * Assigns CollegeOpenMajorFragment's swipeLayout and recycle fields from the views with those ids
 * under source, and sets both fields back to null on unbind.
 */
package net.teldato.mobile.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.teldato.mobile.R;

public class CollegeOpenMajorFragment_ViewBinding implements Unbinder {
  private CollegeOpenMajorFragment target;

  @UiThread
  public CollegeOpenMajorFragment_ViewBinding(CollegeOpenMajorFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // message names the field.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeOpenMajorFragment target = this.target;
    // target is nulled by the first unbind, so a second unbind throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recycle = null;
  }
}
