/*
 * Binds the practice-detail activity's view fields to views found by id under a given root, and
 * wires the join button's click to the activity's onViewClicked. The one-argument constructor uses
 * the activity window's decor view as that root, and the two-argument one does the lookups. Each
 * lookup must succeed and match its type, so a missing or mistyped id fails while the binding is
 * built. unbind may run only once after construction: it nulls every bound field, detaches the
 * click listener and then refuses further calls.
 */
package net.teldato.mobile.ui.main.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jude.rollviewpager.RollPagerView;

import net.teldato.mobile.R;

public class CarrrerPracticeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets this to null, and that is how a second
   * unbind is detected.
   */
  private CarrrerPracticeDetailActivity target;

  /**
   * The join button is held apart from the activity field so that unbind can still remove its
   * click listener after that field is nulled.
   */
  private View joinView;

  @UiThread
  public CarrrerPracticeDetailActivity_ViewBinding(CarrrerPracticeDetailActivity target) {
    // Delegates with the whole window as the search root, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarrrerPracticeDetailActivity_ViewBinding(final CarrrerPracticeDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent under source or the view is not
    // of the given class; the quoted text names the field in that error.
    target.rollViewPager = Utils.findRequiredViewAsType(source, R.id.roll_view_pager, "field 'rollViewPager'", RollPagerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tvActivityName'", TextView.class);
    target.tvActivityLocation = Utils.findRequiredViewAsType(source, R.id.tv_activity_location, "field 'tvActivityLocation'", TextView.class);
    target.tvActivityCount = Utils.findRequiredViewAsType(source, R.id.tv_activity_count, "field 'tvActivityCount'", TextView.class);
    target.tvActivityCast = Utils.findRequiredViewAsType(source, R.id.tv_activity_cast, "field 'tvActivityCast'", TextView.class);
    target.reActivityDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_activity_detail_content, "field 'reActivityDetailContent'", RecyclerView.class);
    target.reActivityRequireContent = Utils.findRequiredViewAsType(source, R.id.tv_activity_require_content, "field 'reActivityRequireContent'", RecyclerView.class);
    target.tvActivityRefundsContent = Utils.findRequiredViewAsType(source, R.id.tv_activity_refunds_content, "field 'tvActivityRefundsContent'", TextView.class);
    target.tvActivityTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_activity_time_start, "field 'tvActivityTimeStart'", TextView.class);
    target.tvActivityTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_activity_time_end, "field 'tvActivityTimeEnd'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    // The join button is first looked up untyped because the same view serves both the field and
    // the click binding, and it is cast on the next line.
    view = Utils.findRequiredView(source, R.id.tv_join_activity, "field 'tvJoinActivity' and method 'onViewClicked'");
    target.tvJoinActivity = Utils.castView(view, R.id.tv_join_activity, "field 'tvJoinActivity'", TextView.class);
    joinView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // processed, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.imgErr = Utils.findRequiredViewAsType(source, R.id.img_err, "field 'imgErr'", ImageView.class);
    target.tvErrorTips = Utils.findRequiredViewAsType(source, R.id.tv_error_tips, "field 'tvErrorTips'", TextView.class);
    target.llErrorRefresh = Utils.findRequiredViewAsType(source, R.id.ll_error_refresh, "field 'llErrorRefresh'", LinearLayout.class);
    target.tvActivityStatus = Utils.findRequiredViewAsType(source, R.id.tv_activity_status, "field 'tvActivityStatus'", TextView.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarrrerPracticeDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rollViewPager = null;
    target.toolbar = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.tvActivityName = null;
    target.tvActivityLocation = null;
    target.tvActivityCount = null;
    target.tvActivityCast = null;
    target.reActivityDetailContent = null;
    target.reActivityRequireContent = null;
    target.tvActivityRefundsContent = null;
    target.tvActivityTimeStart = null;
    target.tvActivityTimeEnd = null;
    target.scrollView = null;
    target.coordinatorLayout = null;
    target.tvJoinActivity = null;
    target.imgErr = null;
    target.tvErrorTips = null;
    target.llErrorRefresh = null;
    target.tvActivityStatus = null;
    target.activityMain = null;

    // Removing the listener releases the anonymous listener's reference to the activity, which the
    // view would otherwise keep.
    joinView.setOnClickListener(null);
    joinView = null;
  }
}
