/*
 * Drives the background-music remote panel: it takes its layout resource from the fragment
 * arguments, loads the device's infrared keys and the music key names, and binds them to buttons.
 * getDevKeysInfo fills two shared fields, the status-1 default keys and the music keys, and
 * returns the remaining keys as the second array element. The two-argument
 * initCenterPaneAfterInflated then picks one of three setup routines by layout code. Each routine
 * finds its buttons, tags each with the key whose name matches a fixed array position, and gives
 * every button a click and a long-click listener from the base class. The routines read the fields
 * that getDevKeysInfo fills, so that call must come first for any button to get a tag.
 */
package com.socket.scs.ui.infrared;

import android.view.View;
import android.widget.Button;

import com.socket.scs.R;
import com.socket.scs.model.InfraredDevKey;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.MusicKey;

import java.util.ArrayList;
import java.util.List;

public class BgMusicFragment extends CenterPaneFragment {
	
	/**
	 * Default keys (status 1) of the current device, replaced as a whole by getDevKeysInfo and
	 * read only by initPane to tag the scene-panel buttons.
	 */
	private List<InfraredDevKey> mCenterPaneDevKeys = new ArrayList<InfraredDevKey>();
	/**
	 * Music key names loaded in getDevKeysInfo and read by initSmall and initBig. Until
	 * getDevKeysInfo runs it is the empty list made here, so those routines would tag nothing.
	 */
	private List<MusicKey> mCenterPaneMusicKeys = new ArrayList<MusicKey>();
	private int layoutID =  R.layout.center_pane_bgmusic;//设置layoutID初始值
	@Override
	protected int getCenterPaneLayoutXmlResId() {
		// The argument under "layoutId" replaces the initial value on every call, so the returned
		// resource is whatever the creator of the fragment put in its arguments.
		layoutID = getArguments().getInt("layoutId");
		return layoutID;
	}

	/**
	 * Left empty; all button setup happens in the two-argument overload, which also receives the
	 * layout code.
	 */
	@Override
	protected void initCenterPaneAfterInflated(View centerPaneLayout) {
		
	}
	
	@Override
	protected List<InfraredDevice> initNavigationInfraredDevices() {
		// A list the base class already holds is reused; only when it is null is the service
		// queried, with the argument 10, the same value initPane passes to
		// getDefaultInfraredDevKeys.
		return getNavigationInfraredDevices() == null ? mService
				.selectInfraredDevices(10)
				: getNavigationInfraredDevices();
	}

	@Override
	protected Object[] getDevKeysInfo(int deviceID) {
		List<InfraredDevKey> listInfraredDevKeys = mService.selectInfraredDevKeysByDevID(deviceID);
		// This query does not take deviceID, so the music key names are the same whichever device
		// is selected; they are stored in the field rather than returned.
		mCenterPaneMusicKeys = mService.selectMusicKey();//背景音乐的键名
		List<InfraredDevKey> list1 = new ArrayList<InfraredDevKey>();
		List<InfraredDevKey> list2 = new ArrayList<InfraredDevKey>();
		for (int j = 0; j < listInfraredDevKeys.size(); j++) {
			
			InfraredDevKey devKey = listInfraredDevKeys.get(j);
			// 状态为1的是默认按键，其余为自定义按键
			if (devKey.getStatus() == 1) {
				list1.add(devKey);
			} else {
				list2.add(devKey);
			}
			
		}
		// The field is replaced, not appended to, so keys of a previously selected device do not
		// remain. For example, keys with statuses 1, 2, 1 give two entries here and one in the
		// returned list.
		mCenterPaneDevKeys = list1;
		
		// Slot 0 is always null here and slot 1 holds every key whose status is not 1, in the
		// order the service returned them.
		return new Object[] { null, list2 };
	}

