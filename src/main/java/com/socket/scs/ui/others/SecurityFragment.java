/*
 * Shows the defence areas of the selected host as a list of arm/disarm switches, with a master
 * switch that arms or disarms them all, a button that clears active alarms, and dialogs to query,
 * edit and save alarm and stress phone numbers. Choosing a host calls doInit, which shows the
 * shared progress dialog and starts InitThread; it queries the areas, arms the default area if
 * needed, and posts a result code to mInitHandler, which rebuilds the list adapter and shows any
 * tip. Switch changes start SecurityActionTask, and the phone and clear buttons start AlarmTask;
 * both send the command in doInBackground and update the UI in onPostExecute. All of them share
 * mAllDefenceArea and the m_bIsLoadSuccess flag: after a failed load or command the list is
 * emptied, and every command except clearing alarms refuses to run until a load succeeds again.
 */
package com.socket.scs.ui.others;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.socket.scs.DeviceBaseActivity;
import com.socket.scs.R;
import com.socket.scs.common.Tools;
import com.socket.scs.component.MySwitch;
import com.socket.scs.component.ProgressDynDialog;
import com.socket.scs.exception.WaitDataTimeoutException;
import com.socket.scs.model.DefenceArea;
import com.socket.scs.model.Host;
import com.socket.scs.model.SysConfig;
import com.socket.scs.model.WirelessScene;
import com.socket.scs.protocol.CommandOutputParam;
import com.socket.scs.protocol.ISCSProtocolService;
import com.socket.scs.protocol.SCSProtocolService;
import com.socket.scs.service.ISCSLocalService;
import com.socket.scs.service.SCSLocalService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 安防记忆管理界面
 */
@SuppressLint("HandlerLeak") 
public class SecurityFragment extends Fragment {

	
	/**
	 * Target of every command; set to the first host in initHostsSpinner, replaced on spinner
	 * selection, and set to null by InitThread when there are no hosts, which makes both tasks
	 * return RESULT_NO_HOST.
	 */
	private Host mCurrentHost;
	private List<Host> mAllHost;
	private List<WirelessScene> mWirelessScenes;
	/**
	 * System config of type 2; when its value is "1" the phone query choices only show a lock tip.
	 * It is read again on every load.
	 */
	private SysConfig mFuncLockConfig;
	/**
	 * InitThread replaces this object on every load, while the tasks change or clear it in place,
	 * so an adapter stays in step only until the next load.
	 */
	private List<DefenceArea> mAllDefenceArea;
	private ISCSLocalService mLocalService;
	private ISCSProtocolService mProtocolService;
	private ListView mDefenceAreaListView;
	private MySwitch mMainSwitch;
	private Spinner mSpnHosts;
	private DefenceAreaListAdapter mDefenceAreaListAdapter;
	private Dialog mActionDialog; //弹出的报警电话设置对话框
	
	private Button mAlarmNumBtn; //设置报警电话按钮
	private Button mAlarmClearBtn; //清除正在报警的报警器按钮
	
	/**
	 * Selects which protocol command AlarmTask sends; the two query actions fill
	 * AlarmTask.phoneNums from the host, and the two set actions send it.
	 */
	private static final int ALARM_ACTION_TYPE_QUERY_PHONE = 0;
	private static final int ALARM_ACTION_TYPE_SET_PHONE = 1;
	private static final int ALARM_ACTION_TYPE_CLEAR_ALARM = 2;
	private static final int STRESS_ACTION_TYPE_QUERY_PHONE = 3;
	private static final int STRESS_ACTION_TYPE_SET_PHONE = 4;
	
	/**
	 * Chooses the dialog title and the row limit in addAlarmPhoneItemView: 5 numbers for defence,
	 * 3 for stress.
	 */
	private static final int ALARM_TYPE_DEFENCE = 0;
	private static final int ALARM_TYPE_STRESS = 1;
	
	/**
	 * 用于记录安防布撤防信息的列表是否已被加载成功
	 * 每次重新加载或操作失败时，该变量都会被设置成false
	 */
	private boolean m_bIsLoadSuccess = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Fetched before anything else because initHostsSpinner and doInit both read these
		// services.
		mLocalService = SCSLocalService.getInstance(getActivity());
		mProtocolService = SCSProtocolService.getInstance();
		
		// Inflate the layout for this fragment
		View topLayout = inflater.inflate(R.layout.activity_security, container, false);
		
		mDefenceAreaListView = (ListView) topLayout.findViewById(R.id.security_listview);
		mMainSwitch = (MySwitch) topLayout.findViewById(R.id.main_status_switch);
		// The same listener is installed again after a failed bulk command has put the switch
		// back.
		setMainSwitchOnChangedListener();
		
