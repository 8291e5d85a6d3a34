/*
 * Finds the five views of MyPortraitActivity in a root view, assigns them to its fields, and
 * routes clicks on the image and submit views to onViewClicked. unbind clears those fields and
 * removes both listeners.
 */
package net.teldato.mobile.ui.main.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.teldato.mobile.R;
import net.teldato.mobile.view.InputConentView;

public class MyPortraitActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MyPortraitActivity target;

  /**
   * Both click-target views are kept here so unbind can remove their listeners.
   */
  private View view2131297654;

  private View view2131296680;

  @UiThread
  public MyPortraitActivity_ViewBinding(MyPortraitActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPortraitActivity_ViewBinding(final MyPortraitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.tvPortraitBrief = Utils.findRequiredViewAsType(source, R.id.tv_portrait_brief, "field 'tvPortraitBrief'", TextView.class);
    target.tvUploadPortrait = Utils.findRequiredViewAsType(source, R.id.tv_upload_portrait, "field 'tvUploadPortrait'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_photp, "field 'ivAddPhotp' and method 'onViewClicked'");
    target.ivAddPhotp = Utils.castView(view, R.id.iv_add_photp, "field 'ivAddPhotp'", ImageView.class);
    view2131296680 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before onViewClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", InputConentView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view2131297654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPortraitActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPortraitBrief = null;
    target.tvUploadPortrait = null;
    target.ivAddPhotp = null;
    target.etInput = null;
    target.tvSubmit = null;

    view2131296680.setOnClickListener(null);
    view2131296680 = null;
    view2131297654.setOnClickListener(null);
    view2131297654 = null;
  }
}
