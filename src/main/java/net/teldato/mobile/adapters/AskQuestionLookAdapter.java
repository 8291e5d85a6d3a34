/*
 * Lists answered questions with a 1-based index, and for each one shows either a plain text answer
 * or a nested list of answers. For question_type 3 the text view is shown and the nested
 * RecyclerView is hidden. For any other type, a new AskQuestionAdapter is built over item.answer
 * and attached to the nested list.
 */
package net.teldato.mobile.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.AskActionInfo;

public class AskQuestionLookAdapter  extends BaseQuickAdapter<AskActionInfo.QuestionList, BaseViewHolder>{

    public AskQuestionLookAdapter(@LayoutRes int layoutResId, @Nullable List<AskActionInfo.QuestionList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AskActionInfo.QuestionList item) {
        helper.<TextView>getView(R.id.tv_subject_tittle).setText(item.title);
        // The adapter position is 0-based, so the first row reads "1" and the tenth reads "10".
        helper.<TextView>getView(R.id.tv_index).setText(String.valueOf(helper.getAdapterPosition()+1));

        // A fresh LinearLayoutManager is attached on each bind, before either branch runs, so the
        // nested list has one whenever an adapter is set on it.
        helper.<RecyclerView>getView(R.id.recycle)
                .setLayoutManager(new LinearLayoutManager(mContext));
        if(item.question_type ==3){
            // Concatenating with the empty string turns any answer_content value, including null,
            // into text rather than throwing.
            helper.<TextView>getView(R.id.tv_answer).setText(""+item.answer_content);
            helper.getView(R.id.tv_answer).setVisibility(View.VISIBLE);
            helper.getView(R.id.recycle).setVisibility(View.GONE);
        }else {
            // Visibility is switched in both branches, so a recycled row that showed one kind of
            // answer swaps cleanly to the other.
            helper.getView(R.id.tv_answer).setVisibility(View.GONE);
            helper.getView(R.id.recycle).setVisibility(View.VISIBLE);
            helper.<RecyclerView>getView(R.id.recycle)
                    .setAdapter(new AskQuestionAdapter(R.layout.adapter_ask_question,item.answer));

        }

    }
}
