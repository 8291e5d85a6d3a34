/*
 * Connects CarrerPracticeHarvestActivity's view fields to the views in its layout and releases
 * them again. The constructor looks up each id under a root view and stores the typed view on the
 * activity. unbind nulls the same fields and the reference to the activity, and it may be called
 * only once.
 */
package net.teldato.mobile.ui.main.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.teldato.mobile.R;
import net.teldato.mobile.view.ContainsEmojiEditText;

public class CarrerPracticeHarvestActivity_ViewBinding implements Unbinder {
  private CarrerPracticeHarvestActivity target;

  @UiThread
  public CarrerPracticeHarvestActivity_ViewBinding(CarrerPracticeHarvestActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarrerPracticeHarvestActivity_ViewBinding(CarrerPracticeHarvestActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type, so all nine views must exist in the layout.
    target.imgErr = Utils.findRequiredViewAsType(source, R.id.img_err, "field 'imgErr'", ImageView.class);
    target.tvErrorTips = Utils.findRequiredViewAsType(source, R.id.tv_error_tips, "field 'tvErrorTips'", TextView.class);
    target.llErrorRefresh = Utils.findRequiredViewAsType(source, R.id.ll_error_refresh, "field 'llErrorRefresh'", LinearLayout.class);
    target.ivHonor = Utils.findRequiredViewAsType(source, R.id.iv_hornor, "field 'ivHonor'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_hornor, "field 'webView'", WebView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etContentFell = Utils.findRequiredViewAsType(source, R.id.et_content_fell, "field 'etContentFell'", ContainsEmojiEditText.class);
    target.etContentApprove = Utils.findRequiredViewAsType(source, R.id.et_content_approve, "field 'etContentApprove'", ContainsEmojiEditText.class);
    target.scanView = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'scanView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarrerPracticeHarvestActivity target = this.target;
    // A second call to unbind fails this check, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released along with the layout while the activity
    // object still exists.
    target.imgErr = null;
    target.tvErrorTips = null;
    target.llErrorRefresh = null;
    target.ivHonor = null;
    target.webView = null;
    target.recyclerView = null;
    target.etContentFell = null;
    target.etContentApprove = null;
    target.scanView = null;
  }
}
