/*
 * Builds the centre remote-control pane for set-top box devices (the type passed as 8 to the
 * service and name lookup) and binds its on-screen buttons to stored infrared keys.
 * getCenterPaneLayoutXmlResId takes the layout resource from the fragment arguments, and the
 * two-argument initCenterPaneAfterInflated picks one of three button layouts from an integer
 * selector. getDevKeysInfo loads a device's keys, keeps the newer key list in mNewInfraredDevKeys,
 * and through getSetTopBoxDefaultKeyResIdHolder fills twelve background holders and refills
 * mCenterPaneDevKeys with the leftover default keys. The init methods then match key names against
 * string arrays, attach each matched key to its button as the view tag, and give every button the
 * base class's click and long-click listeners. Tags appear only if getDevKeysInfo has filled both
 * lists before the pane is initialised; otherwise the lists are empty and buttons get listeners
 * without tags.
 */
package com.socket.scs.ui.infrared;

import android.view.View;
import android.widget.Button;

import com.socket.scs.R;
import com.socket.scs.model.InfraredDevKey;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.NewInfraredKey;

import java.util.ArrayList;
import java.util.List;

/**
 * 机顶盒，数字电视
 */
public class SettopBoxFragment extends CenterPaneFragment {
	/**
	 * Default (status 1) keys whose names match none of the first twelve default names; rebuilt by
	 * getSetTopBoxDefaultKeyResIdHolder on each getDevKeysInfo call and read only by initPane.
	 */
	private List<InfraredDevKey> mCenterPaneDevKeys = new ArrayList<InfraredDevKey>();
	/**
	 * Replaced wholesale by the service result in getDevKeysInfo, so it always holds the keys of
	 * the device loaded last; read by initSetTopBox and initIPTV.
	 */
	private List<NewInfraredKey> mNewInfraredDevKeys = new ArrayList<NewInfraredKey>();
	/**
	 * The initial value is replaced by the argument value whenever getCenterPaneLayoutXmlResId
	 * runs.
	 */
	private int layoutID = R.layout.center_pane_settopbox;
	
	/**
	 * The resource id comes from the fragment arguments, so the creator must put an int under
	 * "layoutId"; if the key is absent, Bundle.getInt yields 0 and that 0 is returned as the
	 * layout id.
	 */
	@Override
	protected int getCenterPaneLayoutXmlResId() {
		layoutID = getArguments().getInt("layoutId");
		return layoutID;
	}
	
	/**
	 * Left empty; all pane setup happens in the overload that also receives a layout selector.
	 */
	@Override
	protected void initCenterPaneAfterInflated(View centerPaneLayout) {
		
	}
	
	/**
	 * Dispatches on a small selector value, not on the layout resource id returned above, so the
	 * caller must pass a selector that matches the layout it inflated.
	 */
	@Override
	protected void initCenterPaneAfterInflated(View centerPaneLayout, int layout) {
		// Only 0, 1 and 2 are handled; any other value leaves every button without tags or
		// listeners.
		switch (layout) {
		case 0:
			initPane(centerPaneLayout);
			break;

		case 1:
			initSetTopBox(centerPaneLayout);
			break;

		case 2:
			initIPTV(centerPaneLayout);
			break;
		}
	}

