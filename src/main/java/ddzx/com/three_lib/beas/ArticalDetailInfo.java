package ddzx.com.three_lib.beas;

/**
 * Describe:公告详情
 */

public class ArticalDetailInfo {
    /**
     * Detail of a single announcement or article. The collect fields hold the current user's
     * bookmark state for it.
     */
    public String title;//美术大专生在校的一天
    public String create_time;//发布时间
    public String author;//发布人
    public String content;//内容详情
    public String content_web;//内容详情
    public String pic_url;//列表图片
    public String video_url;//视频

    public String[] tags;//关联课程

    public int collect;
    public int collect_id;//收藏id
    /**
     * Starts at 0, meaning not bookmarked, so the default is "not collected" when no value is set.
     */
    public int is_collect=0;//收藏
    public String avatar;//头像
}
