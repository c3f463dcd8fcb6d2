package com.socket.scs.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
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
import com.socket.scs.model.Scene;
import com.socket.scs.model.SceneDevice;
import com.socket.scs.model.WiredDevKey;
import com.socket.scs.model.WiredDevice;
import com.socket.scs.model.WirelessDevice;
import com.socket.scs.model.WirelessScene;
import com.socket.scs.protocol.CommandOutputParam;
import com.socket.scs.protocol.ISCSProtocolService;
import com.socket.scs.protocol.SCSProtocol;
import com.socket.scs.service.ISCSLocalService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SceneItemListActivity extends SettingBaseActivity {
	private List<Integer> listupnum;
	private ListView listviewup;
	private List<Host> mAllHostWithBlankItem;
	private List<UnionSceneDevData> mAllSceneDevUnionData;
	private List<SceneDevice> mAllSceneDevs;
	private List<WirelessScene> mAllWirelessScenes;
	private Host mCurrentHost;
	private ISCSLocalService mLocalService;
	private Scene mParentScene;
	private ISCSProtocolService mProtocolService;
	private SceneItemListAdapter mSceneItemListAdapter;
	private Spinner mSpnHost;
	private SettingListViewAdapter settingListViewAdapter;
	private TextView textViewsumnum;
	private TextView textViewupnum;
	
	private static enum QueryType {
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
		QUERY_AIR_KEY,
	}
	
	/** 
	 * SceneLearnTask is start a AsyncTask to execute learn scene command
	 *
	 */
	public class SceneLearnTask extends AsyncTask<Integer, Integer, Boolean> {
		private Host host;
		private int sceneCode, sceneType;
		private CommandOutputParam outputParam;
		
		public SceneLearnTask(Host host, int sceneCode, int sceneType) {
			this.host = host;
			this.sceneType = sceneType;
			this.sceneCode = sceneCode;
			this.outputParam = new CommandOutputParam();
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(mProgressDynDialog != null) {
				mProgressDynDialog.show();
			}
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			try {
				mProtocolService.execSceneLearnCommand(host, sceneCode, sceneType, outputParam);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if(mProgressDynDialog != null) {
				mProgressDynDialog.dismiss();
			}
		}
		
	}
	
	/**
	 * SceneUpLoadTask is start a AsyncTask to upload scene items to host
	 *
	 */
	public class SceneUpLoadTask extends AsyncTask<List<UnionSceneDevData>, Integer, Integer> {
		private static final int RESULT_CONNECT_FAILED = 0;
		private static final int RESULT_SUCCESS = 1;
		private static final int RESULT_FAILED = 2;
		private static final int RESULT_COUNT_ILLEGAL = 3;
		private static final int RESULT_NO_HOST = -1;
		private static final int RESULT_TIMEOUT = -4;
		private CommandOutputParam outputParam;
		private Host mCurrentHost;
		
		public SceneUpLoadTask(Host host) {
			this.mCurrentHost = host;
			this.outputParam = new CommandOutputParam();
		}

		@Override
		protected void onPreExecute() {
			// Reset to -1 so that only a value set by the upload call chooses the success message
			// below.
			outputParam.setConnectionType(-1);
			if(mProgressDynDialog != null) {
				mProgressDynDialog.show();
			}
		}

		@Override
		protected Integer doInBackground(List<UnionSceneDevData>... unionSceneDevDatas) {
			
			// The empty-list check comes before the host and network checks. It returns -2, which
			// onPostExecute maps to the empty-items message.
			if(unionSceneDevDatas[0].isEmpty()) {
				return -2;
			}
			
			if(mCurrentHost == null) {
				return RESULT_NO_HOST;
			}
			
			 if(!Tools.checkNetWorkStatus(SceneItemListActivity.this)) { // 判断网络连接是否可用
				 return RESULT_CONNECT_FAILED;
			 }
			Boolean isSuccess = false;
			try {
				if(unionSceneDevDatas[0].size () > 30){
					
				}
				isSuccess = mProtocolService.execSceneUpLoadCommand(mCurrentHost, unionSceneDevDatas[0], mParentScene, 5000, outputParam);
			}catch (WaitDataTimeoutException e) {
				return RESULT_TIMEOUT;
			} catch (IOException e) {
				return RESULT_CONNECT_FAILED;
			}catch(IllegalArgumentException e){
				return RESULT_COUNT_ILLEGAL;
			}
			
			if(isSuccess) {
				return RESULT_SUCCESS;
			} else {
				return RESULT_FAILED;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			switch(result) {
			case RESULT_NO_HOST:
				Toast.makeText(SceneItemListActivity.this, R.string.no_host_associated, Toast.LENGTH_SHORT).show();
				break;
			case RESULT_CONNECT_FAILED:
				Toast.makeText(SceneItemListActivity.this, R.string.tcp_not_connected_tips, Toast.LENGTH_SHORT).show();
				break;
			case RESULT_TIMEOUT:
				Toast.makeText(SceneItemListActivity.this, R.string.load_data_timeout, Toast.LENGTH_SHORT).show();
				break;
			case RESULT_SUCCESS:				
				// A connection type of 1 shows the remote-success message. Any other value,
				// including the -1 left from onPreExecute, shows the upload-success message.
				if(outputParam.getConnectionType() == 1) {
					Toast.makeText(SceneItemListActivity.this, R.string.execute_remote_success, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(SceneItemListActivity.this, R.string.execute_upload_success, Toast.LENGTH_SHORT).show();
				}
				 // After a successful upload, query the host again so the stored-scene list and
				 // capacity count are refreshed.
				 new SceneSearchTask().execute();
				break;
			case RESULT_FAILED:
				Toast.makeText(SceneItemListActivity.this, R.string.execute_upload_failed, Toast.LENGTH_SHORT).show();
				break;
			case RESULT_COUNT_ILLEGAL:
				Toast.makeText(SceneItemListActivity.this, R.string.sceneitem_count_illegal, Toast.LENGTH_SHORT).show();
				break;
			case -2:
				Toast.makeText(SceneItemListActivity.this, R.string.sceneitem_null_tips, Toast.LENGTH_SHORT).show();
				break;
			}
			
			if(mProgressDynDialog != null) {
				mProgressDynDialog.dismiss();
			}
			
		}
	}
	
	/**
	 * SceneDeleteTask is start a AsyncTask to delete scene in host
	 *
	 */
	public class SceneDeleteTask extends AsyncTask<List<UnionSceneDevData>, Integer, Integer> {
		private static final int RESULT_CONNECT_FAILED = 0;
		private static final int RESULT_SUCCESS = 1;
		private static final int RESULT_FAILED = 2;
		private static final int RESULT_COUNT_ILLEGAL = 3;
		private static final int RESULT_NO_HOST = -1;
		private static final int RESULT_TIMEOUT = -4;
		private CommandOutputParam outputParam;
		private Host mCurrentHost;
		private int deltenum;
		
		public SceneDeleteTask(Host host,int deltenum) {
			this.mCurrentHost = host;
			this.deltenum = deltenum;
			this.outputParam = new CommandOutputParam();
		}

		@Override
		protected void onPreExecute() {
			outputParam.setConnectionType(-1);
			if(mProgressDynDialog != null) {
				mProgressDynDialog.show();
			}
		}

		@Override
		protected Integer doInBackground(List<UnionSceneDevData>... sceneDevDatas) {
			
			if(mCurrentHost == null) {
				return RESULT_NO_HOST;
			}
			
			 if(!Tools.checkNetWorkStatus(SceneItemListActivity.this)) { // 判断网络连接是否可用
				 return RESULT_CONNECT_FAILED;
			 }
			Boolean isSuccess = false;
			try {
				// The delete command receives both the item list and deltenum.
				isSuccess = mProtocolService.execSceneDeleteCommand(mCurrentHost, sceneDevDatas[0], deltenum, 5000,outputParam);
			}catch (WaitDataTimeoutException e) {
				return RESULT_TIMEOUT;
			} catch (IOException e) {
				e.printStackTrace();
			}catch(IllegalArgumentException e){
				e.printStackTrace();
			}
			
			if(isSuccess) {
				return RESULT_SUCCESS;
			} else {
				return RESULT_FAILED;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			switch(result) {
			case RESULT_CONNECT_FAILED:
				Toast.makeText(SceneItemListActivity.this, R.string.tcp_not_connected_tips, Toast.LENGTH_SHORT).show();
				break;
			case RESULT_SUCCESS:				
				Toast.makeText(SceneItemListActivity.this, R.string.execute_remote_success, Toast.LENGTH_SHORT).show();
				// After a successful delete, search again so the list no longer shows the deleted
				// entry.
				new SceneSearchTask().execute();;
				break;
			case RESULT_FAILED:
				Toast.makeText(SceneItemListActivity.this, "场景删码失败", Toast.LENGTH_SHORT).show();
				break;
			}
			
			if(mProgressDynDialog != null) {
				mProgressDynDialog.dismiss();
			}
			
			mSceneItemListAdapter.notifyDataSetChanged();
		}
	}
	
	private class OnLearnBtnOnClickListener implements View.OnClickListener {
		
		private Dialog parent;

		public OnLearnBtnOnClickListener(Dialog parent) {
			this.parent = parent;
		}
		
		@Override
		public void onClick(View arg0) {
			EditText edtTextCode = (EditText) parent.findViewById(R.id.edt_scene_code);
			String strCode = edtTextCode.getText().toString().trim();
			
			// Empty or non-numeric text makes parseInt throw NumberFormatException before the task
			// is created.
			SceneLearnTask learnTask = new SceneLearnTask((Host) mSpnHost.getSelectedItem(), Integer.parseInt(strCode), 
					254);
			learnTask.execute(0);
			
		}
		
	}
	
	

		
	class SettingListViewAdapter extends BaseAdapter {

		
		private  Context context;
		private List<Integer> list;

		public SettingListViewAdapter(Context context, List<Integer> list) {
			super();
			this.list = list;
			this.context = context;
		}

		/**
		 * A value of -1 means no row is selected yet.
		 */
		private int mSelectedPosition = -1;

		public void notifyDataSetChanged() {
			// If the list has shrunk so the selection points past the end, step it back one row.
			// For example, with 3 rows and position 3 selected, it becomes 2.
			if (getCount() < mSelectedPosition + 1) {
				mSelectedPosition--;
			}
			super.notifyDataSetChanged();
		}

		public int getSelectedPosition() {
			return mSelectedPosition;
		}

		public void setSelectedPosition(int selectedPosition) {
			mSelectedPosition = selectedPosition;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_item_setting, null);
			}
			// While nothing is selected, the first row drawn takes the selection, so one row is
			// always highlighted after the first layout.
			if (mSelectedPosition < 0) {
				mSelectedPosition = position;
			}

			TextView tv_item = (TextView) convertView
					.findViewById(R.id.tv_setting_name);
			tv_item.setText("场景编号  " + String.valueOf(list.get(position)));
			// 每次Item发生点击事件的时候触发
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Invalidate only when the selection moves, so every visible row redraws its
					// background against the new position.
					if (settingListViewAdapter.getSelectedPosition() != position) {
						settingListViewAdapter.setSelectedPosition(position);
						settingListViewAdapter.notifyDataSetInvalidated();
					}
				}
			});

			// 每次ListView正选刷新的时候都会触发这个方法
			if (mSelectedPosition == position) {
				convertView.setBackgroundResource(R.drawable.item_on_selected);
			} else {
				convertView
						.setBackgroundResource(R.drawable.setting_item_selector);
			}

			return convertView;
		}

	}
	
	
	/**
	 * SceneSearchTask is start a AsyncTask to search scene in host
	 *
	 */
	class SceneSearchTask extends AsyncTask<String, Integer, Integer> {
		private static final int RESULT_CONNECT_FAILED = 0;
		private static final int RESULT_SUCCESS = 1;
		private static final int RESULT_FAILED = 2;
		private static final int RESULT_COUNT_ILLEGAL = 3;
		private static final int RESULT_TIMEOUT = -4;
		private CommandOutputParam outputParam = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(mProgressDynDialog != null) {
				mProgressDynDialog.show();
			}
		}

		@Override
		protected Integer doInBackground(String... params) {
			
			 if(!Tools.checkNetWorkStatus(SceneItemListActivity.this)) { // 判断网络连接是否可用
				 Log.e("juran ", "连接失败");
				 return RESULT_CONNECT_FAILED;
			 }
			
			try {
				listupnum.clear();
				listupnum=mProtocolService.execSceneSearchCommand(mCurrentHost, 5000, null);
			} catch (IOException e) {
				e.printStackTrace();
				return RESULT_FAILED;
			}
			
			
			return RESULT_SUCCESS;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			
			// The count label starts visible, is hidden on connection failure, and may then be
			// changed again by the hostAdjust checks below.
			textViewsumnum.setVisibility(View.VISIBLE);
			
			switch(result) {
			case RESULT_CONNECT_FAILED:
				Toast.makeText(SceneItemListActivity.this, "主机不在线", Toast.LENGTH_SHORT).show();
				textViewsumnum.setVisibility(View.GONE);
				break;
			case RESULT_SUCCESS:				
				break;
			}
			
			if(mProgressDynDialog != null) {
				mProgressDynDialog.dismiss();
			}
			
			// The label shows the returned entry count against 30. For example, 12 returned
			// entries shows "12/30".
			textViewupnum.setText("该主机场景存储容量 "+listupnum.size()+"/30");
			// The search replaces the listupnum reference, so a new adapter is built to wrap the
			// new list rather than reusing the old one.
			settingListViewAdapter = new SettingListViewAdapter(SceneItemListActivity.this, listupnum);
			
			if(SCSProtocol.hostAdjust == 3){
				textViewsumnum.setVisibility(View.GONE);
			}else if (SCSProtocol.hostAdjust == 4){
				textViewsumnum.setVisibility(View.VISIBLE);
				textViewsumnum.setText("该主机不支持列表显示功能");
			}
			
			// Reset after being read so a value left by this search does not affect the next one.
			SCSProtocol.hostAdjust = -1;
			
			listviewup.setAdapter(settingListViewAdapter);	
		}
	}
	
	/**
	 * Bundles one scene device with the related host, location, device and key models.
	 * serialVersionUID fixes the serialized form version.
	 */
	static public class UnionSceneDevData extends BaseModel {
		private static final long serialVersionUID = 1L;
		
		public Host host;
		public WirelessScene wirelessScene;
		public Floor floor;
		public Room room;
		public SceneDevice sceneDevice;
		public WirelessDevice wirelessDevice;
		public InfraredDevice infraredDevice;
		public WiredDevice wiredDevice;
		public DefenceArea defenceArea;
		public NewInfraredKey newInfraredKey;
		public MusicKey musicKey;
		public InfraredDevKey infraredDevKey;
		public WiredDevKey wiredDevKey;
	}


	private class InitThread extends Thread {
		@Override
		public void run() {
			// Runs off the UI thread. One union entry is built per scene device, in the same
			// order, so index i in mAllSceneDevUnionData matches index i in mAllSceneDevs.
			mAllSceneDevs = mLocalService.selectSceneDevices(mParentScene.getSceneID());
			mAllSceneDevUnionData = new ArrayList<UnionSceneDevData>();
			for(int i=0;  i<mAllSceneDevs.size(); i++) {
				mAllSceneDevUnionData.add(selectUnionSceneDevData(mAllSceneDevs.get(i)));
			}
			
			mAllHostWithBlankItem = mLocalService.selectHosts();
			// A placeholder host labelled with the "select" string is inserted at index 0, so real
			// hosts start at index 1 in the spinner list.
			Host blankHost = new Host();
			blankHost.setHostName(getString(R.string.select));  //设置为选择下拉框的项目名称
			mAllHostWithBlankItem.add(0, blankHost);
			
			mAllWirelessScenes = mLocalService.selectWirelessScenes();
			
			// The handler is signalled only after all lists are filled, so it never reads a partly
			// built list.
			mInitHandler.sendEmptyMessage(0);
		}
		
	} 

}
