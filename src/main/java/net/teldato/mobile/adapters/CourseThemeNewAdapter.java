/*
 * Binds course menu sections, each with a title and a nested two-column grid of its child chapters
 * drawn by CourseThemeAdapter. A section with more than four children shows only the first four
 * and makes the look-more view visible. Tapping a chapter in the grid opens ShowThemeListActivity
 * and passes that chapter in a Bundle.
 */
package net.teldato.mobile.adapters;

import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.activities.ShowThemeListActivity;
import net.teldato.mobile.beans.CourseCapterMenu;

public class CourseThemeNewAdapter extends BaseQuickAdapter<CourseCapterMenu, BaseViewHolder> {
    public CourseThemeNewAdapter(@LayoutRes int layoutResId, @Nullable List<CourseCapterMenu> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CourseCapterMenu item) {
        if (!TextUtils.isEmpty(item.label)) {
        ((TextView) helper.getView(R.id.tv_tittle)).setText(item.label);
          }
        // Registers the look-more view so its clicks reach this adapter's item-child click
        // listener instead of counting as a row click.
        helper.addOnClickListener(R.id.tv_look_more);
        ((RecyclerView)helper.getView(R.id.recycle_new_theme)).setLayoutManager(new GridLayoutManager(mContext,2));
        // With six children, for example, the grid shows children 0 to 3 and look-more is visible.
        // With four or fewer children, all of them show and look-more is hidden.
        if(item.children.size()>4){
            helper.getView(R.id.tv_look_more).setVisibility(View.VISIBLE);
            ((RecyclerView)helper.getView(R.id.recycle_new_theme)).setAdapter(new CourseThemeAdapter(R.layout.adapter_theme_item,item.children.subList(0,4)));
        }else{
            helper.getView(R.id.tv_look_more).setVisibility(View.GONE);
            ((RecyclerView)helper.getView(R.id.recycle_new_theme)).setAdapter(new CourseThemeAdapter(R.layout.adapter_theme_item,item.children));
        }
        ((CourseThemeAdapter)((RecyclerView)helper.getView(R.id.recycle_new_theme)).getAdapter()).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 点击推荐选进入 课程
                Bundle bundle=new Bundle();
                // The context must be an Activity or this cast throws.
                bundle.putSerializable("pass_object",item.children.get(position));
                Utils.openActivity((Activity) mContext, ShowThemeListActivity.class, bundle);
            }
        });
    }
}
