/*
 * Shows the environment monitors as a paged row of buttons and, for the selected monitor, a list
 * of its devices with their latest readings. onCreateView and each new button selection call
 * doInit, which shows the activity's progress dialog and starts an InitThread. On its first run
 * the thread loads the monitors and their devices from the local service, then queries each
 * distinct device of the selected monitor through the protocol service. Results reach mInitHandler
 * as messages: 0 builds the pager once, and 1 installs a new list adapter, shows a toast for any
 * failure code and dismisses the dialog. mCurrentSelectedMonitor, mAllEnvMonitors, mEnvInfos and
 * m_bIsFirstInit are shared between the thread and the handler.
 */
package com.socket.scs.ui.others;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.socket.scs.DeviceBaseActivity;
import com.socket.scs.R;
import com.socket.scs.ViewPagerAdapter;
import com.socket.scs.common.NumberUtil;
import com.socket.scs.common.Tools;
import com.socket.scs.component.ProgressDynDialog;
import com.socket.scs.exception.WaitDataTimeoutException;
import com.socket.scs.model.EnvInfo;
import com.socket.scs.model.EnvMonitor;
import com.socket.scs.model.EnvMonitorDevice;
import com.socket.scs.model.Host;
import com.socket.scs.protocol.ISCSProtocolService;
import com.socket.scs.protocol.SCSProtocolService;
import com.socket.scs.service.ISCSLocalService;
import com.socket.scs.service.SCSLocalService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The anonymous Handler below keeps a reference to this fragment; the lint warning about that is
 * suppressed here.
 */
@SuppressLint("HandlerLeak") 
public class EnvMonitorFragment extends Fragment{
    
	/**
     * 导航器每页的按钮数
     */
    private static final int ITEMS_PER_PAGE = 3;
	// 导航视图所有按钮
	private List<Button> mEnvMonitorButtons = new ArrayList<Button>();
	// 是否第一次初始化
	private boolean m_bIsFirstInit = true;
	// 查询到的环境信息
	private List<EnvInfo> mEnvInfos = new ArrayList<EnvInfo>();
	// 被选中的环境监控
	private EnvMonitor mCurrentSelectedMonitor;
    
    /**
     * Both services are set in onCreateView before doInit starts the worker thread that uses them.
     */
    private ISCSLocalService mLocalService;
    private ISCSProtocolService mProtocolService;
    
	// 设备导航器
	private ViewPager mEnvMonitorDevPager;
	// 所有环境监控
	private List<EnvMonitor> mAllEnvMonitors;
    
	/**
	 * Lists the devices of the selected monitor; its adapter is replaced on each finished query
	 * rather than updated.
	 */
	private ListView mMonitorListView;
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		mLocalService = SCSLocalService.getInstance(getActivity());
		mProtocolService = SCSProtocolService.getInstance();
        
		View topLayout = inflater.inflate(R.layout.activity_envmonitor, container, false);
        mEnvMonitorDevPager = (ViewPager)topLayout.findViewById(R.id.envMonitorDevNavigationPage);
        mMonitorListView = (ListView)topLayout.findViewById(R.id.monitor_listview);
        // The first call runs while m_bIsFirstInit is still true, so the thread also loads the
        // monitors and posts message 0 to build the pager.
        doInit();
        
