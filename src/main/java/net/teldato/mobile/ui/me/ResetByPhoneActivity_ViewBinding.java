/*
 * Connects ResetByPhoneActivity's annotated fields and its click method to the views of its
 * layout. The constructor looks up each view by id under the source view and stores it in the
 * activity's field. For the get-code, eye and confirm views it also installs a listener that
 * forwards the click to onViewClicked. Those three views are kept here so unbind can detach their
 * listeners; unbind then clears every field and may run only once.
 */
package net.teldato.mobile.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

public class ResetByPhoneActivity_ViewBinding implements Unbinder {
  private ResetByPhoneActivity target;

  private View view2131297468;

  private View view2131296709;

  private View view2131297441;

  @UiThread
  public ResetByPhoneActivity_ViewBinding(ResetByPhoneActivity target) {
    // With only the activity given, the lookup root is the window's decor view, so the content
    // view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetByPhoneActivity_ViewBinding(final ResetByPhoneActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the id is missing or the view
    // has another type.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etCode'", EditText.class);
    target.lineSendCode = Utils.findRequiredView(source, R.id.line_send_code, "field 'lineSendCode'");
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    view2131297468 = view;
    // Each debounced listener passes the clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    view2131296709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_do_confirm, "field 'tvDoConfirm' and method 'onViewClicked'");
    target.tvDoConfirm = Utils.castView(view, R.id.tv_do_confirm, "field 'tvDoConfirm'", TextView.class);
    view2131297441 = view;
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
    ResetByPhoneActivity target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.lineSendCode = null;
    target.tvGetCode = null;
    target.etPassword = null;
    target.ivEye = null;
    target.tvDoConfirm = null;
    target.tvCodeTips = null;

    // Removing the listeners drops their references to the activity along with the stored views.
    view2131297468.setOnClickListener(null);
    view2131297468 = null;
    view2131296709.setOnClickListener(null);
    view2131296709 = null;
    view2131297441.setOnClickListener(null);
    view2131297441 = null;
  }
}
