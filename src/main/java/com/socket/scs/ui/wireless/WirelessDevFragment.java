/*
 * Shows the wireless devices of one type for a chosen floor and room, and lets the user send them
 * switch commands or edit their settings. onCreateView reads the device type, builds the content
 * area and starts InitFloorsThread. That thread loads floors, rooms and hosts from the local store
 * and posts MSG_INIT_FLOOR_INFO to mInitHandler, which builds the paged floor and room buttons and
 * calls refreshContentLayout. refreshContentLayout starts InitDevsThread, whose MSG_INIT_DEV_INFO
 * fills the grid or list. Taps and dialogs then start AsyncTasks that call the protocol service or
 * update the store, and patch the shared in-memory tree in mFloors_WithSubRooms and the mCurrent*
 * fields.
 */
package com.socket.scs.ui.wireless;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.socket.scs.DeviceBaseActivity;
import com.socket.scs.R;
import com.socket.scs.ViewPagerAdapter;
import com.socket.scs.common.Tools;
import com.socket.scs.component.ProgressDynDialog;
import com.socket.scs.model.Floor;
import com.socket.scs.model.Host;
import com.socket.scs.model.Room;
import com.socket.scs.model.SysConfig;
import com.socket.scs.model.WirelessDevice;
import com.socket.scs.protocol.CommandOutputParam;
import com.socket.scs.protocol.ISCSProtocolService;
import com.socket.scs.protocol.SCSProtocolService;
import com.socket.scs.service.ISCSLocalService;
import com.socket.scs.service.SCSLocalService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The anonymous Handler below is an inner class holding a reference to this fragment; the
 * annotation only silences the lint warning about that.
 */
@SuppressLint("HandlerLeak")
public class WirelessDevFragment extends Fragment {

	private static final String LOG_TAG = "WirelessDevFragment";
	/**
	 * Room buttons are laid out five per pager page and floor buttons two per page; both lists are
	 * padded with empty buttons to a whole number of pages.
	 */
	private static final int ITEMS_PER_ROOM_PAGE = 5;
	private static final int ITEMS_PER_FLOOR_PAGE = 2;

	// handler messages
	private static final int MSG_INIT_FLOOR_INFO = 0;
	private static final int MSG_INIT_DEV_INFO = 1;
	
	/**
	 * Sentinel meaning no global close/open/pause button has been pressed; WirelessDevActionTask
	 * then uses the device's own stored switch status.
	 */
	protected static final int INVALIDATE_GLOBAL_SWITCH_STATUS = -1;

	private ViewPager mFloorPager;
	private ViewPager mRoomPager;
	private GridView mDevBtnsGridView;
	private ListView mCurtainListView;
	/**
	 * Index of the floor and room that are highlighted and selected after each rebuild of the
	 * pagers.
	 */
	private final int mDefaultFloorPosition = 0;
	private final int mDefaultRoomPosition = 0;
	private List<Button> mRoomButtons = new ArrayList<Button>();
	private List<Button> mFloorButtons = new ArrayList<Button>();
	/**
	 * Loaded once per fragment instance; InitFloorsThread fills each Floor's rooms list, and the
	 * update tasks patch names and host IDs in place so the pager buttons and later checks see the
	 * edits.
	 */
	private List<Floor> mFloors_WithSubRooms;
	/**
	 * Host list from the store with a placeholder Host inserted at index 0; it backs the host
	 * spinner of the room dialog.
	 */
	private List<Host> mAllHostWithBlankItem;
	private Floor mCurrentSelectedFloor;
	private Room mCurrentSelectedRoom;
	/**
	 * Devices of mCurrentDeviceType in the selected room; replaced by InitDevsThread and, for
	 * curtains and windows, reloaded by WirelessDevUpdateTask.
	 */
	private List<WirelessDevice> mCurrentTypeOfDevices;
	private Button mSwitchBtnClose;
	private Button mSwitchBtnOpen;
	private Button mSwitchBtnPause;
	private LinearLayout mSwitchBtnsLayout;

	/**
	 * Set to 1, 0 or 2 by the close, open and pause buttons; the next WirelessDevActionTask
	 * consumes it and resets it, and a room change also resets it.
	 */
	private int mCurrentGlobalSwitchStatus = INVALIDATE_GLOBAL_SWITCH_STATUS;
	/**
	 * Taken from the fragment's "type" argument; the code treats 0 as lamp, 1 as curtain, 2 as
	 * window and 13 as socket.
	 */
	private int mCurrentDeviceType = -1;

	protected ISCSLocalService mLocalService;
	protected ISCSProtocolService mProtocolService;
	private Host mCurrentHost;

	/**
	 * System config of type 2; when its value is "1", every long-press edit shows a locked toast
	 * instead of a dialog.
	 */
	private SysConfig mFuncLockConfig;

	/**
	 * Runs the store queries off the main thread and hands the result to mInitHandler, because
	 * views may only be built on the main thread.
	 */
	private class InitFloorsThread extends Thread {

		@Override
		public void run() {
			// config type 2: function lock
			mFuncLockConfig = mLocalService
					.selectSysConfigByType(2);
			// The floor tree is reused once loaded, so only the config and the host list are
			// re-read on later runs.
			if (mFloors_WithSubRooms == null) {// if not initial yet
				mFloors_WithSubRooms = mLocalService.selectFloors();
				for (int i = 0; i < mFloors_WithSubRooms.size(); i++) {
					mFloors_WithSubRooms.get(i).rooms = mLocalService
							.selectRooms(mFloors_WithSubRooms.get(i)
									.getFloorID());
				}
			}
			mAllHostWithBlankItem = mLocalService.selectHosts();
			Host blankHost = new Host();
			blankHost.setHostName("无");
			// Putting the placeholder first makes it the first spinner entry and the fallback
			// selection when a room's host ID matches no real host.
			mAllHostWithBlankItem.add(0, blankHost);
			mInitHandler.sendEmptyMessage(MSG_INIT_FLOOR_INFO);
		}

	}

	/**
	 * Loads the devices of mCurrentDeviceType for one room. A null room gives an empty list and
	 * clears mCurrentHost, so a later device tap shows the no-host toast.
	 */
	private class InitDevsThread extends Thread {

		private Room parent;

		public InitDevsThread(Room parent) {
			this.parent = parent;
		}

		@Override
		public void run() {
			if (parent != null) {
				mCurrentTypeOfDevices = mLocalService.selectWirelessDevices(
						parent.getRoomID(), mCurrentDeviceType);
				mCurrentHost = mLocalService.selectHost(parent.getHostID());
			} else {
				mCurrentTypeOfDevices = new ArrayList<WirelessDevice>();
				mCurrentHost = null;
			}
			mInitHandler.sendEmptyMessage(MSG_INIT_DEV_INFO);
		}

	}

