/*
 * Butter Knife view binder for TaskContentInteractFragment. The constructor looks up each
 * annotated view by id in the source view, casts it into the fragment's field, and wires the
 * publish view's click to onViewClicked. unbind reverses this by nulling every field and detaching
 * that click listener, and it may run only once per binder.
 */
package net.teldato.mobile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;

import net.teldato.mobile.R;

public class TaskContentInteractFragment_ViewBinding implements Unbinder {
    private TaskContentInteractFragment target;

    /**
     * Keeps the clicked publish view so that unbind can remove its listener after the fragment's
     * fields are cleared.
     */
    private View view2131755523;

    @UiThread
    public TaskContentInteractFragment_ViewBinding(final TaskContentInteractFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception naming the field if the id is missing
        // from the layout or the view has another type.
        target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
        target.webRecycle = Utils.findRequiredViewAsType(source, R.id.webRecycle, "field 'webRecycle'", RecyclerView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_file, "field 'recyclerView'", RecyclerView.class);
        target.tvAnswerType = Utils.findRequiredViewAsType(source, R.id.tv_answer_type, "field 'tvAnswerType'", RoundTextView.class);
        view = Utils.findRequiredView(source, R.id.et_publish_discuss, "field 'etPublishDiscuss' and method 'onViewClicked'");
        target.etPublishDiscuss = Utils.castView(view, R.id.et_publish_discuss, "field 'etPublishDiscuss'", TextView.class);
        view2131755523 = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession before
        // forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'tvEmptyTips'", TextView.class);
        target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
        target.llDataUi = Utils.findRequiredViewAsType(source, R.id.ll_data_ui, "field 'llDataUi'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskContentInteractFragment target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTittle = null;
        target.webRecycle = null;
        target.ivImage = null;
        target.recyclerView = null;
        target.tvAnswerType = null;
        target.etPublishDiscuss = null;
        target.tvEmptyTips = null;
        target.rlNoData = null;
        target.llDataUi = null;

        view2131755523.setOnClickListener(null);
        view2131755523 = null;
    }
}
