/*
 * Binds a college-type option in a drop-down, showing type_name and colouring it by isSelelcted.
 */
package ddzx.com.three_lib.adapters;

import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import net.teldato.mobile.bean.CollegeType;

import java.util.List;

public class DropMenuTypeItemAdapter extends BaseQuickAdapter<CollegeType, BaseViewHolder> {
    public DropMenuTypeItemAdapter(@LayoutRes int layoutResId, @Nullable List<CollegeType> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeType item) {
        TextView textView = helper.getView(R.id.tv_name);
        // type_name is set without an empty check, so a null value shows as an empty label.
        textView.setText(item.type_name);
        // Selected and unselected rows use the two shared drop-down colours, the same pair the
        // other drop-down adapters use.
        if(item.isSelelcted){
            ((TextView)helper.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.drop_down_selected));
        }else{
            ((TextView)helper.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.drop_down_unselected));
        }
    }
}
