package com.socket.scs.ui.setting;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.socket.scs.model.NormalDevice;
import com.socket.scs.model.Room;
import com.socket.scs.model.Scene;
import com.socket.scs.model.SceneDevice;
import com.socket.scs.model.WiredDevKey;
import com.socket.scs.model.WiredDevice;
import com.socket.scs.model.WirelessDevice;
import com.socket.scs.model.WirelessScene;
import com.socket.scs.service.ISCSLocalService;
import java.util.ArrayList;
import java.util.List;

public class SceneItemListActivity extends SettingBaseActivity {
	/**
	 * Bundles one scene device with the records its label needs. Which fields getView reads
	 * depends on the scene type.
	 */
	public static class UnionSceneDevData extends BaseModel {
		private static final long serialVersionUID = 1L;

		public SceneDevice sceneDevice;
		public Floor floor;
		public Room room;
		public Host host;
		public WirelessScene wirelessScene;
		public WirelessDevice wirelessDevice;
		public InfraredDevice infraredDevice;
		public InfraredDevKey infraredDevKey;
		public WiredDevice wiredDevice;
		public WiredDevKey wiredDevKey;
		public DefenceArea defenceArea;
		public NewInfraredKey newInfraredKey;
		public MusicKey musicKey;
	}

	private Scene mParentScene;
	private List<SceneDevice> mAllSceneDevs;
	private List<UnionSceneDevData> mAllSceneDevUnionData;

	private SceneItemListAdapter mSceneItemListAdapter;

	private ISCSLocalService mLocalService;
	/**
	 * Runs one add (1), delete (2), update (3), reload (100) or order save (101) off the UI
	 * thread. It replaces mAllSceneDevs and mAllSceneDevUnionData with freshly built lists, and
	 * the adapter then reads those lists.
	 */
	private class SceneDeviceTask extends AsyncTask<SceneDevice, Integer, Integer> {
		@Override
		protected void onPreExecute() {
		}

		// action type
		private int actionType = 99;
		private int curPosition = -1;
		private int prePosition = -1;

		public SceneDeviceTask(int type) {
			this.actionType = type;
		}

		public SceneDeviceTask(int type, int curPos, int prePos) {
			this.actionType = type;
			this.curPosition = curPos;
			this.prePosition = prePos;
		}

		@Override
		protected Integer doInBackground(SceneDevice... params) {
			// -2 means nothing was done. Actions 99 and 100 never change it, so they always return
			// -2.
			int ret = -2;
			// Actions other than 99, 100 and 101 read params[0], so they need at least one
			// SceneDevice. Without one the task returns -2 at once, and onPostExecute treats -2 as
			// "no refresh".
			if ((params == null || params.length <= 0) 
					&& actionType != 99 && actionType != 100 && actionType != 101)
				return ret;
			switch (actionType) {
			case 1:
				SceneDevice sd = params[0];
				sd = mLocalService.addSceneDevice(sd);
				ret = sd.getId();
				// addSceneDevice reports failure as an id of -1. The list is reloaded from the
				// service only when the add succeeded.
				if (ret != -1) {
					mAllSceneDevs = mLocalService.selectSceneDevices(mParentScene.getSceneID());
					mAllSceneDevUnionData = new ArrayList<UnionSceneDevData>();
					for (int i = 0; i < mAllSceneDevs.size(); i++) {
						UnionSceneDevData unionData = selectUnionSceneDevData(mAllSceneDevs.get(i));
						mAllSceneDevUnionData.add(unionData);
					}
				}
				break;
			case 2:
				SceneDevice sd2 = params[0];
				ret = mLocalService.deleteSceneDevice(sd2.getId());
				// For delete and update, 0 means failure. The list is reloaded only on a non-zero
				// result.
				if (ret != 0) {
					mAllSceneDevs = mLocalService.selectSceneDevices(mParentScene.getSceneID());
					mAllSceneDevUnionData = new ArrayList<UnionSceneDevData>();
					for (int i = 0; i < mAllSceneDevs.size(); i++) {
						UnionSceneDevData unionData = selectUnionSceneDevData(mAllSceneDevs.get(i));
						mAllSceneDevUnionData.add(unionData);
					}
					
				}
				break;
			case 3:
				SceneDevice sd3 = params[0];
				ret = mLocalService.updateSceneDevice(sd3);
				if (ret != 0) {
					mAllSceneDevs = mLocalService.selectSceneDevices(mParentScene.getSceneID());
					mAllSceneDevUnionData = new ArrayList<UnionSceneDevData>();
					for (int i = 0; i < mAllSceneDevs.size(); i++) {
						UnionSceneDevData unionData = selectUnionSceneDevData(mAllSceneDevs.get(i));
						mAllSceneDevUnionData.add(unionData);
					}
				}
				break;
			case 100:
				mAllSceneDevs = mLocalService.selectSceneDevices(mParentScene.getSceneID());
				mAllSceneDevUnionData = new ArrayList<UnionSceneDevData>();
				for (int i = 0; i < mAllSceneDevs.size(); i++) {
					UnionSceneDevData unionData = selectUnionSceneDevData(mAllSceneDevs.get(i));
					mAllSceneDevUnionData.add(unionData);
				}
				break;
			case 101:
				// persist the current list order
				for(int i=0;i<mAllSceneDevUnionData.size();i++){
					SceneDevice mSceneDev=mAllSceneDevUnionData.get(i).sceneDevice;
					mSceneDev.setOrderID(i);
					ret = mLocalService.updateSceneDevice(mSceneDev);
					if (ret == 0) {
						break;
					}
				}
			default:
				break;
			}
			return ret;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (result != -2) {
				// update data
				switch (actionType) {
				case 1:
					if (result != -1)
						mSceneItemListAdapter.notifyDataSetChanged();
					break;
				case 2:
					if (result != 0)
						mSceneItemListAdapter.notifyDataSetChanged();
					break;
				case 3:
					if (result != 0)
						mSceneItemListAdapter.notifyDataSetInvalidated();
					break;
				case 99:
				case 100:// query device all
					if (result != 0)
						mSceneItemListAdapter.notifyDataSetInvalidated();
					break;
				case 101:
					break;
				default:
					break;
				}
			}
			// A reload returns -2, so the first switch skips it. This is the only place that
			// refreshes the list after action 100.
			switch (actionType) {
			case 100:// query device all
				mSceneItemListAdapter.notifyDataSetChanged();
				break;
			case 101:
				break;
			default:
				break;
			}
			// The progress dialog is dismissed after every action, including ones that did
			// nothing.
			if (mProgressDynDialog != null)
				mProgressDynDialog.dismiss();
		}
	}