	/**
	 * Sets up the layout whose buttons use the key_*_btn ids, using old-style InfraredDevKey
	 * objects from mCenterPaneDevKeys rather than the newer NewInfraredKey list.
	 */
	protected void initPane(View centerPaneLayout) {
		Button btnTVPower = (Button) centerPaneLayout.findViewById(R.id.key_tv_power_btn);
		Button btnPageUp = (Button) centerPaneLayout.findViewById(R.id.key_pageup_btn);
		Button btnPageDown = (Button) centerPaneLayout.findViewById(R.id.key_pagedown_btn);
		Button btnVolumeplus = (Button) centerPaneLayout.findViewById(R.id.key_volume_plus1_btn);
		Button btnVolumeMinus = (Button) centerPaneLayout.findViewById(R.id.key_volume_minus1_btn);
		Button btnUp = (Button) centerPaneLayout.findViewById(R.id.key_up);
		Button btnDown = (Button) centerPaneLayout.findViewById(R.id.key_down);
		Button btnLeft = (Button) centerPaneLayout.findViewById(R.id.key_left);
		Button btnRight = (Button) centerPaneLayout.findViewById(R.id.key_right);
		Button btnOK = (Button) centerPaneLayout.findViewById(R.id.key_ok);
		Button btnMute = (Button) centerPaneLayout.findViewById(R.id.key_mute1_btn);
		Button btnMenu = (Button) centerPaneLayout.findViewById(R.id.key_menu1_btn);
		Button btnBack = (Button) centerPaneLayout.findViewById(R.id.key_back1_btn);
		Button btnChannelPlus = (Button) centerPaneLayout.findViewById(R.id.key_channel_plus_btn);
		Button btnChannelMinus = (Button) centerPaneLayout.findViewById(R.id.key_channel_minus_btn);
		Button btnHomepage = (Button) centerPaneLayout.findViewById(R.id.key_homepage_btn);
		Button btnSearch = (Button) centerPaneLayout.findViewById(R.id.key_search_btn);
		
		//机顶盒默认按键名称字符串集
		String[] defaultKeyNames = InfraredDevKey.getDefaultInfraredDevKeys(getActivity(), 8);
		
		// Uses default names 12 to 28; names 0 to 11 are taken by
		// getSetTopBoxDefaultKeyResIdHolder, so those keys never reach this list. A key matching
		// none of the names is compared against all seventeen, so a non-empty list needs at least
		// 29 names in the array.
		for (int i = 0; i < mCenterPaneDevKeys.size(); i++) {
			InfraredDevKey key = mCenterPaneDevKeys.get(i);
			String keyName = key.getKeyName();

			// The constant is the receiver of equals, so a key with a null name matches nothing
			// and is skipped instead of throwing. If two keys share a name, the later one's setTag
			// replaces the earlier tag on the same button.
			if (defaultKeyNames[12].equals(keyName)) {
				btnTVPower.setTag(key);
			} else if (defaultKeyNames[13].equals(keyName)) {
				btnPageUp.setTag(key);
			} else if (defaultKeyNames[14].equals(keyName)) {
				btnPageDown.setTag(key);
			} else if (defaultKeyNames[15].equals(keyName)) {
				btnVolumeplus.setTag(key);
			} else if (defaultKeyNames[16].equals(keyName)) {
				btnVolumeMinus.setTag(key);
			} else if (defaultKeyNames[17].equals(keyName)) {
				btnUp.setTag(key);
			} else if (defaultKeyNames[18].equals(keyName)) {
				btnDown.setTag(key);
			} else if (defaultKeyNames[19].equals(keyName)) {
				btnLeft.setTag(key);
			} else if (defaultKeyNames[20].equals(keyName)) {
				btnRight.setTag(key);
			} else if (defaultKeyNames[21].equals(keyName)) {
				btnOK.setTag(key);
			} else if (defaultKeyNames[22].equals(keyName)) {
				btnMute.setTag(key);
			} else if (defaultKeyNames[23].equals(keyName)) {
				btnMenu.setTag(key);
			} else if (defaultKeyNames[24].equals(keyName)) {
				btnBack.setTag(key);
			} else if (defaultKeyNames[25].equals(keyName)) {
				btnChannelPlus.setTag(key);
			} else if (defaultKeyNames[26].equals(keyName)) {
				btnChannelMinus.setTag(key);
			} else if (defaultKeyNames[27].equals(keyName)) {
				btnHomepage.setTag(key);
			} else if (defaultKeyNames[28].equals(keyName)) {
				btnSearch.setTag(key);
			}
		}

		// Every one of the seventeen buttons gets its own listener instance, including buttons
		// that received no tag above.
		btnTVPower.setOnClickListener(getButtonClickListener());
		btnPageUp.setOnClickListener(getButtonClickListener());
		btnPageDown.setOnClickListener(getButtonClickListener());
		btnVolumeplus.setOnClickListener(getButtonClickListener());
		btnVolumeMinus.setOnClickListener(getButtonClickListener());
		btnUp.setOnClickListener(getButtonClickListener());
		btnDown.setOnClickListener(getButtonClickListener());
		btnLeft.setOnClickListener(getButtonClickListener());
		btnRight.setOnClickListener(getButtonClickListener());
		btnOK.setOnClickListener(getButtonClickListener());
		btnMute.setOnClickListener(getButtonClickListener());
		btnMenu.setOnClickListener(getButtonClickListener());
		btnBack.setOnClickListener(getButtonClickListener());
		btnChannelPlus.setOnClickListener(getButtonClickListener());
		btnChannelMinus.setOnClickListener(getButtonClickListener());
		btnHomepage.setOnClickListener(getButtonClickListener());
		btnSearch.setOnClickListener(getButtonClickListener());

		
	    // All seventeen buttons receive long-click listeners built with the same false flag.
	    btnTVPower.setOnLongClickListener(getButtonLongClickListener(false));
		btnPageUp.setOnLongClickListener(getButtonLongClickListener(false));
		btnPageDown.setOnLongClickListener(getButtonLongClickListener(false));
		btnVolumeplus.setOnLongClickListener(getButtonLongClickListener(false));
		btnVolumeMinus.setOnLongClickListener(getButtonLongClickListener(false));
		btnUp.setOnLongClickListener(getButtonLongClickListener(false));
		btnDown.setOnLongClickListener(getButtonLongClickListener(false));
		btnLeft.setOnLongClickListener(getButtonLongClickListener(false));
		btnRight.setOnLongClickListener(getButtonLongClickListener(false));
		btnOK.setOnLongClickListener(getButtonLongClickListener(false));
		btnMute.setOnLongClickListener(getButtonLongClickListener(false));
		btnMenu.setOnLongClickListener(getButtonLongClickListener(false));
		btnBack.setOnLongClickListener(getButtonLongClickListener(false));
		btnChannelPlus.setOnLongClickListener(getButtonLongClickListener(false));
		btnChannelMinus.setOnLongClickListener(getButtonLongClickListener(false));
		btnHomepage.setOnLongClickListener(getButtonLongClickListener(false));
		btnSearch.setOnLongClickListener(getButtonLongClickListener(false));
		
	}

