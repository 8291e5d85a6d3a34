/*
 * Adapter for a chip list of ElectvityProviceRegionSubject items, where tv_select_name is styled
 * from the integer is_checked and labeled with subject_name. The adapter only reads is_checked;
 * changing it and rebinding the row changes the style.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.ElectvityProviceRegionSubject;

import java.util.List;

public class AdapterTextSubjectsAdapter extends BaseQuickAdapter<ElectvityProviceRegionSubject, BaseViewHolder> {

    public AdapterTextSubjectsAdapter(@LayoutRes int layoutResId, @Nullable List<ElectvityProviceRegionSubject> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ElectvityProviceRegionSubject item) {
        TextView tv_select_name = helper.getView(R.id.tv_select_name);
        // Only is_checked equal to 1 counts as checked; 0 and any other value get the gray
        // transparent background with color_tittle text.
        if (item.is_checked == 1) {
            tv_select_name.setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_green_corner_big_larger));
            tv_select_name.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tv_select_name.setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_gray_trans_corner_big_larger));
            tv_select_name.setTextColor(mContext.getResources().getColor(R.color.color_tittle));

        }

        // When subject_name is null or empty, setText is skipped.
        if (!TextUtils.isEmpty(item.subject_name)) {
            tv_select_name.setText(item.subject_name);
        }
    }
}
