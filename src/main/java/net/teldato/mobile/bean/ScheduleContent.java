/*
 * Schedule list row for a multi-type adapter: getItemType returns schedule_type, so that field
 * selects the row layout. Each row carries a title and an optional ScheduleContentInfo that holds
 * a list of TimeTable entries. The getters and setters only read and write the public fields.
 */
package net.teldato.mobile.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ScheduleContent implements Serializable, MultiItemEntity {
    public static int SCHEDULE_TITLE_TIPS = 0;//notipcel 灰色的提示
    public static int SCHEDULE_TITLE_CONNENT = 1;//title 没有末尾阴影
    public static int SCHEDULE_TITLE_NO_CONNENT = 2;

    public String title_name;
    public int schedule_type;//t tible 0:没有内容 tips 为灰色 1：
    public ScheduleContentInfo termScheduelInfos;






    public int getSchedule_type() {
        return schedule_type;
    }

    public void setSchedule_type(int schedule_type) {
        this.schedule_type = schedule_type;
    }

    public String getTitle_name() {
        return title_name;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    public ScheduleContentInfo getTermScheduelInfos() {
        return termScheduelInfos;
    }

    public void setTermScheduelInfos(ScheduleContentInfo termScheduelInfos) {
        this.termScheduelInfos = termScheduelInfos;
    }

    /**
     * Returns the same value as getSchedule_type, so changing schedule_type also changes the
     * layout chosen.
     */
    @Override
    public int getItemType() {
        return schedule_type;
    }


    public static class ScheduleContentInfo implements Serializable {
        public String name;
        public String times;
        public int key;
        public String key_name;
        public List<TimeTable> datas;
    }



}
