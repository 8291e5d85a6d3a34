/*
 * Binds SearchCollegeActivity's search bar, result list and refresh layout into the activity's
 * fields. Four views, the back arrow, the search icon, the clear icon and the search text, all
 * send taps to one onViewClicked(View) that receives the tapped view. unbind nulls the fields,
 * detaches each of the four listeners and may run once. Lookups start at the window's decor view,
 * so setContentView must come first.
 */
package net.teldato.mobile.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.teldato.mobile.R;

public class SearchCollegeActivity_ViewBinding implements Unbinder {
  private SearchCollegeActivity target;

  /**
   * One field per view that got a listener, so unbind can detach each of them.
   */
  private View ivBackView;
  private View ivSearchView;
  private View ivCloseView;
  private View tvSearchView;

  @UiThread
  public SearchCollegeActivity_ViewBinding(SearchCollegeActivity target) {
    // With no root given, the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCollegeActivity_ViewBinding(final SearchCollegeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Every listener forwards p0, the clicked view, so the single handler tells the four sources
    // apart by which view arrives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    // This listener debounces like the others: further taps on debounced views are ignored until a
    // reset posted to the main thread runs, so one tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text field gets no listener; only its reference is stored for reading the keywords.
    target.etSearchKeys = Utils.findRequiredViewAsType(source, R.id.et_search_keys, "field 'etSearchKeys'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A missing id or a view of another class makes any of these required lookups throw.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCollegeActivity target = this.target;
    // This check makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivSearch = null;
    target.etSearchKeys = null;
    target.ivClose = null;
    target.tvSearch = null;
    target.recycle = null;
    target.swipeLayout = null;

    // Each listener captures the activity, so all four are removed; skipping one would leave that
    // view holding the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
