/*
 * Shows the scene areas as paged navigation buttons and the scenes of the selected area as a grid
 * of buttons. Each resume or area click shows the host activity's progress dialog and starts
 * InitThread, which reads data from the local service and posts background holders to
 * mInitHandler. mInitHandler then builds the area pager (first run only) and the scene grid on the
 * handler's thread, and dismisses the dialog. The worker thread and the handler share
 * mCurrentSelectedArea, mAllScene, mAllSceneArea and m_bIsFirstInit. Clicking a scene runs a
 * SceneTask, and a long click opens the scene editor unless the function lock is on.
 */
package com.socket.scs.ui.others;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.socket.scs.DeviceBaseActivity;
import com.socket.scs.R;
import com.socket.scs.ViewPagerAdapter;
import com.socket.scs.common.Tools;
import com.socket.scs.component.ProgressDynDialog;
import com.socket.scs.model.InfraredDevKey;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.Room;
import com.socket.scs.model.Scene;
import com.socket.scs.model.SceneArea;
import com.socket.scs.model.SceneDevice;
import com.socket.scs.model.SysConfig;
import com.socket.scs.model.WirelessDevice;
import com.socket.scs.protocol.ISCSProtocolService;
import com.socket.scs.protocol.SCSProtocolService;
import com.socket.scs.service.ISCSLocalService;
import com.socket.scs.service.SCSLocalService;
import com.socket.scs.ui.setting.SceneItemListActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Silences the lint warning raised by the anonymous Handler subclass in mInitHandler.
 */
@SuppressLint("HandlerLeak")
public class SceneFragment extends Fragment {

	private GridView mBtnsGridView;
	private ViewPager mSceneAreaViewPager;

	private ISCSLocalService mService;
	private ISCSProtocolService mProtocolService;

	private List<Scene> mAllScene;
	private List<SceneArea> mAllSceneArea;
	private SceneArea mCurrentSelectedArea;
	/**
	 * Holds only the buttons of real areas, not the blank padding buttons; it is rebuilt by
	 * getSceneAreasView and used to reset their styles.
	 */
	private List<Button> mSceneAreasButtons = new ArrayList<Button>();
	/**
	 * Area buttons per pager page; the area count is padded up to a multiple of this.
	 */
	private static final int ITEMS_PER_PAGE = 5; // size of every page

	// 功能锁配置信息
	protected SysConfig mFuncLockConfig;

	/**
	 * While true, InitThread reloads the lock config and the areas and selects the first area, and
	 * the handler builds the pager; the handler clears it after the first build.
	 */
	private boolean m_bIsFirstInit = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mService = SCSLocalService.getInstance(getActivity());
		mProtocolService = SCSProtocolService.getInstance();

		LinearLayout topLayout = (LinearLayout) inflater.inflate(
				R.layout.activity_scene, container, false);
		mSceneAreaViewPager = (ViewPager) topLayout
				.findViewById(R.id.sceneAreaPage);
		mBtnsGridView = (GridView) topLayout.findViewById(R.id.btns_gridview);
		// A recreated view has an empty pager, so the next load must rebuild it.
		m_bIsFirstInit = true;

