/*
 * Drives a TV infrared remote screen: it loads a device's stored keys through mService, sorts
 * them, and binds them to the buttons of one of two remote layouts. getDevKeysInfo splits keys by
 * status and hands the status-1 keys to getTVDefaultKeyResIdHolder. That method fills twelve fixed
 * background slots and keeps every other status-1 key in mCenterPaneDevKeys, while getDevKeysInfo
 * also stores the device's NewInfraredKey list in mNewInfraredDevKeys. The two layout initialisers
 * then read those fields, match key names against default-name arrays, and attach each matched key
 * to its button as the view tag. Buttons get tags only if those lists are filled before the layout
 * initialiser runs; with empty lists the buttons still get listeners but no tags.
 */
package com.socket.scs.ui.infrared;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.socket.scs.R;
import com.socket.scs.model.InfraredDevKey;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.NewInfraredKey;

import java.util.ArrayList;
import java.util.List;

public class TVFragment extends CenterPaneFragment {
	public static final String TAG = "TVFragment";
	/**
	 * Argument key holding the layout resource id that getCenterPaneLayoutXmlResId reads back.
	 */
	public static final String LAYOUTID = "layoutId";
	/**
	 * Starts as the classic TV layout, but getCenterPaneLayoutXmlResId overwrites it with whatever
	 * the fragment arguments hold, so this initial value is only seen if that method is never
	 * called.
	 */
	private int layoutID = R.layout.center_pane_tv;
	/**
	 * Status-1 keys whose names are not among the first twelve default names.
	 * getTVDefaultKeyResIdHolder refills this list, and initRadioTV reads it to tag the classic
	 * layout's buttons.
	 */
	private List<InfraredDevKey> mCenterPaneDevKeys = new ArrayList<InfraredDevKey>();
	/**
	 * getDevKeysInfo replaces this list wholesale with the service result for the device, and
	 * initNewTV reads it; the empty list created here is only used if initNewTV runs first.
	 */
	private List<NewInfraredKey> mNewInfraredDevKeys = new ArrayList<NewInfraredKey>();

	@Override
	protected int getCenterPaneLayoutXmlResId() {
		// Needs an arguments bundle. If the bundle lacks LAYOUTID, Bundle.getInt yields 0, and
		// that 0 replaces the default layout in the field and is returned.
		layoutID = getArguments().getInt(LAYOUTID);
		return layoutID;
	}

	/**
	 * Left empty because layout setup depends on the type argument, so it is done in the
	 * two-argument overload instead.
	 */
	@Override
	protected void initCenterPaneAfterInflated(View centerPaneLayout) {
	}

