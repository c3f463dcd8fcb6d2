/*
 * Declares the downlink commands the app can send to a host, grouped into regions: connection
 * management, general, environment, alarm and defence, air conditioning, lamp and music, scene,
 * curtain, socket and infrared. Every command names its target Host, and most also take a
 * CommandOutputParam through which the implementation can hand back the connection type it used.
 * Many queries come in two forms: a blocking one that takes a timeout or count and returns the
 * parsed result (a Calendar, a List, an EnvInfo or a device ID), and a void one that takes an
 * IDataQueryNotifier and reports progress, completion or failure through its callbacks. The
 * constants give a default wait of 5 * 1000 = 5000, a value of -1 meaning no wait, and the action
 * name and extra keys for the host-connected event.
 */
package com.socket.scs.protocol;

import com.socket.scs.model.AirConditionerConfig;
import com.socket.scs.model.CentralVoiceComandData;
import com.socket.scs.model.DefenceArea;
import com.socket.scs.model.DefenceItem;
import com.socket.scs.model.DefenceItemNew;
import com.socket.scs.model.DefenceSettingList;
import com.socket.scs.model.EnvInfo;
import com.socket.scs.model.EnvMonitorDevice;
import com.socket.scs.model.Host;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.Plan;
import com.socket.scs.model.Scene;
import com.socket.scs.model.TimeConfige;
import com.socket.scs.model.WiredDevice;
import com.socket.scs.model.WiredDeviceConfig;
import com.socket.scs.ui.setting.SceneItemListActivity;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

/**
 * SCS协议服务，定义下行协议命令
 */
public interface ISCSProtocolService {
    //region Constants
    /**
     * 缺省等待时间
     */
    int DEFAULT_WAITING_TIME = 5 * 1000;

    /**
     * 无等待时间
     */
    int NONE_WAITING_TIME = -1;

    /**
     * 连接成功Action名称
     */
    String ACTION_CONNECTED_NAME = "com.socket.scs.HOST_CONNECTED";

    /**
     * 连接成功提供的主机键
     */
    String ACTION_CONNECTED_KEY_HOST = "host";

    /**
     * 主机连接的连接信息
     */
    String ACTION_CONNECTED_KEY_CONN_INFO = "conn_info";
    //endregion

    //region ConnectionManage
    /**
     * 连接到所有主机。
     */
    void connectToAllHost(List<Host> hostList);

    /**
     * 关闭服务
     */
    void closeService();

    /**
     * 连接主机
     */
    void connectToHost(Host host) throws IOException;

    /**
     * 获取连接信息
     *
     * @param host 目标主机
     */
    SCSProtocolService.ConnectionInfo getConnectionInfo(Host host);

    /**
     * 关闭主机连接
     *
     * @param host 目标主机
     */
    void closeHostConn(Host host);
    //endregion

    //region General Command

    /**
     * 校验主机UID
     */
    boolean execValidateHostUIDCommand(Host host, int timeout, CommandOutputParam output) throws IOException;

    /**
     * 校验主机口令
     */
    boolean execValidateHostPwdCommand(Host host, int timeOut, CommandOutputParam output) throws IOException;

    /**
     * 获取主机时间
     */
    Calendar execHostTimeQueryCommand(Host host, int timeout, CommandOutputParam output) throws IOException;

    /**
     * 异步获取主机时间
     */
    void execHostTimeQueryCommand(Host host, IDataQueryNotifier notifier) throws IOException;

    /**
     * 无线情景命令处理逻辑
     */
    void execWirelessSceneCommand(Host host, int iSceneID, CommandOutputParam output) throws IOException;

    /**
     * 上传无线情景
     */
    boolean uploadWirelessSceneCommand(Host host,
                                       int iSceneID,
                                       int iDeviceID,
                                       int iRoomID,
                                       int iState,
                                       int timeout,
                                       CommandOutputParam output);

    /**
     * 设置有线设备的密码
     */
    void setWiredPassword(Host host, WiredDevice wiredDevice, String strPwd, CommandOutputParam output)
            throws IOException;
    //endregion

    //region Environment Monitor Command