		return topLayout;
	}

    // 获取ProgressDialog
    protected ProgressDynDialog getProgressDialog() {
    	// The cast requires the host activity to be a DeviceBaseActivity; the dialog belongs to
    	// that activity and is shared with it.
    	return ((DeviceBaseActivity)getActivity()).getProgressDynDialog();
    }
	
    /**
     * 动态构建环境监控导航视图
     * 
     * @param envMonitors
     * @return 导航器的分页视图
     */
    private List<View> getEnvMonitorView(List<EnvMonitor> envMonitors) {
    	// 动态创建的环境监控设备导航View
    	List<View> views = new ArrayList<View>();
    	// 清空当前的环境监控设备按钮集合
    	mEnvMonitorButtons.clear();
    	
    	// Pads the button count up to a multiple of ITEMS_PER_PAGE so every page is full. With 4
    	// monitors, 4 % 3 = 1 and btnSize = 4 + (3 - 1) = 6, which gives two pages and two blank
    	// buttons. With 0 monitors, btnSize is 3 (one blank page), and with 3 it stays 3.
    	int devSize = envMonitors.size();
        int btnSize = devSize == 0 ? ITEMS_PER_PAGE : devSize;
        if(devSize % ITEMS_PER_PAGE != 0){
        	btnSize = devSize + (ITEMS_PER_PAGE - (devSize % ITEMS_PER_PAGE));
        }
        
        LinearLayout devPageLayout = null;
    	for (int i = 0; i < btnSize; i++) {
    		EnvMonitor monitor = null;
    		if(i < devSize){
    			monitor = envMonitors.get(i);
    		}
    		// A new page starts at index 0, 3, 6 and so on. Index 0 always opens one, so
    		// devPageLayout is never null when a button is added to it.
    		if(i % ITEMS_PER_PAGE == 0){ //每三个按钮产生一个LinearLayout
    			devPageLayout = new LinearLayout(getActivity());
    			ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
    			lp.height = ViewPager.LayoutParams.MATCH_PARENT;
    			lp.width = ViewPager.LayoutParams.MATCH_PARENT;
    			devPageLayout.setLayoutParams(lp);
    			devPageLayout.setOrientation(LinearLayout.HORIZONTAL);
    			devPageLayout.setBaselineAligned(false);
    		}
    		
    		Button btn = new Button(getActivity());
    		LinearLayout.LayoutParams linearLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    		linearLP.weight = 1;
    		btn.setLayoutParams(linearLP);
    		int padding = getResources().getDimensionPixelSize(R.dimen.room_pager_item_padding);
    		btn.setPadding(padding, 0, padding, 0);
    		
    		// 设置默认选择的button样式
    		if (i == 0 && devSize > 0) {
    			// The first button starts in the pressed style, matching the first monitor that
    			// InitThread picks as current on the first load.
    			btn.setBackgroundResource(R.drawable.sec_navigation_p);
    		} else {
    			btn.setBackgroundResource(R.drawable.sec_navigation_button);
    		}
    		
    		// 设置导航器button的字体Style
    		if (monitor != null) {
    			btn.setText(monitor.getMonitorName());
    			btn.setTextColor(getResources().getColor(R.color.global_text_color));
    			btn.setTextSize(0, getResources().getDimension(R.dimen.room_pager_size));
    			btn.setGravity(Gravity.CENTER);
    			// 将monitor对象存放到btn中便于在实际操作中调用
    			btn.setTag(monitor);
    			// Taps on the monitor that is already selected are ignored, comparing by monitor
    			// ID. Any other tap changes the selection, restyles the buttons and reloads the
    			// readings.
    			btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EnvMonitor monitor = (EnvMonitor)v.getTag();
						if (mCurrentSelectedMonitor == null
								|| mCurrentSelectedMonitor.getMonitorID() != monitor
								.getMonitorID()) {
							mCurrentSelectedMonitor = monitor;
							setNavigationBtnPressedStyle((Button)v);
							onClickNavigationButton((Button)v);
						}
					}
				});
    			// Only buttons that carry a monitor are kept, so setNavigationBtnPressedStyle
    			// never restyles the blank filler buttons.
    			mEnvMonitorButtons.add(btn);
    		} else {
    			// Filler buttons get no tag and no listener, so tapping them does nothing.
    			btn.setText("");
    		}
    		
    		devPageLayout.addView(btn);
    		// A page is added after its third button. Because btnSize is a multiple of 3, the last
    		// page is always added too.
    		if((i+1) % ITEMS_PER_PAGE == 0){ //每三个按钮产生一个ViewPage
    			views.add(devPageLayout);
    		}
    	}
    			
    	return views;
    }
    
    // ------------------------------- 事件 -----------------------------------------
    
    /**
     * 点击导航按钮
     * 
     * @param btn
     */
    protected void onClickNavigationButton(Button btn) {
        // By the time a button exists, the handler has already cleared m_bIsFirstInit on message
        // 0, so this run only queries the newly selected monitor.
        doInit();
    }

    
	/**
	 * 点击导航器中的某一个按钮时将其余按钮恢复默认背景图
	 * 
	 * @param btn
	 */
	private void setNavigationBtnPressedStyle(Button btn) {
		// 点击后选中的按钮
		btn.setBackgroundResource(R.drawable.sec_navigation_p);

		for (Button otherBtn : mEnvMonitorButtons) {
			if (otherBtn != btn) {
				otherBtn.setBackgroundResource(R.drawable.sec_navigation_button);
			}
		}
	}
    
    /**
     * 初始化操作
     */
    protected void doInit(){
    	// Each InitThread run ends by sending message 1, and the handler dismisses the dialog
    	// there.
    	getProgressDialog().show();
        new InitThread().start();
    }
    
    // ---------------------------- Inner Class ------------------------------------
    
    /**
     * 为了防止主进程阻塞，使用一个内部线程
     */
    private class InitThread extends Thread{
    	public void run() {
    		// This part runs on the first pass only. It reads every monitor and leaves the
    		// selection null when there are none.
    		if (m_bIsFirstInit) {
    			mAllEnvMonitors = mLocalService.selectEnvMonitors();
    			if(mAllEnvMonitors.size() == 0){
    				mCurrentSelectedMonitor = null;
    			}
    			else{
    				for (int i=0; i<mAllEnvMonitors.size(); i++){
    					EnvMonitor envMonitor = mAllEnvMonitors.get(i);
    					// Each monitor keeps its device list, so later runs read envMonitorDevices
    					// without going back to the local service.
    					List<EnvMonitorDevice> envMonitorDevices = mLocalService.selectEnvMonitorDevices(envMonitor.getMonitorID());
    					envMonitor.envMonitorDevices = envMonitorDevices;
    				}
    				mCurrentSelectedMonitor = mAllEnvMonitors.get(0);
    			}
    			// Sent before the network queries, so the navigation pager appears while the
    			// readings are still loading.
    			mInitHandler.sendEmptyMessage(0);
    		}
    		
    		Host host = null;
    		if(mCurrentSelectedMonitor != null){
    			int hostID = mCurrentSelectedMonitor.getHostID();
    			// host stays null when no monitor is selected or no host is found for its host ID,
    			// and this leads to tipFlag 1.
    			host = mLocalService.selectHost(hostID);
    		}
    		
			final List<EnvInfo> envInfos = new ArrayList<EnvInfo>();
					
    		// Later failures overwrite earlier ones. A timeout sets 3 and moves on to the next
    		// device. An IOException sets 2, discards any readings already gathered and stops the
    		// loop.
    		int tipFlag = 0;// 0:ok 1:未关联主机 2:TCP未连接 3:查询超时 4:网络不可用
    		if(host == null){
    			tipFlag = 1;
    		}
    		else if(!Tools.checkNetWorkStatus(getActivity())){
    			tipFlag = 4;
    		}
    		else{
    			int devSize = mCurrentSelectedMonitor.envMonitorDevices.size();
    			// Holds the device IDs already queried, so a device ID listed twice under one
    			// monitor is queried only once.
    			List<Integer> monitorDevIDs = new ArrayList<Integer>();

    			for(int i=0; i<devSize; i++){
    				int monitorDevID = mCurrentSelectedMonitor.envMonitorDevices.get(i).getMonitorDevID();
    				// The monitor's type, not the device's, is sent as the query type for every
    				// device.
    				int envType = mCurrentSelectedMonitor.getMonitorType();
    				if(!monitorDevIDs.contains(monitorDevID)){
	    				EnvInfo envInfo = null;
						try {
							// 3000 is passed as the timeout argument. A null result adds no
							// reading, but the ID is still recorded.
							envInfo = mProtocolService.execEnvQueryCommand(host, monitorDevID, envType, 3000, null);
						} catch (WaitDataTimeoutException e) {
							tipFlag = 3;
							// continue skips recording the ID, so a later duplicate of a device
							// that timed out is queried again.
							continue;
						} catch (IOException e) {
							tipFlag = 2;
							envInfos.clear();
							break;
						}
	    				if(envInfo != null){
	    					envInfos.add(envInfo);
	    				}
	    				monitorDevIDs.add(monitorDevID);
	    				try {
							// Pauses 100 ms between successive device queries; if the pause is
							// interrupted, the loop carries on.
							TimeUnit.MILLISECONDS.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
    				}
    			}
    		}
    		
			Message msg = new Message();
			// With no monitor selected, obj is null and the handler only dismisses the progress
			// dialog.
			msg.obj = mCurrentSelectedMonitor != null ?
					new Object[]{mCurrentSelectedMonitor.envMonitorDevices, tipFlag, envInfos} :
					null;
			msg.what = 1;
			mInitHandler.sendMessage(msg);
    	}
    }
    
	// ----------------------- Environment Monitor Handler -----------------------------
	
	private Handler mInitHandler = new Handler(){
		public void handleMessage(Message msg) {
			// A panel left before its readings arrived has no activity to show them in.
			if (getActivity() == null) {
				return;
			}
			switch(msg.what){
			case 0:
				// The guard builds the pager only once, even if message 0 arrives again.
				if(m_bIsFirstInit){
					m_bIsFirstInit = false;
                    ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(
                            getEnvMonitorView(mAllEnvMonitors), getActivity());
                    mEnvMonitorDevPager.setAdapter(pagerAdapter);
				}
				break;
				
			case 1:
				Object[] msgObj = (Object[])msg.obj;
				if(msgObj != null){
					@SuppressWarnings("unchecked")
					List<EnvMonitorDevice> envMonitorDevices = (List<EnvMonitorDevice>)msgObj[0];
					int tipFlag = ((Integer)msgObj[1]).intValue();
					@SuppressWarnings("unchecked")
					List<EnvInfo> envInfos = (List<EnvInfo>)msgObj[2];
					// mEnvInfos must be replaced before the adapter is set, because getView looks
					// up each row's reading in it.
					mEnvInfos = envInfos;
					EnvDevListAdapter adapter = new EnvDevListAdapter(envMonitorDevices);		
					
					mMonitorListView.setAdapter(adapter);
					
					// tipFlag 0 matches no case, so a successful query shows no toast.
					switch(tipFlag){
					case 1:
						Toast.makeText(getActivity(), R.string.no_host_associated, Toast.LENGTH_SHORT).show();
						break;
					case 2:
						Toast.makeText(getActivity(), R.string.tcp_not_connected_tips, Toast.LENGTH_SHORT).show();
						break;
					case 3:
						Toast.makeText(getActivity(), R.string.execute_query_failed, Toast.LENGTH_SHORT).show();
						break;
					case 4:
						Toast.makeText(getActivity(), R.string.net_error_msg, Toast.LENGTH_SHORT).show();
						break;
					}
				}
				// Runs whether or not a payload came with the message, so the dialog closes after
				// every query run.
				getProgressDialog().dismiss();
				break;
			}
			
		}
	};
	
    /**
     * Adapts one monitor's device list. Each row shows the device type name and the reading whose
     * env device ID matches, or empty text when no reading matched.
     */
    private class EnvDevListAdapter extends BaseAdapter {
        private List<EnvMonitorDevice> envMonitorDevices;

        public EnvDevListAdapter(List<EnvMonitorDevice> envMonitorDevices) {
            this.envMonitorDevices = envMonitorDevices;
        }

        @Override
        public int getCount() {
            return envMonitorDevices.size();
        }

        @Override
        public Object getItem(int position) {
            return envMonitorDevices.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The list position also serves as the row ID.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	EnvMonitorDevice envMonitorDevice = envMonitorDevices.get(position);

            // Recycled rows are reused, so every row field is set again below for types 0–3.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.list_item_envmonitordev, parent, false);
            }

            final TextView tvMonitorDevName = ((TextView) convertView
                    .findViewById(R.id.monitor_name_textview));
            final TextView tvMonitorValue = (TextView) convertView
                    .findViewById(R.id.monitor_value_textview);
            final TextView tvintro = (TextView) convertView
                    .findViewById(R.id.tv_msg);
            String devName = EnvMonitorDevice.getEnvMonitorDevTypeName(getActivity(), envMonitorDevice.getMonitorDevType());
            tvMonitorDevName.setText(devName+":");

            
			// The info text opens the explanatory dialog; only PM2.5 rows (type 3) make it
			// visible.
			tvintro.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showActionDialog2();
				}
			});
            
            EnvInfo envInfo = null;
            // Linear search by device ID; the first matching reading wins.
            for (int i = 0; i < mEnvInfos.size(); i++) {
            	if(mEnvInfos.get(i).getEnvDevID() == envMonitorDevice.getMonitorDevID()){
            		envInfo = mEnvInfos.get(i);
            		break;
            	}
            }
            // 0:温度 1:湿度 2:VOC 3:PM2.5
            switch (envMonitorDevice.getMonitorDevType()) {
            // Temperature is formatted to one decimal through NumberUtil and suffixed with the
            // degree Celsius sign. Humidity gets %, VOC gets its text from EnvInfo, and PM2.5 gets
            // μg/m3.
            case 0:
            	tvMonitorValue.setText(""
            			+ (envInfo == null ? "" : NumberUtil.deletePointZero(NumberUtil.decimalFormat(envInfo.getTemperature(),1)) + "\u2103"));
            	tvintro.setVisibility(View.GONE);
            	break;
            case 1:
            	tvMonitorValue.setText(""
            			+ (envInfo == null ? "" : envInfo.getHumidity() + "%"));
            	tvintro.setVisibility(View.GONE);
            	break;
            case 2:
            	tvMonitorValue.setText(""
            			+ (envInfo == null ? "" : EnvInfo.getVOC_str(getActivity(), envInfo.getVOC())));
            	tvintro.setVisibility(View.GONE);
            	break;
            case 3:
            	tvMonitorValue.setText(""
            			+ (envInfo == null ? "" : envInfo.getPM25() + "\u03bcg/m3"));
            	tvintro.setVisibility(View.VISIBLE);
            	break;
            }

            // The row's view carries its device model as its tag.
            convertView.setTag(envMonitorDevice);
            return convertView;
        }
    }
	
	/**
	 * A new dialog is built on each tap. Its only button, cancel, closes it.
	 */
	private void showActionDialog2() {
		final Dialog mActionDialog2 = new Dialog(getActivity(),
				R.style.ActionDialogTheme);
		mActionDialog2.setContentView(R.layout.action_dialog_envmonitordev2);
		Button btnCancel = (Button) mActionDialog2
				.findViewById(R.id.button_cancel);

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mActionDialog2.dismiss();
			}
		});
		
		// 获取屏幕宽度
		DisplayMetrics outMetrics = new DisplayMetrics();
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		display.getMetrics(outMetrics);

		// 设置对话框样式
		WindowManager.LayoutParams lp = mActionDialog2.getWindow()
				.getAttributes();
		// The width is 80% of the screen width: a 1080 px wide screen gives an 864 px dialog.
		// alpha makes the window 90% opaque.
		lp.width = (int) (outMetrics.widthPixels * 0.8); // 宽度设置为屏幕的0.8
		lp.alpha = 0.9f; // 设置对话框透明度
		mActionDialog2.getWindow().setAttributes(lp);

		// 设置显示完毕，并显示对话框
		mActionDialog2.show();
	}
	

	
}
