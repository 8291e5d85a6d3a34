/*
 * Binds the fifteen widget fields of DoTaskExamMineActivty to views found by resource id under a
 * root view, and releases them in unbind. The one-argument constructor uses the activity window's
 * decor view, so it must run after setContentView; unbind may run only once.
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

public class DoTaskExamMineActivty_ViewBinding implements Unbinder {
  private DoTaskExamMineActivty target;

  @UiThread
  public DoTaskExamMineActivty_ViewBinding(DoTaskExamMineActivty target) {
    // The decor view is the root of the whole window, so the lookups below find views anywhere in
    // the activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoTaskExamMineActivty_ViewBinding(DoTaskExamMineActivty target, View source) {
    // Kept so unbind clears the same fields; null marks bindings already cleared.
    this.target = target;

    // A missing id or a view of another class throws here with the field name, so each of these
    // ids must exist in every layout this activity binds.
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvMarks = Utils.findRequiredViewAsType(source, R.id.tv_marks, "field 'tvMarks'", TextView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvMarkTime = Utils.findRequiredViewAsType(source, R.id.tv_mark_time, "field 'tvMarkTime'", TextView.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.webRecycle = Utils.findRequiredViewAsType(source, R.id.webRecycle, "field 'webRecycle'", RecyclerView.class);
    target.recycleFile = Utils.findRequiredViewAsType(source, R.id.recycle_file, "field 'recycleFile'", RecyclerView.class);
    target.tvConentAnswer = Utils.findRequiredViewAsType(source, R.id.tv_conent_answer, "field 'tvConentAnswer'", TextView.class);
    target.llDataUi = Utils.findRequiredViewAsType(source, R.id.ll_data_ui, "field 'llDataUi'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // The field name llRemarkui differs in case from llRemarkUiText below; both are set only
    // through these lookups.
    target.llRemarkui = Utils.findRequiredViewAsType(source, R.id.ll_remark_ui, "field 'llRemarkui'", LinearLayout.class);
    target.nineGrid = Utils.findRequiredViewAsType(source, R.id.nineGrid, "field 'nineGrid'", NineGridView.class);
    target.llRemarkUiText = Utils.findRequiredViewAsType(source, R.id.ll_remark_ui_text, "field 'llRemarkUiText'", LinearLayout.class);
    target.ivHaveRemarked = Utils.findRequiredViewAsType(source, R.id.iv_have_remarked, "field 'ivHaveRemarked'", ImageView.class);
    target.tvReadMoreBrief = Utils.findRequiredViewAsType(source, R.id.tv_read_more_brief, "field 'tvReadMoreBrief'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoTaskExamMineActivty target = this.target;
    // Clearing the target first makes a repeated unbind throw rather than pass unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views.
    target.tvScore = null;
    target.tvMarks = null;
    target.tvTeacherName = null;
    target.tvMarkTime = null;
    target.tvTittle = null;
    target.webRecycle = null;
    target.recycleFile = null;
    target.tvConentAnswer = null;
    target.llDataUi = null;
    target.scrollView = null;
    target.llRemarkui = null;
    target.nineGrid = null;
    target.llRemarkUiText = null;
    target.ivHaveRemarked = null;
    target.tvReadMoreBrief = null;
  }
}
