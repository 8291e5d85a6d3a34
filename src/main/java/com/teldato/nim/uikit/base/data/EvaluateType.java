package com.teldato.nim.uikit.base.data;

/**
 * Screen modes. Callers pass ordinal(), so reordering these constants changes the integers sent
 * through Intents.
 */
public enum EvaluateType {

    // 详情
    DETAIL,

    // 创建
    CREATE,

    // 修改
    MODIFY,

    // IM聊天时-发送
    SEND,

    // IM聊天时-选择
    SELECT;
}
