/*
 * Assigns FragmentFocusMajor's recycle and swipeLayout fields from the views with those ids under
 * source, and clears them on unbind.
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

public class FragmentFocusMajor_ViewBinding implements Unbinder {
  private FragmentFocusMajor target;

  @UiThread
  public FragmentFocusMajor_ViewBinding(FragmentFocusMajor target, View source) {
    this.target = target;

    // Throws, naming the field, when the id is absent from the layout or its view is not of the
    // expected type.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFocusMajor target = this.target;
    // unbind may run only once; after target is nulled, another call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.swipeLayout = null;
  }
}