	/**
	 * Picks the binding routine for the inflated layout. Any type other than 0 or 1 matches no
	 * case, so the view is left without tags or listeners.
	 */
	@Override
	protected void initCenterPaneAfterInflated(View centerPaneLayout, int type) {
		// 0: classic TV remote layout, 1: new TV remote layout
		switch (type) {
		case 0:
			initRadioTV(centerPaneLayout);
			break;
		case 1:
			initNewTV(centerPaneLayout);
			break;
		}
	}
	/**
	 * Binds the classic layout. Its name array comes from getDefaultInfraredDevKeys with the same
	 * argument 3 used in getTVDefaultKeyResIdHolder. Only indexes 12 to 24 are compared, because
	 * keys named by indexes 0 to 11 were diverted into holder slots and never reach
	 * mCenterPaneDevKeys.
	 */
	private void initRadioTV(View centerPaneLayout) {
		Button key_convert_btn = (Button) centerPaneLayout
				.findViewById(R.id.key_convert_btn);
		Button key_back_btn = (Button) centerPaneLayout
				.findViewById(R.id.key_back_btn);
		Button key_volume_minus_btn = (Button) centerPaneLayout
				.findViewById(R.id.key_volume_minus_btn);
		Button key_volume_plus_btn = (Button) centerPaneLayout
				.findViewById(R.id.key_volume_plus_btn);
		Button key_channel_minus_btn = (Button) centerPaneLayout
				.findViewById(R.id.key_channel_minus_btn);
		Button key_channel_plus_btn = (Button) centerPaneLayout
				.findViewById(R.id.key_channel_plus_btn);
		Button key_up = (Button) centerPaneLayout.findViewById(R.id.key_up);
		Button key_down = (Button) centerPaneLayout.findViewById(R.id.key_down);
		Button key_left = (Button) centerPaneLayout.findViewById(R.id.key_left);
		Button key_right = (Button) centerPaneLayout
				.findViewById(R.id.key_right);
		Button key_ok = (Button) centerPaneLayout.findViewById(R.id.key_ok);
		Button key_menu_btn = (Button) centerPaneLayout
				.findViewById(R.id.key_menu_btn);
		Button key_av_tv_btn = (Button) centerPaneLayout
				.findViewById(R.id.key_av_tv_btn);
		Log.e(TAG, "initCenterPaneAfterInflated:--------- ");
		String[] defaultKeyName = InfraredDevKey.getDefaultInfraredDevKeys(
				getActivity(), 3);
		// A key whose name matches none of indexes 12 to 24 is skipped. When two keys share a
		// name, the later key's setTag replaces the earlier tag. Because the comparison calls
		// equals on the array entry, a null key name simply matches nothing. The array must hold
		// at least 25 names once any key reaches the last test.
		for (int i = 0; i < mCenterPaneDevKeys.size(); i++) {
			InfraredDevKey key = mCenterPaneDevKeys.get(i);
			String keyName = key.getKeyName();
			// For example, a key named like defaultKeyName[22] fails the ten tests for indexes 12
			// to 21 and becomes the tag of key_ok.
			if (defaultKeyName[12].equals(keyName)) {
				key_convert_btn.setTag(key);
			} else if (defaultKeyName[13].equals(keyName)) {
				key_back_btn.setTag(key);
			} else if (defaultKeyName[14].equals(keyName)) {
				key_volume_minus_btn.setTag(key);
			} else if (defaultKeyName[15].equals(keyName)) {
				key_volume_plus_btn.setTag(key);
			} else if (defaultKeyName[16].equals(keyName)) {
				key_channel_minus_btn.setTag(key);
			} else if (defaultKeyName[17].equals(keyName)) {
				key_channel_plus_btn.setTag(key);
			} else if (defaultKeyName[18].equals(keyName)) {
				key_up.setTag(key);
			} else if (defaultKeyName[19].equals(keyName)) {
				key_down.setTag(key);
			} else if (defaultKeyName[20].equals(keyName)) {
				key_left.setTag(key);
			} else if (defaultKeyName[21].equals(keyName)) {
				key_right.setTag(key);
			} else if (defaultKeyName[22].equals(keyName)) {
				key_ok.setTag(key);
			} else if (defaultKeyName[23].equals(keyName)) {
				key_menu_btn.setTag(key);
			} else if (defaultKeyName[24].equals(keyName)) {
				key_av_tv_btn.setTag(key);
			}
		}
		// Click listeners go on all thirteen buttons, whether or not they received a tag above.
		key_convert_btn.setOnClickListener(getButtonClickListener());
		key_back_btn.setOnClickListener(getButtonClickListener());
		key_volume_minus_btn.setOnClickListener(getButtonClickListener());
		key_volume_plus_btn.setOnClickListener(getButtonClickListener());
		key_channel_minus_btn.setOnClickListener(getButtonClickListener());
		key_channel_plus_btn.setOnClickListener(getButtonClickListener());
		key_up.setOnClickListener(getButtonClickListener());
		key_down.setOnClickListener(getButtonClickListener());
		key_left.setOnClickListener(getButtonClickListener());
		key_right.setOnClickListener(getButtonClickListener());
		key_ok.setOnClickListener(getButtonClickListener());
		key_menu_btn.setOnClickListener(getButtonClickListener());
		key_av_tv_btn.setOnClickListener(getButtonClickListener());
		// Classic-layout buttons request their long-click listeners with true, whereas the new
		// layout passes false.
		key_convert_btn
				.setOnLongClickListener(getButtonLongClickListener(true));
		key_back_btn.setOnLongClickListener(getButtonLongClickListener(true));
		key_volume_minus_btn
				.setOnLongClickListener(getButtonLongClickListener(true));
		key_volume_plus_btn
				.setOnLongClickListener(getButtonLongClickListener(true));
		key_channel_minus_btn
				.setOnLongClickListener(getButtonLongClickListener(true));
		key_channel_plus_btn
				.setOnLongClickListener(getButtonLongClickListener(true));
		key_up.setOnLongClickListener(getButtonLongClickListener(true));
		key_down.setOnLongClickListener(getButtonLongClickListener(true));
		key_left.setOnLongClickListener(getButtonLongClickListener(true));
		key_right.setOnLongClickListener(getButtonLongClickListener(true));
		key_ok.setOnLongClickListener(getButtonLongClickListener(true));
		key_menu_btn.setOnLongClickListener(getButtonLongClickListener(true));
		key_av_tv_btn.setOnLongClickListener(getButtonLongClickListener(true));
	}

