/*
 * Binds a course video card: a cover image loaded with Glide, a title and a view count. The title
 * comes from title, falling back to file_name.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.beas.ThemeCourseItem;

import java.util.List;

import net.teldato.mobile.R;

public class CourseVideoAdapter extends BaseQuickAdapter<ThemeCourseItem,BaseViewHolder> {
    public CourseVideoAdapter(int layoutResId, @Nullable List<ThemeCourseItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeCourseItem item) {
        // The placeholder shows while the cover loads; with an empty cover, no load starts and the
        // image view is left as it was.
        if (!TextUtils.isEmpty(item.cover)){
            Glide.with(mContext).load(item.cover).apply(new RequestOptions().placeholder(R.mipmap.default_list_icon)).into((ImageView) helper.getView(R.id.iv_icon));
        }
        // title takes priority. file_name is used only when title is empty, and with both empty
        // the view keeps its old text.
        if (!TextUtils.isEmpty(item.title)){
            ((TextView)helper.getView(R.id.tv_title)).setText(item.title);
        }else if (!TextUtils.isEmpty(item.file_name)){
            ((TextView)helper.getView(R.id.tv_title)).setText(item.file_name);
        }
        // view is inserted into the view_num_des format string, so the wording of the count lives
        // in resources.
        if (!TextUtils.isEmpty(item.view)){
            ((TextView)helper.getView(R.id.tv_view_nums)).setText(String.format(mContext.getString(R.string.view_num_des), item.view));
        }
    }
}
