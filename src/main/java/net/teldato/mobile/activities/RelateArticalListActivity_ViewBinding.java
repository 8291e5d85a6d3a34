/*
 * Binds RelateArticalListActivity's title bar, list and refresh layout into the activity's fields,
 * and unbind nulls them once. The back arrow is bound as a plain field with no click handler, so
 * unbind has nothing to detach. Every lookup is required and searches the decor view, so the
 * content view must be set beforehand.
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
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.teldato.mobile.R;

public class RelateArticalListActivity_ViewBinding implements Unbinder {
  private RelateArticalListActivity target;

  @UiThread
  public RelateArticalListActivity_ViewBinding(RelateArticalListActivity target) {
    // The decor view covers the whole window, including the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelateArticalListActivity_ViewBinding(RelateArticalListActivity target, View source) {
    this.target = target;

    // back is only looked up and typed, so any response to its taps has to be attached by the
    // activity itself.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlCommonBar = Utils.findRequiredViewAsType(source, R.id.rl_common_bar, "field 'rlCommonBar'", RelativeLayout.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelateArticalListActivity target = this.target;
    // A second call throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, every bound field reads null in the activity.
    target.back = null;
    target.ivRight = null;
    target.tvRight = null;
    target.rlCommonBar = null;
    target.tvTittle = null;
    target.recycle = null;
    target.swipeLayout = null;
  }
}
