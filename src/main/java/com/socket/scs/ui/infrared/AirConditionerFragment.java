/*
 * Drives an infrared air-conditioner remote screen that has two layouts: a basic one with on, off
 * and a 16–30 °C temperature slider, and a newer one that also cycles mode, fan speed and air
 * direction. onCreateView and initCenterPaneFragment inflate the chosen layout into the centre
 * pane and bind its buttons. processDataForHandlerMsg loads the device's key lists and stored
 * config and tags the new layout's buttons, and initAndHandleProcessedMsgData sets up the slider
 * and tags the basic layout's buttons. Each press edits mCurrentConfig, stores it through
 * saveConfig, and sends the key held in the pressed view's tag to the current host.
 */
package com.socket.scs.ui.infrared;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.socket.scs.R;
import com.socket.scs.model.AirConditionerConfig;
import com.socket.scs.model.Host;
import com.socket.scs.model.InfraredDevKey;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.NewInfraredKey;
import com.socket.scs.service.ISCSLocalService;
import com.socket.scs.service.SCSLocalService;

import java.util.ArrayList;
import java.util.List;

public class AirConditionerFragment extends InfraredDevBaseFragment {

	/**
	 * Keys of the basic layout, by position: index 0 is tagged on btn_open, 1 on btn_close, and 2
	 * to 16 are the temperature keys for 16 to 30 °C, one per degree.
	 */
	private List<InfraredDevKey> mAllKey;
	private Button mBtnOpen;
	private Button mBtnClose;
	private TextView mTvSwitchStatus;

	protected ISCSLocalService mLocalService;

	private TextView mTvTemperature;
	private SeekBar mTemperatureSeekBar;
	private Button mBtnTemperatureMinus;
	private Button mBtnTemperaturePlus;

	/**
	 * Status labels built once in init and swapped onto mTvSwitchStatus as the switch status
	 * changes.
	 */
	private Spanned mStrClose;
	private Spanned mStrOpen;

	/**
	 * Config of the selected device, read and written by every listener and stored by saveConfig;
	 * it is null when no device is selected, so the listeners rely on a device having been loaded.
	 */
	private AirConditionerConfig mCurrentConfig;

	/**
	 * Progress can run 0..15 but only 1..15 is used: progress p means p + 16 - 1 °C, so 1 is 16 °C
	 * and 15 is 30 °C.
	 */
	private static final int REAL_SEEKBAR_MAX_PROGRESS = 15;
	private static final int REAL_SEEKBAR_MIN_PROGRESS = 1;
	private static final int SEEKBAR_MAX_PROGRESS = 15;
	private static final int SEEKBAR_PROGRESS_INCREMENT = 1;

	/**
	 * Values for a device with no stored config; 22 °C is progress 7, the slider position used
	 * while the config is unsaved.
	 */
	private static final int DEFAULT_SWITCH_STATUS = 1;
	private static final int DEFAULT_TEMPERATURE = 22;

	private static final int MIN_TEMPERATURE = 16;
	private static final int MAX_TEMPERATURE = 30;

	/**
	 * Positions in mAllKey of the 16 °C and 30 °C keys; a temperature t sits at t - 16 + 2.
	 */
	private static final int TEMPERATURE_KEY_START_INDEX = 2;
	private static final int TEMPERATURE_KEY_END_INDEX = 16;

	/**
	 * Learning panel of the basic layout; only init binds it, and the broadcast receiver shows or
	 * hides it.
	 */
	private LinearLayout lraenlinearLayout;
	private LinearLayout centerLayout;

	/**
	 * Overwritten by the "layoutId" argument in onCreateView and by the connect type in
	 * initCenterPaneFragment; it selects which init and which seek bar setup run.
	 */
	private int layoutID = R.layout.activity_airconditioner;
	private View mContentLayout;

	/**
	 * Values of the "learn" extra on the learn broadcast; LEARN is also the extra's key.
	 */
	private static final String OPEN = "open";
	private static final String CLOSE = "close";
	private static final String LEARN = "learn";

