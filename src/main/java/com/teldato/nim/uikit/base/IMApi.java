/*
 * Holds relative endpoint paths that callers pass to Api, where getUrl places them after the
 * scheme and host it chooses. Each path already begins with its service segment, such as base,
 * expert, school, evaluate2 or luoma, so it fits Api calls whose module is empty. BASE_LOGIN is
 * assembled from the BASE prefix. The WEEX entries are script paths rather than API routes.
 */
package com.teldato.nim.uikit.base;

/**
 * All fields in an interface are implicitly public static final, so the explicit modifiers on some
 * of them change nothing. Each value is a compile-time constant copied into callers when they
 * compile, so changing a path needs those callers rebuilt.
 */
public interface IMApi {

    // 子模块统一前缀 (新建模块可以在这里添加)
    String BASE = "base/";
    // ---------------------------------------- 基础服务模块 ----------------------------------------
    // 登录
    String BASE_LOGIN = BASE + "api/user/login";
    /*APP启动获取用户信息*/
    public static final String GET_USER_INFO = "expert//api/User/getUserInfo";
    /*更新用户信息*/
    public static final String UPDATE_USER_INFO = "expert/im/chat/apiUpdateUser";
    // ---------------------------------------- 专家课模块 ----------------------------------------
    /*获取im token*/
    public static final String GET_IM_TOKEN = "expert/im/chat/gettoken";
    //服务列表
    public static final String GET_EXPER_LIST = "expert/api/Expert/getExpertList";
    //添加咨询
    public static final String ADD_CONSULTATION = "expert/api/Consultation/addConsultation";
    //评价列表
    public static final String GET_EVALUATE_LIST = "expert/api/evaluate/getlist";
    //记录匹配
    public static final String COLUMN_MERGER = "expert/api/Activity/columnMerger";
    //添加评价
    public static final String ADD_EVALUATE_RATE = "expert/api/Evaluate/addEvaluate";
    /*留言列表-专家*/
    public static final String GET_ANSWER_LIST = "expert/api/Answer/getAnswerList";
    /*留言列表-家长*/
    public static final String GET_EXPERT_ANSWER_LIST = "expert/api/Answer/getExpertAnswerList";

    //----------------------量表任务
    /*量表建议详情*/
    public static final String GET_SCALE_SOLUTION_INFO = "expert/api/ScaleSolution/getScaleSolutionInfo";
    /*量表建议列表*/
    public static final String SCALE_SOLUTION_LIST = "expert/api/ScaleSolution/scaleSolutionList";
    // ----------------专家回复
    /*专家回复*/
    public static final String SAVE_EXPERT_ANSWER = "expert/api/Answer/saveExpertAnswer";
    /*专家回复*/
    public static final String ADD_EXPERT_ANSWER = "expert/api/Answer/addExpertAnswer";
    /*专家删除*/
    public static final String DELETE_EXPERT_ANSWER = "expert/api/Answer/deleteExpertAnswer";
    // ---------------------------------------- 档案服务模块 ----------------------------------------
    // 成长轨迹列表 - 作用方获取作用方管理类型的学生列表及学生对应该类型的所有学年学期和对应有记录的月份
    String GET_STU_TERM_LIST_V2 = "school/archives/TrackRecord/getStuTermListV2";
    // ---------------------------------------- 量表服务模块 ----------------------------------------
    // 量表评估结果详情
    String WEB_EVALUATE_RESULT_INFO = "evaluate2/api/result/getinfo";
    // ---------------------------------------- luoma ----------------------------------------
    String LUOMA_LOGIN = "luoma/api/login/login";
    // ---------------------------------------- weex ----------------------------------------
    // 成长档案统计
    String WEEX_ARCHIVE_DETIAL = "weex-file/index.js";
    // 我的积分
    String WEEX_MY_INTEGRAL = "dist/myIntegral.js";
}
