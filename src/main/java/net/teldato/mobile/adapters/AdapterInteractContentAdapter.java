/*
 * Lists the questions of a finished Johari-window activity as numbered rows, each with the answer
 * that was given below it.
 */
package net.teldato.mobile.adapters;

import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.ZhouHarryWindowInfo;

/**
 * Questions of a finished Johari-window activity with the answer given to each.
 */
public class AdapterInteractContentAdapter extends BaseQuickAdapter<ZhouHarryWindowInfo.QuestionItem, BaseViewHolder> {

    public AdapterInteractContentAdapter(@LayoutRes int layoutResId, @Nullable List<ZhouHarryWindowInfo.QuestionItem> data) {
        super(layoutResId, data);
    }

    /**
     * The number is the row's adapter position plus one, so position 0 reads "1、" followed by the
     * question text; the answer line is filled on every bind so recycled rows are overwritten.
     */
    @Override
    protected void convert(BaseViewHolder helper, ZhouHarryWindowInfo.QuestionItem item) {
        helper.<TextView>getView(R.id.tv_title).setText((helper.getAdapterPosition() + 1) + "、" + item.content);
        helper.<TextView>getView(R.id.tv_answer).setText(item.answer);
    }
}
