/*
 * Binds interactive task rows: a title, a last-time text, a completion icon, and a time color
 * chosen from the item's color code.
 */
package net.teldato.mobile.adapters;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.beans.InteractTaskList;

public class InteractTastAdapter extends BaseQuickAdapter<InteractTaskList.InteractTastItem, BaseViewHolder> {
    public InteractTastAdapter(@LayoutRes int layoutResId, @Nullable List<InteractTaskList.InteractTastItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InteractTaskList.InteractTastItem item) {
        if (!TextUtils.isEmpty(item.title)) {
            ((TextView) helper.getView(R.id.tv_name)).setText(item.title);
        }
        // An empty title or last_time leaves the matching text view unchanged.
        if (!TextUtils.isEmpty(item.last_time)) {
            ((TextView) helper.getView(R.id.tv_time)).setText(item.last_time);
        }
        // A complete_type of "1" shows the unfinished icon. Any other value, such as "0" or "2",
        // shows the finished icon.
        if(item.complete_type.equals("1")) {
            ((ImageView) helper.getView(R.id.iv_image)).setImageResource(R.mipmap.task_un_finish);
        }else{
            ((ImageView) helper.getView(R.id.iv_image)).setImageResource(R.mipmap.task_finish);
        }
        // Code 1 gives red and 2 gives orange. Every other value, including 0, falls through to
        // blue.
        if(item.color==1){
            ((TextView) helper.getView(R.id.tv_time)).setTextColor(mContext.getResources().getColor(R.color.color_red));
        }else if(item.color==2){
            ((TextView) helper.getView(R.id.tv_time)).setTextColor(mContext.getResources().getColor(R.color.color_orange));
        }else{
            ((TextView) helper.getView(R.id.tv_time)).setTextColor(mContext.getResources().getColor(R.color.color_blue));
        }
    }
}
