/*
 * Connects the three text views of SmallCountyChooseResultActivity to its fields by id and clears
 * them on unbind; the activity's ButterKnife.bind call creates it once the layout has been set.
 */
package net.teldato.mobile.ui.main.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.teldato.mobile.R;

public class SmallCountyChooseResultActivity_ViewBinding implements Unbinder {
    private SmallCountyChooseResultActivity target;

    @UiThread
    public SmallCountyChooseResultActivity_ViewBinding(SmallCountyChooseResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SmallCountyChooseResultActivity_ViewBinding(SmallCountyChooseResultActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type stops the binding, and
        // the quoted field name says which field failed.
        target.tvMyChooseQuestion = Utils.findRequiredViewAsType(source, R.id.tv_my_choose_question, "field 'tvMyChooseQuestion'", TextView.class);
        target.tvMyChooseReaseon = Utils.findRequiredViewAsType(source, R.id.tv_my_choose_reaseon, "field 'tvMyChooseReaseon'", TextView.class);
        target.tvTittleSmall = Utils.findRequiredViewAsType(source, R.id.tv_title_small, "field 'tvTittleSmall'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmallCountyChooseResultActivity target = this.target;
        // A second unbind throws, since target is cleared to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMyChooseQuestion = null;
        target.tvMyChooseReaseon = null;
        target.tvTittleSmall = null;
    }
}
