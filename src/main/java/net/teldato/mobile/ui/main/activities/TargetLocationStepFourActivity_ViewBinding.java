/*
 * Connects TargetLocationStepFourActivity's annotated view fields and its onViewClicked(View)
 * handler to views found under a source view. The constructor looks up each required view by id,
 * casts it and stores it in the activity. For the three clickable buttons it also keeps the view
 * in a field of its own and attaches a DebouncingOnClickListener that forwards to onViewClicked.
 * unbind reverses all of this by clearing the activity fields and detaching the listeners, and it
 * works once only.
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

public class TargetLocationStepFourActivity_ViewBinding implements Unbinder {
    private TargetLocationStepFourActivity target;

    private View view7f090473;
    private View view7f09052b;
    private View view7f090512;

    @UiThread
    public TargetLocationStepFourActivity_ViewBinding(TargetLocationStepFourActivity target) {
        // The one-argument form binds against the window's decor view, so it must run after
        // setContentView, as ButterKnife.bind does in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TargetLocationStepFourActivity_ViewBinding(final TargetLocationStepFourActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyleView = Utils.findRequiredViewAsType(source, com.lzy.imagepicker.R.id.recyle_view, "field 'recyleView'", RecyclerView.class);
        // findRequiredView throws if the layout lacks this id, and the message names the field and
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.tv_college_compare, "field 'tvCollegeCompare' and method 'onViewClicked'");
        target.tvCollegeCompare = Utils.castView(view, R.id.tv_college_compare, "field 'tvCollegeCompare'", TextView.class);
        // The view is kept here so unbind can remove the listener later.
        view7f090473 = view;
        // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession,
        // which keeps double taps from starting the next screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvAcitonTips and tvTitle are bound for the activity but get no click handling.
        target.tvAcitonTips = Utils.findRequiredViewAsType(source, R.id.tv_aciton_tips, "field 'tvAcitonTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_pre_action, "field 'tvPreAction' and method 'onViewClicked'");
        target.tvPreAction = Utils.castView(view, R.id.tv_pre_action, "field 'tvPreAction'", TextView.class);
        view7f09052b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next_action, "field 'tvNextAction' and method 'onViewClicked'");
        target.tvNextAction = Utils.castView(view, R.id.tv_next_action, "field 'tvNextAction'", TextView.class);
        view7f090512 = view;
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
        TargetLocationStepFourActivity target = this.target;
        // A second unbind call throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.recyleView = null;
        target.tvCollegeCompare = null;
        target.tvAcitonTips = null;
        target.tvPreAction = null;
        target.tvNextAction = null;

        // Removing each listener stops the kept views from holding a reference to the activity
        // through the forwarding click handler.
        view7f090473.setOnClickListener(null);
        view7f090473 = null;
        view7f09052b.setOnClickListener(null);
        view7f09052b = null;
        view7f090512.setOnClickListener(null);
        view7f090512 = null;
    }
}
