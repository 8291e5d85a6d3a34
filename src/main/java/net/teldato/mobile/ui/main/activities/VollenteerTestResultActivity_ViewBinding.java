/*
 * Butter Knife style binder that finds the score text, rank text and result list views of a
 * VollenteerTestResultActivity and assigns them to its fields, then sets those fields back to null
 * in unbind(). Each binder instance binds once and can't be reused after unbinding.
 */
package net.teldato.mobile.ui.main.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

public class VollenteerTestResultActivity_ViewBinding implements Unbinder {
    private VollenteerTestResultActivity target;

    @UiThread
    public VollenteerTestResultActivity_ViewBinding(VollenteerTestResultActivity target) {
        // Searches the whole window's decor view, so the three views are found anywhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VollenteerTestResultActivity_ViewBinding(VollenteerTestResultActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // the quoted field text names the field in that failure message.
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
        target.recyleView = Utils.findRequiredViewAsType(source, R.id.recyle_view, "field 'recyleView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VollenteerTestResultActivity target = this.target;
        // A second unbind() throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvScore = null;
        target.tvRank = null;
        target.recyleView = null;
    }
}
