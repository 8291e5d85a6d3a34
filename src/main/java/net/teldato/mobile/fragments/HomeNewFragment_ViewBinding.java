/*
 * Wires HomeNewFragment's eight @BindView fields to views looked up by id in the source view, and
 * releases them again. The constructor assigns every field, and unbind clears the stored target
 * first and then nulls each field. The target acts as a one-shot flag, so a second unbind throws
 * instead of running twice.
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
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.teldato.mobile.R;

public class HomeNewFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks the bindings as already released.
   */
  private HomeNewFragment target;

  @UiThread
  public HomeNewFragment_ViewBinding(HomeNewFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the source view or has another type; the quoted field
    // description is used in that error message.
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.tvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'tvEmptyTips'", TextView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.rollViewPager = Utils.findRequiredViewAsType(source, R.id.roll_view_pager, "field 'rollViewPager'", ConvenientBanner.class);
    target.tvHotTittle = Utils.findRequiredViewAsType(source, R.id.tv_hot_tittle, "field 'tvHotTittle'", TextView.class);
    target.recycleHot = Utils.findRequiredViewAsType(source, R.id.recycle_hot, "field 'recycleHot'", RecyclerView.class);
    target.nestScrollview = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'nestScrollview'", NestedScrollView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewFragment target = this.target;
    // Guards against a double unbind, which would otherwise null the fields a second time on a
    // fragment that may have been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the object is marked released even though the
    // nulling below cannot fail.
    this.target = null;

    // Dropping the view references lets the destroyed view tree be garbage-collected while the
    // fragment instance lives on.
    target.ivEmptyIcon = null;
    target.tvEmptyTips = null;
    target.rlNoData = null;
    target.rollViewPager = null;
    target.tvHotTittle = null;
    target.recycleHot = null;
    target.nestScrollview = null;
    target.swipeLayout = null;
  }
}
