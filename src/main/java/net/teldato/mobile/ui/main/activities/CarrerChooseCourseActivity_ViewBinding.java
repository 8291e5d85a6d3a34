/*
 * Connects CarrerChooseCourseActivity to its layout. The constructor looks up every bound id in
 * the source view, casts each view and stores it in the activity's fields. It also attaches
 * debounced click listeners that forward clicks on the confirm button and on ll_xkcp to
 * onViewClicked. unbind reverses this by nulling the fields and detaching the listeners, and it
 * can succeed only once.
 */
package net.teldato.mobile.ui.main.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

public class CarrerChooseCourseActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private CarrerChooseCourseActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity's field has been nulled.
   */
  private View tvDoConfirmView;

  private View llXkcpView;

  @UiThread
  public CarrerChooseCourseActivity_ViewBinding(CarrerChooseCourseActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must be inflated before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarrerChooseCourseActivity_ViewBinding(final CarrerChooseCourseActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has a different type.
    target.tvCouseTitle = Utils.findRequiredViewAsType(source, R.id.tv_couse_title, "field 'tvCouseTitle'", TextView.class);
    target.tvCourseDate = Utils.findRequiredViewAsType(source, R.id.tv_course_date, "field 'tvCourseDate'", TextView.class);
    target.recycleCourse = Utils.findRequiredViewAsType(source, R.id.recycle_course, "field 'recycleCourse'", RecyclerView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_do_confirm, "field 'tvDoConfirm' and method 'onViewClicked'");
    target.tvDoConfirm = Utils.castView(view, R.id.tv_do_confirm, "field 'tvDoConfirm'", TextView.class);
    tvDoConfirmView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvXkcpTips = Utils.findRequiredViewAsType(source, R.id.tv_xkcp_tips, "field 'tvXkcpTips'", TextView.class);
    target.tvXkcpResult = Utils.findRequiredViewAsType(source, R.id.tv_xkcp_result, "field 'tvXkcpResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_xkcp, "field 'llXkcp' and method 'onViewClicked'");
    target.llXkcp = Utils.castView(view, R.id.ll_xkcp, "field 'llXkcp'", LinearLayout.class);
    llXkcpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCouseModle = Utils.findRequiredViewAsType(source, R.id.tv_couse_modle, "field 'tvCouseModle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvHaveChooseFlag = Utils.findRequiredViewAsType(source, R.id.tv_have_choose_flag, "field 'tvHaveChooseFlag'", TextView.class);
    target.tvGoTest = Utils.findRequiredViewAsType(source, R.id.tv_go_test, "field 'tvGoTest'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarrerChooseCourseActivity target = this.target;
    // A second call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCouseTitle = null;
    target.tvCourseDate = null;
    target.recycleCourse = null;
    target.scrollview = null;
    target.tvDoConfirm = null;
    target.tvXkcpTips = null;
    target.tvXkcpResult = null;
    target.llXkcp = null;
    target.tvCouseModle = null;
    target.tvTips = null;
    target.tvHaveChooseFlag = null;
    target.tvGoTest = null;

    // Listeners are removed through the saved views because the activity's fields are already null
    // at this point.
    tvDoConfirmView.setOnClickListener(null);
    tvDoConfirmView = null;
    llXkcpView.setOnClickListener(null);
    llXkcpView = null;
  }
}
