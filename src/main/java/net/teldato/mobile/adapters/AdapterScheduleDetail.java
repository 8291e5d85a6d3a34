/*
 * Renders one day of a timetable as a multi-type list: header rows carry only a title, and period
 * rows show the period name, its time and a text block of lessons. The two period types share one
 * layout and differ only in whether the lesson block is filled.
 */
package net.teldato.mobile.adapters;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.ScheduleContent;
import net.teldato.mobile.bean.TimeTable;

/**
 * One day of a timetable: "morning" / "afternoon" headers, then per period its name and time with
 * the lessons held (subject, room, teacher) or an empty slot.
 */
public class AdapterScheduleDetail extends BaseMultiItemQuickAdapter<ScheduleContent, BaseViewHolder> {

    /**
     * Each schedule_type must be registered with a layout before binding; a type with no entry
     * here has no layout to inflate.
     */
    public AdapterScheduleDetail(@Nullable List<ScheduleContent> data) {
        super(data);
        addItemType(ScheduleContent.SCHEDULE_TITLE_TIPS, R.layout.adapter_schedule_tips);
        addItemType(ScheduleContent.SCHEDULE_TITLE_CONNENT, R.layout.adapter_schedule_content);
        addItemType(ScheduleContent.SCHEDULE_TITLE_NO_CONNENT, R.layout.adapter_schedule_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleContent item) {
        // Header rows set only tv_title and stop here, so the period fields below are never read
        // for them.
        if (item.schedule_type == ScheduleContent.SCHEDULE_TITLE_TIPS) {
            helper.<TextView>getView(R.id.tv_title).setText(item.title_name);
            return;
        }
        ScheduleContent.ScheduleContentInfo info = item.termScheduelInfos;
        helper.<TextView>getView(R.id.tv_name).setText(info.name);
        helper.<TextView>getView(R.id.tv_time).setText(info.times);
        // An empty-slot period keeps this builder empty, so tv_content is set to "" and any text
        // left by a recycled row is cleared.
        StringBuilder lessons = new StringBuilder();
        if (item.schedule_type == ScheduleContent.SCHEDULE_TITLE_CONNENT) {
            for (TimeTable table : info.datas) {
                if (lessons.length() > 0) {
                    lessons.append("\n");
                }
                // Lessons are joined by newlines, with null room or teacher written as an empty
                // string; for example subject "Math", layer "A" and both null gives "Math A  ",
                // and the trim below removes that trailing space only at the very end of the whole
                // text.
                lessons.append(table.subject_name).append(" ").append(table.subject_layer)
                        .append(" ").append(table.classroom == null ? "" : table.classroom)
                        .append(" ").append(table.teacher_realname == null ? "" : table.teacher_realname);
            }
        }
        helper.<TextView>getView(R.id.tv_content).setText(lessons.toString().trim());
    }
}
