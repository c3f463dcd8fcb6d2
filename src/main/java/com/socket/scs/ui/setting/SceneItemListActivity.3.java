package com.socket.scs.ui.setting;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import java.util.List;

public class SceneItemListActivity extends SettingBaseActivity {

    private Spinner mSpnSceneType, mSpnHost, mSpnWirelessScene, mSpnDevType,
            mSpnFloor, mSpnRoom, mSpnDevice, mSpnDevKey, mSpnPattern, mSpnDefenceArea, mSpnDefenceAct;
    TextView mTvDevKey;
    private View mMusicLL, mPatternLL;
    private EditText mEdtMusic, mEdtVoice, mEdtDelay;

    private Spinner airPower, airTemperature, airWindDirection, airWindSpeed, spinnerAirModel;
    private View maironly;
    // Current air conditioner settings: power, temperature, wind speed, wind direction, model
    private int[] myConfig;

    private Dialog mActionDialog;
    private boolean mIsLoadingDevice = false;
    private int mLoadingStep = 0;
    private boolean isAdd = true;
    private int myActionType = 3;
    private List<Host> mAllHostWithBlankItem;
    private Spinner[] mSubSpinners;
    private TextView[] mSubTextViews;

    public static class UnionSceneDevData extends BaseModel {

        private static final long serialVersionUID = 1L;

        public SceneDevice sceneDevice;
        public WiredDevice wiredDevice;
        public InfraredDevice infraredDevice;
        public WirelessDevice wirelessDevice;
        public WirelessScene wirelessScene;
        public DefenceArea defenceArea;
        public MusicKey musicKey;
        public NewInfraredKey newInfraredKey;
        public InfraredDevKey infraredDevKey;
        public WiredDevKey wiredDevKey;
        public Host host;
        public Floor floor;
        public Room room;
    }

    private enum QueryType {
        QUERY_FLOOR,
        QUERY_ROOM,
        QUERY_WIRELESS_DEV,
        QUERY_WIRELESS_DEV_KEY,
        QUERY_INFRARED_DEV,
        QUERY_INFRARED_DEV_KEY,
        QUERY_WIRED_DEV,
        QUERY_WIRED_DEV_KEY,
        QUERY_DEFENCE_AREA,
        QUERY_MUSIC_KEY,
        QUERY_TV_KEY,
        QUERY_AIR_KEY
    }

