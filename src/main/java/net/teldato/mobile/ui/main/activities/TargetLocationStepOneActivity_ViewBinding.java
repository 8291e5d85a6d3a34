/*
 * Attaches TargetLocationStepOneActivity's four annotated view fields and sends clicks on its
 * action button to onViewClicked. The constructor finds each required view by id in the source
 * view and stores it in the activity. It also keeps the action button in a field, so that unbind
 * can later remove the listener and clear every field, which it does once only.
 */
package net.teldato.mobile.ui.main.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

public class TargetLocationStepOneActivity_ViewBinding implements Unbinder {
    private TargetLocationStepOneActivity target;

    private View view7f090436;

    @UiThread
    public TargetLocationStepOneActivity_ViewBinding(TargetLocationStepOneActivity target) {
        // Binds against the window's decor view, so this must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TargetLocationStepOneActivity_ViewBinding(final TargetLocationStepOneActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyleView = Utils.findRequiredViewAsType(source, com.lzy.imagepicker.R.id.recyle_view, "field 'recyleView'", RecyclerView.class);
        target.tvAcitonTips = Utils.findRequiredViewAsType(source, R.id.tv_aciton_tips, "field 'tvAcitonTips'", TextView.class);
        // The lookup throws if the layout lacks this id, and the message names the field and
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.tv_action, "field 'tvAction' and method 'onViewClicked'");
        target.tvAction = Utils.castView(view, R.id.tv_action, "field 'tvAction'", TextView.class);
        view7f090436 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onViewClicked takes no argument here, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TargetLocationStepOneActivity target = this.target;
        // A repeated unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.recyleView = null;
        target.tvAcitonTips = null;
        target.tvAction = null;

        // Detaching the listener stops the button from holding a reference to the activity through
        // the forwarding handler.
        view7f090436.setOnClickListener(null);
        view7f090436 = null;
    }
}
