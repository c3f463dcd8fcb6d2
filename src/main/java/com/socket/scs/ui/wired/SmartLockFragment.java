/*
 * Shows and drives a wired smart lock inside the wired-device screen. It loads the device's stored
 * keys and polls the lock status in a background task. Sub-type 4 devices get five flag-based
 * status lines; other sub-types get a single two-state lock label. The open and close buttons
 * carry a WiredDevKey as a view tag and send it through WiredKeyTask, whose Integer result updates
 * the same display. The password button opens one of two dialogs by sub-type; each checks its
 * input on the UI thread and hands the command to a worker thread that reports back through
 * mSmartLockHandler.
 */
package com.socket.scs.ui.wired;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.socket.scs.R;
import com.socket.scs.common.Tools;
import com.socket.scs.model.Host;
import com.socket.scs.model.WiredDevKey;
import com.socket.scs.model.WiredDevice;
import com.socket.scs.protocol.CommandOutputParam;
import com.socket.scs.protocol.ISCSProtocolService;
import com.socket.scs.protocol.SCSProtocolService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SmartLockFragment extends WiredDevBaseFragment {

	private View mContentLayout;

	private View mSmartlockStatusLayout;

	/**
	 * Value of the last key sent by doAction, or -2 when a refresh was started by tapping the
	 * status area; initArchieLockStatus reads it so that a set door flag after key value 1 toasts
	 * a failure instead of a success.
	 */
	private int actionType = -2;

	/**
	 * Keys of the current device from the local store, filled in processDataForHandlerMsg off the
	 * UI thread and read afterwards on the UI thread; an empty list hides the whole control area.
	 */
	private List<WiredDevKey> mAllKey;
	private TextView mTvSwitchStatusPower;
	private TextView mTvSwitchStatusMode;
	private TextView mTvSwitchStatusAlarm;
	private TextView mTvSwitchStatusDoor;
	private TextView mTvSwitchStatusLock;

	private Button mBtnOpen;

	private Button mBtnClose;

	private Button mBtnPwd;

	/**
	 * Styled status lines built once in onCreateView: a white run of non-breaking spaces followed
	 * by the value in green for the normal state or red for the other one.
	 */
	Spanned mStrPowerNormal;

	Spanned mStrPowerLow;

	Spanned mStrModeNormal;

	Spanned mStrModeOpen;

	Spanned mStrAlarmNormal;

	Spanned mStrAlarmStatus;

	Spanned mStrDoorOpened;

	Spanned mStrDoorClosed;

	Spanned mStrLockNormal;

	Spanned mStrLockWrong;

	private Spanned mStrClose;

	private Spanned mStrOpen;

	private Spanned mStrStatusFailed;

	public static final int MINPASSWORDLENGTH = 1;

	public static final int MAXLENGTHPASSWORD = 12;

	/**
	 * Shared sentinel: it marks a device without an id, a status that could not be read, and a
	 * period or use count left unchosen in the password dialog.
	 */
	public static final int UNSELECTED = -1;

	/**
	 * Sentinel sent for both an unlimited validity period and an unlimited use count.
	 */
	public static final int TIMEUNLIMITED = 999999999;

	/**
	 * Seconds in a day (24 × 3600); the period in seconds is built from this and ONEHOUR.
	 */
	private static final int ONEDAY = 86400;

	private static final int ONEHOUR = 3600;

	/**
	 * Spinner position in the period list that means an unlimited period rather than a number of
	 * days.
	 */
	private static final int MAXITEM = 30;

	/**
	 * Assigned only when a SetSmartLockTempPwdThread is constructed; the other commands go through
	 * the base class's mProtocolService.
	 */
	private ISCSProtocolService mService;

	/**
	 * Receives results from both password worker threads: arg1 1 (old dialog) or 2 (new dialog)
	 * means success, anything else failure. It always dismisses the progress dialog that the
	 * dialog listeners show before starting the thread.
	 */
	private Handler mSmartLockHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (msg.arg1 == 1 || msg.arg1 == 2) {
				Toast.makeText(getActivity(), getResources().getString(R.string.execute_success), Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(getActivity(), getResources().getString(R.string.execute_failed), Toast.LENGTH_SHORT)
						.show();
			}
			getProgressDialog().dismiss();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The base layout supplies the navigation and the center pane; the lock controls are
		// inflated into its center_content_layout.
		View parentLayout = super.onCreateView(inflater, container, savedInstanceState);

		LinearLayout mCenterContentLayout = (LinearLayout) parentLayout.findViewById(R.id.center_content_layout);

		mContentLayout = LayoutInflater.from(getActivity()).inflate(R.layout.activity_smartlock, mCenterContentLayout);

		mSmartlockStatusLayout = parentLayout.findViewById(R.id.smartLock_status_layout);
		mSmartlockStatusLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resetting to -2 before the refresh keeps the door flag from being reported as a
				// failed key action left over from an earlier press.
				actionType = -2;
				new UpdateSmartLockStatusTask().execute(getCurrentWiredDevice());
			}
		});

		mBtnOpen = (Button) mContentLayout.findViewById(R.id.btn_open);
		mBtnClose = (Button) mContentLayout.findViewById(R.id.btn_close);
		mBtnPwd = (Button) mContentLayout.findViewById(R.id.btn_pwd);

		mTvSwitchStatusPower = (TextView) mContentLayout.findViewById(R.id.tv_switch_status1);
		mTvSwitchStatusMode = (TextView) mContentLayout.findViewById(R.id.tv_switch_status2);

		mTvSwitchStatusAlarm = (TextView) mContentLayout.findViewById(R.id.tv_switch_status4);

		mTvSwitchStatusDoor = (TextView) mContentLayout.findViewById(R.id.tv_switch_status5);

		mTvSwitchStatusLock = (TextView) mContentLayout.findViewById(R.id.tv_switch_status3);

		// Padding placed before most status values; the lock-state lines use the status label text
		// instead.
		String text = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		mStrPowerNormal = Html.fromHtml("<font color='#FFFFFF'>" + text + "</font>&nbsp;&nbsp;" + "<font color='#00ff00'>"
				+ getString(R.string.normal_voltage) + "</font>");
		mStrPowerLow = Html.fromHtml("<font color='#FFFFFF'>" + text + "</font>&nbsp;&nbsp;" + "<font color='#ff0000'>"
				+ getString(R.string.lack_voltage) + "</font>");
		mStrModeNormal = Html.fromHtml("<font color='#FFFFFF'>" + text + "</font>&nbsp;&nbsp;" + "<font color='#00ff00'>"
				+ getString(R.string.security_mode) + "</font>");
		mStrModeOpen = Html.fromHtml("<font color='#FFFFFF'>" + text + "</font>&nbsp;&nbsp;" + "<font color='#ff0000'>"
				+ getString(R.string.channel_mode) + "</font>");
		mStrAlarmNormal = Html.fromHtml("<font color='#FFFFFF'>" + text + "</font>&nbsp;&nbsp;" + "<font color='#00ff00'>"
				+ getString(R.string.normal) + "</font>");
		mStrAlarmStatus = Html.fromHtml("<font color='#FFFFFF'>" + text + "</font>&nbsp;&nbsp;" + "<font color='#ff0000'>"
				+ getString(R.string.anti_tamper_alarm) + "</font>");

		mStrLockNormal = Html.fromHtml("<font color='#FFFFFF'>" + getResources().getString(R.string.smartlock_status)
				+ "</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "<font color='#00ff00'>"
				+ getString(R.string.closed_normal) + "</font>");
		mStrLockWrong = Html.fromHtml("<font color='#FFFFFF'>" + getResources().getString(R.string.smartlock_status)
				+ "</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "<font color='#ff0000'>"
				+ getString(R.string.cannot_lock) + "</font>");

		mStrDoorClosed = Html.fromHtml("<font color='#FFFFFF'>" + text + "</font>&nbsp;&nbsp;" + "<font color='#00ff00'>"
				+ getString(R.string.unlocked) + "</font>");
		mStrDoorOpened = Html.fromHtml("<font color='#FFFFFF'>" + text + "</font>&nbsp;&nbsp;" + "<font color='#ff0000'>"
				+ getString(R.string.closed) + "</font>");
		mStrClose = Html.fromHtml("<font color='#FFFFFF'>" + getResources().getString(R.string.smartlock_status)
				+ "</font>&nbsp;&nbsp;" + "<font color='#00ff00'>"
				+ getResources().getString(R.string.smartlock_status_unlocked) + "</font>");
		mStrOpen = Html.fromHtml("<font color='#FFFFFF'>" + getResources().getString(R.string.smartlock_status)
				+ "</font>&nbsp;&nbsp;" + "<font color='#00ff00'>"
				+ getResources().getString(R.string.smartlock_status_locked) + "</font>");
		mStrStatusFailed = Html.fromHtml("<font color='#FFFFFF'>" + getResources().getString(R.string.smartlock_status)
				+ "</font>&nbsp;&nbsp;" + "<font color='#00ff00'>"
				+ getResources().getString(R.string.smartlock_status_failed) + "</font>");

		// One listener serves all three buttons and tells them apart by view id.
		SmartLockBtnListener btnListener = new SmartLockBtnListener();

		mBtnOpen.setOnClickListener(btnListener);
		mBtnClose.setOnClickListener(btnListener);
		mBtnPwd.setOnClickListener(btnListener);

		mBtnOpen.setOnLongClickListener(getButtonLongClickListener());
		mBtnClose.setOnLongClickListener(getButtonLongClickListener());
		mBtnPwd.setOnLongClickListener(getButtonLongClickListener());

		// Called only after every view and styled string above has been assigned.
		doInit();

		return parentLayout;
	}

	@Override
	protected Object processDataForHandlerMsg(WiredDevice currentSelectedDevice) {

		int status = UNSELECTED;
		if (currentSelectedDevice != null) {
			// Long.parseLong throws NumberFormatException if the stored id is not numeric.
			long deviceid = Long.parseLong(currentSelectedDevice.getDeviceID());

			mAllKey = mLocalService.selectWiredDevKeysByDevID(currentSelectedDevice.getId());
			if (deviceid != UNSELECTED) {
				try {

					status = mProtocolService.execSmartLockCommand(getCurrentHost(),
							currentSelectedDevice.getSubType(), deviceid,
							3, true, 9000, new CommandOutputParam());
					if (status == -2) {
						status = UNSELECTED;
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		} else {
			mAllKey = new ArrayList<WiredDevKey>();
		}
		return status;

	}

	/**
	 * Two-state display for sub-types other than 4: 1 shows mStrOpen, 2 shows mStrClose, and
	 * UNSELECTED shows the failure text plus a toast. Any other value leaves the label unchanged.
	 */
	private void initDisplayLockStatus(int status) {

		switch (status) {
		case UNSELECTED:
			mTvSwitchStatusLock.setText(mStrStatusFailed);
			Toast.makeText(getActivity(), getResources().getString(R.string.smartlock_status_load_fail_tips),
					Toast.LENGTH_SHORT).show();
			break;
		case 1:
			mTvSwitchStatusLock.setText(mStrOpen);
			break;

		case 2:
			mTvSwitchStatusLock.setText(mStrClose);
			break;

		default:
			break;
		}
	}

	/**
	 * Bitmask display for sub-type 4, using only the low five bits of the status byte. Worked
	 * example: 0x05 sets 0x01 and 0x04, so the door line shows mStrDoorOpened and the alarm line
	 * mStrAlarmStatus. The lock, mode and power lines show their normal texts. UNSELECTED instead
	 * hides the four extra lines and shows the failure text.
	 */
	private void initArchieLockStatus(int status, int actionType) {
		if (status == UNSELECTED) {
			mTvSwitchStatusLock.setText(mStrStatusFailed);
			mTvSwitchStatusPower.setVisibility(View.INVISIBLE);
			mTvSwitchStatusAlarm.setVisibility(View.INVISIBLE);
			mTvSwitchStatusMode.setVisibility(View.INVISIBLE);
			mTvSwitchStatusDoor.setVisibility(View.INVISIBLE);
		} else {
			mTvSwitchStatusPower.setVisibility(View.VISIBLE);
			mTvSwitchStatusAlarm.setVisibility(View.VISIBLE);
			mTvSwitchStatusMode.setVisibility(View.VISIBLE);
			mTvSwitchStatusDoor.setVisibility(View.VISIBLE);
			// The door bit doubles as the success test for the toast, but only after key value 1;
			// a plain refresh (actionType -2) always toasts success.
			if (((byte) status & 0x01) == 0x01 && actionType == 1) {
				Toast.makeText(getActivity(), getResources().getString(R.string.acquire_failed), Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(getActivity(), getResources().getString(R.string.acquire_sucessed), Toast.LENGTH_SHORT)
						.show();
			}
			if (((byte) status & 0x01) == 0x01) {
				mTvSwitchStatusDoor.setText(mStrDoorOpened);
			} else {
				mTvSwitchStatusDoor.setText(mStrDoorClosed);
			}
			if (((byte) status & 0x02) == 0x02) {
				mTvSwitchStatusLock.setText(mStrLockWrong);
			} else {
				mTvSwitchStatusLock.setText(mStrLockNormal);
			}

			if (((byte) status & 0x04) == 0x04) {
				mTvSwitchStatusAlarm.setText(mStrAlarmStatus);
			} else {
				mTvSwitchStatusAlarm.setText(mStrAlarmNormal);
			}

			if (((byte) status & 0x08) == 0x08) {
				mTvSwitchStatusMode.setText(mStrModeOpen);
			} else {
				mTvSwitchStatusMode.setText(mStrModeNormal);
			}

			if (((byte) status & 0x10) == 0x10) {
				mTvSwitchStatusPower.setText(mStrPowerLow);
			} else {
				mTvSwitchStatusPower.setText(mStrPowerNormal);
			}
		}
	}

	@Override
	protected void initAndHandleProcessedMsgData(Object msgObj) {

		if (mAllKey != null && mAllKey.size() != 0) {
			if (mContentLayout != null) {
				mContentLayout.setVisibility(View.VISIBLE);
			}

			if (getCurrentWiredDevice() != null) {
				if (getCurrentWiredDevice().getSubType() == 4) {
					mBtnPwd.setVisibility(View.VISIBLE);
					initArchieLockStatus((Integer) msgObj, actionType);
				} else {
					// Sub-types other than 4 report only the lock state, so the four extra lines
					// are hidden.
					mTvSwitchStatusPower.setVisibility(View.INVISIBLE);
					mTvSwitchStatusAlarm.setVisibility(View.INVISIBLE);
					mTvSwitchStatusMode.setVisibility(View.INVISIBLE);
					mTvSwitchStatusDoor.setVisibility(View.INVISIBLE);
					// The password button is hidden first and shown again only for sub-type 5, so
					// any other sub-type here ends up without it.
					mBtnPwd.setVisibility(View.GONE);
					if (getCurrentWiredDevice().getSubType() == 5) {
						mBtnPwd.setVisibility(View.VISIBLE);
					}
					initDisplayLockStatus((Integer) msgObj);
				}
			} else {
				mBtnPwd.setVisibility(View.GONE);
			}

			// SmartLockBtnListener reads these tags back; the open button sends the first stored
			// key and the close button the second, so the list needs at least two entries.
			mBtnOpen.setTag(mAllKey.get(0));
			mBtnClose.setTag(mAllKey.get(1));
		} else {
			if (mContentLayout != null) {
				mContentLayout.setVisibility(View.GONE);
			}
		}

	}

	@Override
	protected void initCenterPaneFragment(WiredDevice currentSelectedDevice) {
	}



	@Override
	protected List<WiredDevice> initNavigationWiredDevices() {
		// Uses the navigation list handed to the fragment when there is one, otherwise loads wired
		// devices of type 14 from the local store.
		return (getNavigationInfraredDevices() == null ? mLocalService
				.selectWiredDevices(14) : getNavigationInfraredDevices());
	}

	/**
	 * Sends one key command. actionType is stored before the host and id checks, so it changes
	 * even when the command is refused with a toast. The WiredKeyTask callback re-renders the
	 * status with the style that matches the current sub-type, and ignores results that are not an
	 * Integer.
	 */
	private void doAction(WiredDevKey key) {

		actionType = key.getKeyValue();

		Host host = getCurrentHost();

		if (host == null) {
			Toast.makeText(getActivity(), getResources().getString(R.string.no_host_associated), Toast.LENGTH_SHORT)
					.show();
		} else {
			// A missing device and a device whose id parses to -1 are both treated as having no
			// device id.
			long deviceid = getCurrentWiredDevice() == null ? UNSELECTED
					: Long.parseLong(getCurrentWiredDevice().getDeviceID());
			if (getCurrentWiredDevice() == null || UNSELECTED == deviceid) {
				Toast.makeText(getActivity(), getResources().getString(R.string.no_dev_id_associated), Toast.LENGTH_SHORT)
						.show();
			} else {
				new WiredKeyTask(host, new WiredKeyTaskCallback() {

					@Override
					public void callback(Object obj) {
						if (obj instanceof Integer) {
							int status = ((Integer) obj).intValue();

							if (getCurrentWiredDevice().getSubType() == 4) {
								initArchieLockStatus(status, actionType);
							} else {
								initDisplayLockStatus(status);
							}

						}
					}
				}, false).execute(key);
			}

		}
	}

	private class SmartLockBtnListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// The password button opens the old six-digit dialog for sub-type 4 and the dialog
			// with period and use count for sub-type 5; other sub-types do nothing. Every other
			// button is handled as a key press through its tag.
			if (v.getId() == R.id.btn_pwd) {
				if (getCurrentWiredDevice().getSubType() == 4) {

					showSmartLockTempPwdDialog();
				}
				if (getCurrentWiredDevice().getSubType() == 5) {

					showNewSmartLockTempPwdDialog();
				}
			} else {
				WiredDevKey key = (WiredDevKey) v.getTag();
				doAction(key);
			}
		}
	}

	/**
	 * Single-field dialog for sub-type 4: numeric input, with confirm and cancel handled by
	 * DialogBtnClickListener. The window is 90% of the screen width, for example 972 px on a 1080
	 * px wide display, at 0.9 opacity. It is shown only if the dialog has a window.
	 */
	private void showSmartLockTempPwdDialog() {
		final Dialog actionDialog = new Dialog(getActivity(), R.style.ActionDialogTheme);
		actionDialog.setContentView(R.layout.action_dialog_settingpwd);
		TextView tvTitle = (TextView) actionDialog.findViewById(R.id.setting_pwd_title);
		EditText edtTempPwd = (EditText) actionDialog.findViewById(R.id.edt_setting_pwd);
		tvTitle.setText(R.string.smartlock_temporary_pwd);
		edtTempPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
		Button btnOk = (Button) actionDialog.findViewById(R.id.button_ok);

		Button btnCancel = (Button) actionDialog.findViewById(R.id.button_cancel);
		DialogBtnClickListener btnClickListener = new DialogBtnClickListener(actionDialog, null);
		btnCancel.setOnClickListener(btnClickListener);
		btnOk.setOnClickListener(btnClickListener);

		DisplayMetrics outMetrics = new DisplayMetrics();
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		display.getMetrics(outMetrics);

		if (actionDialog.getWindow() != null) {
			WindowManager.LayoutParams lp = actionDialog.getWindow().getAttributes();
			lp.width = (int) (outMetrics.widthPixels * 0.9); // 定义宽度
			lp.alpha = 0.9f;
			actionDialog.getWindow().setAttributes(lp);
			actionDialog.show();
		}
	}

	/**
	 * Dialog for sub-type 5 that adds a validity period and a use count to the password. In each
	 * group, a spinner acts as the "custom" choice next to two fixed radio buttons. Choosing a
	 * spinner item checks the group's custom radio button, and choosing a fixed radio button
	 * clears the spinner's selected state. NewDialogBtnClickListener turns the choices into
	 * seconds and a count when confirmed.
	 */
	private void showNewSmartLockTempPwdDialog() {
		final Dialog actionDialog = new Dialog(getActivity(), R.style.ActionDialogTheme);
		actionDialog.setContentView(R.layout.action_dialog_pwd);
		TextView title = (TextView)actionDialog.findViewById(R.id.setting_pwd_title);
		title.setText("设置临时密码");
		TextView minorPwdText = (TextView) actionDialog.findViewById(R.id.tv_setting_minor_pwd);
		minorPwdText.setVisibility(View.VISIBLE);
		minorPwdText.setText("输入临时密码");
		final EditText minorPwdEdt = (EditText) actionDialog.findViewById(R.id.edt_setting_minor_pwd);

		// 设置密码有效期容器
		LinearLayout pwdTimeLy = (LinearLayout) actionDialog.findViewById(R.id.password_type_time);

		minorPwdEdt.setVisibility(View.VISIBLE);
		pwdTimeLy.setVisibility(View.VISIBLE);

		final RadioButton pwdHours = (RadioButton) actionDialog.findViewById(R.id.password_time_hours);
		final RadioButton pwdDay = (RadioButton) actionDialog.findViewById(R.id.password_time_day);
		final RadioButton pwdCustomize = (RadioButton) actionDialog.findViewById(R.id.password_time_customize);

		final RadioButton pwdOneTimes = (RadioButton) actionDialog.findViewById(R.id.password_times_one);
		final RadioButton pwdNoTimes = (RadioButton) actionDialog.findViewById(R.id.password_times_not_limited);
		final RadioButton pwdCustomizeTimes = (RadioButton) actionDialog.findViewById(R.id.password_times_customize);

		// 先获取对象
		final Spinner timeList = (Spinner) actionDialog.findViewById(R.id.password_time_list);

		// 创建一个数组适配器
		ArrayAdapter<CharSequence> adapterTime = ArrayAdapter
				.createFromResource(getActivity(), R.array.password_time_types, android.R.layout.simple_spinner_item);
		// 设置下拉列表框的下拉选项样式
		adapterTime.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// 为下拉列表框设置适配器
		timeList.setAdapter(adapterTime);
		// setSelected changes only the view's selected state; the chosen spinner position remains
		// and is what the confirm handler reads.
		timeList.setSelected(false);

		// 获取RadioGroup对象
		RadioGroup timeGroup = (RadioGroup) actionDialog.findViewById(R.id.password_time_group);
		// Only the day and hour buttons are handled here; checking the custom button itself
		// changes nothing, and its value comes from the spinner.
		timeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.password_time_day:
					if (pwdDay.isChecked()) {
						timeList.setSelected(false);
						pwdHours.setSelected(false);
						pwdDay.setSelected(true);
					}
					break;

				case R.id.password_time_hours:
					if (pwdHours.isChecked()) {
						timeList.setSelected(false);
						pwdHours.setSelected(true);
						pwdDay.setSelected(false);
					}
					break;

				default:
					break;
				}
			}
		});

		// Picking any item forces the custom radio button on, so the confirm handler falls through
		// to the spinner branch.
		timeList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				pwdDay.setChecked(false);
				pwdHours.setChecked(false);
				pwdCustomize.setChecked(true);
				timeList.setSelected(true);
				pwdDay.setSelected(false);
				pwdHours.setSelected(false);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// 设置密码使用次数容器
		LinearLayout pwdTimesLy = (LinearLayout) actionDialog.findViewById(R.id.password_type_times);
		pwdTimesLy.setVisibility(View.VISIBLE);
		final Spinner timesList = (Spinner) actionDialog.findViewById(R.id.password_times_list);
		// 创建一个数组适配器
		ArrayAdapter<CharSequence> adapterTimes = ArrayAdapter
				.createFromResource(getActivity(), R.array.password_times_types, android.R.layout.simple_spinner_item);
		// 设置下拉列表框的下拉选项样式
		adapterTimes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 为下拉列表框设置适配器
		timesList.setAdapter(adapterTimes);
		timesList.setSelected(false);

		// 获取RadioGroup对象
		RadioGroup timesGroup = (RadioGroup) actionDialog.findViewById(R.id.password_times_group);
		// Mirrors the period group: the unlimited and single-use buttons clear the spinner's
		// selected state, while the custom button is driven by the spinner below.
		timesGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.password_times_not_limited:
					if (pwdNoTimes.isChecked()) {
						timesList.setSelected(false);
						pwdOneTimes.setSelected(false);
						pwdNoTimes.setSelected(true);
					}
					break;

				case R.id.password_times_one:
					if (pwdOneTimes.isChecked()) {
						timesList.setSelected(false);
						pwdOneTimes.setSelected(true);
						pwdNoTimes.setSelected(false);
					}
					break;

				default:
					break;
				}
			}
		});

		// Picking any item checks the custom use-count button, so the confirm handler reads the
		// count from this spinner's position.
		timesList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				pwdOneTimes.setChecked(false);
				pwdNoTimes.setChecked(false);
				pwdCustomizeTimes.setChecked(true);
				timesList.setSelected(true);
				pwdOneTimes.setSelected(false);
				pwdNoTimes.setSelected(false);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		Button btnOk = (Button) actionDialog.findViewById(R.id.button_ok);
		Button btnCancel = (Button) actionDialog.findViewById(R.id.button_cancel);

		NewDialogBtnClickListener btnClickListener = new NewDialogBtnClickListener(actionDialog);

		btnCancel.setOnClickListener(btnClickListener);
		btnOk.setOnClickListener(btnClickListener);

		DisplayMetrics outMetrics = new DisplayMetrics();
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		display.getMetrics(outMetrics);

		Window window = actionDialog.getWindow();
		if (window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = (int) (outMetrics.widthPixels * 0.9); // 定义宽度
			lp.alpha = 0.9f;
			window.setAttributes(lp);
			actionDialog.show();
		}
	}

	/**
	 * Worker thread for the sub-type 4 dialog. It sends the password to the current device and
	 * posts arg1 1 on success. A false result or an IOException leaves result at 0, and the
	 * message is posted either way so that the progress dialog is dismissed.
	 */
	private class SmartLockTempPwdSettingThread extends Thread {

		private String pwd;

		private int result;

		private CommandOutputParam outputParam;

		private SmartLockTempPwdSettingThread(String pwd) {
			this.pwd = pwd;
			outputParam = new CommandOutputParam();
		}

		@Override
		public void run() {

			try {
				Host mCurrentHost = getCurrentHost();
				WiredDevice mCurrentSelectedDevice = getCurrentWiredDevice();
				long deviceId = Long.parseLong(mCurrentSelectedDevice.getDeviceID());

				boolean res = mProtocolService.execSetSmartLockTempPwdCommand(mCurrentHost, deviceId, pwd,
						10000, outputParam);
				if (res) {
					result = 1;
				} else {
					result = 0;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			Message msg = new Message();
			msg.arg1 = result;
			mSmartLockHandler.sendMessage(msg);

		}

	}

	/**
	 * Handles the sub-type 4 dialog buttons. The device field is only stored and never read.
	 */
	private class DialogBtnClickListener implements View.OnClickListener {

		private Dialog parent;
		@SuppressWarnings("unused")
		private WiredDevice device;
		public DialogBtnClickListener(Dialog parent, WiredDevice device) {
			super();
			this.parent = parent;
			this.device = device;
		}

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.button_cancel:
				// Clearing parent after cancel means any later click through this listener has no
				// dialog to work with.
				parent.cancel();
				parent = null;
				break;

			case R.id.button_ok:
				EditText edtTempPwd = (EditText) parent.findViewById(R.id.edt_setting_pwd);
				String pwd = edtTempPwd.getText().toString();
				// Passes 6 in both of the positions where the other dialog passes its minimum and
				// maximum length. An invalid entry only toasts and leaves the dialog open for
				// correction.
				if (!Tools.validateNumPwd(pwd, 6, 6)) {
					Toast.makeText(getActivity(), getResources().getString(R.string.smartLock_temp_pwd_invalidate),
							Toast.LENGTH_SHORT).show();
				} else {
					// The progress dialog is shown before the thread starts; mSmartLockHandler
					// dismisses it when the result arrives.
					getProgressDialog().show();
					new SmartLockTempPwdSettingThread(pwd).start();
					parent.dismiss();
				}
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Worker thread for the sub-type 5 dialog. It sends the password, period in seconds and use
	 * count, then posts arg1 2 on success or 0 on a false result or an IOException. Every path
	 * posts a message, so the handler always dismisses the progress dialog.
	 */
	private class SetSmartLockTempPwdThread extends Thread {

		private CommandOutputParam outputParam;
		private String minorPwd;
		private int time;
		private int times;
		private int result;

		public SetSmartLockTempPwdThread(String minorPwd, int time, int times) {
			super();
			this.minorPwd = minorPwd;
			this.time = time;
			this.times = times;
			outputParam = new CommandOutputParam();
			// Assigns the fragment's shared mService field to the singleton, which run then uses.
			mService = SCSProtocolService.getInstance();
		}

		@Override
		public void run() {

			try {
				long deviceId = Long.parseLong(getCurrentWiredDevice().getDeviceID());
				boolean res = mService.execSetSmartLockTempPwdCommand(getCurrentHost(), deviceId, minorPwd, time, times,
						outputParam);
				if (res) {
					result = 2;
				} else {
					result = 0;
				}
				Message msg = new Message();
				msg.arg1 = result;
				mSmartLockHandler.sendMessage(msg);
			} catch (IOException e) {
				e.printStackTrace();
				Message msg = new Message();
				result = 0;
				msg.arg1 = result;
				mSmartLockHandler.sendMessage(msg);
			}

		}

	}

	/**
	 * Handles the sub-type 5 dialog buttons. On confirm it converts both radio groups into numbers
	 * before validating. Validation checks, in order: an empty password, then the length and digit
	 * check for 1 to MAXLENGTHPASSWORD digits, then an unchosen period or count. Only when all
	 * pass does it show progress, start the worker thread and close the dialog; otherwise it
	 * toasts and the dialog stays open.
	 */
	private class NewDialogBtnClickListener implements View.OnClickListener {
		private Dialog parent;

		NewDialogBtnClickListener(Dialog parent) {
			this.parent = parent;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_cancel:
				parent.cancel();
				parent = null;
				break;
			case R.id.button_ok:
				RadioGroup timeGroup = (RadioGroup) parent.findViewById(R.id.password_time_group);
				int time;
				switch (timeGroup.getCheckedRadioButtonId()) {
				case R.id.password_time_day:
					time = ONEDAY;
					break;
				case R.id.password_time_hours:
					time = ONEHOUR;
					break;
				// Custom period from the spinner position: 0 means nothing chosen and MAXITEM
				// means unlimited. Any other position p gives p + 1 days, for example p = 2 gives
				// 3 × 86400 = 259200 seconds.
				default:
					int days = ((Spinner) parent.findViewById(R.id.password_time_list)).getSelectedItemPosition();
					if (0 == days) {
						time = UNSELECTED;
					} else if (MAXITEM == days) {
						time = TIMEUNLIMITED;
					} else {
						time = (days + 1) * ONEDAY;
					}
					break;
				}
				int times;
				RadioGroup timesGroup = (RadioGroup) parent.findViewById(R.id.password_times_group);
				switch (timesGroup.getCheckedRadioButtonId()) {
				case R.id.password_times_not_limited:
					times = TIMEUNLIMITED;
					break;
				case R.id.password_times_one:
					times = 1;
					break;
				// Custom count from the spinner position: 0 means nothing chosen, and position p
				// otherwise gives p + 1 uses, for example p = 4 gives 5 uses.
				default:
					int count = ((Spinner) parent.findViewById(R.id.password_times_list)).getSelectedItemPosition();
					if (count == 0) {
						times = UNSELECTED;
					} else {
						times = count + 1;
					}
					break;
				}
				EditText minorPwdEdt = (EditText) parent.findViewById(R.id.edt_setting_minor_pwd);
				String minorPwd = minorPwdEdt.getText().toString();
				// An empty field gets its own prompt before the format check runs.
				if (("").equals(minorPwd)) {
					Toast.makeText(getActivity(), "请输入临时密码", Toast.LENGTH_SHORT).show();
				} else if ((minorPwd.length() > MAXLENGTHPASSWORD)
						|| !Tools.validateNumPwd(minorPwd, MINPASSWORDLENGTH, MAXLENGTHPASSWORD)) {
					Toast.makeText(getActivity(), "设置密码长度需要小于12并且都为数字", Toast.LENGTH_SHORT).show();
				} else if (UNSELECTED == time || UNSELECTED == times) {
					Toast.makeText(getActivity(), "设置开锁信息", Toast.LENGTH_SHORT).show();
				} else {
					getProgressDialog().show();
					new SetSmartLockTempPwdThread(minorPwd, time, times).start();
					parent.dismiss();
				}
				break;
			default:
				break;
			}

		}

	}

	/**
	 * Manual status refresh started from the status area. The progress dialog is shown on the UI
	 * thread, the device is queried off it, and the result is rendered back on it. Without a
	 * parameter the task returns -2, which is not UNSELECTED.
	 */
	private class UpdateSmartLockStatusTask extends AsyncTask<WiredDevice, Integer, Integer> {

		@Override
		protected void onPreExecute() {
			if (getProgressDialog() != null) {
				getProgressDialog().show();
			}
		}

		@Override
		protected Integer doInBackground(WiredDevice... params) {

			int status = -2;
			if (params != null && params.length > 0) {
				WiredDevice param = params[0];
				// Reuses the base-class data step, so a refresh also reloads the key list used by
				// the open and close buttons.
				status = (Integer) processDataForHandlerMsg(param);
			}
			return status;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The display is updated before the progress dialog is dismissed, so the new status is
			// already on screen when the dialog disappears.
			initAndHandleProcessedMsgData(result);
			if (getProgressDialog() != null) {
				getProgressDialog().dismiss();
			}
		}
	}

}