		mAlarmNumBtn = (Button) topLayout.findViewById(R.id.alarm_num_button);
		mAlarmNumBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Picking an item starts a query task; the edit dialog opens only from
				// AlarmTask.onPostExecute once the query succeeds. Index 0 queries alarm phones
				// and index 1 queries stress phones.
				final String[] items = { getString(R.string.alarm_phone), getString(R.string.stress_phone)};
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(R.string.select_phone_type);
				builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case 0:
								// Both choices check the function lock, so a locked config shows
								// the tip and sends nothing.
								if(mFuncLockConfig != null && "1".equals(mFuncLockConfig.getValue())){
									Toast.makeText(getActivity(), R.string.function_locked_tips, Toast.LENGTH_SHORT).show();
								}else{
									AlarmTask base = new AlarmTask(ALARM_ACTION_TYPE_QUERY_PHONE, null, false);
									base.execute(mCurrentHost);
								}
								break;
								
							case 1:
								if(mFuncLockConfig != null && "1".equals(mFuncLockConfig.getValue())){
									Toast.makeText(getActivity(), R.string.function_locked_tips, Toast.LENGTH_SHORT).show();
								}else{
									AlarmTask base = new AlarmTask(STRESS_ACTION_TYPE_QUERY_PHONE, null, false);
									base.execute(mCurrentHost);
								}
								break;
						}
						dialog.dismiss();
					}
				});
				builder.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				builder.show();
			}
		});
		
		mAlarmClearBtn = (Button) topLayout.findViewById(R.id.alarm_allclear_button);
		mAlarmClearBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing alarms checks neither the function lock nor, inside AlarmTask, whether
				// the area list has loaded.
				AlarmTask base = new AlarmTask(ALARM_ACTION_TYPE_CLEAR_ALARM, null, false);
				base.execute(mCurrentHost);
			}
		});
		
		mSpnHosts = (Spinner) topLayout.findViewById(R.id.spinner_hosts);
		// Must run before doInit, because InitThread reads mAllHost and mCurrentHost, which are
		// set here.
		initHostsSpinner();
		
		doInit();
		
		return topLayout;
	}

	/**
	 * 初始化主机选项的下拉框
	 */
	private void initHostsSpinner() {
		// Reads the lock config, hosts and wireless scenes from local storage. The spinner is only
		// wired when at least one host exists; with none, mCurrentHost stays null and InitThread
		// reports tip 1.
		mFuncLockConfig = mLocalService.selectSysConfigByType(2);
		mAllHost = mLocalService.selectHosts();
		mWirelessScenes = mLocalService.selectWirelessScenes();
		if(mAllHost != null && mAllHost.size() > 0){
			
			mCurrentHost = mAllHost.get(0);
			
			mSpnHosts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// The position indexes mAllHost directly because the spinner adapter is built
					// over that same list.
					mCurrentHost = mAllHost.get(position);
					doInit();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
			});
			
			ArrayAdapter<Host> adapter = new ArrayAdapter<Host>(getActivity(), android.R.layout.simple_spinner_item, mAllHost);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
			mSpnHosts.setAdapter(adapter);
		}
	}
	
	/**
	 * 执行布撤防信息加载操作
	 */
	private void doInit(){
		// The dialog is shown here on the UI thread before the worker starts; mInitHandler
		// dismisses it once the worker reports.
		getProgressDialog().show();
		new InitThread().start();
	}
	
	/**
	 * 加载布防撤列表
	 */
	private class InitThread extends Thread{
		
		/**
		 * 1：无需布撤防主机 
		 * 2：TCP未连接
		 * 3：加载超时
		 * 4：网络不可用
		 */
		private int tipFlag = 0;
		
		@Override
		public void run() {
			// Cleared first so any command started while the load runs returns RESULT_NEED_RELOAD.
			m_bIsLoadSuccess = false;
			mFuncLockConfig = mLocalService.selectSysConfigByType(2);
			if(mAllHost.size() > 0){
				// Without a network the list is emptied and tip 4 is reported without contacting
				// the host.
				if(!Tools.checkNetWorkStatus(getActivity())){
					mAllDefenceArea = new ArrayList<DefenceArea>();
					tipFlag = 4;
				} else {
					try {
						// The flag is set to true right after the query and before the
						// default-area step, because doInBackground below returns
						// RESULT_NEED_RELOAD while it is false.
						mAllDefenceArea = mProtocolService.execDefenceAreasQueryCommand(mCurrentHost, 5000, null);
						m_bIsLoadSuccess = true;
						//如果需要对默认区域进行一次布防操作
						for (int i = 0; i < mAllDefenceArea.size(); i++){
							DefenceArea area = mAllDefenceArea.get(i);
							// If the default area is not armed, it is marked armed in the shared
							// list and the full list is sent. Calling doInBackground directly runs
							// it synchronously on this thread, skipping onPreExecute and
							// onPostExecute, so no progress dialog or tip appears and its result
							// is ignored.
							if(area.getAreaID() == DefenceArea.DEFAULT_AREA_IDS[0]){
								if(area.getAreaStatus() != 1){
									area.setAreaStatus(1);
									SecurityActionTask base = new SecurityActionTask(i, true);
									base.doInBackground(mCurrentHost);
								}
								break;
							}
						}
					} catch (WaitDataTimeoutException e) {
						mAllDefenceArea = new ArrayList<DefenceArea>();
						tipFlag = 3;
						m_bIsLoadSuccess = false;
					} catch (Exception e){
						mAllDefenceArea = new ArrayList<DefenceArea>();
						tipFlag = 2;
						m_bIsLoadSuccess = false;
					}
				}
			} else {
				// With no hosts, clearing mCurrentHost makes later commands fail with
				// RESULT_NO_HOST instead of targeting a stale host.
				tipFlag = 1;
				mCurrentHost = null;
				mAllDefenceArea = new ArrayList<DefenceArea>();
			}
			
			// tipFlag stays 0 after a clean load, which the handler treats as no tip.
			mInitHandler.sendEmptyMessage(tipFlag);
		}
	}
	
	/**
	 * 加载布防状态之后的处理
	 */
	private Handler mInitHandler = new Handler(){
		// Runs on the thread whose looper the handler was created with; it receives only the tip
		// code, while the data is read from the shared fields.
		public void handleMessage(android.os.Message msg) {
			// A panel left before its data arrived has no activity to show it in.
			if (getActivity() == null) {
				return;
			}
			
			int tipFlag = msg.what;
			
			try{
				// Dismissing can fail if the activity's dialog is gone; the error is swallowed so
				// the list is still rebuilt.
				getProgressDialog().dismiss();
			} catch (Exception e){
				
			}
			
			// A new adapter is needed each time because the adapter keeps the list reference
			// current at its construction, and InitThread has just replaced that list.
			mDefenceAreaListAdapter = new DefenceAreaListAdapter();
			mDefenceAreaListView.setAdapter(mDefenceAreaListAdapter);
			
			switch (tipFlag) {
			case 1:
				try{
					Toast.makeText(getActivity(), R.string.no_host_associated, Toast.LENGTH_SHORT).show();
				} catch (Exception e){}
				break;
			case 2:
				try{
					Toast.makeText(getActivity(), R.string.tcp_not_connected_tips, Toast.LENGTH_SHORT).show();
				} catch (Exception e){}
				break;
			case 3:
				try{
					Toast.makeText(getActivity(), R.string.load_data_timeout, Toast.LENGTH_SHORT).show();
				} catch (Exception e){}
				break;	
			case 4:
				try{
					Toast.makeText(getActivity(), R.string.net_error_msg, Toast.LENGTH_SHORT).show();
				} catch (Exception e){}
				break;	
			default:
				break;
			}
		};
	};
	
	/**
	 * 定义安防布防操作的异步任务
	 */
	private class SecurityActionTask extends AsyncTask<Host , Integer , Integer>{
		
		/**
		 * onPostExecute compares the result against 1, the value of RESULT_SUCCESS, to decide
		 * whether to revert the master switch.
		 */
		private static final int RESULT_CONNECT_FAILED = 0;
		private static final int RESULT_SUCCESS = 1; 
		private static final int RESULT_NO_HOST = -1;
		private static final int RESULT_NEED_RELOAD = -3;
		private static final int RESULT_TIMEOUT = -4;
		
		/**
		 * Its connection type is reset to -1 before each run; if the service sets it to 1, success
		 * shows the remote-success tip instead of the plain one.
		 */
		private CommandOutputParam outputParam;
		/**
		 * 当isSilent为false时才会显示进度框和吐出提示信息
		 */
		private boolean isSilent;
		/**
		 * 操作的单区域布撤防项的序号，-1则表示全部布防或者撤防
		 */
		private int actionAreaPostion;
		/**
		 * true表示布防，false表示撤防
		 */
		private boolean openOrClose;
		
		/**
		 * Non-silent form, used by the master switch and the row switches; InitThread also uses it
		 * but bypasses the UI steps.
		 */
		public SecurityActionTask(int pos, boolean openOrClose){
			this(pos, openOrClose, false);
		}
		
		public SecurityActionTask(int pos, boolean openOrClose, boolean isSilent){
			this.isSilent = isSilent;
			this.actionAreaPostion = pos;
			this.openOrClose = openOrClose;
			outputParam = new CommandOutputParam();
		}
		
		@Override
		protected void onPreExecute() {
			outputParam.setConnectionType(-1);
			//每次执行安防布防处理时，都显示一个进度对话框
			if(!isSilent){
				getProgressDialog().show();
			}
		}

		@Override
		protected Integer doInBackground(Host... params) {
			
			// Order of checks: missing host, list not loaded, no network, then the command. An
			// empty or null params array ends at RESULT_NO_HOST.
			if(params != null && params.length > 0){
				Host host = params[0];
				if(host == null){
					return RESULT_NO_HOST;
				} else {
					
					//如果尚未加载成功，则必须重新加载之后才能进行操作
					if(!m_bIsLoadSuccess){
						return RESULT_NEED_RELOAD;
					}
					
					if(!Tools.checkNetWorkStatus(getActivity())){
						return RESULT_CONNECT_FAILED;
					}
					
					// Works on a deep copy so the shared list changes only after the host accepts.
					// Example: statuses [1 default, 0, 1], position 1 armed gives a sent copy [1,
					// 1, 1]; on success only index 1 of the shared list becomes 1.
					List<DefenceArea> allAreasCopy = Tools.deepClone(mAllDefenceArea);
					if(actionAreaPostion >= 0){ //单区域布撤防
						DefenceArea actionArea = allAreasCopy.get(actionAreaPostion);
						actionArea.setAreaStatus(openOrClose ? 1 : 0);
						try {
							boolean isSuccess = mProtocolService.execDefenceAreasSettingCommand(mCurrentHost, allAreasCopy, 5000, outputParam);
							if(isSuccess){
								mAllDefenceArea.get(actionAreaPostion).setAreaStatus(actionArea.getAreaStatus());
								return RESULT_SUCCESS;
							} else {
								return RESULT_CONNECT_FAILED;
							}
						} catch (WaitDataTimeoutException e) {
							return RESULT_TIMEOUT;
						} catch (IOException e) {
							return RESULT_CONNECT_FAILED;
						}
					} else { //全防或全撤
						// The default area always stays armed: disarming all of [1, 1, 0] sends
						// [1, 0, 0], and arming all sends [1, 1, 1].
						for (int i = 0; i < allAreasCopy.size(); i++) {
							DefenceArea area = allAreasCopy.get(i);
							if(area.getAreaID() == DefenceArea.DEFAULT_AREA_IDS[0]){
								area.setAreaStatus(1);
							} else {
								area.setAreaStatus(openOrClose ? 1 : 0);
							}
						}
						
						try {
							boolean isSuccess = mProtocolService.execDefenceAreasSettingCommand(mCurrentHost, allAreasCopy, 5000, outputParam);
							if(isSuccess){
								// Copies statuses back index by index; this relies on the copy
								// having the same order and size as the shared list it was cloned
								// from.
								for (int i = 0; i < mAllDefenceArea.size(); i++) {
									DefenceArea area = mAllDefenceArea.get(i);
									area.setAreaStatus(allAreasCopy.get(i).getAreaStatus());
								}
								return RESULT_SUCCESS;
							} else {
								return RESULT_CONNECT_FAILED;
							}
						} catch (WaitDataTimeoutException e) {
							return RESULT_TIMEOUT;
						} catch (IOException e) {
							return RESULT_CONNECT_FAILED;
						}
					}
				}
			}
			
			return RESULT_NO_HOST;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			
			// Silent runs and runs that finish after the fragment lost its activity skip all UI
			// work, including dismissing the progress dialog.
			if(!isSilent && getActivity() != null){
				switch (result) {
				// Emptying in place keeps the current adapter pointing at this list, so
				// notifyDataSetChanged shows an empty list; the cleared flag blocks further
				// commands until a reload.
				case RESULT_CONNECT_FAILED:
					m_bIsLoadSuccess = false;
					//清空列表
					mAllDefenceArea.clear();
					mDefenceAreaListAdapter.notifyDataSetChanged();
					Toast.makeText(getActivity(), R.string.tcp_not_connected_tips, Toast.LENGTH_SHORT).show();
					break;
				case RESULT_SUCCESS:
					//刷新列表状态
					mDefenceAreaListAdapter.notifyDataSetInvalidated();
					if(outputParam.getConnectionType() == 1){
						Toast.makeText(getActivity(), R.string.execute_remote_success, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getActivity(), R.string.execute_success, Toast.LENGTH_SHORT).show();
					}
					break;
				case RESULT_NO_HOST:
					//刷新列表状态
					mDefenceAreaListAdapter.notifyDataSetInvalidated();
					Toast.makeText(getActivity(), R.string.no_host_associated, Toast.LENGTH_SHORT).show();
					break;
				case RESULT_NEED_RELOAD:
					//刷新列表状态
					mDefenceAreaListAdapter.notifyDataSetInvalidated();
					Toast.makeText(getActivity(), R.string.reload_data_tips, Toast.LENGTH_SHORT).show();
					break;
				case RESULT_TIMEOUT:
					m_bIsLoadSuccess = false;
					//清空列表
					mAllDefenceArea.clear();
					mDefenceAreaListAdapter.notifyDataSetChanged();
					Toast.makeText(getActivity(), R.string.load_data_timeout, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
				
				//如果执行失败，而且操作的是全防或全撤，则需要将主开关的状态设置回去
				if(result != 1 && actionAreaPostion < 0){
					mMainSwitch.setOnCheckedChangeListener(null);
					mMainSwitch.setChecked(!mMainSwitch.isChecked());
					setMainSwitchOnChangedListener();
				}
				
				getProgressDialog().dismiss();
			}
		}
		
	}
	
	/**
	 * 设置全局布撤防开关打开与关闭时的服务器操作
	 */
	private void setMainSwitchOnChangedListener(){
		// Each toggle sends a bulk command (position -1) with the new checked state to
		// mCurrentHost.
		mMainSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SecurityActionTask base = new SecurityActionTask(-1, isChecked);
				base.execute(mCurrentHost);
			}
		});
	}
	
	private class DefenceAreaListAdapter extends BaseAdapter {

		/**
		 * Bound once to the list in place when the adapter is built; in-place clears by the tasks
		 * show up here, replacements by InitThread do not.
		 */
		private final List<DefenceArea> mAreas = mAllDefenceArea;

		@Override
		public int getCount() {
			return mAreas.size();
		}

		@Override
		public Object getItem(int position) {
			return mAreas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, matching the position the row switch passes to
			// SecurityActionTask.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every view state below is reset for the row's current area.
			if(convertView == null){
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_defence_area, null);
			}
			TextView tvAreaName = (TextView) convertView.findViewById(R.id.tv_defence_area_name);
			MySwitch statusSwitch = (MySwitch) convertView.findViewById(R.id.status_switch);
			DefenceArea defenceArea = mAreas.get(position);
			
			tvAreaName.setText(defenceArea.getAreaName()+"");
			
			// The listener is cleared before setChecked so a recycled row's old listener, bound to
			// another position, does not fire a command while the row is being filled.
			statusSwitch.setOnCheckedChangeListener(null);
			//默认布防区域是不可设置的。
			if(defenceArea.getAreaID() == DefenceArea.DEFAULT_AREA_IDS[0]){
				statusSwitch.setChecked(true);
				statusSwitch.setEnabled(false);
			} else {
				statusSwitch.setEnabled(true);
				statusSwitch.setChecked(defenceArea.getAreaStatus() == 1 ? true : false);
				statusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The captured position indexes mAllDefenceArea inside SecurityActionTask.
						SecurityActionTask base = new SecurityActionTask(position, isChecked);
						base.execute(mCurrentHost);
					}
				});
			}
			
			convertView.setTag(defenceArea);
			return convertView;
		}
	}
	
	protected ProgressDynDialog getProgressDialog() {
		// Casts the hosting activity to DeviceBaseActivity; one progress dialog is shared by the
		// load and both tasks.
		return ((DeviceBaseActivity)getActivity()).getProgressDynDialog();
	}
	
	
	/**
	 * 弹出设置电话号码的对话框（比如一键呼叫电话设置，以及胁迫报警电话设置对话框等）
	 * @param alarmType 报警类型标志，可能是：0：防区报警电话，1：胁迫报警电话
	 */
	private void showAlarmPhoneSettingDialog(int alarmType, String[] phoneNums){
		// A new dialog is built only if none exists or the last one is no longer showing; a query
		// result arriving while one is open is dropped.
		if(mActionDialog == null || (mActionDialog != null && !mActionDialog.isShowing())){
			mActionDialog = new Dialog(getActivity(), R.style.ActionDialogTheme);
			mActionDialog.setContentView(R.layout.action_dialog_alarm_phone);
			
			TextView tvTitle = (TextView) mActionDialog.findViewById(R.id.alarm_phone_num);
			if(alarmType == ALARM_TYPE_DEFENCE){
				tvTitle.setText(getString(R.string.alarm_phone));
			} else if(alarmType == ALARM_TYPE_STRESS) {
				tvTitle.setText(getString(R.string.stress_phone));
			}
			
			Button btnSave = (Button) mActionDialog.findViewById(R.id.button_save);
			Button btnCancel = (Button) mActionDialog.findViewById(R.id.button_cancel);
			Button btnAdd = (Button) mActionDialog.findViewById(R.id.button_add);
			final LinearLayout numContentLayout = (LinearLayout) mActionDialog.findViewById(R.id.num_content_layout);
			btnAdd.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(alarmType == ALARM_TYPE_DEFENCE){
						addAlarmPhoneItemView(numContentLayout, ALARM_TYPE_DEFENCE, null, true);
					} else if(alarmType == ALARM_TYPE_STRESS) {
						addAlarmPhoneItemView(numContentLayout, ALARM_TYPE_STRESS, null, true);
					}
				}
			});
			
			DialogBtnClickListener btnClickListener = new DialogBtnClickListener(mActionDialog, alarmType);
			btnSave.setOnClickListener(btnClickListener);
			btnCancel.setOnClickListener(btnClickListener);
			
			//设置对话框中的电话内容
			if(phoneNums == null || phoneNums.length == 0){
				showEmptyAlarmPhoneTips(numContentLayout);
			}else {
				for(String phoneNum : phoneNums){
					if(alarmType == ALARM_TYPE_DEFENCE){
						addAlarmPhoneItemView(numContentLayout, ALARM_TYPE_DEFENCE, phoneNum, false);
					} else if(alarmType == ALARM_TYPE_STRESS) {
						addAlarmPhoneItemView(numContentLayout, ALARM_TYPE_STRESS, phoneNum, false);
					}
				}
			}
			
			DisplayMetrics outMetrics = new DisplayMetrics();
			Display display= getActivity().getWindowManager().getDefaultDisplay();
			display.getMetrics(outMetrics);
			WindowManager.LayoutParams lp = mActionDialog.getWindow().getAttributes();
			// The dialog takes 90% of the screen width; for example, 1080 pixels wide gives 972.
			lp.width = (int) (outMetrics.widthPixels * 0.9);
			mActionDialog.getWindow().setAttributes(lp);
			mActionDialog.show();
		}
	}
	
	/**
	 * 用来显示对话框中电话列表为空的信息
	 * @param numContentLayout 对话框中显示电话列表的区域
	 */
	private void showEmptyAlarmPhoneTips(LinearLayout numContentLayout){
		//添加无号码时的提示项
		numContentLayout.removeAllViews();
		// The tip is a plain TextView; addAlarmPhoneItemView and the save handler tell it apart
		// from number rows, which are LinearLayouts.
		TextView tvBlankTip = new TextView(getActivity());
		tvBlankTip.setGravity(Gravity.CENTER);
		tvBlankTip.setText(R.string.alarm_no_phone_nums);
		int verticalPadding = getResources().getDimensionPixelSize(R.dimen.btns_layout_margintop);
		tvBlankTip.setPadding(0, verticalPadding, 0, verticalPadding);
		tvBlankTip.setTextColor(getResources().getColor(R.color.action_dialog_text_color));
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tvBlankTip.setLayoutParams(lp1);
		numContentLayout.addView(tvBlankTip);
	}
	
	/**
	 * 在对话框中动态添加电话号码项
	 */
	private void addAlarmPhoneItemView(final LinearLayout numContentLayout, int alarmType, CharSequence phoneNum, boolean focus){
		final LinearLayout itemLayout;
		int telephoneCount = 0;
		
		// Removes the empty tip before counting rows; the exact class check matches only the tip,
		// never a row layout.
		View view = numContentLayout.getChildAt(0);
		if(view != null && view.getClass() == TextView.class){
			numContentLayout.removeViewAt(0);
		}
		
		if(alarmType == ALARM_TYPE_DEFENCE)
			telephoneCount = 5;
		else if(alarmType == ALARM_TYPE_STRESS)
			telephoneCount = 3;
		
		// Counts existing rows against the limit; with 3 stress rows already present, adding shows
		// the limit tip with 3 and adds nothing. Any other alarm type leaves the limit at 0, so
		// adding always shows the tip.
		if(numContentLayout.getChildCount() >= telephoneCount){
			String tips = String.format(getResources().getString(R.string.alarm_phone_nums_limit), telephoneCount+"");
			Toast.makeText(getActivity(), tips, Toast.LENGTH_SHORT).show();
		} else {
			itemLayout = new LinearLayout(getActivity());
			itemLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			int margin = getResources().getDimensionPixelSize(R.dimen.security_phone_vertical_margin);
			lp.topMargin = margin;
			lp.bottomMargin = margin;
			itemLayout.setLayoutParams(lp);
			
			final EditText phoneEditText = new EditText(getActivity());
			phoneEditText.setBackgroundResource(R.drawable.edittextstyle);
			phoneEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
			phoneEditText.setTextColor(getResources().getColor(R.color.action_dialog_text_color));
			phoneEditText.setText(phoneNum == null ? "" : phoneNum);
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Weights of 100 to 1 let the number box take nearly all the width beside the delete
			// link.
			lp1.weight = 100;
			phoneEditText.setLayoutParams(lp1);
			
			//删除按钮用textview以实现下划线效果
			TextView delBtn = new TextView(getActivity());
			// The delete text is underlined through HTML and padded with non-breaking spaces on
			// both sides.
			delBtn.setText(Html.fromHtml("&nbsp;&nbsp;<u>"+getResources().getString(R.string.delete)+"</u>&nbsp;&nbsp;"));
			delBtn.setTextColor(getResources().getColor(R.color.action_dialog_text_color));
			delBtn.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			lp2.weight = 1;
			delBtn.setLayoutParams(lp2);
			
			delBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Removes only this row; when none remain, the empty tip comes back so the
					// save handler sees zero numbers.
					numContentLayout.removeView(itemLayout);
					//号码全部删除后显示空列表提示
					if(numContentLayout.getChildCount() == 0){
						showEmptyAlarmPhoneTips(numContentLayout);
					}
				}
			});
			
			itemLayout.addView(phoneEditText);
			itemLayout.addView(delBtn);
			
			numContentLayout.addView(itemLayout);
			
			// Only rows added through the add button take focus; rows filled from a query reply do
			// not.
			if(focus){
				//文本框获得焦点、获得光标
				phoneEditText.setFocusable(true);
				phoneEditText.setFocusableInTouchMode(true);
				phoneEditText.requestFocus();
			}
		}
	}
	
	/**
	 * 设置电话号码设置面板的按钮点击事件
	 */
	private class DialogBtnClickListener implements View.OnClickListener {
		
		private Dialog parent;
		private int alarmType;
		
		public DialogBtnClickListener(Dialog parent, int alarmType){
			this.parent = parent;
			this.alarmType = alarmType;
		}
		
		@Override
		public void onClick(View v) {
			// Cancel closes the dialog and sends nothing.
			switch (v.getId()) {
			case R.id.button_cancel:
				parent.cancel();
				parent = null;
				break;
				
			case R.id.button_save:
				// Reads the rows from mActionDialog, the dialog built by
				// showAlarmPhoneSettingDialog.
				final LinearLayout numContentLayout = (LinearLayout) mActionDialog.findViewById(R.id.num_content_layout);
				int numsCount = numContentLayout.getChildCount();
				// A single child that is not a row is the empty tip, so an empty array is sent.
				if(numsCount == 1 && !(numContentLayout.getChildAt(0) instanceof LinearLayout)){
					numsCount = 0;
				}
				
				String[] phoneNums = new String[numsCount];
				for(int i=0; i < numsCount; i++){
					View childView = numContentLayout.getChildAt(i);
					if(childView instanceof LinearLayout){
						LinearLayout itemLayout = (LinearLayout) childView;
						EditText editText = (EditText) itemLayout.getChildAt(0);
						
						String num = editText.getText().toString().trim();
						// Numbers are trimmed first; any row failing Tools.validatePhoneNum shows
						// a tip and stops the whole save, so nothing is sent.
						if(!Tools.validatePhoneNum(num, 18, false)){
							Toast.makeText(getActivity(), R.string.invalidate_alarm_phonenumber, Toast.LENGTH_SHORT).show();
							return;
						} else {
							phoneNums[i] = num;
						}
					}
				}
				
				// The dialog stays open after starting the save; the task's result only shows a
				// tip.
				if(alarmType == ALARM_TYPE_DEFENCE){
					AlarmTask base = new AlarmTask(ALARM_ACTION_TYPE_SET_PHONE, phoneNums, false);
					base.execute(mCurrentHost);
				} else if(alarmType == ALARM_TYPE_STRESS){
					AlarmTask base = new AlarmTask(STRESS_ACTION_TYPE_SET_PHONE, phoneNums, false);
					base.execute(mCurrentHost);
				}
				
				break;
			}
		}
	}
	
	/**
	 * Runs one phone query, phone save or alarm clear for the host given to execute, and in
	 * onPostExecute opens the edit dialog after a query or shows a tip.
	 */
	private class AlarmTask extends AsyncTask<Host, Integer, Integer> {

		private static final int RESULT_CONNECT_FAILED = 0;
		private static final int RESULT_SUCCESS = 1; 
		private static final int RESULT_NO_HOST = -1;
		private static final int RESULT_NEED_RELOAD = -3;
		private static final int RESULT_TIMEOUT = -4;
		
		private int actionType;
		/**
		 * Input for the set actions; the query actions replace it with the host's reply, which
		 * onPostExecute then hands to the dialog.
		 */
		private String[] phoneNums;
		/**
		 * 当isSilent为false时才会显示进度框和吐出提示信息
		 */
		private boolean isSilent;
		
		private CommandOutputParam outputParam;
		
		public AlarmTask(int actionType, String[] phoneNums, boolean isSilent){
			this.isSilent = isSilent;
			this.actionType = actionType;
			this.phoneNums = phoneNums;
			outputParam = new CommandOutputParam();
		}
		
		@Override
		protected void onPreExecute() {
			outputParam.setConnectionType(-1);
			//每次执行报警操作时，都显示一个进度对话框
			if(!isSilent){
				getProgressDialog().show();
			}
		}

		@Override
		protected Integer doInBackground(Host... params) {
			if(params != null && params.length > 0){
				Host host = params[0];
				if(host == null){
					return RESULT_NO_HOST;
				} else {
					//如果尚未加载成功，则必须重新加载之后才能进行操作
					//清除所有报警器就不需要
					if(!m_bIsLoadSuccess && actionType != ALARM_ACTION_TYPE_CLEAR_ALARM){
						return RESULT_NEED_RELOAD;
					}
					
					if(!Tools.checkNetWorkStatus(getActivity())){
						return RESULT_CONNECT_FAILED;
					}
					
					switch (actionType) {
					case ALARM_ACTION_TYPE_QUERY_PHONE:
						try {
							// Queries pass no output param, so the connection type stays -1 for
							// them.
							phoneNums = mProtocolService.execQueryAlarmPhoneCommand(host, 5000, null);
							return RESULT_SUCCESS;
						} catch (WaitDataTimeoutException e) {
							return RESULT_TIMEOUT;
						} catch (IOException e) {
							return RESULT_CONNECT_FAILED;
						}
					case STRESS_ACTION_TYPE_QUERY_PHONE:
						try {
							phoneNums = mProtocolService.execQueryStressPhoneCommand(host, 5000, null);
							return RESULT_SUCCESS;
						} catch (WaitDataTimeoutException e) {
							return RESULT_TIMEOUT;
						} catch (IOException e) {
							return RESULT_CONNECT_FAILED;
						}
					case ALARM_ACTION_TYPE_SET_PHONE:
						try {
							boolean isSuccess = mProtocolService.execAlarmPhoneSettingCommand(host, phoneNums, 5000, outputParam);
							if(isSuccess){
								return RESULT_SUCCESS;
							} else {
								return RESULT_CONNECT_FAILED;
							}
						} catch (WaitDataTimeoutException e) {
							return RESULT_TIMEOUT;
						} catch (IOException e) {
							return RESULT_CONNECT_FAILED;
						}
					case STRESS_ACTION_TYPE_SET_PHONE:
						try {
							boolean isSuccess = mProtocolService.execStressPhoneSettingCommand(host, phoneNums, 5000, outputParam);
							if(isSuccess){
								return RESULT_SUCCESS;
							} else {
								return RESULT_CONNECT_FAILED;
							}
						} catch (WaitDataTimeoutException e) {
							return RESULT_TIMEOUT;
						} catch (IOException e) {
							return RESULT_CONNECT_FAILED;
						}
					case ALARM_ACTION_TYPE_CLEAR_ALARM:
						try {
							// The clear command receives -1 as its second argument.
							boolean isSuccess = mProtocolService.execClearAlarmCommand(host, -1, outputParam);
							if(isSuccess){
								return RESULT_SUCCESS;
							} else {
								return RESULT_CONNECT_FAILED;
							}
						} catch (WaitDataTimeoutException e) {
							return RESULT_TIMEOUT;
						} catch (IOException e) {
							return RESULT_CONNECT_FAILED;
						}
					// An unknown action type sends nothing and ends at RESULT_NO_HOST.
					default:
						break;
					}
				}
			}
			return RESULT_NO_HOST;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			if(!isSilent && getActivity() != null){
				// The progress dialog is dismissed first, before any tip or the edit dialog is
				// shown.
				getProgressDialog().dismiss();
				
				switch (result) {
				case RESULT_CONNECT_FAILED:
					// A failed clear only shows a tip; failures of the other actions also empty
					// the area list and block commands until a reload.
					switch (actionType) {
					case ALARM_ACTION_TYPE_CLEAR_ALARM:
						Toast.makeText(getActivity(), R.string.connection_error, Toast.LENGTH_SHORT).show();
						break;

					default:
						m_bIsLoadSuccess = false;
						//清空列表
						mAllDefenceArea.clear();
						mDefenceAreaListAdapter.notifyDataSetChanged();
						Toast.makeText(getActivity(), R.string.tcp_not_connected_tips, Toast.LENGTH_SHORT).show();
						break;
					}
					break;
				case RESULT_TIMEOUT:
					switch (actionType) {
					case ALARM_ACTION_TYPE_CLEAR_ALARM:
						Toast.makeText(getActivity(), R.string.load_data_timeout, Toast.LENGTH_SHORT).show();
						break;
					default:
						m_bIsLoadSuccess = false;
						//清空列表
						mAllDefenceArea.clear();
						mDefenceAreaListAdapter.notifyDataSetChanged();
						Toast.makeText(getActivity(), R.string.load_data_timeout, Toast.LENGTH_SHORT).show();
						break;
					}
					break;
				case RESULT_SUCCESS:
					switch (actionType) {
					//查询报警电话，显示报警电话设置对话框
					case ALARM_ACTION_TYPE_QUERY_PHONE:
						// The numbers the query just stored in phoneNums fill the edit dialog.
						showAlarmPhoneSettingDialog(ALARM_TYPE_DEFENCE, phoneNums);
						break;
					case STRESS_ACTION_TYPE_QUERY_PHONE:
						showAlarmPhoneSettingDialog(ALARM_TYPE_STRESS, phoneNums);
						break;
					//保存报警电话，但还是留在当前界面
					case ALARM_ACTION_TYPE_SET_PHONE:
						// A remote save shows both texts joined by a comma; otherwise only the
						// save tip is shown.
						if(outputParam.getConnectionType() == 1){
							String tips = "";
							tips += getResources().getString(R.string.execute_remote_success)+",";
							tips += getResources().getString(R.string.save_success);
							Toast.makeText(getActivity(), tips, Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getActivity(), R.string.save_success, Toast.LENGTH_SHORT).show();
						}
						break;
					case ALARM_ACTION_TYPE_CLEAR_ALARM:
						if(outputParam.getConnectionType() == 1){
							Toast.makeText(getActivity(), R.string.execute_remote_success, Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getActivity(), R.string.execute_success, Toast.LENGTH_SHORT).show();
						}
						break;	
					case STRESS_ACTION_TYPE_SET_PHONE:
						if(outputParam.getConnectionType() == 1){
							String tips = "";
							tips += getResources().getString(R.string.execute_remote_success)+",";
							tips += getResources().getString(R.string.save_success);
							Toast.makeText(getActivity(), tips, Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getActivity(), R.string.save_success, Toast.LENGTH_SHORT).show();
						}
						break;	
					default:
						break;
					}
					break;
				case RESULT_NEED_RELOAD:
					Toast.makeText(getActivity(), R.string.reload_data_tips, Toast.LENGTH_SHORT).show();
					break;
				case RESULT_NO_HOST:
					Toast.makeText(getActivity(), R.string.no_host_associated, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		}
	}
}
