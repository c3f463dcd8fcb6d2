/*
 * Lists the wireless devices of one room and lets the user add, edit or delete them. onCreate
 * reads the room from the launching intent, shows the progress dialog and starts InitThread, which
 * loads the devices off the UI thread and then signals mInitHandler; the handler builds the list
 * adapter, wires row selection and dismisses the progress dialog. The add and update buttons open
 * a custom dialog whose OK button is checked in DialogBtnClickListener, while delete asks for
 * confirmation first. Accepted actions run a WirelessDevTask that writes through mLocalService,
 * reloads the room's devices and refreshes the adapter. The adapter reads mAllDevice directly, so
 * each reload replaces that shared list.
 */
package com.socket.scs.ui.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.socket.scs.R;
import com.socket.scs.common.Tools;
import com.socket.scs.exception.KeyValueOverflowException;
import com.socket.scs.exception.PermissionException;
import com.socket.scs.model.Room;
import com.socket.scs.model.WirelessDevice;

import java.util.List;

@SuppressLint("HandlerLeak")
public class WirelessDevSettingActivity extends SettingBaseActivity {
    /**
     * Devices of mParentRoom as last loaded; the adapter indexes into it, and it is replaced by
     * InitThread and by WirelessDevTask.onPostExecute.
     */
    private List<WirelessDevice> mAllDevice;
    /**
     * Kept so showActionDialog can tell whether an add/update dialog is already on screen.
     */
    private Dialog mActionDialog;
    private WirelessDevListAdapter mDevListAdapter;
    /**
     * Room passed in the "room" intent extra; its ID scopes every device query and every new
     * device.
     */
    private Room mParentRoom;
    /**
     * Created while the activity is being constructed, so it handles messages on the UI thread;
     * InitThread posts here once mAllDevice is loaded, and mDevListAdapter stays null until this
     * runs.
     */
    private Handler mInitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mDevListAdapter = new WirelessDevListAdapter(WirelessDevSettingActivity.this);
            mListView.setAdapter(mDevListAdapter);
            // Tapping a row only moves the highlight; invalidating redraws the rows so the old row
            // loses and the new row gets the selected background.
            mListView.setOnItemClickListener((parent, view, position, id) -> {
                if (mDevListAdapter.getSelectedPosition() != position) {
                    mDevListAdapter.setSelectedPosition(position);
                    mDevListAdapter.notifyDataSetInvalidated();
                }
            });
            mProgressDynDialog.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mProgressDynDialog.show();
        // The title format receives the room name followed by a space.
        mParentRoom = (Room) getIntent().getSerializableExtra("room");
        String tittle = String.format(mResources.getString(R.string.setting_module_wirelessdev), mParentRoom.getRoomName() + " ");
        setCustomTitle(tittle);
        // Loading happens on a separate thread; the progress dialog shown above stays up until
        // mInitHandler dismisses it.
        new WirelessDevSettingActivity.InitThread().start();
    }

    @Override
    protected void onClickDeleteButton() {
        int selectedPosition = mDevListAdapter.getSelectedPosition();
        if (selectedPosition >= 0) {
            final WirelessDevice device = (WirelessDevice) mDevListAdapter.getItem(selectedPosition);
            // A device whose status is 1 cannot be deleted from here; the user only gets the
            // no-permission toast.
            if (device.getStatus() == 1) {
                Toast.makeText(this, R.string.no_permission, Toast.LENGTH_SHORT).show();
            } else {
                String tips = String.format(mResources.getString(R.string.delete_confirm_tips), device.getDeviceName());
                AlertDialog confirmDialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.action_confirm)
                        .setMessage(tips)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Runs the delete as action type 2 with the device captured from
                                // the selected row.
                                new WirelessDevSettingActivity.WirelessDevTask(2).execute(device);
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        }).create();
                // Back cancels the confirmation and returns true so the key is consumed here; any
                // other key returns false and gets default handling.
                confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int arg1, KeyEvent arg2) {
                        boolean f = false;
                        switch (arg1) {
                            case KeyEvent.KEYCODE_BACK:
                                dialog.cancel();
                                f = true;
                                break;
                        }
                        return f;
                    }
                });
                confirmDialog.show();
            }
        } else {
            // Reached when the adapter's selected position is negative.
            String tips = String.format(mResources.getString(R.string.nothing_selected), mResources.getString(R.string.wireless_device));
            Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onClickUpdateButton() {
        int selectedPosition = mDevListAdapter.getSelectedPosition();
        if (selectedPosition >= 0) {
            WirelessDevice device = (WirelessDevice) mDevListAdapter.getItem(selectedPosition);
            // Action type 3 opens the dialog prefilled from the selected device.
            showActionDialog(3, device);
        } else {
            String tips = String.format(mResources.getString(R.string.nothing_selected), mResources.getString(R.string.wireless_device));
            Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onClickAddButton() {
        // Action type 1 opens an empty dialog; no device is passed.
        showActionDialog(1, null);
    }

    // actionType: 1 = add, 3 = update
    private void showActionDialog(int actionType, final WirelessDevice device) {
        // A new dialog is built only when none exists or the previous one is closed, so repeated
        // taps do not stack dialogs; action types other than 1 and 3 are ignored.
        if (mActionDialog == null || !mActionDialog.isShowing()) {
            if (actionType == 1 || actionType == 3) {
                mActionDialog = new Dialog(this, R.style.ActionDialogTheme);
                mActionDialog.setContentView(R.layout.action_dialog_wirelessdev);
                TextView tvTitle = (TextView) mActionDialog.findViewById(R.id.wirelessdev_act_title);
                final EditText edtDevName = (EditText) mActionDialog.findViewById(R.id.edt_wirelessdev_name);
                final EditText edtKeyValue = (EditText) mActionDialog.findViewById(R.id.edt_wirelessdev_keyvalue);
                final TextView tvKeyValue = (TextView) mActionDialog.findViewById(R.id.tv_keyvalue);
                final Spinner spnDevType = (Spinner) mActionDialog.findViewById(R.id.spinner_dev_type);
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.wireless_device_types, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnDevType.setAdapter(adapter);
                // The spinner order is 0, 13, 1, 2 by device type, so type 1 sits at position 2;
                // the reverse mapping is in DialogBtnClickListener.onClick. The spinner is locked
                // on update, so a device's type cannot change there.
                if (device != null && actionType == 3) {
                    // map device type to spinner position
                    switch (device.getDeviceType()) {
                        case 0:
                            spnDevType.setSelection(0);
                            break;
                        case 1:
                            spnDevType.setSelection(2);
                            break;
                        case 2:
                            spnDevType.setSelection(3);
                            break;
                        case 13:
                            spnDevType.setSelection(1);
                            break;
                    }
                    spnDevType.setEnabled(false);
                }
                if (actionType == 1) {
                    // Only the add dialog listens to the spinner. A spinner also reports its
                    // initial selection, so the key field is prefilled for position 0 as soon as
                    // the dialog lays out.
                    spnDevType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            int newKeyValue = -1;
                            String tips = "";
                            switch (position) {
                                case 0:
                                    // generateWirelessDevKeyValue gives the next key for that type
                                    // or -1; -1 leaves the field as it was and shows the tips
                                    // toast built here.
                                    newKeyValue = mLocalService.generateWirelessDevKeyValue(0);
                                    tips = String.format(mResources.getString(R.string.less_keyvalue), WirelessDevice.getWirelessDevTypeName(WirelessDevSettingActivity.this, 0));
                                    tvKeyValue.setText(mResources.getString(R.string.wirelessdev_act_keyvalue));
                                    break;
                                // Position 1 is the socket type (13), which takes a socket ID
                                // typed by the user, so no key is generated and the field is
                                // cleared below.
                                case 1:
                                    tvKeyValue.setText(mResources.getString(R.string.wirelessdev_act_socketid));
                                    break;
                                case 2:
                                    newKeyValue = mLocalService.generateWirelessDevKeyValue(1);
                                    tips = String.format(mResources.getString(R.string.less_keyvalue), WirelessDevice.getWirelessDevTypeName(WirelessDevSettingActivity.this, 1));
                                    tvKeyValue.setText(mResources.getString(R.string.wirelessdev_act_keyvalue));
                                    break;
                                case 3:
                                    newKeyValue = mLocalService.generateWirelessDevKeyValue(2);
                                    tips = String.format(mResources.getString(R.string.less_keyvalue), WirelessDevice.getWirelessDevTypeName(WirelessDevSettingActivity.this, 2));
                                    tvKeyValue.setText(mResources.getString(R.string.wirelessdev_act_keyvalue));
                                    break;
                            }
                            if (position != 1) {
                                if (newKeyValue == -1) {
                                    Toast.makeText(WirelessDevSettingActivity.this, tips, Toast.LENGTH_SHORT).show();
                                } else {
                                    edtKeyValue.setText(newKeyValue + "");
                                }
                            } else {
                                edtKeyValue.setText("");
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                } else if (device.getDeviceType() == 13) {
                    tvKeyValue.setText(mResources.getString(R.string.wirelessdev_act_socketid));
                } else {
                    tvKeyValue.setText(mResources.getString(R.string.wirelessdev_act_keyvalue));
                }
                Button btnOk = (Button) mActionDialog.findViewById(R.id.button_ok);
                Button btnCancel = (Button) mActionDialog.findViewById(R.id.button_cancel);
                // One listener serves both buttons and tells them apart by view ID; it keeps the
                // dialog, action type and original device for validation.
                DialogBtnClickListener btnClickListener = new DialogBtnClickListener(mActionDialog, actionType, device);
                btnCancel.setOnClickListener(btnClickListener);
                btnOk.setOnClickListener(btnClickListener);

                DisplayMetrics outMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                WindowManager.LayoutParams lp = mActionDialog.getWindow().getAttributes();
                // The dialog is 90% of the screen width, e.g. 1080 px becomes 972 px, and drawn at
                // 0.9 opacity.
                lp.width = (int) (outMetrics.widthPixels * 0.9);
                lp.alpha = 0.9f;
                mActionDialog.getWindow().setAttributes(lp);

                switch (actionType) {
                    case 1:
                        tvTitle.setText(R.string.wirelessdev_act_add);
                        break;
                    case 3:
                        tvTitle.setText(R.string.wirelessdev_act_update);
                        edtDevName.setText(device.getDeviceName());
                        edtKeyValue.setText(device.getKeyValue() + "");
                        // A socket device whose stored ID is outside 1..9999 (for example 0) shows
                        // an empty ID field instead of that number.
                        if (device.getDeviceType() == 13
                                && (device.getKeyValue() < 1 || device.getKeyValue() > 9999)) {
                            edtKeyValue.setText("");
                        }
                        break;
                }
                mActionDialog.show();
            }
        }
    }

    /**
     * Data operation class that extends AsyncTask
     * (actionType: 1 = add, 2 = delete, 3 = update).
     */
    private class WirelessDevTask extends AsyncTask<WirelessDevice, Integer, Integer> {
        /**
         * 1 = add, 2 = delete, 3 = update, matching the switches in doInBackground and
         * onPostExecute.
         */
        private int actionType;
        private KeyValueOverflowException keyValueOverflowException;
        private PermissionException permissionException;
        /**
         * Set only after a successful write; onPostExecute swaps it into mAllDevice on the UI
         * thread.
         */
        private List<WirelessDevice> newDevices;

        public WirelessDevTask(int actionType) {
            this.actionType = actionType;
        }

        @Override
        protected void onPreExecute() {
            if (mProgressDynDialog != null) {
                mProgressDynDialog.show();
            }
        }

        @Override
        protected Integer doInBackground(WirelessDevice... params) {
            // -2 marks "nothing ran": it survives when no parameter is passed or when an exception
            // is caught before result is assigned, and onPostExecute then looks at the stored
            // exceptions.
            int result = -2;
            if (params != null && params.length > 0) {
                WirelessDevice param = params[0];
                switch (actionType) {
                    case 1:
                        try {
                            // The returned device's ID is the result; -1 is treated as a failed
                            // add and skips the reload.
                            result = mLocalService.addWirelessDevice(param).getId();
                            if (result != -1) {
                                newDevices = mLocalService.selectWirelessDevicesByRoomID(mParentRoom.getRoomID());
                            }
                        } catch (KeyValueOverflowException e) {
                            keyValueOverflowException = e;
                        }
                        break;
                    case 2:
                        try {
                            // The delete count is the result; 0 means nothing was removed and
                            // skips the reload.
                            result = mLocalService.deleteWirelessDevice(param.getId());
                            if (result != 0) {
                                newDevices = mLocalService.selectWirelessDevicesByRoomID(mParentRoom.getRoomID());
                            }
                        } catch (PermissionException e) {
                            permissionException = e;
                        }
                        break;
                    case 3:
                        // Update raises no caught exception here; a result of 0 means no row
                        // changed.
                        result = mLocalService.updateWirelessDevice(param);
                        if (result != 0) {
                            newDevices = mLocalService.selectWirelessDevicesByRoomID(mParentRoom.getRoomID());
                        }
                        break;
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The list loaded on the worker thread replaces mAllDevice here, on the UI thread. The
            // adapter is only notified when the operation changed something.
            if (newDevices != null) {
                mAllDevice = newDevices;
            }
            if (result != -2) {
                switch (actionType) {
                    case 1:
                        if (result != -1) {
                            // Add and delete change the row count, so notifyDataSetChanged runs
                            // the adapter's override that pulls the selection back inside the
                            // list.
                            mDevListAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 2:
                        if (result != 0) {
                            mDevListAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 3:
                        if (result != 0) {
                            // Update keeps the row count, so the rows are just redrawn with the
                            // reloaded data.
                            mDevListAdapter.notifyDataSetInvalidated();
                        }
                        break;
                }
            } else if (keyValueOverflowException != null) {
                String tips = String.format(mResources.getString(R.string.add_failed_less_keyvalue_tips), mResources.getString(R.string.wireless_device));
                Toast.makeText(WirelessDevSettingActivity.this, tips, Toast.LENGTH_SHORT).show();
            } else if (permissionException != null) {
                Toast.makeText(WirelessDevSettingActivity.this, R.string.no_permission, Toast.LENGTH_SHORT).show();
            }
            if (mProgressDynDialog != null) {
                mProgressDynDialog.dismiss();
            }
        }
    }

    /**
     * Adapter for populating data of WirelessDevice model objects into ListView.
     */
    private class WirelessDevListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        /**
         * -1 means no row selected; getView and notifyDataSetChanged both move it.
         */
        private int mSelectedPosition = -1;

        public WirelessDevListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public void notifyDataSetChanged() {
            // Keeps the selection on a valid row after a delete, e.g. 3 rows with the last (2)
            // selected, one removed: count 2 < 3, so selection becomes 1. It steps back only one
            // position per call.
            if (getCount() < mSelectedPosition + 1) {
                mSelectedPosition--;
            }
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reads the activity's list each time, so replacing mAllDevice and notifying is enough
            // to show new data.
            return mAllDevice.size();
        }

        @Override
        public Object getItem(int position) {
            return mAllDevice.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row IDs are positions, not device IDs.
            return position;
        }

        public int getSelectedPosition() {
            return mSelectedPosition;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.mSelectedPosition = selectedPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_wirelessdev, null);
            }
            // When nothing is selected, the first row drawn becomes the selection, so after
            // loading there is normally a selected device for update and delete.
            if (mSelectedPosition < 0) {
                mSelectedPosition = position;
            }
            TextView tvDevName = (TextView) convertView.findViewById(R.id.tv_dev_name);
            TextView tvDevID = (TextView) convertView.findViewById(R.id.tv_dev_id);
            TextView tvKeyValue = (TextView) convertView.findViewById(R.id.tv_dev_keyvalue);
            TextView tvDevType = (TextView) convertView.findViewById(R.id.tv_dev_type);
            WirelessDevice device = mAllDevice.get(position);

            tvDevName.setText(device.getDeviceName());
            // Device ID shown after two leading spaces.
            tvDevID.setText("  " + device.getId());
            tvDevType.setText(mResources.getString(R.string.wirelessdev_act_devtype) + "  :" + WirelessDevice.getWirelessDevTypeName(WirelessDevSettingActivity.this, device.getDeviceType()));
            if (device.getDeviceType() == 13) {
                // Socket devices show their key as a socket ID, and an ID of 0 is shown empty
                // rather than as 0.
                tvKeyValue.setText(mResources.getString(R.string.wirelessdev_act_socketid) + "  :" + (device.getKeyValue() == 0 ? "" : device.getKeyValue()));
            } else {
                tvKeyValue.setText(mResources.getString(R.string.wirelessdev_act_keyvalue) + "  :" + device.getKeyValue());
            }

            // The row carries its device as the view tag.
            convertView.setTag(device);
            // Recycled views are re-styled every time so a reused row never keeps an old
            // highlight.
            if (mSelectedPosition == position) {
                convertView.setBackgroundResource(R.drawable.item_on_selected);
            } else {
                convertView.setBackgroundResource(R.drawable.setting_item_selector);
            }
            return convertView;
        }
    }

    private class DialogBtnClickListener implements View.OnClickListener {
        private Dialog parent;
        private int actionType;
        private WirelessDevice device;

        /**
         * device is null for add and the originally selected device for update; the dialog is
         * searched for its input fields on OK.
         */
        public DialogBtnClickListener(Dialog parent, int actionType, WirelessDevice device) {
            this.parent = parent;
            this.actionType = actionType;
            this.device = device;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_cancel:
                    parent.cancel();
                    // The listener drops its dialog reference after cancelling.
                    parent = null;
                    break;
                case R.id.button_ok:
                    EditText edtDevName = (EditText) parent.findViewById(R.id.edt_wirelessdev_name);
                    EditText edtKeyValue = (EditText) parent.findViewById(R.id.edt_wirelessdev_keyvalue);
                    Spinner spnDevType = (Spinner) parent.findViewById(R.id.spinner_dev_type);
                    String devName = edtDevName.getText().toString().trim();
                    String strKeyValue = edtKeyValue.getText().toString().trim();
                    int keyValue = -1;
                    try {
                        // Empty or non-numeric input leaves keyValue at -1, which the checks below
                        // treat as missing.
                        keyValue = Integer.parseInt(strKeyValue);
                    } catch (Exception e) {
                    }
                    int devType = 0;
                    int position = spnDevType.getSelectedItemPosition(); // get ordinal position of the selected spinner item.
                    // Reverse of the mapping in showActionDialog: position 0 -> type 0, 1 -> 13, 2
                    // -> 1, 3 -> 2.
                    switch (position) {
                        case 0:
                            devType = 0;
                            break;
                        case 1:
                            devType = 13;
                            break;
                        case 2:
                            devType = 1;
                            break;
                        case 3:
                            devType = 2;
                            break;
                    }

                    // An update that changes neither name nor key just closes the dialog without
                    // any checks or writes.
                    if (actionType == 3
                            && device.getDeviceName().equals(devName)
                            && device.getKeyValue() == keyValue) {
                        parent.dismiss();
                        break;
                    }
                    // The name must pass Tools.validateStringLen_GBK with limit 8, otherwise the
                    // name tips toast is shown and the dialog stays open.
                    if (!Tools.validateStringLen_GBK(devName, 8)) {
                        String tips = String.format(mResources.getString(R.string.invalidate_4gbk_name_tips), mResources.getString(R.string.wirelessdev_act_name));
                        Toast.makeText(WirelessDevSettingActivity.this, tips, Toast.LENGTH_SHORT).show();
                    } else {
                        // The duplicate-name lookup is per room and type; it is skipped for an
                        // update that keeps the device's own name.
                        if ((actionType == 3 && devName.equals(device.getDeviceName()))
                                || !mLocalService.isWirelessDevNameExisted(mParentRoom.getRoomID(), devType, devName)) {
                            if (devType == 13) {
                                // For socket devices a blank ID is accepted only on update when
                                // the stored ID was already outside 1..9999; it is then saved as
                                // 0. Otherwise the ID must be 1..9999.
                                if (keyValue == -1) {
                                    if (actionType == 3
                                            && (device.getKeyValue() < 1
                                            || device.getKeyValue() > 9999)) {
                                        keyValue = 0;
                                    } else {
                                        Toast.makeText(WirelessDevSettingActivity.this, R.string.invalidate_socketid, Toast.LENGTH_SHORT).show();
                                        break;
                                    }
                                } else if (keyValue < 1 || keyValue > 9999) {
                                    Toast.makeText(WirelessDevSettingActivity.this, R.string.invalidate_socketid, Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            } else {
                                // Other types need a key of 1..255; -1 from a bad parse also fails
                                // here.
                                if (keyValue == -1 || keyValue < 1 || keyValue > 255) {
                                    Toast.makeText(WirelessDevSettingActivity.this, R.string.invalidate_keyvalue, Toast.LENGTH_SHORT).show();
                                    break;
                                }
                                // The key must be unused for this type, except on update when it
                                // equals the device's current key, so keeping one's own key never
                                // counts as a clash.
                                if ((actionType == 3
                                        && device.getKeyValue() != keyValue
                                        && mLocalService.isExistWirelessDeviceKeyValue(devType, keyValue))
                                        || (actionType == 1
                                        && mLocalService.isExistWirelessDeviceKeyValue(devType, keyValue))) {
                                    Toast.makeText(WirelessDevSettingActivity.this, R.string.keyvalue_existed, Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }
                            // A fresh device object is sent to the task; update sets only the ID,
                            // room, name and key, and the type is set only for add.
                            WirelessDevice actDevice = new WirelessDevice();
                            actDevice.setRoomID(mParentRoom.getRoomID());
                            actDevice.setDeviceName(devName);
                            actDevice.setKeyValue(keyValue);
                            switch (actionType) {
                                case 1:
                                    actDevice.setDeviceType(devType);
                                    new WirelessDevTask(1).execute(actDevice);
                                    // The dialog closes as soon as the task starts; success or
                                    // failure is reported by the task.
                                    parent.dismiss();
                                    break;
                                case 3:
                                    actDevice.setId(device.getId());
                                    new WirelessDevTask(3).execute(actDevice);
                                    parent.dismiss();
                                    break;
                            }
                        } else {
                            // Name already used by another device of this type in the room.
                            String tips = String.format(mResources.getString(R.string.duplication_name_tips), mResources.getString(R.string.wirelessdev_act_name));
                            Toast.makeText(WirelessDevSettingActivity.this, tips, Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    break;
            }

        }
    }

    /**
     * The thread that initialize module data.
     */
    private class InitThread extends Thread {
        public void run() {
            // Runs off the UI thread; the empty message only tells mInitHandler that mAllDevice is
            // filled, so the adapter must not be built before it arrives.
            mAllDevice = mLocalService.selectWirelessDevicesByRoomID(mParentRoom.getRoomID());
            mInitHandler.sendEmptyMessage(0);
        }
    }
}