	/**
	 * Binds the new layout using the device's NewInfraredKey list and the new_tv_keys string
	 * array. The array order differs from the button order: index 0 is volume minus, 5 is the open
	 * button, and 17 is the zero button. Indexes 0 to 24 are compared, so the array must hold at
	 * least 25 names once a key reaches the last test.
	 */
	private void initNewTV(View centerPanelLayout) {
		Button key_tv_qulite_btn = (Button) centerPanelLayout
				.findViewById(R.id.btn_tv_qulite);
		Button key_tv_zero_btn = (Button) centerPanelLayout
				.findViewById(R.id.btn_tv_zero);
		Button key_tv_open_btn = (Button) centerPanelLayout
				.findViewById(R.id.btn_tv_open);
		Button key_tv_one_btn = (Button) centerPanelLayout
				.findViewById(R.id.btn_tv_one);
		Button key_tv_two_btn = (Button) centerPanelLayout
				.findViewById(R.id.btn_tv_two);
		Button key_tv_three_btn = (Button) centerPanelLayout
				.findViewById(R.id.btn_tv_three);
		Button key_tv_four_btn = (Button) centerPanelLayout
				.findViewById(R.id.btn_tv_four);
		Button key_tv_five_btn = (Button) centerPanelLayout
				.findViewById(R.id.btn_tv_five);
		Button key_tv_six_btn = (Button) centerPanelLayout
				.findViewById(R.id.btn_tv_six);
		Button key_tv_seven_btn = (Button) centerPanelLayout
				.findViewById(R.id.btn_tv_seven);
		Button key_tv_eihgt_btn = (Button) centerPanelLayout
				.findViewById(R.id.btn_tv_eight);
		Button key_tv_nine_btn = (Button) centerPanelLayout
				.findViewById(R.id.btn_tv_nine);
		Button key_tv_av_btn = (Button) centerPanelLayout
				.findViewById(R.id.btn_tv_av);
		Button key_back_btn = (Button) centerPanelLayout
				.findViewById(R.id.key_back_btn);
		Button key_volume_plus_btn = (Button) centerPanelLayout
				.findViewById(R.id.key_volume_plus_btn);
		Button key_volume_minus_btn = (Button) centerPanelLayout
				.findViewById(R.id.key_volume_minus_btn);
		// The channel buttons use different view IDs from the classic layout, while the back,
		// volume, arrow and OK buttons reuse the same IDs.
		Button key_channel_minus_btn = (Button) centerPanelLayout
				.findViewById(R.id.btn_tv_channel_minus);
		Button key_channel_plus_btn = (Button) centerPanelLayout
				.findViewById(R.id.btn_tv_channel_puls);
		Button key_up = (Button) centerPanelLayout.findViewById(R.id.key_up);
		Button key_down = (Button) centerPanelLayout.findViewById(R.id.key_down);
		Button key_left = (Button) centerPanelLayout.findViewById(R.id.key_left);
		Button key_right = (Button) centerPanelLayout
				.findViewById(R.id.key_right);
		Button key_ok = (Button) centerPanelLayout.findViewById(R.id.key_ok);
		Button key_tv_menu_btn = (Button) centerPanelLayout
				.findViewById(R.id.btn_tv_menu);
		Button key_tv_convert_btn = (Button) centerPanelLayout
				.findViewById(R.id.btn_tv_convert);
		// The home button is looked up and given listeners below but has no name index in the
		// loop, so it never receives a key tag here.
		Button key_home_btn = (Button) centerPanelLayout.findViewById(R.id.btn_tv_home);

		String[] defaultKeyName = getActivity().getResources().getStringArray(R.array.new_tv_keys);
		// Unmatched names are ignored, and a repeated name retags the same button with the later
		// key.
		for (int i = 0; i < mNewInfraredDevKeys.size(); i++) {
			NewInfraredKey key = mNewInfraredDevKeys.get(i);
			String keyName = key.getKeyName();
			
			if (defaultKeyName[0].equals(keyName)) {
				key_volume_minus_btn.setTag(key);
			} else if (defaultKeyName[1].equals(keyName)) {
				key_channel_plus_btn.setTag(key);
			} else if (defaultKeyName[2].equals(keyName)) {
				key_tv_menu_btn.setTag(key);
			} else if (defaultKeyName[3].equals(keyName)) {
				key_channel_minus_btn.setTag(key);
			} else if (defaultKeyName[4].equals(keyName)) {
				key_volume_plus_btn.setTag(key);
			} else if (defaultKeyName[5].equals(keyName)) {
				key_tv_open_btn.setTag(key);
			} else if (defaultKeyName[6].equals(keyName)) {
				key_tv_qulite_btn.setTag(key);
			} else if (defaultKeyName[7].equals(keyName)) {
				key_tv_one_btn.setTag(key);
			} else if (defaultKeyName[8].equals(keyName)) {
				key_tv_two_btn.setTag(key);
			} else if (defaultKeyName[9].equals(keyName)) {
				key_tv_three_btn.setTag(key);
			} else if (defaultKeyName[10].equals(keyName)) {
				key_tv_four_btn.setTag(key);
			} else if (defaultKeyName[11].equals(keyName)) {
				key_tv_five_btn.setTag(key);
			} else if (defaultKeyName[12].equals(keyName)) {
				key_tv_six_btn.setTag(key);
			} else if (defaultKeyName[13].equals(keyName)) {
				key_tv_seven_btn.setTag(key);
			} else if (defaultKeyName[14].equals(keyName)) {
				key_tv_eihgt_btn.setTag(key);
			} else if (defaultKeyName[15].equals(keyName)) {
				key_tv_nine_btn.setTag(key);
			} else if (defaultKeyName[16].equals(keyName)) {
				key_tv_convert_btn.setTag(key);
			} else if (defaultKeyName[17].equals(keyName)) {
				key_tv_zero_btn.setTag(key);
			} else if (defaultKeyName[18].equals(keyName)) {
				key_tv_av_btn.setTag(key);
			} else if (defaultKeyName[19].equals(keyName)) {
				key_back_btn.setTag(key);
			} else if (defaultKeyName[20].equals(keyName)) {
				key_ok.setTag(key);
			} else if (defaultKeyName[21].equals(keyName)) {
				key_up.setTag(key);
			} else if (defaultKeyName[22].equals(keyName)) {
				key_left.setTag(key);
			} else if (defaultKeyName[23].equals(keyName)) {
				key_right.setTag(key);
			} else if (defaultKeyName[24].equals(keyName)) {
				key_down.setTag(key);
			}
		}
		// Click listeners go on all 26 buttons, tagged or not.
		key_tv_qulite_btn.setOnClickListener(getButtonClickListener());
		key_tv_zero_btn.setOnClickListener(getButtonClickListener());
		key_tv_open_btn.setOnClickListener(getButtonClickListener());
		key_tv_one_btn.setOnClickListener(getButtonClickListener());
		key_tv_two_btn.setOnClickListener(getButtonClickListener());
		key_tv_three_btn.setOnClickListener(getButtonClickListener());
		key_tv_four_btn.setOnClickListener(getButtonClickListener());
		key_tv_five_btn.setOnClickListener(getButtonClickListener());
		key_tv_six_btn.setOnClickListener(getButtonClickListener());
		key_tv_seven_btn.setOnClickListener(getButtonClickListener());
		key_tv_eihgt_btn.setOnClickListener(getButtonClickListener());
		key_tv_nine_btn.setOnClickListener(getButtonClickListener());
		key_tv_convert_btn.setOnClickListener(getButtonClickListener());
		key_back_btn.setOnClickListener(getButtonClickListener());
		key_volume_plus_btn.setOnClickListener(getButtonClickListener());
		key_volume_minus_btn.setOnClickListener(getButtonClickListener());
		key_channel_plus_btn.setOnClickListener(getButtonClickListener());
		key_channel_minus_btn.setOnClickListener(getButtonClickListener());
		key_up.setOnClickListener(getButtonClickListener());
		key_down.setOnClickListener(getButtonClickListener());
		key_left.setOnClickListener(getButtonClickListener());
		key_right.setOnClickListener(getButtonClickListener());
		key_ok.setOnClickListener(getButtonClickListener());
		key_tv_menu_btn.setOnClickListener(getButtonClickListener());
		key_home_btn.setOnClickListener(getButtonClickListener());
		key_tv_av_btn.setOnClickListener(getButtonClickListener());
		
		key_tv_qulite_btn.setOnLongClickListener(getButtonLongClickListener(false));
		key_tv_zero_btn.setOnLongClickListener(getButtonLongClickListener(false));
		key_tv_open_btn.setOnLongClickListener(getButtonLongClickListener(false));
		key_tv_one_btn.setOnLongClickListener(getButtonLongClickListener(false));
		key_tv_two_btn.setOnLongClickListener(getButtonLongClickListener(false));
		key_tv_three_btn.setOnLongClickListener(getButtonLongClickListener(false));
		key_tv_four_btn.setOnLongClickListener(getButtonLongClickListener(false));
		key_tv_five_btn.setOnLongClickListener(getButtonLongClickListener(false));
		key_tv_six_btn.setOnLongClickListener(getButtonLongClickListener(false));
		key_tv_seven_btn.setOnLongClickListener(getButtonLongClickListener(false));
		key_tv_eihgt_btn.setOnLongClickListener(getButtonLongClickListener(false));
		key_tv_nine_btn.setOnLongClickListener(getButtonLongClickListener(false));
		key_tv_convert_btn.setOnLongClickListener(getButtonLongClickListener(false));
		key_back_btn.setOnLongClickListener(getButtonLongClickListener(false));
		key_volume_plus_btn.setOnLongClickListener(getButtonLongClickListener(false));		
		key_volume_minus_btn.setOnLongClickListener(getButtonLongClickListener(false));
		key_channel_plus_btn.setOnLongClickListener(getButtonLongClickListener(false));
		key_channel_minus_btn.setOnLongClickListener(getButtonLongClickListener(false));
		key_up.setOnLongClickListener(getButtonLongClickListener(false));
		key_down.setOnLongClickListener(getButtonLongClickListener(false));
		key_left.setOnLongClickListener(getButtonLongClickListener(false));
		key_right.setOnLongClickListener(getButtonLongClickListener(false));
		key_ok.setOnLongClickListener(getButtonLongClickListener(false));
		key_tv_menu_btn.setOnLongClickListener(getButtonLongClickListener(false));
		key_home_btn.setOnLongClickListener(getButtonLongClickListener(false));
		key_tv_av_btn.setOnLongClickListener(getButtonLongClickListener(false));
	

	}

