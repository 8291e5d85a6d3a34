/*
 * Binds the single player view of a VideoPlayTransActivity layout into its detailPlayer field and
 * clears it on unbind. The constructor without a source searches the activity's decor view. A
 * second unbind call throws because target is already null.
 */
package net.teldato.mobile.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.teldato.mobile.R;
import net.teldato.mobile.custome.SampleVideo;

public class VideoPlayTransActivity_ViewBinding implements Unbinder {
  private VideoPlayTransActivity target;

  @UiThread
  public VideoPlayTransActivity_ViewBinding(VideoPlayTransActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayTransActivity_ViewBinding(VideoPlayTransActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks the video_view id or if that view is not a SampleVideo.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'detailPlayer'", SampleVideo.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayTransActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailPlayer = null;
  }
}
