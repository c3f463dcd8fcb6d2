/*
 * Builds the infrared remote pad for a projector in the centre pane, in one of two layouts.
 * getDevKeysInfo loads the device's keys from mService. It splits the stored keys by status into
 * default and custom keys, and fills a six-slot array of button backgrounds. Default keys that
 * match none of the first six names are kept in mCenterPaneDevKeys, and the device's newer keys
 * are kept in mNewInfraredDevKeys. initCenterPaneAfterInflated then sets up layout 0 or layout 1:
 * it tags each button with the key whose name matches its position and gives every button the
 * shared click and long-click listeners. Both lists start empty, so buttons only get tags if
 * getDevKeysInfo has filled the lists before the pane is set up.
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
 * @Description To show to control different projector
 * 投影仪红外
 * 包括两种布局：
 * 
 * default infrared pad (layout 0)
 * new infrared pad (layout 1)
 *
 */
public class ProjectorFragment extends CenterPaneFragment{

	/**
	 * Default (status 1) keys whose names are not among default names 0 to 5. Filled by
	 * getProjectorDefaultKeyResIdHolder and read by initCenterPaneLayout, which matches them
	 * against names 6 to 15.
	 */
	private List<InfraredDevKey> mCenterPaneDevKeys = new ArrayList<InfraredDevKey>();
	/**
	 * Replaced as a whole in getDevKeysInfo by the service result, not merged. The initial empty
	 * list means that if initNewInfrared runs first, no button in layout 1 gets a tag.
	 */
	private List<NewInfraredKey> mNewInfraredDevKeys = new ArrayList<NewInfraredKey>();
	/**
	 * This starting value is overwritten the first time getCenterPaneLayoutXmlResId runs.
	 */
	private int layoutID = R.layout.center_pane_projector;
	@Override
	protected int getCenterPaneLayoutXmlResId() {
		// getArguments() must be non-null here. If the "layoutId" entry is absent, getInt yields
		// 0, and that 0 is both stored and returned as the layout resource to inflate.
		layoutID = getArguments().getInt("layoutId");
		return layoutID;
	}

	/**
	 * This single-argument form does nothing; all button setup happens in the two-argument
	 * overload below.
	 */
	@Override
	protected void initCenterPaneAfterInflated(View centerPaneLayout) {
	}
	@Override
	protected void initCenterPaneAfterInflated(View centerPaneLayout ,int layoutID ){
		// 0 sets up the default pad, 1 sets up the new pad. Any other value leaves every button
		// without a tag or listener.
		switch (layoutID) {
		case 0:
			initCenterPaneLayout(centerPaneLayout);
			break;
		case 1:
			initNewInfrared(centerPaneLayout);
			break;

		default:
			break;
		}
	
	}
	
