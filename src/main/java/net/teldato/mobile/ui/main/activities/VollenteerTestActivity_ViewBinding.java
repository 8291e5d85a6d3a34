/*
 * Connects VollenteerTestActivity to its layout. The constructor looks up each annotated view
 * under source, stores it in the matching activity field and sends taps on seven of them to
 * onViewClicked through debouncing listeners. It keeps its own references to the clickable views
 * so unbind can detach their listeners after clearing the activity fields. A lookup throws if an
 * id is missing or has the wrong view type, so the layout must contain every listed id.
 */
package net.teldato.mobile.ui.main.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

public class VollenteerTestActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; once it is null the binding counts as used up, and a second unbind throws.
   */
  private VollenteerTestActivity target;

  /**
   * Kept apart from the activity fields so listeners can still be removed in unbind after those
   * fields are nulled.
   */
  private View tvSelectWkView;
  private View tvSelectLkView;
  private View tvSelectScoreView;
  private View tvSelectRankView;
  private View llMyProvinceView;
  private View llMyAttentProvinceView;
  private View tvDoTestView;

  @UiThread
  public VollenteerTestActivity_ViewBinding(VollenteerTestActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VollenteerTestActivity_ViewBinding(final VollenteerTestActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found once, cast to its field type, remembered locally, then given a
    // listener. Every listener calls the single onViewClicked, which tells the views apart by id.
    view = Utils.findRequiredView(source, R.id.tv_select_wk, "field 'tvSelectWk' and method 'onViewClicked'");
    target.tvSelectWk = Utils.castView(view, R.id.tv_select_wk, "field 'tvSelectWk'", TextView.class);
    tvSelectWkView = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession after one it has just
    // handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_lk, "field 'tvSelectLk' and method 'onViewClicked'");
    target.tvSelectLk = Utils.castView(view, R.id.tv_select_lk, "field 'tvSelectLk'", TextView.class);
    tvSelectLkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_score, "field 'tvSelectScore' and method 'onViewClicked'");
    target.tvSelectScore = Utils.castView(view, R.id.tv_select_score, "field 'tvSelectScore'", TextView.class);
    tvSelectScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_rank, "field 'tvSelectRank' and method 'onViewClicked'");
    target.tvSelectRank = Utils.castView(view, R.id.tv_select_rank, "field 'tvSelectRank'", TextView.class);
    tvSelectRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only display text or take input get no listener and no local reference.
    target.tvInputValue = Utils.findRequiredViewAsType(source, R.id.tv_input_value, "field 'tvInputValue'", EditText.class);
    target.tvInputTips = Utils.findRequiredViewAsType(source, R.id.tv_input_tips, "field 'tvInputTips'", TextView.class);
    target.tvMyProvince = Utils.findRequiredViewAsType(source, R.id.tv_my_province, "field 'tvMyProvince'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_province, "field 'llMyProvince' and method 'onViewClicked'");
    target.llMyProvince = Utils.castView(view, R.id.ll_my_province, "field 'llMyProvince'", LinearLayout.class);
    llMyProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAttentProvince = Utils.findRequiredViewAsType(source, R.id.tv_attent_province, "field 'tvAttentProvince'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_attent_province, "field 'llMyAttentProvince' and method 'onViewClicked'");
    target.llMyAttentProvince = Utils.castView(view, R.id.ll_my_attent_province, "field 'llMyAttentProvince'", LinearLayout.class);
    llMyAttentProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_do_test, "field 'tvDoTest' and method 'onViewClicked'");
    target.tvDoTest = Utils.castView(view, R.id.tv_do_test, "field 'tvDoTest'", TextView.class);
    tvDoTestView = view;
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
    VollenteerTestActivity target = this.target;
    // Calling unbind twice fails at once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, any later use of them in the activity sees null.
    target.tvSelectWk = null;
    target.tvSelectLk = null;
    target.tvSelectScore = null;
    target.tvSelectRank = null;
    target.tvInputValue = null;
    target.tvInputTips = null;
    target.tvMyProvince = null;
    target.llMyProvince = null;
    target.tvAttentProvince = null;
    target.llMyAttentProvince = null;
    target.tvTips = null;
    target.tvDoTest = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // reference the activity.
    tvSelectWkView.setOnClickListener(null);
    tvSelectWkView = null;
    tvSelectLkView.setOnClickListener(null);
    tvSelectLkView = null;
    tvSelectScoreView.setOnClickListener(null);
    tvSelectScoreView = null;
    tvSelectRankView.setOnClickListener(null);
    tvSelectRankView = null;
    llMyProvinceView.setOnClickListener(null);
    llMyProvinceView = null;
    llMyAttentProvinceView.setOnClickListener(null);
    llMyAttentProvinceView = null;
    tvDoTestView.setOnClickListener(null);
    tvDoTestView = null;
  }
}
