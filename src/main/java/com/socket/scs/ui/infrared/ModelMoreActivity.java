/*
 * Shows the infrared-remote brands for one device category in a pinyin-sorted list with an A–Z
 * side bar and an autocomplete search box. Tapping a brand builds the remote library's device
 * object for that brand and replaces the stored keys of the chosen device with that brand's key
 * codes through the local service. It then sends a local broadcast and closes. The category code
 * and device ID come from the intent extras, and the shared items list links the adapter, the
 * search box and getKeys: an item's position in the sorted list is what gets stored as the model
 * position.
 */
package com.socket.scs.ui.infrared;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.socket.scs.R;
import com.socket.scs.exception.PermissionException;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.NewInfraredKey;
import com.socket.scs.service.ISCSLocalService;
import com.socket.scs.service.SCSLocalService;
import com.socket.scs.ui.linksetting.AdapterBrandList2;
import com.socket.scs.ui.linksetting.AdapterPYinItem;
import com.socket.scs.ui.linksetting.PingYinUtil;
import com.socket.scs.ui.linksetting.PinyinComparator;
import com.socket.scs.ui.linksetting.SideBar;

import et.song.etclass.ETDevice;
import et.song.etclass.ETDeviceAIR;
import et.song.etclass.ETDeviceDVD;
import et.song.etclass.ETDeviceFANS;
import et.song.etclass.ETDeviceIPTV;
import et.song.etclass.ETDevicePJT;
import et.song.etclass.ETDeviceSTB;
import et.song.etclass.ETDeviceTV;
import et.song.etclass.ETKey;
import et.song.tool.ETTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ModelMoreActivity extends Activity {

	/** 当前类型 **/
	private int type;
	/**
	 * Extra keys under which the caller passes the category code and the stored device ID; both
	 * are read in onCreate.
	 */
	private final static String TYPE = "type";
	/** 设备ID **/
	private int devID = 0;
	private final static String DEVID = "devID";
	/** 标题 **/
	private TextView titleView;
	/** 输入框 **/
	private AutoCompleteTextView typeACTV;
	/** AZ字母侧边栏 **/
	private SideBar mIndexBar;
	/** 内容 **/
	private ListView listLV;

	// 适配器列表
	private AdapterBrandList2 adapter = null;
	// adapter数据源
	private ArrayList<AdapterPYinItem> items = new ArrayList<AdapterPYinItem>();

	/*智能云中心Service类*/
	protected ISCSLocalService mService;

	/**
	 * Action of the local broadcast sent once a brand's keys are saved; the extra "name" sent with
	 * it is a fixed value.
	 */
	private static final String MYBROADCAST = "android.intent.action.CART_BROADCAST";
	
	/**
	 * Any brand whose pinyin contains ZHANGHONG is given CHANGHONG as its pinyin, so it sorts and
	 * indexes under C instead of Z.
	 */
	private static final String CHANGHONG = "changhong";
	private static final String ZHANGHONG = "zhanghong";
	
	/**
	 * The service is fetched at construction, so it is ready when onCreate reads the device's
	 * saved keys.
	 */
	public ModelMoreActivity() {
		// 获得智能云中心Service类
		mService = SCSLocalService.getInstance(this);
	}

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.activity_model_code);
		Bundle bundle = getIntent().getExtras();
		type = bundle.getInt(TYPE);
		devID = bundle.getInt(DEVID);
		// 通过Id找到UI控件
		titleView = (TextView) findViewById(R.id.type_tv);
		typeACTV = (AutoCompleteTextView) findViewById(R.id.type_actv);
		typeACTV.setThreshold(1); // 输入框中输入一个字符，就会触发提示
		listLV = (ListView) findViewById(R.id.more_list_ll);

		// The adapter wraps the same items list, so the later adds and sort appear once
		// notifyDataSetChanged is called.
		adapter = new AdapterBrandList2(ModelMoreActivity.this, items);
		listLV.setAdapter(adapter);
		listLV.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// getPos is the brand's index in the unsorted resource array, and position is its
				// place in the sorted list; for the array ["B", "A"], A has pos 1 but position 0,
				// and both values are passed on.
				AdapterPYinItem item = (AdapterPYinItem) parent
						.getItemAtPosition(position);

				// Keys are written synchronously before the broadcast and before the activity
				// closes, so listeners see the new keys.
				getKeys(item.getPos(), position);
				Intent intent=new Intent(MYBROADCAST);
 				intent.putExtra("name", "jack");  
 		      	//发出广播  
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent); 
				onBackPressed();
			}
		});
		
		// Scrolls to the model position saved with this device's first stored key; with no saved
		// keys the list stays at the top.
		List<NewInfraredKey> newInfraredKeyList = mService.selectNewInfraredDevKeyByDevID(devID);
		if (newInfraredKeyList.size()!=0) {
			listLV.setSelection(newInfraredKeyList.get(0).getModelPosition());
		}	
		
		// The side bar is given the list to scroll and the text_az view to show the touched
		// letter.
		mIndexBar = (SideBar) this.findViewById(R.id.sideBar);
		mIndexBar.setListView(listLV);
		TextView dialogText = (TextView) findViewById(R.id.text_az);
		mIndexBar.setTextView(dialogText);

		// Each case handles one category code with the same steps: set the title, load the brand
		// names, feed them to the search box, convert each to pinyin, add it with its index, sort
		// and refresh. Any other code leaves the list empty; the codes must match those in
		// getKeys.
		switch (type) {
		// 智能风扇
		case 32768:
			titleView.setText("风扇");
			String[] fanArr = getResources().getStringArray(
					R.array.strs_fans_type);
			ArrayAdapter<String> fanAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_dropdown_item_1line, fanArr);
			typeACTV.setAdapter(fanAdapter);
			// The index is advanced only after a successful add, so if pinyin conversion throws
			// for a name, that name is skipped and every later name gets an index one lower than
			// its array position.
			int iFAN = 0;// 整型
			for (String na : fanArr) {
				try {
					String pyin = PingYinUtil.getPingYin(na);
					if (pyin.toLowerCase(Locale.getDefault()).contains(
							ZHANGHONG)) {
						pyin = CHANGHONG;
					}
					Log.i("ETPYin", pyin);
					items.add(new AdapterPYinItem(na, pyin, iFAN));
					iFAN++;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Sorting reorders items, so list positions stop matching array indices; the original
			// index travels inside each item.
			Collections.sort(items, new PinyinComparator());
			adapter.notifyDataSetChanged();
			break;
		// 智能空调
		case 49152:
			titleView.setText("空调");
			String[] airArr = getResources().getStringArray(
					R.array.strs_air_type);
			ArrayAdapter<String> airAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_dropdown_item_1line, airArr);
			typeACTV.setAdapter(airAdapter);
			int iAIR = 0;// 整型
			for (String na : airArr) {
				try {
					String pyin = PingYinUtil.getPingYin(na);
					if (pyin.toLowerCase(Locale.getDefault()).contains(
							ZHANGHONG)) {
						pyin = CHANGHONG;
					}
					Log.i("ETPYin", pyin);
					items.add(new AdapterPYinItem(na, pyin, iAIR));
					iAIR++;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Collections.sort(items, new PinyinComparator());
			adapter.notifyDataSetChanged();
			break;
		// 智能DVD
		case 24576:
			titleView.setText("DVD");
			String[] dvdArr = getResources().getStringArray(
					R.array.strs_dvd_type);
			ArrayAdapter<String> dvdAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_dropdown_item_1line, dvdArr);
			typeACTV.setAdapter(dvdAdapter);
			int iDVD = 0;// 整型
			for (String na : dvdArr) {
				try {
					String pyin = PingYinUtil.getPingYin(na);
					if (pyin.toLowerCase(Locale.getDefault()).contains(
							ZHANGHONG)) {
						pyin = CHANGHONG;
					}
					Log.i("ETPYin", pyin);
					items.add(new AdapterPYinItem(na, pyin, iDVD));
					iDVD++;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Collections.sort(items, new PinyinComparator());
			adapter.notifyDataSetChanged();
			break;
		// 智能机顶盒
		case 16384:
			titleView.setText("机顶盒");
			String[] stbArr = getResources().getStringArray(
					R.array.strs_stb_type);
			ArrayAdapter<String> stbAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_dropdown_item_1line, stbArr);
			typeACTV.setAdapter(stbAdapter);
			int iStb = 0;// 整型
			for (String na : stbArr) {
				try {
					String pyin = PingYinUtil.getPingYin(na);
					if (pyin.toLowerCase(Locale.getDefault()).contains(
							ZHANGHONG)) {
						pyin = CHANGHONG;
					}
					Log.i("ETPYin", pyin);
					items.add(new AdapterPYinItem(na, pyin, iStb));
					iStb++;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Collections.sort(items, new PinyinComparator());
			adapter.notifyDataSetChanged();
			break;
		// 智能电视
		case 8192:
			titleView.setText("电视");
			String[] tvArr = getResources().getStringArray(
					R.array.strs_tv_type);
			ArrayAdapter<String> tvAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_dropdown_item_1line, tvArr);
			typeACTV.setAdapter(tvAdapter);
			int iTv = 0;//整型
			for (String na : tvArr) {
				try {
					String pyin = PingYinUtil.getPingYin(na);
					if (pyin.toLowerCase(Locale.getDefault()).contains(ZHANGHONG)) {
						pyin = CHANGHONG;
					}
					Log.i("ETPYin", pyin);
					items.add(new AdapterPYinItem(na, pyin, iTv));
					iTv++;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Collections.sort(items, new PinyinComparator());
			adapter.notifyDataSetChanged();
			break;
		// 智能机顶盒 IPTV
		case 8448:
			titleView.setText("IPTV");
			String[] iptvArr = getResources().getStringArray(
					R.array.strs_iptv_type);
			ArrayAdapter<String> iptvAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_dropdown_item_1line, iptvArr);
			typeACTV.setAdapter(iptvAdapter);
			int iIptv = 0;// 整型
			for (String na : iptvArr) {
				try {
					String pyin = PingYinUtil.getPingYin(na);
					if (pyin.toLowerCase(Locale.getDefault()).contains(
							ZHANGHONG)) {
						pyin = CHANGHONG;
					}
					Log.i("ETPYin", pyin);
					items.add(new AdapterPYinItem(na, pyin, iIptv));
					iIptv++;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Collections.sort(items, new PinyinComparator());
			adapter.notifyDataSetChanged();
			break;
		// 智能投影仪
		case 40960:
			titleView.setText("投影仪");
			String[] pjtArr = getResources().getStringArray(
					R.array.strs_pjt_type);
			ArrayAdapter<String> pjtAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_dropdown_item_1line, pjtArr);
			typeACTV.setAdapter(pjtAdapter);
			int iPJT = 0;// 整型
			for (String na : pjtArr) {
				try {
					String pyin = PingYinUtil.getPingYin(na);
					if (pyin.toLowerCase(Locale.getDefault()).contains(
							ZHANGHONG)) {
						pyin = CHANGHONG;
					}
					Log.i("ETPYin", pyin);
					items.add(new AdapterPYinItem(na, pyin, iPJT));
					iPJT++;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Collections.sort(items, new PinyinComparator());
			adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}

		// Compares the search box text with every item name and scrolls to a match. The loop does
		// not stop at the first match, so with duplicate names the last one wins; with no match
		// nothing scrolls.
		typeACTV.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String te = typeACTV.getText().toString();
				for (int i = 0; i < items.size(); i++) {
					if (te.equals(items.get(i).getName())) {
						listLV.setSelection(i);
					}
				}			
			}
		});
	}
	
	/**
	 * brandID is the brand's index in the resource array, and modelPosition is its position in the
	 * sorted items. The method builds the library device for the current category, takes its
	 * generated key list, clears the device's stored keys and saves one NewInfraredKey per
	 * generated key.
	 */
	private void getKeys(int brandID, int modelPosition) {
		List<ETKey> list;
		ETDevice dev = null;
		String[] keys = null;
		int number = 0;
		// Each case picks the device class, type code, resource number, key-name array and the
		// count passed to addNewInfraredDevKey. type must be one of the seven codes handled here,
		// or dev stays null.
		switch (type) {
		// 智能风扇
		case 32768:
			dev = new ETDeviceFANS(brandID, false);
			dev.SetType(32768);
			dev.SetRes(4);
			keys = getResources().getStringArray(R.array.new_fan_keys);
			number=5;
			break;
		// 智能空调
		case 49152:
			dev = new ETDeviceAIR(brandID, false);
			dev.SetType(49152);
			dev.SetRes(7);
			keys = getResources().getStringArray(R.array.new_air_conditioners_keys);
			number=4;
			break;
		// 智能DVD
		case 24576:
			dev = new ETDeviceDVD(brandID, false);
			dev.SetType(24576);
			dev.SetRes(3);
			keys = getResources().getStringArray(R.array.new_dvd_btn_keys);
			number=7;
			break;
		// 智能机顶盒
		case 16384:
			dev = new ETDeviceSTB(brandID, false);
			dev.SetType(16384);
			dev.SetRes(2);
			keys = getResources().getStringArray(R.array.new_zhineng_set_top_box);
			number=8;
			break;
		// 智能IPTV
		case 8448:
			dev = new ETDeviceIPTV(brandID, false);
			dev.SetType(24576);
			dev.SetRes(1);
			keys = getResources().getStringArray(R.array.new_iptv_set_top_box);
			number=8;
			break;
		// 智能电视
		case 8192:
			dev = new ETDeviceTV(brandID, false);
			dev.SetType(8192);
			dev.SetRes(0);
			keys = getResources().getStringArray(R.array.new_tv_keys);
			number=3;
			break;
		// 智能投影仪
		case 40960:
			dev = new ETDevicePJT(brandID, false);
			dev.SetType(40960);
			dev.SetRes(5);
			keys = getResources().getStringArray(R.array.new_projectior_keys);
			number=5;
			break;
		}
		// These are the keys the library generated for this brand, in the order that the key-name
		// array is matched against below.
		list = dev.getmKeyList();
		
		// Logs each key's bytes as hex, tagged with the device type; any failure is ignored, and
		// nothing is stored in this loop.
		for (ETKey etKey : list) {
			try {
				String keyStr = ETTool.BytesToHexString(etKey.GetValue());
				
				Log.i("ModelMoreActivity:::" + dev.GetType(), keyStr);
			} catch (Exception e) {
			}
			
		}

		// Old keys are removed first so the device holds only the new brand's keys; if deletion
		// throws PermissionException, it is printed and the inserts still run.
		List<NewInfraredKey> newList=mService.selectNewInfraredDevKeyByDevID(devID);
		if (newList.size()!=0) {
			try {		
				mService.deleteNewInfraredDevKey(devID);
			} catch (PermissionException e) {
				e.printStackTrace();
			}
		}

		// Holds the hex code of each generated key, one slot per key.
		String[] listArray = new String[list.size()];
		InfraredDevice infraredDevice = mService.selectInfraredDevice(devID);
		// Key values run up from a base that depends on the device type: with base 100 and five
		// keys, the keys get 100 to 104.
		int kvalue = mService.getNewKeyValue(infraredDevice.getDeviceType());
		for (int j = 0; j < list.size(); j++) {
			try {
				ETKey etKey = list.get(j);
				listArray[j] = ETTool.BytesToHexString(etKey.GetValue());
				NewInfraredKey addKey = new NewInfraredKey();
				addKey.setDeviceID(devID);
				// Names are matched to keys by index. If the name array is shorter than the key
				// list, keys[j] throws, the catch below skips that key, and the loop goes on.
				if (keys[j]!=null) {
					addKey.setKeyName(keys[j]);
				}
				addKey.setKeyValue(kvalue+j);
				addKey.setKeyCode(listArray[j]);
				// The device name is taken at the clicked sorted position, so it is the brand the
				// user saw.
				addKey.setDeviceName(items.get(modelPosition).getName());
				addKey.setModelPosition(modelPosition);
				// Each key is saved in its own try, so one failed insert does not stop the rest.
				mService.addNewInfraredDevKey(addKey, number);
			} catch (Exception e) {
				e.printStackTrace();
			}		
		}

	}

}
