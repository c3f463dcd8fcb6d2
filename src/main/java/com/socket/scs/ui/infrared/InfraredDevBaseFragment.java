/*
 * Base fragment for the remote-control screens of infrared devices. It shows a paged row of device
 * buttons, loads the selected device's data on a background thread, and sends key presses,
 * learn-mode commands and code-library settings to a host through the protocol service. doInit
 * shows the parent activity's progress dialog and starts InitThread, which passes the result of
 * processDataForHandlerMsg to mInitHandler; the handler builds the navigation pager on the first
 * run and then calls initAndHandleProcessedMsgData. Tapping a navigation button closes any open
 * learn mode, switches the selected device, rebuilds the centre pane and runs doInit again. A long
 * press on a panel key opens a learn/settings dialog whose buttons save the host, forward ID and
 * connect type to the local database and may start learn mode. mCurrentLearnStatus and
 * booleanlearn are shared by the dialog, the tasks and the lifecycle methods, and each learn-state
 * change is announced with a local LEARN_BROADCAST.
 */
package com.socket.scs.ui.infrared;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.socket.scs.DeviceBaseActivity;
import com.socket.scs.R;
import com.socket.scs.ViewPagerAdapter;
import com.socket.scs.common.Tools;
import com.socket.scs.component.ProgressDynDialog;
import com.socket.scs.model.AirConditionerConfig;
import com.socket.scs.model.Host;
import com.socket.scs.model.InfraredDevKey;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.MusicKey;
import com.socket.scs.model.NewInfraredKey;
import com.socket.scs.model.SysConfig;
import com.socket.scs.protocol.CommandOutputParam;
import com.socket.scs.protocol.ISCSProtocolService;
import com.socket.scs.protocol.SCSProtocolService;
import com.socket.scs.service.ISCSLocalService;
import com.socket.scs.service.SCSLocalService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 红外设备的基类Fragment。
 * <p>
 * 所有提供遥控的设备（如风扇、音响、投影仪等）的遥控界面的Fragment应继承该类。
 * <p>
 * <strong>使用说明：</strong>当从该基类创建新的子类Fragement时，需要实现以下抽象方法：<br>
 * - initNavigationInfraredDevices()：初始化导航栏的红外设备数据<br>
 * - initCenterPaneFragment(InfraredDevice)：初始化主页面显示的Fragment<br>
 * - processDataForHandlerMsg(InfraredDevice)：在后台线程中读取界面数据，
 *   将这些数据全部读取到一个Object对象中（具体的Object强制类型转换由子类实现），以便在UI线程中进行显示<br>
 * - initAndHandleProcessedMsgData(Object)：在UI线程中初始化界面并显示processDataForHandlerMsg方法返回的数据<br>
 * 另外可重写getNavigationItemsPerPage()设置每页导航按钮数量，getDefaultDevPostion()设置默认选中第N个导航。<br>
 * </p>
 */
@SuppressLint("HandlerLeak")
public abstract class InfraredDevBaseFragment extends Fragment {

    /**
     * 数据库服务
     */
    protected ISCSLocalService mService = SCSLocalService.getInstance(getActivity());

    /**
     * 协议服务
     */
    protected ISCSProtocolService mProtocolService = SCSProtocolService.getInstance();

    /**
     * 当前红外学习状态，默认是关闭学习状态
     */
    private int mCurrentLearnStatus = 1;

    /**
     * 是否首次初始化
     */
    private boolean m_bIsFirstInit = true;

    /**
     * 红外设备导航栏
     */
    private ViewPager mInfraredDevPage;

    /**
     * 红外设备导航按钮列表
     */
    private List<Button> mInfraredDevButtons = new ArrayList<Button>();

    /**
     * 当前选中的Host信息
     */
    private Host mCurrentHost;

    /**
     * 所有Host信息，包括一个空Host，其用于防止红外学习时没有选择Host
     */
    private List<Host> mAllHostWithBlankItem;

    /**
     * 学习对话框中所选择的host信息
     */
    private Host mhost;

    /**
     * 所有的导航红外设备
     */
    private List<InfraredDevice> mNavigationInfraredDevices;

    /**
     * 当前所选择的导航红外设备
     */
    private InfraredDevice mCurrentSelectedDevice;

    /**
     * 红外功能是否锁定的配置项
     */
    private SysConfig mFuncLockConfig;

    /**
     * 遥控面板按钮的OnClick监听器
     */
    private OnClickDevKeyListener onClickDevKeyListener;

    /**
     * 遥控面板按钮的OnLongClick监听器
     */
    private OnLongClickListener mOnLongClickDevKeyListener;

    /**
     * Views of the learn dialog. Each showLearnDialog call rebinds them to the newest dialog.
     * setDisplay, the code-list listener, DialogBtnClickListener and the broadcast receiver read
     * them, so they are valid only after the dialog has been opened at least once.
     */
    private View musicListRL;
    private View codeList;
    private View newairname;
    private Spinner spnCodelist;
    private Spinner spnMusicList;
    private RadioGroup mRadioGroupType;
    private TextView mForwardTV;
    private TextView mTypeTV;
    private EditText devicename;
    private TextView mMusictype;
    private TextView mTitleTV;
    private Button btnOk;
    private Button btnDelete;
    private Button btnCancel;
    /**
     * Scratch holder for the forward ID text. Each branch of the OK button refills it from the
     * dialog before validating it.
     */
    private String strForwardID;
    /**
     * Filter for the CART_BROADCAST action. It is registered in onCreate and unregistered in
     * onDestroy through the same LocalBroadcastManager, so both calls must stay paired.
     */
    private IntentFilter intentFilter;
    private LocalBroadcastManager broadcastManager;
    /**
     * Separate, non-cancelable progress dialog. It is shown only around the two delayed
     * NewInfraredCommand2 runs, so it does not interfere with the parent activity's dialog that
     * the other tasks use.
     */
    protected ProgressDynDialog mProgressDynDialog2;

    /**
     * 学习对话框是否以设备设置方式打开
     */
    private boolean isBgMusic = false;

    private int newforwardID;

    /**
     * 当前空调在空调设备列表中的序号（从1开始）
     */
    private int airPosition = 1;

    /* 0：发送假参数，1：发送真参数 */
    private int booleanlearn = 0;

    /**
     * Resolves the services again now that an activity is attached. It then creates the extra
     * progress dialog and subscribes to CART_BROADCAST so the dialog's device-name field can be
     * refreshed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化服务
        mService = SCSLocalService.getInstance(getActivity());
        mProtocolService = SCSProtocolService.getInstance();
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        mProgressDynDialog2 = new ProgressDynDialog(getActivity(),
                getResources().getString(R.string.executing));
        // Not cancelable, so the user cannot dismiss the dialog while the delayed save command is
        // still pending.
        mProgressDynDialog2.setCancelable(false);

        intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CART_BROADCAST");
        broadcastManager.registerReceiver(
                this.mItemViewListClickReceiver, intentFilter);
    }

    /**
     * Only inflates the container and keeps the navigation ViewPager. Its adapter is set later by
     * mInitHandler after the first InitThread run, so the pager stays empty until doInit has
     * completed once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 加载导航布局
        View topLayout = inflater.inflate(R.layout.activity_infrareddev,
                container, false);
        mInfraredDevPage = (ViewPager) topLayout
                .findViewById(R.id.infraredDevNavigationPage);
        return topLayout;
    }

    /**
     * 初始化（<b>必须</b>）
     */
    protected void doInit() {
        // 显示进度条
        getProgressDialog().show();
        // 启动异步线程
        new InitThread().start();
    }

    /**
     * 设置当前点击按钮的OnLongClick监听器
     *
     * @return OnLongClickListener
     */
    protected OnLongClickListener getButtonLongClickListener(boolean isBgMusic) {
        // The listener is created once and then cached, so the isBgMusic flag from the first call
        // is the one kept. Later calls with a different flag get the same instance.
        if (mOnLongClickDevKeyListener == null) {
            mOnLongClickDevKeyListener = new OnLongClickDevKeyListener(
                    isBgMusic);
        }
        return mOnLongClickDevKeyListener;
    }

    /**
     * 设置当前主界面的OnClick监听器
     *
     * @return OnClickListener
     */
    protected OnClickListener getButtonClickListener() {
        // One listener instance is shared by every panel key. It chooses the command from each
        // view's tag, so subclasses only need to tag their buttons.
        if (onClickDevKeyListener == null) {
            onClickDevKeyListener = new OnClickDevKeyListener();
        }
        return onClickDevKeyListener;
    }

    /**
     * 获取红外设备当前的学习状态
     *
     * @return int
     */
    protected int getCurrentLearnStatus() {
        // Returns 0 while learn mode is open and 1 when it is closed. Closing sets 1 at once; only
        // a successful LearnTask with status 0 sets 0.
        return mCurrentLearnStatus;
    }

    /**
     * 获取导航红外设备数据
     *
     * @return List<InfraredDevice>
     */
    protected List<InfraredDevice> getNavigationInfraredDevices() {
        return mNavigationInfraredDevices;
    }