	private LocalBroadcastManager broadcastManager;
	private IntentFilter intentFilter;
	/**
	 * Keys of the new layout, matched by name to buttons in processDataForHandlerMsg; it starts
	 * empty so the new listener does nothing before loading.
	 */
	private List<NewInfraredKey> mNewInfraredDevKeys = new ArrayList<NewInfraredKey>();
	private Button mBtnAuto;
	private Button mBtnHand;
	private Button mBtnModel;
	private Button mBtnPower;
	private Button mBtnSpeed;
	private TextView mTVDirect;
	private TextView mTVSpeed;
	private TextView mTVModelAuto;
	private TextView mTVModelCool;
	private TextView mTVModelDrying;
	private TextView mTVModelWind;
	private TextView mTVModelWarm;
	/**
	 * Cycle positions for the new layout's buttons: count drives btn_auto, countNum btn_handle,
	 * and modeCount and speedCount the mode and speed buttons. Being static, they are shared by
	 * every instance and outlive a single fragment.
	 */
	private static int countNum = 0;
	private static int count = 0;
	private static int modeCount = 0;
	private static int speedCount = 0;
	private static int directCount = 0;

	/**
	 * Next power state to send: 1 means the next btn_power press sets status 1 and shows the
	 * temperature, 0 means it sets status 0 and hides it.
	 */
	private static int countpower = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View parentLayout = super.onCreateView(inflater, container,
				savedInstanceState);
		mLocalService = SCSLocalService.getInstance(getActivity());

