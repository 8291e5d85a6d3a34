/*
 * Wires the views of a ScanFunctionActivity layout into the activity's fields, sends clicks on
 * three of them to the activity's onViewClicked, and undoes all of it on unbind. The constructor
 * looks up each view under the given root, and fails if a view is absent or of the wrong type. The
 * three clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners. The target reference acts as the bound flag, so unbind works once per construction.
 */
package net.teldato.mobile.ui.main.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import net.teldato.mobile.R;

public class ScanFunctionActivity_ViewBinding implements Unbinder {
  private ScanFunctionActivity target;

  private View view7f090522;

  private View view7f0901b2;

  private View view7f09057a;

  @UiThread
  public ScanFunctionActivity_ViewBinding(ScanFunctionActivity target) {
    // The single-argument form uses the window's decor view as the lookup root, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanFunctionActivity_ViewBinding(final ScanFunctionActivity target, View source) {
    this.target = target;

    View view;
    target.scanView = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'scanView'", ZXingScannerView.class);
    target.tvScanTips = Utils.findRequiredViewAsType(source, R.id.tv_scan_tips, "field 'tvScanTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_open_light, "field 'tvOpenLight' and method 'onViewClicked'");
    target.tvOpenLight = Utils.castView(view, R.id.tv_open_light, "field 'tvOpenLight'", TextView.class);
    view7f090522 = view;
    // All three listeners call the same onViewClicked with the clicked view, so that handler has
    // to tell the views apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0901b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onViewClicked'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    view7f09057a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlCommonBar = Utils.findRequiredViewAsType(source, R.id.rl_common_bar, "field 'rlCommonBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanFunctionActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call has already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanView = null;
    target.tvScanTips = null;
    target.tvOpenLight = null;
    target.ivBack = null;
    target.tvTittle = null;
    target.tvSwitch = null;
    target.rlCommonBar = null;

    // The listeners are removed because each anonymous listener holds the activity, which would
    // otherwise stay reachable through these views.
    view7f090522.setOnClickListener(null);
    view7f090522 = null;
    view7f0901b2.setOnClickListener(null);
    view7f0901b2 = null;
    view7f09057a.setOnClickListener(null);
    view7f09057a = null;
  }
}
