package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.Comment;

import java.util.List;

/**
 * Rows of the comment list: who wrote it, when, what, its likes, and for a reply the comment it
 * answers. Reply, answer-the-asker, like and best-answer taps go to the item child listener.
 */
public class CommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    /** Set when the viewer asked the question, so each answer offers "设为最佳". */
    private boolean haveSetBest;

    public CommentAdapter(int layoutResId, @Nullable List<Comment> data) {
        super(layoutResId, data);
    }

    /**
     * One-way, because no method clears the flag. The full refresh lets rows already drawn gain
     * the "设为最佳" label.
     */
    public void setHaveSetBest() {
        haveSetBest = true;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        // Listeners first: setting one makes a view clickable again, and the best-answer label
        // must stay unclickable.
        helper.addOnClickListener(R.id.iv_comment, R.id.tv_ask_question_content, R.id.tv_zan, R.id.tv_setting_best);
        Comment.CommentData data = item.data;
        if (data != null) {
            Glide.with(mContext)
                    .setDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable.default_list_icon))
                    .load(data.avatar).into((ImageView) helper.getView(R.id.iv_icon));
            ((TextView) helper.getView(R.id.tv_name)).setText(data.from_user_name);
            ((TextView) helper.getView(R.id.tv_time)).setText(data.create_time);
            ((TextView) helper.getView(R.id.tv_answer)).setText(data.content);
            TextView tvZan = helper.getView(R.id.tv_zan);
            tvZan.setText(String.valueOf(data.zan));
            // Selected state shows whether the viewer has liked the comment; zan is only the
            // count.
            tvZan.setSelected(data.is_zan == 1);
            TextView tvBest = helper.getView(R.id.tv_setting_best);
            // "最佳答案" wins over "设为最佳", so the asker cannot re-pick a comment that is already best.
            if (data.is_best == 1) {
                tvBest.setVisibility(View.VISIBLE);
                tvBest.setText("最佳答案");
                tvBest.setClickable(false);
            } else if (haveSetBest) {
                tvBest.setVisibility(View.VISIBLE);
                tvBest.setText("设为最佳");
                tvBest.setClickable(true);
            } else {
                tvBest.setVisibility(View.GONE);
            }
        }
        // This quote line belongs to the row's own content, not data.content, and shows only for a
        // reply.
        TextView tvAsk = helper.getView(R.id.tv_ask_question_content);
        if (!TextUtils.isEmpty(item.content)) {
            tvAsk.setVisibility(View.VISIBLE);
            // For example, to_user_name "张三" and content "你好" give "回复张三：你好"; with an empty name
            // it reads "回复：你好".
            tvAsk.setText("回复" + (TextUtils.isEmpty(item.to_user_name) ? "" : item.to_user_name) + "：" + item.content);
        } else {
            tvAsk.setVisibility(View.GONE);
        }
    }
}
