/*
 * Binds question rows that show a title and a view count, and gives every row container the same
 * shared layout params.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.ImQuestionInfo;
import net.teldato.mobile.utils.Utils;

public class NormalQuestionItemAdapter extends BaseQuickAdapter<ImQuestionInfo.ImQuestionItem, BaseViewHolder> {
    /**
     * Built once in the constructor from Utils.getLayoutParamsSquare(); this one instance is set
     * on the container of every row.
     */
    private LinearLayout.LayoutParams layoutParams;
    public NormalQuestionItemAdapter(@LayoutRes int layoutResId, @Nullable List<ImQuestionInfo.ImQuestionItem> data) {
        super(layoutResId, data);
        layoutParams = Utils.getLayoutParamsSquare();
    }

    @Override
    protected void convert(BaseViewHolder helper, ImQuestionInfo.ImQuestionItem item) {
        if (!TextUtils.isEmpty(item.title)){
            ((TextView)helper.getView(R.id.tv_tittle)).setText(item.title);
        }
        // The count is shown with a fixed suffix appended, so "12" becomes "12" followed by that
        // suffix. An empty value leaves the label unchanged.
        if (!TextUtils.isEmpty(item.view)){
            ((TextView)helper.getView(R.id.tv_views)).setText(item.view+"人围观");
        }
        helper.getView(R.id.ll_quesiton).setLayoutParams(layoutParams);

    }
}
