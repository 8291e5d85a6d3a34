/*
 * Lists the colleges a will test can reach. Each row shows the logo, name, province and city, and
 * average score, and a flag label appears only on rows whose flag_type matches one of two FlagType
 * values.
 */
package net.teldato.mobile.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.VollenteerResultInfo;
import net.teldato.mobile.enums.FlagType;
import net.teldato.mobile.utils.GUtils;

/**
 * Colleges a will test can reach: logo, name, place and average score; the first college of each
 * group carries its section title (FlagType marks).
 */
public class VollenteerResultAdapter extends BaseQuickAdapter<VollenteerResultInfo, BaseViewHolder> {

    public VollenteerResultAdapter(@LayoutRes int layoutResId, @Nullable List<VollenteerResultInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VollenteerResultInfo item) {
        // Every branch sets the flag's visibility, so a recycled row never keeps a label it no
        // longer should show.
        TextView tvFlag = helper.getView(R.id.tv_flag);
        if (item.flag_type == FlagType.FLAG_TYPE_JYJ.getFlag()) {
            tvFlag.setVisibility(View.VISIBLE);
            tvFlag.setText("够一够");
        } else if (item.flag_type == FlagType.FLAG_TYPE_BAO.getFlag()) {
            tvFlag.setVisibility(View.VISIBLE);
            tvFlag.setText("保一保");
        } else {
            tvFlag.setVisibility(View.GONE);
        }
        GUtils.display(mContext, item.thumb, helper.getView(R.id.iv_image), true);
        helper.<TextView>getView(R.id.tv_name).setText(item.title);
        // Null parts become empty, so province "江苏" with a null city reads "江苏 ".
        helper.<TextView>getView(R.id.tv_address).setText((item.province == null ? "" : item.province)
                + " " + (item.city == null ? "" : item.city));
        // A missing average is shown as "平均分 -" rather than the text "null".
        helper.<TextView>getView(R.id.tv_score).setText("平均分 " + (item.score_average == null ? "-" : item.score_average));
    }
}
