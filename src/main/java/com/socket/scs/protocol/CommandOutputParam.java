/*
 * Holds the socket connection type that an output parameter carries back. It starts at
 * CONNECTION_TYPE_NONE (-1) and can be set to TCP by IP (0), TCP by domain (1) or UDP (2).
 */
package com.socket.scs.protocol;

/**
 * 命令输出参数
 */
public class CommandOutputParam {
    /**
     * 未知类型
     */
    public static final int CONNECTION_TYPE_NONE = -1;

    /**
     * TCP协议，IP连接
     */
    public static final int CONNECTION_TYPE_TCP_IP = 0;

    /**
     * TCP协议，域名连接
     */
    public static final int CONNECTION_TYPE_TCP_DOMAIN = 1;

    /**
     * UDP协议
     */
    public static final int CONNECTION_TYPE_UDP = 2;

    /**
     * Socket连接类型
     */
    private int connectionType = CONNECTION_TYPE_NONE;

    public int getConnectionType() {
        return connectionType;
    }

    /**
     * Accepts any int; nothing limits it to the four constants.
     */
    public void setConnectionType(int connectionType) {
        this.connectionType = connectionType;
    }
}
