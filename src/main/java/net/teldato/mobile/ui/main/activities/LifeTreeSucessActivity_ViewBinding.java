/*
 * Assigns LifeTreeSucessActivity's @BindView fields from views looked up by id under a root view,
 * and clears them again in unbind. ButterKnife.bind(activity) creates it with the decor view as
 * root, so the layout must already be set. Each lookup is required: a missing id or wrong type
 * fails during binding.
 */
package net.teldato.mobile.ui.main.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

public class LifeTreeSucessActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks bindings already cleared.
   */
  private LifeTreeSucessActivity target;

  @UiThread
  public LifeTreeSucessActivity_ViewBinding(LifeTreeSucessActivity target) {
    // Uses the window's decor view as the root, so any view in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LifeTreeSucessActivity_ViewBinding(LifeTreeSucessActivity target, View source) {
    this.target = target;

    // Fails if the id is absent or the view is not a TextView; the quoted text names the field in
    // that error.
    target.tvPre = Utils.findRequiredViewAsType(source, R.id.tv_pre, "field 'tvPre'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.llBottomAcitons = Utils.findRequiredViewAsType(source, R.id.ll_bottom_acitons, "field 'llBottomAcitons'", LinearLayout.class);
    target.recycleTop = Utils.findRequiredViewAsType(source, R.id.recycle_top, "field 'recycleTop'", RecyclerView.class);
    target.recyleBottom = Utils.findRequiredViewAsType(source, R.id.recyle_bottom, "field 'recyleBottom'", RecyclerView.class);
    target.nestScrollview = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'nestScrollview'", NestedScrollView.class);
    target.tvAgeNow = Utils.findRequiredViewAsType(source, R.id.tv_age_now, "field 'tvAgeNow'", TextView.class);
    target.tvEndAge = Utils.findRequiredViewAsType(source, R.id.tv_end_age, "field 'tvEndAge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeTreeSucessActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views.
    target.tvPre = null;
    target.tvNext = null;
    target.llBottomAcitons = null;
    target.recycleTop = null;
    target.recyleBottom = null;
    target.nestScrollview = null;
    target.tvAgeNow = null;
    target.tvEndAge = null;
  }
}
