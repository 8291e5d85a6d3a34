/*
 * Fills CollegeDetailActivity's thirteen view fields from its layout and clears them again on
 * unbind. Binding must come after the layout is set, and unbind may run only once. No listeners
 * are attached, so only field references link this object to the views.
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

public class CollegeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private CollegeDetailActivity target;

  @UiThread
  public CollegeDetailActivity_ViewBinding(CollegeDetailActivity target) {
    // Binds against the decor view, so setContentView has to come first or the lookups below
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeDetailActivity_ViewBinding(CollegeDetailActivity target, View source) {
    this.target = target;

    // Every lookup throws IllegalStateException quoting the field name if the id is missing from
    // the layout or the view has another class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.ivCoverTrans = Utils.findRequiredViewAsType(source, R.id.iv_cover_trans, "field 'ivCoverTrans'", ImageView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTags = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tvTags'", TextView.class);
    // The field tab is found under the id viewpagertab, so renaming either side breaks this
    // pairing.
    target.tab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'tab'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvPicCount = Utils.findRequiredViewAsType(source, R.id.tv_pic_count, "field 'tvPicCount'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeDetailActivity target = this.target;
    // A second unbind throws here rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so the two lists must stay in step when
    // views are added or removed.
    target.toolbar = null;
    target.ivCover = null;
    target.ivCoverTrans = null;
    target.ivImage = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvTags = null;
    target.tab = null;
    target.viewPager = null;
    target.tvTittle = null;
    target.tvRight = null;
    target.tvPicCount = null;
    target.appbar = null;
  }
}
