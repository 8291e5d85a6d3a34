/*
 * Binds the chart activity's pie chart, subject list and scroll container to their views by id,
 * and nulls them again in unbind; a missing or mistyped id makes construction throw.
 */
package net.teldato.mobile.ui.main.activities;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;

import net.teldato.mobile.R;

public class ChooseCourseChartActivity_ViewBinding implements Unbinder {
  private ChooseCourseChartActivity target;

  @UiThread
  public ChooseCourseChartActivity_ViewBinding(ChooseCourseChartActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, as
    // onCreate does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCourseChartActivity_ViewBinding(ChooseCourseChartActivity target, View source) {
    this.target = target;

    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", PieChart.class);
    target.recycleCourse = Utils.findRequiredViewAsType(source, R.id.recycle_course, "field 'recycleCourse'", RecyclerView.class);
    target.rlChartUi = Utils.findRequiredViewAsType(source, R.id.rl_chart_ui, "field 'rlChartUi'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCourseChartActivity target = this.target;
    // Throws on a second call because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
    target.recycleCourse = null;
    target.rlChartUi = null;
  }
}
