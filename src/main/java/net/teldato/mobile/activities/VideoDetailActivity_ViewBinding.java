/*
 * Connects VideoDetailActivity's view fields to the views in its layout, and removes those links
 * again on unbind. The constructor looks up each id under a root view, checks its type and stores
 * it in the matching target field. It gives the iv_back, iv_right and iv_author views a debouncing
 * click listener that forwards to the target's onViewClicked. Those three views are also kept in
 * fields of this class, so unbind can detach their listeners after nulling every target field.
 * unbind works once per instance; a second call throws.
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

import de.hdodenhof.circleimageview.CircleImageView;

import me.gujun.android.taggroup.TagGroup;

import net.teldato.mobile.R;
import net.teldato.mobile.custome.PublishArticalInputView;
import net.teldato.mobile.custome.SampleVideo;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private VideoDetailActivity target;

  /**
   * Kept only so unbind can remove the click listeners set in the constructor.
   */
  private View backView;
  private View ivRightView;
  private View ivAuthorView;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, so
    // a layout that drops or retypes any of these views fails here at bind time, not later.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'detailPlayer'", SampleVideo.class);
    // The description string names both the field and the click method, and it appears in the
    // exception if the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.iv_back, "field 'back'", ImageView.class);
    backView = view;
    // All three clickable views share target.onViewClicked, which must tell them apart by view id;
    // the debouncing listener keeps rapid repeated taps from reaching it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.rlCommonBar = Utils.findRequiredViewAsType(source, R.id.rl_common_bar, "field 'rlCommonBar'", RelativeLayout.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.tvBrief = Utils.findRequiredViewAsType(source, R.id.tv_brief, "field 'tvBrief'", TextView.class);
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'tagGroup'", TagGroup.class);
    target.tvPushlishDate = Utils.findRequiredViewAsType(source, R.id.tv_pushlish_date, "field 'tvPushlishDate'", TextView.class);
    target.tvCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'tvCollectNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_author, "field 'ivAuthor' and method 'onViewClicked'");
    target.ivAuthor = Utils.castView(view, R.id.iv_author, "field 'ivAuthor'", CircleImageView.class);
    ivAuthorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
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
    target.tvEmptyAction = Utils.findRequiredViewAsType(source, R.id.tv_empty_action, "field 'tvEmptyAction'", TextView.class);
    target.nestScrollview = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'nestScrollview'", NestedScrollView.class);
  }

  /**
   * Reads target into a local and clears the field before nulling anything, so a second call hits
   * the IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding view references after unbind.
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
    target.tvEmptyAction = null;
    target.nestScrollview = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which
    // capture target.
    backView.setOnClickListener(null);
    backView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivAuthorView.setOnClickListener(null);
    ivAuthorView = null;
  }
}
