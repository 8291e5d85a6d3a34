/*
 * Binds RelateVideoListActivity's title bar, list and refresh layout into the activity's fields
 * and sends back-arrow taps to its onViewClicked. unbind clears the fields and the listener, and
 * may run only once. Lookups search the window's decor view, so setContentView must come first.
 */
package net.teldato.mobile.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.teldato.mobile.R;

public class RelateVideoListActivity_ViewBinding implements Unbinder {
  private RelateVideoListActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View backView;

  @UiThread
  public RelateVideoListActivity_ViewBinding(RelateVideoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelateVideoListActivity_ViewBinding(final RelateVideoListActivity target, View source) {
    this.target = target;

    View view;
    // The back view is fetched untyped so the same object can be cast into the field, remembered
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Taps on debounced views are dropped until the listener's posted reset runs, so a burst of
    // taps on back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each required lookup throws, naming the field, if the id is missing or holds another view
    // class.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.rlCommonBar = Utils.findRequiredViewAsType(source, R.id.rl_common_bar, "field 'rlCommonBar'", RelativeLayout.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelateVideoListActivity target = this.target;
    // The null check makes unbind one-shot: the first call clears target, and a second throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvRight = null;
    target.ivRight = null;
    target.rlCommonBar = null;
    target.tvTittle = null;
    target.recycle = null;
    target.swipeLayout = null;

    // Detaching the listener drops its captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