		return topLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Scenes are read again from the local service each time the fragment comes back to the
		// foreground.
		doInit();
	}

	private void doInit() {
		// Shown here and dismissed at the end of mInitHandler.handleMessage.
		getProgressDialog().show();
		new InitThread().start();
	}

	private class InitThread extends Thread {
		@Override
		public void run() {

			// Later runs keep the area chosen by onClickNavigationButton instead of resetting to
			// the first one.
			if (m_bIsFirstInit) {
				// 获取功能锁配置信息
				mFuncLockConfig = mService.selectSysConfigByType(2);

				mAllSceneArea = mService.selectSceneAreas();
				// With no areas there is no selection, and the grid gets an empty scene list.
				if (mAllSceneArea == null || mAllSceneArea.size() == 0) {
					mCurrentSelectedArea = null;
				} else {
					mCurrentSelectedArea = mAllSceneArea.get(0);
				}
			}

			if (mCurrentSelectedArea != null) {
				mAllScene = mService.selectScenesByAreaID(mCurrentSelectedArea
						.getAreaID());
			} else {
				mAllScene = new ArrayList<Scene>();
			}
			// Sets host IDs on the Scene objects in place before they reach the adapter.
			wareAllSceneDevsHost(mAllScene);

			SceneBgResIdHolder[] sceneHolder = getSceneResIdHolder(mAllScene);
			// Views may only be touched on the thread that owns them, so the result goes through
			// the handler.
			Message msg = new Message();
			msg.obj = sceneHolder;
			mInitHandler.sendMessage(msg);
		}
	}

	private Handler mInitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A panel left before its data arrived has no activity to show it in.
			if (getActivity() == null) {
				return;
			}

			// The pager is built once; area clicks only replace the grid adapter.
			if (m_bIsFirstInit) {
				m_bIsFirstInit = false;
				ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(
						getSceneAreasView(mAllSceneArea), getActivity());
				mSceneAreaViewPager.setAdapter(pagerAdapter);
			}

			SceneListAdapter adapter = new SceneListAdapter(getActivity(),
					(SceneBgResIdHolder[]) msg.obj, new OnSceneBtnClick(),
					new OnSceneBtnLongClick());

			mBtnsGridView.setAdapter(adapter);

			// 3 buttons per row
			LinearLayout.LayoutParams customLP = (LinearLayout.LayoutParams) mBtnsGridView
					.getLayoutParams();
			// Rows are rounded up: 7 scenes at 3 per row give ceil(7/3) = 3 rows, each button
			// height plus vertical spacing.
			customLP.height = calculateGridViewHeight(adapter.getCount(), 3);
			getProgressDialog().dismiss();
		}
	};

	/**
	 * Looks up the host of every scene device and sets it as the host ID of
	 * the scene device.
	 * 
	 * @param scenes
	 *            :all scenes of the scene area.
	 */
	private void wareAllSceneDevsHost(List<Scene> scenes) {
		// Only scene types 1 and 2 get a host ID; other types are left unchanged.
		for (int i = 0; i < scenes.size(); i++) {
			List<SceneDevice> sceneDevices = scenes.get(i).devices;
			for (int j = 0; j < sceneDevices.size(); j++) {
				SceneDevice sceneDevice = sceneDevices.get(j);
				int sceneType = sceneDevice.getSceneType();
				switch (sceneType) {
				case 1:// wireless devices
					WirelessDevice wirelessDevice = mService
							.selectWirelessDevice(sceneDevice.getDeviceID());
					// A wireless device gets its host ID from the room it belongs to.
					Room room = mService.selectRoom(wirelessDevice.getRoomID());
					sceneDevice.setHostID(room.getHostID());
					break;
				case 2:// infrared devices
					// For infrared scenes the stored device ID is looked up as a key, and the
					// key's device ID gives the infrared device that carries the host ID.
					InfraredDevKey key = mService
							.selectInfraredDevKey(sceneDevice.getDeviceID());
					InfraredDevice infraredDevice = mService
							.selectInfraredDevice(key.getDeviceID());
					sceneDevice.setHostID(infraredDevice.getHostID());
					break;
				default:
					break;
				}
			}
		}
	}

	private int calculateGridViewHeight(int btnSize, int countPerRow) {

		float buttonHeight = getResources().getDimension(
				R.dimen.scene_button_height);
		float buttonVSpacing = getResources().getDimension(
				R.dimen.global_button_vspacing);
		float singleRowHeight = buttonHeight + buttonVSpacing;

		// 1F forces float division so that ceil can round up; zero buttons give a height of 0.
		return (int) (Math.ceil(1F * btnSize / countPerRow) * singleRowHeight);
	}

	/**
	 * Pairs a scene with its background drawable; getSceneResIdHolder leaves visible at its
	 * default of true.
	 */
	private class SceneBgResIdHolder implements Serializable {
		private static final long serialVersionUID = 1L;
		public Scene scene;
		public boolean visible = true;
		int bgResId;
	}

	private class SceneListAdapter extends BaseAdapter {
		private SceneBgResIdHolder[] scenes;
		private Context context;

		private View.OnClickListener onClickListener;
		private View.OnLongClickListener onLongClickListener;

		SceneListAdapter(Context context, SceneBgResIdHolder[] scenes,
				View.OnClickListener onClickListener,
				View.OnLongClickListener onLongClickListener) {
			this.context = context;
			// A null array becomes empty, so getCount returns 0 and getView is never called.
			this.scenes = (scenes == null ? new SceneBgResIdHolder[0] : scenes);
			this.onClickListener = onClickListener;
			this.onLongClickListener = onLongClickListener;
		}

		@Override
		public int getCount() {
			return scenes.length;
		}

		public Object getItem(int position) {
			return scenes[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Button btn = null;
			// Only new buttons get the listeners; recycled buttons already carry them.
			if (convertView == null) {
				btn = new Button(context);
				btn.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, context.getResources()
								.getDimensionPixelSize(
										R.dimen.scene_button_height)));
				btn.setOnClickListener(onClickListener);
				btn.setOnLongClickListener(onLongClickListener);
			} else {
				btn = (Button) convertView;
			}

			SceneBgResIdHolder holder = scenes[position];
			if (holder.visible == false) {
				btn.setVisibility(View.INVISIBLE); // 使用INVISIBLE使UI界面保持不变
			} else {
				Scene scene = holder.scene;
				// The click and long-click listeners read the Scene back from this tag.
				btn.setTag(scene);
				// The leading newline puts the name on the second text line of the button.
				btn.setText("\n" + scene.getSceneName());
				btn.setBackgroundResource(holder.bgResId);
			}

			return btn;
		}
	}

	/**
	 * Chooses each scene's background by comparing its tag with entries 0 to 8 of the
	 * default_scenes array; for example, a tag equal to entry 1 gets the sleep drawable. Any other
	 * tag, including null, gets the normal drawable. A null or empty list gives an empty array.
	 */
	private SceneBgResIdHolder[] getSceneResIdHolder(List<Scene> scenes) {
		SceneBgResIdHolder[] sceneResIdHolders = null;
		if (scenes != null && scenes.size() != 0) {
			sceneResIdHolders = new SceneBgResIdHolder[scenes.size()];

			String[] defaultSceneNames = getResources().getStringArray(
					R.array.default_scenes);
			for (int i = 0; i < scenes.size(); ++i) {
				Scene scene = scenes.get(i);
				String tag = scene.getTag();
				if (defaultSceneNames[0].equals(tag)) {// 浪漫
					sceneResIdHolders[i] = new SceneBgResIdHolder();
					sceneResIdHolders[i].scene = scene;
					sceneResIdHolders[i].bgResId = R.drawable.scene_romantic_button;
				} else if (defaultSceneNames[1].equals(tag)) {// 睡觉
					sceneResIdHolders[i] = new SceneBgResIdHolder();
					sceneResIdHolders[i].scene = scene;
					sceneResIdHolders[i].bgResId = R.drawable.scene_sleep_button;
				} else if (defaultSceneNames[2].equals(tag)) {// 起床
					sceneResIdHolders[i] = new SceneBgResIdHolder();
					sceneResIdHolders[i].scene = scene;
					sceneResIdHolders[i].bgResId = R.drawable.scene_getup_button;
				} else if (defaultSceneNames[3].equals(tag)) {// 会议
					sceneResIdHolders[i] = new SceneBgResIdHolder();
					sceneResIdHolders[i].scene = scene;
					sceneResIdHolders[i].bgResId = R.drawable.scene_meeting_button;
				} else if (defaultSceneNames[4].equals(tag)) {// 沐浴
					sceneResIdHolders[i] = new SceneBgResIdHolder();
					sceneResIdHolders[i].scene = scene;
					sceneResIdHolders[i].bgResId = R.drawable.scene_bath_button;
				} else if (defaultSceneNames[5].equals(tag)) {// 欢迎
					sceneResIdHolders[i] = new SceneBgResIdHolder();
					sceneResIdHolders[i].scene = scene;
					sceneResIdHolders[i].bgResId = R.drawable.scene_welcome_button;
				} else if (defaultSceneNames[6].equals(tag)) {// 清洁
					sceneResIdHolders[i] = new SceneBgResIdHolder();
					sceneResIdHolders[i].scene = scene;
					sceneResIdHolders[i].bgResId = R.drawable.scene_clean_button;
				} else if (defaultSceneNames[7].equals(tag)) {// 娱乐
					sceneResIdHolders[i] = new SceneBgResIdHolder();
					sceneResIdHolders[i].scene = scene;
					sceneResIdHolders[i].bgResId = R.drawable.scene_entertainment_button;
				} else if (defaultSceneNames[8].equals(tag)) {// 就餐
					sceneResIdHolders[i] = new SceneBgResIdHolder();
					sceneResIdHolders[i].scene = scene;
					sceneResIdHolders[i].bgResId = R.drawable.scene_meal_button;
				} else {// 默认按钮（未知tag）
					sceneResIdHolders[i] = new SceneBgResIdHolder();
					sceneResIdHolders[i].scene = scene;
					sceneResIdHolders[i].bgResId = R.drawable.scene_normal_button;
				}
			}
		} else {
			sceneResIdHolders = new SceneBgResIdHolder[0];
		}
		return sceneResIdHolders;
	}

	/** item click listener */
	private class OnSceneBtnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			Scene scene = (Scene) v.getTag();
			if (scene != null) {
				// The scene is sent only when the network check passes; otherwise a short toast is
				// shown.
				if (Tools.checkNetWorkStatus(getActivity())) {
					new SceneTask(getActivity(), getProgressDialog(), mService,
							mProtocolService).execute(scene);
				} else {
					Toast.makeText(getActivity(), R.string.net_error_msg,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/** item long click listener */
	private class OnSceneBtnLongClick implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {
			// A value of "1" blocks editing; a missing config leaves editing open.
			if (mFuncLockConfig != null
					&& "1".equals(mFuncLockConfig.getValue())) {
				Toast.makeText(getActivity(), R.string.function_locked_tips,
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent();
				intent.setClass(getActivity(), SceneItemListActivity.class);
				// This putExtra overload compiles only because Scene is Serializable or
				// Parcelable.
				intent.putExtra("scene", (Scene) v.getTag());
				getActivity().startActivity(intent);
			}
			// Returning true consumes the long press, so the click listener does not also fire.
			return true;
		}
	}

	/**
	 * Builds the pages of area buttons, padding the last page with blank buttons. For example, 7
	 * areas give btnSize 10: two pages, with 3 blank buttons on the second. No areas give one page
	 * of 5 blank buttons.
	 */
	private List<View> getSceneAreasView(List<SceneArea> sceneAreas) {

		mSceneAreasButtons.clear();

		List<View> views = new ArrayList<View>();

		int areaSize = sceneAreas.size();
		int btnSize = 0;
		if (areaSize == 0) {
			btnSize = ITEMS_PER_PAGE;
		} else {
			// UI上一页只能有5个数据，如果不是5的倍数，则补齐
			if (areaSize % ITEMS_PER_PAGE != 0) {
				btnSize = areaSize + (ITEMS_PER_PAGE - areaSize
						% ITEMS_PER_PAGE);
			} else {
				btnSize = areaSize;
			}
		}

		LinearLayout devPageLayout = null;
		for (int i = 0; i < btnSize; ++i) {

			SceneArea sceneArea = null;
			if (i < areaSize) {
				sceneArea = sceneAreas.get(i);
			}

			if (i % ITEMS_PER_PAGE == 0) { // 每一页
				devPageLayout = new LinearLayout(getActivity());
				ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
				lp.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
				lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
				devPageLayout.setLayoutParams(lp);
				devPageLayout.setOrientation(LinearLayout.HORIZONTAL);
				devPageLayout.setBaselineAligned(false);
			}

			Button btn = new Button(getActivity());
			LinearLayout.LayoutParams linearLP = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			linearLP.weight = 1;
			btn.setLayoutParams(linearLP);
			int padding = getResources().getDimensionPixelSize(
					R.dimen.room_pager_item_padding);
			btn.setPadding(padding, 0, padding, 0);
			// Marks the first area as pressed, matching InitThread's choice of the first area on
			// the first load.
			if (i == 0 && areaSize > 0) {
				btn.setBackgroundResource(R.drawable.sec_navigation_p);
			} else {
				btn.setBackgroundResource(R.drawable.sec_navigation_button);
			}

			if (sceneArea != null) { // 数据部分，多余部分是补齐的空白背景要处理的
				btn.setText(sceneArea.getAreaName());
				btn.setTextColor(getResources().getColor(
						R.color.global_text_color));
				btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(R.dimen.room_pager_size));
				btn.setGravity(Gravity.CENTER);
				btn.setTag(sceneArea);
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SceneArea sceneArea = (SceneArea) v.getTag();
						// Clicking the area that is already selected, compared by ID, does
						// nothing.
						if (mCurrentSelectedArea == null
								|| mCurrentSelectedArea.getAreaID() != sceneArea
										.getAreaID()) {
							// 重置其他Button的样式为普通样式，点击的Button则设置为选中样式
							setNavigationBtnPressedStyle((Button) v);
							onClickNavigationButton((Button) v);
						}
					}
				});
				mSceneAreasButtons.add(btn); // 只添加有数据的按钮
			} else {
				btn.setText(""); // 没有数据的按钮，则设置为空
			}
			if (devPageLayout != null) {
				devPageLayout.addView(btn);
			}
			// btnSize is always a multiple of ITEMS_PER_PAGE, so the last page is always added as
			// well.
			if ((i + 1) % ITEMS_PER_PAGE == 0) // 满一页
			{
				views.add(devPageLayout);
			}
		}
		return views;
	}

	/**
	 * Because m_bIsFirstInit is already false, the new load only reads the scenes of this area and
	 * replaces the grid.
	 */
	protected void onClickNavigationButton(Button btn) {
		mCurrentSelectedArea = (SceneArea) btn.getTag();
		doInit();
	}

	/**
	 * 在选中某个信息导航按钮后，把剩余的信息导航按钮样式设为等待点击的样式
	 */
	private void setNavigationBtnPressedStyle(Button btn) {
		btn.setBackgroundResource(R.drawable.sec_navigation_p);
		// Blank padding buttons are not in this list, so their background is never changed.
		for (Button otherBtn : mSceneAreasButtons) {
			if (otherBtn != btn) {
				otherBtn.setBackgroundResource(R.drawable.sec_navigation_button);
				getProgressDialog();
			}
		}
	}

	protected ProgressDynDialog getProgressDialog() { // 需要保证所在的Activity为DeviceBaseActivity
		return getParentActivity().getProgressDynDialog();
	}

	protected DeviceBaseActivity getParentActivity() {
		// Throws ClassCastException if the host activity is not a DeviceBaseActivity.
		DeviceBaseActivity parent = (DeviceBaseActivity) getActivity();
		return parent;
	}
}
