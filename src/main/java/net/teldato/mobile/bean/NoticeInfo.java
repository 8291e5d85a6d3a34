package net.teldato.mobile.bean;

import java.io.Serializable;

/**
 * 消息中心实体类
 */
public class NoticeInfo implements Serializable {
	//消息的类别 1 表示 讲师 2 表示 主播 3 表示 系统
	public String pushType;
	//自己定义的model 主播 讲师 等等。。
	public String pushName;
	//最新一条信息
	public String pushNewInfo;
	//最新消息时间
	public String pushNewTime;
	//表示 该 pushType 对应信息是否为新消息 true 表示name旁边红点显示
	public boolean isNewFlag;
	//消息的来源
	public String pushsrc;
	//消息的id
	public int pushID;


}
