/*
 * Connects ArticalDetailActivity's view fields to the views in its layout and later disconnects
 * them. The constructor looks up each view by id under a root view, checks its class and stores it
 * on the activity. unbind drops the activity and nulls every field the constructor set, and it may
 * run only once. No click listeners are attached here, so the activity wires its own events.
 */
package ddzx.com.three_lib.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import me.gujun.android.taggroup.TagGroup;

import net.teldato.mobile.R;
import net.teldato.mobile.custome.PublishArticalInputView;

public class ArticalDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null once unbind has run, which is how a
   * second unbind is detected.
   */
  private ArticalDetailActivity target;

  @UiThread
  public ArticalDetailActivity_ViewBinding(ArticalDetailActivity target) {
    // Uses the window's decor view as the root, so the activity must already have called
    // setContentView; otherwise the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticalDetailActivity_ViewBinding(ArticalDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field when the id is absent
    // from the layout or the view is of another class. A layout change that drops or retypes one
    // of these ids therefore fails here at binding time, not later as a null or cast error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivAuthor = Utils.findRequiredViewAsType(source, R.id.iv_author, "field 'ivAuthor'", ImageView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvPushlishDate = Utils.findRequiredViewAsType(source, R.id.tv_pushlish_date, "field 'tvPushlishDate'", TextView.class);
    target.tvCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'tvCollectNum'", TextView.class);
    target.tvArticlaCount = Utils.findRequiredViewAsType(source, R.id.tv_articla_count, "field 'tvArticlaCount'", TextView.class);
    target.llArticalCount = Utils.findRequiredViewAsType(source, R.id.ll_artical_count, "field 'llArticalCount'", LinearLayout.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.tvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'tvEmptyTips'", TextView.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.tvArticalTittle = Utils.findRequiredViewAsType(source, R.id.tv_artical_tittle, "field 'tvArticalTittle'", TextView.class);
    target.webRecycle = Utils.findRequiredViewAsType(source, R.id.webRecycle, "field 'webRecycle'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // inputView and tagGroup are custom view classes from other packages; the layout must declare
    // those classes, or subclasses of them, for the type check to pass.
    target.inputView = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'inputView'", PublishArticalInputView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", FrameLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'tagGroup'", TagGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticalDetailActivity target = this.target;
    // Calling unbind a second time throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any field is, so any later unbind call is caught by the check
    // above.
    this.target = null;

    // Nulls every field set in the constructor so the activity keeps no views after unbinding; a
    // field added to the constructor needs a matching line here.
    target.toolbar = null;
    target.ivAuthor = null;
    target.tvAuthorName = null;
    target.tvPushlishDate = null;
    target.tvCollectNum = null;
    target.tvArticlaCount = null;
    target.llArticalCount = null;
    target.recycle = null;
    target.tvEmptyTips = null;
    target.ivEmptyIcon = null;
    target.rlNoData = null;
    target.tvArticalTittle = null;
    target.webRecycle = null;
    target.scrollView = null;
    target.inputView = null;
    target.imageView = null;
    target.coordinatorLayout = null;
    target.activityMain = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.tagGroup = null;
  }
}
