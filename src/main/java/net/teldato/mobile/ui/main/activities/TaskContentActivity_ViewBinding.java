/*
 * Binds ten views from a TaskContentActivity layout into the activity's fields, and clears them
 * again on unbind. The two-argument constructor looks up each view by id under the given root. It
 * uses Butter Knife's required lookup, which fails if a view is missing or is not of the stated
 * class. The one-argument constructor uses the activity window's decor view as that root, so the
 * content view must already be set.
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

import com.flyco.roundview.RoundTextView;

import net.teldato.mobile.R;
import net.teldato.mobile.view.ContainsEmojiEditText;

public class TaskContentActivity_ViewBinding implements Unbinder {
  private TaskContentActivity target;

  @UiThread
  public TaskContentActivity_ViewBinding(TaskContentActivity target) {
    // The decor view is the top of the window's hierarchy, so every id set by setContentView can
    // be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskContentActivity_ViewBinding(TaskContentActivity target, View source) {
    this.target = target;

    // Each class passed here must match the view declared in the layout, and the field must accept
    // that type.
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.webRecycle = Utils.findRequiredViewAsType(source, R.id.webRecycle, "field 'webRecycle'", RecyclerView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.recycleFile = Utils.findRequiredViewAsType(source, R.id.recycle_file, "field 'recycleFile'", RecyclerView.class);
    target.tvAnswerType = Utils.findRequiredViewAsType(source, R.id.tv_answer_type, "field 'tvAnswerType'", RoundTextView.class);
    target.llDataUi = Utils.findRequiredViewAsType(source, R.id.ll_data_ui, "field 'llDataUi'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.etPublishDiscuss = Utils.findRequiredViewAsType(source, R.id.et_publish_discuss, "field 'etPublishDiscuss'", TextView.class);
    target.etConent = Utils.findRequiredViewAsType(source, R.id.et_conent, "field 'etConent'", ContainsEmojiEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskContentActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so unbind can succeed only once.
    this.target = null;

    target.tvTittle = null;
    target.webRecycle = null;
    target.ivImage = null;
    target.recycleFile = null;
    target.tvAnswerType = null;
    target.llDataUi = null;
    target.scrollView = null;
    target.etPublishDiscuss = null;
    target.etConent = null;
    target.recyclerView = null;
  }
}
