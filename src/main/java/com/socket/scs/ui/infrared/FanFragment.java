/*
 * Fan remote-control screen built on InfraredDevBaseFragment. It inflates one of two fan layouts
 * into the center pane, gives each key button the base class click and long-click listeners, and
 * stores matching infrared key records on those buttons as view tags. processDataForHandlerMsg
 * loads the selected device's keys, tags the buttons and returns that device's custom keys;
 * initAndHandleProcessedMsgData casts that object back to a list and either fills the custom-key
 * grid or hides the content. A local broadcast carrying a "learn" extra shows or hides the learn
 * panel. layoutID decides which set of button fields is filled, so every tagging branch checks it
 * first.
 */
package com.socket.scs.ui.infrared;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.socket.scs.R;
import com.socket.scs.model.InfraredDevKey;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.NewInfraredKey;

import java.util.ArrayList;
import java.util.List;

public class FanFragment extends InfraredDevBaseFragment {
	/**
	 * Buttons of the activity_fan layout. Only init() assigns them, so they stay null until that
	 * layout has been inflated.
	 */
	private Button mBtnPower;
	private Button mBtnSpeedMinus;
	private Button mBtnSpeedPlus;
	private Button mBtnTimeMinus;
	private Button mBtnTimePlus;
	private Button mBtnCircle;
	private Button mBtnWindType;
	
	private TextView mTVDirect;
	private TextView mTVSpeed;
	
	private TextView mTVModelAuto;
	private TextView mTVModelCool;
	private TextView mTVModelDrying;
	private TextView mTVModelWind;
	private TextView mTVModelWarm;
		
	/**
	 * Buttons of the activity_fannew layout. Only initNew() assigns them, and
	 * processDataForHandlerMsg tags them only when layoutID is activity_fannew.
	 */
	private Button btnTiming;
	private Button btnPower;
	private Button btnLight;
	private Button btnSpeed;
	private Button btnAVol;
	private Button btnLow;
	private Button btnMid;
	private Button btnHigh;
	private Button btnOne;
	private Button btnTwo;
	private Button btnThree;
	private Button btnFour;
	private Button btnFive;
	private Button btnSix;
	private Button btnSeven;
	private Button btnEight;
	private Button btnNine;
	private Button btnCooling;
	private Button btnModel;
	private Button btnAnion;
	private Button btnSleep;
	private Button btnShake;
	
	private View mCenterPaneLayout;
	private View mContentLayout;
	private GridView mCustomBtnsGridView;
	/**
	 * Starts as activity_fan but is overwritten from the fragment arguments in onCreateView and
	 * from the device's connect type in initCenterPaneFragment. Every later branch between the two
	 * button sets reads it.
	 */
	private int layoutID = R.layout.activity_fan;

	/**
	 * Replaced on each processDataForHandlerMsg call by the device's rows from the new key table.
	 * Only the activity_fannew branch reads it.
	 */
	private List<NewInfraredKey> mNewInfraredDevKeys = new ArrayList<NewInfraredKey>(); 
	/**
	 * Learn panel (R.id.learn_te) that the receiver shows or hides. Both init() and initNew() look
	 * it up again after each inflate.
	 */
	private LinearLayout lraenlinearLayout;
	
