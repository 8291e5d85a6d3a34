/*
 * Wires the three views of ShowWallSuccessActivity into its fields and releases them again: a
 * constructor looks up each view by id under a source view and casts it to its widget type, and
 * unbind nulls the same fields so the binding can be used only once.
 */
package net.teldato.mobile.ui.main.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

public class ShowWallSuccessActivity_ViewBinding implements Unbinder {
    private ShowWallSuccessActivity target;

    @UiThread
    public ShowWallSuccessActivity_ViewBinding(ShowWallSuccessActivity target) {
        // With no explicit source, the lookups search the activity window's decor view, which
        // covers the whole inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowWallSuccessActivity_ViewBinding(ShowWallSuccessActivity target, View source) {
        this.target = target;

        target.tvAnswerIndex = Utils.findRequiredViewAsType(source, R.id.tv_answer_index, "field 'tvAnswerIndex'", TextView.class);
        target.tvAnswerTittle = Utils.findRequiredViewAsType(source, R.id.tv_answer_tittle, "field 'tvAnswerTittle'", TextView.class);
        target.ivShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'ivShow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowWallSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAnswerIndex = null;
        target.tvAnswerTittle = null;
        target.ivShow = null;
    }
}