	/**
	 * Wires the ten buttons of the default projector pad. Each button's tag is the key stored
	 * under the matching default name, and every button gets the shared listeners.
	 */
	protected void initCenterPaneLayout(final View centerPaneLayout) {
		Button btnBack = (Button) centerPaneLayout.findViewById(R.id.key_back_btn);
        Button btnVolumeMinus = (Button) centerPaneLayout.findViewById(R.id.key_volume_minus_btn);
        Button btnVolumeplus = (Button) centerPaneLayout.findViewById(R.id.key_volume_plus_btn);
        Button btnZoomout = (Button) centerPaneLayout.findViewById(R.id.key_zoom_out_btn);
        Button btnZoomin = (Button) centerPaneLayout.findViewById(R.id.key_zoom_in_btn);
        Button btnUp = (Button) centerPaneLayout.findViewById(R.id.key_up);
        Button btnDown = (Button) centerPaneLayout.findViewById(R.id.key_down);
        Button btnLeft = (Button) centerPaneLayout.findViewById(R.id.key_left);
        Button btnRight = (Button) centerPaneLayout.findViewById(R.id.key_right);
        Button btnOK = (Button) centerPaneLayout.findViewById(R.id.key_ok);
		
		
		// Fetches the default key names for device type 6. Indices 0 to 5 already went to the
		// background-holder slots, so this pad matches indices 6 to 15, one per button in the
		// order looked up above.
		final String[] defaultKeyNames = InfraredDevKey
                .getDefaultInfraredDevKeys(getActivity(), 6);
		// If two keys share a name, the later one's tag replaces the earlier. A button whose name
		// has no key keeps no tag but still gets its listeners below.
		for (int i = 0; i < mCenterPaneDevKeys.size(); i++) {
            InfraredDevKey key = mCenterPaneDevKeys.get(i);
            String keyName = key.getKeyName();
            if (defaultKeyNames[6].equals(keyName)) {
            	btnBack.setTag(key);
				
			}
            else if(defaultKeyNames[7].equals(keyName)){
            	btnVolumeMinus.setTag(key);
			}
            else if(defaultKeyNames[8].equals(keyName)){
            	btnVolumeplus.setTag(key);
			}
            else if(defaultKeyNames[9].equals(keyName)){
            	btnZoomout.setTag(key);
			}
            else if(defaultKeyNames[10].equals(keyName)){
            	btnZoomin.setTag(key);
			}
            else if(defaultKeyNames[11].equals(keyName)){
            	btnUp.setTag(key);
			}
            else if(defaultKeyNames[12].equals(keyName)){
            	btnDown.setTag(key);
			}
            else if(defaultKeyNames[13].equals(keyName)){
            	btnLeft.setTag(key);
			}
            else if(defaultKeyNames[14].equals(keyName)){
            	btnRight.setTag(key);
			}
            else if(defaultKeyNames[15].equals(keyName)){
            	btnOK.setTag(key);
			}
            
        }
		
		 // Each call to getButtonClickListener is made separately for each button, so a button
		 // gets whatever that call returns rather than one shared reference held here.
		 btnBack.setOnClickListener(this.getButtonClickListener());
		 btnVolumeMinus.setOnClickListener(this.getButtonClickListener());
		 btnVolumeplus.setOnClickListener(this.getButtonClickListener());
		 btnZoomout.setOnClickListener(this.getButtonClickListener());
		 btnZoomin.setOnClickListener(this.getButtonClickListener());
		 btnUp.setOnClickListener(this.getButtonClickListener());
		 btnDown.setOnClickListener(this.getButtonClickListener());
		 btnLeft.setOnClickListener(this.getButtonClickListener());
		 btnRight.setOnClickListener(this.getButtonClickListener());
		 btnOK.setOnClickListener(this.getButtonClickListener());
		 
		 // Every long-click listener in both pads is requested with false.
		 btnBack.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnVolumeMinus.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnVolumeplus.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnZoomout.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnZoomin.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnUp.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnDown.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnLeft.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnRight.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnOK.setOnLongClickListener(this.getButtonLongClickListener(false));
		
	}
   
	
	/**
	 * init new infrared;
	 * projectior open close computer video signal zoom zoom frame frame
	 * menu ok up left right down back volume plus minus qulite auto stop light
	 */
	private void initNewInfrared(final View centeView){
		 // Every id looked up here must exist in layout 1. A missing view gives null, and the
		 // later setTag or setOnClickListener call on it throws a NullPointerException.
		 Button btnOpen = (Button) centeView.findViewById(R.id.btn_projectior_open);
		 Button btnClose = (Button) centeView.findViewById(R.id.btn_projectior_close);
		 Button btnComputer = (Button) centeView.findViewById(R.id.btn_projectior_computer);
		 Button btnVideo = (Button) centeView.findViewById(R.id.btn_projectior_video);
		 Button btnSignal = (Button) centeView.findViewById(R.id.btn_projectior_signal);
		 
		 Button btnZoomin = (Button) centeView.findViewById(R.id.btn_projectior_zoom1);
		 Button btnZoomout = (Button) centeView.findViewById(R.id.btn_projectior_zoom2);
		 Button btnFrame=(Button) centeView.findViewById(R.id.btn_projectior_frame);
		 Button btnFrame1=(Button) centeView.findViewById(R.id.btn_projectior_frame1);
		 Button btnMenu = (Button) centeView.findViewById(R.id.btn_projectior_menu);
		 Button btnOK = (Button) centeView.findViewById(R.id.key_ok);
		 
		 Button btnUp = (Button) centeView.findViewById(R.id.key_up);
		 Button btnLeft = (Button) centeView.findViewById(R.id.key_left);
		 Button btnRight = (Button) centeView.findViewById(R.id.key_right);
		 Button btnDown = (Button) centeView.findViewById(R.id.key_down);
		 Button btnBack = (Button) centeView.findViewById(R.id.key_back_btn);
		 Button btnVolumeplus = (Button) centeView.findViewById(R.id.key_volume_plus_btn);
		 Button btnVolumeMinus = (Button) centeView.findViewById(R.id.key_volume_minus_btn);
		 Button btnMute=(Button) centeView.findViewById(R.id.btn_projectior_qulite);
		 Button btnAuto=(Button) centeView.findViewById(R.id.btn_projectior_auto);
		 Button btnStop=(Button) centeView.findViewById(R.id.btn_projectior_stop);
		 Button btnLight=(Button) centeView.findViewById(R.id.btn_projectior_light);
		 
		 // Names for this pad come from the new_projectior_keys string array, not from
		 // getDefaultInfraredDevKeys. A key that matches none of the names walks the chain up to
		 // index 21, so the array then needs at least 22 entries.
		 final String[] defaultKeyNames = getActivity().getResources().getStringArray(R.array.new_projectior_keys);
		 
		 // Unlike layout 0, these keys are not filtered by status. Each key in mNewInfraredDevKeys
		 // is matched by name alone against indices 0 to 21, and the first match wins.
		 for (int i = 0; i < mNewInfraredDevKeys.size(); i++) {
			NewInfraredKey key = mNewInfraredDevKeys.get(i);
			String keyName = key.getKeyName();
			if (defaultKeyNames[0].equals(keyName)) {
				btnOpen.setTag(key);
			}
			else if(defaultKeyNames[1].equals(keyName)){
				btnClose.setTag(key);
			}
			else if(defaultKeyNames[2].equals(keyName)){
				btnComputer.setTag(key);
			}
			else if(defaultKeyNames[3].equals(keyName)){
				btnVideo.setTag(key);
			}
			else if(defaultKeyNames[4].equals(keyName)){
				btnSignal.setTag(key);
			}
			else if(defaultKeyNames[5].equals(keyName)){
				btnZoomin.setTag(key);
			}
			else if(defaultKeyNames[6].equals(keyName)){
				btnZoomout.setTag(key);
			}
			else if(defaultKeyNames[7].equals(keyName)){
				btnFrame.setTag(key);
			}
			else if(defaultKeyNames[8].equals(keyName)){
				btnFrame1.setTag(key);
			}
			else if(defaultKeyNames[9].equals(keyName)){
				btnMenu.setTag(key);
			}
			else if(defaultKeyNames[10].equals(keyName)){
				btnOK.setTag(key);
			}
			else if(defaultKeyNames[11].equals(keyName)){
				btnUp.setTag(key);
			}
			else if(defaultKeyNames[12].equals(keyName)){
				btnLeft.setTag(key);
			}
			else if(defaultKeyNames[13].equals(keyName)){
				btnRight.setTag(key);
			}
			else if(defaultKeyNames[14].equals(keyName)){
				btnDown.setTag(key);
			}
			else if(defaultKeyNames[15].equals(keyName)){
				btnBack.setTag(key);
			}
			else if(defaultKeyNames[16].equals(keyName)){
				btnVolumeplus.setTag(key);
			}
			else if(defaultKeyNames[17].equals(keyName)){
				btnVolumeMinus.setTag(key);
			}
			else if(defaultKeyNames[18].equals(keyName)){
				btnMute.setTag(key);
			}
			else if(defaultKeyNames[19].equals(keyName)){
				btnAuto.setTag(key);
			}
			else if(defaultKeyNames[20].equals(keyName)){
				btnStop.setTag(key);
			}
			else if(defaultKeyNames[21].equals(keyName)){
				btnLight.setTag(key);
			}
		}
		 	// Click listeners go on all 22 buttons, tagged or not.
		 	btnOpen.setOnClickListener(this.getButtonClickListener());
			btnClose.setOnClickListener(this.getButtonClickListener());
			btnComputer.setOnClickListener(this.getButtonClickListener());
			btnVideo.setOnClickListener(this.getButtonClickListener());
			btnSignal.setOnClickListener(this.getButtonClickListener());
			
			
			btnZoomout.setOnClickListener(this.getButtonClickListener());
			btnZoomin.setOnClickListener(this.getButtonClickListener());
			btnFrame.setOnClickListener(this.getButtonClickListener());
			btnFrame1.setOnClickListener(this.getButtonClickListener());
			btnMenu.setOnClickListener(this.getButtonClickListener());
			btnUp.setOnClickListener(this.getButtonClickListener());
			btnDown.setOnClickListener(this.getButtonClickListener());
			btnLeft.setOnClickListener(this.getButtonClickListener());
			btnRight.setOnClickListener(this.getButtonClickListener());
			btnOK.setOnClickListener(this.getButtonClickListener());
			btnBack.setOnClickListener(this.getButtonClickListener());
			btnVolumeMinus.setOnClickListener(this.getButtonClickListener());
			btnVolumeplus.setOnClickListener(this.getButtonClickListener());
			btnMute.setOnClickListener(this.getButtonClickListener());
			btnAuto.setOnClickListener(this.getButtonClickListener());
			btnStop.setOnClickListener(this.getButtonClickListener());
			btnLight.setOnClickListener(this.getButtonClickListener());
		 
		 // The long-click listeners cover the same 22 buttons, in a different order. The order has
		 // no effect because each button gets its own call.
		 btnClose.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnOpen.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnComputer.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnVideo.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnSignal.setOnLongClickListener(this.getButtonLongClickListener(false));
		 
		 btnFrame1.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnFrame.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnMenu.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnMute.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnAuto.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnStop.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnLight.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnBack.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnVolumeMinus.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnVolumeplus.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnZoomout.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnZoomin.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnUp.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnDown.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnLeft.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnRight.setOnLongClickListener(this.getButtonLongClickListener(false));
		 btnOK.setOnLongClickListener(this.getButtonLongClickListener(false));
	
	}
 
