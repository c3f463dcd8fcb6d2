package com.socket.scs.ui.setting;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.socket.scs.R;
import com.socket.scs.common.Tools;
import com.socket.scs.model.BaseModel;
import com.socket.scs.model.DefenceArea;
import com.socket.scs.model.Floor;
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
import com.socket.scs.model.WirelessDevice;
import com.socket.scs.model.WirelessScene;
import com.socket.scs.service.ISCSLocalService;
import java.util.List;

public class SceneItemListActivity extends SettingBaseActivity {
	public DragSortController buildController(DragSortListView dslv) {
		DragSortController controller = new DragSortController(dslv);
		controller.setDragHandleId(R.id.img_dev);
		controller.setRemoveEnabled(removeEnabled);
		controller.setSortEnabled(sortEnabled);
		controller.setDragInitMode(dragStartMode);
		controller.setRemoveMode(removeMode);
		return controller;
	}
	
	private Scene mParentScene;
	
	private SceneItemListAdapter mSceneItemListAdapter;
	private boolean isAdd=true;

	private SceneDevice actSceneDevice;
	private EditText mEdtDelay;
	private EditText mEdtMusic;
	private EditText mEdtVoice;
	
	private Spinner mSpnSceneType;
	private Spinner mSpnDevType;
	private Spinner mSpnDevKey;
	private Spinner mSpnDevice;
	private Spinner mSpnWirelessScene;
	
	private Spinner mSpnHost;
	
	private Spinner spinnerAirModel;
	private Spinner airTemperature;
	private Spinner airPower;
	private Spinner airWindSpeed;
	private Spinner airWindDirection;
	private int booleanair=0;
	
	private ISCSLocalService mLocalService;

	private Spinner mSpnPattern;
	
	// 一体化板布防动作
	private Spinner mSpnDefenceAct;
	private Spinner mSpnDefenceArea;
	
	private List<Host> mAllHostWithBlankItem;
	
