/*
 * Abstract fragment that builds the middle control area of an infrared device screen. onCreateView
 * fills a container with three parts: a top grid of default keys, a center layout chosen by the
 * subclass, and a grid of custom keys. It then sets grid visibility and a layout style number from
 * that layout id. initCenterPaneFragment swaps the center layout according to the device's connect
 * type and music host value. processDataForHandlerMsg fetches key data through getDevKeysInfo, and
 * initAndHandleProcessedMsgData binds that data to both grids and hands the center layout and
 * style to the subclass. A local broadcast, registered in onCreate and removed in onDestroy, shows
 * or hides the learn panel.
 */
package com.socket.scs.ui.infrared;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.socket.scs.R;
import com.socket.scs.model.InfraredDevKey;
import com.socket.scs.model.InfraredDevice;

import java.util.List;

/** 中间控制区 面板 */
@SuppressLint("HandlerLeak")
public abstract class CenterPaneFragment extends InfraredDevBaseFragment
{
	/**
	 * Grid of default keys; its height is computed from the number of DevKeyBgResIdHolder entries,
	 * and it is hidden when no holders arrive.
	 */
	private GridView mTopDevBtnsGridView;
	
	/**
	 * Grid of custom keys, filled from the list in element 1 of the key data.
	 */
	private GridView mCustomDevBtnsGridView;
	
	/**
	 * Parent of the subclass center layout; initCenterPaneFragment empties and refills it.
	 */
	private LinearLayout mCenterPaneLayoutContainer;
	
	/**
	 * Layout id chosen by the subclass; initLayout and initCenterPaneFragment both switch on this
	 * value.
	 */
	protected abstract int getCenterPaneLayoutXmlResId();
	
	/**
	 * Must return an array whose element 0 is a DevKeyBgResIdHolder[] (may be null) and element 1
	 * a List of InfraredDevKey, as initAndHandleProcessedMsgData casts them.
	 */
	protected abstract Object[] getDevKeysInfo(int devID);
	
	protected abstract void initCenterPaneAfterInflated(View centerPaneLayout);
	/**
	 * Called right after the one-argument overload and receives the current layout style, 0, 1 or
	 * 2.
	 */
	protected abstract void initCenterPaneAfterInflated(View centerPaneLayout, int musicStyle);
	
	/**
	 * inflate with a non-null parent returns that parent, so this holds mCenterPaneLayoutContainer
	 * rather than the inflated root.
	 */
	private View mCenterPaneLayout;
	
	private LocalBroadcastManager broadcastManager;//这是系统的 BroadcastManager
	private IntentFilter intentFilter;    //定义IntentFilter对象
	/**
	 * Style passed to the subclass: 0 for the classic panes, 1 for the big or new layouts, 2 for
	 * the small bgmusic and IPTV layouts.
	 */
	int layout=0;

	// 学习广播中 "learn" 参数的取值
	private static final String OPEN = "open";
	private static final String CLOSE = "close";
	private static final String LEARN = "learn";
	/**
	 * Learn panel found by R.id.learn_te; only the receiver changes its visibility.
	 */
	private LinearLayout lraenlinearLayout;

