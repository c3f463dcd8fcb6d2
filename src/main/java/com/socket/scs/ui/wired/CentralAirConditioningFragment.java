/*
 * Runs a wired air-conditioner control screen in one of two layouts, chosen by a "layoutId"
 * argument or by the selected device's connect type, and keeps one WiredDeviceConfig per device in
 * step with the controls. In the classic layout, each button or seek bar change updates the
 * config, stores it locally and sends a stored WiredDevKey that is picked from the device's key
 * list by temperature. In the new layout, the mode, swing, direction, speed, power and temperature
 * controls edit the config in place, using cycles that differ by subtype and whose positions live
 * in static counters; NewAirTask then sends the whole config through the host and stores it.
 * NewAirQueryTAsk reads the device state back when nothing is stored or the query area is tapped,
 * saves it and redraws the controls. initAndHandleProcessedMsgData relies on
 * processDataForHandlerMsg having already loaded the keys and config it draws from.
 */
package com.socket.scs.ui.wired;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.socket.scs.R;
import com.socket.scs.model.Host;
import com.socket.scs.model.WiredDevKey;
import com.socket.scs.model.WiredDevice;
import com.socket.scs.model.WiredDeviceConfig;
import com.socket.scs.protocol.CommandOutputParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Inherits mLocalService, mProtocolService, TAG, getCurrentHost, getCurrentWiredDevice,
 * getProgressDialog and the long-click listener from WiredDevBaseFragment, and overrides its hooks
 * for building the center pane, preparing device data and listing navigation devices. Views that
 * exist in only one layout are assigned only when initAir or initNewAir builds that layout.
 */
public class CentralAirConditioningFragment extends WiredDevBaseFragment {

	// 此类的整体布局
	private View mContentLayout;
	// 开按钮
	private Button mBtnOpen;
	// 关按钮
	private Button mBtnClose;

	// 降温按钮
	private Button mBtnTemperatureMinus;
	// 升温按钮
	private Button mBtnTemperaturePlus;

	/**
	 * These buttons exist only in the new layout and are bound in initNewAir. NewAirBtnListener
	 * tells them apart by view id.
	 */
	private Button mBtnAuto;
	private Button mBtnHand;
	private Button mBtnSpeed;
	private Button mBtnModel;
	private Button mBtnPower;

	/**
	 * Icon views for the new layout. Speed and direction show the current level as a background
	 * drawable. Each of the five mode views shows its "_2" drawable when selected and its "_1"
	 * drawable otherwise.
	 */
	private TextView mTVSpeed;
	private TextView mTVDirect;
	private TextView mTVModelAuto;
	private TextView mTVModelCool;
	private TextView mTVModelWarm;
	private TextView mTVModelDrying;
	private TextView mTVModelWind;

	// 开关状态
	private TextView mTvSwitchStatus;
	// 温度
	private TextView mTvTemperature;
	// 进度条
	private SeekBar mTemperatureSeekBar;
	// 配置
	private WiredDeviceConfig mCurrentConfig;

	// 设备所有按键
	private List<WiredDevKey> mAllKey;
	// 开关状态显示的文本
	private Spanned mStrOpen;
	/**
	 * Built on each initAir call. initTemperatureSeekBar and the classic button listener switch
	 * mTvSwitchStatus between this label and mStrOpen.
	 */
	private Spanned mStrClose;

	// 最高温度 30度
	private static final int MAX_TEMPERATURE = 30;

	// 最低温度 16度
	private static final int MIN_TEMPERATURE = 16;
	// 默认温度 22度
	private static final int DEFAULT_TEMPERATURE = 22;

	// 默认开关状态关闭
	private static final int DEFAULT_SWITCH_STATUS = 2;
	/**
	 * These are indexes into mAllKey. The list holds the open key at 0 and the close key at 1,
	 * then one key per degree from 16 at index 2 to 30 at index 16. The key for temperature t is
	 * therefore at t - 16 + 2, so 22 gives 7.
	 */
	private static final int TEMPERATURE_KEY_START_INDEX = 2;
	private static final int TEMPERATURE_KEY_END_INDEX = 16;

	// 真实零界点进度，对应温度为16度
	private static final int REAL_SEEKBAR_MIN_PROGRESS = 1;
	// 真实最大进度点，对应温度30度
	private static final int REAL_SEEKBAR_MAX_PROGRESS = 15;

	/**
	 * Upper clamp for the classic seek bar listener. It equals REAL_SEEKBAR_MAX_PROGRESS, so
	 * progress 15 is 30 degrees.
	 */
	private static final int SEEKBAR_MAX_PROGRESS = 15;

	// 进度条按钮点每次增加的幅度
	private static final int SEEKBAR_PROGRESS_INCREMENT = 1;

	/**
	 * Temperature range for the new layout. setTempNum overwrites both values per subtype, and the
	 * new seek bar listener maps progress p to minTemperature + p - 1.
	 */
	private int maxTemperature = MAX_TEMPERATURE;
	private int minTemperature = MIN_TEMPERATURE;

	/**
	 * Seek bar maximum for the new layout: one step per degree, with progress 1 at the minimum.
	 * For example, 30 - 16 + 1 gives 15, and setTempNum(5, 60) makes it 56. minSeekbar stays 1 and
	 * is the lower bound for the minus button.
	 */
	private int maxSeekbar = maxTemperature - minTemperature + 1;
	private int minSeekbar = 1;

	/**
	 * Overwritten in onCreateView from the "layoutId" argument, and in initCenterPaneFragment from
	 * the device's connect type.
	 */
	private int layoutID = R.layout.activity_centralairconditioning;
	/**
	 * Id of the last button clicked in the new layout. NewAirBtnListener sets it and saveNewConfig
	 * reads it; only btn_close marks the device off. Its starting value 0 matches no button, so a
	 * seek bar drag before any click counts as on.
	 */
	private int viewId = 0;

	/**
	 * Container the chosen layout is inflated into. initCenterPaneFragment empties it before
	 * inflating again.
	 */
	private LinearLayout centerLayout;
	/**
	 * initAndHandleProcessedMsgData makes these rows INVISIBLE for subtypes that have no direction
	 * or speed control.
	 */
	private LinearLayout llyWindDirect1;
	private LinearLayout llyWindDirect2;
	private LinearLayout llyWindSpeed;

	/**
	 * Query area of the new layout; tapping it starts NewAirQueryTAsk.
	 */
	private RelativeLayout relativeLayout;

	// 各按键循环切换时的当前位置
	private static int countNum = 0, count = 0, modeCount = 0, speedCount = 0;
	/**
	 * Next power action in the new layout: 1 turns on and 0 turns off. Like the counters above, it
	 * is static, so every instance of this fragment shares it and it outlives any one view.
	 * initNewTemperatureSeekBar resets it, together with speedCount and modeCount, from the loaded
	 * config.
	 */
	private static int countpower = 1;

	/**
	 * setTempNum shows this image only for the 16 to 30 range.
	 */
	private ImageView mImageView;

