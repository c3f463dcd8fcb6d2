package com.socket.scs.protocol;

import com.socket.scs.common.Tools;
import com.socket.scs.model.Host;
import com.socket.scs.ui.setting.SceneItemListActivity;
import java.util.List;

/**
 * Constants and static helpers that build request packets for switches,
 * sockets, curtains, windows, infrared devices and scenes.
 */
public class SCSProtocol {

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

  public static final int PRODUCT_TYPE_SCENE_PRO = 0xfe;
  public static final int PRODUCT_TYPE_SCENE_WIR = 0xff;

  static final int PRODUCT_TYPE_SWITCH = 0x01;

  static final int PRODUCT_TYPE_ROOM = 0x10;

  static final int PRODUCT_TYPE_INFRARED_LEARN = 0x5f;

  static final int PRODUCT_TYPE_SOCKET = 0x13;

  static final int PRODUCT_TYPE_WINDOW = 0x0d;

  static final int PRODUCT_TYPE_CURTAIN = 0x11;

  static final int ACT_LIGHT_CLOSE = 0x01;

  static final int ACT_LIGHT_OPEN = 0x02;

  static final int ACT_INFRARED_LEARN_OPEN = 0x81;
  static final int ACT_INFRARED_LEARN_CLOSE = 0x82;
  static final int ACT_INFRARED_LEARN_DELETE = 0x83;

  static final int ACT_SOCKET_CLOSE = 0x01;
  static final int ACT_SOCKET_OPEN = 0x02;

  static final int ACT_WINDOW_CLOSE = 0x01;
  static final int ACT_WINDOW_OPEN = 0x02;
  static final int ACT_WINDOW_PAUSE = 0x03;

  /**
   * Curtain actions number open and close the opposite way from light, socket and window actions.
   */
  static final int ACT_CURTAIN_OPEN = 0x01;
  static final int ACT_CURTAIN_CLOSE = 0x02;
  static final int ACT_CURTAIN_PAUSE = 0x03;

  /**
   * 9999 is the largest value with four decimal digits, the width getSocketCommand passes to
   * Tools.numToString.
   */
  public static final int MAX_SOCKET_ID = 9999;
  public static final int MIN_SOCKET_ID = 1;

  public static final int MAX_SCENES_COUNT = 30;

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
   * This returns the int counter behind generateType2Count, not the wrapped byte that goes into
   * packets.
   */
  public synchronized static int getAllSentCommandCount() {
    return random_num;
  }

  static final byte CODE = 0x01;

  static final byte COMMAND_PING = 0x00;

  static final byte COMMAND_WIRELESS_CONTROL = 0x01;

  static final byte COMMAND_NEW_INFRARED_DEVICE = 0x02;

  static final byte COMMAND_WIRED_CONTROL = 0x08;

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

  static final byte TYPE_1ST_BYTE = 0x11;

  /**
   * 121, 122 and 123 are 0x79, 0x7A and 0x7B, between COMMAND_SET_DEFENCE_AREA (0x78) and
   * COMMAND_SMARTLOCK_REGIST_ID (0x7C).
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
   * -1 is outside the HOST_ADJUST_* range 0 to 4, so it marks that no value has been assigned yet.
   */
  public static int hostAdjust = -1;

  /**
   * UTF-16BE takes two bytes for each character in the basic plane, most significant byte first.
   */
  public static final String CHARSET_ENCODING = "UTF-16BE";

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

  static final byte COMMAND_ASK_DEFENCE_AREAS = 0x73;

  static final byte COMMAND_SCENCE_SEARCH = 0x53;

  public static final int[] WIRED_DEFENCE_DEV_IDS = new int[]{1, 2, 3, 4};
  public static final int[] DEFAULT_AREA_IDS = new int[]{1, 2, 3, 4};

  private static int random_num = 0;
  /**
   * Requests start with AA AA and responses with 55 55. Both end with CR LF (0x0D 0x0A).
   */
  static final byte[] REQUEST_DATA_HEAD = new byte[]{(byte) 0xAA, (byte) 0xAA};
  static final byte[] RESPONSE_DATA_HEAD = new byte[]{(byte) 0x55, (byte) 0x55};
  static final byte[] ENDING_CODE = new byte[]{(byte) 0x0D, (byte) 0x0A};
  /**
   * Post-increment under the class lock, so each packet gets a distinct count and
   * getAllSentCommandCount sees the same value. Only the low 8 bits are sent: the 128th call
   * (counter 127) sends 0x7F, the next sends 0x80, and the byte repeats every 256 packets while
   * the int keeps counting.
   */
  private static synchronized byte generateType2Count() {
    return (byte) random_num++;
  }
  //////////////////////////
  //
  // 0. ping command
  static final byte[] PING_DATA = new byte[]{0x11};

