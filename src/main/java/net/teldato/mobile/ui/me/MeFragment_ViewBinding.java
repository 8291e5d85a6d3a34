/*
 * ButterKnife binder for MeFragment: the constructor finds each annotated view in the inflated
 * layout and assigns it to the fragment's field, and unbind clears those fields again. Only the
 * thirteen annotated fields are handled; the schedule-list and scan-code entries are looked up
 * directly in MeFragment.
 */
package net.teldato.mobile.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.teldato.mobile.R;

/**
 * Holds the fragment only between construction and unbind, so target also marks whether the
 * bindings are still live.
 */
public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  @UiThread
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field description, if the id is missing or the
    // view has another type, so the layout and the field types must match.
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserShool = Utils.findRequiredViewAsType(source, R.id.tv_user_shool, "field 'tvUserShool'", TextView.class);
    target.rlUserinfo = Utils.findRequiredViewAsType(source, R.id.rl_userinfo, "field 'rlUserinfo'", LinearLayout.class);
    target.tvCareerTree = Utils.findRequiredViewAsType(source, R.id.tv_career_tree, "field 'tvCareerTree'", TextView.class);
    target.tvMyAttention = Utils.findRequiredViewAsType(source, R.id.tv_my_attention, "field 'tvMyAttention'", TextView.class);
    target.tvMyChooseCourse = Utils.findRequiredViewAsType(source, R.id.tv_my_choose_course, "field 'tvMyChooseCourse'", TextView.class);
    target.tvMyEvalute = Utils.findRequiredViewAsType(source, R.id.tv_my_evalute, "field 'tvMyEvalute'", TextView.class);
    target.tvMyCollected = Utils.findRequiredViewAsType(source, R.id.tv_my_collected, "field 'tvMyCollected'", TextView.class);
    target.ivGuidDownload = Utils.findRequiredViewAsType(source, R.id.iv_guid_download, "field 'ivGuidDownload'", ImageView.class);
    // This is the same image picker library id that MeFragment uses in its own lookup.
    target.swipeLayout = Utils.findRequiredViewAsType(source, com.lzy.imagepicker.R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.tvUserClass = Utils.findRequiredViewAsType(source, R.id.tv_user_class, "field 'tvUserClass'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind throws, so onDestroyView must run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the destroyed views be collected, and MeFragment's null check on
    // swipeLayout relies on it.
    target.tvSetting = null;
    target.ivHeader = null;
    target.tvUserName = null;
    target.tvUserShool = null;
    target.rlUserinfo = null;
    target.tvCareerTree = null;
    target.tvMyAttention = null;
    target.tvMyChooseCourse = null;
    target.tvMyEvalute = null;
    target.tvMyCollected = null;
    target.ivGuidDownload = null;
    target.swipeLayout = null;
    target.tvUserClass = null;
  }
}
