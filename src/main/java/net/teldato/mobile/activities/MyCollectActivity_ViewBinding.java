/*
 * Binds MyCollectActivity's title bar, tab strip and pager into the activity's fields and sends
 * back-arrow taps to its onViewClicked. unbind reverses both steps and may be called only once.
 * All lookups search the window's decor view, so the content view has to be set first.
 */
package net.teldato.mobile.activities;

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

public class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;

  /**
   * Holds the back view only so unbind can remove its listener.
   */
  private View backView;

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectActivity_ViewBinding(final MyCollectActivity target, View source) {
    this.target = target;

    View view;
    // The back view is fetched once as a plain View so the same object can be cast into the field,
    // kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Taps on any debounced view are ignored until a reset posted to the main thread runs, so
    // rapid repeated taps on back call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlCommonBar = Utils.findRequiredViewAsType(source, R.id.rl_common_bar, "field 'rlCommonBar'", RelativeLayout.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    // viewpager must be the app's CustomViewPager, not a plain ViewPager, or the type check in
    // this lookup throws.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvTittle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.rlCommonBar = null;
    target.llTab = null;
    target.viewpagertab = null;
    target.viewpager = null;

    // Removing the listener drops the view's hold on the anonymous listener, which captures the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