	/**
	 * Builds actSceneDevice from the dialog spinners and returns false after a toast if input is
	 * missing or invalid. On false, actSceneDevice may already hold a new, partly filled object.
	 */
	private boolean SceneSaveInit(){
		
		String strDelay = this.mEdtDelay.getText().toString().trim();
		if(!Tools.validateDelayTime(strDelay)){
			Toast.makeText(this, R.string.invalidate_delay, Toast.LENGTH_SHORT).show();
			return false;
		}
		// An empty delay is stored as 0. Anything else is parsed as an integer.
		int nDelayTime = "".equals(strDelay) ? 0 : Integer.parseInt(strDelay);
		actSceneDevice = new SceneDevice();
		actSceneDevice.setSceneID(mParentScene.getSceneID());
		actSceneDevice.setDelay(nDelayTime);
		
		//获取当前Item代表的设备类型
		int devType = getDeviceTypeByItemPosition(mSpnDevType.getSelectedItemPosition());
		
		// This spinner position is not the stored scene type. Position 1 (device) becomes type 1,
		// 2 or 3, position 2 (defence) becomes type 4, and other positions are stored as they are.
		// selectUnionSceneDevData reads these codes back, so both places must change together.
		int sceneType = mSpnSceneType.getSelectedItemPosition();

		if (sceneType == 1) { // 设备(共：无线、红外、中央控制器)
			actSceneDevice.setDeviceType(devType);
			switch (devType) {

			// 无线
			case 0:
			case 1:
			case 2:
			case 13:
				
				if (this.mSpnDevice.getSelectedItem() == null) {
					Toast.makeText(this, R.string.scenedev_act_no_dev_alert, Toast.LENGTH_SHORT).show();
					return false;
				}
				actSceneDevice.setSceneType(1);
				WirelessDevice wDev = (WirelessDevice) this.mSpnDevice.getSelectedItem();
				actSceneDevice.setDeviceID(wDev.getId());
				// The switch status is the raw key spinner position.
				actSceneDevice.setSwitchStatus(mSpnDevKey.getSelectedItemPosition());

				break;
			// 中央控制器
			case 11:
			case 12:
			case 14:
				if (this.mSpnDevKey.getSelectedItem() == null) {
					Toast.makeText(this, R.string.scenedev_act_no_dev_alert, Toast.LENGTH_SHORT).show();
					return false;
				}
				WiredDevice wiredDevice = (WiredDevice) mSpnDevice.getSelectedItem();
				actSceneDevice.setSceneType(3);
					// Connect type 2 converts each air setting from its spinner position through
					// the getNewCenter* tables for this subtype. The key's device ID goes into the
					// music field and the real subtype goes into the music host.
					if (wiredDevice.getConnectType()==2){
						actSceneDevice.setSwitchStatus(getNewCenterAirSwitchStatus(airPower.getSelectedItemPosition()));
						actSceneDevice.setAirTemp(getNewCenterAirTemperate(wiredDevice.getSubType(),airTemperature.getSelectedItemPosition()));
						actSceneDevice.setAirSpeed(getNewCenterAirWindSpeed(wiredDevice.getSubType(),airWindSpeed.getSelectedItemPosition()));
						actSceneDevice.setAirDirection(getNewCenterAirWindDirection(wiredDevice.getSubType(),airWindDirection.getSelectedItemPosition()));
						actSceneDevice.setAirModel(getNewCenterAirModel(wiredDevice.getSubType(),spinnerAirModel.getSelectedItemPosition()));
						WiredDevKey wDevKey = (WiredDevKey) this.mSpnDevKey.getSelectedItem();
						actSceneDevice.setDeviceID(wDevKey.getId());
						
						// Connect type 3 is stored in both branches, whatever the wired device's
						// own connect type is.
						actSceneDevice.setConnectType(3);
						actSceneDevice.setMusic(wDevKey.getDeviceID());
						actSceneDevice.setMusicHost(Tools.getRealSubtype(wiredDevice.getSubType()));
					}else {
						actSceneDevice.setConnectType(3);
						WiredDevKey wDevKey = (WiredDevKey) this.mSpnDevKey.getSelectedItem();
						actSceneDevice.setDeviceID(wDevKey.getId());
						actSceneDevice.setMusicHost(wiredDevice.getSubType());
					}
				
				break;
			// 红外
			default:
				// This if has no braces and governs the null check below, so while booleanair is 1
				// a missing key is not reported.
				if(booleanair!=1)
				if (this.mSpnDevKey.getSelectedItem() == null) {
					Toast.makeText(this, R.string.scenedev_act_no_dev_alert, Toast.LENGTH_SHORT).show();
					return false;
				}
				
				InfraredDevice device = (InfraredDevice) mSpnDevice.getSelectedItem();
					if(device.getConnectType()==2){
						actSceneDevice.setMusicHost(device.getMusicHost());
						actSceneDevice.setConnectType(2);
						actSceneDevice.setDeviceID(((InfraredDevice) this.mSpnDevice.getSelectedItem()).getDeviceID());
						// Pattern position 1 stores pattern 2 with typed music and voice numbers.
						// Any other position stores pattern 1 with the selected MusicKey.
						if(mSpnPattern.getSelectedItemPosition()==1){
							actSceneDevice.setPattern(2);
						String strMusic = this.mEdtMusic.getText().toString().trim();
						if("".equals(strMusic) || !Tools.validateMusic(strMusic)){
							Toast.makeText(this, R.string.scenedev_act_music_alarm, Toast.LENGTH_SHORT).show();
							return false;
						}
						int nMusic = Integer.parseInt(strMusic);
						actSceneDevice.setMusic(nMusic);
						
						String strVoice = this.mEdtVoice.getText().toString().trim();
						if("".equals(strVoice) || !Tools.validateVoice(strVoice)){
							Toast.makeText(this, R.string.scenedev_act_voice_alarm, Toast.LENGTH_SHORT).show();
							return false;
						}
						int nVoice = Integer.parseInt(strVoice);
						actSceneDevice.setVoice(nVoice);
						}else {
							actSceneDevice.setPattern(1);
						MusicKey mkey = (MusicKey) this.mSpnDevKey.getSelectedItem();
						// When editing, the selected adapter row gets the new key in place so the
						// list shows it.
						if(!isAdd){
						UnionSceneDevData  selectUnionSceneDevData=(UnionSceneDevData) mSceneItemListAdapter
								.getItem(mSceneItemListAdapter.getSelectedPosition());
		               selectUnionSceneDevData.musicKey=mkey;
						}
		             actSceneDevice.setMusicID(mkey.getMusicID());
						}
				}
				else if(device.getConnectType() == 3){
					// The air path runs for one save only, because booleanair is reset to 0 here.
					// Example: temperature position 8 gives 24. Speed, direction and model
					// positions are shifted by 1.
					if(booleanair==1)
					{
						booleanair=0;	
					int powerNum = airPower.getSelectedItemPosition() == 0 ? 1 : 2 ;
					actSceneDevice.setSwitchStatus(powerNum);
					actSceneDevice.setAirTemp(airTemperature.getSelectedItemPosition()+16);
					actSceneDevice.setAirSpeed(airWindSpeed.getSelectedItemPosition()+1);
					actSceneDevice.setAirDirection(airWindDirection.getSelectedItemPosition()+1);
					actSceneDevice.setAirModel(spinnerAirModel.getSelectedItemPosition()+1);
				
					actSceneDevice.setDeviceID(((InfraredDevice) this.mSpnDevice.getSelectedItem()).getDeviceID());
					actSceneDevice.setMusicHost(device.getMusicHost());
					actSceneDevice.setConnectType(device.getConnectType());
					}
					else{
					NewInfraredKey mkey = (NewInfraredKey) this.mSpnDevKey.getSelectedItem();
					actSceneDevice.setDeviceID(((InfraredDevice) this.mSpnDevice.getSelectedItem()).getDeviceID());
					actSceneDevice.setMusicHost(device.getMusicHost());
					actSceneDevice.setConnectType(device.getConnectType());
					// The key index is kept in the music ID field. selectUnionSceneDevData reads
					// it back with selectNewInfraredKey.
					actSceneDevice.setMusicID(mkey.getKeyIndex());
					}
				}else{
					// Any other connect type stores the InfraredDevKey ID as the device ID, with
					// connect type 1.
					InfraredDevKey devKey = (InfraredDevKey) this.mSpnDevKey.getSelectedItem();					
					actSceneDevice.setDeviceID(devKey.getId());
					actSceneDevice.setConnectType(1);
				}
				// Stored scene type 2 applies to every infrared branch above.
				actSceneDevice.setSceneType(2);

				break;
			}

		} else if (sceneType == 2) { // 布防
			
			DefenceArea defenceArea = (DefenceArea) mSpnDefenceArea.getSelectedItem();
			if (defenceArea == null) {
				Toast.makeText(this, "获取防区失败!!!", Toast.LENGTH_SHORT).show();
				return false;
			}
			
			actSceneDevice.setSceneType(4);
			actSceneDevice.setDeviceID(defenceArea.getAreaID());
			actSceneDevice.setSwitchStatus(mSpnDefenceAct.getSelectedItemPosition()); 
			Host host = (Host) mSpnHost.getSelectedItem();
			actSceneDevice.setHostID(host.getHostID() );

		} else { // 情景（分智能情景和无线情景）
			
			WirelessScene wScene = (WirelessScene) mSpnWirelessScene.getSelectedItem();
			// The spinner position is stored directly as the scene type. selectUnionSceneDevData
			// handles 0 and 5, and any other value makes it return null.
			actSceneDevice.setSceneType(sceneType);
			actSceneDevice.setDeviceID(wScene.getSceneID());
			Host host = (Host) mSpnHost.getSelectedItem();
			actSceneDevice.setHostID(host.getHostID());
		}
		 
		return true;
	}
	
