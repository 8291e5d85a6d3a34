/*
 * Connects the views named by NormalQuestionActivity's @BindView fields to the inflated layout,
 * and releases them again in unbind.
 */
package net.teldato.mobile.ui.im.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

public class NormalQuestionActivity_ViewBinding implements Unbinder {
  private NormalQuestionActivity target;

  @UiThread
  public NormalQuestionActivity_ViewBinding(NormalQuestionActivity target) {
    // This constructor binds against the activity's decor view, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NormalQuestionActivity_ViewBinding(NormalQuestionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts the view, failing with the
    // quoted field name if the view is absent or of another type.
    target.tvTile = Utils.findRequiredViewAsType(source, R.id.tv_tile, "field 'tvTile'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvViews = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'tvViews'", TextView.class);
    target.recyleView = Utils.findRequiredViewAsType(source, com.lzy.imagepicker.R.id.recyle_view, "field 'recyleView'", RecyclerView.class);
    target.tvGoGuid = Utils.findRequiredViewAsType(source, R.id.tv_go_guid, "field 'tvGoGuid'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalQuestionActivity target = this.target;
    // A second unbind throws, because target is cleared here before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTile = null;
    target.tvDate = null;
    target.tvViews = null;
    target.recyleView = null;
    target.tvGoGuid = null;
  }
}
