package net.teldato.mobile.liseners;

import net.teldato.mobile.bean.ExpertListInfo;

/**
 * A teacher was picked; isPalt tells a platform teacher from one of the school.
 */
public interface PassExpertSelectLisener {
    /**
     * Implementers receive the picked item itself; isPalt false means a school teacher.
     */
    void getExpert(ExpertListInfo.ExpertListInfoItem expertListInfoItem, boolean isPalt);
}
