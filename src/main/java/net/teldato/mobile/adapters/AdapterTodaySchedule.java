/*
 * Lists today's timetable slots, one row per TimetableList. Course name, class and room come from
 * the slot's first TimeTable entry, and the time label comes from the slot's own times string.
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
import net.teldato.mobile.bean.TimeTable;
import net.teldato.mobile.bean.TimetableList;

public class AdapterTodaySchedule extends BaseQuickAdapter<TimetableList, BaseViewHolder> {

    public AdapterTodaySchedule(@LayoutRes int layoutResId, @Nullable List<TimetableList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimetableList item) {

        // Only the first TimeTable entry is shown; timeTable must be non-null and hold at least
        // one entry, or get(0) throws.
        TimeTable timetable = item.timeTable.get(0);

        if (!TextUtils.isEmpty(timetable.subject_name)) {
            ((TextView) helper.getView(R.id.tv_course_name)).setText(timetable.subject_name);
        }

        // The class line joins three fields with single spaces, e.g. grade_name "G1",
        // subject_layer "A" and class_num 3 give "G1 A 3". It is written whenever grade_name is
        // non-empty, whatever the other two hold.
        if (!TextUtils.isEmpty(timetable.grade_name)) {
            ((TextView) helper.getView(R.id.tv_course_class)).setText(timetable.grade_name + " " + timetable.subject_layer + " " + timetable.class_num);
        }

        if (!TextUtils.isEmpty(item.times)) {
            ((TextView) helper.getView(R.id.tv_course_time)).setText(item.times);
        }

        if (!TextUtils.isEmpty(timetable.classroom)) {
            ((TextView) helper.getView(R.id.tv_course_floor)).setText(timetable.classroom);
        }

    }
}