	@Override
	protected Object[] getDevKeysInfo(int deviceID) {
		// Keys for layout 0 come from this query; keys for layout 1 come from the separate query
		// on the next line.
		List<InfraredDevKey> keys = mService.selectInfraredDevKeysByDevID(deviceID);
		// Stored as a side effect for initNewInfrared; these keys are not part of the returned
		// array.
		mNewInfraredDevKeys = mService.selectNewInfraredDevKeyByDevID(deviceID);
		List<InfraredDevKey> customKeys = new ArrayList<InfraredDevKey>();
        List<InfraredDevKey> defaultKeys = new ArrayList<InfraredDevKey>();
        for (int i = 0; i < keys.size(); i++) {
            InfraredDevKey key = keys.get(i);
            // Only status 1 counts as a default key; any other status value puts the key in the
            // custom list.
            if (key.getStatus() == 1) {
                defaultKeys.add(key);
            } else {
                customKeys.add(key);
            }
        }
        // Also rebuilds mCenterPaneDevKeys from the default keys that fill no slot. For example, a
        // key named defaultKeyNames[2] lands in slot 2 with the power background, while one named
        // defaultKeyNames[8] goes to that list and is later tagged on btnVolumeplus.
        DevKeyBgResIdHolder[] defaultKeyHolders = getProjectorDefaultKeyResIdHolder(defaultKeys);
		// Returns two elements: index 0 is the DevKeyBgResIdHolder[6] (some slots may be null),
		// and index 1 is the List of custom keys. The caller must cast each element back to its
		// type.
		return new Object[] { defaultKeyHolders, customKeys };
	}

