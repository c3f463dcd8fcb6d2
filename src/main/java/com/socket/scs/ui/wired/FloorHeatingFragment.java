/*
 * Runs one device screen that shows either a floor-heating panel or a fresh-air panel inside the
 * base fragment's center area, chosen first by a layout argument and later by the selected
 * device's connect type. The layoutId flag (1 or 2) routes the base-class hooks. In mode 1 the
 * device's stored keys and local config are loaded, the seek bar maps 5–35 ℃ onto progress 1–31,
 * each change is saved locally and the matching key is sent through WiredKeyTask. In mode 2 a
 * WiredDeviceConfig held in newAircondtion is filled by a query task, drawn onto the widgets,
 * edited by buttons whose static counters hold the next state to apply, and sent with NewAirTAsk.
 * The widgets must be bound by initfloor or initnewfloor before either seek-bar setup method runs,
 * because both read those views.
 */
package com.socket.scs.ui.wired;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class FloorHeatingFragment extends WiredDevBaseFragment {

//  模板的布局id
	private int layoutID = R.layout.activity_floorheating;
    /**
     * Mode flag read by the base-class hooks: 1 selects the floor-heating path, 2 the fresh-air
     * path, and 0 (never set) takes neither branch.
     */
    private int layoutId;
    private LinearLayout centerLayout;
    /**
     * Inflating with a root attaches the layout and returns the root, so this holds centerLayout
     * itself; lookups and visibility changes on it act on the whole center area.
     */
    private View mContentLayout;

	//	地暖部分的控件和数据
	private TextView mTvSwitchStatus;
	private Button mBtnTemperatureMinus;
	private Button mBtnTemperaturePlus;
	private SeekBar mTemperatureSeekBar;
	/**
	 * Keys of the floor-heating device as the code indexes them: 0 is sent by the open button, 1
	 * by the close button, and 2 to 32 stand for 5 to 35 ℃.
	 */
	private List<WiredDevKey> mAllKey;
	/**
	 * Local floor-heating config; the seek-bar listener writes its temperature and the buttons
	 * write its switch status before it is saved.
	 */
	private WiredDeviceConfig mCurrentConfig;
	private TextView mTvTemperature;
	private Button mBtnOpen;
	private Button mBtnClose;
	/**
	 * Status texts built once in initfloor from string resources; the open one is shown whenever
	 * the switch status is set to 1.
	 */
	private Spanned mStrOpen;
	private Spanned mStrClose;

	//	新风的控件和数据
	private Button mBtnSpeed,mBtnAuto,mBtnModel,mBtnHand,mBtnPower;
	private TextView mTVSpeed,mTVDirect,mTVModelAuto,mTVModelCool,mTVModelDrying,mTVModelWind,mTVModelWarm;
	private RelativeLayout relativeLayout;
	/**
	 * Fresh-air state edited by the buttons and seek bar, replaced by a successful query and sent
	 * whole by saveNewConfig.
	 */
	private WiredDeviceConfig newAircondtion;
	/**
	 * Device ID meaning no device is linked; actions are refused while the current device carries
	 * it.
	 */
	private static final String NULL_DEVICEID = "-1";
	/**
	 * These counters are static, so every instance of this fragment shares them and they outlive
	 * the fragment; each holds the case the next click of its button will apply.
	 */
	private static int speedCount = 0;
	private static int modeCount = 0;
	private static int countNum=0;
	private static int count=0;
	private static int countpower =1;

 	/**
 	 * Temperature and progress are linked by temperature = progress + 4, so progress 1 is 5 ℃, 18
 	 * is 22 ℃ and 31 is 35 ℃.
 	 */
 	private static final int MIN_TEMPERATURE = 5;
	private static final int MAX_TEMPERATURE = 35;
	private static final int SEEKBAR_MAX_PROGRESS = 31;
	private static final int REAL_SEEKBAR_MIN_PROGRESS = 1;
	private static final int REAL_SEEKBAR_MAX_PROGRESS = 31;
	private static final int SEEKBAR_PROGRESS_INCREMENT = 1;
	private static final int DEFAULT_TEMPERATURE = 22;
	private static final int DEFAULT_SWITCH_STATUS = 2;
	/**
	 * Key index = temperature - 5 + 2, so 5 ℃ uses key 2, 22 ℃ key 19 and 35 ℃ key 32.
	 */
	private static final int TEMPERATURE_KEY_START_INDEX = 2;
	private static final int TEMPERATURE_KEY_END_INDEX = 32;

//	进入属于自己的布局
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentLayout = super.onCreateView(inflater, container, savedInstanceState);
        // getInt returns 0 when the argument is absent, in which case neither layout branch below
        // runs and layoutId stays 0.
        layoutID = getArguments().getInt("layoutId");
        centerLayout = (LinearLayout) parentLayout.findViewById(R.id.center_content_layout);
        mContentLayout = LayoutInflater.from(getActivity()).inflate(layoutID, centerLayout);

        if (layoutID == R.layout.activity_floorheating) {
            initfloor();
			layoutId = 1;
        }
        if (layoutID == R.layout.activity_centernewfloor) {
            initnewfloor();
            // Created after the fresh-air widgets are bound so the later seek-bar sync has a
            // config to read.
            newAircondtion = new WiredDeviceConfig();
			layoutId =2;
        }
        // Called last, once the widgets and the mode flag are in place.
        doInit();
        return parentLayout;
    }

    /**
     * Swaps the center layout when another device is selected: connect type 1 picks floor heating,
     * 2 fresh air, and any other type keeps the previous layout. The widgets are rebound because
     * the old references point at removed views.
     */
    @Override
    protected void initCenterPaneFragment(WiredDevice currentSelectedDevice) {
		// 连接类型为1时切换为地暖布局
		if (currentSelectedDevice.getConnectType()==1) {
			layoutID = R.layout.activity_floorheating;
			layoutId =1;
		}
		// 连接类型为2时切换为新风布局
		if (currentSelectedDevice.getConnectType()==2) {
			layoutID=R.layout.activity_centernewfloor;
            layoutId =2;
		}
        // Without clearing first, the new layout would be stacked under the old one inside the
        // same container.
        centerLayout.removeAllViews();
        mContentLayout = LayoutInflater.from(getActivity()).inflate(layoutID, centerLayout);
        if (currentSelectedDevice.getConnectType() == 1)
            initfloor();
        if (currentSelectedDevice.getConnectType() == 2)
            initnewfloor();
    }


	/**
	 * Binds the fresh-air widgets; every control button shares one AirConditionerBtnListener,
	 * which dispatches on the view id.
	 */
	private void initnewfloor() {
		mTVDirect=(TextView)mContentLayout.findViewById(R.id.tv_wind_direction_img);
		mTVSpeed=(TextView)mContentLayout.findViewById(R.id.tv_wind_speed_img);
		mTVModelAuto=(TextView)mContentLayout.findViewById(R.id.air_mode_auto);
		mTVModelCool=(TextView)mContentLayout.findViewById(R.id.air_mode_cool);
		mTVModelDrying=(TextView)mContentLayout.findViewById(R.id.air_mode_drying);
		mTVModelWind=(TextView)mContentLayout.findViewById(R.id.air_mode_wind);
		mTVModelWarm=(TextView)mContentLayout.findViewById(R.id.air_mode_warm);
		relativeLayout = (RelativeLayout) mContentLayout.findViewById(R.id.search_newfloor);
		// 点击后重新查询新风的状态
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the panel requeries the unit; the task redraws the widgets again when it
				// finishes.
				Host host = getCurrentHost();
				WiredDevice wiredDevice = getCurrentWiredDevice();
				if(host == null) {
					Toast.makeText(getActivity(), R.string.no_host_associated, Toast.LENGTH_SHORT).show();
				}
				else {
					if(NULL_DEVICEID.equals(wiredDevice.getDeviceID())) {
						Toast.makeText(getActivity(), R.string.no_dev_id_associated, Toast.LENGTH_SHORT).show();
					}
					else {
						new NewAirQueryTAsk(host, 1, wiredDevice.getDeviceID(), wiredDevice.getSubType()).execute();
					}
					// Redraws right away from the values already held, before the query result
					// arrives.
					initnewTemperatureSeekBar();
				}
			}
		});

		AirConditionerBtnListener newbtnListener = new AirConditionerBtnListener();
		mBtnModel=(Button)mContentLayout.findViewById(R.id.btn_model);
		mBtnModel.setOnClickListener(newbtnListener);
		mBtnAuto=(Button)mContentLayout.findViewById(R.id.btn_auto);
		mBtnAuto.setOnClickListener(newbtnListener);
		mBtnHand=(Button)mContentLayout.findViewById(R.id.btn_handle);
		mBtnHand.setOnClickListener(newbtnListener);
		mBtnPower=(Button)mContentLayout.findViewById(R.id.btn_power);
		mBtnPower.setOnClickListener(newbtnListener);
		mBtnSpeed=(Button)mContentLayout.findViewById(R.id.btn_wind_speed);
		mBtnSpeed.setOnClickListener(newbtnListener);
		mBtnTemperatureMinus = (Button) mContentLayout.findViewById(R.id.btn_temperature_minus);
		mBtnTemperaturePlus = (Button) mContentLayout.findViewById(R.id.btn_temperature_plus);
		mTvTemperature = (TextView) mContentLayout.findViewById(R.id.tv_temperature);
		mBtnTemperatureMinus.setOnClickListener(newbtnListener);
		mBtnTemperaturePlus.setOnClickListener(newbtnListener);
		mTemperatureSeekBar = (SeekBar) mContentLayout.findViewById(R.id.temperature_seekbar);

		// Long-click handling comes from the base class and is attached to each control button.
		mBtnPower.setOnLongClickListener(getButtonLongClickListener());
		mBtnModel.setOnLongClickListener(getButtonLongClickListener());
		mBtnAuto.setOnLongClickListener(getButtonLongClickListener());
		mBtnHand.setOnLongClickListener(getButtonLongClickListener());
		mBtnSpeed.setOnLongClickListener(getButtonLongClickListener());
		mBtnTemperatureMinus.setOnLongClickListener(getButtonLongClickListener());
		mBtnTemperaturePlus.setOnLongClickListener(getButtonLongClickListener());
	}

	/**
	 * Binds the floor-heating widgets; all four buttons share one FloorHeatingBtnListener, whose
	 * key to send is each button's tag.
	 */
	private void initfloor() {
		mBtnTemperatureMinus = (Button) mContentLayout.findViewById(R.id.btn_temperature_minus);
		mBtnTemperaturePlus = (Button) mContentLayout.findViewById(R.id.btn_temperature_plus);
		mBtnOpen =  (Button)mContentLayout.findViewById(R.id.btn_open);
		mBtnClose =  (Button)mContentLayout.findViewById(R.id.btn_close);
		mTvSwitchStatus = (TextView) mContentLayout.findViewById(R.id.tv_switch_status);
		// Html.fromHtml renders the label in white and the closed or running state in green,
		// separated by two non-breaking spaces.
		mStrClose=Html.fromHtml("<font color='#FFFFFF'>"+getResources().getString(R.string.floorheating_status)+"</font>&nbsp;&nbsp;<font color='#00ff00'>"+getResources().getString(R.string.floorheating_status_closed)+"</font>");
		mStrOpen=Html.fromHtml("<font color='#FFFFFF'>"+getResources().getString(R.string.floorheating_status)+"</font>&nbsp;&nbsp;<font color='#00ff00'>"+getResources().getString(R.string.floorheating_status_running)+"</font>");
		mTvTemperature = (TextView) mContentLayout.findViewById(R.id.tv_temperature);
		mTemperatureSeekBar = (SeekBar) mContentLayout.findViewById(R.id.temperature_seekbar);
		FloorHeatingBtnListener btnListener = new FloorHeatingBtnListener();
		mBtnTemperatureMinus.setOnClickListener(btnListener);
		mBtnTemperaturePlus.setOnClickListener(btnListener);
		mBtnOpen.setOnClickListener(btnListener);
		mBtnClose.setOnClickListener(btnListener);

		mBtnTemperatureMinus.setOnLongClickListener(getButtonLongClickListener());
		mBtnTemperaturePlus.setOnLongClickListener(getButtonLongClickListener());
		mBtnOpen.setOnLongClickListener(getButtonLongClickListener());
		mBtnClose.setOnLongClickListener(getButtonLongClickListener());
	}

	//	设定温度及地暖的初使化开关和温度
	private void initCurrentConfig(WiredDevice currentWiredDevice) {
		// With no stored config, defaults of status 2 (shown as closed) and 22 ℃ are used, and the
		// config is attached to the device either way.
		mCurrentConfig = mLocalService.selectWiredDeviceConfigByDevID(currentWiredDevice.getId());
		if(mCurrentConfig == null) {
			mCurrentConfig = new WiredDeviceConfig();
			mCurrentConfig.setSwitchStatus(DEFAULT_SWITCH_STATUS);
			mCurrentConfig.setTemperature(DEFAULT_TEMPERATURE);
			mCurrentConfig.setDeviceID(currentWiredDevice.getId());
		}
		currentWiredDevice.setWiredDeviceConfig(mCurrentConfig);
	}


	/**
	 * Sets the 0–31 range, installs the listener that keeps progress 1–31 and the config
	 * temperature in step, then draws the stored or default state. mCurrentConfig must already be
	 * set.
	 */
	private void initTemperatureSeekBar() {

		mTemperatureSeekBar.setMax(SEEKBAR_MAX_PROGRESS);
		mTemperatureSeekBar.setKeyProgressIncrement(SEEKBAR_PROGRESS_INCREMENT);
		mTemperatureSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Releasing the drag turns the heating on, saves, and sends the key for the chosen
				// temperature, e.g. 22 ℃ sends key 19.
				mCurrentConfig.setSwitchStatus(1);
				mTvSwitchStatus.setText(mStrOpen);
				saveConfig();
				//	温度5-35对应的按键从下标2开始，即2-32
				doAction(mAllKey.get(mCurrentConfig.getTemperature() - MIN_TEMPERATURE + TEMPERATURE_KEY_START_INDEX));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress 0 is allowed by the bar's range but snapped back to 1, which holds the
				// temperature at 5 ℃.
				if(progress < REAL_SEEKBAR_MIN_PROGRESS) {
					mTemperatureSeekBar.setProgress(REAL_SEEKBAR_MIN_PROGRESS);
					mCurrentConfig.setTemperature(MIN_TEMPERATURE);
				}
				else if(progress > REAL_SEEKBAR_MAX_PROGRESS) {
					mTemperatureSeekBar.setProgress(REAL_SEEKBAR_MAX_PROGRESS);
					mCurrentConfig.setTemperature(MAX_TEMPERATURE);
				}
				else {
					// Example: progress 18 gives 18 + 5 - 1 = 22 ℃.
					mCurrentConfig.setTemperature(progress + MIN_TEMPERATURE - REAL_SEEKBAR_MIN_PROGRESS);
				}
				mTvTemperature.setText(mCurrentConfig.getTemperature() + "℃ ");
			}
		});

		// An id of -1 is treated as a config not yet stored, so the bar starts at progress 18 (22
		// ℃); the listener is already installed, so this call also writes the temperature back.
		if(mCurrentConfig.getId() == -1) {
			mTemperatureSeekBar.setProgress(DEFAULT_TEMPERATURE - MIN_TEMPERATURE + REAL_SEEKBAR_MIN_PROGRESS);
		}
		else {
			mTemperatureSeekBar.setProgress(mCurrentConfig.getTemperature() - MIN_TEMPERATURE + REAL_SEEKBAR_MIN_PROGRESS);
		}

		// Status 2 shows the closed text; any other value, including 1, shows running.
		if(mCurrentConfig.getSwitchStatus() == 2) {
			mTvSwitchStatus.setText(mStrClose);
		}
		else {
			mTvSwitchStatus.setText(mStrOpen);
		}
	}

	/**
	 * Tags the minus and plus buttons with the keys one step below and above the current
	 * temperature, clamped to 2 and 32. At 22 ℃ minus gets key 18 and plus key 20; at 5 ℃ minus is
	 * clamped from 1 to 2.
	 */
	private void setCurrentTemperatureBtnTag() {
		int index = mCurrentConfig.getTemperature() - MIN_TEMPERATURE + TEMPERATURE_KEY_START_INDEX-1;
		if(index < TEMPERATURE_KEY_START_INDEX ) {
			index = TEMPERATURE_KEY_START_INDEX;
		}
		mBtnTemperatureMinus.setTag(mAllKey.get(index));
		index = mCurrentConfig.getTemperature() - MIN_TEMPERATURE + TEMPERATURE_KEY_START_INDEX+1;
		if(index > TEMPERATURE_KEY_END_INDEX) {
			index = TEMPERATURE_KEY_END_INDEX;
		}
		mBtnTemperaturePlus.setTag(mAllKey.get(index));
	}

	/**
	 * The id decides between insert and update: -1 inserts, anything else updates by device.
	 */
	private void saveConfig() {
		if(mCurrentConfig.getId() == -1) {
			mLocalService.addWiredDeviceConfig(mCurrentConfig);
		}
		else {
			mLocalService.updateWiredDeviceConfigByDevID(mCurrentConfig);
		}
	}

	/**
	 * Loads the data the next hook uses: for floor heating the keys and config of the selected
	 * device, for fresh air a fresh empty config that the later query may replace. It returns
	 * nothing.
	 */
	@Override
	protected Object processDataForHandlerMsg(WiredDevice currentSelectedDevice) {
        if (layoutId == 1) {
				if (currentSelectedDevice != null) {
					mAllKey = mLocalService.selectWiredDevKeysByDevID(currentSelectedDevice.getId());
					initCurrentConfig(currentSelectedDevice);
				} else {
					// An empty key list makes the next hook hide the whole panel.
					mAllKey = new ArrayList<WiredDevKey>();
				}}
        else if (layoutId == 2) {
            newAircondtion = new WiredDeviceConfig();
        }
		return null;
	}

	/**
	 * Applies what processDataForHandlerMsg loaded: floor heating hides the panel when there are
	 * no keys, otherwise syncs the seek bar and tags the buttons; fresh air draws the current
	 * config and starts a status query.
	 */
	@Override
	protected void initAndHandleProcessedMsgData(Object msgObj) {
		if (layoutId == 1) {
        if(mAllKey == null || mAllKey.size() == 0) {
			if(mContentLayout != null) {
				mContentLayout.setVisibility(View.GONE);
			}
		}
		else {
			if(mContentLayout != null) {
				mContentLayout.setVisibility(View.VISIBLE);
			}
			// The seek bar is synced before tagging, since the tag indices are computed from the
			// temperature it writes. Open and close take keys 0 and 1.
			initTemperatureSeekBar();
			mBtnOpen.setTag(mAllKey.get(0));
			mBtnClose.setTag(mAllKey.get(1));
			setCurrentTemperatureBtnTag();
		}
    }
    else if (layoutId == 2) {
        // Draws the empty config first; the query task redraws with the unit's reply when it
        // completes.
        initnewTemperatureSeekBar();
        Host host = getCurrentHost();
        WiredDevice wiredDevice = getCurrentWiredDevice();
        if (host == null) {
            Toast.makeText(getActivity(), R.string.no_host_associated, Toast.LENGTH_SHORT).show();
        } else if (wiredDevice == null || NULL_DEVICEID.equals(wiredDevice.getDeviceID())) {
            Toast.makeText(getActivity(), R.string.no_dev_id_associated, Toast.LENGTH_SHORT).show();
        } else {
            new NewAirQueryTAsk(host, 1, wiredDevice.getDeviceID(), wiredDevice.getSubType()).execute();
        }
    }
	}

	/**
	 * Uses the navigation list when one is present; otherwise falls back to a local query.
	 */
	@Override
	protected List<WiredDevice> initNavigationWiredDevices() {
		return getNavigationInfraredDevices() == null ? mLocalService.selectWiredDevices(11) : getNavigationInfraredDevices();
	}

	/**
	 * Retags the temperature buttons for the temperature now held, then sends the given key only
	 * when a host and a real device ID exist; otherwise a toast explains which is missing.
	 */
	private void doAction(WiredDevKey key) {
		setCurrentTemperatureBtnTag();
		Host host = getCurrentHost();
		if(host == null) {
			Toast.makeText(getActivity(), R.string.no_host_associated, Toast.LENGTH_SHORT).show();
		}
		else if(getCurrentWiredDevice() == null || NULL_DEVICEID.equals(getCurrentWiredDevice().getDeviceID())) {
			Toast.makeText(getActivity(), R.string.no_dev_id_associated, Toast.LENGTH_SHORT).show();
		}
		else {
			new WiredKeyTask(host, false).execute(key);
		}
	}

	/**
	 * Sends the whole fresh-air config. With no host a toast is shown; with the placeholder device
	 * ID nothing is sent and no message appears.
	 */
	private void saveNewConfig() {
		Host host = getCurrentHost();
		WiredDevice wiredDevice = getCurrentWiredDevice();
		if(host == null) {
			Toast.makeText(getActivity(), R.string.no_host_associated, Toast.LENGTH_SHORT).show();
		}
		else if(!NULL_DEVICEID.equals(wiredDevice.getDeviceID())) {
			new FloorHeatingFragment.NewAirTAsk(host, 1, wiredDevice.getDeviceID(), newAircondtion, wiredDevice.getSubType()).execute();
		}
	}

	/**
	 * Installs the fresh-air seek-bar listener, then draws newAircondtion onto the bar, speed,
	 * direction, mode and power widgets and resets the click counters so the next button press
	 * continues from the drawn state.
	 */
	private void initnewTemperatureSeekBar() {

		mTemperatureSeekBar.setMax(31);
		mTemperatureSeekBar.setKeyProgressIncrement(1);
		mTemperatureSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			  	saveNewConfig();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Same mapping as floor heating (progress 1–31 to 5–35 ℃), but a change only
				// updates newAircondtion; the value is sent when the drag ends.
				if(progress < 1) {
					mTemperatureSeekBar.setProgress(REAL_SEEKBAR_MIN_PROGRESS);
					newAircondtion.setTemperature(MIN_TEMPERATURE);
				}
				else if(progress > REAL_SEEKBAR_MAX_PROGRESS) {
					mTemperatureSeekBar.setProgress(REAL_SEEKBAR_MAX_PROGRESS);
					newAircondtion.setTemperature(MAX_TEMPERATURE);
				}
				else {
					newAircondtion.setTemperature(progress + MIN_TEMPERATURE - REAL_SEEKBAR_MIN_PROGRESS);
				}
				mTvTemperature.setText(newAircondtion.getTemperature() + "℃ ");
			}
		});
		mTemperatureSeekBar.setProgress(newAircondtion.getTemperature() - MIN_TEMPERATURE + REAL_SEEKBAR_MIN_PROGRESS);
		// Each counter is set to the case the next speed click applies: speed 1 leaves the counter
		// at 1, so the next click sets speed 2; speed 4 resets it to 0, so the next click wraps to
		// 1. Other values leave icon and counter as they were.
		switch (newAircondtion.getAirSpeed()) {
			case(1):
				mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_1);
				speedCount=1;
				break;
			case(2):
				mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_2);
				speedCount=2;
				break;

			case(3):
				mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_3);
				speedCount=3;
				break;
			case(4):
				mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_4);
				speedCount=0;
				break;
		}

		// Direction 0 and 1 share the same icon. The auto and manual direction counters are not
		// resynced here.
		switch (newAircondtion.getAirDirect()){
			case (0):
				mTVDirect.setBackgroundResource(R.drawable.ic_air_dir_1);
				break;
			case(1):
				mTVDirect.setBackgroundResource(R.drawable.ic_air_dir_1);
				break;
			case(2):
				mTVDirect.setBackgroundResource(R.drawable.ic_air_dir_3);
				break;
			case(3):
				mTVDirect.setBackgroundResource(R.drawable.ic_air_dir_2);
				break;
			case(4):
				mTVDirect.setBackgroundResource(R.drawable.ic_air_dir_4);
				break;
		}
		// Highlights the active mode icon and sets the counter to the mode's next case: mode 1
		// leaves 1, so the next click picks mode 2; mode 5 leaves 0, so the next click wraps to
		// mode 1. Any other mode leaves icons and counter as they were.
		switch (newAircondtion.getAirModel()){
			case (1):
				mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_2);
				mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_1);
				mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_1);
				mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_1);
				mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_1);
				modeCount=1;
				break;
			case(2):
				mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_1);
				mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_2);
				mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_1);
				mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_1);
				mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_1);
				modeCount=2;
				break;

			case(3):
				newAircondtion.setAirModel(3);
				mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_1);
				mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_1);
				mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_2);
				mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_1);
				mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_1);
				modeCount=3;
				break;
			case(4):
				mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_1);
				mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_1);
				mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_1);
				mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_2);
				mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_1);
				modeCount=4;
				break;
			case(5):
				mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_1);
				mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_1);
				mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_1);
				mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_1);
				mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_2);
				modeCount=0;
				break;

		}


		// Status 1 shows the temperature and primes the power button to switch off next; status 2
		// hides it and primes switching on. Other values change nothing.
		switch (newAircondtion.getSwitchStatus()){
			case (1):
				mTvTemperature.setVisibility(View.VISIBLE);
				countpower=0;
				break;
			case (2):
				mTvTemperature.setVisibility(View.GONE);
				countpower=1;
				break;}
	}


	// 地暖按钮的监听
	private class FloorHeatingBtnListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Read before any change, so the bounds tests use the position shown when the button
			// was pressed.
			int currentProgress = mTemperatureSeekBar.getProgress();
			switch(v.getId()) {
				case R.id.btn_open:
					mCurrentConfig.setSwitchStatus(1);
					mTvSwitchStatus.setText(mStrOpen);
					saveConfig();
					break;
				case R.id.btn_close:
					mCurrentConfig.setSwitchStatus(2);
					mTvSwitchStatus.setText(mStrClose);
					saveConfig();
					break;
				case R.id.btn_temperature_minus:
					mCurrentConfig.setSwitchStatus(1);
					mTvSwitchStatus.setText(mStrOpen);
					// Lowering the progress fires the seek-bar listener, which updates the config
					// temperature before it is saved.
					if(currentProgress > REAL_SEEKBAR_MIN_PROGRESS ) {
						mTemperatureSeekBar.setProgress(currentProgress - 1);
					}
					saveConfig();
					break;
				case R.id.btn_temperature_plus:
					mCurrentConfig.setSwitchStatus(1);
					mTvSwitchStatus.setText(mStrOpen);
					if(currentProgress < REAL_SEEKBAR_MAX_PROGRESS) {
						mTemperatureSeekBar.setProgress(currentProgress + 1);
					}
					saveConfig();
					break;
				default:
					break;
			}
			// The key is read from the tag set before this click, which already points at the new
			// temperature: at 22 ℃ minus carries key 18, and after the step to 21 ℃ that key is
			// sent. At 5 ℃ the clamped tag resends key 2. Open and close send keys 0 and 1.
			WiredDevKey key = (WiredDevKey) v.getTag();
			doAction(key);

		}
	}

	//	查询新风状态
	protected class NewAirQueryTAsk extends AsyncTask<String, Integer, Integer> {

		private Host host;
		private int deviceType;
		private String StrId;
		private int subType;
		private CommandOutputParam outputParam;

		/**
		 * Stores the query target; callers pass 1 as the device type.
		 */
		public NewAirQueryTAsk(Host host, int deviceType, String StrId, int subType) {
			this.host = host;
			this.deviceType = deviceType;
			this.StrId= StrId;
			this.subType = subType;
			outputParam = new CommandOutputParam();
		}

		@Override
		protected void onPreExecute() {
			// A connection type of -1 is set on the output holder before the query starts.
			outputParam.setConnectionType(-1);
			getProgressDialog().show();
		}

		@Override
		protected Integer doInBackground(String... strings) {
			// Only a non-null reply replaces newAircondtion, so on no reply the values already
			// held are kept and redrawn.
			WiredDeviceConfig tempConfig = mProtocolService.execNewAirQueryCommand2(host, 5000, deviceType, StrId, subType, outputParam);
			if (tempConfig != null) {
				newAircondtion = tempConfig;
			}
			return null;
		}
		@Override
		protected void onPostExecute(Integer integer) {
			super.onPostExecute(integer);
			// Redraws from newAircondtion, which also resyncs the click counters to the reply.
			initnewTemperatureSeekBar();
			getProgressDialog().dismiss();
		}
	}

	//	发送新风设置
	protected class NewAirTAsk extends AsyncTask<String, Integer, Integer> {

		private Host host;
		private int deviceType;
		private String strId;
		private WiredDeviceConfig airConditionerConfig;
		private int subType;
		private CommandOutputParam outputParam;

		/**
		 * Holds the config object passed in, so the command sends the values it holds when the
		 * background step runs.
		 */
		public NewAirTAsk(Host host, int deviceType, String strId, WiredDeviceConfig airConditionerConfig, int subType) {
			this.host = host;
			this.deviceType = deviceType;
			this.strId = strId;
			this.airConditionerConfig = airConditionerConfig;
			this.subType = subType;
			outputParam = new CommandOutputParam();
		}

		@Override
		protected void onPreExecute() {
			outputParam.setConnectionType(-1);
			getProgressDialog().show();
		}

		@Override
		protected Integer doInBackground(String... strings) {
			try {
				// An IOException is printed and reported once the dialog closes, and the UI keeps
				// the values that were chosen.
				mProtocolService.execNewAirCommand2(host, 5000, deviceType, strId, airConditionerConfig, subType, outputParam);
			} catch (IOException e) {
				e.printStackTrace();
				// -1 marks a failed send; null means the command returned without an exception.
				return -1;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer integer) {
			super.onPostExecute(integer);
			getProgressDialog().dismiss();
			// The toast is skipped when the fragment is no longer attached to an activity.
			if (integer != null && integer == -1 && getActivity() != null) {
				Toast.makeText(getActivity(), R.string.connection_error, Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 新风按钮的监听，各计数器在每次点击时循环切换状态
	private class AirConditionerBtnListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Read before any change, so the bounds tests use the position shown when the button
			// was pressed.
			int currentProgress = mTemperatureSeekBar.getProgress();
			switch (v.getId()) {
				case R.id.btn_power:
					// Alternates on each press: from 1 it sends status 1 and shows the
					// temperature, from 0 it sends status 0 and hides it.
					switch (countpower) {
						case 0:
							newAircondtion.setSwitchStatus(0);
							mTvTemperature.setVisibility(View.GONE);
							countpower = 1;
							break;
						case 1:
							newAircondtion.setSwitchStatus(1);
							mTvTemperature.setVisibility(View.VISIBLE);
							countpower = 0;
							break;

					}
					saveNewConfig();
					break;
				case R.id.btn_auto:
					// Toggles the direction between 1 and 0 on each press; both show the same
					// icon.
					switch (count) {
						case 0:
							newAircondtion.setAirDirect(1);
							mTVDirect.setBackgroundResource(R.drawable.ic_air_dir_1);
							count++;
							break;
						case 1:
							newAircondtion.setAirDirect(0);
							mTVDirect.setBackgroundResource(R.drawable.ic_air_dir_1);
							count = 0;
							break;
					}
					saveNewConfig();
					break;
				case R.id.btn_handle:
					// Cycles the direction through 2, 3 and 4, then starts over at 2.
					switch (countNum) {
						case 0:
							newAircondtion.setAirDirect(2);
							mTVDirect.setBackgroundResource(R.drawable.ic_air_dir_3);
							countNum++;
							break;
						case 1:
							newAircondtion.setAirDirect(3);
							mTVDirect.setBackgroundResource(R.drawable.ic_air_dir_2);
							countNum++;
							break;
						case 2:
							newAircondtion.setAirDirect(4);
							mTVDirect.setBackgroundResource(R.drawable.ic_air_dir_4);
							countNum = 0;
							break;

					}
					saveNewConfig();
					break;

				case R.id.btn_temperature_minus:
					// The config is only sent when the step happens; at progress 1 or 31 a press
					// sends nothing. The listener has already written the new temperature.
					if (currentProgress > REAL_SEEKBAR_MIN_PROGRESS) {
						mTemperatureSeekBar.setProgress(currentProgress - 1);
						saveNewConfig();
					}
					break;
				case R.id.btn_temperature_plus:
					if (currentProgress < REAL_SEEKBAR_MAX_PROGRESS) {
						mTemperatureSeekBar.setProgress(currentProgress + 1);
						saveNewConfig();
					}
					break;
				case R.id.btn_model:
					// Cycles the mode through 1 to 6 and back to 1; for mode 6 no mode icon is
					// highlighted.
					switch (modeCount) {
						case 0:
							newAircondtion.setAirModel(1);
							mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_2);
							mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_1);
							mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_1);
							mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_1);
							mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_1);
							modeCount++;
							break;
						case 1:
							newAircondtion.setAirModel(2);
							mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_1);
							mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_2);
							mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_1);
							mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_1);
							mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_1);
							modeCount++;
							break;
						case 2:
							newAircondtion.setAirModel(3);
							mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_1);
							mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_1);
							mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_2);
							mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_1);
							mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_1);
							modeCount++;
							break;
						case 3:
							newAircondtion.setAirModel(4);
							mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_1);
							mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_1);
							mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_1);
							mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_2);
							mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_1);
							modeCount++;
							break;
						case 4:
							newAircondtion.setAirModel(5);
							mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_1);
							mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_1);
							mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_1);
							mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_1);
							mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_2);
							modeCount++;
							break;
						case 5:
							newAircondtion.setAirModel(6);
							mTVModelAuto.setBackgroundResource(R.drawable.ic_air_mode_auto_1);
							mTVModelCool.setBackgroundResource(R.drawable.ic_air_mode_cold_1);
							mTVModelDrying.setBackgroundResource(R.drawable.ic_air_mode_drying_1);
							mTVModelWind.setBackgroundResource(R.drawable.ic_air_mode_wind_1);
							mTVModelWarm.setBackgroundResource(R.drawable.ic_air_mode_warm_1);
							modeCount = 0;
							break;

					}
					saveNewConfig();
					break;
				case R.id.btn_wind_speed:
					// Cycles the speed through 1, 2, 3 and 4, then starts over at 1.
					switch (speedCount) {
						case 0:
							newAircondtion.setAirSpeed(1);
							mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_1);
							speedCount++;
							break;
						case 1:
							newAircondtion.setAirSpeed(2);
							mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_2);
							speedCount++;
							break;
						case 2:
							newAircondtion.setAirSpeed(3);
							mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_3);
							speedCount++;
							break;
						case 3:
							mTVSpeed.setBackgroundResource(R.drawable.ic_air_rate_4);
							newAircondtion.setAirSpeed(4);
							speedCount = 0;

					}

					saveNewConfig();
					break;

			}}}
}
