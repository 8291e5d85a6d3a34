/*
 * Binds each EvalutionItem to a list row. The cover image is loaded with Glide only when one is
 * present, then the title and leading words are set, and a tag's text and background follow
 * evaluation_count. convert reads the homeSize flag on every bind, so setHomeSize must be called
 * before rows are bound for the compact mode to take effect. In compact mode the tag and content
 * are hidden, and the image and title are sized from the two dp-based params templates declared at
 * the end of the class.
 */
package net.teldato.mobile.ui.main.activities.newcp

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import net.teldato.mobile.R

class EvaluttionAdapter(@LayoutRes layoutResId: Int, data: MutableList<EvalutionItem>) :
        BaseQuickAdapter<EvalutionItem, BaseViewHolder>(layoutResId, data) {

    /**
     * False by default, so rows keep the layout's own sizes until setHomeSize(true) is called.
     */
    private var homeSize: Boolean = false
    fun setHomeSize(homeSize: Boolean) {
        this.homeSize = homeSize
    }

    override fun convert(helper: BaseViewHolder?, item: EvalutionItem) {
        // A null holder leaves the row unbound.
        helper ?: return
        if (homeSize) {
            helper.getView<TextView>(R.id.tv_tag).visibility = View.INVISIBLE
            // Each bind builds a new LayoutParams from the template, so views never share one
            // params object.
            helper.getView<ImageView>(R.id.iv_evalution_bg).layoutParams = ConstraintLayout.LayoutParams(smallParamsImage)
            // Sets the title's bottom constraint to the ct_evalution container on the template
            // before it is copied.
            smallTitleParams.bottomToBottom = R.id.ct_evalution
            helper.getView<TextView>(R.id.tv_title).layoutParams = ConstraintLayout.LayoutParams(smallTitleParams)
            helper.getView<TextView>(R.id.tv_title).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            helper.getView<TextView>(R.id.tv_content).visibility = View.GONE
        }
        // With a null or empty cover no load is started, and the image view keeps whatever it
        // already shows.
        if (!TextUtils.isEmpty(item.cover)) {
            Glide.with(mContext).load(item.cover).into(helper.getView<ImageView>(R.id.iv_evalution_bg))
        }
        helper.getView<TextView>(R.id.tv_title).text = item.title
        helper.getView<TextView>(R.id.tv_content).text = item.leading_words
        // A count of zero gets the not-evaluated text and background. Any other count, e.g. 3, is
        // written into the tag text with the done background.
        if (item.evaluation_count == 0) {
            helper.getView<TextView>(R.id.tv_tag).text = "未测评"
            helper.getView<TextView>(R.id.tv_tag).background = mContext.resources.getDrawable(R.drawable.evalution_have_done_not)
        } else {
            helper.getView<TextView>(R.id.tv_tag).text = "已测评${item.evaluation_count}次"
            helper.getView<TextView>(R.id.tv_tag).background = mContext.resources.getDrawable(R.drawable.evalution_have_done)
        }

    }

    /**
     * Sizes are converted from dp once, when the adapter is created. Each params object is a
     * template copied for every compact row.
     */
    private val smallParamsImage = ConstraintLayout.LayoutParams(ConvertUtils.dp2px(156F), ConvertUtils.dp2px(77F))
    private val smallTitleParams = ConstraintLayout.LayoutParams(ConvertUtils.dp2px(156F), ConvertUtils.dp2px(21F))
}
