/*
 * Lets the user step through the infrared code groups of one brand row for a device type, sending
 * each group's test key to a host so they can find the group that works, then saves that group's
 * keys for the device. onCreate reads the intent extras, builds an IR for the type, picks the test
 * key, and queues message 1 so group 1 is sent at once. The buttons, the spinner and the auto
 * timer post messages 0, 1 and 2 to MyHandler, which moves mCount/mIndex and starts
 * NewInfraredCommand. That task sends whatever is in the shared keyValue field when it runs.
 * Submit stores the keys, broadcasts, then closes the screen through SwitchHandler.
 */
package com.socket.scs.ui.infrared;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.socket.scs.R;
import com.socket.scs.exception.PermissionException;
import com.socket.scs.model.AirConditionerConfig;
import com.socket.scs.model.Host;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.NewInfraredKey;
import com.socket.scs.protocol.CommandOutputParam;
import com.socket.scs.protocol.ISCSProtocolService;
import com.socket.scs.protocol.SCSProtocolService;
import com.socket.scs.service.ISCSLocalService;
import com.socket.scs.service.SCSLocalService;

import et.song.etclass.ETDevice;
import et.song.etclass.ETDeviceAIR;
import et.song.etclass.ETDeviceDVD;
import et.song.etclass.ETDeviceFANS;
import et.song.etclass.ETDeviceIPTV;
import et.song.etclass.ETDevicePJT;
import et.song.etclass.ETDeviceSTB;
import et.song.etclass.ETDeviceTV;
import et.song.etclass.ETKey;
import et.song.ir.AIR;
import et.song.ir.IR;
import et.song.jni.ir.ETIR;
import et.song.tool.ETTool;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SearchCodeActivity extends Activity implements
        View.OnClickListener {
    private static final String TAG = SearchCodeActivity.class.getSimpleName();

    private MyHandler mHandler;
    private Button lastBtn;
    private Button nextBtn;
    private Button againBtn;
    private Button sureBtn;
    private Button autoBtn;

    private static final String strAuto = "自动";
    private static final String strStop = "停止";

    private Spinner spinnerlist;

    private byte[] keyValue = null;
    protected ISCSLocalService mService = SCSLocalService.getInstance(this);
    private String name;
    private TextView mTextCount = null;
    private int mType;
    /**
     * Test key searched for each group; stays 0 when onCreate sees an unknown type, and then
     * message 1 sends nothing.
     */
    private int mKey = 0;
    private int mTotal = 0;
    /**
     * mCount is the 1-based group shown to the user and mIndex the 0-based index into the brand
     * array; every update keeps mIndex equal to mCount - 1.
     */
    private int mCount = 1;
    private int mRow;
    private int mIndex = 0;
    private IR mIR = null;
    private int devID = 0;
    private int hostId = 0;
    /**
     * Mode value passed to execNewInfraredCommand for devices that are not air conditioners; set
     * per type in onCreate.
     */
    private int keyvaluefaule = 0;
    /**
     * Auto-step state: 0 while the timer is off, 1 while task is posted.
     */
    private int autokey = 0;
    protected ISCSProtocolService mProtocolService = SCSProtocolService.getInstance();
    private int forwardID;
    private int airPosition;
    /**
     * Bound to the main looper so its delayed close runs on the UI thread.
     */
    private SwitchHandler mmHandler = new SwitchHandler(Looper.getMainLooper(), this);


    //延时关闭当前页面
    class SwitchHandler extends Handler {
        private WeakReference<SearchCodeActivity> mWeakReference;

        SwitchHandler(Looper mLooper, SearchCodeActivity activity) {
            super(mLooper);
            this.mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message, whatever its what, closes the page through the outer instance; submit
            // sends one with a 200 ms delay.
            SearchCodeActivity.this.onBackPressed();
        }
    }

    /**
     * Built in onCreate with the no-arg Handler constructor, so it uses the main thread's looper;
     * this is the same queue that task and the button clicks post to.
     */
    private static class MyHandler extends Handler {
        private WeakReference<SearchCodeActivity> weakReference;

        MyHandler(SearchCodeActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SearchCodeActivity activity = weakReference.get();
            // 0 steps to the next group and 2 to the previous one; each then re-posts 1. Message 1
            // searches the current group's key and sends it.
            switch (msg.what) {
                case 0:
                    try {
                        // Stops at the last group with no wrap: with mTotal 10 and mCount 10, the
                        // count stays at 10 and group 10 is sent again.
                        if (activity.mCount != activity.mTotal) {
                            activity.mCount++;
                            activity.mIndex++;
                        }
                        activity.mTextCount.setText(String.format("%1$s(%2$s/%3$s)", activity.name, activity.mCount, activity.mTotal));
                        this.sendEmptyMessage(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        if (activity.mKey != 0) {
                            // The brand array for row mRow is indexed by mIndex. Search returns
                            // the key bytes, which are kept in keyValue for NewInfraredCommand to
                            // read later on its worker thread.
                            int[] brandArray = activity.mIR.GetBrandArray(activity.mRow);
                            activity.keyValue = activity.mIR.Search(brandArray[activity.mIndex], activity.mKey);
                            // For the air-conditioner power key, if the AIR state reports power 0
                            // after the first search, the key is searched again, so the code that
                            // is sent comes from the second call.
                            if (activity.mKey == 0xC001) {
                                AIR air = (AIR) activity.mIR;
                                if (air.GetPower() == 0) {
                                    activity.keyValue = activity.mIR.Search(brandArray[activity.mIndex], activity.mKey);
                                }
                            }
                            Host devHost = activity.mService.selectHost(activity.hostId);
                            int booleanend = 0;
                            // A null key code with booleansave 0 makes the task do a test send:
                            // booleanseacher becomes 2, and air devices go through
                            // execNewAirConditioningCommand. The 1000 argument is only checked for
                            // being non-null.
                            Objects.requireNonNull(activity).new NewInfraredCommand(devHost, false, null, activity.airPosition, booleanend)
                                    .execute(1000);
                            byte[] bs = activity.keyValue;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        // Lower bound at group 1, mirroring the upper bound in case 0.
                        if (activity.mCount != 1) {
                            activity.mCount--;
                            activity.mIndex--;
                        }
                        activity.mTextCount.setText(String.format("%1$s(%2$s/%3$s)", activity.name, activity.mCount, activity.mTotal));
                        this.sendEmptyMessage(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    }


    ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_code);

        Bundle bundle = this.getIntent().getExtras();
        mHandler = new MyHandler(this);
        // getString returns null when the extra is missing, and parseInt then throws, so the
        // caller must pass forwardid as a numeric string.
        forwardID = Integer.parseInt(bundle.getString("forwardid"));
        mType = bundle.getInt("type");
        mRow = bundle.getInt("index");
        devID = bundle.getInt("devID");
        hostId = bundle.getInt("hostID");
        name = bundle.getString("name");
        airPosition = bundle.getInt("airPosition");

        mTextCount = (TextView) findViewById(R.id.num_tv);
        lastBtn = (Button) findViewById(R.id.last_btn);
        nextBtn = (Button) findViewById(R.id.next_btn);
        againBtn = (Button) findViewById(R.id.again_btn);
        sureBtn = (Button) findViewById(R.id.submit_btn);
        autoBtn = (Button) findViewById(R.id.auto_btn);

        lastBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        againBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        autoBtn.setOnClickListener(this);
        mIR = ETIR.Builder(mType);
        // Maps the device type to its test key and mode. 0xC000 leaves keyvaluefaule at 0 because
        // the air path does not use it.
        switch (mType) {
            case 0x2000:
                mKey = 0x200B;
                keyvaluefaule = 0x05;
                break;
            case 0x2100:
                mKey = 0x2101;
                keyvaluefaule = 0x00;
                break;
            case 0x4000:
                mKey = 0x4001;
                keyvaluefaule = 0x00;
                break;
            case 0x6000:
                mKey = 0x600D;
                keyvaluefaule = 0x06;
                break;
            case 0x8000:
                mKey = 0x8005;
                keyvaluefaule = 0x02;
                break;
            case 0xA000:
                mKey = 0xA001;
                keyvaluefaule = 0x00;
                break;
            case 0xC000:
                mKey = 0xC001;
                break;
            default:
                break;
        }
        if (mIR != null) {
            try {
                // If this throws, mTotal stays 0 and the spinner only gets its placeholder entry.
                mTotal = mIR.GetBrandCount(mRow);
                mTextCount
                        .setText(String.format("%1$s(%2$s/%3$s)", name, mCount, mTotal));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Sends group 1 as soon as the page opens.
        mHandler.sendEmptyMessage(1);
        //获取组号
        List<String> numTotal = new ArrayList<String>();
        // Entry 0 is a placeholder and entries 1..mTotal follow, so a spinner position equals its
        // group number.
        numTotal.add("选择组号");
        for (int b = 1; b < mTotal + 1; b++) {
            numTotal.add(String.valueOf(b));
        }
        spinnerlist = (Spinner) findViewById(R.id.choice_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(SearchCodeActivity.this, android.R.layout.simple_spinner_item, numTotal);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerlist.setAdapter(adapter);
        spinnerlist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                int listNum = spinnerlist.getSelectedItemPosition();
                // Position 0 is ignored. Choosing "4" gives mCount 4 and mIndex 3, and that group
                // is sent.
                if (listNum != 0) {
                    mCount = listNum;
                    mIndex = listNum - 1;
                    LogUtils.e("mCount" + mCount);
                    LogUtils.e("mIndex" + mIndex);
                    mTextCount
                            .setText(String.format("%1$s(%2$s/%3$s)", name, mCount, mTotal));
                    mHandler.sendEmptyMessage(1);
                    // Going back to the placeholder lets the same group be chosen again. The
                    // callback this fires has position 0 and does nothing.
                    spinnerlist.setSelection(0);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the auto timer so task does not keep re-posting itself after the page is gone.
        mHandler.removeCallbacks(task);
        super.onDestroy();
    }

    @Override
    public void onClick(View vi) {
        switch (vi.getId()) {
            case R.id.last_btn:
                mHandler.sendEmptyMessage(2);
                break;
            case R.id.next_btn:
                mHandler.sendEmptyMessage(0);
                break;
            case R.id.again_btn:
                mHandler.sendEmptyMessage(1);
                break;
            case R.id.auto_btn:
                // First press shows strStop and starts stepping after 1 s, with task re-posting
                // every 2 s. Second press shows strAuto and removes the pending run.
                if (autokey == 0) {
                    autoBtn.setText(strStop);
                    mHandler.postDelayed(task, 1000);
                    autokey = 1;
                } else if (autokey == 1) {
                    autoBtn.setText(strAuto);
                    mHandler.removeCallbacks(task);
                    autokey = 0;
                }

                break;
            case R.id.submit_btn:
                /**
                 * 提交成功之后创建红外设备
                 * */
                if (autokey == 1){
                    autoBtn.setText(strAuto);
                    mHandler.removeCallbacks(task);
                    autokey = 0;
                }
                ETDevice dev;
                int devType = 0;
                String[] anotherKeyNames;

                // Each type maps to its device class, key-name array, devType code for storage and
                // resource index; unknown types are saved as a TV.
                switch (mType) {
                    case 0x2000:
                        dev = new ETDeviceTV(mRow, mIndex);
                        dev.SetType(0x2000);
                        anotherKeyNames = getResources().getStringArray(R.array.new_tv_keys);
                        devType = 3;
                        dev.SetRes(0);
                        break;
                    case 0x4000:
                        dev = new ETDeviceSTB(mRow, mIndex);
                        dev.SetType(0x4000);
                        anotherKeyNames = getResources().getStringArray(R.array.new_zhineng_set_top_box);
                        devType = 8;
                        dev.SetRes(2);
                        break;
                    case 0x2100:
                        dev = new ETDeviceIPTV(mRow, mIndex);
                        dev.SetType(0x2100);
                        anotherKeyNames = getResources().getStringArray(R.array.new_iptv_set_top_box);
                        devType = 8;
                        dev.SetRes(1);
                        break;
                    case 0x6000:
                        dev = new ETDeviceDVD(mRow, mIndex);
                        dev.SetType(0x6000);
                        anotherKeyNames = getResources().getStringArray(R.array.new_dvd_btn_keys);
                        devType = 7;
                        dev.SetRes(3);
                        break;
                    case 0x8000:
                        dev = new ETDeviceFANS(mRow, mIndex);
                        dev.SetType(0x8000);
                        anotherKeyNames = getResources().getStringArray(R.array.new_fan_keys);
                        devType = 5;
                        dev.SetRes(4);
                        break;
                    case 0xA000:
                        dev = new ETDevicePJT(mRow, mIndex);
                        dev.SetType(0xA000);
                        anotherKeyNames = getResources().getStringArray(R.array.new_projectior_keys);
                        devType = 6;
                        dev.SetRes(5);
                        break;
                    case 0xC000:
                        dev = new ETDeviceAIR(mRow, mIndex);
                        dev.SetType(0xC000);
                        devType = 4;
                        anotherKeyNames = getResources().getStringArray(R.array.new_air_conditioners_keys);
                        dev.SetRes(7);
                        break;
                    default:
                        dev = new ETDeviceTV(mRow, mIndex);
                        dev.SetType(0x2000);
                        anotherKeyNames = getResources().getStringArray(R.array.new_tv_keys);
                        devType = 3;
                        dev.SetRes(0);
                        break;
                }
                // The key list comes from the device built for row mRow and the currently shown
                // group mIndex.
                List<ETKey> deviceInfo = dev.getmKeyList();
                List<NewInfraredKey> newircekeys = mService.selectNewInfraredDevKeyByDevID(devID);
                // Existing keys for devID are deleted first, so submitting again replaces the keys
                // instead of adding to them.
                if (newircekeys.size() != 0){
                    try {
                        mService.deleteNewInfraredDevKey(devID);
                    } catch (PermissionException e) {
                        e.printStackTrace();
                    }
                }
                String[] keyCode = new String[deviceInfo.size()];
                InfraredDevice device = mService.selectInfraredDevice(devID);
                // Key values are consecutive from this base; with a base of 100, keys 0, 1 and 2
                // get 100, 101 and 102.
                int newKeyValue = mService.getNewKeyValue(device.getDeviceType());
                for (int i = 0; i < deviceInfo.size(); i++) {
                    try {
                        ETKey etKey = deviceInfo.get(i);
                        keyCode[i] = ETTool.BytesToHexString(etKey.GetValue());
                        NewInfraredKey newInfraredKey = new NewInfraredKey();
                        newInfraredKey.setDeviceID(devID);
                        // Names are matched to keys by position. An index past the end of the name
                        // array throws, the catch logs it, and that key is not stored.
                        newInfraredKey.setKeyName(anotherKeyNames[i]);
                        newInfraredKey.setKeyValue(newKeyValue+i);
                        newInfraredKey.setKeyCode(keyCode[i]);
                        newInfraredKey.setDeviceName(name);
                        mService.addNewInfraredDevKey(newInfraredKey,devType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                
                // Air conditioners also get a save command: the non-null key code makes
                // booleanseacher 1, and booleansave 1 selects execNewAirSaveConditioningCommand
                // with the last searched keyValue.
                if (mType == 0xC000) {
                    Host devHost = mService.selectHost(hostId);
                    String air = "air";
                    int booleansave = 1;
                    new NewInfraredCommand(devHost, false, air, airPosition, booleansave)
                            .execute(1000);
                }
                // Local broadcast that tells listeners inside the app the key set changed.
                Intent intent = new Intent("android.intent.action.CART_BROADCAST");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                // Closes the page 200 ms later through SwitchHandler.
                mmHandler.sendEmptyMessageDelayed(1, 200);
                break;
        }
    }

    /**
     * Inner, not static, so doInBackground reads the activity's devID, keyValue and keyvaluefaule
     * when it runs, not when the task is created.
     */
    protected class NewInfraredCommand extends AsyncTask<Integer, Integer, Boolean> {

        private Host host;
        private CommandOutputParam outputParam;
        private boolean isSilent;
        private String newkeyCode;
        private int airPosition;
        private int booleansave;
        private int booleanseacher;

        public NewInfraredCommand(Host host) {
            this.host = host;
        }
        public NewInfraredCommand(Host host, boolean isSilent, String newkeyCode, int airPosition, int booleansave) {
            this.host = host;
            this.isSilent = isSilent;
            this.newkeyCode = newkeyCode;
            this.airPosition = airPosition;
            this.booleansave = booleansave;
            outputParam = new CommandOutputParam();
        }

        @Override
        protected void onPreExecute() {
            // Connection type is reset to -1 before every run.
            outputParam.setConnectionType(-1);
            if (isSilent) {
            } else {
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {

            // 值检查。
            if (params == null) {
                return false;
            }

            // Looks up the device again on the worker thread; its stored type, not mType, chooses
            // the air or generic path below.
            InfraredDevice device = mService.selectInfraredDevice(devID);
            AirConditionerConfig config = mService.selectAirConditionerConfigByDevID(device.getDeviceID());
            // 执行远程控制。
            if (newkeyCode != null) {
                booleanseacher = 1;
            } else {
                booleanseacher = 2;
            }
                String keycode = null;
                try {
                    // A failed conversion is only logged, and keycode stays null for the send.
                    keycode = ETTool.BytesToHexString(keyValue);

                }catch (Exception e){
                    e.printStackTrace();
                }

            try {
                // Type 4 matches the devType that submit uses when it stores air-conditioner keys.
                if (device.getDeviceType() == 0x04) {
                    // booleansave 0 is a test send and 1 saves; any other value is handled the
                    // same as 0.
                    if (booleansave == 0) {
                        LogUtils.e(keycode);
                        mProtocolService.execNewAirConditioningCommand(host, 1, keycode, device, config,
                                outputParam, booleanseacher, airPosition);
                    } else {
                        if (booleansave == 1) {
                            mProtocolService.execNewAirSaveConditioningCommand(host, 1, keycode, device, config,
                                    outputParam, booleanseacher, airPosition);
                        } else {
                            mProtocolService.execNewAirConditioningCommand(host, 1, keycode, device, config,
                                    outputParam, booleanseacher, airPosition);
                        }
                    }
                } else {
                    // Other devices get the generic command with the per-type mode value and the
                    // device's forward id.
                    mProtocolService.execNewInfraredCommand(host, keyvaluefaule, keycode, device.getDeviceType(), device.getForwordID(), outputParam);
                }
            } catch (IOException e) {
                // Send failures only yield false, and onPostExecute ignores the result.
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
        }

    }

    //设置红外按键定时器
    private Runnable task = new Runnable() {
        // Steps to the next group and re-posts itself every 2 s until onClick or onDestroy removes
        // it. At the last group each run resends that group.
        public void run() {
            mHandler.sendEmptyMessage(0);
            mHandler.postDelayed(this,2000);
        }
    };
}