	/**
	 * Handler() binds to the looper of the thread that creates the fragment, so both messages are
	 * handled there rather than on the worker threads.
	 */
	private Handler mInitHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A panel left before its devices arrived has no activity to show them in.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case MSG_INIT_FLOOR_INFO:
				// getFloorsView clears mCurrentSelectedFloor, so the default floor is chosen only
				// after the floor adapter is built.
				ViewPagerAdapter fa = new ViewPagerAdapter(getFloorsView(),
						getActivity());
				mFloorPager.setAdapter(fa);

				// -1 stands for no floor; getRoomsView then finds no rooms and builds one page of
				// five empty buttons.
				int floorID = -1;
				if (mFloors_WithSubRooms.size() > 0) {
					mCurrentSelectedFloor = mFloors_WithSubRooms
							.get(mDefaultFloorPosition);
					floorID = mCurrentSelectedFloor.getFloorID();
				} else {
					mCurrentSelectedFloor = null;
				}
				// getRoomsView likewise clears mCurrentSelectedRoom, which is why the default room
				// is assigned below it.
				ViewPagerAdapter ra = new ViewPagerAdapter(
						getRoomsView(floorID), getActivity());
				mRoomPager.setAdapter(ra);

				if (mCurrentSelectedFloor != null
						&& mCurrentSelectedFloor.rooms != null
						&& mCurrentSelectedFloor.rooms.size() > 0) {
					mCurrentSelectedRoom = mCurrentSelectedFloor.rooms
							.get(mDefaultRoomPosition);
				} else {
					mCurrentSelectedRoom = null;
				}

				// Starts the device load; the progress dialog shown in onCreateView stays up until
				// MSG_INIT_DEV_INFO dismisses it.
				refreshContentLayout(mCurrentSelectedRoom);

				break;

			case MSG_INIT_DEV_INFO:
				// Closes the dialog that onCreateView or refreshContentLayout showed for this
				// load.
				getProgressDialog().dismiss();

				// 1: curtain, 2: window
				if (mCurrentDeviceType == 1
						|| mCurrentDeviceType == 2) {
					if(mCurrentDeviceType == 2){
						WindowListAdapter adapter = new WindowListAdapter(
								getActivity(), mCurrentTypeOfDevices,
								new OnClickDevBtnListener(),
								new OnLongClickDevBtnListener());
						mCurtainListView.setAdapter(adapter);
					}else{
						CurtainListAdapter adapter = new CurtainListAdapter(
								getActivity(), mCurrentTypeOfDevices,
								new OnClickDevBtnListener(),
								new OnLongClickDevBtnListener());
						mCurtainListView.setAdapter(adapter);
					}
					
				} else {
					// Every other type is shown as buttons in the three-column grid inflated from
					// the layout.
					WirelessDevListAdapter adapter = new WirelessDevListAdapter(
							getActivity(), mCurrentTypeOfDevices,
							new OnClickDevBtnListener(),
							new OnLongClickDevBtnListener());
					mDevBtnsGridView.setAdapter(adapter);

					// The grid height is set to fit all rows, e.g. 7 devices give ceil(7/3) = 3
					// rows; with no devices the height is left unchanged.
					if (mCurrentTypeOfDevices.size() > 0) {
						LinearLayout.LayoutParams customLP = (LinearLayout.LayoutParams) mDevBtnsGridView
								.getLayoutParams();
						customLP.height = calculateGridViewHeight(
								mCurrentTypeOfDevices.size(),
								3);
					}
				}

