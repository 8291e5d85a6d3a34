/*
 * Lays out a list of question groups, each row holding a nested list of choice questions.
 */
package net.teldato.mobile.adapters;

import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.InteractLessionInfoItem;

public class InteractiveQuestionAdapter extends BaseQuickAdapter<InteractLessionInfoItem, BaseViewHolder> {
    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    public InteractiveQuestionAdapter(@LayoutRes int layoutResId, @Nullable List<InteractLessionInfoItem> data) {
        super(layoutResId, data);
        // Margins are in pixels: 15 above and 15 below.
        layoutParams.setMargins(0, 15, 0, 15);
    }

    @Override
    protected void convert(BaseViewHolder helper, InteractLessionInfoItem item) {
        // For a non-empty content list, the nested RecyclerView gets a new vertical
        // LinearLayoutManager and a new InteractiveQuestionChooseAdapter over the item's own list.
        // Answers chosen in the nested rows are therefore stored in those content objects. Null or
        // empty content leaves the nested view unchanged.
        if (item.content != null && item.content.size() > 0) {
            RecyclerView recyclerView = helper.getView(R.id.recycle_optins);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(new InteractiveQuestionChooseAdapter(R.layout.adapter_interagray_question_choose,item.content));
        }
    }
}
