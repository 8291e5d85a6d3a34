/*
 * Renders a teacher tag as a selectable chip, with the tag name as its text and the background and
 * text color chosen from isSelect.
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
import net.teldato.mobile.bean.TeacherTagsInfo;

public class SearchConsultTagAdapter extends BaseQuickAdapter<TeacherTagsInfo.TeacherTag, BaseViewHolder> {

    public SearchConsultTagAdapter(@LayoutRes int layoutResId, @Nullable List<TeacherTagsInfo.TeacherTag> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherTagsInfo.TeacherTag item) {
        if (!TextUtils.isEmpty(item.tag_name)) {
            ((TextView) helper.getView(R.id.text)).setText(item.tag_name);

        }

        // Selected tags get the green large-corner background and white text, and unselected ones
        // get the gray background and date color. Both branches set both properties, so a recycled
        // chip does not keep the other state.
        if (item.isSelect) {
            helper.getView(R.id.text).setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_green_corner_big));
            ((TextView) helper.getView(R.id.text)).setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            helper.getView(R.id.text).setBackground(mContext.getResources().getDrawable(R.drawable.normal_gray_trans_bg_corner_big));
            ((TextView) helper.getView(R.id.text)).setTextColor(mContext.getResources().getColor(R.color.color_date));

        }

    }
}
