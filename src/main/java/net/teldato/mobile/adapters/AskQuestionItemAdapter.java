/*
 * Fills question-list rows with a cover image loaded through GUtils.display, the asker's school
 * and name, the question text, and the view count, date and comment count. Each text is set only
 * when its string field is non-empty. The counts arrive as strings and are shown without
 * formatting.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.AskQuestionItem;
import net.teldato.mobile.utils.GUtils;

public class AskQuestionItemAdapter extends BaseQuickAdapter<AskQuestionItem, BaseViewHolder>{

    public AskQuestionItemAdapter(@LayoutRes int layoutResId, @Nullable List<AskQuestionItem> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AskQuestionItem item) {
        // The image load runs for every row, whatever pic_url holds, unlike the text fields below,
        // which are guarded.
        GUtils.display(mContext,item.pic_url, helper.<ImageView>getView(R.id.iv_image),true);
        if(!TextUtils.isEmpty(item.school_name)){
            helper.<TextView>getView(R.id.tv_user_shool).setText(item.school_name);
        }
        if(!TextUtils.isEmpty(item.realname)){
            helper.<TextView>getView(R.id.tv_student_name).setText(item.realname);
        }
        if(!TextUtils.isEmpty(item.content)){
            helper.<TextView>getView(R.id.tv_quesiton_title).setText(item.content);
        }
        // view_count and comment_count are strings, so a zero sent as "0" is still shown, while an
        // empty string leaves the view as it was.
        if(!TextUtils.isEmpty(item.view_count)){
            helper.<TextView>getView(R.id.tv_view_count).setText(item.view_count);
        }
        if(!TextUtils.isEmpty(item.create_time)){
            helper.<TextView>getView(R.id.tv_date).setText(item.create_time);
        }
        if(!TextUtils.isEmpty(item.comment_count)){
            helper.<TextView>getView(R.id.tv_discuss_count).setText(item.comment_count);
        }
    }
}
