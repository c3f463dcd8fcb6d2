/*
 * Center pane for background-music devices; both inflate hooks are empty. getDevKeysInfo splits
 * the device's stored keys by status. It keeps status-1 keys in mCenterPaneDevKeys and returns the
 * rest as the second array element, with null as the first. Navigation uses the devices already
 * supplied, or else queries type 10.
 */
package com.socket.scs.ui.infrared;

import android.view.View;

import com.socket.scs.R;
import com.socket.scs.model.InfraredDevKey;
import com.socket.scs.model.InfraredDevice;

import java.util.ArrayList;
import java.util.List;

public class SmallBgMusicFragment extends CenterPaneFragment {

    private int layoutID = R.layout.center_small_bgmusic;

    private List<InfraredDevKey> mCenterPaneDevKeys = new ArrayList<>();

    @Override
    protected int getCenterPaneLayoutXmlResId() {
        return layoutID;
    }

    @Override
    protected void initCenterPaneAfterInflated(View centerPaneLayout) {

    }

    @Override
    protected Object[] getDevKeysInfo(int deviceID) {
        List<InfraredDevKey> devkes = mService.selectInfraredDevKeysByDevID(deviceID);
        List<InfraredDevKey> mDevKeys = new ArrayList<>();
        List<InfraredDevKey> mkeys = new ArrayList<>();
        InfraredDevKey infk;
        for (int i = 0; i < devkes.size(); i++) {
            infk = devkes.get(i);
            // Keys with status 1 go to the center pane and all others go to the returned list; an
            // empty query leaves both lists empty.
            if (infk.getStatus() == 1) {
                mkeys.add(infk);
            } else {
                mDevKeys.add(infk);
            }
        }
        mCenterPaneDevKeys = mkeys;
        return new Object[]{null, mDevKeys};
    }

    @Override
    protected List<InfraredDevice> initNavigationInfraredDevices() {
        // The getter is called twice: once to test for null and once to return the supplied list.
        return (getNavigationInfraredDevices() == null) ? mService
                .selectInfraredDevices(10) : getNavigationInfraredDevices();
    }

    @Override
    protected void initCenterPaneAfterInflated(View centerPaneLayout, int layout) {

    }
}
