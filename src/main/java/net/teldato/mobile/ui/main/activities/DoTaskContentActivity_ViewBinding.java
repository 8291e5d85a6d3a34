/*
 * Binds the ten widget fields of DoTaskContentActivity to views found by resource id under a root
 * view, and releases them in unbind. The one-argument constructor uses the activity window's decor
 * view as that root, so it must run after the activity's layout has been set. unbind may run only
 * once; a second call throws.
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

public class DoTaskContentActivity_ViewBinding implements Unbinder {
  private DoTaskContentActivity target;

  @UiThread
  public DoTaskContentActivity_ViewBinding(DoTaskContentActivity target) {
    // The decor view is the top of the window's hierarchy, so each lookup below can reach any view
    // in the content layout set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoTaskContentActivity_ViewBinding(DoTaskContentActivity target, View source) {
    // The target is kept so unbind can clear the same fields later; a null target means the
    // bindings have already been cleared.
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent under source or the view is not
    // of the requested class, so dropping or retyping one of these ids in the layout fails at
    // binding time rather than later.
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.webRecycle = Utils.findRequiredViewAsType(source, R.id.webRecycle, "field 'webRecycle'", RecyclerView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.recycleFile = Utils.findRequiredViewAsType(source, R.id.recycle_file, "field 'recycleFile'", RecyclerView.class);
    target.tvAnswerType = Utils.findRequiredViewAsType(source, R.id.tv_answer_type, "field 'tvAnswerType'", RoundTextView.class);
    target.etConent = Utils.findRequiredViewAsType(source, R.id.et_conent, "field 'etConent'", ContainsEmojiEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llDataUi = Utils.findRequiredViewAsType(source, R.id.ll_data_ui, "field 'llDataUi'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.etPublishDiscuss = Utils.findRequiredViewAsType(source, R.id.et_publish_discuss, "field 'etPublishDiscuss'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoTaskContentActivity target = this.target;
    // Reading and clearing the target before nulling fields makes any repeated unbind throw
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views once they are no longer
    // needed.
    target.tvTittle = null;
    target.webRecycle = null;
    target.ivImage = null;
    target.recycleFile = null;
    target.tvAnswerType = null;
    target.etConent = null;
    target.recyclerView = null;
    target.llDataUi = null;
    target.scrollView = null;
    target.etPublishDiscuss = null;
  }
}
