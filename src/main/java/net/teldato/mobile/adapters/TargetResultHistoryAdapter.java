/*
 * Shows one past result per row, with its creation time and the names of the linked occupation,
 * major and college. Each nested object is checked for null before its name is read, so a result
 * missing any of them still binds and leaves that text view unchanged.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.TargetResultInfo;

public class TargetResultHistoryAdapter extends BaseQuickAdapter<TargetResultInfo, BaseViewHolder> {

    public TargetResultHistoryAdapter(@LayoutRes int layoutResId, @Nullable List<TargetResultInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TargetResultInfo item) {
        if (!TextUtils.isEmpty(item.create_time)) {
            ((TextView) helper.getView(R.id.tv_date)).setText(item.create_time);

        }
        // For example, a result that has an occupation but a null major and college fills only the
        // date and occupation views.
        if (item.occupation != null) {

            if (!TextUtils.isEmpty(item.occupation.occupation_name)) {
                ((TextView) helper.getView(R.id.tv_occupatin_name)).setText(item.occupation.occupation_name);

            }
        }
        if (item.major != null) {

            if (!TextUtils.isEmpty(item.major.majorName)) {
                ((TextView) helper.getView(R.id.tv_major_name)).setText(item.major.majorName);

            }
        }
        if (item.college != null) {

            if (!TextUtils.isEmpty(item.college.title)) {
                ((TextView) helper.getView(R.id.tv_college_name)).setText(item.college.title);

            }
        }


    }

}
