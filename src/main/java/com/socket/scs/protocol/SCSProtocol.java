/*
 * Turns device, scene, plan, alarm, phone and lock settings into ReqPacket payloads, and turns
 * RespPacket payloads back into model objects, all through static methods. The only state these
 * methods change is a synchronized counter that stamps each request with a wrapping sequence byte.
 * Builders either write fields at fixed offsets or, for variable items, sum the item sizes first
 * and then append each item. Parsers walk the payload with a running index; they guard reads with
 * hasBytes or let an out-of-range read throw into a catch that keeps what was already parsed.
 * Names and messages travel as UTF-16BE behind a one-byte byte count.
 */
package com.socket.scs.protocol;

import android.util.Log;
import com.socket.scs.common.NumberUtil;
import com.socket.scs.common.Tools;
import com.socket.scs.model.AirConditionerConfig;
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
import et.song.tool.ETTool;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Constants and static helpers that build request packets for switches,
 * sockets, curtains, windows, infrared devices and scenes.
 *
 * Builds request packets for the scene protocol.
 *
 * Builds request packets for uploading scene items and plan settings. Payload lengths are split
 * across Length1 (low byte) and Length2 (high byte).
 *
 * Builds request packets and parses response packets; each parser first checks the command code
 * (0x27, 0x73, 0x50, 0x51 or 0x53) that its layout belongs to.
 *
 * Builds request packets for the host protocol and parses its replies. Each command is identified
 * by a com byte. Each parser first checks that the reply carries the same com byte, and otherwise
 * returns its failure value.
 */
public class SCSProtocol {

  /**
   * LOG_TAG and TAG below hold the same text, but the methods in this class log with the literal
   * "SCSProtocol" rather than with either field, so renaming the tag means changing those literals
   * too.
   */
  private static final String LOG_TAG = "SCSProtocol";

  // ////////////////////////////
  // smart lock
  // ///////////////////////////
  /**
   * 智能锁打开状态
   */
  public static final int ACT_SMARTLOCK_DEV_OPEN = 1;

  /**
   * 智能锁关闭状态
   */
  public static final int ACT_SMARTLOCK_DEV_CLOSE = 2;

  /**
   * 智能锁读取智能锁状态
   */
  public static final int ACT_SMARTLOCK_DEV_LOAD = 3;

  public static final int ACT_WIRED_DEV_OPEN = 1;
  public static final int ACT_WIRED_DEV_CLOSE = 2;

  /**
   * 0xFF, the value of PRODUCT_TYPE_SCENE_WIR, is the device-type byte that getSceneCommand and
   * the wireless-scene branch of both scene uploads write as a literal. Changing this constant
   * does not change those packets.
   */
  public static final int PRODUCT_TYPE_SCENE_PRO = 0xfe;
  public static final int PRODUCT_TYPE_SCENE_WIR = 0xff;

  /**
   * Product codes go into byte 5 of the seven-byte wireless control payload. getSwitchCommand,
   * getSocketCommand, getWindowCommand, getCurtainCommand and getLearnCommand read these
   * constants. The scene uploads and getUploadWirelessSceneDeviceCommand write the same codes as
   * literals (0x01, 0x11, 0x0D, 0x13).
   */
  static final int PRODUCT_TYPE_SWITCH = 0x01;

  static final int PRODUCT_TYPE_ROOM = 0x10;

  static final int PRODUCT_TYPE_INFRARED_LEARN = 0x5f;

  static final int PRODUCT_TYPE_SOCKET = 0x13;

  static final int PRODUCT_TYPE_WINDOW = 0x0d;

  static final int PRODUCT_TYPE_CURTAIN = 0x11;

  /**
   * The builders write action bytes as literals rather than reading these fields. getSwitchCommand
   * sends 0x02 for status 0 and 0x01 for status 1, which are the values held by ACT_LIGHT_OPEN and
   * ACT_LIGHT_CLOSE.
   */
  static final int ACT_LIGHT_CLOSE = 0x01;

  static final int ACT_LIGHT_OPEN = 0x02;

  /**
   * These three values equal the bytes that getLearnCommand writes into byte 6 for learn statuses
   * 0, 1 and 2.
   */
  static final int ACT_INFRARED_LEARN_OPEN = 0x81;
  static final int ACT_INFRARED_LEARN_CLOSE = 0x82;
  static final int ACT_INFRARED_LEARN_DELETE = 0x83;

  static final int ACT_SOCKET_CLOSE = 0x01;
  static final int ACT_SOCKET_OPEN = 0x02;

  static final int ACT_WINDOW_CLOSE = 0x01;
  static final int ACT_WINDOW_OPEN = 0x02;
  static final int ACT_WINDOW_PAUSE = 0x03;

  static final int ACT_CURTAIN_OPEN = 0x01;
  static final int ACT_CURTAIN_CLOSE = 0x02;
  static final int ACT_CURTAIN_PAUSE = 0x03;

  /**
   * getSocketCommand and the socket branch of the scene uploads send the socket ID as the four
   * characters from Tools.numToString(ID, 4), one byte per character. That is why 9999 is the
   * largest ID that fits in four characters.
   */
  public static final int MAX_SOCKET_ID = 9999;
  public static final int MIN_SOCKET_ID = 1;

  /**
   * getSceneDeleteCommand checks its list against this constant. Both scene uploads compare
   * against a literal 30 instead. At 30 items the upload payload is 30 × 13 + 2 = 392 bytes, which
   * needs both length bytes.
   */
  public static final int MAX_SCENES_COUNT = 30;

  /**
   * Both plan builders compare the list size against a literal 20 rather than this field, so
   * editing the constant alone leaves those checks unchanged.
   */
  public static final int MAX_PLANS_COUNT = 20;

  public static final int TYPE_BIG = 1;
  public static final int TYPE_SMALL = 2;
  private static final String TAG = "SCSProtocol";

  /**
   * the max char count of the alarm name which can be input in the app.
   */
  public static final int MAX_ALARM_NAME_BYTE_LENGTH = 10;

  /**
   * the max char count of the alarm content which can be input in the app.
   */
  public static final int MAX_ALARM_CONTENT_BYTE_LENGTH = 30;

  /**
   * The wired alarm setters throw when more than 4 items survive filtering, and the wireless
   * setters throw above 25. Both checks use literals equal to these fields.
   */
  public static final int MAX_WIRED_ALARMS_COUNT = 4;

  public static final int MAX_WIRELESS_ALARMS_COUNT = 25;

  /**
   * the max count of alarm phones
   */
  public static final int MAX_ALARM_PHONES_COUNT = 5;

  /**
   * the max length of the alarm phone which can be pass to host.
   */
  public static final int MAX_LENGTH_OF_ALARM_PHONE = 18;

  /**
   * the max count of stress phones
   */
  public static final int MAX_STRESS_PHONES_COUNT = 3;

  /**
   * the max length of the stress phone
   */
  public static final int MAX_LENGTH_OF_STRESS_PHONE = 18;

  /**
   * Returns the raw int counter under the same class lock that generateType2Count uses. The
   * counter counts every packet ever built, while the bytes sent wrap. Example: after 300 packets
   * this returns 300, but the last sequence byte sent was (byte) 299, which is 0x2B.
   */
  public synchronized static int getAllSentCommandCount() {
    return random_num;
  }

  static final byte CODE = 0x01;

  static final byte COMMAND_PING = 0x00;

  static final byte COMMAND_WIRELESS_CONTROL = 0x01;

  static final byte COMMAND_NEW_INFRARED_DEVICE = 0x02;

  static final byte COMMAND_WIRED_CONTROL = 0x08;

  /**
   * The upload builders write (byte) 0x0e directly rather than reading COMMAND_SCENCE_UPLOAD. The
   * learn and delete codes are read through their constants.
   */
  static final byte COMMAND_SCENCE_UPLOAD = 0x0e;
  static final byte COMMAND_SCENCE_DELETE = 0x0d;
  static final byte COMMAND_SCENCE_LEARN = 0x0f;

  static final byte COMMAND_ASK_WIRED_ALARM = 0x6b;

  static final byte COMMAND_SET_WIRED_ALARM = 0x6a;

  static final byte COMMAND_ASK_ALARM_NUMBER = 0x6d;

  static final byte COMMAND_SET_ALARM_NUMBER = 0x6c;

  static final byte COMMAND_ASK_WIRELESS_ALARM = 0x6f;

  static final byte COMMAND_SET_WIRELESS_ALARM = 0x6e;

  static final byte COMMAND_ASK_ALARM_DEV_ID = 0x70;

  static final byte COMMAND_ASK_STRESS_NUMBER = 0x64;

  static final byte COMMAND_SET_STRESS_NUMBER = 0x63;

  static final byte COMMAND_ADJUST_TIME = 0x65;

  static final byte COMMAND_READ_TIME = 0x66;

  static final byte COMMAND_PLAN_SETTING = 0x67;

  static final byte COMMAND_ASK_ALL_PLAN = 0x68;

  static final byte COMMAND_ASK_ENV_RS485 = 0x69;

  static final byte COMMAND_CLEAR_ALARM = 0x71;

  static final byte COMMAND_VALIDATE_HOST_PWD = 0x76;

  static final byte COMMAND_VALIDATE_HOST_UID = 0x77;

  static final byte COMMAND_SET_DEFENCE_AREA = 0x78;

  /**
   * 0x11 is the single payload byte of the ping, host-time query and defence-area query, and also
   * the success byte that parseUploadWirelessSceneDeviceData looks for. Each of those methods uses
   * a literal, not this field.
   */
  static final byte TYPE_1ST_BYTE = 0x11;

  /**
   * The decimal values 121, 123 and 122 are 0x79, 0x7B and 0x7A. These are the codes that
   * getEnvQueryCommand (type 2), getEnvParamQueryCommand and getEnvParamSettingCommand write as
   * hex literals.
   */
  final static byte COMMAND_ASK_ENV_RF433 = 121;

  final static byte COMMAND_ASK_ENV_PARAM = 123;

  final static byte COMMAND_SET_ENV_PARAM = 122;

  final static byte COMMAND_SMARTLOCK_CONTROL = 0x74; //控制智能锁

  final static byte COMMAND_SMARTLOCK_LOAD_ID = 0x75; //智能锁加载状态

  final static byte COMMAND_SMARTLOCK_REGIST_ID = 0x7c;

  final static byte COMMAND_SMARTLOCK_UNREGIST_ID = 0x7D;

  final static byte COMMAND_SMARTLOCK_TEMP_PWD = 0x7e;

  final static byte COMMAND_NEWAIRCOM = 0x27; //新空调控制协议

  final static byte COMMAND_MUSIC_HOST = 0x25; //音频服务

  final static byte COMMAND_CENTRALVOICE_CONTROL = 0x09; //中控语音控制

  // ////////////////////
  // COMMANDs for DEFENCE
  // //////////////////////

  /**
   * 向主机发送布防的要求
   */
  final static byte COMMAND_SET_DEFENCE_AREAS = 0x72;

  public static final int HOST_ADJUST_DEFAULT = 0;
  public static final int HOST_ADJUST_VER1 = 1;
  public static final int HOST_ADJUST_VER2 = 2;
  public static final int HOST_ADJUST_VER3 = 3;
  public static final int HOST_ADJUST_VER4 = 4;
  /**
   * Starts at -1, which lies outside the HOST_ADJUST_* values 0 to 4. This field is public, static
   * and mutable, and no method in this class reads or writes it.
   */
  public static int hostAdjust = -1;

  /**
   * Every encoder and decoder here passes the literal "UTF-16BE" rather than this field. UTF-16BE
   * uses two bytes per character in the Basic Multilingual Plane and writes no byte-order mark. So
   * a 10-byte name limit allows five such characters, and a 20-byte limit allows ten.
   */
  public static final String CHARSET_ENCODING = "UTF-16BE";

  /**
   * Equal to decimal 82, the code that DeleteDefenceCommand writes as a literal.
   */
  static final byte COMMAND_SET_DELETEDEFENCE = 0x52;

  /**
   * 询问主机安防列表
   * <br>
   * 支持新版本主机
   */
  final static byte COMMAND_ASK_DEFENCE_NEW_LIST = 0x51;

  /**
   * 询问主机安防列表
   * <br>
   * 不支持新版本主机
   */
  final static byte COMMAND_ASK_DEFENCE_LIST = 0x50;

  /**
   * Replies to these two codes are decoded by parseDefenceAreasData and parseSceneSearchData
   * respectively. Each parser compares against the hex literal rather than this field.
   */
  static final byte COMMAND_ASK_DEFENCE_AREAS = 0x73;

  static final byte COMMAND_SCENCE_SEARCH = 0x53;

  /**
   * These are public, mutable arrays. parseDefenceAreasData marks an area as default when its ID
   * lies between the first and the last element of DEFAULT_AREA_IDS, inclusive. Reordering or
   * resizing that array therefore moves the range.
   */
  public static final int[] WIRED_DEFENCE_DEV_IDS = new int[]{1, 2, 3, 4};
  public static final int[] DEFAULT_AREA_IDS = new int[]{1, 2, 3, 4};

  /**
   * This is the single counter behind every request's sequence byte. It is only changed inside
   * generateType2Count and only read by getAllSentCommandCount, and both methods hold the class
   * lock.
   */
  private static int random_num = 0;
  static final byte[] REQUEST_DATA_HEAD = new byte[]{(byte) 0xAA, (byte) 0xAA};
  static final byte[] RESPONSE_DATA_HEAD = new byte[]{(byte) 0x55, (byte) 0x55};
  static final byte[] ENDING_CODE = new byte[]{(byte) 0x0D, (byte) 0x0A};
  /**
   * Returns the old value, then increments the counter. The byte cast keeps the low 8 bits, so
   * sequence bytes run 0 to 127, then -128 to -1, and repeat every 256 packets. Because the method
   * is synchronized, two threads never draw the same value within one cycle.
   */
  private static synchronized byte generateType2Count() {
    return (byte) random_num++;
  }
  //////////////////////////
  //
  // 0. ping command
  static final byte[] PING_DATA = new byte[]{0x11};

  /**
   * Builds a one-byte ping whose length comes from PING_DATA. That array holds 0x11, so Length1 is
   * 1 and Length2 is 0.
   */
  static ReqPacket getPingCommand() {
    ReqPacket pingReq = new ReqPacket();
    pingReq.setCom(COMMAND_PING);
    pingReq.setType2_count(generateType2Count());
    pingReq.setLength1((byte) PING_DATA.length);
    pingReq.setLength2((byte) 0);
    pingReq.setData(PING_DATA);
    return pingReq;
  }

  // 1. 开关控制
  static ReqPacket getSwitchCommand(int controlID, int keyValue, int switchStatus) {
    // The wireless control payload is seven bytes: bytes 0–3 are the control ID with the high byte
    // first, byte 4 is the key value, byte 5 is the product code and byte 6 is the action.
    // Example: control ID 0x0A0B0C0D becomes 0A 0B 0C 0D.
    ReqPacket comm = new ReqPacket();
    comm.setType2_count(generateType2Count());
    comm.setCom(COMMAND_WIRELESS_CONTROL);
    comm.setLength1((byte) 7);
    comm.setLength2((byte) 0);
    byte[] data = new byte[7];
    data[0] = (byte) (controlID >> 24);
    data[1] = (byte) (controlID >> 16);
    data[2] = (byte) (controlID >> 8);
    data[3] = (byte) (controlID);
    data[4] = (byte) (keyValue);
    data[5] = PRODUCT_TYPE_SWITCH;
    // Status 0 sends 0x02 and status 1 sends 0x01. Any other status leaves byte 6 at the zero it
    // got when the array was allocated.
    if (switchStatus == 0) {
      data[6] = 0x02;
    } else if (switchStatus == 1) {
      data[6] = 0x01;
    }
    comm.setData(data);
    return comm;
  }

  // 1. 插座控制
  static ReqPacket getSocketCommand(int ID, int keyValue, int switchStatus) {
    ReqPacket comm = new ReqPacket();
    comm.setType2_count(generateType2Count());
    comm.setCom(COMMAND_WIRELESS_CONTROL);
    comm.setLength1((byte) 7);
    comm.setLength2((byte) 0);
    byte[] data = new byte[7];
    // The socket ID is sent as four characters rather than as a binary integer. Each character
    // from Tools.numToString is cast to a byte, which keeps only its low 8 bits.
    String strID = Tools.numToString(ID, 4);
    data[0] = (byte) (strID.charAt(0));
    data[1] = (byte) (strID.charAt(1));
    data[2] = (byte) (strID.charAt(2));
    data[3] = (byte) (strID.charAt(3));

    // Byte 4 is always 1 for sockets, whatever keyValue holds. The socket branch of the scene
    // uploads writes the same 1 into its module byte.
    data[4] = (byte) (1);
    data[5] = PRODUCT_TYPE_SOCKET;
    // The same mapping as getSwitchCommand: status 0 sends 0x02 and status 1 sends 0x01.
    if (switchStatus == 0) {
      data[6] = 0x02;
    } else if (switchStatus == 1) {
      data[6] = 0x01;
    }
    comm.setData(data);
    return comm;
  }

  // 1. curtain control
  static ReqPacket getCurtainCommand(int controlID, int keyValue, int switchStatus) {
    ReqPacket comm = new ReqPacket();
    comm.setType2_count(generateType2Count());
    comm.setCom(COMMAND_WIRELESS_CONTROL);
    comm.setLength1((byte) 7);
    comm.setLength2((byte) 0);
    byte[] data = new byte[7];
    // Same seven-byte layout as the switch command, with PRODUCT_TYPE_CURTAIN in byte 5.
    data[0] = (byte) (controlID >> 24);
    data[1] = (byte) (controlID >> 16);
    data[2] = (byte) (controlID >> 8);
    data[3] = (byte) (controlID);
    data[4] = (byte) (keyValue);
    data[5] = PRODUCT_TYPE_CURTAIN;
    // Curtains map status 0 to 0x01, 1 to 0x02 and 2 to 0x03, and pass 0x07 through unchanged.
    // This is the reverse of the switch and window mapping for 0 and 1. Any other value leaves
    // byte 6 at zero.
    if (switchStatus == 0) {
      data[6] = 0x01;
    } else if (switchStatus == 1) {
      data[6] = 0x02;
    } else if (switchStatus == 2) {
      data[6] = 0x03;
    } else if (0x07 == switchStatus) {
      // send the specified data
      data[6] = 0x07;

    }
    comm.setData(data);
    return comm;
  }

  // 2. windows control
  static ReqPacket getWindowCommand(int controlID, int keyValue, int switchStatus) {
    ReqPacket comm = new ReqPacket();
    comm.setType2_count(generateType2Count());
    comm.setCom(COMMAND_WIRELESS_CONTROL);
    comm.setLength1((byte) 7);
    comm.setLength2((byte) 0);
    byte[] data = new byte[7];
    data[0] = (byte) (controlID >> 24);
    data[1] = (byte) (controlID >> 16);
    data[2] = (byte) (controlID >> 8);
    data[3] = (byte) (controlID);
    data[4] = (byte) (keyValue);
    data[5] = PRODUCT_TYPE_WINDOW;
    // Windows map status 0 to 0x02, 1 to 0x01 and 2 to 0x03, the same order as the window branch
    // of the scene uploads. Any other value leaves byte 6 at zero.
    if (switchStatus == 0) {
      data[6] = 0x02;
    } else if (switchStatus == 1) {
      data[6] = 0x01;
    } else if (switchStatus == 2) {
      data[6] = 0x03;
    }
    comm.setData(data);
    return comm;
  }

  /**
   * generate a command for forward learn
   */
  static ReqPacket getLearnCommand(int forwardID, int learnStatus) {
    ReqPacket comm = new ReqPacket();
    comm.setType2_count(generateType2Count());
    comm.setCom(COMMAND_WIRELESS_CONTROL);
    comm.setLength1((byte) 7);
    comm.setLength2((byte) 0);
    byte[] data = new byte[7];
    // The forward ID goes into bytes 0–3 with the high byte first, just as the control ID does in
    // the other wireless commands.
    data[0] = (byte) (forwardID >> 24);
    data[1] = (byte) (forwardID >> 16);
    data[2] = (byte) (forwardID >> 8);
    data[3] = (byte) (forwardID);
    // Byte 4 is fixed at 1, and byte 5 carries PRODUCT_TYPE_INFRARED_LEARN (0x5f).
    data[4] = (byte) (1);
    data[5] = PRODUCT_TYPE_INFRARED_LEARN;
    // Learn statuses 0, 1 and 2 become 0x81, 0x82 and 0x83, the values of the ACT_INFRARED_LEARN_*
    // constants. Any other status leaves byte 6 at zero.
    if (learnStatus == 0) {
      data[6] = (byte) 0x81;
    } else if (learnStatus == 1) {
      data[6] = (byte) 0x82;
    } else if (learnStatus == 2) {
      data[6] = (byte) 0x83;
    }
    comm.setData(data);
    return comm;
  }

  public static final int QUERY_DEFENCE_DEV_ID_TIMEOUT = 10000;
  // 2. infrared controller
  // index: keyValue
  static ReqPacket getInfraredCommand(int controlID, int productId, int keyValue, int devType) {
    ReqPacket comm = new ReqPacket();
    comm.setType2_count(generateType2Count());
    comm.setCom(COMMAND_WIRELESS_CONTROL);
    comm.setLength1((byte) 7);
    comm.setLength2((byte) 0);
    byte[] data = new byte[7];
    data[0] = (byte) (controlID >> 24);
    data[1] = (byte) (controlID >> 16);
    data[2] = (byte) (controlID >> 8);
    data[3] = (byte) (controlID);
    // Product ID 1 sends 0 in byte 4, and every other product ID sends 1.
    if (productId == 1) {
      data[4] = (byte) (0);
    } else {
      data[4] = (byte) (1);
    }
    // convert the current type(defined by itself)to protocol ID for param 5
    switch (devType) {
      // Maps the app's device type to a protocol code: 3→0x61, 4→0x60, 5→0x63, 6→0x62, 7→0x64,
      // 8→0x66, 9→0x65, 10→0x67. The scene uploads use this same table for infrared items. Types
      // outside the table leave byte 5 at zero.
      case 3:
        data[5] = (byte) (0x61);
        break;
      case 4:
        data[5] = (byte) (0x60);
        break;
      case 5:
        data[5] = (byte) (0x63);
        break;
      case 6:
        data[5] = (byte) (0x62);
        break;
      case 7:
        data[5] = (byte) (0x64);
        break;
      case 8:
        data[5] = (byte) (0x66);
        break;
      case 9:
        data[5] = (byte) (0x65);
        break;
      case 10:
        data[5] = (byte) (0x67);
        break;
      default:
        break;

    }// end switch
    // Only the low 8 bits of keyValue are sent. Byte 6 carries the key here, whereas in switch and
    // curtain commands byte 4 carries it.
    data[6] = (byte) (keyValue);
    comm.setData(data);
    return comm;
  }

  static ReqPacket getSceneCommand(int controlID, int keyValue) {
    ReqPacket comm = new ReqPacket();
    comm.setType2_count(generateType2Count());
    comm.setCom(COMMAND_WIRELESS_CONTROL);
    comm.setLength1((byte) 7);
    comm.setLength2((byte) 0);
    // A scene trigger sends module byte 0 and device type 0xFF, followed by the scene key. This
    // matches the wireless-scene branch of the scene uploads, minus the delay.
    byte[] data = new byte[]{(byte) (controlID >> 24), (byte) (controlID >> 16),
        (byte) (controlID >> 8), (byte) (controlID), 0, (byte) 0xFF, (byte) (keyValue),};
    comm.setData(data);
    return comm;
  }

  // //////////////////////////////////////////////////////////////////////////
  // 3.about scene

  /**
   * get learn command by the seleted code for scene.
   */
  static ReqPacket getSceneLearnCommand(int controlID, int keyValue, int scenceType) {
    ReqPacket comm = new ReqPacket();
    comm.setType2_count(generateType2Count());
    comm.setCom(COMMAND_SCENCE_LEARN);
    comm.setLength1((byte) 7);
    comm.setLength2((byte) 0);
    // The learn request uses COMMAND_SCENCE_LEARN and puts the caller's scene type in byte 5
    // instead of the fixed 0xFF that getSceneCommand uses.
    byte[] data = new byte[]{(byte) (controlID >> 24), (byte) (controlID >> 16),
        (byte) (controlID >> 8), (byte) (controlID), 0, (byte) (scenceType),
        (byte) (keyValue),};
    comm.setData(data);
    return comm;
  }

  static ReqPacket getSceneDeleteCommand(int deltenum,
      List<SceneItemListActivity.UnionSceneDevData> unionSceneDevDatas) {
    ReqPacket comm = new ReqPacket();
    comm.setType2_count(generateType2Count());
    comm.setCom(COMMAND_SCENCE_DELETE);

    // The sequence counter has already advanced when this throws. The list is consulted only for
    // this size check; the payload does not depend on its contents.
    if (unionSceneDevDatas.size() > MAX_SCENES_COUNT) {
      throw new IllegalArgumentException("the count of scenes are more than "
          + MAX_SCENES_COUNT);
    }
    // The payload is three bytes: 0x01, 0x02, then the low 8 bits of deltenum.
    int dataLen = 1 + 1 + 1;
    comm.setLength1((byte) dataLen);
    comm.setLength2((byte) 0);
    byte[] data = new byte[dataLen];
    data[0] = 0x01;
    data[1] = 0x02;
    data[2] = (byte) deltenum;
    comm.setData(data);
    return comm;
  }

  // builds the scene search command
  static ReqPacket getSceneSearchCommand(Host host) {
    ReqPacket comm = new ReqPacket();
    comm.setType2_count(generateType2Count());
    comm.setCom(COMMAND_SCENCE_SEARCH);
    comm.setLength1((byte) 1);
    comm.setLength2((byte) 0);
    // The search payload is the single byte 0x01 whatever host is given. The reply to this command
    // is decoded by parseSceneSearchData.
    byte[] data = new byte[]{0x01};
    comm.setData(data);
    return comm;
  }

