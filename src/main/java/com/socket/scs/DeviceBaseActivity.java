/*
 * Hosts one control screen at a time in a fragment container, with a five-page swipeable bottom
 * menu whose buttons pick the screen. A menu click or the launching intent's "id" extra goes
 * through enterByBtnId to an enter method. That method builds the matching fragment and replaces
 * the container's content. Many enter methods pick a layout from a device record, read through the
 * local service by type code, based on its connect type. The smart lock button first passes a
 * password dialog whose listener routes back through the same method.
 */
package com.socket.scs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.socket.scs.component.ProgressDynDialog;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.SysConfig;
import com.socket.scs.model.WiredDevice;
import com.socket.scs.service.ISCSLocalService;
import com.socket.scs.service.SCSLocalService;
import com.socket.scs.ui.infrared.AirConditionerFragment;
import com.socket.scs.ui.infrared.BgMusicFragment;
import com.socket.scs.ui.infrared.DVDFragment;
import com.socket.scs.ui.infrared.FanFragment;
import com.socket.scs.ui.infrared.ProjectorFragment;
import com.socket.scs.ui.infrared.SettopBoxFragment;
import com.socket.scs.ui.infrared.TVFragment;
import com.socket.scs.ui.infrared.VoiceBoxFragment;
import com.socket.scs.ui.others.EnvMonitorFragment;
import com.socket.scs.ui.others.MyApplicationFragment;
import com.socket.scs.ui.others.PlanFragment;
import com.socket.scs.ui.others.SceneFragment;
import com.socket.scs.ui.others.SecurityFragment;
import com.socket.scs.ui.wired.CentralAirConditioningFragment;
import com.socket.scs.ui.wired.CentralVoiceFragment;
import com.socket.scs.ui.wired.FloorHeatingFragment;
import com.socket.scs.ui.wired.SmartLockFragment;
import com.socket.scs.ui.wireless.WirelessDevFragment;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class DeviceBaseActivity extends FragmentActivity 
{
	/**
	 * Set in onCreate before enterByBtnId can run, since most enter methods read device records
	 * through it.
	 */
	protected ISCSLocalService mLocalService;
	/**
	 * Created only on the fresh-start path of onCreate; getProgressDynDialog covers the case where
	 * it stays null.
	 */
	private ProgressDynDialog mProgressDynDialog;
	/**
	 * Kept so repeated lock presses do not stack dialogs and so onDestroy can dismiss it.
	 */
	private Dialog mSmartLockPwdDialog;//密码验证框
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//init ui
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_base);
		//bottom menu
		ViewPager bottomPager = (ViewPager)findViewById(R.id.bottomPager);
		// The adapter gets the five menu pages built below, each with its buttons already hooked
		// to menuListener.
		ViewPagerAdapter adapter = new ViewPagerAdapter(getBottomViews(), this);
		bottomPager.setAdapter(adapter);
		
		mLocalService = SCSLocalService.getInstance(this);
		// A screen is chosen on first creation or when the layout has no container. When the
		// activity is recreated with saved state and a container, the fragment manager restores
		// the previous fragment, and adding one here would replace it.
		if(findViewById(R.id.fragment_container)==null || savedInstanceState==null)
		{
			this.mProgressDynDialog = new ProgressDynDialog(this, getResources().getString(R.string.executing),0);
			
			Bundle bundle = getIntent().getExtras();
			if(bundle!=null){
				// getInt returns 0 when the extras lack "id", and no case matches 0. Such a launch
				// falls to the default and opens the wireless panel with type 0.
				int id = bundle.getInt("id");
				enterByBtnId(id);
			}else{
				//进入所有无线设备面板
				enterWirelessDevUI(0);
			}
		}
	}
	
	/**
	 * 获取底部五个页面布局
	 */
	private List<View> getBottomViews(){
		// Pages are returned in menu order, and the adapter shows them left to right. All 21
		// buttons across the five pages share menuListener.
		List<View> views = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		View page1 = inflater.inflate(R.layout.bottom_page1, null);
		View page2 = inflater.inflate(R.layout.bottom_page2, null);
		View page3 = inflater.inflate(R.layout.bottom_page3, null);
		View page4 = inflater.inflate(R.layout.bottom_page4, null);
		View page5 = inflater.inflate(R.layout.bottom_page5, null);
		views.add(page1);
		views.add(page2);
		views.add(page3);
		views.add(page4);
		views.add(page5);
		
		page1.findViewById(R.id.f1_page1_dianshiji).setOnClickListener(menuListener);
		page1.findViewById(R.id.f1_page1_kongtiao).setOnClickListener(menuListener);
		page1.findViewById(R.id.f1_page3_dianfengshan).setOnClickListener(menuListener);
		page1.findViewById(R.id.f1_page2_touyingji).setOnClickListener(menuListener);
		
		page2.findViewById(R.id.f1_page2_dvd).setOnClickListener(menuListener);
		page2.findViewById(R.id.f1_page2_jidinghe).setOnClickListener(menuListener);
		page2.findViewById(R.id.f1_page3_gongfang).setOnClickListener(menuListener);
		page2.findViewById(R.id.f1_page1_yinyue).setOnClickListener(menuListener);
		
		page3.findViewById(R.id.f2_page1_dengguang).setOnClickListener(menuListener);
		page3.findViewById(R.id.f2_page2_chazuo).setOnClickListener(menuListener);
		page3.findViewById(R.id.f2_page1_chuanglian).setOnClickListener(menuListener);
		page3.findViewById(R.id.f2_page1_chuanghu).setOnClickListener(menuListener);
		
		page4.findViewById(R.id.f2_page2_zhinengsuo).setOnClickListener(menuListener);
		page4.findViewById(R.id.f2_page2_dinuan).setOnClickListener(menuListener);
		page4.findViewById(R.id.f2_page3_zykongtiao).setOnClickListener(menuListener);
		page4.findViewById(R.id.f3_page1_changjing).setOnClickListener(menuListener);
		page4.findViewById(R.id.f2_page3_yinxiang).setOnClickListener(menuListener);
		
		page5.findViewById(R.id.f3_page1_renwu).setOnClickListener(menuListener);
		page5.findViewById(R.id.f3_page1_anfang).setOnClickListener(menuListener);
		page5.findViewById(R.id.f3_page2_huanjing).setOnClickListener(menuListener);
		page5.findViewById(R.id.f3_page2_myapp).setOnClickListener(menuListener);
		return views;
	}
	

	
	private View.OnClickListener menuListener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {			
			int id = v.getId();
			// The smart lock button alone is gated by a password; the dialog routes back through
			// enterByBtnId once the check passes.
			if(id==R.id.f2_page2_zhinengsuo)
				showSmartLockPwdDialog(id);
			else
				enterByBtnId(v.getId());
		}
	};
	
	/***
	 * 根据快捷按钮id进入相应的控制界面
	 */
	private void enterByBtnId(int id){
		// Maps a button id to its screen. f2_page1_dengguang, f2_page1_chuanglian,
		// f2_page1_chuanghu and f2_page2_chazuo reuse the wireless panel with type values 0, 1, 2
		// and 13. Any id not listed falls to that panel with type 0.
		switch (id) {
		case R.id.f1_page1_dianshiji:			
			enterTV();
			break;
		case R.id.f1_page1_kongtiao:
			enterAirConditioner();
			break;
			
		case R.id.f1_page1_yinyue:
			enterBgMusic();
			break;
		case R.id.f1_page2_dvd:
			enterDVD();
			break;
		case R.id.f1_page2_jidinghe:
			enterSettopBox();
			break;
		case R.id.f1_page2_touyingji:
			enterProjector();
			break;
		case R.id.f1_page3_dianfengshan:
			enterFan();
			break;
		case R.id.f1_page3_gongfang:
			enterVoiceBox();
			break;	
		case R.id.f2_page1_chuanghu:
			enterWirelessDevUI(2);
			break;
		case R.id.f2_page1_chuanglian:
			enterWirelessDevUI(1);
			break;
		case R.id.f2_page1_dengguang:
			enterWirelessDevUI(0);
			break;	
		case R.id.f2_page2_chazuo:
			enterWirelessDevUI(13);
			break;
		case R.id.f2_page2_dinuan:
			enterFloorHeating();
			break;
		case R.id.f2_page2_zhinengsuo:
			enterSmartLock();
			break;
		case R.id.f2_page3_zykongtiao:
			enterCentralAirConditioning();
			break;
		case R.id.f2_page3_yinxiang:
			enterCentralVoice();
			break;
		case R.id.f3_page1_anfang:
			enterSecurity();
			break;
		case R.id.f3_page1_changjing:
			enterScene();
			break;
		case R.id.f3_page1_renwu:
			enterPlan();
			break;
		case R.id.f3_page2_huanjing:
			enterEnvMonitor();
			break;
		case R.id.f3_page2_myapp:
			enterMyApp();
			break;	
		case R.id.f3_page2_webcam:
			enterMyApplication();
			break;	
		default:
			enterWirelessDevUI(0);
			break;
		}
	}
	
	private void enterWirelessDevUI(int devType)
	{
		// Starts from the intent extras so whatever the launcher passed also reaches the fragment,
		// with the "type" key added; a new bundle is used when there are no extras.
		Bundle bundle = getIntent().getExtras();
		if (bundle== null)
			bundle = new Bundle();
		bundle.putInt("type",devType);
		WirelessDevFragment fragment = new WirelessDevFragment();
		fragment.setArguments(bundle);
		// replace without addToBackStack discards the previous screen, so the back key leaves the
		// activity rather than returning to it.
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
	}
	
	private void enterTV()
	{
		// Reads the device record for type code 3. Connect type 3 selects the newer layout; any
		// other connect type, or a missing record, selects the older one. The choice reaches the
		// fragment as "layoutId", and the other infrared enter methods follow this pattern with
		// their own codes.
		InfraredDevice device = mLocalService.selectInfraredDeviceByType(3);
		Bundle bundle = new Bundle();
		if(device!=null)
		{
			if(device.getConnectType()==3)
			{
				bundle.putInt("layoutId",R.layout.activity_new_tv);
			}
			else 	//手动或蓝牙
			{
				bundle.putInt("layoutId",R.layout.center_pane_tv);
			}
		}
		else
		{
			bundle.putInt("layoutId",R.layout.center_pane_tv);
		}
		TVFragment tvFragment = new TVFragment();
		tvFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,tvFragment).commit();
	}
	
	private void enterAirConditioner()
	{
		InfraredDevice device = mLocalService.selectInfraredDeviceByType(4);
		Bundle bundle = new Bundle();
		if(device!=null)
		{
			if(device.getConnectType()==3)
			{
				bundle.putInt("layoutId",R.layout.activity_newairconditioner);
			}
			else 	//手动或蓝牙
			{
				bundle.putInt("layoutId",R.layout.activity_airconditioner);
			}
		}
		else
		{
			bundle.putInt("layoutId",R.layout.activity_airconditioner);
		}
		AirConditionerFragment fragment = new AirConditionerFragment();
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragment).commit();
	}
	
	private void enterProjector()
	{
		InfraredDevice device = mLocalService.selectInfraredDeviceByType(6);
		Bundle bundle = new Bundle();
		if(device!=null)
		{
			if(device.getConnectType()==3)
			{
				bundle.putInt("layoutId",R.layout.activity_new_projectior);
			}
			else 	//手动或蓝牙
			{
				bundle.putInt("layoutId",R.layout.center_pane_projector);
			}
		}
		else
		{
			bundle.putInt("layoutId",R.layout.center_pane_projector);
		}
		ProjectorFragment fragment = new ProjectorFragment();
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragment).commit();
	}
	
	private void enterSettopBox()
	{
		InfraredDevice device = mLocalService.selectInfraredDeviceByType(8);
		Bundle bundle = new Bundle();
		if(device!=null)
		{
			if(device.getConnectType()==3)
			{
				// With connect type 3 the layout also depends on getMusicHost: 1 and 2 choose two
				// different layouts, and any other value uses the pane shared with other connect
				// types.
				if(device.getMusicHost()==1)
					bundle.putInt("layoutId", R.layout.activity_new_tv_settopbox);
				else if(device.getMusicHost()==2)
					bundle.putInt("layoutId", R.layout.activity_new_iptv_settopbox);
				else
					bundle.putInt("layoutId",R.layout.center_pane_settopbox);
			}
			else 	//手动或蓝牙
			{
				bundle.putInt("layoutId",R.layout.center_pane_settopbox);
			}
		}
		else
		{
			bundle.putInt("layoutId",R.layout.center_pane_settopbox);
		}
		SettopBoxFragment fragment = new SettopBoxFragment();
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragment).commit();
	}
	
	private void enterVoiceBox()
	{
		VoiceBoxFragment fragment = new VoiceBoxFragment();
		// Screens without a device-dependent layout get the intent extras unchanged, which may be
		// null when the activity was started without extras.
		fragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragment).commit();
	}
	
	private void enterScene()
	{
		SceneFragment fragment = new SceneFragment();
		fragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragment).commit();
	}
	
	private void enterPlan()
	{
		PlanFragment fragment = new PlanFragment();
		fragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragment).commit();
	}
	
	private void enterFan()
	{
		InfraredDevice device = mLocalService.selectInfraredDeviceByType(5);
		Bundle bundle = new Bundle();
		if(device!=null)
		{
			if(device.getConnectType()==3)
			{
				bundle.putInt("layoutId",R.layout.activity_fannew);
			}
			else 	//手动或蓝牙
			{
				bundle.putInt("layoutId",R.layout.activity_fan);
			}
		}
		else
		{
			bundle.putInt("layoutId",R.layout.activity_fan);
		}
		FanFragment fragment = new FanFragment();
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragment).commit();
	}
	
	private void enterDVD()
	{
		InfraredDevice device = mLocalService.selectInfraredDeviceByType(7);
		Bundle bundle = new Bundle();
		if(device!=null)
		{
			if(device.getConnectType()==3)
			{
				bundle.putInt("layoutId", R.layout.activity_new_dvd);
			}
			else 	//手动或蓝牙
			{
				bundle.putInt("layoutId",R.layout.center_pane_dvd);
			}
		}
		else
		{
			bundle.putInt("layoutId",R.layout.center_pane_dvd);
		}
		DVDFragment fragment = new DVDFragment();
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragment).commit();
	}
	
	private void enterBgMusic()
	{
		InfraredDevice device = mLocalService.selectInfraredDeviceByType(10);
		Bundle bundle = new Bundle();
		if(device!=null)
		{
			// This branch tests connect type 2, unlike the other infrared screens. Music host 1 or
			// 3 gives the big layout, 2 or 4 the small one, and any other value the big one. For
			// example, connect type 2 with music host 4 opens center_small_bgmusic.
			if(device.getConnectType()==2)
			{
				if(device.getMusicHost()==1 || device.getMusicHost() ==3)
				{
					bundle.putInt("layoutId", R.layout.center_big_bgmusic);
				}
				else if(device.getMusicHost()==2 || device.getMusicHost() ==4)
				{
					bundle.putInt("layoutId", R.layout.center_small_bgmusic);
				}
				else
				{
					bundle.putInt("layoutId", R.layout.center_big_bgmusic);
				}
			}
			else 
			{
				bundle.putInt("layoutId",R.layout.center_pane_bgmusic);	
			}
		}
		else
		{
			bundle.putInt("layoutId",R.layout.center_pane_bgmusic);
		}
		BgMusicFragment fragment = new BgMusicFragment();
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragment).commit();
	}
	
	private void enterEnvMonitor()
	{
		EnvMonitorFragment fragment = new EnvMonitorFragment();
		fragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragment).commit();
	}
	
	private void enterSecurity()
	{
		SecurityFragment fragment = new SecurityFragment();
		fragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragment).commit();
	}
	
	private void enterSmartLock()
	{
		SmartLockFragment fragment = new SmartLockFragment();
		fragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragment).commit();
	}
	
	private void enterCentralVoice()
	{
		CentralVoiceFragment fragment = new CentralVoiceFragment();
		fragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragment).commit();
	}
	
	private void enterMyApp()
	{
		MyApplicationFragment fragment = new MyApplicationFragment();
		fragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragment).commit();
	}
	
	private void enterFloorHeating()
	{
		// Wired device type 11. Connect type 1, or no record, keeps activity_floorheating; every
		// other connect type uses activity_centernewfloor. enterCentralAirConditioning does the
		// same for type 12.
		WiredDevice wiredDevice = mLocalService.seleceWiredDevicebyType(11);
		Bundle bundle = new Bundle();
		if(wiredDevice!=null)
		{
			if (wiredDevice.getConnectType() == 1)
				bundle.putInt("layoutId", R.layout.activity_floorheating);
			else
				bundle.putInt("layoutId", R.layout.activity_centernewfloor);
		}
		else
		{
			bundle.putInt("layoutId", R.layout.activity_floorheating);
		}
		FloorHeatingFragment fragment = new FloorHeatingFragment();
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
	}
	
	private void enterCentralAirConditioning()
	{
		WiredDevice wiredDevice = mLocalService.seleceWiredDevicebyType(12);
		Bundle bundle = new Bundle();
		if (wiredDevice!=null) {
			if (wiredDevice.getConnectType() == 1)
				bundle.putInt("layoutId", R.layout.activity_centralairconditioning);
			else
				bundle.putInt("layoutId", R.layout.activity_centernewairconditioner);
		}
		else
		{
			bundle.putInt("layoutId", R.layout.activity_centralairconditioning);
		}
		CentralAirConditioningFragment fragment = new CentralAirConditioningFragment();
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
	}
	

	private void enterMyApplication()
	{
		MyApplicationFragment fragment = new MyApplicationFragment();
		fragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragment).commit();
		
	} 

	/**
	 * When onCreate did not create the dialog, each call builds a fresh one that is not stored, so
	 * two such calls return different dialogs.
	 */
	public ProgressDynDialog getProgressDynDialog() {
		return this.mProgressDynDialog!=null?this.mProgressDynDialog:
			new ProgressDynDialog(this, getResources().getString(R.string.executing),0);
	}
	
	@Override
	protected void onDestroy() {
		// A dialog still showing when its activity is destroyed leaks its window, so it is
		// dismissed before the superclass tears down.
		if(this.mSmartLockPwdDialog!=null && this.mSmartLockPwdDialog.isShowing())
			this.mSmartLockPwdDialog.dismiss();
		super.onDestroy();
	}
	
	/**
	 * 显示智能锁密码输入对话框
	 */
	private void showSmartLockPwdDialog(int smartLockIconID)
	{
		// Ignores presses while the prompt is already up, so one lock press cannot open two
		// prompts.
		if(this.mSmartLockPwdDialog!=null && this.mSmartLockPwdDialog.isShowing())
			return;
		// The config of type 3 holds the value the typed password is compared against. It is read
		// each time the prompt opens, so a changed value applies on the next prompt.
		SysConfig pwdConfig = SCSLocalService.getInstance(this)
				.selectSysConfigByType(3);
		this.mSmartLockPwdDialog = new Dialog(this,R.style.ActionDialogTheme);
		this.mSmartLockPwdDialog.setContentView(R.layout.action_dialog_settingpwd);
		TextView tvTitle =(TextView) this.mSmartLockPwdDialog.findViewById(R.id.setting_pwd_title);
		tvTitle.setText(R.string.setting_smartlock_pwd_title);
		Button btnOk = (Button)this.mSmartLockPwdDialog.findViewById(R.id.button_ok);
		Button btnCancel = (Button)this.mSmartLockPwdDialog.findViewById(R.id.button_cancel);
		// One listener serves both buttons and tells them apart by view id.
		SmartLockPwdDialogListener btnClickListener = new SmartLockPwdDialogListener(this.mSmartLockPwdDialog,pwdConfig,smartLockIconID);
		btnCancel.setOnClickListener(btnClickListener);
		btnOk.setOnClickListener(btnClickListener);
		DisplayMetrics outMetrics = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(outMetrics);
		Window window = mSmartLockPwdDialog.getWindow();
		if(window!=null)
		{
			WindowManager.LayoutParams lp = window.getAttributes();
			// The dialog takes 90% of the screen width at 0.9 opacity; a 1080-pixel-wide screen
			// gives 972 pixels.
			lp.width = (int) (outMetrics.widthPixels * 0.9);
			lp.alpha = (float) 0.9;
			window.setAttributes(lp);
			// show is only reached when the dialog has a window to size.
			mSmartLockPwdDialog.show();
		}
	}
	
	/**
	 * 智能锁密码验证
	 *
	 */
	private class SmartLockPwdDialogListener implements android.view.View.OnClickListener
	{
		private Dialog parent;
		private SysConfig pwdConfig;
		private int smartLockIconID;
		
		/**
		 * Captures the dialog, the password config read when the dialog opened and the button id
		 * to route to after a match.
		 */
		SmartLockPwdDialogListener(Dialog parent,SysConfig pwdConfig,int smartlockIconID)
		{
			this.parent = parent;
			this.pwdConfig = pwdConfig;
			this.smartLockIconID = smartlockIconID;
		}
		
		@Override
		public void onClick(View v) {
			// Clicks from any other view id do nothing.
			switch(v.getId())
			{
			case R.id.button_cancel:
				// cancel closes the dialog, then the reference is dropped.
				this.parent.cancel();
				this.parent = null;
				break;
			case R.id.button_ok:
				EditText edtPwd = (EditText)this.parent.findViewById(R.id.edt_setting_pwd);
				String pwd = edtPwd.getText().toString();
				// With no stored config any input, even empty, is accepted. Otherwise the text
				// must equal the stored value exactly, case and spaces included. A mismatch shows
				// a toast and leaves the dialog open for another try.
				if(this.pwdConfig==null || pwd.equals(this.pwdConfig.getValue()))
				{
					this.parent.dismiss();
					//进入智能锁控制界面
					enterByBtnId(this.smartLockIconID);
				}
				else
				{
					Toast.makeText(DeviceBaseActivity.this, R.string.setting_wrong_pwd_tips, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