	/**
	 * Position 0 maps to 1, and every other position maps to 2.
	 */
	public int getNewCenterAirSwitchStatus(int spinnerChoice){
			return (spinnerChoice == 0 ? 1 : 2); 
	}
	// 按设备子类型将温度下拉框位置换算为实际温度
	public int getNewCenterAirTemperate(int subType,int spinnerChoice){
		// Example: subtype 7 at position 3 gives 22, and subtype 11 at position 3 gives 8. An
		// unlisted subtype uses the +16 offset.
		int temperateNum = 0;
		switch(subType){
		case 4:
		case 5:
		case 6:
		case 8:
		case 9:
		case 10:
		case 13:
		case 16:
			temperateNum = spinnerChoice+16;
			break;
		case 7:
		case 15:
			temperateNum = spinnerChoice+19;
			break;
		case 11:
		case 12:
			temperateNum = spinnerChoice+5;
			break;
		case 14:
			temperateNum = spinnerChoice+18;
			break;
		default:
			temperateNum = spinnerChoice+16;
			break;
		}
		return temperateNum;
	}
	// 按设备子类型将风速下拉框位置换算为协议值
	public int getNewCenterAirWindSpeed(int subType,int spinnerChoice){
		// An unlisted subtype returns 0. Subtype 8 maps positions 0-3 to 2-5, then position 4 to
		// 7, skipping 6. Subtype 16 maps positions 0-3 to 1-4, then 4 to 7.
		int windNum = 0;
		switch(subType){
		case 4:
		case 5:
		case 9:
		case 12:
		case 13:
		case 15:
			windNum = spinnerChoice+1;
			break;
		case 6:
			windNum = spinnerChoice+1;
			break;
		case 7:
			windNum = spinnerChoice+2;
			break;
		case 8:
			if(spinnerChoice<4)
				windNum = spinnerChoice+2;
				else
					windNum = spinnerChoice+3;
		break;
		case 10:
			if(spinnerChoice<5)
			windNum = spinnerChoice+1;
			else
				windNum = spinnerChoice+2;
			break;
		case 11:
			windNum = 0;
			break;
		case 14:
			if(spinnerChoice==0)
				windNum = 2;
				else
					windNum = 4;
			break;
		case 16:
			if(spinnerChoice<4)
			windNum = spinnerChoice+1;
			else
				windNum = spinnerChoice+3;
			break;
		}
							
		return windNum;
	}
	// 按设备子类型将风向下拉框位置换算为协议值
	public int getNewCenterAirWindDirection(int subType,int spinnerChoice){
		// Subtypes without a direction setting return 0, and so does any unlisted one. Subtype 13
		// maps position 0 to 1 and any other position to 3.
		int windDirectionNum = 0;
		switch(subType){
		case 4:
		case 7:
		case 10:
		case 11:
		case 12:
		case 14:
		case 15:
			windDirectionNum = 0;
			break;
		case 5:
			if(spinnerChoice==0)
				windDirectionNum = 1;
				else {
					windDirectionNum = 0;
				}
				break;
		case 6:
		case 8:
		case 9:
		case 16:
			windDirectionNum = spinnerChoice+1;
			break;
		case 13:
			if(spinnerChoice==0)
				windDirectionNum = 1;
				else {
					windDirectionNum = 3;
				}
			break;
		}
		return windDirectionNum;
	}
	// 按设备子类型将模式下拉框位置换算为协议值
	public int getNewCenterAirModel(int subType,int spinnerChoice){
		// Subtypes 4 and 11 map position 0 to 2 and any other position to 5. An unlisted subtype
		// returns 0.
		int model = 0;
		switch(subType){		
		case 7:
		case 12:
			model = spinnerChoice+2;
			break;
		case 4:
		case 11:
			if(spinnerChoice==0)
				model = 2;
				else {
					model = 5;
			}
			break;
		case 5:
		case 6:
		case 8:
		case 9:
		case 10:
		case 13:
		case 14:
		case 15:
		case 16:
			model = spinnerChoice+1;
			break;			
		}
		return model;
	}
	/* 获取 SceneDevice对应的具体数据*/
	private UnionSceneDevData selectUnionSceneDevData(SceneDevice sceneDevice){
		UnionSceneDevData uData = null;
		if(sceneDevice == null){
			return null;
		}
		
		uData = new UnionSceneDevData();
		uData.sceneDevice = sceneDevice;
		
		switch(sceneDevice.getSceneType()){
			case 3:
				WiredDevKey wiredDevKey = mLocalService.selectWiredDevKey(sceneDevice.getDeviceID());
				WiredDevice wiredDevice = mLocalService.selectWiredDevice(wiredDevKey.getDeviceID());
				uData.wiredDevice = wiredDevice;
				uData.wiredDevKey = wiredDevKey;
				
				Host hostSpeaker = mLocalService.selectHost(uData.wiredDevice.getHostID());
				uData.host = hostSpeaker;
				break;
				
			case 1:
				WirelessDevice wd = mLocalService.selectWirelessDevice(sceneDevice.getDeviceID());
				
				Room room = mLocalService.selectRoom(wd.getRoomID());
				Floor floor = mLocalService.selectFloor(room.getFloorID());
				uData.wirelessDevice = wd;
				uData.floor = floor;
				uData.room = room;
				
				// Wireless devices take their host from the room, not from the device.
				Host host = mLocalService.selectHost(uData.room.getHostID());
				uData.host = host;
				break;
			case 2:
				//该设备为红外设备
				if(sceneDevice.getConnectType()==2){
					uData.infraredDevice = mLocalService.selectInfraredDevice(sceneDevice.getDeviceID());
					uData.musicKey = mLocalService.selectMusicKey(sceneDevice.getMusicID());
				}
				else if(sceneDevice.getConnectType()==3){
					uData.infraredDevice = mLocalService.selectInfraredDevice(sceneDevice.getDeviceID());
					uData.newInfraredKey = mLocalService.selectNewInfraredKey(sceneDevice.getMusicID());
				}
				else{
				InfraredDevKey iDevKey = mLocalService.selectInfraredDevKey(sceneDevice.getDeviceID());					
				uData.infraredDevice = mLocalService.selectInfraredDevice(iDevKey.getDeviceID());
				uData.infraredDevKey = iDevKey;
				}
				

				// Every infrared branch resolves the host through the infrared device.
				Host hostInfrared = mLocalService.selectHost(uData.infraredDevice.getHostID());
				uData.host = hostInfrared;
				break;
			case 4: //一体化板
				// 防区
				DefenceArea defenceArea = mLocalService.selectDefenceAreaByAreaID(sceneDevice.getDeviceID());
				int nSwithStatus = sceneDevice.getSwitchStatus();
				// The loaded area shows the arm or disarm action saved in the scene, not the
				// area's current status.
				defenceArea.setAreaStatus(nSwithStatus); // 撤防布防的状态-替换
				
				uData.defenceArea = defenceArea;
				
				// Defence and scene entries use the host ID stored on the scene device itself.
				Host host2 = mLocalService.selectHost(uData.sceneDevice.getHostID());
				uData.host = host2;
				
				break;
			case 5:
				break;
			case 0:
				uData.wirelessScene = mLocalService.selectWirelessScene(sceneDevice.getDeviceID());
				Host host2_2 = mLocalService.selectHost(uData.sceneDevice.getHostID());
				uData.host = host2_2;
				
				break;
			default:
				return null;
		}
		
		return uData;
	}
	
	
	@Deprecated
	public void mySwitch(int id){
		// Has no cases, so every id is ignored.
		switch(id){
		default:
			break;
		}
	}
	
