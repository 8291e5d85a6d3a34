/*
 * Binds the views of TaskContentFragment's inflated layout to the fragment's fields by id, and
 * routes clicks on the publish view to onViewClicked. unbind reverses this: it clears every field
 * it set and removes the click listener, and it may be called only once.
 */
package net.teldato.mobile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;

import net.teldato.mobile.R;

public class TaskContentFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private TaskContentFragment target;

  /**
   * Kept so unbind can remove the click listener set in the constructor.
   */
  private View etPublishDiscussView;

  @UiThread
  public TaskContentFragment_ViewBinding(final TaskContentFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the given field description if the id is missing from the layout or
    // the view has the wrong type.
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_file, "field 'recyclerView'", RecyclerView.class);
    target.tvAnswerType = Utils.findRequiredViewAsType(source, R.id.tv_answer_type, "field 'tvAnswerType'", RoundTextView.class);
    // The view is looked up and cast in two steps because the same view is also kept for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.et_publish_discuss, "field 'etPublishDiscuss' and method 'onViewClicked'");
    target.etPublishDiscuss = Utils.castView(view, R.id.et_publish_discuss, "field 'etPublishDiscuss'", TextView.class);
    etPublishDiscussView = view;
    // The debouncing listener filters out rapid repeat clicks before calling the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'tvEmptyTips'", TextView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.llDataUi = Utils.findRequiredViewAsType(source, R.id.ll_data_ui, "field 'llDataUi'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskContentFragment target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTittle = null;
    target.tvContent = null;
    target.ivImage = null;
    target.recyclerView = null;
    target.tvAnswerType = null;
    target.etPublishDiscuss = null;
    target.tvEmptyTips = null;
    target.rlNoData = null;
    target.llDataUi = null;

    // Removing the listener means the view no longer holds the fragment through the click
    // callback.
    etPublishDiscussView.setOnClickListener(null);
    etPublishDiscussView = null;
  }
}
