/*
 * Multi-type adapter for a college result list of MultWillResultCollege items. Type 1 is a college
 * card with image, name, province, optional tags, average gap, major count and a marker icon. Type
 * 2 holds a nested RecyclerView that shows the item's table rows through
 * AdapterCollegeScoreLineAdapter. Click targets in both types are registered for the adapter's
 * child-click listener.
 */
package ddzx.com.three_lib.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import net.teldato.mobile.bean.MultWillResultCollege;

import java.util.List;

public class AdapterWillResultCollege extends BaseMultiItemQuickAdapter<MultWillResultCollege, BaseViewHolder> {

    /**
     * Each item's type must be 1 or 2, since those are the only two layouts registered here; the
     * raw List goes straight to the base class.
     */
    public AdapterWillResultCollege(@Nullable List data) {
        super(data);
        addItemType(1, R.layout.adapter_will_college_result_item);
        addItemType(2, R.layout.linear_will_score_recyclevier);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultWillResultCollege item) {
        switch (helper.getItemViewType()) {
            case 1:
                ImageView id_image = helper.getView(R.id.iv_image);
                // Skip image loading once the hosting activity is gone
                if (id_image != null && mContext != null && !((Activity) mContext).isDestroyed()) {

                    // Glide shows default_list_icon in iv_image while thumb loads.
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.default_list_icon);
                    Glide.with(mContext).setDefaultRequestOptions(options).load(item.thumb).into(((ImageView) helper.getView(R.id.iv_image)));

                }

                if (!TextUtils.isEmpty(item.title)) {
                    ((TextView) helper.getView(R.id.tv_name)).setText(item.title);
                }
                if (!TextUtils.isEmpty(item.province)) {
                    ((TextView) helper.getView(R.id.tv_address)).setText(item.province);
                }
                // Tags show only when school_tags is non-empty and are set to GONE otherwise, so a
                // recycled card does not keep the previous item's tag view visible.
                if (!TextUtils.isEmpty(item.school_tags)) {
                    ((TextView) helper.getView(R.id.tv_tags)).setText(item.school_tags);
                    helper.getView(R.id.tv_tags).setVisibility(View.VISIBLE);

                } else {
                    helper.getView(R.id.tv_tags).setVisibility(View.GONE);

                }
                if (!TextUtils.isEmpty(item.pitch_diff)) {
                    ((TextView) helper.getView(R.id.tv_avg_score)).setText("平均院校线差：" + item.pitch_diff);
                }
                ((TextView) helper.getView(R.id.tv_recommend_major)).setText("推荐专业(" + item.major_count + "个)");
                // score_differ_num picks the marker: "1" shows fengxiang_left, "2" shows
                // tuijian_left, and any other value shows baoxian_left.
                if (item.score_differ_num.equals("1")) {
                    ((ImageView) helper.getView(R.id.iv_icon)).setImageResource(R.mipmap.fengxiang_left);
                } else if (item.score_differ_num.equals("2")) {
                    ((ImageView) helper.getView(R.id.iv_icon)).setImageResource(R.mipmap.tuijian_left);
                } else {
                    ((ImageView) helper.getView(R.id.iv_icon)).setImageResource(R.mipmap.baoxian_left);
                }

                // Taps on the card body and on the recommended-major label both reach the
                // child-click listener, which tells them apart by view id.
                helper.addOnClickListener(R.id.rl_college_ui);
                helper.addOnClickListener(R.id.tv_recommend_major);

                break;
            case 2:
                // Each bind of a type 2 row makes a new LinearLayoutManager and a new
                // AdapterCollegeScoreLineAdapter over item.table, so the nested list always shows
                // the current item's rows.
                RecyclerView recyle_view = helper.getView(R.id.recyle_view);
                recyle_view.setLayoutManager(new LinearLayoutManager(mContext));
                AdapterCollegeScoreLineAdapter adapter = new AdapterCollegeScoreLineAdapter(R.layout.adapter_will_table_score_item, item.table);
                recyle_view.setAdapter(adapter);
                // ll_score_table is registered so a tap on the table area reaches the child-click
                // listener.
                helper.addOnClickListener(R.id.ll_score_table);

                break;
        }


    }
}
