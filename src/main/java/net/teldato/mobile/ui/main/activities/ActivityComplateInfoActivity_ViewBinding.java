/*
 * Wires ActivityComplateInfoActivity's fields to its layout views and routes taps on the submit
 * view to onViewClicked. unbind clears those fields and the listener again, and can run only once.
 */
package net.teldato.mobile.ui.main.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.teldato.mobile.R;
import net.teldato.mobile.view.ContainsEmojiEditText;

public class ActivityComplateInfoActivity_ViewBinding implements Unbinder {
  private ActivityComplateInfoActivity target;

  /**
   * Keeps the submit view so unbind can remove the click listener set on it.
   */
  private View view7f090576;

  @UiThread
  public ActivityComplateInfoActivity_ViewBinding(ActivityComplateInfoActivity target) {
    // With no source view given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityComplateInfoActivity_ViewBinding(final ActivityComplateInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing or the view has another type,
    // naming the field in the message.
    target.tvJoinUsername = Utils.findRequiredViewAsType(source, R.id.tv_join_username, "field 'tvJoinUsername'", TextView.class);
    target.tvJoinAddress = Utils.findRequiredViewAsType(source, R.id.tv_join_address, "field 'tvJoinAddress'", TextView.class);
    target.tvJoinSchool = Utils.findRequiredViewAsType(source, R.id.tv_join_school, "field 'tvJoinSchool'", TextView.class);
    target.tvJionPhone = Utils.findRequiredViewAsType(source, R.id.tv_jion_phone, "field 'tvJionPhone'", ContainsEmojiEditText.class);
    target.tvJianhurenName = Utils.findRequiredViewAsType(source, R.id.tv_jianhuren_name, "field 'tvJianhurenName'", ContainsEmojiEditText.class);
    target.tvJiahurenPhone = Utils.findRequiredViewAsType(source, R.id.tv_jiahuren_phone, "field 'tvJiahurenPhone'", ContainsEmojiEditText.class);
    target.tvLeftMessage = Utils.findRequiredViewAsType(source, R.id.tv_left_message, "field 'tvLeftMessage'", ContainsEmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view7f090576 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has finished
    // being handled, so a quick double tap calls onViewClicked once.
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
    ActivityComplateInfoActivity target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJoinUsername = null;
    target.tvJoinAddress = null;
    target.tvJoinSchool = null;
    target.tvJionPhone = null;
    target.tvJianhurenName = null;
    target.tvJiahurenPhone = null;
    target.tvLeftMessage = null;
    target.tvSubmit = null;

    view7f090576.setOnClickListener(null);
    view7f090576 = null;
  }
}
