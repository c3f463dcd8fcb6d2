/*
 * Lists the sub-devices of one environment monitor, which arrives in the launching intent, and
 * lets the user add, edit and delete them. A worker thread loads the devices from the local
 * service, then mInitHandler attaches the list adapter on the main thread and closes the progress
 * dialog. Editing first queries the device's parameters over the protocol service on another
 * thread when the monitor type is 2, and updateHandler then opens the edit dialog with that
 * result. The dialog's OK handler validates the input and builds a new record; for monitor type 2
 * it also sends a parameter-setting command, and it always saves the record through
 * MonitorDevTask. MonitorDevTask swaps in a reloaded device list on the main thread and refreshes
 * the adapter, which reads mAllEnvMonitorDevices directly.
 */
package com.socket.scs.ui.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.socket.scs.R;
import com.socket.scs.common.Tools;
import com.socket.scs.exception.WaitDataTimeoutException;
import com.socket.scs.model.EnvInfo;
import com.socket.scs.model.EnvMonitor;
import com.socket.scs.model.EnvMonitorDevice;
import com.socket.scs.model.Host;
import com.socket.scs.model.ProgramScene;
import com.socket.scs.model.Scene;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The anonymous Handler subclasses keep an implicit reference to the activity; the annotation
 * silences the lint warning about that.
 */
@SuppressLint("HandlerLeak")
public class EnvMonitorDevSettingActivity extends SettingBaseActivity
{
	/**
	 * Host looked up from the parent monitor's host ID; every protocol command in this activity is
	 * sent to it.
	 */
	private Host mCurrentHost;
	/**
	 * Monitor whose devices are shown. Its type decides two things: type 1 hides the limit
	 * settings, and type 2 turns on the device query and the parameter command.
	 */
	private EnvMonitor mParentEnvMonitor;
	private MonitorDevListAdapter mMonitorDevListAdapter;
	/**
	 * Backing list for the adapter. InitThread fills it first, and MonitorDevTask.onPostExecute
	 * later replaces it with a reloaded list on the main thread.
	 */
	private List<EnvMonitorDevice> mAllEnvMonitorDevices;
	/**
	 * Scene choices for the two limit spinners. A "not selected" entry with ID 0 comes first, and
	 * the list is rebuilt each time the dialog is built.
	 */
	private List<ProgramScene> mSceneItemsWithBlankItem;
	private List<Scene> mAllScene;
	/**
	 * These spinner fields point at views in the current action dialog. They are reassigned
	 * whenever that dialog is built and again when its OK button is pressed.
	 */
	private Spinner spnUpperLimitScene;
	private Spinner spnLowerLimitScene;
	/**
	 * Kept so that showActionDialog will not build a second dialog while this one is showing.
	 */
	private Dialog mActionDialog;

	/**
	 * Written on the main thread before UpdateThread starts, then replaced by UpdateThread with
	 * the query result. updateHandler reads it after the thread's message arrives.
	 */
	private EnvMonitorDevice selectedMonitorDevice;

