/*
 * Connects CourseFragmentNew's annotated view fields to the views in its inflated layout and sends
 * taps on the empty-state icon to onViewClicked. unbind reverses this, so the fragment no longer
 * holds those views.
 */
package net.teldato.mobile.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.teldato.mobile.R;

public class CourseFragmentNew_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind nulls it, which marks the binding as used up.
   */
  private CourseFragmentNew target;

  /**
   * Kept so unbind can remove the click listener from the empty-state icon.
   */
  private View view2131755250;

  @UiThread
  public CourseFragmentNew_ViewBinding(final CourseFragmentNew target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the layout lacks the id or the
    // view has a different type.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.rollViewPager = Utils.findRequiredViewAsType(source, R.id.roll_view_pager, "field 'rollViewPager'", ConvenientBanner.class);
    target.nestScrollview = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'nestScrollview'", NestedScrollView.class);
    target.recycleInteract = Utils.findRequiredViewAsType(source, R.id.recycle_interact, "field 'recycleInteract'", RecyclerView.class);
    target.tvInteractTittle = Utils.findRequiredViewAsType(source, R.id.tv_interact_tittle, "field 'tvInteractTittle'", TextView.class);
    // The icon is both a field and a click target, so it is found once, cast for the field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.iv_empty_icon, "field 'ivEmptyIcon' and method 'onViewClicked'");
    target.ivEmptyIcon = Utils.castView(view, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    view2131755250 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before it
    // calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'tvEmptyTips'", TextView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFragmentNew target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the fragment drop its references to the views.
    target.recycle = null;
    target.swipeLayout = null;
    target.rollViewPager = null;
    target.nestScrollview = null;
    target.recycleInteract = null;
    target.tvInteractTittle = null;
    target.ivEmptyIcon = null;
    target.tvEmptyTips = null;
    target.rlNoData = null;

    // Removing the listener breaks the link from the icon back to the fragment.
    view2131755250.setOnClickListener(null);
    view2131755250 = null;
  }
}