	/**
	 * Active layout: 1 is the classic key layout and 2 is the new layout. Any other value makes
	 * processDataForHandlerMsg and initAndHandleProcessedMsgData do nothing.
	 */
	private int layoytId;

	/**
	 * Builds the base view first, then inflates the layout named by the "layoutId" argument into
	 * its center container, so getArguments must not be null. Only the two known layouts set
	 * layoytId and bind their views before doInit runs.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container,
				savedInstanceState);
		Bundle bundle = this.getArguments();
		layoutID = bundle.getInt("layoutId");
		centerLayout = (LinearLayout) rootView
				.findViewById(R.id.center_content_layout);

		// Because inflate is given a root, it returns that root. mContentLayout is therefore the
		// center container itself, and the findViewById calls search the inflated layout through
		// it.
		mContentLayout = LayoutInflater.from(getActivity()).inflate(layoutID,
				centerLayout);

		if (layoutID == R.layout.activity_centralairconditioning) {
			initAir();
			layoytId = 1;
		}
		if (layoutID == R.layout.activity_centernewairconditioner) {
			initNewAir();
			layoytId = 2;
		}
		doInit();
		return rootView;
	}

	/**
	 * Binds the classic layout's on/off and temperature buttons to one AirConditionerBtnListener
	 * and builds the two status labels. The keys that the listener sends are attached as tags
	 * later, by initAndHandleProcessedMsgData.
	 */
	private void initAir() {
		mBtnOpen = (Button) mContentLayout.findViewById(R.id.btn_open);
		mBtnClose = (Button) mContentLayout.findViewById(R.id.btn_close);
		mTvSwitchStatus = (TextView) mContentLayout
				.findViewById(R.id.tv_switch_status);

		// Each label is a white caption, two non-breaking spaces, then the status word in green.
		// Only the status string resource differs between the two labels.
		mStrClose = Html.fromHtml("<font color='#FFFFFF'>"
				+ getResources().getString(R.string.centralairconditioning_status)
				+ "</font>&nbsp;&nbsp;<font color='#00ff00'>"
				+ getResources().getString(
				R.string.centralairconditioning_status_closed) + "</font>");
		mStrOpen = Html
				.fromHtml("<font color='#FFFFFF'>"
						+ getResources().getString(
								R.string.centralairconditioning_status)
						+ "</font>&nbsp;&nbsp;<font color='#00ff00'>"
						+ getResources().getString(
								R.string.centralairconditioning_status_running)
						+ "</font>");

		mTvTemperature = (TextView) mContentLayout
				.findViewById(R.id.tv_temperature);

		mTemperatureSeekBar = (SeekBar) mContentLayout
				.findViewById(R.id.temperature_seekbar);

		mBtnTemperatureMinus = (Button) mContentLayout
				.findViewById(R.id.btn_temperature_minus);
		mBtnTemperaturePlus = (Button) mContentLayout
				.findViewById(R.id.btn_temperature_plus);

		// One listener instance serves all four buttons and dispatches on view id. Long clicks go
		// to the base class listener.
		AirConditionerBtnListener btnListener = new AirConditionerBtnListener();
		mBtnTemperatureMinus.setOnClickListener(btnListener);
		mBtnTemperaturePlus.setOnClickListener(btnListener);
		mBtnOpen.setOnClickListener(btnListener);
		mBtnClose.setOnClickListener(btnListener);
		mBtnTemperatureMinus.setOnLongClickListener(getButtonLongClickListener());
		mBtnTemperaturePlus.setOnLongClickListener(getButtonLongClickListener());
		mBtnOpen.setOnLongClickListener(getButtonLongClickListener());
		mBtnClose.setOnLongClickListener(getButtonLongClickListener());

	}

