/*
 * Binds question-and-answer list rows and remembers the position of the last tapped or
 * long-pressed row, which callers read back through getSelectedItem. A tap also opens
 * AnswerInfoActivity for that row's item.
 */
package com.teldato.nim.uikit.base.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.data.WendaListPojo;
import com.teldato.nim.uikit.base.ui.activity.AnswerInfoActivity;

public class AnswerSelectAdapter extends BaseQuickAdapter<WendaListPojo, BaseViewHolder> {

    /**
     * -1 means nothing has been picked yet. getSelectedItem returns null in that case.
     */
    private int selectPos = -1;

    public AnswerSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WendaListPojo item) {
        LinearLayout btn_item = helper.getView(R.id.btn_item);
        btn_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPos = helper.getAdapterPosition();
                AnswerInfoActivity.start(3, item);
            }
        });
        // The selected look is computed from selectPos at bind time, so it only updates when the
        // row is bound again.
        btn_item.setSelected(selectPos == helper.getAdapterPosition());

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());

        btn_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                selectPos = helper.getAdapterPosition();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    public WendaListPojo getSelectedItem() {
        if (selectPos != -1) {
            return getItem(selectPos);
        }
        return null;
    }
}