	/**
	 * 机顶盒虚拟按键
	 */
	private void initSetTopBox(View centerPaneLayout) {
		// Sets up the layout with number pad and guide keys, tagging its buttons from
		// mNewInfraredDevKeys.
		Button btnStandBy = (Button) centerPaneLayout.findViewById(R.id.btn_settopbox_standby);
		Button btnOne = (Button) centerPaneLayout.findViewById(R.id.btn_settopbox_one);
		Button btnTwo = (Button) centerPaneLayout.findViewById(R.id.btn_settopbox_two);
		Button btnThree = (Button) centerPaneLayout.findViewById(R.id.btn_settopbox_three);
		Button btnFour = (Button) centerPaneLayout.findViewById(R.id.btn_settopbox_four);
		Button btnFive = (Button) centerPaneLayout.findViewById(R.id.btn_settopbox_five);
		Button btnSix = (Button) centerPaneLayout.findViewById(R.id.btn_settopbox_six);
		Button btnSeven = (Button) centerPaneLayout.findViewById(R.id.btn_settopbox_seven);
		Button btnEight = (Button) centerPaneLayout.findViewById(R.id.btn_settopbox_eight);
		Button btnNine = (Button) centerPaneLayout.findViewById(R.id.btn_settopbox_nine);
		Button btnGuide = (Button) centerPaneLayout.findViewById(R.id.btn_settopbox_guide);
		Button btnZero = (Button) centerPaneLayout.findViewById(R.id.btn_settopbox_zero);
		Button btnBack = (Button) centerPaneLayout.findViewById(R.id.btn_settopbox_back);
		
		// The direction and OK buttons share their ids with the other two layouts; only one layout
		// is inflated at a time, so each lookup resolves within the current pane.
		Button btnUp = (Button) centerPaneLayout.findViewById(R.id.key_up);
		Button btnLeft = (Button) centerPaneLayout.findViewById(R.id.key_left);
		Button btnOk = (Button) centerPaneLayout.findViewById(R.id.key_ok);
		Button btnRight = (Button) centerPaneLayout.findViewById(R.id.key_right);
		Button btnDown = (Button) centerPaneLayout.findViewById(R.id.key_down);

		Button btnVolPlus = (Button) centerPaneLayout.findViewById(R.id.key_volume_plus);
		Button btnVolMinus = (Button) centerPaneLayout.findViewById(R.id.key_volume_minus);
		// The channel buttons are found by the ids key_volume_minus_btn and key_volume_plus_btn,
		// which differ from key_volume_minus and key_volume_plus used for the volume buttons just
		// above.
		Button btnChannelMinus = (Button) centerPaneLayout.findViewById(R.id.key_volume_minus_btn);
		Button btnChannelPlus = (Button) centerPaneLayout.findViewById(R.id.key_volume_plus_btn);
		Button btnMenu = (Button) centerPaneLayout.findViewById(R.id.btn_settopbox_menu);
		
	
		// Positions 0 to 22 of this resource array map one-to-one onto the twenty-three buttons
		// below, so reordering the array changes which button sends which key. A key matching none
		// of them is compared against all twenty-three, so the array needs at least 23 entries
		// once mNewInfraredDevKeys is non-empty.
		String newKeyNames[] = getActivity().getResources().getStringArray(R.array.new_zhineng_set_top_box);
		
		
		for (int i = 0; i < mNewInfraredDevKeys.size(); i++) {
			NewInfraredKey key = mNewInfraredDevKeys.get(i);
			String keyName = key.getKeyName();
			// For example, a key whose name equals newKeyNames[11] becomes the tag of the zero
			// button, and newKeyNames[10] goes to the guide button, not the number ten.
			if(newKeyNames[0].equals(keyName)){
				btnStandBy.setTag(key);
			}else if(newKeyNames[1].equals(keyName)){
				btnOne.setTag(key);
			}else if(newKeyNames[2].equals(keyName)){
				btnTwo.setTag(key);
			}else if(newKeyNames[3].equals(keyName)){
				btnThree.setTag(key);
			}else if(newKeyNames[4].equals(keyName)){
				btnFour.setTag(key);
			}else if(newKeyNames[5].equals(keyName)){
				btnFive.setTag(key);
			}else if(newKeyNames[6].equals(keyName)){
				btnSix.setTag(key);
			}else if(newKeyNames[7].equals(keyName)){
				btnSeven.setTag(key);
			}else if(newKeyNames[8].equals(keyName)){
				btnEight.setTag(key);
			}else if(newKeyNames[9].equals(keyName)){
				btnNine.setTag(key);
			}else if(newKeyNames[10].equals(keyName)){
				btnGuide.setTag(key);
			}else if(newKeyNames[11].equals(keyName)){
				btnZero.setTag(key);
			}else if(newKeyNames[12].equals(keyName)){
				btnBack.setTag(key);
			}else if(newKeyNames[13].equals(keyName)){
				btnUp.setTag(key);
			}else if(newKeyNames[14].equals(keyName)){
				btnLeft.setTag(key);
			}else if(newKeyNames[15].equals(keyName)){
				btnOk.setTag(key);
			}else if(newKeyNames[16].equals(keyName)){
				btnRight.setTag(key);
			}else if(newKeyNames[17].equals(keyName)){
				btnDown.setTag(key);
			}else if(newKeyNames[18].equals(keyName)){
				btnVolPlus.setTag(key);
			}else if(newKeyNames[19].equals(keyName)){
				btnVolMinus.setTag(key);
			}else if(newKeyNames[20].equals(keyName)){
				btnChannelPlus.setTag(key);
			}else if(newKeyNames[21].equals(keyName)){
				btnChannelMinus.setTag(key);
			}else if(newKeyNames[22].equals(keyName)){
				btnMenu.setTag(key);
			}
		}
		

		// All twenty-three buttons get a click listener; the call order differs from the lookup
		// order but covers the same set.
		btnStandBy.setOnClickListener(getButtonClickListener());
		btnOne.setOnClickListener(getButtonClickListener());
		btnTwo.setOnClickListener(getButtonClickListener());
		btnThree.setOnClickListener(getButtonClickListener());
		btnFour.setOnClickListener(getButtonClickListener());
		btnUp.setOnClickListener(getButtonClickListener());
		btnDown.setOnClickListener(getButtonClickListener());
		btnLeft.setOnClickListener(getButtonClickListener());
		btnRight.setOnClickListener(getButtonClickListener());
		btnOk.setOnClickListener(getButtonClickListener());
		btnFive.setOnClickListener(getButtonClickListener());
		btnMenu.setOnClickListener(getButtonClickListener());
		btnBack.setOnClickListener(getButtonClickListener());
		btnChannelPlus.setOnClickListener(getButtonClickListener());
		btnChannelMinus.setOnClickListener(getButtonClickListener());
		btnSix.setOnClickListener(getButtonClickListener());
		btnSeven.setOnClickListener(getButtonClickListener());
		btnEight.setOnClickListener(getButtonClickListener());
		btnNine.setOnClickListener(getButtonClickListener());
		btnZero.setOnClickListener(getButtonClickListener());
		btnGuide.setOnClickListener(getButtonClickListener());
		btnVolMinus.setOnClickListener(getButtonClickListener());
		btnVolPlus.setOnClickListener(getButtonClickListener());


		
		// All twenty-three buttons also get a long-click listener with the false flag, again in a
		// different order from the lookups.
		btnStandBy.setOnLongClickListener(getButtonLongClickListener(false));
		btnOne.setOnLongClickListener(getButtonLongClickListener(false));
		btnThree.setOnLongClickListener(getButtonLongClickListener(false));
		btnVolPlus.setOnLongClickListener(getButtonLongClickListener(false));
		btnVolMinus.setOnLongClickListener(getButtonLongClickListener(false));
		btnUp.setOnLongClickListener(getButtonLongClickListener(false));
		btnDown.setOnLongClickListener(getButtonLongClickListener(false));
		btnLeft.setOnLongClickListener(getButtonLongClickListener(false));
		btnRight.setOnLongClickListener(getButtonLongClickListener(false));
		btnOk.setOnLongClickListener(getButtonLongClickListener(false));
		btnTwo.setOnLongClickListener(getButtonLongClickListener(false));
		btnMenu.setOnLongClickListener(getButtonLongClickListener(false));
		btnBack.setOnLongClickListener(getButtonLongClickListener(false));
		btnChannelPlus.setOnLongClickListener(getButtonLongClickListener(false));
		btnChannelMinus.setOnLongClickListener(getButtonLongClickListener(false));
		btnFour.setOnLongClickListener(getButtonLongClickListener(false));
		btnFive.setOnLongClickListener(getButtonLongClickListener(false));
		btnSix.setOnLongClickListener(getButtonLongClickListener(false));
		btnSeven.setOnLongClickListener(getButtonLongClickListener(false));
		btnEight.setOnLongClickListener(getButtonLongClickListener(false));
		btnNine.setOnLongClickListener(getButtonLongClickListener(false));
		btnZero.setOnLongClickListener(getButtonLongClickListener(false));
		btnGuide.setOnLongClickListener(getButtonLongClickListener(false));

		
	}