	/**
	 * Created during activity construction, so it handles messages on the main thread. It ignores
	 * the message content and only finishes initialisation once InitThread has filled the list.
	 */
	private Handler mInitHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			mMonitorDevListAdapter = new MonitorDevListAdapter(
					EnvMonitorDevSettingActivity.this);
			mListView.setAdapter(mMonitorDevListAdapter);
			mListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener()
					{
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id)
						{
							// Tapping the row that is already selected does nothing. Any other tap
							// moves the highlight, and the invalidation redraws every row so
							// getView can recolour them.
							if (mMonitorDevListAdapter.getSelectedPosition() != position)
							{
								mMonitorDevListAdapter
										.setSelectedPosition(position);
								mMonitorDevListAdapter
										.notifyDataSetInvalidated();
							}
						}
					});
			// Closes the progress dialog that onCreate opened before starting InitThread.
			mProgressDynDialog.dismiss();
		}
	};

	/**
	 * Receives the outcome of UpdateThread. In arg1, 2 means timeout, 3 means an I/O error, and 1,
	 * or 0 when no query ran, shows no message.
	 */
	private Handler updateHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if (msg.what == 1)
			{
				switch (msg.arg1)
				{
				case 2: // timeout exception
					Toast.makeText(EnvMonitorDevSettingActivity.this,
							R.string.load_data_timeout, Toast.LENGTH_SHORT)
							.show();
					break;
				case 3: // IO exception
					Toast.makeText(EnvMonitorDevSettingActivity.this,
							R.string.tcp_not_connected_tips, Toast.LENGTH_SHORT)
							.show();
					break;
				}
				// The edit dialog opens whatever the outcome. After a failed or skipped query,
				// selectedMonitorDevice is still the item taken from the list.
				showActionDialog(3, selectedMonitorDevice);
				mProgressDynDialog.dismiss();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Shown before the loading thread starts; mInitHandler dismisses it once the adapter is
		// attached.
		mProgressDynDialog.show();
		mParentEnvMonitor = (EnvMonitor) getIntent().getSerializableExtra(
				"monitor");
		// The intent must carry a serialized EnvMonitor under "monitor"; it is read before any
		// other state here.
		mCurrentHost = mLocalService.selectHost(mParentEnvMonitor.getHostID());
		String titile = String.format(
				mResources.getString(R.string.setting_module_monitordev),
				mParentEnvMonitor.getMonitorName() + " ");
		setCustomTitle(titile);

		// Loading happens off the main thread. mMonitorDevListAdapter stays null until
		// mInitHandler runs.
		new InitThread().start(); // 初始化
	}

	@Override
	protected void onClickDeleteButton()
	{
		// The adapter marks the first row it draws as selected, so this is -1 only when no row has
		// been drawn yet.
		int selectedPosition = mMonitorDevListAdapter.getSelectedPosition();
		if (selectedPosition >= 0)
		{
			final EnvMonitorDevice monitorDevice = (EnvMonitorDevice) mMonitorDevListAdapter
					.getItem(selectedPosition);
			// The confirmation text is formatted with an empty argument, so no device name is
			// placed in it.
			String tips = String.format(
					mResources.getString(R.string.delete_confirm_tips),
					"");
			final AlertDialog confirmDialog = new AlertDialog.Builder(this)
					.setTitle(R.string.action_confirm)
					.setMessage(tips)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
										int whichButton)
								{
									dialog.dismiss();
									// Deletion goes through MonitorDevTask with action 2, which
									// removes the record by its database ID and reloads the list.
									new MonitorDevTask(2)
											.execute(monitorDevice); // 删除设备
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
										int whichButton)
								{
									dialog.cancel();
								}
							}).create();// 创建提示框

			// The back key cancels the dialog and reports the key as handled; every other key is
			// left to the default handling.
			confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
			{
				public boolean onKey(DialogInterface dialog, int arg1,
						KeyEvent arg2)
				{
					boolean flag = false;
					switch (arg1)
					{
					case KeyEvent.KEYCODE_BACK:
						dialog.cancel();
						flag = true;
						break;
					default:
						break;
					}
					return flag;
				}
			});
			confirmDialog.show();
		}
		else
		{
			String tips = String.format(
					mResources.getString(R.string.nothing_selected),
					mResources.getString(R.string.monitor_dev));
			Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onClickUpdateButton()
	{
		int selectedPosition = mMonitorDevListAdapter.getSelectedPosition();
		if (selectedPosition >= 0)
		{
			// Saved in a field because UpdateThread and then updateHandler work with it after this
			// method returns.
			selectedMonitorDevice = (EnvMonitorDevice) mMonitorDevListAdapter
					.getItem(selectedPosition);
			 // updateHandler dismisses this dialog when the query thread finishes.
			 mProgressDynDialog.show(); // 显示进度对话框

			UpdateThread updateThread = new UpdateThread();
			updateThread.start();
		}
		else
		{
			String tips = String.format(
					mResources.getString(R.string.nothing_selected),
					mResources.getString(R.string.monitor_dev));
			Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onClickAddButton()
	{
		// A fresh device with action type 1 makes the dialog fill in default limits and the "add"
		// title.
		EnvMonitorDevice device = new EnvMonitorDevice();
		showActionDialog(1, device);
	}
	Dialog mActionDialog2;
	/**
	 * Opens a secondary dialog at 80% of the screen width and 0.9 alpha; its cancel button only
	 * dismisses it. The dialog is shown only when it has a window.
	 */
	private void showActionDialog2(){
		mActionDialog2 = new Dialog(this, R.style.ActionDialogTheme);
		mActionDialog2.setContentView(R.layout.action_dialog_envmonitordev2);
        Button btnCancel = (Button) mActionDialog2.findViewById(R.id.button_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				mActionDialog2.dismiss();
			}
		});
		DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(outMetrics);
        Window window = mActionDialog2.getWindow();
        if (window != null)
        {
        	WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (outMetrics.widthPixels * 0.8); // 宽
            lp.alpha = 0.9f;
            window.setAttributes(lp);
            mActionDialog2.show();
        }
	}
	/**
	 * Builds and shows the add or edit dialog: action type 1 adds and 3 updates. When a dialog is
	 * already showing, the call does nothing, so repeated taps cannot stack dialogs.
	 */
	private void showActionDialog(final int actionType,
			final EnvMonitorDevice monitorDevice)
	{
		if (null == mActionDialog || !mActionDialog.isShowing())
		{
			mActionDialog = new Dialog(EnvMonitorDevSettingActivity.this,
					R.style.ActionDialogTheme);
			mActionDialog
					.setContentView(R.layout.action_dialog_envmonitordev);
			
			// Tapping this text opens showActionDialog2. The type listener below shows the text
			// only for device type 3.
			final TextView tvintro = (TextView) mActionDialog.findViewById(R.id.tv_intro);
			tvintro.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showActionDialog2();
				}
			});
			TextView tvTitle = (TextView) mActionDialog
					.findViewById(R.id.monitordev_act_title);
			final EditText edtMonitorDevID = (EditText) mActionDialog
					.findViewById(R.id.edt_monitor_dev_id);
			final Spinner spnMonitorDevType = (Spinner) mActionDialog
					.findViewById(R.id.spinner_monitor_dev_types);
			String[] monitorDevTypes = getResources().getStringArray(
					R.array.env_monitor_device_types);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, monitorDevTypes);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spnMonitorDevType.setAdapter(adapter);
	
			final LinearLayout settingLayout=(LinearLayout) mActionDialog.findViewById(R.id.env_rf433_setting_layout);
			// Monitor type 1 hides the whole limit section. The limit views, the type listener and
			// the scene spinners are then never set up, and spnUpperLimitScene keeps whatever an
			// earlier dialog left in it.
			if (mParentEnvMonitor.getMonitorType() == 1)
			{
				settingLayout.setVisibility(View.GONE);
			}
			else
			{
				settingLayout.setVisibility(View.VISIBLE);
				
				final TextView tvUpperLimit = (TextView) mActionDialog
						.findViewById(R.id.tv_monitor_upper_limit);
				final TextView tvLowerLimit = (TextView) mActionDialog
						.findViewById(R.id.tv_monitor_lower_limit);
				final LinearLayout linMsg = (LinearLayout) mActionDialog
						.findViewById(R.id.lin_msg);
				final EditText edtUpperLimit = (EditText) mActionDialog
						.findViewById(R.id.edt_monitor_upper_limit);
				final Spinner spnUpperLimit = (Spinner) mActionDialog
						.findViewById(R.id.spinner_monitor_upper_limit);
				spnUpperLimitScene = (Spinner) mActionDialog
						.findViewById(R.id.spinner_monitor_upper_limit_scene);
				final EditText edtLowerLimit = (EditText) mActionDialog
						.findViewById(R.id.edt_monitor_lower_limit);
				final Spinner spnLowerLimit = (Spinner) mActionDialog
						.findViewById(R.id.spinner_monitor_lower_limit);
				spnLowerLimitScene = (Spinner) mActionDialog
						.findViewById(R.id.spinner_monitor_lower_limit_scene);
	
				// One adapter serves both level spinners, so their positions index the same string
				// array. The VOC branch below depends on that.
				final String[] mointorLevels = getResources().getStringArray(
						R.array.env_monitor_levels);
				ArrayAdapter<String> adapterLevels = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item, mointorLevels);
				adapterLevels
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spnUpperLimit.setAdapter(adapterLevels);
				spnLowerLimit.setAdapter(adapterLevels);
	
				// Fires on the first layout and on every type change. Each case switches between
				// number fields and level spinners, sets the unit labels and, for action 1 or 3,
				// fills in default or stored limits.
				spnMonitorDevType
						.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
						{
							@Override
							public void onItemSelected(AdapterView<?> arg0,
									View arg1, int arg2, long arg3)
							{
								switch (arg2)
								{
								case 0: // 温度类型
									linMsg.setVisibility(View.VISIBLE);
									edtUpperLimit.setVisibility(View.VISIBLE);
									spnUpperLimit.setVisibility(View.GONE);
									edtLowerLimit.setVisibility(View.VISIBLE);
									spnLowerLimit.setVisibility(View.GONE);
									settingLayout.setVisibility(View.VISIBLE);
									tvintro.setVisibility(View.GONE);
									tvUpperLimit
											.setText(getResources()
													.getString(
															R.string.monitordev_upper_limit)
													+ " : (单位：℃)");
									tvLowerLimit
											.setText(getResources()
													.getString(
															R.string.monitordev_lower_limit)
													+ " : (单位：℃)");

									if (actionType == 1)
									{
										// Default range for a new temperature device, which stays
										// inside the 0 to 100 check the OK handler applies.
										edtUpperLimit.setText("100");
										edtLowerLimit.setText("0");
									}
									else if (actionType == 3)
									{
										edtUpperLimit.setText(""
												+ monitorDevice
														.getEnvUpperLimit());
										edtLowerLimit.setText(""
												+ monitorDevice
														.getEnvLowerLimit());
									}
									break;
								case 1: // 湿度类型
									linMsg.setVisibility(View.VISIBLE);
									edtUpperLimit.setVisibility(View.VISIBLE);
									spnUpperLimit.setVisibility(View.GONE);
									edtLowerLimit.setVisibility(View.VISIBLE);
									spnLowerLimit.setVisibility(View.GONE);
									settingLayout.setVisibility(View.VISIBLE);
									tvintro.setVisibility(View.GONE);
									tvUpperLimit
											.setText(getResources()
													.getString(
															R.string.monitordev_upper_limit)
													+ " : (单位：%)");
									tvLowerLimit
											.setText(getResources()
													.getString(
															R.string.monitordev_lower_limit)
													+ " : (单位：%)");
	
									if (actionType == 1)// 湿度
									{
										edtUpperLimit.setText("100");
										edtLowerLimit.setText("0");
									}
									else if (actionType == 3)
									{
										edtUpperLimit.setText(""
												+ monitorDevice
														.getEnvUpperLimit());
										edtLowerLimit.setText(""
												+ monitorDevice
														.getEnvLowerLimit());
									}
									break;
								// VOC limits are picked from the level spinners, so no text is
								// filled in here. Their selection is set further down from the
								// stored values.
								case 2: // VOC
									linMsg.setVisibility(View.GONE);
									edtUpperLimit.setVisibility(View.GONE);
									spnUpperLimit.setVisibility(View.VISIBLE);
									edtLowerLimit.setVisibility(View.GONE);
									spnLowerLimit.setVisibility(View.VISIBLE);
									settingLayout.setVisibility(View.VISIBLE);
									tvintro.setVisibility(View.GONE);
									// 等级类型
									tvUpperLimit
											.setText(getResources()
													.getString(
															R.string.monitordev_upper_limit)
													+ " : (等级：正常、高、非常高)");
									tvLowerLimit
											.setText(getResources()
													.getString(
															R.string.monitordev_lower_limit)
													+ " : (等级：正常、高、非常高)");
									break;
								case 3: // 单位 ug/m3
									linMsg.setVisibility(View.VISIBLE);
									edtUpperLimit.setVisibility(View.VISIBLE);
									spnUpperLimit.setVisibility(View.GONE);
									edtLowerLimit.setVisibility(View.VISIBLE);
									spnLowerLimit.setVisibility(View.GONE);
									settingLayout.setVisibility(View.VISIBLE);
									tvintro.setVisibility(View.VISIBLE);
									tvUpperLimit
											.setText(getResources()
													.getString(
															R.string.monitordev_upper_limit)
													+ " : (单位：ug/m3)");
									tvLowerLimit
											.setText(getResources()
													.getString(
															R.string.monitordev_lower_limit)
													+ " : (单位：ug/m3)");
									if (actionType == 1)
									{
										// Devices of type 3 are checked against 0 to 255 on OK, so
										// the default upper limit is the top of that range.
										edtUpperLimit.setText("255");
										edtLowerLimit.setText("0");
									}
									else if (actionType == 3)
									{
										edtUpperLimit.setText(""
												+ monitorDevice
														.getEnvUpperLimit());
										edtLowerLimit.setText(""
												+ monitorDevice
														.getEnvLowerLimit());
									}
									break;
								// For any other type position, the number fields are shown, but
								// the labels, values and intro visibility are left as they were.
								default:
									linMsg.setVisibility(View.VISIBLE);
									edtUpperLimit.setVisibility(View.VISIBLE);
									spnUpperLimit.setVisibility(View.GONE);
									edtLowerLimit.setVisibility(View.VISIBLE);
									spnLowerLimit.setVisibility(View.GONE);
									settingLayout.setVisibility(View.VISIBLE);
									break;
								}
							}
	
							@Override
							public void onNothingSelected(AdapterView<?> arg0)
							{
	
							}
						});
	
				// Fills the labels and limits from the device's stored type straight away, before
				// the spinner listener first runs. The level wording is set first and stays only
				// for VOC.
				if (monitorDevice != null)
				{
					tvUpperLimit
							.setText(getResources().getString(
									R.string.monitordev_upper_limit)
									+ " : (等级：正常、高、非常高)");
					tvLowerLimit
							.setText(getResources().getString(
									R.string.monitordev_lower_limit)
									+ " : (等级：正常、高、非常高)");
					if (monitorDevice.getMonitorDevType() == 2)// VOC
					{
						// The stored VOC value is turned into a level string and matched against
						// the array by text, so the spinner lands on that level. When no string
						// matches, the spinner keeps its default position.
						String vocUpperStr = EnvInfo.getVOC_str(
								mActionDialog.getContext(),
								monitorDevice.getEnvUpperLimit());
	
						for (int i = 0; i < mointorLevels.length; i++)
						{
							if (vocUpperStr.equals(mointorLevels[i]))
								spnUpperLimit.setSelection(i);
						}
	
						String vocLowerStr = EnvInfo.getVOC_str(
								mActionDialog.getContext(),
								monitorDevice.getEnvLowerLimit());
	
						for (int i = 0; i < mointorLevels.length; i++)
						{
							if (vocLowerStr.equals(mointorLevels[i]))
								spnLowerLimit.setSelection(i);
						}
					}
					else
					{
						switch (monitorDevice.getMonitorDevType())
						{
						case 0:
							tvUpperLimit.setText(getResources().getString(
									R.string.monitordev_upper_limit)
									+ " : (单位：℃)");
							tvLowerLimit.setText(getResources().getString(
									R.string.monitordev_lower_limit)
									+ " : (单位：℃)");
							if (actionType == 1)
							{
								edtUpperLimit.setText("100");
								edtLowerLimit.setText("0");
							}
							else if (actionType == 3)
							{
								edtUpperLimit.setText(""
										+ monitorDevice.getEnvUpperLimit());
								edtLowerLimit.setText(""
										+ monitorDevice.getEnvLowerLimit());
							}
							break;
						case 1:
							tvUpperLimit.setText(getResources().getString(
									R.string.monitordev_upper_limit)
									+ " : (单位：%)");
							tvLowerLimit.setText(getResources().getString(
									R.string.monitordev_lower_limit)
									+ " : (单位：%)");
							if (actionType == 1)
							{
								edtUpperLimit.setText("100");
								edtLowerLimit.setText("0");
							}
							else if (actionType == 3)
							{
								edtUpperLimit.setText(""
										+ monitorDevice.getEnvUpperLimit());
								edtLowerLimit.setText(""
										+ monitorDevice.getEnvLowerLimit());
							}
							break;
						case 3:
							tvUpperLimit.setText(getResources().getString(
									R.string.monitordev_upper_limit)
									+ " : (单位：ug/m3)");
							tvLowerLimit.setText(getResources().getString(
									R.string.monitordev_lower_limit)
									+ " : (单位：ug/m3)");
							if (actionType == 1)
							{
								edtUpperLimit.setText("255");
								edtLowerLimit.setText("0");
							}
							else if (actionType == 3)
							{
								edtUpperLimit.setText(""
										+ monitorDevice.getEnvUpperLimit());
								edtLowerLimit.setText(""
										+ monitorDevice.getEnvLowerLimit());
							}
							break;
						}
					}
				}
	
				// Rebuilds the scene list from the local service each time a dialog with the limit
				// section is built.
				initProgramScenesSpinner(mActionDialog, monitorDevice);
			}

			Button btnOk = (Button) mActionDialog.findViewById(R.id.button_ok);
			Button btnCancel = (Button) mActionDialog
					.findViewById(R.id.button_cancel);
			// One listener serves both buttons and tells them apart by view ID. It keeps the
			// dialog, the action type and the device being edited.
			DialogBtnClickListener btnClickListener = new DialogBtnClickListener(
					mActionDialog, actionType, monitorDevice);
			btnCancel.setOnClickListener(btnClickListener);
			btnOk.setOnClickListener(btnClickListener);

			DisplayMetrics outMetrics = new DisplayMetrics();
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(outMetrics);
			WindowManager.LayoutParams lp = mActionDialog.getWindow().getAttributes();
			// The dialog is widened to 90% of the screen width and made slightly transparent.
			lp.width = (int) (outMetrics.widthPixels * 0.9);
			lp.alpha = 0.9f;
			mActionDialog.getWindow().setAttributes(lp);

			switch (actionType)
			{
			case 1:
				tvTitle.setText(R.string.monitordev_act_add);
				break;
			case 3:
				tvTitle.setText(R.string.monitordev_act_update);
				// When editing, the ID and type are preset, and the type spinner is locked, so an
				// update cannot change the device type. Setting the selection also drives the type
				// listener for this type.
				edtMonitorDevID.setText("" + monitorDevice.getMonitorDevID());
				spnMonitorDevType.setSelection(monitorDevice.getMonitorDevType());
				spnMonitorDevType.setEnabled(false);
				break;
			}
			mActionDialog.show();
		}
	}
	
	/**
	 *      绑定联动场景下拉列表框
	 * @param dialog
	 */
	private void initProgramScenesSpinner(Dialog dialog,EnvMonitorDevice mEnvMonitorDevice)
	{
		// Scene IDs are stored on the device, and ID 0 stands for the blank entry. For example,
		// scenes 3 and 7 give [blank(0), 3, 7], and a stored upper scene ID of 7 selects position
		// 2.
		mSceneItemsWithBlankItem = new ArrayList<ProgramScene>();
		mAllScene = mLocalService.selectScenes(); //查询所有的情景

		ProgramScene scene = new ProgramScene();
		scene.setSceneName("未选择");
		scene.setSceneID(0);
		mSceneItemsWithBlankItem.add(0, scene);
		// 带空选项
		for (int i = 0; i < mAllScene.size(); i++)
		{
			ProgramScene mProgramScene = new ProgramScene();
			mProgramScene.setSceneID(mAllScene.get(i).getSceneID());
			// Each entry's label is the program-scene string with the scene ID appended, not the
			// scene's own name.
			mProgramScene.setSceneName(getResources().getString(R.string.scene_program_scene)
					+ mAllScene.get(i).getSceneID());
			mSceneItemsWithBlankItem.add(i + 1, mProgramScene);
		}
		ArrayAdapter<ProgramScene> adapter = new ArrayAdapter<ProgramScene>(
				dialog.getContext(), android.R.layout.simple_spinner_item,
				mSceneItemsWithBlankItem);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Both spinners share one adapter over the same list, so each position means the same
		// scene in both.
		spnUpperLimitScene.setAdapter(adapter);
		spnLowerLimitScene.setAdapter(adapter);
		
		if (mEnvMonitorDevice != null) {
			
			// Stops at the first matching ID. If no entry matches the stored ID, the spinner keeps
			// its default selection.
			for (int i=0;i<mSceneItemsWithBlankItem.size();i++) 
			{
				ProgramScene item = mSceneItemsWithBlankItem.get(i);
				if (mEnvMonitorDevice.getEnvUpperLimitSceneId() == item.getSceneID()) 
				{
					spnUpperLimitScene.setSelection(i);
					break;
				}
			}
			
			for (int i=0;i<mSceneItemsWithBlankItem.size();i++) 
			{
				ProgramScene item = mSceneItemsWithBlankItem.get(i);
				if (mEnvMonitorDevice.getEnvLowerLimitSceneId() == item.getSceneID()) 
				{
					spnLowerLimitScene.setSelection(i);
					break;
				}
			}
		}
	}

	/**
	 * Reads the selected device's current parameters from the hardware before it is edited, and
	 * only for monitor type 2. For other types, arg1 stays 0 and the dialog opens with the list
	 * data.
	 */
	private class UpdateThread extends Thread
	{
		@Override
		public void run()
		{
			/**
			 *     读取参数消息
			 */
			Message msg = new Message();
			msg.what = 1;
			if (mParentEnvMonitor.getMonitorType() == 2)
			{
				try
				{
					// On success, the selected device is replaced by the object the query returns,
					// keeping its database ID, and that object is what the edit dialog then shows.
					int id = selectedMonitorDevice.getId();
					selectedMonitorDevice = mProtocolService
							.execEnvQueryParamCommand(mCurrentHost,
									selectedMonitorDevice, 5000, null);
					selectedMonitorDevice.setId(id);

					msg.arg1 = 1;
				}
				catch (WaitDataTimeoutException e)
				{
					msg.arg1 = 2;
				}
				catch (IOException e)
				{
					e.printStackTrace();
					msg.arg1 = 3;
				}
			}
			updateHandler.sendMessage(msg);
		}
	}

	/**
	 * Runs one device action in the background, chosen by actionType: 0 sends parameters to the
	 * hardware, 1 adds, 2 deletes and 3 updates the local record. The result -2 means no device
	 * was passed.
	 */
	private class MonitorDevTask extends AsyncTask<EnvMonitorDevice, Integer, Integer>
	{
		private int actionType;
		private List<EnvMonitorDevice> mLoadedDevices;

		public MonitorDevTask(int actionType)
		{
			this.actionType = actionType;
		}

		@Override
		protected void onPreExecute()
		{
			if (mProgressDynDialog != null)
			{
				mProgressDynDialog.show(); // 显示进度对话框
			}
		}

		@Override
		protected Integer doInBackground(EnvMonitorDevice... params)
		{
			int result = -2;
			if (params != null && params.length > 0)
			{
				EnvMonitorDevice param = params[0];
				switch (actionType)
				{
				case 0: // 参数设置
					// Starts as 3 so that a timeout, which the catch below leaves untouched, is
					// reported as timeout. The other outcomes are 1 for success, 2 for a refused
					// command and 4 for an I/O error.
					result = 3;
					try
					{
						boolean res = mProtocolService
								.execEnvParamSettingCommand(mCurrentHost, param, 2000, null);
						if(res)
							result = 1;
						else
							result = 2;
					}
					catch (WaitDataTimeoutException e)
					{
						// 超时，保持 result = 3
					}
					catch (IOException e)
					{
						result = 4;
						e.printStackTrace();
					}

					break;
				case 1: // 添加
					// The new record's ID is the result, and -1 counts as failure. The list is
					// reloaded only on success.
					result = mLocalService.addEnvMonitorDevice(param).getId();
					if (result != -1)
					{
						mLoadedDevices = mLocalService
								.selectEnvMonitorDevices(mParentEnvMonitor
										.getMonitorID());
					}
					break;
				case 2:
					// A result of zero counts as nothing deleted, and then the list is not
					// reloaded. The update case below uses the same rule.
					result = mLocalService.deleteEnvMonitorDevice(param.getId());
					if (result != 0)
					{
						mLoadedDevices = mLocalService
								.selectEnvMonitorDevices(mParentEnvMonitor
										.getMonitorID());
					}
					break;
				case 3:
					result = mLocalService.updateEnvMonitorDevice(param);
					if (result != 0)
					{
						mLoadedDevices = mLocalService
								.selectEnvMonitorDevices(mParentEnvMonitor
										.getMonitorID());
					}
					break;
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			// The reloaded list is swapped in here, on the main thread, before the adapter is
			// notified. The adapter therefore never sees the list change while it is drawing.
			if (mLoadedDevices != null)
			{
				mAllEnvMonitorDevices = mLoadedDevices;
			}
			if (result != -2)
			{
				switch (actionType)
				{
				case 0: // 参数设置
					switch (result)
					{
					case 1:
						Toast.makeText(EnvMonitorDevSettingActivity.this,
								R.string.execute_success,
								Toast.LENGTH_SHORT).show();
						break;
					case 2:
						Toast.makeText(EnvMonitorDevSettingActivity.this,
								R.string.execute_failed,
								Toast.LENGTH_SHORT).show();
						break;
					case 3: // timeout exception
						Toast.makeText(EnvMonitorDevSettingActivity.this,
								R.string.load_data_timeout, Toast.LENGTH_SHORT)
								.show();
						break;
					case 4: // IO exception
						Toast.makeText(EnvMonitorDevSettingActivity.this,
								R.string.tcp_not_connected_tips,
								Toast.LENGTH_SHORT).show();
						break;
					}
					break;
				case 1: // 添加
					if (result != -1)
					{
						// Goes through the adapter's override, which pulls the selection back
						// inside the new list size.
						mMonitorDevListAdapter.notifyDataSetChanged();
					}
					break;
				case 2:
					if (result != 0)
					{
						mMonitorDevListAdapter.notifyDataSetChanged();
					}
					break;
				case 3:
					if (result != 0)
					{
						// After an update, the row count is unchanged, so invalidating just
						// redraws the rows with the new values.
						mMonitorDevListAdapter.notifyDataSetInvalidated();
					}
					break;
				}
			}
			if (mProgressDynDialog != null)
			{
				mProgressDynDialog.dismiss();
			}
		}
	}

	private class MonitorDevListAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;
		private int mSelectedPosition = -1;

		public MonitorDevListAdapter(Context context)
		{
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public void notifyDataSetChanged()
		{
			// Keeps the highlight inside the list after a shrink. With 3 rows and row 2 selected,
			// deleting a row leaves 2 rows, 2 < 3, so the selection becomes 1. An emptied list
			// with row 0 selected drops to -1.
			if (getCount() < mSelectedPosition + 1)
			{
				mSelectedPosition--;
			}
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount()
		{
			return mAllEnvMonitorDevices.size();
		}

		@Override
		public Object getItem(int position)
		{
			return mAllEnvMonitorDevices.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// The row position doubles as the item ID; the database ID is shown in the row
			// instead.
			return position;
		}

		public int getSelectedPosition()
		{
			return mSelectedPosition;
		}

		public void setSelectedPosition(int selectedPosition)
		{
			this.mSelectedPosition = selectedPosition;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				convertView = mInflater.inflate(
						R.layout.list_item_envmonitordev_setting, null);
			}
			// With nothing selected, the first row drawn becomes the selection, so the edit and
			// delete buttons have a target once the list is shown.
			if (mSelectedPosition < 0)
			{
				mSelectedPosition = position;
			}
			TextView tvRoomName = (TextView) convertView
					.findViewById(R.id.tv_monitordev_name);
			TextView tvRoomID = (TextView) convertView
					.findViewById(R.id.tv_monitordev_id);
			TextView tvHostName = (TextView) convertView
					.findViewById(R.id.tv_monitordev_devid);
			EnvMonitorDevice envMonitorDevice = mAllEnvMonitorDevices
					.get(position);
			tvRoomName.setText(""
					+ EnvMonitorDevice
							.getEnvMonitorDevTypeName(EnvMonitorDevSettingActivity.this,
									envMonitorDevice.getMonitorDevType()));
			// This column shows the device's local database ID. The hardware device number is
			// shown in the next one.
			tvRoomID.setText("\t" + envMonitorDevice.getId());
			tvHostName.setText(getResources().getString(
					R.string.monitordev_act_devid)
					+ "\t:" + envMonitorDevice.getMonitorDevID());
			// Each row view carries its device as a tag, but selection here is tracked by
			// position.
			convertView.setTag(envMonitorDevice);
			if (mSelectedPosition == position)
			{
				convertView.setBackgroundResource(R.drawable.item_on_selected);
			}
			else
			{
				convertView
						.setBackgroundResource(R.drawable.setting_item_selector);
			}
			return convertView;
		}

	}

	private class InitThread extends Thread
	{
		@Override
		public void run()
		{
			// Runs off the main thread so the database query does not block the UI. The message
			// sent next makes mInitHandler attach the adapter once the list exists.
			mAllEnvMonitorDevices = mLocalService
					.selectEnvMonitorDevices(mParentEnvMonitor.getMonitorID());
			mInitHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Handles OK and cancel for the action dialog. On OK it validates the input, builds a new
	 * device record and starts the background tasks.
	 */
	private class DialogBtnClickListener implements View.OnClickListener
	{
		private Dialog parent;
		private int actionType;
		private EnvMonitorDevice monitorDevice;

		public DialogBtnClickListener(Dialog parent, int actionType,
				EnvMonitorDevice monitorDevice)
		{
			this.parent = parent;
			this.actionType = actionType;
			this.monitorDevice = monitorDevice;
		}

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.button_ok:
				EditText edtMonitorDevID = (EditText) parent
						.findViewById(R.id.edt_monitor_dev_id);
				Spinner spnMonitorDevType = (Spinner) parent
						.findViewById(R.id.spinner_monitor_dev_types);
				EditText edtUpperLimit = (EditText) parent
						.findViewById(R.id.edt_monitor_upper_limit);
				Spinner spnUpperLimit = (Spinner) parent
						.findViewById(R.id.spinner_monitor_upper_limit);
				spnUpperLimitScene = (Spinner) parent
						.findViewById(R.id.spinner_monitor_upper_limit_scene);
				// These views are looked up through mActionDialog rather than parent, which is the
				// same dialog because showActionDialog passes mActionDialog in here.
				EditText edtLowerLimit = (EditText) mActionDialog
						.findViewById(R.id.edt_monitor_lower_limit);
				Spinner spnLowerLimit = (Spinner) mActionDialog
						.findViewById(R.id.spinner_monitor_lower_limit);
				spnLowerLimitScene = (Spinner) mActionDialog
						.findViewById(R.id.spinner_monitor_lower_limit_scene);
				String strDevID = edtMonitorDevID.getText().toString().trim();
				int devType = spnMonitorDevType.getSelectedItemPosition(); // 类型
				int monitorDevID;//下面解析出来
				int upperLimit;
				int lowerLimit;
				int upperLimitSceneId;
				int lowerLimitSceneId;
				
				// The device number must be a number from 0 to 255. Otherwise a toast is shown and
				// nothing is saved.
				if (!Tools.validateNumber(strDevID, 0, 255, false))
				{
					String tips = String.format(
							mResources.getString(R.string.invalidate_envdev_id),
							"0", "255");
					Toast.makeText(EnvMonitorDevSettingActivity.this, tips,
							Toast.LENGTH_SHORT).show();
					return;
				}
				else 
				{
					monitorDevID = Integer.parseInt(strDevID); // 设备编号
				}
				
				final EnvMonitorDevice actMonitorDev = new EnvMonitorDevice();
				actMonitorDev.setMonitorID(mParentEnvMonitor.getMonitorID());
				actMonitorDev.setMonitorDevID(monitorDevID);
				actMonitorDev.setMonitorDevType(devType);

					// The limits and linked scenes are read, checked and sent to the hardware only
					// for monitor type 2. For other types, the record is saved with the defaults
					// of a new EnvMonitorDevice.
					if (mParentEnvMonitor.getMonitorType() == 2)
					{
						if (devType==2)
						{
							// VOC limits come from the selected level strings. These are converted
							// to numbers so they can be compared and stored like the other types.
							upperLimit = EnvInfo.getVOV_val(
									parent.getContext(), (String) spnUpperLimit.getSelectedItem());
							lowerLimit = EnvInfo.getVOV_val(
									parent.getContext(), (String) spnLowerLimit.getSelectedItem());
							// The upper limit must be strictly greater than the lower limit, so
							// equal values are rejected as well.
							if (upperLimit <= lowerLimit)
							{
								Toast.makeText(EnvMonitorDevSettingActivity.this,
										"上限值不能小于下限值！", Toast.LENGTH_SHORT)
										.show();
								return;
							}
						}
						else
						{
							String strUpperLimit = edtUpperLimit.getText().toString().trim();
							String strLowerLimit = edtLowerLimit.getText().toString().trim();
							switch (devType)
							{
							case 0:
							case 1: // 上下限范围为0~100
								if (!Tools.validateNumber(strUpperLimit, 0, 100, false))
								{
									Toast.makeText(EnvMonitorDevSettingActivity.this,
											"上限值范围为0~100！", Toast.LENGTH_SHORT).show();
									return;
								}
								if (!Tools.validateNumber(strLowerLimit, 0, 100, false))
								{
									Toast.makeText(EnvMonitorDevSettingActivity.this,
											"下限值范围为0~100！", Toast.LENGTH_SHORT).show();
									return;
								}
								break;
							case 3:
								if (!Tools.validateNumber(strUpperLimit, 0, 255, false))
								{
									Toast.makeText(EnvMonitorDevSettingActivity.this,
											"上限值范围为0~255！", Toast.LENGTH_SHORT).show();
									return;
								}
								if (!Tools.validateNumber(strLowerLimit, 0, 255, false))
								{
									Toast.makeText(EnvMonitorDevSettingActivity.this,
											"下限值范围为0~255！", Toast.LENGTH_SHORT).show();
									return;
								}
								break;
							}
							// Types 0, 1 and 3 have already been checked to lie within 0 to 255,
							// so the mask keeps their value; for example, 100 & 0xff is 100.
							upperLimit = Integer.parseInt(strUpperLimit) & 0xff;
							lowerLimit = Integer.parseInt(strLowerLimit) & 0xff;
							if (upperLimit <= lowerLimit)
							{
								Toast.makeText(EnvMonitorDevSettingActivity.this,
										"上限值不能小于下限值！", Toast.LENGTH_SHORT)
										.show();
								return;
							}
						}
						//能执行到这里，说明上下限值没问题
						actMonitorDev.setEnvUpperLimit(upperLimit);
						actMonitorDev.setEnvLowerLimit(lowerLimit);
						
						// Scene ID 0, which is the blank "not selected" entry, is the fallback
						// when a spinner has nothing selected.
						upperLimitSceneId = 0;
						lowerLimitSceneId = 0;
						Object upperScene = spnUpperLimitScene.getSelectedItem();
						if (upperScene instanceof ProgramScene)
						{
							ProgramScene item1 = (ProgramScene) upperScene;
							upperLimitSceneId = item1.getSceneID();
						}
						Object lowerScene = spnLowerLimitScene.getSelectedItem();
						if (lowerScene instanceof ProgramScene)
						{
							ProgramScene item2 = (ProgramScene) lowerScene;
							lowerLimitSceneId = item2.getSceneID();
						}
						actMonitorDev.setEnvUpperLimitSceneId(upperLimitSceneId);
						actMonitorDev.setEnvLowerLimitSceneId(lowerLimitSceneId);
						actMonitorDev.setEnvUpperLimitSceneType(254);
						actMonitorDev.setEnvLowerLimitSceneType(254);
						
						// The parameter command runs on its own task. The local save below starts
						// whatever its outcome, and its result is shown only as a toast.
						new MonitorDevTask(0).execute(actMonitorDev);
					}
				
				// Saving to the local store happens for every monitor type. For type 2, it runs
				// next to the parameter task started above.
				switch (actionType)
				{
				case 1:
					new MonitorDevTask(1).execute(actMonitorDev);// 在后台执行添加
					parent.dismiss();
					break;
				case 3:
					// An update keeps the edited device's database ID so the local update changes
					// that same record instead of adding a new one.
					actMonitorDev.setId(monitorDevice.getId());
					new MonitorDevTask(3).execute(actMonitorDev);
					parent.dismiss();
					break;
				}
				break;
			case R.id.button_cancel:
				parent.cancel();
				// Clears the listener's reference to the dialog after cancelling it.
				parent = null;
				break;
			}
		}
	}
}