    /**
     * 获取环境数据
     */
    EnvInfo execEnvQueryCommand(Host host,
                                int iDeviceSelect,
                                int nMaxTimeout,
                                int iType,
                                CommandOutputParam output) throws IOException;

    /**
     * 异步获取环境数据
     */
    void execEnvQueryCommand(Host host,
                             int iDeviceSelect,
                             int nWaitingTime,
                             IDataQueryNotifier notifier) throws IOException;


    /**
     * 获取设备某个数据
     */
    EnvMonitorDevice execEnvQueryParamCommand(Host host,
                                              EnvMonitorDevice device,
                                              int timeout,
                                              CommandOutputParam output) throws IOException;

    /**
     * 环境监测设备参数更改
     */
    boolean execEnvParamSettingCommand(Host host,
                                       EnvMonitorDevice device,
                                       int timeout,
                                       CommandOutputParam output) throws IOException;
    //endregion

    //region AlarmCommand

    /**
     * 设置报警电话
     */
    boolean execAlarmPhoneSettingCommand(Host host,
                                         String[] aryAlarmPhones,
                                         int timeout,
                                         CommandOutputParam output) throws IOException;

    /**
     * 设置胁迫电话
     */
    boolean execStressPhoneSettingCommand(Host host,
                                          String[] aryStressPhones,
                                          int timeout,
                                          CommandOutputParam output) throws IOException;

    /**
     * 设置防区信息
     */
    boolean execDefenceAreasSettingCommand(Host host,
                                           List<DefenceArea> areaList,
                                           int timeout,
                                           CommandOutputParam output) throws IOException;

    /**
     * 异步查询所有的设置防区
     */
    void execDefenceAreasQueryCommand(Host host, IDataQueryNotifier notifier) throws IOException;

    /**
     * 设置防区
     */
    void execDefenceAreaSettingCommand(Host host,
                                       int iSettedAreaID,
                                       int nMaxTimeout,
                                       CommandOutputParam output) throws IOException;

    /**
     * 设置计划
     */
    boolean execPlanSettingCommand(Host host,
                                   List<Plan> planList,
                                   int timeout,
                                   CommandOutputParam output) throws IOException;

    /**
     * 清除报警
     */
    boolean execClearAlarmCommand(Host host,
                                  int timeout,
                                  CommandOutputParam output) throws IOException;

    /**
     * 校准时差
     *
     * @param timeZone 当前时区的校准
     */
    boolean execAjustHostTimeCommand(Host host,
                                     Calendar time,
                                     int timeZone,
                                     CommandOutputParam output) throws IOException;

    /**
     * 查询计划（异步）
     */
    void execPlanQueryCommand(Host host, IDataQueryNotifier notifier) throws IOException;

    /**
     * 查询防区设备号（异步）
     */
    void execQueryDefenceDevIDCommand(Host host, IDataQueryNotifier notifier) throws IOException;

    /**
     * 查询胁迫电话（异步）
     */
    void execQueryStressPhoneCommand(Host host, IDataQueryNotifier notifier) throws IOException;

    /**
     * 查询报警设备的电话（异步）
     */
    void execQueryAlarmPhoneCommand(Host host, IDataQueryNotifier notifier) throws IOException;

    /**
     * 设置智能锁密码
     */
    boolean execSetSmartLockTempPwdCommand(Host host,
                                           long lTempPwdDeleteID,
                                           String strSmartLockPwd,
                                           int iTimebertValue,
                                           int timeout,
                                           CommandOutputParam output) throws IOException;

    /**
     * 设置智能锁密码2
     */
    boolean execSetSmartLockTempPwdCommand(Host host,
                                           long nTime,
                                           String strIP,
                                           int timeout,
                                           CommandOutputParam output) throws IOException;

    /**
     * 智能锁命令
     */
    int execSmartLockCommand(Host host,
                             int iEntireID,
                             long lKey,
                             int iSmartLockCmd,
                             boolean isClearInvalid,
                             int timeout,
                             CommandOutputParam output) throws IOException;

    /**
     * 查询智能锁设备号（异步）
     */
    void execQuerySmartLockDevIDCommand(Host host, IDataQueryNotifier notifier) throws IOException;

