/*
 * Binds AskNoticeActionActivity's views and routes taps on its previous and next buttons to
 * onViewClicked. It keeps its own references to those two buttons so unbind can detach their
 * listeners after the activity's fields have been nulled. unbind may run only once; a second call
 * throws.
 */
package net.teldato.mobile.ui.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.teldato.mobile.R;
import net.teldato.mobile.view.ContainsEmojiEditText;

public class AskNoticeActionActivity_ViewBinding implements Unbinder {
  private AskNoticeActionActivity target;

  private View tvPreActionView;

  private View tvNextActionView;

  @UiThread
  public AskNoticeActionActivity_ViewBinding(AskNoticeActionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskNoticeActionActivity_ViewBinding(final AskNoticeActionActivity target, View source) {
    this.target = target;

    View view;
    target.tvCountsTips = Utils.findRequiredViewAsType(source, R.id.tv_counts_tips, "field 'tvCountsTips'", TextView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    target.tvSubjectTittle = Utils.findRequiredViewAsType(source, R.id.tv_subject_tittle, "field 'tvSubjectTittle'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    // A single lookup serves both the field and the click handler, so the error description names
    // both.
    view = Utils.findRequiredView(source, R.id.tv_pre_action, "field 'tvPreAction' and method 'onViewClicked'");
    target.tvPreAction = Utils.castView(view, R.id.tv_pre_action, "field 'tvPreAction'", TextView.class);
    tvPreActionView = view;
    // DebouncingOnClickListener drops a click that follows a handled one too quickly, so a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_action, "field 'tvNextAction' and method 'onViewClicked'");
    target.tvNextAction = Utils.castView(view, R.id.tv_next_action, "field 'tvNextAction'", TextView.class);
    tvNextActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Throws if the view is missing from the layout or is not a ContainsEmojiEditText.
    target.etAnswerContent = Utils.findRequiredViewAsType(source, R.id.et_answer_content, "field 'etAnswerContent'", ContainsEmojiEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskNoticeActionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountsTips = null;
    target.tvIndex = null;
    target.tvSubjectTittle = null;
    target.recycle = null;
    target.tvPreAction = null;
    target.tvNextAction = null;
    target.etAnswerContent = null;

    // Listeners are removed through the saved views, because target.tvPreAction and
    // target.tvNextAction are already null here.
    tvPreActionView.setOnClickListener(null);
    tvPreActionView = null;
    tvNextActionView.setOnClickListener(null);
    tvNextActionView = null;
  }
}
