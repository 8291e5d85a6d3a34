/*
 * Binds interactive lesson rows: a title, a remark, a cover image with an iv_trans_bg view sized
 * the same way, and an enter label styled by the lesson's stat_type.
 */
package net.teldato.mobile.adapters;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.beans.InteractLession;
import net.teldato.mobile.utils.LoginUtils;

public class LessonInteractItemAdapter extends BaseQuickAdapter<InteractLession, BaseViewHolder> {
    public LessonInteractItemAdapter(@LayoutRes int layoutResId, @Nullable List<InteractLession> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InteractLession item) {
        if (!TextUtils.isEmpty(item.title)) {
            ((TextView) helper.getView(R.id.tv_lesson_name)).setText(item.title);
        }
        // An empty remark clears the brief on purpose, so a reused row does not show another
        // lesson's remark. The title has no such reset.
        if (!TextUtils.isEmpty(item.remark)) {
            ((TextView) helper.getView(R.id.tv_lesson_brief)).setText(item.remark);
        } else {
            ((TextView) helper.getView(R.id.tv_lesson_brief)).setText("");
        }
        // A stat_type of 0 shows the enter label in white on the white-stroke background. Any
        // other value shows the class-over label in the divider color on the
        // normal_submit_btn_trans background.
        if (item.stat_type == 0) {
            ((TextView) helper.getView(R.id.tv_lesson_go)).setText("点击进入");
            ((TextView) helper.getView(R.id.tv_lesson_go)).setTextColor(mContext.getResources().getColor(R.color.white));
            ((TextView) helper.getView(R.id.tv_lesson_go)).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_white_stroke_rectangle));
        } else {
            ((TextView) helper.getView(R.id.tv_lesson_go)).setText("已下课");
            ((TextView) helper.getView(R.id.tv_lesson_go)).setTextColor(mContext.getResources().getColor(R.color.list_divider_color));
            ((TextView) helper.getView(R.id.tv_lesson_go)).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_trans));
        }
        Glide.with(mContext).load(item.cover).into((ImageView) helper.getView(R.id.iv_image));
        // The cover and iv_trans_bg both take their layout params from LoginUtils.getFramParams(),
        // so both views follow the same sizing rule.
        helper.getView(R.id.iv_image).setLayoutParams(LoginUtils.getFramParams());
        helper.getView(R.id.iv_trans_bg).setLayoutParams(LoginUtils.getFramParams());
    }
}
