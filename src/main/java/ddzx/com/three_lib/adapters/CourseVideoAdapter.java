/*
 * Binds theme course items into video list rows. It loads the cover with Glide and picks a title,
 * and it shows a view count only when the user is a student. It also switches the count label
 * between a "playing" badge and a video icon. BaseQuickAdapter calls convert once per bound row,
 * so each visual choice is made again from the item's fields and the current user type.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.enums.USER_TYPE;
import ddzx.com.three_lib.utils.Utils;

import java.util.List;

public class CourseVideoAdapter extends BaseQuickAdapter<ThemeCourseItem,BaseViewHolder> {

    public CourseVideoAdapter(int layoutResId, @Nullable List<ThemeCourseItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeCourseItem item) {
        // An empty or null cover skips loading, so the image view keeps whatever it had.
        if(!TextUtils.isEmpty(item.cover)){
            Glide.with(mContext).load(item.cover).into((ImageView) helper.getView(R.id.iv_icon));
        }
        // title wins, and file_name is used only when title is empty; if both are empty the text
        // is left untouched.
        if(!TextUtils.isEmpty(item.title)){
            ((TextView)helper.getView(R.id.tv_title)).setText(item.title);
        }else if(!TextUtils.isEmpty(item.file_name)){
            ((TextView)helper.getView(R.id.tv_title)).setText(item.file_name);
        }
        // Only students see the count, which is formatted into the view_num_des string resource
        // with item.view as its argument.
        if(Utils.getUserType() == USER_TYPE.USER_TYPE_STUDENT){
            if(!TextUtils.isEmpty(item.view)){
                helper.getView(R.id.tv_view_nums).setVisibility(View.VISIBLE);
                ((TextView)helper.getView(R.id.tv_view_nums)).setText(String.format(mContext.getString(R.string.view_num_des),item.view));
            }
        }else{
            helper.getView(R.id.tv_view_nums).setVisibility(View.GONE);
        }

        // When isING is set, the ongoing badge shows and the count label loses its drawable.
        // Otherwise the badge hides and the video icon sits above the count text, because the
        // second argument of setCompoundDrawablesWithIntrinsicBounds is the top slot.
        if(item.isING){
            helper.getView(R.id.iv_ing).setVisibility(View.VISIBLE);
            ((TextView)helper.getView(R.id.tv_view_nums)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }else{
            helper.getView(R.id.iv_ing).setVisibility(View.GONE);
            ((TextView)helper.getView(R.id.tv_view_nums)).setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.mipmap.vidoe_icon), null, null);
        }
    }
}
