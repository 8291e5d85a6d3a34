/*
 * Binds UserInfoDetailActivity's view fields to views in its layout and sends clicks on eight rows
 * to the activity's single onViewClicked handler. The constructor looks up each required view by
 * id under the source view, casts it to the field's type and assigns it to the target. Clickable
 * rows also get a DebouncingOnClickListener, and each is kept in one of the numbered view fields
 * so unbind can detach its listener later. unbind may run only once: it clears target first, nulls
 * every bound field, then removes each listener.
 */
package net.teldato.mobile.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.teldato.mobile.R;

public class UserInfoDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It stays set until unbind, and null afterwards marks
   * the bindings as cleared, which is the guard against a second unbind.
   */
  private UserInfoDetailActivity target;

  /**
   * Keeps the row that has a click listener so unbind can detach it after the target's own field
   * has been nulled; the seven fields below play the same role for the other clickable rows.
   */
  private View view2131297164;

  private View view2131297191;

  private View view2131297194;

  private View view2131297193;

  private View view2131297192;

  private View view2131297188;

  private View view2131297185;

  private View view2131297179;

  @UiThread
  public UserInfoDetailActivity_ViewBinding(UserInfoDetailActivity target) {
    // Uses the window's decor view as the lookup root so ids anywhere in the activity's layout
    // resolve. This only works after setContentView; otherwise the required lookups find nothing
    // and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoDetailActivity_ViewBinding(final UserInfoDetailActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable row: found untyped, cast into the target field,
    // stored in its numbered field, then given a listener.
    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted description names the field in that exception message.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", CircleImageView.class);
    target.ivHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'ivHeadRight'", ImageView.class);
    // Clickable rows are first found as plain View so the same reference can be cast into the
    // field and also kept for listener removal; the description names both the field and the
    // handler so a missing view is reported for either use.
    view = Utils.findRequiredView(source, R.id.rl_header_icon, "field 'rlHeaderIcon' and method 'onViewClicked'");
    target.rlHeaderIcon = Utils.castView(view, R.id.rl_header_icon, "field 'rlHeaderIcon'", RelativeLayout.class);
    view2131297164 = view;
    // The debouncing listener drops a tap that arrives right after another one, so a quick double
    // tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight rows call the same onViewClicked with the tapped view, so the activity has to
        // tell them apart from that view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.tvUserNameTips = Utils.findRequiredViewAsType(source, R.id.tv_user_name_tips, "field 'tvUserNameTips'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_nickname, "field 'rlUserNickname' and method 'onViewClicked'");
    target.rlUserNickname = Utils.castView(view, R.id.rl_user_nickname, "field 'rlUserNickname'", RelativeLayout.class);
    view2131297191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserSex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'tvUserSex'", TextView.class);
    // The sex, school, grade, class, join-time, account and identify rows are only bound with no
    // listener here, so taps on them never reach onViewClicked through this binding.
    target.rlUserSex = Utils.findRequiredViewAsType(source, R.id.rl_user_sex, "field 'rlUserSex'", RelativeLayout.class);
    target.tvUserSchool = Utils.findRequiredViewAsType(source, R.id.tv_user_school, "field 'tvUserSchool'", TextView.class);
    target.rlMySchool = Utils.findRequiredViewAsType(source, R.id.rl_my_school, "field 'rlMySchool'", RelativeLayout.class);
    target.tvUserGrade = Utils.findRequiredViewAsType(source, R.id.tv_user_grade, "field 'tvUserGrade'", TextView.class);
    target.rlMyGrade = Utils.findRequiredViewAsType(source, R.id.rl_my_grade, "field 'rlMyGrade'", RelativeLayout.class);
    target.tvUserClass = Utils.findRequiredViewAsType(source, R.id.tv_user_class, "field 'tvUserClass'", TextView.class);
    target.rlMyClass = Utils.findRequiredViewAsType(source, R.id.rl_my_class, "field 'rlMyClass'", RelativeLayout.class);
    target.tvUserPartIn = Utils.findRequiredViewAsType(source, R.id.tv_user_part_in, "field 'tvUserPartIn'", TextView.class);
    target.rlMyJoinTime = Utils.findRequiredViewAsType(source, R.id.rl_my_join_time, "field 'rlMyJoinTime'", RelativeLayout.class);
    target.tvUserNum = Utils.findRequiredViewAsType(source, R.id.tv_user_num, "field 'tvUserNum'", TextView.class);
    target.rlMyAccount = Utils.findRequiredViewAsType(source, R.id.rl_my_account, "field 'rlMyAccount'", RelativeLayout.class);
    target.tvUserBirth = Utils.findRequiredViewAsType(source, R.id.tv_user_birth, "field 'tvUserBirth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_birth, "field 'rlUserBirth' and method 'onViewClicked'");
    target.rlUserBirth = Utils.castView(view, R.id.rl_user_birth, "field 'rlUserBirth'", RelativeLayout.class);
    view2131297194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_phone, "field 'rlUserPhone' and method 'onViewClicked'");
    target.rlUserPhone = Utils.castView(view, R.id.rl_user_phone, "field 'rlUserPhone'", RelativeLayout.class);
    view2131297193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBindParent = Utils.findRequiredViewAsType(source, R.id.tv_bind_parent, "field 'tvBindParent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_bind_parent, "field 'rlUserBindParent' and method 'onViewClicked'");
    target.rlUserBindParent = Utils.castView(view, R.id.rl_user_bind_parent, "field 'rlUserBindParent'", RelativeLayout.class);
    view2131297192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The reset-password row is the only clickable row with no text field bound next to it.
    view = Utils.findRequiredView(source, R.id.rl_user_reset_password, "field 'rlUserResetPassword' and method 'onViewClicked'");
    target.rlUserResetPassword = Utils.castView(view, R.id.rl_user_reset_password, "field 'rlUserResetPassword'", RelativeLayout.class);
    view2131297188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserIdentification = Utils.findRequiredViewAsType(source, R.id.tv_user_identification, "field 'tvUserIdentification'", TextView.class);
    target.rlMyIdentify = Utils.findRequiredViewAsType(source, R.id.rl_my_identify, "field 'rlMyIdentify'", RelativeLayout.class);
    target.tvEnmergentPerson = Utils.findRequiredViewAsType(source, R.id.tv_enmergent_person, "field 'tvEnmergentPerson'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_contact_person, "field 'rlContactPerson' and method 'onViewClicked'");
    target.rlContactPerson = Utils.castView(view, R.id.rl_contact_person, "field 'rlContactPerson'", RelativeLayout.class);
    view2131297185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEnmergentPhone = Utils.findRequiredViewAsType(source, R.id.tv_enmergent_phone, "field 'tvEnmergentPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_contact_phone, "field 'rlContactPhone' and method 'onViewClicked'");
    target.rlContactPhone = Utils.castView(view, R.id.rl_contact_phone, "field 'rlContactPhone'", RelativeLayout.class);
    view2131297179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoDetailActivity target = this.target;
    // A repeated unbind throws instead of quietly doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that any re-entry during teardown hits the guard above.
    this.target = null;

    // After this, activity code that reads these fields sees null, so any callback that runs after
    // unbind has to check for it.
    target.ivImage = null;
    target.ivHeadRight = null;
    target.rlHeaderIcon = null;
    target.tvUserNameTips = null;
    target.tvUserName = null;
    target.tvUserNickname = null;
    target.rlUserNickname = null;
    target.tvUserSex = null;
    target.rlUserSex = null;
    target.tvUserSchool = null;
    target.rlMySchool = null;
    target.tvUserGrade = null;
    target.rlMyGrade = null;
    target.tvUserClass = null;
    target.rlMyClass = null;
    target.tvUserPartIn = null;
    target.rlMyJoinTime = null;
    target.tvUserNum = null;
    target.rlMyAccount = null;
    target.tvUserBirth = null;
    target.rlUserBirth = null;
    target.tvUserPhone = null;
    target.rlUserPhone = null;
    target.tvBindParent = null;
    target.rlUserBindParent = null;
    target.rlUserResetPassword = null;
    target.tvUserIdentification = null;
    target.rlMyIdentify = null;
    target.tvEnmergentPerson = null;
    target.rlContactPerson = null;
    target.tvEnmergentPhone = null;
    target.rlContactPhone = null;

    // Removing the listener stops the view from holding the anonymous listener, which captures
    // target; the stored reference is then dropped as well.
    view2131297164.setOnClickListener(null);
    view2131297164 = null;
    view2131297191.setOnClickListener(null);
    view2131297191 = null;
    view2131297194.setOnClickListener(null);
    view2131297194 = null;
    view2131297193.setOnClickListener(null);
    view2131297193 = null;
    view2131297192.setOnClickListener(null);
    view2131297192 = null;
    view2131297188.setOnClickListener(null);
    view2131297188 = null;
    view2131297185.setOnClickListener(null);
    view2131297185 = null;
    view2131297179.setOnClickListener(null);
    view2131297179 = null;
  }
}