    /**
     * 查询智能锁设备号
     */
    long execQuerySmartLockDevIDCommand(Host host,
                                        int nWaitingTime,
                                        CommandOutputParam output) throws IOException;

    /**
     * 中央语音播报
     */
    int execCentralVoiceCommand(Host host,
                                CentralVoiceComandData data, boolean bFirst,
                                int nWaitingTime,
                                CommandOutputParam output) throws IOException;


    /**
     * 绑定智能锁
     */
    boolean execSmartLockDevIDRegistCommand(Host host,
                                            long lKey,
                                            int nWaitingTime,
                                            CommandOutputParam output) throws IOException;


    /**
     * 解绑智能锁
     */
    boolean execSmartLockDevIDUnRegistCommand(Host host,
                                              long lKey,
                                              int nWaitingTime,
                                              CommandOutputParam output) throws IOException;


    /**
     * 查询胁迫电话
     */
    String[] execQueryStressPhoneCommand(Host host,
                                         int nAlarmPhoneCount,
                                         CommandOutputParam output) throws IOException;

    /**
     * 查询报警电话
     */
    String[] execQueryAlarmPhoneCommand(Host host,
                                        int nAlarmPhoneCount,
                                        CommandOutputParam output) throws IOException;

    /**
     * 查询所有的设置防区。
     */
    List<DefenceArea> execDefenceAreasQueryCommand(Host host,
                                                   int nAreaCount,
                                                   CommandOutputParam output) throws IOException;

    /**
     * 查询防区设备号
     */
    long execQueryDefenceDevIDCommand(Host host,
                                      int nMaxTimeout,
                                      CommandOutputParam output) throws IOException;

    /**
     * 查询计划
     */
    List<Plan> execPlanQueryCommand(Host host,
                                    int nWaitingTime,
                                    CommandOutputParam output) throws IOException;
    //endregion

    //region ProjectCommand

    /**
     * 查询有线报警设备（异步）
     */
    void execWiredAlarmQueryCommand(Host host, IDataQueryNotifier notifier) throws IOException;

    /**
     * 查询有线报警设备
     */
    List<DefenceItem> execWiredAlarmQueryCommand(Host host,
                                                 int nMaxTimeout,
                                                 CommandOutputParam output) throws IOException;

    /**
     * 执行查询无线报警设备命令（异步）
     */
    void execWirelessAlarmQueryCommand(Host host, IDataQueryNotifier notifier) throws IOException;

    /**
     * 执行查询无线报警设备命令
     */
    List<DefenceItem> execWirelessAlarmQueryCommand(Host host,
                                                    int nMaxTimeout,
                                                    CommandOutputParam output) throws IOException;

    /**
     * 设置有线报警设备
     */
    boolean execWiredAlarmSettingCommand(Host host,
                                         List<DefenceItem> defenceItemList,
                                         int nMaxTimeout,
                                         CommandOutputParam output) throws IOException;

    /**
     * 设置无线报警设备
     */
    boolean execWirelessAlarmSettingCommand(Host host,
                                            List<DefenceItem> defenceItemList,
                                            int nMaxTimeout,
                                            CommandOutputParam output) throws IOException;

    /**
     * 设置无线报警设备
     */
    boolean execNewWirelessAlarmSettingCommand(Host host,
                                               List<TimeConfige> timeConfiges,
                                               DefenceItemNew item,
                                               int nMaxTimeout,
                                               int times,
                                               int nSize,
                                               CommandOutputParam output) throws IOException;

    /**
     * 设置有线防区
     */
    boolean execWiredDefenceCommand(Host host,
                                    List<TimeConfige> timeConfiges,
                                    DefenceItemNew item,
                                    int nMaxTimeout,
                                    int times,
                                    int nSize,
                                    CommandOutputParam output) throws IOException;

    /**
     * 查询防区列表
     */
    List<DefenceSettingList> execDefenceListQueryCommand(Host host,
                                                         int iType,
                                                         int nMaxTimeout,
                                                         CommandOutputParam output) throws IOException;

    /**
     * 查询防区设备
     */
    DefenceItemNew execDefenceItemNews(Host host,
                                       int nMaxTimeout,
                                       DefenceSettingList settingList,
                                       CommandOutputParam output) throws IOException;

