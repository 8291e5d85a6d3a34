/*
 * Binds one age of a life line per row, with left and right event texts that Utils.parseThing
 * builds from each side's things, and per-side visibility flags. A row's "details" buttons are
 * reported through the adapter's item-child-click listener, which the owning screen handles.
 */
package net.teldato.mobile.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.TreeSuccessInfo;
import net.teldato.mobile.utils.Utils;

/**
 * One age of the life line: its events on the left and/or right side, each with a "details"
 * button (item child clicks tv_look_detail_left / tv_look_detail_right).
 */
public class AdapterLifeTreeSuccessAdapter extends BaseQuickAdapter<TreeSuccessInfo, BaseViewHolder> {

    public AdapterLifeTreeSuccessAdapter(@LayoutRes int layoutResId, @Nullable List<TreeSuccessInfo> data) {
        super(layoutResId, data);
    }

    /**
     * The age is shown with a 岁 suffix, for example 18 becomes "18岁".
     */
    @Override
    protected void convert(BaseViewHolder helper, TreeSuccessInfo item) {
        helper.<TextView>getView(R.id.tv_age).setText(item.age + "岁");
        helper.<TextView>getView(R.id.tv_content_left).setText(Utils.parseThing(item.thingsLeft));
        helper.<TextView>getView(R.id.tv_content_right).setText(Utils.parseThing(item.thingsRight));
        // INVISIBLE rather than GONE keeps the hidden side's space in the layout, so the age
        // column and the shown side stay where they are; a side's content and its details button
        // always share one visibility.
        int left = item.isLeftShow ? View.VISIBLE : View.INVISIBLE;
        int right = item.isRightShow ? View.VISIBLE : View.INVISIBLE;
        helper.getView(R.id.tv_content_left).setVisibility(left);
        helper.getView(R.id.tv_look_detail_left).setVisibility(left);
        helper.getView(R.id.tv_content_right).setVisibility(right);
        helper.getView(R.id.tv_look_detail_right).setVisibility(right);
        // Registers both buttons as child-click targets on every bind, so the owner tells the
        // sides apart by view id.
        helper.addOnClickListener(R.id.tv_look_detail_left, R.id.tv_look_detail_right);
    }
}
