/*
 * Binds four views of an InteractLessonListActivity (the cover image, the tips text, the list and
 * the refresh layout) to its fields by resource id, and clears those fields again on unbind. The
 * one-argument constructor searches the activity window's decor view, while the two-argument one
 * searches any given root. Each lookup uses findRequiredViewAsType, so the field name string is
 * only the label in the error raised when a view is missing or has another type.
 */
package net.teldato.mobile.ui.main.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.teldato.mobile.R;

public class InteractLessonListActivity_ViewBinding implements Unbinder {
  private InteractLessonListActivity target;

  @UiThread
  public InteractLessonListActivity_ViewBinding(InteractLessonListActivity target) {
    // Passes the decor view so that every view in the activity's layout is within reach of the
    // lookups below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InteractLessonListActivity_ViewBinding(InteractLessonListActivity target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvHudongTips = Utils.findRequiredViewAsType(source, R.id.tv_hudong_tips, "field 'tvHudongTips'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, com.lzy.imagepicker.R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractLessonListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call fail at the null check above
    // instead of repeating the work.
    this.target = null;

    target.ivCover = null;
    target.tvHudongTips = null;
    target.recycle = null;
    target.smartrefresh = null;
  }
}
