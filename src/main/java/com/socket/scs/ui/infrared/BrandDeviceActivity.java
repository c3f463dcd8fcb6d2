package com.socket.scs.ui.infrared;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.socket.scs.R;
import com.socket.scs.ui.linksetting.AdapterBrandList2;
import com.socket.scs.ui.linksetting.AdapterPYinItem;
import com.socket.scs.ui.linksetting.PingYinUtil;
import com.socket.scs.ui.linksetting.PinyinComparator;
import com.socket.scs.ui.linksetting.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Brand list of one infrared device type, sorted by pinyin with an A–Z side bar. Picking a brand
 * opens SearchCodeActivity for that brand row; this screen closes once the chosen codes are
 * stored (CART_BROADCAST), so the user lands back in the settings dialog.
 */
public class BrandDeviceActivity extends Activity {

	private static final String MYBROADCAST = "android.intent.action.CART_BROADCAST";

	private static final String CHANGHONG = "changhong";
	private static final String ZHANGHONG = "zhanghong";

	/** 打开本页面时传入的参数 **/
	private Bundle mExtras;
	/** 内容 **/
	private ListView listLV;
	// 适配器列表
	private AdapterBrandList2 adapter = null;
	// adapter数据源
	private ArrayList<AdapterPYinItem> items = new ArrayList<AdapterPYinItem>();

	private LocalBroadcastManager broadcastManager;

	/**
	 * 品牌的按键已保存（SearchCodeActivity提交），关闭品牌列表
	 */
	private BroadcastReceiver mCartReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand_device);
		mExtras = getIntent().getExtras();
		if (mExtras == null) {
			mExtras = new Bundle();
		}
		int type = mExtras.getInt("type");

		TextView titleView = (TextView) findViewById(R.id.type_tv);
		listLV = (ListView) findViewById(R.id.my_list);
		adapter = new AdapterBrandList2(this, items);
		listLV.setAdapter(adapter);
		SideBar indexBar = (SideBar) findViewById(R.id.sideBar);
		indexBar.setListView(listLV);
		indexBar.setTextView((TextView) findViewById(R.id.tv_az));

		int arrayId = 0;
		switch (type) {
		// 智能风扇
		case 32768:
			titleView.setText("风扇");
			arrayId = R.array.strs_fans_brand;
			break;
		// 智能空调
		case 49152:
			titleView.setText("空调");
			arrayId = R.array.strs_air_brand;
			break;
		// 智能DVD
		case 24576:
			titleView.setText("DVD");
			arrayId = R.array.strs_dvd_brand;
			break;
		// 智能机顶盒
		case 16384:
			titleView.setText("机顶盒");
			arrayId = R.array.strs_stb_brand;
			break;
		// 智能电视
		case 8192:
			titleView.setText("电视");
			arrayId = R.array.strs_tv_brand;
			break;
		// 智能机顶盒 IPTV
		case 8448:
			titleView.setText("IPTV");
			arrayId = R.array.strs_iptv_brand;
			break;
		// 智能投影仪
		case 40960:
			titleView.setText("投影仪");
			arrayId = R.array.strs_pjt_brand;
			break;
		default:
			break;
		}
		if (arrayId != 0) {
			String[] brands = getResources().getStringArray(arrayId);
			for (int i = 0; i < brands.length; i++) {
				String pyin = PingYinUtil.getPingYin(brands[i]);
				// 长虹 is filed under C, as in ModelMoreActivity
				if (pyin.toLowerCase(Locale.getDefault()).contains(ZHANGHONG)) {
					pyin = CHANGHONG;
				}
				items.add(new AdapterPYinItem(brands[i], pyin, i));
			}
			Collections.sort(items, new PinyinComparator());
			adapter.notifyDataSetChanged();
		}

		listLV.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AdapterPYinItem item = (AdapterPYinItem) parent
						.getItemAtPosition(position);
				// SearchCodeActivity reads the brand row (the unsorted array index) as "index",
				// the brand name as "name" and the air position as "airPosition"; forwardid,
				// type, devID and hostID pass through as they came.
				Bundle bundle = new Bundle(mExtras);
				bundle.putInt("index", item.getPos());
				bundle.putString("name", item.getName());
				bundle.putInt("airPosition", mExtras.getInt("airposition"));
				Intent intent = new Intent(BrandDeviceActivity.this,
						SearchCodeActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
		broadcastManager.registerReceiver(mCartReceiver, new IntentFilter(MYBROADCAST));
	}

	@Override
	protected void onDestroy() {
		broadcastManager.unregisterReceiver(mCartReceiver);
		super.onDestroy();
	}
}