	/**
	 * Binds the new layout's icon views, rows and buttons, hides the power button, and routes
	 * every button through one NewAirBtnListener.
	 */
	private void initNewAir() {
		Log.d(TAG, "initNewTemperatureSeekBar: " + 2);

		mImageView = (ImageView) mContentLayout
				.findViewById(R.id.imageView_activity_new_center_airconditioner);
		mTVDirect = (TextView) mContentLayout
				.findViewById(R.id.tv_wind_direction_img);
		mTVSpeed = (TextView) mContentLayout
				.findViewById(R.id.tv_wind_speed_img);
		mTVModelAuto = (TextView) mContentLayout
				.findViewById(R.id.air_mode_auto);
		mTVModelCool = (TextView) mContentLayout
				.findViewById(R.id.air_mode_cool);
		mTVModelDrying = (TextView) mContentLayout
				.findViewById(R.id.air_mode_drying);
		mTVModelWind = (TextView) mContentLayout
				.findViewById(R.id.air_mode_wind);
		mTVModelWarm = (TextView) mContentLayout
				.findViewById(R.id.air_mode_warm);

		relativeLayout = (RelativeLayout) mContentLayout
				.findViewById(R.id.search_centerAir);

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

		llyWindDirect1 = (LinearLayout) mContentLayout
				.findViewById(R.id.top_btns_layout2);
		llyWindDirect2 = (LinearLayout) mContentLayout
				.findViewById(R.id.layout_wind_direction);
		llyWindSpeed = (LinearLayout) mContentLayout
				.findViewById(R.id.layout_wind_speed);
		// 隐藏电源按钮
		mBtnPower.setVisibility(View.INVISIBLE);
		mBtnOpen = (Button) mContentLayout.findViewById(R.id.btn_open);
		mBtnClose = (Button) mContentLayout.findViewById(R.id.btn_close);
		// Tapping the query area reads the state back from the device through the host, with
		// device type 2. With no host it only shows a toast. A device must be selected, since its
		// id and subtype are read directly.
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Host host = getCurrentHost();
				WiredDevice wiredDevice = getCurrentWiredDevice();
				if (host == null) {
					Toast.makeText(getActivity(), R.string.no_host_associated,
							Toast.LENGTH_SHORT).show();
				} else {

					Log.d(TAG, "onClick: 查询");
					NewAirQueryTAsk wiredKeyTask = new NewAirQueryTAsk(host,
							2, wiredDevice.getDeviceID(),
							wiredDevice.getSubType());
					wiredKeyTask.execute();

				}
			}
		});
		NewAirBtnListener newbtnListener = new NewAirBtnListener();

		mBtnModel.setOnClickListener(newbtnListener);
		mBtnAuto.setOnClickListener(newbtnListener);
		mBtnHand.setOnClickListener(newbtnListener);
		mBtnPower.setOnClickListener(newbtnListener);
		mBtnSpeed.setOnClickListener(newbtnListener);
		mBtnTemperatureMinus.setOnClickListener(newbtnListener);
		mBtnTemperaturePlus.setOnClickListener(newbtnListener);

		mBtnPower.setOnLongClickListener(getButtonLongClickListener());
		mBtnModel.setOnLongClickListener(getButtonLongClickListener());
		mBtnAuto.setOnLongClickListener(getButtonLongClickListener());
		mBtnHand.setOnLongClickListener(getButtonLongClickListener());
		mBtnSpeed.setOnLongClickListener(getButtonLongClickListener());
		mBtnTemperatureMinus
				.setOnLongClickListener(getButtonLongClickListener());
		mBtnTemperaturePlus
				.setOnLongClickListener(getButtonLongClickListener());
		// Open and close also go through NewAirBtnListener, which only records the id in viewId
		// and calls saveNewConfig. So these two buttons decide the switch status that is sent.
		mBtnOpen.setOnClickListener(newbtnListener);
		mBtnClose.setOnClickListener(newbtnListener);
		mBtnOpen.setOnLongClickListener(getButtonLongClickListener());
		mBtnClose.setOnLongClickListener(getButtonLongClickListener());
	}

	/**
	 * Rebuilds the center pane for a newly selected device. Connect type 1 picks the classic
	 * layout and 2 picks the new one. Any other type keeps the previous layoutID and layoytId and
	 * re-inflates that layout without binding its views.
	 */
	@Override
	protected void initCenterPaneFragment(WiredDevice currentSelectedDevice) {

		if (currentSelectedDevice.getConnectType() == 1) {
			layoutID = R.layout.activity_centralairconditioning;
			layoytId = 1;

		}
		if (currentSelectedDevice.getConnectType() == 2) {
			layoutID = R.layout.activity_centernewairconditioner;
			layoytId = 2;
		}
		// The old views are removed first because inflating with a root appends to it. Otherwise
		// the lookups below could match the previous layout's views.
		centerLayout.removeAllViews();
		mContentLayout = LayoutInflater.from(getActivity()).inflate(layoutID,
				centerLayout);
		if (currentSelectedDevice.getConnectType() == 1) {
			initAir();
		}

		if (currentSelectedDevice.getConnectType() == 2) {
			initNewAir();
		}
	}

	/**
	 * Loads the stored config by the device's row id, or builds defaults when none exists: switch
	 * status 2, 22 degrees, and direction, speed and mode 1. The result is also attached to the
	 * device, so the device and mCurrentConfig hold the same object.
	 */
	private void initCurrentConfig(WiredDevice currentWiredDevice) {
		mCurrentConfig = mLocalService
				.selectWiredDeviceConfigByDevID(currentWiredDevice.getId());
		if (mCurrentConfig == null) {
			mCurrentConfig = new WiredDeviceConfig();
			mCurrentConfig.setSwitchStatus(DEFAULT_SWITCH_STATUS);
			mCurrentConfig.setTemperature(DEFAULT_TEMPERATURE);
			mCurrentConfig.setDeviceID(currentWiredDevice.getId());
			mCurrentConfig.setAirDirect(1);
			mCurrentConfig.setAirSpeed(1);
			mCurrentConfig.setAirModel(1);
		}
		currentWiredDevice
				.setWiredDeviceConfig(mCurrentConfig);
	}

	/**
	 * Redraws the new layout from mCurrentConfig and syncs the static counters with it, so the
	 * next button press continues from the stored state. setTempNum must run first, because setMax
	 * and the initial progress use maxSeekbar and minTemperature.
	 */
	private void initNewTemperatureSeekBar() {


		Log.d(TAG, "initNewTemperatureSeekBar: " + (mCurrentConfig == null));
		// The maximum is set before the progress because SeekBar clamps setProgress to its current
		// max.
		mTemperatureSeekBar.setMax(maxSeekbar);
		mTemperatureSeekBar.setKeyProgressIncrement(1);
		mTemperatureSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Only a finished drag sends the config; intermediate progress steps do
						// not.
						saveNewConfig();
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Progress 0 is pushed back to 1 so the bottom of the bar is
						// minTemperature. With the 16 to 30 range, progress 7 gives 16 + 7 - 1 =
						// 22. The second branch clamps anything above maxSeekbar.
						if (progress < REAL_SEEKBAR_MIN_PROGRESS) {
							mTemperatureSeekBar
									.setProgress(REAL_SEEKBAR_MIN_PROGRESS);
							mCurrentConfig.setTemperature(minTemperature);
						} else if (progress > maxSeekbar) {
							mTemperatureSeekBar
									.setProgress(maxSeekbar);
							mCurrentConfig.setTemperature(maxTemperature);
						} else {
							mCurrentConfig.setTemperature(minTemperature
									+ progress - 1);
						}
						mTvTemperature.setText(mCurrentConfig.getTemperature()
								+ "℃ ");
					}
				});
		// This is the listener's mapping inverted: 22 degrees with minimum 16 gives progress 7.
		// When the value changes, setting it fires onProgressChanged, which rewrites the
		// temperature text.
		mTemperatureSeekBar.setProgress(mCurrentConfig.getTemperature()
				- minTemperature + 1);
		// speedCount is set to the stored speed so the next speed press advances from there. For
		// example, speed 3 leaves 3, and in the four-step cycle the next press picks speed 4.
		// Speed 7 sets 0, which restarts its cycle at the first step.
		switch (mCurrentConfig.getAirSpeed()) {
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
				speedCount = 4;
				break;
			case 5:
				mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_5);
				speedCount = 5;
				break;
			case 6:
				mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_6);
				speedCount = 6;
				break;
			case 7:
				mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_7);
				speedCount = 0;
				break;
			default:
				break;
		}
		// For subtype 5, direction 1 means swinging. Any other value shows the stopped icon. The
		// auto and hand buttons are relabelled for this subtype in initAndHandleProcessedMsgData.
		if (5==getCurrentWiredDevice().getSubType()){
			switch (mCurrentConfig.getAirDirect()) {
				case 1:
					mTVDirect.setBackgroundResource(R.drawable.ic_air_dir_7);
					break;
				default:
					mTVDirect.setBackgroundResource(R.drawable.ic_air_dir_8);
					break;
			}
		}else {
			// Directions 0 and 1 both show the icon that btn_auto sets. Directions 2 to 6 show the
			// five fixed positions that the hand button steps through.
			switch (mCurrentConfig.getAirDirect()) {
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
				default:
					break;
			}
		}



		// modeCount is set so the default mode cycle continues after the stored mode. Modes 1 to 4
		// leave modeCount equal to the mode and mode 5 leaves 0, so mode 2 is followed by mode 3
		// on the next press.
		switch (mCurrentConfig.getAirModel()) {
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
			default:
				break;
		}
		// Status 1 shows the temperature and sets the power button to turn off next (countpower
		// 0). Status 2 hides the temperature and sets it to turn on. Status 0, which the power
		// button writes, matches neither case and leaves both unchanged.
		switch (mCurrentConfig.getSwitchStatus()) {
			case 1:
				mTvTemperature.setVisibility(View.VISIBLE);
				countpower = 0;
				break;
			case 2:
				mTvTemperature.setVisibility(View.GONE);
				countpower = 1;
				break;
			default:
				break;
		}
	}

	/**
	 * Sets up the classic seek bar over a fixed 16 to 30 range and shows the switch label. Unlike
	 * the new layout, finishing a drag here also sends the matching temperature key.
	 */
	private void initTemperatureSeekBar() {
		mTemperatureSeekBar.setMax(REAL_SEEKBAR_MAX_PROGRESS);
		mTemperatureSeekBar
				.setKeyProgressIncrement(SEEKBAR_PROGRESS_INCREMENT);
		mTemperatureSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Any temperature change counts as switching on: status 1 is stored before
						// the key is sent.
						mCurrentConfig.setSwitchStatus(1);
						mTvSwitchStatus.setText(mStrOpen);
						saveConfig();
						// The key index is temperature - 16 + 2, so 16 degrees sends mAllKey[2]
						// and 30 degrees sends mAllKey[16].
						doAction(mAllKey
								.get(mCurrentConfig.getTemperature() - 16 + 2));
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Progress p maps to p + 15 degrees: 1 is 16, 7 is 22 and 15 is 30.
						// Progress 0 is pushed back to 1.
						if (progress < REAL_SEEKBAR_MIN_PROGRESS) {
							mTemperatureSeekBar
									.setProgress(REAL_SEEKBAR_MIN_PROGRESS);
							mCurrentConfig.setTemperature(16);
						} else if (progress > SEEKBAR_MAX_PROGRESS) {
							mTemperatureSeekBar
									.setProgress(SEEKBAR_MAX_PROGRESS);
							mCurrentConfig.setTemperature(30);
						} else {
							// 实际温度进度点，剪去虚拟进度点后，再转换成温度
							mCurrentConfig.setTemperature(progress + 16 - 1);
						}
						mTvTemperature.setText(mCurrentConfig.getTemperature()
								+ "℃ ");
					}
				});
		// 初始化AirConditioner
		if (mCurrentConfig.getId() == -1) {
			// 数据表中没有该设备的配置数据时，SeekBar 初始刻度对应22度
			mTemperatureSeekBar.setProgress(7);
		} else {
			// The same mapping inverted: temperature - 16 + 2 - 1, so 22 degrees gives progress 7.
			mTemperatureSeekBar.setProgress(mCurrentConfig.getTemperature()
					- TEMPERATURE_KEY_END_INDEX
					+ TEMPERATURE_KEY_START_INDEX - 1);
		}

		if (mCurrentConfig.getSwitchStatus() == 2) {
			mTvSwitchStatus.setText(mStrClose);
		} else {
			mTvSwitchStatus.setText(mStrOpen);
		}
	}

	/**
	 * Tags the minus and plus buttons with the keys for one degree below and above the current
	 * temperature, clamped to the key range, so a click sends the key for the temperature it moves
	 * to. At 22 degrees, minus gets mAllKey[7] (21) and plus gets mAllKey[9] (23). At 16, the
	 * minus index 1 is raised to 2; at 30, the plus index 17 is lowered to 16.
	 */
	private void setCurrentTemperatureBtnTag() {
		int minusTagPostion = mCurrentConfig.getTemperature() - 16 + 2 - 1;
		if (minusTagPostion < TEMPERATURE_KEY_START_INDEX) {
			minusTagPostion = TEMPERATURE_KEY_START_INDEX;
		}
		mBtnTemperatureMinus.setTag(mAllKey.get(minusTagPostion));
		int plusTagPostion = mCurrentConfig.getTemperature() - 16 + 2 + 1;
		if (plusTagPostion > TEMPERATURE_KEY_END_INDEX) {
			plusTagPostion = TEMPERATURE_KEY_END_INDEX;
		}
		mBtnTemperaturePlus.setTag(mAllKey.get(plusTagPostion));
	}
	//保存数据
	private void saveNewConfig() {
		// Sets the switch status from viewId, then starts NewAirTask with device type 2, the
		// device's id and subtype, and mCurrentConfig itself, which the task edits and stores.
		// With no host it only shows a toast and nothing is sent.
		Host host = getCurrentHost();
		WiredDevice wiredDevice = getCurrentWiredDevice();

		if (host == null) {
			Toast.makeText(getActivity(), R.string.no_host_associated,
					Toast.LENGTH_SHORT).show();
		} else {
			// Only a last click on btn_close stores status 2 and hides the temperature. Every
			// other path, such as a seek bar drag, stores status 1.
			if (viewId != R.id.btn_close) {
				mTvTemperature.setVisibility(View.VISIBLE);
				mCurrentConfig.setSwitchStatus(1);
			} else {
				mTvTemperature.setVisibility(View.INVISIBLE);
				mCurrentConfig.setSwitchStatus(2);
			}

			NewAirTask newAirTask = new NewAirTask(host,
					2, wiredDevice.getDeviceID(),
					mCurrentConfig, wiredDevice.getSubType());
			newAirTask.execute();
		}
	}

	/**
	 * Used only by the classic layout. It inserts when the config's id is -1 and otherwise updates
	 * by device.
	 */
	private void saveConfig() {
		if (mCurrentConfig.getId() == -1) {
			mLocalService.addWiredDeviceConfig(mCurrentConfig);
		} else {
			mLocalService.updateWiredDeviceConfigByDevID(mCurrentConfig);
		}
	}

	/**
	 * Prepares data for the active layout. For the classic layout it loads the device's keys and
	 * config; with no device it uses an empty key list, which later hides the pane. For the new
	 * layout it loads or builds the config, then checks storage when a host is set and the device
	 * id is not "-1". If nothing is stored it returns Boolean.TRUE, which
	 * initAndHandleProcessedMsgData takes as the signal to query the device; otherwise it returns
	 * null.
	 */
	@Override
	protected Object processDataForHandlerMsg(WiredDevice currentSelectedDevice) {
		if (layoytId == 1) {
			if (currentSelectedDevice != null) {
				mAllKey = mLocalService
						.selectWiredDevKeysByDevID(currentSelectedDevice.getId());
				initCurrentConfig(currentSelectedDevice);
			} else {
				mAllKey = new ArrayList<WiredDevKey>();
			}
		}
		if (layoytId == 2) {
			WiredDevice tempDevice = currentSelectedDevice;

			Log.d(TAG, "initNewAir: tempDevice==null::" + (tempDevice == null));
			initCurrentConfig(currentSelectedDevice);
			Host host = getCurrentHost();
			WiredDevice wiredDevice = getCurrentWiredDevice();


			if (host != null && !"-1".equals(wiredDevice.getDeviceID())) {
				WiredDeviceConfig mConfig = mLocalService
						.selectWiredDeviceConfigByDevID(wiredDevice.getId());
				// A stored config replaces the one from initCurrentConfig. A missing one means the
				// defaults are shown until the query answers.
				if (mConfig!=null){
					mCurrentConfig =mConfig;

				}else {
					return Boolean.TRUE;
				}
			}


		}
		return null;
	}

	/**
	 * Builds the controls from the data processDataForHandlerMsg prepared. For the classic layout
	 * it hides the pane when there are no keys; otherwise it sets up the seek bar and tags open
	 * with key 0, close with key 1, and the temperature buttons. Those lookups need the key list
	 * to reach index 16. For the new layout it applies the subtype's range and hidden controls,
	 * redraws, and queries the device when msgObj is Boolean.TRUE.
	 */
	@Override
	protected void initAndHandleProcessedMsgData(Object msgObj) {
		if (layoytId == 1) {
			if (mAllKey == null || mAllKey.size() == 0) {
				if (mContentLayout != null) {
					mContentLayout.setVisibility(View.GONE);
				}
			} else {
				if (mContentLayout != null) {
					mContentLayout.setVisibility(View.VISIBLE);
				}
				initTemperatureSeekBar();
				mBtnOpen.setTag(mAllKey.get(0));
				mBtnClose.setTag(mAllKey.get(1));
				setCurrentTemperatureBtnTag();
			}
		}
		if (layoytId == 2) {
			WiredDevice currentSelectedDevice = getCurrentWiredDevice();
			if (currentSelectedDevice != null) {
				int subtype = currentSelectedDevice.getSubType();
				// Each subtype sets its temperature range and hides the rows or mode icons it
				// lacks. Some also relabel buttons; on subtype 11, for example, the model and
				// speed buttons become the two mode buttons. Subtypes not listed keep whatever
				// range was set before, since the range fields persist between calls.
				switch (subtype) {
					case 5:
						setTempNum(16, 30);
						mBtnAuto.setText("摆动");
						mBtnHand.setText("停止");

						break;
					case 6:
					case 8:
					case 9:
						setTempNum(16, 30);
						break;
					case 7:
						setTempNum(19, 30);

						llyWindDirect1.setVisibility(View.INVISIBLE);
						llyWindDirect2.setVisibility(View.INVISIBLE);
						mTVModelAuto.setVisibility(View.INVISIBLE);

						break;
					case 4: setTempNum(16, 30);
						llyWindDirect1.setVisibility(View.INVISIBLE);
						llyWindDirect2.setVisibility(View.INVISIBLE);
						mTVModelAuto.setVisibility(View.INVISIBLE);
						mTVModelDrying.setVisibility(View.INVISIBLE);
						mTVModelWind.setVisibility(View.INVISIBLE);
						break;
					case 10:
						setTempNum(16, 30);
						llyWindDirect1.setVisibility(View.INVISIBLE);
						llyWindDirect2.setVisibility(View.INVISIBLE);
						break;
					case 11:
						setTempNum(5, 60);
						llyWindDirect1.setVisibility(View.INVISIBLE);
						llyWindDirect2.setVisibility(View.INVISIBLE);
						mTVModelAuto.setVisibility(View.INVISIBLE);
						mTVModelDrying.setVisibility(View.INVISIBLE);
						mTVModelWind.setVisibility(View.INVISIBLE);
						llyWindSpeed.setVisibility(View.INVISIBLE);
						mBtnModel.setText("制冷");
						mBtnSpeed.setText("制暖");
						break;
					case 12:
						setTempNum(5, 35);
						llyWindDirect1.setVisibility(View.INVISIBLE);
						llyWindDirect2.setVisibility(View.INVISIBLE);
						mTVModelAuto.setVisibility(View.INVISIBLE);
						mTVModelDrying.setVisibility(View.INVISIBLE);
						break;
					case 13:
						setTempNum(16, 30);
						mBtnHand.setText("中");
						break;
					case 14:
						setTempNum(18, 30);
						llyWindDirect1.setVisibility(View.INVISIBLE);
						llyWindDirect2.setVisibility(View.INVISIBLE);
						break;
					case 15:
						setTempNum(19, 30);
						llyWindDirect1.setVisibility(View.INVISIBLE);
						llyWindDirect2.setVisibility(View.INVISIBLE);
						break;
					case 16:
						setTempNum(16, 30);
						mBtnHand.setText("中上");
						break;
					default:
						break;
				}
			}
			// This runs after setTempNum so setMax uses the subtype's range. It runs before any
			// query so the stored or default state is visible while the query is pending.
			initNewTemperatureSeekBar();
			if (Boolean.TRUE.equals(msgObj)) {
				WiredDevice wiredDevice = getCurrentWiredDevice();
				NewAirQueryTAsk wiredKeyTask = new NewAirQueryTAsk(getCurrentHost(),
						2, wiredDevice.getDeviceID(),
						wiredDevice.getSubType());
				wiredKeyTask.execute();
			}
		}
	}

	/**
	 * Uses the navigation list when the base class supplies one; otherwise it loads wired devices
	 * of type 12 from the local store.
	 */
	@Override
	protected List<WiredDevice> initNavigationWiredDevices() {
		return (getNavigationInfraredDevices() == null) ? mLocalService
				.selectWiredDevices(12)
				: getNavigationInfraredDevices();
	}

	/**
	 * Re-tags the temperature buttons for the new temperature first, so the next click sends the
	 * right neighbouring key. It then sends the key through WiredKeyTask only when there is a host
	 * and a device id other than "-1", and shows a toast otherwise.
	 */
	private void doAction(WiredDevKey key) {
		setCurrentTemperatureBtnTag();
		Host host = getCurrentHost();
		if (host == null) {
			Toast.makeText(getActivity(), R.string.no_host_associated,
					Toast.LENGTH_SHORT).show();
		} else if (getCurrentWiredDevice() == null
				|| "-1".equals(getCurrentWiredDevice().getDeviceID())) {
			Toast.makeText(getActivity(), R.string.no_dev_id_associated,
					Toast.LENGTH_SHORT).show();
		} else {
			WiredKeyTask wiredKeyTask = new WiredKeyTask(host, false);
			wiredKeyTask.execute(key);
		}
	}

	/**
	 * Handles clicks in the classic layout. Each case updates the status; the temperature buttons
	 * also move the seek bar one step, and its listener rewrites the temperature. The config is
	 * then saved and the key tagged on the clicked button is sent. The tags were set before the
	 * click, so they match the temperature the click moves to.
	 */
	private class AirConditionerBtnListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int progress = mTemperatureSeekBar.getProgress();
			switch (v.getId()) {
				case R.id.btn_close:
					mCurrentConfig.setSwitchStatus(2);
					mTvSwitchStatus.setText(mStrClose);
					saveConfig();
					break;

				case R.id.btn_open:
					mCurrentConfig.setSwitchStatus(1);
					mTvSwitchStatus.setText(mStrOpen);
					saveConfig();
					break;
				case R.id.btn_temperature_minus:
					mCurrentConfig.setSwitchStatus(1);
					mTvSwitchStatus.setText(mStrOpen);
					// At progress 1 (16 degrees) the bar does not move, but the tagged key,
					// clamped to 16 degrees, is still sent.
					if (progress > REAL_SEEKBAR_MIN_PROGRESS) {
						mTemperatureSeekBar.setProgress(progress - 1);
					}
					saveConfig();
					break;
				case R.id.btn_temperature_plus:
					mCurrentConfig.setSwitchStatus(1);
					mTvSwitchStatus.setText(mStrOpen);
					if (progress < REAL_SEEKBAR_MAX_PROGRESS) {
						mTemperatureSeekBar.setProgress(progress + 1);
					}
					saveConfig();
					break;
			}
			WiredDevKey key = (WiredDevKey) v.getTag();
			doAction(key);
		}
	}


	/**
	 * Handles clicks in the new layout. Each case edits mCurrentConfig and the matching icon,
	 * following a cycle chosen by subtype, then calls saveNewConfig, which sends the whole config
	 * rather than a key. The static counters hold the position in each cycle between clicks.
	 */
	private class NewAirBtnListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Recorded first so that saveNewConfig, called at the end of each case, knows which
			// button led to it.
			viewId = v.getId();
			int progress = mTemperatureSeekBar.getProgress();

			switch (v.getId()) {

				case R.id.btn_model: // 模式按键
					switch (getCurrentWiredDevice().getSubType()) {
						case 4:
							// Subtype 4 toggles between heating (5) and cooling (2). Count 0, 1, 3 or 4
							// selects heating, and 2 selects cooling.
							switch (modeCount) {
								case 0:
								case 1:
								case 3:
								case 4:
									//制热
									mCurrentConfig.setAirModel(5);
									mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_1);
									mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_2);
									modeCount = 2;

									break;
								case 2:
									//制冷
									mCurrentConfig.setAirModel(2);
									mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_2);
									mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_1);
									modeCount = 0;
									break;

							}
							break;
						// Three-step cycle. modeCount 0 or 1 picks mode 2 and moves to 3; 2 or 3
						// picks mode 4 and moves to 4; 4 picks mode 5 and returns to 0. Starting
						// at 1, presses give modes 2, 4, 5, then 2 again.
						case 12:
							switch (modeCount) {
								case 0:
								case 1:
									//制冷
									mCurrentConfig.setAirModel(2);
									mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_1);
									mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_2);
									mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_1);
									mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_1);
									mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_1);
									modeCount = 3;
									break;
								case 2:
								case 3:
									//送风
									mCurrentConfig.setAirModel(4);
									mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_1);
									mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_1);
									mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_1);
									mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_2);
									mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_1);
									modeCount = 4;
									break;
								case 4:
									//制热
									mCurrentConfig.setAirModel(5);
									mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_1);
									mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_1);
									mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_1);
									mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_1);
									mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_2);
									modeCount = 0;
									break;
							}
							break;
						// Subtype 11 has two modes. This button always selects mode 2, and the
						// relabelled speed button selects mode 5.
						case 11:
							mCurrentConfig.setAirModel(2);
							mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_2);
							mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_1);
							break;
						// Cycle that skips mode 1. modeCount 0 or 1 picks mode 2 and moves to 2; 2
						// picks 3, 3 picks 4, and 4 picks 5 and resets to 0.
						case 7:
							switch (modeCount) {
								case 0:
								case 1:
									//制冷
									mCurrentConfig.setAirModel(2);
									mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_1);
									mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_2);
									mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_1);
									mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_1);
									mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_1);
									modeCount = 2;

									break;
								case 2:
									//除湿
									mCurrentConfig.setAirModel(3);
									mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_1);
									mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_1);
									mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_2);
									mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_1);
									mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_1);
									modeCount++;
									break;
								case 3:
									//送风
									mCurrentConfig.setAirModel(4);
									mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_1);
									mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_1);
									mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_1);
									mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_2);
									mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_1);
									modeCount++;
									break;
								case 4:
									//制热
									mCurrentConfig.setAirModel(5);
									mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_1);
									mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_1);
									mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_1);
									mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_1);
									mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_2);
									modeCount = 0;
									break;

							}
							break;
						// Full cycle over modes 1 to 5: modeCount k picks mode k + 1 and moves to
						// k + 1, except that 4 picks mode 5 and wraps to 0.
						default:
							switch (modeCount) {
								case 0:
									//自动
									mCurrentConfig.setAirModel(1);
									mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_2);
									mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_1);
									mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_1);
									mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_1);
									mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_1);
									modeCount++;

									break;
								case 1:
									//制冷
									mCurrentConfig.setAirModel(2);
									mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_1);
									mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_2);
									mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_1);
									mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_1);
									mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_1);
									modeCount++;
									break;
								case 2:
									//除湿
									mCurrentConfig.setAirModel(3);
									mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_1);
									mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_1);
									mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_2);
									mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_1);
									mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_1);
									modeCount++;
									break;
								case 3:
									//送风
									mCurrentConfig.setAirModel(4);
									mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_1);
									mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_1);
									mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_1);
									mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_2);
									mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_1);
									modeCount++;
									break;
								case 4:
									//制热
									mCurrentConfig.setAirModel(5);
									mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_1);
									mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_1);
									mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_1);
									mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_1);
									mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_2);
									modeCount = 0;
									break;

							}
							break;
					}
					saveNewConfig();
					break;
				// Selects direction 1 with the matching icon. The subtypes that store 0 instead
				// leave the icon unchanged; they are the ones whose direction rows
				// initAndHandleProcessedMsgData hides.
				case R.id.btn_auto:  //摆风

					switch (getCurrentWiredDevice().getSubType()) {
						case 6:
						case 8:
						case 9:
						case 13:
						case 16:
							mCurrentConfig.setAirDirect(1);
							mTVDirect.setBackgroundResource(R.drawable.ic_air_dir_1);
							break;
						case 5:
							mCurrentConfig.setAirDirect(1);
							mTVDirect.setBackgroundResource(R.drawable.ic_air_dir_7);
							break;
						case 4:
						case 7:
						case 10:
						case 11:
						case 12:
						case 14:
						case 15:
							mCurrentConfig.setAirDirect(0);
							break;
						default:
							mCurrentConfig.setAirDirect(1);
							mTVDirect.setBackgroundResource(R.drawable.ic_air_dir_1);
							break;
					}
					saveNewConfig();
					break;
				case R.id.btn_handle: //手动调风按键

					// Subtype 5 stops swinging with direction 0. Subtypes 13 and 16 jump straight
					// to the fixed positions 3 and 5.
					switch (getCurrentWiredDevice().getSubType()) {

						case 5:
							mCurrentConfig.setAirDirect(0);
							mTVDirect.setBackgroundResource(R.drawable.ic_air_dir_8);
							break;
						case 6:
						case 8:
						case 9:
							// Five-step cycle. countNum k from 0 to 4 picks direction k + 2 and
							// advances, wrapping to 0 after direction 6. Any other value restarts
							// at direction 2 with countNum 1.
							switch (countNum) {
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
								case 0:
									mCurrentConfig.setAirDirect(2);
									mTVDirect.setText("");
									mTVDirect.setBackgroundResource(R.drawable.ic_air_dir1);
									countNum++;
									break;
								default:
									mCurrentConfig.setAirDirect(2);
									mTVDirect.setText("");
									mTVDirect.setBackgroundResource(R.drawable.ic_air_dir_1);
									countNum = 1;
									break;
							}
							break;
						case 10:
						case 4:
						case 7:
						case 11:
						case 12:
						case 14:
						case 15:
							mCurrentConfig.setAirDirect(0);
							break;
						case 13:
							mCurrentConfig.setAirDirect(3);
							mTVDirect.setBackgroundResource(R.drawable.ic_air_dir2);
							break;
						case 16:
							mCurrentConfig.setAirDirect(5);
							mTVDirect.setBackgroundResource(R.drawable.ic_air_dir4);
							break;

						default:
							// Three-step cycle: countNum 0, 1 and 2 pick directions 2, 3 and 4,
							// and the count wraps to 0 after direction 4.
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
									countNum = 0;
									break;

							}
							break;
					}
					saveNewConfig();
					break;

				case R.id.btn_wind_speed: //风速
					switch (getCurrentWiredDevice().getSubType()) {
						case 4:
						case 5:
						case 12:
						case 9:
						case 13:
						case 15:
						{
							// Four-step cycle: speedCount 0, 1, 2 and 3 pick speeds 1, 2, 3 and 4,
							// wrapping to 0 after 4. Any other value, such as 5 left by a longer
							// cycle, restarts at speed 1 with speedCount 1.
							switch (speedCount) {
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
								default:
									mCurrentConfig.setAirSpeed(1);
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_1);
									speedCount = 1;
									break;
							}
						}
						break;
						case 6:
							// Six-step version of the same cycle: speeds 1 to 6, wrapping after 6.
							switch (speedCount) {
								case 2:
									mCurrentConfig.setAirSpeed(3);
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_3);
									speedCount++;
									break;
								case 3:
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_4);
									mCurrentConfig.setAirSpeed(4);
									speedCount++;
									break;
								case 4:
									mCurrentConfig.setAirSpeed(5);
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_5);
									speedCount++;
									break;
								case 5:
									mCurrentConfig.setAirSpeed(6);
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_6);
									speedCount = 0;
									break;
								case 0:
									mCurrentConfig.setAirSpeed(1);
									mTVSpeed.setText("");
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_1);
									speedCount++;
									break;
								case 1:
									mCurrentConfig.setAirSpeed(2);
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_2);
									speedCount++;
									break;
								default:
									mCurrentConfig.setAirSpeed(1);
									mTVSpeed.setText("");
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_1);
									speedCount = 1;
									break;
							}
							break;
						case 10:
							// Speeds 1 to 5 and then 7, wrapping after 7. An unknown count
							// restarts at speed 1.
							switch (speedCount) {
								case 2:
									mCurrentConfig.setAirSpeed(3);
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_3);
									speedCount++;
									break;
								case 3:
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_4);
									mCurrentConfig.setAirSpeed(4);
									speedCount++;
									break;
								case 4:
									mCurrentConfig.setAirSpeed(5);
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_5);
									speedCount++;
									break;
								case 5:
									mCurrentConfig.setAirSpeed(7);
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_7);
									speedCount = 0;
									break;
								case 0:
									mCurrentConfig.setAirSpeed(1);
									mTVSpeed.setText("");
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_1);
									speedCount++;
									break;
								case 1:
									mCurrentConfig.setAirSpeed(2);
									mTVSpeed.setText("");
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_2);
									speedCount = 2;
									break;
								default:
									mCurrentConfig.setAirSpeed(1);
									mTVSpeed.setText("");
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_1);
									speedCount = 1;
									break;
							}
							break;
						case 7:
							// Starts at speed 2: speedCount 0 or 1 picks speed 2, then 3 and 4
							// follow, and 4 wraps the count to 0.
							switch (speedCount) {
								case 0:
								case 1:
									mCurrentConfig.setAirSpeed(2);
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_2);
									speedCount = 2;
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
									mCurrentConfig.setAirSpeed(2);
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_2);
									speedCount = 2;
									break;
							}
							break;
						case 8:
							// Speeds 2, 3, 4, 5 and then 7. speedCount 0 and 1 both start at speed
							// 2, and any unknown count also restarts there.
							switch (speedCount) {
								case 0:
								case 1:
									mCurrentConfig.setAirSpeed(2);
									mTVSpeed.setText("");
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_2);
									speedCount = 2;
									break;
								case 2:
									mCurrentConfig.setAirSpeed(3);
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_3);
									speedCount++;
									break;
								case 3:
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_4);
									mCurrentConfig.setAirSpeed(4);
									speedCount++;
									break;
								case 4:
									mCurrentConfig.setAirSpeed(5);
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_5);
									speedCount++;
									break;
								case 5:
									mCurrentConfig.setAirSpeed(7);
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_7);
									speedCount = 0;
									break;
								default:
									mCurrentConfig.setAirSpeed(2);
									mTVSpeed.setText("");
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_2);
									speedCount = 2;
									break;
							}
							break;
						case 14:
							// Alternates speeds 2 and 4 by flipping speedCount between 3 and 1.
							// From 1 it picks speed 2 and stores 3; from 3 it picks speed 4 and
							// stores 1.
							switch (speedCount) {
								case 0:
								case 1:
									mCurrentConfig.setAirSpeed(2);
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_2);
									speedCount = 3;
									break;
								case 3:
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_4);
									mCurrentConfig.setAirSpeed(4);
									speedCount = 1;
									break;
								default:
									mCurrentConfig.setAirSpeed(2);
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_2);
									speedCount = 3;
									break;
							}
							break;
						case 16:
							// Speeds 1 to 4 and then 7, wrapping after 7.
							switch (speedCount) {
								case 0:
									mCurrentConfig.setAirSpeed(1);
									mTVSpeed.setText("");
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_1);
									speedCount++;
									break;
								case 1:
									mCurrentConfig.setAirSpeed(2);
									mTVSpeed.setText("");
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_2);
									speedCount = 2;
									break;
								case 2:
									mCurrentConfig.setAirSpeed(3);
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_3);
									speedCount++;
									break;
								case 3:
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_4);
									mCurrentConfig.setAirSpeed(4);
									speedCount++;
									break;
								case 4:
									mCurrentConfig.setAirSpeed(7);
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_7);
									speedCount = 0;
									break;
								default:
									mCurrentConfig.setAirSpeed(1);
									mTVSpeed.setText("");
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_1);
									speedCount = 1;
									break;
							}
							break;
						// On subtype 11 this button is relabelled and selects mode 5 instead of a
						// speed.
						case 11:
							mCurrentConfig.setAirModel(5);
							mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_1);
							mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_2);
							break;
						default:
							// The same four-step cycle as the first group of subtypes.
							switch (speedCount) {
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
								default:
									mCurrentConfig.setAirSpeed(1);
									mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_1);
									speedCount = 1;
									break;
							}
							break;
					}

					saveNewConfig();
					break;
				case R.id.btn_power: //电源按钮
					// countpower alternates. At 0 it stores status 0, hides the temperature and
					// sets the next press to turn on; at 1 it stores status 1, shows the
					// temperature and sets the next press to turn off. initNewAir hides this
					// button but still binds it.
					switch (countpower) {
						case 0: //关
							mCurrentConfig.setSwitchStatus(0);
							mTvTemperature.setVisibility(View.GONE);
							countpower = 1;
							break;
						case 1: //开
							mCurrentConfig.setSwitchStatus(1);
							mTvTemperature.setVisibility(View.VISIBLE);
							countpower = 0;
							break;
					}
					saveNewConfig();
					break;
				// Open and close carry no state of their own. viewId, already set above, tells
				// saveNewConfig which one was pressed.
				case R.id.btn_close:
					saveNewConfig();
					break;
				case R.id.btn_open:
					saveNewConfig();
					break;
				case R.id.btn_temperature_minus://温度
					// Bounded by minSeekbar and maxSeekbar; at a bound nothing changes and nothing
					// is sent. Moving the bar fires its listener first, so the config already
					// holds the new temperature when saveNewConfig sends it. For example, with the
					// 16 to 30 range at progress 15, plus does nothing.
					if (progress > minSeekbar) {
						mTemperatureSeekBar.setProgress(progress - 1);
						saveNewConfig();
					}
					break;
				case R.id.btn_temperature_plus://温度
					if (progress < maxSeekbar) {
						mTemperatureSeekBar.setProgress(progress + 1);
						saveNewConfig();
					}
					break;
			}
		}
	}

	/**
	 * Sends one config to the device through the host and stores it locally. It shows the progress
	 * dialog while running and a success or failure toast afterwards. The config passed in is the
	 * fragment's own mCurrentConfig, so the fragment also sees the device id set here.
	 */
	protected class NewAirTask extends AsyncTask<Boolean, Boolean, Boolean> {
		private Host host;
		private int deviceType;
		private String strDeviceId;
		private WiredDeviceConfig airConditionerConfig;
		private int subtype;
		private CommandOutputParam outputParam;

		NewAirTask(Host host, int deviceType, String strDeviceId,
				WiredDeviceConfig airConditionerConfig,int subtype) {
			this.host = host;
			this.deviceType = deviceType;
			this.strDeviceId = strDeviceId;
			this.airConditionerConfig = airConditionerConfig;
			this.subtype = subtype;
			outputParam = new CommandOutputParam();
		}

		@Override
		protected void onPreExecute() {
			outputParam
					.setConnectionType(-1);
			getProgressDialog().show();
		}

		@Override
		protected Boolean doInBackground(Boolean... flags) {
			boolean result = false;
			try {
				// The config is keyed by the device's row id before the upsert. Once saved,
				// the stored config is found again by that same id.
				airConditionerConfig.setDeviceID(getCurrentWiredDevice().getId());
				// The command is sent before the config is written locally. A thrown command
				// skips the write and leaves the result false, so a failure toast is shown.
				result = mProtocolService.execNewAirCommand2(host,
						5000, deviceType,
						strDeviceId, airConditionerConfig,subtype, outputParam);
				WiredDeviceConfig tempConfig = mLocalService
						.selectWiredDeviceConfigByDevID(getCurrentWiredDevice()
								.getId());
				// Chooses insert or update by whether a row already exists for the device's row
				// id, the same rule changeDB uses.
				if (tempConfig == null) {
					mLocalService.addWiredDeviceConfig(airConditionerConfig);
				} else {
					mLocalService
							.updateWiredDeviceConfigByDevID(airConditionerConfig);
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The fragment may have lost its activity while the command ran. In that case there is
			// nothing to show a toast on, so the method stops.
			if (getActivity() == null) {
				return;
			}
			// result is false both when the protocol call returns false and when it throws
			// IOException.
			if (result){
				Toast.makeText(getActivity(), "命令执行成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), "命令执行失败", Toast.LENGTH_SHORT).show();
			}
			getProgressDialog().dismiss();
		}

	}

	/**
	 * Inserts or updates by config.getDeviceID(). NewAirQueryTAsk sets that to the device's row
	 * id, which is the same key processDataForHandlerMsg looks up.
	 */
	private void changeDB(WiredDeviceConfig config) {
		WiredDeviceConfig temp = mLocalService
				.selectWiredDeviceConfigByDevID(config.getDeviceID());
		if (temp == null) {
			mLocalService.addWiredDeviceConfig(config);
		} else {
			mLocalService.updateWiredDeviceConfigByDevID(config);
		}
	}

	// 空调状态查询task
	protected class NewAirQueryTAsk extends AsyncTask<String, Integer, Integer> {
		/**
		 * Identifies the device with the same host, device type 2, device id and subtype that
		 * NewAirTask sends to.
		 */
		private Host host;
		private int deviceType;
		String strDeviceId;
		private CommandOutputParam outputParam;
		private int subType;

		public NewAirQueryTAsk(Host host, int deviceType,
				 String strDeviceId,int stubtype) {
			this.host = host;
			this.deviceType = deviceType;
			this.strDeviceId = strDeviceId;
			subType = stubtype;
			outputParam = new CommandOutputParam();
		}

		@Override
		protected void onPreExecute() {
			outputParam
					.setConnectionType(-1);
			// Shows the dialog only if it is not already showing, so a query started while the
			// dialog is up reuses it.
			if (!getProgressDialog().isShowing()) {
				getProgressDialog().show();
			}
		}
		@Override
		protected Integer doInBackground(String... strings) {
			// Runs on the AsyncTask worker thread and replaces mCurrentConfig there when a config
			// comes back. A null answer keeps the old config and makes the task return null.
			WiredDeviceConfig tempConfig =  mProtocolService.execNewAirQueryCommand2(host,
					5000, deviceType, strDeviceId,subType, outputParam);
			if (tempConfig != null) {
				tempConfig.setDeviceID(getCurrentWiredDevice().getId());
				mCurrentConfig = tempConfig;
			}
			// 1 signals success; onPostExecute only checks for null.
			return tempConfig != null ? 1 : null;
		}

		@Override
		protected void onPostExecute(Integer integer) {
			super.onPostExecute(integer);
			// A config that came back from the query is stored, and the controls are redrawn.
			// Storing it here means the next processDataForHandlerMsg takes the local branch
			// instead of querying again.
			if (integer != null) {
				changeDB(mCurrentConfig);
			}
			// Redrawn in both cases, so after a failed query the controls show the previous or
			// default config.
			initNewTemperatureSeekBar();

			try {
				if (getProgressDialog().isShowing()) {
					getProgressDialog().dismiss();
				}
			} catch (Exception e) {
				// 当activity已经关闭，弹出框会出现异常
			}
		}
	}

	public void mySwitch() {
		switch (getCurrentWiredDevice().getSubType()) {
			default: break;
		}
	}

	/**
	 * Sets the new layout's temperature range and seek bar size; it takes effect on the next
	 * initNewTemperatureSeekBar. The image is shown only for the 16 to 30 range. For example, (19,
	 * 30) gives maxSeekbar 12, with progress 1 at 19 degrees.
	 */
	public void setTempNum(int min,int max) {
		if (max==30&&min==16){
			mImageView.setVisibility(View.VISIBLE);
		}else{
			mImageView.setVisibility(View.INVISIBLE);
		}
		maxTemperature = max;
		minTemperature = min;
		maxSeekbar = maxTemperature - minTemperature + 1;
	}
}
