/*
 * Shows a paged row of buttons, one per wired device supplied by a subclass, plus a long-press
 * dialog that edits the selected device's host, ID, sub-type and connection type and then saves it
 * through the local service. doInit shows the progress dialog and starts InitThread. On its first
 * run InitThread loads the function-lock setting, the device list and the host list; on every run
 * it resolves the current host and asks the subclass to prepare data. mInitHandler then builds the
 * pager once and hands that data back to the subclass on the main thread. Key buttons send
 * commands through the protocol service in AsyncTasks, and smart-lock dialogs can query or
 * register a lock ID. mCurrentSelectedDevice and mCurrentHost are shared between the main thread
 * and worker threads, and the worker-side writes to mCurrentHost are made under the fragment's
 * lock.
 */
package com.socket.scs.ui.wired;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.socket.scs.DeviceBaseActivity;
import com.socket.scs.R;
import com.socket.scs.ViewPagerAdapter;
import com.socket.scs.common.Tools;
import com.socket.scs.component.ProgressDynDialog;
import com.socket.scs.exception.WaitDataTimeoutException;
import com.socket.scs.model.Host;
import com.socket.scs.model.SysConfig;
import com.socket.scs.model.WiredDevKey;
import com.socket.scs.model.WiredDevice;
import com.socket.scs.model.WiredDeviceConfig;
import com.socket.scs.protocol.CommandOutputParam;
import com.socket.scs.protocol.IDataQueryNotifier;
import com.socket.scs.protocol.ISCSProtocolService;
import com.socket.scs.protocol.SCSProtocolService;
import com.socket.scs.service.ISCSLocalService;
import com.socket.scs.service.SCSLocalService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses provide the device list and the centre pane through the abstract hooks below. This
 * base class owns navigation, selection, the edit dialog and the background tasks. The lint
 * suppression covers the anonymous Handler held in mInitHandler.
 */
@SuppressLint("HandlerLeak")
public abstract class WiredDevBaseFragment extends Fragment {

	/**
	 * onCreate fetches both services again, after the fragment is attached to its activity.
	 */
	protected ISCSLocalService mLocalService = SCSLocalService
			.getInstance(getActivity());
	protected ISCSProtocolService mProtocolService = SCSProtocolService
			.getInstance();;
	/**
	 * True until mInitHandler handles its first message. While it is true, InitThread loads the
	 * device and host lists, and the handler builds the pager.
	 */
	private boolean m_bIsFirstInit = true;
	private ViewPager mWiredDevPage;
	/**
	 * Function-lock setting, read as config type 2. A value of "1" makes long-press show a locked
	 * toast instead of the edit dialog.
	 */
	protected SysConfig mFuncLockConfig;
	private List<WiredDevice> mNavigationWiredDevices;
	private WiredDevice mCurrentSelectedDevice;
	public static String TAG = "WiredDevBaseFragment";
	private OnClickDevKeyListener onClickDevKeyListener;
	private OnLongClickDevKeyListener mOnLongClickDevKeyListener;
	/**
	 * Hosts from the local service with a blank "none" Host inserted at index 0, so the host
	 * spinner has an entry for no host. It is filled on first init.
	 */
	private List<Host> mAllHostWithBlankItem;
	/**
	 * Host of the selected device. InitThread and WiredDevUpdateTask set it under the fragment's
	 * lock. The smart-lock host spinner and dialog cancel also write it, and key tasks and
	 * SmartLockIdRegistTask read it.
	 */
	private Host mCurrentHost;
	/**
	 * Holds only the buttons built for real devices and is rebuilt by getWiredDevView.
	 * setDevBtnPressedStyle walks this list to reset the other backgrounds.
	 */
	private List<Button> mWiredDevButtons = new ArrayList<Button>();
	private EditText edtDeviceID;
	private TextView tvPassword;
	private EditText etPassword;
	private static final int ACTION_TYPE_REGIST = 1;
	private static final int ACTION_TYPE_UNREGIST = 2;
	private Spinner spnDevType;
	private Spinner spnHostList;
	private Spinner spnDevNum;
	private TextView tvDevNum;
	private Button btnSmartLockCode;
	/**
	 * Smart-lock sub-type as spinner position + 1, set by the sub-type spinner listener. A value
	 * of 4 makes the code button register an ID instead of querying one.
	 */
	private int lockSubType;
	private RadioGroup mRadioGroupType;
	/**
	 * True while the second connection option of the type-12 radio group is chosen. It controls
	 * the ID hint and selects the dotted-ID validation on OK.
	 */
	private boolean isCheck = false;
	private RadioGroup mRadioGroup;
	private LinearLayout lly;
	/**
	 * Array resource for the type-12 sub-type spinner. The radio group switches it between the two
	 * name arrays before rebuilding the spinner.
	 */
	private int airNameArrayId = R.array.center_aircondition_name1;
	private LinearLayout typelin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Reassigned here because the activity is available once onCreate runs.
		mLocalService = SCSLocalService.getInstance(getActivity());
		mProtocolService = SCSProtocolService.getInstance();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The pager stays empty here; mInitHandler sets its adapter after the first InitThread
		// run.
		View topLayout = inflater.inflate(R.layout.activity_wireddev,
				container, false);
		this.mWiredDevPage = (ViewPager) topLayout
				.findViewById(R.id.wiredDevNavigationPage);

