package com.socket.scs.ui.setting;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import com.socket.scs.R;
import com.socket.scs.common.Tools;
import com.socket.scs.model.DefenceArea;
import com.socket.scs.model.Floor;
import com.socket.scs.model.Host;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.Room;
import com.socket.scs.model.WiredDevice;
import com.socket.scs.model.WirelessDevice;
import com.socket.scs.model.WirelessScene;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen for one scene item. Spinners pick the host, scene type, a device through type,
 * floor, room and key, a defence area, and air-conditioner power, temperature, speed, direction
 * and mode.
 */
public class SceneItemListActivity extends SettingBaseActivity {

	private Spinner mSpnHost;
	private Spinner mSpnSceneType;
	private Spinner mSpnWirelessScene;
	private Spinner mSpnPattern;

	private Spinner spinnerAirModel;  //模式
	private Spinner airTemperature;   //温度
	private Spinner airPower;  //电源
	private Spinner airWindSpeed;  //风速
	private Spinner airWindDirection;//风向

	// 弹出框
	private Dialog mActionDialog;

	private List<Host> mAllHostWithBlankItem;
	private List<WirelessScene> mAllWirelessScenes;

	// 空调的配置
	private int[] myConfig;

	private Spinner mSpnDevType;
	private Spinner mSpnFloor;
	private Spinner mSpnRoom;
	private Spinner mSpnDevice;
	private Spinner mSpnDevKey;
	private static enum QueryType { QUERY_FLOOR, QUERY_ROOM, QUERY_WIRELESS_DEV,
		QUERY_WIRELESS_DEV_KEY, QUERY_INFRARED_DEV, QUERY_INFRARED_DEV_KEY,
		QUERY_WIRED_DEV, QUERY_WIRED_DEV_KEY, QUERY_DEFENCE_AREA ,
		QUERY_MUSIC_KEY, QUERY_TV_KEY, QUERY_AIR_KEY};

	private Spinner mSpnDefenceArea;
	private Spinner mSpnDefenceAct;


	/**
	 * hosts 下拉框
	 */
	private void initHostSpinner() {
		ArrayAdapter<Host> adapter = new ArrayAdapter<Host>(this,
				android.R.layout.simple_spinner_item, mAllHostWithBlankItem);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnHost.setAdapter(adapter);
	}

	/**
	 * 场景类型下拉框
	 */
	private void initSceneTypeSpinner() {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.scene_types, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnSceneType.setAdapter(adapter);

	}

	/**
	 * 无线场景
	 */
	private void initWirelessSceneSpinner() {
		ArrayAdapter<WirelessScene> adapter = new ArrayAdapter<WirelessScene>(this,
				android.R.layout.simple_spinner_item, mAllWirelessScenes);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnWirelessScene.setAdapter(adapter);
	}

	/**
	 * 模式下拉框
	 */
	private void initPatternSpinner() {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.pattern_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnPattern.setAdapter(adapter);
	}

