/*
 * Binds PublishArticalActivity's title bar, list, refresh layout, input view and send row into the
 * activity's fields and sends back-arrow taps to its onViewClicked. unbind clears every field and
 * the listener, and may be called only once. Lookups run against the window's decor view, so
 * setContentView must come first.
 */
package net.teldato.mobile.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import net.teldato.mobile.custome.PublishArticalInputView;

public class PublishArticalActivity_ViewBinding implements Unbinder {
  private PublishArticalActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View backView;

  @UiThread
  public PublishArticalActivity_ViewBinding(PublishArticalActivity target) {
    // This overload binds against the whole window. The two-argument form lets a caller pass
    // another root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishArticalActivity_ViewBinding(final PublishArticalActivity target, View source) {
    this.target = target;

    View view;
    // The back view is fetched untyped, then cast, so the same object can be stored for unbind and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener drops taps on debounced views until its posted reset runs, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlCommonBar = Utils.findRequiredViewAsType(source, R.id.rl_common_bar, "field 'rlCommonBar'", RelativeLayout.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    // inputView must be the app's PublishArticalInputView; any other class under input_view makes
    // this lookup throw.
    target.inputView = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'inputView'", PublishArticalInputView.class);
    target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    // activity_main is bound like any other view, so it too must be reachable from the decor view.
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishArticalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.ivRight = null;
    target.tvRight = null;
    target.rlCommonBar = null;
    target.recycle = null;
    target.swipeLayout = null;
    target.tvTittle = null;
    target.inputView = null;
    target.llSend = null;
    target.activityMain = null;

    // Clearing the listener releases its captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
