/*
 * Builds a mixed list of college results in which each MultWillResultCollege is drawn according to
 * its view type. Type 1 is a college card with an image, name, province, tags, average score gap,
 * recommended-major count and an icon chosen by score_differ_num. Type 2 hosts a nested vertical
 * list of score-line rows fed from the item's table. The constructor maps these two types to their
 * layouts, and convert switches on the holder's view type to bind the matching fields and register
 * the clickable children.
 */
package net.teldato.mobile.adapters;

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

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.MultWillResultCollege;

public class AdapterWillResultCollege extends BaseMultiItemQuickAdapter<MultWillResultCollege, BaseViewHolder> {

    public AdapterWillResultCollege(@Nullable List data) {
        super(data);
        // Each addItemType call ties a view type number to its layout. convert binds only types 1
        // and 2; any other type falls to the empty default branch.
        addItemType(1, R.layout.adapter_will_college_result_item);
        addItemType(2, R.layout.linear_will_score_recyclevier);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultWillResultCollege item) {
        switch (helper.getItemViewType()) {
            case 1:
                // The image loads only when the view exists, the context is set and the hosting
                // Activity is not destroyed, because Glide rejects requests for a destroyed
                // Activity. mContext must be an Activity for the cast to succeed.
                if (helper.getView(R.id.iv_image) != null && mContext != null && !((Activity) mContext).isDestroyed()) {
                    Glide.with(mContext).
                            setDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable.default_list_icon)).
                            load(item.thumb).into((ImageView) helper.getView(R.id.iv_image));
                }

                if (!TextUtils.isEmpty(item.title)) {
                    ((TextView) helper.getView(R.id.tv_name)).setText(item.title);
                }

                if (!TextUtils.isEmpty(item.province)) {
                    ((TextView) helper.getView(R.id.tv_address)).setText(item.province);
                }

                // Tags are the only field here whose visibility toggles: non-empty tags are shown,
                // and empty tags hide the view with GONE so it takes no space.
                if (!TextUtils.isEmpty(item.school_tags)) {
                    ((TextView) helper.getView(R.id.tv_tags)).setText(item.school_tags);
                    helper.getView(R.id.tv_tags).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_tags).setVisibility(View.GONE);
                }

                // The gap is appended to a fixed label, e.g. pitch_diff "-3" reads "平均院校线差：-3".
                if (!TextUtils.isEmpty(item.pitch_diff)) {
                    ((TextView) helper.getView(R.id.tv_avg_score)).setText("平均院校线差：" + item.pitch_diff);
                }

                ((TextView) helper.getView(R.id.tv_recommend_major)).setText("推荐专业(" + item.major_count + "个)");

                // score_differ_num must be non-null. "1" shows fengxiang_left, "2" shows
                // tuijian_left, and any other string shows baoxian_left.
                if (item.score_differ_num.equals("1")) {
                    ((ImageView) helper.getView(R.id.iv_icon)).setImageResource(R.mipmap.fengxiang_left);
                } else if (item.score_differ_num.equals("2")) {
                    ((ImageView) helper.getView(R.id.iv_icon)).setImageResource(R.mipmap.tuijian_left);
                } else {
                    ((ImageView) helper.getView(R.id.iv_icon)).setImageResource(R.mipmap.baoxian_left);
                }

                // Both the whole card container and the major-count label report child clicks, so
                // a listener can tell a card tap from a tap on the count.
                helper.addOnClickListener(R.id.rl_college_ui);
                helper.addOnClickListener(R.id.tv_recommend_major);
                break;
            case 2:
                //设置recycleview
                RecyclerView recyclerView = helper.getView(com.lzy.imagepicker.R.id.recyle_view);

                // 设置布局管理器
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                // A fresh LinearLayoutManager and a fresh score-line adapter are created on every
                // bind, so the nested list always shows this item's table even when the holder is
                // recycled.
                recyclerView.setLayoutManager(linearLayoutManager);

                //设置adapter
                AdapterCollegeScoreLineAdapter adapterCollegeScoreLineAdapter = new AdapterCollegeScoreLineAdapter(
                        R.layout.adapter_will_table_score_item, item.table);
                recyclerView.setAdapter(adapterCollegeScoreLineAdapter);

                // Taps on the score table container are reported as child clicks.
                helper.addOnClickListener(R.id.ll_score_table);
                break;
            default:
                break;
        }
    }
}
