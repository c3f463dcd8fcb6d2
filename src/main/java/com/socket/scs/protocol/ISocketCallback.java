package com.socket.scs.protocol;

/**
 * Socket回调。
 */
interface ISocketCallback {
    /**
     * 将接收到的数据通知给协议处理服务
     */
    void receivedDataComeIn(RespPacket respPacket);
}
