/*
 * Assigns the fragment's five annotated view fields from views looked up by id under the given
 * root view, and sets them back to null on unbind. findRequiredViewAsType fails when a view is
 * missing or has another type. Calling unbind a second time throws, because the stored target is
 * cleared on the first call.
 */
package net.teldato.mobile.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

public class FragmentTermReport_ViewBinding implements Unbinder {
  private FragmentTermReport target;

  @UiThread
  public FragmentTermReport_ViewBinding(FragmentTermReport target, View source) {
    // Held only until unbind, where null marks the bindings as cleared.
    this.target = target;

    target.tvTermYear = Utils.findRequiredViewAsType(source, R.id.tv_term_year, "field 'tvTermYear'", TextView.class);
    target.tvTermYearName = Utils.findRequiredViewAsType(source, R.id.tv_term_year_name, "field 'tvTermYearName'", TextView.class);
    target.llReportBg = Utils.findRequiredViewAsType(source, R.id.ll_report_bg, "field 'llReportBg'", RelativeLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.llTextUi = Utils.findRequiredViewAsType(source, R.id.ll_text_ui, "field 'llTextUi'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTermReport target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset before the fields, so a repeated unbind fails at the null check above.
    this.target = null;

    target.tvTermYear = null;
    target.tvTermYearName = null;
    target.llReportBg = null;
    target.ivBg = null;
    target.llTextUi = null;
  }
}