    /**
     * Builds and shows the scene-item dialog. Action type 1 adds an item and 3 updates one;
     * unionData is read only for type 3, so an add may pass an empty holder. Nothing happens while
     * a dialog from an earlier call is still showing.
     */
    private void showActionDialog(final int actionType, UnionSceneDevData unionData) {
        myActionType = actionType;
        if (mActionDialog == null || !mActionDialog.isShowing()) {
            // An update of any item whose scene type is not 0 marks the dialog as loading an
            // existing device and restarts the step counter at 0. Every other case clears the
            // flag.
            if (actionType == 3
                    && unionData.sceneDevice.getSceneType() != 0) {
                mIsLoadingDevice = true;
                mLoadingStep = 0;
            } else {
                mIsLoadingDevice = false;
            }

            mActionDialog = new Dialog(this, R.style.ActionDialogTheme);
            mActionDialog.setContentView(R.layout.action_dialog_sceneitem);
            TextView tvTitle = (TextView) mActionDialog.findViewById(R.id.scenedev_act_title);
            Button btnOk = (Button) mActionDialog.findViewById(R.id.button_ok);
            Button btnCancel = (Button) mActionDialog.findViewById(R.id.button_cancel);

            // Both buttons share one listener, which gets the dialog, the action type and the item
            // being edited.
            DialogBtnClickListener btnClickListener = new DialogBtnClickListener(mActionDialog, actionType, unionData);

            btnCancel.setOnClickListener(btnClickListener);
            btnOk.setOnClickListener(btnClickListener);

            mSpnSceneType = (Spinner) mActionDialog.findViewById(R.id.spinner_scene_type);
            mSpnHost = (Spinner) mActionDialog.findViewById(R.id.spinner_host);
            mSpnWirelessScene = (Spinner) mActionDialog.findViewById(R.id.spinner_wireless_scene);
            mSpnDevType = (Spinner) mActionDialog.findViewById(R.id.spinner_dev_type);
            mSpnFloor = (Spinner) mActionDialog.findViewById(R.id.spinner_floor);
            mSpnRoom = (Spinner) mActionDialog.findViewById(R.id.spinner_room);
            mSpnDevice = (Spinner) mActionDialog.findViewById(R.id.spinner_dev_name);
            mSpnDevKey = (Spinner) mActionDialog.findViewById(R.id.spinner_dev_key);

            mMusicLL = mActionDialog.findViewById(R.id.ll_music);
            mEdtMusic = (EditText) mActionDialog.findViewById(R.id.edt_music);
            mEdtVoice = (EditText) mActionDialog.findViewById(R.id.edt_voice);
            mPatternLL = mActionDialog.findViewById(R.id.ll_pattern);
            mSpnPattern = (Spinner) mActionDialog.findViewById(R.id.spinner_pattern);

            mSpnDefenceArea = (Spinner) mActionDialog.findViewById(R.id.spinner_defence_area_name);
            mSpnDefenceAct = (Spinner) mActionDialog.findViewById(R.id.spinner_defence_area_act);

            // The order here must match mSubTextViews entry for entry, so that spinner i and label
            // i belong together.
            mSubSpinners = new Spinner[]{mSpnWirelessScene,
                    mSpnDevType,
                    mSpnFloor,
                    mSpnRoom,
                    mSpnDevice,
                    mSpnDevKey,
                    mSpnHost,
                    mSpnDefenceArea,
                    mSpnDefenceAct};

            maironly = mActionDialog.findViewById(R.id.air_only);
            airPower = (Spinner) mActionDialog.findViewById(R.id.spinner_airpower);
            airTemperature = (Spinner) mActionDialog.findViewById(R.id.spinner_temperature);
            airWindSpeed = (Spinner) mActionDialog.findViewById(R.id.spinner_windspeed);
            airWindDirection = (Spinner) mActionDialog.findViewById(R.id.spinner_winddirection);
            spinnerAirModel = (Spinner) mActionDialog.findViewById(R.id.spinner_airmodel);

            TextView mTvHost = (TextView) mActionDialog.findViewById(R.id.tv_host);
            TextView mTvWirelessScene = (TextView) mActionDialog.findViewById(R.id.tv_wireless_scene);
            TextView mTvDevType = (TextView) mActionDialog.findViewById(R.id.tv_dev_type);
            TextView mTvFloor = (TextView) mActionDialog.findViewById(R.id.tv_floor);
            TextView mTvRoom = (TextView) mActionDialog.findViewById(R.id.tv_room);
            TextView mTvDevName = (TextView) mActionDialog.findViewById(R.id.tv_dev_name);
            mTvDevKey = (TextView) mActionDialog.findViewById(R.id.tv_dev_key);
            TextView mTvDefenceArea = (TextView) mActionDialog.findViewById(R.id.tv_defence_area_name);
            TextView mTvDefenceAct = (TextView) mActionDialog.findViewById(R.id.tv_defence_area_act);

            // Same order as mSubSpinners; reordering one array without the other pairs a spinner
            // with the wrong label.
            mSubTextViews = new TextView[]{mTvWirelessScene,
                    mTvDevType,
                    mTvFloor,
                    mTvRoom,
                    mTvDevName,
                    mTvDevKey,
                    mTvHost,
                    mTvDefenceArea,
                    mTvDefenceAct};

            mEdtDelay = (EditText) mActionDialog.findViewById(R.id.edt_delay);
            // Every spinner is filled before the switch below, because the update branch selects
            // items by position and searches the host and wireless-scene lists.
            initHostSpinner();
            initSceneTypeSpinner();
            initWirelessSceneSpinner();
            initDevTypeSpinner();
            initDefenceStatusSpinner();
            initPatternSpinner();
            initAirPowerSpinner();
            initAirTemperatureSpinner();
            initAirWindSpeedSpinner();
            initAirWindDirectionSpinner();
            initAirModelSpinner();
            // The dialog is 90% of the screen width, for example 1080 px gives 972 px, and it is
            // drawn at 0.9 opacity.
            DisplayMetrics outMetrics = new DisplayMetrics();
            Display display = getWindowManager().getDefaultDisplay();
            display.getMetrics(outMetrics);
            Window window = mActionDialog.getWindow();
            // All remaining setup, including the listeners and show(), runs only when the dialog
            // has a window.
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = (int) (outMetrics.widthPixels * 0.9);
                lp.alpha = 0.9f;
                window.setAttributes(lp);
                switch (actionType) {
                    case 1:
                        isAdd = true;
                        tvTitle.setText(R.string.scenedev_act_add);
                        // Position 0 is the blank entry, so a real host exists only when the list
                        // holds more than one item. With only the blank entry the selection stays
                        // at 0.
                        if (mAllHostWithBlankItem.size() > 1) {
                            // Choose a real host rather than the blank item.
                            mSpnHost.setSelection(1);
                        }
                        break;
                    case 3:
                        tvTitle.setText(R.string.scenedev_act_update);
                        isAdd = false;
                        // Scene type 0 maps to scene-type position 0, types 1 to 3 map to position
                        // 1, and type 4 maps to position 2. Any other value leaves the scene-type
                        // spinner untouched.
                        switch (unionData.sceneDevice.getSceneType()) {
                            case 0:
                                mSpnSceneType.setSelection(0, true);
                                // For a wireless scene the device ID holds the scene ID. If no
                                // entry matches, the current selection is kept.
                                for (int i = 0; i < mSpnWirelessScene.getCount(); i++) {
                                    if (((WirelessScene) mSpnWirelessScene.getItemAtPosition(i)).getSceneID() == unionData.sceneDevice.getDeviceID()) {
                                        mSpnWirelessScene.setSelection(i, true);
                                        break;
                                    }
                                }

                                // Hosts are matched by ID. When none matches, the selection made
                                // during setup stays.
                                for (int i = 0; i < mSpnHost.getCount(); i++) {
                                    if (((Host) mSpnHost.getItemAtPosition(i)).getHostID() == unionData.sceneDevice.getHostID()) {
                                        mSpnHost.setSelection(i, true);
                                        break;
                                    }
                                }
                                break;
                            case 1:
                            case 2:
                            case 3:
                                int devType = unionData.sceneDevice.getDeviceType();

                                mSpnSceneType.setSelection(1, true);
                                // Spinner positions are not device type codes, so the position is
                                // looked up. The dependent spinners are set up directly for that
                                // type.
                                mSpnDevType.setSelection(getDevTypeItemPositionByDeviceType(devType), true);
                                initByDevType(devType);

                                Log.d("SceneItemListActivity", "showActionDialog: " + unionData.sceneDevice.getConnectType());
                                // Only connect type 3 carries a pattern. Pattern 1 selects
                                // position 0 with the music fields hidden, and any other pattern
                                // selects position 1 with music and volume filled in.
                                if (3 == unionData.sceneDevice.getConnectType()) {
                                    if (unionData.sceneDevice.getPattern() == 1) {
                                        mSpnPattern.setSelection(0);
                                        setMusicDisplay(false);
                                    } else {
                                        mSpnPattern.setSelection(1);
                                        setMusicDisplay(true);
                                        mEdtMusic.setText(String.valueOf(unionData.sceneDevice.getMusic()));
                                        mEdtVoice.setText(String.valueOf(unionData.sceneDevice.getVoice()));
                                    }


                                    // Device types 11 and 12 also carry air settings. The wired
                                    // device's subtype decides how each stored value becomes a
                                    // spinner position, and the result goes into myConfig with
                                    // index 0 for power, 1 for temperature, 2 for speed, 3 for
                                    // direction and 4 for model. wiredDevice must be set here.
                                    if (unionData.sceneDevice.getDeviceType() == 11 ||
                                            unionData.sceneDevice.getDeviceType() == 12) {
                                        switch (unionData.wiredDevice.getSubType()) {
                                            // Temperature 26 gives position 10 and speed 3 gives
                                            // position 2. Model 2 gives position 0 and any other
                                            // model gives 1. Only the stored direction is reset;
                                            // its spinner is left as is.
                                            case 4:
                                                myConfig[1] = unionData.sceneDevice.getAirTemp() - 16;
                                                airTemperature.setSelection(myConfig[1]);
                                                myConfig[2] = unionData.sceneDevice.getAirSpeed() - 1;
                                                airWindSpeed.setSelection(myConfig[2]);
                                                myConfig[3] = 0;
                                                if (unionData.sceneDevice.getAirModel() == 2) {
                                                    myConfig[4] = 0;
                                                } else {
                                                    myConfig[4] = 1;
                                                }
                                                spinnerAirModel.setSelection(myConfig[4]);
                                                break;
                                            // Direction 1 gives position 0 and any other direction
                                            // gives 1. The model is offset by 1, so model 3 gives
                                            // position 2.
                                            case 5:
                                                myConfig[1] = unionData.sceneDevice.getAirTemp() - 16;
                                                airTemperature.setSelection(myConfig[1]);
                                                myConfig[2] = unionData.sceneDevice.getAirSpeed() - 1;
                                                airWindSpeed.setSelection(myConfig[2]);
                                                if (unionData.sceneDevice.getAirDirection() == 1) {
                                                    myConfig[3] = 0;
                                                } else {
                                                    myConfig[3] = 1;
                                                }
                                                airWindDirection.setSelection(myConfig[3]);
                                                myConfig[4] = unionData.sceneDevice.getAirModel() - 1;
                                                spinnerAirModel.setSelection(myConfig[4]);
                                                break;
                                            // Every value is offset by a constant: temperature by
                                            // 16, the rest by 1.
                                            case 6:
                                                myConfig[1] = unionData.sceneDevice.getAirTemp() - 16;
                                                airTemperature.setSelection(myConfig[1]);
                                                myConfig[2] = unionData.sceneDevice.getAirSpeed() - 1;
                                                airWindSpeed.setSelection(myConfig[2]);
                                                myConfig[3] = unionData.sceneDevice.getAirDirection() - 1;
                                                airWindDirection.setSelection(myConfig[3]);
                                                myConfig[4] = unionData.sceneDevice.getAirModel() - 1;
                                                spinnerAirModel.setSelection(myConfig[4]);
                                                break;
                                            // Temperature is offset by 19, so 25 gives 6. Speed
                                            // and model are offset by 2, so speed 4 gives 2.
                                            case 7:
                                                myConfig[1] = unionData.sceneDevice.getAirTemp() - 19;
                                                airTemperature.setSelection(myConfig[1]);
                                                myConfig[2] = unionData.sceneDevice.getAirSpeed() - 2;
                                                airWindSpeed.setSelection(myConfig[2]);
                                                myConfig[3] = 0;
                                                myConfig[4] = unionData.sceneDevice.getAirModel() - 2;
                                                spinnerAirModel.setSelection(myConfig[4]);
                                                break;
                                            // Speeds above 5 drop by 3 and the rest drop by 2, so
                                            // 4 gives 2 and 7 gives 4.
                                            case 8:
                                                myConfig[1] = unionData.sceneDevice.getAirTemp() - 16;
                                                airTemperature.setSelection(myConfig[1]);
                                                if (unionData.sceneDevice.getAirSpeed() > 5) {
                                                    myConfig[2] = unionData.sceneDevice.getAirSpeed() - 3;
                                                } else {
                                                    myConfig[2] = unionData.sceneDevice.getAirSpeed() - 2;
                                                }
                                                airWindSpeed.setSelection(myConfig[2]);
                                                myConfig[3] = unionData.sceneDevice.getAirDirection() - 1;
                                                airWindDirection.setSelection(myConfig[3]);
                                                myConfig[4] = unionData.sceneDevice.getAirModel() - 1;
                                                spinnerAirModel.setSelection(myConfig[4]);
                                                break;
                                            case 9:
                                                myConfig[1] = unionData.sceneDevice.getAirTemp() - 16;
                                                airTemperature.setSelection(myConfig[1]);
                                                myConfig[2] = unionData.sceneDevice.getAirSpeed() - 1;
                                                airWindSpeed.setSelection(myConfig[2]);
                                                myConfig[3] = unionData.sceneDevice.getAirDirection() - 1;
                                                airWindDirection.setSelection(myConfig[3]);
                                                myConfig[4] = unionData.sceneDevice.getAirModel() - 1;
                                                spinnerAirModel.setSelection(myConfig[4]);
                                                break;
                                            // Speeds above 5 drop by 2 and the rest drop by 1, so
                                            // 3 gives 2 and 7 gives 5. The speed spinner is set,
                                            // but only the stored direction is reset.
                                            case 10:
                                                myConfig[1] = unionData.sceneDevice.getAirTemp() - 16;
                                                airTemperature.setSelection(myConfig[1]);
                                                if (unionData.sceneDevice.getAirSpeed() > 5) {
                                                    myConfig[2] = unionData.sceneDevice.getAirSpeed() - 2;
                                                } else {
                                                    myConfig[2] = unionData.sceneDevice.getAirSpeed() - 1;
                                                }
                                                airWindSpeed.setSelection(myConfig[2]);
                                                myConfig[3] = 0;
                                                myConfig[4] = unionData.sceneDevice.getAirModel() - 1;
                                                spinnerAirModel.setSelection(myConfig[4]);
                                                break;
                                            // Temperature is offset by 5, so 20 gives 15. Speed
                                            // and direction are stored as 0 without moving their
                                            // spinners. Model 2 gives position 0 and any other
                                            // model gives 1.
                                            case 11:
                                                myConfig[1] = unionData.sceneDevice.getAirTemp() - 5;
                                                airTemperature.setSelection(myConfig[1]);
                                                myConfig[2] = 0;
                                                myConfig[3] = 0;
                                                if (unionData.sceneDevice.getAirModel() == 2) {
                                                    myConfig[4] = 0;
                                                } else {
                                                    myConfig[4] = 1;
                                                }
                                                spinnerAirModel.setSelection(myConfig[4]);
                                                break;
                                            // Temperature is offset by 5, speed by 1 and model by
                                            // 2, so model 3 gives position 1.
                                            case 12:
                                                myConfig[1] = unionData.sceneDevice.getAirTemp() - 5;
                                                airTemperature.setSelection(myConfig[1]);
                                                myConfig[2] = unionData.sceneDevice.getAirSpeed() - 1;
                                                airWindSpeed.setSelection(myConfig[2]);
                                                myConfig[3] = 0;
                                                myConfig[4] = unionData.sceneDevice.getAirModel() - 2;
                                                spinnerAirModel.setSelection(myConfig[4]);
                                                break;
                                            case 13:
                                                myConfig[1] = unionData.sceneDevice.getAirTemp() - 16;
                                                airTemperature.setSelection(myConfig[1]);
                                                myConfig[2] = unionData.sceneDevice.getAirSpeed() - 1;
                                                airWindSpeed.setSelection(myConfig[2]);
                                                if (unionData.sceneDevice.getAirDirection() == 1) {
                                                    myConfig[3] = 0;
                                                } else {
                                                    myConfig[3] = 1;
                                                }
                                                airWindDirection.setSelection(myConfig[3]);
                                                myConfig[4] = unionData.sceneDevice.getAirModel() - 1;
                                                spinnerAirModel.setSelection(myConfig[4]);
                                                break;
                                            // Temperature is offset by 18, so 24 gives 6. Speed 2
                                            // gives position 0 and any other speed gives 1.
                                            case 14:
                                                myConfig[1] = unionData.sceneDevice.getAirTemp() - 18;
                                                airTemperature.setSelection(myConfig[1]);
                                                if (unionData.sceneDevice.getAirSpeed() == 2) {
                                                    myConfig[2] = 0;
                                                } else {
                                                    myConfig[2] = 1;
                                                }
                                                airWindSpeed.setSelection(myConfig[2]);
                                                myConfig[3] = 0;
                                                myConfig[4] = unionData.sceneDevice.getAirModel() - 1;
                                                spinnerAirModel.setSelection(myConfig[4]);
                                                break;
                                            // Temperature is offset by 19 and speed and model by
                                            // 1, so 22 degrees gives 3.
                                            case 15:
                                                myConfig[1] = unionData.sceneDevice.getAirTemp() - 19;
                                                airTemperature.setSelection(myConfig[1]);
                                                myConfig[2] = unionData.sceneDevice.getAirSpeed() - 1;
                                                airWindSpeed.setSelection(myConfig[2]);
                                                myConfig[3] = 0;
                                                myConfig[4] = unionData.sceneDevice.getAirModel() - 1;
                                                spinnerAirModel.setSelection(myConfig[4]);
                                                break;
                                            // Speeds above 4 drop by 3 and the rest drop by 1, so
                                            // 2 gives 1 and 7 gives 4. Direction 1 gives position
                                            // 0 and any other direction gives 1.
                                            case 16:
                                                myConfig[1] = unionData.sceneDevice.getAirTemp() - 16;
                                                airTemperature.setSelection(myConfig[1]);
                                                if (unionData.sceneDevice.getAirSpeed() > 4) {
                                                    myConfig[2] = unionData.sceneDevice.getAirSpeed() - 3;
                                                } else {
                                                    myConfig[2] = unionData.sceneDevice.getAirSpeed() - 1;
                                                }
                                                airWindSpeed.setSelection(myConfig[2]);
                                                if (unionData.sceneDevice.getAirDirection() == 1) {
                                                    myConfig[3] = 0;
                                                } else {
                                                    myConfig[3] = 1;
                                                }
                                                airWindDirection.setSelection(myConfig[3]);
                                                myConfig[4] = unionData.sceneDevice.getAirModel() - 1;
                                                spinnerAirModel.setSelection(myConfig[4]);
                                                break;
                                            // Any unlisted subtype uses the plain offsets:
                                            // temperature 16, the rest 1.
                                            default:
                                                myConfig[1] = unionData.sceneDevice.getAirTemp() - 16;
                                                airTemperature.setSelection(myConfig[1]);
                                                myConfig[2] = unionData.sceneDevice.getAirSpeed() - 1;
                                                airWindSpeed.setSelection(myConfig[2]);
                                                myConfig[3] = unionData.sceneDevice.getAirDirection() - 1;
                                                airWindDirection.setSelection(myConfig[3]);
                                                myConfig[4] = unionData.sceneDevice.getAirModel() - 1;
                                                spinnerAirModel.setSelection(myConfig[4]);
                                                break;
                                        }
                                        // Switch status 1 gives power position 0 and any other
                                        // status gives 1.
                                        if (unionData.sceneDevice.getSwitchStatus() == 1) {
                                            myConfig[0] = 0;
                                        } else {
                                            myConfig[0] = 1;
                                        }
                                        airPower.setSelection(myConfig[0]);
                                        // Air items always use pattern position 0 with the music
                                        // fields hidden.
                                        mSpnPattern.setSelection(0);
                                        setMusicDisplay(false);
                                    }
                                } else if (4 == unionData.sceneDevice.getDeviceType()) {
                                    if (3 == unionData.sceneDevice.getConnectType()) {
                                        airTemperature.setSelection(unionData.sceneDevice.getAirTemp() - 16);
                                        if (unionData.sceneDevice.getSwitchStatus() == 1) {
                                            airPower.setSelection(0);
                                        } else {
                                            airPower.setSelection(1);
                                        }
                                        airWindSpeed.setSelection(unionData.sceneDevice.getAirSpeed() - 1);
                                        airWindDirection.setSelection(unionData.sceneDevice.getAirDirection() - 1);
                                        spinnerAirModel.setSelection(unionData.sceneDevice.getAirModel() - 1);
                                    }
                                    mSpnPattern.setSelection(0);
                                    setMusicDisplay(false);
                                } else {
                                    mSpnPattern.setSelection(0);
                                    setMusicDisplay(false);
                                }
                                break;
                            case 4:
                                // Position 2 is the function scene. setDisplay(3) shows its
                                // controls, and the defence area list is queried for the area
                                // spinner.
                                mSpnSceneType.setSelection(2, true);
                                setDisplay(3);

                                DefenceArea area = new DefenceArea();
                                new SpinnerSelectedTask(QueryType.QUERY_DEFENCE_AREA).execute(area);
                                // Area status 1 gives arm position 1 and any other status gives 0.
                                // defenceArea must be set here.
                                if (unionData.defenceArea.getAreaStatus() == 1) {
                                    mSpnDefenceAct.setSelection(1, true);
                                } else {
                                    mSpnDefenceAct.setSelection(0, true);
                                }
                                // Area ID 1 may only be armed, so the arm choice is forced to
                                // position 1 and locked, the same rule the area listener applies
                                // to position 0.
                                if (unionData.defenceArea.getAreaID() == 1) {
                                    mSpnDefenceAct.setSelection(1, true);
                                    mSpnDefenceAct.setEnabled(false);
                                }
                                for (int i = 0; i < mSpnHost.getCount(); i++) {
                                    if (((Host) mSpnHost.getItemAtPosition(i)).getHostID() == unionData.sceneDevice.getHostID()) {
                                        mSpnHost.setSelection(i, true);
                                        break;
                                    }
                                }
                                break;
                            default:
                                break;

                        }
                        // The delay is filled for every update, whatever the scene type.
                        mEdtDelay.setText(String.valueOf(unionData.sceneDevice.getDelay()));
                        break;
                    default:
                        break;
                }

                // Listeners are attached only after the values above are selected. Each
                // device-type choice rebuilds the dependent spinners for that position.
                mSpnDevType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        initByDevTypePostion(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                mSpnDefenceArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        if (position == 0) { // 防区为01时，布防只能为是
                            mSpnDefenceAct.setSelection(1, true);
                            mSpnDefenceAct.setEnabled(false);
                        } else {
                            // Any other area unlocks the arm choice but keeps its current value.
                            mSpnDefenceAct.setEnabled(true);
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
                mSpnSceneType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0://无线情景
                                // Wireless scenes have no pattern or music, and the scene list
                                // restarts at its first entry.
                                mPatternLL.setVisibility(View.GONE);
                                setMusicDisplay(false);
                                setDisplay(0);
                                mSpnWirelessScene.setSelection(0);

                                break;
                            case 1://智能设备

                                // Pattern and music visibility are not changed here, so they keep
                                // whatever state they were left in.
                                setDisplay(1);

                                break;
                            case 2://功能情景

                                // Function scenes have no pattern or music. The defence area list
                                // is queried again each time this type is chosen.
                                mPatternLL.setVisibility(View.GONE);
                                setMusicDisplay(false);
                                setDisplay(3);
                                DefenceArea area = new DefenceArea();
                                new SpinnerSelectedTask(QueryType.QUERY_DEFENCE_AREA).execute(area);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
                mSpnPattern.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        switch (position) {
                            // Position 0 uses a device key, so the key spinner and its label are
                            // shown and the music fields are hidden.
                            case 0:
                                setMusicDisplay(false);
                                mSpnDevKey.setVisibility(View.VISIBLE);
                                mTvDevKey.setVisibility(View.VISIBLE);
                                break;
                            // Position 1 uses music instead of a key, so the key spinner and its
                            // label are hidden.
                            case 1:
                                setMusicDisplay(true);
                                mSpnDevKey.setVisibility(View.GONE);
                                mTvDevKey.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
                // Shown last, after every spinner, selection and listener is in place.
                mActionDialog.show();
            }
        }
    }
}
