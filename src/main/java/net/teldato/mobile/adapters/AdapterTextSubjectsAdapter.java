/*
 * Shows subject choices as toggle chips in the green and gray styles. Selection is read from the
 * integer is_checked field rather than from a boolean flag.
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
import ddzx.com.three_lib.beas.ElectvityProviceRegionSubject;

public class AdapterTextSubjectsAdapter extends BaseQuickAdapter<ElectvityProviceRegionSubject, BaseViewHolder> {

    public AdapterTextSubjectsAdapter(@LayoutRes int layoutResId, @Nullable List<ElectvityProviceRegionSubject> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ElectvityProviceRegionSubject item) {
        TextView textView = helper.getView(R.id.tv_select_name);
        // Only the value 1 counts as checked; 0 or any other number gets the gray unselected
        // style. Both the drawable and the text color change in every branch.
        if (item.is_checked == 1) {
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_green_corner_big_larger));
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_gray_trans_corner_big_larger));
            textView.setTextColor(mContext.getResources().getColor(R.color.color_tittle));
        }

        // An empty or null subject_name skips setText, keeping whatever text the view already
        // holds.
        if (!TextUtils.isEmpty(item.subject_name)) {
            textView.setText(item.subject_name);
        }
    }
}
