/*
 * Makes the progress and output-parameter callbacks no-ops and returns the interface defaults for
 * waiting time (5000) and progress unit (500), so subclasses supply only completion, failure and
 * query type.
 */
package com.socket.scs.protocol;

/**
 * 数据查询通知者适配器
 */
public abstract class DataQueryAdapter implements IDataQueryNotifier {

    @Override
    public void notifyCommandOutputParam(CommandOutputParam output) {
        //Empty body.
    }

    @Override
    public void notifyProgress(int progress, int realCostTime) {
        //Empty body.
    }

    @Override
    public int getWaitingTime() {
        return DEFAULT_WAITING_TIME;
    }

    @Override
    public int getProgressTimeUnit() {
        return DEFAULT_PROGRESS_TIME_UNIT;
    }
}
