package net.teldato.mobile.adapters;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.CompareDataDIY;

public class CompareCollegeItemAdapter extends BaseQuickAdapter<CompareDataDIY, BaseViewHolder> {

    public CompareCollegeItemAdapter(@LayoutRes int layoutResId, @Nullable List<CompareDataDIY> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompareDataDIY item) {
        RecyclerView recycle = helper.getView(R.id.id_stickynavlayout_innerscrollview);
        // The grid has one column per sub-item, so every item's cells sit in a single row. An
        // empty data list still gets one column, since GridLayoutManager needs at least one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, Math.max(1, item.data.size()));
        recycle.setLayoutManager(gridLayoutManager);
        // A fresh sub-adapter is built on every bind, so a recycled row never keeps the previous
        // item's cells.
        CompareCollegeSubItemAdapter subItemAdapter = new CompareCollegeSubItemAdapter(R.layout.adapter_college_compare_sub_item, item.data);
        recycle.setAdapter(subItemAdapter);
    }
}