    /**
     * 创建一个情景上传的请求包
     */
    static ReqPacket getSceneUpLoadCommand(Scene mScene,
                                           List<SceneItemListActivity.UnionSceneDevData> unionSceneDevDatas) {
        // Builds one upload packet made of a two-byte header followed by one 13-byte record per
        // scene item. The counter is taken before any checks, so a thrown size error or a null
        // return still consumes a sequence byte.
        ReqPacket comm = new ReqPacket();
        // set 2级指令计数
        comm.setType2_count(generateType2Count());
        // set command
        comm.setCom((byte) 0x0e);

        int sceneSize = unionSceneDevDatas.size();
        // This check runs before any allocation. 31 or more items throw IllegalArgumentException,
        // and the method does not trim the list.
        if (sceneSize > 30)
            throw new IllegalArgumentException("the count of scenes are more than 30");
        // set length
        int dataLen = sceneSize * 13 + 2;
        // Example: 3 items give 3 × 13 + 2 = 41, so Length1 is 41 and Length2 is 0. 30 items give
        // 392 = 0x188, so Length1 is 0x88 and Length2 is 0x01.
        comm.setLength1((byte) dataLen);
        comm.setLength2((byte) (dataLen >> 8));

        // Byte 0 holds the item count and byte 1 holds the low 8 bits of the scene ID. Items start
        // at byte 2.
        byte[] data = new byte[dataLen];
        // 场景条数
        data[0] = (byte) sceneSize;
        // 场景号
        data[1] = (byte) mScene.getSceneID();

        int beginIndex = 2;
        // One 13-byte buffer is allocated once and reused for every item. Each branch overwrites
        // the bytes it sets, and copyByteArray then copies all 13 bytes into the payload.
        byte[] itemData = new byte[13];
        for (int i = 0; i < sceneSize; i++) {
            SceneItemListActivity.UnionSceneDevData mUnionSceneDevData = unionSceneDevDatas.get(i);
            Host host = mUnionSceneDevData.host;

            // A single item with no host makes the whole method return null rather than skip that
            // item. Callers must handle a null packet.
            if (host == null) {
                comm = null;
                return comm;
            }
            // Host地址
            String hostip = host.getIp();
            byte[] ipArrayDes = new byte[4];
            // The host IP must have four dot-separated decimal parts. Fewer parts throw
            // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException;
            // neither is caught here. Parts above 127 wrap when cast: 200 is sent as 0xC8.
            String[] ipArrayDesTemp = hostip.split("\\.");
            for (int j = 0; j < 4; j++) {
                ipArrayDes[j] = (byte) Integer.parseInt(ipArrayDesTemp[j]);
            }

            // The four IP bytes fill bytes 0–3 of the item.
            NumberUtil.copyByteArray(itemData, ipArrayDes, 0);
            // 控制ID
            int controlID = mUnionSceneDevData.host.getControlID();
            // The control ID fills bytes 4–7 with the high byte first. The socket, music,
            // air-conditioner and wired branches later overwrite some or all of these bytes with
            // their own addresses.
            itemData[4] = (byte) (controlID >> 24);
            itemData[5] = (byte) (controlID >> 16);
            itemData[6] = (byte) (controlID >> 8);
            itemData[7] = (byte) controlID;
            // 延时时间
            int timeDly = mUnionSceneDevData.sceneDevice.getDelay();

            // 设备类型
            switch (mUnionSceneDevData.sceneDevice.getSceneType()) {
                // A wireless-scene item sends module 0, type 0xFF and the scene key, then the
                // delay in bytes 11–12 with the high byte first. Example: delay 300 (0x012C) gives
                // 0x01 then 0x2C. The nested casts and the mask only keep the low 8 bits.
                case 0:
                    // 安防情景
                    // 无线模块ID
                    itemData[8] = (byte) 0;
                    // 二级设备类型
                    itemData[9] = (byte) 0xFF;
                    // 当前安防情景
                    itemData[10] = (byte) mUnionSceneDevData.wirelessScene
                            .getKeyValue();
                    // 延时时间 两字节
                    itemData[11] = (byte) ((byte) (timeDly >> 8) & 0xff);
                    itemData[12] = (byte) ((byte) timeDly & 0xff);
                    break;

                // A wireless-device item puts the device's key value in byte 8 and the delay in
                // bytes 11–12. Bytes 9 and 10, the product code and action, depend on the scene
                // device's type below.
                case 1:
                    // 无线模块
                    // 无线模块ID
                    itemData[8] = (byte) mUnionSceneDevData.wirelessDevice
                            .getKeyValue();
                    int switchAction = mUnionSceneDevData.sceneDevice
                            .getSwitchStatus();
                    itemData[11] = (byte) ((byte) (timeDly >> 8) & 0xff);
                    itemData[12] = (byte) ((byte) timeDly & 0xff);

                    // Device types 0, 1, 2 and 13 use product codes 0x01, 0x11, 0x0D and 0x13,
                    // with the same action mappings as the live switch, curtain, window and socket
                    // commands. Any other type leaves bytes 9 and 10 as the previous item left
                    // them.
                    switch (mUnionSceneDevData.sceneDevice.getDeviceType()) {
                        case 0:
                            // 二级设备类型
                            itemData[9] = (byte) 0x01;
                            // 动作值
                            switch (switchAction) {
                                case 0:
                                    itemData[10] = 0x02;
                                    break;
                                case 1:
                                    itemData[10] = 0x01;
                                    break;
                            }
                            break;

                        case 1:
                            // 二级设备类型
                            itemData[9] = (byte) 0x11;
                            // 动作值
                            switch (switchAction) {
                                case 0:
                                    itemData[10] = 0x01;
                                    break;
                                case 1:
                                    itemData[10] = 0x02;
                                    break;
                                case 2:
                                    itemData[10] = 0x03;
                                    break;
                            }
                            break;

                        case 2:
                            // 二级设备类型
                            itemData[9] = (byte) 0x0D;
                            // 动作值
                            switch (switchAction) {
                                case 0:
                                    itemData[10] = 0x02;
                                    break;
                                case 1:
                                    itemData[10] = 0x01;
                                    break;
                                case 2:
                                    itemData[10] = 0x03;
                                    break;
                            }
                            break;

                        // A socket item replaces the control ID in bytes 4–7 with the four
                        // characters of the socket ID and forces byte 8 to 1. This mirrors
                        // getSocketCommand, where the key byte is always 1.
                        case 13:
                            // 二级设备类型
                            itemData[9] = (byte) 0x13;

                            String strID = null;
                            int socketID = mUnionSceneDevData.wirelessDevice
                                    .getKeyValue();
                            strID = Tools.numToString(socketID, 4);
                            itemData[4] = (byte) strID.charAt(0);
                            itemData[5] = (byte) strID.charAt(1);
                            itemData[6] = (byte) strID.charAt(2);
                            itemData[7] = (byte) strID.charAt(3);

                            itemData[8] = (byte) 0x01;

                            // 动作值
                            switch (switchAction) {
                                case 0:
                                    itemData[10] = 0x02;
                                    break;
                                case 1:
                                    itemData[10] = 0x01;
                                    break;
                            }
                            break;
                    }
                    break;

                // An infrared or music item writes the delay first, because all three sub-paths
                // below share it. The music path (connect type 2) is tried first, then the scene
                // device type 4 path, and then a general infrared key path.
                case 2:
                    // 红外设备
                    // 延时时间
                    itemData[11] = (byte) ((byte) (timeDly >> 8) & 0xff);
                    itemData[12] = (byte) ((byte) timeDly & 0xff);
                    // music host
                    if (mUnionSceneDevData.sceneDevice.getConnectType() == 2) {
                        // For a music host, bytes 4–6 carry the music host byte and the 16-bit
                        // forward ID with the high byte first, overwriting the control ID.
                        // Example: forward ID 0x0102 gives 01 02 in bytes 5 and 6.
                        int musicHost = mUnionSceneDevData.infraredDevice
                                .getMusicHost();
                        int forwordID = mUnionSceneDevData.infraredDevice
                                .getForwordID();
                        itemData[4] = (byte) musicHost;
                        itemData[5] = (byte) (forwordID >> 8);
                        itemData[6] = (byte) forwordID;


                        // Both branches of this test write the same bytes, so the music-host value
                        // does not change the record. Pattern 2 sends the 16-bit music ID (high
                        // byte first), 0xA8, then the volume. Other patterns send the key, 0,
                        // 0xA8, then 0x25.
                        if (1 == mUnionSceneDevData.sceneDevice.getMusicHost()) {
                            if (mUnionSceneDevData.sceneDevice.getPattern() == 2) {
                                int music = mUnionSceneDevData.sceneDevice
                                        .getMusic();
                                int voice = mUnionSceneDevData.sceneDevice
                                        .getVoice();
                                itemData[7] = (byte) (music >> 8);
                                itemData[8] = (byte) music;
                                itemData[9] = (byte) 0xA8;
                                itemData[10] = (byte) voice;
                            } else {
                                int keyValue = mUnionSceneDevData.musicKey
                                        .getKeyValue();
                                itemData[7] = (byte) keyValue;
                                itemData[8] = (byte) 0;
                                itemData[9] = (byte) 0xA8;
                                itemData[10] = (byte) 0x25;
                            }
                        } else {
                            if (mUnionSceneDevData.sceneDevice.getPattern() == 2) {
                                int music = mUnionSceneDevData.sceneDevice
                                        .getMusic();
                                int voice = mUnionSceneDevData.sceneDevice
                                        .getVoice();
                                itemData[7] = (byte) (music >> 8);
                                itemData[8] = (byte) music;
                                itemData[9] = (byte) 0xA8;
                                itemData[10] = (byte) voice;
                            } else {
                                int keyValue = mUnionSceneDevData.musicKey
                                        .getKeyValue();
                                itemData[7] = (byte) keyValue;
                                itemData[8] = (byte) 0;
                                itemData[9] = (byte) 0xA8;
                                itemData[10] = (byte) 0x25;
                            }
                        }
                        // This break leaves the outer scene-type switch, so music items skip the
                        // infrared paths below.
                        break;

                    }

                    // Scene devices of type 4 take this path. With connect type 3 they become an
                    // extended-address air-conditioner record. Otherwise they become a plain
                    // infrared key whose type byte follows the infrared device's own type.
                    if (mUnionSceneDevData.sceneDevice.getDeviceType() == 4) {
                        if (mUnionSceneDevData.sceneDevice.getConnectType() == 3) {

                            // This call's result is discarded; the forward ID is read again for
                            // the two bytes that follow.
                            mUnionSceneDevData.infraredDevice.getForwordID();
                            // 转发ID
                            itemData[4] = (byte) (mUnionSceneDevData.infraredDevice
                                    .getForwordID() >> 8);
                            // The forward ID occupies bytes 4–5 as a 16-bit value with the high
                            // byte first, and byte 6 takes the set temperature.
                            itemData[5] = (byte) mUnionSceneDevData.infraredDevice
                                    .getForwordID();
                            // 控制温度
                            int temp = mUnionSceneDevData.sceneDevice
                                    .getAirTemp();
                            itemData[6] = (byte) temp;
                            // 控制风速
                            int speed = mUnionSceneDevData.sceneDevice
                                    .getAirSpeed();
                            // 控制风向
                            int auto = 0;
                            // The direction code selects the swing bits: 1 gives auto 1 and manual
                            // 2, 2 gives 0 and 1, 3 gives 0 and 2, and 4 gives 0 and 3. Any other
                            // code keeps the initial auto 0 and manual 2.
                            int handl = 2;
                            switch (mUnionSceneDevData.sceneDevice
                                    .getAirDirection()) {
                                case 2:
                                    auto = 0;
                                    handl = 1;
                                    break;
                                case 1:
                                    auto = 1;
                                    handl = 2;
                                    break;
                                case 3:
                                    auto = 0;
                                    handl = 2;
                                    break;
                                case 4:
                                    auto = 0;
                                    handl = 3;
                                    break;
                            }
                            // 是否开机关机
                            int power = 0;
                            // Only switch status 1 turns the power bit on. Every other status,
                            // including 0, sends the unit as off.
                            if (mUnionSceneDevData.sceneDevice
                                    .getSwitchStatus() == 1) {
                                power = 1;
                            }

                            // Byte 7 packs speed into bits 5–7, the manual direction into bits
                            // 3–4, auto into bit 1 and power into bit 0. Example: speed 2,
                            // direction code 2, power on gives 0x40 | 0x08 | 0 | 1 = 0x49. A speed
                            // above 7 loses its high bits when cast to a byte.
                            itemData[7] = (byte) ((speed << 5) | (handl << 3)
                                    | (auto << 1) | (power));

                            // 别名--用户界面按键
                            itemData[8] = (byte) mUnionSceneDevData.infraredDevice
                                    .getAirAlias();
                            // 二级设备类型
                            itemData[9] = (byte) 0xAA;
                            // 厂商--模式
                            itemData[10] = (byte) (mUnionSceneDevData.sceneDevice
                                    .getAirModel() << 4 | 1);
                            // Byte 10 packs the mode into the high nibble with a 1 in the low
                            // nibble; mode 2 gives 0x21. This break leaves the outer switch, so
                            // the general infrared path below is skipped.
                            break;
                        }

                        // A scene device of type 4 without connect type 3 sends extension flag 0
                        // and the ordinary infrared key. Its type byte comes from the same table
                        // that getInfraredCommand uses.
                        itemData[8] = 0;
                        itemData[10] = (byte) mUnionSceneDevData.infraredDevKey
                                .getKeyValue();

                        // This switch reads the infrared device's type rather than the scene
                        // device's type. An unlisted type leaves byte 9 as the previous item left
                        // it.
                        switch (mUnionSceneDevData.infraredDevice
                                .getDeviceType()) {
                            case 4:
                                // 二级设备类型
                                itemData[9] = 0x60;

                                break;

                            case 3:
                                // 二级设备类型
                                itemData[9] = 0x61;

                                break;

                            case 6:
                                // 二级设备类型
                                itemData[9] = 0x62;

                                break;

                            case 5:
                                // 二级设备类型
                                itemData[9] = 0x63;

                                break;

                            case 7:
                                // 二级设备类型
                                itemData[9] = 0x64;
                                break;

                            case 9:
                                // 二级设备类型
                                itemData[9] = 0x65;

                                break;

                            case 8:
                                // 二级设备类型
                                itemData[9] = 0x66;

                                break;

                            case 10:
                                // 二级设备类型
                                itemData[9] = 0x67;

                                break;
                        }
                        // This break ends the type-4 path, so the general infrared key logic below
                        // runs only for other scene device types.
                        break;
                    }

                    // Connect type 3 marks an extended key: byte 8 becomes 1 and the key comes
                    // from newInfraredKey. Otherwise byte 8 is 0 and the key comes from
                    // infraredDevKey. Either key object must be non-null for its branch.
                    if (mUnionSceneDevData.sceneDevice.getConnectType() == 3) {
                        itemData[10] = (byte) mUnionSceneDevData.newInfraredKey
                                .getKeyValue();
                        itemData[8] = 1;
                    } else {
                        itemData[10] = (byte) mUnionSceneDevData.infraredDevKey
                                .getKeyValue();
                        itemData[8] = 0;
                    }

                    // This is the same type-to-code table as above. An unlisted type leaves byte 9
                    // unchanged from the previous item.
                    switch (mUnionSceneDevData.infraredDevice.getDeviceType()) {
                        case 4:
                            // 二级设备类型
                            itemData[9] = 0x60;

                            break;

                        case 3:
                            // 二级设备类型
                            itemData[9] = 0x61;

                            break;

                        case 6:
                            // 二级设备类型
                            itemData[9] = 0x62;

                            break;

                        case 5:
                            // 二级设备类型
                            itemData[9] = 0x63;

                            break;

                        case 7:
                            // 二级设备类型
                            itemData[9] = 0x64;
                            break;

                        case 9:
                            // 二级设备类型
                            itemData[9] = 0x65;

                            break;

                        case 8:
                            // 二级设备类型
                            itemData[9] = 0x66;

                            break;

                        case 10:
                            // 二级设备类型
                            itemData[9] = 0x67;

                            break;
                    }
                    break;

                // A wired item overwrites part of the control ID with the wired device's numeric
                // ID. The device ID string must parse as a long, otherwise NumberFormatException
                // propagates out of the method.
                case 3:
                    // 有线模块
                    int switchStatus;
                    // Device type 14 uses a different record: subtype in byte 4, the device ID low
                    // byte first in bytes 5–6, the key or 1 in byte 7, then 0, 0xA7 and 0.
                    if (mUnionSceneDevData.sceneDevice.getDeviceType() == 14) {
                        itemData[4] = (byte) mUnionSceneDevData.wiredDevice
                                .getSubType();
                        // 主设备ID
                        long deviceId = Long.parseLong(mUnionSceneDevData.wiredDevice.getDeviceID());
                        itemData[5] = (byte) deviceId;
                        itemData[6] = (byte) (deviceId >> 8);
                        // A key of type 1 sends its own value. Any other key type sends 1.
                        switchStatus = mUnionSceneDevData.wiredDevKey.getKeyType() == 1
                                ? mUnionSceneDevData.wiredDevKey.getKeyValue() : 1;
                        // 开关值
                        itemData[7] = (byte) switchStatus;


                        itemData[8] = (byte) 0;
                        itemData[9] = (byte) 0xA7;
                        itemData[10] = (byte) 0;
                        // 延时时间 两字节
                        itemData[11] = (byte) ((byte) (timeDly >> 8) & 0xff);
                        itemData[12] = (byte) ((byte) timeDly & 0xff);
                        break;
                    }

                    // 主设备ID
                    long deviceId = Long.parseLong(mUnionSceneDevData.wiredDevice.getDeviceID());
                    // Other wired devices put the low 16 bits of the ID into bytes 4–5, with the
                    // low byte first, which is the opposite order to the control ID.
                    itemData[4] = (byte) deviceId;
                    itemData[5] = (byte) (deviceId >> 8);
                    // 开关值
                    int devType = mUnionSceneDevData.wiredDevice.getDeviceType();

                    // A key of type 1 sends its value as the switch byte and the device type's
                    // default temperature in byte 7. Any other key type sends switch value 1 and
                    // uses the key's value as the temperature.
                    if (mUnionSceneDevData.wiredDevKey.getKeyType() == 1) {

                        switchStatus = mUnionSceneDevData.wiredDevKey
                                .getKeyValue();
                        int temperature = WiredDevice
                                .getDefaultTemperatureByDevType(devType);
                        itemData[6] = (byte) switchStatus;
                        itemData[7] = (byte) temperature;
                    } else {
                        switchStatus = 0x01;
                        int temperature = mUnionSceneDevData.wiredDevKey
                                .getKeyValue();
                        itemData[6] = (byte) switchStatus;
                        itemData[7] = (byte) temperature;
                    }

                    // 子设备类型
                    itemData[8] = (byte) mUnionSceneDevData.wiredDevice
                            .getSubType();
                    // 0xA4 is also the control-type byte that getWiredDevCommand writes in byte 3.
                    // Byte 10 is not written on this path.
                    itemData[9] = (byte) 0xA4;
                    // 延时时间 两字节
                    itemData[11] = (byte) ((byte) (timeDly >> 8) & 0xff);
                    itemData[12] = (byte) ((byte) timeDly & 0xff);
                    break;

                // A defence-area item sends the area ID, 0xA6 and the area's status.
                // getDefenceAreaSettingCommand uses the same marker byte for live area switching.
                case 4:
                    // 防区情景
                    // 防区号
                    itemData[8] = (byte) mUnionSceneDevData.defenceArea
                            .getAreaID();
                    itemData[9] = (byte) 0xA6;
                    // 当前安防情景
                    itemData[10] = (byte) mUnionSceneDevData.defenceArea
                            .getAreaStatus();
                    // 延时时间 两字节
                    itemData[11] = (byte) ((byte) (timeDly >> 8) & 0xff);
                    itemData[12] = (byte) ((byte) timeDly & 0xff);
                    break;

                // Unknown scene types still emit a record: the IP and control ID are fresh, and
                // every other byte is left from the previous item.
                default:
                    break;
            }

            // Items are packed back to back. After n items the offset is 2 + 13n, which equals
            // dataLen, so the last record ends exactly at the payload's end.
            NumberUtil.copyByteArray(data, itemData, beginIndex);
            beginIndex += 13;
        }

        comm.setData(data);

        return comm;
    }

    /**
     * Builds the same 13-byte-per-item upload as getSceneUpLoadCommand, but with different wired
     * branches. A wired device with connect type 2 becomes a packed air-conditioner record. The
     * type-14 record writes zeros into bytes 8 and 10. For air conditioners, an unknown swing
     * direction falls back to the up setting explicitly.
     */
    static ReqPacket getSceneUpLoadCommand2(Scene mScene, List<SceneItemListActivity.UnionSceneDevData> unionSceneDevDatas){
        Log.d("SCSProtocol", "getSceneUpLoadCommand2: 0");
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x0e);
        int sceneSize = unionSceneDevDatas.size();
        if (sceneSize > 30){
            throw new IllegalArgumentException("the count of scenes are more than 30");
        }
        // The same length formula as the first builder: 13 bytes per item plus the count and
        // scene-ID bytes.
        int dataLen =  sceneSize * 13 + 2;

        comm.setLength1((byte)dataLen);
        comm.setLength2((byte) (dataLen >>8));

        byte[] data = new byte[dataLen];
        data[0] = (byte)sceneSize;
        data[1] = (byte)mScene.getSceneID();
        int beginIndex = 2;

