/*
 * Keeps a static handle to the running application, initialises the iFlytek speech SDK at startup,
 * shows host error toasts through a main-thread handler and tracks a first-run flag in private
 * preferences. getInstance returns null until onCreate has run.
 */
package com.socket.scs;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.iflytek.cloud.SpeechUtility;
import com.socket.scs.model.Host;

public class ApplicationEx extends Application{

	private static final String CONFIG_KEY_RUN_STATE = "runstate";
	private static final String SHARED_PREFS_CONFIG = "config";
	private static ApplicationEx instance;
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			Host host;
			switch(msg.what){
			case 0:
				host = (Host)msg.obj;
				Toast.makeText(ApplicationEx.this, 
						getResources().getString(R.string.wrong_host_pwd, host.getHostName()), 
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				host = (Host)msg.obj;
				Toast.makeText(ApplicationEx.this, 
						getResources().getString(R.string.host_not_online, host.getHostName()), 
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	
	public static ApplicationEx getInstance(){
		return instance;
	}
	
	public void showTcpWrongPwdMsg(Host host){
		mHandler.obtainMessage(0, host).sendToTarget();
	}
	
	public void showHostNotOnlineMsg(Host host){
		mHandler.obtainMessage(1, host).sendToTarget();
	}
	
	public boolean isAppFirstRun(){
		SharedPreferences preferences = getSharedPreferences(SHARED_PREFS_CONFIG, MODE_PRIVATE);
		// A missing key reads as true, so only the first call returns true and synchronously
		// commits false. Every later call returns false until app data is cleared.
		boolean isFirstRun = preferences.getBoolean(CONFIG_KEY_RUN_STATE, true);
		if(isFirstRun){
			// update state to false
			preferences.edit().putBoolean(CONFIG_KEY_RUN_STATE, false).commit();
		}
		return isFirstRun;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		
		//讯飞语音识别初始化
		SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
	}

}
