/*
 * Binds evaluation rows whose selection behaviour depends on mType, which is compared against
 * EvaluateType ordinals. SEND and SELECT allow toggling. SELECT also shows the selector and
 * preselects the items whose type ids appear in a comma-separated string. Selections live in a
 * SparseIntArray keyed by position whose values are the items' type ids, so getSelectedItems and
 * getSelectStr read the same store. Pending ids are applied lazily: either when a matching row is
 * bound, or when a getter runs applyPendingSelect. Each id is removed from selectList once it has
 * been applied.
 */
package com.teldato.nim.uikit.base.ui.adapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.EvaluateListPojo;
import com.teldato.nim.uikit.base.data.EvaluateType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EvaluateSelectAdapter extends BaseQuickAdapter<EvaluateListPojo, BaseViewHolder> {

    /**
     * A value of 0 means not selected, so an item whose type id is 0 can never count as selected.
     */
    private static final int UNSELECTED = 0;

    private SparseIntArray array = new SparseIntArray();
    /**
     * Type ids, as strings, that are still waiting to be matched to a row.
     */
    private List<String> selectList = new ArrayList<>();

    private int mType;

    public EvaluateSelectAdapter(int layoutResId, int type) {
        super(layoutResId);
        mType = type;
    }

    /**
     * For example, "3,7" becomes the pending ids "3" and "7". A null string makes split throw, and
     * the catch leaves nothing pending.
     */
    public EvaluateSelectAdapter(int layoutResId, int type, String select) {
        super(layoutResId);
        mType = type;
        String[] result = new String[0];
        try {
            result = select.split(",");
        } catch (Exception e) {
            e.printStackTrace();
        }
        selectList.clear();
        if (result.length > 0) {
            selectList.addAll(Arrays.asList(result));
        }
    }

    /**
     * Replaces the pending ids without touching rows that were already selected.
     */
    public void setSelect(String select) {
        String[] result = new String[0];
        try {
            result = select.split(",");
        } catch (Exception e) {
            e.printStackTrace();
        }
        selectList.clear();
        if (result.length > 0) {
            selectList.addAll(Arrays.asList(result));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final EvaluateListPojo item) {
        final int pos = helper.getLayoutPosition();
        final View btn_item = helper.getView(R.id.btn_item);
        btn_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In any other mode a tap changes nothing.
                if (mType == EvaluateType.SEND.ordinal() || mType == EvaluateType.SELECT.ordinal()) {
                    v.setSelected(!v.isSelected());
                    // The type id is stored instead of a flag, so getSelectStr can build its
                    // result straight from the array.
                    array.put(pos, v.isSelected() ? item.getType_id() : UNSELECTED);
                    notifyItemChanged(pos);
                }
            }
        });
        if (mType == EvaluateType.SELECT.ordinal()) {
            // A matching pending id is applied once and then dropped. This way a later rebind does
            // not reselect a row the user has cleared.
            if (selectList.contains(String.valueOf(item.getType_id()))) {
                array.put(pos, item.getType_id());
                selectList.remove(String.valueOf(item.getType_id()));
            }
            View selector = helper.getView(R.id.btn_selector);
            selector.setVisibility(View.VISIBLE);
        }
        btn_item.setSelected(array.get(pos) != UNSELECTED);

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());

        Glide.with(mContext).load(item.getCover().equals("") ? R.drawable.nim_messages_list_empty_bg : item.getCover())
                .apply(RequestOptions.fitCenterTransform())
                .into((ImageView) helper.getView(R.id.iv_cover));
    }

    /**
     * Walks the whole data list, so pending ids also count for rows that were never bound. For
     * example, a pending "7" with type id 7 at index 2 stores 7 at position 2.
     */
    private void applyPendingSelect() {
        if (mType != EvaluateType.SELECT.ordinal()) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            if (selectList.remove(String.valueOf(mData.get(i).getType_id()))) {
                array.put(i, mData.get(i).getType_id());
            }
        }
    }

    /**
     * Pending ids are applied first, so preselected rows that were never shown are included. The
     * results come out in ascending position order.
     */
    public List<EvaluateListPojo> getSelectedItems() {
        applyPendingSelect();
        List<EvaluateListPojo> list = new ArrayList<>();
        Sys.out(" getSelectedItems = " + array.toString());
        for (int i = 0; i < array.size(); i++) {
            if (array.valueAt(i) != UNSELECTED) {
                list.add(mData.get(array.keyAt(i)));
            }
        }
        return list;
    }

    /**
     * For example, position 0 holding 3 and position 4 holding 7 builds "3,7,", which is then
     * trimmed to "3,7".
     */
    public String getSelectStr() {
        applyPendingSelect();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < array.size(); i++) {
            if (array.valueAt(i) != UNSELECTED) {
                builder.append(array.valueAt(i)).append(",");
            }
        }
        Sys.out(" getSelectStr " + builder);
        StringBuilder str = builder.toString().endsWith(",") ? new StringBuilder(builder.substring(0, builder.length() - 1)) : builder;
        return str.toString();
    }
}
