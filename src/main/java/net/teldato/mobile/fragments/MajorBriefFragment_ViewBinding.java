package net.teldato.mobile.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

/**
 * Assigns MajorBriefFragment's scroll view, frame, layout and brief text fields from source.
 * Clicks on the related video, related article and read-more texts all go to its single
 * onViewClicked, which receives the clicked view and can tell them apart by it. The three
 * clickable views are kept in this object so unbind can detach their listeners after clearing the
 * fragment's fields.
 */
public class MajorBriefFragment_ViewBinding implements Unbinder {
  private MajorBriefFragment target;

  /**
   * These are kept only so unbind can remove the click listeners.
   */
  private View tvRelateVideoView;
  private View tvRelateArticalView;
  private View tvReadMoreBriefView;

  @UiThread
  public MajorBriefFragment_ViewBinding(final MajorBriefFragment target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // The view is looked up first and then cast, because it is needed both for the field and for
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_relate_video, "field 'tvRelateVideo' and method 'onViewClicked'");
    target.tvRelateVideo = Utils.castView(view, R.id.tv_relate_video, "field 'tvRelateVideo'", TextView.class);
    tvRelateVideoView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap gives a single onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_relate_artical, "field 'tvRelateArtical' and method 'onViewClicked'");
    target.tvRelateArtical = Utils.castView(view, R.id.tv_relate_artical, "field 'tvRelateArtical'", TextView.class);
    tvRelateArticalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.tvTittleBrief = Utils.findRequiredViewAsType(source, R.id.tv_tittle_brief, "field 'tvTittleBrief'", TextView.class);
    target.tvBriefContent = Utils.findRequiredViewAsType(source, R.id.tv_brief_content, "field 'tvBriefContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_read_more_brief, "field 'tvReadMoreBrief' and method 'onViewClicked'");
    target.tvReadMoreBrief = Utils.castView(view, R.id.tv_read_more_brief, "field 'tvReadMoreBrief'", TextView.class);
    tvReadMoreBriefView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBriefUi = Utils.findRequiredViewAsType(source, R.id.rl_brief_ui, "field 'rlBriefUi'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MajorBriefFragment target = this.target;
    // The first unbind nulls target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.tvRelateVideo = null;
    target.tvRelateArtical = null;
    target.frame = null;
    target.tvTittleBrief = null;
    target.tvBriefContent = null;
    target.tvReadMoreBrief = null;
    target.rlBriefUi = null;

    // Removing the listeners stops these views from keeping the fragment reachable through the
    // click callbacks after unbind.
    tvRelateVideoView.setOnClickListener(null);
    tvRelateVideoView = null;
    tvRelateArticalView.setOnClickListener(null);
    tvRelateArticalView = null;
    tvReadMoreBriefView.setOnClickListener(null);
    tvReadMoreBriefView = null;
  }
}
