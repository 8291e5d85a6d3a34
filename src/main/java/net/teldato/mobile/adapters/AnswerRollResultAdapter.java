/*
 * Lists roll-play results, one row per role, each with a numbered title and the reason text.
 */
package net.teldato.mobile.adapters;

import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.RollPlayResultContentItem;

public class AnswerRollResultAdapter extends BaseQuickAdapter<RollPlayResultContentItem, BaseViewHolder> {

    public AnswerRollResultAdapter(@LayoutRes int layoutResId, @Nullable List<RollPlayResultContentItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RollPlayResultContentItem item) {
        // The role number is the adapter position plus one, e.g. position 0 with name "A" and
        // percent 40 reads "角色1：A（40%）". String concatenation turns a null name or feel into the
        // text "null".
        String tittle = "角色" + (helper.getAdapterPosition() + 1) + "：" + item.name + "（" + item.percent + "%）";
        ((TextView) helper.getView(R.id.tv_roll_tittle)).setText(tittle);
        ((TextView) helper.getView(R.id.tv_roll_reason)).setText(item.feel + "");
    }
}
