/*
 * Connects ImConsultFragment's annotated fields to views in its inflated layout and routes taps to
 * onViewClicked. The constructor looks up each required view by id and casts it to the field's
 * type. For the three clickable views it also keeps a reference and attaches a debouncing
 * listener. unbind nulls the fields and removes the listeners. It throws if called a second time,
 * because target is cleared on the first call.
 */
package net.teldato.mobile.ui.im.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.teldato.mobile.R;

public class ImConsultFragment_ViewBinding implements Unbinder {
  private ImConsultFragment target;

  private View tvCarrerQuestionMoreView;

  private View goSearchView;

  private View tvGoGuidView;

  @UiThread
  public ImConsultFragment_ViewBinding(final ImConsultFragment target, View source) {
    this.target = target;

    target.rollViewPager = Utils.findRequiredViewAsType(source, R.id.roll_view_pager, "field 'rollViewPager'", RollPagerView.class);
    View view;
    // The description names both the field and the method, and goes into the exception message
    // when no view with this id exists in the layout.
    view = Utils.findRequiredView(source, R.id.tv_carrer_question_more, "field 'tvCarrerQuestionMore' and method 'onViewClicked'");
    target.tvCarrerQuestionMore = Utils.castView(view, R.id.tv_carrer_question_more, "field 'tvCarrerQuestionMore'", TextView.class);
    // Kept only so unbind can remove the listener later.
    tvCarrerQuestionMoreView = view;
    // The debouncing listener drops a tap that arrives while an earlier tap is still being
    // handled, so a quick double tap opens a single screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyleNormalQuestion = Utils.findRequiredViewAsType(source, R.id.recyle_normal_question, "field 'recyleNormalQuestion'", RecyclerView.class);
    target.recyleNormalVideo = Utils.findRequiredViewAsType(source, R.id.recyle_normal_video, "field 'recyleNormalVideo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.go_search, "field 'goSearch' and method 'onViewClicked'");
    target.goSearch = Utils.castView(view, R.id.go_search, "field 'goSearch'", ImageView.class);
    goSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_guid, "field 'tvGoGuid' and method 'onViewClicked'");
    target.tvGoGuid = Utils.castView(view, R.id.tv_go_guid, "field 'tvGoGuid'", TextView.class);
    tvGoGuidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImConsultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the rest of the cleanup, so any further call reaches the exception
    // above.
    this.target = null;

    target.rollViewPager = null;
    target.tvCarrerQuestionMore = null;
    target.recyleNormalQuestion = null;
    target.recyleNormalVideo = null;
    target.goSearch = null;
    target.tvGoGuid = null;
    target.smartRefreshLayout = null;

    // Removing the listeners stops the views from holding a reference to the fragment through the
    // anonymous classes.
    tvCarrerQuestionMoreView.setOnClickListener(null);
    tvCarrerQuestionMoreView = null;
    goSearchView.setOnClickListener(null);
    goSearchView = null;
    tvGoGuidView.setOnClickListener(null);
    tvGoGuidView = null;
  }
}
