/*
 * Binds each row through MajorChooseNewAdapter's convert first, then replaces only the name text.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.CollegeOrMajorItem;

import java.util.List;

/**
 * The same striped table rows as MajorChooseNewAdapter, naming the college instead of the major.
 */
public class CollegeChooseNewAdapter extends MajorChooseNewAdapter {

    public CollegeChooseNewAdapter(@LayoutRes int layoutResId, @Nullable List<CollegeOrMajorItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeOrMajorItem item) {
        // The parent fills the row first; tv_name is overwritten only when college_name is
        // non-empty, otherwise it keeps whatever the parent put there.
        super.convert(helper, item);
        if (!TextUtils.isEmpty(item.college_name)) {
            ((TextView) helper.getView(R.id.tv_name)).setText(item.college_name);
        }
    }
}
