/*
 * Binds AskNoticeDetailActivity's annotated TextView fields to the views with matching ids, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view,
 * while the two-argument one searches a given root. Both throw if any id is missing or the view
 * has the wrong type. unbind nulls every field and may run only once per binding.
 */
package net.teldato.mobile.ui.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

public class AskNoticeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as cleared.
   */
  private AskNoticeDetailActivity target;

  @UiThread
  public AskNoticeDetailActivity_ViewBinding(AskNoticeDetailActivity target) {
    // Searches the whole window hierarchy, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskNoticeDetailActivity_ViewBinding(AskNoticeDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source; the quoted text names the field in that
    // error message.
    target.tvAskTittle = Utils.findRequiredViewAsType(source, R.id.tv_ask_tittle, "field 'tvAskTittle'", TextView.class);
    target.tvAskTotal = Utils.findRequiredViewAsType(source, R.id.tv_ask_total, "field 'tvAskTotal'", TextView.class);
    target.tvAskFrom = Utils.findRequiredViewAsType(source, R.id.tv_ask_from, "field 'tvAskFrom'", TextView.class);
    target.tvAskStatus = Utils.findRequiredViewAsType(source, R.id.tv_ask_status, "field 'tvAskStatus'", TextView.class);
    target.tvSubmitStatus = Utils.findRequiredViewAsType(source, R.id.tv_submit_status, "field 'tvSubmitStatus'", TextView.class);
    target.tvAskTime = Utils.findRequiredViewAsType(source, R.id.tv_ask_time, "field 'tvAskTime'", TextView.class);
    target.tvAskStatment = Utils.findRequiredViewAsType(source, R.id.tv_ask_statment, "field 'tvAskStatment'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskNoticeDetailActivity target = this.target;
    // A second call to unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.tvAskTittle = null;
    target.tvAskTotal = null;
    target.tvAskFrom = null;
    target.tvAskStatus = null;
    target.tvSubmitStatus = null;
    target.tvAskTime = null;
    target.tvAskStatment = null;
    target.tvAction = null;
  }
}