		centerLayout = (LinearLayout) parentLayout
				.findViewById(R.id.center_content_layout);
		// Bundle.getInt returns 0 for a missing key, which matches neither layout, so no view
		// binding would happen; getArguments must not be null here.
		layoutID = getArguments().getInt("layoutId");
		// inflate with a non-null root attaches the layout and returns the root, so mContentLayout
		// is centerLayout itself; findViewById on it still reaches the inflated children.
		mContentLayout = LayoutInflater.from(getActivity()).inflate(layoutID,
				centerLayout);
		if (layoutID == R.layout.activity_airconditioner) {
			init();
		}
		if (layoutID == R.layout.activity_newairconditioner) {
			initNew();
		}
		doInit();
		return parentLayout;
	}

	BroadcastReceiver mItemViewListClickReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// A missing extra or any other value leaves the panel unchanged.
			String name = intent.getStringExtra(LEARN);

			// The receiver can fire before any view exists or while the new layout is shown, since
			// only init binds the panel.
			if (lraenlinearLayout == null) {
				return;
			}
			if (OPEN.equals(name)) {
				lraenlinearLayout.setVisibility(View.VISIBLE);
			}
			if (CLOSE.equals(name)) {
				lraenlinearLayout.setVisibility(View.GONE);
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The receiver is registered here and unregistered in onDestroy, so it listens for the
		// fragment's whole life rather than only while the view is shown.
		super.onCreate(savedInstanceState);
		/* 取得本地化Manager */
		broadcastManager = LocalBroadcastManager.getInstance(getActivity());
		/* 注册接收Intent 用的Filter */
		intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.LEARN_BROADCAST");
		/* 向broadcast注册要接收的消息 */
		broadcastManager.registerReceiver(mItemViewListClickReceiver,
				intentFilter);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		broadcastManager.unregisterReceiver(mItemViewListClickReceiver);
	}

	/**
	 * Binds the new layout's views; every button shares one NewAirConditionerBtnListener that
	 * switches on the view ID, plus a long-click listener from the base class. The keys those
	 * clicks send are tagged later by processDataForHandlerMsg.
	 */
	private void initNew() {
		mTVDirect = (TextView) mContentLayout
				.findViewById(R.id.tv_wind_direction_img);
		mTVSpeed = (TextView) mContentLayout
				.findViewById(R.id.tv_wind_speed_img);
		mTVModelAuto = (TextView) mContentLayout.findViewById(R.id.air_mode_auto);
		mTVModelCool = (TextView) mContentLayout.findViewById(R.id.air_mode_cool);
		mTVModelDrying = (TextView) mContentLayout.findViewById(R.id.air_mode_drying);
		mTVModelWind = (TextView) mContentLayout.findViewById(R.id.air_mode_wind);
		mTVModelWarm = (TextView) mContentLayout.findViewById(R.id.air_mode_warm);

		mBtnTemperatureMinus = (Button) mContentLayout
				.findViewById(R.id.btn_temperature_minus);
		mBtnTemperaturePlus = (Button) mContentLayout
				.findViewById(R.id.btn_temperature_plus);
		mBtnAuto = (Button) mContentLayout.findViewById(R.id.btn_auto);
		mBtnHand = (Button) mContentLayout.findViewById(R.id.btn_handle);
		mBtnModel = (Button) mContentLayout.findViewById(R.id.btn_model);
		mBtnPower = (Button) mContentLayout.findViewById(R.id.btn_power);
		mBtnSpeed = (Button) mContentLayout.findViewById(R.id.btn_wind_speed);
		mTvTemperature = (TextView) mContentLayout
				.findViewById(R.id.tv_temperature);
		mTemperatureSeekBar = (SeekBar) mContentLayout
				.findViewById(R.id.temperature_seekbar);
		NewAirConditionerBtnListener newBtnListener = new NewAirConditionerBtnListener();
		mBtnModel.setOnClickListener(newBtnListener);
		mBtnAuto.setOnClickListener(newBtnListener);
		mBtnHand.setOnClickListener(newBtnListener);
		mBtnPower.setOnClickListener(newBtnListener);
		mBtnSpeed.setOnClickListener(newBtnListener);
		mBtnTemperatureMinus.setOnClickListener(newBtnListener);
		mBtnTemperaturePlus.setOnClickListener(newBtnListener);

		mBtnPower.setOnLongClickListener(getButtonLongClickListener(false));
		mBtnModel.setOnLongClickListener(getButtonLongClickListener(false));
		mBtnAuto.setOnLongClickListener(getButtonLongClickListener(false));
		mBtnHand.setOnLongClickListener(getButtonLongClickListener(false));
		mBtnSpeed.setOnLongClickListener(getButtonLongClickListener(false));

		mBtnTemperatureMinus
				.setOnLongClickListener(getButtonLongClickListener(false));
		mBtnTemperaturePlus
				.setOnLongClickListener(getButtonLongClickListener(false));

	}

	/**
	 * Binds the basic layout's views and labels; open, close and the two temperature buttons share
	 * one AirConditionerBtnListener. Their tags are set later by initAndHandleProcessedMsgData and
	 * doAction.
	 */
	private void init() {
		lraenlinearLayout = (LinearLayout) mContentLayout
				.findViewById(R.id.learn_te);
		mBtnOpen = (Button) mContentLayout.findViewById(R.id.btn_open);
		mBtnClose = (Button) mContentLayout.findViewById(R.id.btn_close);
		mTvSwitchStatus = (TextView) mContentLayout
				.findViewById(R.id.tv_switch_status);
		// The status text pairs a fixed label with the state, rendered from HTML so each part gets
		// its own colour.
		mStrClose = Html.fromHtml("<font color='#FFFFFF'>"
				+ getResources().getString(R.string.airconditioner_status)
				+ "</font>&nbsp;&nbsp;<font color='#00ff00'>"
				+ getResources().getString(
						R.string.airconditioner_status_closed) + "</font>");

		mStrOpen = Html.fromHtml("<font color='#FFFFFF'>"
				+ getResources().getString(R.string.airconditioner_status)
				+ "</font>&nbsp;&nbsp;<font color='#00ff00'>"
				+ getResources().getString(
						R.string.airconditioner_status_running) + "</font>");

		mTvTemperature = (TextView) mContentLayout
				.findViewById(R.id.tv_temperature);
		mTemperatureSeekBar = (SeekBar) mContentLayout
				.findViewById(R.id.temperature_seekbar);

		mBtnTemperatureMinus = (Button) mContentLayout
				.findViewById(R.id.btn_temperature_minus);
		mBtnTemperaturePlus = (Button) mContentLayout
				.findViewById(R.id.btn_temperature_plus);
	

		AirConditionerBtnListener btnListener = new AirConditionerBtnListener();
		mBtnTemperatureMinus.setOnClickListener(btnListener);
		mBtnTemperaturePlus.setOnClickListener(btnListener);
		mBtnOpen.setOnClickListener(btnListener);
		mBtnClose.setOnClickListener(btnListener);



		mBtnTemperatureMinus
				.setOnLongClickListener(getButtonLongClickListener(false));
		mBtnTemperaturePlus
				.setOnLongClickListener(getButtonLongClickListener(false));
		mBtnOpen.setOnLongClickListener(getButtonLongClickListener(false));
		mBtnClose.setOnLongClickListener(getButtonLongClickListener(false));
	
	}

	/**
	 * Loads the device's stored config; when none exists it builds one with status 1, 22 °C and
	 * the device ID, which is only persisted on the next saveConfig.
	 */
	private void initCurrentConfig(InfraredDevice currentInfraredDevice) {
		if (currentInfraredDevice == null) {
			mCurrentConfig = null;
		} else {
			mCurrentConfig = mService
					.selectAirConditionerConfigByDevID(currentInfraredDevice
							.getDeviceID());

			if (mCurrentConfig == null) {
				mCurrentConfig = new AirConditionerConfig();
				mCurrentConfig.setSwitchStatus(DEFAULT_SWITCH_STATUS);
				mCurrentConfig.setTemperature(DEFAULT_TEMPERATURE);
				mCurrentConfig.setDeviceID(currentInfraredDevice.getDeviceID());
			}
		}
	}

	/**
	 * Sets up the new layout's slider and copies the stored config into the indicator views and
	 * the static counters, so the next press of each cycling button continues from the stored
	 * state.
	 */
	private void initnewTemperatureSeekBar() {
		mTemperatureSeekBar.setMax(SEEKBAR_MAX_PROGRESS);
		mTemperatureSeekBar.setKeyProgressIncrement(SEEKBAR_PROGRESS_INCREMENT);

		mTemperatureSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				saveConfig();
				// Sends the key tagged on the plus button whichever way the slider moved; the new
				// temperature itself travels only in the saved config.
				NewInfraredKey key = (NewInfraredKey) mBtnTemperaturePlus.getTag();
				doNewAction(key);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				// setProgress inside onProgressChanged fires this callback again with the clamped
				// value; for example progress 0 is reset to 1, giving 16 °C.
				if (progress < REAL_SEEKBAR_MIN_PROGRESS) {
					mTemperatureSeekBar.setProgress(REAL_SEEKBAR_MIN_PROGRESS);
					mCurrentConfig.setTemperature(MIN_TEMPERATURE);
				} else if (progress > REAL_SEEKBAR_MAX_PROGRESS) {
					mTemperatureSeekBar.setProgress(REAL_SEEKBAR_MAX_PROGRESS);
					mCurrentConfig.setTemperature(MAX_TEMPERATURE);
				} else {
					// Example: progress 7 gives 7 + 16 - 1 = 22 °C.
					mCurrentConfig.setTemperature(progress + MIN_TEMPERATURE
							- REAL_SEEKBAR_MIN_PROGRESS);
				}
				mTvTemperature.setText((mCurrentConfig.getTemperature() + "℃ "));

			}
		});

		/* restore the saved temperature value, or the default one */
		if (mCurrentConfig.getConfigID() == -1) {
			// Progress 7 shows 22 °C, the default temperature.
			mTemperatureSeekBar.setProgress(7);
			// A config not stored yet starts the power cycle afresh, as on the first device: the
			// next btn_power press sends status 1.
			countpower = 1;
		} else {
			// Inverse of the slider mapping: 25 °C gives 25 - 16 + 1 = 10.
			mTemperatureSeekBar.setProgress(mCurrentConfig.getTemperature()
					- MIN_TEMPERATURE + 1);

			// 处理AirSpeed风速背景
			switch (mCurrentConfig.getAirSpeed()) {
			// Each counter is left at the position after the restored value, so the next press
			// continues the cycle; speed 4 leaves speedCount at 0 and the next press sends speed
			// 1.
			case 1:
				mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_1);
				speedCount = 1;
				break;
			case 2:
				mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_2);
				speedCount = 2;
				break;
			case 3:
				mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_3);
				speedCount = 3;
				break;
			case 4:
				mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_4);
				speedCount = 0;
				break;
			}
			// 处理Direct风向
			switch (mCurrentConfig.getAirDirect()) {
			// Direct 0 and 1 share one icon; count and countNum are not restored, so btn_auto and
			// btn_handle resume wherever their shared counters stand.
			case 0:
				mTVDirect.setBackgroundResource(R.drawable.ic_air_dir_1);
				break;
			case 1:
				mTVDirect.setBackgroundResource(R.drawable.ic_air_dir_1);
				break;
			case 2:
				mTVDirect.setBackgroundResource(R.drawable.ic_air_dir1);
				break;
			case 3:
				mTVDirect.setBackgroundResource(R.drawable.ic_air_dir2);
				break;
			case 4:
				mTVDirect.setBackgroundResource(R.drawable.ic_air_dir3);
				break;
			case 5:
				mTVDirect.setBackgroundResource(R.drawable.ic_air_dir4);
				break;
			case 6:
				mTVDirect.setBackgroundResource(R.drawable.ic_air_dir5);
				break;
			}
			// 处理Model模式
			switch (mCurrentConfig.getAirModel()) {
			// Only the chosen mode's icon gets its _2 variant; mode 5 leaves modeCount at 0 so the
			// next press returns to mode 1.
			case 1:
				mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_2);
				mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_1);
				mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_1);
				mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_1);
				mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_1);
				modeCount = 1;
				break;
			case 2:
				mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_1);
				mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_2);
				mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_1);
				mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_1);
				mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_1);
				modeCount = 2;
				break;
			case 3:
				mCurrentConfig.setAirModel(3);
				mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_1);
				mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_1);
				mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_2);
				mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_1);
				mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_1);
				modeCount = 3;
				break;
			case 4:
				mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_1);
				mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_1);
				mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_1);
				mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_2);
				mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_1);
				modeCount = 4;
				break;
			case 5:
				mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_1);
				mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_1);
				mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_1);
				mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_1);
				mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_2);
				modeCount = 0;
				break;
			}

			// 处理SwitchStatus电源背景
			switch (mCurrentConfig.getSwitchStatus()) {
			// Status 0 hides the temperature and arms the next press to turn it on; any other
			// value leaves visibility and countpower unchanged.
			case 0:
				mTvTemperature.setVisibility(View.GONE);
				countpower = 1;
				break;
			case 1:
				mTvTemperature.setVisibility(View.VISIBLE);
				countpower = 0;
				break;
			}
		}
	}

	/**
	 * Sets up the basic layout's slider; on release the temperature's own key is sent rather than
	 * a plus or minus key.
	 */
	private void initTemperatureSeekBar() {
		mTemperatureSeekBar.setMax(SEEKBAR_MAX_PROGRESS);
		mTemperatureSeekBar.setKeyProgressIncrement(SEEKBAR_PROGRESS_INCREMENT);

		mTemperatureSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						saveConfig();
						// Example: 22 °C gives index 22 - 16 + 2 = 8; 30 °C needs index 16, so
						// mAllKey must hold at least 17 keys.
						InfraredDevKey infraredDevKey = mAllKey
								.get(mCurrentConfig.getTemperature()
										- MIN_TEMPERATURE
										+ TEMPERATURE_KEY_START_INDEX);
						doAction(infraredDevKey);
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						if (progress < REAL_SEEKBAR_MIN_PROGRESS) {
							mTemperatureSeekBar
									.setProgress(REAL_SEEKBAR_MIN_PROGRESS);
							mCurrentConfig.setTemperature(MIN_TEMPERATURE);
						} else if (progress > REAL_SEEKBAR_MAX_PROGRESS) {
							mTemperatureSeekBar
									.setProgress(REAL_SEEKBAR_MAX_PROGRESS);
							mCurrentConfig.setTemperature(MAX_TEMPERATURE);
						} else {
							mCurrentConfig.setTemperature(progress
									+ MIN_TEMPERATURE
									- REAL_SEEKBAR_MIN_PROGRESS);
						}
						mTvTemperature.setText((mCurrentConfig
								.getTemperature() + "℃ "));

					}
				});

		/* restore the saved temperature value, or the default one */
		if (mCurrentConfig.getConfigID() == -1) {
			mTemperatureSeekBar.setProgress(7);
		} else {
			mTemperatureSeekBar.setProgress(mCurrentConfig.getTemperature()
					- MIN_TEMPERATURE + 1);
		}
		// Status 1 shows mStrClose and any other value mStrOpen, matching btn_close storing 1 and
		// btn_open storing 0.
		if (mCurrentConfig.getSwitchStatus() == 1) {
			mTvSwitchStatus.setText(mStrClose);
		} else {
			mTvSwitchStatus.setText(mStrOpen);
		}
	}

	/**
	 * Does nothing until mAllKey has keys; otherwise every press ends by sending the pressed
	 * view's tag, even when the slider did not move.
	 */
	private class AirConditionerBtnListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			
			if (mAllKey != null && mAllKey.size() != 0) {
				int progress = mTemperatureSeekBar.getProgress();

				switch (v.getId()) {
				case R.id.btn_open://ON
					mCurrentConfig.setSwitchStatus(0);
					mTvSwitchStatus.setText(mStrOpen);
					saveConfig();
					break;
				case R.id.btn_close://OFF
					mCurrentConfig.setSwitchStatus(1);
					mTvSwitchStatus.setText(mStrClose);
					saveConfig();
					break;
				case R.id.btn_temperature_minus:
					// At progress 1 the slider and config are left alone, but the minus tag,
					// clamped to the 16 °C key, is still sent.
					if (progress > REAL_SEEKBAR_MIN_PROGRESS) {
						// setProgress fires onProgressChanged, which updates mCurrentConfig's
						// temperature before saveConfig stores it.
						mTemperatureSeekBar.setProgress(progress - 1);
						saveConfig();
					}
					break;
				case R.id.btn_temperature_plus:
					if (progress < REAL_SEEKBAR_MAX_PROGRESS) {

						mTemperatureSeekBar.setProgress(progress + 1);
						saveConfig();
					}
					break;
				}
				// The temperature tags were set for the previous temperature, so minus holds the
				// key one degree lower, which is the new temperature; doAction then re-tags for
				// the next press.
				InfraredDevKey key = (InfraredDevKey) v.getTag();
				doAction(key);
			}
		}
	}
	/**
	 * Each case advances its counter, writes the matching config field, updates the indicator,
	 * saves, then sends the tagged key. Nothing happens until the new key list is loaded.
	 */
	private class NewAirConditionerBtnListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (mNewInfraredDevKeys != null && mNewInfraredDevKeys.size() != 0) {
				int progress = mTemperatureSeekBar.getProgress();
				switch (v.getId()) {
				case R.id.btn_auto:
					// btn_auto toggles between direct 1 and direct 0.
					switch (count) {
					case 0:
						mCurrentConfig.setAirDirect(1);
						mTVDirect.setBackgroundResource(R.drawable.ic_air_dir_1);
						count++;
						break;
					case 1:
						mCurrentConfig.setAirDirect(0);
						mTVDirect.setBackgroundResource(R.drawable.ic_air_dir_1);
						count = 0;
						break;
					default:
						break;
					}
					saveConfig();
					break;
				case R.id.btn_handle:
					// btn_handle steps direct through 2, 3, 4, 5 and 6, then wraps back to 2.
					switch (countNum) {
					case 0:
						mCurrentConfig.setAirDirect(2);
						mTVDirect.setBackgroundResource(R.drawable.ic_air_dir1);
						countNum++;
						break;
					case 1:
						mCurrentConfig.setAirDirect(3);
						mTVDirect.setBackgroundResource(R.drawable.ic_air_dir2);
						countNum++;
						break;
					case 2:
						mCurrentConfig.setAirDirect(4);
						mTVDirect.setBackgroundResource(R.drawable.ic_air_dir3);
						countNum++;
						break;
					case 3:
						mCurrentConfig.setAirDirect(5);
						mTVDirect.setBackgroundResource(R.drawable.ic_air_dir4);
						countNum++;
						break;
					case 4:
						mCurrentConfig.setAirDirect(6);
						mTVDirect.setBackgroundResource(R.drawable.ic_air_dir5);
						countNum = 0;
						break;
					default:
						break;
					}
					saveConfig();
					break;
				case R.id.btn_model:
					// Modes go 1 to 5 in turn and then back to 1, highlighting one mode icon at a
					// time.
					switch (modeCount) {
					case 0:
						mCurrentConfig.setAirModel(1);
						mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_2);
						mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_1);
						mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_1);
						mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_1);
						mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_1);
						modeCount++;
						break;
					case 1:
						mCurrentConfig.setAirModel(2);
						mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_1);
						mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_2);
						mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_1);
						mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_1);
						mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_1);
						modeCount++;
						break;
					case 2:
						mCurrentConfig.setAirModel(3);
						mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_1);
						mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_1);
						mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_2);
						mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_1);
						mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_1);
						modeCount++;
						break;
					case 3:
						mCurrentConfig.setAirModel(4);
						mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_1);
						mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_1);
						mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_1);
						mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_2);
						mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_1);
						modeCount++;
						break;
					case 4:
						mCurrentConfig.setAirModel(5);
						mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_1);
						mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_1);
						mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_1);
						mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_1);
						mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_2);
						modeCount = 0;
						break;
					default:
						break;
					}
					saveConfig();
					break;
				case R.id.btn_power:
					// Toggles status between 1 and 0; countpower always holds the state the next
					// press will set.
					switch (countpower) {
					case 0:
						mCurrentConfig.setSwitchStatus(0);
						mTvTemperature.setVisibility(View.GONE);
						countpower = 1;
						break;
					case 1:
						mCurrentConfig.setSwitchStatus(1);
						mTvTemperature.setVisibility(View.VISIBLE);
						countpower = 0;
						break;
					default:
						break;
					}
					saveConfig();
					break;
				case R.id.btn_temperature_minus:
					if (progress > REAL_SEEKBAR_MIN_PROGRESS) {
						mTemperatureSeekBar.setProgress(progress - 1);
						saveConfig();
					}
					break;
				case R.id.btn_temperature_plus:
					// Tags here are fixed per key name, so plus always sends the same key; only
					// the saved config carries the new temperature.
					if (progress < REAL_SEEKBAR_MAX_PROGRESS) {
						mTemperatureSeekBar.setProgress(progress + 1);
						saveConfig();
					}
					break;
				case R.id.btn_wind_speed:
					// Speeds go 1 to 4 and then back to 1.
					switch (speedCount) {
					case 0:
						mCurrentConfig.setAirSpeed(1);
						mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_1);
						speedCount++;
						break;
					case 1:
						mCurrentConfig.setAirSpeed(2);
						mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_2);
						speedCount++;
						break;
					case 2:
						mCurrentConfig.setAirSpeed(3);
						mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_3);
						speedCount++;
						break;
					case 3:
						mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_4);
						mCurrentConfig.setAirSpeed(4);
						speedCount = 0;
						break;
					default:
						break;
					}
					saveConfig();
					break;
				}
				// A button whose name matched no loaded key has no tag, and that null is passed on
				// as is.
				NewInfraredKey key = (NewInfraredKey) v.getTag();
				doNewAction(key);
			}
		}
	}

	/**
	 * Tags minus and plus with the keys one degree below and above the current temperature.
	 * Example: at 22 °C minus gets index 7 (21 °C) and plus index 9 (23 °C); at 16 °C minus clamps
	 * to index 2 and at 30 °C plus clamps to index 16, so the same temperature is resent.
	 */
	private void setCurrentTemperatureBtnTag() {
		int position = mCurrentConfig.getTemperature() - MIN_TEMPERATURE
				+ TEMPERATURE_KEY_START_INDEX - 1;
		if (position < TEMPERATURE_KEY_START_INDEX) {
			position = TEMPERATURE_KEY_START_INDEX;
		}
		mBtnTemperatureMinus.setTag(mAllKey.get(position));

		position = mCurrentConfig.getTemperature() - MIN_TEMPERATURE
				+ TEMPERATURE_KEY_START_INDEX + 1;
		if (position > TEMPERATURE_KEY_END_INDEX) {
			position = TEMPERATURE_KEY_END_INDEX;
		}
		mBtnTemperaturePlus.setTag(mAllKey.get(position));
	}

	/**
	 * A config ID of -1 marks a config not yet stored, so it is added; otherwise it is updated by
	 * device ID. mCurrentConfig must not be null.
	 */
	private void saveConfig() {
		if (mCurrentConfig.getConfigID() == -1) {
			mService.addAirConditionerConfig(mCurrentConfig);
		} else {
			mService.updateAirConditionerConfigByDevID(mCurrentConfig);
		}
	}

	@Override
	protected Object processDataForHandlerMsg(
			InfraredDevice currentSelectedDevice) {

		if (null != currentSelectedDevice) {
			// Both key lists are loaded whatever the layout; with no device only mAllKey is reset,
			// and mNewInfraredDevKeys keeps its previous contents.
			mAllKey = mService
					.selectInfraredDevKeysByDevID(currentSelectedDevice
							.getDeviceID());
			mNewInfraredDevKeys = mService
					.selectNewInfraredDevKeyByDevID(currentSelectedDevice
							.getDeviceID());
			initCurrentConfig(currentSelectedDevice);
			// The position of a name in new_air_conditioners_keys picks the button: 0 power, 1
			// model, 2 speed, 3 handle, 4 auto, 5 plus, 6 minus. Names matching none are skipped,
			// and a repeated name leaves its last key on the button.
			if (layoutID == R.layout.activity_newairconditioner) {
				String keys[] = getActivity().getResources().getStringArray(
						R.array.new_air_conditioners_keys);
				for (int i = 0; i < mNewInfraredDevKeys.size(); i++) {
					NewInfraredKey tempKey = mNewInfraredDevKeys.get(i);
					String keyName = tempKey.getKeyName();
					if (keys[0].equals(keyName)) {
						mBtnPower.setTag(tempKey);
					} else if (keys[1].equals(keyName)) {
						mBtnModel.setTag(tempKey);
					} else if (keys[2].equals(keyName)) {
						mBtnSpeed.setTag(tempKey);
					} else if (keys[3].equals(keyName)) {
						mBtnHand.setTag(tempKey);
					} else if (keys[4].equals(keyName)) {
						mBtnAuto.setTag(tempKey);
					} else if (keys[5].equals(keyName)) {
						mBtnTemperaturePlus.setTag(tempKey);
					} else if (keys[6].equals(keyName)) {
						mBtnTemperatureMinus.setTag(tempKey);
					}
				}
			}
		} else {
			mAllKey = new ArrayList<InfraredDevKey>();
		}
		// Nothing is handed on; the other methods read the fields set above.
		return null;
	}

	@Override
	protected void initAndHandleProcessedMsgData(Object msgObj) {
		// mAllKey decides visibility for both layouts; because mContentLayout is centerLayout, the
		// whole centre pane is hidden or shown. msgObj is not used.
		if (mAllKey == null || mAllKey.size() == 0) {

			if (null != mContentLayout) {
				mContentLayout.setVisibility(View.GONE);
			}

		} else {

			if (null != mContentLayout) {
				mContentLayout.setVisibility(View.VISIBLE);
			}
			if (layoutID == R.layout.activity_airconditioner) {
				// Order matters: initTemperatureSeekBar sets the temperature through setProgress
				// before setCurrentTemperatureBtnTag reads it.
				initTemperatureSeekBar();
				mBtnOpen.setTag(mAllKey.get(0));
				mBtnClose.setTag(mAllKey.get(1));
				setCurrentTemperatureBtnTag();
			}
			if (layoutID == R.layout.activity_newairconditioner) {
				initnewTemperatureSeekBar();
				
			}
		}
		
	}

	@Override
	protected List<InfraredDevice> initNavigationInfraredDevices() {
		// Falls back to a service query when no navigation list has been set.
		return (getNavigationInfraredDevices() == null) ? mService
				.selectInfraredDevices(4)
				: getNavigationInfraredDevices();
	}

	/**
	 * Requires an associated host; without one a toast is shown and nothing is sent, though the
	 * caller has already saved the config.
	 */
	private void doNewAction(NewInfraredKey infraredKey) {
		Host host = getCurrentHost();
		if (host == null) {
			Toast.makeText(getActivity(), R.string.no_host_associated,
					Toast.LENGTH_SHORT).show();
			return;
		}
		new NewInfraredCommand(host, false).execute(infraredKey);
	}
	private void doAction(InfraredDevKey infraredDevKey) {

		// Re-tags first so the temperature buttons match the temperature just set; the key to send
		// was read before this call.
		setCurrentTemperatureBtnTag();
		Host host = getCurrentHost();
		if (host == null) {
			Toast.makeText(getActivity(), R.string.no_host_associated,
					Toast.LENGTH_SHORT).show();
			return;
		}

		new InfraredKeyTask(host, false).execute(infraredDevKey);
	}

	/**
	 * Swaps the centre pane to the layout for the device's connect type and binds its views; key
	 * tags and slider setup are left to processDataForHandlerMsg and
	 * initAndHandleProcessedMsgData.
	 */
	@Override
	protected void initCenterPaneFragment(
			InfraredDevice currentSelectedDevice) {
		// connect type 3 uses the new air conditioner layout
		if (currentSelectedDevice.getConnectType() == 3) {
			layoutID = R.layout.activity_newairconditioner;
		} else {
			layoutID = R.layout.activity_airconditioner;
		}
		// Clearing first keeps a single layout in the pane, since inflate appends to centerLayout.
		centerLayout.removeAllViews();
		mContentLayout = LayoutInflater.from(getActivity()).inflate(layoutID,
				centerLayout);
		if (currentSelectedDevice.getConnectType() == 3) {
			initNew();
		} else {
			init();
		}
	}
}