    /**
     * 查询防区时间配置
     */
    List<TimeConfige> exectimeConfige(Host host,
                                      int nMaxTimeout,
                                      DefenceSettingList settingList,
                                      CommandOutputParam output) throws IOException;

    /**
     * 删除防区
     */
    boolean execDeleteDefenceCommand(Host host,
                                     DefenceSettingList settingList,
                                     int nMaxTimeout,
                                     CommandOutputParam output) throws IOException;
    //endregion

    //region NewConditionCommand

    /**
     * 打开空调
     *
     * @param host        当前主机
     * @param iAirID      空调ID
     * @param strAirModel 空调模式
     */
    void execNewAirConditioningCommand(final Host host,
                                       final int iAirID,
                                       final String strAirModel,
                                       final InfraredDevice device,
                                       final AirConditionerConfig config,
                                       final CommandOutputParam output,
                                       final int times,
                                       final int nSize) throws IOException;

    /**
     * 打开空调
     *
     * @param host        当前主机
     * @param iAirID      空调ID
     * @param strAirModel 空调模式
     */
    void execNewNewAirConditioningCommand(final Host host,
                                          final int iAirID,
                                          final String strAirModel,
                                          final InfraredDevice device,
                                          final AirConditionerConfig config,
                                          final CommandOutputParam output,
                                          final int time) throws IOException;

    /**
     * 保存空调设置
     *
     * @param host 当前主机
     */
    void execNewAirSaveConditioningCommand(final Host host,
                                           final int iAirID,
                                           final String strAirModel,
                                           final InfraredDevice device,
                                           final AirConditionerConfig config,
                                           final CommandOutputParam output,
                                           final int time,
                                           final int sleepTime) throws IOException;


    /**
     * String-model counterpart of execNewAirQueryCommand: it takes the same host, device ID,
     * current value and timeout, but the air model is passed as a String. Like the int version it
     * declares no IOException, so an implementation cannot pass I/O failures to the caller as that
     * checked exception. It returns a WiredDeviceConfig, the same model that execNewAirCommand2
     * accepts.
     */
    WiredDeviceConfig execNewAirQueryCommand2(Host host,
                                              int iDeviceID,
                                              int current,
                                              String iAirModel,
                                              int timeout,
                                              CommandOutputParam output);

    /**
     * Pairs with execNewAirQueryCommand2. Here the command is a String and the settings travel in
     * a WiredDeviceConfig, whereas execNewAirCommand takes an int command and an
     * AirConditionerConfig. Unlike the query it declares IOException, so callers must handle it,
     * and the outcome comes back as a boolean.
     */
    boolean execNewAirCommand2(Host host,
                               int iDeviceID,
                               int modelId,
                               String command,
                               WiredDeviceConfig config,
                               int timeout,
                               CommandOutputParam output) throws IOException;

    /**
     * 操作空调
     *
     * @param host 当前主机
     */
    boolean execNewAirCommand(Host host,
                              int iDeviceID,
                              int modelId,
                              int command,
                              AirConditionerConfig config,
                              int timeout,
                              CommandOutputParam output) throws IOException;

    /**
     * 查询空调
     *
     * @param host 当前主机
     */
    WiredDeviceConfig execNewAirQueryCommand(Host host,
                                             int iDeviceID,
                                             int current,
                                             int iAirModel,
                                             int timeout,
                                             CommandOutputParam output);

    /**
     * 发送红外命令
     *
     * @param host 当前主机
     */
    void execNewInfraredCommand(final Host host,
                                final int iAirID,
                                final String strAirModel,
                                final int times,
                                final int nSize,
                                final CommandOutputParam output) throws IOException;
    //endregion


    //region LampCommand

    /**
     * 控制背景音乐设备
     *
     * @param host     当前主机
     * @param iEntryID 入口ID
     * @param nValue   值
     * @param nState   状态
     */
    void execWiredMusicCommand(final Host host,
                               int iEntryID,
                               int nValue,
                               int nState,
                               int model,
                               CommandOutputParam output) throws IOException;

