/*
 * Looks up each bound view of TaskContentFragment by id in the given root and assigns it to the
 * fragment's field. Every lookup is required and fails if its id is absent. The publish view also
 * gets a debouncing click listener that calls onViewClicked. unbind nulls the fields and removes
 * that listener, and a second call throws.
 */
package net.teldato.mobile.ui.main.fragments;

import android.view.View;
import android.widget.ImageView;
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

public class TaskContentFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private TaskContentFragment target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View etPublishDiscussView;

  @UiThread
  public TaskContentFragment_ViewBinding(final TaskContentFragment target, View source) {
    this.target = target;

    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.recycleFile = Utils.findRequiredViewAsType(source, R.id.recycle_file, "field 'recycleFile'", RecyclerView.class);
    target.tvAnswerType = Utils.findRequiredViewAsType(source, R.id.tv_answer_type, "field 'tvAnswerType'", RoundTextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_publish_discuss, "field 'etPublishDiscuss' and method 'onViewClicked'");
    target.etPublishDiscuss = Utils.castView(view, R.id.et_publish_discuss, "field 'etPublishDiscuss'", TextView.class);
    etPublishDiscussView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap cannot open the submit
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskContentFragment target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTittle = null;
    target.tvContent = null;
    target.ivImage = null;
    target.recycleFile = null;
    target.tvAnswerType = null;
    target.scrollView = null;
    target.etPublishDiscuss = null;

    // Removing the listener drops its reference to the fragment, so the view no longer holds it.
    etPublishDiscussView.setOnClickListener(null);
    etPublishDiscussView = null;
  }
}