	@Override
	protected void initCenterPaneAfterInflated(View centerPaneLayout, int layout) {
		// Code 0 selects the scene panel, 1 the large music panel and 2 the small one; any other
		// value leaves the inflated buttons without tags or listeners.
		switch(layout){
		case 0://如果是场景面板的布局就初始化场景面板
			initPane(centerPaneLayout);
			break;
		case 1:
			initBig(centerPaneLayout);
			break;
		case 2://如果便签是小背景音乐，就初始化小背景音乐
			initSmall(centerPaneLayout);
			break;
		}
	}
	private void initSmall(View centerPaneLayout){//小背景音乐初始化
		Button btnClose = (Button)centerPaneLayout.findViewById(R.id.key_close_btn);
		Button btnOpen = (Button)centerPaneLayout.findViewById(R.id.key_power_btn);
		Button btnAux = (Button)centerPaneLayout.findViewById(R.id.key_aux_btn);
		Button btnHeadSet = (Button)centerPaneLayout.findViewById(R.id.key_headset_btn);
		Button btnVolumeplus = (Button)centerPaneLayout.findViewById(R.id.key_volume_plus_btn);
		Button btnVolumeMinus = (Button)centerPaneLayout.findViewById(R.id.key_volume_minus_btn);
		Button btnBarPre = (Button)centerPaneLayout.findViewById(R.id.key_bar_pre_btn);
		Button btnBarPlay = (Button)centerPaneLayout.findViewById(R.id.key_bar_play_btn);
		Button btnBarNext = (Button)centerPaneLayout.findViewById(R.id.key_bar_next_btn);
		Button btnBarPause = (Button)centerPaneLayout.findViewById(R.id.key_bar_pause_btn);
		Button btnLocal = (Button)centerPaneLayout.findViewById(R.id.key_local_btn);
		
		// The resource array is matched by position: entries 0 to 10 correspond to the eleven
		// buttons above in the order of the checks below, so it needs at least eleven entries and
		// reordering it moves keys onto different buttons.
		String[] smallBgMusicKeys = getActivity().getResources().getStringArray(R.array.small_bg_music_keys);
		for(int i = 0; i < mCenterPaneMusicKeys.size(); i++){
			MusicKey devKey = mCenterPaneMusicKeys.get(i);
			
			String keyName = devKey.getKeyName();//取得键名称
			// A key whose name matches no entry is skipped; if two keys share a name, the later
			// one in the list overwrites the earlier tag. For example, a key named like entry 4
			// becomes the tag of the volume-plus button.
			if(smallBgMusicKeys[0].equals(keyName)){
				btnClose.setTag(devKey);
			}else if(smallBgMusicKeys[1].equals(keyName)){
				btnOpen.setTag(devKey);
			}else if(smallBgMusicKeys[2].equals(keyName)){
				btnAux.setTag(devKey);
			}else if(smallBgMusicKeys[3].equals(keyName)){
				btnHeadSet.setTag(devKey);
			}else if(smallBgMusicKeys[4].equals(keyName)){
				btnVolumeplus.setTag(devKey);
			}else if(smallBgMusicKeys[5].equals(keyName)){
				btnVolumeMinus.setTag(devKey);
			}else if(smallBgMusicKeys[6].equals(keyName)){
				btnBarPre.setTag(devKey);
			}else if(smallBgMusicKeys[7].equals(keyName)){
				btnBarPlay.setTag(devKey);
			}else if(smallBgMusicKeys[8].equals(keyName)){
				btnBarNext.setTag(devKey);
			}else if(smallBgMusicKeys[9].equals(keyName)){
				btnBarPause.setTag(devKey);
			}else if(smallBgMusicKeys[10].equals(keyName)){
				btnLocal.setTag(devKey);
			}
		}
		
		// Every button gets a listener even when no key matched it, in which case its tag stays as
		// the layout left it.
		btnClose.setOnClickListener(getButtonClickListener());
		btnOpen.setOnClickListener(getButtonClickListener());
		btnAux.setOnClickListener(getButtonClickListener());
		btnHeadSet.setOnClickListener(getButtonClickListener());
		btnVolumeplus.setOnClickListener(getButtonClickListener());
		btnVolumeMinus.setOnClickListener(getButtonClickListener());
		btnBarPre.setOnClickListener(getButtonClickListener());
		btnBarPlay.setOnClickListener(getButtonClickListener());
		btnBarNext.setOnClickListener(getButtonClickListener());
		btnBarPause.setOnClickListener(getButtonClickListener());
		btnLocal.setOnClickListener(getButtonClickListener());
		
		// Each call builds its listener with the flag true, the same flag used for every button in
		// all three routines.
		btnClose.setOnLongClickListener(getButtonLongClickListener(true));
		btnOpen.setOnLongClickListener(getButtonLongClickListener(true));
		btnAux.setOnLongClickListener(getButtonLongClickListener(true));
		btnHeadSet.setOnLongClickListener(getButtonLongClickListener(true));
		btnVolumeplus.setOnLongClickListener(getButtonLongClickListener(true));
		btnVolumeMinus.setOnLongClickListener(getButtonLongClickListener(true));
		btnBarPre.setOnLongClickListener(getButtonLongClickListener(true));
		btnBarPlay.setOnLongClickListener(getButtonLongClickListener(true));
		btnBarNext.setOnLongClickListener(getButtonLongClickListener(true));
		btnBarPause.setOnLongClickListener(getButtonLongClickListener(true));
		btnLocal.setOnLongClickListener(getButtonLongClickListener(true));
		
	}

