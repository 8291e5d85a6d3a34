/*
 * Binds MajorSearchActivity's header, tab strip and pager, and routes clicks on the back and
 * right-icon views to the activity's onViewClicked. unbind nulls the activity's fields, then
 * removes both listeners through the views kept in this object, and may run only once.
 */
package ddzx.com.three_lib.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import net.teldato.mobile.R;
import net.teldato.mobile.custome.CustomViewPager;

public class MajorSearchActivity_ViewBinding implements Unbinder {
  private MajorSearchActivity target;

  /**
   * Kept only so unbind can remove the listener after the activity's fields are cleared.
   */
  private View backView;
  private View ivRightView;

  @UiThread
  public MajorSearchActivity_ViewBinding(MajorSearchActivity target) {
    // Uses the decor view as root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MajorSearchActivity_ViewBinding(final MajorSearchActivity target, View source) {
    this.target = target;

    View view;
    // Finds the view and checks its class in two steps so the plain View can also get a listener;
    // the message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Clicks coming right after another are ignored by the debouncing listener; p0 is the tapped
    // view, so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    // The right icon shares the same handler as back, told apart only by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlCommonBar = Utils.findRequiredViewAsType(source, R.id.rl_common_bar, "field 'rlCommonBar'", RelativeLayout.class);
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    // The layout must declare this pager as CustomViewPager, or the type check throws
    // IllegalStateException.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomViewPager.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MajorSearchActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvTittle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.rlCommonBar = null;
    target.viewpagertab = null;
    target.viewpager = null;
    target.llTab = null;

    // Listeners come off after the fields are nulled, so no click can reach the unbound activity.
    backView.setOnClickListener(null);
    backView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