    /**
     * 发送背景音乐按键
     *
     * @param host     当前主机
     * @param iEntryID 入口ID
     * @param iKey     按键
     * @param nState   状态
     */
    void execMusicKeyCommand(final Host host,
                             int iEntryID,
                             int iKey,
                             int nState,
                             CommandOutputParam output) throws IOException;

    /**
     * 控制有线设备
     *
     * @param host     当前主机
     * @param iEntryID 入口ID
     * @param nValue   值
     * @param nState   状态
     */
    void execWiredCommand(final Host host,
                          final int times,
                          long iEntryID,
                          int nValue,
                          int nState,
                          int model,
                          CommandOutputParam output) throws IOException;


    /**
     * 控制灯命令
     *
     * @param host     当前主机
     * @param iLampId  灯主键
     * @param iAction  操作
     * @param output   命令输出参数
     */
    void execLampCommand(final Host host,
                         final int iLampId,
                         final int iAction,
                         final CommandOutputParam output) throws IOException;
    //endregion

    //region 请求学码查询
    void execSceneLearnCommand(Host host,
                               int brushnumber,
                               int timeout,
                               CommandOutputParam output) throws IOException;

    /**
     * Deletion works from a device list typed as SceneItemListActivity.UnionSceneDevData, together
     * with the scene index and a count of unsaved frames, and returns a boolean. Because that
     * parameter type is nested in an activity class, this protocol interface depends on that
     * class: moving or renaming UnionSceneDevData changes this signature and
     * execSceneUpLoadCommand's.
     */
    boolean execSceneDeleteCommand(Host host,
                                   List<SceneItemListActivity.UnionSceneDevData> unionSceneDevData,
                                   int sceneIndex,
                                   int unSaveFrameCount,
                                   CommandOutputParam output) throws IOException;

    /**
     * Search and execSceneLearnCommand are the only scene calls that take a timeout. Search
     * returns its result as a List<Integer> rather than a boolean.
     */
    List<Integer> execSceneSearchCommand(Host host,
                                         int timeout,
                                         CommandOutputParam output) throws IOException;

    /**
     * Takes the same device list and unsaved-frame count as execSceneDeleteCommand, but receives
     * the whole Scene instead of an index. It returns a boolean and declares IOException.
     */
    boolean execSceneUpLoadCommand(Host host,
                                   List<SceneItemListActivity.UnionSceneDevData> unionSceneDevData,
                                   Scene scene,
                                   int unSaveFrameCount,
                                   CommandOutputParam output) throws IOException;

    //endregion

    //region CurtainCommand

    /**
     * 控制窗户
     *
     * @param host     当前主机
     * @param iEntryID 入口ID
     * @param iAction  操作
     */
    void execWindowCommand(final Host host,
                           int iEntryID,
                           int iAction,
                           CommandOutputParam output) throws IOException;

    /**
     * 控制窗帘
     *
     * @param host     当前主机
     * @param iEntryID 入口ID
     * @param iAction  操作
     * @param output   命令输出参数
     */
    void execCurtainCommand(final Host host,
                            final int iEntryID,
                            final int iAction,
                            final CommandOutputParam output) throws IOException;

    //endregion

    //region DALICommand

    /**
     * 控制有线插座
     *
     * @param host     当前主机
     * @param iEntryID 入口ID
     * @param iAction  操作
     * @param output   命令输出参数
     */
    void execSocketCommand(final Host host,
                           final int iEntryID,
                           final int iAction,
                           final CommandOutputParam output) throws IOException;
    //endregion

    //region RemoteControl

    /**
     * 发送红外摁键
     */
    void execInfraredCommand(final Host host,
                             final int iRemoteControlID,
                             final int iRemoteControlType,
                             final int iRemoteControlKey,
                             final CommandOutputParam output) throws IOException;

    /**
     * 学码
     *
     * @param host         当前主机
     * @param iDevOrRoomID 设备或房间ID
     * @param iSequence    序列号
     * @param timeout      超时时间
     */
    boolean execLearnCommand(final Host host,
                             final int iDevOrRoomID,
                             final int iSequence,
                             final int timeout,
                             final CommandOutputParam output) throws IOException;
    //endregion

}
