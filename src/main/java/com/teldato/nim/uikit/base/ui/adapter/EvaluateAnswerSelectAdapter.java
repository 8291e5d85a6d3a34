/*
 * Binds scale-solution rows whose title and content are HTML, rendered through Html.fromHtml.
 * Tapping a row opens that solution's detail page in the app's web view, passing the item id and
 * view=1. getSelectedItem returns the item at selectPos, or null while selectPos is -1.
 */
package com.teldato.nim.uikit.base.ui.adapter;

import android.text.Html;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.EvaluateAnswerPojo;
import com.teldato.nim.uikit.base.web.Web;

import java.util.TreeMap;

public class EvaluateAnswerSelectAdapter extends BaseQuickAdapter<EvaluateAnswerPojo, BaseViewHolder> {

    private int selectPos = -1;

    public EvaluateAnswerSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateAnswerPojo item) {
        final View btn_item = helper.getView(R.id.btn_item);
        btn_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPos = helper.getAdapterPosition();
                v.setSelected(!v.isSelected());
                notifyDataSetChanged();
            }
        });
        // The selected look follows selectPos at bind time.
        btn_item.setSelected(selectPos == helper.getAdapterPosition());
        helper.setText(R.id.tv_title, Html.fromHtml(item.getTitle()));
        helper.setText(R.id.tv_content, Html.fromHtml(item.getContent()));

        btn_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored. The request sent to the web page is keyed by the
                // item's id.
                if (Sys.isFastClick()) return;
                TreeMap<String, String> params = new TreeMap<>();
                params.put("id", item.getId() + "");
                params.put("view", "1");
                Web.open("量表解答", "expert/api/ScaleSolution/getScaleSolutionInfo", params);
            }
        });
    }

    /**
     * Returns null until a position other than -1 has been stored.
     */
    public EvaluateAnswerPojo getSelectedItem() {
        if (selectPos != -1) {
            return getItem(selectPos);
        }
        return null;
    }
}
