package com.socket.scs.ui.setting;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Spinner;
import android.widget.Toast;
import com.socket.scs.R;
import com.socket.scs.common.Tools;
import com.socket.scs.exception.WaitDataTimeoutException;
import com.socket.scs.model.BaseModel;
import com.socket.scs.model.DefenceArea;
import com.socket.scs.model.Floor;
import com.socket.scs.model.Host;
import com.socket.scs.model.InfraredDevKey;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.MusicKey;
import com.socket.scs.model.NewInfraredKey;
import com.socket.scs.model.Room;
import com.socket.scs.model.SceneDevice;
import com.socket.scs.model.WiredDevKey;
import com.socket.scs.model.WiredDevice;
import com.socket.scs.model.WirelessDevice;
import com.socket.scs.model.WirelessScene;
import com.socket.scs.protocol.CommandOutputParam;
import com.socket.scs.protocol.ISCSProtocolService;
import com.socket.scs.service.ISCSLocalService;
import java.util.ArrayList;
import java.util.List;

/**
 * Scene item list screen. Loads the choices for the spinners in the background
 * and, once the data arrives, selects the entries that match the scene device
 * being edited.
 */
public class SceneItemListActivity extends SettingBaseActivity {
	private ISCSLocalService mLocalService;
	private ISCSProtocolService mProtocolService;

	private List<Host> mAllHostWithBlankItem;

	private SceneItemListAdapter mSceneItemListAdapter;
	private Spinner mSpnDefenceArea;
	private Spinner mSpnDevKey;
	private Spinner mSpnDevice;
	private Spinner mSpnFloor;
	private Spinner mSpnRoom;
	private boolean mIsLoadingDevice = false;
	/**
	 * This counts the steps of restoring the edited item's selections. For a wireless device: 0
	 * selects the floor, 1 the room, 2 the device and 3 the key. Infrared and wired devices use 0
	 * for the device and 1 for the key.
	 */
	private int mLoadingStep = 0;

	private enum QueryType {
		QUERY_FLOOR,
		QUERY_ROOM,
		QUERY_WIRELESS_DEV,
		QUERY_WIRELESS_DEV_KEY,
		QUERY_INFRARED_DEV,
		QUERY_INFRARED_DEV_KEY,
		QUERY_WIRED_DEV,
		QUERY_WIRED_DEV_KEY,
		QUERY_DEFENCE_AREA,
		QUERY_MUSIC_KEY,
		QUERY_TV_KEY,
		QUERY_AIR_KEY
	}
	/**
	 * Each task's queryType decides how onPostExecute casts the result, and the type of the
	 * argument decides which query runs. The caller must pair them, for example QUERY_ROOM with a
	 * Floor, or the cast fails.
	 */
	private class SpinnerSelectedTask extends AsyncTask<Object, Integer, Object> {
		private QueryType queryType;
		private int tipFlag = 0;
		public SpinnerSelectedTask(QueryType queryType) {
			super();
			this.queryType = queryType;
		}

		@Override
		protected void onPreExecute() {
		}

