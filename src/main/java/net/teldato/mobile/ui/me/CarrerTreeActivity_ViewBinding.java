/*
 * Connects the activity's view fields to views looked up by id in a source view, checking that
 * each exists and has the expected type. It also attaches debounced click listeners to the sign,
 * help and back views, all routed to onViewClicked. The one-argument constructor uses the window's
 * decor view as the source. unbind undoes all of this once: it nulls every field and listener, and
 * a second call throws.
 */
package net.teldato.mobile.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import net.teldato.mobile.R;

public class CarrerTreeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null, and that null marks the binding as cleared.
   */
  private CarrerTreeActivity target;

  /**
   * The click views are kept separately so unbind can still remove their listeners after the
   * target's fields have been nulled.
   */
  private View ivDoSignView;
  private View ivGroupSkillView;
  private View ivBackView;

  @UiThread
  public CarrerTreeActivity_ViewBinding(CarrerTreeActivity target) {
    // The decor view holds the activity's views only after setContentView, and the activity binds
    // after calling it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarrerTreeActivity_ViewBinding(final CarrerTreeActivity target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.careerCloud = Utils.findRequiredViewAsType(source, R.id.career_cloud, "field 'careerCloud'", ImageView.class);
    target.careerSun = Utils.findRequiredViewAsType(source, R.id.career_sun, "field 'careerSun'", ImageView.class);
    target.ivTreeStatus = Utils.findRequiredViewAsType(source, R.id.iv_tree_status, "field 'ivTreeStatus'", ImageView.class);
    target.ivCoverTrans = Utils.findRequiredViewAsType(source, R.id.iv_cover_trans, "field 'ivCoverTrans'", ImageView.class);
    View view;
    // The description names both the field and the method, so the error for a missing view says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.iv_do_sign, "field 'ivDoSign' and method 'onViewClicked'");
    target.ivDoSign = Utils.castView(view, R.id.iv_do_sign, "field 'ivDoSign'", ImageView.class);
    ivDoSignView = view;
    // The debouncing listener filters rapid repeat clicks before it forwards a click to the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_group_skill, "field 'ivGroupSkill' and method 'onViewClicked'");
    target.ivGroupSkill = Utils.castView(view, R.id.iv_group_skill, "field 'ivGroupSkill'", ImageView.class);
    ivGroupSkillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSignInTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_time, "field 'tvSignInTime'", TextView.class);
    target.ivSignHeader = Utils.findRequiredViewAsType(source, R.id.iv_sign_header, "field 'ivSignHeader'", CircleImageView.class);
    target.tvSignInName = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_name, "field 'tvSignInName'", TextView.class);
    target.llSignEarly = Utils.findRequiredViewAsType(source, R.id.ll_sign_early, "field 'llSignEarly'", LinearLayout.class);
    target.tvSignInMostTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_most_time, "field 'tvSignInMostTime'", TextView.class);
    target.ivSignInMostHeader = Utils.findRequiredViewAsType(source, R.id.iv_sign_in_most_header, "field 'ivSignInMostHeader'", CircleImageView.class);
    target.tvSignInMostName = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_most_name, "field 'tvSignInMostName'", TextView.class);
    target.llSignMost = Utils.findRequiredViewAsType(source, R.id.ll_sign_most, "field 'llSignMost'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.tvIntergrate = Utils.findRequiredViewAsType(source, R.id.tv_intergrate, "field 'tvIntergrate'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // Looked up with the image picker library's id, matching the field's annotation.
    target.recycle = Utils.findRequiredViewAsType(source, com.lzy.imagepicker.R.id.recycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarrerTreeActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.careerCloud = null;
    target.careerSun = null;
    target.ivTreeStatus = null;
    target.ivCoverTrans = null;
    target.ivDoSign = null;
    target.ivGroupSkill = null;
    target.tvSignInTime = null;
    target.ivSignHeader = null;
    target.tvSignInName = null;
    target.llSignEarly = null;
    target.tvSignInMostTime = null;
    target.ivSignInMostHeader = null;
    target.tvSignInMostName = null;
    target.llSignMost = null;
    target.ivBack = null;
    target.tvTittle = null;
    target.tvIntergrate = null;
    target.toolbar = null;
    target.appbar = null;
    target.recycle = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    ivDoSignView.setOnClickListener(null);
    ivDoSignView = null;
    ivGroupSkillView.setOnClickListener(null);
    ivGroupSkillView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