		return topLayout;
	}

	/**
	 * The progress dialog opened here is dismissed by mInitHandler once InitThread has posted its
	 * result, so each call shows it for one full load.
	 */
	protected void doInit() {
		getProgressDialog().show();

		new InitThread().start();
	}

	/**
	 * Created lazily and reused, so all long-press key buttons share one listener instance.
	 */
	protected View.OnLongClickListener getButtonLongClickListener() {
		if (mOnLongClickDevKeyListener == null) {
			mOnLongClickDevKeyListener = new OnLongClickDevKeyListener();
		}
		return mOnLongClickDevKeyListener;
	}

	/**
	 * Created lazily and reused, so all key buttons share one click listener.
	 */
	protected View.OnClickListener getButtonClickListener() {
		if (onClickDevKeyListener == null) {
			onClickDevKeyListener = new OnClickDevKeyListener();
		}
		return onClickDevKeyListener;
	}

	protected List<WiredDevice> getNavigationInfraredDevices() {
		return this.mNavigationWiredDevices;
	}

	/**
	 * Buttons per pager page. getWiredDevView pads the list to a multiple of this value.
	 */
	protected int getNavigationItemsPerPage() {
		return 5;
	}

	/**
	 * Index into the device list selected on first init. If the list is not longer than this
	 * index, no device is selected.
	 */
	protected int getDefaultDevPostion() {
		return 0;
	}

	protected Host getCurrentHost() {
		return mCurrentHost;
	}

	protected WiredDevice getCurrentWiredDevice() {
		return mCurrentSelectedDevice;
	}

	/**
	 * Called on InitThread during first init only. The returned list fills the pager, and its
	 * entry at getDefaultDevPostion becomes the selection.
	 */
	protected abstract List<WiredDevice> initNavigationWiredDevices();

	/**
	 * Called on the main thread with the newly selected or newly saved device, just before doInit
	 * reloads data.
	 */
	protected abstract void initCenterPaneFragment(WiredDevice wDev);

	/**
	 * 获取处理后的用于消息传递的数据
	 * 
	 * @param sendDev
	 * @return
	 */
	protected abstract Object processDataForHandlerMsg(WiredDevice sendDev);

	/**
	 * Receives, on the main thread, the object processDataForHandlerMsg built on InitThread, or
	 * null if that call threw. It is called after every init, after the pager is set up on the
	 * first one.
	 */
	protected abstract void initAndHandleProcessedMsgData(Object msgData);

	/**
	 * Rows are the button count divided by buttons per row, rounded up, and each row takes one
	 * button height plus one vertical spacing. For 7 buttons at 3 per row that is ceil(2.33) = 3
	 * rows.
	 */
	protected int calculateGridViewHeight(int btnSize, int countPerRow) {
		float buttonHeight = getResources().getDimension(
				R.dimen.global_button_height);
		float buttonVSpacing = getResources().getDimension(
				R.dimen.global_button_vspacing);

		float singleRowHeight = buttonHeight + buttonVSpacing;
		return (int) (Math.ceil(((float) btnSize) / countPerRow) * singleRowHeight);
	}

	/**
	 * Returns null when the parent activity is not a DeviceBaseActivity or the lookup throws,
	 * since the exception is swallowed.
	 */
	protected ProgressDynDialog getProgressDialog() {
		ProgressDynDialog dialog = null;
		try {
			dialog = ((DeviceBaseActivity) getParentActivity())
					.getProgressDynDialog();
		} catch (Exception e) {
		}
		return dialog;
	}

	protected DeviceBaseActivity getParentActivity() {
		DeviceBaseActivity parent = (DeviceBaseActivity) getActivity();
		return parent;
	}

	/**
	 * While the dialog is open it changes the passed device's connection type in place. The OK
	 * path builds a separate WiredDevice from the widget values and saves that.
	 */
	private void showOperationDialog(WiredDevice device) {
		Dialog actionDialog = new Dialog(getActivity(),
				R.style.ActionDialogTheme);
		actionDialog.setContentView(R.layout.action_dialog_wireddev);
		// The original connection type and host are captured so cancelling can undo the live
		// changes made by the radio listener and the smart-lock host spinner.
		final int originalConnectType = device.getConnectType();
		final Host originalHost = mCurrentHost;
		actionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				device.setConnectType(originalConnectType);
				mCurrentHost = originalHost;
			}
		});

		TextView tvTitle = (TextView) actionDialog
				.findViewById(R.id.wireddev_act_title);

		EditText edtDevName = (EditText) actionDialog
				.findViewById(R.id.edt_wireddev_name);
		edtDeviceID = (EditText) actionDialog
				.findViewById(R.id.edt_wireddev_dev_id);
		spnHostList = (Spinner) actionDialog.findViewById(R.id.spinner_host_list);
		spnDevType = (Spinner) actionDialog.findViewById(R.id.spinner_dev_type);
		tvPassword = (TextView) actionDialog.findViewById(R.id.tv_lock_password);
		etPassword = (EditText) actionDialog
				.findViewById(R.id.et_lock_password);
		spnDevNum = (Spinner) actionDialog.findViewById(R.id.spinner_dev_number);
		tvDevNum = (TextView) actionDialog.findViewById(R.id.tv_dev_number);
		btnSmartLockCode = (Button) actionDialog.findViewById(R.id.btn_code_smartlock);
		// Password fields start hidden; the smart-lock sub-type listener shows them for spinner
		// position 4 only.
		tvPassword.setVisibility(View.GONE);
		etPassword.setVisibility(View.GONE);

		lly = (LinearLayout) actionDialog
				.findViewById(R.id.lly_centeraircondition_box);

		// lly, btnSmartLockCode and spnHostList must be looked up before this call, because
		// initDevNumSpinner toggles or wires them. It reads airNameArrayId as it stands; the radio
		// checks below can fire their listener, which sets the array and rebuilds the spinner.
		initDevNumSpinner(spnDevNum, device);
		initHostListSpinner(spnHostList, device);
		initDevTypeSpinner(spnDevType, device);

		// 新旧线连接
		typelin = (LinearLayout) actionDialog.findViewById(R.id.typelin);
		mRadioGroupType = (RadioGroup) actionDialog
				.findViewById(R.id.item_type_group);

		mRadioGroupType
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
					}
				});
		mRadioGroup = (RadioGroup) actionDialog
				.findViewById(R.id.rg_centeraircondition_box);

		mRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Option 1 clears the hint and switches to the first name array. Option 2 sets a
				// hint for the current sub-type (position + 4) and switches to the second array.
				// Both rebuild the sub-type spinner, which resets its selection from the device's
				// stored sub-type.
				if (mRadioGroup.getCheckedRadioButtonId() == R.id.rg_centeraircondition_box1) {
					isCheck = false;
					// Changing the radio button writes the connect type straight into the passed
					// device; cancelling the dialog restores the original value.
					device.setConnectType(1);
					edtDeviceID.setHint("");
					airNameArrayId = R.array.center_aircondition_name1;
					initDevNumSpinner(spnDevNum, device);
				}
				if (mRadioGroup.getCheckedRadioButtonId() == R.id.rg_centeraircondition_box2) {

					// The hint uses the spinner position before initDevNumSpinner rebuilds the
					// spinner.
					edtDeviceID
							.setHint(Tools
									.getTipNewCenterAirConditioner(spnDevNum.getSelectedItemPosition() + 4));
					isCheck = true;
					device.setConnectType(2);
					airNameArrayId = R.array.center_aircondition_name2;
					initDevNumSpinner(spnDevNum, device);
				}
			}
		});

		// Connection type 1 picks the first option in both radio groups, and any other value picks
		// the second. For types 11 and 14, OK stores the wire group's choice as the connection
		// type.
		if (device.getConnectType() == 1) {
			mRadioGroup.check(R.id.rg_centeraircondition_box1);
			isCheck = false;
			mRadioGroupType.check(R.id.rdb_wire);
			airNameArrayId = R.array.center_aircondition_name1;

		} else {
			isCheck = true;

			mRadioGroup.check(R.id.rg_centeraircondition_box2);
			mRadioGroupType.check(R.id.rdb_newwire);
			airNameArrayId = R.array.center_aircondition_name2;
		}
		// Type 14 hides the wire group, but OK still reads its checked option, which was set above
		// from the stored connection type.
		if (device.getDeviceType() == 14) {
			typelin.setVisibility(View.GONE);

		}
		Button btnOk = (Button) actionDialog.findViewById(R.id.button_ok);
		Button btnCancel = (Button) actionDialog.findViewById(R.id.button_cancel);
		DialogBtnClickListener btnClickListener = new DialogBtnClickListener(
				actionDialog, device);
		btnCancel.setOnClickListener(btnClickListener);
		btnOk.setOnClickListener(btnClickListener);

		// 新建一个显示屏相关参数的类
		DisplayMetrics outMetrics = new DisplayMetrics();
		// 当前窗口的Activity
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		// 输出到屏幕中，自动填充到参数类中
		display.getMetrics(outMetrics);

		// 调整大小
		WindowManager.LayoutParams lp = actionDialog.getWindow().getAttributes();
		// The dialog is 90% of the screen width, for example 972 px on a 1080 px wide display, and
		// 90% opaque.
		lp.width = (int) (outMetrics.widthPixels * 0.90);
		lp.alpha = 0.90f;
		actionDialog.getWindow().setAttributes(lp);

		tvTitle.setText(R.string.wireddev_act_update);
		edtDevName.setText(device.getDeviceName());

		// A stored ID of "-1" means no ID and is shown as an empty field; OK turns an empty field
		// back into "-1".
		if (14 == device.getDeviceType()) {

			Log.d(TAG, "device.getDeviceID()::" + device.getDeviceID());
			if ("-1".equals(device.getDeviceID())) {
				edtDeviceID.setText("");
			} else {
				// For smart-lock sub-type 4 only the low byte of the stored ID is shown, so 196652
				// shows as 44. This matches the 1 to 255 range the code button accepts for that
				// sub-type.
				if (4 == device.getSubType()) {
					long devID = Long.parseLong(device.getDeviceID());

					edtDeviceID.setText("" + (0x000000ff & devID));
				} else {
					edtDeviceID.setText(device.getDeviceID());
				}
			}
		} else if (11 == device.getDeviceType()) {
			if ("-1".equals(device.getDeviceID())) {
				edtDeviceID.setText("");
			} else {
				edtDeviceID.setText(device.getDeviceID());
			}
		} else if (12 == device.getDeviceType()) {
			if ("-1".equals(device.getDeviceID())) {
				edtDeviceID.setText("");
			} else {
				edtDeviceID.setText(device.getDeviceID());
			}

		}

		// Name and device type are hidden and locked. The hidden name field still holds the device
		// name, so OK saves it unchanged.
		actionDialog.findViewById(R.id.tv_wireddev_name).setVisibility(View.GONE);
		actionDialog.findViewById(R.id.tv_wireddev_devtype).setVisibility(View.GONE);
		edtDevName.setEnabled(false);
		edtDevName.setVisibility(View.GONE);
		spnDevType.setEnabled(false);
		spnDevType.setVisibility(View.GONE);

		actionDialog.show();
	}

	/**
	 * Fills the sub-type spinner for the device's type and wires type-specific listeners. Types
	 * other than 11, 12 and 14 leave the spinner untouched.
	 */
	private void initDevNumSpinner(Spinner spnDevNum, WiredDevice device) {
		switch (device.getDeviceType()) {
			case 11: {
				// 地暖
				lly.setVisibility(View.GONE);

				this.btnSmartLockCode.setVisibility(View.GONE);
				ArrayAdapter<CharSequence> adapter = ArrayAdapter
						.createFromResource(getActivity(),
								R.array.floorheating_sub_types,
								android.R.layout.simple_spinner_item);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spnDevNum.setAdapter(adapter);
				// Stored sub-types start at 1, so sub-type n selects position n - 1; a sub-type of
				// 0 or below selects position 0.
				spnDevNum
						.setSelection(device.getSubType() - 1 >= 0 ? device
								.getSubType() - 1 : 0);
				break;
			}
			case 12: {
				tvDevNum.setText("设备品牌");
				// 中央空调
				lly.setVisibility(View.VISIBLE);
				this.btnSmartLockCode.setVisibility(View.GONE);

				ArrayAdapter<CharSequence> adapter = ArrayAdapter
						.createFromResource(getActivity(),
								airNameArrayId,
								android.R.layout.simple_spinner_item);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spnDevNum.setAdapter(adapter);

				// Stored type-12 sub-types start at 4. With connection type 1, sub-types 4 to 7
				// map to positions 0 to 3 and anything above 7 falls back to 0. With other
				// connection types the position is sub-type - 4, so 6 gives 2. Below 4 the
				// position is always 0.
				if (device.getSubType() - 4 >= 0) {
					if (device.getConnectType() == 1) {
						if (device.getSubType() > 7) {
							spnDevNum.setSelection(0);

						} else {
							spnDevNum.setSelection(device.getSubType() - 4);
						}

					} else {
						spnDevNum.setSelection(device.getSubType() - 4);
					}

				} else {
					spnDevNum.setSelection(0);
				}

				spnDevNum.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(
							AdapterView<?> arg0,
							View arg1, int arg2,
							long arg3) {
						// The hint tracks the chosen sub-type (position + 4) only while the second
						// connection option is active.
						if (isCheck) {

							edtDeviceID
									.setHint(Tools.getTipNewCenterAirConditioner(arg2 + 4));
							Log.d(TAG, "showOperationDialog: 2");
						} else {
							edtDeviceID.setHint("");
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

				break;
			}
			case 14: {
				lly.setVisibility(View.GONE);

				// 智能锁
				ArrayAdapter<CharSequence> adapter = ArrayAdapter
						.createFromResource(getActivity(),
								R.array.smartlock_sub_types,
								android.R.layout.simple_spinner_item);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spnDevNum.setAdapter(adapter);
				// Smart-lock sub-type n selects position n - 1; a stored sub-type of 0 or less
				// selects position 2.
				if (device.getSubType() - 1 >= 0) {
					spnDevNum.setSelection(device.getSubType() - 1);
				} else {
					spnDevNum.setSelection(2);
				}

				spnDevNum.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
							long arg3) {
						// Position 4, which is sub-type 5, is the only choice that shows the
						// password fields. OK then requires a password.
						lockSubType = arg2 + 1;
						if (arg2 == 4) {
							tvPassword.setVisibility(View.VISIBLE);
							etPassword.setVisibility(View.VISIBLE);
						} else {
							tvPassword.setVisibility(View.GONE);
							etPassword.setVisibility(View.GONE);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

				// For smart locks the chosen host becomes mCurrentHost immediately, so
				// SmartLockIdRegistTask uses the host picked in the dialog. Cancelling restores
				// the previous one.
				spnHostList.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
							long arg3) {

						mCurrentHost = (Host) spnHostList.getSelectedItem();// 获取主机
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

				this.btnSmartLockCode.setVisibility(View.VISIBLE);
				this.btnSmartLockCode.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Sub-type 4 registers the typed ID (1 to 255) with the host. Every other
						// sub-type asks the host for a lock ID and writes the answer into the ID
						// field.
						if (4 == lockSubType) {

							String strDevID = edtDeviceID.getText()
									.toString();

							if ("".equals(strDevID)) {
								Toast.makeText(getActivity(),
										R.string.not_null_tips,
										Toast.LENGTH_SHORT).show();
							} else if (!Tools.validateNumber(
									strDevID, 1, 255, true)) {
								Toast.makeText(getActivity(),
										R.string.invalidate_id,
										Toast.LENGTH_SHORT).show();
							} else {
								Log.d(TAG,
										"onClick: "
												+ strDevID);
								long actDeviceId = Long
										.parseLong(strDevID);
								new SmartLockIdRegistTask(
										ACTION_TYPE_REGIST)
										.execute(actDeviceId);
							}

						} else {
							// The host comes straight from the spinner here, not from
							// mCurrentHost.
							new SmartLockCodeTask((Host) spnHostList
									.getSelectedItem(),
									edtDeviceID)
									.execute();
						}
					}
				});
				break;
			}
		}
	}

	/**
	 * Maps types 11, 12 and 14 to positions 0, 1 and 2, and OK maps those positions back, so the
	 * two switches must stay in step. Any other type leaves position 0, which OK treats as type
	 * 11.
	 */
	private void initDevTypeSpinner(Spinner spnDevType, WiredDevice device) {
		// 控制对象
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				getActivity(), R.array.wired_device_types,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnDevType.setAdapter(adapter);

		switch (device.getDeviceType()) {
			case 11:// 地暖
				spnDevType.setSelection(0);
				break;
			case 12:// 中央空调
				spnDevType.setSelection(1);
				break;

			case 14:// 智能锁
				spnDevType.setSelection(2);
				break;
		}

		// 设备类型列表只是用来显示，用户并不能修改。
		spnDevType.setEnabled(false);
	}

	/**
	 * Selects the host whose ID equals the device's host ID. With no match the selection stays at
	 * index 0, the blank entry.
	 */
	private void initHostListSpinner(Spinner spnHostList, WiredDevice device) {

		ArrayAdapter<Host> adapter = new ArrayAdapter<Host>(getActivity(),
				android.R.layout.simple_spinner_item, mAllHostWithBlankItem);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnHostList.setAdapter(adapter);
		if (device != null) {
			// 设置主机列表选中项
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
	 * Pads the device count up to whole pages and builds one horizontal LinearLayout per page with
	 * equal-weight buttons. With 7 devices and 5 per page, btnSize is 10: two pages, a visible
	 * blank at index 7 and invisible blanks at 8 and 9. With no devices, one page of 5 blanks is
	 * built, and only the first is visible.
	 */
	private List<View> getWiredDevView(List<WiredDevice> wiredDevices) {
		mWiredDevButtons.clear();
		List<View> views = new ArrayList<View>();
		int ITEMS_PER_PAGE = getNavigationItemsPerPage();
		int devSize = wiredDevices.size();
		int btnSize = devSize == 0 ? ITEMS_PER_PAGE : devSize;
		if (devSize % ITEMS_PER_PAGE != 0)
			btnSize += (ITEMS_PER_PAGE - devSize % ITEMS_PER_PAGE);

		LinearLayout devPageLayout = null;
		boolean isFirstBlank = true;

		for (int i = 0; i < btnSize; i++) {

			WiredDevice device = null;

			if (i < devSize) {
				device = wiredDevices.get(i);
			}

			// 每页放入ITEMS_PER_PAGE个设备按钮
			if (i % ITEMS_PER_PAGE == 0) {
				devPageLayout = new LinearLayout(getActivity());
				ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
				lp.height = ViewPager.LayoutParams.MATCH_PARENT;
				lp.width = ViewPager.LayoutParams.MATCH_PARENT;
				devPageLayout.setLayoutParams(lp);
				devPageLayout.setOrientation(LinearLayout.HORIZONTAL);
				devPageLayout.setBaselineAligned(false);
			}

			Button btn = new Button(getActivity());

			LinearLayout.LayoutParams linearLP = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			linearLP.weight = 1.0f;
			btn.setLayoutParams(linearLP);
			int padding = getResources().getDimensionPixelSize(
					R.dimen.room_pager_item_padding);
			btn.setPadding(padding, 0, padding, 0);

			// The first button starts with the pressed background when any device exists.
			if (i == 0 && devSize > 0) {
				btn.setBackgroundResource(R.drawable.sec_navigation_p);
			} else {
				btn.setBackgroundResource(R.drawable.sec_navigation_button);
			}

			if (device != null) {
				btn.setText(Html.fromHtml("<strong>" + device.getDeviceName()
						+ "</strong>"));
				btn.setTextColor(getResources().getColor(R.color.global_text_color));
				btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(R.dimen.floor_pager_size));
				btn.setGravity(Gravity.CENTER);
				btn.setTag(device);
				btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						WiredDevice device = (WiredDevice) v.getTag();
						// Taps on the device already selected (same id) are ignored, so they do
						// not reload the pane.
						if (mCurrentSelectedDevice == null
								|| mCurrentSelectedDevice.getId() != device.getId()) {
							setDevBtnPressedStyle((Button) v);
							onClickDevButton((Button) v);
						}

					}
				});
				mWiredDevButtons.add(btn);
			} else {
				btn.setText("");
				btn.setClickable(false);
				// Only the first blank slot stays visible. Later blanks are invisible but still
				// take their equal share of the width.
				if (isFirstBlank) {
					isFirstBlank = false;
				} else {
					btn.setVisibility(View.INVISIBLE);
				}
			}
			devPageLayout.addView(btn);

			// A page is added only when it is full, which the padding above guarantees for the
			// last page too.
			if ((i + 1) % ITEMS_PER_PAGE == 0) {
				views.add(devPageLayout);
			}
		}

		return views;
	}

	/**
	 * Runs after first init, so InitThread only refreshes mCurrentHost and reruns
	 * processDataForHandlerMsg for the new device.
	 */
	protected void onClickDevButton(Button btn) {

		// 设置当前选中设备
		mCurrentSelectedDevice = (WiredDevice) btn.getTag();

		initCenterPaneFragment(mCurrentSelectedDevice);
		doInit();
	}

	/**
	 * Blank buttons are not in mWiredDevButtons and keep their background.
	 */
	private void setDevBtnPressedStyle(Button btn) {
		btn.setBackgroundResource(R.drawable.sec_navigation_p);
		Button otherBtn = null;
		Iterator<Button> iter = mWiredDevButtons.iterator();
		while (iter.hasNext()) {
			otherBtn = iter.next();
			if (otherBtn != btn) {
				otherBtn.setBackgroundResource(R.drawable.sec_navigation_button);
			}
		}
	}

	/**
	 * Lets a WiredKeyTask caller receive the command result on the main thread.
	 */
	interface WiredKeyTaskCallback {
		public void callback(Object obj);
	}

	// ////////////////////////////////////////////////////////////////////////////////////////
	// INNER CLASS DEFINATON
	protected class OnClickDevKeyListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			// Only views tagged with a WiredDevKey send commands. The command needs the current
			// host, so with no host a toast is shown instead.
			if (v.getTag() instanceof WiredDevKey) {
				WiredDevKey key = (WiredDevKey) v.getTag();
				Host host = getCurrentHost();
				if (host == null) {
					Toast.makeText(getActivity(), R.string.no_host_associated,
							Toast.LENGTH_SHORT).show();
				} else {
					new WiredKeyTask(host, false).execute(key);
				}

			}
		}
	}

	protected class OnLongClickDevKeyListener implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {
			// Long-press is consumed whenever a device is selected, even when the function lock
			// blocks the dialog. With no device it returns false, so other handlers can run.
			if (getCurrentWiredDevice() != null) {
				if (mFuncLockConfig != null
						&& "1".equals(mFuncLockConfig.getValue())) {
					Toast.makeText(getActivity(), R.string.function_locked_tips,
							Toast.LENGTH_SHORT).show();
				} else {
					WiredDevice device = getCurrentWiredDevice();
					showOperationDialog(device);
				}
				return true;
			}
			return false;
		}
	}

	/**
	 * Sends one key's command for mCurrentSelectedDevice to the given host. The result is 0, the
	 * smart-lock command's return value, or -1 on failure.
	 */
	protected class WiredKeyTask extends AsyncTask<WiredDevKey, Integer, Integer> {
		private Host host;
		private CommandOutputParam outputParam;
		private boolean isSilent = false;
		private WiredKeyTaskCallback callback;

		public WiredKeyTask(Host host) {
			this(host, false);
		}

		public WiredKeyTask(Host host, boolean isSilent) {
			this.host = host;
			this.isSilent = isSilent;
			outputParam = new CommandOutputParam();
		}

		public WiredKeyTask(Host host, WiredKeyTaskCallback callback,
				boolean isSilent) {
			this.host = host;
			this.isSilent = isSilent;
			outputParam = new CommandOutputParam();
			this.callback = callback;
		}

		@Override
		protected void onPreExecute() {
			// Reset to -1 so the remote-success toast appears only when the protocol call sets the
			// connection type to 1.
			outputParam.setConnectionType(-1);
			if (!isSilent)
				getProgressDialog().show();
		}

		@Override
		protected Integer doInBackground(WiredDevKey... params) {
			int result = -1;
			if (params != null && params.length > 0) {
				WiredDevKey key = params[0];
				// Type 14 uses a separate smart-lock command whose return value becomes the
				// result. Other types report 0 once execWiredCommand returns.
				if (mCurrentSelectedDevice.getDeviceType() != 14) {
					int switchStatus;
					int temperature = 0;

					// A key of type 1 sends its value as the switch state with the device's
					// configured temperature, or 0 without config; value 0 with config 26 gives
					// (0, 26). Any other key turns the device on and sends its value as the
					// temperature, so 24 gives (1, 24).
					if (key.getKeyType() == 1) {
						switchStatus = key.getKeyValue();

						WiredDeviceConfig config = mCurrentSelectedDevice
								.getWiredDeviceConfig();
						if (config != null) {
							temperature = config.getTemperature();
						}

					} else {
						switchStatus = 1;// 1:开
						temperature = key.getKeyValue();
					}

					try {
						// A non-numeric device ID gives -1 without sending anything.
						long deviceId = Long.parseLong(mCurrentSelectedDevice
								.getDeviceID());

						mProtocolService.execWiredCommand(host,
								mCurrentSelectedDevice.getSubType(), deviceId,
								switchStatus, temperature, 0, outputParam);

						result = 0;
					} catch (IOException e) {
						result = -1;
					} catch (NumberFormatException e) {
						result = -1;
					}
				} else {
					int switchStatus = key.getKeyValue();
					try {
						long deviceId = Long.parseLong(mCurrentSelectedDevice
								.getDeviceID());
						result = mProtocolService.execSmartLockCommand(host,
								mCurrentSelectedDevice.getSubType(), deviceId,
								switchStatus, true, 9999, outputParam);
					} catch (IOException e) {
						result = -1;
					}

				}
			}

			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// If the fragment was detached while the task ran, nothing is shown.
			if (getActivity() == null) {
				return;
			}
			// Silent tasks neither show nor dismiss the progress dialog, and they skip the
			// callback and the toasts.
			if (!isSilent) {
				if (result == -1) {
					Toast.makeText(getActivity(), R.string.connection_error,
							Toast.LENGTH_SHORT).show();
				} else {
					if (callback != null) {
						callback.callback(result);
					}
					if (result >= 0 && outputParam.getConnectionType() == 1) {
						Toast.makeText(getActivity(),
								R.string.execute_remote_success,
								Toast.LENGTH_SHORT).show();
					}
				}
				getProgressDialog().dismiss();
			}
		}
	}

	/**
	 * Saves the edited copy through the local service. On success it copies the copy's fields into
	 * the cached device the dialog was opened for.
	 */
	private class WiredDevUpdateTask extends AsyncTask<WiredDevice, Integer, Integer> {

		private WiredDevice originalWiredDevice;

		public WiredDevUpdateTask(WiredDevice original) {
			this.originalWiredDevice = original;
		}

		@Override
		protected void onPreExecute() {
			if (getProgressDialog() != null)
				getProgressDialog().show();
		}

		@Override
		protected Integer doInBackground(WiredDevice... params) {
			int result = -2;
			if (params != null && params.length > 0) {
				WiredDevice param = params[0];
				result = mLocalService.updateWiredDevice(param);
				// A non-zero return from updateWiredDevice counts as success here and in
				// onPostExecute; -2 means no device was passed.
				if (result != 0) {
					// InitThread holds the same lock while resolving mCurrentHost, so the cached
					// device and the host change together.
					synchronized (WiredDevBaseFragment.this) {

						// 更新当前缓存中的设备
						originalWiredDevice.setDeviceName(param.getDeviceName());
						originalWiredDevice.setDeviceID(param.getDeviceID());
						originalWiredDevice.setHostID(param.getHostID());
						originalWiredDevice.setSubType(param.getSubType());
						originalWiredDevice.setConnectType(param.getConnectType());
						// 更新当前缓存中的主机
						if (originalWiredDevice.getId() == mCurrentSelectedDevice.getId()) {
							if (param.getHostID() == -1) {
								mCurrentHost = null;
							} else {
								mCurrentHost = mLocalService.selectHost(param.getHostID());
							}
						}
					}
				}
			}

			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (getActivity() == null) {
				return;
			}
			if (result != -2 && result != 0) {
				Toast.makeText(getActivity(), R.string.update_success,
						Toast.LENGTH_SHORT).show();
			}
			if (getProgressDialog() != null)
				getProgressDialog().dismiss();
		}

	}

	/**
	 * Sends the smart-lock password entered in the dialog. It has no progress UI and only prints
	 * an IOException.
	 */
	private class WiredDevSetPasswordTask extends AsyncTask<WiredDevice, Void, Void> {

		String password;
		Host host;

		public WiredDevSetPasswordTask(String password, Host host) {

			this.password = password;
			this.host = host;
		}

		@Override
		protected Void doInBackground(WiredDevice... wiredDevices) {
			if (wiredDevices != null && wiredDevices.length > 0) {
				WiredDevice param = wiredDevices[0];
				try {
					mProtocolService.setWiredPassword(host, param, password,
							new CommandOutputParam());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

	}

	/**
	 * Asks the host for a smart-lock ID and waits about ten seconds while the progress dialog
	 * counts down the remaining seconds. It then writes the received ID into the given field.
	 */
	private class SmartLockCodeTask extends
			AsyncTask<Void, Integer, Integer> {

		private EditText receiveEditText;

		private Host host;

		/**
		 * Sentinels: -3 means failure or a wait that ran out, -2 means no usable host, and -1
		 * means an exception; any other value is the received ID. It is volatile because the
		 * notifier callbacks and the polling loop may run on different threads.
		 */
		private volatile Long devID = -3L;

		/**
		 * Cleared by notifyComplete or notifyFailed to end the polling loop early.
		 */
		private volatile boolean waitingFlag = true;

		private int waitingTime = 10 * 1000;

		public SmartLockCodeTask(Host host, EditText receiveEditText) {
			super();
			this.receiveEditText = receiveEditText;
			this.host = host;
		}

		@Override
		protected void onPreExecute() {
			ProgressDynDialog progressDynDialog = getProgressDialog();
			if (progressDynDialog != null) {
				// Not cancelable while waiting. onPostExecute makes it cancelable again and
				// restores the executing message.
				progressDynDialog.setCancelable(false);
				String waitStr = getResources().getString(R.string.waiting);
				int count = waitingTime / 1000;
				progressDynDialog.setMessage(waitStr + count);
				progressDynDialog.show();
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {

			// A host ID of -1 counts as no host.
			if (this.host != null && this.host.getHostID() != -1) {
				try {
					IDataQueryNotifier notifier = new IDataQueryNotifier() {

						@Override
						public int getProgressTimeUnit() {
							return 1000;
						}

						@Override
						public void notifyProgress(int current, int total) {
							publishProgress(current);
						}

						@Override
						public void notifyComplete(Object result, int current,
								int total) {

							devID = (Long) result;

							waitingFlag = false;
						}

						@Override
						public int getQueryType() {
							return 9;
						}

						@Override
						public void notifyFailed(int currentTime, int totalTime) {
							devID = -3L;
							waitingFlag = false;
						}

						@Override
						public int getWaitingTime() {
							return waitingTime;
						}

						@Override
						public void notifyCommandOutputParam(
								CommandOutputParam outputParam) {
						}
					};

					mProtocolService.execQuerySmartLockDevIDCommand(host,
							notifier);

					int millis = 50;
					// Polls every 50 ms until a callback clears waitingFlag or the counter reaches
					// waitingTime + 500. For the 10 s wait that is at most 210 sleeps.
					for (int i = 0; waitingFlag && i < waitingTime + 500; i += millis) {
						try {
							TimeUnit.MILLISECONDS.sleep(millis);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

				} catch (Exception e) {
					devID = -1L;
				}

			} else {

				devID = -2L;
			}
			return 0;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			String waitStr = getResources().getString(R.string.waiting);
			// Progress reports elapsed seconds, so 3 shows the waiting text with 7. Negative
			// counts are skipped.
			int count = waitingTime / 1000 - values[0];
			if (count >= 0) {
				ProgressDynDialog progressDynDialog = getProgressDialog();
				if (progressDynDialog != null)
					progressDynDialog.setMessage(waitStr + count);
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (getActivity() == null) {
				return;
			}
			// -3 leaves the field untouched and shows nothing.
			if (-3L != devID) {
				if (-2L == devID) {
					Toast.makeText(getActivity(), R.string.no_host_associated,
							Toast.LENGTH_SHORT).show();
				} else if (-1L == devID) {
					Toast.makeText(getActivity(), R.string.connection_error,
							Toast.LENGTH_SHORT).show();
				} else {
					Log.d(TAG, "onPostExecute: devid" + devID);
					this.receiveEditText.setText(String.valueOf(devID));
				}
			}

			ProgressDynDialog progressDynDialog = getProgressDialog();
			if (progressDynDialog != null) {
				progressDynDialog.setCancelable(true);
				progressDynDialog.dismiss();
				progressDynDialog.setMessage(getResources().getString(
						R.string.executing));
			}
		}
	}

	/**
	 * Registers or unregisters a smart-lock ID with mCurrentHost and maps the outcome to codes for
	 * onPostExecute: 0 done, 1 no host, 2 IOException, 3 timeout, 4 no network.
	 */
	private class SmartLockIdRegistTask extends AsyncTask<Long, Integer, Integer> {
		private int actionType = 0;
		private int result = 0;
		private CommandOutputParam outputParam;

		public SmartLockIdRegistTask(int actionType) {
			this.actionType = actionType;
			outputParam = new CommandOutputParam();
		}

		@Override
		protected void onPreExecute() {
			if (getProgressDialog() != null)
				getProgressDialog().show();
		}

		@Override
		protected Integer doInBackground(Long... arg0) {

			// Reads mCurrentHost, which for smart locks is the host picked in the dialog.
			if (mCurrentHost == null) {
				result = 1;
				return result;
			}

			int controlId = mCurrentHost.getControlID();
			long devID = arg0[0];
			// The host's control ID fills bits 16 and up, and the low byte of the input fills bits
			// 0 to 7. Control ID 3 with input 300 gives (3 << 16) | 44 = 196652.
			devID = (controlId << 16) | (0x000000ff & devID);

			// The network is checked after the host, so a missing host reports code 1 even when
			// offline.
			if (!Tools.checkNetWorkStatus(getActivity())) {
				result = 4;
				return result;
			}
			switch (actionType) {

				// Registration waits up to 20 s; unregistration waits 10 s.
				case ACTION_TYPE_REGIST:
					try {
						mProtocolService
								.execSmartLockDevIDRegistCommand(mCurrentHost, devID,
										20 * 1000, outputParam);
						result = 0;
					} catch (WaitDataTimeoutException e) {
						result = 3;
					} catch (IOException e) {
						result = 2;
					}
					break;
				case ACTION_TYPE_UNREGIST:
					try {
						mProtocolService.execSmartLockDevIDUnRegistCommand(
								mCurrentHost,
								devID, 10 * 1000, outputParam);
						result = 0;
					} catch (WaitDataTimeoutException e) {
						result = 3;
					} catch (IOException e) {
						result = 2;
					}
					break;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (getActivity() == null) {
				return;
			}
			// Each code maps to one toast, and the progress dialog is dismissed whatever the code.
			switch (result) {
				case 0:
					switch (actionType) {
						case ACTION_TYPE_REGIST:
							Toast.makeText(
									getActivity(),
									R.string.smartlock_regist_success,
									Toast.LENGTH_SHORT).show();
							break;
						case ACTION_TYPE_UNREGIST:
							Toast.makeText(getActivity(),
									R.string.smartlock_unregist_success,
									Toast.LENGTH_SHORT).show();
							break;
					}
					break;
				case 1:
					Toast.makeText(getActivity(), R.string.no_host_associated,
							Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(getActivity(), R.string.tcp_not_connected_tips,
							Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(getActivity(), R.string.load_data_timeout,
							Toast.LENGTH_SHORT).show();
					break;
				case 4:
					Toast.makeText(getActivity(), R.string.net_error_msg,
							Toast.LENGTH_SHORT).show();
					break;
			}
			if (getProgressDialog() != null)
				getProgressDialog().dismiss();
		}

	}

	/**
	 * Handles OK and Cancel for the edit dialog. OK validates the fields, builds a new
	 * WiredDevice, saves it in the background and reloads the pane with it.
	 */
	private class DialogBtnClickListener implements OnClickListener {
		private Dialog parent;
		private WiredDevice device;

		public DialogBtnClickListener(Dialog parent, WiredDevice device) {
			this.parent = parent;
			this.device = device;

		}

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
				case R.id.button_ok:
					WiredDevice actDevice = new WiredDevice();
					EditText edtDevName = (EditText) this.parent
							.findViewById(R.id.edt_wireddev_name);
					EditText edtDevID = (EditText) this.parent
							.findViewById(R.id.edt_wireddev_dev_id);
					Spinner spnHostList = (Spinner) this.parent
							.findViewById(R.id.spinner_host_list);
					Spinner spnDevType = (Spinner) this.parent
							.findViewById(R.id.spinner_dev_type);
					Spinner spnDevNum = (Spinner) this.parent
							.findViewById(R.id.spinner_dev_number);
					String devName = edtDevName.getText().toString().trim();
					String strDevID = edtDevID.getText().toString().trim();
					// IDs may be dotted: ids holds the parts, and the type-12 checks compare
					// Tools.getCount on the raw string with the part count.
					String ids[] = strDevID.split("\\.");
					int theCount = Tools.getCount(strDevID);
					Host host = (Host) spnHostList.getSelectedItem();
					int position = spnDevType.getSelectedItemPosition();
					// The AC-style subtype, position + 4, is worked out before the checks
					// below. isTrueDeviceID and getAirCondtionIdMaxMin read that value.
					int airSubType = spnDevNum.getSelectedItemPosition() + 4;

					int devType = 0;

					// 验证主机
					if (host == null) {
						Toast.makeText(getActivity(), "未选择主机", Toast.LENGTH_SHORT)
								.show();
						return;
					} else {
						// 验证设备类型
						switch (position) {
							// 地暖
							case 0:
								devType = 11;
								if (!Tools.validateNumber(strDevID, 1, 65535,
										true)) {
									Resources resources = getResources();
									String tips = String.format(
											resources.getString(
													R.string.invalidate_floorheating_devid),
											"1", "65535");
									Toast.makeText(getActivity(), tips,
											Toast.LENGTH_SHORT).show();

									return;
								}
								break;
							// 中央空调
							case 1:
								devType = 12;
								// The dotted form applies only when isCheck is set and the
								// device's connection type is 2; the radio listener has already
								// changed that type live. Each part is checked against the range
								// Tools gives for that sub-type and part index.
								if (device.getConnectType() == 2 && isCheck) {
									int subtype = airSubType;

									edtDevID
											.setHint(Tools
													.getTipNewCenterAirConditioner(spnDevNum.getSelectedItemPosition() + 4));
									Log.d(TAG, "showOperationDialog: 3");

									if (Tools.isTrueDeviceID(subtype, theCount, ids.length)) {
										for (int i = 0; i < ids.length; i++) {
											int minmax[] = Tools
													.getAirCondtionIdMaxMin(
															subtype,
															i);
											if (!Tools.validateNumber(
													ids[i],
													minmax[0],
													minmax[1], true)) {
												Toast.makeText(
														getActivity(),
														Tools.getWorseTipString(
																subtype,
																i),
														Toast.LENGTH_SHORT)
														.show();
												return;
											}

										}

									} else {
										Toast.makeText(
												getActivity(),
												"请输入正确格式的id",
												Toast.LENGTH_SHORT)
												.show();
										return;
									}

								} else {
									edtDevID.setHint("");
									// Otherwise the ID must be a single part with a getCount
									// result of 0 or less, holding one number from 1 to 254.
									if (ids.length == 1 && theCount <= 0) {

										if (!Tools.validateNumber(ids[0], 1,
												254, true)) {
											Resources resources = getResources();
											String tips = String
													.format(resources
															.getString(R.string.invalidate_centralairconditioning_devid),
															"1", "254");
											Toast.makeText(getActivity(), tips,
													Toast.LENGTH_SHORT).show();

											return;
										}
									} else {
										Toast.makeText(getActivity(),
												"请输入正确格式的id",
												Toast.LENGTH_SHORT)
												.show();
										return;
									}

								}
								break;
							// 智能锁
							case 2:
								devType = 14;
								// Smart-lock IDs may go up to 4294967295, the largest unsigned
								// 32-bit value.
								if (!Tools.validateNumber(strDevID, 1,
										4294967295L, true)) {
									Resources resources = getResources();
									String tips = String.format(
											resources.getString(
													R.string.invalidate_smartlock_devid),
											"1", "4294967295");
									Toast.makeText(getActivity(), tips,
											Toast.LENGTH_SHORT).show();

									return;
								}
								break;
							// Any other type position saves nothing.
							default:
								return;
						}
					}
					actDevice.setDeviceType(devType);

					actDevice.setDeviceName(devName);
					// Empty or "-1" IDs are stored as "-1", which the dialog shows as an empty
					// field next time.
					if ("-1".equals(strDevID) || "".equals(strDevID)) {
						actDevice.setDeviceID("-1");

					} else {
						actDevice.setDeviceID(strDevID);

					}
					actDevice.setHostID(host.getHostID());
					// The copy keeps the original's database id, so the update targets the same
					// record.
					actDevice.setId(device.getId());
					if ("".equals(((EditText) this.parent
							.findViewById(R.id.edt_wireddev_dev_id)).getText()
							.toString())) {
						Toast.makeText(getActivity(), "设备ID不能为空", Toast.LENGTH_SHORT)
								.show();
						return;
					}

					// 设置subType
					switch (devType) {
						// Sub-type comes from the spinner position the same way initDevNumSpinner
						// selects it: +1 for types 11 and 14, +4 for type 12. Connection type
						// comes from the wire group for 11 and 14 and from the type-12 group for
						// 12, and is 1 when neither option is checked.
						case 11:
							if (mRadioGroupType.getCheckedRadioButtonId() == R.id.rdb_wire) {
								actDevice.setConnectType(1);
							} else if (mRadioGroupType
									.getCheckedRadioButtonId() == R.id.rdb_newwire) {
								actDevice.setConnectType(2);
							} else {
								actDevice.setConnectType(1);
							}
							// 设置地暖的subType
							actDevice.setSubType(spnDevNum.getSelectedItemPosition() + 1);
							break;

						case 12:
							// 设置连接方式
							if (mRadioGroup
									.getCheckedRadioButtonId() == R.id.rg_centeraircondition_box1) {
								isCheck = false;
								actDevice.setConnectType(1);
							} else if (mRadioGroup
									.getCheckedRadioButtonId() == R.id.rg_centeraircondition_box2) {
								isCheck = true;
								actDevice.setConnectType(2);
							} else {
								actDevice.setConnectType(1);
							}
							// 设置中央空调的subType
							actDevice.setSubType(spnDevNum.getSelectedItemPosition() + 4);
							break;

						case 14:
							if (mRadioGroupType.getCheckedRadioButtonId() == R.id.rdb_wire) {
								actDevice.setConnectType(1);
							} else if (mRadioGroupType
									.getCheckedRadioButtonId() == R.id.rdb_newwire) {
								actDevice.setConnectType(2);
							} else {
								actDevice.setConnectType(1);
							}
							actDevice.setSubType(spnDevNum.getSelectedItemPosition() + 1);

							// The password button lives in the activity layout, not the dialog. It
							// is shown for sub-type 4 and hidden for other sub-types, except 5,
							// which leaves it as is and sends the password.
							Button mBtnPwd = (Button) getActivity().findViewById(R.id.btn_pwd);

							if (actDevice.getSubType() == 4) {

								mBtnPwd.setVisibility(View.VISIBLE);

							} else {
								if (actDevice.getSubType() == 5) {
									EditText editPass = (EditText) this.parent
											.findViewById(R.id.et_lock_password);

									if ("".equals(editPass.getText().toString())) {
										Toast.makeText(getActivity(), "密码不能为空",
												Toast.LENGTH_SHORT).show();
										return;
									}
									// The password is sent for the original device object, with
									// the host chosen in the dialog.
									new WiredDevSetPasswordTask(
											editPass.getText().toString(), host)
											.execute(device);
								} else {
									mBtnPwd.setVisibility(View.GONE);
								}
							}

							break;
					}
					// The save runs in the background while the dialog closes and the pane is
					// rebuilt from actDevice straight away.
					new WiredDevUpdateTask(device).execute(actDevice);
					this.parent.dismiss();
					initCenterPaneFragment(actDevice);
					doInit();
					break;
				case R.id.button_cancel:
					// cancel() fires the OnCancelListener, which restores the original connection
					// type and host.
					this.parent.cancel();
					this.parent = null;
					break;
			}
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////////////
	// INNER CLASS DEFINATON
	private class InitThread extends Thread {

		/**
		 * Runs off the main thread and ends by posting one message to mInitHandler, which applies
		 * the result on the main thread.
		 */
		@Override
		public void run() {

			// The lists are loaded only before the handler has processed its first message.
			if (m_bIsFirstInit) {
				mFuncLockConfig = mLocalService
						.selectSysConfigByType(2);
				mNavigationWiredDevices = initNavigationWiredDevices();
				if (mNavigationWiredDevices != null
						&& mNavigationWiredDevices.size() > getDefaultDevPostion()) {
					mCurrentSelectedDevice = mNavigationWiredDevices.get(getDefaultDevPostion());
				} else {
					mCurrentSelectedDevice = null;
				}

				// 可能为空，因此需要额外处理
				mAllHostWithBlankItem = mLocalService.selectHosts();
				// A new Host named from the none string goes first, so the host spinner always has
				// a no-host choice.
				Host host = new Host();
				host.setHostName(getString(R.string.none));
				mAllHostWithBlankItem.add(0, host);
			}

			// Each run resolves the host from the selected device's host ID, or null when no
			// device is selected.
			synchronized (WiredDevBaseFragment.this) {
				if (mCurrentSelectedDevice != null) {
					mCurrentHost = mLocalService.selectHost(mCurrentSelectedDevice
							.getHostID());
				} else {
					mCurrentHost = null;
				}
			}

			Message msg = new Message();
			try {
				// If the subclass throws, msg.obj stays null and the message is still sent, so the
				// progress dialog is still dismissed.
				msg.obj = processDataForHandlerMsg(mCurrentSelectedDevice);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mInitHandler.sendMessage(msg);
		}
	}

	/**
	 * Handler() binds to the looper of the thread that constructs the fragment, and handleMessage
	 * runs there.
	 */
	private Handler mInitHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A panel left before its data arrived has no activity to show it in.
			if (getActivity() == null) {
				return;
			}

			// The pager is built once, on the first message, from the device list loaded by
			// InitThread.
			if (m_bIsFirstInit) {
				m_bIsFirstInit = false;
				ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(
						getWiredDevView(mNavigationWiredDevices), getActivity());
				mWiredDevPage.setAdapter(pagerAdapter);

			}

			initAndHandleProcessedMsgData(msg.obj);

			getProgressDialog().dismiss();
		}

	};

}
