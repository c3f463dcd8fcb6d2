package com.socket.scs.ui.setting;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import com.socket.scs.R;
import com.socket.scs.model.BaseModel;
import com.socket.scs.model.DefenceArea;
import com.socket.scs.model.Floor;
import com.socket.scs.model.Host;
import com.socket.scs.model.InfraredDevKey;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.MusicKey;
import com.socket.scs.model.NewInfraredKey;
import com.socket.scs.model.Room;
import com.socket.scs.model.SceneDevice;
import com.socket.scs.model.WiredDevKey;
import com.socket.scs.model.WiredDevice;
import com.socket.scs.model.WirelessDevice;
import com.socket.scs.model.WirelessScene;
import com.socket.scs.service.ISCSLocalService;
import java.util.ArrayList;
import java.util.List;

public class SceneItemListActivity extends SettingBaseActivity {

    /**
     * Tags each SpinnerSelectedTask with the kind of query it runs.
     */
    private enum QueryType {
        QUERY_FLOOR, QUERY_ROOM, QUERY_WIRELESS_DEV, QUERY_WIRELESS_DEV_KEY, QUERY_INFRARED_DEV, QUERY_INFRARED_DEV_KEY, QUERY_WIRED_DEV, QUERY_WIRED_DEV_KEY, QUERY_DEFENCE_AREA, QUERY_MUSIC_KEY,QUERY_TV_KEY,QUERY_AIR_KEY
    }

    private View mMusicLL;
    private View mPatternLL;
    private View maironly;

    private Spinner mSpnDevType;
    private Spinner mSpnDevice;
    private Spinner mSpnDevKey;
    private Spinner mSpnPattern;

    //影音key
    TextView mTvDevKey;
    // 0 楼层，1 房间，2 设备类型，3 设备，4 设备启动，5 Big Index，6 Small Index，7 已选时间，8 停留时间
    private TextView[] mSubTextViews;
    private Spinner[] mSubSpinners;

    private SceneItemListAdapter mSceneItemListAdapter;

    // Loading Completed Counter
    private int mLoadingStep = 0;
    private ISCSLocalService mLocalService;

    // If Activity is in "ADD" mode
    private boolean isAdd = true;

    /**
     * Set to 1 in the infrared branch of the device listener for device type 4.
     */
    private int booleanair = 0;
    // 当前选中的有线设备
    private WiredDevice tempWiredDevice = null;

    // 选中的设备的激发动作类型, 默认为3 Myjia
    private int myActionType = 3;

