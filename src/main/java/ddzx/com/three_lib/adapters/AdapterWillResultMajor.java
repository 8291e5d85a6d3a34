/*
 * Multi-type adapter for a major result list of MultWillResultMajor items. Type 1 rows show the
 * major name, the average gap and a marker icon. Type 2 rows nest a RecyclerView of score table
 * rows through AdapterCollegeScoreLineAdapter. Neither type registers any child click target.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import net.teldato.mobile.bean.MultWillResultMajor;

import java.util.List;

public class AdapterWillResultMajor extends BaseMultiItemQuickAdapter<MultWillResultMajor, BaseViewHolder> {

    public AdapterWillResultMajor(@Nullable List data) {
        super(data);
        addItemType(1, R.layout.adapter_will_major_result_item);
        addItemType(2, R.layout.linear_will_score_recyclevier);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultWillResultMajor item) {
        switch (helper.getItemViewType()) {
            case 1:

                if (!TextUtils.isEmpty(item.major_name)) {
                    ((TextView) helper.getView(R.id.tv_name)).setText(item.major_name);
                }
                // For example, a pitch_diff of "5" shows 平均专业线差：5; an empty value leaves the text
                // unset.
                if (!TextUtils.isEmpty(item.pitch_diff)) {
                    ((TextView) helper.getView(R.id.tv_avg_score)).setText("平均专业线差：" + item.pitch_diff);
                }
                // score_differ_num picks the right-side marker: "1" shows fengxian_right, "2"
                // shows tuijian_right, and any other value shows baoxian_right.
                if (item.score_differ_num.equals("1")) {
                    ((ImageView) helper.getView(R.id.iv_icon)).setImageResource(R.mipmap.fengxian_right);
                } else if (item.score_differ_num.equals("2")) {
                    ((ImageView) helper.getView(R.id.iv_icon)).setImageResource(R.mipmap.tuijian_right);
                } else {
                    ((ImageView) helper.getView(R.id.iv_icon)).setImageResource(R.mipmap.baoxian_right);
                }

                break;
            case 2:
                // A new layout manager and a new AdapterCollegeScoreLineAdapter over item.table
                // are made on every bind, so a recycled type 2 row shows only the current item's
                // table.
                RecyclerView recyle_view = helper.getView(R.id.recyle_view);
                recyle_view.setLayoutManager(new LinearLayoutManager(mContext));
                AdapterCollegeScoreLineAdapter adapter = new AdapterCollegeScoreLineAdapter(R.layout.adapter_will_table_score_item, item.table);
                recyle_view.setAdapter(adapter);

                break;
        }


    }


}
