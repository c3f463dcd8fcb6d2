/*
 * Builds the control pane for devices fetched with the code 9. getDevKeysInfo loads a device's
 * keys and splits those with status 1 from the custom ones. It then routes the status-1 keys
 * either into a fixed 12-slot array of icon holders or into mCenterPaneDevKeys.
 * initCenterPaneAfterInflated reads mCenterPaneDevKeys to tag seven fixed buttons with their keys,
 * so a button carries a key only if getDevKeysInfo ran before the layout was inflated. Every
 * button gets the base class's click listener and a long-click listener built with false.
 */
package com.socket.scs.ui.infrared;

import android.view.View;
import android.widget.Button;

import com.socket.scs.R;
import com.socket.scs.model.InfraredDevKey;
import com.socket.scs.model.InfraredDevice;

import java.util.ArrayList;
import java.util.List;

public class VoiceBoxFragment extends CenterPaneFragment {

    /**
     * Holds the status-1 keys whose names matched none of the first eleven default names. It is
     * cleared and refilled on each getVoiceBoxDefaultKeyResIdHolder call and is read only when the
     * layout is inflated.
     */
    private List<InfraredDevKey> mCenterPaneDevKeys = new ArrayList<InfraredDevKey>();

    @Override
    protected int getCenterPaneLayoutXmlResId() {
        return R.layout.center_pane_voicebox;
    }

    @Override
    protected void initCenterPaneAfterInflated(View centerPaneLayout) {
        Button volMinBtn = (Button) centerPaneLayout.findViewById(R.id.key_volume_minus_btn);
        Button volPlusBtn = (Button) centerPaneLayout.findViewById(R.id.key_volume_plus_btn);
        Button upBtn = (Button) centerPaneLayout.findViewById(R.id.key_up);
        Button downBtn = (Button) centerPaneLayout.findViewById(R.id.key_down);
        Button leftBtn = (Button) centerPaneLayout.findViewById(R.id.key_left);
        Button rightBtn = (Button) centerPaneLayout.findViewById(R.id.key_right);
        Button okBtn = (Button) centerPaneLayout.findViewById(R.id.key_ok);
        // The default-name array must hold at least 18 entries. Indices 11 to 17 are matched here,
        // while 0 to 10 go to the icon holders, so a key lands in only one of the two places.
        String[] defaultKeyNames = InfraredDevKey.getDefaultInfraredDevKeys(getActivity(), 9);
        // Keys are compared by name only. A key matching none of the seven names gets no button,
        // and a later key with the same name replaces the earlier tag. If the list is empty, every
        // button stays untagged.
        for (int i = 0; i < mCenterPaneDevKeys.size(); i++) {
            InfraredDevKey key = mCenterPaneDevKeys.get(i);
            String keyName = key.getKeyName();
            if (defaultKeyNames[11].equals(keyName)) {
                volPlusBtn.setTag(key);
            } else if (defaultKeyNames[12].equals(keyName)) {
                volMinBtn.setTag(key);
            } else if (defaultKeyNames[13].equals(keyName)) {
                upBtn.setTag(key);
            } else if (defaultKeyNames[14].equals(keyName)) {
                downBtn.setTag(key);
            } else if (defaultKeyNames[15].equals(keyName)) {
                leftBtn.setTag(key);
            } else if (defaultKeyNames[16].equals(keyName)) {
                rightBtn.setTag(key);
            } else if (defaultKeyNames[17].equals(keyName)) {
                okBtn.setTag(key);
            }
        }
        // Listeners are attached even to buttons that received no tag above.
        volMinBtn.setOnClickListener(getButtonClickListener());
        volPlusBtn.setOnClickListener(getButtonClickListener());
        upBtn.setOnClickListener(getButtonClickListener());
        downBtn.setOnClickListener(getButtonClickListener());
        leftBtn.setOnClickListener(getButtonClickListener());
        rightBtn.setOnClickListener(getButtonClickListener());
        okBtn.setOnClickListener(getButtonClickListener());

        volMinBtn.setOnLongClickListener(getButtonLongClickListener(false));
        volPlusBtn.setOnLongClickListener(getButtonLongClickListener(false));
        upBtn.setOnLongClickListener(getButtonLongClickListener(false));
        downBtn.setOnLongClickListener(getButtonLongClickListener(false));
        leftBtn.setOnLongClickListener(getButtonLongClickListener(false));
        rightBtn.setOnLongClickListener(getButtonLongClickListener(false));
        okBtn.setOnLongClickListener(getButtonLongClickListener(false));
    }

    @Override
    protected void initCenterPaneAfterInflated(View centerPaneLayout, int layout) {
        // do nothing.
    }

    @Override
    protected Object[] getDevKeysInfo(int deviceID) {
        // A key with status 1 is routed to the default-key layout; any other status value counts
        // as custom.
        List<InfraredDevKey> keys = mService.selectInfraredDevKeysByDevID(deviceID);
        List<InfraredDevKey> customKeys = new ArrayList<InfraredDevKey>();
        List<InfraredDevKey> defaultKeys = new ArrayList<InfraredDevKey>();
        for (int i = 0; i < keys.size(); i++) {
            InfraredDevKey key = keys.get(i);
            if (key.getStatus() == 1) {
                defaultKeys.add(key);
            } else {
                customKeys.add(key);
            }
        }
        DevKeyBgResIdHolder[] defaultKeyHolders = getVoiceBoxDefaultKeyResIdHolder(defaultKeys);
        // Callers receive two elements: index 0 is the 12-slot holder array and index 1 is the
        // list of custom keys, in the order the service returned them.
        return new Object[] {
                defaultKeyHolders, customKeys
        };
    }

