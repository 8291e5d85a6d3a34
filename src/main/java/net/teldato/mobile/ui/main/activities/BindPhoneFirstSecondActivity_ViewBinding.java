/*
 * Looks up the toolbar, code tip, code input, divider and two action buttons of
 * BindPhoneFirstSecondActivity in a root view, assigns them to the activity's fields and sends
 * clicks on the back icon, the code input, the get-code button and the bind button to its one
 * onViewClicked(View). The four clicked views are also kept in fields of their own, because unbind
 * needs them to detach the listeners after the activity's fields have been nulled.
 */
package net.teldato.mobile.ui.main.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

/**
 * Binds the BindPhoneFirstSecondActivity views by id and routes its clicks; written the way ButterKnife's processor writes it.
 */
public class BindPhoneFirstSecondActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind; a second unbind sees this and throws.
   */
  private BindPhoneFirstSecondActivity target;

  /**
   * Clicked views held apart from the activity's fields, so their listeners can still be removed
   * after those fields are cleared.
   */
  private View tvGetCodeView;
  private View tvDoBindView;
  private View backView;
  private View etCodeView;

  @UiThread
  public BindPhoneFirstSecondActivity_ViewBinding(BindPhoneFirstSecondActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout; the views are found only once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneFirstSecondActivity_ViewBinding(final BindPhoneFirstSecondActivity target, View source) {
    this.target = target;

    View view;
    // The back icon is found once as a plain view, then cast for the field and reused for the
    // click hook, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops a click that comes before the previous one has been handled;
    // the clicked view is passed on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlCommonBar = Utils.findRequiredViewAsType(source, R.id.rl_common_bar, "field 'rlCommonBar'", RelativeLayout.class);
    target.tvCodeTips = Utils.findRequiredViewAsType(source, R.id.tv_code_tips, "field 'tvCodeTips'", TextView.class);
    // The code input gets a click handler too, routed to the same onViewClicked as the buttons.
    view = Utils.findRequiredView(source, R.id.et_code, "field 'etCode' and method 'onViewClicked'");
    target.etCode = Utils.castView(view, R.id.et_code, "field 'etCode'", EditText.class);
    etCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The divider under the code row is bound as a plain View, with no cast.
    target.lineSendCode = Utils.findRequiredView(source, R.id.line_send_code, "field 'lineSendCode'");
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_do_bind, "field 'tvDoBind' and method 'onViewClicked'");
    target.tvDoBind = Utils.castView(view, R.id.tv_do_bind, "field 'tvDoBind'", TextView.class);
    tvDoBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneFirstSecondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvTittle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.rlCommonBar = null;
    target.tvCodeTips = null;
    target.etCode = null;
    target.lineSendCode = null;
    target.tvGetCode = null;
    target.tvDoBind = null;

    // Listeners come off the kept views so the views no longer hold callbacks that reach the
    // activity.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvDoBindView.setOnClickListener(null);
    tvDoBindView = null;
    backView.setOnClickListener(null);
    backView = null;
    etCodeView.setOnClickListener(null);
    etCodeView = null;
  }
}
