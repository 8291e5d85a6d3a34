package net.teldato.mobile.bean;

import java.io.Serializable;

/**
 * Payload for sending work to a teacher.
 */
public class SendExamToTeacherParams implements Serializable {
    public int id;
    public int result_id;
    public String content;//找老师的内容
    public String cover;//作业封面
    public String title;//作业名字
    public int liangbiaoId;// id是需要作业完成的id的
    public String liangbiaoName;//名字
    public String liangbiaoImage;//亮镖图册
    public boolean isLiangbiaoFlag = true;
    /**
     * Read this together with isLiangbiaoFlag, which defaults to true.
     */
    public int flag;//flag == 1 && isLiangbiaoFlag  亮镖有人评阅  flag == 1 && isLiangbiaoFlag = false  未亮镖有人未评阅


}
