/*
 * Lists career-tree records, with each row showing new_score, type_name and create_time_name in
 * its own label.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.CarrerTreeInfo;

public class ApplyCareerDynamicAdapter extends BaseQuickAdapter<CarrerTreeInfo.TreeRecord, BaseViewHolder> {

    public ApplyCareerDynamicAdapter(@LayoutRes int layoutResId, @Nullable List<CarrerTreeInfo.TreeRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarrerTreeInfo.TreeRecord item) {

        // Each label is written only when its string is non-empty. The three checks are
        // independent, so a record may fill some labels and not others.
        if (!TextUtils.isEmpty(item.new_score)) {
            ((TextView) helper.getView(R.id.tv_goal_score)).setText(item.new_score);
        }

        if (!TextUtils.isEmpty(item.type_name)) {
            ((TextView) helper.getView(R.id.tv_goal_name)).setText(item.type_name);
        }

        if (!TextUtils.isEmpty(item.create_time_name)) {
            ((TextView) helper.getView(R.id.tv_goal_time)).setText(item.create_time_name);
        }
    }
}
