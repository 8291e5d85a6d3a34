/*
 * Binds the four annotated view fields of ExamMineStatusFragment by ID from the inflated view and
 * clears them again on unbind. The constructor fails if a required view is missing or has another
 * type. unbind may run only once per binding and throws IllegalStateException after that.
 */
package net.teldato.mobile.ui.main.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

public class ExamMineStatusFragment_ViewBinding implements Unbinder {
  private ExamMineStatusFragment target;

  @UiThread
  public ExamMineStatusFragment_ViewBinding(ExamMineStatusFragment target, View source) {
    this.target = target;

    target.tvCountsTips = Utils.findRequiredViewAsType(source, R.id.tv_counts_tips, "field 'tvCountsTips'", TextView.class);
    target.tvCountsActions = Utils.findRequiredViewAsType(source, R.id.tv_counts_actions, "field 'tvCountsActions'", TextView.class);
    target.llActions = Utils.findRequiredViewAsType(source, R.id.ll_actions, "field 'llActions'", LinearLayout.class);
    // Uses the image picker library's ID, matching the fragment's @BindView.
    target.recyleView = Utils.findRequiredViewAsType(source, com.lzy.imagepicker.R.id.recyle_view, "field 'recyleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamMineStatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind hits the check above.
    this.target = null;

    target.tvCountsTips = null;
    target.tvCountsActions = null;
    target.llActions = null;
    target.recyleView = null;
  }
}
