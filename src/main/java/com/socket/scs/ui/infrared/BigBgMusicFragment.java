/*
 * Large background-music panel that uses one fixed layout resource instead of one from the
 * arguments. getDevKeysInfo splits the device's keys as the other music fragment does, storing
 * status-1 keys in a field and returning the rest in slot 1. Both inflate hooks are empty, so no
 * button gets a tag or listener.
 */
package com.socket.scs.ui.infrared;

import android.view.View;

import com.socket.scs.R;
import com.socket.scs.model.InfraredDevKey;
import com.socket.scs.model.InfraredDevice;

import java.util.ArrayList;
import java.util.List;

public class BigBgMusicFragment extends CenterPaneFragment {

	private List<InfraredDevKey> mCenterPaneDevKeys = new ArrayList<InfraredDevKey>();
	private int layoutID =  R.layout.center_big_bgmusic;//设置layoutID初始值
	@Override
	protected int getCenterPaneLayoutXmlResId() {
		return layoutID;
	}

	@Override
	protected void initCenterPaneAfterInflated(View centerPaneLayout) {
		
	}

	@Override
	protected Object[] getDevKeysInfo(int deviceID) {
		List<InfraredDevKey> listInfraredDevKeys = mService.selectInfraredDevKeysByDevID(deviceID);
		
		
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
		mCenterPaneDevKeys = list1;
		
		// Slot 0 is null; slot 1 holds every key whose status is not 1.
		return new Object[] { null, list2 };
	}


	@Override
	protected List<InfraredDevice> initNavigationInfraredDevices() {
		return getNavigationInfraredDevices() == null ? mService
				.selectInfraredDevices(10)
				: getNavigationInfraredDevices();
	}

	@Override
	protected void initCenterPaneAfterInflated(View centerPaneLayout, int layout) {

	}
}