	/**
	 * 空调温度的默认配置
	 */
	private void initAirTemperatureSpinner() {
		ArrayAdapter<CharSequence> adapter;
		adapter = ArrayAdapter.createFromResource(this,
				R.array.air_onlytemperature,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		airTemperature.setAdapter(adapter);
	}

	/**
	 * 根据设备的子类型配置空调温度范围
	 * 
	 * @param d
	 * @param actionType 为 3 时选中已保存的配置
	 */
	private void initAirTemperatureSpinner(WiredDevice d, int actionType) {
		// The range varies only for type 12 devices with connect type 2. Subtypes 7 and 15 share
		// one list; 11, 12 and 14 each have their own. Other subtypes, other devices and null get
		// the default list.
		ArrayAdapter<CharSequence> adapter;
		int idTemp = R.array.air_onlytemperature;
		String tmp ;
		if (d != null) {
			// The brand name is only logged.
			tmp = Tools.getAirConditionName(d.getSubType());
			Log.d("SceneItemListActivity", "品牌类型: " + tmp);
			if (d.getDeviceType() == 12
					&& d.getConnectType() == 2) {
				if (7 == d.getSubType()
						|| 15 == d.getSubType()) {
					idTemp = R.array.air_onlytemperature2;
				} else if (12 == d.getSubType()) {
					idTemp = R.array.air_onlytemperature3;
				}
				else if (14 == d.getSubType()) {
					idTemp = R.array.air_onlytemperature5;
				} else if ( 11 == d.getSubType() ){
					idTemp = R.array.air_onlytemperature4;
				}else {
					Log.d("SceneItemListActivity", "温度: 16-30" );
				}
			}
		} else {
			Log.d("SceneItemListActivity", "设备为空" );
		}

		adapter = ArrayAdapter.createFromResource(this, idTemp,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		airTemperature.setAdapter(adapter);

		// myConfig must already be set here, because index 1 is read for this log even when
		// actionType is not 3.
		Log.d("SceneItemListActivity", "initAirTemperatureSpinner: " + myConfig[1]);
		// myConfig holds power at 0, temperature at 1, wind speed at 2, wind direction at 3 and
		// mode at 4. The stored index must fall inside whichever list was just loaded.
		if (actionType == 3) {
			airTemperature.setSelection(myConfig[1]);
		} else {
			airTemperature.setSelection(0);
		}

	}

	/**
	 * 空调电源下拉框
	 */
	private void initAirPowerSpinner() {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.air_onlyairpower, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		airPower.setAdapter(adapter);
	}

	/**
	 * 空调电源下拉框
	 * 
	 * @param d
	 * @param actionType
	 */
	private void initAirPowerSpinner(WiredDevice d, int actionType) {

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.air_onlyairpower, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		airPower.setAdapter(adapter);

		// The device is not consulted. Only actionType decides whether the saved power index
		// myConfig[0] is restored.
		if (actionType == 3) {
			airPower.setSelection(myConfig[0]);
		} else {
			airPower.setSelection(0);
		}
	}

	/**
	 * 风向下拉框的默认初始化
	 */
	private void initAirWindDirectionSpinner() {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.air_onlywinddirection,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		airWindDirection.setAdapter(adapter);
	}

	/**
	 * 配置空调风向,部分子类型不显示风向
	 * 
	 * @param d
	 * @param actionType
	 */
	private void initAirWindDirectionSpinner(WiredDevice d, int actionType) {
		ArrayAdapter<CharSequence> adapter;
		int directId = R.array.center_aircondition_direction;
		if (d == null) {
			Log.d("SceneItemListActivity", "风向: 设备为空");
		} else {
			if (d.getDeviceType() == 12
					&& d.getConnectType() == 2) {

				// These subtypes hide the direction label and spinner, but the default list is
				// still loaded and selected below. Nothing here makes them visible again, and
				// mActionDialog must be non-null on this path.
				switch (d.getSubType()) {
				case 4:
				case 7:
				case 10:
				case 11:
				case 12:
				case 14:
				case 15:
					mActionDialog.findViewById(R.id.air_winddirection)
							.setVisibility(View.GONE);
					mActionDialog.findViewById(R.id.spinner_winddirection)
							.setVisibility(View.GONE);

					break;
				case 5:
					directId = R.array.center_aircondition_direction1;
					break;
				case 13:
					directId = R.array.center_aircondition_direction2;
					break;
				case 16:
					directId = R.array.center_aircondition_direction3;
					break;
				default:
					break;
				}

			}
		}

		adapter = ArrayAdapter.createFromResource(this, directId,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		airWindDirection.setAdapter(adapter);

		if (actionType == 3) {
			airWindDirection.setSelection(myConfig[3]);
		} else {
			airWindDirection.setSelection(0);
		}

	}

	/**
	 * 风速下拉框的默认初始化
	 */
	private void initAirWindSpeedSpinner() {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.air_onlywindspeed,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		airWindSpeed.setAdapter(adapter);
	}

	/**
	 * 配置风速,部分子类型不显示风速
	 * 
	 * @param d
	 * @param actionType
	 */
	private void initAirWindSpeedSpinner(WiredDevice d, int actionType) {
		ArrayAdapter<CharSequence> adapter;
		int speedId = R.array.center_aircondition_speed;
		if (d == null) {
			Log.d("SceneItemListActivity", "模式: 设备为空");
		} else {

			if (d.getDeviceType() == 12
					&& d.getConnectType() == 2) {

				// Only type 12 devices with connect type 2 get a subtype-specific speed list.
				// Everything else, including null, keeps center_aircondition_speed.
				switch (d.getSubType()) {
				case 6:
					speedId = R.array.center_aircondition_speed2;
					break;
				case 7:
					speedId = R.array.center_aircondition_speed3;
					break;
				case 8:
					speedId = R.array.center_aircondition_speed4;
					break;
				case 10:
					speedId = R.array.center_aircondition_speed5;
					break;
				case 11:
					// Subtype 11 hides wind speed, but the default list is still loaded and
					// selected below. mActionDialog must be non-null here.
					mActionDialog.findViewById(R.id.air_windspeed).setVisibility(
							View.GONE);
					mActionDialog.findViewById(R.id.spinner_windspeed)
							.setVisibility(View.GONE);
					break;
				case 14:
					speedId = R.array.center_aircondition_speed6;
					break;
				case 16:
					speedId = R.array.center_aircondition_speed7;
					break;
				default:
					break;
				}

			}
		}

		adapter = ArrayAdapter.createFromResource(this, speedId,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		airWindSpeed.setAdapter(adapter);

		if (actionType == 3) {
			Log.d("SceneItemListActivity", "initAirWindSpeedSpinner: 风速"
					+ myConfig[2]);
			airWindSpeed.setSelection(myConfig[2]);
		} else {
			airWindSpeed.setSelection(0);
		}

	}

	/**
	 * 模式下拉框的默认初始化
	 */
	private void initAirModelSpinner() {
	
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.air_onlyairmodel,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAirModel.setAdapter(adapter);
	}

	/**
	 * 根据设备的子类型配置空调模式
	 * 
	 * @param d
	 * 
	 * @param actionType
	 * 
	 */
	private void initAirModelSpinner(WiredDevice d, int actionType) {
		ArrayAdapter<CharSequence> adapter;
		int modelId = R.array.air_onlyairmodel;
		if (d == null) {
			Log.d("SceneItemListActivity", "模式: 设备为空");
		} else {
			if (d.getDeviceType() == 12
					&& d.getConnectType() == 2) {

				// Subtypes 4 and 11 share one mode list, and 7 and 12 share another. All other
				// cases keep air_onlyairmodel.
				switch (d.getSubType()) {
				case 4:
				case 11:
					modelId = R.array.center_aircondition_pattern2;
					break;
				case 7:
				case 12:
					modelId = R.array.center_aircondition_pattern4;
					break;
				default:
					break;
				}

			}
		}

		adapter = ArrayAdapter.createFromResource(this, modelId,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAirModel.setAdapter(adapter);

		if (actionType == 3) {
			spinnerAirModel.setSelection(myConfig[4]);
		} else {
			spinnerAirModel.setSelection(0);
		}

	}

	/**
	 * 根据屏幕上的位置获取设备类型,并加载对应的设备
	 */
	private void initByDevTypePostion(int position) {
		int devType = getDeviceTypeByItemPosition(position);
		// Only type 10 leaves the music controls as they are. Every other type hides them before
		// the new layout is chosen.
		if (devType != 10) {
			setMusicDisplay(false);
		}
		initByDevType(devType);

	}

	private void initByDevType(int devType) {
		// Types 0, 1, 2 and 13 are chosen by floor and then room. Types 3 to 10 load the infrared
		// device list straight away, and types 11, 12 and 14 load the wired list. Any other value,
		// -1 included, changes nothing.
		switch (devType) {
		case 0:
		case 1:
		case 2:
		case 13:
			setDisplay(1);
			new SpinnerSelectedTask(QueryType.QUERY_FLOOR).execute();
			break;
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
			setDisplay(2);
			InfraredDevice id=new InfraredDevice();
			id.setDeviceType(devType);
			new SpinnerSelectedTask(QueryType.QUERY_INFRARED_DEV)
			.execute(id);
			break;
		case 11:
		case 12:
		case 14:
			setDisplay(2);
			WiredDevice wd=new WiredDevice();
			wd.setDeviceType(devType);
			new SpinnerSelectedTask(QueryType.QUERY_WIRED_DEV)
					.execute(wd);
			break;
		default:
			break;
		}
	}

	/**
	 * 根据类型查询出设备的位置
	 * 
	 * @param devType
	 * @return
	 */
	private int getDevTypeItemPositionByDeviceType(int devType) {
		// Inverse of getDeviceTypeByItemPosition. Type 13 sits second in the list, so types 1 to
		// 12 sit one place down (type 5 is at position 6). Types 0 and 14 keep their own index.
		// Unknown types give -1.
		int result = -1;
		switch (devType) {
		case 0:
			result = 0;
			break;
		case 1:
			result = 2;
			break;
		case 2:
			result = 3;
			break;
		case 3:
			result = 4;
			break;
		case 4:
			result = 5;
			break;
		case 5:
			result = 6;
			break;
		case 6:
			result = 7;
			break;
		case 7:
			result = 8;
			break;
		case 8:
			result = 9;
			break;
		case 9:
			result = 10;
			break;
		case 10:
			result = 11;
			break;
		case 11:
			result = 12;
			break;
		case 12:
			result = 13;
			break;
		case 13:
			result = 1;
			break;
		case 14:
			result = 14;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * 根据位置获取设备类型
	 * 
	 * @param position
	 * @return
	 */
	private int getDeviceTypeByItemPosition(int position) {
		// Position 1 holds type 13, and positions 2 to 13 hold types 1 to 12, so position 6 gives
		// type 5. Positions 0 and 14 keep their own value. Anything outside 0..14 gives -1, which
		// initByDevType ignores. This must match getDevTypeItemPositionByDeviceType and the order
		// of R.array.all_device_types.
		int devType = -1;
		switch (position) {
		case 0:
			devType = 0;
			break;
		case 1:
			devType = 13;
			break;
		case 2:
			devType = 1;
			break;
		case 3:
			devType = 2;
			break;
		case 4:
			devType = 3;
			break;
		case 5:
			devType = 4;
			break;
		case 6:
			devType = 5;
			break;
		case 7:
			devType = 6;
			break;
		case 8:
			devType = 7;
			break;
		case 9:
			devType = 8;
			break;
		case 10:
			devType = 9;
			break;
		case 11:
			devType = 10;
			break;
		case 12:
			devType = 11;
			break;
		case 13 :
			devType = 12;
			break ;
		case 14:
			devType = 14;
			break;
		default:
			break;
		}
		return devType;
	}

	private void initDevTypeSpinner() {
		ArrayAdapter<CharSequence> adapter=ArrayAdapter.createFromResource(this, R.array.all_device_types,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnDevType.setAdapter(adapter);
	}

	/**
	 * 将 设备选择 设置为初始的 空
	 */
	private void setEmptyDevSpinner(){
		// An empty adapter leaves the spinner showing no item instead of the last device list.
		ArrayAdapter<WirelessDevice> adapter1 = new ArrayAdapter<WirelessDevice>(this,
				android.R.layout.simple_spinner_item, new ArrayList<WirelessDevice>());
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnDevice.setAdapter(adapter1);
	}

	/**
	 * 将 设备按钮 设置为初始的 空
	 */
	private void setEmptyDevKeySpinner(){
		// The key spinner is reset to an empty array for the same reason.
		ArrayAdapter<CharSequence> adapter2 = new ArrayAdapter<CharSequence>(this,
				android.R.layout.simple_spinner_item, new CharSequence[]{});
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnDevKey.setAdapter(adapter2);
	}

	private void initFloorSpinner(final List<Floor> floors) {
		ArrayAdapter<Floor> adapter = new ArrayAdapter<Floor>(this,
				android.R.layout.simple_spinner_item, floors);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnFloor.setAdapter(adapter);
		if (floors.size() > 0) {
			// The spinner reports its first item once it is laid out, so the first floor's rooms
			// load without a tap.
			mSpnFloor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos,
						long id) {
					// floors is captured here, so pos indexes the same list the adapter shows.
					new SpinnerSelectedTask(QueryType.QUERY_ROOM)
							.execute(floors.get(pos));
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		} else {
			// With no floors, the listener is cleared and the device and key lists are emptied, so
			// entries from the previous choice do not stay on screen.
			mSpnFloor.setOnItemSelectedListener(null);
			this.setEmptyDevSpinner();
			this.setEmptyDevKeySpinner();
		}
	}

	private void initRoomSpinner(final List<Room> rooms) {
		ArrayAdapter<Room> adapter = new ArrayAdapter<Room>(this,
				android.R.layout.simple_spinner_item, rooms);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnRoom.setAdapter(adapter);
		if (rooms.size() > 0) {
			mSpnRoom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
					// The device type is read from the type spinner when the room is picked, not
					// when the rooms were loaded.
					int opt = getDeviceTypeByItemPosition(mSpnDevType.getSelectedItemPosition());
					WirelessDevice wdev = new WirelessDevice();
					wdev.setDeviceType(opt);
					wdev.setRoomID(rooms.get(pos).getRoomID());
					new SpinnerSelectedTask(QueryType.QUERY_WIRELESS_DEV).execute(wdev);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		} else {
			// With no rooms, the device and key lists are emptied for the same reason as for
			// floors.
			mSpnRoom.setOnItemSelectedListener(null);
			setEmptyDevSpinner();
			setEmptyDevKeySpinner();
		}
	}

	private void initDefenceAreaSpinner(List<DefenceArea> defenceAreas) {
		ArrayAdapter<DefenceArea> adapter = new ArrayAdapter<DefenceArea>(this,
				android.R.layout.simple_spinner_item, defenceAreas);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnDefenceArea.setAdapter(adapter);
	}

	private void initDefenceStatusSpinner() {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.defence_setting_status_spinner, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnDefenceAct.setAdapter(adapter);
	}
}
