/*
 * Binds CourseExamActivity's image, text and layout views from a root view. It sends taps on both
 * the test button and the report area to the same onViewClicked, passing the tapped view. unbind
 * clears the views and removes both listeners.
 */
package net.teldato.mobile.ui.main.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

public class CourseExamActivity_ViewBinding implements Unbinder {
  private CourseExamActivity target;

  /**
   * Keeps the report area so unbind can detach its listener.
   */
  private View view2131297281;

  /**
   * Keeps the test button so unbind can detach its listener.
   */
  private View view2131297282;

  @UiThread
  public CourseExamActivity_ViewBinding(CourseExamActivity target) {
    // Uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseExamActivity_ViewBinding(final CourseExamActivity target, View source) {
    this.target = target;

    View view;
    target.infoImg = Utils.findRequiredViewAsType(source, R.id.infoImg, "field 'infoImg'", ImageView.class);
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.contentTxt, "field 'contentTxt'", TextView.class);
    // The tapped view is passed on, so onViewClicked can switch on its id.
    view = Utils.findRequiredView(source, R.id.testTxt, "field 'testTxt' and method 'onViewClicked'");
    target.testTxt = Utils.castView(view, R.id.testTxt, "field 'testTxt'", TextView.class);
    view2131297282 = view;
    // Debouncing ignores a tap that closely follows the previous one, so one tap launches one
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.testReportLayout, "field 'testReportLayout' and method 'onViewClicked'");
    target.testReportLayout = Utils.castView(view, R.id.testReportLayout, "field 'testReportLayout'", LinearLayout.class);
    view2131297281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bottomLayout is bound as a field only, with no click handling.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseExamActivity target = this.target;
    // A second call to unbind throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoImg = null;
    target.contentTxt = null;
    target.testTxt = null;
    target.testReportLayout = null;
    target.bottomLayout = null;

    // Both listeners are removed so the views stop calling into the activity.
    view2131297282.setOnClickListener(null);
    view2131297282 = null;
    view2131297281.setOnClickListener(null);
    view2131297281 = null;
  }
}
