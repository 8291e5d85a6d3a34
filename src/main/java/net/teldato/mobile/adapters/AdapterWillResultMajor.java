/*
 * Builds the mixed result list for majors. Type 1 rows show a major name, an average score gap and
 * an icon chosen from score_differ_num. Type 2 rows host a nested vertical list of score-line rows
 * built from the item's table. Unlike the college list, no child clicks are registered here.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.MultWillResultMajor;

public class AdapterWillResultMajor extends BaseMultiItemQuickAdapter<MultWillResultMajor, BaseViewHolder> {

    public AdapterWillResultMajor(@Nullable List data) {
        super(data);
        // Type numbers 1 and 2 must match what the items report, or convert reaches only the empty
        // default branch.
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

                // The gap is appended to a fixed label, e.g. pitch_diff "-3" yields "平均专业线差：-3".
                // An empty value leaves the label unwritten.
                if (!TextUtils.isEmpty(item.pitch_diff)) {
                    ((TextView) helper.getView(R.id.tv_avg_score)).setText("平均专业线差：" + item.pitch_diff);
                }

                // score_differ_num must not be null. "1", "2" and every other value map to
                // fengxian_right, tuijian_right and baoxian_right in that order.
                if (item.score_differ_num.equals("1")) {
                    ((ImageView) helper.getView(R.id.iv_icon)).setImageResource(R.mipmap.fengxian_right);
                } else if (item.score_differ_num.equals("2")) {
                    ((ImageView) helper.getView(R.id.iv_icon)).setImageResource(R.mipmap.tuijian_right);
                } else {
                    ((ImageView) helper.getView(R.id.iv_icon)).setImageResource(R.mipmap.baoxian_right);
                }
                break;
            case 2:

                //设置recycleview
                RecyclerView recyclerView = helper.getView(com.lzy.imagepicker.R.id.recyle_view);

                // 设置布局管理器
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                // The layout manager and the adapter are rebuilt on each bind, so the nested list
                // reflects this item's table rather than one from a recycled holder.
                recyclerView.setLayoutManager(linearLayoutManager);

                //设置adapter
                AdapterCollegeScoreLineAdapter adapterCollegeScoreLineAdapter = new AdapterCollegeScoreLineAdapter(
                        R.layout.adapter_will_table_score_item, item.table);
                recyclerView.setAdapter(adapterCollegeScoreLineAdapter);
                break;
            default:
                break;
        }
    }
}
