/*
 * Fills a row for a past course with its title, teacher name and time, and loads its cover image
 * into the icon view.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.HistoryInterationCourse;
import net.teldato.mobile.utils.GUtils;

public class HistoryInteraCourseAdater extends BaseQuickAdapter<HistoryInterationCourse,BaseViewHolder> {
    public HistoryInteraCourseAdater(int layoutId, @Nullable List<HistoryInterationCourse> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryInterationCourse item) {
        // Each text is written only when its field is non-empty, so an empty field leaves the view
        // as it was. The time gets the icon_time drawable on its left only in that case.
        if(!TextUtils.isEmpty(item.title)){
            ((TextView)helper.getView(R.id.tv_title)).setText(item.title);
        }
        if(!TextUtils.isEmpty(item.teacher_name)){
            ((TextView)helper.getView(R.id.tv_name)).setText("授课老师："+item.teacher_name);
        }
        if(!TextUtils.isEmpty(item.time)){
            ((TextView)helper.getView(R.id.tv_time)).setText(item.time);
            ((TextView)helper.getView(R.id.tv_time)) .setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_time),null,null,null);
        }
        // The cover is always loaded, through GUtils.display with 15 as its last argument.
        GUtils.display(mContext,item.cover,(ImageView) helper.getView(R.id.iv_icon),15);
    }
}