	/**
	 * Reads the "learn" extra: "open" shows the learn panel, "close" hides it, and a missing or
	 * other value matches neither test and leaves it as it is.
	 */
	BroadcastReceiver mItemViewListClickReceiver = new BroadcastReceiver()
	{
		public void onReceive(Context context, Intent intent)
		{
			String name = intent.getStringExtra("learn"); //根据传入的参数来判断点击的是哪项设置
			if (OPEN.equals(name))
			{
				// The panel is assigned in onCreateView while the receiver is registered in
				// onCreate, so this relies on the view having been created first.
				lraenlinearLayout.setVisibility(View.VISIBLE);
			}
			if (CLOSE.equals(name))
			{
				lraenlinearLayout.setVisibility(View.GONE);
			}

		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The base class supplies the root view that contains center_content_layout.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		LinearLayout centerPaneLayout = (LinearLayout)view.findViewById(R.id.center_content_layout);
		// Inflating with a parent attaches the container and returns the parent, so the lookups
		// below search all of centerPaneLayout.
		View centerPaneContent = LayoutInflater.from(getActivity()).inflate(R.layout.center_pane_container,
			centerPaneLayout);
		
		mTopDevBtnsGridView = (GridView)centerPaneContent.findViewById(R.id.btns_gridview);
		
		//中间主要的控制区域布局
		mCenterPaneLayoutContainer = (LinearLayout)centerPaneContent.findViewById(R.id.center_pane_layout_container);
		
		mCustomDevBtnsGridView = (GridView)centerPaneContent.findViewById(R.id.custom_btns_gridview);
		lraenlinearLayout = (LinearLayout) centerPaneContent.findViewById(R.id.learn_te);

		// A failed inflate is only printed, and mCenterPaneLayout then stays unset.
		try
		{
			mCenterPaneLayout = LayoutInflater.from(getActivity()).inflate(getCenterPaneLayoutXmlResId(), mCenterPaneLayoutContainer);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// Must run after the grid lookups above, because initLayout changes the visibility of both
		// grids.
		initLayout();
		doInit();
		
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registered here and removed in onDestroy, so the receiver lives exactly as long as the
		// fragment.
		broadcastManager=LocalBroadcastManager.getInstance(getActivity());
		intentFilter=new IntentFilter();//实例化IntentFilter对象
		// Senders must use this same action string for the learn panel to react.
		intentFilter.addAction("android.intent.action.LEARN_BROADCAST");//设置动作标识，可自己定义标识
		//注册广播接收器
		broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		 //Fragment 销毁时，注销广播接收器
		broadcastManager.unregisterReceiver(mItemViewListClickReceiver);
	}

	/**
	 * Sets the starting style and grid visibility for each known layout id. For example,
	 * center_pane_tv gives style 0 with both grids visible, and center_small_bgmusic gives style 2
	 * with the custom grid hidden. An unknown id changes nothing.
	 */
	private void initLayout() {

		switch(getCenterPaneLayoutXmlResId()){
			case R.layout.center_pane_tv:
				layout=0;
				mTopDevBtnsGridView.setVisibility(View.VISIBLE);
				mCustomDevBtnsGridView.setVisibility(View.VISIBLE);
				break;

			case R.layout.center_pane_projector:
				layout=0;
				mTopDevBtnsGridView.setVisibility(View.VISIBLE);
				break;

			case R.layout.center_pane_settopbox:
				layout=0;
				mTopDevBtnsGridView.setVisibility(View.VISIBLE);
				break;

			case R.layout.center_pane_dvd:
				layout=0;
				mTopDevBtnsGridView.setVisibility(View.VISIBLE);
				break;

			case R.layout.center_pane_bgmusic:
				layout=0;
				mCustomDevBtnsGridView.setVisibility(View.VISIBLE);
				break;

			case R.layout.center_big_bgmusic:
				layout=1;
				mCustomDevBtnsGridView.setVisibility(View.GONE);
				break;

			case R.layout.center_small_bgmusic:
				layout=2;
				mCustomDevBtnsGridView.setVisibility(View.GONE);
				break;

			case R.layout.activity_new_tv_settopbox:
				layout=1;
				mTopDevBtnsGridView.setVisibility(View.GONE);
				mCustomDevBtnsGridView.setVisibility(View.GONE);
				break;

			case R.layout.activity_new_projectior:
				layout=1;
				mTopDevBtnsGridView.setVisibility(View.GONE);
				mCustomDevBtnsGridView.setVisibility(View.GONE);
				break;

			case R.layout.activity_new_dvd:
				layout=1;
				mTopDevBtnsGridView.setVisibility(View.GONE);
				mCustomDevBtnsGridView.setVisibility(View.GONE);
				break;

			case R.layout.activity_new_iptv_settopbox:
				layout=2;
				mTopDevBtnsGridView.setVisibility(View.GONE);
				mCustomDevBtnsGridView.setVisibility(View.GONE);
				break;

			case R.layout.activity_new_tv:
				layout=1;
				mTopDevBtnsGridView.setVisibility(View.GONE);
				mCustomDevBtnsGridView.setVisibility(View.GONE);
				break;
		}

	}

	/**
	 * Chooses the center layout for the device. Connect type 3 maps TV, projector, DVD and set-top
	 * layouts to their new versions. Connect type 2 maps the bgmusic layouts to big or small by
	 * music host. Any other type maps back to the classic panes with style 0.
	 */
	@Override
	protected void initCenterPaneFragment(InfraredDevice currentSelectedDevice) 
	{
		// This default stays in place when no branch sets an id. For example, connect type 3 with
		// a bgmusic layout inflates center_pane_bgmusic, and layout keeps its previous value.
		int centerPaneContentLayoutID = R.layout.center_pane_bgmusic;
		if (currentSelectedDevice.getConnectType() == 3) {
			switch (getCenterPaneLayoutXmlResId()) {
				case R.layout.activity_new_tv:
					layout=1;
					centerPaneContentLayoutID = R.layout.activity_new_tv;
					mTopDevBtnsGridView.setVisibility(View.GONE);
					mCustomDevBtnsGridView.setVisibility(View.GONE);
					break;


				case R.layout.center_pane_tv:
					layout=1;
					centerPaneContentLayoutID = R.layout.activity_new_tv;
					mTopDevBtnsGridView.setVisibility(View.GONE);
					mCustomDevBtnsGridView.setVisibility(View.GONE);
					break;

				case R.layout.activity_new_projectior:
					layout=1;
					centerPaneContentLayoutID = R.layout.activity_new_projectior;
					mTopDevBtnsGridView.setVisibility(View.GONE);
					mCustomDevBtnsGridView.setVisibility(View.GONE);
					break;

				case R.layout.center_pane_projector:
					layout=1;
					centerPaneContentLayoutID =  R.layout.activity_new_projectior;
					mTopDevBtnsGridView.setVisibility(View.GONE);
					mCustomDevBtnsGridView.setVisibility(View.GONE);
					break;

				case R.layout.activity_new_tv_settopbox:
					// The music host picks the set-top variant: 1 selects tv_settopbox with style
					// 1, 2 selects iptv with style 2. Any other value keeps the bgmusic default
					// and the old style.
					if (currentSelectedDevice.getMusicHost()== 1){
						layout=1;
						centerPaneContentLayoutID = R.layout.activity_new_tv_settopbox;
						mTopDevBtnsGridView.setVisibility(View.GONE);
						mCustomDevBtnsGridView.setVisibility(View.GONE);
					}else if (currentSelectedDevice.getMusicHost()== 2){
						layout=2;
						centerPaneContentLayoutID = R.layout.activity_new_iptv_settopbox;
						mTopDevBtnsGridView.setVisibility(View.GONE);
						mCustomDevBtnsGridView.setVisibility(View.GONE);
					}


					break;
				case R.layout.center_pane_settopbox:
					if (currentSelectedDevice.getMusicHost()== 1){
						layout=1;
						centerPaneContentLayoutID = R.layout.activity_new_tv_settopbox;
						mTopDevBtnsGridView.setVisibility(View.GONE);
						mCustomDevBtnsGridView.setVisibility(View.GONE);
					}else if (currentSelectedDevice.getMusicHost()== 2){
						layout=2;
						centerPaneContentLayoutID = R.layout.activity_new_iptv_settopbox;
						mTopDevBtnsGridView.setVisibility(View.GONE);
						mCustomDevBtnsGridView.setVisibility(View.GONE);
					}
				break;

				case R.layout.activity_new_dvd:
					layout=1;
					centerPaneContentLayoutID = R.layout.activity_new_dvd;
					mTopDevBtnsGridView.setVisibility(View.GONE);
					mCustomDevBtnsGridView.setVisibility(View.GONE);
					break;
				case R.layout.center_pane_dvd:
					layout=1;
					centerPaneContentLayoutID = R.layout.activity_new_dvd;
					mTopDevBtnsGridView.setVisibility(View.GONE);
					mCustomDevBtnsGridView.setVisibility(View.GONE);
					break;
				case R.layout.activity_new_iptv_settopbox:
					if (currentSelectedDevice.getMusicHost()== 1){
						layout=1;
						centerPaneContentLayoutID = R.layout.activity_new_tv_settopbox;
						mTopDevBtnsGridView.setVisibility(View.GONE);
						mCustomDevBtnsGridView.setVisibility(View.GONE);
					}else if (currentSelectedDevice.getMusicHost()== 2){
						layout=2;
						centerPaneContentLayoutID = R.layout.activity_new_iptv_settopbox;
						mTopDevBtnsGridView.setVisibility(View.GONE);
						mCustomDevBtnsGridView.setVisibility(View.GONE);
					}
				break;
			}
		}else if (2 ==currentSelectedDevice.getConnectType()) {
			switch (getCenterPaneLayoutXmlResId()) {
				case R.layout.center_pane_bgmusic:
					// Music host 1 or 3 selects the big layout with style 1, and 2 or 4 the small
					// one with style 2. For example, host 4 gives center_small_bgmusic with style
					// 2, while host 0 falls back to center_pane_bgmusic.
					if (currentSelectedDevice.getMusicHost()== 1||currentSelectedDevice.getMusicHost()==3){
						layout=1;
						centerPaneContentLayoutID = R.layout.center_big_bgmusic;
						mCustomDevBtnsGridView.setVisibility(View.GONE);
					}else if (currentSelectedDevice.getMusicHost()== 2||currentSelectedDevice.getMusicHost() ==4){
						layout=2;
						centerPaneContentLayoutID = R.layout.center_small_bgmusic;
						mCustomDevBtnsGridView.setVisibility(View.GONE);
					}
					break;

				case R.layout.center_big_bgmusic:
					if (currentSelectedDevice.getMusicHost()== 1||currentSelectedDevice.getMusicHost()==3){
						layout=1;
						centerPaneContentLayoutID = R.layout.center_big_bgmusic;
						mCustomDevBtnsGridView.setVisibility(View.GONE);
					}else if (currentSelectedDevice.getMusicHost()== 2||currentSelectedDevice.getMusicHost() ==4){
						layout=2;
						centerPaneContentLayoutID = R.layout.center_small_bgmusic;
						mCustomDevBtnsGridView.setVisibility(View.GONE);
					}
				break;

				case R.layout.center_small_bgmusic:
					if (currentSelectedDevice.getMusicHost()== 1||currentSelectedDevice.getMusicHost()==3){
						layout=1;
						centerPaneContentLayoutID = R.layout.center_big_bgmusic;
						mCustomDevBtnsGridView.setVisibility(View.GONE);
					}else if (currentSelectedDevice.getMusicHost()== 2||currentSelectedDevice.getMusicHost() ==4){
						layout=2;
						centerPaneContentLayoutID = R.layout.center_small_bgmusic;
						mCustomDevBtnsGridView.setVisibility(View.GONE);
					}
					break;
			}
		}else{
			// Every connect type other than 2 and 3 resets the style to 0.
			layout=0;
			// Big and small bgmusic map back to the classic bgmusic pane. The new TV, projector,
			// DVD and set-top layouts below map to their classic counterparts and show the top
			// grid.
			if (getCenterPaneLayoutXmlResId() == R.layout.center_big_bgmusic || getCenterPaneLayoutXmlResId() == R.layout.center_small_bgmusic) {
				centerPaneContentLayoutID = R.layout.center_pane_bgmusic;
			} else if (getCenterPaneLayoutXmlResId() == R.layout.center_pane_tv) {
				centerPaneContentLayoutID = R.layout.center_pane_tv;
				mTopDevBtnsGridView.setVisibility(View.VISIBLE);	
			} else if (getCenterPaneLayoutXmlResId() == R.layout.activity_new_tv) {
				centerPaneContentLayoutID = R.layout.center_pane_tv;
				mTopDevBtnsGridView.setVisibility(View.VISIBLE);
			} else if (getCenterPaneLayoutXmlResId() == R.layout.activity_new_projectior) {
				centerPaneContentLayoutID = R.layout.center_pane_projector;
				mTopDevBtnsGridView.setVisibility(View.VISIBLE);
			} else if (getCenterPaneLayoutXmlResId() == R.layout.center_pane_projector){
				centerPaneContentLayoutID = R.layout.center_pane_projector;
				mTopDevBtnsGridView.setVisibility(View.VISIBLE);
			} else if (getCenterPaneLayoutXmlResId() == R.layout.activity_new_dvd) {
				centerPaneContentLayoutID = R.layout.center_pane_dvd;
				mTopDevBtnsGridView.setVisibility(View.VISIBLE);
			} else if (getCenterPaneLayoutXmlResId() == R.layout.center_pane_dvd){
				centerPaneContentLayoutID = R.layout.center_pane_dvd;
				mTopDevBtnsGridView.setVisibility(View.VISIBLE);
			} else if (getCenterPaneLayoutXmlResId() == R.layout.activity_new_tv_settopbox
				|| getCenterPaneLayoutXmlResId() == R.layout.activity_new_iptv_settopbox) {
				centerPaneContentLayoutID = R.layout.center_pane_settopbox;
				mTopDevBtnsGridView.setVisibility(View.VISIBLE);
			} else if (getCenterPaneLayoutXmlResId() == R.layout.center_pane_settopbox){
				centerPaneContentLayoutID = R.layout.center_pane_settopbox;
				mTopDevBtnsGridView.setVisibility(View.VISIBLE);
			}else {
				// Layout ids not listed here are inflated unchanged.
				centerPaneContentLayoutID = getCenterPaneLayoutXmlResId();
			}
			// Every layout in this branch shows the custom grid.
			mCustomDevBtnsGridView.setVisibility(View.VISIBLE);
		}

		// inflate with a parent appends, so without clearing, each call would stack another layout
		// under the previous one.
		mCenterPaneLayoutContainer.removeAllViews();
		mCenterPaneLayout = LayoutInflater.from(getActivity()).inflate(centerPaneContentLayoutID, mCenterPaneLayoutContainer);
	}

	@Override
	protected Object processDataForHandlerMsg(InfraredDevice currentSelectedDevice) 
	{
		// A null device yields null, which initAndHandleProcessedMsgData takes as nothing to bind.
		if(currentSelectedDevice == null)
		{
			return null;
		}
		else
		{
			return getDevKeysInfo(currentSelectedDevice.getDeviceID());
		}
	}

	@Override
	protected void initAndHandleProcessedMsgData(Object msgObj) 
	{
		// A null message passes the cast and skips all binding below.
		Object[] objs = (Object[])msgObj;
		if(objs != null)
		{
			DevKeyBgResIdHolder[] keyBgResIdHolders = (DevKeyBgResIdHolder[])objs[0];
			List<InfraredDevKey> customKeys = (List<InfraredDevKey>) objs[1];
			// Three keys per row are used when computing both grid heights.
			int countRow = 3;
			
			if(keyBgResIdHolders != null)// 向上的默认按键 有效 时
			{
				InfraredDevDefaultKeyListAdapter adapter = new InfraredDevDefaultKeyListAdapter(getActivity(), 
					keyBgResIdHolders, getButtonClickListener(), getButtonLongClickListener(false));	
				mTopDevBtnsGridView.setAdapter(adapter);
				
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mTopDevBtnsGridView.getLayoutParams();
				// Height is set on the existing layout params, from the key count and three keys
				// per row.
				lp.height = calculateGridViewHeight(keyBgResIdHolders.length, countRow);
			}
			else
			{
				// Without default keys the top grid is hidden, even if initLayout or
				// initCenterPaneFragment had shown it.
				mTopDevBtnsGridView.setVisibility(GridView.GONE);
			}
			
			// The one-argument overload runs unguarded. The style overload is wrapped, so its
			// exceptions are printed and do not stop the custom keys from being bound.
			initCenterPaneAfterInflated(mCenterPaneLayout);
			try {
				initCenterPaneAfterInflated(mCenterPaneLayout, layout);
			} catch (Exception e) {
				e.printStackTrace();
			}
			InfraredDevKeyListAdapter customAdapter = new InfraredDevKeyListAdapter(getActivity(), 
				customKeys, getButtonClickListener(), getButtonLongClickListener(false));

			mCustomDevBtnsGridView.setAdapter(customAdapter);
			
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mCustomDevBtnsGridView.getLayoutParams();
			// customKeys must be non-null here, because size() is called on it.
			lp.height = calculateGridViewHeight(customKeys.size(), countRow);
			
			// The container is shown only after both grids have been bound.
			mCenterPaneLayoutContainer.setVisibility(LinearLayout.VISIBLE);
		}
	}
	
}