		@SuppressWarnings("unchecked")
		@Override
		protected Object doInBackground(Object... params) {
			Object retObj = null;
			// With no argument, the task loads floors. An unrecognised argument type at the end
			// also falls back to floors.
			if (params == null || params.length <= 0 || params[0] == null) {
				retObj = mLocalService.selectFloors();
			} else {
				Object childObj = params[0];
				if (childObj instanceof Floor) {
					int floorID = ((Floor) childObj).getFloorID();
					retObj = mLocalService.selectRooms(floorID);
				} else if(childObj instanceof WirelessDevice) {
					int roomID = ((WirelessDevice) childObj).getRoomID();
					int deviceType = ((WirelessDevice) childObj).getDeviceType();
					retObj = mLocalService.selectWirelessDevices(roomID, deviceType);
				} else if (childObj instanceof InfraredDevice) {
					int deviceType = ((InfraredDevice) childObj).getDeviceType();
					retObj = mLocalService.selectInfraredDevices(deviceType);
				} else if (childObj instanceof InfraredDevKey) {
					int deviceID = ((InfraredDevKey) childObj).getDeviceID();
					retObj = mLocalService.selectInfraredDevKeysByDevID(deviceID);
					List<InfraredDevKey> infraredDevKeys = (List<InfraredDevKey>) retObj;
					if (infraredDevKeys != null && !infraredDevKeys.isEmpty()) {
						Log.e("-----InfraredDevKey", infraredDevKeys.get(0).getKeyName()+"");
					}
				} else  if(childObj instanceof NewInfraredKey){
					int devID = ((NewInfraredKey) childObj).getDeviceID();
					List<NewInfraredKey> list = mLocalService.selectNewInfraredDevKeyByDevID(devID);
					if (list != null && !list.isEmpty()) {
						Log.e("-----NewInfraredKey", list.get(0).getKeyName()+"");
					}
					retObj = list;
				} else if(childObj instanceof List<?>){
					// the music keys are passed in directly
					List<MusicKey> list = (List<MusicKey>) childObj;
					retObj = list;
				} else if (childObj instanceof WiredDevice) {
					int wiredType = ((WiredDevice) childObj).getDeviceType();
					retObj = mLocalService.selectWiredDevices(wiredType);
				} else if (childObj instanceof WiredDevKey) {
					int deviceID = ((WiredDevKey) childObj).getDeviceID();
					retObj = mLocalService.selectWiredDevKeysByDevID(deviceID);
				} else if (childObj instanceof DefenceArea) {
					CommandOutputParam outputParam = new CommandOutputParam();
					List<DefenceArea> arrDefenceAreas = new ArrayList<DefenceArea>();
					// Without a network the flag is set, but the query is still tried. A later
					// failure in the query replaces the flag.
					if (!Tools.checkNetWorkStatus(SceneItemListActivity.this)) {
						arrDefenceAreas = new ArrayList<DefenceArea>();
						tipFlag = 4;
					}

					// Index 0 is skipped, so the query needs at least two entries and goes to the
					// host at index 1.
					if (mAllHostWithBlankItem.size() > 1) {
						try {
							arrDefenceAreas = mProtocolService.execDefenceAreasQueryCommand(
									mAllHostWithBlankItem.get(1), 5000, outputParam);
							if (arrDefenceAreas != null) {
								// Each returned area is updated or added by area ID, so repeated
								// loads do not duplicate stored areas.
								for (int i = 0; i < arrDefenceAreas.size(); i++) {
									if (mLocalService.isDefenceAreaIDExisted(arrDefenceAreas.get(i).getAreaID())) {
										mLocalService.updateDefenceArea(arrDefenceAreas.get(i));
									} else {
										mLocalService.addDefenceArea(arrDefenceAreas.get(i));
									}
								}
							}
						} catch (WaitDataTimeoutException e) {
							arrDefenceAreas = new ArrayList<DefenceArea>();
							tipFlag = 3;
						} catch (Exception e) {
							arrDefenceAreas = new ArrayList<DefenceArea>();
							tipFlag = 2;
						}
					} else {
						tipFlag = 1;
						arrDefenceAreas = new ArrayList<DefenceArea>();
					}
					retObj = arrDefenceAreas;
				} else {
					retObj = mLocalService.selectFloors();
				}
			}
			return retObj;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object retObj) {
			// When the result is null, nothing is done, including the selection restore and
			// dismissing the dialog.
			if (retObj != null) {
				switch (queryType) {
				case QUERY_FLOOR: {
					List<Floor> floors = (List<Floor>)retObj;
					initFloorSpinner(floors);
					break;
				}
				case QUERY_ROOM: {
					List<Room> rooms = (List<Room>)retObj;
					initRoomSpinner(rooms);

					// This runs only at step 1, after the floor has been reselected. It then moves
					// to step 2 by selecting the stored room.
					if (mIsLoadingDevice && mLoadingStep == 1) {
						mLoadingStep++;
						UnionSceneDevData selData = (UnionSceneDevData) mSceneItemListAdapter.getItem(mSceneItemListAdapter.getSelectedPosition());
						for (int i = 0; i < mSpnRoom.getCount(); i++) {
							Room rm = (Room) mSpnRoom.getItemAtPosition(i);
							if (rm.getRoomID() == selData.room.getRoomID()) {
								mSpnRoom.setSelection(i, true);
								break;
							}
						}
					}
					break;
				}
				case QUERY_WIRELESS_DEV: {
					List<WirelessDevice> wirelessDevices = (List<WirelessDevice>)retObj;
					initDeviceSpinner(wirelessDevices, null, null);

					// Step 0 reselects the floor, which leads to a room query that handles step 1.
					// Step 2 comes back here after the room is set and reselects the device.
					if (mIsLoadingDevice && mLoadingStep == 0) {
						mLoadingStep++;
						UnionSceneDevData selData = (UnionSceneDevData) mSceneItemListAdapter.getItem(mSceneItemListAdapter.getSelectedPosition());
						for (int i = 0; i < mSpnFloor.getCount(); i++) {
							Floor fl = (Floor) mSpnFloor.getItemAtPosition(i);
							if (fl.getFloorID() == selData.floor.getFloorID()) {
								int selFloorPos = mSpnFloor.getSelectedItemPosition();
								// Setting the spinner to the position it already has does not
								// change the selection, so the room query is started here
								// directly.
								if (i == selFloorPos) {
									new SpinnerSelectedTask(QueryType.QUERY_ROOM).execute(fl);
								} else {
									mSpnFloor.setSelection(i, true);
								}
								break;
							}
						}
					} else if (mIsLoadingDevice && mLoadingStep == 2) {
						mLoadingStep++;
						UnionSceneDevData selData = (UnionSceneDevData) mSceneItemListAdapter.getItem(mSceneItemListAdapter.getSelectedPosition());
						for (int i = 0; i < mSpnDevice.getCount(); i++) {
							WirelessDevice wd = (WirelessDevice) mSpnDevice.getItemAtPosition(i);
							if (wd.getId() == selData.sceneDevice.getDeviceID()) {
								mSpnDevice.setSelection(i, true);
								break;
							}
						}
					}
					break;
				}
				case QUERY_WIRELESS_DEV_KEY: {
					initDevKeySpinner(null, null);
					// Step 3 is the last wireless step. Clearing both fields ends the restore, so
					// later user changes are not overridden.
					if (mIsLoadingDevice && mLoadingStep == 3) {
						mIsLoadingDevice = false;
						mLoadingStep = 0;
						UnionSceneDevData selData = (UnionSceneDevData) mSceneItemListAdapter.getItem(mSceneItemListAdapter.getSelectedPosition());
						if(selData != null) {
							// The switch status is used directly as the key spinner position.
							mSpnDevKey.setSelection(selData.sceneDevice.getSwitchStatus(), true);
						}
					}
					break;
				}
				case QUERY_INFRARED_DEV: {
					List<InfraredDevice> infraredDevices = (List<InfraredDevice>)retObj;
					initDeviceSpinner(null, infraredDevices, null);

					if (mIsLoadingDevice && mLoadingStep == 0) {
						mLoadingStep++;
						UnionSceneDevData selData = (UnionSceneDevData) mSceneItemListAdapter.getItem(mSceneItemListAdapter.getSelectedPosition());
						for (int i = 0; i < mSpnDevice.getCount(); i++) {
							InfraredDevice id = (InfraredDevice) mSpnDevice.getItemAtPosition(i);
							if (id.getDeviceID() == selData.infraredDevice.getDeviceID()) {
								mSpnDevice.setSelection(i, true);
								break;
							}
						}
					}
					break;
				} case QUERY_INFRARED_DEV_KEY: {
					List<InfraredDevKey> infraredDevKeys = (List<InfraredDevKey>)retObj;
					initDevKeySpinner(infraredDevKeys, null);

					// Step 1 is the last step for infrared devices and ends the restore.
					if (mIsLoadingDevice && mLoadingStep == 1) {
						mIsLoadingDevice = false;
						mLoadingStep = 0;
						UnionSceneDevData selData = (UnionSceneDevData) mSceneItemListAdapter.getItem(mSceneItemListAdapter.getSelectedPosition());
						if(selData.sceneDevice.getConnectType() == 2){
							for (int i = 0; i < mSpnDevKey.getCount(); i++) {
								MusicKey mk = new MusicKey();
								if (mk.getMusicID() == selData.sceneDevice.getMusicID()) {
									mSpnDevKey.setSelection(i, true);
									break;
								}
							}
						} else if (selData.sceneDevice.getConnectType() == 3){
							for (int i = 0; i < mSpnDevKey.getCount(); i++) {
								NewInfraredKey info = new NewInfraredKey();
								if (info.getKeyIndex() == selData.sceneDevice.getDeviceID()) {
									mSpnDevKey.setSelection(i, true);
									break;
								}
							}
						}else{
							// Other connect types match keys by ID against the scene device's
							// device ID.
							for (int i = 0; i < mSpnDevKey.getCount(); i++) {
								InfraredDevKey ik = (InfraredDevKey) mSpnDevKey.getItemAtPosition(i);
								if (ik.getId() == selData.sceneDevice.getDeviceID()) {
									mSpnDevKey.setSelection(i, true);
									break;
								}
							}
						}

					}
					break;
				}case QUERY_MUSIC_KEY: {
					List<MusicKey> list = (List<MusicKey>)retObj;
					initMusicKeySpinner(list);

					if (mIsLoadingDevice && mLoadingStep == 1) {
						mIsLoadingDevice = false;
						mLoadingStep = 0;
						UnionSceneDevData selData = (UnionSceneDevData) mSceneItemListAdapter.getItem(mSceneItemListAdapter.getSelectedPosition());
						for (int i = 0; i < mSpnDevKey.getCount(); i++) {
							MusicKey info =(MusicKey) mSpnDevKey.getItemAtPosition(i);
							if (info.getMusicID() == selData.sceneDevice.getMusicID()) {
								mSpnDevKey.setSelection(i, true);
								break;
							}
						}
					}
					break;
				}case QUERY_TV_KEY: {
					List<NewInfraredKey> list = (List<NewInfraredKey>)retObj;
					initTvKeySpinner(list);

					if (mIsLoadingDevice && mLoadingStep == 1) {
						mIsLoadingDevice = false;
						mLoadingStep = 0;
						UnionSceneDevData selData = (UnionSceneDevData) mSceneItemListAdapter.getItem(mSceneItemListAdapter.getSelectedPosition());
						for (int i = 0; i < mSpnDevKey.getCount(); i++) {
							NewInfraredKey info =(NewInfraredKey) mSpnDevKey.getItemAtPosition(i);
							// TV keys are matched by key index against the scene device's music
							// ID.
							if (info.getKeyIndex() == selData.sceneDevice.getMusicID()) {
								mSpnDevKey.setSelection(i, true);
								break;
							}
						}
					}
					break;
				}case QUERY_AIR_KEY: {
					List<InfraredDevKey> df = (List<InfraredDevKey>)retObj;
					if (mIsLoadingDevice && mLoadingStep == 1) {
						mIsLoadingDevice = false;
						mLoadingStep = 0;
						UnionSceneDevData selData = (UnionSceneDevData) mSceneItemListAdapter.getItem(mSceneItemListAdapter.getSelectedPosition());

					}
					break;
				}
				case QUERY_WIRED_DEV: {
					List<WiredDevice> wiredDevices = (List<WiredDevice>)retObj;
					initDeviceSpinner(null, null, wiredDevices);

					if (mIsLoadingDevice && mLoadingStep == 0) {
						mLoadingStep++;
						UnionSceneDevData selData = (UnionSceneDevData) mSceneItemListAdapter.getItem(mSceneItemListAdapter.getSelectedPosition());
						for (int i = 0; i < mSpnDevice.getCount(); i++) {
							WiredDevice wd = (WiredDevice) mSpnDevice.getItemAtPosition(i);
							if (wd.getId() == selData.wiredDevice.getId()) {
								mSpnDevice.setSelection(i, true);
								break;
							}
						}
					}
					break;
				}
				case QUERY_WIRED_DEV_KEY: {
					List<WiredDevKey> wiredDevKeys = (List<WiredDevKey>)retObj;
					initDevKeySpinner(null, wiredDevKeys);

					if (mIsLoadingDevice && mLoadingStep == 1) {
						mIsLoadingDevice = false;
						mLoadingStep = 0;
						UnionSceneDevData selData = (UnionSceneDevData) mSceneItemListAdapter.getItem(mSceneItemListAdapter.getSelectedPosition());
						for (int i = 0; i < mSpnDevKey.getCount(); i++) {
							WiredDevKey wk = (WiredDevKey) mSpnDevKey.getItemAtPosition(i);
							if (wk.getId() == selData.sceneDevice.getDeviceID()) {
								mSpnDevKey.setSelection(i, true);
								break;
							}
						}
					}
					break;
				}
				case QUERY_DEFENCE_AREA: {
					List<DefenceArea> defenceAreaList = (List<DefenceArea>) retObj;
					initDefenceAreaSpinner(defenceAreaList);

					// Defence areas need a single step. Only the flag is cleared, and the step is
					// still 0.
					if (mIsLoadingDevice && mLoadingStep == 0) {
						mIsLoadingDevice = false;
						UnionSceneDevData selData = (UnionSceneDevData) mSceneItemListAdapter.getItem(mSceneItemListAdapter.getSelectedPosition());
						for (int i = 0; i < mSpnDefenceArea.getCount(); i++) {
							DefenceArea da = (DefenceArea) mSpnDefenceArea.getItemAtPosition(i);
							if (da.getAreaID() == selData.sceneDevice.getDeviceID()) {
								mSpnDefenceArea.setSelection(i);
								break;
							}
						}
					}
					// 1 means no host beyond index 0, 2 any other failure, 3 a timeout and 4 no
					// network.
					switch (tipFlag) {
					case 1:
						Toast.makeText(SceneItemListActivity.this, R.string.no_host_associated, Toast.LENGTH_SHORT).show();
						break;
					case 2:
						Toast.makeText(SceneItemListActivity.this, R.string.tcp_not_connected_tips, Toast.LENGTH_SHORT).show();
						break;
					case 3:
						Toast.makeText(SceneItemListActivity.this, R.string.load_data_timeout, Toast.LENGTH_SHORT).show();
						break;
					case 4:
						Toast.makeText(SceneItemListActivity.this, R.string.net_error_msg, Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
					}
					break;
				}
				default:
					break;
				}

				if (mProgressDynDialog != null)
					mProgressDynDialog.dismiss();
			}
		}

	}

	/**
	 * This bundles a scene device with the models it refers to. Adapter items are cast to this
	 * type when a selection is restored.
	 */
	public static class UnionSceneDevData extends BaseModel {
		private static final long serialVersionUID = 1L;
		public WirelessScene wirelessScene;
		public SceneDevice sceneDevice;
		public Floor floor;
		public Room room;
		public Host host;
		public WirelessDevice wirelessDevice;
		public InfraredDevice infraredDevice;
		public WiredDevice wiredDevice;
		public InfraredDevKey infraredDevKey;
		public WiredDevKey wiredDevKey;
		public DefenceArea defenceArea;
		public MusicKey musicKey;
		public NewInfraredKey newInfraredKey;
	}
}
