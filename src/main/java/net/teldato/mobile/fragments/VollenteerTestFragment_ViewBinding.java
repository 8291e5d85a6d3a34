/*
 * Binds the views of a volunteer-test fragment's layout to its fields and routes five of them to
 * one click handler. The constructor does all lookups and listener setup. The unbind method undoes
 * that once and nulls every field it set.
 */
package net.teldato.mobile.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

public class VollenteerTestFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as cleared.
   */
  private VollenteerTestFragment target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners; views without a
   * listener are not stored.
   */
  private View tvSelectScoreView;
  private View tvSelectRankView;
  private View tvMyProvinceView;
  private View tvAttentProvinceView;
  private View tvDoTestView;

  @UiThread
  public VollenteerTestFragment_ViewBinding(final VollenteerTestFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_select_score, "field 'tvSelectScore' and method 'onViewClicked'");
    target.tvSelectScore = Utils.castView(view, R.id.tv_select_score, "field 'tvSelectScore'", TextView.class);
    tvSelectScoreView = view;
    // The debouncing listener drops a click that comes while an earlier one is still being
    // handled. All five clickable views call the same onViewClicked, which must tell them apart by
    // the passed view.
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
    // Plain lookup with a type check; no listener is attached, so no view reference is kept.
    target.tvInputValue = Utils.findRequiredViewAsType(source, R.id.tv_input_value, "field 'tvInputValue'", EditText.class);
    target.tvInputTips = Utils.findRequiredViewAsType(source, R.id.tv_input_tips, "field 'tvInputTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_province, "field 'tvMyProvince' and method 'onViewClicked'");
    target.tvMyProvince = Utils.castView(view, R.id.tv_my_province, "field 'tvMyProvince'", TextView.class);
    tvMyProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMyProvince = Utils.findRequiredViewAsType(source, R.id.ll_my_province, "field 'llMyProvince'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_attent_province, "field 'tvAttentProvince' and method 'onViewClicked'");
    target.tvAttentProvince = Utils.castView(view, R.id.tv_attent_province, "field 'tvAttentProvince'", TextView.class);
    tvAttentProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMyAttentProvince = Utils.findRequiredViewAsType(source, R.id.ll_my_attent_province, "field 'llMyAttentProvince'", LinearLayout.class);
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
    VollenteerTestFragment target = this.target;
    // A second unbind call fails here instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectScore = null;
    target.tvSelectRank = null;
    target.tvInputValue = null;
    target.tvInputTips = null;
    target.tvMyProvince = null;
    target.llMyProvince = null;
    target.tvAttentProvince = null;
    target.llMyAttentProvince = null;
    target.tvDoTest = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, so the views
    // no longer keep it reachable.
    tvSelectScoreView.setOnClickListener(null);
    tvSelectScoreView = null;
    tvSelectRankView.setOnClickListener(null);
    tvSelectRankView = null;
    tvMyProvinceView.setOnClickListener(null);
    tvMyProvinceView = null;
    tvAttentProvinceView.setOnClickListener(null);
    tvAttentProvinceView = null;
    tvDoTestView.setOnClickListener(null);
    tvDoTestView = null;
  }
}
