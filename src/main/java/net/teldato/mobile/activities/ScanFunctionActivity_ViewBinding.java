/*
 * Connects ScanFunctionActivity's @BindView fields to views in its layout and routes clicks on the
 * back, light and switch views to onViewClicked; unbind undoes both. The three clickable views are
 * kept in their own fields so unbind can remove their listeners after the activity fields are
 * cleared.
 */
package net.teldato.mobile.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import net.teldato.mobile.R;

public class ScanFunctionActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ScanFunctionActivity target;

  private View viewBack;

  private View viewOpenLight;

  private View viewSwitch;

  @UiThread
  public ScanFunctionActivity_ViewBinding(ScanFunctionActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole content of the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanFunctionActivity_ViewBinding(final ScanFunctionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.iv_back, "field 'back'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so rapid taps
    // are not delivered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.rlCommonBar = Utils.findRequiredViewAsType(source, R.id.rl_common_bar, "field 'rlCommonBar'", RelativeLayout.class);
    target.scanView = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'scanView'", ZXingScannerView.class);
    target.tvScanTips = Utils.findRequiredViewAsType(source, R.id.tv_scan_tips, "field 'tvScanTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_open_light, "field 'tvOpenLight' and method 'onViewClicked'");
    target.tvOpenLight = Utils.castView(view, R.id.tv_open_light, "field 'tvOpenLight'", TextView.class);
    viewOpenLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onViewClicked'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    viewSwitch = view;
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
    ScanFunctionActivity target = this.target;
    // Calling unbind a second time throws instead of clearing references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvTittle = null;
    target.rlCommonBar = null;
    target.scanView = null;
    target.tvScanTips = null;
    target.tvOpenLight = null;
    target.tvSwitch = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which capture the
    // activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewOpenLight.setOnClickListener(null);
    viewOpenLight = null;
    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
  }
}
