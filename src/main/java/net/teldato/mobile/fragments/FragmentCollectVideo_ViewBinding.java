/*
 * Assigns FragmentCollectVideo's swipeLayout and recycle fields from the views with those ids
 * under source, and clears them on unbind.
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

public class FragmentCollectVideo_ViewBinding implements Unbinder {
  private FragmentCollectVideo target;

  @UiThread
  public FragmentCollectVideo_ViewBinding(FragmentCollectVideo target, View source) {
    this.target = target;

    // The layout must contain both ids with these view types; otherwise binding throws with the
    // field named in the message.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCollectVideo target = this.target;
    // The first unbind nulls target, so unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recycle = null;
  }
}