	/**
	 * Prefers the device list already held by the base class. It queries the service only when
	 * that list is null, using the same value 3 passed for the default key names; an empty
	 * non-null list is returned as is.
	 */
	@Override
	protected List<InfraredDevice> initNavigationInfraredDevices() {
		return getNavigationInfraredDevices() == null ? mService
				.selectInfraredDevices(3)
				: getNavigationInfraredDevices();
	}

	/**
	 * Returns a two-element array: index 0 holds the twelve-slot DevKeyBgResIdHolder array, and
	 * index 1 holds the keys whose status is not 1. It also rewrites mNewInfraredDevKeys and,
	 * through getTVDefaultKeyResIdHolder, mCenterPaneDevKeys. Calling it for another devId
	 * therefore changes what the next layout initialisation binds.
	 */
	@Override
	protected Object[] getDevKeysInfo(int devId) {
		Log.e(TAG, "getDevKeysInfo: --------");
		List<InfraredDevKey> centerPaneKeys = mService
				.selectInfraredDevKeysByDevID(devId);
		mNewInfraredDevKeys = mService.selectNewInfraredDevKeyByDevID(devId);
		List<InfraredDevKey> buttonsBetweenNavDevs = new ArrayList<InfraredDevKey>();
		List<InfraredDevKey> defaultKeys = new ArrayList<InfraredDevKey>();
		// Status 1 sends a key down the default-key path; every other status value lands in the
		// list of buttons between navigation devices.
		for (int i = 0; i < centerPaneKeys.size(); i++) {
			InfraredDevKey key = centerPaneKeys.get(i);
			if (key.getStatus() == 1) {
				defaultKeys.add(key);
			} else {
				buttonsBetweenNavDevs.add(key);
			}
		}
		DevKeyBgResIdHolder[] keyBgHolderList = getTVDefaultKeyResIdHolder(defaultKeys);
		return new Object[] { keyBgHolderList, buttonsBetweenNavDevs };
	}

