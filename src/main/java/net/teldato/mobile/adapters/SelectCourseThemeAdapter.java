/*
 * Lists course chapter menu entries by putting each entry's label into the tv_tittle text view of
 * its row.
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
import net.teldato.mobile.beans.CourseCapterMenu;

public class SelectCourseThemeAdapter extends BaseQuickAdapter<CourseCapterMenu,BaseViewHolder> {

    public SelectCourseThemeAdapter(@LayoutRes int layoutResId, @Nullable List<CourseCapterMenu> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseCapterMenu item) {
        // A null or empty label is skipped, which leaves the row's text as it was from any earlier
        // bind.
        if(!TextUtils.isEmpty(item.label))
            ((TextView)helper.getView(R.id.tv_tittle)).setText(item.label);
    }
}
