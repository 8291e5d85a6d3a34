/*
 * RecyclerView adapter that renders one score table row for each ResultWillCollegeScoreTable,
 * showing year, highest, lowest and average score, the shengkong value and pitch_diff. Rows
 * alternate between two background colors by position. The multi-type result adapters in this
 * document create one of these for each table row they bind and pass it that item's table list.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import net.teldato.mobile.bean.ResultWillCollegeScoreTable;

import java.util.List;

public class AdapterCollegeScoreLineAdapter extends BaseQuickAdapter<ResultWillCollegeScoreTable, BaseViewHolder> {

    /**
     * The row layout must contain tv_year, tv_max_score, tv_min_score, tv_avg_score, tv_sk_score,
     * tv_diff_score and ll_score_line, because convert looks each one up and casts it with no null
     * check.
     */
    public AdapterCollegeScoreLineAdapter(@LayoutRes int layoutResId, @Nullable List<ResultWillCollegeScoreTable> data) {
        super(layoutResId, data);
    }

    /**
     * Each text view is set to its field when non-empty. Otherwise the view is cleared, so no
     * text from a recycled row remains.
     */
    @Override
    protected void convert(BaseViewHolder helper, ResultWillCollegeScoreTable item) {
        if (!TextUtils.isEmpty(item.year)) {
            ((TextView) helper.getView(R.id.tv_year)).setText(item.year);
        } else {
            ((TextView) helper.getView(R.id.tv_year)).setText("");
        }
        if (!TextUtils.isEmpty(item.max)) {
            ((TextView) helper.getView(R.id.tv_max_score)).setText(item.max);
        } else {
            ((TextView) helper.getView(R.id.tv_max_score)).setText("");
        }
        if (!TextUtils.isEmpty(item.min)) {
            ((TextView) helper.getView(R.id.tv_min_score)).setText(item.min);
        } else {
            ((TextView) helper.getView(R.id.tv_min_score)).setText("");
        }
        if (!TextUtils.isEmpty(item.avg)) {
            ((TextView) helper.getView(R.id.tv_avg_score)).setText(item.avg);
        } else {
            ((TextView) helper.getView(R.id.tv_avg_score)).setText("");
        }

        if (!TextUtils.isEmpty(item.shengkong)) {
            ((TextView) helper.getView(R.id.tv_sk_score)).setText(item.shengkong);

        } else {
            ((TextView) helper.getView(R.id.tv_sk_score)).setText("");
        }
        if (!TextUtils.isEmpty(item.pitch_diff)) {
            ((TextView) helper.getView(R.id.tv_diff_score)).setText(item.pitch_diff);

        } else {
            ((TextView) helper.getView(R.id.tv_diff_score)).setText("");
        }

        LinearLayout linearLayout = helper.getView(R.id.ll_score_line);
        // getAdapterPosition gives the row's index, so rows 0, 2 and 4 take f5_bg and rows 1, 3
        // and 5 take white; both branches set a color, so a recycled row never keeps the other
        // shade.
        int pos = helper.getAdapterPosition();
        if (pos % 2 == 0) {
            linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.f5_bg));
        } else {
            linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));

        }
    }
}