    /**
     * 设置每页导航栏显示的按钮数量
     *
     * @return int
     */
    protected int getNavigationItemsPerPage() {
        // Subclasses may override this. getInfraredDevView pads the device list up to a multiple
        // of this value, so it must be greater than zero.
        return 5;
    }

    /**
     * 第一次进入主页面时，主页面默认初始化展示的导航第几个控件资源的遥控面板
     *
     * @return int
     */
    protected int getDefaultDevPostion() {
        // Index into the list returned by initNavigationInfraredDevices. InitThread falls back to
        // no selected device when the list is not longer than this index.
        return 0;
    }

    /**
     * 获取当前绑定的Host信息
     *
     * @return Host
     */
    protected Host getCurrentHost() {
        return mCurrentHost;
    }

    /**
     * 获取当前选中的红外设备信息
     *
     * @return InfraredDevice
     */
    protected InfraredDevice getCurrentInfraredDevice() {
        return mCurrentSelectedDevice;
    }

    /**
     * GridView需要设置固定高度，该方法提供了根据数据源的量来自动计算GridView控件应该有的高度
     *
     * @param itemCount       数据集合的数量
     * @param itemsPerRow     每行几个控件
     * @return int
     */
    protected int calculateGridViewHeight(int itemCount, int itemsPerRow) {
        // 每个按钮的高度
        float buttonHeight = getResources().getDimension(
                R.dimen.global_button_height);
        // 每个按钮垂直方向的间距
        float vSpacing = getResources().getDimension(
                R.dimen.global_button_vspacing);

        // 单行总高度
        float itemOneLineHeight = buttonHeight + vSpacing;

        // 需要的行数
        double lineCount = Math.ceil(1.0f * itemCount / itemsPerRow);

        // 最终的高度
        int calcHeight = (int) (lineCount * itemOneLineHeight);

        // Rows are rounded up, and each row counts one button height plus one vertical spacing.
        // Example: 7 items with 3 per row gives ceil(2.33) = 3 rows; with a 48 px button and 8 px
        // spacing the height is 3 × 56 = 168. An itemCount of 0 yields 0. itemsPerRow must be
        // positive, because zero makes the ratio infinite and the int cast then saturates at
        // Integer.MAX_VALUE.
        return calcHeight;
    }

    /**
     * The progress dialog belongs to the parent activity, so every non-silent task and doInit
     * share the same dialog instance.
     */
    protected ProgressDynDialog getProgressDialog() {
        return getParentActivity().getProgressDynDialog();
    }

    /**
     * The cast requires the host activity to be a DeviceBaseActivity. getProgressDialog depends on
     * this.
     */
    protected DeviceBaseActivity getParentActivity() {
        return (DeviceBaseActivity) getActivity();
    }

    /**
     * 关闭学习模式
     */
    private void closeLearnStatus(boolean isSilent) {
        // 设置状态为关闭
        mCurrentLearnStatus = 1;

        // 执行关闭命令
        if (mCurrentHost != null) {
            // The local state is set to closed before the command is sent, so it reads closed even
            // if sending fails. Without a current host no command goes out. The task is built with
            // status 1, so its doInBackground skips the database update and leaves
            // mCurrentLearnStatus alone.
            LearnTask task = new LearnTask(mCurrentHost, mCurrentLearnStatus,
                    isSilent);
            // The forward ID comes from the current device, so a device must be selected whenever
            // learn mode is open.
            task.execute(getCurrentInfraredDevice().getForwordID());
        }
    }

    /**
     * If the view goes away while learning, learn mode is closed silently so no toast or progress
     * dialog is shown on a view that is being torn down. booleanlearn is also reset, and listeners
     * are told with a "close" broadcast.
     */
    @Override
    public void onDestroyView() {
        if (mCurrentLearnStatus == 0) {
            closeLearnStatus(true);
            booleanlearn = 0;
            Intent intent = new Intent("android.intent.action.LEARN_BROADCAST");
            intent.putExtra("learn", "close");
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                    .getInstance(getActivity());
            localBroadcastManager.sendBroadcast(intent);
        }
        super.onDestroyView();
    }

