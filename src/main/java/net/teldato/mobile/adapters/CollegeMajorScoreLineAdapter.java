/*
 * Fills a score table row with the major name and the max, min and average scores. Rows are
 * striped by layout position. Every field is written on each bind, so a recycled row never shows
 * values from an earlier item.
 */
package net.teldato.mobile.adapters;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import ddzx.com.three_lib.beas.CollegeScoreLineInfo;

public class CollegeMajorScoreLineAdapter extends BaseQuickAdapter<CollegeScoreLineInfo, BaseViewHolder> {
    public CollegeMajorScoreLineAdapter(@LayoutRes int layoutResId, @Nullable List<CollegeScoreLineInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeScoreLineInfo item) {

        // Empty fields clear their prior text on recycled holders.
        if (!TextUtils.isEmpty(item.majorName)) {
            ((TextView) helper.getView(R.id.tv_major_name)).setText(item.majorName);
        } else {
            ((TextView) helper.getView(R.id.tv_major_name)).setText("");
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
            ((TextView) helper.getView(R.id.tv_average_score)).setText(item.avg);
        } else {
            ((TextView) helper.getView(R.id.tv_average_score)).setText("");
        }
        // A layout position of -1 means the holder has no position yet, and then the background is
        // left as it is.
        if (helper.getLayoutPosition() > -1) {

            // Even rows use score_line and odd rows use white, so rows 0, 2 and 4 are shaded and
            // rows 1 and 3 are not. Because the odd case sets white explicitly, a recycled holder
            // does not keep its earlier stripe.
            if (helper.getLayoutPosition() % 2 == 0) {
                helper.getView(R.id.ll_score_line).setBackgroundColor(mContext.getResources().getColor(R.color.score_line));

            } else {
                helper.getView(R.id.ll_score_line).setBackgroundColor(mContext.getResources().getColor(R.color.white));

            }
        }
    }
}