	/**
	 * OPEN and CLOSE are the accepted values of the intent extra named by LEARN.
	 */
	private static final String OPEN  = "open";
	private static final String CLOSE  = "close";
	private static final String LEARN  = "learn";
	private LocalBroadcastManager broadcastManager;
	private IntentFilter intentFilter;
	private LinearLayout centerLayout;
	/**
	 * Handles the learn broadcast. Any other extra value, or a missing extra (which gives null),
	 * leaves the panel's visibility unchanged.
	 */
	BroadcastReceiver mItemViewListClickReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String name = intent.getStringExtra(LEARN);
			if( OPEN.equals(name)){
				lraenlinearLayout.setVisibility(View.VISIBLE);
			}
			if(CLOSE.equals(name)){
				lraenlinearLayout.setVisibility(View.GONE);
			}
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base view must contain R.id.center_content_layout, because the fan layout is
		// inflated into it.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		Bundle bd = this.getArguments();
		// getInt returns 0 when the "layoutId" key is absent. 0 matches neither layout, so neither
		// init method runs and no button fields are set.
		layoutID = bd.getInt("layoutId");
		centerLayout = (LinearLayout) view.findViewById(R.id.center_content_layout);
		// With a non-null root, inflate attaches the layout and returns the root itself.
		// mContentLayout is therefore centerLayout, not the fan layout's own top view, so hiding
		// it later hides the whole center pane.
		mContentLayout = LayoutInflater.from(getActivity()).inflate(layoutID, centerLayout);
		mCustomBtnsGridView = (GridView) mContentLayout.findViewById(R.id.btns_gridview);
		if(layoutID == R.layout.activity_fan){
			init();  
		}else if(layoutID == R.layout.activity_fannew){ 
			initNew();
		}
		// Called only after the layout-specific buttons have been found and wired.
		doInit();
		return view;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered here rather than in onCreateView, so it persists across view
		// recreation; onDestroy removes it. Because the manager is local, only broadcasts sent
		// inside this app process arrive.
		broadcastManager = LocalBroadcastManager.getInstance(getActivity());
		intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.LEARN_BROADCAST");
		broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		broadcastManager.unregisterReceiver(mItemViewListClickReceiver);
	}

	/**
	 * Looks up every view of activity_fannew and gives each of its 22 buttons the same base-class
	 * click listener and long-click listener. Which key a button sends is set later through its
	 * tag.
	 */
	private void initNew(){
		lraenlinearLayout = (LinearLayout) mContentLayout.findViewById(R.id.learn_te);
		
		mTVDirect = (TextView) mContentLayout.findViewById(R.id.tv_wind_direction_img);
		mTVSpeed = (TextView) mContentLayout.findViewById(R.id.tv_wind_speed_img);
		mTVModelAuto = (TextView) mContentLayout.findViewById(R.id.air_mode_auto);
		mTVModelCool = (TextView) mContentLayout.findViewById(R.id.air_mode_cool);
		mTVModelDrying = (TextView) mContentLayout.findViewById(R.id.air_mode_drying);
		mTVModelWind = (TextView) mContentLayout.findViewById(R.id.air_mode_wind);
		mTVModelWarm = (TextView) mContentLayout.findViewById(R.id.air_mode_warm);
		
		btnTiming = (Button) mContentLayout.findViewById(R.id.btn_fan_timing);
		btnPower = (Button) mContentLayout.findViewById(R.id.btn_fan_power);
		btnLight = (Button) mContentLayout.findViewById(R.id.btn_fan_light);
		btnSpeed = (Button) mContentLayout.findViewById(R.id.btn_fan_speed);
		btnAVol = (Button) mContentLayout.findViewById(R.id.btn_fan_air_vol);
		btnLow = (Button) mContentLayout.findViewById(R.id.btn_fan_low);
		btnMid = (Button) mContentLayout.findViewById(R.id.btn_fan_midlle);
		btnHigh = (Button) mContentLayout.findViewById(R.id.btn_fan_high);
		btnOne = (Button) mContentLayout.findViewById(R.id.btn_fan_one);
		btnTwo = (Button) mContentLayout.findViewById(R.id.btn_fan_two);
		btnThree = (Button) mContentLayout.findViewById(R.id.btn_fan_three);
		btnFour = (Button) mContentLayout.findViewById(R.id.btn_fan_four);
		btnFive = (Button) mContentLayout.findViewById(R.id.btn_fan_five);
		btnSix = (Button) mContentLayout.findViewById(R.id.btn_fan_six);
		btnSeven = (Button) mContentLayout.findViewById(R.id.btn_fan_seven);
		btnEight = (Button) mContentLayout.findViewById(R.id.btn_fan_eight);
		btnNine = (Button) mContentLayout.findViewById(R.id.btn_fan_nine);
		btnCooling = (Button) mContentLayout.findViewById(R.id.btn_fan_cooling);
		btnModel = (Button) mContentLayout.findViewById(R.id.btn_fan_model);
		btnAnion= (Button) mContentLayout.findViewById(R.id.btn_fan_anion);
		btnSleep= (Button) mContentLayout.findViewById(R.id.btn_fan_sleep);
		btnShake= (Button) mContentLayout.findViewById(R.id.btn_fan_shake);
		
		btnAnion.setOnClickListener(super.getButtonClickListener());
		btnAVol.setOnClickListener(super.getButtonClickListener());
		btnTiming.setOnClickListener(super.getButtonClickListener());
		btnPower.setOnClickListener(super.getButtonClickListener());
		btnLight.setOnClickListener(super.getButtonClickListener());
		btnSpeed.setOnClickListener(super.getButtonClickListener());
		btnLow.setOnClickListener(super.getButtonClickListener());
		btnMid.setOnClickListener(super.getButtonClickListener());
		btnHigh.setOnClickListener(super.getButtonClickListener());
		btnOne.setOnClickListener(super.getButtonClickListener());
		btnThree.setOnClickListener(super.getButtonClickListener());
		btnTwo.setOnClickListener(super.getButtonClickListener());
		btnFour.setOnClickListener(super.getButtonClickListener());
		btnFive.setOnClickListener(super.getButtonClickListener());
		btnSeven.setOnClickListener(super.getButtonClickListener());
		btnSix.setOnClickListener(super.getButtonClickListener());
		btnEight.setOnClickListener(super.getButtonClickListener());
		btnNine.setOnClickListener(super.getButtonClickListener());
		btnCooling.setOnClickListener(super.getButtonClickListener());
		btnModel.setOnClickListener(super.getButtonClickListener());
		btnShake.setOnClickListener(super.getButtonClickListener());
		btnSleep.setOnClickListener(super.getButtonClickListener());
		
		btnAnion.setOnLongClickListener(super.getButtonLongClickListener(false));
		btnAVol.setOnLongClickListener(super.getButtonLongClickListener(false));
		btnTiming.setOnLongClickListener(super.getButtonLongClickListener(false));
		btnPower.setOnLongClickListener(super.getButtonLongClickListener(false));
		btnSpeed.setOnLongClickListener(super.getButtonLongClickListener(false));
		btnOne.setOnLongClickListener(super.getButtonLongClickListener(false));
		btnTwo.setOnLongClickListener(super.getButtonLongClickListener(false));
		btnThree.setOnLongClickListener(super.getButtonLongClickListener(false));
		btnFour.setOnLongClickListener(super.getButtonLongClickListener(false));
		btnFive.setOnLongClickListener(super.getButtonLongClickListener(false));
		btnSix.setOnLongClickListener(super.getButtonLongClickListener(false));
		btnSeven.setOnLongClickListener(super.getButtonLongClickListener(false));
		btnEight.setOnLongClickListener(super.getButtonLongClickListener(false));
		btnNine.setOnLongClickListener(super.getButtonLongClickListener(false));
		btnCooling.setOnLongClickListener(super.getButtonLongClickListener(false));
		btnModel.setOnLongClickListener(super.getButtonLongClickListener(false));
		btnShake.setOnLongClickListener(super.getButtonLongClickListener(false));
		btnSleep.setOnLongClickListener(super.getButtonLongClickListener(false));
		btnLight.setOnLongClickListener(super.getButtonLongClickListener(false));
		btnLow.setOnLongClickListener(super.getButtonLongClickListener(false));
		btnMid.setOnLongClickListener(super.getButtonLongClickListener(false));
		btnHigh.setOnLongClickListener(super.getButtonLongClickListener(false));
		
	}
	
	/**
	 * Same wiring for the seven buttons of activity_fan.
	 */
	private void init() {
		lraenlinearLayout = (LinearLayout) mContentLayout.findViewById(R.id.learn_te);
		mBtnPower = (Button) mContentLayout.findViewById(R.id.btn_power);
		mBtnSpeedMinus = (Button) mContentLayout.findViewById(R.id.btn_speed_minus);
		mBtnSpeedPlus = (Button) mContentLayout.findViewById(R.id.btn_speed_plus);
		mBtnTimeMinus = (Button) mContentLayout.findViewById(R.id.btn_timing_minus);
		mBtnTimePlus = (Button) mContentLayout.findViewById(R.id.btn_timing_plus);
        
		mBtnCircle = (Button) mContentLayout.findViewById(R.id.btn_circle);
		mBtnWindType = (Button) mContentLayout.findViewById(R.id.btn_windtype);
		
		mBtnPower.setOnClickListener(super.getButtonClickListener());
		mBtnSpeedMinus.setOnClickListener(super.getButtonClickListener());
		mBtnSpeedPlus.setOnClickListener(super.getButtonClickListener());
		mBtnTimeMinus.setOnClickListener(super.getButtonClickListener());
		mBtnTimePlus.setOnClickListener(super.getButtonClickListener());
		mBtnCircle.setOnClickListener(super.getButtonClickListener());
		mBtnWindType.setOnClickListener(super.getButtonClickListener());
		
		mBtnPower.setOnLongClickListener(super.getButtonLongClickListener(false));
		mBtnSpeedMinus.setOnLongClickListener(super.getButtonLongClickListener(false));
		mBtnSpeedPlus.setOnLongClickListener(super.getButtonLongClickListener(false));
		mBtnTimeMinus.setOnLongClickListener(super.getButtonLongClickListener(false));
		mBtnTimePlus.setOnLongClickListener(super.getButtonLongClickListener(false));
		mBtnCircle.setOnLongClickListener(super.getButtonLongClickListener(false));
		mBtnWindType.setOnLongClickListener(super.getButtonLongClickListener(false));
	}
	
	/**
	 * Runs the key lookups for the selected device. When the device is null, returns null and tags
	 * nothing.
	 */
	@Override
	protected Object processDataForHandlerMsg(InfraredDevice currentSelectedDevice) {
		List<InfraredDevKey> customKeys = null;
		if (currentSelectedDevice != null) {
			// Loaded before the old-table loop because the activity_fannew branch below reads it.
			mNewInfraredDevKeys = mService.selectNewInfraredDevKeyByDevID(currentSelectedDevice.getDeviceID());
			List<InfraredDevKey> keys = mService.selectInfraredDevKeysByDevID(currentSelectedDevice.getDeviceID());
			customKeys = new ArrayList<InfraredDevKey>();
			for (int i = 0; i < keys.size(); i++) {
				InfraredDevKey key = keys.get(i);
				// Status 0 marks a custom key: it goes to the returned list for the grid. Keys
				// with any other status are matched to fixed buttons, but only in the activity_fan
				// layout; in activity_fannew they are skipped.
				if (key.getStatus() == 0) {
					customKeys.add(key);
				} else if(layoutID == R.layout.activity_fan){
					String keyName = key.getKeyName();
					// The default names are those for type 5, the same 5 that
					// initNavigationInfraredDevices passes to selectInfraredDevices. Indexes 0 to
					// 6 map in order to power, speed minus, speed plus, timing minus, timing plus,
					// circle and wind type. A name matching none is dropped, and with duplicate
					// names the later key in the list wins the tag.
					String[] defaultKeyNames = InfraredDevKey.getDefaultInfraredDevKeys(getActivity(), 5);
					if (defaultKeyNames[0].equals(keyName)) {
						mBtnPower.setTag(key);
					} else if (defaultKeyNames[1].equals(keyName)) {
						mBtnSpeedMinus.setTag(key);
					} else if (defaultKeyNames[2].equals(keyName)) {
						mBtnSpeedPlus.setTag(key);
					} else if (defaultKeyNames[3].equals(keyName)) {
						mBtnTimeMinus.setTag(key);
					} else if (defaultKeyNames[4].equals(keyName)) {
						mBtnTimePlus.setTag(key);
					} else if (defaultKeyNames[5].equals(keyName)) {
						mBtnCircle.setTag(key);
					} else if (defaultKeyNames[6].equals(keyName)) {
						mBtnWindType.setTag(key);
					}
				}
			}
			if(layoutID == R.layout.activity_fannew){
					// Position in new_fan_keys decides the button: for example, a key whose name
					// equals newFanKey[3] tags btnModel. A name matching nothing is checked
					// against every index from 0 to 21, so the array needs at least 22 entries.
					String newFanKey[] = getActivity().getResources().getStringArray(R.array.new_fan_keys);
					// This pass runs once per call, whatever keys the old key table holds.
					for (int j = 0; j < mNewInfraredDevKeys.size(); j++) {
						NewInfraredKey newkey = mNewInfraredDevKeys.get(j);
						String keyName = newkey.getKeyName();
						if(newFanKey[0].equals(keyName)){
							btnPower.setTag(newkey);
						}else if(newFanKey[1].equals(keyName)){
							btnSpeed.setTag(newkey);
						}else if(newFanKey[2].equals(keyName)){
							btnShake.setTag(newkey);
						}else if(newFanKey[3].equals(keyName)){
							btnModel.setTag(newkey);
						}else if(newFanKey[4].equals(keyName)){
							btnTiming.setTag(newkey);
						}else if(newFanKey[5].equals(keyName)){
							btnLight.setTag(newkey);
						}else if(newFanKey[6].equals(keyName)){
							btnAnion.setTag(newkey);
						}else if(newFanKey[7].equals(keyName)){
							btnOne.setTag(newkey);
						}else if(newFanKey[8].equals(keyName)){
							btnTwo.setTag(newkey);
						}else if(newFanKey[9].equals(keyName)){
							btnThree.setTag(newkey);
						}else if(newFanKey[10].equals(keyName)){
							btnFour.setTag(newkey);
						}else if(newFanKey[11].equals(keyName)){
							btnFive.setTag(newkey);
						}else if(newFanKey[12].equals(keyName)){
							btnSix.setTag(newkey);
						}else if(newFanKey[13].equals(keyName)){
							btnSeven.setTag(newkey);
						}else if(newFanKey[14].equals(keyName)){
							btnEight.setTag(newkey);
						}else if(newFanKey[15].equals(keyName)){
							btnNine.setTag(newkey);
						}else if(newFanKey[16].equals(keyName)){
							btnSleep.setTag(newkey);
						}else if(newFanKey[17].equals(keyName)){
							btnCooling.setTag(newkey);
						}else if(newFanKey[18].equals(keyName)){
							btnAVol.setTag(newkey);
						}else if(newFanKey[19].equals(keyName)){
							btnLow.setTag(newkey);
						}else if(newFanKey[20].equals(keyName)){
							btnMid.setTag(newkey);
						}else if(newFanKey[21].equals(keyName)){
							btnHigh.setTag(newkey);
						}
					}
					
				}
		}
		// Null only when no device was given. Otherwise it is a list, possibly empty, that
		// initAndHandleProcessedMsgData turns into grid content.
		return customKeys;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initAndHandleProcessedMsgData(Object msgObj) {

		List<InfraredDevKey> customKeys = (List<InfraredDevKey>)msgObj;
		// An empty list still takes this branch, and the height is computed for zero keys.
		if (customKeys != null) {
			InfraredDevKeyListAdapter adapter = new InfraredDevKeyListAdapter(getParentActivity(), customKeys, getButtonClickListener(), getButtonLongClickListener(false));
			// Only activity_fan gets a grid adapter, after finding the grid again in the freshly
			// inflated layout. In activity_fannew the grid keeps the reference found in
			// onCreateView.
			if(layoutID == R.layout.activity_fan){
				mCustomBtnsGridView = (GridView) mContentLayout.findViewById(R.id.btns_gridview);
				mCustomBtnsGridView.setAdapter(adapter);
			}
			// div count per row in gridview
			int countPerRow = 2;
			// set the whole gridview's height
			LinearLayout.LayoutParams customLP = (LinearLayout.LayoutParams) mCustomBtnsGridView.getLayoutParams();
			// calculateGridViewHeight turns the custom-key count and two buttons per row into the
			// grid's fixed height.
			customLP.height = calculateGridViewHeight(customKeys.size(), countPerRow);
		} else {
			// this device gotta no custom keys, not display the layout
			if (mContentLayout != null) {
				// mContentLayout is the center container returned by inflate, so this hides the
				// whole center pane.
				mContentLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected List<InfraredDevice> initNavigationInfraredDevices() {		
		// Uses the list the base class already holds. Only when that is null does it query the
		// service with type 5.
		return (getNavigationInfraredDevices() == null) ? 
				mService.selectInfraredDevices(5) : 
				getNavigationInfraredDevices();
	}

	/**
	 * Re-inflates the center pane with the layout matching the
	 * connect type of the currently selected device.
	 * */
	@Override
	protected void initCenterPaneFragment(InfraredDevice currentSelectedDevice) {
		// Connect type 3 selects the new fan layout; every other value falls back to the original
		// one.
		if(currentSelectedDevice.getConnectType() == 3){
			layoutID = R.layout.activity_fannew;
		}else{
			layoutID = R.layout.activity_fan;
		}
		// Clearing first stops the new layout from stacking under the old one, since inflate
		// appends to centerLayout.
		centerLayout.removeAllViews();
		mContentLayout = LayoutInflater.from(getActivity()).inflate(layoutID, centerLayout);
		if(currentSelectedDevice.getConnectType() == 3){
			// Only the fields of the layout just inflated are refreshed. Fields of the other
			// layout keep pointing at the views removed above.
			initNew();
		}else{
			init();
		}
	}
}
