/*
 * Lets the user list, add, edit and delete wired devices (floor heating, central air-conditioning,
 * smart locks) attached to hosts. onCreate shows a progress dialog and starts InitThread.
 * InitThread loads hosts and devices from mLocalService into activity fields and posts to
 * mInitHandler, which builds the list adapter and dismisses the dialog. The base class's add,
 * update and delete buttons open a shared action dialog whose widgets are stored in activity
 * fields and read by DialogBtnClickListener; that listener validates input and runs WiredDevTask,
 * which writes through mLocalService and reloads mAllDevice before the adapter is notified.
 * SmartLockCodeTask asks the selected host for a lock's ID over the protocol service and fills it
 * into the ID field.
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
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.socket.scs.R;
import com.socket.scs.common.Tools;
import com.socket.scs.exception.PermissionException;
import com.socket.scs.model.Host;
import com.socket.scs.model.WiredDevice;
import com.socket.scs.protocol.CommandOutputParam;
import com.socket.scs.protocol.IDataQueryNotifier;
import com.socket.scs.protocol.ISCSProtocolService;
import com.socket.scs.protocol.SCSProtocolService;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressLint("HandlerLeak")
public class WiredDevSettingActivity extends SettingBaseActivity {

	/**
	 * Created only once initial loading finishes; the delete and update handlers read its
	 * selection.
	 */
	private WiredDevListAdapter mDevListAdapter;

	/**
	 * Hosts from local storage with a placeholder Host inserted at index 0, so spinner index 1 is
	 * the first real host; list rows also use it to resolve host names.
	 */
	private List<Host> mAllHostWithBlankItem;
	/**
	 * Backs the list adapter; WiredDevTask replaces it wholesale after a successful add, update or
	 * delete.
	 */
	private List<WiredDevice> mAllDevice;

	private ISCSProtocolService mProtocolService;

	private EditText edtDevName;
	private EditText edtDeviceID;
	private RadioGroup mRadioGroup = null;
	private LinearLayout lly = null;
	/**
	 * True when the new-style central air-conditioner radio is chosen; it picks the ID hint, the
	 * brand array and the dotted-ID validation path.
	 */
	private boolean isCheck = false;
	/**
	 * Brand list resource for the air-conditioner sub-type spinner, switched between two arrays
	 * together with isCheck.
	 */
	private int airNameArrayId = R.array.center_aircondition_name1;

	private Spinner spnHostList;
	private Spinner spnDevType;
	private TextView tvDevNumber;
	private Spinner spnDevNum;
	private TextView tvTitle;
	private Button btnOk;
	private Button btnCancel;
	private Button btnSmartLockCode;
	private DialogBtnClickListener btnClickListener;

	private Dialog mActionDialog;

	/**
	 * Created on the UI thread, so handleMessage runs there and may touch views after InitThread
	 * has filled the data fields.
	 */
	private Handler mInitHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			mDevListAdapter = new WiredDevListAdapter(WiredDevSettingActivity.this);
			mListView.setAdapter(mDevListAdapter);
			mListView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// The first tap on a row only moves the highlight; tapping the already
					// highlighted row opens the key settings screen for that device.
					if (mDevListAdapter.getSelectedPosition() != position) {
						mDevListAdapter.setSelectedPosition(position);
						mDevListAdapter.notifyDataSetInvalidated();
					} else {
						Intent intent = new Intent();
						intent.setClass(WiredDevSettingActivity.this,
								WiredDevKeySettingActivity.class);
						intent.putExtra("wired_device",
								(WiredDevice) mDevListAdapter.getItem(position));
						startActivity(intent);
					}
				}
			});

			mProgressDynDialog.dismiss();
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setCustomTitle(R.string.setting_module_wireddev);

		mProtocolService = SCSProtocolService.getInstance();

		mProgressDynDialog.show();

		new InitThread().start();
	}


	@Override
	protected void onClickDeleteButton() {

		int position = mDevListAdapter.getSelectedPosition();

		if (position >= 0) {

			final WiredDevice device = (WiredDevice) mDevListAdapter.getItem(position);

			// Devices with status 1 are refused here, before any confirmation is shown.
			if (device.getStatus() == 1) {
				// this wired device can not be deleted.
				Toast.makeText(WiredDevSettingActivity.this,
						R.string.no_permission, Toast.LENGTH_SHORT).show();
				return;
			}

			String tipsStr = String.format(
					mResources.getString(R.string.delete_confirm_tips),
					device.getDeviceName());
			AlertDialog deleteConfirmDialog = new AlertDialog.Builder(WiredDevSettingActivity.this)
					.setTitle(R.string.action_confirm)
					.setMessage(tipsStr)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int whichButton) {
									// Action code 2 is delete in WiredDevTask.
									new WiredDevTask(2).execute(device);

									dialog.dismiss();
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int whichButton) {
									dialog.cancel();
								}
							}).create();
			// cancel the dialog on the back key
			deleteConfirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode,
									 KeyEvent event) {
					switch (keyCode) {
						case KeyEvent.KEYCODE_BACK:
							dialog.cancel();
							return true;
						default:
							break;
					}
					return false;
				}
			});
			deleteConfirmDialog.show();
		} else {
			// A negative position means nothing is highlighted, for example when the list is
			// empty.
			String tipsStr = String.format(
					mResources.getString(R.string.nothing_selected),
					mResources.getString(R.string.wired_device));
			Toast.makeText(WiredDevSettingActivity.this, tipsStr,
					Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	protected void onClickUpdateButton() {
		int position = mDevListAdapter.getSelectedPosition();

		if (position >= 0) {
			WiredDevice device = (WiredDevice) mDevListAdapter.getItem(position);
			// Action code 3 opens the dialog in update mode, pre-filled from the device.
			showActionDialog(3, device);
		} else {
			String tipsStr = String.format(
					mResources.getString(R.string.nothing_selected),
					mResources.getString(R.string.wired_device));
			Toast.makeText(WiredDevSettingActivity.this, tipsStr,
					Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	protected void onClickAddButton() {
		// Action code 1 opens the dialog in add mode with no device.
		showActionDialog(1, null);
	}

	/**
	 * Builds a fresh dialog on each call and stores its widgets in activity fields that the
	 * spinner, radio and button listeners read later. Only codes 1 and 3 show anything, and a call
	 * made while a dialog is showing is ignored.
	 */
	private void showActionDialog(final int actionType, final WiredDevice device) {

		if (mActionDialog != null && mActionDialog.isShowing()) return;

		if (actionType == 1 || actionType == 3) {

			mActionDialog = new Dialog(this, R.style.ActionDialogTheme);
			mActionDialog.setContentView(R.layout.action_dialog_wireddev);

			lly = (LinearLayout) mActionDialog.findViewById(R.id.lly_centeraircondition_boxa);
			tvTitle = (TextView) mActionDialog.findViewById(R.id.wireddev_act_title);
			edtDevName = (EditText) mActionDialog.findViewById(R.id.edt_wireddev_name);
			edtDeviceID = (EditText) mActionDialog.findViewById(R.id.edt_wireddev_dev_id);
			spnHostList = (Spinner) mActionDialog.findViewById(R.id.spinner_host_list);
			spnDevType = (Spinner) mActionDialog.findViewById(R.id.spinner_dev_type);

			btnSmartLockCode = (Button) mActionDialog.findViewById(R.id.btn_code_smartlock);
			btnSmartLockCode.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The selected Host may be the placeholder entry; SmartLockCodeTask itself
					// handles a null host or a host ID of -1.
					new SmartLockCodeTask((Host) spnHostList.getSelectedItem(), edtDeviceID).execute();
				}
			});


			mRadioGroup = (RadioGroup) mActionDialog.findViewById(R.id.rg_centeraircondition_boxa);
			spnDevNum = (Spinner) mActionDialog.findViewById(R.id.spinner_dev_number);
			tvDevNumber = (TextView) mActionDialog.findViewById(R.id.tv_dev_number);
			btnOk = (Button) mActionDialog.findViewById(R.id.button_ok);
			btnCancel = (Button) mActionDialog.findViewById(R.id.button_cancel);

			// One listener serves both buttons and tells them apart by view id.
			btnClickListener = new DialogBtnClickListener(mActionDialog, actionType, device);
			btnCancel.setOnClickListener(btnClickListener);
			btnOk.setOnClickListener(btnClickListener);

			// For an edited air-conditioner, connect type 1 selects the old-style radio; any other
			// value selects the new style and pre-fills the ID field with the tip for its
			// sub-type. The update branch below then replaces this text with the stored device ID.
			if (3 == actionType) {
				if (device.getDeviceType() == 12) {
					if (device.getConnectType() == 1) {
						mRadioGroup.check(R.id.rg_centeraircondition_box1a);
						edtDeviceID.setText("");
						isCheck = false;
						airNameArrayId = R.array.center_aircondition_name1;

					} else {
						isCheck = true;
						mRadioGroup.check(R.id.rg_centeraircondition_box2a);
						edtDeviceID.setText(Tools.getTipNewCenterAirConditioner(device.getSubType()));
						airNameArrayId = R.array.center_aircondition_name2;

					}

				}
			} else {
				// Add mode always starts on the old-style radio with an empty ID.
				edtDeviceID.setText("");
				mRadioGroup.check(R.id.rg_centeraircondition_box1a);
				isCheck = false;
				airNameArrayId = R.array.center_aircondition_name1;
			}


			// 新旧中央空调选择
			mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override

				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Switching style flips isCheck and the brand array, then rebuilds the brand
					// spinner. This listener is attached only after the initial check() calls
					// above, so those programmatic checks do not trigger it.
					if (mRadioGroup.getCheckedRadioButtonId() == R.id.rg_centeraircondition_box1a) {
						isCheck = false;
						edtDeviceID.setHint("");
						airNameArrayId = R.array.center_aircondition_name1;
						initAirNumSpinner(spnDevNum, device, actionType);
					}
					if (mRadioGroup.getCheckedRadioButtonId() == R.id.rg_centeraircondition_box2a) {
						isCheck = true;
						int position = spnDevNum.getSelectedItemPosition();
						// The hint uses the sub-type that the current brand position maps to:
						// position 0 gives sub-type 4, position 2 gives 6.
						edtDeviceID.setHint(Tools.getTipNewCenterAirConditioner(position + 4));
						airNameArrayId = R.array.center_aircondition_name2;
						initAirNumSpinner(spnDevNum, device, actionType);


					}
				}
			});


			DisplayMetrics outMetrics = new DisplayMetrics();
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(outMetrics);

			WindowManager.LayoutParams lp = mActionDialog.getWindow().getAttributes();
			// The dialog takes 90% of the screen width (1080 px gives 972 px) and is slightly
			// translucent.
			lp.width = (int) (outMetrics.widthPixels * 0.9);
			lp.alpha = 0.9f;
			mActionDialog.getWindow().setAttributes(lp);

			initHostListSpinner(spnHostList, device, actionType);

			initDevTypeSpinner(spnDevType, device, actionType);

			// In update mode the type spinner is set from the device type and locked, so an edit
			// cannot change the type; an unknown type leaves the default position.
			if (device != null && actionType == 3) {
				switch (device.getDeviceType()) {
					case 11:
						// floor heating
						spnDevType.setSelection(0);
						break;

					case 12:
						// central air-conditioning
						spnDevType.setSelection(1);
						break;

					case 14:
						// smart lock
						spnDevType.setSelection(2);
						break;
				}

				spnDevType.setEnabled(false);
			} else {
				spnDevType.setSelection(0);
				spnDevType.setEnabled(true);
			}

			switch (actionType) {

				case 1:	// add

					tvTitle.setText(R.string.wireddev_act_add);

					// Index 0 is the placeholder host, so when a real host exists the add dialog
					// preselects the first one.
					if (mAllHostWithBlankItem.size() > 1) {
						spnHostList.setSelection(1);
					}

					break;

				case 3:	// update

					tvTitle.setText(R.string.wireddev_act_update);
					edtDevName.setText(device.getDeviceName());
					// A stored ID of "-1" is shown as an empty field, matching how list rows leave
					// it out.
					if ("-1".equals(device.getDeviceID())) {
						edtDeviceID.setText("");
					} else {
						edtDeviceID.setText(device.getDeviceID());
					}

					break;

				default:
					break;
			}

			mActionDialog.show();
		}
	}

	/**
	 * Each type selection swaps the sub-type spinner's adapter and extra widgets. Floor heating
	 * and smart lock use fixed sub-type arrays, with the lock-code button shown only for locks,
	 * while air-conditioning delegates to initAirNumSpinner.
	 */
	private void initDevTypeSpinner(Spinner spnDevType, final WiredDevice device, final int actionType) {
		ArrayAdapter<CharSequence> adapterType = ArrayAdapter.createFromResource(this,
				R.array.wired_device_types, android.R.layout.simple_spinner_item);
		adapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnDevType.setAdapter(adapterType);

		spnDevType.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position,  long arg3) {
				switch (position) {
					case 0:
						// floor heating
						lly.setVisibility(View.GONE);
						tvDevNumber.setText(getString(R.string.wireddev_act_dev_number));
						btnSmartLockCode.setVisibility(View.GONE);
						ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(WiredDevSettingActivity.this,
								R.array.floorheating_sub_types, android.R.layout.simple_spinner_item);
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spnDevNum.setAdapter(adapter);
						break;

					case 1:
						// central air-conditioning
						initAirNumSpinner(spnDevNum, device, actionType);

						break;

					case 2:
						// smart lock
						lly.setVisibility(View.GONE);
						tvDevNumber.setText(getString(R.string.wireddev_act_dev_number));
						btnSmartLockCode.setVisibility(View.VISIBLE);
						adapter = ArrayAdapter.createFromResource(WiredDevSettingActivity.this,
								R.array.smartlock_sub_types, android.R.layout.simple_spinner_item);
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spnDevNum.setAdapter(adapter);

						spnDevNum.setOnItemSelectedListener(new OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent,
													   View view, int position, long id) {
								// Position 4 is sub-type 5 (position plus one), the only lock
								// sub-type that asks for a password, matching the check in the OK
								// handler.
								if (position == 4) {
									mActionDialog.findViewById(R.id.tv_lock_password).setVisibility(View.VISIBLE);
									mActionDialog.findViewById(R.id.et_lock_password).setVisibility(View.VISIBLE);
								} else {
									mActionDialog.findViewById(R.id.tv_lock_password).setVisibility(View.GONE);
									mActionDialog.findViewById(R.id.et_lock_password).setVisibility(View.GONE);
								}


							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {

							}

						});
						break;
				}


				// Sub-types are stored as position plus one, so update selects subType - 1;
				// sub-type 3 selects position 2. A sub-type below 1 falls back to position 0 for
				// floor heating and 2 for locks. Air-conditioning is positioned inside
				// initAirNumSpinner instead.
				if (3 == actionType) {
					switch (position) {
						case 0:
							spnDevNum.setSelection((device.getSubType()-1)>=0?(device.getSubType()-1):0);
							break;

						case 2:
							spnDevNum.setSelection((device.getSubType()-1)>=0?(device.getSubType()-1):2);
							break;

					}

				} else {

					switch (position) {
						case 0:
							// Add mode defaults both fixed sub-type lists to position 2, which is
							// sub-type 3.
							spnDevNum.setSelection(2);
							break;

						case 2:
							spnDevNum.setSelection(2);
							break;
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});
	}

	/**
	 * Shows the style radios, hides the lock-code button, loads the brand array chosen by
	 * airNameArrayId and installs a listener that refreshes the ID hint; brand position p
	 * corresponds to sub-type p + 4. It reads isCheck, so callers set that first.
	 */
	private void initAirNumSpinner(final Spinner spnDevNum, final WiredDevice device,
								   final int actionType) {
		lly.setVisibility(View.VISIBLE);
		btnSmartLockCode.setVisibility(View.GONE);
		tvDevNumber.setText("设备品牌");

		ArrayAdapter<CharSequence> adapter = null;
		adapter = ArrayAdapter.createFromResource(WiredDevSettingActivity.this,
				airNameArrayId, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnDevNum.setAdapter(adapter);

		if (3 == actionType) {

			spnDevNum.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
										   int position, long id) {

					if (isCheck) {
						edtDeviceID.setHint(Tools.getTipNewCenterAirConditioner(position + 4));
					} else {
						edtDeviceID.setHint("");
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}

			});

			Log.d("cccccccccccc1", "initAirNumSpinner: "+device.getSubType());
			// Update mode maps the sub-type back to position subType - 4, so sub-type 6 gives 2;
			// values below 4 give 0, and in old style anything above 7 also gives 0.
			int tempPosition=0;
			if (isCheck) {
				if (device.getSubType() - 4 >= 0) {
					tempPosition = device.getSubType() - 4;
				} else {
					tempPosition = 0;
				}
			} else {
				Log.d("cccccccccccc", "initAirNumSpinner: "+device.getSubType());
				if (device.getSubType() > 7) {
					tempPosition = 0;
				} else {
					if (device.getSubType() - 4 >= 0) {
						tempPosition = device.getSubType() - 4;
					} else {
						tempPosition = 0;
					}
				}

			}
			spnDevNum.setSelection(tempPosition);

		} else {

			spnDevNum.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
										   int position, long id) {
					if (isCheck) {
						edtDeviceID.setHint(Tools.getTipNewCenterAirConditioner(position + 4));
					} else {
						edtDeviceID.setHint("");
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}

			});

			// Add mode starts on the first brand, which is sub-type 4.
			spnDevNum.setSelection(0);
		}
	}

	/**
	 * Selects the spinner entry whose host ID equals the device's; with no device or no match the
	 * spinner stays at its default position.
	 */
	private void initHostListSpinner(Spinner spnHostList, WiredDevice device, int actionType) {
		ArrayAdapter<Host> adapterHost = new ArrayAdapter<Host>(this, android.R.layout.simple_spinner_item,  mAllHostWithBlankItem);
		adapterHost.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnHostList.setAdapter(adapterHost);

		if (device != null) {
			for (int i = 0; i < mAllHostWithBlankItem.size(); i++) {
				Host item = mAllHostWithBlankItem.get(i);
				if (device.getHostID() == item.getHostID()) {
					spnHostList.setSelection(i);
					break;
				}
			}
		}
	}

	/**
	 * Runs off the UI thread; it only assigns the data fields and leaves all view work to
	 * mInitHandler.
	 */
	private class InitThread extends Thread {

		@Override
		public void run() {

			mAllHostWithBlankItem = mLocalService.selectHosts();
			Host blankHost = new Host();
			blankHost.setHostName("无");
			// Inserted at index 0, which shifts every real host one place down in the spinners.
			mAllHostWithBlankItem.add(0, blankHost);

			mAllDevice = mLocalService.selectWiredDevices();

			mInitHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Runs an add (1), delete (2) or update (3) through mLocalService on a background thread while
	 * the progress dialog is up. The result -2 means there was no device or the action code was
	 * unknown.
	 */
	private class WiredDevTask extends AsyncTask<WiredDevice, Integer, Integer> {

		private PermissionException permissionException;
		private List<WiredDevice> reloadedDevices;
		private int actionType;

		public WiredDevTask(int actionType) {
			this.actionType = actionType;
		}

		@Override
		protected void onPreExecute() {
			if (mProgressDynDialog != null) {
				mProgressDynDialog.show();
			}
		}

		@Override
		protected Integer doInBackground(WiredDevice... params) {
			int result = -2;

			if (params == null || params.length <= 0) return result;

			WiredDevice param = params[0];

			switch (actionType) {

				// Failure is signalled by id -1 for add and by 0 for delete and update. The device
				// list is reloaded on the background thread only on success, and onPostExecute
				// puts it in mAllDevice and notifies the adapter under the same condition.
				case 1:	// add
					WiredDevice device = mLocalService.addWiredDevice(param);
					result = device.getId();
					if (result != -1) {
						// refresh device list
						reloadedDevices = mLocalService.selectWiredDevices();
					}
					break;

				case 2: // delete
					try {
						result = mLocalService.deleteWiredDevice(param.getId());
						if (result != 0) {
							// refresh device list
							reloadedDevices = mLocalService.selectWiredDevices();
						}
					}
					catch(PermissionException e)
					{
						// Kept so onPostExecute can report it; the result stays -2 in this case,
						// which leads to the permission toast.
						permissionException = e;
					}
					break;

				case 3:	// update
					result = mLocalService.updateWiredDevice(param);
					if (result != 0) {
						// refresh device list
						reloadedDevices = mLocalService.selectWiredDevices();
					}
					break;

				default:
					break;
			}

			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The list is assigned here on the UI thread, so the adapter's data changes only on
			// the thread that draws it.
			if (reloadedDevices != null) {
				mAllDevice = reloadedDevices;
			}
			if (result != -2) {

				switch (actionType) {

					case 1:	// add
						if (result != -1) {
							// Goes through the adapter's override, which pulls the selection back
							// when the list got shorter.
							mDevListAdapter.notifyDataSetChanged();
						}
						break;

					case 2: // delete
						if (result != 0) {
							mDevListAdapter.notifyDataSetChanged();
						}
						break;

					case 3:	// update
						if (result != 0) {
							// Invalidating bypasses the adapter's selection clamp in
							// notifyDataSetChanged.
							mDevListAdapter.notifyDataSetInvalidated();
						}
						break;
				}
			}
			else if(permissionException != null)
			{
				Toast.makeText(WiredDevSettingActivity.this,
						R.string.no_permission, Toast.LENGTH_SHORT).show();
			}

			if (mProgressDynDialog != null) {
				mProgressDynDialog.dismiss();
			}
		}
	}

	/**
	 * Sends the lock password for one device through the protocol service on a background thread;
	 * only an IOException is reported, as a connection-error toast.
	 */
	private class WiredDevSetPasswordTask extends AsyncTask<WiredDevice, Void, Void>
	{
		String password;
		Host host;
		boolean failed;
		public WiredDevSetPasswordTask(String password, Host host)
		{
			super();
			this.password = password;
			this.host = host;
		}
		@Override
		protected Void doInBackground(WiredDevice... wiredDevices)
		{
			if (wiredDevices == null || wiredDevices.length <= 0) return null;

			WiredDevice param = wiredDevices[0];
			try 
			{
				mProtocolService.setWiredPassword(host, param, password, new CommandOutputParam());
			} catch (IOException e) 
			{
				failed = true;
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			if (failed)
			{
				Toast.makeText(WiredDevSettingActivity.this,
						R.string.connection_error, Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Handles both dialog buttons. OK checks the ID for the chosen type, then the name, then that
	 * the ID field is not empty. It then builds a new WiredDevice from the inputs and hands it to
	 * WiredDevTask. Any failed check shows a toast and returns with the dialog still open.
	 */
	private class DialogBtnClickListener implements OnClickListener {

		private Dialog parent;
		private int actionType;
		private WiredDevice device;
		

		public DialogBtnClickListener(Dialog parent, int actionType, WiredDevice device) {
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

					String devName = edtDevName.getText().toString().trim();
					String strDevID = edtDeviceID.getText().toString().trim();
					Host host = (Host) spnHostList.getSelectedItem();
					int devType = -1;
					switch (spnDevType.getSelectedItemPosition()) {
						case 0:
							devType = 11;
							// Floor heating IDs must be numbers from 1 to 65535.
							if (!Tools.validateNumber(strDevID, 1, 65535, true)) {
								String tipsStr = String.format(mResources.getString(R.string.invalidate_floorheating_devid),
										"1", "65535");
								Toast.makeText(WiredDevSettingActivity.this, tipsStr,
										Toast.LENGTH_SHORT).show();
								return;
							}
							break;

						case 1:
							// In new style a hint listener is reinstalled on the brand spinner;
							// the checks below do not depend on it.
							if (isCheck) {
								spnDevNum.setOnItemSelectedListener(new OnItemSelectedListener() {

									@Override
									public void onItemSelected(AdapterView<?> parent, View view,
															   int position, long id) {
										edtDeviceID.setHint(Tools.getTipNewCenterAirConditioner(position + 4));
									}

									@Override
									public void onNothingSelected(AdapterView<?> parent) {

									}

								});
							} else {
								edtDeviceID.setHint("");
							}
							// Brand position plus 4 gives the air-conditioner sub-type (position 1
							// is sub-type 5); Tools uses it to pick the expected ID layout and the
							// range of each dotted part.
							int theType = spnDevNum.getSelectedItemPosition() + 4;
							devType = 12;

							String[] ids = strDevID.split("\\.");
							int theCount = Tools.getCount(strDevID);
							// New style: the part count and the Tools.getCount result must fit the
							// sub-type, then each dot-separated part is range-checked by its
							// index. The first bad part aborts with that part's message.
							if (spnDevType.getSelectedItemPosition() == 1 && isCheck) {
								// 判断是否格式正确；
								if (!Tools.isTrueDeviceID(theType, theCount, ids.length)) {
									Toast.makeText(WiredDevSettingActivity.this, "请输入正确格式的id", Toast.LENGTH_SHORT).show();
									return;
								}
								for (int i = 0; i < ids.length; i++) {
									int[] minmax = Tools.getAirCondtionIdMaxMin(theType, i);

									if (!Tools.validateNumber(ids[i], minmax[0], minmax[1], true)) {
										String tipsStr = Tools.getWorseTipString(theType, i);
										Toast.makeText(WiredDevSettingActivity.this, tipsStr,
												Toast.LENGTH_SHORT).show();
										return;
									}
								}
							} else {
								// Old style accepts only a single part with Tools.getCount not
								// above zero, and that part must be a number from 1 to 254, such
								// as "37".
								if (ids.length == 1 && theCount <= 0) {
									if (!Tools.validateNumber(ids[0], 1, 254, true)) {
										String tipsStr = String.format(getResources().getString(R.string.invalidate_centralairconditioning_devid), "1", "254");
										Toast.makeText(WiredDevSettingActivity.this, tipsStr,
												Toast.LENGTH_SHORT).show();
										return;
									}
								} else {
									Toast.makeText(WiredDevSettingActivity.this, "请输入正确格式的id", Toast.LENGTH_SHORT).show();
									return;
								}

							}


							break;

						case 2:
							devType = 14;
							// Lock IDs may go up to 4294967295, the largest unsigned 32-bit value,
							// so a long bound is passed.
							if (!Tools.validateNumber(strDevID, 1, 4294967295L, true)) {
								String tipsStr = String.format(mResources.getString(R.string.invalidate_smartlock_devid),
										"1", "4294967295");
								Toast.makeText(WiredDevSettingActivity.this, tipsStr,
										Toast.LENGTH_SHORT).show();
								return;
							}
							break;
					}

					// Name checks run for every add, but on update only when the name changed, so
					// keeping a device's own name is not flagged as a duplicate. Tools limits
					// names to 8 GBK length units, and names must be unique per device type.
					if (actionType != 3
							|| !devName
							.equals(device.getDeviceName())) {
						if (!Tools.validateStringLen_GBK(devName, 8)) {
							String tipsStr = String.format(mResources.getString(R.string.invalidate_4gbk_name_tips),
									mResources.getString(R.string.wireddev_act_name));
							Toast.makeText(WiredDevSettingActivity.this,
									tipsStr, Toast.LENGTH_SHORT).show();
							return;
						}

						if (mLocalService.isWiredDevNameExisted(devType,
								devName)) {
							String tipsStr = String.format(mResources.getString(R.string.duplication_name_tips),
									mResources.getString(R.string.wireddev_act_name));
							Toast.makeText(WiredDevSettingActivity.this,
									tipsStr, Toast.LENGTH_SHORT).show();
							return;
						}
					}

					if("".equals(((EditText) parent.findViewById(R.id.edt_wireddev_dev_id)).getText().toString()))
					{
						Toast.makeText(WiredDevSettingActivity.this,
								"设备ID不能为空", Toast.LENGTH_SHORT).show();
						return;
					}
					// store the checked data
					WiredDevice actDevice = new WiredDevice();
					actDevice.setDeviceName(devName);
					actDevice.setDeviceID(strDevID);
					actDevice.setHostID(host.getHostID());

					switch (devType) {

						case 11:
							// floor heating
							actDevice.setSubType(spnDevNum.getSelectedItemPosition() + 1);

							break;

						case 12:
							// central air-conditioning
							if (mRadioGroup.getCheckedRadioButtonId() == R.id.rg_centeraircondition_box1a) {
								isCheck = false;
								actDevice.setConnectType(1);
							} else {
								if (mRadioGroup.getCheckedRadioButtonId() == R.id.rg_centeraircondition_box2a) {
									actDevice.setConnectType(2);
									isCheck = true;
								} else {
									actDevice.setConnectType(1);
									isCheck = false;
								}


							}
							// Same mapping as the brand spinner: sub-type = position + 4.
							actDevice.setSubType(spnDevNum.getSelectedItemPosition() + 4);
							break;

						case 14:
							// smart lock
							actDevice.setSubType(spnDevNum.getSelectedItemPosition() + 1);
							// Sub-type 5 needs a non-empty password. The password is sent to the
							// host in a separate task before the device itself is saved, and the
							// two tasks run independently.
							if (actDevice.getSubType() == 5) {
								EditText editPass = (EditText) parent.findViewById(R.id.et_lock_password);
								if ("".equals(editPass.getText().toString())) {
									Toast.makeText(WiredDevSettingActivity.this,
											"密码不能为空", Toast.LENGTH_SHORT).show();
									return;
								}
								new WiredDevSetPasswordTask(editPass.getText().toString(), host).execute(actDevice);
							}
							break;
					}



					// The device type is set only for adds; updates carry the edited device's id
					// instead. The dialog is dismissed right after the task starts, before its
					// result is known.
					switch (actionType) {

						case 1: // add
							actDevice.setDeviceType(devType);
							new WiredDevTask(1).execute(actDevice);
							parent.dismiss();
							break;

						case 3: // update
							actDevice.setId(device.getId());
							new WiredDevTask(3).execute(actDevice);
							parent.dismiss();
							break;
					}

					break;

			}

		}
	}

	/**
	 * Renders mAllDevice rows and tracks one highlighted position, which starts at -1 and is taken
	 * from the first row drawn.
	 */
	private class WiredDevListAdapter extends BaseAdapter {
		private int mSelectedPosition;

		private LayoutInflater mInflater;

		public WiredDevListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			mSelectedPosition = -1;
		}

		@Override
		public void notifyDataSetChanged() {
			// Pulls the selection back one step when it falls past the end. With three rows and
			// the last one selected, deleting a row moves the selection from 2 to 1; deleting the
			// only row leaves -1.
			if(getCount()<(mSelectedPosition + 1))
				mSelectedPosition --;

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
			return position;
		}

		public int getSelectedPosition() {
			return mSelectedPosition;
		}

		public void setSelectedPosition(int selectedPosition) {
			this.mSelectedPosition = selectedPosition;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_wireddev,
						null);
			}

			// With nothing selected, the first row drawn becomes the selection, so a shown
			// non-empty list gets a highlighted row.
			if (mSelectedPosition < 0) {
				mSelectedPosition = position;
			}

			TextView tvDevName = (TextView) convertView
					.findViewById(R.id.tv_dev_name);
			TextView tvID = (TextView) convertView.findViewById(R.id.tv_id);
			TextView tvDevType = (TextView) convertView
					.findViewById(R.id.tv_dev_type);
			TextView tvHostName = (TextView) convertView
					.findViewById(R.id.tv_host_name);
			TextView tvDevID = (TextView) convertView
					.findViewById(R.id.tv_dev_id);
			TextView tvEnter = (TextView) convertView
					.findViewById(R.id.tv_enter_keys);

			WiredDevice device = (WiredDevice) mAllDevice.get(position);
			String hostName = "";
			Host host = null;
			// A host ID of -1 skips the lookup and leaves the host name empty; a lookup that finds
			// nothing does the same.
			if (device.getHostID() != -1) {
				host = Tools.getHost(mAllHostWithBlankItem, device.getHostID());
			} else {
				host = null;
			}

			hostName = (host != null) ? host.toString() : hostName;
			tvDevName.setText(device.getDeviceName());
			tvID.setText("  " + device.getId());
			tvDevType.setText(mResources
					.getString(R.string.wireddev_act_devtype)
					+ "  :"
					+ WiredDevice.getWiredDevTypeName(
					WiredDevSettingActivity.this, device.getDeviceType()));
			tvHostName.setText(mResources.getString(R.string.wireddev_act_host_name)
					+ "  :" + hostName);
			// A device ID of "-1" shows only the label, without a value.
			if ("-1".equals(device.getDeviceID())) {
				tvDevID.setText(mResources
						.getString(R.string.wireddev_act_dev_id));
			} else {
				tvDevID.setText(mResources
						.getString(R.string.wireddev_act_dev_id)
						+ device.getDeviceID());
			}
			convertView.setTag(device);

			if (mSelectedPosition == position) {
				tvEnter.setVisibility(View.VISIBLE);
				convertView
						.setBackgroundResource(R.drawable.item_on_selected);
			} else {
				tvEnter.setVisibility(View.GONE);
				convertView.setBackgroundResource(R.drawable.setting_item_selector);
			}

			return convertView;
		}
	}

	/**
	 * Asks the host for a smart lock ID and writes it into the given field. The protocol call
	 * reports through a notifier that may run on another thread, so devID and waitingFlag are
	 * volatile while doInBackground polls the flag. devID codes: -3 means failed or no answer (no
	 * message), -2 no usable host, -1 an exception; any other value is the ID.
	 */
	private class SmartLockCodeTask extends AsyncTask<Void, Integer, Integer>
	{
		private EditText receiveEditText;
		private Host host;
		private volatile Long devID = -3L;
		private volatile boolean waitingFlag = true;
		private int waitingTime = (int) (1000 * 10);

		public SmartLockCodeTask(Host host, EditText receiveEditText)
		{
			super();

			this.receiveEditText = receiveEditText;
			this.host = host;
		}

		@Override
		protected void onPreExecute()
		{
			if (mProgressDynDialog != null)
			{
				mProgressDynDialog.setCancelable(false);
				String waitStr = getResources().getString(R.string.waiting);
				// A waitingTime of 10000 ms gives a starting countdown of 10.
				int count = (int) (waitingTime / 1000);
				mProgressDynDialog.setMessage(waitStr + count);
				mProgressDynDialog.show();
			}
		}

		@Override
		protected Integer doInBackground(Void... params)
		{
			int result = 0;
			if(host == null || host.getHostID() == -1)
			{
				devID = -2L;
				return result;
			}
			try
			{
				IDataQueryNotifier notifier = new IDataQueryNotifier()
				{
					@Override
					public void notifyCommandOutputParam(
							CommandOutputParam outputParam)
					{
					}

					@Override
					public void notifyProgress(int progress,
											   int realTime)
					{
						SmartLockCodeTask.this
								.publishProgress(progress);
					}

					@Override
					public void notifyComplete(Object param,
											   int progress, int realTime)
					{
						// Completion and failure both clear waitingFlag, which ends the polling
						// loop.
						SmartLockCodeTask.this.devID = (Long) param;
						waitingFlag = false;
					}

					@Override
					public int getQueryType()
					{
						return 9;
					}

					@Override
					public void notifyFailed(int progress,
											 int realTime)
					{
						SmartLockCodeTask.this.devID = -3L;
						waitingFlag = false;
					}

					@Override
					public int getWaitingTime()
					{
						return waitingTime;
					}

					@Override
					public int getProgressTimeUnit()
					{
						return 1000;
					}
				};
				mProtocolService.execQuerySmartLockDevIDCommand(host, notifier);

				// Polls every 50 ms for up to the 10000 ms wait plus 500 ms, which is at most 210
				// rounds, and leaves the loop early once the notifier clears waitingFlag.
				int delTime = 50;
				int waitDelay = 500;
				int maxWaitTime = waitingTime + waitDelay;

				int time = 0;
				while (waitingFlag && time < maxWaitTime)
				{

					try
					{
						TimeUnit.MILLISECONDS.sleep(delTime);
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}

					time += delTime;
				}
			} catch (Exception e)
			{
				devID = -1L;
			}
			return result;
		}

		@Override
		protected void onProgressUpdate(Integer... values)
		{
			String waitStr = getResources().getString(R.string.waiting);
			// Progress comes in the notifier's 1000 ms units, so after 3 units the message reads
			// the wait text plus 7; negative counts are not shown.
			int count = (int) (waitingTime / 1000) - values[0];
			if (count >= 0 && mProgressDynDialog != null)
			{
				mProgressDynDialog.setMessage(waitStr + count);
			}
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			// -3 shows nothing, which covers both a reported failure and a query that never
			// answered within the wait.
			if (-3 != devID)
			{
				if(-2 == devID)
				{
					Toast.makeText(WiredDevSettingActivity.this,
							R.string.no_host_associated, Toast.LENGTH_SHORT).show();
				}
				else if(-1 == devID)
				{
					Toast.makeText(WiredDevSettingActivity.this,
							R.string.connection_error, Toast.LENGTH_SHORT).show();
				}
				else
				{
					receiveEditText.setText( "" + devID);
				}
			}

			if (mProgressDynDialog != null)
			{
				// Restores cancelability and the default message that onPreExecute replaced,
				// because the progress dialog is shared with the other tasks.
				mProgressDynDialog.setCancelable(true);
				mProgressDynDialog.dismiss();
				mProgressDynDialog.setMessage(getResources().getString(
						R.string.executing));
			}
		}
	}
}
