/*
 * Fills a drop-down menu row for an enrollment batch option. It chooses the label from up to three
 * fields and colours it by selection state, using one TextView for both the label and the
 * highlight.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.CollegeMajorSelectBatch;

import java.util.List;

public class DropMenuBatchItemAdapter extends BaseQuickAdapter<CollegeMajorSelectBatch, BaseViewHolder> {
    public DropMenuBatchItemAdapter(@LayoutRes int layoutResId, @Nullable List<CollegeMajorSelectBatch> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeMajorSelectBatch item) {
        TextView textView = helper.getView(R.id.tv_name);
        // The label comes from name, then enrollmentBatch, then batch. For example, an item with
        // an empty name, enrollmentBatch "A" and batch "B" shows "A". If all three are empty the
        // previous text stays.
        if(!TextUtils.isEmpty(item.name)){
            textView.setText(item.name);
        }else if(!TextUtils.isEmpty(item.enrollmentBatch)){
            textView.setText(item.enrollmentBatch);
        }else if(!TextUtils.isEmpty(item.batch)){
            textView.setText(item.batch);
        }

        // The colour comes from isSelect, so the caller must toggle that flag and rebind the row
        // to move the highlight.
        if(item.isSelect){
            ((TextView)helper.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.drop_down_selected));
        }else{
            ((TextView)helper.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.drop_down_unselected));
        }
    }
}
