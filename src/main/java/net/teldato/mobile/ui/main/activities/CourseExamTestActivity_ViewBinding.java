/*
 * Finds the exam-test screen's title, counter, answer layout, grid and previous-item views in a
 * view tree and assigns them to the activity's fields, and routes clicks on the previous-item view
 * to the activity's onViewClicked. unbind reverses this: it clears every field, detaches the
 * listener and drops the activity, and may run only once.
 */
package net.teldato.mobile.ui.main.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

public class CourseExamTestActivity_ViewBinding implements Unbinder {
  private CourseExamTestActivity target;

  /**
   * Keeps its own reference so unbind can still reach the view after the activity's field has been
   * nulled.
   */
  private View tvGoPreitemView;

  @UiThread
  public CourseExamTestActivity_ViewBinding(CourseExamTestActivity target) {
    // Searches the whole window, so the activity's content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseExamTestActivity_ViewBinding(final CourseExamTestActivity target, View source) {
    this.target = target;

    target.tvAnswerTitleTop = Utils.findRequiredViewAsType(source, R.id.tv_answer_title_top, "field 'tvAnswerTitleTop'", TextView.class);
    target.tvAnswerNum = Utils.findRequiredViewAsType(source, R.id.tv_answer_num, "field 'tvAnswerNum'", TextView.class);
    target.tvAnswerTitle = Utils.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'tvAnswerTitle'", TextView.class);
    target.llAnswer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'llAnswer'", RelativeLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", RecyclerView.class);
    // Fetched once as a plain View so the same reference serves both the typed field and the click
    // listener.
    View view = Utils.findRequiredView(source, R.id.tv_go_preitem, "field 'tvGoPreitem' and method 'onViewClicked'");
    target.tvGoPreitem = Utils.castView(view, R.id.tv_go_preitem, "field 'tvGoPreitem'", TextView.class);
    tvGoPreitemView = view;
    // Rapid repeated clicks are filtered by the debouncing listener before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseExamTestActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAnswerTitleTop = null;
    target.tvAnswerNum = null;
    target.tvAnswerTitle = null;
    target.llAnswer = null;
    target.gridView = null;
    target.tvGoPreitem = null;

    // Removing the listener stops the view from holding the activity through the anonymous class.
    tvGoPreitemView.setOnClickListener(null);
    tvGoPreitemView = null;
  }
}
