/*
 * Wires up SelectTeacherActivity's bound views and routes clicks on the back icon and the submit
 * button to its onViewClicked, then undoes both in unbind.
 */
package net.teldato.mobile.ui.im.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import net.teldato.mobile.R;

public class SelectTeacherActivity_ViewBinding implements Unbinder {
  private SelectTeacherActivity target;

  /**
   * The clickable views are kept separately so unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View ivBackMainView;

  private View btnSubmitView;

  @UiThread
  public SelectTeacherActivity_ViewBinding(SelectTeacherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTeacherActivity_ViewBinding(final SelectTeacherActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back_main, "field 'ivBackMain' and method 'onViewClicked'");
    target.ivBackMain = Utils.castView(view, R.id.iv_back_main, "field 'ivBackMain'", ImageView.class);
    ivBackMainView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling onViewClicked, which
    // then switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The submit id comes from com.lzy.imagepicker.R, the same class that the activity's @OnClick
    // and switch use, so the ids match.
    view = Utils.findRequiredView(source, com.lzy.imagepicker.R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, com.lzy.imagepicker.R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTeacherActivity target = this.target;
    // Calling unbind twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackMain = null;
    target.viewpagertab = null;
    target.viewpager = null;
    target.btnSubmit = null;
    target.llTab = null;

    // Removing the listeners drops their references to the activity, which each anonymous listener
    // captures as target.
    ivBackMainView.setOnClickListener(null);
    ivBackMainView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
