/*
 * Binds each SubjectKind to a selectable list row showing its exam name, its creation time and a
 * check image whose selected state follows is_selected.
 */
package ddzx.com.three_lib.activities.xkcp.adapters;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.SubjectKind;

import java.util.List;

public class LinkScoreAdapter extends BaseQuickAdapter<SubjectKind, BaseViewHolder> {

    public LinkScoreAdapter(@LayoutRes int layoutResId, @Nullable List<SubjectKind> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectKind item) {
        // A null or empty name or time leaves that TextView as it is.
        if (!TextUtils.isEmpty(item.exam_name)) {
            ((TextView) helper.getView(R.id.tv_link_name)).setText(item.exam_name);
        }
        if (!TextUtils.isEmpty(item.created_at)) {
            ((TextView) helper.getView(R.id.tv_link_time)).setText(item.created_at);
        }
        // The selected state is set in both branches, so a reused row never keeps the previous
        // item's mark.
        if (item.is_selected) {
            ((ImageView) helper.getView(R.id.iv_select)).setSelected(true);
        } else {
            ((ImageView) helper.getView(R.id.iv_select)).setSelected(false);
        }
    }
}
