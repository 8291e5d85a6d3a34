/*
 * Binds MajorDetailActivity's nine view fields by id and nulls them on unbind. The activity must
 * have set its layout before binding, and unbind may be called only once.
 */
package ddzx.com.three_lib.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import net.teldato.mobile.R;

public class MajorDetailActivity_ViewBinding implements Unbinder {
  private MajorDetailActivity target;

  @UiThread
  public MajorDetailActivity_ViewBinding(MajorDetailActivity target) {
    // Looks views up from the decor view, which holds them only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MajorDetailActivity_ViewBinding(MajorDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // is of another class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvMajorName = Utils.findRequiredViewAsType(source, R.id.tv_major_name, "field 'tvMajorName'", TextView.class);
    target.tvMajorCode = Utils.findRequiredViewAsType(source, R.id.tv_major_code, "field 'tvMajorCode'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // The field tab is bound to the id viewpagertab, so the two names must be changed together.
    target.tab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'tab'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MajorDetailActivity target = this.target;
    // The null target means unbind already ran, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor field for field, so a new binding needs a matching reset here.
    target.toolbar = null;
    target.ivCover = null;
    target.tvMajorName = null;
    target.tvMajorCode = null;
    target.appbar = null;
    target.tab = null;
    target.viewPager = null;
    target.tvTittle = null;
    target.tvRight = null;
  }
}
