/*
 * Binds one submission in a course status feed: the creation time, the answer text, an optional
 * nine-image grid and the teacher's review block. status decides whether the review area is shown
 * at all. Within it, is_show decides whether the remark text and level are revealed.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.CourseStatusItem;

public class CourseStatusAdapter extends BaseQuickAdapter<CourseStatusItem, BaseViewHolder> {
    public CourseStatusAdapter(@LayoutRes int layoutResId, @Nullable List<CourseStatusItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseStatusItem item) {

        if (!TextUtils.isEmpty(item.create_time)) {
            ((TextView) helper.getView(R.id.tv_creat_time)).setText(item.create_time);
        }

        if (!TextUtils.isEmpty(item.content)) {
            ((TextView) helper.getView(R.id.tv_task_answer)).setText(item.content);
        }

        // Each URL in image_urls serves as both the thumbnail and the full-size image. A null or
        // empty array hides the grid entirely instead of leaving an empty frame.
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        String[] pic_url = item.image_urls;
        if (pic_url != null && pic_url.length > 0) {
            for (String url : pic_url) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(url);
                info.setBigImageUrl(url);
                imageInfo.add(info);
            }
            NineGridView nineGridView = helper.getView(R.id.nineGrid);
            // A new click adapter is built on every bind, so the grid always reflects this item's
            // image list rather than a reused row's.
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(mContext, imageInfo);
            nineGridView.setAdapter(adapter);
            helper.getView(R.id.nineGrid).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.nineGrid).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.teacher_name)) {
            ((TextView) helper.getView(R.id.tv_teacher_name)).setText(item.teacher_name);
        }
        if (!TextUtils.isEmpty(item.remark_time)) {
            ((TextView) helper.getView(R.id.tv_remarted_time)).setText(item.remark_time);
        }

        // Only status 0 hides the review area; any other value shows it.
        if (item.status == 0) {
            helper.getView(R.id.rl_read_ui).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.rl_read_ui).setVisibility(View.VISIBLE);
        }

        // When a remark or level is missing, its view is made INVISIBLE rather than GONE, which
        // keeps its layout space. Its text is also cleared so a recycled row does not show another
        // item's review.
        if (item.is_show == 0) {//显示评价结果
            if (!TextUtils.isEmpty(item.remark)) {
                ((TextView) helper.getView(R.id.tv_teacher_appraise_content)).setText(item.remark);
                ((TextView) helper.getView(R.id.tv_teacher_appraise_content)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) helper.getView(R.id.tv_teacher_appraise_content)).setVisibility(View.INVISIBLE);
                ((TextView) helper.getView(R.id.tv_teacher_appraise_content)).setText("");
            }
            // A non-empty level is shown with a fixed prefix, for example "评价：A" for level "A".
            if (!TextUtils.isEmpty(item.level)) {
                ((TextView) helper.getView(R.id.tv_teacher_appraise_level)).setText("评价：" + item.level);
                ((TextView) helper.getView(R.id.tv_teacher_appraise_level)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) helper.getView(R.id.tv_teacher_appraise_level)).setVisibility(View.INVISIBLE);
                ((TextView) helper.getView(R.id.tv_teacher_appraise_level)).setText("");
            }
        } else {
            ((TextView) helper.getView(R.id.tv_teacher_appraise_level)).setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.tv_teacher_appraise_content)).setVisibility(View.INVISIBLE);
            ((TextView) helper.getView(R.id.tv_teacher_appraise_content)).setText("");
            ((TextView) helper.getView(R.id.tv_teacher_appraise_level)).setVisibility(View.INVISIBLE);
        }
    }
}
