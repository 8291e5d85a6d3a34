/*
 * Connects a MeInfoActivity to its inflated views. The constructor looks up each required view by
 * id, stores it in the activity's fields and attaches click listeners, and unbind later reverses
 * all of it. Every clickable row forwards its clicks to the activity's single onViewClicked(View)
 * method, so the activity must tell rows apart by the view it receives. The binder keeps its own
 * references to the clicked views so that unbind can still detach their listeners after it has
 * cleared the activity's fields. The constructor runs first and unbind once afterwards.
 */
package net.teldato.mobile.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.teldato.mobile.R;

public class MeInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MeInfoActivity target;

  /**
   * Views that carry click listeners are kept here rather than read back from the activity,
   * because unbind nulls the activity's fields before it detaches the listeners.
   */
  private View viewBack;

  private View viewRlHeaderIcon;

  private View viewRlUserBirth;

  private View viewRlUserPhone;

  private View viewRlUserResetPassword;

  private View viewRlUserSex;

  private View viewRlUserBindParent;

  /**
   * Binds against the activity's window decor view, so the content view must already be set or the
   * required-view lookups fail.
   */
  @UiThread
  public MeInfoActivity_ViewBinding(MeInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeInfoActivity_ViewBinding(final MeInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, and the quoted text
    // names the field and handler in that error. The view is first found untyped so that it can
    // both be cast into the field and receive a listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives right after another
    // handled click, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound without a handler use findRequiredViewAsType, which finds the view and casts it
    // in one step.
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlCommonBar = Utils.findRequiredViewAsType(source, R.id.rl_common_bar, "field 'rlCommonBar'", RelativeLayout.class);
    // ivImage is typed as CircleImageView. A layout view of any other type makes the cast fail
    // with an exception naming field 'ivImage'.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", CircleImageView.class);
    target.ivHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'ivHeadRight'", ImageView.class);
    // On the header row, the clickable container carries the listener rather than the image inside
    // it.
    view = Utils.findRequiredView(source, R.id.rl_header_icon, "field 'rlHeaderIcon' and method 'onViewClicked'");
    target.rlHeaderIcon = Utils.castView(view, R.id.rl_header_icon, "field 'rlHeaderIcon'", RelativeLayout.class);
    viewRlHeaderIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserSex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'tvUserSex'", TextView.class);
    target.tvUserSchool = Utils.findRequiredViewAsType(source, R.id.tv_user_school, "field 'tvUserSchool'", TextView.class);
    target.tvUserGrade = Utils.findRequiredViewAsType(source, R.id.tv_user_grade, "field 'tvUserGrade'", TextView.class);
    target.tvUserClass = Utils.findRequiredViewAsType(source, R.id.tv_user_class, "field 'tvUserClass'", TextView.class);
    target.tvUserPartIn = Utils.findRequiredViewAsType(source, R.id.tv_user_part_in, "field 'tvUserPartIn'", TextView.class);
    target.tvUserNum = Utils.findRequiredViewAsType(source, R.id.tv_user_num, "field 'tvUserNum'", TextView.class);
    target.tvUserBirth = Utils.findRequiredViewAsType(source, R.id.tv_user_birth, "field 'tvUserBirth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_birth, "field 'rlUserBirth' and method 'onViewClicked'");
    target.rlUserBirth = Utils.castView(view, R.id.rl_user_birth, "field 'rlUserBirth'", RelativeLayout.class);
    viewRlUserBirth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_phone, "field 'rlUserPhone' and method 'onViewClicked'");
    target.rlUserPhone = Utils.castView(view, R.id.rl_user_phone, "field 'rlUserPhone'", RelativeLayout.class);
    viewRlUserPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The reset-password row is bound only as a click target, with no text field of its own here.
    view = Utils.findRequiredView(source, R.id.rl_user_reset_password, "field 'rlUserResetPassword' and method 'onViewClicked'");
    target.rlUserResetPassword = Utils.castView(view, R.id.rl_user_reset_password, "field 'rlUserResetPassword'", RelativeLayout.class);
    viewRlUserResetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_sex, "field 'rlUserSex' and method 'onViewClicked'");
    target.rlUserSex = Utils.castView(view, R.id.rl_user_sex, "field 'rlUserSex'", RelativeLayout.class);
    viewRlUserSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBindParent = Utils.findRequiredViewAsType(source, R.id.tv_bind_parent, "field 'tvBindParent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_bind_parent, "field 'rlUserBindParent' and method 'onViewClicked'");
    target.rlUserBindParent = Utils.castView(view, R.id.rl_user_bind_parent, "field 'rlUserBindParent'", RelativeLayout.class);
    viewRlUserBindParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining rows are bound as plain fields with no listeners, so clicks on them never
    // reach onViewClicked.
    target.tvUserNameTips = Utils.findRequiredViewAsType(source, R.id.tv_user_name_tips, "field 'tvUserNameTips'", TextView.class);
    target.rlMySchool = Utils.findRequiredViewAsType(source, R.id.rl_my_school, "field 'rlMySchool'", RelativeLayout.class);
    target.rlMyGrade = Utils.findRequiredViewAsType(source, R.id.rl_my_grade, "field 'rlMyGrade'", RelativeLayout.class);
    target.rlMyClass = Utils.findRequiredViewAsType(source, R.id.rl_my_class, "field 'rlMyClass'", RelativeLayout.class);
    target.rlMyJoinTime = Utils.findRequiredViewAsType(source, R.id.rl_my_join_time, "field 'rlMyJoinTime'", RelativeLayout.class);
    target.rlMyAccount = Utils.findRequiredViewAsType(source, R.id.rl_my_account, "field 'rlMyAccount'", RelativeLayout.class);
  }

  /**
   * Must be called at most once. A second call throws IllegalStateException because target is
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above rejects a repeat call even if a
    // later step throws.
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree, and code that
    // reads them after unbind gets null.
    target.back = null;
    target.tvTittle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.rlCommonBar = null;
    target.ivImage = null;
    target.ivHeadRight = null;
    target.rlHeaderIcon = null;
    target.tvUserName = null;
    target.tvUserSex = null;
    target.tvUserSchool = null;
    target.tvUserGrade = null;
    target.tvUserClass = null;
    target.tvUserPartIn = null;
    target.tvUserNum = null;
    target.tvUserBirth = null;
    target.rlUserBirth = null;
    target.tvUserPhone = null;
    target.rlUserPhone = null;
    target.rlUserResetPassword = null;
    target.rlUserSex = null;
    target.tvBindParent = null;
    target.rlUserBindParent = null;
    target.tvUserNameTips = null;
    target.rlMySchool = null;
    target.rlMyGrade = null;
    target.rlMyClass = null;
    target.rlMyJoinTime = null;
    target.rlMyAccount = null;

    // Listeners are removed from the retained views so the views no longer hold the activity
    // through the captured target, and then each view reference is dropped.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRlHeaderIcon.setOnClickListener(null);
    viewRlHeaderIcon = null;
    viewRlUserBirth.setOnClickListener(null);
    viewRlUserBirth = null;
    viewRlUserPhone.setOnClickListener(null);
    viewRlUserPhone = null;
    viewRlUserResetPassword.setOnClickListener(null);
    viewRlUserResetPassword = null;
    viewRlUserSex.setOnClickListener(null);
    viewRlUserSex = null;
    viewRlUserBindParent.setOnClickListener(null);
    viewRlUserBindParent = null;
  }
}
