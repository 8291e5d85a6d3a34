/*
 * Connects IMFragment to an inflated layout: the constructor looks up each view by id, stores it
 * in the matching field and routes taps on the two label views to onViewClicked. The two clickable
 * views are also kept here, so unbind can clear their listeners after it has nulled every field
 * the constructor set.
 */
package net.teldato.mobile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.teldato.mobile.R;

public class IMFragment_ViewBinding implements Unbinder {
  /**
   * This field is null once unbind has run, and unbind uses that to refuse a second call.
   */
  private IMFragment target;

  /**
   * The tag-label view is kept only so that unbind can remove its click listener.
   */
  private View lookTypesView;

  private View allThemeListView;

  @UiThread
  public IMFragment_ViewBinding(final IMFragment target, View source) {
    this.target = target;

    target.recyclerViewExpert = Utils.findRequiredViewAsType(source, R.id.recycle_experts, "field 'recyclerViewExpert'", RecyclerView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvImTittle = Utils.findRequiredViewAsType(source, R.id.tv_im_tittle, "field 'tvImTittle'", TextView.class);
    target.tvImBrief = Utils.findRequiredViewAsType(source, R.id.tv_im_brief, "field 'tvImBrief'", TextView.class);
    // Here the view is looked up as a plain View first, because it is needed both as the typed
    // field and as a click target.
    View view = Utils.findRequiredView(source, R.id.tv_look_types, "field 'tvLookTypes' and method 'onViewClicked'");
    target.tvLookTypes = Utils.castView(view, R.id.tv_look_types, "field 'tvLookTypes'", TextView.class);
    lookTypesView = view;
    // The debouncing listener lets only one of several rapid taps through to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleIntroArtical = Utils.findRequiredViewAsType(source, R.id.recycle_intro_artical, "field 'recycleIntroArtical'", RecyclerView.class);
    target.recycleConsultType = Utils.findRequiredViewAsType(source, R.id.recycle_consult_type, "field 'recycleConsultType'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all_theme_list, "field 'tvAllThemeList' and method 'onViewClicked'");
    target.tvAllThemeList = Utils.castView(view, R.id.tv_all_theme_list, "field 'tvAllThemeList'", TextView.class);
    allThemeListView = view;
    // This is the same tap wiring as for the tags label, so both labels are handled by a single
    // switch in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleThemeList = Utils.findRequiredViewAsType(source, R.id.recycle_theme_list, "field 'recycleThemeList'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.llImIntro = Utils.findRequiredViewAsType(source, R.id.ll_im_intro, "field 'llImIntro'", LinearLayout.class);
    target.tvCarrerCommend = Utils.findRequiredViewAsType(source, R.id.tv_carrer_commend, "field 'tvCarrerCommend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMFragment target = this.target;
    // A second call throws instead of silently doing nothing, because target is cleared on the
    // first call.
    if (target == null)  {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.recyclerViewExpert = null;
    target.ivCover = null;
    target.tvImTittle = null;
    target.tvImBrief = null;
    target.tvLookTypes = null;
    target.recycleIntroArtical = null;
    target.recycleConsultType = null;
    target.smartRefreshLayout = null;
    target.tvAllThemeList = null;
    target.recycleThemeList = null;
    target.scrollView = null;
    target.llImIntro = null;
    target.tvCarrerCommend = null;

    // Removing the listeners drops their references to the fragment, and the view fields are then
    // set to null.
    lookTypesView.setOnClickListener(null);
    lookTypesView = null;
    allThemeListView.setOnClickListener(null);
    allThemeListView = null;
  }
}