    /**
     * 显示红外设备设置/学习界面
     *
     * @param isBgMusic 是否以设备设置方式显示
     */
    private void showLearnDialog(final boolean isBgMusic) {
        // Stored for DialogBtnClickListener. Its wireless branch rebuilds the centre pane only
        // when the dialog was opened in device-settings mode.
        this.isBgMusic = isBgMusic;
        // The dialog works on the device selected when it opened. The code-list listener edits
        // this captured object directly.
        final InfraredDevice device = getCurrentInfraredDevice();
        // 弹出学习红外弹出框
        final Dialog dialog = new Dialog(getActivity(), R.style.ActionDialogTheme);
        dialog.setContentView(R.layout.action_dialog_learn);
        mForwardTV = (TextView) dialog.findViewById(R.id.tv_forward_id);
        mTypeTV = (TextView) dialog.findViewById(R.id.tv_itemtype);
        mTitleTV = (TextView) dialog.findViewById(R.id.learn_act_title);
        devicename = (EditText) dialog.findViewById(R.id.devicename_et);
        mRadioGroupType = (RadioGroup) dialog
                .findViewById(R.id.item_type_group);
        // Every check() call later in this method goes through this listener and runs setDisplay.
        // That is why the listener is attached before the initial radio choice is made.
        mRadioGroupType
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        setDisplay(checkedId, device);
                    }
                });
        RadioButton coderadioButton = (RadioButton) dialog.findViewById(R.id.rdb_itemtype_code);
        RadioButton wiredradioButton = (RadioButton) dialog.findViewById(R.id.rdb_item_type_wired);
        // In learn mode the connect-type radios are hidden, so the dialog offers only the forward
        // ID and host. In settings mode the user can choose the connection type.
        if (isBgMusic) {
            mRadioGroupType.setVisibility(View.VISIBLE);
            mTypeTV.setVisibility(View.VISIBLE);
            mTitleTV.setText(getResources().getString(
                    R.string.infrared_dev_setting));
        } else {
            mRadioGroupType.setVisibility(View.GONE);
            mTypeTV.setVisibility(View.GONE);
            mTitleTV.setText(R.string.infrared_learn_setting);
        }
        // Device type overrides the mode chosen above. Type 9 always gets the plain learn layout.
        // Type 10 offers the wired option and hides the code-library option.
        switch (device.getDeviceType()) {
            case 9:
                mRadioGroupType.setVisibility(View.GONE);
                mTypeTV.setVisibility(View.GONE);
                mTitleTV.setText(R.string.infrared_learn_setting);
                break;
            case 10:
                wiredradioButton.setVisibility(View.VISIBLE);
                coderadioButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        final EditText edtForwardID = (EditText) dialog
                .findViewById(R.id.edt_forward_id);
        final Spinner spnHostList = (Spinner) dialog
                .findViewById(R.id.spinner_host_list);
        final EditText newairnameet = (EditText) dialog.findViewById(R.id.air_name_et);
        this.musicListRL = dialog
                .findViewById(R.id.music_list_rl);
        this.spnMusicList = (Spinner) dialog
                .findViewById(R.id.spinner_music_list);
        this.mMusictype = (TextView) dialog.findViewById(R.id.musicname);
        this.codeList = dialog.findViewById(R.id.code_list_rl);
        this.newairname = dialog.findViewById(R.id.airname);
        this.spnCodelist = (Spinner) dialog
                .findViewById(R.id.spinner_code_list);
        // Each spinner's adapter depends on the device type. The host spinner uses
        // mAllHostWithBlankItem, which InitThread fills on its first run, so the dialog must not
        // open before that.
        initCodeHostSpinner(spnCodelist, device);
        initHostListSpinner(spnHostList, device);
        initMusicHostSpinner(this.spnMusicList, device);
        // Pre-fills the device name from the first stored NewInfraredKey of this device. With no
        // stored keys the field keeps its layout default.
        List<NewInfraredKey> newInfraredKeyList = mService
                .selectNewInfraredDevKeyByDevID(device.getDeviceID());
        if (newInfraredKeyList.size() != 0) {
            devicename.setText(newInfraredKeyList.get(0)
                    .getDeviceName());
        }
        // Position 0 of the code list is the idle entry. Picking position 1 opens
        // BrandDeviceActivity and position 2 opens ModelMoreActivity. Afterwards the spinner is
        // reset to 0 so the same entry can be picked again.
        spnCodelist
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Converts the music-type spinner position to a 1-based type, so the first
                        // entry is 1. Device type 8 uses it to choose between two bundle layouts.
                        int musicType = InfraredDevBaseFragment.this.spnMusicList.getSelectedItemPosition() + 1;
                        Bundle bundle = new Bundle();
                        String forwardID = edtForwardID.getText().toString().trim();
                        String newAirNameID = newairnameet.getText().toString().trim();
                        // Resets to position 0 run this listener again with i = 0. This check
                        // makes those resets do nothing.
                        if (i != 0) {
                            // Validation failures reset the spinner to 0 and return, so no
                            // activity starts and nothing is saved.
                            if ("".equals(forwardID) || !Tools.validateMusicID(forwardID)) {
                                Toast.makeText(
                                        InfraredDevBaseFragment.this
                                                .getActivity(),
                                        R.string.invalidate_music_dev,
                                        Toast.LENGTH_SHORT).show();
                                InfraredDevBaseFragment.this.spnCodelist.setSelection(0);
                                return;
                            }
                            // Only type-4 devices also need a valid alias number, which is saved
                            // with setAirAlias below.
                            if (device.getDeviceType() == 4
                                    && ("".equals(newAirNameID) || !Tools.valiDateNewAirNameID(newAirNameID))) {
                                Toast.makeText(
                                        InfraredDevBaseFragment.this
                                                .getActivity(),
                                        R.string.invalidate_air_dev,
                                        Toast.LENGTH_SHORT).show();
                                InfraredDevBaseFragment.this.spnCodelist.setSelection(0);
                                return;
                            }
                            // The host chosen in the spinner goes to the device (saved below with
                            // the forward ID) and to the bundle, so the code search reaches it.
                            Host nhost = (Host) spnHostList.getSelectedItem();
                            // A host ID of -1 is refused with a toast. In that case the spinner is
                            // not reset and nothing is saved.
                            if (nhost.getHostID() == -1) {
                                Toast.makeText(
                                        InfraredDevBaseFragment.this
                                                .getActivity(),
                                        R.string.no_host_associated,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                // The chosen host is set on the captured device here. It is
                                // persisted only in the i == 1 or i == 2 branches through
                                // updateInfraredDevice.
                                device.setHostID(nhost.getHostID());
                                // Builds the extras for the code-search screens. Each device type
                                // from 3 to 8 writes its own "index" and "type" pair together with
                                // airposition, forwardid, hostID and devID; any other type leaves
                                // the bundle empty. Example: device type 5 gives index 3 and type
                                // 32768.
                                switch (device.getDeviceType()) {
                                    case 3:
                                        bundle.putInt("index", 0);
                                        bundle.putInt("airposition", InfraredDevBaseFragment.this.airPosition);
                                        bundle.putString("forwardid", forwardID);
                                        bundle.putInt("type", 8192);
                                        bundle.putInt("hostID", device.getHostID());
                                        bundle.putInt("devID", device.getDeviceID());
                                        break;
                                    case 4:
                                        bundle.putInt("index", 5);
                                        bundle.putInt("airposition", InfraredDevBaseFragment.this.airPosition);
                                        bundle.putString("forwardid", forwardID);
                                        bundle.putInt("type", 49152);
                                        bundle.putInt("hostID", device.getHostID());
                                        bundle.putInt("devID", device.getDeviceID());
                                        break;
                                    case 5:
                                        bundle.putInt("index", 3);
                                        bundle.putInt("airposition", InfraredDevBaseFragment.this.airPosition);
                                        bundle.putString("forwardid", forwardID);
                                        bundle.putInt("type", 32768);
                                        bundle.putInt("devID", device.getDeviceID());
                                        bundle.putInt("hostID", device.getHostID());
                                        break;
                                    case 6:
                                        bundle.putInt("index", 1);
                                        bundle.putInt("airposition", InfraredDevBaseFragment.this.airPosition);
                                        bundle.putString("forwardid", forwardID);
                                        bundle.putInt("type", 40960);
                                        bundle.putInt("devID", device.getDeviceID());
                                        bundle.putInt("hostID", device.getHostID());
                                        break;
                                    case 7:
                                        bundle.putInt("index", 2);
                                        bundle.putInt("airposition", InfraredDevBaseFragment.this.airPosition);
                                        bundle.putString("forwardid", forwardID);
                                        bundle.putInt("type", 24576);
                                        bundle.putInt("devID", device.getDeviceID());
                                        bundle.putInt("hostID", device.getHostID());
                                        break;
                                    case 8:
                                        // For type 8, music type 1 gives index 4 and music type 2
                                        // gives index 6. Any other music type leaves the bundle
                                        // empty.
                                        if (musicType == 1) {
                                            bundle.putInt("index", 4);
                                            bundle.putInt("airposition", InfraredDevBaseFragment.this.airPosition);
                                            bundle.putString("forwardid", forwardID);
                                            bundle.putInt("type", 16384);
                                            bundle.putInt("devID", device.getDeviceID());
                                            bundle.putInt("hostID", device.getHostID());
                                        } else if (musicType == 2) {
                                            bundle.putInt("index", 6);
                                            bundle.putInt("airposition", InfraredDevBaseFragment.this.airPosition);
                                            bundle.putString("forwardid", forwardID);
                                            bundle.putInt("type", 8448);
                                            bundle.putInt("devID", device.getDeviceID());
                                            bundle.putInt("hostID", device.getHostID());
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                Intent intent = new Intent();
                                intent.putExtras(bundle);
                                // Both choices first save the alias (type 4 only) and the forward
                                // ID to the database, so the started screen sees the same values
                                // that are in the bundle.
                                switch (i) {
                                    case 1: {
                                        if (device.getDeviceType() == 4) {
                                            device.setAirAlias(Integer
                                                    .parseInt(newAirNameID));
                                        }
                                        device.setForwardID(Integer
                                                .parseInt(forwardID));
                                        mService.updateInfraredDevice(device);

                                        intent.setClass(getActivity(),
                                                BrandDeviceActivity.class);
                                        startActivity(intent);
                                        // Returning to position 0 lets the user pick the same
                                        // entry again. The listener call this causes is ignored by
                                        // the i != 0 check.
                                        InfraredDevBaseFragment.this.spnCodelist.setSelection(0);
                                    }
                                    break;
                                    case 2: {
                                        if (device.getDeviceType() == 4) {
                                            device.setAirAlias(Integer
                                                    .parseInt(newAirNameID));
                                        }
                                        device.setForwardID(Integer
                                                .parseInt(forwardID));
                                        mService.updateInfraredDevice(device);

                                        intent.setClass(getActivity(),
                                                ModelMoreActivity.class);
                                        startActivity(intent);
                                        InfraredDevBaseFragment.this.spnCodelist.setSelection(0);
                                    }
                                    break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

        // 添加点击响应事件
        btnOk = (Button) dialog.findViewById(R.id.button_ok);
        btnDelete = (Button) dialog.findViewById(R.id.button_delete);
        btnCancel = (Button) dialog.findViewById(R.id.button_cancel);
        // A single listener handles all three buttons for this dialog. Its delete-confirmation
        // flag therefore lasts as long as this dialog does.
        DialogBtnClickListener btnClickListener = new DialogBtnClickListener(
                dialog);
        btnCancel.setOnClickListener(btnClickListener);
        btnDelete.setOnClickListener(btnClickListener);
        btnOk.setOnClickListener(btnClickListener);

        // 根据所选的连接状态来动态显示交互UI
        if (device.getConnectType() == 0) {
            // 未设置连接类型时，默认使用云/红外遥控
            device.setConnectType(1);
        }

        // The radio checks below run setDisplay, which uses btnDelete, codeList, musicListRL and
        // newairname. All of those are already bound by this point.
        if (device.getConnectType() == 2) {
            // 连接到背景音乐音源,切换RadioButton到连接音源
            btnDelete.setClickable(false);

            // A stored music host of 0 is changed to 1, so the spinner index computed next is 0
            // instead of -1.
            if (device.getMusicHost() == 0) {
                // 设置一个初始值
                device.setMusicHost(1);
            }
            // Maps the 1-based music host to a spinner index and clamps it at 0. Example:
            // musicHost 3 selects index 2, and musicHost 1 selects index 0.
            spnMusicList.setSelection(device.getMusicHost() - 1 > 0 ? device
                    .getMusicHost() - 1 : 0);

            mRadioGroupType.check(R.id.rdb_item_type_wired);
        } else if (device.getConnectType() == 3) {
            mRadioGroupType.check(R.id.rdb_itemtype_code);
            spnMusicList.setSelection(device.getMusicHost() - 1 > 0 ? device
                    .getMusicHost() - 1 : 0);
        } else {
            // Any other connect type, including the 1 set just above for an unset value, opens on
            // the wireless radio with the music list hidden.
            musicListRL.setVisibility(View.GONE);
            mRadioGroupType.check(R.id.rdb_item_type_wireless);
            btnDelete.setClickable(true);
        }

        DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(outMetrics);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog is 90% of the screen width; for example, 1080 px gives 972 px. The window is
        // drawn at 0.9 alpha.
        lp.width = (int) (outMetrics.widthPixels * 0.9);
        lp.alpha = 0.9f;
        dialog.getWindow().setAttributes(lp);

        // A forward ID of -1 is shown as an empty field, so no ID appears as blank instead of
        // "-1".
        edtForwardID.setText(device.getForwordID() != -1 ? (device
                .getForwordID() + "") : "");

        // An alias of 0 is treated as unset and shown as an empty field.
        newairnameet.setText(device.getAirAlias() != 0 ? device.getAirAlias() + ""
                : "");

        dialog.show();
    }

    /**
     * 根据选中的连接类型更新对话框显示
     *
     * @param checkedId
     * @param device
     */
    private void setDisplay(int checkedId, InfraredDevice device) {
        // Sets the dialog to match the chosen connect type. Wireless shows only the forward ID
        // with delete allowed. Wired shows the music-type list and hides delete. Code-library
        // shows the code list, plus the alias field for type 4 and a type list for type 8.
        if (checkedId == R.id.rdb_item_type_wireless) {
            // 云/红外遥控

            mForwardTV
                    .setText(R.string.infrareddev_act_forward_id);
            musicListRL.setVisibility(View.GONE);
            codeList.setVisibility(View.GONE);
            btnDelete.setClickable(true);
            btnDelete.setVisibility(View.VISIBLE);
            newairname.setVisibility(View.GONE);
        } else if (checkedId == R.id.rdb_item_type_wired) {
            // 背景音乐音源

            mForwardTV.setText(R.string.infrareddev_act_dev_id);
            mMusictype.setText("音乐设备类型");
            musicListRL.setVisibility(View.VISIBLE);
            codeList.setVisibility(View.GONE);
            // Uses the same clamped 1-based-to-index mapping as showLearnDialog, so switching
            // radios keeps the stored music host selected.
            spnMusicList.setSelection(device.getMusicHost() - 1 > 0 ? device
                    .getMusicHost() - 1 : 0);
            btnDelete.setClickable(false);
            btnDelete.setVisibility(View.GONE);
            newairname.setVisibility(View.GONE);
        } else if (checkedId == R.id.rdb_itemtype_code) {
            // 国码

            mForwardTV
                    .setText(R.string.infrareddev_act_forward_id);
            this.codeList.setVisibility(View.VISIBLE);
            // The alias field is shown only for device type 4. The OK button and the code-list
            // listener validate the alias only for that type too.
            if (device.getDeviceType() == 4) {
                //新的空调
                newairname.setVisibility(View.VISIBLE);
            }
            musicListRL.setVisibility(View.GONE);
            // Type 8 reuses the music-list row, with a different label, as its type picker.
            // initMusicHostSpinner fills it from the top_code_types array.
            if (device.getDeviceType() == 8) {
                mMusictype.setText("机顶盒设备类型");
                musicListRL.setVisibility(View.VISIBLE);
            }
            btnDelete.setClickable(true);
            btnDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化背景音乐音源类型Spinner数据
     *
     * @param spnMusicList
     * @param device
     */
    private void initMusicHostSpinner(Spinner spnMusicList,
                                      InfraredDevice device) {
        // Type 8 gets the top_code_types entries and every other type gets music_host_types.
        // Positions from this spinner are stored 1-based as the music host.
        if (device.getDeviceType() == 8) {
            ArrayAdapter<CharSequence> musicListadapter = ArrayAdapter
                    .createFromResource(getActivity(),
                            R.array.top_code_types, // 资源
                            android.R.layout.simple_spinner_item);

            // 下拉框的样式
            musicListadapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spnMusicList.setAdapter(musicListadapter);
        } else {
            ArrayAdapter<CharSequence> musicListadapter = ArrayAdapter
                    .createFromResource(getActivity(),
                            R.array.music_host_types, // 资源
                            android.R.layout.simple_spinner_item);

            // 下拉框的样式
            musicListadapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spnMusicList.setAdapter(musicListadapter);
        }
    }

    /**
     * 初始化背景音乐音源国码Spinner数据
     *
     * @param spnCodelist
     * @param device
     */
    private void initCodeHostSpinner(Spinner spnCodelist, InfraredDevice device) {
        // Types 5, 6 and 8 use the music_code_typesnew array and all others use music_code_types.
        // Either way, positions 1 and 2 are the ones the selection listener acts on.
        if (device.getDeviceType() == 5 || device.getDeviceType() == 6 || device.getDeviceType() == 8) {
            ArrayAdapter<CharSequence> musicCodeadapter = ArrayAdapter
                    .createFromResource(getActivity(),
                            R.array.music_code_typesnew, // 资源
                            android.R.layout.simple_spinner_item);

            // 下拉框的样式
            musicCodeadapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spnCodelist.setAdapter(musicCodeadapter);
        } else {
            ArrayAdapter<CharSequence> musicCodeadapter = ArrayAdapter
                    .createFromResource(getActivity(),
                            R.array.music_code_types, // 资源
                            android.R.layout.simple_spinner_item);

            // 下拉框的样式
            musicCodeadapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spnCodelist.setAdapter(musicCodeadapter);
        }
    }

    /**
     * 初始化Host列表Spinner数据
     *
     * @param spnHostList
     */
    private void initHostListSpinner(final Spinner spnHostList,
                                     InfraredDevice device) {
        // 初始化选择框的数据列表
        ArrayAdapter<Host> adapter = new ArrayAdapter<>(
                getActivity(), android.R.layout.simple_spinner_item,
                mAllHostWithBlankItem);
        // 下拉框的样式
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The adapter is backed directly by mAllHostWithBlankItem. Index 0 is the placeholder
        // added by InitThread.
        spnHostList.setAdapter(adapter);

        // Selects the first host whose ID matches the device's host ID. If none matches, the
        // spinner stays on its default first entry, the blank placeholder.
        if (device != null) {
            // 找到上次关联的Host，并设定为选中
            for (int i = 0; i < mAllHostWithBlankItem.size(); i++) {
                Host h = mAllHostWithBlankItem.get(i);
                if (device.getHostID() == h.getHostID()) {
                    spnHostList.setSelection(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Adds nothing to the framework behaviour; loading starts when a subclass calls doInit.
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 销毁当前页面，需要取消注册广播接收者
     */
    @Override
    public void onDestroy() {
        // Removes the receiver registered in onCreate, so broadcasts stop reaching a destroyed
        // fragment.
        super.onDestroy();
        // 取消注册广播
        broadcastManager
                .unregisterReceiver(mItemViewListClickReceiver);

    }

    /**
     * 初始化导航数据
     *
     * @param infraredDevices
     * @return <strong>List<View></strong>
     */
    private List<View> getInfraredDevView(List<InfraredDevice> infraredDevices) {
        // --------------初始化导航数据---------------
        mInfraredDevButtons.clear();

        // 如果小于需要展示的固定数量，则需要补齐空数据
        // 确保每次翻页均有东西
        List<View> views = new ArrayList<View>();
        // Pads the slot count up to a whole number of pages. Example with 5 per page: 7 devices
        // gives 10 slots on 2 pages, 10 devices gives 10, and 0 devices gives one empty page of 5.
        int ITEMS_PER_PAGE = getNavigationItemsPerPage();
        int size = infraredDevices.size();
        int tempSize = size == 0 ? ITEMS_PER_PAGE : size;
        if (size % ITEMS_PER_PAGE != 0) {
            tempSize = size + (ITEMS_PER_PAGE - size % ITEMS_PER_PAGE);
        }

        // 每页一个水平LinearLayout，按钮加入其中
        LinearLayout temp = null;
        // Slots past the real devices become blank, untagged buttons with no listener. They only
        // keep the last page's width the same as the others.
        for (int i = 0; i < tempSize; i++) {
            InfraredDevice infraredDevice = null;
            if (i < size) {
                infraredDevice = infraredDevices.get(i);
            }

            // A new horizontal LinearLayout starts at every page boundary. The layout is added to
            // views once its last slot is filled.
            if (i % ITEMS_PER_PAGE == 0) {
                temp = new LinearLayout(getActivity());

                ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
                // -1 is MATCH_PARENT, so each page fills the pager.
                layoutParams.height = -1;
                layoutParams.width = -1;
                temp.setLayoutParams(layoutParams);
                temp.setOrientation(LinearLayout.HORIZONTAL);
                temp.setBaselineAligned(false);
            }

            // 新建一个动态的Button，水平方向上所有按钮宽度相等
            Button btn = new Button(getActivity());
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Equal weights with MATCH_PARENT width give each of the page's buttons the same share
            // of the row.
            p.weight = 1f;
            btn.setLayoutParams(p);
            int dev_padding = getResources().getDimensionPixelSize(
                    R.dimen.room_pager_item_padding);
            btn.setPadding(dev_padding, 0, dev_padding, 0);

            // 设置第一个为pressed图
            if (i == 0 && size > 0) {
                btn.setBackgroundResource(R.drawable.sec_navigation_p);
            } else {
                btn.setBackgroundResource(R.drawable.sec_navigation_button);
            }

            if (infraredDevice != null) {
                // 真实数据
                btn.setText(infraredDevice.getDeviceName());
                btn.setTextColor(getResources().getColor(
                        R.color.global_text_color));
                btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen.room_pager_size)); // 设置字体大小
                btn.setGravity(Gravity.CENTER);
                // The device is stored as the tag so the click handler can recover it.
                // onClickDevButton also reads it back to set mCurrentSelectedDevice.
                btn.setTag(infraredDevice);

                // 注册事件
                btn.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        InfraredDevice infraredDevice = (InfraredDevice) v.getTag();
                        // Finds the 1-based position among type-4 devices whose name equals
                        // String.valueOf of the tag, and stores it in airPosition. Example: a
                        // match with the third type-4 device sets airPosition to 3. If nothing
                        // matches, airPosition keeps its previous value.
                        String tagName = String.valueOf(v.getTag());
                        System.out.println(v.getTag());
                        List<InfraredDevice> infraredDevice1 = mService
                                .selectInfraredDevices(4);
                        if (infraredDevice1.size() > 0) {
                            infraredDevice1.get(0).getDeviceName();
                            for (int i = 0; i < infraredDevice1.size(); i++) {
                                String[] devicenumber = new String[infraredDevice1
                                        .size()];
                                devicenumber[i] = infraredDevice1.get(i)
                                        .getDeviceName();
                                if (tagName.equals(devicenumber[i])) {
                                    airPosition = i + 1;
                                }
                            }
                        }
                        // Clicking the device that is already selected does nothing, so the panel
                        // is not rebuilt without need.
                        if (mCurrentSelectedDevice == null
                                || mCurrentSelectedDevice.getDeviceID() != infraredDevice.getDeviceID()) {
                            setDevBtnPressedStyle((Button) v);
                            onClickDevButton((Button) v);
                        }
                    }
                });

                // Only buttons for real devices are tracked, so highlighting never touches the
                // padding buttons.
                mInfraredDevButtons.add(btn);
            } else {
                // 填充数据
                btn.setText("");
            }

            // Button添加到了Pager的View容器中
            temp.addView(btn);

            // tempSize is a multiple of ITEMS_PER_PAGE, so every page, including the last one,
            // reaches this check and is added.
            if ((i + 1) % ITEMS_PER_PAGE == 0) {
                views.add(temp);
            }
        }

        return views;
    }

    /**
     * 单击设备导航按钮要执行的动作。<br>
     * <p>
     * 单击导航中的某一个按钮后，有如下一系列动作 ：<br>
     * 若之前处于学习状态，会自动关闭<br>
     * 保存当前选中的红外设备<br>
     * 初始化主面板Fragment<br>
     * 执行初始化方法<br>
     * </p>
     *
     * @param btn
     */
    protected void onClickDevButton(Button btn) {
        // 切换设备时，之前未关闭学习则关闭
        if (mCurrentLearnStatus == 0) {
            // Not silent, so switching devices while learning shows the exit-learn toast and the
            // progress dialog.
            closeLearnStatus(false);
            booleanlearn = 0;
            Intent intent = new Intent("android.intent.action.LEARN_BROADCAST");
            intent.putExtra("learn", "close");
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                    .getInstance(getActivity());
            localBroadcastManager.sendBroadcast(intent);
        }

        // Must be set before initCenterPaneFragment and doInit. InitThread reads it to look up the
        // host and passes it to processDataForHandlerMsg.
        mCurrentSelectedDevice = (InfraredDevice) btn.getTag();

        // 初始中间面板的Fragment
        initCenterPaneFragment(mCurrentSelectedDevice);

        // 初始化页面的基础数据和控件信息
        doInit();
    }

    /**
     * 更新红外设备按钮的选中状态
     *
     * @param btn
     */
    private void setDevBtnPressedStyle(Button btn) {
        // Highlights the tapped button and resets every other tracked button to the normal
        // background.
        btn.setBackgroundResource(R.drawable.sec_navigation_p);
        for (Button b : mInfraredDevButtons) {
            if (b != btn) {
                b.setBackgroundResource(R.drawable.sec_navigation_button);
            }
        }
    }

    /**
     * 初始化导航数据，返回导航数据集合<br>
     * 用法见类注释
     *
     * @return List<InfraredDevice>
     */
    protected abstract List<InfraredDevice> initNavigationInfraredDevices();

    /**
     * 初始化主面板显示的Fragment<br>
     * 注意本方法是在UI线程运行，不可执行任何耗时操作。
     */
    protected abstract void initCenterPaneFragment(InfraredDevice device);

    /**
     * 发送消息前，数据处理接口。<br>
     * 本接口在后台线程中执行，其返回值会传给
     * {@link #initAndHandleProcessedMsgData(Object)}
     *
     * @param infraredDevice
     * @return Object
     */
    protected abstract Object processDataForHandlerMsg(
            InfraredDevice infraredDevice);

    /**
     * 在UI线程中处理数据编辑到UI
     * <p>
     * 此接口在{@link #processDataForHandlerMsg(InfraredDevice)}处理完后回调
     * </p>
     *
     * @param msgObj
     */
    protected abstract void initAndHandleProcessedMsgData(Object msgObj);

    /**
     * 点击红外设备遥控面板按钮的监听事件
     *
     * @see android.view.View.OnClickListener
     */
    protected class OnClickDevKeyListener implements OnClickListener {

        /**
         * Picks the command by the tag's type: InfraredDevKey, MusicKey or NewInfraredKey. Views
         * with any other tag are ignored. Each path needs a current host, and without one it only
         * shows a toast.
         */
        @Override
        public void onClick(View v) {

            // 根据检测到的TAG类型，执行不同的命令
            if (v.getTag() instanceof InfraredDevKey) {
                InfraredDevKey infraredDevKey = (InfraredDevKey) v.getTag();
                Host host = getCurrentHost();
                if (host == null) {
                    Toast.makeText(getActivity(), R.string.no_host_associated,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // A new task is created per click because an AsyncTask instance can run only once.
                new InfraredKeyTask(host).execute(infraredDevKey);
            } else if (v.getTag() instanceof MusicKey) {
                // 多媒体设备按钮Key

                MusicKey musicKey = (MusicKey) v.getTag();
                Host host = getCurrentHost();
                if (host == null) {
                    Toast.makeText(getActivity(), R.string.no_host_associated,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // 获得数据，并执行异步任务
                new MusicKeyTask(host).execute(musicKey);
            } else if (v.getTag() instanceof NewInfraredKey) {
                // 新型遥控器按钮Key
                NewInfraredKey newInfraredKey = (NewInfraredKey) v.getTag();

                Host host = getCurrentHost();
                if (host == null) {
                    Toast.makeText(getActivity(), R.string.no_host_associated,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // Chooses between a type-4 command and the learn-dependent commands in the
                // background, based on the device type and booleanlearn.
                new NewInfraredCommand(host).execute(newInfraredKey);
            }
        }
    }

    /**
     * 长按红外设备遥控面板按钮的监听事件
     *
     * @see android.view.View.OnLongClickListener
     */
    protected class OnLongClickDevKeyListener implements OnLongClickListener {
        /**
         * The stored flag is not read in onLongClick, which opens the dialog in settings mode
         * (true).
         */
        boolean isBgMusic;

        public OnLongClickDevKeyListener(boolean isBgMusic) {
            this.isBgMusic = isBgMusic;
        }

        @Override
        public boolean onLongClick(View v) {
            // With no selected device the long press returns false, so it is not consumed.
            if (getCurrentInfraredDevice() != null) {

                // 如果红外学习功能被锁定，则不能学习
                if (mFuncLockConfig != null
                        && "1".equals(mFuncLockConfig.getValue())) {
                    Toast.makeText(getActivity(),
                            R.string.function_locked_tips, Toast.LENGTH_SHORT)
                            .show();
                } else if (mCurrentLearnStatus == 0) {
                    // 关闭学习状态
                    closeLearnStatus(false);
                    booleanlearn = 0;
                    Intent intent = new Intent("android.intent.action.LEARN_BROADCAST");
                    intent.putExtra("learn", "close");
                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                            .getInstance(getActivity());
                    localBroadcastManager.sendBroadcast(intent);
                } else {
                    // 弹出学习红外弹出框
                    showLearnDialog(true);
                }
                // Returning true consumes the long press, so a click is not also delivered.
                return true;
            }

            return false;
        }
    }

    /**
     * 发送红外学习命令的{@link AsyncTask}
     */
    private class LearnTask extends AsyncTask<Integer, Integer, Boolean> {

        // 是否是静默操作
        private boolean isSilent = false;

        // 命令执行附带的输出参数
        private CommandOutputParam outputParam = new CommandOutputParam();
        /**
         * 红外学习状态枚举值
         */
        private int learnStatus;

        /**
         * 要发送的目标host
         */
        private Host host;

        /**
         * 异步任务构造方法
         *
         * @param host
         * @param learnStatus
         */
        public LearnTask(Host host, int learnStatus) {
            this.learnStatus = learnStatus;
            this.host = host;
        }

        /**
         * 异步任务构造方法
         *
         * @param host        目标Host
         * @param learnStatus 枚举值
         * @param isSilent    是否是静默操作，即执行时不显示提示信息
         */
        public LearnTask(Host host, int learnStatus, boolean isSilent) {
            // Silent runs skip the progress dialog and all toasts; onDestroyView uses this.
            this.learnStatus = learnStatus;
            this.host = host;
            this.isSilent = isSilent;
        }

        /**
         * Resets the connection type to -1 before the call, so onPostExecute can tell whether the
         * protocol service reported type 1.
         */
        @Override
        protected void onPreExecute() {
            // 入口参数初始化
            outputParam.setConnectionType(-1);

            if (!isSilent) {
                getProgressDialog().show();
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            // Starts at true, so a call without a forward ID reports success without sending
            // anything.
            Boolean result = true;
            // forward ID
            if (params != null && params.length > 0) {
                int forwardID = params[0];
                try {
                    // Only an IOException marks failure. The -1 argument is passed unchanged to
                    // the protocol service.
                    mProtocolService.execLearnCommand(host, forwardID,
                            learnStatus, -1, outputParam);
                } catch (IOException e) {
                    result = false;
                }

                // 非关闭学习时，保存设备与Host及转发ID的关联
                if (learnStatus != 1) {
                    // For statuses 0 and 2 the host and forward ID are saved to the selected
                    // device and the database whether or not the send succeeded. This runs on the
                    // worker thread and writes fragment fields.
                    mCurrentHost = host;
                    mCurrentSelectedDevice.setForwardID(forwardID);
                    mCurrentSelectedDevice.setHostID(host.getHostID());
                    // 更新数据库
                    mService.updateInfraredDevice(mCurrentSelectedDevice);
                }
            }

            // 进入学习模式成功时保存当前的学习状态
            if (result == true && learnStatus == 0) {
                // Only a successful status-0 command changes the shared state, which then means
                // learn mode is open. Closing relies on closeLearnStatus having set 1 beforehand.
                mCurrentLearnStatus = learnStatus;
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The fragment may have been detached while the task ran. In that case no resources or
            // toasts are used, and the progress dialog is left as it is.
            if (getActivity() == null) {
                return;
            }
            if (!isSilent) {
                if (!result) {
                    Toast.makeText(getActivity(), R.string.connection_error,
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Connection type 1 puts the remote-success text before the state message.
                    // Example: status 2 gives "execute_remote_success,delete_learn_code_success".
                    // Other connection types show only the state message.
                    if (outputParam.getConnectionType() == 1) {
                        String toastMsg = "";
                        switch (learnStatus) {
                            case 0:
                                toastMsg += getResources().getString(
                                        R.string.execute_remote_success)
                                        + ",";
                                toastMsg += getResources().getString(
                                        R.string.enter_learn_mode);
                                break;
                            case 1:
                                toastMsg += getResources().getString(
                                        R.string.execute_remote_success)
                                        + ",";
                                toastMsg += getResources().getString(
                                        R.string.exit_learn_mode);
                                break;
                            case 2:
                                toastMsg += getResources().getString(
                                        R.string.execute_remote_success)
                                        + ",";
                                toastMsg += getResources().getString(
                                        R.string.delete_learn_code_success);
                                break;
                            default:
                                break;
                        }
                        Toast.makeText(getActivity(), toastMsg,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        switch (learnStatus) {
                            case 0:
                                Toast.makeText(getActivity(),
                                        R.string.enter_learn_mode,
                                        Toast.LENGTH_SHORT).show();
                                break;
                            case 1:
                                Toast.makeText(getActivity(),
                                        R.string.exit_learn_mode,
                                        Toast.LENGTH_SHORT).show();
                                break;
                            case 2:
                                Toast.makeText(getActivity(),
                                        R.string.delete_learn_code_success,
                                        Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                break;
                        }
                    }
                }
                // Dismissed only on non-silent runs, matching onPreExecute, which shows the dialog
                // only then.
                getProgressDialog().dismiss();
            }
        }
    }

    /**
     * 红外Key对应的命令任务
     */
    protected class InfraredKeyTask extends
            AsyncTask<InfraredDevKey, Integer, Boolean> {

        // 静默执行
        private boolean isSilent;

        private Host host;

        // 命令执行的结果回调输出封装
        private CommandOutputParam outputParam;

        /**
         * Non-silent by default, so panel key presses show progress and error toasts.
         */
        public InfraredKeyTask(Host host) {
            this(host, false);
        }

        public InfraredKeyTask(Host host, boolean isSilent) {
            this.host = host;
            this.isSilent = isSilent;
            outputParam = new CommandOutputParam();
        }

        @Override
        protected void onPreExecute() {
            // 输入参数初始化
            outputParam.setConnectionType(-1);
            if (!isSilent) {
                getProgressDialog().show();
            }
        }

        @Override
        protected Boolean doInBackground(InfraredDevKey... Params) {
            Boolean result = false;
            if (Params != null && Params.length > 0) {
                InfraredDevKey infraredDevKey = Params[0];
                try {
                    // Sends the key value with a fixed mode argument of 1 and the selected
                    // device's type. The device is read when the task runs, not when the key was
                    // pressed.
                    mProtocolService.execInfraredCommand(host,
                            1, infraredDevKey
                                    .getKeyValue(),
                            getCurrentInfraredDevice().getDeviceType(),
                            outputParam);
                    result = true;
                } catch (IOException e) {
                    result = false;
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (getActivity() == null) {
                return;
            }
            if (!isSilent) {
                if (!result) {
                    Toast.makeText(getActivity(), R.string.connection_error,
                            Toast.LENGTH_SHORT).show();
                } else {
                    // On success a toast appears only when the service reported connection type 1.
                    // Otherwise only the progress dialog closes.
                    if (outputParam.getConnectionType() == 1) {
                        Toast.makeText(getActivity(),
                                R.string.execute_remote_success,
                                Toast.LENGTH_SHORT).show();
                    }
                }
                getProgressDialog().dismiss();
            }
        }
    }

    /**
     * Music按键对应的命令任务
     */
    protected class MusicKeyTask extends
            AsyncTask<MusicKey, Integer, Boolean> {

        // 静默执行
        private boolean isSilent;

        private Host host;

        // 命令执行的结果回调输出封装
        private CommandOutputParam outputParam;

        public MusicKeyTask(Host host) {
            this(host, false);
        }

        public MusicKeyTask(Host host, boolean isSilent) {
            this.host = host;
            this.isSilent = isSilent;

            outputParam = new CommandOutputParam();
        }

        @Override
        protected void onPreExecute() {
            // 输入参数初始化
            outputParam.setConnectionType(-1);
            if (!isSilent) {
                getProgressDialog().show();
            }
        }

        @Override
        protected Boolean doInBackground(MusicKey... params) {
            Boolean result = false;
            if (params != null && params.length > 0) {
                MusicKey musicKey = params[0];
                try {
                    // The forward ID and music host are read from the selected device when the
                    // task runs. A device switch in between would send with the new device's
                    // values.
                    mProtocolService.execMusicKeyCommand(host,
                            getCurrentInfraredDevice().getForwordID(), musicKey
                                    .getKeyValue(), getCurrentInfraredDevice()
                                    .getMusicHost(), outputParam);
                    result = true;
                } catch (IOException e) {
                    result = false;
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (getActivity() == null) {
                return;
            }
            if (!isSilent) {
                if (!result) {
                    Toast.makeText(getActivity(), R.string.connection_error,
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (outputParam.getConnectionType() == 1) {
                        Toast.makeText(getActivity(),
                                R.string.execute_remote_success,
                                Toast.LENGTH_SHORT).show();
                    }
                }
                getProgressDialog().dismiss();
            }
        }
    }

    /**
     * 执行空调国码指令的任务
     */
    protected class NewInfraredCommand2 extends
            AsyncTask<Integer, Integer, Boolean> {

        // 静默执行
        private boolean isSilent;

        private InfraredDevice device;

        private Host host;

        /**
         * Passed unchanged to the protocol service. The dialog uses 2 for the first run and 1 for
         * the save run.
         */
        private int booleanseacher;

        //空调的命令
        private String newkeyCode;

        private int airPosition;

        // 0：执行命令，1：保存命令
        private int booleansave;

        // 命令执行的结果回调输出封装
        private CommandOutputParam outputParam;

        public NewInfraredCommand2(Host host, InfraredDevice device,
                                   boolean isSilent, String newkeyCode, int airairPosition,
                                   int booleansave, int booleanseacher) {
            this.host = host;
            this.isSilent = isSilent;
            this.newkeyCode = newkeyCode;
            this.airPosition = airairPosition;
            this.booleansave = booleansave;
            this.device = device;
            this.booleanseacher = booleanseacher;

            outputParam = new CommandOutputParam();
        }

        @Override
        protected void onPreExecute() {
            // 输入参数初始化
            outputParam.setConnectionType(-1);
            // No progress dialog is shown here. The OK handler shows mProgressDynDialog2 around
            // the pair of runs instead.
            if (!isSilent) {
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            Boolean result = false;
            // The config argument is passed as null on both paths.
            AirConditionerConfig airConditionerConfig = null;
            try {
                if (booleansave == 0) {
                    mProtocolService.execNewAirConditioningCommand(host, 1,
                            newkeyCode, device, airConditionerConfig,
                            outputParam, booleanseacher, airPosition);
                } else if (booleansave == 1) {
                    mProtocolService.execNewAirSaveConditioningCommand(host, 1,
                            newkeyCode, device, airConditionerConfig,
                            outputParam, booleanseacher, airPosition);
                }
                result = true;
            } catch (IOException e) {
                result = false;
            }

            return result;
        }

        /**
         * The result is not reported. The caller's delayed Runnable dismisses mProgressDynDialog2
         * without waiting for this task.
         */
        @Override
        protected void onPostExecute(Boolean result) {
        }
    }

    /**
     * 执行新型遥控器按键指令的任务
     */
    protected class NewInfraredCommand extends
            AsyncTask<NewInfraredKey, Integer, Boolean> {

        // 静默执行
        private boolean isSilent;

        private Host host;

        // 命令执行的结果回调输出封装
        private CommandOutputParam outputParam;

        public NewInfraredCommand(Host host) {
            this(host, false);
        }

        public NewInfraredCommand(Host host, boolean isSilent) {
            this.host = host;
            this.isSilent = isSilent;

            outputParam = new CommandOutputParam();
        }

        @Override
        protected void onPreExecute() {
            // 输入参数初始化
            outputParam.setConnectionType(-1);
            if (!isSilent) {
                getProgressDialog().show();
            }
        }

        @Override
        protected Boolean doInBackground(NewInfraredKey... Params) {
            Boolean result = false;
            if (Params != null && Params.length > 0) {
                NewInfraredKey newInfraredKey = Params[0];

                // The device and its air-conditioner config are read on the worker thread when the
                // task runs.
                InfraredDevice infraredDevice = getCurrentInfraredDevice();
                // 获取到空调的设备信息
                AirConditionerConfig airconfig = mService
                        .selectAirConditionerConfigByDevID(infraredDevice
                                .getDeviceID());
                String keyCode = newInfraredKey.getKeyCode();

                try {
                    // Type 4 sends the key code with the stored config and the fragment's
                    // airPosition. Other types depend on booleanlearn: 0 sends execInfraredCommand
                    // with mode 2 and the key value, and 1 sends execNewInfraredCommand with the
                    // key code and forward ID. Any other booleanlearn value sends nothing but
                    // still reports success.
                    if (infraredDevice.getDeviceType() == 4) {
                        mProtocolService.execNewNewAirConditioningCommand(host,
                                newInfraredKey.getKeyValue(), keyCode,
                                infraredDevice, airconfig, outputParam,
                                airPosition);
                    } else if (booleanlearn == 0) {
                        // Debug log marking the booleanlearn 0 path; the field comment describes
                        // that path as sending placeholder parameters.
                        Log.e("--------------", "发送假参数");
                        mProtocolService.execInfraredCommand(host,
                                2,
                                newInfraredKey.getKeyValue(),
                                mCurrentSelectedDevice.getDeviceType(),
                                outputParam);
                    } else if (booleanlearn == 1) {
                        Log.e("--------------", "发送真参数");
                        mProtocolService.execNewInfraredCommand(host,
                                newInfraredKey.getKeyValue(), keyCode,
                                mCurrentSelectedDevice.getDeviceType(),
                                mCurrentSelectedDevice.getForwordID(),
                                outputParam);
                    }
                    result = true;
                } catch (IOException e) {
                    result = false;
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (getActivity() == null) {
                return;
            }
            if (!isSilent) {
                if (!result) {
                    Toast.makeText(getActivity(), R.string.connection_error,
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (outputParam.getConnectionType() == 1) {
                        Toast.makeText(getActivity(),
                                R.string.execute_remote_success,
                                Toast.LENGTH_SHORT).show();
                    }
                }
                getProgressDialog().dismiss();
            }
        }
    }

    /**
     * 点击学习对话框中的按钮触发的事件处理
     */
    private class DialogBtnClickListener implements OnClickListener {

        // 父学习对话框
        private Dialog parent;

        /**
         * Makes delete a two-tap action. The first valid tap only arms it and shows a confirmation
         * toast, and the second valid tap sends status 2 and disarms it. The flag lives in this
         * listener, so it resets when a new dialog is opened.
         */
        private boolean isEnableToDel = false;

        public DialogBtnClickListener(Dialog parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(View view) {

            // The views are looked up from the dialog on each click. The shared fields are not
            // used here, so the values come from this listener's own dialog.
            EditText edtForwardID = (EditText) parent
                    .findViewById(R.id.edt_forward_id);
            Spinner spnHostList = (Spinner) parent
                    .findViewById(R.id.spinner_host_list);

            EditText newAirNameET = (EditText) parent
                    .findViewById(R.id.air_name_et);

            switch (view.getId()) {
                case R.id.button_cancel:
                    // Cancels the dialog and drops the reference; the other buttons still need
                    // parent after this.
                    parent.cancel();
                    parent = null;
                    break;

                case R.id.button_delete: {
                    // Spinner选中的Host
                    Host host = (Host) spnHostList.getSelectedItem();
                    String strForwardID = edtForwardID.getText().toString()
                            .trim();
                    // The blank first spinner entry is rejected through its ID of -1, so no
                    // command is sent without a real host.
                    if (host.getHostID() == -1) {
                        // 如果绑定的Host为空，则提示无Host
                        Toast.makeText(getActivity(),
                                R.string.no_host_associated, Toast.LENGTH_SHORT)
                                .show();
                    } else if ("".equals(strForwardID)
                            || !Tools.validateForwardID(strForwardID)) {
                        // 校验转发ID是否有效
                        Toast.makeText(getActivity(),
                                R.string.invalidate_forward_id,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // 需要再次点击确认删除
                        if (!isEnableToDel) {
                            isEnableToDel = true;
                            Toast.makeText(getActivity(),
                                    R.string.confirm_delete_learn_code,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            isEnableToDel = false;
                            int forwardID = Integer.parseInt(strForwardID);
                            // 启动异步任务去执行发送到指定的Host设备命令
                            LearnTask task = new LearnTask(host, 2);
                            // Status 2 saves the host and forward ID and deletes the learned code.
                            // It does not change mCurrentLearnStatus.
                            task.execute(forwardID);
                        }
                    }

                    break;
                }

                case R.id.button_ok:
                    // 点击确定按钮，验证参数

                    mhost = (Host) spnHostList.getSelectedItem();
                    // The chosen host is kept in mhost because the delayed Runnable below still
                    // needs it after this method returns.
                    if (mhost.getHostID() == -1) {
                        // 如果绑定的Host为空，则提示无Host
                        Toast.makeText(getActivity(),
                                R.string.no_host_associated, Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    // Wired saves connect type 2, the music host and forward ID, and reloads the
                    // panel. It does not start learn mode.
                    if (mRadioGroupType.getCheckedRadioButtonId() == R.id.rdb_item_type_wired) {
                        // 如果是选中的背景音乐音源按钮，点击确定时，即选定之前选择的Spinner数据
                        strForwardID = edtForwardID.getText().toString().trim();
                        if ("".equals(strForwardID)
                                || !Tools.validateMusicID(strForwardID)) {
                            Toast.makeText(getActivity(),
                                    R.string.invalidate_music_dev,
                                    Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            InfraredDevice device = getCurrentInfraredDevice();
                            // Stored 1-based, so the first spinner entry is saved as music host 1,
                            // matching how showLearnDialog reads it back.
                            int musicTypeIndex = spnMusicList
                                    .getSelectedItemPosition() + 1;

                            // 设置host
                            mCurrentHost = mhost;

                            // 更新数据库
                            device.setHostID(mhost.getHostID());
                            device
                                    .setConnectType(2);
                            device.setMusicHost(musicTypeIndex);
                            device.setForwardID(Integer.parseInt(strForwardID));
                            mService.updateInfraredDevice(device);
                            parent.dismiss();

                            // 根据音源类型重新加载面板资源
                            if (musicTypeIndex == 1 || musicTypeIndex == 3) {
                                // Music types 1 to 4 all rebuild the panel and run doInit. Any
                                // other index saves the values but leaves the panel as it is.
                                initCenterPaneFragment(mCurrentSelectedDevice);

                                // 初始化界面Content，重新设置其遥控面板
                                doInit();
                            } else if (musicTypeIndex == 2
                                    || musicTypeIndex == 4) {

                                initCenterPaneFragment(mCurrentSelectedDevice);

                                // 初始化界面Content，重新设置其遥控面板
                                doInit();
                            }

                        }
                    } else if (mRadioGroupType.getCheckedRadioButtonId() == R.id.rdb_item_type_wireless) {
                        // Wireless saves connect type 1, opens learn mode with status 0 and
                        // broadcasts "open". booleanlearn is left unchanged, so NewInfraredCommand
                        // keeps its current path.
                        strForwardID = edtForwardID.getText().toString().trim();
                        if ("".equals(strForwardID)
                                || !Tools.validateForwardID(strForwardID)) {
                            Toast.makeText(getActivity(),
                                    R.string.invalidate_forward_id,
                                    Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            InfraredDevice device = getCurrentInfraredDevice();

                            // 设置host
                            mCurrentHost = mhost;

                            // 更新数据库
                            device.setHostID(mhost.getHostID());
                            device.setConnectType(1);
                            device.setForwardID(Integer.parseInt(strForwardID));
                            mService.updateInfraredDevice(device);

                            // The panel is rebuilt only when the dialog was opened in settings
                            // mode. In learn mode the current panel stays.
                            if (isBgMusic) {
                                initCenterPaneFragment(mCurrentSelectedDevice);

                                // 初始化界面Content，重新设置其遥控面板
                                doInit();
                            }

                            // 启动异步任务去执行发送到指定的Host设备命令
                            int forwardID = Integer.parseInt(strForwardID);
                            LearnTask task = new LearnTask(mhost,
                                    0);
                            // mCurrentLearnStatus becomes 0 only if this command succeeds. The
                            // "open" broadcast below is sent right away, without waiting for the
                            // result.
                            task.execute(forwardID);
                            Intent intent = new Intent(
                                    "android.intent.action.LEARN_BROADCAST");
                            intent.putExtra("learn", "open");
                            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                                    .getInstance(getActivity());
                            localBroadcastManager.sendBroadcast(intent);
                            // 设置之后长按关闭
                            parent.dismiss();
                        }

                    } else if (mRadioGroupType.getCheckedRadioButtonId() == R.id.rdb_itemtype_code) {
                        // Code-library validates the ID, the type-4 alias and the device name,
                        // then saves connect type 3 and rebuilds the panel. Type 4 may then send
                        // the stored code, while other types enter learn mode.
                        strForwardID = edtForwardID.getText().toString().trim();
                        final String newAirName = newAirNameET.getText().toString().trim();
                        if ("".equals(strForwardID)
                                || !Tools.validateMusicID(strForwardID)) {
                            Toast.makeText(getActivity(),
                                    R.string.invalidate_music_dev,
                                    Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            spnCodelist.getSelectedItemPosition();
                            final InfraredDevice device = getCurrentInfraredDevice();
                            if (device.getDeviceType() == 4 && ("".equals(newAirName) || !Tools.valiDateNewAirNameID(newAirName))) {
                                Toast.makeText(getActivity(),
                                        R.string.invalidate_air_dev,
                                        Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                // The length test is what rejects an empty device name. In that
                                // case a toast is shown and nothing is saved.
                                if ("".equals(devicename.getText()) || devicename.getText().length() == 0) {
                                    Toast.makeText(getActivity(),
                                            R.string.invalidate_air_alias,
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    int musicTypeIndex = spnMusicList
                                            .getSelectedItemPosition() + 1;

                                    // 设置host
                                    mCurrentHost = mhost;

                                    // 更新数据库
                                    device.setHostID(mhost.getHostID());
                                    device.setConnectType(3);
                                    device.setMusicHost(musicTypeIndex);
                                    device.setForwardID(Integer
                                            .parseInt(strForwardID));
                                    // Only type 4 stores the alias. The value has already passed
                                    // valiDateNewAirNameID above.
                                    if (device.getDeviceType() == 4) {
                                        device.setAirAlias(Integer.parseInt(newAirName));
                                    }
                                    mService.updateInfraredDevice(device);
                                    parent.dismiss();
                                    initCenterPaneFragment(mCurrentSelectedDevice);
                                    // 初始化界面Content，重新设置其遥控面板
                                    doInit();
                                    // Type 4 sends the first stored key's code only when that key
                                    // has a nonzero model position. With no stored keys or
                                    // position 0, nothing is sent.
                                    if (device.getDeviceType() == 4) {
                                        List<NewInfraredKey> newInfraredKeyList = mService
                                                .selectNewInfraredDevKeyByDevID(device
                                                        .getDeviceID());
                                        if (!newInfraredKeyList.isEmpty()
                                                && newInfraredKeyList.get(0)
                                                .getModelPosition() != 0) {
                                            if (mProgressDynDialog2 != null) {
                                                mProgressDynDialog2.show();
                                            }
                                            final String keyCode = newInfraredKeyList
                                                    .get(0).getKeyCode();
                                            // The first run uses booleansave 0 and booleanseacher
                                            // 2. It starts at once, while the save run is
                                            // scheduled below.
                                            new NewInfraredCommand2(mhost,device,false,keyCode,airPosition,0,2).execute();
                                            // 1秒后发送保存命令
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // After 1000 ms the save run (booleansave 1,
                                                    // booleanseacher 1) starts on the Handler's thread
                                                    // and the progress dialog is dismissed. The dismiss
                                                    // does not wait for either task to finish.
                                                    new NewInfraredCommand2(mhost,device,false,keyCode,airPosition,1,1).execute();
                                                    if (mProgressDynDialog2 != null) {
                                                        mProgressDynDialog2.dismiss();
                                                    }
                                                }
                                            }, 1000);
                                        }
                                    } else {
                                        // 其他设备进入学习模式
                                        int forwardID = Integer.parseInt(strForwardID);
                                        LearnTask task = new LearnTask(mhost,
                                                0);
                                        task.execute(forwardID);
                                        // Switches NewInfraredCommand to the
                                        // execNewInfraredCommand path for the following key
                                        // presses. Closing learn mode through onClickDevButton,
                                        // the long press or onDestroyView sets it back to 0.
                                        booleanlearn = 1;
                                        Intent intent = new Intent("android.intent.action.LEARN_BROADCAST");
                                        intent.putExtra("learn", "open");
                                        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                                                .getInstance(getActivity());
                                        localBroadcastManager.sendBroadcast(intent);
                                    }

                                }
                            }

                        }
                    }
            }
        }
    }

    /**
     * Runs the slow loading off the UI thread. The first run loads the lock config, the navigation
     * devices, the default device and the host list. Each run looks up the host for the current
     * device and calls processDataForHandlerMsg, then hands the result to mInitHandler.
     */
    private class InitThread extends Thread {
        @Override
        public void run() {
            // The flag is cleared only by mInitHandler on the handler's thread, so a second doInit
            // that starts before the first message is handled repeats this block.
            if (m_bIsFirstInit) {
                // 只有第一次进入，才需要初始化主页面数据
                // 读取配置表，获取是否红外功能锁定
                mFuncLockConfig = mService
                        .selectSysConfigByType(2);

                // 初始化导航面板
                mNavigationInfraredDevices = initNavigationInfraredDevices();
                // The default device is used only if the list is longer than the default index.
                // Example: with default index 0, an empty or null list leaves no selected device.
                if (mNavigationInfraredDevices != null
                        && mNavigationInfraredDevices.size() > getDefaultDevPostion()) {
                    // 默认选中的Device
                    mCurrentSelectedDevice = mNavigationInfraredDevices
                            .get(getDefaultDevPostion());
                } else {
                    mCurrentSelectedDevice = null;
                }

                // 初始化Spinner数据
                mAllHostWithBlankItem = mService.selectHosts();

                // 设置一个空Host
                Host blackHost = new Host();
                // The placeholder added at index 0 is shown with the R.string.none label.
                // initHostListSpinner falls back to it, and the dialog rejects it through its host
                // ID of -1.
                blackHost.setHostName(getString(R.string.none));
                // 在首位添加空Host作为占位
                mAllHostWithBlankItem.add(0, blackHost);

            }

            // 初始化Host实体
            if (mCurrentSelectedDevice != null) {
                // The host is looked up again on every run, so changes saved by the dialog take
                // effect after doInit.
                mCurrentHost = mService.selectHost(mCurrentSelectedDevice
                        .getHostID());
            } else {
                mCurrentHost = null;
            }

            // 在线程中处理一些耗时的数据
            Message msg = new Message();
            // Runs the subclass hook on this worker thread. The device passed in may be null.
            msg.obj = processDataForHandlerMsg(mCurrentSelectedDevice);
            // Hands the result to mInitHandler, which does the UI work on the thread the handler
            // is bound to.
            mInitHandler.sendMessage(msg);
        }
    }

    /**
     * 初始化主页面Handler
     */
    private Handler mInitHandler = new Handler() {
        // Builds the navigation pager from the loaded devices on the first message only. Every
        // message is then passed to the subclass and the shared progress dialog is closed.
        @Override
        public void handleMessage(Message msg) {
            // A panel left before its keys arrived has no activity to show them in.
            if (getActivity() == null) {
                return;
            }
            if (m_bIsFirstInit) {
                m_bIsFirstInit = false;
                // 初始化底部红外设备导航
                ViewPagerAdapter adapter = new ViewPagerAdapter(
                        getInfraredDevView(mNavigationInfraredDevices),
                        getActivity());
                mInfraredDevPage.setAdapter(adapter);
            }

            initAndHandleProcessedMsgData(msg.obj);
            // Closes the dialog that doInit opened. An early return for a detached fragment leaves
            // it open.
            getProgressDialog().dismiss();
        }
    };
    /**
     * 列表项选择的广播接收者，更新设备名称
     */
    BroadcastReceiver mItemViewListClickReceiver = new BroadcastReceiver() {
        // Reloads the device name field from the first stored NewInfraredKey of the selected
        // device. This needs a selected device and a learn dialog opened at least once, because
        // devicename is bound by showLearnDialog.
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("name");
            InfraredDevice infraredDevice = getCurrentInfraredDevice();
            List<NewInfraredKey> rKeys = mService
                    .selectNewInfraredDevKeyByDevID(infraredDevice
                            .getDeviceID());
            // With no stored keys the field keeps whatever it showed before.
            if (rKeys.size() != 0) {
                devicename.setText(rKeys.get(0)
                        .getDeviceName());
            }
        }
    };
}
