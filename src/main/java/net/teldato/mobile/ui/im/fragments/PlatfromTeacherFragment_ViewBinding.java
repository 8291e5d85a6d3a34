/*
 * Connects PlatfromTeacherFragment's view fields to views looked up by id in the source view, and
 * sends iv_pop clicks to onViewClicked through a debouncing listener. unbind undoes this: it
 * clears each bound field and detaches the click listener.
 */
package net.teldato.mobile.ui.im.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import net.teldato.mobile.R;

public class PlatfromTeacherFragment_ViewBinding implements Unbinder {
  private PlatfromTeacherFragment target;

  /**
   * Keeps the iv_pop view so unbind can remove its click listener.
   */
  private View view2131296737;

  @UiThread
  public PlatfromTeacherFragment_ViewBinding(final PlatfromTeacherFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing, and the message names the field.
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_pop, "field 'ivPop' and method 'onViewClicked'");
    target.ivPop = Utils.castView(view, R.id.iv_pop, "field 'ivPop'", ImageView.class);
    view2131296737 = view;
    // A debouncing listener stops rapid repeated taps from each calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.recycle = Utils.findRequiredViewAsType(source, com.lzy.imagepicker.R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.nestScrollview = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'nestScrollview'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatfromTeacherFragment target = this.target;
    // A second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagertab = null;
    target.ivPop = null;
    target.llTab = null;
    target.viewpager = null;
    target.recycle = null;
    target.nestScrollview = null;

    // Removing the listener stops the view from holding onto the fragment.
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
  }
}