  static ReqPacket getPingCommand() {
    ReqPacket pingReq = new ReqPacket();
    pingReq.setCom(COMMAND_PING);
    pingReq.setType2_count(generateType2Count());
    // The payload length goes in length1 with length2 kept at 0. Every builder here follows this,
    // since no payload exceeds 7 bytes.
    pingReq.setLength1((byte) PING_DATA.length);
    pingReq.setLength2((byte) 0);
    pingReq.setData(PING_DATA);
    return pingReq;
  }

  // 1. 开关控制
  static ReqPacket getSwitchCommand(int controlID, int keyValue, int switchStatus) {
    ReqPacket comm = new ReqPacket();
    comm.setType2_count(generateType2Count());
    comm.setCom(COMMAND_WIRELESS_CONTROL);
    comm.setLength1((byte) 7);
    comm.setLength2((byte) 0);
    byte[] data = new byte[7];
    // Big-endian ID: 0x01020304 is sent as 01 02 03 04.
    data[0] = (byte) (controlID >> 24);
    data[1] = (byte) (controlID >> 16);
    data[2] = (byte) (controlID >> 8);
    data[3] = (byte) (controlID);
    data[4] = (byte) (keyValue);
    data[5] = PRODUCT_TYPE_SWITCH;
    // Status 0 maps to 0x02 (ACT_LIGHT_OPEN) and 1 to 0x01 (ACT_LIGHT_CLOSE). Any other value
    // leaves byte 6 at 0.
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
    // The socket ID is sent as four characters, one byte each, not as the binary int the other
    // builders use. charAt(3) throws if Tools.numToString returns fewer than four characters.
    // keyValue is ignored and byte 4 is always 1.
    String strID = Tools.numToString(ID, 4);
    data[0] = (byte) (strID.charAt(0));
    data[1] = (byte) (strID.charAt(1));
    data[2] = (byte) (strID.charAt(2));
    data[3] = (byte) (strID.charAt(3));

    data[4] = (byte) (1);
    data[5] = PRODUCT_TYPE_SOCKET;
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
    data[0] = (byte) (controlID >> 24);
    data[1] = (byte) (controlID >> 16);
    data[2] = (byte) (controlID >> 8);
    data[3] = (byte) (controlID);
    data[4] = (byte) (keyValue);
    data[5] = PRODUCT_TYPE_CURTAIN;
    // The curtain mapping is the reverse of the switch: 0 becomes 0x01 (ACT_CURTAIN_OPEN) and 1
    // becomes 0x02. Unlisted statuses leave byte 6 at 0.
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
    // 0 maps to 0x02 (open), 1 to 0x01 (close) and 2 to 0x03 (pause). Other values leave byte 6 at
    // 0.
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
    data[0] = (byte) (forwardID >> 24);
    data[1] = (byte) (forwardID >> 16);
    data[2] = (byte) (forwardID >> 8);
    data[3] = (byte) (forwardID);
    data[4] = (byte) (1);
    data[5] = PRODUCT_TYPE_INFRARED_LEARN;
    // 0, 1 and 2 map to the ACT_INFRARED_LEARN_OPEN, CLOSE and DELETE codes. Any other status
    // sends 0 as the action.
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
    // Product 1 sends 0 in byte 4. Every other product sends 1.
    if (productId == 1) {
      data[4] = (byte) (0);
    } else {
      data[4] = (byte) (1);
    }
    // convert the current type(defined by itself)to protocol ID for param 5
    switch (devType) {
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
    // Only the low 8 bits of keyValue fit, so a keyValue of 256 is sent as 0.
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
    // Byte 4 is fixed at 0 and byte 5 at 0xFF, the same value as PRODUCT_TYPE_SCENE_WIR.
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
    // Same layout as getSceneCommand, except that byte 5 carries the caller's scene type instead
    // of a fixed 0xFF.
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

    // The list is only size-checked. More than 30 entries throw before any data is built, and the
    // entries are never written into the packet.
    if (unionSceneDevDatas.size() > MAX_SCENES_COUNT) {
      throw new IllegalArgumentException("the count of scenes are more than "
          + MAX_SCENES_COUNT);
    }
    // The payload is always three bytes: 01 02 and the scene number, cast to a byte.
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
    // The payload is one fixed byte, 0x01.
    byte[] data = new byte[]{0x01};
    comm.setData(data);
    return comm;
  }

}
