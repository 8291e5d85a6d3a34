/*
 * Binds the six views of SubmitQuestionDetailActivity by resource id into its fields and sets
 * those fields back to null on unbind.
 */
package net.teldato.mobile.ui.im.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lzy.ninegrid.NineGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import net.teldato.mobile.R;

public class SubmitQuestionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null to mark the binding as cleared.
   */
  private SubmitQuestionDetailActivity target;

  @UiThread
  public SubmitQuestionDetailActivity_ViewBinding(SubmitQuestionDetailActivity target) {
    // Looks views up under the window's decor view, so it must run after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitQuestionDetailActivity_ViewBinding(SubmitQuestionDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_content, "field 'tvTitle'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvShcool = Utils.findRequiredViewAsType(source, R.id.tv_shcool, "field 'tvShcool'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.nineGrid = Utils.findRequiredViewAsType(source, R.id.nineGrid, "field 'nineGrid'", NineGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitQuestionDetailActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivImage = null;
    target.tvName = null;
    target.tvShcool = null;
    target.tvDate = null;
    target.nineGrid = null;
  }
}
