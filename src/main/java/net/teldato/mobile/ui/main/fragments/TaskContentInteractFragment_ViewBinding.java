/*
 * Connects TaskContentInteractFragment's view fields to the views with matching ids inside a
 * source view, and routes clicks on the publish button to onViewClicked. The constructor resolves
 * every field through the required-view lookups, which fail if an id is missing or has the wrong
 * type. unbind reverses this by nulling the fields and removing the click listener, and it can
 * succeed only once.
 */
package net.teldato.mobile.ui.main.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;

import net.teldato.mobile.R;

public class TaskContentInteractFragment_ViewBinding implements Unbinder {
  private TaskContentInteractFragment target;

  /**
   * Keeps the publish button so that unbind can take its click listener off again.
   */
  private View view7f090138;

  @UiThread
  public TaskContentInteractFragment_ViewBinding(final TaskContentInteractFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.webRecycle = Utils.findRequiredViewAsType(source, R.id.webRecycle, "field 'webRecycle'", RecyclerView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.recycleFile = Utils.findRequiredViewAsType(source, R.id.recycle_file, "field 'recycleFile'", RecyclerView.class);
    target.tvAnswerType = Utils.findRequiredViewAsType(source, R.id.tv_answer_type, "field 'tvAnswerType'", RoundTextView.class);
    target.llDataUi = Utils.findRequiredViewAsType(source, R.id.ll_data_ui, "field 'llDataUi'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // This id serves as both a field and a click target, so it is looked up once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.et_publish_discuss, "field 'etPublishDiscuss' and method 'onViewClicked'");
    target.etPublishDiscuss = Utils.castView(view, R.id.et_publish_discuss, "field 'etPublishDiscuss'", TextView.class);
    view7f090138 = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskContentInteractFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later call fails at the check above.
    this.target = null;

    target.tvTittle = null;
    target.webRecycle = null;
    target.ivImage = null;
    target.recycleFile = null;
    target.tvAnswerType = null;
    target.llDataUi = null;
    target.scrollView = null;
    target.etPublishDiscuss = null;

    // Removing the listener stops the view from holding onto this binding and its fragment.
    view7f090138.setOnClickListener(null);
    view7f090138 = null;
  }
}
