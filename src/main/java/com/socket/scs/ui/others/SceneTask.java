/*
 * Runs a stored scene off the UI thread: it loads the scene's device entries from the local
 * service, then, one entry at a time, resolves the related records and host and sends the matching
 * protocol command, pausing after each one. A progress dialog is shown in onPreExecute and
 * dismissed in onPostExecute. Most commands share one outputParam: it is reset to -1 before the
 * run, the protocol calls write into it during the run, and it is read afterwards to decide
 * whether to show the remote-success toast. Only the first Scene argument is used.
 */
package com.socket.scs.ui.others;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.socket.scs.R;
import com.socket.scs.component.ProgressDynDialog;
import com.socket.scs.model.AirConditionerConfig;
import com.socket.scs.model.Host;
import com.socket.scs.model.InfraredDevKey;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.MusicKey;
import com.socket.scs.model.NewInfraredKey;
import com.socket.scs.model.Room;
import com.socket.scs.model.Scene;
import com.socket.scs.model.SceneDevice;
import com.socket.scs.model.WiredDevKey;
import com.socket.scs.model.WiredDevice;
import com.socket.scs.model.WiredDeviceConfig;
import com.socket.scs.model.WirelessDevice;
import com.socket.scs.model.WirelessScene;
import com.socket.scs.protocol.CommandOutputParam;
import com.socket.scs.protocol.ISCSProtocolService;
import com.socket.scs.protocol.SCSProtocolService;
import com.socket.scs.service.ISCSLocalService;
import com.socket.scs.service.SCSLocalService;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SceneTask extends AsyncTask<Scene, Integer, Boolean> {
	
	private Context context;
	/**
	 * 本地服务代理接口
	 */
	private ISCSLocalService mService;
	/**
	 * 通信服务代理接口
	 */
	private ISCSProtocolService mProtocolService;
	private ProgressDynDialog dynDialog;
	/**
	 * One instance is passed to most commands, so whatever connection type the protocol calls set
	 * is what onPostExecute reads; the smart-lock call gets its own object and does not touch it.
	 */
	private CommandOutputParam outputParam = new CommandOutputParam();
	
	public SceneTask(Context context, ProgressDynDialog dynDialog, ISCSLocalService service, ISCSProtocolService protocolService) {
		
		this.context = context;
		this.mService = service;
		this.mProtocolService = protocolService;
		this.dynDialog = dynDialog;
	}
	
	/**
	 * Uses the shared singleton services instead of injected ones; the local service needs the
	 * context, so context is assigned first.
	 */
	public SceneTask(Context context, ProgressDynDialog dynDialog) {

		this.context = context;
		this.dynDialog = dynDialog;
		
		mProtocolService = SCSProtocolService.getInstance();
		mService = SCSLocalService.getInstance(this.context);
	}
	
	@Override
	protected void onPreExecute() {
		// 连接类型未知
		outputParam.setConnectionType(-1);
		Log.d("outputParam", "onPreExecute: "+outputParam.getConnectionType());
		// Runs on the UI thread before doInBackground, so the dialog is already up while commands
		// are sent.
		dynDialog.show();
	}

	/**
	 * 依次执行场景中的设备命令；找不到设备、网关等时跳过该设备且不延时
	 */
	@Override
	protected Boolean doInBackground(Scene... params) {
		
		// With no scene nothing is sent, but onPostExecute still runs and dismisses the dialog.
		if (params == null || params.length == 0) {
			return true;
		}

		Scene scene = params[0];
		// 获取场景设备列表
		List<SceneDevice> sceneDeviceList = mService.selectSceneDevices(scene.getSceneID());
	
		// Entries are handled in list order, and each sleep blocks the next entry, so the delays
		// add up. Every continue jumps past the sleep below.
		for (int i = 0; i < sceneDeviceList.size(); i++) {
			
			SceneDevice sceneDevice = sceneDeviceList.get(i);
			int sceneDeviceType = sceneDevice.getSceneType();
			
			// An IOException from any lookup or command is caught at the end of the loop body,
			// which skips this entry's delay and moves on.
			try {
				// 处理灯光、窗帘/车库、电器控制设备
				switch (sceneDeviceType) {
				// 红外设备
				case 2:
					
					// 如果是二代视频音乐设备
					if (sceneDevice.getConnectType() == 2) {
						
						// Pattern 2 sends music, music host and volume straight from the scene
						// entry; any other pattern looks up a MusicKey by musicID and sends its
						// key value.
						if (sceneDevice.getPattern() == 2) {

							InfraredDevice newWiredDevice = mService.selectInfraredDevice(sceneDevice.getDeviceID());
							if (newWiredDevice == null) {
								continue;
							}
							
							Host host = mService.selectHost(newWiredDevice.getHostID());
							mProtocolService.execWiredMusicCommand(host, newWiredDevice.getForwordID(), sceneDevice.getMusic(),
									sceneDevice.getMusicHost(),sceneDevice.getVoice(), outputParam);
						}
						// 如果场景模式
						else {
							MusicKey musicKey = mService.selectMusicKey(sceneDevice.getMusicID());
							if (musicKey == null) {
								continue;
							}
	
							InfraredDevice infraredDevice = mService.selectInfraredDevice(sceneDevice.getDeviceID());
							if (infraredDevice == null) {
								continue;
							}
							
							Host host = mService.selectHost(infraredDevice.getHostID());
							if (host == null) {
								continue;
							}
							
							mProtocolService.execMusicKeyCommand(host, infraredDevice.getForwordID(), 
									musicKey.getKeyValue(), sceneDevice.getMusicHost(), outputParam);
						}
					}
					// 如果是二代/三代红外空调
					else if (sceneDevice.getConnectType() == 3) {
						
						// For device type 4, the air-conditioner settings are copied from the
						// scene entry; the break leaves the outer switch, so the delay still
						// applies.
						if (sceneDevice.getDeviceType() == 4) {
							
							InfraredDevice infraredDevice = mService.selectInfraredDevice(sceneDevice.getDeviceID());
							if (infraredDevice == null) {
								continue;
							}
							
							Host host = mService.selectHost(infraredDevice.getHostID());
							if (host == null) {
								continue;
							}
							
							//二代三代红外空调遥控
							AirConditionerConfig airConfig = new AirConditionerConfig();
							airConfig.setSwitchStatus(sceneDevice.getSwitchStatus());
							airConfig.setTemperature(sceneDevice.getAirTemp());
							airConfig.setAirModel(sceneDevice.getAirModel());
							airConfig.setAirSpeed(sceneDevice.getAirSpeed());
							airConfig.setAirDirect(sceneDevice.getAirDirection());
							mProtocolService.execNewNewAirConditioningCommand(host, 0, null,
									infraredDevice, airConfig, outputParam, 1);
							break;
							
						}
						
						// For other second or third generation infrared devices, the entry's
						// musicID field is used as the NewInfraredKey ID.
						NewInfraredKey newInfraredKey = mService.selectNewInfraredKey(sceneDevice.getMusicID());
						if (newInfraredKey == null) {
							continue;
						}
						// 获取红外设置
						InfraredDevice infraredDevice = mService.selectInfraredDevice(sceneDevice.getDeviceID());
						if (infraredDevice == null) {
							continue;
						}
						
						Host host = mService.selectHost(infraredDevice.getHostID());
						if (host == null) {
							continue;
						}
						// The second argument is 2 here and 1 in the first-generation branch
						// below, which separates the two infrared paths.
						mProtocolService.execInfraredCommand(host, 2, newInfraredKey.getKeyValue(), infraredDevice.getDeviceType(), outputParam);
						
					}
					// 如果是一代红外设备-红外转发设备
					else  {
						
						// In the first-generation path, the scene entry's deviceID is a key ID,
						// and the device is then found through the key's own deviceID.
						InfraredDevKey infraredKey = mService.selectInfraredDevKey(sceneDevice.getDeviceID());
						if (infraredKey == null) {
							continue;
						}
						
						InfraredDevice infraredDevice = mService.selectInfraredDevice(infraredKey.getDeviceID());
						if (infraredDevice == null) {
							continue;
						}
						
						Host host = mService.selectHost(infraredDevice.getHostID());
						if (host == null) {
							continue;
						}
						
						mProtocolService.execInfraredCommand(host, 1, infraredKey.getKeyValue(), infraredDevice.getDeviceType(), outputParam);
					}
					
					break;
					
				// 有线设备
				case 3:
					// 获取有线设备按钮
					WiredDevKey wiredKey = mService.selectWiredDevKey(sceneDevice.getDeviceID());
					if (wiredKey == null) {
						continue;
					}
					// 获取有线设备
					WiredDevice wiredDevice = mService.selectWiredDevice(wiredKey.getDeviceID());
					if (null == wiredDevice) {
						continue;
					}

					Host host = mService.selectHost(wiredDevice.getHostID());
					if (null == host) {
						continue;
					}
					int devType = wiredDevice.getDeviceType();
					Log.d("outputParam","onPreExecute2: "+ outputParam.getConnectionType());
					
					switch (devType) {
					
					// 智能锁
					case 14:
						int command = wiredKey.getKeyValue();
						// The device ID string must be numeric; a NumberFormatException is not
						// caught by the IOException handler.
						long smartlockIdCode = Long.parseLong(wiredDevice.getDeviceID());
						
						mProtocolService.execSmartLockCommand(host, wiredDevice.getSubType(), smartlockIdCode, command, 
								false, 0, new CommandOutputParam());
						break;
						
					default:
						// 如果二代空调
						if (wiredDevice.getConnectType() == 2) {
							
							// Maps device type 11 to 1 and 12 to 2; any other type keeps the
							// default of 1.
							int devType1 = 1;
							if (wiredDevice.getDeviceType() == 11)
								devType1 = 1;
							else if (wiredDevice.getDeviceType() == 12)
								devType1 = 2;
							// 二代空调
							WiredDeviceConfig airConditionerConfig = new WiredDeviceConfig();
							airConditionerConfig.setSwitchStatus(sceneDevice.getSwitchStatus());
							airConditionerConfig.setTemperature(sceneDevice.getAirTemp());
							airConditionerConfig.setAirDirect(sceneDevice.getAirDirection());
							airConditionerConfig.setAirModel(sceneDevice.getAirModel());
							airConditionerConfig.setAirSpeed(sceneDevice.getAirSpeed());
							mProtocolService.execNewAirCommand2(host, 5000, devType1, 
									wiredDevice.getDeviceID(), airConditionerConfig, wiredDevice.getSubType(), outputParam);
							break;
							
						} else {
							
							int wiredType = 0;
							int switchStatus;
							int temperature;
							// A key of type 1 carries the switch state, and the temperature falls
							// back to the default for the device type. Otherwise the device is
							// switched on and the key value is the temperature. For example, a key
							// of type 2 with value 26 gives switchStatus 1 and temperature 26.
							if (wiredKey.getKeyType() == 1) {
								switchStatus = wiredKey.getKeyValue();
								temperature = WiredDevice.getDefaultTemperatureByDevType(devType);
							} else {
								switchStatus = 1;
								temperature = wiredKey.getKeyValue();
							}
							
							long wiredIdCode = Long.parseLong(wiredDevice.getDeviceID());
							
							mProtocolService.execWiredCommand(host, wiredDevice.getSubType(), wiredIdCode, switchStatus, temperature, wiredType, outputParam);
						}
					}
					break;
					
				// 无线设备
				case 1:
					
					// 无线设备-电灯/窗帘
					WirelessDevice wirelessDevice = mService.selectWirelessDevice(sceneDevice.getDeviceID());
					if (null == wirelessDevice) {
						continue;
					}
					
					// Wireless devices reach their host through the room record, so a missing room
					// skips the entry just like a missing device.
					Room room = mService.selectRoom(wirelessDevice.getRoomID());
					if (null == room) {
						continue;
					}

					Host wlHost = mService.selectHost(room.getHostID());
					if (null == wlHost) {
						continue;
					}

					int switchStatus = sceneDevice.getSwitchStatus();
					switch (wirelessDevice.getDeviceType()) {
					// 电灯
					case 0:
						mProtocolService.execLampCommand(wlHost, wirelessDevice.getKeyValue(), switchStatus, outputParam);
						break;
					// 窗帘
					case 1:
						mProtocolService.execCurtainCommand(wlHost, wirelessDevice.getKeyValue(), switchStatus, outputParam);
						break;
					// 窗户
					case 2:
						mProtocolService.execWindowCommand(wlHost, wirelessDevice.getKeyValue(), switchStatus, outputParam);
						break;
					// 插座
					case 13:
						// Outside 1 to 9999 no socket command is sent, but the entry still waits
						// for its delay.
						if (wirelessDevice.getKeyValue() >= 1 && wirelessDevice.getKeyValue() <= 9999) {
							mProtocolService.execSocketCommand(wlHost, wirelessDevice.getKeyValue(), switchStatus, outputParam);
						}
						break;
						
					default:
						break;
					}
					
					break;
					
				// 防区设置
				case 4:
					
					// Defence-area and wireless-scene entries take the host directly from the
					// scene entry's hostID instead of resolving it through a device.
					Host wsHost = mService.selectHost(sceneDevice.getHostID());
					
					if (null == wsHost) {
						
						continue;
					}

					mProtocolService.execDefenceAreaSettingCommand(wsHost, sceneDevice.getDeviceID(), sceneDevice.getSwitchStatus(), outputParam);
					
		            break;
				
				// 无线场景
				case 0:
					WirelessScene wlScene = mService.selectWirelessScene(sceneDevice.getDeviceID());
					
					if (wlScene == null) {
						continue;
					}
					
					Host sceneHost = mService.selectHost(sceneDevice.getHostID());
					if (null == sceneHost) {
						continue;
					}
					
					mProtocolService.execWirelessSceneCommand(sceneHost, wlScene.getKeyValue(), outputParam);

					break;
				
				default:
					break;
				}
				// 处理时间延时
				
				try {

					// The delay is stored in seconds and is at least one second: a delay of 0
					// sleeps 1000 ms, and 3 sleeps 3000 ms.
					int delayTime = sceneDevice.getDelay() * 1000;

					if (delayTime < 1000) {
						delayTime = 1000;
					}
					
					TimeUnit.MILLISECONDS.sleep(delayTime);
					
				} catch (InterruptedException e) {
					// An interrupt only cuts this pause short; the loop carries on with the next
					// entry.
					e.printStackTrace();
				}

			} catch (IOException e) {

			}
			
		}

		// Returns true even when entries were skipped or their commands failed.
		return true;
		
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		
		Log.d("场景命令执行", "doInBackground:成功" + result);
		// Only type 1 (remote) shows the toast. If no command set the type, it stays at -1 from
		// onPreExecute and no toast appears.
		int type = outputParam.getConnectionType();
		if (type == 1) {
			
			//为远程控制情况
			Toast.makeText(context, R.string.execute_remote_success, 
					Toast.LENGTH_SHORT).show();
		}
		// The dialog is dismissed whatever the connection type was.
		dynDialog.dismiss();
	}
	
}
