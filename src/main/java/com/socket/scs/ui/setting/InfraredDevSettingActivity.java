/*
 * Lists infrared devices and lets the user add, update or delete them. InitThread loads the hosts
 * and devices off the main thread into shared fields, then messages mInitHandler on the main
 * thread, which builds the list adapter, wires row clicks and dismisses the progress dialog. The
 * add and update buttons open an action dialog, whose OK handler checks the input, builds a new
 * InfraredDevice and runs InfraredDevTask. Delete confirms first and then runs the same task. The
 * task works in the background, reloads the device list, swaps it into mAllDevice on the main
 * thread and refreshes the adapter. Action type 1 is add, 2 is delete and 3 is update, and
 * dev-type spinner positions 0 to 7 stand for device types 3 to 10.
 */
package com.socket.scs.ui.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.socket.scs.R;
import com.socket.scs.common.Tools;
import com.socket.scs.exception.KeyValueOverflowException;
import com.socket.scs.exception.PermissionException;
import com.socket.scs.model.Host;
import com.socket.scs.model.InfraredDevice;

import java.util.List;

/**
 * mDevListAdapter is assigned only when mInitHandler runs, and the delete and update buttons read
 * it for the current selection.
 */
@SuppressLint("HandlerLeak")
public class InfraredDevSettingActivity extends SettingBaseActivity {
	
	//定义变量
	private List<Host> mAllHostWithBlankItem;
	/**
	 * Backing list of the adapter, which reads it live; a reload replaces the whole reference, so
	 * reassigning the field is all the adapter needs before a notify.
	 */
	private List<InfraredDevice> mAllDevice;

	private InfraredDevListAdapter mDevListAdapter;
	/**
	 * The add or update dialog; a new one is built only when none is showing, so repeated taps
	 * cannot stack dialogs.
	 */
	private Dialog mActionDialog;
	
