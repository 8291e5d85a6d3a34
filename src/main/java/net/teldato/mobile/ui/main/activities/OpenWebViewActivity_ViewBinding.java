/*
 * Wires OpenWebViewActivity's back view to its onViewClicked method and undoes that wiring on
 * unbind. The one-argument constructor searches from the window's decor view. unbind clears the
 * target and the listener.
 */
package net.teldato.mobile.ui.main.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

public class OpenWebViewActivity_ViewBinding implements Unbinder {
    private OpenWebViewActivity target;

    private View backView;

    @UiThread
    public OpenWebViewActivity_ViewBinding(OpenWebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenWebViewActivity_ViewBinding(final OpenWebViewActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if R.id.back is absent; the string names the bound method for
        // that error message.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so onViewClicked runs once per
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Setting target to null marks the binding as cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
