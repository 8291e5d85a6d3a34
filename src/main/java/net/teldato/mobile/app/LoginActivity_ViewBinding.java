/*
 * Binds the views of LoginActivity's layout to its fields and routes clicks on the eye icon, the
 * domain link, the forgot-password link and the login button to its onViewClicked. LoginActivity
 * creates it through ButterKnife.bind in onCreate, after setContentView, and releases it in
 * onDestroy. The constructor looks up each view by id under the root, checks its type and assigns
 * it. It keeps each clickable view in a field so unbind can detach the listeners. unbind may run
 * only once: it nulls the target, every bound field and each listener.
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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null and uses that null to reject a second
   * call.
   */
  private LoginActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View ivEyeView;
  private View tvDomainLoginView;
  private View tvForgetPasswordView;
  private View tvDoLoginView;

  /**
   * Searches from the window's decor view, so the layout must already be set on the activity.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // tvSchoolName and the other fields bound without a click get no listener here; the close
    // icon's handler comes from LoginActivity.doInitData instead.
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.ivCloseAcount = Utils.findRequiredViewAsType(source, R.id.iv_close_acount, "field 'ivCloseAcount'", ImageView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // All four click bindings forward to the single onViewClicked, which branches on the view id.
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    ivEyeView = view;
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_domain_login, "field 'tvDomainLogin' and method 'onViewClicked'");
    target.tvDomainLogin = Utils.castView(view, R.id.tv_domain_login, "field 'tvDomainLogin'", TextView.class);
    tvDomainLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_do_login, "field 'tvDoLogin' and method 'onViewClicked'");
    target.tvDoLogin = Utils.castView(view, R.id.tv_do_login, "field 'tvDoLogin'", TextView.class);
    tvDoLoginView = view;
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
    LoginActivity target = this.target;
    // Because target is cleared before the field resets, a repeat call fails here instead of
    // touching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSchoolName = null;
    target.etAccount = null;
    target.ivCloseAcount = null;
    target.etPassword = null;
    target.ivEye = null;
    target.tvDomainLogin = null;
    target.tvForgetPassword = null;
    target.tvDoLogin = null;
    target.rlLoginUi = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    ivEyeView.setOnClickListener(null);
    ivEyeView = null;
    tvDomainLoginView.setOnClickListener(null);
    tvDomainLoginView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
    tvDoLoginView.setOnClickListener(null);
    tvDoLoginView = null;
  }
}
