/*
 * Binds each EvalutionOption to a button-like TextView that shows its title, with the selected
 * state and background drawable following isSelected.
 */
package net.teldato.mobile.ui.main.activities.newcp

import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import net.teldato.mobile.R

class QuestionItemAapter(@LayoutRes layoutResId: Int, data: List<EvalutionOption>) : BaseQuickAdapter<EvalutionOption, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: EvalutionOption) {
        helper ?: return
        helper.getView<TextView>(R.id.btn_next).text = item.title.toString()
        // Both branches set the selected state and the background, so a recycled view never keeps
        // the previous option's look.
        if (item.isSelected) {
            helper.getView<TextView>(R.id.btn_next).isSelected = true
            helper.getView<TextView>(R.id.btn_next).background = mContext.resources.getDrawable(R.drawable.shape_btn_enable_selector)
        } else {
            helper.getView<TextView>(R.id.btn_next).isSelected = false
            helper.getView<TextView>(R.id.btn_next).background = mContext.resources.getDrawable(R.drawable.shape_btn_enable_transe_selector)
        }
    }
}
