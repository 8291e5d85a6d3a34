/*
 * ButterKnife binding for ShowPhotoWallActivity. The constructor finds each view in the source
 * view and assigns it to the activity's fields. It also routes clicks on iv_show and tv_submit to
 * onViewClicked through debouncing listeners. unbind reverses all of this by nulling those fields
 * and removing both listeners, and it may run only once per binding.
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
import net.teldato.mobile.view.ContainsEmojiEditText;

public class ShowPhotoWallActivity_ViewBinding implements Unbinder {
  private ShowPhotoWallActivity target;

  private View ivShowView;
  private View tvSubmitView;

  @UiThread
  public ShowPhotoWallActivity_ViewBinding(ShowPhotoWallActivity target) {
    // The window's decor view is the search root, so every view in the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowPhotoWallActivity_ViewBinding(final ShowPhotoWallActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing from the layout or the view's type does not
    // match the declared field type.
    target.etAnswerContent = Utils.findRequiredViewAsType(source, R.id.et_answer_content, "field 'etAnswerContent'", ContainsEmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_show, "field 'ivShow' and method 'onViewClicked'");
    target.ivShow = Utils.castView(view, R.id.iv_show, "field 'ivShow'", ImageView.class);
    // The view is kept here so unbind can remove its listener after the activity field has been
    // nulled.
    ivShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAnswerIndex = Utils.findRequiredViewAsType(source, R.id.tv_answer_index, "field 'tvAnswerIndex'", TextView.class);
    target.tvAnswerTittle = Utils.findRequiredViewAsType(source, R.id.tv_answer_tittle, "field 'tvAnswerTittle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowPhotoWallActivity target = this.target;
    // target is set to null just below, so a second call fails this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAnswerContent = null;
    target.ivShow = null;
    target.tvSubmit = null;
    target.tvAnswerIndex = null;
    target.tvAnswerTittle = null;

    ivShowView.setOnClickListener(null);
    ivShowView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
