/*
 * Binds CollegeSearchActivity's views and sends clicks on its back and right-icon views to the
 * activity's onViewClicked. The two clickable views are also kept in this object so unbind can
 * take their listeners off after nulling the activity's fields.
 */
package ddzx.com.three_lib.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.teldato.mobile.R;
import net.teldato.mobile.custome.DropDownMenu;

public class CollegeSearchActivity_ViewBinding implements Unbinder {
  private CollegeSearchActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity's own field is nulled before
   * that happens.
   */
  private View backView;
  private View ivRightView;

  @UiThread
  public CollegeSearchActivity_ViewBinding(CollegeSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeSearchActivity_ViewBinding(final CollegeSearchActivity target, View source) {
    this.target = target;

    View view;
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
    target.rlCommonBar = Utils.findRequiredViewAsType(source, R.id.rl_common_bar, "field 'rlCommonBar'", RelativeLayout.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    // findRequiredView followed by castView does the same checks as findRequiredViewAsType but
    // keeps the plain View for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener ignores a click that comes right after another, so a quick double
    // tap reaches onViewClicked once; p0 is the tapped view, which lets the one handler tell back
    // from the right icon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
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
    CollegeSearchActivity target = this.target;
    // A second unbind throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
    target.rlCommonBar = null;
    target.tvTittle = null;
    target.back = null;
    target.tvRight = null;
    target.ivRight = null;

    // Removing both listeners stops late clicks from reaching an activity that has been unbound.
    backView.setOnClickListener(null);
    backView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
