/*
 * Shows a term timetable one weekday at a time, with a horizontal strip of weekday tabs above a
 * vertical list of lesson slots. onCreate works out today's weekday key from the calendar.
 * getScheduleDetail then fetches the schedule for the task id passed in the intent. On success,
 * the week whose key matches is marked selected and parseScheduleData builds the rows for that
 * day. Tapping a tab clears every selection flag, marks the tapped week, stores its key in
 * crueentWeek and rebuilds the rows. The callbacks share crueentWeek and termSchedule, and the row
 * builders need termSchedule to be loaded first.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.AdapterScheduleDetail;
import net.teldato.mobile.adapters.AdapterScheduleWeeks;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.ScheduleContent;
import net.teldato.mobile.bean.ScheduleWeeks;
import net.teldato.mobile.bean.TermScheduelInfo;
import net.teldato.mobile.bean.TermSchedule;
import net.teldato.mobile.bean.TimeTable;
import net.teldato.mobile.utils.LoginUtils;

public class LookScheduleDetailActivity extends BaseActivity {

    // Weekday key of the currently shown day
    private String crueentWeek = "monday";
    /**
     * recycleWeeks holds the weekday tabs and recyleShedules holds the lesson rows for the chosen
     * day.
     */
    private RecyclerView recycleWeeks, recyleShedules;
    private String taskId;
    private String taskName;
    /**
     * Stays null until the request succeeds; the tab listener and the row builders dereference it
     * without checks.
     */
    private TermSchedule termSchedule;
    /**
     * Created only after the data arrives, because it is built from the loaded weeks list.
     */
    private AdapterScheduleWeeks adapterScheduleWeeks;
    private AdapterScheduleDetail adapterScheduleDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_schedule_detail);
        taskId = getIntent().getStringExtra("pass_string");
        taskName = getIntent().getStringExtra("PASS_TYPE");
        recycleWeeks = (RecyclerView) findViewById(R.id.recycle_weeks);
        recyleShedules = (RecyclerView) findViewById(R.id.recycle_shedule);
        recycleWeeks.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyleShedules.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty so the list has an adapter before the request returns; its rows are later
        // swapped in with setNewData.
        adapterScheduleDetail = new AdapterScheduleDetail(new ArrayList<>());
        recyleShedules.setAdapter(adapterScheduleDetail);
        if (!TextUtils.isEmpty(taskName)) {
            setTitle(taskName);
        }

        // Calendar numbers the days from Sunday as 1 to Saturday as 7, so on a Wednesday this
        // yields "wednesday", which later picks both the tab and the day column.
        crueentWeek = paserWeekIndex(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        showContentView();
        getScheduleDetail();
    }

    private void getScheduleDetail() {
        showLoadingBar();
        HashMap<String, String> par = new HashMap<>();
        par.put("task_id", taskId);
        par.put("is_active", "2");
        // The URL comes from LoginUtils.getTypeParams with the endpoint and these parameters, and
        // NO_CACHE sends every opening of the screen to the network.
        OkGo.<CollegeResponse<TermSchedule>>get(LoginUtils.getTypeParams(Constants.Net.STUDENT_SCHEDULE, par,false)).cacheMode(CacheMode.NO_CACHE).execute(new NewsCallback<CollegeResponse<TermSchedule>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<TermSchedule>> response) {
                dismissLoadingBar();
                termSchedule = response.body().data;
                // A missing data object, missing details or an empty weeks list all fall through
                // to the empty-schedule message.
                if (null != termSchedule && null != termSchedule.details && null != termSchedule.details.weeks && termSchedule.details.weeks.size() > 0) {
                    // getToadySelect returns 0 when no week matches today, so one tab is always
                    // highlighted.
                    termSchedule.details.weeks.get(getToadySelect()).isSelected = true;
                    adapterScheduleWeeks = new AdapterScheduleWeeks(R.layout.adapter_shedule_weeks_item, termSchedule.details.weeks);
                    recycleWeeks.setAdapter(adapterScheduleWeeks);
                    addLisener();
                    adapterScheduleDetail.setNewData(parseScheduleData(crueentWeek));
                } else {
                    showError("暂无课表信息");
                }
            }

            @Override
            public void onError(Response response) {
                // Any request failure shows the same empty-schedule message as an empty response.
                dismissLoadingBar();
                showError("暂无课表信息");
            }
        });
    }

    /**
     * Searches linearly for the week whose dataIndex equals crueentWeek and returns its position,
     * or 0 if none matches. It needs a non-empty weeks list, which the caller checks.
     */
    private int getToadySelect() {
        for (int i = 0; i < termSchedule.details.weeks.size(); i++) {
            if (termSchedule.details.weeks.get(i).dataIndex.equals(crueentWeek)) {
                return i;
            }
        }


        return 0;
    }

    private void addLisener() {
        adapterScheduleWeeks.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag before setting one leaves exactly one tab selected.
                for (ScheduleWeeks week : termSchedule.details.weeks) {
                    week.isSelected = false;
                }
                termSchedule.details.weeks.get(position).isSelected = true;
                // Passing the same list back makes the adapter redraw the changed highlight.
                adapterScheduleWeeks.setNewData(termSchedule.details.weeks);
                crueentWeek = termSchedule.details.weeks.get(position).dataIndex;
                adapterScheduleDetail.setNewData(parseScheduleData(crueentWeek));
            }
        });
    }

    /**
     * Puts a morning header at index 0, then one row per timeTable entry for the given day, then
     * inserts the afternoon header after the first am_num lesson rows. For example, with am_num 4
     * and 8 entries, the morning header sits at 0, lessons at 1 to 4, the afternoon header at
     * index 5 and lessons at 6 to 9. The +1 skips the morning header. An am_num larger than the
     * number of entries makes add throw IndexOutOfBoundsException.
     */
    private List<ScheduleContent> parseScheduleData(String crueentWeek) {
        List<ScheduleContent> lists = new ArrayList<>();
        ScheduleContent amContent = new ScheduleContent();
        amContent.title_name = "上午";
        amContent.schedule_type = ScheduleContent.SCHEDULE_TITLE_TIPS;
        lists.add(amContent);
        for (TermScheduelInfo info : termSchedule.timeTable) {
            ScheduleContent content = getRightSingleSheduel(info, crueentWeek);
            lists.add(content);
        }
        // Afternoon header goes after the morning lessons
        ScheduleContent pmContent = new ScheduleContent();
        pmContent.title_name = "下午";
        pmContent.schedule_type = ScheduleContent.SCHEDULE_TITLE_TIPS;
        lists.add(termSchedule.details.am_num + 1, pmContent);


        return lists;
    }

    /**
     * Copies the slot's key, names and times, then picks that weekday's lesson list. Any key other
     * than monday to saturday, including an unknown one, falls through to the sunday list.
     */
    private ScheduleContent getRightSingleSheduel(TermScheduelInfo info, String week) {
        ScheduleContent content = new ScheduleContent();
        ScheduleContent.ScheduleContentInfo contenInfo = new ScheduleContent.ScheduleContentInfo();
        contenInfo.key = info.key;
        contenInfo.key_name = info.key_name;
        contenInfo.name = info.name;
        contenInfo.times = info.times;

        if (week.equals("monday")) {
            contenInfo.datas = info.monday;
            checkeContent(info.monday, content);
        } else if (week.equals("tuesday")) {
            contenInfo.datas = info.tuesday;
            checkeContent(info.tuesday, content);
        } else if (week.equals("wednesday")) {
            contenInfo.datas = info.wednesday;
            checkeContent(info.wednesday, content);
        } else if (week.equals("thursday")) {
            contenInfo.datas = info.thursday;
            checkeContent(info.thursday, content);
        } else if (week.equals("friday")) {
            contenInfo.datas = info.friday;
            checkeContent(info.friday, content);
        } else if (week.equals("saturday")) {
            contenInfo.datas = info.saturday;
            checkeContent(info.saturday, content);
        } else {
            contenInfo.datas = info.sunday;
            checkeContent(info.sunday, content);
        }
        // The row type was already set by checkeContent; this attaches the slot data the row
        // displays.
        content.termScheduelInfos = contenInfo;
        return content;

    }

    /**
     * Sets the row type to the content type when the day's list has entries, and to the no-content
     * type when it is null or empty.
     */
    private void checkeContent(List<TimeTable> tables, ScheduleContent content) {
        if (null != tables && 0 != tables.size()) {
            content.schedule_type = ScheduleContent.SCHEDULE_TITLE_CONNENT;
        } else {
            content.schedule_type = ScheduleContent.SCHEDULE_TITLE_NO_CONNENT;
        }
    }

    /**
     * Maps a Calendar.DAY_OF_WEEK value to the lowercase weekday key used by the schedule data. A
     * value outside the seven constants keeps the default "monday".
     */
    private String paserWeekIndex(int index) {
        String parseIndex = "monday";
        switch (index) {
            case Calendar.MONDAY:
                parseIndex = "monday";
                break;
            case Calendar.TUESDAY:
                parseIndex = "tuesday";
                break;
            case Calendar.WEDNESDAY:
                parseIndex = "wednesday";
                break;
            case Calendar.THURSDAY:
                parseIndex = "thursday";
                break;
            case Calendar.FRIDAY:
                parseIndex = "friday";
                break;
            case Calendar.SATURDAY:
                parseIndex = "saturday";
                break;
            case Calendar.SUNDAY:
                parseIndex = "sunday";
                break;
        }
        return parseIndex;
    }
}
