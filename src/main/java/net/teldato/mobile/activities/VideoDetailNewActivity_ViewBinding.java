/*
 * Wires the views of a VideoDetailNewActivity layout into the activity's fields. Clicks on the
 * back, right and author images go to the activity's onViewClicked handler. The constructor looks
 * up each view by id under a source view and casts it to the field's type, then attaches a
 * debouncing click listener to the three clickable images. It keeps its own references to those
 * three views so that unbind can later remove their listeners. After unbind runs, every bound
 * field of the activity is null, and a second call throws.
 */
package net.teldato.mobile.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.gujun.android.taggroup.TagGroup;

import net.teldato.mobile.R;
import net.teldato.mobile.custome.PublishArticalInputView;
import net.teldato.mobile.custome.SampleVideo;

public class VideoDetailNewActivity_ViewBinding implements Unbinder {
  /**
   * The activity receiving the bindings; unbind sets it to null, which also marks the binding as
   * already released.
   */
  private VideoDetailNewActivity target;

  /**
   * The clickable views are held here, apart from the activity's fields, because unbind clears
   * those fields first and still needs these views to detach the listeners.
   */
  private View backView;
  private View ivRightView;
  private View ivAuthorView;

  @UiThread
  public VideoDetailNewActivity_ViewBinding(VideoDetailNewActivity target) {
    // Uses the window's decor view as the lookup root, so any id in the activity's whole view
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailNewActivity_ViewBinding(VideoDetailNewActivity target, View source) {
    this.target = target;

    View view;
    // Each Required lookup throws an exception naming the quoted field when the id is absent or
    // the view has another type, so a layout missing any of these ids cannot be bound.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'detailPlayer'", SampleVideo.class);
    // The view is found untyped first so that the same view can be cast into the field and also
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.iv_back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled, so a rapid double tap reaches onViewClicked once; the handler receives the clicked
    // view, which lets one method serve all three images.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlCommonBar = Utils.findRequiredViewAsType(source, R.id.rl_common_bar, "field 'rlCommonBar'", RelativeLayout.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.tvBrief = Utils.findRequiredViewAsType(source, R.id.tv_brief, "field 'tvBrief'", TextView.class);
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'tagGroup'", TagGroup.class);
    target.tvPushlishDate = Utils.findRequiredViewAsType(source, R.id.tv_pushlish_date, "field 'tvPushlishDate'", TextView.class);
    target.tvCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'tvCollectNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_author, "field 'ivAuthor' and method 'onViewClicked'");
    target.ivAuthor = Utils.castView(view, R.id.iv_author, "field 'ivAuthor'", ImageView.class);
    ivAuthorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.flDataUi = Utils.findRequiredViewAsType(source, R.id.fl_data_ui, "field 'flDataUi'", FrameLayout.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.tvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'tvEmptyTips'", TextView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", FrameLayout.class);
    target.tvVideoTittle = Utils.findRequiredViewAsType(source, R.id.tv_video_tittle, "field 'tvVideoTittle'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.tvArticlaCount = Utils.findRequiredViewAsType(source, R.id.tv_articla_count, "field 'tvArticlaCount'", TextView.class);
    target.llArticalCount = Utils.findRequiredViewAsType(source, R.id.ll_artical_count, "field 'llArticalCount'", LinearLayout.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'inputView'", PublishArticalInputView.class);
    target.tvZoom = Utils.findRequiredViewAsType(source, R.id.tv_zoom, "field 'tvZoom'", TextView.class);
    target.llZoom = Utils.findRequiredViewAsType(source, R.id.ll_zoom, "field 'llZoom'", LinearLayout.class);
    target.nestScrollview = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'nestScrollview'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before nulling the field, so the method can still clear the
    // activity's views after marking itself unbound.
    VideoDetailNewActivity target = this.target;
    // A second call finds the field already null and throws instead of touching the released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the view hierarchy, so the views can
    // be released while the activity object lives on.
    target.detailPlayer = null;
    target.back = null;
    target.ivRight = null;
    target.rlCommonBar = null;
    target.tvTittle = null;
    target.tvBrief = null;
    target.tagGroup = null;
    target.tvPushlishDate = null;
    target.tvCollectNum = null;
    target.ivAuthor = null;
    target.tvAuthorName = null;
    target.flDataUi = null;
    target.ivEmptyIcon = null;
    target.tvEmptyTips = null;
    target.rlNoData = null;
    target.toolbar = null;
    target.activityMain = null;
    target.tvVideoTittle = null;
    target.recycle = null;
    target.tvArticlaCount = null;
    target.llArticalCount = null;
    target.inputView = null;
    target.tvZoom = null;
    target.llZoom = null;
    target.nestScrollview = null;

    // Removing the listeners also drops the anonymous listeners' hold on the activity through
    // target.
    backView.setOnClickListener(null);
    backView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivAuthorView.setOnClickListener(null);
    ivAuthorView = null;
  }
}
