/*
 * Binds a test result card with a cover image, a status line, a type name and the result text.
 * Both image views take their layout params from Utils.getFramParams, and the cover is loaded
 * through GUtils.display into the icon view.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.TargetTestResult;
import net.teldato.mobile.utils.GUtils;
import net.teldato.mobile.utils.Utils;

public class TargetLoactionTestAdapter extends BaseQuickAdapter<TargetTestResult, BaseViewHolder> {

    public TargetLoactionTestAdapter(int layoutResId, @Nullable List<TargetTestResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TargetTestResult item) {


        helper.getView(R.id.iv_icon).setLayoutParams(Utils.getFramParams());
        helper.getView(R.id.iv_cover_trans).setLayoutParams(Utils.getFramParams());
        GUtils.display(mContext, item.cover, helper.getView(R.id.iv_icon), 15);


        // A done value above 0 shows the tested-this-term text with the blue dot on the left; 0 or
        // a negative value shows the untested text with the other dot drawable.
        if (item.done > 0) {
            ((TextView) helper.getView(R.id.tv_status)).setText("本学期已测");
            ((TextView) helper.getView(R.id.tv_status)).setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.circle_bule_course),null,null,null);

        }else {
            ((TextView) helper.getView(R.id.tv_status)).setText("未测");
            ((TextView) helper.getView(R.id.tv_status)).setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.circle_point_new_course),null,null,null);

        }

        // The type name and the result are only written when non-empty, so empty values leave the
        // view's current text.
        if (!TextUtils.isEmpty(item.type_name)) {
            ((TextView) helper.getView(R.id.tv_type_name)).setText(item.type_name);

        }
        if (!TextUtils.isEmpty(item.result)) {
            ((TextView) helper.getView(R.id.tv_type_resule)).setText(item.result);

        }


    }
}
