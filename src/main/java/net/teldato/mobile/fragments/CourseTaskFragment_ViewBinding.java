/*
 * Looks up the fragment's layout views by id with ButterKnife helpers, stores them in the
 * fragment's fields, and sends clicks on the task-select row and both tag views to the fragment's
 * onViewClicked. The constructor does all lookups and listener wiring; unbind reverses it by
 * clearing those fields and detaching the listeners. The held target and three saved views are the
 * state both share, and unbind may run only once per binding.
 */
package net.teldato.mobile.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.teldato.mobile.R;

public class CourseTaskFragment_ViewBinding implements Unbinder {
  private CourseTaskFragment target;

  /**
   * Keeps the task-select row so unbind can detach its listener; the next two fields do the same
   * for the two tag views.
   */
  private View view2131755542;

  private View view2131755545;

  private View view2131755546;

  @UiThread
  public CourseTaskFragment_ViewBinding(final CourseTaskFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a TextView, so a layout mismatch fails at bind
    // time rather than as a later null.
    target.tvTastSelectd = Utils.findRequiredViewAsType(source, R.id.tv_tast_selectd, "field 'tvTastSelectd'", TextView.class);
    // Fetched as a plain View first because it is both stored in a field and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_task_select, "field 'llTaskSelect' and method 'onViewClicked'");
    target.llTaskSelect = Utils.castView(view, R.id.ll_task_select, "field 'llTaskSelect'", LinearLayout.class);
    view2131755542 = view;
    // The debouncing listener drops a click that comes too soon after another, so rapid taps do
    // not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share one handler; the fragment tells them apart by the view
        // passed in.
        target.onViewClicked(p0);
      }
    });
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_tag_selectd, "field 'tvTagSelectd' and method 'onViewClicked'");
    target.tvTagSelectd = Utils.castView(view, R.id.tv_tag_selectd, "field 'tvTagSelectd'", TextView.class);
    view2131755545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tag_un_selectd, "field 'tvTagUnSelectd' and method 'onViewClicked'");
    target.tvTagUnSelectd = Utils.castView(view, R.id.tv_tag_un_selectd, "field 'tvTagUnSelectd'", TextView.class);
    view2131755546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTopPop = Utils.findRequiredViewAsType(source, R.id.ll_top_pop, "field 'llTopPop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseTaskFragment target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTastSelectd = null;
    target.llTaskSelect = null;
    target.recycle = null;
    target.swipeLayout = null;
    target.tvTagSelectd = null;
    target.tvTagUnSelectd = null;
    target.llTopPop = null;

    // Detaching the listeners stops these views from keeping the fragment reachable through the
    // anonymous listeners that capture target.
    view2131755542.setOnClickListener(null);
    view2131755542 = null;
    view2131755545.setOnClickListener(null);
    view2131755545 = null;
    view2131755546.setOnClickListener(null);
    view2131755546 = null;
  }
}
