/*
 * Links AboutActivity's view fields to the views in its layout, and clears them again on unbind.
 * The one-argument constructor looks the views up in the activity window's decor view. unbind
 * nulls every field and may run only once.
 */
package net.teldato.mobile.ui.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view is not a TextView.
    target.tvVerisonCode = Utils.findRequiredViewAsType(source, R.id.tv_verison_code, "field 'tvVerisonCode'", TextView.class);
    target.tvGovNet = Utils.findRequiredViewAsType(source, R.id.tv_gov_net, "field 'tvGovNet'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvUpdatelog = Utils.findRequiredViewAsType(source, R.id.tv_updatelog, "field 'tvUpdatelog'", TextView.class);
    target.tvNetDeal = Utils.findRequiredViewAsType(source, R.id.tv_net_deal, "field 'tvNetDeal'", TextView.class);
    target.tvPrivateDeal = Utils.findRequiredViewAsType(source, R.id.tv_private_deal, "field 'tvPrivateDeal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVerisonCode = null;
    target.tvGovNet = null;
    target.tvEmail = null;
    target.tvUpdatelog = null;
    target.tvNetDeal = null;
    target.tvPrivateDeal = null;
  }
}