    /**
     * Exactly one device list is used, checked in order: wireless, then infrared, then wired. If
     * the first two are null, the wired list must be non-null. For an empty list no listener is
     * attached, so no selection task will run; the key spinner is emptied and the progress dialog
     * is dismissed here instead.
     */
    private void initDeviceSpinner(final List<WirelessDevice> WirelessDevice, final List<InfraredDevice> irDevInfraredDevices,
                                   final List<WiredDevice> WiredDevice) {
        if (WirelessDevice != null) {
            mPatternLL.setVisibility(View.GONE);
            maironly.setVisibility(View.GONE);
            ArrayAdapter<WirelessDevice> adapter = new ArrayAdapter<WirelessDevice>(this, android.R.layout.simple_spinner_item,
                    WirelessDevice);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpnDevice.setAdapter(adapter);
            if (WirelessDevice.size() > 0) {

                // The listener is attached after setAdapter. The spinner reports its initial
                // selection at position 0, so the first device's keys load without user action.
                mSpnDevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // Device keys are queried only once the loading counter has reached 3.
                        // Before that, the key spinner falls back to the switch-status list, so
                        // selections made while the screen is still loading do not start a key
                        // query.
                        if (mLoadingStep == 3) {
                            new SpinnerSelectedTask(QueryType.QUERY_WIRELESS_DEV_KEY).execute(WirelessDevice.get(position));
                        } else {
                            initDevKeySpinner(null, null);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } else {
                // The wireless branch gets no listener when the list is empty, so the dialog has
                // to be dismissed here.
                setEmptyDevKeySpinner();
                mProgressDynDialog.dismiss();
            }
        } else if (irDevInfraredDevices != null) {
            ArrayAdapter<InfraredDevice> adapter = new ArrayAdapter<InfraredDevice>(this, android.R.layout.simple_spinner_item,
                    irDevInfraredDevices);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpnDevice.setAdapter(adapter);
            if (irDevInfraredDevices.size() != 0) {
                mSpnDevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // 判断红外设备为DVP还是红外罗盘或者DVP还是红外联网
                        InfraredDevice device = irDevInfraredDevices.get(position);
                        if (device.getDeviceType() == 10) {
                            if (!isAdd) {
                                // In edit mode the row selected in the scene list supplies the
                                // stored pattern. Pattern 1 selects the first pattern entry and
                                // shows the key spinner. Any other value selects the second entry
                                // and shows the music panel instead.
                                UnionSceneDevData unionData = (UnionSceneDevData) mSceneItemListAdapter
                                        .getItem(mSceneItemListAdapter.getSelectedPosition());
                                // Type-10 devices with connect type 2 take their keys from the
                                // music host via setMusicBg, not from an infrared key query.
                                if (device.getConnectType() == 2) {
                                    mPatternLL.setVisibility(View.VISIBLE);
                                    maironly.setVisibility(View.GONE);
                                    setMusicBg(device);

                                    if (unionData.sceneDevice.getPattern() == 1) {

                                        mSpnPattern.setSelection(0);
                                        mSpnDevKey.setVisibility(View.VISIBLE);
                                        mTvDevKey.setVisibility(View.VISIBLE);
                                        setMusicDisplay(false);
                                    } else {
                                        mSpnPattern.setSelection(1);
                                        mSpnDevKey.setVisibility(View.GONE);
                                        // The key spinner and its label are hidden together, so
                                        // the music panel replaces them rather than appearing
                                        // beside them.
                                        mTvDevKey.setVisibility(View.GONE);
                                        setMusicDisplay(true);
                                    }

                                } else {
                                    // 一般的
                                    InfraredDevKey key = new InfraredDevKey();
                                    key.setDeviceID(irDevInfraredDevices.get(position).getDeviceID());
                                    mPatternLL.setVisibility(View.GONE);
                                    maironly.setVisibility(View.GONE);
                                    mSpnDevKey.setVisibility(View.VISIBLE);
                                    mTvDevKey.setVisibility(View.VISIBLE);
                                    setMusicDisplay(false);
                                    new SpinnerSelectedTask(QueryType.QUERY_INFRARED_DEV_KEY).execute(key);
                                }
                            } else {
                                // 添加情况
                                if (device.getConnectType() == 2) {
                                    mPatternLL.setVisibility(View.VISIBLE);
                                    maironly.setVisibility(View.GONE);
                                    mSpnPattern.setSelection(0);
                                    setMusicBg(device);
                                } else {
                                    // 一般的
                                    InfraredDevKey key = new InfraredDevKey();
                                    key.setDeviceID(irDevInfraredDevices.get(position).getDeviceID());
                                    mPatternLL.setVisibility(View.GONE);
                                    maironly.setVisibility(View.GONE);
                                    mSpnDevKey.setVisibility(View.VISIBLE);
                                    mTvDevKey.setVisibility(View.VISIBLE);
                                    setMusicDisplay(false);
                                    new SpinnerSelectedTask(QueryType.QUERY_INFRARED_DEV_KEY).execute(key);
                                }

                            }
                        } else if (device.getDeviceType() == 3 || device.getDeviceType() == 5
                                || device.getDeviceType() == 6 || device.getDeviceType() == 7
                                || device.getDeviceType() == 8) {
                            // Connect type 3 uses NewInfraredKey and the TV key query. Other
                            // connect types use the ordinary infrared key query.
                            if (device.getConnectType() == 3) {
                                NewInfraredKey key = new NewInfraredKey();
                                key.setDeviceID(irDevInfraredDevices.get(position).getDeviceID());
                                mPatternLL.setVisibility(View.GONE);
                                maironly.setVisibility(View.GONE);
                                mSpnDevKey.setVisibility(View.VISIBLE);
                                mTvDevKey.setVisibility(View.VISIBLE);
                                setMusicDisplay(false);
                                new SpinnerSelectedTask(QueryType.QUERY_TV_KEY).execute(key);

                            } else {
                                // 一般的
                                InfraredDevKey key = new InfraredDevKey();
                                key.setDeviceID(irDevInfraredDevices.get(position).getDeviceID());
                                mPatternLL.setVisibility(View.GONE);
                                maironly.setVisibility(View.GONE);
                                mSpnDevKey.setVisibility(View.VISIBLE);
                                mTvDevKey.setVisibility(View.VISIBLE);
                                setMusicDisplay(false);
                                new SpinnerSelectedTask(QueryType.QUERY_INFRARED_DEV_KEY).execute(key);
                            }
                        } else if (device.getDeviceType() == 4) { // 红外空调
                            booleanair = 1;
                            // For this device type with connect type 3, the key spinner is hidden
                            // and the maironly panel is shown. The air key query still runs.
                            if (device.getConnectType() == 3) {
                                NewInfraredKey key = new NewInfraredKey();
                                key.setDeviceID(irDevInfraredDevices.get(position).getDeviceID());
                                mPatternLL.setVisibility(View.GONE);
                                mSpnDevKey.setVisibility(View.GONE);
                                mTvDevKey.setVisibility(View.GONE);
                                maironly.setVisibility(View.VISIBLE);
                                setMusicDisplay(false);
                                new SpinnerSelectedTask(QueryType.QUERY_AIR_KEY).execute(key);

                            } else {
                                // 一般的
                                InfraredDevKey key = new InfraredDevKey();
                                key.setDeviceID(irDevInfraredDevices.get(position).getDeviceID());
                                mPatternLL.setVisibility(View.GONE);
                                maironly.setVisibility(View.GONE);
                                mSpnDevKey.setVisibility(View.VISIBLE);
                                mTvDevKey.setVisibility(View.VISIBLE);
                                setMusicDisplay(false);
                                new SpinnerSelectedTask(QueryType.QUERY_INFRARED_DEV_KEY).execute(key);
                            }

                        } else {
                            // 一般的
                            InfraredDevKey key = new InfraredDevKey();
                            key.setDeviceID(irDevInfraredDevices.get(position).getDeviceID());
                            mPatternLL.setVisibility(View.GONE);
                            mSpnDevKey.setVisibility(View.VISIBLE);
                            mTvDevKey.setVisibility(View.VISIBLE);
                            setMusicDisplay(false);
                            new SpinnerSelectedTask(QueryType.QUERY_INFRARED_DEV_KEY).execute(key);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } else {
                setEmptyDevKeySpinner();
                mProgressDynDialog.dismiss();
            }
        } else {
            mPatternLL.setVisibility(View.GONE);
            maironly.setVisibility(View.GONE);
            ArrayAdapter<WiredDevice> adapter = new ArrayAdapter<WiredDevice>(this, android.R.layout.simple_spinner_item, WiredDevice);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpnDevice.setAdapter(adapter);
            if (WiredDevice.size() != 0) {
                mSpnDevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The selected wired device is kept in tempWiredDevice and passed to every
                        // air spinner initialiser below.
                        tempWiredDevice = WiredDevice.get(position);
                        if (WiredDevice.get(position).getConnectType() == 2) {
                            // 检测到空调设备

                            WiredDevKey key = new WiredDevKey();
                            key.setDeviceID(WiredDevice.get(position).getId());
                            // The key query runs even though the key spinner is hidden for connect
                            // type 2.
                            new SpinnerSelectedTask(QueryType.QUERY_WIRED_DEV_KEY).execute(key);

                            mPatternLL.setVisibility(View.GONE);
                            mSpnDevKey.setVisibility(View.GONE);
                            mTvDevKey.setVisibility(View.GONE);
                            maironly.setVisibility(View.VISIBLE);
                            setMusicDisplay(false);
                            Log.d("SceneItemListActivity", "onItemSelected: 100");
                            // The air spinners are built from the selected device and
                            // myActionType, which is 3 unless changed elsewhere.
                            initAirPowerSpinner(tempWiredDevice, myActionType);
                            initAirTemperatureSpinner(tempWiredDevice, myActionType);
                            initAirModelSpinner(tempWiredDevice, myActionType);
                            initAirWindSpeedSpinner(tempWiredDevice, myActionType);
                            initAirWindDirectionSpinner(tempWiredDevice, myActionType);

                        } else {

                            WiredDevKey key = new WiredDevKey();
                            key.setDeviceID(WiredDevice.get(position).getId());

                            new SpinnerSelectedTask(QueryType.QUERY_WIRED_DEV_KEY).execute(key);
                            maironly.setVisibility(View.GONE);
                            mSpnDevKey.setVisibility(View.VISIBLE);
                            mTvDevKey.setVisibility(View.VISIBLE);
                            setMusicDisplay(false);
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } else {
                setEmptyDevKeySpinner();
                mProgressDynDialog.dismiss();
            }
        }
    }

    /**
     * Builds the music key list in the order of the resource array, not the order returned by
     * selectMusicKey. Names with no match are skipped, and only the first matching MusicKey is
     * taken. Example: with array entries a, b, c and stored keys c, b, the result is b, c.
     */
    protected void setMusicBg(InfraredDevice device) {
        List<MusicKey> keys = new ArrayList<MusicKey>();
        List<MusicKey> mkeys = mLocalService.selectMusicKey();
        int musicHost = device.getMusicHost();
        int keyID = -1;

        switch (musicHost) {
            case 1:
            case 3:
                keyID = R.array.big_bg_music_keys;
                break;
            case 2:
            case 4:
                keyID = R.array.small_bg_music_keys;
                break;
            // Music host values other than 1 to 4 leave keyID at -1. The empty list is still
            // queued below, so the key spinner is reset rather than left showing the previous
            // device's keys.
            default:
                break;
        }

        if (-1 != keyID) {
            String[] keyNames = this.getResources().getStringArray(keyID);
            for (String keyName : keyNames) {
                for (MusicKey mk : mkeys) {
                    if (keyName.equals(mk.getKeyName())) {
                        keys.add(mk);
                        break;
                    }
                }
            }
        }
        // The music key query always runs, even with an empty list.
        new SpinnerSelectedTask(QueryType.QUERY_MUSIC_KEY).execute(keys);
    }

    protected void setMusicDisplay(boolean isOrder) {
        if (isOrder) {
            mMusicLL.setVisibility(View.VISIBLE);
        } else {
            mMusicLL.setVisibility(View.GONE);
        }
    }

    /**
     * If both lists are null, the key spinner shows the switch-status array. If both are non-null,
     * the infrared list is used. This method always dismisses the progress dialog, so it is where
     * a key query ends.
     */
    private void initDevKeySpinner(List<InfraredDevKey> irDevKeys, List<WiredDevKey> wiredDevKeys) {
        if (irDevKeys == null && wiredDevKeys == null) {
            int arrayResId = R.array.wirelessdev_switch_status;
            int devType = getDeviceTypeByItemPosition(mSpnDevType.getSelectedItemPosition());
            // Device types 0 and 13 use the switch-status variant without the pause entry.
            if (devType == 0 || devType == 13) {
                arrayResId = R.array.wirelessdev_switch_status_without_pause;
            }
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, arrayResId,
                    android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpnDevKey.setAdapter(adapter);
        } else if (irDevKeys != null) {
            ArrayAdapter<InfraredDevKey> adapter = new ArrayAdapter<InfraredDevKey>(this, android.R.layout.simple_spinner_item, irDevKeys);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpnDevKey.setAdapter(adapter);
        } else {
            ArrayAdapter<WiredDevKey> adapter = new ArrayAdapter<WiredDevKey>(this, android.R.layout.simple_spinner_item, wiredDevKeys);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpnDevKey.setAdapter(adapter);
        }

        mProgressDynDialog.dismiss();
    }

    private void initMusicKeySpinner(List<MusicKey> keys) {
        ArrayAdapter<MusicKey> adapter = new ArrayAdapter<MusicKey>(this, android.R.layout.simple_spinner_item, keys);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnDevKey.setAdapter(adapter);
    }

    private void initTvKeySpinner(List<NewInfraredKey> tvkeys) {
        ArrayAdapter<NewInfraredKey> adapter = new ArrayAdapter<NewInfraredKey>(this, android.R.layout.simple_spinner_item, tvkeys);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnDevKey.setAdapter(adapter);
    }

    /**
     * Shows or hides matching label/spinner pairs by index. mSubSpinners must be at least as long
     * as mSubTextViews. Type 0 shows indices 0 and 6. Type 1 shows 1 to 5. Type 2 shows 1, 4 and
     * 5. Type 3 shows 7 and 8. Any other value leaves visibility unchanged.
     */
    private void setDisplay(int type) {
        switch (type) {
            case 0:
                for (int i = 0; i < mSubTextViews.length; i++) {
                    if (i == 0 || i == 6) {
                        mSubSpinners[i].setVisibility(View.VISIBLE);
                        mSubTextViews[i].setVisibility(View.VISIBLE);
                    } else {
                        mSubTextViews[i].setVisibility(View.GONE);
                        mSubSpinners[i].setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                for (int i = 0; i < mSubTextViews.length; i++) {
                    if (i == 0 || i == 6 || i == 7 || i == 8) {
                        mSubTextViews[i].setVisibility(View.GONE);
                        mSubSpinners[i].setVisibility(View.GONE);

                    } else {
                        mSubSpinners[i].setVisibility(View.VISIBLE);
                        mSubTextViews[i].setVisibility(View.VISIBLE);
                    }
                }

                break;
            case 2:
                for (int i = 0; i < mSubTextViews.length; i++) {
                    if (i == 0 || i == 2 || i == 3 || i == 6 || i == 7 || i == 8) {
                        mSubTextViews[i].setVisibility(View.GONE);
                        mSubSpinners[i].setVisibility(View.GONE);
                    } else {
                        mSubSpinners[i].setVisibility(View.VISIBLE);
                        mSubTextViews[i].setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 3:
                for (int i = 0; i < mSubTextViews.length; i++) {
                    if (i == 7 || i == 8) {
                        mSubSpinners[i].setVisibility(View.VISIBLE);
                        mSubTextViews[i].setVisibility(View.VISIBLE);

                    } else {
                        mSubTextViews[i].setVisibility(View.GONE);
                        mSubSpinners[i].setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * One row of the scene item list. Which fields are set depends on the kind of device in the
     * row; the edit path above reads sceneDevice from it. serialVersionUID is fixed so serialized
     * rows stay readable while the field set is unchanged.
     */
    public static class UnionSceneDevData extends BaseModel {
        private static final long serialVersionUID = 1L;
        public InfraredDevice infraredDevice;
        public InfraredDevKey infraredDevKey;
        public WiredDevice wiredDevice;
        public WiredDevKey wiredDevKey;
        public NewInfraredKey newInfraredKey;
        public WirelessDevice wirelessDevice;
        public WirelessScene wirelessScene;
        public Room room;
        public Floor floor;
        public DefenceArea defenceArea;
        public SceneDevice sceneDevice;
        public Host host;
        public MusicKey musicKey;
    }

}
