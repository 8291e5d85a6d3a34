package net.teldato.mobile.bean;

import java.io.Serializable;

public class GetNoticeFromInfo implements Serializable {
    public String id;
    public int category_id;
    /**
     * "1" local video, "2" third-party video.
     */
    public String source_type;// 1 插入本地视频, 2 插入第三方视频

    public String url;//文件地址

    public String file_name;//文件名
    public String ext;//文件后缀名

    public String create_time;//时间戳
    public String cover;//封面

    /**
     * 1 document, 2 image, 3 audio, 4 video; a string here, an int in TaskContent.
     */
    public String file_type;// 文档1 图片2 音频3 视频4
    public String description;
    public String thumb;//封面
    public String file_size;

    /**
     * Length in minutes.
     */
    public String play_time;//时长（分钟）
    /**
     * "1" yes, "0" no.
     */
    public String status;// 状态：1是，0否
    public String download_times;//下载次数
    public String covert_status;

    /**
     * Address of the converted resource; covert_status tracks the conversion.
     */
    public String covert_url;//转码资源地址
    public String uid;
    public String view_count;//浏览量
}