	/**
	 * These view fields are overwritten each time the dialog is built and are read by its
	 * listeners and by DialogBtnClickListener, so they always point at the latest dialog.
	 */
	private RadioGroup mRadioGroupType;
	private TextView mForwardTV;
	private Spinner mSpnMusicList;
	private View llMusicList;
	private View llItemtype;
	//数据初始化完成后绑定设备列表
	private Handler mInitHandler = new Handler (){

		@Override
		public void handleMessage(Message msg) {
			// Built only now because getCount and getView read mAllDevice and
			// mAllHostWithBlankItem, which InitThread has filled before sending this message.
			mDevListAdapter = new InfraredDevListAdapter(InfraredDevSettingActivity.this);
			mListView.setAdapter(mDevListAdapter);
	
			//列表项的点击事件，进入编辑按键界面
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					//在选中项目下再次点击才进入红外遥控按键列表编辑界面
					if (mDevListAdapter.getSelectedPosition() != position) {
						// A first tap on a row only moves the highlight; a second tap on the
						// already selected row opens its key list.
						mDevListAdapter.setSelectedPosition(position);
						//更改背景
						mDevListAdapter.notifyDataSetInvalidated();
					} else {
						//编辑按键列表
						Intent intent = new Intent();
						intent.setClass(InfraredDevSettingActivity.this, InfraredKeySettingActivity.class);
						intent.putExtra("infrared_device", (InfraredDevice)mDevListAdapter.getItem(position));
						startActivity(intent);
					}
					
				}
			});
			
			
			// Closes the progress dialog shown in onCreate, which stays up for the whole load.
			mProgressDynDialog.dismiss();
		}
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//设置标题
		setCustomTitle(R.string.setting_module_infrareddev);
		
		//从一个后台线程初始化数据
		mProgressDynDialog.show();
		// The Handler was created on the main thread in its field initializer, so the thread's
		// message is handled there.
		new InitThread().start();
	}
	
	/*
	 * 删除按钮
	 * (non-Javadoc)
	 * @see com.socket.scs.ui.setting.SettingBaseActivity#onClickDeleteButton()
	 */
	@Override
	protected void onClickDeleteButton() {
		// -1 means nothing is selected, but getView selects the first row it draws, so once rows
		// exist this is usually 0 or more.
		int position = mDevListAdapter.getSelectedPosition();
		if (position >= 0) {
			final InfraredDevice device = (InfraredDevice)mDevListAdapter.getItem(position);
			//状态为1的设备不允许删除
			if (device.getStatus() == 1) {
				// Devices with status 1 are refused before any confirmation dialog appears.
				Toast.makeText(this, R.string.no_permission, Toast.LENGTH_SHORT).show();
				return;
			}
			//生成提醒语句，如：您确认删除设备【红外遥控器-1】吗？
			String tips = String.format(mResources.getString(R.string.delete_confirm_tips), device.getDeviceName());
			// The OK button starts a delete task (type 2) for the captured device; Cancel and the
			// back key only cancel the dialog.
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.action_confirm)
					.setMessage(tips)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
										//执行删除
										new InfraredDevTask(2).execute(device);
										dialog.dismiss();
								}
					})
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
						
					})
					.create();
			//back按钮关闭对话框
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Only the back key is consumed; other keys return false and keep their
					// default handling.
					boolean consumed = false;
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						dialog.cancel();
						consumed = true;
						break;
					}
					return consumed;
				}
			});
			dialog.show();
		} else {
			// Shown when no row is selected, with the device label formatted into the shared
			// message.
			String tips = String.format(mResources.getString(R.string.nothing_selected), 
										mResources.getString(R.string.infrared_device));
			Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
		}
	}

	
	/*
	 * 更新按钮
	 * (non-Javadoc)
	 * @see com.socket.scs.ui.setting.SettingBaseActivity#onClickUpdateButton()
	 */
	@Override
	protected void onClickUpdateButton() {
		int position = mDevListAdapter.getSelectedPosition();
		if ( position >= 0) {
			InfraredDevice device = (InfraredDevice)mDevListAdapter.getItem(position);
			// Reuses the add dialog in update mode, prefilled from the selected device.
			showActionDialog(3, device);
		} else {
			String tips = String.format(mResources.getString(R.string.nothing_selected), 
										mResources.getString(R.string.infrared_device));
			Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
		}
	}



	/*
	 * 增加
	 * (non-Javadoc)
	 * @see com.socket.scs.ui.setting.SettingBaseActivity#onClickAddButton()
	 */
	@Override
	protected void onClickAddButton() {
		// A null device is fine for add: the host-spinner code checks for null, and the OK handler
		// reads the device only for type 3.
		showActionDialog(1, null);
	}

	/**
	 * 增加、更新设备时的对话框
	 */
	private void showActionDialog(int actionType, InfraredDevice device) {
		if (mActionDialog == null || !mActionDialog.isShowing()) {
			// Only types 1 and 3 build a dialog; delete never comes through here.
			if (actionType == 1 || actionType == 3)
			{
				mActionDialog = new Dialog(this, R.style.ActionDialogTheme);
				mActionDialog.setContentView(R.layout.action_dialog_infrareddev);
				
				TextView tvTitle = (TextView)mActionDialog.findViewById(R.id.infrareddev_act_title);
				EditText edtDevName = (EditText)mActionDialog.findViewById(R.id.edt_infrareddev_name);
				EditText edtForwardID = (EditText)mActionDialog.findViewById(R.id.edt_infrareddev_forward_id);
				mForwardTV=(TextView)mActionDialog.findViewById(R.id.tv_forward_id);
				llItemtype=mActionDialog.findViewById(R.id.ll_itemtype);
				mRadioGroupType = (RadioGroup)mActionDialog.findViewById(R.id.item_type_group);
				// Wireless hides the music list and labels the ID field as a forward ID; wired
				// shows the music list and labels it as a device ID. llMusicList is assigned
				// below, before any check change can fire this listener.
				mRadioGroupType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.rdb_item_type_wireless) {
							llMusicList.setVisibility(View.GONE);
							mForwardTV.setText(R.string.infrareddev_act_forward_id);
						} else {
							llMusicList.setVisibility(View.VISIBLE);
							mForwardTV.setText(R.string.infrareddev_act_dev_id);
						}
						
					}
				});
				llMusicList=mActionDialog.findViewById(R.id.music_list_ll);
				mSpnMusicList = (Spinner)mActionDialog.findViewById(R.id.spinner_music_list);
				initMusicHostSpinner(mSpnMusicList);
				Spinner spnHostList = (Spinner)mActionDialog.findViewById(R.id.spinner_host_list);
				Spinner spnDevType = (Spinner)(Spinner)mActionDialog.findViewById(R.id.spinner_dev_type);
				spnDevType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						switch(position){
						// Position 7 is device type 10, the only type with a wired or wireless
						// choice. Any other type hides that choice and the music list and resets
						// the choice to wireless, so a new device is saved with connect type 1.
						case 7:
							llItemtype.setVisibility(View.VISIBLE);
							break;
						default:
							llItemtype.setVisibility(View.GONE);
							llMusicList.setVisibility(View.GONE);
							mRadioGroupType.check(R.id.rdb_item_type_wireless);
							break;
						}
						
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
				// Must run after the view fields above are set, because initDevTypeSpinner uses
				// llItemtype, mRadioGroupType, llMusicList and mSpnMusicList for type 10 devices.
				initHostListSpinner(spnHostList, device, actionType);
				initDevTypeSpinner(spnDevType, device, actionType);
				
				Button btnOk = (Button)mActionDialog.findViewById(R.id.button_ok);
				Button btnCancel = (Button)mActionDialog.findViewById(R.id.button_cancel);
				
				// One listener serves both buttons and tells them apart by view id.
				DialogBtnClickListener btnClickListener = new DialogBtnClickListener(mActionDialog, actionType, device);
				btnCancel.setOnClickListener(btnClickListener);
				btnOk.setOnClickListener(btnClickListener);
				
				DisplayMetrics outMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
				WindowManager.LayoutParams lp = mActionDialog.getWindow().getAttributes();
				// Width is 90 percent of the screen, e.g. 1080 px gives 972 px.
				lp.width = (int)(outMetrics.widthPixels * 0.9);
				lp.alpha = 0.9f;
				mActionDialog.getWindow().setAttributes(lp);
				
				switch (actionType) {
				case 1:
					tvTitle.setText(R.string.infrareddev_act_add);
					// Index 0 is the blank host, so with at least one real host the add dialog
					// preselects the first real one.
					if (mAllHostWithBlankItem.size() > 1) {
						spnHostList.setSelection(1);	//默认选择第一个Host记录
					}
					break;
				case 3:
					tvTitle.setText(R.string.infrareddev_act_update);
					edtDevName.setText(device.getDeviceName());
					// A forward ID of -1 means none and shows as an empty field.
					edtForwardID.setText(device.getForwordID() !=-1 ? device.getForwordID() + "" : "");
					break;
				}
				
				mActionDialog.show();
			}
		}
	}
	
	/**
	 * Position p in this spinner is saved as music host p+1 by the OK handler.
	 */
	private void initMusicHostSpinner(Spinner spnMusicList) {
		ArrayAdapter <CharSequence > adapter = ArrayAdapter.createFromResource(
				this, R.array.music_host_types, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnMusicList.setAdapter(adapter);
	}

	/**
	 * The adapter is backed by mAllHostWithBlankItem itself. For an existing device, the first
	 * host with an equal id is selected; with no match the spinner keeps its default.
	 */
	private void initHostListSpinner(Spinner spnHostList, InfraredDevice device, int actionType) {
		ArrayAdapter <Host > adapter = new ArrayAdapter <Host >(this,
				android.R.layout.simple_spinner_item, mAllHostWithBlankItem ); 
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnHostList.setAdapter(adapter);
		
		if (device != null) {
			for (int i=0; i<mAllHostWithBlankItem.size(); i++) {
				Host item = mAllHostWithBlankItem.get(i);
				if(device.getHostID()  == item.getHostID() ) {
					spnHostList.setSelection(i);
					break;
				}
			}	
		} 
	}
	
	/**
	 * Maps device types 3 to 10 onto positions 0 to 7, the reverse of the OK handler. For type 10
	 * it also restores the wired or wireless choice and the music host, stored 1-based: music host
	 * 3 selects position 2, and 1 or less selects 0. In update mode the spinner is disabled, so
	 * the type cannot change and the duplicate-name check uses the original type.
	 */
	private void initDevTypeSpinner(Spinner spnDevType, InfraredDevice device, int actionType) {
		ArrayAdapter <CharSequence > adapter = ArrayAdapter.createFromResource(
				this, R.array.infrared_device_types, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnDevType.setAdapter(adapter);
		if (device != null && actionType == 3) {
			switch (device.getDeviceType()) {
			case 3:
				spnDevType.setSelection(0);
				break;
			case 4:
				spnDevType.setSelection(1);
				break;
			case 5:
				spnDevType.setSelection(2);
				break;
			case 6:
				spnDevType.setSelection(3);
				break;
			case 7:
				spnDevType.setSelection(4);
				break;
			case 8:
				spnDevType.setSelection(5);
				break;
			case 9:
				spnDevType.setSelection(6);
				break;
			case 10:
				spnDevType.setSelection(7);
				llItemtype.setVisibility(View.VISIBLE);
				if(device.getConnectType()==2){
					mRadioGroupType.check(R.id.rdb_item_type_wired);
					llMusicList.setVisibility(View.VISIBLE);
					mSpnMusicList.setSelection((int)(device.getMusicHost()-1 > 0 ?device.getMusicHost()-1:0));
				}else{
					mRadioGroupType.check(R.id.rdb_item_type_wireless);
					llMusicList.setVisibility(View.GONE);
				}
				break;
			}
			//更新操作时，设备类型强制不可改变
			spnDevType.setEnabled(false);
		} 
	}

	
	/**
	 * 新增、删除、修改红外设备的后台任务
	 */
	private class InfraredDevTask extends AsyncTask<InfraredDevice, Integer, Integer> {

		/**
		 * 1 add, 2 delete, 3 update; chooses the service call and how the result is judged.
		 */
		private int actionType;
		
		/**
		 * Written on the background thread and read in onPostExecute, which AsyncTask runs on the
		 * main thread after doInBackground returns.
		 */
		private PermissionException permissionException;
		private KeyValueOverflowException keyValueOverflowException;
		private List<InfraredDevice> reloadedDevices;
		
		public InfraredDevTask(int actionType) {
			this.actionType = actionType;
		}
		
		@Override
		protected void onPreExecute() {
			if (mProgressDynDialog != null) {
				mProgressDynDialog.show();
			}
		}
		
		@Override
		protected Integer doInBackground(InfraredDevice... params) {
			//定义本次执行结果
			int newRecordID = -2;
			
			if (params != null && params.length > 0) {
				InfraredDevice param = params[0];
				switch (actionType) {
				case 2:
					try {
						// A result of 0 means nothing was deleted, so keys and list are left
						// alone.
						newRecordID = mLocalService.deleteInfraredDevice(param.getDeviceID());
						if (newRecordID != 0 ) {
							mLocalService.deleteInfraredDeviceKeys();
							// The device list is reloaded only when something was deleted.
							// onPostExecute puts it in mAllDevice right before
							// notifyDataSetChanged shows the new rows.
							reloadedDevices = mLocalService.selectInfraredDevices();
						}
					} catch (PermissionException e) {
						permissionException = e;
					}
					break;
					
				case 1:
					try {
						// A returned device id of -1 means the add failed, and no reload happens.
						newRecordID = mLocalService.addInfraredDevice(param).getDeviceID();
						if ( newRecordID != -1) {
							reloadedDevices = mLocalService.selectInfraredDevices();
						}
					} catch (KeyValueOverflowException e) {
						keyValueOverflowException = e;
					}					
					break;
					
				case 3:
					// 0 means the update failed; this branch catches no exception.
					newRecordID = mLocalService.updateInfraredDevice(param);
					if (newRecordID != 0) {
						reloadedDevices = mLocalService.selectInfraredDevices();
					}
					break;
				
				}				
			}
			
			return newRecordID;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			
			// Any real service result, including a failure value, goes here; only -2 reaches the
			// toasts.
			if (result != -2) {
				if (reloadedDevices != null) {
					// The swap happens on the main thread, just before the notify, so the adapter
					// never sees the list change during layout.
					mAllDevice = reloadedDevices;
				}
				switch (actionType) {
				case 2:
					if (result != 0) {
						// Goes through the adapter's override, which pulls the selection back when
						// the last row vanishes: 3 rows with row 2 selected become 2 rows with row
						// 1 selected.
						mDevListAdapter.notifyDataSetChanged();
					}
					break;
					
				case 1:
					if (result != -1) {
						mDevListAdapter.notifyDataSetChanged();
					}
					break;
					
				case 3:
					if (result != 0) {
						// Invalidated skips the selection correction; an update keeps the row
						// count, so the selection stays valid.
						mDevListAdapter.notifyDataSetInvalidated();
					}
					break;
				
				}			
			} else { 
				if (keyValueOverflowException != null) {
					String tips = String.format(
							mResources.getString(R.string.add_failed_less_keyvalue_tips), 
							mResources.getString(R.string.infrared_device));
					Toast.makeText(InfraredDevSettingActivity.this, tips, Toast.LENGTH_SHORT).show();
				} else if (permissionException != null) {
					Toast.makeText(InfraredDevSettingActivity.this, R.string.no_permission, Toast.LENGTH_SHORT).show();
				}
			}
			
			if (mProgressDynDialog != null) {
				// Dismissed on every path, success or failure.
				mProgressDynDialog.dismiss();
			}
		}
	}
	
	
	private class InitThread extends Thread {
		
		@Override
		public void run() {
			// Runs the service queries off the main thread, fills both shared lists and only then
			// signals the handler.
			mAllHostWithBlankItem = mLocalService.selectHosts();
			Host blankHost = new Host();
			// The blank host has only this fixed name set and is inserted at index 0.
			blankHost.setHostName("\u65e0");
			mAllHostWithBlankItem.add(0, blankHost);
			mAllDevice = mLocalService.selectInfraredDevices();
			mInitHandler.sendEmptyMessage(0);
		}
	}

	
	private class DialogBtnClickListener implements View.OnClickListener {
		/**
		 * The dialog this listener serves; it is cleared after Cancel.
		 */
		private Dialog parent;
		private int actionType;
		private InfraredDevice device;
		
		public DialogBtnClickListener(Dialog parent, int actionType, InfraredDevice device) {
			this.parent = parent;
			this.actionType = actionType;
			this.device = device;
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_cancel:
				parent.cancel();
				parent = null;
				break;
				
			case R.id.button_ok:
				EditText edtDevName = (EditText)parent.findViewById(R.id.edt_infrareddev_name);
				EditText edtForwardID = (EditText)parent.findViewById(R.id.edt_infrareddev_forward_id);
				Spinner spnHostList = (Spinner)parent.findViewById(R.id.spinner_host_list);
				Spinner spnDevType = (Spinner)(Spinner)parent.findViewById(R.id.spinner_dev_type);
				
				String devName = edtDevName.getText().toString().trim();
				String strForwardID = edtForwardID.getText().toString().trim();
				Host host = (Host)spnHostList.getSelectedItem();
				// Defaults to type 3, matching position 0.
				int devType = 3;
				int position = spnDevType.getSelectedItemPosition();

				// Type is position plus 3, e.g. position 7 gives type 10.
				switch (position) {
				case 0:
					devType = 3;
					break;
				case 1:
					devType = 4;
					break;
				case 2:
					devType = 5;
					break;
				case 3:
					devType = 6;
					break;
				case 4:
					devType = 7;
					break;
				case 5:
					devType = 8;
					break;
				case 6:
					devType = 9;
					break;
					
				case 7:
					devType = 10;
					break;
				}
				
				//设备名称不能与同类型设备重复
				if (actionType != 3
						|| !devName.equals(device.getDeviceName())) {
					//验证名称长度
					if (!Tools.validateStringLen_GBK(devName, 8)) {
						String tips = String.format(
								mResources.getString(R.string.invalidate_4gbk_name_tips), 
								mResources.getString(R.string.infrareddev_act_name));
						Toast.makeText(InfraredDevSettingActivity.this, tips, Toast.LENGTH_SHORT).show();
						// Breaking out of the switch leaves the dialog open for correction, and no
						// task runs; the later checks use the same exit.
						break;
					}
					//验证是否重复
					if (mLocalService.isInfraredDevNameExisted(devType, devName)) {
						// Names must be unique only within the chosen device type; this check runs
						// on the main thread.
						String tips = String.format(
								mResources.getString(R.string.duplication_name_tips), 
								mResources.getString(R.string.infrareddev_act_name));
						Toast.makeText(InfraredDevSettingActivity.this, tips, Toast.LENGTH_SHORT).show();
						break;
					}
				}
				
				//验证转发ID合法性
				if (!Tools.validateForwardID(strForwardID)) {
					// Runs on every save, whether or not the name changed.
					Toast.makeText(InfraredDevSettingActivity.this, R.string.invalidate_forward_id, Toast.LENGTH_SHORT).show();
					break;
				}

				//新增、修改操作
				InfraredDevice actDevice = new InfraredDevice();
				actDevice.setDeviceName(devName);
				
				// A blank field is stored as -1, which the list shows as empty.
				int forwordID = -1;
				if (strForwardID != null && !"".equals(strForwardID)) {
					forwordID = Integer.parseInt(strForwardID);
				}
				actDevice.setForwardID(forwordID);
				actDevice.setHostID(host.getHostID());
				// The music host is saved as spinner position plus 1 for every connect type.
				int musicHost = Integer.valueOf(mSpnMusicList.getSelectedItemPosition())+1;
				actDevice.setMusicHost(musicHost);
				
				// Wired is saved as connect type 2; any other choice is saved as 1.
				if(mRadioGroupType.getCheckedRadioButtonId()==R.id.rdb_item_type_wired){
					actDevice.setConnectType(2);
				}else{
					actDevice.setConnectType(1);
				}
				
				
				switch (actionType) {
				case 1:
					// Only an add sets the device type on the new object; the update branch sets
					// no type.
					actDevice.setDeviceType(devType);
					new InfraredDevTask(1).execute(actDevice);
					// The dialog closes once the task is started, and the task reports failures by
					// toast.
					parent.dismiss();
					break;
					
				case 3:
					actDevice.setDeviceID(device.getDeviceID());
					// An update copies the id and air alias from the original device onto the new
					// object.
					actDevice.setAirAlias(device.getAirAlias());
					// The radio choice is used only for a type 10 device whose saved connect type
					// is 1 or 2. Otherwise the original value is kept, e.g. a type 7 device keeps
					// 1 and a type 10 device with 3 keeps 3.
					if (device.getDeviceType() != 10 || device.getConnectType() > 2) actDevice.setConnectType(device.getConnectType());
					new InfraredDevTask(3).execute(actDevice);
					parent.dismiss();
					break;
				}
				
				break;
			}
		}
	}

	
	/**
	 * Reads mAllDevice and mAllHostWithBlankItem from the activity on every call, and keeps the
	 * selected row, which starts at -1.
	 */
	private class InfraredDevListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		//选择项的位置
		private int mSelectedPosition = -1;
		
		public InfraredDevListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}
		
		//在记录被更新、删除或增加时调用
		@Override
		public void notifyDataSetChanged() {
			//纠正选择项越界
			if (getCount() < mSelectedPosition + 1) {
				// Keeps the selection in range after a row is removed, moving it back by one when
				// it points past the end.
				mSelectedPosition--;
			}
			
			super.notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
	        return mAllDevice.size();
        }

		@Override
        public Object getItem(int position) {
	        return mAllDevice.get(position);
        }

		@Override
        public long getItemId(int position) {
	        // Ids are positions, not device ids.
	        return position;
        }

		
		public int getSelectedPosition() {
			return mSelectedPosition;
		}
		/**
		 * 设置选择项的位置
		 * @param selectedPosition
		 */
		public void setSelectedPosition(int selectedPosition) {
			this.mSelectedPosition = selectedPosition;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Layout ID: R.layout.list_item_infrareddev
			//没有可复用的View时，新建列表项
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_infrareddev, null);
			}
			
			//适用初次加载时，没有选择项的情况
			if (mSelectedPosition < 0) {
				// With nothing selected, the first row drawn becomes selected, so the list opens
				// with a highlight, usually on row 0.
				mSelectedPosition = position;
			}
			
			TextView tvDevName = (TextView)convertView.findViewById(R.id.tv_dev_name);
			TextView tvDevID = (TextView)convertView.findViewById(R.id.tv_dev_id);			
			TextView tvDevType = (TextView)convertView.findViewById(R.id.tv_dev_type);
			TextView tvHostName = (TextView)convertView.findViewById(R.id.tv_host_name);
			TextView tvForwardID = (TextView)convertView.findViewById(R.id.tv_forward_id);
			TextView tvEnter = (TextView)convertView.findViewById(R.id.tv_enter_keys);
			TextView tvMusicHost = (TextView)convertView.findViewById(R.id.tv_music_type_name);
			
			InfraredDevice device = mAllDevice.get(position);
			String hostName = "";
			Host host = null;
			// A host id of -1 means no host and skips the lookup; an unknown id also leaves the
			// name empty.
			if (device.getHostID() != -1) {
				host = Tools.getHost(mAllHostWithBlankItem, device.getHostID());
			}
	
			if (host != null) {
				hostName = host.toString();
			}	
			
			tvDevName.setText(device.getDeviceName());
			tvDevID.setText("  " + device.getDeviceID());
			tvDevType.setText(mResources.getString(R.string.infrareddev_act_devtype)+ "  :" + InfraredDevice.getInfraredDevTypeName(InfraredDevSettingActivity.this, device.getDeviceType()));
			tvHostName.setText(mResources.getString(R.string.infrareddev_act_host_name) + "  :" + hostName);
			// Wired devices (connect type 2) label the ID as a device ID and show the music host;
			// others show a forward ID and hide the music host. A value of -1 shows as empty.
			if(device.getConnectType()==2){
				tvForwardID.setText(mResources.getString(R.string.infrareddev_act_dev_id) + "  :" + (device.getForwordID() == -1 ? "" : device.getForwordID()));
				tvMusicHost.setVisibility(View.VISIBLE);
				tvMusicHost.setText(mResources.getString(R.string.infrareddev_act_music_host) + "  :" + (device.getMusicHost() == -1 ? "" : device.getMusicHost()));
			}else{
				tvMusicHost.setVisibility(View.GONE);
				tvForwardID.setText(mResources.getString(R.string.infrareddev_act_forward_id) + "  :" + (device.getForwordID() == -1 ? "" : device.getForwordID()));
			}
	
			convertView.setTag(device);
			//Item选择项
			if (mSelectedPosition == position) {
				tvEnter.setVisibility(View.VISIBLE);
				convertView.setBackgroundResource(R.drawable.item_on_selected);
			} else {
				tvEnter.setVisibility(View.GONE);
				convertView.setBackgroundResource(R.drawable.setting_item_selector);
			}
	
			return convertView;
		}
	}
}