				break;
			}
		}
	};

	/**
	 * Order matters here: the type must be read before initContentLayout, because the type decides
	 * which content views exist.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {

		mLocalService = SCSLocalService.getInstance(getActivity());
		mProtocolService = SCSProtocolService.getInstance();

		Bundle bundle = getArguments();
		// Bundle.getInt returns 0 for a missing key, so a bundle without "type" yields the lamp
		// layout.
		mCurrentDeviceType = bundle
				.getInt("type");
		LinearLayout topLayout = (LinearLayout) inflater.inflate(
				R.layout.activity_wirelessdev, container, false);
		initContentLayout(topLayout);

		mFloorPager = (ViewPager) topLayout.findViewById(R.id.floorNavigationPage);
		mRoomPager = (ViewPager) topLayout.findViewById(R.id.roomNavigationPage);

		// Shown before the thread starts; it is dismissed only when the device list arrives.
		getProgressDialog().show();
		new InitFloorsThread().start();

		return topLayout;
	}

	/**
	 * Lamps and sockets keep the inflated grid and switch buttons. Curtains and windows replace
	 * the whole content area with a list, and any other type binds neither.
	 */
	private void initContentLayout(LinearLayout topLayout) {
		LinearLayout contentLayout = (LinearLayout) topLayout
				.findViewById(R.id.content_layout);
		mSwitchBtnsLayout = (LinearLayout) topLayout
				.findViewById(R.id.top_switch_btn_layout);
		switch (mCurrentDeviceType) {
		case 0: // lamp
		case 13: // socket
			mDevBtnsGridView = (GridView) topLayout
					.findViewById(R.id.btns_gridview);
			mSwitchBtnClose = (Button) topLayout
					.findViewById(R.id.btn_switch_close);
			mSwitchBtnOpen = (Button) topLayout
					.findViewById(R.id.btn_switch_open);
			mSwitchBtnPause = (Button) topLayout
					.findViewById(R.id.btn_switch_pause);

			// These listeners only record the chosen status; no command is sent until a device
			// button is tapped.
			mSwitchBtnClose.setOnClickListener(new OnClickCloseBtnListener());
			mSwitchBtnOpen.setOnClickListener(new OnClickOpenBtnListener());

			if (mCurrentDeviceType == 2) {
				mSwitchBtnPause.setOnClickListener(new OnClickPauseBtnListener());

				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mSwitchBtnsLayout
						.getLayoutParams();
				lp.leftMargin = getResources().getDimensionPixelSize(
						R.dimen.btns_layout_marginleft);
				lp.rightMargin = getResources().getDimensionPixelSize(
						R.dimen.btns_layout_marginright);
				mSwitchBtnsLayout.setLayoutParams(lp);

				mSwitchBtnPause.setVisibility(View.VISIBLE);
			}
			break;
		case 1: // curtain
		case 2: // window
			// The inflated grid and buttons are removed so the new list can fill the whole content
			// area.
			contentLayout.removeAllViews();
			mCurtainListView = new ListView(getActivity());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			mCurtainListView.setLayoutParams(layoutParams);
			mCurtainListView.setScrollbarFadingEnabled(false);
			mCurtainListView.setVerticalScrollBarEnabled(false);
			mCurtainListView.setCacheColorHint(Color.TRANSPARENT);
			mCurtainListView.setDividerHeight(0);
			contentLayout.addView(mCurtainListView);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns rows times (button height plus vertical spacing). E.g. 7 buttons at 3 per row give
	 * ceil(7/3) = 3 rows, and 2 buttons are raised to 3, giving 1 row.
	 */
	private int calculateGridViewHeight(int btnSize, int countPerRow) {
		float buttonHeight = getResources().getDimension(
				R.dimen.global_button_height);
		float buttonVSpacing = getResources().getDimension(
				R.dimen.global_button_vspacing);
		float singleRowHeight = buttonHeight + buttonVSpacing;

		int rows = 0;
		if (btnSize < countPerRow && btnSize > 0) {
			btnSize = countPerRow;
		}
		rows = (int) Math.ceil(((float) btnSize) / ((float) countPerRow));
		return (int) (rows * singleRowHeight);
	}

	/**
	 * Resets the global switch status so a close or open pressed in the previous room is not
	 * applied to the new room's devices. The dialog is shown only if not already up, and each call
	 * starts a new InitDevsThread.
	 */
	private void refreshContentLayout(Room room) {
		mCurrentSelectedRoom = room;
		mCurrentGlobalSwitchStatus = INVALIDATE_GLOBAL_SWITCH_STATUS;
		if (!getProgressDialog().isShowing()) {
			getProgressDialog().show();
		}
		new InitDevsThread(room).start();
	}

	private void onRoomButtonClick(Button btn) {
		Room room = (Room) btn.getTag();
		refreshContentLayout(room);
	}

	/**
	 * Rebuilds the room pager for the tapped floor. getRoomsView clears mRoomButtons and the room
	 * selection, and the first room, or null when the floor has none, is then loaded.
	 */
	private void onFloorButtonClick(Button btn) {
		if (btn.getTag() instanceof Floor) {
			Floor floor = (Floor) btn.getTag();
			int floorID = floor.getFloorID();
			mRoomPager.removeAllViews();
			ViewPagerAdapter ra = new ViewPagerAdapter(getRoomsView(floorID),
					getActivity());
			mRoomPager.setAdapter(ra);
			mRoomPager.postInvalidate();
			refreshContentLayout(floor.rooms.size() > 0 ? floor.rooms.get(0)
					: null);
		}
	}

	/**
	 * Builds the floor pages. E.g. 3 floors give 4 buttons on 2 pages, the fourth empty, and 0
	 * floors give 2 empty buttons on 1 page. Only buttons carrying a Floor get tags, listeners and
	 * a place in mFloorButtons.
	 */
	private List<View> getFloorsView() {
		mCurrentSelectedFloor = null;
		mFloorButtons.clear();
		List<View> views = new ArrayList<View>();
		int floorSize = mFloors_WithSubRooms.size();
		// With floorSize 0 the modulo is 0, so btnSize stays at one page of placeholders;
		// otherwise it rounds up, e.g. 5 becomes 5 + (2 - 1) = 6.
		int btnSize = floorSize == 0 ? ITEMS_PER_FLOOR_PAGE : floorSize;
		if (floorSize % ITEMS_PER_FLOOR_PAGE != 0) {
			btnSize = floorSize
					+ (ITEMS_PER_FLOOR_PAGE - (floorSize % ITEMS_PER_FLOOR_PAGE));
		}
		LinearLayout floorPageLayout = null;
		LinearLayout.LayoutParams linearLP = null;
		for (int i = 0; i < btnSize; i++) {
			Floor floor = null;
			if (i < floorSize) {
				floor = mFloors_WithSubRooms.get(i);
			}
			if (i % ITEMS_PER_FLOOR_PAGE == 0) {
				floorPageLayout = new LinearLayout(getActivity());
				ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
				lp.height = ViewPager.LayoutParams.MATCH_PARENT;
				lp.width = ViewPager.LayoutParams.MATCH_PARENT;
				floorPageLayout.setLayoutParams(lp);
				floorPageLayout.setOrientation(LinearLayout.HORIZONTAL);
				floorPageLayout.setBaselineAligned(false);
			}
			final Button btn = new Button(getActivity());
			linearLP = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			linearLP.weight = 1;
			btn.setLayoutParams(linearLP);
			// Position 0 is highlighted only when a real floor is there, which matches the default
			// floor chosen in MSG_INIT_FLOOR_INFO.
			if (i == mDefaultFloorPosition && floorSize > 0) {
				btn.setBackgroundResource(R.drawable.top_navigation_p);
			} else {
				btn.setBackgroundResource(R.drawable.top_navigation_button);
			}
			if (floor != null) {
				btn.setText(floor.getFloorName());
				btn.setTextColor(getResources().getColor(
						R.color.global_text_color));
				btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(R.dimen.floor_pager_size));
				btn.setGravity(Gravity.CENTER);
				btn.setTag(floor);
				btn.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// The lock is checked at press time against the config read by
						// InitFloorsThread; a null config means unlocked.
						if (mFuncLockConfig != null
								&& "1"
										.equals(mFuncLockConfig.getValue())) {
							Toast.makeText(getActivity(),
									R.string.function_locked_tips,
									Toast.LENGTH_SHORT).show();
						} else {
							showFloorActionDialog(btn);
						}
						return true;
					}
				});
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Floor floor = (Floor) v.getTag();
						// Floors are compared by ID, so tapping the already selected floor does
						// nothing and does not reload its rooms.
						if (mCurrentSelectedFloor == null
								|| mCurrentSelectedFloor.getFloorID() != floor
										.getFloorID()) {
							mCurrentSelectedFloor = floor;
							setFloorBtnPressedStyle((Button) v);
							onFloorButtonClick((Button) v);
						}
					}
				});
				mFloorButtons.add(btn);
			} else {
				btn.setText("");
			}
			if (floorPageLayout != null) {
				floorPageLayout.addView(btn);
			}
			// A page is added to the list only when it is full; the padding above makes sure the
			// last page fills up.
			if ((i + 1) % ITEMS_PER_FLOOR_PAGE == 0) {
				views.add(floorPageLayout);
			}
		}

		return views;
	}

	/**
	 * Same paging scheme as getFloorsView with five per page, e.g. 7 rooms give 10 buttons on 2
	 * pages. An unknown floor ID or -1 gives one page of five empty buttons.
	 */
	private List<View> getRoomsView(int floorID) {
		mCurrentSelectedRoom = null;
		mRoomButtons.clear();
		List<View> views = new ArrayList<View>();
		List<Room> rooms = null;
		if (floorID != -1) {
			for (Floor floor : mFloors_WithSubRooms) {
				if (floor.getFloorID() == floorID) {
					rooms = floor.rooms;
					break;
				}
			}
		}

		int roomSize = rooms == null ? 0 : rooms.size();
		int btnSize = roomSize == 0 ? ITEMS_PER_ROOM_PAGE : roomSize;
		if (roomSize % ITEMS_PER_ROOM_PAGE != 0) {
			btnSize = roomSize
					+ (ITEMS_PER_ROOM_PAGE - (roomSize % ITEMS_PER_ROOM_PAGE));
		}
		LinearLayout roomPageLayout = null;
		LinearLayout.LayoutParams linearLP = null;
		for (int i = 0; i < btnSize; i++) {
			Room room = null;
			if (i < roomSize) {
				room = rooms.get(i);
			}
			if (i % ITEMS_PER_ROOM_PAGE == 0) {
				roomPageLayout = new LinearLayout(getActivity());
				ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
				lp.height = ViewPager.LayoutParams.MATCH_PARENT;
				lp.width = ViewPager.LayoutParams.MATCH_PARENT;
				roomPageLayout.setLayoutParams(lp);
				roomPageLayout.setOrientation(LinearLayout.HORIZONTAL);
				roomPageLayout.setBaselineAligned(false);
			}
			final Button btn = new Button(getActivity());
			linearLP = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			linearLP.weight = 1;
			btn.setLayoutParams(linearLP);
			int padding = getResources().getDimensionPixelSize(
					R.dimen.room_pager_item_padding);
			btn.setPadding(padding, 0, padding, 0);
			// At i = 0 this holds exactly when the floor has at least one room, so an empty floor
			// shows no highlighted button.
			if (i == mDefaultRoomPosition && roomSize > i) {
				btn.setBackgroundResource(R.drawable.sec_navigation_p);
			} else {
				btn.setBackgroundResource(R.drawable.sec_navigation_button);
			}
			if (room != null) {
				btn.setText(room.getRoomName());
				btn.setTextColor(getResources().getColor(
						R.color.global_text_color));
				btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(R.dimen.room_pager_size));
				btn.setGravity(Gravity.CENTER);
				btn.setTag(room);
				btn.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						if (mFuncLockConfig != null
								&& "1"
										.equals(mFuncLockConfig.getValue())) {
							Toast.makeText(getActivity(),
									R.string.function_locked_tips,
									Toast.LENGTH_SHORT).show();
						} else {
							showRoomUpdateDialog(btn);
						}
						return true;
					}
				});
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Room room = (Room) v.getTag();
						// Re-tapping the selected room is ignored, because rooms are compared by
						// ID.
						if (mCurrentSelectedRoom == null
								|| mCurrentSelectedRoom.getRoomID() != room
										.getRoomID()) {
							setRoomBtnPressedStyle((Button) v);
							onRoomButtonClick((Button) v);
						}
					}
				});
				mRoomButtons.add(btn);
			} else {
				btn.setText("");
			}

			roomPageLayout.addView(btn);

			if ((i + 1) % ITEMS_PER_ROOM_PAGE == 0) {
				views.add(roomPageLayout);
			}
		}

		return views;
	}

	/**
	 * Highlights one button and resets every other real room button; the empty padding buttons are
	 * not in the list and keep their style.
	 */
	private void setRoomBtnPressedStyle(Button btn) {
		btn.setBackgroundResource(R.drawable.sec_navigation_p);
		for (Button otherBtn : mRoomButtons) {
			if (otherBtn != btn) {
				otherBtn.setBackgroundResource(R.drawable.sec_navigation_button);
			}
		}
	}

	private void setFloorBtnPressedStyle(Button btn) {
		btn.setBackgroundResource(R.drawable.top_navigation_p);
		for (Button otherBtn : mFloorButtons) {
			if (otherBtn != btn) {
				otherBtn.setBackgroundResource(R.drawable.top_navigation_button);
			}
		}
	}

	public Room getCurrentSelectedRoom() {
		return mCurrentSelectedRoom;
	}

	public Floor getCurrentSelectedFloor() {
		return mCurrentSelectedFloor;
	}

	/**
	 * The hosting activity must be a DeviceBaseActivity, because the cast in getParentActivity
	 * would otherwise throw ClassCastException.
	 */
	protected ProgressDynDialog getProgressDialog() {
		return getParentActivity().getProgressDynDialog();
	}

	protected DeviceBaseActivity getParentActivity() {
		DeviceBaseActivity parent = (DeviceBaseActivity) getActivity();
		return parent;
	}

	protected int getCurrentGlobalSwitchStatus() {
		return mCurrentGlobalSwitchStatus;
	}

	/**
	 * Edit dialog for one device. The type spinner is disabled and only shows the type, using the
	 * mapping lamp 0, socket 1, curtain 2, window 3, which must follow the order of
	 * R.array.wireless_device_types. The rollback button appears only for curtains.
	 */
	private void showDevUpdateDialog(WirelessDevice device) {
		Dialog mActionDialog = new Dialog(getActivity(),
				R.style.ActionDialogTheme);
		mActionDialog.setContentView(R.layout.action_dialog_wirelessdev);
		TextView tvTitle = (TextView) mActionDialog
				.findViewById(R.id.wirelessdev_act_title);
		EditText edtDevName = (EditText) mActionDialog
				.findViewById(R.id.edt_wirelessdev_name);
		EditText edtKeyValue = (EditText) mActionDialog
				.findViewById(R.id.edt_wirelessdev_keyvalue);
		TextView tvKeyValue = (TextView) mActionDialog
				.findViewById(R.id.tv_keyvalue);

		if (device.getDeviceType() == 13) {
			tvKeyValue.setText(getResources().getString(
					R.string.wirelessdev_act_socketid));
		}
		Spinner spnDevType = (Spinner) mActionDialog
				.findViewById(R.id.spinner_dev_type);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				getActivity(), R.array.wireless_device_types,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnDevType.setAdapter(adapter);
		spnDevType.setEnabled(false);

		Button btnOk = (Button) mActionDialog.findViewById(R.id.button_ok);
		Button btnCancel = (Button) mActionDialog.findViewById(R.id.button_cancel);
		Button bt_rollback = (Button) mActionDialog.findViewById(R.id.bt_rollBack);
		
		if (device != null) {
			switch (device.getDeviceType()) {
			case 0: // lamp
				spnDevType.setSelection(0);
				break;
			case 1: // curtain
				bt_rollback.setVisibility(View.VISIBLE);
				spnDevType.setSelection(2);
				break;
			case 2: // window
				spnDevType.setSelection(3);
				break;
			case 13: // socket
				spnDevType.setSelection(1);
				break;
			default:
				break;
			}
		}

		DevDialogBtnClickListener btnClickListener = new DevDialogBtnClickListener(
				mActionDialog, device);
		btnCancel.setOnClickListener(btnClickListener);
		btnOk.setOnClickListener(btnClickListener);
		bt_rollback.setOnClickListener(btnClickListener);

		DisplayMetrics outMetrics = new DisplayMetrics();
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		display.getMetrics(outMetrics);
		WindowManager.LayoutParams lp = mActionDialog.getWindow()
				.getAttributes();
		// The dialog is made 90% of the screen width and slightly translucent, e.g. 1080 px wide
		// gives 972 px.
		lp.width = (int) (outMetrics.widthPixels * 0.9);
		lp.alpha = 0.9f;
		mActionDialog.getWindow().setAttributes(lp);

		tvTitle.setText(R.string.wirelessdev_act_update);
		edtDevName.setText(device.getDeviceName());
		edtKeyValue.setText("" + device.getKeyValue());
		// A socket ID outside 1..9999, such as 0 for an unset ID, is shown as an empty field
		// rather than its number.
		if (device.getDeviceType() == 13) {
			if (device.getKeyValue() < 1 || device.getKeyValue() > 9999) {
				edtKeyValue.setText("");
			}
		}

		mActionDialog.show();
	}

	/**
	 * Room edit dialog with a name field and a host spinner; the spinner starts on the host whose
	 * ID equals the room's host ID, or stays on index 0 when none matches.
	 */
	private void showRoomUpdateDialog(Button triggerButton) {
		Dialog mActionDialog = new Dialog(getActivity(),
				R.style.ActionDialogTheme);
		mActionDialog.setContentView(R.layout.action_dialog_room);
		TextView tvTitle = (TextView) mActionDialog
				.findViewById(R.id.room_act_title);
		EditText edtRoomName = (EditText) mActionDialog
				.findViewById(R.id.edt_room_name);
		Spinner spnHostName = (Spinner) mActionDialog
				.findViewById(R.id.spinner_host_name);

		ArrayAdapter<Host> adapter = new ArrayAdapter<Host>(getActivity(),
				android.R.layout.simple_spinner_item, mAllHostWithBlankItem);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnHostName.setAdapter(adapter);

		Button btnOk = (Button) mActionDialog.findViewById(R.id.button_ok);
		Button btnCancel = (Button) mActionDialog
				.findViewById(R.id.button_cancel);

		RoomDialogBtnClickListener btnClickListener = new RoomDialogBtnClickListener(
				mActionDialog, triggerButton);
		btnCancel.setOnClickListener(btnClickListener);
		btnOk.setOnClickListener(btnClickListener);

		DisplayMetrics outMetrics = new DisplayMetrics();
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		display.getMetrics(outMetrics);
		WindowManager.LayoutParams lp = mActionDialog.getWindow()
				.getAttributes();
		lp.width = (int) (outMetrics.widthPixels * 0.9);
		lp.alpha = 0.9f;
		mActionDialog.getWindow().setAttributes(lp);

		tvTitle.setText(R.string.room_act_update);
		Room orginalRoom = (Room) triggerButton.getTag();
		edtRoomName.setText(orginalRoom.getRoomName());
		for (int i = 0; i < mAllHostWithBlankItem.size(); i++) {
			Host item = mAllHostWithBlankItem.get(i);
			if (orginalRoom.getHostID() == item.getHostID()) {
				spnHostName.setSelection(i);
				break;
			}
		}

		mActionDialog.show();
	}

	/**
	 * Floor edit dialog with only a name field; FloorDialogBtnClickListener validates and saves
	 * it.
	 */
	private void showFloorActionDialog(Button triggerButton) {
		Dialog mActionDialog = new Dialog(getActivity(),
				R.style.ActionDialogTheme);
		mActionDialog.setContentView(R.layout.action_dialog_floor);
		TextView tvTitle = (TextView) mActionDialog
				.findViewById(R.id.floor_act_title);
		EditText edtFloorName = (EditText) mActionDialog
				.findViewById(R.id.edt_floor_name);

		Button btnOk = (Button) mActionDialog.findViewById(R.id.button_ok);
		Button btnCancel = (Button) mActionDialog
				.findViewById(R.id.button_cancel);

		FloorDialogBtnClickListener btnClickListener = new FloorDialogBtnClickListener(
				mActionDialog, triggerButton);
		btnCancel.setOnClickListener(btnClickListener);
		btnOk.setOnClickListener(btnClickListener);

		DisplayMetrics outMetrics = new DisplayMetrics();
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		display.getMetrics(outMetrics);
		WindowManager.LayoutParams lp = mActionDialog.getWindow()
				.getAttributes();
		lp.width = (int) (outMetrics.widthPixels * 0.9);
		lp.alpha = 0.9f;
		mActionDialog.getWindow().setAttributes(lp);

		tvTitle.setText(R.string.floor_act_update);
		edtFloorName.setText(((Floor) triggerButton.getTag()).getFloorName());

		mActionDialog.show();
	}

	/**
	 * On OK the checks run in order: an unchanged name just closes, then the name must pass
	 * Tools.validateStringLen_GBK with limit 8, then it must not already be used by another floor.
	 * Only then is the update started.
	 */
	private class FloorDialogBtnClickListener implements View.OnClickListener {

		private Dialog parent;
		private Button triggerButton;

		public FloorDialogBtnClickListener(Dialog parent, Button triggerButton) {
			this.parent = parent;
			this.triggerButton = triggerButton;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_cancel:
				parent.cancel();
				parent = null;
				break;
			case R.id.button_ok:
				Floor orginalFloor = (Floor) triggerButton.getTag();
				EditText edtFloorName = (EditText) parent
						.findViewById(R.id.edt_floor_name);
				String floorName = edtFloorName.getText().toString().trim();

				if (orginalFloor.getFloorName().equals(floorName)) {
					parent.dismiss();
				} else if (!Tools.validateStringLen_GBK(floorName, 8)) {
					String tips = String
							.format(getResources().getString(
									R.string.invalidate_4gbk_name_tips),
									getResources().getString(
											R.string.floor_act_floor_name));
					Toast.makeText(getActivity(), tips, Toast.LENGTH_SHORT)
							.show();
				} else if (!floorName.equals(orginalFloor.getFloorName())
						&& mLocalService.isFloorNameExisted(floorName)) {
					String tips = String.format(getResources().getString(
							R.string.duplication_name_tips), getResources()
							.getString(R.string.floor_act_floor_name));
					Toast.makeText(getActivity(), tips, Toast.LENGTH_SHORT)
							.show();
				} else {
					// A new Floor carrying only the ID and name is passed to the task, so the
					// cached Floor changes only after the store reports success.
					Floor actFloor = new Floor();
					actFloor.setFloorName(floorName);
					actFloor.setFloorID(orginalFloor.getFloorID());
					new FloorUpdateTask(triggerButton).execute(actFloor);
					parent.dismiss();
				}
				break;
			}
		}

	}

	/**
	 * Unlike the floor dialog, OK always saves when the checks pass, even if nothing changed. The
	 * room keeps the currently selected floor, because the room pager always shows that floor's
	 * rooms.
	 */
	private class RoomDialogBtnClickListener implements View.OnClickListener {

		private Dialog parent;
		private Button triggerButton;

		public RoomDialogBtnClickListener(Dialog parent, Button triggerButton) {
			this.parent = parent;
			this.triggerButton = triggerButton;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_cancel:
				parent.cancel();
				parent = null;
				break;
			case R.id.button_ok:
				Room orginalRoom = (Room) triggerButton.getTag();
				EditText edtRoomName = (EditText) parent
						.findViewById(R.id.edt_room_name);
				Spinner spnHostName = (Spinner) parent
						.findViewById(R.id.spinner_host_name);
				String roomName = edtRoomName.getText().toString().trim();
				Host host = (Host) (spnHostName.getSelectedItem());

				// Validation order: the name length limit is checked first, then the name must be
				// unique within the selected floor, but only when it differs from the current
				// name.
				if (!Tools.validateStringLen_GBK(roomName, 8)) {
					String tips = String.format(getResources().getString(
							R.string.invalidate_4gbk_name_tips), getResources()
							.getString(R.string.room_act_room_name));
					Toast.makeText(getActivity(), tips, Toast.LENGTH_SHORT)
							.show();
				} else if (!roomName.equals(orginalRoom.getRoomName())
						&& mLocalService.isRoomNameExisted(
								mCurrentSelectedFloor.getFloorID(), roomName)) {
					String tips = String.format(getResources().getString(
							R.string.duplication_name_tips), getResources()
							.getString(R.string.room_act_room_name));
					Toast.makeText(getActivity(), tips, Toast.LENGTH_SHORT)
							.show();
				} else {
					Room actRoom = new Room();
					actRoom.setRoomName(roomName);
					// Choosing the placeholder entry stores whatever host ID that blank Host
					// carries.
					actRoom.setHostID(host.getHostID());
					actRoom.setFloorID(mCurrentSelectedFloor.getFloorID());
					actRoom.setRoomID(orginalRoom.getRoomID());
					new RoomUpdateTask(triggerButton, actRoom)
							.execute(actRoom);
					parent.dismiss();
				}
				break;
			}
		}

	}

	/**
	 * updateFloor returns 0 on failure and non-zero on success, and -1 here means no parameter was
	 * passed. On success the cached Floor is renamed and re-tagged on the worker thread, and
	 * onPostExecute reads the tag to update the button text.
	 */
	private class FloorUpdateTask extends AsyncTask<Floor, Integer, Integer> {

		private Button triggerBtn;

		public FloorUpdateTask(Button triggerBtn) {
			this.triggerBtn = triggerBtn;
		}

		@Override
		protected void onPreExecute() {
			if (getProgressDialog() != null)
				getProgressDialog().show();
		}

		@Override
		protected Integer doInBackground(Floor... params) {
			int result = -1;
			if (params != null && params.length > 0) {
				Floor param = params[0];
				result = mLocalService.updateFloor(param);
				if (result != 0) {
					for (int i = 0; i < mFloors_WithSubRooms.size(); i++) {
						Floor floor = mFloors_WithSubRooms.get(i);
						if (param.getFloorID() == floor.getFloorID()) {
							floor.setFloorName(param.getFloorName());
							if (mCurrentSelectedFloor.getFloorID() == floor
									.getFloorID()) {
								mCurrentSelectedFloor = floor;
							}
							triggerBtn.setTag(floor);
							break;
						}
					}
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// -1 is silent, 0 shows a failure toast, and any other value shows success with the
			// new name.
			switch (result) {
			case -1:
				break;
			case 0:
				Toast.makeText(getActivity(), R.string.update_failure,
						Toast.LENGTH_SHORT).show();
				break;
			default:
				Floor newFloor = (Floor) triggerBtn.getTag();
				triggerBtn.setText(newFloor.getFloorName());
				Toast.makeText(getActivity(), R.string.update_success,
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (getProgressDialog() != null)
				getProgressDialog().dismiss();
		}

	}

	/**
	 * Saves the edited room, then walks the selected floor's rooms. It refreshes mCurrentHost for
	 * the selected room and patches the edited room's host ID and name in the cached tree.
	 */
	private class RoomUpdateTask extends AsyncTask<Room, Integer, Integer> {

		private Button triggerBtn;
		private Room actRoom;

		public RoomUpdateTask(Button triggerBtn, Room actRoom) {
			this.actRoom = actRoom;
			this.triggerBtn = triggerBtn;
		}

		@Override
		protected void onPreExecute() {
			if (getProgressDialog() != null)
				getProgressDialog().show();
		}

		@Override
		protected Integer doInBackground(Room... params) {
			int result = -1;
			if (params != null && params.length > 0) {
				Room param = params[0];
				result = mLocalService.updateRoom(param);
				if (result != 0) {
					for (int i = 0; i < mFloors_WithSubRooms.size(); i++) {
						Floor floor = mFloors_WithSubRooms.get(i);
						if (mCurrentSelectedFloor.getFloorID() == floor
								.getFloorID()) {
							for (int j = 0; j < floor.rooms.size(); j++) {
								Room room = floor.rooms.get(j);
								// This host lookup runs before the same room's host ID is patched
								// below. So when the edited room is the selected room,
								// mCurrentHost still reflects the old host after this pass.
								if (mCurrentSelectedRoom.getRoomID() == room
										.getRoomID()) {
									mCurrentSelectedRoom = room;
									mCurrentHost = mLocalService
											.selectHost(mCurrentSelectedRoom
													.getHostID());
								}
								if (param.getRoomID() == room.getRoomID()) {
									room.setHostID(param.getHostID());
									room.setRoomName(param.getRoomName());
									triggerBtn.setTag(room);
								}
							}
							mCurrentSelectedFloor = floor;
							break;
						}
					}
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			switch (result) {
			case -1:
				break;
			case 0:
				Toast.makeText(getActivity(), R.string.update_failure,
						Toast.LENGTH_SHORT).show();
				break;
			default:
				Room newRoom = (Room) triggerBtn.getTag();
				triggerBtn.setText(newRoom.getRoomName());
				Toast.makeText(getActivity(), R.string.update_success,
						Toast.LENGTH_SHORT).show();
				break;
			}
			// Started after every outcome, including failure, and runs the same update and walk a
			// second time with the same room.
			new RoomUpdateTask2(triggerBtn).execute(actRoom);
			if (getProgressDialog() != null)
				getProgressDialog().dismiss();
		}

	}

	// Repeats the room update without showing any result toast
	private class RoomUpdateTask2 extends AsyncTask<Room, Integer, Integer> {
		private Button triggerBtn;

		public RoomUpdateTask2(Button triggerBtn) {
			this.triggerBtn = triggerBtn;
		}

		@Override
		protected void onPreExecute() {
			if (getProgressDialog() != null)
				getProgressDialog().show();
		}

		/**
		 * On this second pass the cached room already carries the new host ID, so the lookup for
		 * the selected room now yields the newly assigned host.
		 */
		@Override
		protected Integer doInBackground(Room... params) {
			int result = -1;
			if (params != null && params.length > 0) {
				Room param = params[0];
				result = mLocalService.updateRoom(param);
				if (result != 0) {
					for (int i = 0; i < mFloors_WithSubRooms.size(); i++) {
						Floor floor = mFloors_WithSubRooms.get(i);
						if (mCurrentSelectedFloor.getFloorID() == floor
								.getFloorID()) {
							for (int j = 0; j < floor.rooms.size(); j++) {
								Room room = floor.rooms.get(j);
								if (mCurrentSelectedRoom.getRoomID() == room
										.getRoomID()) {
									mCurrentSelectedRoom = room;
									mCurrentHost = mLocalService
											.selectHost(mCurrentSelectedRoom
													.getHostID());
								}
								if (param.getRoomID() == room.getRoomID()) {
									room.setHostID(param.getHostID());
									room.setRoomName(param.getRoomName());
									triggerBtn.setTag(room);
								}
							}
							mCurrentSelectedFloor = floor;
							break;
						}
					}
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Both -1 and 0 are ignored here; only success updates the button text.
			switch (result) {
			case -1:
			case 0:
				break;
			default:
				Room newRoom = (Room) triggerBtn.getTag();
				triggerBtn.setText(newRoom.getRoomName());
				break;
			}
			if (getProgressDialog() != null)
				getProgressDialog().dismiss();
		}

	}

	private class OnClickCloseBtnListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Close records 1, open records 0 and pause records 2; WirelessDevActionTask reads the
			// value and clears it when the next command starts.
			mCurrentGlobalSwitchStatus = 1;
		}

	}

	private class OnClickOpenBtnListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			mCurrentGlobalSwitchStatus = 0;
		}

	}

	private class OnClickPauseBtnListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			mCurrentGlobalSwitchStatus = 2;
		}

	}

	/**
	 * A device tap needs a host for the current room. For sockets the stored ID must also lie in
	 * 1..9999; otherwise a toast asks the user to set it. Otherwise a normal, non-rollback command
	 * is sent.
	 */
	private class OnClickDevBtnListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			WirelessDevice device = (WirelessDevice) v.getTag();
			if (mCurrentHost == null) {
				Toast.makeText(getActivity(), R.string.no_host_associated,
						Toast.LENGTH_SHORT).show();
			} else if (mCurrentDeviceType == 13
					&& !(device.getKeyValue() >= 1 && device.getKeyValue() <= 9999)) {
				Toast.makeText(getActivity(), R.string.tips_modify_socketid,
						Toast.LENGTH_SHORT).show();
			} else {
				new WirelessDevActionTask(mCurrentHost, false)
						.execute(device);
			}
		}

	}

	/**
	 * Handles the device dialog's three buttons. Rollback sends the curtain command at once and
	 * leaves the dialog open, cancel closes it, and OK validates and saves.
	 */
	private class DevDialogBtnClickListener implements View.OnClickListener {

		private Dialog parent;
		private WirelessDevice device;

		public DevDialogBtnClickListener(Dialog parent, WirelessDevice device) {
			this.parent = parent;
			this.device = device;
		}

		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.bt_rollBack:
				if (mCurrentHost == null) {
					Toast.makeText(getActivity(), R.string.no_host_associated,
							Toast.LENGTH_SHORT).show();
					break;
				}
				new WirelessDevActionTask(mCurrentHost, true)
				.execute(device);
				break;
			case R.id.button_cancel:
				parent.cancel();
				parent = null;
				break;
			case R.id.button_ok:
				EditText edtDevName = (EditText) parent
						.findViewById(R.id.edt_wirelessdev_name);
				EditText edtKeyValue = (EditText) parent
						.findViewById(R.id.edt_wirelessdev_keyvalue);
				String devName = edtDevName.getText().toString().trim();
				String strKeyValue = edtKeyValue.getText().toString().trim();
				int keyValue = -1;
				// An empty or non-numeric field leaves keyValue at -1, which the checks below
				// treat as no value entered.
				try {
					keyValue = Integer.parseInt(strKeyValue);
				} catch (Exception e) {

				}

				// Only an unchanged name and key closes without saving. E.g. a socket with stored
				// key 0 and an empty field gives -1 against 0, so it falls through and is saved
				// with key 0.
				if (device.getDeviceName().equals(devName)
						&& device.getKeyValue() == keyValue) {
					parent.dismiss();
				} else if (!Tools.validateStringLen_GBK(devName, 8)) {
					String tips = String.format(getResources().getString(
							R.string.invalidate_4gbk_name_tips), getResources()
							.getString(R.string.wirelessdev_act_name));
					Toast.makeText(getActivity(), tips, Toast.LENGTH_SHORT)
							.show();
				} else if (!devName.equals(device.getDeviceName())
						&& mLocalService.isWirelessDevNameExisted(
								mCurrentSelectedRoom.getRoomID(),
								mCurrentDeviceType, devName)) {
					String tips = String.format(getResources().getString(
							R.string.duplication_name_tips), getResources()
							.getString(R.string.wirelessdev_act_name));
					Toast.makeText(getActivity(), tips, Toast.LENGTH_SHORT)
							.show();
				} else if (device.getDeviceType() == 13
						&& keyValue != -1) {
					if (keyValue < 1 || keyValue > 9999) {
						Toast.makeText(getActivity(), R.string.invalidate_socketid,
								Toast.LENGTH_SHORT).show();
					} else {
						WirelessDevice actDevice = new WirelessDevice();
						actDevice.setRoomID(mCurrentSelectedRoom.getRoomID());
						actDevice.setDeviceName(devName);
						actDevice.setKeyValue(keyValue);
						actDevice.setId(device.getId());
						new WirelessDevUpdateTask(device).execute(actDevice);
						parent.dismiss();
					}
				} else if (device.getDeviceType() == 13
						&& keyValue == -1) {
					// an empty socket id is only accepted if none was set before
					if (device.getKeyValue() >= 1 && device.getKeyValue() <= 9999) {
						Toast.makeText(getActivity(), R.string.invalidate_socketid,
								Toast.LENGTH_SHORT).show();
					} else {
						WirelessDevice actDevice = new WirelessDevice();
						actDevice.setRoomID(mCurrentSelectedRoom.getRoomID());
						actDevice.setDeviceName(devName);
						actDevice.setKeyValue(0);
						actDevice.setId(device.getId());
						new WirelessDevUpdateTask(device).execute(actDevice);
						parent.dismiss();
					}
				} else if (keyValue == -1
						|| (keyValue < 1 || keyValue > 255)) {
					Toast.makeText(getActivity(), R.string.invalidate_keyvalue,
							Toast.LENGTH_SHORT).show();
				} else if (device.getKeyValue() != keyValue
						&& mLocalService.isExistWirelessDeviceKeyValue(
								mCurrentDeviceType, keyValue)) {
					Toast.makeText(getActivity(), R.string.keyvalue_existed,
							Toast.LENGTH_SHORT).show();
				} else {
					WirelessDevice actDevice = new WirelessDevice();
					actDevice.setRoomID(mCurrentSelectedRoom.getRoomID());
					actDevice.setDeviceName(devName);
					actDevice.setKeyValue(keyValue);
					actDevice.setId(device.getId());
					new WirelessDevUpdateTask(device).execute(actDevice);
					parent.dismiss();
				}

				break;
			}
		}

	}

	/**
	 * Sends one switch command for a device over the protocol service. The pressed global status,
	 * if any, overrides the device's own status, and curtains in rollback mode always send 7.
	 */
	private class WirelessDevActionTask extends
			AsyncTask<WirelessDevice, Integer, Boolean> {

		private Host host;
		private CommandOutputParam outputParam;
		private int globalSwitchStatus;
		
		private boolean isRollBack = false;

		public WirelessDevActionTask(Host host,boolean isRollBack) {
			this.host = host;
			this.outputParam = new CommandOutputParam();
			this.isRollBack = isRollBack;
		}

		@Override
		protected void onPreExecute() {
			// Reset to -1 before the call, so only a value set by the protocol service can trigger
			// the remote-success toast.
			outputParam.setConnectionType(-1);
			// The global status is read and cleared on the main thread before the work starts, so
			// one button press applies to exactly one device command.
			globalSwitchStatus = getCurrentGlobalSwitchStatus();
			mCurrentGlobalSwitchStatus = INVALIDATE_GLOBAL_SWITCH_STATUS;
			getProgressDialog().show();
		}

		@Override
		protected Boolean doInBackground(WirelessDevice... params) {
			Boolean result = true;
			if (params != null && params.length > 0) {
				WirelessDevice device = params[0];
				try {
					int switchStatus = device.getSwitchStatus();
					if (globalSwitchStatus != INVALIDATE_GLOBAL_SWITCH_STATUS) {
						switchStatus = globalSwitchStatus;
					}
					// A status that WirelessDevice.checkSwitchStatus rejects for this device type
					// is replaced by 0.
					if (!WirelessDevice.checkSwitchStatus(switchStatus,
							device.getDeviceType())) {
						switchStatus = 0;
					}

					Log.d(LOG_TAG, "before exec command devtype="
							+ device.getDeviceType() + ", value="
							+ device.getKeyValue() + ", switchStatus="
							+ switchStatus);

					// Types other than 0, 1, 2 and 13 send nothing and still report success.
					switch (device.getDeviceType()) {
					case 0: // lamp
						// execute IO control command
						mProtocolService.execLampCommand(host,
								device.getKeyValue(), switchStatus, outputParam);
						// Lamps and sockets toggle: after sending 0 the stored status becomes 1,
						// and after sending any other value it becomes 0, so the next tap without
						// a global button sends the opposite.
						if(switchStatus == 0){
							switchStatus = 1;
						}else{
							switchStatus = 0;
						}
						device.setSwitchStatus(switchStatus);
						break;
					case 1: // curtain
						// execute IO control command
						if(isRollBack){//rollback
							mProtocolService.execCurtainCommand(host,
									device.getKeyValue(), 7,
									outputParam);
						}else{
							mProtocolService.execCurtainCommand(host,
									device.getKeyValue(), switchStatus,
									outputParam);
						}
						
						break;
					case 2: // window
						// execute IO control command
						mProtocolService.execWindowCommand(host,
								device.getKeyValue(), switchStatus, outputParam);
						break;
					case 13: // socket
						// execute IO control command
						mProtocolService.execSocketCommand(host,
								device.getKeyValue(), switchStatus, outputParam);
						if(switchStatus == 0){
							switchStatus = 1;
						}else{
							switchStatus = 0;
						}
						device.setSwitchStatus(switchStatus);
						break;
					}
					Log.d(LOG_TAG, "after exec command devtype="
							+ device.getDeviceType() + ", value="
							+ device.getKeyValue() + ", switchStatus="
							+ switchStatus);
				} catch (IOException e) {
					// An IOException from any protocol call makes the result false, which shows
					// the connection error toast.
					result = false;
					Log.d(LOG_TAG, "device " + device.getId()
							+ " exec command error!" + e);
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (!result) {
				Toast.makeText(getActivity(), R.string.connection_error,
						Toast.LENGTH_SHORT).show();
			} else if (outputParam.getConnectionType() == 1) {
				Toast.makeText(getActivity(), R.string.execute_remote_success,
						Toast.LENGTH_SHORT).show();
			}
			getProgressDialog().dismiss();
		}

	}

	/**
	 * Opens the device edit dialog unless the function lock config value is "1".
	 */
	private class OnLongClickDevBtnListener implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {
			if (mFuncLockConfig != null
					&& "1".equals(mFuncLockConfig
							.getValue())) {
				Toast.makeText(getActivity(), R.string.function_locked_tips,
						Toast.LENGTH_SHORT).show();
			} else {
				WirelessDevice device = (WirelessDevice) v.getTag();
				showDevUpdateDialog(device);
			}
			return true;
		}

	}

	/**
	 * Saves a device edit. Lamps and sockets patch the dialog's device object in place and
	 * invalidate the grid adapter, while curtains and windows reload the list from the store and
	 * post it to the list adapter.
	 */
	private class WirelessDevUpdateTask extends
			AsyncTask<WirelessDevice, Integer, Integer> {

		/**
		 * Returned only when no parameter is passed; it is kept apart from the store's 0 (failure)
		 * and non-zero (success) results.
		 */
		public static final int RESULT_DO_NOTHING = -2;
		private WirelessDevice originalDevice;

		public WirelessDevUpdateTask(WirelessDevice originalDevice) {
			this.originalDevice = originalDevice;
		}

		@Override
		protected void onPreExecute() {
			getProgressDialog().show();
		}

		@Override
		protected Integer doInBackground(WirelessDevice... params) {
			int result = RESULT_DO_NOTHING;
			if (params != null && params.length > 0) {
				WirelessDevice param = params[0];
				result = mLocalService.updateWirelessDevice(param);
				if (result != 0) {
					// The branch uses the fragment's type rather than the device's, since every
					// shown device has that type.
					switch (mCurrentDeviceType) {
					case 0: // lamp
					case 13: // socket
						originalDevice.setKeyValue(param.getKeyValue());
						originalDevice.setDeviceName(param.getDeviceName());
						break;
					case 1: // curtain
						mCurrentTypeOfDevices = mLocalService
								.selectWirelessDevices(
										mCurrentSelectedRoom.getRoomID(),
										1);
						break;
					case 2: // window
						mCurrentTypeOfDevices = mLocalService
								.selectWirelessDevices(
										mCurrentSelectedRoom.getRoomID(),
										2);
						break;
					}
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (result != RESULT_DO_NOTHING) {
				if (result != 0) {
					if (mCurrentDeviceType == 1)
						((CurtainListAdapter) mCurtainListView.getAdapter())
								.postDevices(mCurrentTypeOfDevices);
					else if (mCurrentDeviceType == 2)
						((WindowListAdapter) mCurtainListView.getAdapter())
								.postDevices(mCurrentTypeOfDevices);
					else
						((WirelessDevListAdapter) mDevBtnsGridView.getAdapter())
								.notifyDataSetInvalidated();
					Toast.makeText(getActivity(), R.string.update_success,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(), R.string.update_failure,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Log.e("WirelessDevUpdateTask", "wrong params!!!");
			}
			getProgressDialog().dismiss();
		}
	}

}
