/*
 * Shows a course file as one title line: a bracketed label for the file's kind, followed by its
 * name. The kind is found by comparing the numeric file_type against the SourceFileType enum's
 * image, video and document types.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.base.TaskContent;
import net.teldato.mobile.enums.SourceFileType;

public class CourseFileRecycleAdapter extends BaseQuickAdapter<TaskContent.CourseList, BaseViewHolder> {

    public CourseFileRecycleAdapter(@LayoutRes int layoutResId, @Nullable List<TaskContent.CourseList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskContent.CourseList item) {
        // This is the fallback label, kept when file_type matches none of the three enum types
        // checked below.
        String SourceFileName = "不详";
        if (SourceFileType.SOURCE_FILE_TYPE_IMAGE.getType() == item.file_type) {
            SourceFileName = "图片";
        } else if (SourceFileType.SOURCE_FILE_TYPE_VIDEO.getType() == item.file_type) {
            SourceFileName = "视频";
        } else if (SourceFileType.SOURCE_FILE_TYPE_FILE.getType() == item.file_type) {
            SourceFileName = "文档";
        }
        // Without a name, the row still shows the bracketed kind label on its own, so the title is
        // never left blank by this method.
        if (!TextUtils.isEmpty(item.file_name)) {
            ((TextView) helper.getView(R.id.tv_title)).setText("(" + SourceFileName + ")" + item.file_name);
        } else {
            ((TextView) helper.getView(R.id.tv_title)).setText("(" + SourceFileName + ")");
        }
    }
}
