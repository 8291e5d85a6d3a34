/*
 * Assigns the toolbar views, phone input and send button of FirstBindPhoneActivity from a root
 * view and routes taps on the skip text and the send button to onViewClicked, which tells them
 * apart by id. Those two views are kept in fields of their own so unbind can strip their listeners
 * after the activity's fields are cleared.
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
 * Binds the FirstBindPhoneActivity views by id and routes its clicks; written the way ButterKnife's processor writes it.
 */
public class FirstBindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, which is how a second call is caught.
   */
  private FirstBindPhoneActivity target;

  /**
   * Kept apart from the activity's fields because unbind still needs them after those fields are
   * nulled.
   */
  private View tvDoSendView;
  private View tvRightView;

  @UiThread
  public FirstBindPhoneActivity_ViewBinding(FirstBindPhoneActivity target) {
    // Uses the decor view as the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstBindPhoneActivity_ViewBinding(final FirstBindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // One lookup serves both the field and the click hook; the message names both, so a missing id
    // tells what depends on it.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // Debounced: a click that comes before the previous one is handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlCommonBar = Utils.findRequiredViewAsType(source, R.id.rl_common_bar, "field 'rlCommonBar'", RelativeLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_do_send, "field 'tvDoSend' and method 'onViewClicked'");
    target.tvDoSend = Utils.castView(view, R.id.tv_do_send, "field 'tvDoSend'", TextView.class);
    tvDoSendView = view;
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
    FirstBindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvTittle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.rlCommonBar = null;
    target.etPhone = null;
    target.tvDoSend = null;

    // Removing the listeners drops the references from these views back to the activity.
    tvDoSendView.setOnClickListener(null);
    tvDoSendView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
