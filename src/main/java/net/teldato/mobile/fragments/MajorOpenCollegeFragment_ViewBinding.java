/*
 * Assigns MajorOpenCollegeFragment's recycle and swipeLayout fields from the views with those ids
 * under source, and clears both on unbind.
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

public class MajorOpenCollegeFragment_ViewBinding implements Unbinder {
  private MajorOpenCollegeFragment target;

  @UiThread
  public MajorOpenCollegeFragment_ViewBinding(MajorOpenCollegeFragment target, View source) {
    this.target = target;

    // Binding throws, naming the field, if the id is missing or the view is not of the expected
    // type.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MajorOpenCollegeFragment target = this.target;
    // After the first unbind nulls target, any repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.swipeLayout = null;
  }
}