	private class SceneItemListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private int mSelectedPosition = -1;
		private Context context;
		public SceneItemListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			this.context = context;
		}

		@Override
		public void notifyDataSetChanged() {
			// Keeps the selection inside the list after it shrinks. For example, with 5 rows and
			// row 4 selected, a delete gives a count of 4, so the selection moves to 3. It steps
			// back only once per call.
			if (getCount() < (mSelectedPosition + 1)) {
				// if select the last item then delete it, the selectd position
				// get index out of bounds
				mSelectedPosition--;
			}
			super.notifyDataSetChanged();
		}

		/**
		 * Changes only the in-memory list. Order IDs are saved only when action 101 runs.
		 */
		public void remove(int position) {
			mAllSceneDevUnionData.remove(position);
			notifyDataSetChanged();
		}

		public void insert(UnionSceneDevData sceneDev, int position) {
			mAllSceneDevUnionData.add(position, sceneDev);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mAllSceneDevUnionData.size();
		}

		@Override
		public Object getItem(int position) {
			return mAllSceneDevUnionData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The ID is the row position, so it changes whenever rows are inserted, removed or
			// reordered.
			return position;
		}

		public int getSelectedPosition() {
			return mSelectedPosition;
		}

		public void setSelectedPosition(int selectedPosition) {
			mSelectedPosition = selectedPosition;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_sceneitem, null);
			}
			// When nothing is selected yet, the first row drawn takes the selection.
			if (mSelectedPosition < 0)
				mSelectedPosition = position;
			TextView tvSceneDevTypeName = (TextView) convertView.findViewById(R.id.tv_scenedev_type_name);
			TextView tvSceneDevName = (TextView) convertView.findViewById(R.id.tv_scenedev_name);
			TextView tvSceneDevId = (TextView) convertView.findViewById(R.id.tv_scenedev_id);
			TextView tvSceneDevMusic = (TextView) convertView.findViewById(R.id.tv_scenedev_music);
			TextView tvSceneDevVoice = (TextView) convertView.findViewById(R.id.tv_scenedev_voice);
			TextView tvHost = (TextView) convertView.findViewById(R.id.tv_host);
			// 设备图标
			ImageView img_dev = (ImageView) convertView.findViewById(R.id.img_dev);
			String sceneDevTypeName = "";
			String sceneDevName = "";
			String sceneDevVoice = "";
			String sceneDevMusic = "";

			UnionSceneDevData unionData = mAllSceneDevUnionData.get(position);
			// A missing related record, such as a null room or key, throws here and is only
			// logged. The row is still drawn, with empty labels, and gets no tag.
			try {
				switch (unionData.sceneDevice.getSceneType()) {
				case 0:
					sceneDevTypeName = mResources.getString(R.string.wireless_scene);
					sceneDevName = unionData.wirelessScene.getSceneName();
					break;
				case 1:
					sceneDevTypeName = WirelessDevice.getWirelessDevTypeName(SceneItemListActivity.this,
							unionData.sceneDevice.getDeviceType());
					sceneDevName = unionData.floor.getFloorName() + "  " + unionData.room.getRoomName() + "  " + unionData.wirelessDevice.getDeviceName() + "  "
							+ WirelessDevice.getSwitchStatusName(SceneItemListActivity.this, unionData.sceneDevice.getSwitchStatus());
					break;
				case 2:
					sceneDevTypeName = InfraredDevice.getInfraredDevTypeName(SceneItemListActivity.this,
							unionData.sceneDevice.getDeviceType());
					if (unionData.sceneDevice.getConnectType() == 2) {
						if (unionData.sceneDevice.getPattern() == 2) {
							sceneDevMusic = getResources().getString(R.string.scenedev_act_music_num) + ": " + unionData.sceneDevice.getMusic();
							sceneDevVoice = getResources().getString(R.string.scenedev_act_music_title) + ": " + unionData.sceneDevice.getVoice();
							sceneDevName = unionData.infraredDevice.getDeviceName();
						} else {
							// When the pattern is not 2, the label comes from the MusicKey stored
							// under the scene device's music ID.
							MusicKey key = mLocalService.selectMusicKey(unionData.sceneDevice.getMusicID());
							sceneDevName = unionData.infraredDevice.getDeviceName() + "  " + key.getKeyName();	
						}

					} else if (unionData.sceneDevice.getConnectType() == 3) {
						// Connect type 3 resolves its key through NewInfraredKey, also by music
						// ID.
						NewInfraredKey nKey = mLocalService.selectNewInfraredKey(unionData.sceneDevice.getMusicID());
						//空调
						if (unionData.sceneDevice.getDeviceType() == 4) {
							String status = "";
							if (unionData.sceneDevice.getSwitchStatus() == 1) {
								status = "开启";
							} else {
								status = "关闭";
							}
							String temp = "" + unionData.sceneDevice.getAirTemp() + "℃";
							String speed = "";
							switch (unionData.sceneDevice.getAirSpeed()) {
							case 1:
								speed = "自动";
								break;
							case 2:
								speed = "低";
								break;
							case 3:
								speed = "中";
								break;
							case 4:
								speed = "高";
								break;
							default:
								speed = "自动";
								break;
							}

							String dic = "";
							switch (unionData.sceneDevice.getAirDirection()) {
							case 1:
								dic = "自动";
								break;
							case 2:
								dic = "上";
								break;
							case 3:
								dic = "中";
								break;
							case 4:
								dic = "下";
								break;
							default:
								dic = "自动";
								break;
							}

							String model = "";
							switch (unionData.sceneDevice.getAirModel()) {
							case 1:
								model = "自动";
								break;
							case 2:
								model = "制冷";
								break;
							case 3:
								model = "抽湿";
								break;
							case 4:
								model = "送风";
								break;
							case 5:
								model = "制热";
								break;
							default:
								model = "自动";
								break;
							}
							sceneDevName = status + " " + temp + " " + speed + " " + dic + " " + model;
						} else {
							sceneDevName = unionData.infraredDevice.getDeviceName() + "  " + nKey.getKeyName();
						}
					} else {
						if (unionData.infraredDevKey != null) {
							sceneDevName = unionData.infraredDevice.getDeviceName() + "  " + unionData.infraredDevKey.getKeyName();
						}
						
					}
					break;
				case 3:
					sceneDevTypeName = WiredDevice.getWiredDevTypeName(SceneItemListActivity.this,
							unionData.sceneDevice.getDeviceType());
					// This branch tests the wired device's own connect type, not the scene
					// device's.
					if (unionData.wiredDevice.getConnectType() == 2) {
						String strStatus = null;
						if (unionData.sceneDevice.getSwitchStatus() == 1) {
							strStatus = "开启";
						} else {
							strStatus = "关闭";
						}

						String strTemp = "" + unionData.sceneDevice.getAirTemp() + "℃";
						String strSpeed = "";
						strSpeed = Tools.getAirCondtionSpeed(unionData.sceneDevice.getAirSpeed());

						String strDic = "";
						// Subtype 5 keeps only two direction states: 1 shows one label and any
						// other value shows the other.
						if (5 == unionData.wiredDevice.getSubType()) {
							if (1 == unionData.sceneDevice.getAirDirection()) {
								strDic = "摆动";
							} else {
								strDic = "停止";
							}
						} else {
							strDic = Tools.getAirCondtionDirection(unionData.sceneDevice.getAirDirection());
						}

						String strModel = Tools.getAirCondtionModel(unionData.sceneDevice.getAirModel());

						sceneDevName = unionData.wiredDevice.getDeviceName() + "  " + strStatus + " " + strTemp + " " + strSpeed + " " + strDic + " " + strModel;
					} else {
						sceneDevName = unionData.wiredDevice.getDeviceName() + "  " + unionData.wiredDevKey.getKeyName();
					}
					break;
				case 5:
					sceneDevTypeName = mResources.getString(R.string.diaoyong);
					sceneDevName = "场景编号" + unionData.sceneDevice.getDeviceID();
					// The icon is set here because the icon block below skips scene type 5.
					img_dev.setImageResource(R.drawable.changjing);
					break;
				case 4:
					sceneDevTypeName = mResources.getString(R.string.anfang);
					String nAreaState = "";
					if (unionData.defenceArea.getAreaStatus() == 1) {
						// Area status 1 uses entry 1 of the spinner array and every other status
						// uses entry 0, so the array needs at least two entries.
						nAreaState = mResources.getStringArray(R.array.defence_setting_status_spinner)[1];
					} else {
						nAreaState = mResources.getStringArray(R.array.defence_setting_status_spinner)[0];
					}
					sceneDevName = unionData.defenceArea.getAreaName() + "  " + nAreaState;
					break;
				default:
					break;
				}

				convertView.setTag(unionData);
			} catch (Exception e) {
				Log.e("SceneDeviceSetting", "SceneDevice data error!!! data=" + unionData);
				e.printStackTrace();
			}
			// 按设备类型设置图标
			if(unionData.sceneDevice.getSceneType() == 0){
				 img_dev.setImageResource(R.drawable.changjing);
			}else{
				if(unionData.sceneDevice.getSceneType() == 4){
					img_dev.setImageResource(R.drawable.anfang);
				}else{
					if(unionData.sceneDevice.getSceneType() != 5)
					img_dev.setImageResource(NormalDevice.getImgResIdByDevType(unionData.sceneDevice.getDeviceType()));
				}
			}
			
			String hostStr = "";
			if (unionData.host == null) {
				hostStr = mResources.getString(R.string.scenedev_act_host);// 所属主机: *****
			} else {
				hostStr = mResources.getString(R.string.scenedev_act_host)
						+ unionData.host.toString();
			}
			tvHost.setText(hostStr);
			// Pattern 2 also shows the music and voice lines. Pattern 3 hides the host line. Every
			// other pattern shows only the host and name.
			if (unionData.sceneDevice.getPattern() == 2) {
				tvSceneDevMusic.setVisibility(View.VISIBLE);
				tvSceneDevVoice.setVisibility(View.VISIBLE);
				tvSceneDevName.setVisibility(View.VISIBLE);
				tvSceneDevMusic.setText(sceneDevMusic);
				tvSceneDevVoice.setText(sceneDevVoice);
				tvSceneDevName.setText(sceneDevName);
				tvHost.setVisibility(View.VISIBLE);

			} else if (unionData.sceneDevice.getPattern() == 3) {
				tvHost.setVisibility(View.GONE);// 隐藏所属主机
				tvSceneDevName.setVisibility(View.VISIBLE);
				tvSceneDevMusic.setVisibility(View.GONE);
				tvSceneDevVoice.setVisibility(View.GONE);
				tvSceneDevName.setText(sceneDevName);

			} else {
				tvHost.setVisibility(View.VISIBLE);//显示所属主机
				tvSceneDevName.setVisibility(View.VISIBLE);
				tvSceneDevMusic.setVisibility(View.GONE);
				tvSceneDevVoice.setVisibility(View.GONE);
				tvSceneDevName.setText(sceneDevName);
			}
			tvSceneDevTypeName.setText(sceneDevTypeName);
			// The number shown is the row position plus one, so the first row shows 1. It is not a
			// stored ID.
			String sceneDevID = mResources.getString(R.string.scene_act_scene_id) + ": " + (position + 1);
			tvSceneDevId.setText(sceneDevID);

			if (mSelectedPosition == position) {
				convertView.setBackgroundResource(R.drawable.item_on_selected);
			} else {
				convertView.setBackgroundResource(R.drawable.setting_item_selector);
			}

			return convertView;
		}
	}
}
