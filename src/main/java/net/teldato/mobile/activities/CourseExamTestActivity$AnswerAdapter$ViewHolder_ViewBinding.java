/*
 * ButterKnife-style binder for the answer row holder: the constructor looks up the answer TextView
 * in the inflated row and stores it on the holder, and unbind clears both that field and the
 * binder's reference.
 */
package net.teldato.mobile.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

public class CourseExamTestActivity$AnswerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CourseExamTestActivity.AnswerAdapter.ViewHolder target;

    @UiThread
    public CourseExamTestActivity$AnswerAdapter$ViewHolder_ViewBinding(CourseExamTestActivity.AnswerAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseExamTestActivity.AnswerAdapter.ViewHolder target = this.target;
        // Clearing target first makes a second unbind call fail here instead of silently nulling
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAnswer = null;
    }
}
