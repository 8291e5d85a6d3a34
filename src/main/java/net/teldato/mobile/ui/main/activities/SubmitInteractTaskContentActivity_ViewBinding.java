/*
 * Finds the activity's bar, input, list and button views under a root view, stores them in the
 * activity's fields, and sends taps on back and on the right-hand text to its onViewClicked. The
 * binding keeps its own references to the two clickable views so unbind can detach their listeners
 * after the activity's fields are cleared. Binding must happen after the layout is set, because
 * every lookup is required, and unbind is allowed once.
 */
package net.teldato.mobile.ui.main.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

/**
 * Binds the SubmitInteractTaskContentActivity views by id and routes its clicks; written the way ButterKnife's processor writes it.
 */
public class SubmitInteractTaskContentActivity_ViewBinding implements Unbinder {
  private SubmitInteractTaskContentActivity target;

  /**
   * Held so unbind can still reach the two clickable views after the activity's fields are set to
   * null.
   */
  private View tvRightView;
  private View backView;

  @UiThread
  public SubmitInteractTaskContentActivity_ViewBinding(SubmitInteractTaskContentActivity target) {
    // The window's decor view is the search root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitInteractTaskContentActivity_ViewBinding(final SubmitInteractTaskContentActivity target, View source) {
    this.target = target;

    View view;
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.rlCommonBar = Utils.findRequiredViewAsType(source, R.id.rl_common_bar, "field 'rlCommonBar'", RelativeLayout.class);
    target.etConent = Utils.findRequiredViewAsType(source, R.id.et_conent, "field 'etConent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // findRequiredView throws when R.id.back is absent, and castView then checks the type, so a
    // mismatched layout fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // This listener and the one on tv_right call the same onViewClicked, so that method must tell
    // them apart by the view it gets; the debouncing base drops taps that follow too quickly after
    // one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitInteractTaskContentActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRight = null;
    target.rlCommonBar = null;
    target.etConent = null;
    target.recyclerView = null;
    target.back = null;
    target.tvTittle = null;
    target.tvRight = null;

    // The listeners are removed after the fields are cleared so the clickable views no longer hold
    // callbacks into the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
