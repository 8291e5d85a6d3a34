/*
 * A ListAdapter for the college filter grid that builds plain centered TextViews in code, one per
 * tag, and colors the single selected position. Replacing the data clears the selection, and every
 * change calls notifyDataSetChanged so the grid redraws.
 */
package net.teldato.mobile.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.beans.CollegeAttr;

/**
 * School level (and, as DropMenuClassItemAdapter, class) tags of the college filter grid; the
 * picked one (setSelectPositon, -1 for none) is highlighted.
 */
public class DropMenuAttrItemAdapter extends BaseAdapter {

    private Context context;
    private List<? extends CollegeAttr> data;
    /**
     * -1 matches no position, so nothing is highlighted until setSelectPositon is called.
     */
    private int selectPosition = -1;

    public DropMenuAttrItemAdapter(Context context, List<? extends CollegeAttr> data) {
        this.context = context;
        this.data = data;
    }

    public List<? extends CollegeAttr> getData() {
        return data;
    }

    public void setData(List<? extends CollegeAttr> data) {
        this.data = data;
        // The old selected index referred to the previous list, so it is reset before redrawing.
        selectPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Any index is accepted; one outside 0..count-1 simply highlights nothing.
     */
    public void setSelectPositon(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the grid shows no cells instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public CollegeAttr getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are always the TextViews built below, so the cast holds; their styling is
        // set only once, when a cell is first created.
        TextView item = (TextView) convertView;
        if (item == null) {
            item = new TextView(context);
            item.setGravity(Gravity.CENTER);
            item.setSingleLine();
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            item.setPadding(0, ConvertUtils.dp2px(8), 0, ConvertUtils.dp2px(8));
        }
        // Text and color are set on every call because a recycled cell still carries its previous
        // tag and highlight.
        item.setText(data.get(position).tag_name);
        item.setTextColor(context.getResources().getColor(position == selectPosition
                ? R.color.drop_down_selected : R.color.drop_down_unselected));
        return item;
    }
}