	@Override
    protected List<InfraredDevice> initNavigationInfraredDevices() {
        // Reuses the list from getNavigationInfraredDevices when it is non-null; otherwise queries
        // the service for devices of type 6. The getter is called twice, once for the test and
        // once for the value.
        return getNavigationInfraredDevices() != null ? getNavigationInfraredDevices() :
                mService.selectInfraredDevices(6);
    }

    private DevKeyBgResIdHolder[] getProjectorDefaultKeyResIdHolder(List<InfraredDevKey> keys) {
        // Six fixed slots, one per default name at indices 0 to 5. A slot stays null when no key
        // carries that name, and a duplicate name overwrites its slot.
        DevKeyBgResIdHolder[] defaultKeyHolders = new DevKeyBgResIdHolder[6];
        final String[] defaultKeyNames = InfraredDevKey
                .getDefaultInfraredDevKeys(getActivity(), 6);
        // Cleared first so that repeated loads do not add the same keys twice to the list read by
        // initCenterPaneLayout.
        mCenterPaneDevKeys.clear();
        for (int i = 0; i < keys.size(); i++) {
            InfraredDevKey key = keys.get(i);
            String keyName = key.getKeyName();
            // Each branch creates a holder that pairs the key with the background drawable for
            // that slot. Setting fields before or after storing the holder in the array makes no
            // difference, because the array holds the same object.
            if (defaultKeyNames[0].equals(keyName)) {
                DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
                holder.key = key;
                defaultKeyHolders[0] = holder;
                holder.bgResId = R.drawable.key_signal_source_btn;
            } else if (defaultKeyNames[1].equals(keyName)) {
                DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
                defaultKeyHolders[1] = holder;
                holder.key = key;
                holder.bgResId = R.drawable.key_computer_btn;
            } else if (defaultKeyNames[2].equals(keyName)) {
                DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
                defaultKeyHolders[2] = holder;
                holder.key = key;
                holder.bgResId = R.drawable.key_power_btn;
            } else if (defaultKeyNames[3].equals(keyName)) {
                DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
                defaultKeyHolders[3] = holder;
                holder.key = key;
                holder.bgResId = R.drawable.key_video_btn;
            } else if (defaultKeyNames[4].equals(keyName)) {
                DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
                defaultKeyHolders[4] = holder;
                holder.key = key;
                holder.bgResId = R.drawable.key_img_mode_btn;
            } else if (defaultKeyNames[5].equals(keyName)) {
                DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
                defaultKeyHolders[5] = holder;
                holder.key = key;
                holder.bgResId = R.drawable.key_menu_btn;
            }
            
            else {
                // Keys matching none of the six names fall through here, including names 6 to 15
                // used by layout 0 and any name outside the default list.
                mCenterPaneDevKeys.add(key);
            }
        }
        return defaultKeyHolders;
    }
}
