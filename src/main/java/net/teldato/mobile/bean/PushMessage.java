package net.teldato.mobile.bean;

import java.io.Serializable;

/**
 * A push payload. type takes one of the page keys listed below.
 */
public class PushMessage implements Serializable {

    public String id;
    public String type;
    public String typeName;
//    显示页：
//
//    course 课程
//    notice_guanli 公告管理
//    homework 作业
//    live 直播
//    tougao 投稿
//    chengzhang_ceping 成长测评
//    jilu_chengzhang 记录成长
//    miniban_yinyinzhuangyuan 英雄出处
//    zhenhun_jishe 振荒济世
//    jieyuan 结缘
//    con_touxiang 我的画像
//    wode_shici 我的诗词
//    renwu_jianghu 任务江湖
//    xinxi 消息
//    tiwen 提问
//    shuqian 书签
//    xiaoyuxuan 小雨选
//    qidong 堂口
//    kaoduan 体验中心
//    liangbiao 亮镖
//    siliaoliaotian  与堂主聊天
//    norecommendrollservice 与人聊天
}
