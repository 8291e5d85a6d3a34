/*
 * Binds the views of ForgetPasswordActivity's layout to its fields and routes clicks on the
 * get-code text, the eye icon and the confirm text to its onViewClicked. The constructor looks up
 * each view by id under the given root, checks its type and assigns it. It also keeps the three
 * clickable views here. unbind may run only once: it detaches the activity, nulls every bound
 * field and removes the three listeners.
 */
package net.teldato.mobile.app;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null and uses that null to detect a second
   * call.
   */
  private ForgetPasswordActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View tvGetCodeView;
  private View ivEyeView;
  private View tvDoConfirmView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.ivCloseAcount = Utils.findRequiredViewAsType(source, R.id.iv_close_acount, "field 'ivCloseAcount'", ImageView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // Looked up without a type check, so any View class in the layout fits this field.
    target.lineSendCode = Utils.findRequiredView(source, R.id.line_send_code, "field 'lineSendCode'");
    // The description names both the field and the click method, so a missing view reports both in
    // the binding error.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    ivEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_do_confirm, "field 'tvDoConfirm' and method 'onViewClicked'");
    target.tvDoConfirm = Utils.castView(view, R.id.tv_do_confirm, "field 'tvDoConfirm'", TextView.class);
    tvDoConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlLoginUi = Utils.findRequiredViewAsType(source, R.id.rl_login_ui, "field 'rlLoginUi'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // Because target is cleared before the field resets, a repeat call fails here instead of
    // touching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.ivCloseAcount = null;
    target.etCode = null;
    target.lineSendCode = null;
    target.tvGetCode = null;
    target.etPassword = null;
    target.ivEye = null;
    target.tvDoConfirm = null;
    target.rlLoginUi = null;

    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    ivEyeView.setOnClickListener(null);
    ivEyeView = null;
    tvDoConfirmView.setOnClickListener(null);
    tvDoConfirmView = null;
  }
}
