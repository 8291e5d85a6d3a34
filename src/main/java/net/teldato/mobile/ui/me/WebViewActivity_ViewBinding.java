/*
 * Binds WebViewActivity's four view fields to views found by id under a root view, and unbind sets
 * them back to null. No listeners are attached, so teardown only clears fields.
 */
package net.teldato.mobile.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // The decor view as root means this is valid only after the activity has called
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type, so a layout without any of
    // these four views fails at bind time.
    target.imgErr = Utils.findRequiredViewAsType(source, R.id.img_err, "field 'imgErr'", ImageView.class);
    target.tvErrorTips = Utils.findRequiredViewAsType(source, R.id.tv_error_tips, "field 'tvErrorTips'", TextView.class);
    target.llErrorRefresh = Utils.findRequiredViewAsType(source, R.id.ll_error_refresh, "field 'llErrorRefresh'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, WebViewActivity's onError null check makes a late callback return
    // without touching the views.
    target.imgErr = null;
    target.tvErrorTips = null;
    target.llErrorRefresh = null;
    target.tvContent = null;
  }
}