    @Override
    protected List<InfraredDevice> initNavigationInfraredDevices() {
        // Reuses the navigation device list when one is already set; otherwise it queries devices
        // with the same code 9 used for the key names.
        return (getNavigationInfraredDevices() == null ? mService
                .selectInfraredDevices(9)
                : getNavigationInfraredDevices());
    }

    private DevKeyBgResIdHolder[] getVoiceBoxDefaultKeyResIdHolder(List<InfraredDevKey> keys) {
        // There are twelve slots. Names 0 to 9 fill slots 0 to 9, slot 10 is an invisible spacer,
        // and name 10 lands in slot 11. A slot with no matching key stays null.
        DevKeyBgResIdHolder[] defaultKeyHolders = new DevKeyBgResIdHolder[12];
        DevKeyBgResIdHolder blank = new DevKeyBgResIdHolder();
        blank.visible = false;
        defaultKeyHolders[10] = blank;
        String[] defaultKeyNames = InfraredDevKey.getDefaultInfraredDevKeys(getActivity(), 9);
        // The list is cleared before refilling so that keys from a previously loaded device don't
        // end up tagged on the buttons.
        mCenterPaneDevKeys.clear();
        for (int i = 0; i < keys.size(); i++) {
            InfraredDevKey key = keys.get(i);
            String keyName = key.getKeyName();
            // For example, a key named defaultKeyNames[3] gets slot 3 with key_dvd_btn. A second
            // key with the same name replaces the first holder in that slot.
            if (defaultKeyNames[0].equals(keyName)) {
                DevKeyBgResIdHolder iconHolder = new DevKeyBgResIdHolder();
                iconHolder.key = key;
                defaultKeyHolders[0] = iconHolder;
                iconHolder.bgResId = R.drawable.key_menu_btn;
            } else if (defaultKeyNames[1].equals(keyName)) {
                DevKeyBgResIdHolder iconHolder = new DevKeyBgResIdHolder();
                defaultKeyHolders[1] = iconHolder;
                iconHolder.key = key;
                iconHolder.bgResId = R.drawable.key_tv_btn;
            } else if (defaultKeyNames[2].equals(keyName)) {
                DevKeyBgResIdHolder iconHolder = new DevKeyBgResIdHolder();
                defaultKeyHolders[2] = iconHolder;
                iconHolder.key = key;
                iconHolder.bgResId = R.drawable.key_power_btn;
            } else if (defaultKeyNames[3].equals(keyName)) {
                DevKeyBgResIdHolder iconHolder = new DevKeyBgResIdHolder();
                defaultKeyHolders[3] = iconHolder;
                iconHolder.key = key;
                iconHolder.bgResId = R.drawable.key_dvd_btn;
            } else if (defaultKeyNames[4].equals(keyName)) {
                DevKeyBgResIdHolder iconHolder = new DevKeyBgResIdHolder();
                defaultKeyHolders[4] = iconHolder;
                iconHolder.key = key;
                iconHolder.bgResId = R.drawable.key_vcr_btn;
            } else if (defaultKeyNames[5].equals(keyName)) {
                DevKeyBgResIdHolder iconHolder = new DevKeyBgResIdHolder();
                defaultKeyHolders[5] = iconHolder;
                iconHolder.key = key;
                iconHolder.bgResId = R.drawable.key_dss_btn;
            } else if (defaultKeyNames[6].equals(keyName)) {
                DevKeyBgResIdHolder iconHolder = new DevKeyBgResIdHolder();
                defaultKeyHolders[6] = iconHolder;
                iconHolder.key = key;
                iconHolder.bgResId = R.drawable.key_tuner_btn;
            } else if (defaultKeyNames[7].equals(keyName)) {
                DevKeyBgResIdHolder iconHolder = new DevKeyBgResIdHolder();
                defaultKeyHolders[7] = iconHolder;
                iconHolder.key = key;
                iconHolder.bgResId = R.drawable.key_cd_btn;
            } else if (defaultKeyNames[8].equals(keyName)) {
                DevKeyBgResIdHolder iconHolder = new DevKeyBgResIdHolder();
                defaultKeyHolders[8] = iconHolder;
                iconHolder.key = key;
                iconHolder.bgResId = R.drawable.key_md_btn;
            } else if (defaultKeyNames[9].equals(keyName)) {
                DevKeyBgResIdHolder iconHolder = new DevKeyBgResIdHolder();
                defaultKeyHolders[9] = iconHolder;
                iconHolder.key = key;
                iconHolder.bgResId = R.drawable.key_aux_btn;
            } else if (defaultKeyNames[10].equals(keyName)) {
                DevKeyBgResIdHolder iconHolder = new DevKeyBgResIdHolder();
                // Index 10 is skipped because it holds the blank spacer set above.
                defaultKeyHolders[11] = iconHolder;
                iconHolder.key = key;
                iconHolder.bgResId = R.drawable.key_amp_btn;
            } else {
                // Status-1 keys matching no icon name end up here, including the seven button
                // names that initCenterPaneAfterInflated looks for.
                mCenterPaneDevKeys.add(key);
            }
        }
        return defaultKeyHolders;
    }

}
