/*
 * Lists a questionnaire question's options. An option counts as picked when either the local
 * isSelected flag or the server-sent select flag is true.
 */
package net.teldato.mobile.adapters;

import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.AskActionInfo;

/**
 * Options of a questionnaire question ("A、name"); picked ones (isSelected here, select as sent
 * back by the server) are blue.
 */
public class AskQuestionAdapter extends BaseQuickAdapter<AskActionInfo.QuestionAnswer, BaseViewHolder> {

    public AskQuestionAdapter(@LayoutRes int layoutResId, @Nullable List<AskActionInfo.QuestionAnswer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AskActionInfo.QuestionAnswer item) {
        // OR-ing the two flags shows an option as picked whether the user just chose it or the
        // server reported it as chosen earlier.
        boolean selected = item.isSelected || item.select;
        TextView tvAnswer = helper.getView(R.id.tv_answer);
        // The label joins number and name with "、", for example "A" and "Yes" give "A、Yes".
        tvAnswer.setText(item.answer_num + "、" + item.answer_name);
        tvAnswer.setSelected(selected);
        tvAnswer.setTextColor(mContext.getResources().getColor(selected ? R.color.color_blue : R.color.color_tittle));
    }
}