	/**
	 * 智能IPTV虚拟按键
	 */
	private void initIPTV(View centerPaneLayout) {

		// Sets up the layout with play and mute keys, tagging its buttons from mNewInfraredDevKeys
		// by matching against a separate name array.
		Button btnPower = (Button) centerPaneLayout.findViewById(R.id.btn_settopbox_iptv_power);
		Button btnMute = (Button) centerPaneLayout.findViewById(R.id.btn_settopbox_iptv_qulite);
		Button btnVolPlus = (Button) centerPaneLayout.findViewById(R.id.key_volume_plus);
		Button btnVolMinus = (Button) centerPaneLayout.findViewById(R.id.key_volume_minus);
		Button btnChannelMinus = (Button) centerPaneLayout.findViewById(R.id.key_volume_minus_btn);
		Button btnChannelPlus = (Button) centerPaneLayout.findViewById(R.id.key_volume_plus_btn);

		Button btnUp = (Button) centerPaneLayout.findViewById(R.id.key_up);
		Button btnLeft = (Button) centerPaneLayout.findViewById(R.id.key_left);
		Button btnOk = (Button) centerPaneLayout.findViewById(R.id.key_ok);
		Button btnRight = (Button) centerPaneLayout.findViewById(R.id.key_right);
		Button btnDown = (Button) centerPaneLayout.findViewById(R.id.key_down);

		Button btnPlay = (Button) centerPaneLayout.findViewById(R.id.btn_settopbox__iptv_play_stop);
		Button btnOne = (Button) centerPaneLayout.findViewById(R.id.btn_settopbox_iptv_one);
		Button btnTwo = (Button) centerPaneLayout.findViewById(R.id.btn_settopbox_iptv_two);
		Button btnThree = (Button) centerPaneLayout.findViewById(R.id.btn_settopbox_iptv_three);
		Button btnFour = (Button) centerPaneLayout.findViewById(R.id.btn_settopbox_iptv_four);
		Button btnFive = (Button) centerPaneLayout.findViewById(R.id.btn_settopbox_iptv_five);
		Button btnSix = (Button) centerPaneLayout.findViewById(R.id.btn_settopbox_iptv_six);
		Button btnSeven = (Button) centerPaneLayout.findViewById(R.id.btn_settopbox_iptv_seven);
		Button btnEight = (Button) centerPaneLayout.findViewById(R.id.btn_settopbox_iptv_eight);
		Button btnNine = (Button) centerPaneLayout.findViewById(R.id.btn_settopbox_iptv_nine);
		Button btnZero = (Button) centerPaneLayout.findViewById(R.id.btn_settopbox_iptv_zero);
		Button btnBack = (Button) centerPaneLayout.findViewById(R.id.btn_settopbox_iptv_back);

	
		// Positions 0 to 22 map onto the twenty-three buttons in the order of the chain below, for
		// example index 11 to the play button and index 21 to zero. A key matching none of them is
		// compared against all twenty-three, so a non-empty key list needs at least 23 names in
		// this array.
		String newKeyNames[] = getActivity().getResources().getStringArray(R.array.new_iptv_set_top_box);
		for (int i = 0; i < mNewInfraredDevKeys.size(); i++) {
			NewInfraredKey key = mNewInfraredDevKeys.get(i);
			String keyName = key.getKeyName();
			if(newKeyNames[0].equals(keyName)){
				btnPower.setTag(key);
			}else if(newKeyNames[1].equals(keyName)){
				btnMute.setTag(key);
			}else if(newKeyNames[2].equals(keyName)){
				btnVolPlus.setTag(key);
			}else if(newKeyNames[3].equals(keyName)){
				btnVolMinus.setTag(key);
			}else if(newKeyNames[4].equals(keyName)){
				btnChannelPlus.setTag(key);
			}else if(newKeyNames[5].equals(keyName)){
				btnChannelMinus.setTag(key);
			}else if(newKeyNames[6].equals(keyName)){
				btnUp.setTag(key);
			}else if(newKeyNames[7].equals(keyName)){
				btnLeft.setTag(key);
			}else if(newKeyNames[8].equals(keyName)){
				btnOk.setTag(key);
			}else if(newKeyNames[9].equals(keyName)){
				btnRight.setTag(key);
			}else if(newKeyNames[10].equals(keyName)){
				btnDown.setTag(key);
			}else if(newKeyNames[11].equals(keyName)){
				btnPlay.setTag(key);
			}else if(newKeyNames[12].equals(keyName)){
				btnOne.setTag(key);
			}else if(newKeyNames[13].equals(keyName)){
				btnTwo.setTag(key);
			}else if(newKeyNames[14].equals(keyName)){
				btnThree.setTag(key);
			}else if(newKeyNames[15].equals(keyName)){
				btnFour.setTag(key);
			}else if(newKeyNames[16].equals(keyName)){
				btnFive.setTag(key);
			}else if(newKeyNames[17].equals(keyName)){
				btnSix.setTag(key);
			}else if(newKeyNames[18].equals(keyName)){
				btnSeven.setTag(key);
			}else if(newKeyNames[19].equals(keyName)){
				btnEight.setTag(key);
			}else if(newKeyNames[20].equals(keyName)){
				btnNine.setTag(key);
			}else if(newKeyNames[21].equals(keyName)){
				btnZero.setTag(key);
			}else if(newKeyNames[22].equals(keyName)){
				btnBack.setTag(key);
			}
		}
		
		// Each of the twenty-three buttons gets a click listener, whether or not a tag was set.
		btnPower.setOnClickListener(getButtonClickListener());
		btnMute.setOnClickListener(getButtonClickListener());
		btnVolMinus.setOnClickListener(getButtonClickListener());
		btnVolPlus.setOnClickListener(getButtonClickListener());
		btnChannelPlus.setOnClickListener(getButtonClickListener());
		btnChannelMinus.setOnClickListener(getButtonClickListener());

		
		btnUp.setOnClickListener(getButtonClickListener());
		btnDown.setOnClickListener(getButtonClickListener());
		btnLeft.setOnClickListener(getButtonClickListener());
		btnRight.setOnClickListener(getButtonClickListener());
		btnOk.setOnClickListener(getButtonClickListener());
		btnPlay.setOnClickListener(getButtonClickListener());
		
		btnOne.setOnClickListener(getButtonClickListener());
		btnTwo.setOnClickListener(getButtonClickListener());
		btnThree.setOnClickListener(getButtonClickListener());
		btnFour.setOnClickListener(getButtonClickListener());
		btnFive.setOnClickListener(getButtonClickListener());
		btnSix.setOnClickListener(getButtonClickListener());
		btnSeven.setOnClickListener(getButtonClickListener());
		btnEight.setOnClickListener(getButtonClickListener());
		btnNine.setOnClickListener(getButtonClickListener());
		btnZero.setOnClickListener(getButtonClickListener());
		
		btnBack.setOnClickListener(getButtonClickListener());

		
		// Each of the twenty-three buttons also gets a long-click listener with the false flag.
		btnPower.setOnLongClickListener(getButtonLongClickListener(false));
		btnOne.setOnLongClickListener(getButtonLongClickListener(false));
		btnThree.setOnLongClickListener(getButtonLongClickListener(false));
		btnVolPlus.setOnLongClickListener(getButtonLongClickListener(false));
		btnVolMinus.setOnLongClickListener(getButtonLongClickListener(false));
		btnUp.setOnLongClickListener(getButtonLongClickListener(false));
		btnDown.setOnLongClickListener(getButtonLongClickListener(false));
		btnLeft.setOnLongClickListener(getButtonLongClickListener(false));
		btnRight.setOnLongClickListener(getButtonLongClickListener(false));
		btnOk.setOnLongClickListener(getButtonLongClickListener(false));
		btnTwo.setOnLongClickListener(getButtonLongClickListener(false));
		btnPlay.setOnLongClickListener(getButtonLongClickListener(false));
		btnBack.setOnLongClickListener(getButtonLongClickListener(false));
		btnChannelPlus.setOnLongClickListener(getButtonLongClickListener(false));
		btnChannelMinus.setOnLongClickListener(getButtonLongClickListener(false));
		btnFour.setOnLongClickListener(getButtonLongClickListener(false));
		btnFive.setOnLongClickListener(getButtonLongClickListener(false));
		btnSix.setOnLongClickListener(getButtonLongClickListener(false));
		btnSeven.setOnLongClickListener(getButtonLongClickListener(false));
		btnEight.setOnLongClickListener(getButtonLongClickListener(false));
		btnNine.setOnLongClickListener(getButtonLongClickListener(false));
		btnZero.setOnLongClickListener(getButtonLongClickListener(false));
		btnMute.setOnLongClickListener(getButtonLongClickListener(false));

		
	}


