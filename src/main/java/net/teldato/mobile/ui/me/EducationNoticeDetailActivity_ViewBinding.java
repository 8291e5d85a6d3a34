/*
 * Fills the activity's four annotated view fields with views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root. findRequiredViewAsType fails when a view is missing or has another type. A second unbind
 * call throws because the stored target is already null.
 */
package net.teldato.mobile.ui.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

public class EducationNoticeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null marks bindings that have already been cleared.
   */
  private EducationNoticeDetailActivity target;

  @UiThread
  public EducationNoticeDetailActivity_ViewBinding(EducationNoticeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EducationNoticeDetailActivity_ViewBinding(EducationNoticeDetailActivity target,
      View source) {
    this.target = target;

    target.tvArticalTittle = Utils.findRequiredViewAsType(source, R.id.tv_artical_tittle, "field 'tvArticalTittle'", TextView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvPushlishDate = Utils.findRequiredViewAsType(source, R.id.tv_pushlish_date, "field 'tvPushlishDate'", TextView.class);
    target.webRecycle = Utils.findRequiredViewAsType(source, R.id.webRecycle, "field 'webRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EducationNoticeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a repeated unbind stops at the check above.
    this.target = null;

    target.tvArticalTittle = null;
    target.tvAuthorName = null;
    target.tvPushlishDate = null;
    target.webRecycle = null;
  }
}
