/*
 * Binds fifteen views from the task-marking layout into a TaskContentExamMineActivity's fields,
 * and clears them again on unbind. The two-argument constructor looks up each view by id under the
 * given root. It uses Butter Knife's required lookup, which fails if a view is missing or is not
 * of the stated class. The one-argument constructor uses the activity window's decor view as root,
 * so the activity's content view must be set first. Every field bound here is a view that the
 * activity later writes to or toggles, so each id must exist in the layout it inflates.
 */
package net.teldato.mobile.ui.main.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lzy.ninegrid.NineGridView;

import net.teldato.mobile.R;

public class TaskContentExamMineActivity_ViewBinding implements Unbinder {
  private TaskContentExamMineActivity target;

  @UiThread
  public TaskContentExamMineActivity_ViewBinding(TaskContentExamMineActivity target) {
    // Uses the window's decor view as the root, so all ids set by setContentView are reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskContentExamMineActivity_ViewBinding(TaskContentExamMineActivity target, View source) {
    this.target = target;

    // The stated classes must match the layout's views; for example, nineGrid must be a
    // NineGridView or binding fails.
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvMarks = Utils.findRequiredViewAsType(source, R.id.tv_marks, "field 'tvMarks'", TextView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvMarkTime = Utils.findRequiredViewAsType(source, R.id.tv_mark_time, "field 'tvMarkTime'", TextView.class);
    target.llRemarkUi = Utils.findRequiredViewAsType(source, R.id.ll_remark_ui, "field 'llRemarkUi'", LinearLayout.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.webRecycle = Utils.findRequiredViewAsType(source, R.id.webRecycle, "field 'webRecycle'", RecyclerView.class);
    target.recycleFile = Utils.findRequiredViewAsType(source, R.id.recycle_file, "field 'recycleFile'", RecyclerView.class);
    target.tvConentAnswer = Utils.findRequiredViewAsType(source, R.id.tv_conent_answer, "field 'tvConentAnswer'", TextView.class);
    target.nineGrid = Utils.findRequiredViewAsType(source, R.id.nineGrid, "field 'nineGrid'", NineGridView.class);
    target.llDataUi = Utils.findRequiredViewAsType(source, R.id.ll_data_ui, "field 'llDataUi'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.llRemarkUiText = Utils.findRequiredViewAsType(source, R.id.ll_remark_ui_text, "field 'llRemarkUiText'", LinearLayout.class);
    target.ivHaveRemarked = Utils.findRequiredViewAsType(source, R.id.iv_have_remarked, "field 'ivHaveRemarked'", ImageView.class);
    target.tvReadMoreBrief = Utils.findRequiredViewAsType(source, R.id.tv_read_more_brief, "field 'tvReadMoreBrief'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskContentExamMineActivity target = this.target;
    // Guards against a second unbind; the reference is cleared first, so only the first call nulls
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScore = null;
    target.tvMarks = null;
    target.tvTeacherName = null;
    target.tvMarkTime = null;
    target.llRemarkUi = null;
    target.tvTittle = null;
    target.webRecycle = null;
    target.recycleFile = null;
    target.tvConentAnswer = null;
    target.nineGrid = null;
    target.llDataUi = null;
    target.scrollView = null;
    target.llRemarkUiText = null;
    target.ivHaveRemarked = null;
    target.tvReadMoreBrief = null;
  }
}
