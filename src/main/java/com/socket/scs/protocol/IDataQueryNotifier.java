package com.socket.scs.protocol;

/**
 * 数据查询通知者
 */
public interface IDataQueryNotifier {
    /**
     * A caller that overrides only one of these changes the step count. For example, a 5000 wait
     * with a 250 unit gives twenty steps.
     */
    int DEFAULT_PROGRESS_TIME_UNIT = 500;
    int DEFAULT_WAITING_TIME = 5000;

    /**
     * Query-type codes run 1–10 with no zero, and each must stay unique so that getQueryType
     * results can be told apart.
     */
    int QUERY_TYPE_DEFENCE_DEV_ID = 1;
    int QUERY_TYPE_ALL_ALARM_PHONE = 2;
    int QUERY_TYPE_ALL_PLAN = 3;
    int QUERY_TYPE_HOST_TIME = 4;
    int QUERY_TYPE_ENV_INFO = 5;
    int QUERY_TYPE_ALL_DEFENCE_AREA = 6;
    int QUERY_TYPE_ALL_WIRED_ALARM = 7;
    int QUERY_TYPE_ALL_WIRELESS_ALARM = 8;
    int QUERY_TYPE_SMARTLOCK_ID = 9;
    int QUERY_TYPE_ENV_PARAM = 10;

    /**
     * 通知进度
     *
     * @param totalTime    总用时
     * @param realCostTime 真实用时
     */
    void notifyProgress(int totalTime, int realCostTime);

    /**
     * 保存命令输出参数，便于重用
     */
    void notifyCommandOutputParam(CommandOutputParam output);

    /**
     * 查询完成
     *
     * @param result   查询结果
     * @param taskType 任务类型
     */
    void notifyComplete(Object result, int taskType, int iCostTime);

    /**
     * 查询失败
     *
     * @param taskType  任务类型
     * @param errorCode 错误码
     */
    void notifyFailed(int taskType, int errorCode);

    /**
     * 获取当前的查询类型
     */
    int getQueryType();

    /**
     * 获取等待时间
     */
    int getWaitingTime();

    /**
     * 获取进度时间单元
     */
    int getProgressTimeUnit();
}
