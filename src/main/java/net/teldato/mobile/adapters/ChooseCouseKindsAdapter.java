/*
 * Pairs each course text with a color swatch, reading the colors list at the same position as the
 * row.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.CourseCharData;

public class ChooseCouseKindsAdapter extends BaseQuickAdapter<CourseCharData, BaseViewHolder> {
    private ArrayList<Integer> colors;

    public ChooseCouseKindsAdapter(@LayoutRes int layoutResId, @Nullable List<CourseCharData> data, ArrayList<Integer> colors) {
        super(layoutResId, data);
        this.colors = colors;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseCharData item) {
        if (!TextUtils.isEmpty(item.content)) {
            helper.<TextView>getView(R.id.text).setText(item.content);
        }
        // colors is indexed by the holder's position, so it needs at least one entry per row; with
        // five items, indices 0 to 4 must exist.
        helper.getView(R.id.tv_color).setBackgroundColor(colors.get(helper.getPosition()));
    }
}