	/**
	 * These drag settings are read only when buildController runs. A change made later does not
	 * affect an existing controller.
	 */
	public int dragStartMode = 0;
	public boolean removeEnabled = false;
	public int removeMode = 1;
	public boolean sortEnabled = true;
	
	@SuppressWarnings("unused")
	public void onPopMenuItemClick(int index) {
		switch(index){
		// 重命名
		case 0:showSceneNameDialog(5,mParentScene);break;
		// 学习
		case 1:showSceneLearnDialog(6, mParentScene);break;
		// 关联网关
		case 2:{
				// With one entry or none, a toast is shown instead of the host dialog.
				if (this.mAllHostWithBlankItem.size() > 1)
				choiseHostDialog();
				else
				Toast.makeText(this, R.string.no_host_associated, Toast.LENGTH_SHORT).show();
				break;
				}
		//  复制到 ...
		case 3:sceneCopyDialog();break;
		// 删除情景
		case 4:sceneDelete();
		}
		
	}
	
	/**
	 * Joins a SceneDevice with the rows it refers to. Which fields are set depends on the scene
	 * type, as filled by selectUnionSceneDevData, and the rest stay null.
	 */
	public static class UnionSceneDevData extends BaseModel {
		private static final long serialVersionUID = 1L;
		public SceneDevice sceneDevice;
		public WiredDevice wiredDevice;
		public WiredDevKey wiredDevKey;
		
		public WirelessDevice wirelessDevice;

		public Room room;
		public Floor floor;
		
		public Host host;
		
		public InfraredDevice infraredDevice;
		public InfraredDevKey infraredDevKey;
		public NewInfraredKey newInfraredKey;
		public MusicKey musicKey;
		
		public DefenceArea defenceArea;
		
		public WirelessScene wirelessScene;
	}
	
}
