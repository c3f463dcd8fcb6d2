/*
 * Builds the center pane of a DVD infrared remote and ties the stored infrared keys of a device to
 * its buttons. getDevKeysInfo loads the device's keys from mService and splits them by status into
 * default and custom keys. It also refreshes mNewInfraredDevKeys. The default keys pass through
 * getDVDDefaultKeyResIdHolder, which puts the first twelve default names into a fixed holder array
 * and leaves the other default keys in mCenterPaneDevKeys. After the layout is inflated, layout 0
 * tags buttons from mCenterPaneDevKeys and layout 1 tags buttons from mNewInfraredDevKeys. Both
 * lists are filled only by getDevKeysInfo, so buttons get tags only if it ran before the pane was
 * initialised.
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

public class DVDFragment extends CenterPaneFragment {

    /**
     * Default keys whose names are not among the first twelve default names.
     * getDVDDefaultKeyResIdHolder clears and refills this list, and initCenterPanel reads it.
     */
    private List<InfraredDevKey> mCenterPaneDevKeys = new ArrayList<InfraredDevKey>();
    /**
     * New-style keys for the current device. getDevKeysInfo replaces the whole list, and
     * initNewInfrared reads it.
     */
    private List<NewInfraredKey> mNewInfraredDevKeys = new ArrayList<NewInfraredKey>();
    /**
     * The initial value only holds until getCenterPaneLayoutXmlResId overwrites it from the
     * fragment arguments.
     */
    private int layoutID = R.layout.center_pane_dvd;

    @Override
    protected int getCenterPaneLayoutXmlResId() {
        // The fragment must be created with an arguments Bundle. If the "layoutId" entry is
        // missing, Bundle.getInt yields 0.
        layoutID = getArguments().getInt("layoutId");
        return layoutID;
    }

    /**
     * This overload is left empty. All binding happens in the overload that also receives the
     * layout selector.
     */
    @Override
    protected void initCenterPaneAfterInflated(View centerPaneLayout) {

    }

    @Override
    protected void initCenterPaneAfterInflated(View centerPaneLayout, int layout) {
        // Selects which key set to bind: 0 uses the old default and custom key names, and 1 uses
        // the new key names. Any other value leaves every button without tags or listeners.
        switch (layout) {
            case 0:
                initCenterPanel(centerPaneLayout);
                break;
            case 1:
                initNewInfrared(centerPaneLayout);
                break;
        }
    }


    @Override
    protected Object[] getDevKeysInfo(int deviceId) {
        // Every key stored for the device, default and custom alike. They are partitioned below by
        // status.
        List<InfraredDevKey> keys = mService.selectInfraredDevKeysByDevID(deviceId);
        List<InfraredDevKey> customKeys = new ArrayList<InfraredDevKey>();
        List<InfraredDevKey> defKeys = new ArrayList<InfraredDevKey>();
        // Loaded before the partition loop so that initNewInfrared sees this device's keys rather
        // than those of a previously shown device.
        mNewInfraredDevKeys = mService.selectNewInfraredDevKeyByDevID(deviceId);
        for (int i = 0; i < keys.size(); i++) {
            InfraredDevKey key = keys.get(i);
            // Status 1 marks a default key. Every other status value, including 0, is treated as a
            // custom key.
            if (key.getStatus() == 1)
                defKeys.add(key);
            else customKeys.add(key);
        }
        // Besides building the holder array, this call refills mCenterPaneDevKeys with the default
        // keys that do not fit a holder slot.
        final DevKeyBgResIdHolder[] defDevKeys = getDVDDefaultKeyResIdHolder(defKeys);
        // The caller reads the result by position: index 0 is a 12-slot holder array that may
        // contain null slots, and index 1 is the list of custom keys.
        return new Object[]{defDevKeys, customKeys};
    }

    @Override
    protected List<InfraredDevice> initNavigationInfraredDevices() {
        // Uses the navigation device list if one is already set, and otherwise asks the service
        // with 7. This is the same code the class passes to getDefaultInfraredDevKeys for its key
        // names.
        return getNavigationInfraredDevices() == null
                        ? mService.selectInfraredDevices(7)
                        : getNavigationInfraredDevices();
    }

    /**
     * Binds each key in mCenterPaneDevKeys to the button whose default name (indices 12 to 30)
     * matches the key's name. For example, a key named dvdBtnKeys[18] becomes the tag of the OK
     * button. Names 0 to 11 never reach this loop because they were moved into the holder array.
     * If two keys share a name, the later key's tag wins. Keys with unmatched names are ignored.
     */
    protected void initCenterPanel(View parent) {
        final Button mVolumeMinusBtn = (Button) parent.findViewById(R.id.key_volume_minus_btn);
        final Button mVolumePlusBtn = (Button) parent.findViewById(R.id.key_volume_plus_btn);
        final Button mUpBtn = (Button) parent.findViewById(R.id.key_up);
        final Button mDownBtn = (Button) parent.findViewById(R.id.key_down);
        final Button mLeftBtn = (Button) parent.findViewById(R.id.key_left);
        final Button mRightBtn = (Button) parent.findViewById(R.id.key_right);
        final Button mOkBtn = (Button) parent.findViewById(R.id.key_ok);
        final Button mBackBtn = (Button) parent.findViewById(R.id.key_back_btn);
        final Button mFormatBtn = (Button) parent.findViewById(R.id.key_format_btn);
        final Button mConvertVideoBtn = (Button) parent.findViewById(R.id.key_convert_video_btn);
        final Button mMenuBtn = (Button) parent.findViewById(R.id.key_menu_btn);
        final Button mBarABtn = (Button) parent.findViewById(R.id.key_bar_a_btn);
        final Button mBarPreBtn = (Button) parent.findViewById(R.id.key_bar_pre_btn);
        final Button mBarBackBtn = (Button) parent.findViewById(R.id.key_bar_back_btn);
        final Button mBarPlayBtn = (Button) parent.findViewById(R.id.key_bar_play_btn);
        final Button mBarForwardBtn = (Button) parent.findViewById(R.id.key_bar_forward_btn);
        final Button mBarNextBtn = (Button) parent.findViewById(R.id.key_bar_next_btn);
        final Button mBarPauseBtn = (Button) parent.findViewById(R.id.key_bar_pause_btn);
        final Button mBarRandomBtn = (Button) parent.findViewById(R.id.key_bar_random_btn);
        // This array must hold at least 31 names whenever the list is non-empty, because an
        // unmatched key walks the comparisons through index 30.
        final String[] dvdBtnKeys = InfraredDevKey.getDefaultInfraredDevKeys(getActivity(), 7);
        for (int i = 0; i < mCenterPaneDevKeys.size(); i++) {
            InfraredDevKey key = mCenterPaneDevKeys.get(i);
            String keyName = key.getKeyName();
            if (dvdBtnKeys[12].equals(keyName))
                mVolumeMinusBtn.setTag(key);
            else if (dvdBtnKeys[13].equals(keyName))
                mVolumePlusBtn.setTag(key);
            else if (dvdBtnKeys[14].equals(keyName))
                mUpBtn.setTag(key);
            else if (dvdBtnKeys[15].equals(keyName))
                mDownBtn.setTag(key);
            else if (dvdBtnKeys[16].equals(keyName))
                mLeftBtn.setTag(key);
            else if (dvdBtnKeys[17].equals(keyName))
                mRightBtn.setTag(key);
            else if (dvdBtnKeys[18].equals(keyName))
                mOkBtn.setTag(key);
            else if (dvdBtnKeys[19].equals(keyName))
                mBackBtn.setTag(key);
            else if (dvdBtnKeys[20].equals(keyName))
                mFormatBtn.setTag(key);
            else if (dvdBtnKeys[21].equals(keyName))
                mConvertVideoBtn.setTag(key);
            else if (dvdBtnKeys[22].equals(keyName))
                mMenuBtn.setTag(key);
            else if (dvdBtnKeys[23].equals(keyName))
                mBarABtn.setTag(key);
            else if (dvdBtnKeys[24].equals(keyName))
                mBarPreBtn.setTag(key);
            else if (dvdBtnKeys[25].equals(keyName))
                mBarBackBtn.setTag(key);
            else if (dvdBtnKeys[26].equals(keyName))
                mBarPlayBtn.setTag(key);
            else if (dvdBtnKeys[27].equals(keyName))
                mBarForwardBtn.setTag(key);
            else if (dvdBtnKeys[28].equals(keyName))
                mBarNextBtn.setTag(key);
            else if (dvdBtnKeys[29].equals(keyName))
                mBarPauseBtn.setTag(key);
            else if (dvdBtnKeys[30].equals(keyName))
                mBarRandomBtn.setTag(key);
        }

        // Click listeners are attached to every button, whether or not the loop above gave it a
        // tag. An untagged button keeps a null tag.
        mVolumeMinusBtn.setOnClickListener(getButtonClickListener());
        mVolumePlusBtn.setOnClickListener(getButtonClickListener());
        mUpBtn.setOnClickListener(getButtonClickListener());
        mDownBtn.setOnClickListener(getButtonClickListener());
        mLeftBtn.setOnClickListener(getButtonClickListener());
        mRightBtn.setOnClickListener(getButtonClickListener());
        mOkBtn.setOnClickListener(getButtonClickListener());
        mBackBtn.setOnClickListener(getButtonClickListener());
        mFormatBtn.setOnClickListener(getButtonClickListener());
        mConvertVideoBtn.setOnClickListener(getButtonClickListener());
        mMenuBtn.setOnClickListener(getButtonClickListener());
        mBarABtn.setOnClickListener(getButtonClickListener());
        mBarPreBtn.setOnClickListener(getButtonClickListener());
        mBarBackBtn.setOnClickListener(getButtonClickListener());
        mBarPlayBtn.setOnClickListener(getButtonClickListener());
        mBarForwardBtn.setOnClickListener(getButtonClickListener());
        mBarNextBtn.setOnClickListener(getButtonClickListener());
        mBarPauseBtn.setOnClickListener(getButtonClickListener());
        mBarRandomBtn.setOnClickListener(getButtonClickListener());

        // Each button also gets a long-click listener from the base class, always requested with
        // the flag false.
        mVolumeMinusBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mVolumePlusBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mUpBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mDownBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mLeftBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mRightBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mOkBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mBackBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mFormatBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mConvertVideoBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mMenuBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mBarABtn.setOnLongClickListener(getButtonLongClickListener(false));
        mBarPreBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mBarBackBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mBarPlayBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mBarForwardBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mBarNextBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mBarPauseBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mBarRandomBtn.setOnLongClickListener(getButtonLongClickListener(false));
    }


    /**
     * Does the same binding as initCenterPanel for the new key layout, but matches names from the
     * new_dvd_btn_keys string resource at indices 0 to 18. Each index n goes to the nth button
     * declared here. Several view ids are shared with the old layout under other roles; for
     * example, key_bar_a_btn is used as the stop button.
     */
    private void initNewInfrared(View parent) {
        final Button mLeftBtn = (Button) parent.findViewById(R.id.key_left);
        final Button mUpBtn = (Button) parent.findViewById(R.id.key_up);
        final Button mOkBtn = (Button) parent.findViewById(R.id.key_ok);
        final Button mDownBtn = (Button) parent.findViewById(R.id.key_down);
        final Button mRightBtn = (Button) parent.findViewById(R.id.key_right);
        final Button mPowerBtn = (Button) parent.findViewById(R.id.btn_dvd_open);
        final Button mStartBtn = (Button) parent.findViewById(R.id.btn_dvd_mute);
        final Button mBackBtn = (Button) parent.findViewById(R.id.key_bar_back_btn);
        final Button mPlayBtn = (Button) parent.findViewById(R.id.key_bar_play_btn);
        final Button mForwardBtn = (Button) parent.findViewById(R.id.key_bar_forward_btn);
        final Button mPreBtn = (Button) parent.findViewById(R.id.key_bar_pre_btn);
        final Button mStopBtn = (Button) parent.findViewById(R.id.key_bar_a_btn);
        final Button mNextBtn = (Button) parent.findViewById(R.id.key_bar_next_btn);
        final Button mPointStartBtn = (Button) parent.findViewById(R.id.btn_dvd_format);
        final Button mPauseBtn = (Button) parent.findViewById(R.id.key_bar_pause_btn);
        final Button mPrintBtn = (Button) parent.findViewById(R.id.btn_dvd_title);
        final Button mSearchBtn = (Button) parent.findViewById(R.id.btn_dvd_get_in_out);
        final Button mSettingBtn = (Button) parent.findViewById(R.id.btn_dvd_menu);
        final Button mRestartBtn = (Button) parent.findViewById(R.id.btn_dvd_back);
        // Names come from app resources here, not from InfraredDevKey. The array needs at least 19
        // entries whenever the list contains a key that matches none of the earlier names.
        final String[] dvkKeyName = getActivity().getResources().getStringArray(R.array.new_dvd_btn_keys);
        for (int i = 0; i < mNewInfraredDevKeys.size(); i++) {
            NewInfraredKey key = mNewInfraredDevKeys.get(i);
            String keyName = key.getKeyName();
            if (dvkKeyName[0].equals(keyName))
                mLeftBtn.setTag(key);
            else if (dvkKeyName[1].equals(keyName))
                mUpBtn.setTag(key);
            else if (dvkKeyName[2].equals(keyName))
                mOkBtn.setTag(key);
            else if (dvkKeyName[3].equals(keyName))
                mDownBtn.setTag(key);
            else if (dvkKeyName[4].equals(keyName))
                mRightBtn.setTag(key);
            else if (dvkKeyName[5].equals(keyName))
                mPowerBtn.setTag(key);
            else if (dvkKeyName[6].equals(keyName))
                mStartBtn.setTag(key);
            else if (dvkKeyName[7].equals(keyName))
                mBackBtn.setTag(key);
            else if (dvkKeyName[8].equals(keyName))
                mPlayBtn.setTag(key);
            else if (dvkKeyName[9].equals(keyName))
                mForwardBtn.setTag(key);
            else if (dvkKeyName[10].equals(keyName))
                mPreBtn.setTag(key);
            else if (dvkKeyName[11].equals(keyName))
                mStopBtn.setTag(key);
            else if (dvkKeyName[12].equals(keyName))
                mNextBtn.setTag(key);
            else if (dvkKeyName[13].equals(keyName))
                mPointStartBtn.setTag(key);
            else if (dvkKeyName[14].equals(keyName))
                mPauseBtn.setTag(key);
            else if (dvkKeyName[15].equals(keyName))
                mPrintBtn.setTag(key);
            else if (dvkKeyName[16].equals(keyName))
                mSearchBtn.setTag(key);
            else if (dvkKeyName[17].equals(keyName))
                mSettingBtn.setTag(key);
            else if (dvkKeyName[18].equals(keyName))
                mRestartBtn.setTag(key);
        }
        // As in the old layout, every button gets listeners even if no key matched it.
        mLeftBtn.setOnClickListener(getButtonClickListener());
        mUpBtn.setOnClickListener(getButtonClickListener());
        mOkBtn.setOnClickListener(getButtonClickListener());
        mDownBtn.setOnClickListener(getButtonClickListener());
        mRightBtn.setOnClickListener(getButtonClickListener());
        mPowerBtn.setOnClickListener(getButtonClickListener());
        mStartBtn.setOnClickListener(getButtonClickListener());
        mBackBtn.setOnClickListener(getButtonClickListener());
        mPlayBtn.setOnClickListener(getButtonClickListener());
        mForwardBtn.setOnClickListener(getButtonClickListener());
        mPreBtn.setOnClickListener(getButtonClickListener());
        mStopBtn.setOnClickListener(getButtonClickListener());
        mNextBtn.setOnClickListener(getButtonClickListener());
        mPointStartBtn.setOnClickListener(getButtonClickListener());
        mPauseBtn.setOnClickListener(getButtonClickListener());
        mPrintBtn.setOnClickListener(getButtonClickListener());
        mSearchBtn.setOnClickListener(getButtonClickListener());
        mSettingBtn.setOnClickListener(getButtonClickListener());
        mRestartBtn.setOnClickListener(getButtonClickListener());

        mLeftBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mUpBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mOkBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mDownBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mRightBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mPowerBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mStartBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mBackBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mPlayBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mForwardBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mPreBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mStopBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mNextBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mPointStartBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mPauseBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mPrintBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mSearchBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mSettingBtn.setOnLongClickListener(getButtonLongClickListener(false));
        mRestartBtn.setOnLongClickListener(getButtonLongClickListener(false));


    }

    /**
     * Places default keys into twelve fixed slots by name, each with its background drawable.
     * Names 3 to 11 use their own index as the slot, but name 1 goes to slot 2 and name 2 goes to
     * slot 1. Slots with no matching key stay null, and a repeated name overwrites its slot.
     * Example: keys named dvdKeyNames[0], [2] and [18] fill holders[0] and holders[1], the third
     * key goes to mCenterPaneDevKeys, and the other ten slots stay null.
     */
    private DevKeyBgResIdHolder[] getDVDDefaultKeyResIdHolder(List<InfraredDevKey> devKeys) {
        final DevKeyBgResIdHolder[] holders = new DevKeyBgResIdHolder[12];
        final String[] dvdKeyNames = InfraredDevKey.getDefaultInfraredDevKeys(getActivity(), 7);
        // Cleared first so that repeated loads, such as switching devices, do not pile up keys
        // from earlier devices.
        mCenterPaneDevKeys.clear();
        for (int i = 0; i < devKeys.size(); i++) {
            InfraredDevKey key = devKeys.get(i);
            String keyName = key.getKeyName();
            if (dvdKeyNames[0].equals(keyName)) {
                DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
                holders[0] = holder;
                holder.key = key;
                holder.bgResId = R.drawable.key_in_out_btn;
            } else if (dvdKeyNames[1].equals(keyName)) {
                DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
                // Name index 1 lands in slot 2, not slot 1.
                holders[2] = holder;
                holder.key = key;
                holder.bgResId = R.drawable.key_power_btn;
            } else if (dvdKeyNames[2].equals(keyName)) {
                DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
                // Name index 2 lands in slot 1, which swaps it with name 1.
                holders[1] = holder;
                holder.key = key;
                holder.bgResId = R.drawable.key_0_btn;
            } else if (dvdKeyNames[3].equals(keyName)) {
                DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
                holders[3] = holder;
                holder.key = key;
                holder.bgResId = R.drawable.key_1_btn;
            } else if (dvdKeyNames[4].equals(keyName)) {
                DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
                holders[4] = holder;
                holder.key = key;
                holder.bgResId = R.drawable.key_2_btn;
            } else if (dvdKeyNames[5].equals(keyName)) {
                DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
                holders[5] = holder;
                holder.key = key;
                holder.bgResId = R.drawable.key_3_btn;
            } else if (dvdKeyNames[6].equals(keyName)) {
                DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
                holders[6] = holder;
                holder.key = key;
                holder.bgResId = R.drawable.key_4_btn;
            } else if (dvdKeyNames[7].equals(keyName)) {
                DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
                holders[7] = holder;
                holder.key = key;
                holder.bgResId = R.drawable.key_5_btn;
            } else if (dvdKeyNames[8].equals(keyName)) {
                DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
                holders[8] = holder;
                holder.key = key;
                holder.bgResId = R.drawable.key_6_btn;
            } else if (dvdKeyNames[9].equals(keyName)) {
                DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
                holders[9] = holder;
                holder.key = key;
                holder.bgResId = R.drawable.key_7_btn;
            } else if (dvdKeyNames[10].equals(keyName)) {
                DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
                holders[10] = holder;
                holder.key = key;
                holder.bgResId = R.drawable.key_8_btn;
            } else if (dvdKeyNames[11].equals(keyName)) {
                DevKeyBgResIdHolder holder = new DevKeyBgResIdHolder();
                holders[11] = holder;
                holder.key = key;
                holder.bgResId = R.drawable.key_9_btn;
            } else mCenterPaneDevKeys.add(key);
        }
        // The array length is always 12, whatever the number of matching keys.
        return holders;
    }

}