	/**
	 * Loads two key lists for one device. The newer list goes straight into mNewInfraredDevKeys;
	 * the older list is split by status and reduced to a two-element result whose order the caller
	 * depends on: slot 0 is the twelve-entry holder array, slot 1 the list of custom keys.
	 */
	@Override
	protected Object[] getDevKeysInfo(int deviceID) {

		List<InfraredDevKey> devKeys = mService.selectInfraredDevKeysByDevID(deviceID);
		// This assignment is a side effect of the query. It is what gives initSetTopBox and
		// initIPTV their keys, so it has to happen before either of those runs.
		mNewInfraredDevKeys = mService.selectNewInfraredDevKeyByDevID(deviceID);
		
		List<InfraredDevKey> customDevKeys = new ArrayList<InfraredDevKey>();
		List<InfraredDevKey> defaultDevKeys = new ArrayList<InfraredDevKey>();
		InfraredDevKey key;
		// Status 1 marks a default key and any other status a custom one; for example, statuses
		// [1, 0, 1] give two default keys and one custom key.
		for (int i = 0; i < devKeys.size(); i++) {
			key = devKeys.get(i);
			// 状态为1的是默认按键
			if (key.getStatus() == 1) {
				defaultDevKeys.add(key);
			} else {
				customDevKeys.add(key);
			}
		}

		// Besides building the holders, this call clears and refills mCenterPaneDevKeys, which
		// initPane later reads.
		DevKeyBgResIdHolder[] defaultKeyBgResIdHolders = getSetTopBoxDefaultKeyResIdHolder(defaultDevKeys);
		return new Object[] { defaultKeyBgResIdHolders, customDevKeys };
	}

