/*
 * Binds CompareCollegeActivity's four views from a root view and routes taps on the compare button
 * to onViewClicked. unbind clears the views and the listener.
 */
package net.teldato.mobile.ui.main.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lzy.imagepicker.R;

public class CompareCollegeActivity_ViewBinding implements Unbinder {
  private CompareCollegeActivity target;

  /**
   * Keeps the compare button so unbind can detach its listener.
   */
  private View view2131297440;

  @UiThread
  public CompareCollegeActivity_ViewBinding(CompareCollegeActivity target) {
    // Uses the activity window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompareCollegeActivity_ViewBinding(final CompareCollegeActivity target, View source) {
    this.target = target;

    View view;
    target.recyleView = Utils.findRequiredViewAsType(source, R.id.recyle_view, "field 'recyleView'", RecyclerView.class);
    target.tvAcitonTips = Utils.findRequiredViewAsType(source, net.teldato.mobile.R.id.tv_aciton_tips, "field 'tvAcitonTips'", TextView.class);
    target.tvCompareCount = Utils.findRequiredViewAsType(source, net.teldato.mobile.R.id.tv_compare_count, "field 'tvCompareCount'", TextView.class);
    view = Utils.findRequiredView(source, net.teldato.mobile.R.id.tv_do_compare, "field 'tvDoCompare' and method 'onViewClicked'");
    target.tvDoCompare = Utils.castView(view, net.teldato.mobile.R.id.tv_do_compare, "field 'tvDoCompare'", TextView.class);
    view2131297440 = view;
    // The debouncing listener drops a second tap that comes right after the first, so the
    // comparison screen opens once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompareCollegeActivity target = this.target;
    // A second call to unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyleView = null;
    target.tvAcitonTips = null;
    target.tvCompareCount = null;
    target.tvDoCompare = null;

    // The listener is removed so the view stops calling into the activity.
    view2131297440.setOnClickListener(null);
    view2131297440 = null;
  }
}