        // The item buffer is shared across iterations here too, so each branch must write every
        // byte it relies on.
        SceneItemListActivity.UnionSceneDevData mUnionSceneDevData;
        byte[] itemData = new byte[13];
        Host host;
        for(int i =0;i < sceneSize;i++){
            Log.d("SCSProtocol", "getSceneUpLoadCommand2: 1");
            mUnionSceneDevData = unionSceneDevDatas.get(i);
            host = mUnionSceneDevData.host;
            // A single missing host returns null for the whole packet after the sequence byte has
            // been drawn.
            if (host == null){
                comm = null; //当host为空时，没有必要更新任何情景项了
                return comm;
            }
            String hostip = host.getIp();
            byte[] ipArrayDes = new byte[4];
            String[] ipArrayDesTemp;
            // The IP must split into at least four numeric parts. Parts above 127 wrap into
            // negative bytes but keep their bit pattern.
            ipArrayDesTemp=hostip.split("\\.");//正则表达式,对点进行转译
            for (int j = 0; j < 4; j++)
            {
                //十进制字符串转换成字节
                ipArrayDes[j]= (byte) Integer.parseInt(ipArrayDesTemp[j]);
            }

            NumberUtil.copyByteArray(itemData,ipArrayDes,0);

            int controlID = mUnionSceneDevData.host.getControlID();
            itemData[4] = (byte)(controlID >> 24);
            itemData[5] = (byte)(controlID >>16);
            itemData[6] = (byte)(controlID >>8);
            itemData[7] = (byte)(controlID);

            int timeDly = mUnionSceneDevData.sceneDevice.getDelay();
            int deviceType;
            // The scene-type codes 0 to 4 select the wireless scene, wireless device,
            // audio/infrared, wired and defence-area records. Any other code copies the buffer
            // with only the IP and control ID refreshed.
            switch(mUnionSceneDevData.sceneDevice.getSceneType()){
                case 0: //无线情景
                    itemData[8] = 0;
                    itemData[9] = (byte)0xFF;
                    itemData[10] = (byte) mUnionSceneDevData.wirelessScene.getKeyValue();
                    itemData[11] = (byte) ( (byte)(timeDly >> 8) & 0xff );
                    itemData[12] = (byte) ( (byte)timeDly & 0xff );
                    break;
                case 1: //无线设备
                    itemData[8] = (byte) mUnionSceneDevData.wirelessDevice.getKeyValue();
                    int switchAction = mUnionSceneDevData.sceneDevice.getSwitchStatus();

                    itemData[11] = (byte) ( (byte)(timeDly >> 8) & 0xff );
                    itemData[12] = (byte) ( (byte)timeDly & 0xff );

                    // Device types 0, 1, 2 and 13 get the same product codes and action bytes as
                    // the first upload builder. An unlisted type leaves bytes 9 and 10 from the
                    // previous item.
                    switch(mUnionSceneDevData.sceneDevice.getDeviceType()){
                        case 0: //单色灯
                            itemData[9] = 1;//地址
                            switch(switchAction){    //指令
                                case 0: //关
                                    itemData[10] = 0x02;
                                    break;
                                case 1: //开
                                    itemData[10] = 0x01;
                                    break;
                            }
                            break;
                        case 1: //窗帘
                            itemData[9] = 0x11;
                            switch(switchAction){ //指令
                                case 0: //上
                                    itemData[10] = 0x01;
                                    break;
                                case 1: //下
                                    itemData[10] = 0x02;
                                    break;
                                case 2: //开
                                    itemData[10] = 0x03;
                                    break;
                            }
                            break;
                        case 2: //电源
                            itemData[9] = 0x0D;
                            switch(switchAction){ //指令
                                case 0:
                                    itemData[10] = 0x02;
                                    break;
                                case 1:
                                    itemData[10] = 0x01;
                                    break;
                                case 2:
                                    itemData[10] = 0x03;
                                    break;
                            }
                            break;
                        // The socket record writes byte 8 = 1 and replaces bytes 4–7 with the four
                        // characters of the socket ID. This is the same layout getSocketCommand
                        // uses.
                        case 13: //插座
                            itemData[8] = 0x01;
                            int socketID = mUnionSceneDevData.wirelessDevice.getKeyValue();
                            String strID = Tools.numToString(socketID,4);
                            itemData[4] = (byte)strID.charAt(0);
                            itemData[5] = (byte)strID.charAt(1);
                            itemData[6] = (byte)strID.charAt(2);
                            itemData[7] = (byte)strID.charAt(3);
                            itemData[9] = 0x13;
                            switch(switchAction){
                                case 0: //关
                                    itemData[10] = 0x02;
                                    break;
                                case 1: //开
                                    itemData[10] = 0x01;
                                    break;
                            }
                            break;
                    }
                    break;
                case 2: //音源设备
                    itemData[11] = (byte) ( (byte)(timeDly >> 8) & 0xff );
                    itemData[12] = (byte) ( (byte)timeDly & 0xff );
                    // Connect type 2 takes the music-host layout. Its two host branches produce
                    // identical bytes, as in the first builder.
                    if (mUnionSceneDevData.sceneDevice.getConnectType() == 2){ //连接类型 == 2 普通红外
                        int musicHost = mUnionSceneDevData.infraredDevice.getMusicHost();
                        int forwordID = mUnionSceneDevData.infraredDevice.getForwordID();
                        itemData[4] = (byte)musicHost;
                        itemData[5] = (byte)(forwordID >> 8);
                        itemData[6] = (byte)forwordID;
                        if (mUnionSceneDevData.sceneDevice.getMusicHost() == 1){ //如果是左主机
                            if(mUnionSceneDevData.sceneDevice.getPattern() == 2){ //模式 == 2 优选模式
                                int music = mUnionSceneDevData.sceneDevice.getMusic(); //优选音源
                                int voice = mUnionSceneDevData.sceneDevice.getVoice(); //优选音量
                                itemData[7] = (byte)(music >> 8); //音源高8位
                                itemData[8] = (byte)music; //音源低8位
                                itemData[9] = (byte)0xA8; //指令为遥控
                                itemData[10] = (byte)voice; //音量
                            }
                            else{
                                int keyValue = mUnionSceneDevData.musicKey.getKeyValue();
                                itemData[7] = (byte)keyValue; //左主机按键值
                                itemData[8] = 0;
                                itemData[9] = (byte)0xA8; //指令为遥控
                                itemData[10] = 0x25; //左主机属性 - 正常按键
                            }
                        }
                        else{ //右主机
                            if(mUnionSceneDevData.sceneDevice.getPattern() == 2){ //模式 == 2 优选模式
                                int music = mUnionSceneDevData.sceneDevice.getMusic(); //优选音源
                                int voice = mUnionSceneDevData.sceneDevice.getVoice(); //优选音量
                                itemData[7] = (byte)(music >> 8); //音源高8位
                                itemData[8] = (byte)music; //音源低8位
                                itemData[9] = (byte)0xA8; //指令为遥控
                                itemData[10] = (byte)voice; //音量
                            }
                            else{
                                int keyValue = mUnionSceneDevData.musicKey.getKeyValue();
                                itemData[7] = (byte)keyValue; //右主机按键值
                                itemData[8] = 0;
                                itemData[9] = (byte)0xA8; //指令为遥控
                                itemData[10] = 0x25; //右主机属性 - 正常按键
                            }
                        }
                    }
                    else if((mUnionSceneDevData.sceneDevice.getDeviceType() ==4) && (mUnionSceneDevData.sceneDevice.getConnectType()==3)) {  //空调类型+扩展地址
                        // Reached only when connect type is not 2, and the scene device is type 4
                        // with connect type 3. This call's result is discarded; the forward ID is
                        // read again for bytes 4–5.
                        mUnionSceneDevData.infraredDevice.getForwordID();
                        //红外转发器的扩展地址
                        itemData[4] = (byte) (mUnionSceneDevData.infraredDevice.getForwordID() >> 8);
                        // Only the low 16 bits of the forward ID are sent, with the high byte in
                        // byte 4.
                        itemData[5] = (byte) (mUnionSceneDevData.infraredDevice.getForwordID());
                        //设置温度
                        itemData[6] = (byte)mUnionSceneDevData.sceneDevice.getAirTemp();
                        //风速
                        int handl=2;
                        // Speed is shifted into bits 5–7 below, so values 0–7 fit. Larger speeds
                        // lose their high bits in the byte cast.
                        int speed = mUnionSceneDevData.sceneDevice.getAirSpeed();
                        //风向
                        int auto=0;
                        int direction = mUnionSceneDevData.sceneDevice.getAirDirection();
                        // Codes 1 to 4 choose auto/manual pairs (1,2), (0,1), (0,2) and (0,3).
                        // Every other code uses (0,2), the same as code 3.
                        switch (direction) {
                            case 1: { //手动
                                auto = 1;
                                handl = 2;
                            }
                            break;
                            case 2: { //自动
                                auto = 0;
                                handl = 1;
                            }
                            break;
                            case 3: { //向上
                                auto = 0;
                                handl = 2;
                            }
                            break;
                            case 4: { //向下
                                auto = 0;
                                handl = 3;
                            }
                            break;
                            default: {//向上
                                auto = 0;
                                handl = 2;
                            }
                            break;
                        }
                        // Only switch status 1 turns power on. All other statuses send the unit as
                        // off.
                        int power;
                        if(mUnionSceneDevData.sceneDevice.getSwitchStatus() == 1) //设置空调开关
                            power = 1;
                        else{
                            power = 0;
                        }
                        // Example: speed 3, direction code 4, power on gives (3<<5) | (3<<3) | 0 |
                        // 1 = 0x60 | 0x18 | 0x01 = 0x79.
                        itemData[7] = (byte)(speed<<5|handl<<3|auto<<1|power);
                        //第八位为按键值
                        itemData[8] = (byte) (mUnionSceneDevData.infraredDevice.getAirAlias());
                        itemData[9] = (byte)0xAA;
                        //第10位为模式 0：自动 1：制冷 2：吸湿 3：送风 4：制暖
                        int mode = mUnionSceneDevData.sceneDevice.getAirModel();
                        // Mode sits in the high nibble with 1 in the low nibble, so mode 4 gives
                        // 0x41.
                        itemData[10] = (byte)(mode<<4|1);
                    }
                    else{ //扩展按键
                        // Non-air-conditioner devices with connect type 3 use the extended key and
                        // flag 1. All others use the ordinary infrared key and flag 0. A type-4
                        // device without connect type 3 also lands here and takes flag 0.
                        if ((mUnionSceneDevData.sceneDevice.getDeviceType() != 4) && (mUnionSceneDevData.sceneDevice.getConnectType() == 3)) {
                            itemData[10] = (byte) mUnionSceneDevData.newInfraredKey.getKeyValue();
                            itemData[8] = 1;
                        } else {
                            itemData[8] = 0; //扩展地址
                            itemData[10] = (byte) mUnionSceneDevData.infraredDevKey.getKeyValue();
                        }
                        // This is the same device-type table as getInfraredCommand. Unlisted types
                        // leave byte 9 unchanged.
                        switch(mUnionSceneDevData.infraredDevice.getDeviceType()){
                            case 3: //投影仪
                                itemData[9] = 0x61;
                                break;
                            case 4: //电视
                                itemData[9] = 0x60;
                                break;
                            case 5: //音响
                                itemData[9] = 0x63;
                                break;
                            case 6: //电灯
                                itemData[9] = 0x62;
                                break;
                            case 7: //电风扇
                                itemData[9] = 0x64;
                                break;
                            case 8: //电热器
                                itemData[9] = 0x66;
                                break;
                            case 9: //机床
                                itemData[9] = 0x65;
                                break;
                            case 10: //DVD
                                itemData[9] = 0x67;
                                break;
                        }
                    }
                    break;
                case 3: //有线设备
                    // The type-14 record differs from the first builder's in one respect: bytes 8
                    // and 10 are set to 0 from mGroupId. A key of type 1 sends its value in byte
                    // 7; other key types send 1.
                    if (mUnionSceneDevData.sceneDevice.getDeviceType() == 14){ //晨耀电机设备
                        itemData[4] = (byte) mUnionSceneDevData.wiredDevice.getSubType();
                        long deviceId_2;
                        deviceId_2 = Long.parseLong(mUnionSceneDevData.wiredDevice.getDeviceID());

                        itemData[5] = (byte)deviceId_2;
                        itemData[6] = (byte)(deviceId_2 >> 8);

                        // keyType and the key value come from wiredDevKey, so that object must be
                        // non-null for this branch.
                        int keyType = mUnionSceneDevData.wiredDevKey.getKeyType();
                        int mGroupId = 0x00;
                        int mKeyType = 1;

                        if (keyType == 1){
                            mKeyType = mUnionSceneDevData.wiredDevKey.getKeyValue();
                        }
                        itemData[7] = (byte) mKeyType;
                        itemData[8] = (byte) mGroupId;
                        itemData[9] = (byte) 0xA7;
                        itemData[10] = (byte) mGroupId;
                        itemData[11] = (byte)( (byte)(timeDly >> 8) & 0xff);
                        itemData[12] = (byte)( (byte)timeDly & 0xff);
                        break;
                    }
                    // Wired devices split on their own connect type. Connect type 2 becomes a
                    // packed air-conditioner record; every other connect type becomes a switch
                    // record with marker 0xA4.
                    WiredDevice tempDevice = mUnionSceneDevData.wiredDevice;
                    Log.d("SCSProtocol", "getSceneUpLoadCommand2: " + tempDevice.toString2());
                    // The air-conditioner record reads temperature, mode, switch status, speed and
                    // direction from the scene device, not from the wired device.
                    if (tempDevice.getConnectType() == 2){ //强电空调
                        Log.d("SCSProtocol", "getSceneUpLoadCommand2: 2");
                        int temp = mUnionSceneDevData.sceneDevice.getAirTemp();
                        int model = mUnionSceneDevData.sceneDevice.getAirModel();
                        int status = mUnionSceneDevData.sceneDevice.getSwitchStatus();
                        int speed = mUnionSceneDevData.sceneDevice.getAirSpeed();
                        int direction = mUnionSceneDevData.sceneDevice.getAirDirection();

                        int deviceId;
                        int subtype=4;
                        // Device type 12 is addressed through a gateway. Its dotted ID string
                        // decides the bytes in 4–6, and its subtype is translated into the wire
                        // subtype placed in the high nibble of byte 8.
                        if (tempDevice.getDeviceType() == 12) //多位网关空调
                        {
                            String strDeviceID = mUnionSceneDevData.wiredDevice.getDeviceID();
                            String[] ids = strDeviceID.split("\\.");
                            // ids[0] is parsed before the switch, so even subtypes that later
                            // re-parse the parts need a numeric first part. Otherwise
                            // NumberFormatException escapes the method.
                            deviceId = Integer.parseInt(ids[0]);
                            // Subtypes 4, 5, 6, 9, 11, 12, 14 and 15 send the first number with
                            // the low byte first across bytes 4–6. Subtype 7 sends three numbers,
                            // one per byte. Subtypes 8, 10, 13 and 16 send 0 followed by two
                            // numbers.
                            switch(mUnionSceneDevData.wiredDevice.getSubType())
                            {
                                case 4: //模拟网关
                                    subtype = 4;
                                    itemData[4] = (byte)deviceId;
                                    itemData[5] = (byte)(deviceId>>8);
                                    itemData[6] = (byte)(deviceId>>16);
                                    break;
                                case 5: //雷士照明寻址
                                    subtype = 7;
                                    itemData[4] = (byte)deviceId;
                                    itemData[5] = (byte)(deviceId>>8);
                                    itemData[6] = (byte)(deviceId>>16);
                                    break;
                                case 6: //DR250L网关
                                    subtype = 8;
                                    itemData[4] = (byte)deviceId;
                                    itemData[5] = (byte)(deviceId>>8);
                                    itemData[6] = (byte)(deviceId>>16);
                                    break;
                                // Example: subtype 7 with ID "1.2.3" sends bytes 1, 2, 3 in bytes
                                // 4–6 and wire subtype 9.
                                case 7: //晨耀网关
                                    subtype = 9;
                                    itemData[4] = (byte)Integer.parseInt(ids[0]);
                                    itemData[5] = (byte)Integer.parseInt(ids[1]);
                                    itemData[6] = (byte)Integer.parseInt(ids[2]);
                                    break;
                                // Example: subtype 8 with ID "12.3" sends 0, 12, 3 in bytes 4–6
                                // and wire subtype 5.
                                case 8: //雷士寻址12输出
                                    subtype = 5;
                                    itemData[4] = (byte)0;
                                    itemData[5] = (byte)Integer.parseInt(ids[0]);
                                    itemData[6] = (byte)Integer.parseInt(ids[1]);
                                    break;
                                case 9: //模拟网关485
                                    subtype = 6;
                                    itemData[4] = (byte)deviceId;
                                    itemData[5] = (byte)(deviceId>>8);
                                    itemData[6] = (byte)(deviceId>>16);
                                    break;
                                case 10: //雷士寻址2A
                                    subtype = 13;
                                    itemData[4] = (byte)0;
                                    itemData[5] = (byte)Integer.parseInt(ids[0]);
                                    itemData[6] = (byte)Integer.parseInt(ids[1]);
                                    break;
                                case 11: //路博士网关
                                    subtype = 3;
                                    itemData[4] = (byte)deviceId;
                                    itemData[5] = (byte)(deviceId>>8);
                                    itemData[6] = (byte)(deviceId>>16);
                                    break;
                                case 12: //多位CP1
                                    subtype = 2;
                                    itemData[4] = (byte)deviceId;
                                    itemData[5] = (byte)(deviceId>>8);
                                    itemData[6] = (byte)(deviceId>>16);
                                    break;
                                case 13: //博创恒丰MB230
                                    subtype = 12;
                                    itemData[4] = (byte)0;
                                    itemData[5] = (byte)Integer.parseInt(ids[0]);
                                    itemData[6] = (byte)Integer.parseInt(ids[1]);
                                    break;
                                case 14: //博创恒丰XH5001-SET
                                    subtype = 11;
                                    itemData[4] = (byte)deviceId;
                                    itemData[5] = (byte)(deviceId>>8);
                                    itemData[6] = (byte)(deviceId>>16);
                                    break;
                                case 15: //晨希TM600
                                    subtype = 1;
                                    itemData[4] = (byte)deviceId;
                                    itemData[5] = (byte)(deviceId>>8);
                                    itemData[6] = (byte)(deviceId>>16);
                                    break;
                                case 16: //智能家居DR401网关
                                    subtype = 10;
                                    itemData[4] = (byte)0;
                                    itemData[5] = (byte)Integer.parseInt(ids[0]);
                                    itemData[6] = (byte)Integer.parseInt(ids[1]);
                                    break;
                                // An unlisted gateway subtype keeps wire subtype 4 and writes
                                // nothing to bytes 4–6, so those bytes keep their earlier values.
                                default:
                                    break;
                            }
                        }else{
                            // A non-gateway air conditioner uses its own subtype and sends its
                            // integer ID across bytes 4–6 with the low byte first. An ID of
                            // 0x010203 gives 03 02 01.
                            subtype = mUnionSceneDevData.wiredDevice.getSubType();
                            deviceId = Integer.parseInt(mUnionSceneDevData.wiredDevice.getDeviceID());
                            itemData[4] = (byte)deviceId;
                            itemData[5] = (byte)(deviceId >> 8);
                            itemData[6] = (byte)(deviceId >> 16);
                        }

                        // Switch status occupies the top two bits and temperature the low six.
                        // Example: status 1 and 26 °C give 0x40 | 0x1A = 0x5A. A temperature of 64
                        // or more spills into the status bits.
                        itemData[7] = (byte)( (byte)(status << 6) | (byte) temp );

                        // Example: wire subtype 9 and mode 1 give 0x90 | 0x01 = 0x91. A mode of 16
                        // or more overlaps the subtype nibble.
                        itemData[8] = (byte)( (byte)( subtype << 4 ) | (byte) model);
                        // Gateway air conditioners are marked 0xAD, and all others are marked
                        // 0xAC.
                        if( tempDevice.getDeviceType() == 12 ){  //多位网关空调
                            itemData[9] = (byte)0xAD;
                        }else {
                            itemData[9] = (byte) 0xAC;
                        }
                        // Speed goes in the high nibble and direction in the low nibble. Example:
                        // speed 2, direction 3 gives 0x23.
                        itemData[10] = (byte)( (byte) (speed << 4) | (byte) direction );
                        itemData[11] = (byte) ( (byte)(timeDly >> 8) & 0xff);
                        itemData[12] = (byte) ( (byte)timeDly & 0xff);
                        String s = Arrays.toString(itemData);
                        Log.d("上传协议", "getSceneUpLoadCommand2: " + s);
                    }else{
                        // The switch record sends the low 16 bits of the ID with the low byte
                        // first in bytes 4–5. Byte 10 is not written on this path.
                        long deviceId_2;
                        deviceId_2 = Long.parseLong(mUnionSceneDevData.wiredDevice.getDeviceID());

                        itemData[4] = (byte)deviceId_2;
                        itemData[5] = (byte)(deviceId_2 >> 8);

                        deviceType = mUnionSceneDevData.wiredDevice.getDeviceType();

                        int keyType = mUnionSceneDevData.wiredDevKey.getKeyType();

                        // Both branches below overwrite the initial 0xFF. A key of type 1 sends
                        // its value as the mask and the device type's default temperature. Any
                        // other key type sends mask 1 and uses the key value as the group byte.
                        int mGroupId = 0xFF;
                        int keyMask = 1;

                        if (keyType == 1){
                            keyMask = mUnionSceneDevData.wiredDevKey.getKeyValue();
                            mGroupId = WiredDevice.getDefaultTemperatureByDevType(deviceType);
                        }else{
                            mGroupId = mUnionSceneDevData.wiredDevKey.getKeyValue();
                        }

                        itemData[6] = (byte)keyMask;
                        itemData[7] = (byte)mGroupId;
                        itemData[8] = (byte)mUnionSceneDevData.wiredDevice.getSubType();
                        itemData[9] = (byte)0xA4;
                        itemData[11] = (byte)( (byte)(timeDly >> 8) & 0xff);
                        itemData[12] = (byte)( (byte)timeDly & 0xff);
                        // This break leaves the scene-type switch directly. The break after the
                        // if/else is reached only by the air-conditioner path.
                        break;
                    }
                    break;
                // Defence-area items use the same three bytes as in the first builder: area ID,
                // 0xA6 and area status.
                case 4: //防区
                    itemData[8] = (byte) mUnionSceneDevData.defenceArea.getAreaID();
                    itemData[9] = (byte) 0xA6;
                    itemData[10] = (byte) mUnionSceneDevData.defenceArea.getAreaStatus();
                    itemData[11] = (byte) ( (byte)(timeDly >> 8) & 0xff);
                    itemData[12] = (byte) ( (byte)timeDly & 0xff);
                    break;
            }
            // Each item advances the write offset by exactly 13 bytes. The final offset equals the
            // length computed before the loop.
            NumberUtil.copyByteArray(data, itemData, beginIndex);
            beginIndex += 13;
        }
        comm.setData(data);
        return comm;
    }

    /**
     * Works in two passes. The first pass encodes each plan name to learn the total length, and
     * the second pass writes the payload. Both passes must encode the same bytes for every name,
     * or the writes will not fill the array exactly.
     */
    static ReqPacket getPlanSettingCommand(int controlID,List<Plan> plans){
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte)0x67);
        int planSize = plans.size();
        // More than 20 plans throw before any length is computed. The sequence byte is already
        // consumed at that point.
        if (planSize > 20){
            throw new IllegalArgumentException("the count of plans are more than 20");
        }
        int dataLen = 1 + 4;
        Plan plan;
        for (int i = 0; i < planSize; i++){
            plan = plans.get(i);
            String planName = plan.getPlanName();
            byte[] buff;
            try {
                buff = planName.getBytes("UTF-16BE");
                // A name over 20 UTF-16BE bytes throws IllegalArgumentException without a message.
                // The catch below handles only UnsupportedEncodingException, so this exception
                // reaches the caller. Ten BMP characters (20 bytes) pass; eleven (22 bytes) throw.
                if (buff.length > 20){
                    Log.e("SCSProtocol", "the length of plan name is greater than 20:" + planName);
                    throw new IllegalArgumentException();
                }
                // Each plan costs a name-length byte, four field bytes and its name. Example:
                // plans named "ab" and "" give 5 + (5 + 4) + (5 + 0) = 19.
                dataLen += (1+4+buff.length);
            } catch (UnsupportedEncodingException e) {
                // UTF-16BE is one of the charsets that every Java platform must support, so this
                // branch is not expected to run.
                Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                dataLen += (1+4);
            }
        }
        // The total length is split into a low byte and a high byte, so up to 65535 bytes can be
        // described.
        comm.setLength1((byte)dataLen);
        comm.setLength2((byte) (dataLen >>8));
        byte[] data = new byte[dataLen];

        // The header is the plan count followed by the control ID in bytes 1–4, high byte first.
        // parsePlansData skips these same five bytes.
        data[0] = (byte)planSize;
        data[1] = (byte) (controlID >> 24);
        data[2] = (byte) (controlID >>16);
        data[3] = (byte) (controlID >>8);
        data[4] = (byte) (controlID);

        int wirelessSceneID;
        int week;
        int hour;
        int minute;
        int beginIndex = 5;
        // Each plan record is the name length, the name bytes, then the scene ID, week, hour and
        // minute, one byte each. This is the order parsePlansData reads back.
        for(int i = 0; i < planSize;i++){
            plan = plans.get(i);

            wirelessSceneID = plan.getWirelessSceneID();
            week = plan.getWeek();
            hour = plan.getHour();
            minute = plan.getMinute();

            String planName = plan.getPlanName();
            byte[] buff;
            try {
                buff = planName.getBytes("UTF-16BE");
                int buffLen = buff.length;
                // Only the low 8 bits of the name length are sent. The 20-byte limit checked
                // earlier keeps this byte exact.
                data[beginIndex++] = (byte)buffLen;
                for(int j=0; j < buffLen; j++)
                    data[beginIndex++] = buff[j];
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            data[beginIndex++] = (byte) wirelessSceneID;
            data[beginIndex++] = (byte) week;
            data[beginIndex++] = (byte) hour;
            data[beginIndex++] = (byte) minute;
        }
        comm.setData(data);
        return comm;
    }

	/**
	 * Adds an area ID and an area status byte between the scene ID and the week, so each plan
	 * costs seven bytes plus its name. parsePlansDataNew reads this layout back.
	 */
	static ReqPacket getPlanSettingCommandNew(int scene_controlID, List<Plan> plans) {
		ReqPacket comm = new ReqPacket();
		comm.setType2_count(generateType2Count());
		comm.setCom((byte) 0x67);

		int count = plans.size();// count of plans
		if (count > 20) {
			throw new IllegalArgumentException("the count of plans are more than 20");
		}
		int length1 = 1 + 4;// 1 byte for count of plans and 4 bytes for controlID
		int p_name_length;//计划名称的字节长度
		String p_name;//计划名称
		for (int i = 0; i < count; i++) {
			Plan mPlan = plans.get(i);
			p_name = mPlan.getPlanName();
			try {
				byte[] p_name_bytes = p_name.getBytes("UTF-16BE");
				p_name_length = p_name_bytes.length;
				// A name longer than 20 bytes throws an IllegalArgumentException that the encoding
				// catch does not intercept.
				if (p_name_length > 20)// the max length of plan name is 20
				{
					Log.e("SCSProtocol", "the length of plan name is greater than 20:"
							+ p_name);
					throw new IllegalArgumentException();
				}

				// Example: one plan named "ab" (four UTF-16BE bytes) costs 1 + 4 + 6 = 11 bytes.
				// Two such plans make a 5 + 22 = 27-byte payload.
				length1 += 1 + p_name_length + 1 + 1 + 1 + 1 + 1 + 1;// 计划名字的长度 1个字节 + 名字的内容 + 情景ID的参数+区域序号+区域状态+星期+时+分

			} catch (UnsupportedEncodingException e1) {
				Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
				// This fallback counts an empty name. UTF-16BE support is required on every Java
				// platform, so it is not expected to run.
				length1 += 1 + 0 + 1 + 1 + 1 + 1 + 1 + 1;// 计划名字的长度 1个字节 + 名字的内容(空) + 情景ID的参数+区域序号+区域状态+星期+时+分
			}
		}
		comm.setLength1((byte) length1);// 长度的低位
		comm.setLength2((byte) (length1 >> 8));// 长度的高位

		byte[] data = new byte[length1];//数据部分
		data[0] = (byte) count;//plans count
		data[1] = (byte) (scene_controlID >> 24);
		data[2] = (byte) (scene_controlID >> 16);
		data[3] = (byte) (scene_controlID >> 8);
		data[4] = (byte) scene_controlID;

		// Records start after the count and the four control-ID bytes written above.
		int beginIndex = 5;
		for (int i = 0; i < count; i++) {
			Plan mPlan = plans.get(i);
			int s_index = mPlan.getWirelessSceneID();//scene id
			int week = mPlan.getWeek();
			int hour = mPlan.getHour();
			int minute = mPlan.getMinute();
			int areaID = mPlan.getAreaID();
			// The area status is sent as 1 when open and 0 otherwise. parsePlansDataNew treats
			// only 1 as open.
			int areaStatus = mPlan.isAreaStatusOpen()?1:0;
			p_name = mPlan.getPlanName();
			try {
				byte[] p_name_bytes = p_name.getBytes("UTF-16BE");
				p_name_length = p_name_bytes.length;

				data[beginIndex++] = (byte) p_name_length;// plan name length
				for (int j = 0; j < p_name_length; j++) {
					data[beginIndex++] = p_name_bytes[j];// plan name
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			data[beginIndex++] = (byte) s_index;// scene id
			data[beginIndex++] = (byte) areaID;// 区域序号
			data[beginIndex++] = (byte) areaStatus;// 区域状态
			data[beginIndex++] = (byte) week;//星期
			data[beginIndex++] = (byte) hour;//小时
			data[beginIndex++] = (byte) minute;//分钟
		}
		comm.setData(data);
		return comm;
	}
	
	/**
	 * 查询计划上面的定时器任务
	 */
	static ReqPacket getPlanQueryCommand() {
		ReqPacket comm = new ReqPacket();
		comm.setType2_count(generateType2Count());
		comm.setCom((byte) 0x68);
		
		int length1 = 1;// 长度为1
		comm.setLength1((byte) length1);// 长度的低位
		comm.setLength2((byte) (length1 >> 8));// 长度的高位

		byte[] data = new byte[length1];
		// The query carries the single parameter byte 1. The host's reply under the same code 0x68
		// is read by parsePlansData or parsePlansDataNew.
		data[0] = 1;

		comm.setData(data);
		return comm;
	}
	
	/**
	 * 解析出所有的定时器任务
	 */
	static List<Plan> parsePlansData(RespPacket respData) {
		// Returns an empty list for a null packet or a reply with another command code, and never
		// returns null. No field read is bounds-checked. A truncated reply throws inside the try,
		// and the plans completed before the throw are kept.
		List<Plan> plans = new ArrayList<Plan>();
		if (respData != null) {
			byte[] data = respData.getData();
			try {
				if (0x68 == respData.getCom()) {
					int count = NumberUtil.byteToInt(data[0]);// plans 数目
					// Starts at index 5 to skip the count byte and the four control-ID bytes, the
					// same header that getPlanSettingCommand sends.
					int index = 5;

					for (int i = 0; i < count; i++) {
						Plan mPlan = new Plan();
						// Each plan is read as a name length, the name bytes, then four
						// single-byte fields. A name length larger than the remaining data causes
						// an exception that ends the parse.
						int p_name_length = NumberUtil.byteToInt(data[index++]);// plans name length
						byte[] p_name_bytes = new byte[p_name_length];
						for (int j = 0; j < p_name_length; j++) {
							p_name_bytes[j] = data[index++];
						}

						String p_name;
						try {
							p_name = new String(p_name_bytes, "UTF-16BE");
							mPlan.setPlanName(p_name);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						// The four trailing bytes are read as scene ID, week, hour and minute,
						// matching the order getPlanSettingCommand writes.
						int scene_id = NumberUtil.byteToInt(data[index++]);// plans id
						int week = NumberUtil.byteToInt(data[index++]);
						int hour = NumberUtil.byteToInt(data[index++]);
						int minute = NumberUtil.byteToInt(data[index++]);
						
						mPlan.setWirelessSceneID(scene_id);
						mPlan.setWeek(week);
						mPlan.setHour(hour);
						mPlan.setMinute(minute);

						plans.add(mPlan);
					}
				}else{
					Log.w("SCSProtocol", "parsePlansData(): data is invalid-" + respData);
				}
			} catch (Exception e) {
				Log.e("SCSProtocol", "parsePlansData(): error occurred!-" + respData);
				e.printStackTrace();
			}
		}
		return plans;
	}

	/**
	 * 解析出所有的定时器任务(含区域序号和区域状态)
	 */
	static List<Plan> parsePlansDataNew(RespPacket respData) {
		List<Plan> plans = new ArrayList<Plan>();
		if (respData != null) {
			byte[] data = respData.getData();
			try {
				if (0x68 == respData.getCom()) {
					int count = NumberUtil.byteToInt(data[0]);// plans 数目
					// Uses the same five-byte skip as parsePlansData. Each record then has six
					// trailing bytes instead of four.
					int index = 5;

					for (int i = 0; i < count; i++) {
						Plan mPlan = new Plan();
						int p_name_length = NumberUtil.byteToInt(data[index++]);// plans name length
						byte[] p_name_bytes = new byte[p_name_length];
						for (int j = 0; j < p_name_length; j++) {
							p_name_bytes[j] = data[index++];
						}

						String p_name;
						try {
							p_name = new String(p_name_bytes, "UTF-16BE");
							mPlan.setPlanName(p_name);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						int scene_id = NumberUtil.byteToInt(data[index++]);// plans id
						// The area ID and area status follow the scene ID here, just as
						// getPlanSettingCommandNew writes them.
						int areaID = NumberUtil.byteToInt(data[index++]);
						int areaStatus = NumberUtil.byteToInt(data[index++]);
						int week = NumberUtil.byteToInt(data[index++]);
						int hour = NumberUtil.byteToInt(data[index++]);
						int minute = NumberUtil.byteToInt(data[index++]);
						
						mPlan.setWirelessSceneID(scene_id);
						mPlan.setAreaID(areaID);
						// Only a status byte of exactly 1 counts as open, mirroring the 1/0
						// encoding used when sending.
						mPlan.setAreaStatusOpen(areaStatus==1);
						mPlan.setWeek(week);
						mPlan.setHour(hour);
						mPlan.setMinute(minute);

						plans.add(mPlan);
					}
				}else{
					Log.w("SCSProtocol", "parsePlansData(): data is invalid-" + respData);
				}
			} catch (Exception e) {
				Log.e("SCSProtocol", "parsePlansData(): error occurred!-" + respData);
				e.printStackTrace();
			}
		}
		return plans;
	}
	
	/**
	 * 查询网关环境值(CO2环境)
	 */
	static ReqPacket getEnvQueryCommand(int devID, int type) {
		ReqPacket comm = new ReqPacket();
		comm.setType2_count(generateType2Count());
		// Type 1 queries with 0x69 and type 2 with 0x79. Any other type never sets the command
		// code on the packet.
		if(type == 1) {
			comm.setCom((byte) 0x69);
		}else if(type == 2) {
			comm.setCom((byte) 0x79);
		}
		
		int length1 = 1;// 长度为1
		comm.setLength1((byte) length1);// 长度的低位
		comm.setLength2((byte) (length1 >> 8));// 长度的高位

		byte[] data = new byte[length1];
		// Only the low 8 bits of devID are sent, so monitor IDs above 255 wrap.
		data[0] = (byte) devID;//所要查询环境监测仪的id

		comm.setData(data);
		return comm;
	}
	
	/**
	 * 解析环境监测仪的数据
	 */
	static EnvInfo parseEnvInfoData(RespPacket respData) {
		// Returns null for a reply with another code and for any exception. A null packet counts
		// as an exception, because its getData call sits inside the try.
		EnvInfo envInfo = null;
	        
		try {
			byte[] data = respData.getData();
			if (0x69 == respData.getCom()) {
				envInfo = new EnvInfo();
				int devID = NumberUtil.byteToInt(data[0]);
				envInfo.setEnvDevID(devID);//id
				// CO2 is read with data[1] as the high byte and data[2] as the low byte. Example:
				// bytes 0x01 and 0x20 give 256 + 32 = 288.
				int co2 = NumberUtil.byteToInt(data[1]) * 256 + NumberUtil.byteToInt(data[2]);
				envInfo.setCo2(co2);//CO2
				// The temperature bytes are handed to NumberUtil.byteArrayToInt in swapped order
				// (data[4], then data[3]). The result is divided by 10, so a raw 235 becomes 23.5.
				int temp = NumberUtil.byteArrayToInt(new byte[]{data[4],data[3]},0,2);
				envInfo.setTemperature(temp / 10f);//温度
				envInfo.setHumidity(NumberUtil.byteToInt(data[5]));//湿度
				envInfo.setVOC(NumberUtil.byteToInt(data[6]));//VOC
			}else if (0x79 == respData.getCom()) {
				envInfo = new EnvInfo();
				int devID = NumberUtil.byteToInt(data[0]);
				envInfo.setEnvDevID(devID);//id
				int co2 = NumberUtil.byteToInt(data[1])*256 + NumberUtil.byteToInt(data[2]);
				envInfo.setCo2(co2);//CO2
				int temp = NumberUtil.byteArrayToInt(new byte[]{data[4], data[3]},0,2);
				envInfo.setTemperature(temp / 10f);//温度
				
				envInfo.setHumidity(NumberUtil.byteToInt(data[6]));//湿度
				
				envInfo.setVOC(NumberUtil.byteToInt(data[8]));//VOC
				
				int pM25 =  NumberUtil.byteArrayToInt(new byte[]{data[10], data[9]},0,2);
				envInfo.setPM25(pM25);//PM2.5
			}else{
				Log.w("SCSProtocol", "parseEnvInfoData(): data is invalid-" + respData);
			}
		} catch (Exception e) {
			envInfo = null;
			Log.e("SCSProtocol", "parseEnvInfoData(): error occurred!-" + respData);
			e.printStackTrace();
		}
		return envInfo;
	}
	
	/**
	 * 查询报警参数
	 */
	static ReqPacket getEnvParamQueryCommand(int controlID, EnvMonitorDevice mEnvDevice) {
		ReqPacket comm = new ReqPacket();
		comm.setType2_count(generateType2Count());
		comm.setCom((byte) 0x7b);
		
		int length1 = 7;// 长度为7
		comm.setLength1((byte) length1);// 长度的低位
		comm.setLength2((byte) (length1 >> 8));// 长度的高位

		byte[] data = new byte[length1];
		
		// The control ID occupies bytes 0–3 with the high byte first, as in the other scene-host
		// commands.
		data[0] = (byte) (controlID >> 24);//控制ID
        data[1] = (byte) (controlID >> 16); 
        data[2] = (byte) (controlID >> 8); 
        data[3] = (byte) (controlID);
        
        data[4] = (byte)mEnvDevice.getMonitorDevID();//监测设备的id
        int envType = 0;
        // Monitor types 0 to 3 map to 0x30, 0x32, 0x34 and 0x38. Any other type keeps 0.
        switch(mEnvDevice.getMonitorDevType()) {
	        case 0 :
	        	envType = 0x30;
	        	break;
	        case 1 :
	        	envType = 0x32;
	        	break;
	        case 2 :
	        	envType = 0x34;
	        	break;
	        case 3 :
	        	envType = 0x38;
	        	break;
        }
        // The query sends the type code plus one, while getEnvParamSettingCommand sends the code
        // itself. Example: monitor type 1 queries with 0x33 and sets with 0x32.
        data[5] = (byte)(envType+1);//类型+1
        data[6] = 0x01; //参数

		comm.setData(data);
		return comm;
	}

	/**
	 * 设置报警参数
	 */
	static ReqPacket getEnvParamSettingCommand(int controlID, EnvMonitorDevice mEnvDevice) {
		ReqPacket comm = new ReqPacket();
		comm.setType2_count(generateType2Count());
		comm.setCom((byte) 0x7a);
		
		int length1 = 12;// 长度为12
		comm.setLength1((byte) length1);// 长度的低位
		comm.setLength2((byte) (length1 >> 8));// 长度的高位

		byte[] data = new byte[length1];
		
		data[0] = (byte) (controlID >> 24);//控制ID
        data[1] = (byte) (controlID >> 16); 
        data[2] = (byte) (controlID >> 8); 
        data[3] = (byte) (controlID);
        
        data[4] = (byte)mEnvDevice.getMonitorDevID();//监测设备的id
        
        // This is the same type table as the query builder. An unlisted type sends 0.
        int envType = 0;
        switch(mEnvDevice.getMonitorDevType()) {
	        case 0 :
	        	envType = 0x30;
	        	break;
	        case 1 :
	        	envType = 0x32;
	        	break;
	        case 2 :
	        	envType = 0x34;
	        	break;
	        case 3 :
	        	envType = 0x38;
	        	break;
        }
        data[5] = (byte)envType;   //类型
        
        // The upper and lower limits, with their scene types and scene IDs, are each truncated to
        // 8 bits. Limits above 255 wrap.
        data[6] = (byte)mEnvDevice.getEnvUpperLimit();//告警上限
        data[7] = (byte)mEnvDevice.getEnvUpperLimitSceneType();//告警情景类型
        data[8] = (byte)mEnvDevice.getEnvUpperLimitSceneId();//告警情景id
        data[9] = (byte)mEnvDevice.getEnvLowerLimit();//告警下限
        data[10] =(byte)mEnvDevice.getEnvLowerLimitSceneType();//告警情景类型
        data[11] = (byte)mEnvDevice.getEnvLowerLimitSceneId();//告警情景id
        
		comm.setData(data);
		return comm;
	}
	
	/**
	 * 解析空气质量的参数
	 */
	static EnvMonitorDevice parseEnvParamData(RespPacket respData) {
		// Returns null unless the reply code is 0x7b, and also returns null on any exception,
		// including a null packet. A reply shorter than 8 bytes throws and so yields null.
		EnvMonitorDevice mEnvDevice = null;
		try {
			byte[] data = respData.getData();
			if ( respData.getCom() == 0x7b) {	//0x7b表示查询
				mEnvDevice = new EnvMonitorDevice();
				mEnvDevice.setMonitorDevID(data[0]);
				// The character literals '0', '2', '4' and '8' have the values 0x30, 0x32, 0x34
				// and 0x38, the same type codes the builders send. Any other byte leaves the
				// monitor type unset.
				switch(data[1]) {
				case '0':
					mEnvDevice.setMonitorDevType(0);
					break;
				case '2':
					mEnvDevice.setMonitorDevType(1);
					break;
				case '4':
					mEnvDevice.setMonitorDevType(2);
					break;
				case '8':
					mEnvDevice.setMonitorDevType(3);
					break;
				}
				
				// The limits are masked to 0–255. The scene type and scene ID bytes are passed on
				// signed, so values of 0x80 and above arrive negative.
				mEnvDevice.setEnvUpperLimit(data[2]&0x0FF);//按无符号数读取
				mEnvDevice.setEnvUpperLimitSceneType(data[3]);
				mEnvDevice.setEnvUpperLimitSceneId(data[4]);
				
				mEnvDevice.setEnvLowerLimit(data[5]&0x0FF);//按无符号数读取
				mEnvDevice.setEnvLowerLimitSceneType(data[6]);
				mEnvDevice.setEnvLowerLimitSceneId(data[7]);
			}
		} catch (Exception e) {
			mEnvDevice = null;
			Log.e("SCSProtocol", "parseEnvParamData(): error occurred!-" + respData);
			e.printStackTrace();
		}
		return mEnvDevice;
	}

	/**
	 * 组成区域编辑信息的数据包
	 * @param mDefenceAreaList   区域集合
	 * @return
	 */
	static ReqPacket getDefenceAreasSettingCommand(List<DefenceArea> mDefenceAreaList) {
		ReqPacket comm = new ReqPacket();
		comm.setType2_count(generateType2Count());
		comm.setCom((byte) 0x72);

		// The total length starts at one byte for the area count. Each area's encoded block is
		// added to it in the loop.
		int length = 1; // 1 byte for count of Area
		int count = mDefenceAreaList.size();
		byte[] objByte;
		String strName;

		// Each area is encoded into its own array first, so the total length is known before the
		// payload is allocated.
		List<byte[]> tempData = new ArrayList<byte[]>();
		for (int i = 0; i < count; i++) {// 将要写入到数据包的内容放进集合中
			DefenceArea mDefenceArea = mDefenceAreaList.get(i);
			strName = mDefenceArea.getAreaName();
			try {
				// A null name is sent as empty. A name over 20 UTF-16BE bytes throws
				// IllegalArgumentException, which the encoding catch does not intercept.
				if(strName==null)
					strName="";
				objByte = strName.getBytes("UTF-16BE");
				if(objByte.length > 20){
					throw new IllegalArgumentException("the length of defence area name more than 20!");
				}
			} catch (UnsupportedEncodingException e) {
				objByte = new byte[]{};// 区域名称为空
				Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
				e.printStackTrace();
			}


			// Each area block is its ID, its status and a name length, followed by the name.
			// Example: names "A" (two bytes) and "" give blocks of 5 and 3 bytes, for a 9-byte
			// payload.
			int len = objByte.length;
			byte[] data = new byte[len + 3]; // 3 :区域序号+状态 +名称长度
			data[0] = (byte) mDefenceArea.getAreaID();// 区域序号
			data[1] = (byte)mDefenceArea.getAreaStatus();// 区域状态
			data[2] = (byte) len;
			NumberUtil.copyByteArray(data, objByte, 3);

			tempData.add(data);// 将该区域的数据包内容放进集合中
			length += data.length;
		}

		comm.setLength1((byte) length);// 长度的低位
		comm.setLength2((byte) (length >> 8));// 长度的高位

		byte[] data = new byte[length];
		int index = 0;
		// The area count is a single byte, so lists longer than 255 wrap. Nothing here limits the
		// list size.
		data[index++] = (byte)count;// 区域的个数

		// Blocks are copied back to back after the count, in list order.
		for (int j = 0; j < tempData.size(); j++) {
			byte[] temp = tempData.get(j);
			NumberUtil.copyByteArray(data, temp, index);
			index += temp.length;
		}
		comm.setData(data);
		return comm;
	}

	static ReqPacket getExecNewAirQueryCommand(
			int devicetype,
			int Id,
			int subtype){
		ReqPacket comm = new ReqPacket();
		comm.setType2_count(generateType2Count());
		comm.setCom((byte) 0x27);

		// The payload is eight bytes: the constant 2, the device type, the caller's subtype
		// unchanged, address type 2, then a four-byte address with the high byte first.
		final int length = 8;
		comm.setLength1((byte) length);// 低位
		comm.setLength2((byte) 0);// 高位

		byte[] data = new byte[length];
		/*
			描述	长度（字节）	处理规则
			子系统	1	常数，2
			设备类型	1	1：新风机，2：空调
			信息表征	1	subtype
            设备地址类型	1	常数 2
			设备地址	4	地址值
		 */
		data[0] = 0x02;
		// Device types other than 1 and 2 leave byte 1 at zero.
		if (devicetype == 1)
			data[1] = 0x01;
		if (devicetype == 2)
			data[1] = 0x02;
		data[2] = (byte) subtype;
		data[3] = 0x02;
		// Example: Id 0x00000102 gives 00 00 01 02 in bytes 4–7.
		data[4] = (byte) (Id >> 24);
		data[5] = (byte) (Id >> 16);
		data[6] = (byte) (Id >> 8);
		data[7] = (byte) Id;
		comm.setData(data);
		return comm;
	}

	static ReqPacket getExecNewAirQueryCommand2(
			int devicetype,
			String StrDeviceId,
			AirConditionerConfig newairconfig,
			int subtype){
		ReqPacket comm = new ReqPacket();
		comm.setType2_count(generateType2Count());
		comm.setCom((byte) 0x27);

		// The payload is 13 bytes: the same eight-byte header as the shorter query, then switch,
		// mode, speed, direction and temperature.
		final int length = 13;
		comm.setLength1((byte) length);// 低位
		comm.setLength2((byte) 0);// 高位

		byte[] data = new byte[length];
		/*
			描述	长度（字节）	处理规则
			子系统	1	常数，2
			设备类型	1	1：新风机，2：空调
			信息表征	1	由subtype换算
            设备地址类型	1	常数,2
			设备地址	4	地址值
            开关机	  1
            模式	  1
            风速	  1
            风向	  1
            温度	  1
		 */
		data[0] = 0x02;
		if (devicetype == 1)
			data[1] = 0x01;
		else if (devicetype == 2)
			data[1] = 0x02;

		// App subtypes map to wire codes 4→4, 5→7, 6→8, 7→9, 8→5, 9→6 and 10→0x0D. Every other
		// subtype falls back to 4.
		switch (subtype){
			case 4:
				data[2] = 0x04;
				break;
			case 5:
				data[2] = 0x07;
				break;
			case 6:
				data[2] = 0x08;
				break;
			case 7:
				data[2] = 0x09;
				break;
			case 8:
				data[2] = 0x05;
				break;
			case 9:
				data[2] = 0x06;
				break;
			case 10:
				data[2] = 0x0D;
				break;
			default:
				data[2] = 0x04;
		}

		// Address type 2 marks a query. The control builders write 1 in this slot.
		data[3] = 0x02;

		// 设备地址由以"."分隔的字符串组成
		String[] ids = StrDeviceId.split("\\.");
		// Subtypes 4, 5, 6 and 9 and unlisted ones send the first dotted number as a 32-bit value,
		// high byte first. Subtype 7 sends 0 followed by three numbers. Subtypes 8 and 10 send 0,
		// 0 and two numbers. A missing part throws ArrayIndexOutOfBoundsException.
		switch (subtype){
			case 4:
			case 5:
			case 6:
			case 9:
				int Id = Integer.parseInt(ids[0]);
				data[4] = (byte) (Id >> 24);
				data[5] = (byte) (Id >> 16);
				data[6] = (byte) (Id >> 8);
				data[7] = (byte) Id;
				break;
			case 7:
				data[4] = 0x00;
				data[5] = (byte)Integer.parseInt(ids[0]);
				data[6] = (byte)Integer.parseInt(ids[1]);
				data[7] = (byte)Integer.parseInt(ids[2]);
				break;
			// Example: subtype 8 with ID "12.3" gives 00 00 0C 03 in bytes 4–7.
			case 8:
				data[4] = 0x00;
				data[5] = 0x00;
				data[6] = (byte)Integer.parseInt(ids[0]);
				data[7] = (byte)Integer.parseInt(ids[1]);
				break;
			case 10:
				data[4] = 0x00;
				data[5] = 0x00;
				data[6] = (byte)Integer.parseInt(ids[0]);
				data[7] = (byte)Integer.parseInt(ids[1]);
				break;
			default:
				int Id1 = Integer.parseInt(ids[0]);
				data[4] = (byte) (Id1 >> 24);
				data[5] = (byte) (Id1 >> 16);
				data[6] = (byte) (Id1 >> 8);
				data[7] = (byte) Id1;
				break;
		}

		// Without a config the query still fills the state bytes: 0x02 for the switch, zero for
		// mode, speed and direction, and 22 for temperature.
		if (newairconfig == null){
			data[8] = 0x02;
			data[9] = 0x00;
			data[10] = 0x00;
			data[11] = 0x00;
			data[12] = 22;
		}else {
			//设置开关机为开
			if (newairconfig.getSwitchStatus() == 1){
				// This builder sends switch status 1 as 0x02 and 0 as 0x01, the reverse of
				// getexecNewAirCommand. Any other status leaves byte 8 at zero.
				data[8] = 0x02;
			}
			//设置开关机为关
			if (newairconfig.getSwitchStatus() == 0){
				data[8] = 0x01;
			}
			//模式
			if (newairconfig.getAirModel() == 0){
				// Modes 0–5, speeds 0–7 and directions 0–6 are copied unchanged. Anything outside
				// those ranges leaves its byte at zero.
				data[9] = 0x00;
			}else if (newairconfig.getAirModel() == 1){
				data[9] = 0x01;
			}else if (newairconfig.getAirModel() == 2){
				data[9] = 0x02;
			}else if (newairconfig.getAirModel() == 3){
				data[9] = 0x03;
			}else if (newairconfig.getAirModel() == 4){
				data[9] = 0x04;
			}else if (newairconfig.getAirModel() == 5){
				data[9] = 0x05;
			}


			//设置风速信息
			if (newairconfig.getAirSpeed() == 0){
				data[10] = 0x00;
			}else if (newairconfig.getAirSpeed() == 1){
				data[10] = 0x01;
			}else if (newairconfig.getAirSpeed() == 2){
				data[10] = 0x02;
			}else if (newairconfig.getAirSpeed() == 3){
				data[10] = 0x03;
			}else if (newairconfig.getAirSpeed() == 4){
				data[10] = 0x04;
			}else if (newairconfig.getAirSpeed() == 5){
				data[10] = 0x05;
			}else if (newairconfig.getAirSpeed() == 6){
				data[10] = 0x06;
			}else if (newairconfig.getAirSpeed() == 7){
				data[10] = 0x07;
			}


			//设置送风风向信息
			if (newairconfig.getAirDirect() == 0){
				data[11] = 0x00;
			}else if (newairconfig.getAirDirect() == 1){
				data[11] = 0x01;
			}else if (newairconfig.getAirDirect() == 2){
				data[11] = 0x02;
			}else if (newairconfig.getAirDirect() == 3){
				data[11] = 0x03;
			}else if (newairconfig.getAirDirect() == 4){
				data[11] = 0x04;
			}else if (newairconfig.getAirDirect() == 5){
				data[11] = 0x05;
			}else if (newairconfig.getAirDirect() == 6){
				data[11] = 0x06;
			}

			//设置温度的温度信息
			data[12] = (byte)newairconfig.getTemperature();
		}

		// Builds a log line from the signed byte values. Bytes of 0x80 and above print as negative
		// numbers.
		String tempstr = "";
		for (byte td:data) {
			tempstr = tempstr + td + " ";
		}
		Log.d("中央空调查询", "data[0-12]: " + tempstr);
		comm.setData(data);
		return comm;
	}

    private static boolean hasBytes(byte[] data, int index, int count)
    {
        // True when data exists and the count bytes starting at index lie inside it. Writing the
        // test as index <= length - count avoids the int overflow that index + count could hit.
        // Example: length 10, index 8 passes for count 2 and fails for count 3.
        return data != null && index >= 0 && count >= 0 && index <= data.length - count;
    }

    /********************
     *device control
     ********************/

    static ReqPacket getexecNewAirCommand(int devicetype, int ID, AirConditionerConfig newairconfig, int subtype)
    {
        // The control payload is 13 bytes with address-type byte 1, and the caller's subtype is
        // sent unchanged. newairconfig must be non-null, because its getters are called without a
        // check.
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x27);
        comm.setLength1((byte) 0x0D);
        comm.setLength2((byte) 0x00);
        byte[] data = new byte[0x0D];
        data[0] = 0X02;
        // Device types other than 1 and 2 leave byte 1 at zero.
        if (devicetype == 1)
        { data[1] = 0X01; }
        if (devicetype == 2)
        { data[1] = 0X02; }
        data[2] = (byte) subtype;
        data[3] = 0X01;
        data[4] = (byte) (ID >> 24);
        data[5] = (byte) (ID >> 16);
        data[6] = (byte) (ID >> 8);
        data[7] = (byte) ID;
        // Switch status 1 sends 0x01 and 0 sends 0x02. Any other status leaves byte 8 at zero.
        if (newairconfig.getSwitchStatus() == 1)
        { data[8] = 0X01; }
        if (newairconfig.getSwitchStatus() == 0)
        { data[8] = 0X02; }
        // Modes 1–6, speeds 1–4 and directions 1–4 are copied. Zero and every out-of-range value
        // leave their byte at zero.
        if (newairconfig.getAirModel() == 1)
        { data[9] = 0X01; }
        else if (newairconfig.getAirModel() == 2)
        { data[9] = 0X02; }
        else if (newairconfig.getAirModel() == 3)
        { data[9] = 0X03; }
        else if (newairconfig.getAirModel() == 4)
        { data[9] = 0X04; }
        else if (newairconfig.getAirModel() == 5)
        { data[9] = 0X05; }
        else if (newairconfig.getAirModel() == 6)
        { data[9] = 0X06; }
        if (newairconfig.getAirSpeed() == 1)
        { data[10] = 0X01; }
        else if (newairconfig.getAirSpeed() == 2)
        { data[10] = 0X02; }
        else if (newairconfig.getAirSpeed() == 3)
        { data[10] = 0X03; }
        else if (newairconfig.getAirSpeed() == 4)
        { data[10] = 0X04; }
        if (newairconfig.getAirDirect() == 1)
        { data[11] = 0X01; }
        else if (newairconfig.getAirDirect() == 2)
        { data[11] = 0X02; }
        else if (newairconfig.getAirDirect() == 3)
        { data[11] = 0X03; }
        else if (newairconfig.getAirDirect() == 4)
        { data[11] = 0X04; }
        // The temperature is truncated to its low 8 bits.
        data[12] = (byte) newairconfig.getTemperature();
        comm.setData(data);
        return comm;
    }
    
    static ReqPacket getExecNewAirCommand1(int devicetype, int ID, AirConditionerConfig newairconfig, int subtype)
    {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x27);
        comm.setLength1((byte) 0x0D);
        comm.setLength2((byte) 0x00);
        byte[] data = new byte[0x0D];
        data[0] = 0X02;
        if (devicetype == 1)
        { data[1] = 0X01; }
        if (devicetype == 2)
        { data[1] = 0X02; }

        // Translates the app subtype with the same table as getExecNewAirQueryCommand2: 4→4, 5→7,
        // 6→8, 7→9, 8→5, 9→6 and 10→0x0D. Anything else becomes 4.
        switch(subtype)
        {
            case 0x04:
            {
                data[2] = 0X04;//自动
                break;
            }
            case 0x05:
            {
                data[2] = 0x7;//全热交换
                break;
            }
            case 0x06:
            {
                data[2] = 0x8;//板式
                break;
            }
            case 0x07:
            {
                data[2] = 0x9;//转轮
                break;
            }
            case 0x08:
            {
                data[2] = 0x5;//制冷
                break;
            }
            case 0x09:
            {
                data[2] = 0x6;//制热
                break;
            }
            case 0x0A:
            {
                data[2] = 0xD; //地暖
                break;
            }
            default:
            {
                data[2] = 0X04;//自动
                break;
            }
        }

        // Control packets use address type 1, and the address is the whole integer ID with the
        // high byte first.
        data[3] = 0X01;
        data[4] = (byte) (ID >> 24);
        data[5] = (byte) (ID >> 16);
        data[6] = (byte) (ID >> 8);
        data[7] = (byte) ID;
        // The switch mapping matches getexecNewAirCommand: 1 sends 0x01 and 0 sends 0x02.
        if (newairconfig.getSwitchStatus() == 1)
        { data[8] = 0X01; }
        if (newairconfig.getSwitchStatus() == 0)
        { data[8] = 0X02; }


        //风机模式
        if (newairconfig.getAirModel() == 1)
        { data[9] = 0X01; }
        else if (newairconfig.getAirModel() == 2)
        { data[9] = 0X02; }
        else if (newairconfig.getAirModel() == 3)
        { data[9] = 0X03; }
        else if (newairconfig.getAirModel() == 4)
        { data[9] = 0X04; }
        else if (newairconfig.getAirModel() == 5)
        { data[9] = 0X05; }
        // Modes 1–5 are accepted here, while getexecNewAirCommand also accepts 6. Speeds 0–7 are
        // copied, and any other value leaves its byte at zero.
        if (newairconfig.getAirSpeed() == 0)
        { data[10] = 0X00; }
        else if (newairconfig.getAirSpeed() == 1)
        { data[10] = 0X01; }
        else if (newairconfig.getAirSpeed() == 2)
        { data[10] = 0X02; }
        else if (newairconfig.getAirSpeed() == 3)
        { data[10] = 0X03; }
        else if (newairconfig.getAirSpeed() == 4)
        { data[10] = 0X04; }
        else if (newairconfig.getAirSpeed() == 5)
        { data[10] = 0X05; }
        else if (newairconfig.getAirSpeed() == 6)
        { data[10] = 0X06; }
        else if (newairconfig.getAirSpeed() == 7)
        { data[10] = 0X07; }

        // Directions 0–6 are copied. Others leave byte 11 at zero.
        if (newairconfig.getAirDirect() == 0)
        { data[11] = 0X00; }
        else if (newairconfig.getAirDirect() == 1)
        { data[11] = 0X01; }
        else if (newairconfig.getAirDirect() == 2)
        { data[11] = 0X02; }
        else if (newairconfig.getAirDirect() == 3)
        { data[11] = 0X03; }
        else if (newairconfig.getAirDirect() == 4)
        { data[11] = 0X04; }
        else if (newairconfig.getAirDirect() == 5)
        { data[11] = 0X05; }
        else if (newairconfig.getAirDirect() == 6)
        { data[11] = 0X06; }
        data[12] = (byte) newairconfig.getTemperature();
        comm.setData(data);
        return comm;
    }

    /**
     * 获取二次分区
     */
    static ReqPacket getDefenceAreasQueryCommand()
    {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x73);
        comm.setLength1((byte) 0x01);
        comm.setLength2((byte) 0x00);
        // The area query sends the single byte 0x11, and its reply goes to parseDefenceAreasData.
        byte[] data = {(byte) 0x11};
        comm.setData(data);
        return comm;
    }
    
    /**根据分区ID，查询分区下的定时任务
    */
    static ReqPacket getDefenceListQueryCommand(int defenceID)
    {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x50);
        comm.setLength1((byte) 0x01);
        comm.setLength2((byte) 0x00);
        // Only the low 8 bits of defenceID are sent. The reply under code 0x50 is read by
        // parseDefenceListData.
        byte[] data = {(byte) defenceID};
        comm.setData(data);
        return comm;
    }
    
    /**根据id查询定时属性
    */
    static ReqPacket getDefenceTimeCommand(DefenceSettingList defenceSettingList)
    {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x51);
        comm.setLength1((byte) 0x03);
        comm.setLength2((byte) 0x00);
        byte[] data = new byte[3];
        data[0]=(byte) defenceSettingList.getDenfenceId();//定时任务id
        // Byte 1 is the list position. The byte after it is 1 when the defence type is 0 and 0 for
        // every other type.
        data[1]=(byte) defenceSettingList.getDefenceListPosition();
        //第三个参数是定时类型，1为所有，0为回路
        if(defenceSettingList.getDefenceTppe()==0)
        	data[2]=(byte) 1;
        else
        	data[2]=(byte) 0;
        comm.setData(data);
        return comm;
    }
    
    /**查询定时任务属性
    */
    static ReqPacket getDefenceItemListCommand(DefenceSettingList defenceSettingList)
    {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x51);
        comm.setLength1((byte) 0x03);
        comm.setLength2((byte) 0x00);
        byte[] data = new byte[3];
        // The type byte here is 0 for type 1 and 1 for every other type. It agrees with
        // getDefenceTimeCommand for types 0 and 1 but not for other values: type 2 gives 1 here
        // and 0 there. DeleteDefenceCommand uses the same rule as this method.
        data[0]=(byte) defenceSettingList.getDenfenceId();//定时任务id
        data[1]=(byte) defenceSettingList.getDefenceListPosition();
        //第三个参数是定时类型，1为所有，0为回路
        if(defenceSettingList.getDefenceTppe()==1)
        	data[2]=(byte) 0;
        else
        	data[2]=(byte) 1;
        comm.setData(data);
        return comm;
    }
    
    /*******************
     *发送消息解析
     *******************/
    static WiredDeviceConfig parseNewAirQueryData(RespPacket respData)
    {
    	// Always returns a config object, never null. Its fields are set only when the code is
    	// 0x27 and bytes 8–12 are present. A null packet throws NullPointerException, because
    	// nothing here catches it.
    	WiredDeviceConfig airConditionerConfig = new WiredDeviceConfig();
        byte[] data = respData.getData();
        Log.d("查询空调返回", "parseNewAirQueryData: "+Arrays.toString(data));
        if (0x27 == respData.getCom() && hasBytes(data, 8, 5))
        {
            // Bytes 8–12 hold switch, mode, speed, direction and temperature, the positions the
            // 13-byte air commands write. They are copied without any translation.
            airConditionerConfig.setSwitchStatus(NumberUtil.byteToInt(data[8]));
            airConditionerConfig.setAirModel(NumberUtil.byteToInt(data[9]));
            airConditionerConfig.setAirSpeed(NumberUtil.byteToInt(data[10]));
            airConditionerConfig.setAirDirect(NumberUtil.byteToInt(data[11]));
            airConditionerConfig.setTemperature(NumberUtil.byteToInt(data[12]));
        }
        else
        {
            Log.w("SCSProtocol", "parseDefenceAreasData(): data is invalid-" + respData);
        }
    	return airConditionerConfig;
    }

    static List<DefenceArea> parseDefenceAreasData(RespPacket respData)
    {
        List<DefenceArea> areas = new ArrayList<>();
        byte[] data = respData.getData();
        // Returns an empty list when the code differs or the payload is empty. It never returns
        // null for a non-null packet.
        if (0x73 == respData.getCom() && hasBytes(data, 0, 1))
        {
            int areaCount = NumberUtil.byteToInt(data[0]);
            Log.d("SCSProtocol", "parseDefenceAreasData: 解析安防区域"+Arrays.toString(data));
            // Each area record is its ID, its status, a name length and the name. Parsing stops
            // quietly at the first record that does not fit, and keeps the earlier ones.
            int beginIndex = 0x1;
            for (int i = 0; i < areaCount; i++)
            {
                if (!hasBytes(data, beginIndex, 3))
                {
                    break;
                }
                DefenceArea area = new DefenceArea();
                area.setAreaID(NumberUtil.byteToInt(data[beginIndex++]));
                // IDs from the first to the last element of DEFAULT_AREA_IDS (1 to 4 as declared)
                // get status 1. Other areas keep whatever status DefenceArea gives them.
                if (area.getAreaID() >= DEFAULT_AREA_IDS[0] && area.getAreaID() <= DEFAULT_AREA_IDS[DEFAULT_AREA_IDS.length - 1])
                {
                    area.setStatus(0x1);
                }
                area.setAreaStatus(NumberUtil.byteToInt(data[beginIndex++]));
                int nameLen = NumberUtil.byteToInt(data[beginIndex++]);
                // The name length is checked against the bytes left, so a truncated name stops
                // parsing before any array is filled.
                if (!hasBytes(data, beginIndex, nameLen))
                {
                    break;
                }
                byte[] nameArr = new byte[nameLen];
                for (int j = 0; j < nameLen; j++)
                {
                    nameArr[j] = data[beginIndex++];
                }
                try
                {
                    area.setAreaName(new String(nameArr, "UTF-16BE"));
                }
                catch (UnsupportedEncodingException e)
                {
                    Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                    e.printStackTrace();
                }
                areas.add(area);
                Log.d("SCSProtocol", "parseDefenceAreasData: 解析安防区域"+area.toString2());
            }
        }
        else
        {
            Log.w("SCSProtocol", "parseDefenceAreasData(): data is invalid-" + respData);
        }
        return areas;
    }

    static List<Integer> parseSceneSearchData(RespPacket respData)
    {
        List<Integer> list = new ArrayList<>();
        byte[] data = respData.getData();
        if (0x53 == respData.getCom() && hasBytes(data, 0, 1))
        {
            // The count is capped by the bytes actually present. Example: a payload of 5, 1, 2
            // claims five scenes but returns [1, 2].
            int scenenum = Math.min(NumberUtil.byteToInt(data[0x00]), data.length - 1);
            for (int i = 1; i <= scenenum; i++)
            {
                list.add(NumberUtil.byteToInt(data[i]));
            }
        }
        return list;
    }
    
    /**
     * 解析具体时间
     */
    static List<DefenceSettingList> parseDefenceListData(RespPacket respData)
    {
    	List<DefenceSettingList> defenceSettingLists = new ArrayList<>();
        byte[] data = respData.getData();
        Log.d("SCSProtocol", "parseDefenceListData: "+Arrays.toString(data));
        // Returns an empty list when the code is not 0x50 or the payload is empty. A null packet
        // throws NullPointerException, because nothing catches it.
        if (0x50 == respData.getCom() && hasBytes(data, 0, 1))
        {
            int areaCount = NumberUtil.byteToInt(data[0]);
            int beginIndex = 0x1;
            for (int i = 0; i < areaCount; i++)
            {
            	// Each entry needs at least three bytes: ID, position and name length.
            	if (!hasBytes(data, beginIndex, 3))
            	{
            		break;
            	}
            	DefenceSettingList defenceSettingList=new DefenceSettingList();
            	defenceSettingList.setDenfenceId(NumberUtil.byteToInt(data[beginIndex++]));
            	defenceSettingList.setDefenceListPosition(NumberUtil.byteToInt(data[beginIndex++]));
            	int nameLenth = NumberUtil.byteToInt(data[beginIndex++]);
            	// Adding one to the name length makes sure the item-type byte after the name also
            	// exists.
            	if (!hasBytes(data, beginIndex, nameLenth + 1))
            	{
            		break;
            	}
                byte[] devicename = new byte[nameLenth];
                for (int j = 0; j < nameLenth; j++)
                {
                    devicename[j] = data[beginIndex++];
                }
                try
                {
                    defenceSettingList.setDefenName(new String(devicename, "UTF-16BE"));
                }
                catch (UnsupportedEncodingException e)
                {
                    Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                    e.printStackTrace();
                }
                int itemtype=NumberUtil.byteToInt(data[beginIndex++]);
                // Item type 0 is followed by a one-byte device ID and becomes defence type 1. Any
                // other item type is followed by four ID bytes and becomes type 0. The right count
                // is checked before reading.
                if (!hasBytes(data, beginIndex, itemtype == 0 ? 1 : 0x4))
                {
                    break;
                }
                if(itemtype==0)
                {//1,所有灯
                	defenceSettingList.setDefenceTppe(1);
                	defenceSettingList.setDeviceID(NumberUtil.byteToInt(data[beginIndex++]));
                }else
                {//0,单回路灯
                	Log.d("SCSProtocol", "parseDefenceListData: 55555");
                	defenceSettingList.setDefenceTppe(0);
                	// The four ID bytes are handed to NumberUtil.byteArrayToInteger in the order
                	// they arrive.
                	byte[] devIDBytes = new byte[0x4];
                	for (int j = 0; j < 0x4; j++)
                    {
                        devIDBytes[j] = data[beginIndex++];
                    }
                	Log.d("SCSProtocol", "parseDefenceListData: "+Arrays.toString(devIDBytes));
                	defenceSettingList.setDeviceID(NumberUtil.byteArrayToInteger(devIDBytes));
                }
                Log.d("SCSProtocol", "parseDefenceListData: id"+defenceSettingList.toString());
                defenceSettingLists.add(defenceSettingList);
            }
        }
        else
        {
            Log.w("SCSProtocol", "parseDefenceAreasData(): data is invalid-" + respData);
        }
        return defenceSettingLists;
    }
    
    /**
     * 解析定时具体数据
     */
    static List<TimeConfige> parseTimeConfigeData(RespPacket respData, int fenceType)
    {
    	List<TimeConfige> timeConfiges = new ArrayList<>();
        byte[] data = respData.getData();
        // A code other than 0x51 only logs and returns an empty list, as does a fenceType other
        // than 0 or 1.
        if (0x51 == respData.getCom())
        {
          // Type 0 replies put the name length at index 9; type 1 replies put it at index 7. Type
          // 0 also has one extra byte between the name and the slot count.
          if(fenceType==0)
          {
        	  //fenceType：0为所有，1为回路
        	  int beginIndex = 0x9;
        	  // 名字长度9，名字(xx)
              if (!hasBytes(data, beginIndex, 1))
              {
                  return timeConfiges;
              }
              int nameLenth = NumberUtil.byteToInt(data[beginIndex++]);
              // Two extra bytes are required after the name: the skipped circuit-status byte and
              // the slot count. The name bytes themselves are read but not stored.
              if (!hasBytes(data, beginIndex, nameLenth + 2))
              {
                  return timeConfiges;
              }
              byte[] devicename = new byte[nameLenth];
              for (int j = 0; j < nameLenth; j++)
              {
                  devicename[j] = data[beginIndex++];
              }
              //            回路状态（1字节）,         定时次数（1字节）
              beginIndex++;
              int timenum = NumberUtil.byteToInt(data[beginIndex++]);
              for (int i = 0; i < timenum; i++)
              {
            	  // Each time slot needs at least nine bytes: four time fields, two scene IDs, the
            	  // flag byte, the sound byte and the message length. Parsing stops at the first
            	  // slot that does not fit.
            	  if (!hasBytes(data, beginIndex, 9))
            	  {
            		  break;
            	  }
            	  TimeConfige timeConfige=new TimeConfige();
            	  timeConfige.setFirsthour(NumberUtil.byteToInt(data[beginIndex++]));
            	  timeConfige.setFirstmin(NumberUtil.byteToInt(data[beginIndex++]));
            	  timeConfige.setSecondhour(NumberUtil.byteToInt(data[beginIndex++]));
            	  timeConfige.setSecondmin(NumberUtil.byteToInt(data[beginIndex++]));
            	  timeConfige.setOpensnece(NumberUtil.byteToInt(data[beginIndex++]));
            	  timeConfige.setClosesnece(NumberUtil.byteToInt(data[beginIndex++]));
            	  // The flag byte carries the buzzer in bit 7 and a custom time in the low seven
            	  // bits. Example: 0x85 gives buzzer 1 and time 5. getWiredDefenceCommand and
            	  // getWirelessDefenceCommand pack it the same way.
            	  if((data[beginIndex++]&128)==128)
            		  timeConfige.setTrumpetCk(1);//蜂鸣器选择
            	  else
            		  timeConfige.setTrumpetCk(0);
            	  timeConfige.setPolicetime(data[beginIndex-1]&127);//自定义时间
            	  // A sound byte of 2 means the alarm is on. Any other value means off, the
            	  // reverse of the 2/1 encoding used when sending.
            	  if(NumberUtil.byteToInt(data[beginIndex++])==2)//声音标记
            		  timeConfige.setPoliceCk(1);
            	  else
            		  timeConfige.setPoliceCk(0);
            	  int msgnum = NumberUtil.byteToInt(data[beginIndex++]);
            	  // A message length past the end of the data ends the parse. The slot being built
            	  // is dropped, because it has not been added yet.
            	  if (!hasBytes(data, beginIndex, msgnum))
            	  {
            		  break;
            	  }
            	  byte[] policename = new byte[msgnum];
                  for (int j = 0; j < msgnum; j++)
                  {
                      policename[j] = data[beginIndex++];
                  }
                  try
                  {
                      timeConfige.setPolicecontent(new String(policename, "UTF-16BE"));
                  }catch (UnsupportedEncodingException e)
                  {
                      e.printStackTrace();
                  }
                  timeConfiges.add(timeConfige);
              }
          }else if(fenceType==1)
          {
        	//fenceType：0为所有，1为回路
        	  int beginIndex = 0x7;
        	  // 名字长度7，名字(xx)
              if (!hasBytes(data, beginIndex, 1))
              {
                  return timeConfiges;
              }
              // Type 1 starts at index 7 and needs only the slot count after the name, since there
              // is no circuit-status byte to skip.
              int nameLenth = NumberUtil.byteToInt(data[beginIndex++]);
              if (!hasBytes(data, beginIndex, nameLenth + 1))
              {
                  return timeConfiges;
              }
              byte[] devicename = new byte[nameLenth];
              for (int j = 0; j < nameLenth; j++)
              {
                  devicename[j] = data[beginIndex++];
              }
              int timenum = NumberUtil.byteToInt(data[beginIndex++]);
              for (int i = 0; i < timenum; i++)
              {
            	  // The slot layout is the same nine fixed bytes plus the message as in the type 0
            	  // branch.
            	  if (!hasBytes(data, beginIndex, 9))
            	  {
            		  break;
            	  }
            	  TimeConfige timeConfige=new TimeConfige();
            	  timeConfige.setFirsthour(NumberUtil.byteToInt(data[beginIndex++]));
            	  timeConfige.setFirstmin(NumberUtil.byteToInt(data[beginIndex++]));
            	  timeConfige.setSecondhour(NumberUtil.byteToInt(data[beginIndex++]));
            	  timeConfige.setSecondmin(NumberUtil.byteToInt(data[beginIndex++]));
            	  timeConfige.setOpensnece(NumberUtil.byteToInt(data[beginIndex++]));
            	  timeConfige.setClosesnece(NumberUtil.byteToInt(data[beginIndex++]));
            	  if((data[beginIndex++]&128)==128)//时间标志，1代表设置
            		  timeConfige.setTrumpetCk(1);//蜂鸣器选择
            	  else
            		  timeConfige.setTrumpetCk(0);
            	  timeConfige.setPolicetime(data[beginIndex-1]&127);//自定义时间
            	  if(NumberUtil.byteToInt(data[beginIndex++])==2)//声音标记
            		  timeConfige.setPoliceCk(1);
            	  else
            		  timeConfige.setPoliceCk(0);
            	  int msgnum = NumberUtil.byteToInt(data[beginIndex++]);
            	  if (!hasBytes(data, beginIndex, msgnum))
            	  {
            		  break;
            	  }
            	  byte[] policename = new byte[msgnum];
                  for (int j = 0; j < msgnum; j++)
                  {
                      policename[j] = data[beginIndex++];
                  }
                  try
                  {
                      timeConfige.setPolicecontent(new String(policename, "UTF-16BE"));
                  }catch (UnsupportedEncodingException e)
                  {
                      e.printStackTrace();
                  }
                  timeConfiges.add(timeConfige);
              }
          }
        }
        else
        {
            Log.w("SCSProtocol", "parseDefenceAreasData(): data is invalid-" + respData);
        }
        return timeConfiges;
    }

    static DefenceItemNew parsefenceItemNewData(RespPacket respData,int fenceType){
        // Always returns an object, but returns it early and only partly filled when the payload
        // is too short. A code other than 0x51 returns it with no fields set.
        DefenceItemNew defenceItemNew = new DefenceItemNew();
        byte[] data = respData.getData();
        if(0x51 == respData.getCom()){
            if(!hasBytes(data, 0, 3)){
                Log.w("SCSProtocol", "parsefenceItemNewData(): data is too short-"+respData);
                return defenceItemNew;
            }
            int defenceID = NumberUtil.byteToInt(data[0]);
            int defenceListPostion = NumberUtil.byteToInt(data[1]);
            int defenceAreaID = NumberUtil.byteToInt(data[2]);
            defenceItemNew.setDefenceId(defenceID);
            defenceItemNew.setDefenceListPosition(defenceListPostion);
            // An area byte of 0 marks item type 1, and any other area value marks type 0.
            if(defenceAreaID==0x00) {
                defenceItemNew.setItemType(1);
            }else {
                defenceItemNew.setItemType(0);
            }
            int index = 3;
            if (fenceType == 0) {
                // Wireless entries need four ID bytes, two delay bytes and the name-length byte
                // before the name.
                if(!hasBytes(data, index, 4+2+1)){
                    Log.w("SCSProtocol", "parsefenceItemNewData(): data is too short-"+respData);
                    return defenceItemNew;
                }
                //解析无线子设备数据
                //设备ID
                byte[] devIDBytes = new byte[4];//设备ID为4个字节
                // The four ID bytes go to NumberUtil.byteArrayToInteger in the order they arrive.
                devIDBytes[0] = data[index++];
                devIDBytes[1] = data[index++];
                devIDBytes[2] = data[index++];
                devIDBytes[3] = data[index++];
                // The delay that follows is read high byte first. Java evaluates the left operand
                // of | first, so the first index++ reads the high byte. Example: 0x01 then 0x2C
                // gives 300.
                defenceItemNew.setDeviceId(NumberUtil.byteArrayToInteger(devIDBytes));
                //防区延时
                defenceItemNew.setDelay((data[index++] & 0xFF)<<8|(data[index++] & 0xFF));
                //设备名称长度
                int nameLenth = NumberUtil.byteToInt(data[index++]);
                // Adding two to the name length covers the trigger byte and the slot-count byte
                // that follow the name.
                if(!hasBytes(data, index, nameLenth+2)){
                    Log.w("SCSProtocol", "parsefenceItemNewData(): data is too short-"+respData);
                    return defenceItemNew;
                }
                byte[] devicename = new byte[nameLenth];
                for(int i=0;i<nameLenth;i++){
                    devicename[i] = data[index++];
                }
                try {
                    defenceItemNew.setDeviceName(new String(devicename,"UTF-16BE"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                //触发设备
                if(NumberUtil.byteToInt(data[index++])==0x01){
                    // Trigger byte 1 sets the remote-control flag and 2 sets the duress flag. The
                    // second test reads data[index - 1] because index has already moved past the
                    // trigger byte.
                    defenceItemNew.setYaokongqi(true);
                }else if(NumberUtil.byteToInt(data[(index-1)])==0x02){
                    defenceItemNew.setXiechibaojing(true);
                }
                //时段个数
                defenceItemNew.setTimenum(NumberUtil.byteToInt(data[index++]));
            }else if(fenceType == 1){
                // Wired entries need a one-byte ID, a trigger byte, two delay bytes and the name
                // length before the name.
                if(!hasBytes(data, index, 1+1+2+1)){
                    Log.w("SCSProtocol", "parsefenceItemNewData(): data is too short-"+respData);
                    return defenceItemNew;
                }
                //解析有线子设备数据
                //设备ID
                defenceItemNew.setDeviceId(NumberUtil.byteToInt(data[index++]));
                //触发类型
                if(NumberUtil.byteToInt(data[index++]) == 1) {
                    defenceItemNew.setTriggerType(1);
                }else {
                    defenceItemNew.setTriggerType(0);
                }
                //防区延时
                defenceItemNew.setDelay((data[index++] & 0xFF)<<8|(data[index++] & 0xFF));
                //设备名称长度
                int nameLenth = NumberUtil.byteToInt(data[index++]);
                // Adding one to the name length covers the slot-count byte.
                if(!hasBytes(data, index, nameLenth+1)){
                    Log.w("SCSProtocol", "parsefenceItemNewData(): data is too short-"+respData);
                    return defenceItemNew;
                }
                byte[] devicename = new byte[nameLenth];
                for(int i=0;i<nameLenth;i++){
                    devicename[i] = data[index++];
                }
                try {
                    defenceItemNew.setDeviceName(new String(devicename,"UTF-16BE"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                //时段个数
                defenceItemNew.setTimenum(NumberUtil.byteToInt(data[index++]));
            }
        }else{
            Log.w("SCSProtocol", "parseDefenceAreasData(): data is invalid-"+respData);
        }
        return defenceItemNew;
    }
    /**
     * 请求当前设备无线设备的防区信息
     * @return
     */
    static ReqPacket getWirelessAlarmQueryCommand(){

        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x6F);
        comm.setLength1((byte) 0x01);
        comm.setLength2((byte) 0x00);
        byte[] data = new byte[1];
        // Both alarm queries send the single byte 0x01. The wireless reply under 0x6F and the
        // wired reply under 0x6B go to their parsers.
        data[0]=(byte)0x01;
        comm.setData(data);
        return comm;
    }
    /**
     * 请求当前设备有线设备的防区信息
     * @return
     */
    static ReqPacket getWiredAlarmQueryCommand(){

        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x6b);
        comm.setLength1((byte) 0x01);
        comm.setLength2((byte) 0x00);
        byte[] data = new byte[1];
        data[0]=(byte)0x01;
        comm.setData(data);
        return comm;
    }
    /**
     * 防区设置指令
     * @param controlID 主控id
     * @param defeanceareas 防区列表
     * @return
     */
    static ReqPacket getWirelessAlarmSettingCommand(int controlID, List<DefenceItem> defeanceareas){

        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x6E);
        // The length starts at five bytes: the count and the four control-ID bytes.
        int dataLen = 1+4;
        String deviceName;
        String alarmContent;
        DefenceItem defenceItem;
        // Accepted items are collected first so the final length is known before the payload is
        // allocated.
        List<byte[]> availabeItems = new ArrayList<byte[]>();
        int defenceAreasNum = defeanceareas.size();
        int itemLen;
        for(int i=0;i<defenceAreasNum;i++){
            defenceItem = defeanceareas.get(i);
            // Only entries of item type 1 are sent here. Wired entries are skipped without
            // affecting the count.
            if(defenceItem.getItemType()!=1){
                continue;
            }
            deviceName = defenceItem.getDeviceName();
            alarmContent = defenceItem.getAlarmContent();
            deviceName = (deviceName==null)?"":deviceName;
            alarmContent = (alarmContent==null)?"":alarmContent;
            byte[] nameBytes,contentBytes;
            try {
                nameBytes = deviceName.getBytes("UTF-16BE");
                // A name over 10 bytes or content over 30 bytes stops the loop, rather than
                // skipping that entry. Entries already collected are still sent, and the later
                // ones are dropped.
                if(nameBytes.length >10){
                    Log.e("SCSProtocol", "getWirelessAlarmSettingCommand() name bytes larger than 10:"+deviceName);
                    break;
                }
                contentBytes = alarmContent.getBytes("UTF-16BE");
                if(contentBytes.length >30){
                    Log.e("SCSProtocol", "getWirelessAlarmSettingCommand() content bytes larger than 30");
                    break;
                }
                // Each item is 9 bytes plus its name and content. Example: a 4-byte name and a
                // 6-byte message give 19 bytes.
                itemLen =  4+1+1+1+1+nameBytes.length+1+contentBytes.length;
                byte[] items = new byte[itemLen];
                int idx = 0;
                // The device ID is sent low byte first, unlike the control ID in the header.
                // Example: 0x11223344 becomes 44 33 22 11.
                int devID = defenceItem.getDeviceID();
                //设备ID
                items[idx++] = (byte) devID;
                items[idx++] = (byte) (devID >> 8);
                items[idx++] = (byte) (devID >> 16);
                items[idx++] = (byte) (devID >> 24);
                //触发警报场景ID
                items[idx++] = (byte) defenceItem.getTriggerWirelessSceneID();
                //解除警报场景ID
                items[idx++] = (byte) defenceItem.getReleaseWirelessSceneID();
                //所属防区ID
                items[idx++] = (byte) defenceItem.getAreaID();
                //设备名称长度
                items[idx++] = (byte) nameBytes.length;
                //设备名称
                int j;
                for (j = 0; j < nameBytes.length; j++) {
                    items[idx++] = nameBytes[j];
                }
                //报警内容长度
                items[idx++] = (byte) contentBytes.length;
                //报警内容
                for (j = 0; j < contentBytes.length; j++) {
                    items[idx++] = contentBytes[j];
                }
                dataLen +=itemLen;
                availabeItems.add(items);
            } catch (UnsupportedEncodingException e) {
                Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                e.printStackTrace();
                break;
            }
        }
        // The 25-item limit applies to the items kept, after filtering and any early stop.
        if(availabeItems.size()>25){
            throw new IllegalArgumentException("the count of wireless alarms are more than 25");
        }
        comm.setLength1((byte) dataLen);
        comm.setLength2((byte) (dataLen>>8));

        byte[] data = new byte[dataLen];
        int idx = 0;
        // The count sent is the number of items kept, which can be lower than the number of type-1
        // entries given.
        int itemsCount = availabeItems.size();
        //无线设备数量
        data[idx++]=(byte) itemsCount;
        //设备id
        data[idx++]=(byte) (controlID>>24);
        data[idx++]=(byte) (controlID>>16);
        data[idx++]=(byte) (controlID>>8);
        data[idx++]=(byte) controlID;
        for(int i=0;i<itemsCount;i++){
            byte[] items = availabeItems.get(i);
            NumberUtil.copyByteArray(data,items,idx);
            idx += items.length;
        }
        comm.setData(data);
        return comm;
    }
    static  ReqPacket getWirelessAlarmSettingCommandNew(int controlID, List<DefenceItem> defeanceareas){

        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x6E);
        int dataLen = 1+4;
        String deviceName;
        String alarmContent;
        DefenceItem defenceItem;
        List<byte[]> availabeItems = new ArrayList<byte[]>();
        int defenceAreasNum = defeanceareas.size();
        int itemLen;
        for(int i=0;i<defenceAreasNum;i++){
            defenceItem = defeanceareas.get(i);
            // As in the older builder, only item type 1 is sent, and an oversized name or message
            // stops the loop.
            if(defenceItem.getItemType()!=1){
                continue;
            }
            deviceName = defenceItem.getDeviceName();
            alarmContent = defenceItem.getAlarmContent();
            deviceName = (deviceName==null)?"":deviceName;
            alarmContent = (alarmContent==null)?"":alarmContent;
            byte[] nameBytes,contentBytes;
            try {
                nameBytes = deviceName.getBytes("UTF-16BE");
                if(nameBytes.length >10){
                    Log.e("SCSProtocol", "getWirelessAlarmSettingCommand() name bytes larger than 10:"+deviceName);
                    break;
                }
                contentBytes = alarmContent.getBytes("UTF-16BE");
                if(contentBytes.length >30){
                    Log.e("SCSProtocol", "getWirelessAlarmSettingCommand() content bytes larger than 30");
                    break;
                }
                // Each item is 14 bytes plus its name and content. Compared with the older format,
                // it adds the loudspeaker, SMS, two-byte delay and trigger-device bytes.
                itemLen =  4+1+1+1+1+1+2+1+1+nameBytes.length+1+contentBytes.length;
                byte[] items = new byte[itemLen];
                int idx = 0;
                int devID = defenceItem.getDeviceID();
                //设备ID
                items[idx++] = (byte) devID;
                items[idx++] = (byte) (devID >> 8);
                items[idx++] = (byte) (devID >> 16);
                items[idx++] = (byte) (devID >> 24);
                //触发警报场景ID
                items[idx++] = (byte) defenceItem.getTriggerWirelessSceneID();
                //解除警报场景ID
                items[idx++] = (byte) defenceItem.getReleaseWirelessSceneID();
                //所属防区ID
                items[idx++] = (byte) defenceItem.getAreaID();
                //报警方式
                items[idx++] = (byte) (defenceItem.getLoudspeaker()==true?2:1);
                // Loudspeaker and SMS are each sent as 2 for on and 1 for off. The delay that
                // follows goes high byte first, so 300 becomes 0x01, 0x2C.
                items[idx++] = (byte) (defenceItem.getSms()==true?2:1);
                //防区延时
                items[idx++]=(byte)(defenceItem.getDelay()>>8);
                items[idx++]=(byte)(defenceItem.getDelay());
                //遥控器/挟持报警
                if(defenceItem.getRemoteControl()==true){
                    // Remote control wins when both flags are set. The byte is 1 for remote, 2 for
                    // duress and 0 for neither.
                    items[idx++] = (byte) (0x01);
                }else if(defenceItem.getStressControl()==true){
                    items[idx++] = (byte) (0x02);
                }else{
                    items[idx++] = (byte) (0x00);
                }
                //设备名称长度
                items[idx++] = (byte) nameBytes.length;
                //设备名称
                int j;
                for (j = 0; j < nameBytes.length; j++) {
                    items[idx++] = nameBytes[j];
                }
                //报警内容长度
                items[idx++] = (byte) contentBytes.length;
                //报警内容
                for (j = 0; j < contentBytes.length; j++) {

                    items[idx++] = contentBytes[j];
                }
                dataLen +=itemLen;
                availabeItems.add(items);
            } catch (UnsupportedEncodingException e) {
                Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                e.printStackTrace();
                break;
            }
        }
        if(availabeItems.size()>25){
            throw new IllegalArgumentException("the count of wireless alarms are more than 25");
        }
        comm.setLength1((byte) dataLen);
        comm.setLength2((byte) (dataLen>>8));

        byte[] data = new byte[dataLen];
        int idx = 0;
        int itemsCount = availabeItems.size();
        //无线设备数量
        data[idx++]=(byte) itemsCount;
        //设备id
        data[idx++]=(byte) (controlID>>24);
        data[idx++]=(byte) (controlID>>16);
        data[idx++]=(byte) (controlID>>8);
        data[idx++]=(byte) controlID;
        for(int i=0;i<itemsCount;i++){
            byte[] items = availabeItems.get(i);
            NumberUtil.copyByteArray(data,items,idx);
            idx += items.length;
        }
        comm.setData(data);
        return comm;
    }
    static ReqPacket getWirelessDefenceCommand(int controlID, List<TimeConfige> defeanceareas, DefenceItemNew defenceItemNew,int newdenfenceId,int positionlist){

        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x6E);
        String deviceName;
        deviceName = defenceItemNew.getDeviceName();
        // The empty default covers only the encoding catch. A null device name still throws
        // NullPointerException out of the method.
        byte[] nameBytes=new byte[0];
        try {
            nameBytes = deviceName.getBytes("UTF-16BE");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // An over-long name is only logged and is still sent in full.
        if(nameBytes.length >10){
            Log.e("SCSProtocol", "getWirelessAlarmSettingCommand() name bytes larger than 10:"+deviceName);
        }
        // The header is 16 bytes plus the name: number, position, kind, the four-byte control ID,
        // the four-byte device ID, the two-byte delay, name length, trigger device and slot count.
        int dataLen = 1+1+1+4+4+2+1+nameBytes.length+1+1;//编号 位置 种类 主控id 设备id 延时 名称长度 名称 触发设备 时段个数
        List<byte[]> availabeItems = new ArrayList<byte[]>();
        // The loop runs getTimenum() times and reads the list by index. The list must hold at
        // least that many entries, or get throws IndexOutOfBoundsException.
        int defenceAreasNum = defenceItemNew.getTimenum();
        int itemLen;
        for(int i=0;i<defenceAreasNum;i++){
            TimeConfige timeConfiges = defeanceareas.get(i);
            String  alarmContent=timeConfiges.getPolicecontent();
            byte[] contentBytes=new byte[0];
            try {
                // A null message throws NullPointerException, because only the encoding exception
                // is caught.
                contentBytes = alarmContent.getBytes("UTF-16BE");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
                // Each slot is nine fixed bytes plus the message.
                itemLen =   1+1+1+1+1+1+1+1+1+contentBytes.length;
                byte[] items = new byte[itemLen];
                int idx = 0;
                //开始小时
                items[idx++] =(byte) timeConfiges.getFirsthour();
                //开始分钟
                items[idx++] =(byte) timeConfiges.getFirstmin();
                //结束小时
                items[idx++] =(byte) timeConfiges.getSecondhour();
                //结束分钟
                items[idx++] =(byte) timeConfiges.getSecondmin();
                //开启场景
                items[idx++] = (byte) timeConfiges.getOpensnece();
                //关闭场景
                items[idx++] = (byte) timeConfiges.getClosesnece();
                // The buzzer flag goes into bit 7 and the custom time into the low bits. Example:
                // buzzer 1 and time 5 give 0x85. A time above 127 overlaps the buzzer bit.
                items[idx++] = (byte) (timeConfiges.getTrumpetCk()<<7|timeConfiges.getPolicetime());
                // Alarm flag 1 is sent as 2, and anything else as 1. parseTimeConfigeData reads 2
                // back as 1.
                if(timeConfiges.getPoliceCk()==1) {
                    items[idx++] = (byte) (0x02);
                }else{
                    items[idx++] = (byte) (0x01);
                }
                //短信内容长度
                items[idx++] = (byte) contentBytes.length;
                //短信内容
                int j;
                for (j = 0; j < contentBytes.length; j++) {
                    items[idx++] = contentBytes[j];
                }
                dataLen +=itemLen;
                availabeItems.add(items);
            }
        byte[] data=new byte[dataLen];
        int idx=0;
        data[idx++]=(byte)newdenfenceId;//编号
        data[idx++]=(byte)positionlist;//位置ID
        // Item type 1 sends kind 1, and any other type sends 0.
        if(defenceItemNew.getItemType()==1) {
            data[idx++]=(byte)0X01;
        }else{
            data[idx++]=(byte)0X00;
        }//种类
        data[idx++]=(byte) (controlID>>24);
        data[idx++]=(byte) (controlID>>16);
        data[idx++]=(byte) (controlID>>8);
        data[idx++]=(byte) (controlID);
        // The device ID is sent low byte first, but the delay is sent high byte first.
        data[idx++]=(byte) (defenceItemNew.getDeviceId());
        data[idx++]=(byte) (defenceItemNew.getDeviceId()>>8);
        data[idx++]=(byte) (defenceItemNew.getDeviceId()>>16);
        data[idx++]=(byte) (defenceItemNew.getDeviceId()>>24);
        data[idx++]=(byte) (defenceItemNew.getDelay()>>8);
        data[idx++]=(byte) (defenceItemNew.getDelay());
        data[idx++]=(byte)nameBytes.length;
        int j;
        for (j = 0; j < nameBytes.length; j++) {
            data[idx++] = nameBytes[j];
        }
        //触发设备
        if(defenceItemNew.isYaokongqi()==true){
            // Remote control takes precedence over duress, and 0 means neither is set.
            data[idx++]=(byte)0x01;
        }else if(defenceItemNew.isXiechibaojing()==true){
            data[idx++]=(byte)0x02;
        }else{
            data[idx++]=(byte)0x00;
        }
        // The slot count is the item's own count, which also decided how many slots were appended.
        data[idx++]=(byte)defenceItemNew.getTimenum();
            int itemsCount = availabeItems.size();
            for(int i=0;i<itemsCount;i++){
                byte[] items = availabeItems.get(i);
                NumberUtil.copyByteArray(data,items,idx);
                idx += items.length;
            }
        // The length bytes are set only after the payload is built, from the same dataLen that
        // sized the array.
        comm.setLength1((byte) dataLen);
        comm.setLength2((byte) (dataLen>>8));
        comm.setData(data);
        return comm;
    }
    /**
     * 解析无线设备响应数据包
     * @param respData
     * @return
     */
    static List<DefenceItem> parseWirelessAlarmData(RespPacket respData){
        // Never returns null. It parses until an exception, such as a truncated reply or a null
        // payload, and keeps the devices finished before it. A wrong code returns an empty list.
        List<DefenceItem> devices = new ArrayList<DefenceItem>();
        DefenceItem defenceItem;
        byte[] data = respData.getData();
        try{
            if(0x6f == respData.getCom()){
                //无线设备数量
                int masterDeviceNum = NumberUtil.byteToInt(data[0]);
                // Index 5 skips the count and the four control-ID bytes, the same header the
                // setting command writes.
                int index = 5;
                for(int j=0;j<masterDeviceNum;j++){
                    defenceItem = new DefenceItem();
                    defenceItem.setItemType(1);
                    //解析无线子设备数据
                    //设备ID
                    byte[] devIDBytes = new byte[4];//设备ID为4个字节
                    // The four ID bytes are handed to NumberUtil.byteArrayToInteger in the order
                    // received, low byte first as the setters send them.
                    devIDBytes[0] = data[index++];
                    devIDBytes[1] = data[index++];
                    devIDBytes[2] = data[index++];
                    devIDBytes[3] = data[index++];
                    defenceItem.setDeviceID(NumberUtil.byteArrayToInteger(devIDBytes));
                    //触发警报场景ID
                    defenceItem.setTriggerWirelessSceneID(NumberUtil.byteToInt(data[index++]));
                    //解除警报场景ID
                    defenceItem.setReleaseWirelessSceneID(NumberUtil.byteToInt(data[index++]));
                    //所属防区ID
                    defenceItem.setAreaID(NumberUtil.byteToInt(data[index++]));
                    //设备名称长度
                    byte[] nameBytes;
                    // No length is checked against the remaining bytes. An oversized length throws
                    // and ends the parse through the outer catch.
                    int nameLenth = NumberUtil.byteToInt(data[index++]);
                    nameBytes = new byte[nameLenth];
                    for(int i=0;i<nameLenth;i++){
                        nameBytes[i] = data[index++];
                    }
                    try {
                        String nameStr = new String(nameBytes,"UTF-16BE");
                        defenceItem.setDeviceName(nameStr);
                    } catch (UnsupportedEncodingException e) {
                        Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                        e.printStackTrace();
                    }
                    //报警内容长度+报警内容
                    int contentLenth = NumberUtil.byteToInt(data[index++]);
                    byte[] contentBytes = new byte[contentLenth];
                    for(int i=0;i<contentLenth;i++){
                        contentBytes[i] = data[index++];
                    }
                    try {
                        String contentStr = new String(contentBytes,"UTF-16BE");
                        defenceItem.setAlarmContent(contentStr);
                    } catch (UnsupportedEncodingException e) {
                        Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                        e.printStackTrace();
                    }
                    devices.add(defenceItem);
                }
            }else{
                Log.w("SCSProtocol", "parseWirelessAlarmData(): data is invalid-"+respData);
            }
        }catch(Exception ex){
            Log.e("SCSProtocol", "parseWirelessAlarmData(): error occurred!-"+respData);
            ex.printStackTrace();
        }
        return devices;
    }
    /**
     * Parse wireless alarm data
     */
    static List<DefenceItem> parseWirelessAlarmDataNew(RespPacket respData) {
        List<DefenceItem> defenceItems = new ArrayList<DefenceItem>();
        byte[] data = respData.getData();
        String str = "";
        try {
            // 111 is 0x6F, the same code the older parser checks.
            if (111 == respData.getCom()) {
                //返回的数据第一位为存放数据的总量
                int iAlarmCount = NumberUtil.byteToInt(data[0]); // items count
                int i = 5; // 跳过总量和4字节的control id
                for (int j = 0; j < iAlarmCount; j++) {
                    DefenceItem alarmItem = new DefenceItem();
                    alarmItem.setItemType(1);
                    // Java evaluates array-initializer elements left to right, so the four ID
                    // bytes are taken in the order received.
                    byte[] devID = {data[i++], data[i++], data[i++], data[i++]};
                    alarmItem.setDeviceID(NumberUtil.byteArrayToInteger(devID));
                    alarmItem.setTriggerWirelessSceneID(NumberUtil.byteToInt(data[i++])); // 触发场景ID
                    alarmItem.setReleaseWirelessSceneID(NumberUtil.byteToInt(data[i++]));  // 解除场景ID
                    alarmItem.setAreaID(NumberUtil.byteToInt(data[i++])); // 防区
                    // Loudspeaker and SMS count as on only when the byte is 2, matching the 2/1
                    // encoding of getWirelessAlarmSettingCommandNew.
                    alarmItem.setLoudspeaker(NumberUtil.byteToInt(data[i++]) == 2);//扬声器
                    alarmItem.setSms(NumberUtil.byteToInt(data[i++]) == 2);//短信
                    // The two delay bytes are placed in the last two slots of a four-byte array
                    // behind two zero bytes, and the whole array goes to
                    // NumberUtil.byteReverseArrayToInt.
                    byte[] bs = {0, 0, data[i++], data[i++]};
                    alarmItem.setDelay(NumberUtil.byteReverseArrayToInt(bs, 0, 4)); // 延时 循环值反转
                    // Only trigger byte 1 sets remote control. A duress value of 2 is not recorded
                    // by this parser.
                    alarmItem.setRemoteControl(NumberUtil.byteToInt(data[i++]) == 1);//遥控

                    int nameBytes = NumberUtil.byteToInt(data[i++]); // 设备名称字节长度
                    //此字节数组用来存放设备名称的返回值
                    byte[] b = new byte[nameBytes];
                    for (int n = 0; n < b.length; n++) {
                        b[n] = data[i++];
                    }
                    try {
                        //返回的为unicode字节数组，直接将第二个参数设置为UTF-16BE就可以了
                        str = new String(b, "UTF-16BE");
                        alarmItem.setDeviceName(str); // 设备名称返回值
                    } catch (UnsupportedEncodingException e2) {
                        Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                        e2.printStackTrace();
                    }

                    int contentBytes = NumberUtil.byteToInt(data[i++]); // 告警内容字节长度
                    b = new byte[contentBytes];
                    //用来存取告警内容返回值
                    for (int n = 0; n < b.length; n++) {
                        b[n] = data[i++];
                    }
                    //将b中的字节转化为字符串
                    try {
                        str = new String(b, "UTF-16BE");
                        alarmItem.setAlarmContent(str); // 告警内容返回值
                    } catch (UnsupportedEncodingException e2) {
                        Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                        e2.printStackTrace();
                    }
                    //将获得的告警数据添加到 defenceItems
                    defenceItems.add(alarmItem);
                }
            } else {
                Log.w("SCSProtocol", "parseWirelessAlarmData(): data is invalid-" + respData);
            }
        } catch (Exception e) {
            Log.e("SCSProtocol", "parseWirelessAlarmData(): error occurred!-" + respData);
            e.printStackTrace();
        }
        return defenceItems;
    }

    /**
     * Build the wired alarm setting command
     */
//将进来的数据组装
    static ReqPacket getWiredAlarmSettingCommand(int controlID, List<DefenceItem> defenceItems) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        // 106 is 0x6A, the wired alarm setting code.
        comm.setCom((byte) 106);
        int commLen = 5;
        List<byte[]> availabeItems = new ArrayList<byte[]>();
        for (int i = 0; i < defenceItems.size(); i++) {
            DefenceItem item = defenceItems.get(i);
            // Only item type 0, the wired type, is sent. Other items are skipped.
            if (item.getItemType() == 0) {

                String deviceName = item.getDeviceName();
                String alarmContent = item.getAlarmContent();
                if (deviceName == null) {
                    deviceName = "";
                }
                if (alarmContent == null) {
                    alarmContent = "";
                }
                try {
                    byte[] deviceNameBytes = deviceName.getBytes("UTF-16BE");
                    // An oversized name or message ends the loop. Items collected before it are
                    // still sent.
                    if (deviceNameBytes.length > 10) {
                        Log.e("SCSProtocol", "getWirelessAlarmSettingCommand() name bytes larger than 10:" + deviceName);
                        break;
                    }
                    byte[] alarmContentBytes = alarmContent.getBytes("UTF-16BE");
                    if (alarmContentBytes.length > 30) {
                        Log.e("SCSProtocol", "getWiredAlarmSettingCommand() content bytes larger than 30");
                        break;
                    }
                    int i1 = 7;
                    // Each item is 7 fixed bytes plus its name and content. Example: a 4-byte name
                    // and a 6-byte message give 17 bytes, with the name at 6–9, the message length
                    // at 10 and the message at 11–16.
                    int itemLen = i1 + deviceNameBytes.length + alarmContentBytes.length; // 7是一个有线设置的固定字节长度
                    byte[] itemData = new byte[itemLen];
                    itemData[0] = (byte) item.getTriggerWirelessSceneID(); //触发场景id
                    itemData[1] = (byte) item.getReleaseWirelessSceneID();//解除场景
                    itemData[2] = (byte) item.getAreaID();  // 防区、
                    itemData[3] = (byte) item.getTriggerType(); //触发类型
                    // The wired device ID is a single byte, unlike the four-byte wireless ID.
                    itemData[4] = (byte) item.getDeviceID();  //触发的设备
                    itemData[5] = (byte) deviceNameBytes.length; //设备长度
                    int j;
                    for (j = 0; j < deviceNameBytes.length; j++) {
                        itemData[j + 6] = deviceNameBytes[j];//设备字节
                    }
                    // After the name loop, j equals the name length, so 6 + j is the first byte
                    // after the name.
                    itemData[j + 6] = (byte) alarmContentBytes.length; // 告警内容字节长度
                    for (int k = 0; k < alarmContentBytes.length; k++) {
                        itemData[j + i1 + k] = alarmContentBytes[k];//告警内容字节
                    }
                    commLen += itemLen;
                    availabeItems.add(itemData);
                } catch (UnsupportedEncodingException e2) {
                    Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                    e2.printStackTrace();
                    break;
                }
            }
        }

        // The four-item limit is checked after filtering. Any violation throws before the payload
        // is built.
        if (availabeItems.size() > 4) {
            throw new IllegalArgumentException("the count of wired alarms are more than 4");
        }
        comm.setLength1((byte) commLen);
        comm.setLength2((byte) (commLen >> 8));
        byte[] data = new byte[commLen];
        int itemsCount = availabeItems.size();
        data[0] = (byte) itemsCount; // availableAlarmItem count
        data[1] = (byte) (controlID >> 24); // control id
        data[2] = (byte) (controlID >> 16);
        data[3] = (byte) (controlID >> 8);
        data[4] = (byte) (controlID);
        int dataOffset = 5;
        //将单个消息的数据添加到data中
        for (int i = 0; i < itemsCount; i++) {
            byte[] elem = availabeItems.get(i);
            NumberUtil.copyByteArray(data, elem, dataOffset);
            dataOffset += elem.length;
        }
        comm.setData(data);
        return comm;
    }

    /**
     * 删除布防
     *
     * @param defenceSettingList
     * @return
     */
    static ReqPacket DeleteDefenceCommand(DefenceSettingList defenceSettingList) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        // 82 is 0x52, the value of COMMAND_SET_DELETEDEFENCE.
        comm.setCom((byte) 82);
        int commLen = 3;
        byte[] data = new byte[commLen];
        comm.setLength1((byte) commLen);
        comm.setLength2((byte) (commLen >> 8));
        int i = 0;
        data[i] = (byte) defenceSettingList.getDenfenceId();
        i++;
        data[i] = (byte) defenceSettingList.getDefenceListPosition();//防区位置
        i++;
        // Type 1 sends 0 and every other type sends 1, the same rule as getDefenceItemListCommand.
        if (defenceSettingList.getDefenceTppe() == 1) {
            data[i] = 0;
        } else {
            data[i] = 1;
        }
        comm.setData(data);
        return comm;
    }

    /**
     * Build the wired alarm setting command with loudspeaker, sms and delay
     */

    static ReqPacket getWiredAlarmSettingCommandNew(int controlID, List<DefenceItem> defenceItems) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 106);
        int commLen = 5;
        List<byte[]> availabeItems = new ArrayList<byte[]>();
        for (int i = 0; i < defenceItems.size(); i++) {
            DefenceItem item = defenceItems.get(i);
            // Filtering and early stops work as in getWiredAlarmSettingCommand. Only the item
            // layout differs.
            if (item.getItemType() == 0) {

                String deviceName = item.getDeviceName();
                String alarmContent = item.getAlarmContent();
                if (deviceName == null) {
                    deviceName = "";
                }
                if (alarmContent == null) {
                    alarmContent = "";
                }
                try {
                    byte[] deviceNameBytes = deviceName.getBytes("UTF-16BE");
                    if (deviceNameBytes.length > 10) {
                        Log.e("SCSProtocol", "getWirelessAlarmSettingCommand() name bytes larger than 10:" + deviceName);
                        break;
                    }
                    byte[] alarmContentBytes = alarmContent.getBytes("UTF-16BE");
                    if (alarmContentBytes.length > 30) {
                        Log.e("SCSProtocol", "getWiredAlarmSettingCommand() content bytes larger than 30");
                        break;
                    }
                    int i1 = 7;
                    int i2 = 4;
                    // Each item is 11 fixed bytes plus its name and content. Example: a 4-byte
                    // name and a 6-byte message give 21 bytes, with the name at 10–13, the message
                    // length at 14 and the message at 15–20.
                    int itemLen = i1 + deviceNameBytes.length + alarmContentBytes.length + i2; // 11是一个有线设置的固定字节长度
                    byte[] itemData = new byte[itemLen];
                    itemData[0] = (byte) item.getTriggerWirelessSceneID(); //触发场景id
                    itemData[1] = (byte) item.getReleaseWirelessSceneID();//解除场景
                    itemData[2] = (byte) item.getAreaID();  // 防区、
                    itemData[3] = (byte) item.getTriggerType(); //触发类型
                    itemData[4] = (byte) item.getDeviceID();  //触发的设备
                    int i3 = 2;
                    int i4 = 1;
                    // Loudspeaker and SMS are sent as 2 for on and 1 for off.
                    // parseWiredAlarmDataNew reads 2 back as on.
                    itemData[5] = (byte) (item.getLoudspeaker() ? i3 : i4); //扬声器
                    itemData[6] = (byte) (item.getSms() ? i3 : i4); //短信
                    // The delay is sent high byte first, so 300 becomes 0x01, 0x2C.
                    itemData[7] = (byte) (item.getDelay() >> 8); //延时高字节
                    itemData[8] = (byte) (item.getDelay()); //延时低字节
                    itemData[9] = (byte) deviceNameBytes.length; //设备长度

                    int j;
                    for (j = 0; j < deviceNameBytes.length; j++) {
                        itemData[j + 10] = deviceNameBytes[j];//设备字节
                    }
                    itemData[j + 10] = (byte) alarmContentBytes.length; // 告警内容字节长度

                    for (int k = 0; k < alarmContentBytes.length; k++) {
                        // The offset j + 11 + k places the message right after its length byte at
                        // 10 + j.
                        itemData[j + i1 + i2 + k] = alarmContentBytes[k];//告警内容字节
                    }
                    commLen += itemLen;
                    availabeItems.add(itemData);
                } catch (UnsupportedEncodingException e2) {
                    Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                    e2.printStackTrace();
                    break;
                }
            }
        }

        if (availabeItems.size() > 4) {
            throw new IllegalArgumentException("the count of wired alarms are more than 4");
        }
        comm.setLength1((byte) commLen);
        comm.setLength2((byte) (commLen >> 8));
        byte[] data = new byte[commLen];
        int itemsCount = availabeItems.size();
        data[0] = (byte) itemsCount; // availableAlarmItem count
        data[1] = (byte) (controlID >> 24); // control id
        data[2] = (byte) (controlID >> 16);
        data[3] = (byte) (controlID >> 8);
        data[4] = (byte) (controlID);
        int dataOffset = 5;
        //将单个消息的数据添加到data中
        for (int i = 0; i < itemsCount; i++) {
            byte[] elem = availabeItems.get(i);
            NumberUtil.copyByteArray(data, elem, dataOffset);
            dataOffset += elem.length;
        }
        comm.setData(data);
        return comm;

    }

    /**
     * 组装有线布防命令
     *
     * @param controlID
     * @param defenceItems
     * @return
     */
    static ReqPacket getWiredDefenceCommand(int controlID, List<TimeConfige> defenceItems, DefenceItemNew defenceItemNew, int newdenfenceId, int positionlist) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 106);
        // A null device name throws NullPointerException out of the method. An over-long name is
        // only logged and is still sent.
        String deviceName = defenceItemNew.getDeviceName();
        byte[] deviceNameBytes = new byte[0];
        try {
            deviceNameBytes = deviceName.getBytes("UTF-16BE");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (deviceNameBytes.length > 10) {
            Log.e("SCSProtocol", "getWirelessAlarmSettingCommand() name bytes larger than 10:" + deviceName);
        }

        // The header is 12 bytes: number, position, kind, the four-byte control ID, trigger,
        // device ID, the two-byte delay and the name length. Then come one slot-count byte and the
        // name.
        int commLen = 12 + 1 + deviceNameBytes.length;
        List<byte[]> availabeItems = new ArrayList<byte[]>();
        // The slot loop runs getTimenum() times. The list must hold that many entries, and each
        // message must be non-null.
        for (int i = 0; i < defenceItemNew.getTimenum(); i++) {

            TimeConfige item = defenceItems.get(i);
            String polictcontent = item.getPolicecontent();
            byte[] polictcontentBytes = new byte[0];
            try {
                polictcontentBytes = polictcontent.getBytes("UTF-16BE");
            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            }
            int i1 = 9;
            // Each slot is nine fixed bytes plus its message. The message bytes start at index 9.
            int itemLen = i1 + polictcontentBytes.length; // 9是一个时间段设置的固定字节长度
            byte[] itemData = new byte[itemLen];
            itemData[0] = (byte) item.getFirsthour();
            itemData[1] = (byte) item.getFirstmin();
            itemData[2] = (byte) item.getSecondhour();
            itemData[3] = (byte) item.getSecondmin();
            itemData[4] = (byte) item.getOpensnece();
            itemData[5] = (byte) item.getClosesnece();
            // The buzzer flag goes in bit 7 and the custom time in the low bits, the same packing
            // as the wireless builder.
            itemData[6] = (byte) ((item.getTrumpetCk() << 7) | item.getPolicetime());
            int i2 = 2;
            int i3 = 1;
            itemData[7] = (byte) (item.getPoliceCk() == 1 ? i2 : i3);
            itemData[8] = (byte) polictcontentBytes.length;
            for (int i4 = 0; i4 < polictcontentBytes.length; i4++) {
                itemData[i4 + i1] = polictcontentBytes[i4];
            }
            commLen += itemLen;
            availabeItems.add(itemData);
        }
        byte[] data = new byte[commLen];
        int i = 0;
        data[i] = (byte) newdenfenceId;
        i++;
        data[i] = (byte) positionlist;
        i++;
        int i1 = 1;
        // Item type 1 sends kind 1, and anything else sends 0.
        data[i] = (byte) (defenceItemNew.getItemType() == i1 ? 1 : 0);
        i++;
        data[i] = (byte) (controlID >> 24);// control id
        i++;
        data[i] = (byte) (controlID >> 16);
        i++;
        data[i] = (byte) (controlID >> 8);
        i++;
        data[i] = (byte) (controlID);
        i++;
        // Any non-zero trigger type is sent as 1.
        data[i] = (byte) (defenceItemNew.getTriggerType() == 0 ? 0 : 1);
        i++;
        // The device ID is truncated to one byte, and the delay follows high byte first.
        data[i] = (byte) defenceItemNew.getDeviceId();
        i++;
        data[i] = (byte) (defenceItemNew.getDelay() >> 8);
        i++;
        data[i] = (byte) defenceItemNew.getDelay();
        i++;
        data[i] = (byte) deviceNameBytes.length;
        i++;
        int j;
        for (j = 0; j < deviceNameBytes.length; j++) {
            data[j + i] = deviceNameBytes[j];//设备字节
        }
        // After the loop, j equals the name length, so the slot count lands right after the name.
        // The two following statements move i past both.
        data[j + i] = (byte) defenceItemNew.getTimenum(); // 时间段数量
        i += j;
        i++;
        int itemsCount = availabeItems.size();
        //将单个消息的数据添加到data中
        for (int k = 0; k < itemsCount; k++) {
            byte[] elem = availabeItems.get(k);
            NumberUtil.copyByteArray(data, elem, i);
            i += elem.length;
        }
        // The length bytes are set after the payload is built. commLen equals the array size, so
        // they describe the data exactly.
        comm.setLength1((byte) commLen);
        comm.setLength2((byte) (commLen >> 8));
        comm.setData(data);
        return comm;
    }

    static List<DefenceItem> parseWiredAlarmData(RespPacket respData) {
        //判断此消息是否为有线告警
        List<DefenceItem> defenceItems = new ArrayList<DefenceItem>();
        byte[] data = respData.getData();
        String str = "";
        try {
            // 107 is 0x6B. Parsing is unchecked: a truncated reply throws, and the outer catch
            // keeps the items finished before it.
            if (107 == respData.getCom()) {
                //返回的数据第一位为存放数据的总量
                int iAlarmCount = NumberUtil.byteToInt(data[0]); // items count
                // Index 5 skips the count and control ID. Each wired record then starts with its
                // two scene IDs.
                int i = 5; // 跳过总量和4字节的control id
                for (int j = 0; j < iAlarmCount; j++) {
                    DefenceItem alarmItem = new DefenceItem();
                    //将触发的消息标记为有线触发
                    alarmItem.setItemType(0);
                    alarmItem.setTriggerWirelessSceneID(NumberUtil.byteToInt(data[i++])); // 触发场景ID
                    alarmItem.setReleaseWirelessSceneID(NumberUtil.byteToInt(data[i++]));  // 解除场景ID
                    alarmItem.setAreaID(NumberUtil.byteToInt(data[i++])); // 防区
                    alarmItem.setTriggerType(NumberUtil.byteToInt(data[i++])); // 触发类型
                    // The device ID is a single byte, matching the one-byte ID the setters send.
                    alarmItem.setDeviceID(NumberUtil.byteToInt(data[i++])); // 设备ID

                    int nameBytes = NumberUtil.byteToInt(data[i++]); // 设备名称字节长度

                    //此字节数组用来存放设备名称的返回值
                    byte[] b = new byte[nameBytes];
                    for (int n = 0; n < b.length; n++) {
                        b[n] = data[i++];
                    }
                    try {
                        //返回的为unicode字节数组，直接将第二个参数设置为UTF-16BE就可以了
                        str = new String(b, "UTF-16BE");
                        alarmItem.setDeviceName(str); // 设备名称返回值
                    } catch (UnsupportedEncodingException e2) {
                        Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                        e2.printStackTrace();
                    }
                    int contentBytes = NumberUtil.byteToInt(data[i++]); // 告警内容字节长度
                    b = new byte[contentBytes];
                    //用来存取告警内容返回值
                    for (int n = 0; n < b.length; n++) {
                        b[n] = data[i++];
                    }
                    //将b中的字节转化为字符串
                    try {
                        str = new String(b, "UTF-16BE");
                        alarmItem.setAlarmContent(str); // 告警内容返回值
                    } catch (UnsupportedEncodingException e2) {
                        Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                        e2.printStackTrace();
                    }
                    //将获得的告警数据添加到 defenceItems
                    defenceItems.add(alarmItem);
                }
            } else {
                Log.w("SCSProtocol", "parseWiredAlarmData(): data is invalid-" + respData);
            }
        } catch (Exception e) {
            Log.e("SCSProtocol", "parseWiredAlarmData(): error occurred!-" + respData);
            e.printStackTrace();
        }
        return defenceItems;
    }


    /**
     * Parse wired alarm data with loudspeaker, sms and delay
     */
    static List<DefenceItem> parseWiredAlarmDataNew(RespPacket respData) {
        List<DefenceItem> defenceItems = new ArrayList<DefenceItem>();
        byte[] data = respData.getData();
        String str = "";
        try {
            // This parser reads the same header as parseWiredAlarmData. The records follow the
            // longer layout written by getWiredAlarmSettingCommandNew.
            if (107 == respData.getCom()) {
                //返回的数据第一位为存放数据的总量
                int iAlarmCount = NumberUtil.byteToInt(data[0]); // items count
                int i = 5; // 跳过总量和4字节的control id
                for (int j = 0; j < iAlarmCount; j++) {
                    DefenceItem alarmItem = new DefenceItem();
                    //将告警标记为有线
                    alarmItem.setItemType(0);
                    alarmItem.setTriggerWirelessSceneID(NumberUtil.byteToInt(data[i++])); // 触发场景ID
                    alarmItem.setReleaseWirelessSceneID(NumberUtil.byteToInt(data[i++]));  // 解除场景ID
                    alarmItem.setAreaID(NumberUtil.byteToInt(data[i++])); // 防区
                    alarmItem.setTriggerType(NumberUtil.byteToInt(data[i++])); // 触发类型
                    alarmItem.setDeviceID(NumberUtil.byteToInt(data[i++])); // 设备ID
                    // A loudspeaker or SMS byte of 2 means on.
                    alarmItem.setLoudspeaker(NumberUtil.byteToInt(data[i++]) == 2);//扬声器
                    alarmItem.setSms(NumberUtil.byteToInt(data[i++]) == 2);//短信
                    // The two delay bytes fill the last two slots of a four-byte array, which goes
                    // to NumberUtil.byteReverseArrayToInt.
                    byte[] bs = {0, 0, data[i++], data[i++]};
                    alarmItem.setDelay(NumberUtil.byteReverseArrayToInt(bs, 0, 4)); // 延时 循环值反转

                    int nameBytes = NumberUtil.byteToInt(data[i++]); // 设备名称字节长度

                    //此字节数组用来存放设备名称的返回值
                    byte[] b = new byte[nameBytes];
                    for (int n = 0; n < b.length; n++) {
                        b[n] = data[i++];
                    }
                    try {
                        //返回的为unicode字节数组，直接将第二个参数设置为UTF-16BE就可以了
                        str = new String(b, "UTF-16BE");
                        alarmItem.setDeviceName(str); // 设备名称返回值
                    } catch (UnsupportedEncodingException e2) {
                        Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                        e2.printStackTrace();
                    }

                    int contentBytes = NumberUtil.byteToInt(data[i++]); // 告警内容字节长度
                    b = new byte[contentBytes];
                    //用来存取告警内容返回值
                    for (int n = 0; n < b.length; n++) {
                        b[n] = data[i++];
                    }
                    //将b中的字节转化为字符串
                    try {
                        str = new String(b, "UTF-16BE");
                        alarmItem.setAlarmContent(str); // 告警内容返回值
                    } catch (UnsupportedEncodingException e2) {
                        Log.w("SCSProtocol", "UTF-16BE is not supported by current system!");
                        e2.printStackTrace();
                    }
                    //将获得的告警数据添加到 defenceItems
                    defenceItems.add(alarmItem);
                }
            } else {
                Log.w("SCSProtocol", "parseWiredAlarmData(): data is invalid-" + respData);
            }
        } catch (Exception e) {
            Log.e("SCSProtocol", "parseWiredAlarmData(): error occurred!-" + respData);
            e.printStackTrace();
        }
        return defenceItems;
    }

    /**
     * 构建获取布撤防设备ID的请求数据包
     *
     * @return 布撤防设备ID请求数据包
     */
    static ReqPacket getDefenceDevIDCommand() {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x70);
        comm.setLength1((byte) 0x00);
        comm.setLength2((byte) 0x00);
        // This request carries an empty payload with both length bytes zero.
        comm.setData(new byte[0]);
        return comm;
    }

    /**
     * 构建布撤防设置的请求数据数据包
     *
     * @param devID      控制器设备ID号（4byte）
     * @param areaID     需要布撤防的防区值
     * @param operatType 布撤防状态
     * @return 布撤防设置请求数据包
     */
    static ReqPacket getDefenceAreaSettingCommand(int devID, int areaID, int operatType) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x78);
        // The payload is seven bytes: the device ID high byte first, the area number, the 0xA6
        // marker and the operation, which are also the last three bytes of a defence-area scene
        // item.
        int length = 7;
        comm.setLength1((byte) length);
        comm.setLength2((byte) 0x00);
        byte[] data = new byte[length];
        // byte0-3	设备号
        data[0] = (byte) (devID >> 24);
        data[1] = (byte) (devID >> 16);
        data[2] = (byte) (devID >> 8);
        data[3] = (byte) (devID);
        // byte4	IO通道号
        data[4] = (byte) areaID;
        // byte5	固定为0xA6
        data[5] = (byte) 0xA6;
        // byte6	IO状态
        data[6] = (byte) operatType;
        comm.setData(data);
        return comm;
    }

    /**
     * 解析布撤防设备ID的返回数据
     *
     * @param respData 布撤防设备ID返回数据包
     * @return 布撤防ID，获取失败时返回-1，命令不符或出现异常时返回-2
     */
    static long parseDefenceDevIDData(RespPacket respData) {
        // -2 is returned for a different code or any exception, including a null packet. -1 is
        // returned for an empty payload. Otherwise the first four bytes are handed to
        // NumberUtil.byteArrayToLong.
        long devID = -2;
        try {
            byte[] data = respData.getData();
            if (0x70 == respData.getCom()) {
                if (data == null || 0 == data.length) {
                    devID = -1;
                } else {
                    devID = NumberUtil.byteArrayToLong(data, 0, 4);
                }
            } else {
                Log.w("SCSProtocol", "parseDefenceDevIDData(): data is invalid-" + respData);
            }
        } catch (Exception e) {
            devID = -2;
            Log.e("SCSProtocol", "parseDefenceDevIDData(): error occurred!-" + respData);
            e.printStackTrace();
        }
        return devID;
    }

    /**
     * 构建报警对象电话号码设置的请求数据数据包
     * <br>（注：指定报警对象电话号码不能超过5个）
     *
     * @param phones 报警对象电话号码列表
     * @return 报警对象电话号码设置请求数据包
     */
    static ReqPacket getAlarmPhoneSettingCommand(String[] phones) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x6C);
        // length:至少为1（号码个数），再加上每个号码的长度字节及内容
        int length = 1;
        // A null array is sent as zero phones, giving a one-byte payload of 0.
        if (phones == null) {
            phones = new String[0];
        }
        int phonesCount = phones.length;
        // More than five phones throws before any length is computed.
        if (phonesCount > 5) {
            throw new IllegalArgumentException("the count of alarm phones are more than5");
        }
        for (int i = 0; i < phonesCount; i++) {
            // Lengths are counted in characters, and a null element throws NullPointerException. A
            // number over 18 characters throws IllegalArgumentException without a message.
            int len = phones[i].length();
            if (len > 18) {
                throw new IllegalArgumentException();
            }
            // Each phone costs one length byte plus one byte per character. Example: "123" and
            // "45" give 1 + 4 + 3 = 8 bytes: 2, 3, '1', '2', '3', 2, '4', '5'.
            length += len + 1;
        }
        comm.setLength1((byte) length);
        comm.setLength2((byte) (length >> 8));
        byte[] data = new byte[length];
        // 0：	号码个数
        data[0] = (byte) phonesCount;
        // 下一个报警对象索引
        int index = 1;
        for (int i = 0; i < phonesCount; i++) {
            String phone = phones[i];
            int phoneLen = phones[i].length();
            // x：	第x个报警对象号码长度
            data[index++] = (byte) phoneLen;
            // xx：	第x个报警对象内容，以字符的方式存储
            for (int j = 0; j < phoneLen; j++) {
                // Each character is cast to a byte, which keeps only its low 8 bits. Digit
                // characters survive unchanged.
                data[index++] = (byte) phone.charAt(j);
            }
        }
        comm.setData(data);
        return comm;
    }

    /**
     * 构建报警对象电话号码查询的请求数据数据包
     *
     * @return 报警对象电话号码查询请求数据包
     */
    static ReqPacket getAlarmPhoneQueryCommand() {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x6D);
        comm.setLength1((byte) 1);
        comm.setLength2((byte) 0);
        byte[] data = new byte[1];
        data[0] = (byte) 0x01;
        comm.setData(data);
        return comm;
    }

    /**
     * 解析报警对象电话号码的返回数据
     *
     * @param respData 报警对象电话号码返回数据包
     * @return 报警对象电话号码列表数据，命令不符时将返回null
     */
    static String[] parseAlarmPhoneData(RespPacket respData) {
        // Returns null when the code differs, the payload is empty or a length runs past the end.
        // A reply with count 0 gives an empty array, not null.
        String[] phones = null;
        byte[] data = respData.getData();
        if (0x6D == respData.getCom()) {
            if (data == null || data.length < 1) {
                Log.w("SCSProtocol", "parseAlarmPhoneData(): data is invalid-" + respData);
                return null;
            }
            int phonesCount = NumberUtil.byteToInt(data[0]);
            phones = new String[phonesCount];
            int index = 1;
            for (int i = 0; i < phonesCount; i++) {
                // Checks that a length byte exists before reading it, so a missing entry returns
                // null instead of throwing.
                if (index >= data.length) {
                    Log.w("SCSProtocol", "parseAlarmPhoneData(): data is invalid-" + respData);
                    return null;
                }
                int len = NumberUtil.byteToInt(data[index++]);
                // Rejects a length longer than the bytes left. Phones parsed before this point are
                // discarded with the null.
                if (len > data.length - index) {
                    Log.w("SCSProtocol", "parseAlarmPhoneData(): data is invalid-" + respData);
                    return null;
                }
                phones[i] = "";
                for (int j = 0; j < len; j++) {
                    // Each byte becomes one character through NumberUtil.byteToInt. This reverses
                    // the low-byte cast used by getAlarmPhoneSettingCommand for digit strings.
                    phones[i] += (char) NumberUtil.byteToInt(data[index++]);
                }
            }
        } else {
            Log.w("SCSProtocol", "parseAlarmPhoneData(): data is invalid-" + respData);
        }
        return phones;
    }

    /**
     * 构建报警消除的请求数据数据包
     *
     * @return 报警消除请求数据包
     */
    static ReqPacket getClearAlarmCommand() {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x71);
        comm.setLength1((byte) 0);
        comm.setLength2((byte) 0);
        // Clearing the alarm needs no parameters, so both length bytes are zero.
        byte[] data = new byte[0];
        comm.setData(data);
        return comm;
    }

    /**
     * 构建时间校准的请求数据数据包
     *
     * @param cal 校准使用的日历变量
     * @return 时间校准请求数据包
     */
    static ReqPacket getAjustHostTimeCommand(Calendar cal) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x65);
        // The payload is 16 bytes. Only bytes 0–8 are written here, so bytes 9–15 stay zero.
        int length = 16;
        comm.setLength1((byte) length);
        comm.setLength2((byte) 0);
        byte[] data = new byte[length];
        // The year is spread over bytes 0–3 with the low byte first. parseHostTimeData hands the
        // same four bytes to NumberUtil.byteArrayToInt.
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts January as 0, so adding 1 sends 1 to 12. The parser subtracts 1
        // again.
        int month = 1 + cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        // byte0-3	年（低字节在前）
        data[0] = (byte) year;
        data[1] = (byte) (year >> 8);
        data[2] = (byte) (year >> 16);
        data[3] = (byte) (year >> 24);
        // byte4	月
        data[4] = (byte) month;
        // byte5	日
        data[5] = (byte) day;
        // byte6	时
        data[6] = (byte) hour;
        // byte7	分
        data[7] = (byte) minute;
        // byte8	秒
        data[8] = (byte) second;
        comm.setData(data);
        return comm;
    }

    /**
     * 构建时间查询的请求数据数据包
     *
     * @return 时间查询请求数据包
     */
    static ReqPacket getQueryHostTimeCommand() {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x66);
        comm.setLength1((byte) 1);
        comm.setLength2((byte) 0);
        // 该数组索引0的值(0x11)是查询协议指定参数
        byte[] data = new byte[]{0x11};
        comm.setData(data);
        return comm;
    }

    /**
     * 解析中心主机返回的时间数据
     *
     * @param respData 时间查询返回数据包
     * @return 中心主机的时间，命令不符时将返回null
     */
    static Calendar parseHostTimeData(RespPacket respData) {
        Calendar cal = null;
        byte[] data = respData.getData();
        if (0x66 == respData.getCom()) {
            // At least nine bytes are required: four for the year and one each for month, day,
            // hour, minute and second.
            if (data == null || data.length < 9) {
                Log.w("SCSProtocol", "parseHostTimeData(): data is invalid-" + respData);
                return null;
            }
            // Calendar.getInstance starts from the current moment. Fields not set below, such as
            // milliseconds, keep the values they had at that moment.
            cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, NumberUtil.byteArrayToInt(
                    new byte[]{data[0], data[1], data[2], data[3]}, 0, 4));
            // Subtracts 1 to turn the host's 1-based month back into Calendar's 0-based month.
            cal.set(Calendar.MONTH, NumberUtil.byteToInt(data[4]) - 1);
            cal.set(Calendar.DAY_OF_MONTH, NumberUtil.byteToInt(data[5]));
            cal.set(Calendar.HOUR_OF_DAY, NumberUtil.byteToInt(data[6]));
            cal.set(Calendar.MINUTE, NumberUtil.byteToInt(data[7]));
            cal.set(Calendar.SECOND, NumberUtil.byteToInt(data[8]));
        } else {
            Log.w("SCSProtocol", "parseHostTimeData(): data is invalid-" + respData);
        }
        return cal;
    }

    /**
     * 控制设备开关的发送指令
     *
     * @param wiredType    设备类型
     * @param device_id    设备ID
     * @param what         操作类型(开、关)
     * @param temperLimits 温度模块中的上限(分闸)
     * @param co2Limits    CO2中的上限(分闸)
     * @return 设备开关控制请求数据包
     */
    static ReqPacket getWiredDevCommand(int wiredType, long device_id, int what, int temperLimits, int co2Limits) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x08);
        // The payload is 17 bytes. Only bytes 0–5 are written here, so the rest stay zero.
        int length = 17;
        comm.setLength1((byte) length);
        comm.setLength2((byte) 0x00);
        byte[] data = new byte[length];
        // byte0	设备类型
        data[0] = (byte) wiredType;
        // byte1	设备ID(低字节在前)
        data[1] = (byte) device_id;
        // The device ID sends only its low 16 bits, low byte first in bytes 1–2.
        data[2] = (byte) (device_id >> 8);
        // byte3	控制类型(0XA4)
        data[3] = (byte) 0xA4;
        // byte4	开/关(1开，其他情况发送2)
        if (what == 1) {
            data[4] = (byte) 1;
        } else {
            data[4] = (byte) 2;
        }
        // byte5	温度上限
        data[5] = (byte) temperLimits;
        // byte6	固定为0
        data[6] = (byte) 0x00;
        comm.setData(data);
        return comm;
    }

    /**
     * 控制智能锁的发送指令
     *
     * @param iType    智能锁子类型
     * @param address  智能锁的ID
     * @param lockType 操作类型(1、2，其他情况发送3)
     * @return 智能锁控制请求数据包
     */
    static ReqPacket getSmartlockCommand(int iType, long address, int lockType) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x74);
        // Seven bytes: subtype, the four-byte ID low byte first, the operation, then a checksum in
        // the last byte.
        final int length = 7;
        comm.setLength1((byte) length);
        comm.setLength2((byte) 0x00);
        byte[] sendArray = new byte[length];
        // byte0	智能锁类型
        sendArray[0] = (byte) iType;
        // byte1-4	设备ID(低字节在前)
        sendArray[1] = (byte) address;
        // The checksum at the end is the sum of bytes 0–5 cut to 8 bits. Example: type 1, ID
        // 0x2010 and operation 1 give 1 + 0x10 + 0x20 + 0 + 0 + 1 = 0x32.
        sendArray[2] = (byte) (address >> 8);
        sendArray[3] = (byte) (address >> 16);
        sendArray[4] = (byte) (address >> 24);
        // byte5	操作类型
        if (lockType == 1) {
            sendArray[5] = (byte) 1;
        } else if (lockType == 2) {
            sendArray[5] = (byte) 2;
        } else {
            sendArray[5] = (byte) 3;
        }
        // 校验和
        sendArray[length - 1] = (byte) (sendArray[0] + sendArray[1] + sendArray[2]
                + sendArray[3] + sendArray[4] + sendArray[5]);
        comm.setData(sendArray);
        return comm;
    }

    /**
     * 中央背景音乐控制的发送指令
     *
     * @param block         分区号
     * @param src           音源
     * @param operationType 消息类型
     * @param value         参数值
     * @return 中央背景音乐控制请求数据包
     */
    static ReqPacket getCentralVoiceCommand(int block, int src, int operationType, int value) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x09);
        int length = 7;
        comm.setLength1((byte) length);
        comm.setLength2((byte) 0x00);
        // The frame is 0xFF, zone, source, operation, value, checksum, 0xFE. The checksum is the
        // low 8 bits of zone + source + operation + value. Example: 1, 2, 3, 4 give 0x0A.
        byte[] sendArray = new byte[length];
        // 起始码
        sendArray[0] = (byte) 0xFF;
        // 分区号
        sendArray[1] = (byte) block;
        // 音源
        sendArray[2] = (byte) src;
        // 操作类型
        sendArray[3] = (byte) operationType;
        // 参数值
        sendArray[4] = (byte) value;
        // 校验和		Sum（分区号+音源+操作类型+参数值）
        sendArray[5] = (byte) (sendArray[1] + sendArray[2] + sendArray[3] + sendArray[4]);
        // 结束符
        sendArray[6] = (byte) 0xfe;
        comm.setData(sendArray);
        return comm;
    }

    /**
     * 读取智能锁的状态
     *
     * @param respData 智能锁操作返回的数据包
     * @return 智能锁状态，数据为空时返回-1、命令不符或出现异常时返回-2
     */
    static int parseSmartLockStatusData(RespPacket respData) {
        int status = -2;
        try {
            byte[] data = respData.getData();
            // -2 is returned for a different code or any exception, including a null packet. -1 is
            // returned for an empty payload.
            if (0x74 == respData.getCom()) {
                if (data == null || 0 == data.length) {
                    status = -1;
                } else {
                    // Returns the first byte of a non-empty payload. The cast carries no 0xFF
                    // mask, unlike the validation parsers below.
                    status = (int) data[0];
                }
            } else {
                Log.w("SCSProtocol", "parseSmartLockStatusData(): data is invalid-" + respData);
            }
        } catch (Exception e) {
            status = -2;
            Log.e("SCSProtocol", "parseSmartLockStatusData(): error occurred!-" + respData);
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 构建智能锁设备ID注册的请求数据数据包
     *
     * @param devID 被注册的智能锁设备ID
     * @return 智能锁设备ID注册的请求数据包
     */
    static ReqPacket getSmartLockDevIDRegistCommand(long devID) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x7C);
        final int length = 4;
        comm.setLength1((byte) length);
        comm.setLength2((byte) 0x00);
        byte[] data = new byte[length];
        // The ID is sent low byte first. Example: 0x12345678 becomes 78 56 34 12.
        data[0] = (byte) devID;
        data[1] = (byte) (devID >> 8);
        data[2] = (byte) (devID >> 16);
        data[3] = (byte) (devID >> 24);
        comm.setData(data);
        return comm;
    }

    /**
     * 构建智能锁设备ID注册解除的请求数据数据包
     *
     * @param devID 被注册的智能锁设备ID
     * @return 智能锁设备注册解除的请求数据包
     */
    static ReqPacket getSmartLockDevIDUnRegistCommand(long devID) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x7D);
        final int length = 4;
        comm.setLength1((byte) length);
        comm.setLength2((byte) 0x00);
        byte[] data = new byte[length];
        // Same four-byte ID layout as registration, only the command code differs.
        data[0] = (byte) devID;
        data[1] = (byte) (devID >> 8);
        data[2] = (byte) (devID >> 16);
        data[3] = (byte) (devID >> 24);
        comm.setData(data);
        return comm;
    }

    /**
     * 构建读取智能锁户号的请求数据数据包
     *
     * @return 智能锁户号查询的请求数据包
     */
    static ReqPacket getSmartLockDevIDCommand() {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x75);
        // Reading the lock number needs no parameters. The reply goes to parseSmartLockIDData
        // under the same code 0x75.
        final int length = 0;
        comm.setLength1((byte) length);
        comm.setLength2((byte) 0x00);
        byte[] data = new byte[length];
        comm.setData(data);
        return comm;
    }

    /**
     * 构建智能锁密码设置的请求数据数据包
     *
     * @param devID 设备ID
     * @param pwd   临时密码
     * @return 智能锁密码设置的请求数据包
     */
    static ReqPacket getSetSmartLockTempPwdCommand(long devID, String pwd) {
        if (pwd == null) {
            pwd = "";
        }
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x7E);
        // Four ID bytes plus one byte per password character. The high length byte covers
        // passwords over 251 characters.
        int length = 4 + pwd.length();
        comm.setLength1((byte) length);
        comm.setLength2((byte) (length >> 8));
        byte[] data = new byte[length];
        // The ID is sent low byte first, the same order the registration commands use.
        data[0] = (byte) devID;
        data[1] = (byte) (devID >> 8);
        data[2] = (byte) (devID >> 16);
        data[3] = (byte) (devID >> 24);
        int index = 4;
        // Each character keeps only its low 8 bits, so ASCII digits are sent as their character
        // codes.
        for (int i = 0; i < pwd.length(); i++) {
            data[index++] = (byte) pwd.charAt(i);
        }
        comm.setData(data);
        return comm;
    }

    /**
     * 读取智能锁的户号
     *
     * @param respData 智能锁户号读取返回数据包
     * @return 智能锁设备户号，数据为空时返回-1、命令不符或出现异常时返回-2
     */
    static long parseSmartLockIDData(RespPacket respData) {
        long devID = -2;
        try {
            byte[] data = respData.getData();
            if (0x75 == respData.getCom()) {
                if (data == null || 0 == data.length) {
                    devID = -1;
                } else {
                    // -2 is returned for a different code or any exception, and -1 for an empty
                    // payload. Otherwise the first four bytes go to NumberUtil.byteArrayToLong.
                    devID = NumberUtil.byteArrayToLong(data, 0, 4);
                }
            } else {
                Log.w("SCSProtocol", "parseSmartLockIDData(): data is invalid-" + respData);
            }
        } catch (Exception e) {
            devID = -2;
            Log.e("SCSProtocol", "parseSmartLockIDData(): error occurred!-" + respData);
            e.printStackTrace();
        }
        return devID;
    }

    /**
     * 构建主机UID验证的请求数据数据包
     *
     * @param uid 中心主机UID
     * @return 主机UID验证请求数据包
     */
    static ReqPacket getValidateHostUIDCommand(String uid) {
        if (uid == null) {
            uid = "";
        }
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x77);
        // A null UID is sent as empty. The length counts characters, and each character is cast to
        // a byte, keeping its low 8 bits.
        int length = uid.length();
        comm.setLength1((byte) length);
        comm.setLength2((byte) (length >> 8));
        byte[] data = new byte[length];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) uid.charAt(i);
        }
        comm.setData(data);
        return comm;
    }

    /**
     * 读取中心主机返回的主机UID验证结果
     *
     * @param respData 中心主机UID验证返回数据包
     * @return 中心主机UID验证结果(返回数据的首字节，数据为空、出现异常时为2)
     */
    static int parseValidateHostUIDData(RespPacket respData) {
        int checkResult = 2;
        try {
            // A null packet returns 2 directly. A different code also leaves the result at 2.
            if (respData == null) {
                return 2;
            }
            byte[] data = respData.getData();
            if (0x77 == respData.getCom()) {
                if (data == null || 0 == data.length) {
                    checkResult = 2;
                } else {
                    // Masking with 0xFF gives the first byte as 0–255.
                    checkResult = (int) data[0] & 0xFF;
                }
            } else {
                Log.w("SCSProtocol", "parseValidateHostUIDData(): data is invalid-" + respData);
            }
        } catch (Exception e) {
            checkResult = 2;
            Log.e("SCSProtocol", "parseValidateHostUIDData(): error occurred!-" + respData);
            e.printStackTrace();
        }
        return checkResult;
    }

    /**
     * 构建中心主机密码验证的请求数据数据包
     *
     * @param pwd 中心主机密码
     * @return 中心主机密码验证请求数据包
     */
    static ReqPacket getValidateHostPwdCommand(String pwd) {
        if (pwd == null) {
            pwd = "";
        }
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x76);
        // A null password is sent as empty. Each character is sent as its low 8 bits.
        int length = pwd.length();
        comm.setLength1((byte) length);
        comm.setLength2((byte) (length >> 8));
        byte[] data = new byte[length];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) pwd.charAt(i);
        }
        comm.setData(data);
        return comm;
    }

    /**
     * 读取中心主机返回的主机密码验证结果
     *
     * @param respData 中心主机密码验证返回数据包
     * @return 中心主机密码验证结果（返回数据的首字节，数据为空、出现异常时为0）
     */
    static int parseValidateHostPwdData(RespPacket respData) {
        int checkResult = 0;
        try {
            byte[] data = respData.getData();
            if (0x76 == respData.getCom()) {
                if (data == null || 0 == data.length) {
                    checkResult = 0;
                } else {
                    // The first byte is masked to 0–255. An empty payload, a different code and
                    // any exception all give 0.
                    checkResult = (int) data[0] & 0xFF;
                }
            } else {
                Log.w("SCSProtocol", "parseValidateHostPwdData(): data is invalid-" + respData);
            }
        } catch (Exception e) {
            checkResult = 0;
            Log.e("SCSProtocol", "parseValidateHostPwdData(): error occurred!-" + respData);
            e.printStackTrace();
        }
        return checkResult;
    }

    /*
     * 0x63	挟持电话设置
     *
     * 发送数据：	
     * 		索引0	号码个数(1BYTE)
     * 		索引X	第X个号码长度(1BYTE)
     * 		索引X+1	第X个号码内容
     */

    /**
     * 生成挟持电话设置数据包
     *
     * @param stressPhones 挟持电话列表
     * @return 挟持电话设置数据包
     */
    static ReqPacket getStressPhoneSettingCommand(String[] stressPhones) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x63);
        // length:至少为1（号码个数），再加上每个号码的长度字节及内容
        int length = 1;
        // A null array is sent as zero phones.
        if (stressPhones == null) {
            stressPhones = new String[0];
        }
        int phonesCount = stressPhones.length;
        // More than three numbers throw before any length is computed. A null element throws
        // NullPointerException when its length is read.
        if (phonesCount > 3) {
            throw new IllegalArgumentException(
                    "the count of alarm phones are more than" + 3);
        }
        for (int i = 0; i < phonesCount; i++) {
            // Numbers over 18 characters throw IllegalArgumentException without a message. Each
            // number costs its length plus one length byte.
            int len = stressPhones[i].length();
            if (len > 18) {
                throw new IllegalArgumentException();
            }
            length += len + 1;
        }
        comm.setLength1((byte) length);
        comm.setLength2((byte) (length >> 8));
        byte[] data = new byte[length];
        // 0：	号码个数
        data[0] = (byte) phonesCount;
        // 下一个报警对象索引
        int index = 1;
        for (int i = 0; i < phonesCount; i++) {
            String phone = stressPhones[i];
            int phoneLen = stressPhones[i].length();
            // x：	第x个报警对象号码长度
            data[index++] = (byte) phoneLen;
            // xx：	第x个报警对象内容，以字符的方式存储
            for (int j = 0; j < phoneLen; j++) {
                // Characters are cast to bytes, keeping only their low 8 bits, as in the alarm
                // phone setter.
                data[index++] = (byte) phone.charAt(j);
            }
        }
        comm.setData(data);
        return comm;
    }

    /**
     * 生成挟持电话查询数据包
     *
     * @return 挟持电话查询数据包
     */
    static ReqPacket getStressPhoneQueryCommand() {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x64);
        // length:至少为1
        comm.setLength1((byte) 1);
        comm.setLength2((byte) 0);
        byte[] data = new byte[1];
        // 该数组索引0的值(0x01)是查询协议指定参数
        data[0] = (byte) 0x01;
        comm.setData(data);
        return comm;
    }

    /**
     * 解析挟持电话数据
     *
     * @param respData 挟持电话查询返回数据包
     * @return 挟持电话列表
     */
    static String[] parseStressPhoneData(RespPacket respData) {
        String[] phones = null;
        byte[] data = respData.getData();
        if (0x64 == respData.getCom()) {
            if (data == null || data.length < 1) {
                Log.w("SCSProtocol", "parseStressPhoneData(): data is invalid-" + respData);
                return null;
            }
            // The checks mirror parseAlarmPhoneData. It returns null on an empty payload or any
            // length that runs past the end, and an empty array for count 0.
            int phonesCount = NumberUtil.byteToInt(data[0]);
            phones = new String[phonesCount];
            int index = 1;
            for (int i = 0; i < phonesCount; i++) {
                if (index >= data.length) {
                    Log.w("SCSProtocol", "parseStressPhoneData(): data is invalid-" + respData);
                    return null;
                }
                int len = NumberUtil.byteToInt(data[index++]);
                if (len > data.length - index) {
                    Log.w("SCSProtocol", "parseStressPhoneData(): data is invalid-" + respData);
                    return null;
                }
                phones[i] = "";
                for (int j = 0; j < len; j++) {
                    phones[i] += (char) NumberUtil.byteToInt(data[index++]);
                }
            }
        } else {
            Log.w("SCSProtocol", "parseAlarmPhoneData(): data is invalid-" + respData);
        }
        return phones;
    }

    // 音乐按键控制指令
    public static ReqPacket getMusicKeyCommand(int keyHostID, int key, int musicHost) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x25);
        int length = 7;
        comm.setLength1((byte) length);
        comm.setLength2((byte) 0x00);
        // Seven bytes: music host, the key host ID high byte first, the key, 0, 0x25, 0. This
        // matches the key-based music record in the scene uploads.
        byte[] data = new byte[]{
                (byte) musicHost,
                (byte) (keyHostID >> 8),
                (byte) keyHostID,
                (byte) key,
                (byte) 0x00,
                (byte) 0x25,
                (byte) 0x00};
        comm.setData(data);
        return comm;
    }

    public static ReqPacket getMusicCommand(int hostID, int mucisid, int musicHost, int type) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x25);
        int length = 7;
        comm.setLength1((byte) length);
        comm.setLength2((byte) 0x00);
        // Seven bytes: music host, the host ID high byte first, the music ID high byte first, the
        // type, then 0.
        byte[] data = new byte[]{
                (byte) musicHost,
                (byte) (hostID >> 8),
                (byte) hostID,
                (byte) (mucisid >> 8),
                (byte) mucisid,
                (byte) type,
                (byte) 0x00};
        comm.setData(data);
        return comm;
    }

    // 红外控制指令：byte0-3 设备ID，byte4 控制标识，byte5 设备类型码，byte6 按键值，
    // byte7-10 转发器ID，之后为十六进制字符串转换得到的红外码
    public static ReqPacket getNewInfraredCommand(
            int devId, int deviceType, int keyvalue, String chr, int forwardId) {
        ReqPacket comm = new ReqPacket();

        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x02);
        // The length assumes two characters of chr per code byte. Example: an 8-character string
        // gives 4 code bytes plus the 11-byte header, 15 in all.
        int length = chr.length();
        length = length / 2 + 11;
        comm.setLength1((byte) length);
        comm.setLength2((byte) (length >> 8));
        byte[] data = new byte[length];
        data[0] = (byte) (devId >> 24);
        data[1] = (byte) (devId >> 16);
        data[2] = (byte) (devId >> 8);
        data[3] = (byte) (devId);
        // Byte 4 is fixed at 1 here, while getInfraredCommand chooses 0 or 1 from the product ID.
        data[4] = (byte) 0x01; //control
        // This table matches getInfraredCommand's for the types it lists. Types not listed leave
        // byte 5 at zero.
        switch (deviceType) {
            case 3:
                data[5] = 0x61;
                break;
            case 5:
                data[5] = 0x63;
                break;
            case 6:
                data[5] = 0x62;
                break;
            case 7:
                data[5] = 0x64;
                break;
            case 8:
                data[5] = 0x66;
                break;
            case 9:
                data[5] = 0x65;
                break;
            case 10:
                data[5] = 0x67;
                break;
            default:
                break;
        }
        data[6] = (byte) keyvalue;
        // The forward ID follows the key in bytes 7–10, high byte first.
        data[7] = (byte) (forwardId >> 24);
        data[8] = (byte) (forwardId >> 16);
        data[9] = (byte) (forwardId >> 8);
        data[10] = (byte) forwardId;
        // A conversion failure is only printed, leaving the code bytes at zero. If the converted
        // code is longer than the space reserved, copying stops at the exception with a partial
        // code.
        try {
            byte[] b = ETTool.HexStringToBytes(chr);
            for (int i = 0; i < b.length; i++) {
                data[i + 11] = b[i];
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        comm.setData(data);
        return comm;
    }

    // 空调控制指令：byte0-3 转发器ID，byte4 空调别名，byte5 空调类型码(0x70)，
    // byte6 操作方式(1或2)，byte7-10 控制器ID，byte11-12 空调码第2、3字节，
    // 之后为从空调码索引11开始的数据（索引11为数据长度）
    public static ReqPacket getNewAirConditioningCommand(
            int keyValue, String acData, int controllerID,
            InfraredDevice infraredDevice,
            AirConditionerConfig airConditionerConfig,
            int vauleType, int valueData) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x02);
        // If the conversion below throws, b stays empty and the read of b[11] then throws
        // ArrayIndexOutOfBoundsException out of the method.
        int length = 0;
        byte[] b = {};
        try {
            b = ETTool.HexStringToBytes(acData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int numbernew = b[11];
        // b[11] is taken as the number of code bytes. The payload is that count plus the 13 header
        // bytes.
        length = numbernew + 13;

        comm.setLength1((byte) length);
        comm.setLength2((byte) (length >> 8));
        byte[] data = new byte[length];
        // The forward ID fills bytes 0–3 high byte first, followed by the alias and the fixed type
        // byte 0x70.
        int forwardId = infraredDevice.getForwordID();
        data[0] = (byte) (forwardId >> 24);
        data[1] = (byte) (forwardId >> 16);
        data[2] = (byte) (forwardId >> 8);
        data[3] = (byte) forwardId;
        data[4] = (byte) infraredDevice.getAirAlias();
        data[5] = 0x70;
        // Value type 1 sends 1, and anything else sends 2.
        if (vauleType == 1) {
            data[6] = 1;
        } else {
            data[6] = 2;
        }

        data[7] = (byte) (controllerID >> 24);
        data[8] = (byte) (controllerID >> 16);
        data[9] = (byte) (controllerID >> 8);
        data[10] = (byte) controllerID;
        try {
            // Bytes 11–12 copy b[2] and b[3]. Then b[11] onward is copied, starting with the count
            // byte itself. Example: b[11] = 5 gives an 18-byte payload with data[13..17] equal to
            // b[11..15].
            data[11] = b[2];
            data[12] = b[3];
            int number = b[11] - 1;
            for (int i = 0; i < number; i++) {
                data[i + 13] = b[i + 11];
            }
            data[number + 13] = b[number + 11];

        } catch (Exception e) {
            e.printStackTrace();
        }
        comm.setData(data);
        return comm;
    }

    /**
     * 获取无感配对空调控制
     */
    public static ReqPacket getNewAirSaveConditioningCommand(int keyValue, String keyCode, int controlID,
                                                             InfraredDevice device, AirConditionerConfig config, int booleanseacher, int airPosition) {
        ReqPacket comm = new ReqPacket();
        //Type2_count自增
        comm.setType2_count(generateType2Count());
        //COM
        comm.setCom((byte) 0x02);
        //数据域长度(0xC)
        comm.setLength1((byte) 12);
        comm.setLength2((byte) 0);

        // Twelve bytes: forward ID, alias, 0x70, the on/off byte, the control ID high byte first,
        // then the alias again in the last byte.
        byte[] data = new byte[12];
        //数据域
        //转发ID
        int devID = device.getForwordID();
        // The forward ID is sent high byte first in bytes 0–3.
        data[0] = (byte) (devID >> 24);
        data[1] = (byte) (devID >> 16);
        data[2] = (byte) (devID >> 8);
        data[3] = (byte) devID;

        //空调别名
        data[4] = (byte) device.getAirAlias();

        //操作码
        data[5] = (byte) 0x70;

        //开关
        if (booleanseacher == 1) {
            data[6] = 0x01;//开
        } else {
            data[6] = 0x02;//关
        }

        //控制ID（4 bytes）
        data[7] = (byte) (controlID >> 24);
        data[8] = (byte) (controlID >> 16);
        data[9] = (byte) (controlID >> 8);
        data[10] = (byte) controlID;

        //空调别名
        data[11] = (byte) device.getAirAlias();

        comm.setData(data);
        return comm;
    }

    /**
     * 普通空调控制
     */
    public static ReqPacket getNewNewAirConditioningCommand(int keyValue, String keyCode, int controlID,
                                                            InfraredDevice device, AirConditionerConfig config, int airPosition) {
        ReqPacket comm = new ReqPacket();
        //Type2_count自增
        comm.setType2_count(generateType2Count());
        //COM
        comm.setCom((byte) 0x02);
        //数据域长度(0x12)
        comm.setLength1((byte) 18);
        comm.setLength2((byte) 0);

        // Eighteen bytes: forward ID, alias, 0x70, 0, the control ID, temperature, speed, two
        // direction bytes, power, key + 1 and mode.
        byte[] data = new byte[18];
        //数据域
        //转发ID
        int devID = device.getForwordID();
        data[0] = (byte) (devID >> 24);
        data[1] = (byte) (devID >> 16);
        data[2] = (byte) (devID >> 8);
        data[3] = (byte) devID;

        //空调别名
        data[4] = (byte) device.getAirAlias();

        //操作码
        data[5] = (byte) 0x70;

        data[6] = 0;
        //控制ID（4 bytes）
        data[7] = (byte) (controlID >> 24);
        data[8] = (byte) (controlID >> 16);
        data[9] = (byte) (controlID >> 8);
        data[10] = (byte) controlID;

        //空调温度(一个字节)
        data[11] = (byte) config.getTemperature();
        //空调风速
        data[12] = (byte) config.getAirSpeed();

        //空调风向
        switch (config.getAirDirect()) {
            // Directions map to pairs in bytes 13–14: 1 gives (2, 0), 3 gives (1, 1) and 4 gives
            // (3, 1). 0, 2 and every other value give (2, 1).
            case 0:
                data[13] = 0x02;
                data[14] = 0x01;
                break;
            case 1:
                data[13] = 0x02;
                data[14] = 0x00;
                break;
            case 2:
                data[13] = 0x02;
                data[14] = 0x01;
                break;
            case 3:
                data[13] = 0x01;
                data[14] = 0x01;
                break;
            case 4:
                data[13] = 0x03;
                data[14] = 0x01;
                break;
            default:
                data[13] = 0x02;
                data[14] = 0x01;
                break;
        }

        // Only switch status 1 sends 0x01. Every other status sends 0x00.
        if (config.getSwitchStatus() == 1) {
            data[15] = 0x01;//空调开
        } else {
            data[15] = 0x00; //空调关
        }

        //键值加1
        data[16] = (byte) (keyValue + 1);

        //空调模式
        data[17] = (byte) config.getAirModel();

        comm.setData(data);
        return comm;
    }

    /**
     * 433智能锁设置密码
     */
    public static ReqPacket getSetPasswordCommand(WiredDevice device, String pass) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x74);
        comm.setLength1((byte) 14);//数据域长度
        comm.setLength2((byte) 0);

        byte[] data = new byte[14];//数据域
        // The payload is 14 bytes: the constant 5, the device ID low byte first in bytes 1–4,
        // operation 4, the password length, the packed password from byte 7, and a checksum in
        // byte 13.
        data[0] = 5;
        // The device ID must parse as a long, otherwise NumberFormatException leaves the method.
        long deviceId = Long.parseLong(device.getDeviceID());
        data[1] = (byte) deviceId;
        data[2] = (byte) (deviceId >> 8);
        data[3] = (byte) (deviceId >> 16);
        data[4] = (byte) (deviceId >> 24);

        data[5] = 4;//操作码
        // The length byte counts characters, not the packed bytes that follow.
        data[6] = (byte) pass.length();
        // The packed length is the number of characters divided by two, rounded up. Example:
        // "123456" packs into 3 bytes and "123" into 2.
        int intLen = (pass.length() / 2 + (pass.length() % 2));//转化成16进制后的密码长度
        boolean isOdd = ((pass.length() % 2 != 0) ? true : false);//判断决定是不是补0,false就是不做处理
        // Each pair of decimal digits is read as two hex digits, so "1234" becomes 0x12, 0x34. An
        // odd length pads the last digit with "0", so "123" becomes 0x12, 0x30.
        if (isOdd) {
            for (int i = 0; i < intLen - 1; i++) {
                String strSum = pass.substring(i * 2, (i + 1) * 2);
                // Byte.valueOf with radix 16 accepts only values from -128 to 127, so "80" (0x80 =
                // 128) would throw. Parsing as an int and subtracting 256 gives -128, which has
                // the same bit pattern 0x80. Non-digit characters make Integer.valueOf throw
                // NumberFormatException.
                if (Integer.valueOf(strSum) > 79) {//用来解决例如80等一些数字溢出的问题
                    int sum = Integer.parseInt(strSum, 16);
                    data[7 + i] = (byte) (sum - 256);
                } else {
                    data[7 + i] = Byte.valueOf(strSum, 16);//转换成16进制
                }
            }
            // The lone final digit gets a trailing "0" and goes through the same overflow test.
            // "9" becomes "90" and then 0x90.
            String strSum = pass.substring(pass.length() - 1) + "0";
            if (Integer.valueOf(strSum) > 79) {//用来解决例如80等一些数字溢出的问题
                int sum = Integer.parseInt(strSum, 16);
                data[7 + intLen - 1] = (byte) (sum - 256);
            } else {
                data[7 + intLen - 1] = Byte.valueOf(strSum, 16);//转换成16进制
            }
        } else {
            for (int i = 0; i < intLen; i++) {
                String strSum = pass.substring(i * 2, (i + 1) * 2);
                if (Integer.valueOf(strSum) > 79) {//用来解决例如80等一些数字溢出的问题
                    int sum = Integer.parseInt(strSum, 16);
                    data[7 + i] = (byte) (sum - 256);
                } else {
                    data[7 + i] = Byte.valueOf(strSum, 16);//转换成16进制
                }
            }
        }
        // Fills the unused code bytes before the checksum with zero. A new array already holds
        // zeros, so this writes zero over zero.
        int theRest = 14 - (7 + intLen + 1);
        if (theRest > 0) {//剩余不满的个数全部填充0
            for (int i = 0; i < theRest; i++) {
                data[7 + intLen + i] = 0;
            }
        }
        // The checksum is the sum of bytes 0–12 kept to 8 bits. byte += performs the narrowing
        // after each addition. The password must pack into bytes 7–12, which allows at most 12
        // digits.
        for (int i = 0; i < 13; i++) {
            data[13] += data[i];  //校验和
        }
        comm.setData(data);
        return comm;
    }

    /**
     * 解析空调数据
     */
    static AirConditionerConfig parseAirConditionerConfig(RespPacket respData) {
        AirConditionerConfig config = new AirConditionerConfig();
        try {
            byte[] data = respData.getData();
            // Returns a config with no fields set when the code differs, and null on any
            // exception. A null packet or a payload shorter than 13 bytes both count as
            // exceptions.
            if (respData.getCom() == (byte) 0x27) {
                config.setSwitchStatus(NumberUtil.byteToInt(data[8])); //空调开关
                config.setAirModel(NumberUtil.byteToInt(data[9]));//模式
                config.setAirSpeed(NumberUtil.byteToInt(data[10]));//风速
                config.setAirDirect(NumberUtil.byteToInt(data[11]));//风向
                config.setTemperature(NumberUtil.byteToInt(data[12]));//温度
            }
        } catch (Exception e) {
            config = null;
            Log.e("SCSProtocol", "parseEnvParamData(): error occurred!-" + respData);
            e.printStackTrace();
        }
        return config;
    }

    /**
     * 中央空调控制
     */
    static ReqPacket getExecNewAirCommand2(int deviceType,
                                           String strDeviceId, WiredDeviceConfig newairconfig, int subtype)
    {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x27);
        comm.setLength1((byte) 13);	//指令长度
        comm.setLength2((byte) 0x00);
        // The payload is 13 bytes: constant 2, device type, subtype, operation 1, the four address
        // bytes, then switch, mode, speed, direction and temperature.
        byte[] data = new byte[13];
        //设备类型
        data[0] = 2;
        //虚拟类型
        if (deviceType == 1) {
            // Fresh-air units (type 1) send the subtype unchanged. Air conditioners (type 2) send
            // Tools.getRealSubtype's value. Any other type leaves bytes 1–2 at zero and takes the
            // dotted-address path below.
            data[1] = 1;
            data[2] = (byte) subtype;
        } else if (deviceType == 2) {
            data[1] = 2;
            data[2] = (byte) Tools.getRealSubtype(subtype);
        }
        //操作类型
        data[3] = 1;
        //设备ID
        if (deviceType == 1) {
            // Type 1 parses the whole ID string as one integer, so a dotted ID throws
            // NumberFormatException here.
            int Id = Integer.parseInt(strDeviceId);
            //转换成hex
            data[4] = (byte) (Id >> 24);
            data[5] = (byte) (Id >> 16);
            data[6] = (byte) (Id >> 8);
            data[7] = (byte) (Id);
        } else  {


            // Other types split the ID on dots. The subtype chooses between one 32-bit number and
            // several single-byte parts, and a missing part throws ArrayIndexOutOfBoundsException.
            String[] ids = strDeviceId.split("\\.");
            switch (subtype) {

                case 4:    //地暖
                case 5:
                case 6:    //地板采暖
                case 9:    //水暖
                case 14://电动开合帘
                case 15://电动开合帘
                {
                    int Id = Integer.parseInt(ids[0]);
                    //转换成hex
                    data[4] = (byte) (Id >> 24);
                    data[5] = (byte) (Id >> 16);
                    data[6] = (byte) (Id >> 8);
                    data[7] = (byte) (Id);
                    break;
                }
                // Example: subtype 7 with ID "3.5.2" gives 00 03 05 02 in bytes 4–7.
                case 7://控制板
                {
                    data[4] = 0;//次机地址
                    data[5] = (byte) Integer.parseInt(ids[0]);	//主机地址
                    data[6] = (byte) Integer.parseInt(ids[1]);//子机地址
                  //通道
                    data[7] = (byte) Integer.parseInt(ids[2]);
                    break;
                }
                // Subtypes 8, 10, 13 and 16 send two zero bytes and then two single-byte parts, so
                // "12.3" becomes 00 00 0C 03.
                case 8://模块
                {
                    data[4] = 0;//次机地址
                    data[5] = 0;//主机地址
                    data[6] = (byte) Integer.parseInt(ids[0]);//子机地址
                 //点位置
                    data[7] = (byte) Integer.parseInt(ids[1]);
                    break;
                }
                case 10://开合帘
                {
                    data[4] = 0;
                    data[5] = 0;
                    data[6] = (byte) Integer.parseInt(ids[0]);
                    data[7] = (byte) Integer.parseInt(ids[1]);
                    break;
                }
                // Subtypes 11 and 12 send three zero bytes and a single address byte from the
                // first part.
                case 11:
                case 12: //解码器
                {
                    data[4] = 0;
                    data[5] = 0;
                    data[6] = 0;
                    data[7] = (byte) Integer.parseInt(ids[0]);//地址
                    break;
                }
                case 13://周界
                {
                    data[4] = 0;
                    data[5] = 0;
                    data[6] = (byte) Integer.parseInt(ids[0]);
                    data[7] = (byte) Integer.parseInt(ids[1]);
                    break;
                }
                case 16://消防
                {
                    data[4] = 0;
                    data[5] = 0;
                    data[6] = (byte) Integer.parseInt(ids[0]);
                    data[7] = (byte) Integer.parseInt(ids[1]);
                    break;
                }

                // Unlisted subtypes parse the first part as a 32-bit number sent high byte first.
                default:
                {
                    int Id = Integer.parseInt(ids[0]);
                    //转换成hex
                    data[4] = (byte) (Id >> 24);
                    data[5] = (byte) (Id >> 16);
                    data[6] = (byte) (Id >> 8);
                    data[7] = (byte) (Id);
                    break;
                }
            }
        }
        //电源
        String status;//中央空调开关
        // Switch status 1 sends 1, and every other status sends 2.
        if (newairconfig.getSwitchStatus() == 1) {
            data[8] = 1;
            status = "开";
        } else {
            data[8] = 2;
            status = "关";
        }
        //空调模式，其他值按2处理
        if (newairconfig.getAirModel() == 0) {
            // Out-of-range modes and speeds become 2 and out-of-range directions become 1, so byte
            // 9 to byte 11 always hold a listed value.
            data[9] = 0;
        } else if (newairconfig.getAirModel() == 1) {
            data[9] = 1;
        } else if (newairconfig.getAirModel() == 2) {
            data[9] = 2;
        } else if (newairconfig.getAirModel() == 3) {
            data[9] = 3;
        } else if (newairconfig.getAirModel() == 4) {
            data[9] = 4;
        } else if (newairconfig.getAirModel() == 5) {
            data[9] = 5;
        } else {
            data[9] = 2;
        }
        //风速，其他值按2处理
        if (newairconfig.getAirSpeed() == 0) {
            data[10] = 0;
        } else if (newairconfig.getAirSpeed() == 1) {
            data[10] = 1;
        } else if (newairconfig.getAirSpeed() == 2) {
            data[10] = 2;
        } else if (newairconfig.getAirSpeed() == 3) {
            data[10] = 3;
        } else if (newairconfig.getAirSpeed() == 4) {
            data[10] = 4;
        } else if (newairconfig.getAirSpeed() == 5) {
            data[10] = 5;
        } else if (newairconfig.getAirSpeed() == 6) {
            data[10] = 6;
        } else if (newairconfig.getAirSpeed() == 7) {
            data[10] = 7;
        } else {
            data[10] = 2;
        }
        //风向，其他值按1处理
        if (newairconfig.getAirDirect() == 0) {
            data[11] = 0;
        } else if (newairconfig.getAirDirect() == 1) {
            data[11] = 1;
        } else if (newairconfig.getAirDirect() ==2) {
            data[11] = 2;
        } else if (newairconfig.getAirDirect() == 3) {
            data[11] = 3;
        } else if (newairconfig.getAirDirect() == 4) {
            data[11] = 4;
        } else if (newairconfig.getAirDirect() == 5) {
            data[11] = 5;
        } else if (newairconfig.getAirDirect() == 6) {
            data[11] = 6;
        } else {
            data[11] = 1;
        }

        //温度
        data[12] = (byte) newairconfig.getTemperature();
        StringBuilder sb = new StringBuilder();
        // The log shows the raw config values. Out-of-range mode, speed or direction values were
        // replaced above, so the log can differ from what data[9..11] hold. Only air conditioners
        // (type 2) have a brand; fresh-air units log their subtype.
        sb.append("品牌：" + (deviceType == 2 ? Tools.getAirConditionName(subtype) : subtype)).
                append(",开关：" + status).
                append(",风向：" + Tools.getAirCondtionDirection(newairconfig.getAirDirect())).
                append(",风速：" + Tools.getAirCondtionSpeed(newairconfig.getAirSpeed())).
                append(",模式：" + Tools.getAirCondtionModel(newairconfig.getAirModel())).
                append(",温度：" + newairconfig.getTemperature());
        Log.d("中央空调控制属性", sb.toString());

        // The log shows the final payload, including any fallback values chosen above.
        Log.d("中央空调控制", "data[0-12]: " + Arrays.toString(data));
        comm.setData(data);
        return comm;
    }

    /**
     * 查询中央空调的属性
     * */

    static ReqPacket getExecNewAirQueryCommand2(int deviceType,
                                                String StrDeviceId, int subType) {
        // Builds the same 13-byte frame as getExecNewAirCommand2, but with operation 2 for a query
        // and zeros in all five state bytes.
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x27);
        comm.setLength1((byte) 13);	//指令长度
        comm.setLength2((byte) 0x00);
        byte[] data = new byte[13];
        //设备类型
        data[0] = 2;
        //虚拟类型
        if (deviceType == 1) {
            data[1] = 1;
            data[2] = (byte) subType;
        } else if (deviceType == 2) {
            data[1] = 2;
            data[2] = (byte) Tools.getRealSubtype(subType);
        }
        //操作类型：查询
        data[3] = 2;
        //设备ID
        String[] ids = StrDeviceId.split("\\.");
        // The dotted split above runs for every type, but type 1 still parses the whole string, so
        // a dotted type-1 ID throws NumberFormatException.
        if (deviceType == 1) {
            int Id = Integer.parseInt(StrDeviceId);
            //转换成hex
            data[4] = (byte) (Id >> 24);
            data[5] = (byte) (Id >> 16);
            data[6] = (byte) (Id >> 8);
            data[7] = (byte) (Id);
        } else {
            // The address forms per subtype match getExecNewAirCommand2 exactly, so a device's
            // query and control packets carry the same address.
            switch (subType) {
                case 4:    //地暖
                case 5:
                case 6:    //地板采暖
                case 9:    //水暖
                case 14://电动开合帘
                case 15://电动开合帘
                {
                    int Id = Integer.parseInt(ids[0]);
                    //转换成hex
                    data[4] = (byte) (Id >> 24);
                    data[5] = (byte) (Id >> 16);
                    data[6] = (byte) (Id >> 8);
                    data[7] = (byte) (Id);
                    break;
                }
                case 7://控制板
                {
                    data[4] = 0;//次机地址
                    data[5] = (byte) Integer.parseInt(ids[0]);	//主机地址
                    data[6] = (byte) Integer.parseInt(ids[1]);//子机地址
                    //通道
                    data[7] = (byte) Integer.parseInt(ids[2]);
                    break;
                }
                case 8://模块
                {
                    data[4] = 0;//次机地址
                    data[5] = 0;//主机地址
                    data[6] = (byte) Integer.parseInt(ids[0]);//子机地址
                    //点位置
                    data[7] = (byte) Integer.parseInt(ids[1]);
                    break;
                }
                case 10://开合帘
                {
                    data[4] = 0;//次机地址
                    data[5] = 0;//主机地址
                    data[6] = (byte) Integer.parseInt(ids[0]);//子机地址
                    data[7] = (byte) Integer.parseInt(ids[1]);
                    break;
                }
                case 11://485面板
                case 12: //解码器
                {
                    data[4] = 0;//次机地址
                    data[5] = 0;//主机地址
                    data[6] = 0;//子机地址
                    data[7] = (byte) Integer.parseInt(ids[0]);
                    break;
                }
                case 13://周界
                {
                    data[4] = 0;//次机地址
                    data[5] = 0;//主机地址
                    data[6] = (byte) Integer.parseInt(ids[0]);//子机地址
                    data[7] = (byte) Integer.parseInt(ids[1]);
                    break;
                }
                case 16://消防
                {
                    data[4] = 0;//次机地址
                    data[5] = 0;//主机地址
                    data[6] = (byte) Integer.parseInt(ids[0]);//子机地址
                    data[7] = (byte) Integer.parseInt(ids[1]);
                    break;
                }
                default:
                {
                    int Id = Integer.parseInt(ids[0]);
                    //转换成hex
                    data[4] = (byte) (Id >> 24);
                    data[5] = (byte) (Id >> 16);
                    data[6] = (byte) (Id >> 8);
                    data[7] = (byte) (Id);
                    break;
                }
            }
        }
        // The state bytes are zero in a query. The reply's bytes 8–12 are read by
        // parseNewAirQueryData.
        data[8] = 0;//开关
        data[9] = 0;//模式
        data[10] = 0;//风速
        data[11] = 0;//风向
        data[12] = 0;//温度
        Log.d("中央空调查询", "data[0-12]: " + Arrays.toString(data));
        comm.setData(data);
        return comm;
    }
    /**
     * 无线场景设备配对上传
     */
    static ReqPacket getUploadWirelessSceneDeviceCommand(int controlID,
                                                         int keyValue, int deviceType, int sceneID, int status) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x01);
        comm.setLength1((byte) 10);
        comm.setLength2((byte) 0x00);
        Log.d("SCSProtocol", "getUploadWirelessSceneDeviceCommand: +控制ID" + controlID);
        // Ten bytes: control ID high byte first, key, the 0xFC marker, device code, scene ID,
        // status and a trailing 0.
        byte[] data = new byte[10];

        data[0] = (byte) (controlID >> 24);
        data[1] = (byte) (controlID >> 16);
        data[2] = (byte) (controlID >> 8);
        data[3] = (byte) controlID;
        //键值
        data[4] = (byte) keyValue;
        //数据类型
        data[5] = (byte) 0xfc;
        //设备类型
        if (0 == deviceType) {
            // Device types 0, 1 and 2 send 0x01, 0x11 and 0x0D, the same codes as
            // PRODUCT_TYPE_SWITCH, PRODUCT_TYPE_CURTAIN and PRODUCT_TYPE_WINDOW. Any other type
            // leaves byte 6 at zero.
            data[6] = 0x01;
        } else if (1 == deviceType){
            data[6] = 0x11;
        } else if (2 == deviceType){
            data[6] = 0x0d;
        }
        // Only the low 8 bits of the scene ID and of the status are sent.
        data[7] = (byte) sceneID;
        data[8] = (byte) status;
        data[9] = (byte) (0x00);

        Log.d("SCSProtocol", "上传单个无线场景设备: " + Arrays.toString(data));
        comm.setData(data);
        return comm;
    }

    /**
     * 解析无线场景配对上传的应答
     */
    static boolean parseUploadWirelessSceneDeviceData(RespPacket respData) {
        byte[] data = respData.getData();
        boolean result = false;
        // A null payload returns false. A null packet, though, throws NullPointerException,
        // because getData is called before any check.
        if (data == null)
            return result;
        // Success requires code 1, a payload of exactly one byte, and that byte equal to 0x11. Any
        // longer reply counts as failure.
        if ((1 == respData.getCom()) && (1 == data.length) && (0x11 == data[0])) {
            result = true;
        }
        return result;
    }
    /**
     * 酒店设置临时密码
     */
    static ReqPacket getHotelSetSmartLockTempPwdCommand(long deviceID,
                                                        String minorPwd, int time, int times) {
        ReqPacket comm = new ReqPacket();
        comm.setType2_count(generateType2Count());
        comm.setCom((byte) 0x7e);
        comm.setLength1((byte) 17);
        comm.setLength2((byte) 0);

        // The payload is 17 bytes: constant 5, the device ID low byte first in bytes 1–4, the
        // password length, packed digits from byte 6, the use count in byte 12 and a four-byte
        // time from byte 13.
        byte[] data = new byte[17];
        data[0] = 0x5;
        data[1] = (byte) deviceID;
        data[2] = (byte) (deviceID >> 8);
        data[3] = (byte) (deviceID >> 16);
        data[4] = (byte) (deviceID >> 24);

        data[5] = (byte) minorPwd.length();
        // Packs digit pairs the same way as getSetPasswordCommand, but starting at byte 6. "1234"
        // becomes 0x12, 0x34, and an odd final digit gets a trailing 0.
        int intLen = (minorPwd.length() / 2 + (minorPwd.length() % 2));//转化成16进制后的密码长度
        boolean isOdd = ((minorPwd.length() % 2 != 0) ? true : false);//判断决定是不是补0,false就是不做处理
        if (isOdd) {
            for (int i = 0; i < intLen - 1; i++) {
                String strSum = minorPwd.substring(i * 2, (i + 1) * 2);
                if (Integer.valueOf(strSum) > 79) {//用来解决例如80等一些数字溢出的问题
                    int sum = Integer.parseInt(strSum, 16);
                    data[6 + i] = (byte) (sum - 256);
                } else {
                    data[6 + i] = Byte.valueOf(strSum, 16);//转换成16进制
                }
            }
            String strSum = minorPwd.substring(minorPwd.length() - 1) + "0";
            if (Integer.valueOf(strSum) > 79) {//用来解决例如80等一些数字溢出的问题
                int sum = Integer.parseInt(strSum, 16);
                data[6 + intLen - 1] = (byte) (sum - 256);
            } else {
                data[6 + intLen - 1] = Byte.valueOf(strSum, 16);//转换成16进制
            }
        } else {
            for (int i = 0; i < intLen; i++) {
                String strSum = minorPwd.substring(i * 2, (i + 1) * 2);
                if (Integer.valueOf(strSum) > 79) {//用来解决例如80等一些数字溢出的问题
                    int sum = Integer.parseInt(strSum, 16);
                    data[6 + i] = (byte) (sum - 256);
                } else {
                    data[6 + i] = Byte.valueOf(strSum, 16);//转换成16进制
                }
            }

        }
        // Zero-fills after the packed digits up to index 10. A new array already holds zeros, so
        // this only rewrites zeros.
        int theRest = 11 - (6 + intLen);
        if (theRest > 0) {//剩余不满的个数全部填充0
            for (int i = 0; i < theRest; i++) {
                data[6 + intLen + i] = 0;
            }
        }
        //次数是9个9则全0
        if(999999999 == times){
            // When times equals 999999999, the count byte and all four time bytes are sent as
            // zero. Otherwise the count's low byte is sent, and time goes high byte first, so
            // 0x00010203 becomes 00 01 02 03.
            data[12] = 0;
        }else {
            data[12] = (byte) times;
        }
        //时间
        if(999999999 == times){
            data[13] = 0;
            data[14] = 0;
            data[15] = 0;
            data[16] = 0;
        } else {
            data[13] = (byte) (time >> 24);
            data[14] = (byte) (time >> 16);
            data[15] = (byte) (time >> 8);
            data[16] = (byte) (time);
        }
        comm.setData(data);
        return comm;
    }

}