	/**
	 * Uses the navigation device list from the base class when it is non-null and otherwise
	 * queries the service for devices of type 8; an empty but non-null list is returned as is.
	 */
	@Override
	protected List<InfraredDevice> initNavigationInfraredDevices() {
		List<InfraredDevice> infraredDevices = getNavigationInfraredDevices();
		if (infraredDevices == null) {
			infraredDevices = mService.selectInfraredDevices(8);
		}
		return infraredDevices;
	}
	
	/**
	 * 机顶盒默认虚拟按键背景塞入各个DevKeyBgResIdHolder对象中，
	 * 关联到DevKeyBgResIdHolder的InfraredDevKey对象是机顶盒默认虚拟按键对象。
	 * 其余按键放入mCenterPaneDevKeys。
	 * @return {@link DevKeyBgResIdHolder}数组，其索引
	 * 关系：
	 * 0. 电视/影音按钮 / av/TV
	 * 1. 数字0按钮
	 * 2. 开/关按钮
	 * 3. 数字1按钮
	 * 4. 数字2按钮
	 * 5. 数字3按钮
	 * 6. 数字4按钮
	 * 7. 数字5按钮
	 * 8. 数字6按钮
	 * 9. 数字7按钮
	 * 10.数字8按钮
	 * 11.数字9按钮
	 */
	private DevKeyBgResIdHolder[] getSetTopBoxDefaultKeyResIdHolder(List<InfraredDevKey> devKeys) {
		// Twelve fixed slots; a slot stays null when no key carries the matching default name, so
		// consumers of the array must allow null entries.
		DevKeyBgResIdHolder[] defaultKeyBgResIdHolders = new DevKeyBgResIdHolder[12];
		
		// The same default-name array initPane uses; only indices 0 to 11 are used here. A key
		// matching none of them is compared against all twelve, so a non-empty list needs at least
		// 12 names.
		String[] defaultKeyNames = InfraredDevKey.getDefaultInfraredDevKeys(getActivity(), 8);
		//避免重复加载
		mCenterPaneDevKeys.clear();
	
		// Because mCenterPaneDevKeys is cleared first, calling getDevKeysInfo again for another
		// device does not leave keys from the earlier device in that list.
		for (int i = 0; i < devKeys.size(); i++) {
			InfraredDevKey key = devKeys.get(i);
			String keyName = key.getKeyName();
			// A name match creates a fresh holder and stores it in the slot, so a second key with
			// the same name replaces the first. The replaced key is dropped, not added to
			// mCenterPaneDevKeys.
			if (defaultKeyNames[0].equals(keyName)) {
				DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
				defaultKeyBgResIdHolders[0] = holder;
				holder.key = key;
				holder.bgResId = R.drawable.key_av_tv_btn;
			} else if (defaultKeyNames[1].equals(keyName)) {
				DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
				defaultKeyBgResIdHolders[2] = holder;
				holder.key = key;
				holder.bgResId = R.drawable.key_power_btn;
			} else if (defaultKeyNames[2].equals(keyName)) {
				DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
				defaultKeyBgResIdHolders[1] = holder;
				holder.key = key;
				holder.bgResId = R.drawable.key_0_btn;
			} else if (defaultKeyNames[3].equals(keyName)) {
				DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
				defaultKeyBgResIdHolders[3] = holder;
				holder.key = key;
				holder.bgResId = R.drawable.key_1_btn;
			} else if (defaultKeyNames[4].equals(keyName)) {
				DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
				defaultKeyBgResIdHolders[4] = holder;
				holder.key = key;
				holder.bgResId = R.drawable.key_2_btn;
				
			} else if (defaultKeyNames[5].equals(keyName)) {
				DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
				defaultKeyBgResIdHolders[5] = holder;
				holder.key = key;
				holder.bgResId = R.drawable.key_3_btn;
				
			} else if (defaultKeyNames[6].equals(keyName)) {
				DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
				defaultKeyBgResIdHolders[6] = holder;
				holder.key = key;
				holder.bgResId = R.drawable.key_4_btn;

			} else if (defaultKeyNames[7].equals(keyName)) {
				DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
				defaultKeyBgResIdHolders[7] = holder;
				holder.key = key;
				holder.bgResId = R.drawable.key_5_btn;
			} else if (defaultKeyNames[8].equals(keyName)) {
				DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
				defaultKeyBgResIdHolders[8] = holder;
				holder.key = key;
				holder.bgResId = R.drawable.key_6_btn;
			} else if (defaultKeyNames[9].equals(keyName)) {
				DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
				defaultKeyBgResIdHolders[9] = holder;
				holder.key = key;
				holder.bgResId = R.drawable.key_7_btn;
			} else if (defaultKeyNames[10].equals(keyName)) {
				DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
				defaultKeyBgResIdHolders[10] = holder;
				holder.key = key;
				holder.bgResId = R.drawable.key_8_btn;
			} else if (defaultKeyNames[11].equals(keyName)) {
				DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
				defaultKeyBgResIdHolders[11] = holder;
				holder.key = key;
				holder.bgResId = R.drawable.key_9_btn;
			} else {
				// Any default key not taken by a slot goes here, including keys that initPane
				// cannot match against names 12 to 28; such keys stay in the list without being
				// tied to a button.
				mCenterPaneDevKeys.add(key);
			}
		}
		// The caller places this array first in the result of getDevKeysInfo; null entries stay in
		// it unchanged.
		return defaultKeyBgResIdHolders;
	}
}
