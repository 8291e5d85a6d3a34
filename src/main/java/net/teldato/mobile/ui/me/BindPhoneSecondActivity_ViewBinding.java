/*
 * Connects BindPhoneSecondActivity's annotated fields to views found in its layout and routes
 * clicks on the get-code and bind buttons to onViewClicked. Lookups are "required", so a missing
 * id throws an exception naming the field. unbind reverses the wiring once: it nulls the fields,
 * detaches the click listeners and refuses a second call.
 */
package net.teldato.mobile.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

public class BindPhoneSecondActivity_ViewBinding implements Unbinder {
  private BindPhoneSecondActivity target;

  /**
   * The clicked views are kept so that unbind can remove their listeners after the target's fields
   * are nulled.
   */
  private View viewTvGetCode;

  private View viewTvDoBind;

  @UiThread
  public BindPhoneSecondActivity_ViewBinding(BindPhoneSecondActivity target) {
    // The decor view is used as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneSecondActivity_ViewBinding(final BindPhoneSecondActivity target, View source) {
    this.target = target;

    View view;
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.lineSendCode = Utils.findRequiredView(source, R.id.line_send_code, "field 'lineSendCode'");
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewTvGetCode = view;
    // The debouncing listener drops a further click that arrives before the previous one has
    // finished dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_do_bind, "field 'tvDoBind' and method 'onViewClicked'");
    target.tvDoBind = Utils.castView(view, R.id.tv_do_bind, "field 'tvDoBind'", TextView.class);
    viewTvDoBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCodeTips = Utils.findRequiredViewAsType(source, R.id.tv_code_tips, "field 'tvCodeTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneSecondActivity target = this.target;
    // Clearing target first makes any repeated unbind fail here instead of touching the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.lineSendCode = null;
    target.tvGetCode = null;
    target.tvDoBind = null;
    target.tvCodeTips = null;

    // Detaching the listeners releases the anonymous instances, which hold a reference to the
    // activity.
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewTvDoBind.setOnClickListener(null);
    viewTvDoBind = null;
  }
}
