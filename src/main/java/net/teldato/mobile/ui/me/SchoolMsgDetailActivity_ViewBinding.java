/*
 * Connects SchoolMsgDetailActivity's six annotated view fields to its layout. The constructor
 * finds each view by id under the source view and assigns it, throwing an exception that names the
 * field if a view is missing or of the wrong type. No click listeners are set. unbind nulls the
 * same fields and can run only once.
 */
package net.teldato.mobile.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.teldato.mobile.R;

public class SchoolMsgDetailActivity_ViewBinding implements Unbinder {
  private SchoolMsgDetailActivity target;

  @UiThread
  public SchoolMsgDetailActivity_ViewBinding(SchoolMsgDetailActivity target) {
    // The decor view is the lookup root, so the activity's content view has to be in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolMsgDetailActivity_ViewBinding(SchoolMsgDetailActivity target, View source) {
    this.target = target;

    target.tvArticalTittle = Utils.findRequiredViewAsType(source, R.id.tv_artical_tittle, "field 'tvArticalTittle'", TextView.class);
    target.webRecycle = Utils.findRequiredViewAsType(source, R.id.webRecycle, "field 'webRecycle'", RecyclerView.class);
    target.ivAuthor = Utils.findRequiredViewAsType(source, R.id.iv_author, "field 'ivAuthor'", CircleImageView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvPushlishDate = Utils.findRequiredViewAsType(source, R.id.tv_pushlish_date, "field 'tvPushlishDate'", TextView.class);
    target.ivHonor = Utils.findRequiredViewAsType(source, R.id.iv_honor, "field 'ivHonor'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolMsgDetailActivity target = this.target;
    // Clearing target right away makes any second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvArticalTittle = null;
    target.webRecycle = null;
    target.ivAuthor = null;
    target.tvAuthorName = null;
    target.tvPushlishDate = null;
    target.ivHonor = null;
  }
}
