/*
 * Binds a subject-category option in a drop-down. The label comes from name or science. A selected
 * row gets the highlight colour and an arrow_up icon at its right edge.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.CollegeMajorSelectSinence;

import java.util.List;

public class DropMenuMajorTypeItemAdapter extends BaseQuickAdapter<CollegeMajorSelectSinence, BaseViewHolder> {
    public DropMenuMajorTypeItemAdapter(@LayoutRes int layoutResId, @Nullable List<CollegeMajorSelectSinence> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeMajorSelectSinence item) {
        TextView textView = helper.getView(R.id.tv_name);
        // name comes first, with science as the fallback; if both are empty the label is not
        // changed.
        if(!TextUtils.isEmpty(item.name)){
            textView.setText(item.name);
        }else if(!TextUtils.isEmpty(item.science)){
            textView.setText(item.science);
        }
        // The third argument of setCompoundDrawablesWithIntrinsicBounds is the right slot, so the
        // arrow appears after the text. The unselected branch clears all four slots so a recycled
        // row does not keep the arrow.
        if(item.isSelect){
            ((TextView)helper.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.drop_down_selected));
            ((TextView)helper.getView(R.id.tv_name)).setCompoundDrawablesWithIntrinsicBounds(null,
                    null, mContext.getResources().getDrawable(R.mipmap.arrow_up), null);
        }else{
            ((TextView)helper.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.drop_down_unselected));
            ((TextView)helper.getView(R.id.tv_name)).setCompoundDrawablesWithIntrinsicBounds(
                    null, null, null, null);
        }
    }
}
