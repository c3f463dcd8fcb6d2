/*
 * A control panel for a wired audio device: it tags each button with a stored key record and, on a
 * click, sends that key's value and the device subtype to the current host.
 * processDataForHandlerMsg loads the selected device's keys into mAllKey and creates the shared
 * command object. initAndHandleProcessedMsgData then hands those keys to the buttons by list
 * position. A click fills the shared command object and starts a CentralVoiceTask, which calls
 * mProtocolService off the UI thread and turns the outcome into a toast. A click works only after
 * both of those methods have run for the selected device.
 */
package com.socket.scs.ui.wired;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.socket.scs.R;
import com.socket.scs.exception.WaitDataTimeoutException;
import com.socket.scs.model.CentralVoiceComandData;
import com.socket.scs.model.Host;
import com.socket.scs.model.WiredDevKey;
import com.socket.scs.model.WiredDevice;
import com.socket.scs.protocol.CommandOutputParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CentralVoiceFragment extends WiredDevBaseFragment {
	private final static String LOG_TAG = "CentralVoiceFragment";
	/**
	 * Created only when a device is selected; every click overwrites it before starting a task, so
	 * all tasks share this one object.
	 */
	private CentralVoiceComandData mCentralVoiceComandData;
	/**
	 * Key records of the selected device in stored order; a record's position in this list decides
	 * which button it is bound to.
	 */
	private List<WiredDevKey> mAllKey;
	
	/**
	 * 该设备的布局
	 */
	private View mContentLayout;

	private CentralVoiceOnclickListener btnClickListener;
	
	private Button mbtn_IPod;
	private Button mbtn_Power;
	private Button mbtn_Mp3;
	private Button mbtn_Fm;
	private Button mbtn_Sd;
	private Button mbtn_Tnr;
	private Button mbtn_Dvd;
	private Button mbtn_Pc;
	private Button mbtn_Tv;
	private Button mbtn_Aux;
	private Button mbtn_Volpls;
	private Button mbtn_Volmis;
	private Button mbtn_Left;
	private Button mbtn_Up;
	private Button mbtn_Ok;
	private Button mbtn_Down;
	private Button mbtn_Right;
	private Button mbtn_Srcpls;	
     private Button mbtn_Srcmis;	
     private Button mbtn_Basspls;	
	private Button mbtn_Bassmis;	
	private Button mbtn_Treblepls;	
	private Button mbtn_Treblemis;	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View mView = super.onCreateView(inflater, container, savedInstanceState);
		LinearLayout centerLayout = (LinearLayout) mView.findViewById(R.id.center_content_layout);
		
		// With a non-null root, inflate attaches the layout and returns that root, so
		// mContentLayout is centerLayout itself and hiding it later hides the whole center area.
		mContentLayout = LayoutInflater.from(getActivity()).inflate(R.layout.activity_centervoice, centerLayout);
		
		/* iPod,电源,MP3,FM,SD,TNR,DVD,PC,TV,AUX */
		mbtn_IPod = (Button) mContentLayout.findViewById(R.id.btn_ipod);
		mbtn_Power = (Button) mContentLayout.findViewById(R.id.btn_power);
		mbtn_Mp3 = (Button) mContentLayout.findViewById(R.id.btn_mp3);
		mbtn_Fm = (Button) mContentLayout.findViewById(R.id.btn_fm);
		mbtn_Sd = (Button) mContentLayout.findViewById(R.id.btn_sd);
		mbtn_Tnr = (Button) mContentLayout.findViewById(R.id.btn_tnr);
		mbtn_Dvd = (Button) mContentLayout.findViewById(R.id.btn_dvd);
		mbtn_Pc = (Button) mContentLayout.findViewById(R.id.btn_pc);
		mbtn_Tv = (Button) mContentLayout.findViewById(R.id.btn_tv);
		mbtn_Aux= (Button) mContentLayout.findViewById(R.id.btn_aux);
		
		//音量,左键,上键,确定,下键,右键,声源向上调节,声源向下调节
		mbtn_Volpls= (Button) mContentLayout.findViewById(R.id.key_volume_plus_btn);
		mbtn_Volmis= (Button) mContentLayout.findViewById(R.id.key_volume_minus_btn);
		mbtn_Left = (Button) mContentLayout.findViewById(R.id.key_left);
		mbtn_Up= (Button) mContentLayout.findViewById(R.id.key_up);
		mbtn_Ok= (Button) mContentLayout.findViewById(R.id.key_ok);
		mbtn_Down= (Button) mContentLayout.findViewById(R.id.key_down);
		mbtn_Right= (Button) mContentLayout.findViewById(R.id.key_right);
		mbtn_Srcpls= (Button) mContentLayout.findViewById(R.id.key_source_next_btn);
		mbtn_Srcmis= (Button) mContentLayout.findViewById(R.id.key_source_last_btn);
		
		//低音调节，高音调节
		mbtn_Basspls= (Button) mContentLayout.findViewById(R.id.key_bass_plus_btn);
		mbtn_Bassmis= (Button) mContentLayout.findViewById(R.id.key_bass_minus_btn);
		mbtn_Treblepls= (Button) mContentLayout.findViewById(R.id.key_treble_plus_btn);
		mbtn_Treblemis= (Button) mContentLayout.findViewById(R.id.key_treble_minus_btn);

		// One listener serves all 23 buttons; it tells them apart by the key record in each view's
		// tag, not by view id.
		btnClickListener = new CentralVoiceOnclickListener();
		
		mbtn_IPod.setOnClickListener(btnClickListener);
		mbtn_Power.setOnClickListener(btnClickListener);
		mbtn_Mp3.setOnClickListener(btnClickListener);
		mbtn_Fm.setOnClickListener(btnClickListener);
		mbtn_Sd.setOnClickListener(btnClickListener);
		mbtn_Tnr.setOnClickListener(btnClickListener);
		mbtn_Dvd.setOnClickListener(btnClickListener);
		mbtn_Pc.setOnClickListener(btnClickListener);
		mbtn_Tv.setOnClickListener(btnClickListener);
		mbtn_Aux.setOnClickListener(btnClickListener);
		
		mbtn_Volpls.setOnClickListener(btnClickListener);
		mbtn_Volmis.setOnClickListener(btnClickListener);
		mbtn_Left.setOnClickListener(btnClickListener);
		mbtn_Up.setOnClickListener(btnClickListener);
		mbtn_Ok.setOnClickListener(btnClickListener);
		mbtn_Down.setOnClickListener(btnClickListener);
		mbtn_Right.setOnClickListener(btnClickListener);
		mbtn_Srcpls.setOnClickListener(btnClickListener);
		mbtn_Srcmis.setOnClickListener(btnClickListener);
		
		mbtn_Basspls.setOnClickListener(btnClickListener);
		mbtn_Bassmis.setOnClickListener(btnClickListener);
		mbtn_Treblepls.setOnClickListener(btnClickListener);
		mbtn_Treblemis.setOnClickListener(btnClickListener);

		doInit();
		
		return mView;
	}

	private class CentralVoiceOnclickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// The tag is set in initAndHandleProcessedMsgData; a button that was never tagged
			// yields null here.
			WiredDevKey keyRemote = (WiredDevKey) view.getTag();
			
			mCentralVoiceComandData.setCentralVoiceComandData(keyRemote.getKeyValue(),getCurrentWiredDevice().getSubType());
					                                                                                     
			// A new task is built per click because an AsyncTask instance can be executed only
			// once.
			new CentralVoiceTask(getCurrentHost())
					.execute(mCentralVoiceComandData);
		}

	}

	/**
	 * Sends one command off the UI thread and maps the result to a code: negative codes are
	 * checked locally, 0 means an IO failure, and 1 or 2 reflect the service's reply.
	 */
	public class CentralVoiceTask extends AsyncTask<CentralVoiceComandData, Integer, Integer>{
		
		/**
		 * 操作参数
		 */
		private CommandOutputParam outputParam;
		
		/**
		 * 当前主机
		 */
		private Host mCurrentHost;
		
		/**
		 * 无需操作
		 */
		private final static int RESULT_DO_NOTHING = -2;
		
		/**
		 * 没有找到关联主机
		 */
		private final static int RESULT_NO_HOST = -1;
		
		/**
		 * 数据加载超时
		 */
		private final static int RESULT_TIMEOUT = -4;
		
		/**
		 * 连接失败
		 */
		private final static int RESULT_CONNECT_FAILED = 0;
		
		/**
		 * 执行成功
		 */
		private final static int RESULT_SUCCESS = 1;
		
		/**
		 * 操作失败
		 */
		private final static int RESULT_FAILED = 2;
		
		/**
		 * Constructor
		 * @param host
		 */
		public CentralVoiceTask(Host host) {
			mCurrentHost = host;
			// Passed into the protocol call, which can set the connection type that onPostExecute
			// reads.
			outputParam = new CommandOutputParam();
		}
		
		@Override
		protected void onPreExecute() {
			// Reset to -1 so the remote-success toast appears only if the service sets the type to
			// 1.
			outputParam.setConnectionType(-1);
			if (getProgressDialog() != null) {
				getProgressDialog().show();
			}
		}
		
		@Override
		protected Integer doInBackground(CentralVoiceComandData... params) {
			if(params[0].equals(null)){
				return RESULT_DO_NOTHING;
			}
			
			if(mCurrentHost == null){
				return RESULT_NO_HOST;
			}
			// Kept if the call throws a WaitDataTimeoutException; a return of 1 becomes
			// RESULT_SUCCESS and any other returned value becomes RESULT_FAILED.
			int result = RESULT_TIMEOUT;
			try {
				// Blocking call with a timeout argument of 5000.
				result = mProtocolService.execCentralVoiceCommand(mCurrentHost, params[0], false, 5000, outputParam);
				
		        Log.d(LOG_TAG, "the execute result is" + result);
		        
				if (result == 1) {
					result = RESULT_SUCCESS;
				} else {
					result = RESULT_FAILED;
				}
			} catch (WaitDataTimeoutException e) {
				result = RESULT_TIMEOUT;
			} catch (IOException e) {
				result = RESULT_CONNECT_FAILED;
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			// RESULT_FAILED and RESULT_DO_NOTHING have no case, so they show no toast.
			switch(result.intValue()){
				case RESULT_NO_HOST: {
					Toast.makeText(getActivity(), R.string.no_host_associated,
							Toast.LENGTH_SHORT).show();
					break;
				}
				case RESULT_CONNECT_FAILED: {
					Toast.makeText(getActivity(), R.string.tcp_not_connected_tips,
							Toast.LENGTH_SHORT).show();
					break;
				}
				case RESULT_SUCCESS: {
					// 通过远程连接执行时提示
					if (outputParam.getConnectionType() == 1) {
						Toast.makeText(getActivity(),
								R.string.execute_remote_success, Toast.LENGTH_SHORT)
								.show();
					}
					break;
				}
				case RESULT_TIMEOUT: {
					Toast.makeText(getActivity(), R.string.load_data_timeout,
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
			
			// Runs after every result, so the dialog shown in onPreExecute is always closed.
			if (getProgressDialog() != null) {
				getProgressDialog().dismiss();
			}
		}
	}

	@Override
	protected void initCenterPaneFragment(WiredDevice currentSelectedDevice) {
		//NOTHING TO DO HERE
	}

	/**
	 * Keeps its data in fields and returns null, so initAndHandleProcessedMsgData ignores msgObj
	 * and reads mAllKey.
	 */
	@Override
	protected Object processDataForHandlerMsg(WiredDevice currentSelectedDevice) {

		if (currentSelectedDevice != null) {
			mCentralVoiceComandData = new CentralVoiceComandData();
			mAllKey = mLocalService.selectWiredDevKeysByDevID(currentSelectedDevice.getId());
		}else{
			// With no device selected the key list is empty, which hides the panel in the next
			// step.
			mAllKey = new ArrayList<WiredDevKey>();
		}
		return null;
	}

	@Override
	protected void initAndHandleProcessedMsgData(Object msgObj) {
		
		// An empty or missing key list hides the panel, so no untagged button can be clicked.
		if (mAllKey == null || mAllKey.size() == 0) {
			if (mContentLayout != null) {
				mContentLayout.setVisibility(View.GONE);
			}
		} else {
			if (mContentLayout != null) {
				mContentLayout.setVisibility(View.VISIBLE);
			}
			
			// Positions used: iPod 0, power 1, then 2 and 3 are skipped, MP3 4 through AUX 11,
			// volume-plus 12 through source-last 20, bass-minus 21 up to treble-plus 24, so a
			// non-empty list needs at least 25 keys or get throws IndexOutOfBoundsException.
			int index = 0;

			mbtn_IPod.setTag(mAllKey.get(index++));
			mbtn_Power.setTag(mAllKey.get(index++));
			// 跳过第3、4个按键
			index += 1;
			index += 1;
			mbtn_Mp3.setTag(mAllKey.get(index++));
			mbtn_Fm.setTag(mAllKey.get(index++));
			mbtn_Sd.setTag(mAllKey.get(index++));
			mbtn_Tnr.setTag(mAllKey.get(index++));
			mbtn_Dvd.setTag(mAllKey.get(index++));
			mbtn_Pc.setTag(mAllKey.get(index++));
			mbtn_Tv.setTag(mAllKey.get(index++));
			mbtn_Aux.setTag(mAllKey.get(index++));
			
			mbtn_Volpls.setTag(mAllKey.get(index++));
			mbtn_Volmis.setTag(mAllKey.get(index++));
			mbtn_Left.setTag(mAllKey.get(index++));
			mbtn_Up.setTag(mAllKey.get(index++));
			mbtn_Ok.setTag(mAllKey.get(index++));
			mbtn_Down.setTag(mAllKey.get(index++));
			mbtn_Right.setTag(mAllKey.get(index++));
			mbtn_Srcpls.setTag(mAllKey.get(index++));
			mbtn_Srcmis.setTag(mAllKey.get(index++));
			
			// Minus takes the lower index before plus here, the reverse of the order the fields
			// are declared in.
			mbtn_Bassmis.setTag(mAllKey.get(index++));
			mbtn_Basspls.setTag(mAllKey.get(index++));
			mbtn_Treblemis.setTag(mAllKey.get(index++));
			mbtn_Treblepls.setTag(mAllKey.get(index++));
		}

	}

	
	
	/**
	 * Stores one device per entry of the default string array, each with status 1 under the given
	 * host.
	 */
	public void initCentralVoiceData(int HostID) {
		String[] defaultCentralvoices = getResources().getStringArray(R.array.default_centralvoice);

		
		
		for (int i = 0; i < defaultCentralvoices.length; i++) {
			WiredDevice wiredDevice = new WiredDevice();
			wiredDevice.setDeviceType(15);
			wiredDevice.setDeviceName(defaultCentralvoices[i]);
			wiredDevice.setStatus(1);
			wiredDevice.setHostID(HostID);
			// Subtypes start at 1, so the first array entry gets subtype 1; onClick later sends
			// this subtype with the key value.
			wiredDevice.setSubType(i+1);
			mLocalService.addWiredDevice(wiredDevice);
		}
	}

	@Override
	protected List<WiredDevice> initNavigationWiredDevices() {
		List<WiredDevice> list = null;
		// Navigation devices, when provided, are used as they are; otherwise type-15 devices are
		// read from local storage.
		if (getNavigationInfraredDevices() == null) {
			if (mLocalService
					.selectWiredDevices(15)
					.size() <= 0) {
				// When no type-15 device exists, the defaults are seeded under the first host, and
				// the query is repeated so the list includes them.
				int HostID = mLocalService.selectFirstHost();
				initCentralVoiceData(HostID);
			}
			list = mLocalService
					.selectWiredDevices(15);
		} else {
			list = getNavigationInfraredDevices();
		}
		return list;
	}
	
}