	private void initBig(View centerPaneLayout) {//大背景音乐初始化
		Button btnClose = (Button)centerPaneLayout.findViewById(R.id.key_close_btn);
		Button btnOpen = (Button)centerPaneLayout.findViewById(R.id.key_power_btn);
		Button btnLocal = (Button)centerPaneLayout.findViewById(R.id.key_local_btn);
		Button btnLineIn = (Button)centerPaneLayout.findViewById(R.id.key_linein_btn);
		Button btnOpenHdmi = (Button)centerPaneLayout.findViewById(R.id.key_hdmi_open_btn);
		Button btnCloseHdmi = (Button)centerPaneLayout.findViewById(R.id.key_hdmi_close_btn);
		Button btnVolumeplus = (Button)centerPaneLayout.findViewById(R.id.key_volume_plus_btn);
		Button btnVolumeMinus = (Button)centerPaneLayout.findViewById(R.id.key_volume_minus_btn);
		Button btnBarPre = (Button)centerPaneLayout.findViewById(R.id.key_bar_pre_btn);
		Button btnBarPlay = (Button)centerPaneLayout.findViewById(R.id.key_bar_play_btn);
		Button btnBarNext = (Button)centerPaneLayout.findViewById(R.id.key_bar_next_btn);
		Button btnBarPause = (Button)centerPaneLayout.findViewById(R.id.key_bar_pause_btn);
		
		// Same positional matching as the small panel, but with twelve entries (0 to 11) covering
		// local, line-in and the two HDMI buttons instead of aux and headset.
		String[] bigBgMusicKeys = getActivity().getResources().getStringArray(R.array.big_bg_music_keys);
		for(int i = 0; i < mCenterPaneMusicKeys.size(); i++){
			MusicKey devKey = mCenterPaneMusicKeys.get(i);
			
			String keyName = devKey.getKeyName();
			if(bigBgMusicKeys[0].equals(keyName)){
				btnClose.setTag(devKey);
			}else if(bigBgMusicKeys[1].equals(keyName)){
				btnOpen.setTag(devKey);
			}else if(bigBgMusicKeys[2].equals(keyName)){
				btnLocal.setTag(devKey);
			}else if(bigBgMusicKeys[3].equals(keyName)){
				btnLineIn.setTag(devKey);
			}else if(bigBgMusicKeys[4].equals(keyName)){
				btnOpenHdmi.setTag(devKey);
			}else if(bigBgMusicKeys[5].equals(keyName)){
				btnCloseHdmi.setTag(devKey);
			}else if(bigBgMusicKeys[6].equals(keyName)){
				btnVolumeplus.setTag(devKey);
			}else if(bigBgMusicKeys[7].equals(keyName)){
				btnVolumeMinus.setTag(devKey);
			}else if(bigBgMusicKeys[8].equals(keyName)){
				btnBarPre.setTag(devKey);
			}else if(bigBgMusicKeys[9].equals(keyName)){
				btnBarPlay.setTag(devKey);
			}else if(bigBgMusicKeys[10].equals(keyName)){
				btnBarNext.setTag(devKey);
			}else if(bigBgMusicKeys[11].equals(keyName)){
				btnBarPause.setTag(devKey);
			}
		}
		
		btnClose.setOnClickListener(getButtonClickListener());
		btnOpen.setOnClickListener(getButtonClickListener());
		btnLocal.setOnClickListener(getButtonClickListener());
		btnLineIn.setOnClickListener(getButtonClickListener());
		btnOpenHdmi.setOnClickListener(getButtonClickListener());
		btnCloseHdmi.setOnClickListener(getButtonClickListener());
		btnVolumeplus.setOnClickListener(getButtonClickListener());
		btnVolumeMinus.setOnClickListener(getButtonClickListener());
		btnBarPre.setOnClickListener(getButtonClickListener());
		btnBarPlay.setOnClickListener(getButtonClickListener());
		btnBarNext.setOnClickListener(getButtonClickListener());
		btnBarPause.setOnClickListener(getButtonClickListener());
		
		btnClose.setOnLongClickListener(getButtonLongClickListener(true));
		btnOpen.setOnLongClickListener(getButtonLongClickListener(true));
		btnLocal.setOnLongClickListener(getButtonLongClickListener(true));
		btnLineIn.setOnLongClickListener(getButtonLongClickListener(true));
		btnOpenHdmi.setOnLongClickListener(getButtonLongClickListener(true));
		btnCloseHdmi.setOnLongClickListener(getButtonLongClickListener(true));
		btnVolumeplus.setOnLongClickListener(getButtonLongClickListener(true));
		btnVolumeMinus.setOnLongClickListener(getButtonLongClickListener(true));
		btnBarPre.setOnLongClickListener(getButtonLongClickListener(true));
		btnBarPlay.setOnLongClickListener(getButtonLongClickListener(true));
		btnBarNext.setOnLongClickListener(getButtonLongClickListener(true));
		btnBarPause.setOnLongClickListener(getButtonLongClickListener(true));
		
	}

