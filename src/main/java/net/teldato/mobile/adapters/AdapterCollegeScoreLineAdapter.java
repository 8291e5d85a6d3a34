package net.teldato.mobile.adapters;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import java.util.List;

import net.teldato.mobile.bean.ResultWillCollegeScoreTable;

/**
 * Score-line table rows of a will result, the library's table adapter.
 */
public class AdapterCollegeScoreLineAdapter extends ddzx.com.three_lib.adapters.AdapterCollegeScoreLineAdapter {

    /**
     * Only passes its arguments on; rows are bound by the library adapter of the same name.
     */
    public AdapterCollegeScoreLineAdapter(@LayoutRes int layoutResId, @Nullable List<ResultWillCollegeScoreTable> data) {
        super(layoutResId, data);
    }
}