	/**
	 * 获得TV的所有默认键
	 */
	private DevKeyBgResIdHolder[] getTVDefaultKeyResIdHolder(
			List<InfraredDevKey> keys) {
		// Slots 0 to 11 are fixed positions, not key order. A slot stays null when no key carries
		// its name, and a repeated name replaces the slot with a new holder for the later key.
		DevKeyBgResIdHolder[] holders = new DevKeyBgResIdHolder[12];
		String[] defaultKeyName = InfraredDevKey.getDefaultInfraredDevKeys(
				getActivity(), 3);
		// Cleared first so that keys from a previously loaded device do not stay bound to the
		// classic layout.
		mCenterPaneDevKeys.clear();
		for (int i = 0; i < keys.size(); i++) {
			InfraredDevKey key = keys.get(i);
			String keyName = key.getKeyName();
			if (defaultKeyName[0].equals(keyName)) {
				DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
				holder.key = key;
				holders[0] = holder;
				holder.bgResId = R.drawable.key_mute_btn;
			} else if (defaultKeyName[1].equals(keyName)) {
				// Names 1 and 2 are crossed over. A key named defaultKeyName[1] goes to slot 2
				// with the power drawable, while defaultKeyName[2] goes to slot 1 with the key_0
				// drawable; every other index n from 0 to 11 lands in slot n.
				DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
				holders[2] = holder;
				holder.key = key;
				holder.bgResId = R.drawable.key_power_btn;
			} else if (defaultKeyName[2].equals(keyName)) {
				DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
				holders[1] = holder;
				holder.key = key;
				holder.bgResId = R.drawable.key_0_btn;
			} else if (defaultKeyName[3].equals(keyName)) {
				DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
				holders[3] = holder;
				holder.key = key;
				holder.bgResId = R.drawable.key_1_btn;
			} else if (defaultKeyName[4].equals(keyName)) {
				DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
				holders[4] = holder;
				holder.key = key;
				holder.bgResId = R.drawable.key_2_btn;
			} else if (defaultKeyName[5].equals(keyName)) {
				DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
				holders[5] = holder;
				holder.key = key;
				holder.bgResId = R.drawable.key_3_btn;
			} else if (defaultKeyName[6].equals(keyName)) {
				DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
				holders[6] = holder;
				holder.key = key;
				holder.bgResId = R.drawable.key_4_btn;
			} else if (defaultKeyName[7].equals(keyName)) {
				DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
				holders[7] = holder;
				holder.key = key;
				holder.bgResId = R.drawable.key_5_btn;
			} else if (defaultKeyName[8].equals(keyName)) {
				DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
				holders[8] = holder;
				holder.key = key;
				holder.bgResId = R.drawable.key_6_btn;
			} else if (defaultKeyName[9].equals(keyName)) {
				DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
				holders[9] = holder;
				holder.key = key;
				holder.bgResId = R.drawable.key_7_btn;
			} else if (defaultKeyName[10].equals(keyName)) {
				DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
				holders[10] = holder;
				holder.key = key;
				holder.bgResId = R.drawable.key_8_btn;
			} else if (defaultKeyName[11].equals(keyName)) {
				DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
				holders[11] = holder;
				holder.key = key;
				holder.bgResId = R.drawable.key_9_btn;
			} else {
				// Any status-1 key outside the first twelve names, including one that matches no
				// name at all, is kept for initRadioTV to match against indexes 12 to 24.
				mCenterPaneDevKeys.add(key);
			}
		}
		return holders;
	}

}