	private void initPane(View centerPaneLayout) {//场景面板初始化
		Button btnBack = (Button)centerPaneLayout.findViewById(R.id.key_back_btn);
		Button btnMenu = (Button)centerPaneLayout.findViewById(R.id.key_menu_btn);
		Button btnPower = (Button)centerPaneLayout.findViewById(R.id.key_power_btn);
		Button btnInOut = (Button)centerPaneLayout.findViewById(R.id.key_in_out_btn);
		Button btnVolumeMinus = (Button)centerPaneLayout.findViewById(R.id.key_volume_minus_btn);
		Button btnVolumeplus = (Button)centerPaneLayout.findViewById(R.id.key_volume_plus_btn);
		
		Button btnUp = (Button)centerPaneLayout.findViewById(R.id.key_up);
		Button btnDown = (Button)centerPaneLayout.findViewById(R.id.key_down);
		Button btnLeft = (Button)centerPaneLayout.findViewById(R.id.key_left);
		Button btnRight = (Button)centerPaneLayout.findViewById(R.id.key_right);
		Button btnOK = (Button)centerPaneLayout.findViewById(R.id.key_ok);
		
		Button btnBarPre = (Button)centerPaneLayout.findViewById(R.id.key_bar_pre_btn);
		Button btnBarPlay = (Button)centerPaneLayout.findViewById(R.id.key_bar_play_btn);
		Button btnBarNext = (Button)centerPaneLayout.findViewById(R.id.key_bar_next_btn);
		Button btnBarPause = (Button)centerPaneLayout.findViewById(R.id.key_bar_pause_btn);
		
		// Unlike the music panels, names come from the default key list for the value 10 and are
		// matched against the device's status-1 keys, so the tags here are InfraredDevKey objects
		// rather than MusicKey objects. Entries 0 to 14 are read, so the array needs at least
		// fifteen.
		String[] keyNames = InfraredDevKey.getDefaultInfraredDevKeys(getActivity(),
				10);
		for(int i = 0; i < mCenterPaneDevKeys.size(); i++){
			InfraredDevKey devKey = mCenterPaneDevKeys.get(i);
			
			String keyName = devKey.getKeyName();
			if(keyNames[0].equals(keyName)){
				btnBack.setTag(devKey);
			}else if(keyNames[1].equals(keyName)){
				btnMenu.setTag(devKey);
			}else if(keyNames[2].equals(keyName)){
				btnPower.setTag(devKey);
			}else if(keyNames[3].equals(keyName)){
				btnInOut.setTag(devKey);
			}else if(keyNames[4].equals(keyName)){
				btnVolumeMinus.setTag(devKey);
			}else if(keyNames[5].equals(keyName)){
				btnVolumeplus.setTag(devKey);
			}else if(keyNames[6].equals(keyName)){
				btnUp.setTag(devKey);
			}else if(keyNames[7].equals(keyName)){
				btnDown.setTag(devKey);
			}else if(keyNames[8].equals(keyName)){
				btnLeft.setTag(devKey);
			}else if(keyNames[9].equals(keyName)){
				btnRight.setTag(devKey);
			}else if(keyNames[10].equals(keyName)){
				btnOK.setTag(devKey);
			}else if(keyNames[11].equals(keyName)){
				btnBarPre.setTag(devKey);
			}else if(keyNames[12].equals(keyName)){
				btnBarPlay.setTag(devKey);
			}else if(keyNames[13].equals(keyName)){
				btnBarNext.setTag(devKey);
			}else if(keyNames[14].equals(keyName)){
				btnBarPause.setTag(devKey);
			}
		}
		
		btnBack.setOnClickListener(getButtonClickListener());
		btnMenu.setOnClickListener(getButtonClickListener());
		btnPower.setOnClickListener(getButtonClickListener());
		btnInOut.setOnClickListener(getButtonClickListener());
		btnVolumeMinus.setOnClickListener(getButtonClickListener());
		btnVolumeplus.setOnClickListener(getButtonClickListener());
		
		btnUp.setOnClickListener(getButtonClickListener());
		btnDown.setOnClickListener(getButtonClickListener());
		btnLeft.setOnClickListener(getButtonClickListener());
		btnRight.setOnClickListener(getButtonClickListener());
		btnOK.setOnClickListener(getButtonClickListener());
		
		btnBarPre.setOnClickListener(getButtonClickListener());
		btnBarPlay.setOnClickListener(getButtonClickListener());
		btnBarNext.setOnClickListener(getButtonClickListener());
		btnBarPause.setOnClickListener(getButtonClickListener());
		
		btnBack.setOnLongClickListener(getButtonLongClickListener(true));
		btnMenu.setOnLongClickListener(getButtonLongClickListener(true));
		btnPower.setOnLongClickListener(getButtonLongClickListener(true));
		btnInOut.setOnLongClickListener(getButtonLongClickListener(true));
		btnVolumeMinus.setOnLongClickListener(getButtonLongClickListener(true));
		btnVolumeplus.setOnLongClickListener(getButtonLongClickListener(true));
		
		btnUp.setOnLongClickListener(getButtonLongClickListener(true));
		btnDown.setOnLongClickListener(getButtonLongClickListener(true));
		btnLeft.setOnLongClickListener(getButtonLongClickListener(true));
		btnRight.setOnLongClickListener(getButtonLongClickListener(true));
		btnOK.setOnLongClickListener(getButtonLongClickListener(true));
		
		btnBarPre.setOnLongClickListener(getButtonLongClickListener(true));
		btnBarPlay.setOnLongClickListener(getButtonLongClickListener(true));
		btnBarNext.setOnLongClickListener(getButtonLongClickListener(true));
		btnBarPause.setOnLongClickListener(getButtonLongClickListener(true));
	}
}
