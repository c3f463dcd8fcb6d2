/*
 * Shows and edits the ordered actions of one scene, which arrives through the intent, on a
 * drag-sortable list. Startup reads the scene's rows, a host list headed by a blank placeholder
 * host, and the wireless scenes on a background thread. mInitHandler then binds the adapter on the
 * UI thread. Adds, edits, deletes, reloads and reorders go through SceneDeviceTask, which rereads
 * local storage and swaps mAllSceneDevUnionData before notifying the adapter. The action dialog
 * fills its cascaded spinners through SpinnerSelectedTask, with mIsLoadingDevice and mLoadingStep
 * steering each reply toward the row being edited. Upload, search and delete on a chosen host, and
 * scene learning, run as tasks against the protocol service.
 */
package com.socket.scs.ui.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.socket.scs.R;
import com.socket.scs.common.Tools;
import com.socket.scs.component.PopMenu;
import com.socket.scs.component.ProgressDynDialog;
import com.socket.scs.exception.PermissionException;
import com.socket.scs.exception.WaitDataTimeoutException;
import com.socket.scs.model.BaseModel;
import com.socket.scs.model.DefenceArea;
import com.socket.scs.model.Floor;
import com.socket.scs.model.Host;
import com.socket.scs.model.InfraredDevKey;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.MusicKey;
import com.socket.scs.model.NewInfraredKey;
import com.socket.scs.model.NormalDevice;
import com.socket.scs.model.Room;
import com.socket.scs.model.Scene;
import com.socket.scs.model.SceneDevice;
import com.socket.scs.model.WiredDevKey;
import com.socket.scs.model.WiredDevice;
import com.socket.scs.model.WirelessDevice;
import com.socket.scs.model.WirelessScene;
import com.socket.scs.protocol.CommandOutputParam;
import com.socket.scs.protocol.ISCSProtocolService;
import com.socket.scs.protocol.SCSProtocol;
import com.socket.scs.protocol.SCSProtocolService;
import com.socket.scs.service.ISCSLocalService;
import com.socket.scs.service.SCSLocalService;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the actions of one scene. Rows can be reordered by drag, scene-call actions can be added
 * or edited, and the whole list can be cleared.
 * <p>
 * The action dialog's spinners pick the host, scene type, a device through type, floor, room and
 * key, a defence area, and air-conditioner power, temperature, speed, direction and mode. It loads
 * the choices for the spinners in the background and, once the data arrives, selects the entries
 * that match the scene device being edited.
 */
public class SceneItemListActivity extends SettingBaseActivity {

	public static final String TAG = "SceneItemListActivity";
	// 情景名称
	protected static final int ACTION_TYPE_SCENCE_NAME = 5;
	/**
	 * Carries the same value as the action type that DialogBtnClickListener handles for scene
	 * learning, and that the pop-up menu passes to showSceneLearnDialog as a literal.
	 */
	private static final int ACTION_TYPE_SCENCE_LEARN = 6;

	/**
	 * These three are the SceneDeviceTask action types besides 1, 2 and 3. 99 is the task's
	 * default and does nothing. 100 rereads this scene's rows and rebuilds the list; sceneDelete
	 * passes it as ACTION_TYPE_ORDER_DOWN. 101 writes the on-screen order back as orderIDs.
	 */
	protected static final int ACTION_TYPE_ORDER_UP = 99;
	protected static final int ACTION_TYPE_ORDER_DOWN = 100;
	protected static final int ACTION_TYPE_ORDER_MOVE = 101;
	/**
	 * Starting orderID handed to addSceneDevices when the copy dialog appends other scenes'
	 * actions to this one. It is one past the highest existing orderID, or 0 for an empty scene.
	 */
	private int addOrderId;
	/**
	 * Same service as mLocalService, because both come from SCSLocalService.getInstance(this) in
	 * onCreate. The copy and call dialogs use this name, and everything else uses mLocalService.
	 */
	private ISCSLocalService mService;
	// All
	private Scene mParentScene;
	/**
	 * Raw rows of this scene as last read from storage. InitThread replaces it, and
	 * SceneDeviceTask replaces it on a background thread after each successful change. nextOrderId
	 * scans it to place new actions after the last one.
	 */
	private List<SceneDevice> mAllSceneDevs;
	/**
	 * Real hosts only, with no placeholder. It is reloaded each time the host-choice or delete
	 * dialog opens, and spinner positions in mSpnHosts1 index straight into it.
	 */
	private List<Host> mAllHost;
	/**
	 * Real hosts with a placeholder Host at index 0, named with the "select" string. A size
	 * greater than 1 is the test used throughout for "at least one real host", and index 1 is then
	 * the first real host.
	 */
	private List<Host> mAllHostWithBlankItem;
	/**
	 * Loaded once by InitThread and used as the data of the wireless-scene spinner in every action
	 * dialog.
	 */
	private List<WirelessScene> mAllWirelessScenes;
	/**
	 * Created in mInitHandler after InitThread finishes, so it stays null until the first load has
	 * posted back.
	 */
	private SceneItemListAdapter mSceneItemListAdapter;
	/**
	 * Created by SceneSearchTask over the scene numbers the host reported. The host dialog's
	 * delete button reads its selected row to choose the number to delete.
	 */
	private SettingListViewAdapter settingListViewAdapter;

	/**
	 * Host chosen in the full-screen host dialog. SceneSearchTask queries it, and the upload and
	 * delete buttons pass it to their tasks.
	 */
	private Host mCurrentHost;
	private Dialog callDialog;
	/**
	 * Shared by the copy dialog, the host dialog and the deprecated delete dialog. Each of them
	 * opens only when this dialog is null or not showing, so at most one of them is open at a
	 * time.
	 */
	private Dialog choiceHostDialog;

	/**
	 * Bundles one stored scene row with the records it points to, as filled in by
	 * selectUnionSceneDevData. Which sub-fields are set depends on the row's scene type, and the
	 * rest stay null.
	 */
	public static class UnionSceneDevData extends BaseModel {
		private static final long serialVersionUID = 1L;
		public SceneDevice sceneDevice;
		/**
		 * Resolved from the linked device, the room or the row's own host ID, depending on the
		 * scene type. When it is null, the list shows only the host label and a long-click shows a
		 * warning instead of opening anything.
		 */
		public Host host;
		// Sub-Data
		public WiredDevice wiredDevice;
		public WiredDevKey wiredDevKey;
		public WirelessDevice wirelessDevice;
		public WirelessScene wirelessScene;
		public InfraredDevice infraredDevice;
		public InfraredDevKey infraredDevKey;
		public NewInfraredKey newInfraredKey;
		public DefenceArea defenceArea;
		public MusicKey musicKey;
		public Room room;
		public Floor floor;
	}

	/**
	 * Backing list of SceneItemListAdapter. When rebuilt, it holds one entry per stored row in the
	 * order of mAllSceneDevs. A drag reorders this list directly, and task 101 then saves the new
	 * order.
	 */
	private List<UnionSceneDevData> mAllSceneDevUnionData;
	private Host mHost;
	/**
	 * Sends commands to hosts: defence-area query, scene learn, upload, delete and search.
	 */
	private ISCSProtocolService mProtocolService;

	/**
	 * Position 0 is a wireless scene, 1 a device and 2 a defence action. SceneSaveInit stores
	 * position 0 as scene type 0, turns 1 into type 1, 2 or 3 depending on the device, and stores
	 * 2 as type 4.
	 */
	private Spinner mSpnSceneType;

	/**
	 * Holds whichever dialog's host spinner was built last, either the action dialog's or the
	 * learn dialog's. Both are bound to mAllHostWithBlankItem.
	 */
	private Spinner mSpnHost;
	private Spinner mSpnWirelessScene;

	/**
	 * Spinner positions for air power [0], temperature [1], wind speed [2], direction [3] and mode
	 * [4]. showActionDialog works them out from a saved wired air row, and the
	 * init...Spinner(WiredDevice, int) overloads reapply them in edit mode after rebinding their
	 * adapters.
	 */
	private int[] myConfig;

	private Spinner mSpnDevType;
	/**
	 * Reused: sceneCallDialog binds it to the scene list, and the deprecated delete dialog binds
	 * it to hosts.
	 */
	private Spinner mSpnHosts;
	/**
	 * Host spinner of the full-screen host dialog, indexed against mAllHost.
	 */
	private Spinner mSpnHosts1;
	private Spinner mSpnDefenceAct; // 设防;
	private Spinner mSpnDevice;
	private Spinner mSpnDevKey;
	private Spinner mSpnPattern;

	private Spinner mSpnDefenceArea; // 防区
	/**
	 * Container of the air-conditioner spinners. It is made visible for wired devices with connect
	 * type 2 and for infrared type-4 devices with connect type 3.
	 */
	private View maironly;
	private Spinner mSpnRoom;
	private Spinner mSpnFloor;

	private EditText mEdtSceneName;
	private EditText mEdtDelay;
	/**
	 * Delay field of the scene-call dialog, kept apart from mEdtDelay, which belongs to the action
	 * dialog.
	 */
	private EditText mEdtDelay2;
	/**
	 * Pattern row, made visible only for infrared devices of type 10 with connect type 2.
	 */
	private View mPatternLL;
	private View mMusicLL;
	private EditText mEdtMusic;
	private EditText mEdtVoice; // 音量
	private Button buttonDelete;
	private Button buttonUpdate;
	private Button buttonCancal;
	private Spinner airTemperature; // 空调温度
	private Spinner airPower; // 空调电源
	private Spinner airWindSpeed; // 空调风速
	private Spinner airWindDirection; // 风向
	private Spinner spinnerAirModel; // 空调模式
	private TextView textViewupnum;
	private TextView textViewsumnum;
	private TextView textViewtitle;
	private TextView textViewupnu;
	/**
	 * Scene numbers that the host reported in the last search. The delete button picks one by the
	 * selected row of settingListViewAdapter.
	 */
	private List<Integer> listupnum;
	private ListView listviewup;

	/**
	 * True while the edit dialog replays a saved row into the cascaded spinners. Each
	 * SpinnerSelectedTask reply checks it together with mLoadingStep, and the last reply of the
	 * chain clears it.
	 */
	private boolean mIsLoadingDevice = false;
	/**
	 * Step of that replay. For a wireless device, 0 waits for the first device list, 1 for the
	 * row's rooms, 2 for its devices and 3 for its keys. For infrared or wired devices, 0 waits
	 * for devices and 1 for keys. For a defence row, 0 waits for the areas.
	 */
	private int mLoadingStep = 0;
	private ISCSLocalService mLocalService;
	private PopMenu popMenu;
	/**
	 * False while the open action dialog edits an existing row. In that case the infrared device
	 * listener and SceneSaveInit read the row selected in the list.
	 */
	private boolean isAdd = true;
	/**
	 * Index-aligned with mSubTextViews. setDisplay shows or hides pairs by index: 0 wireless
	 * scene, 1 device type, 2 floor, 3 room, 4 device, 5 key, 6 host, 7 defence area, 8 defence
	 * action.
	 */
	private Spinner[] mSubSpinners;
	private TextView[] mSubTextViews;
	/**
	 * Set to 1 when the infrared device picked has type 4. SceneSaveInit then skips the key check
	 * and, for connect type 3, saves the air spinners instead of a key. It is reset to 0 on each
	 * infrared pick and after such a save.
	 */
	private int booleanair = 0;
	TextView mTvDevKey;
	/**
	 * Last wired device picked, passed to the air-spinner init overloads so that they can choose
	 * ranges by its subtype.
	 */
	private WiredDevice tempWiredDevice = null;
	/**
	 * Action type of the last showActionDialog call, 1 for add and 3 for update. The air-spinner
	 * overloads read it to choose between the positions saved in myConfig and position 0.
	 */
	private int myActionType = 3;
	/**
	 * Shared by the action, rename and learn dialogs. Each builder does nothing while this dialog
	 * is showing.
	 */
	private Dialog mActionDialog;
	/**
	 * Row that SceneSaveInit builds from the dialog's spinners. The OK handler then adds its id or
	 * orderID and hands it to SceneDeviceTask.
	 */
	private SceneDevice actSceneDevice;

	/**
	 * Receives the updateScene result from the rename thread as msg.what. 0 means the save failed;
	 * any other value means the name was stored and mParentScene already holds it.
	 */
	private Handler mSceneNameSaveHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					Toast.makeText(SceneItemListActivity.this, R.string.save_failure, Toast.LENGTH_SHORT).show();
					break;
				default:
					// Refills the read-only name field from mParentScene, which the rename thread
					// changes only after a successful save.
					mEdtSceneName.setText(mParentScene.getSceneName());
					Toast.makeText(SceneItemListActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();
					break;
			}
			mProgressDynDialog.dismiss();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// mListView and mProgressDynDialog are not declared in this class; they come from
		// SettingBaseActivity and are used from here on.
		mLocalService = SCSLocalService.getInstance(this);
		mService = SCSLocalService.getInstance(this);
		// use the sort controller to set the sort properties
		// 使用控制器来设置属性
		DragSortController mController = buildController(mListView);
		// 将控制器注册到控件上
		mListView.setFloatViewManager(mController);
		// 监视被应用到控制器的触摸事件
		mListView.setOnTouchListener(mController);
		mListView.setDragEnabled(dragEnabled);// 表示当用户长按拖动挪动某个条目的时候，是否启用拖动排序功能。
		// 为这两个事件注册监听器
		mListView.setDropListener(onDrop);
		mListView.setRemoveListener(onRemove);

		// Every later query and save keys on this scene's ID, so the intent must carry a Scene
		// under "scene".
		this.mParentScene = (Scene) getIntent().getSerializableExtra("scene");// 获取上一个页面传递过来的Scene对象数据

		// 显示头部
		findViewById(R.id.setting_top_layout).setVisibility(View.VISIBLE);
		this.mProtocolService = SCSProtocolService.getInstance();
		// Five slots, one per air setting, indexed as listed at the field.
		myConfig = new int[5];

		// 弹出式菜单
		popMenu = new PopMenu(this, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				onPopMenuItemClick(position);
				// 点击后让其消失
				popMenu.dismiss();
			}
		});

		// onPopMenuItemClick switches on the item index, so the order of this array decides which
		// action each entry runs.
		popMenu.addItems(getResources().getStringArray(R.array.popmenu_array));

		mEdtSceneName = (EditText) findViewById(R.id.top_edt);
		mEdtSceneName.setText(mParentScene.getSceneName());
		// The name field is display only; renaming goes through the pop-up menu's dialog, and
		// mSceneNameSaveHandler refreshes the field afterwards.
		mEdtSceneName.setFocusable(false);

		findViewById(R.id.btn_popmenu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popMenu.showAsDropDown(v);
			}
		});

		// Shown until mInitHandler handles the message that InitThread posts once the data is
		// loaded.
		mProgressDynDialog.show();

		// Storage reads run off the UI thread. Until mInitHandler runs, the list has no adapter
		// and no item listeners.
		new InitThread().start();
	}

	/**
	 * Runs on the UI thread after InitThread has filled mAllSceneDevUnionData and the host lists,
	 * so the adapter is created only once its data exists.
	 */
	private Handler mInitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mSceneItemListAdapter = new SceneItemListAdapter(SceneItemListActivity.this);
			mListView.setAdapter(mSceneItemListAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The selected row is what the update and delete buttons act on.
					// notifyDataSetInvalidated redraws every row so that the highlight moves.
					if (mSceneItemListAdapter.getSelectedPosition() != position) {
						// 锁定
						mSceneItemListAdapter.setSelectedPosition(position);
						mSceneItemListAdapter.notifyDataSetInvalidated();
					}
					UnionSceneDevData mUnionSceneDevData = (UnionSceneDevData) mSceneItemListAdapter.getItem(position);
					// A tap on a wireless-scene row (type 0) also sends the scene learn command
					// for that row's host, with the scene's key value and 255 as the type
					// argument.
					if (mUnionSceneDevData.sceneDevice.getSceneType() == 0) {
						// 触发该无线情景按键
						new SceneLearnTask(mUnionSceneDevData.host, mUnionSceneDevData.wirelessScene.getKeyValue(), 255)
								.execute(0);
					}

				}
			});
			mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
					if (mSceneItemListAdapter.getSelectedPosition() != position) {
						// 锁定
						mSceneItemListAdapter.setSelectedPosition(position);
						mSceneItemListAdapter.notifyDataSetInvalidated();
					}

					UnionSceneDevData mUnionSceneDevData = (UnionSceneDevData) mSceneItemListAdapter.getItem(position);
					// A long-click without a resolved host only warns. A wireless-scene row opens
					// WirelessSceneListActivity with its host and scene, and other types just
					// become selected.
					if (mUnionSceneDevData.host == null) {
						Toast.makeText(SceneItemListActivity.this, "无关联主机，请进行关联后在进行场景设置！", Toast.LENGTH_SHORT).show();
					} else if (mUnionSceneDevData.sceneDevice.getSceneType() == 0) {
						Intent wirelessSceneListActivity = new Intent(SceneItemListActivity.this,
								WirelessSceneListActivity.class);
						wirelessSceneListActivity.putExtra("host", mUnionSceneDevData.host);
						wirelessSceneListActivity.putExtra("WirelessScene", mUnionSceneDevData.wirelessScene);
						startActivity(wirelessSceneListActivity);
					}

					// Returning true consumes the long-click, so the tap handler with its learn
					// command does not also run.
					return true;
				}
			});

			mProgressDynDialog.dismiss();
		}
	};

	/**
	 * Values that buildController hands to DragSortController, and dragEnabled is also set on the
	 * list in onCreate. Field initialisers run during construction, so these are set before
	 * onCreate reads them.
	 */
	public int dragStartMode = 0;
	public boolean removeEnabled = false;
	public int removeMode = 1;
	public boolean sortEnabled = true;
	public boolean dragEnabled = true;

	// 拖动排序后移动条目并保存新顺序
	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			// A drop on the starting row changes nothing, so no save is started.
			if (from != to) {
				UnionSceneDevData item = (UnionSceneDevData) mSceneItemListAdapter.getItem(from);
				// Moves the entry inside mAllSceneDevUnionData. For example, dragging from 0 to 2
				// on [A, B, C] gives [B, C] after the remove and [B, C, A] after the insert, and
				// each step redraws the list.
				mSceneItemListAdapter.remove(from);
				mSceneItemListAdapter.insert(item, to);
				// Task 101 copies the reordered list in onPreExecute and writes each entry's
				// position back as its orderID. The from and to values are stored on the task, but
				// the save follows the list order alone.
				new SceneDeviceTask(ACTION_TYPE_ORDER_MOVE, from, to).execute();
			}
		}
	};

	private DragSortListView.RemoveListener onRemove = new DragSortListView.RemoveListener() {
		@Override
		public void remove(int which) {
			// Removes the entry only from the in-memory list; nothing is deleted from storage
			// here.
			mSceneItemListAdapter.remove(which);
		}
	};

	/**
	 * Row built by sceneCallDialog with scene type 5, pattern 3 and this scene's ID, with the
	 * target scene's ID as its deviceID.
	 */
	private SceneDevice actSceneDevicecall;

	/***
	 * 调用其他情景 -- 添加或修改情景调用动作
	 * @param act_Type 1：添加 2：修改
	 * @param snecenum 修改时已选的情景ID
	 * @param delay 修改时的延迟时间
	 * @param getid 修改时的情景动作ID
	 */
	private void sceneCallDialog(final int act_Type, int snecenum, int delay, final int getid) {
		// Builds a new dialog only when none is showing, so repeated taps do not stack dialogs.
		if (null == callDialog || !callDialog.isShowing()) {
			callDialog = new Dialog(this, R.style.ActionDialogTheme);
			callDialog.setContentView(R.layout.scenecall_dialog);
			actSceneDevicecall = new SceneDevice();
			mSpnHosts = (Spinner) callDialog.findViewById(R.id.spinner_host_call_choice);
			mEdtDelay2 = (EditText) callDialog.findViewById(R.id.edt_delay);
			// The spinner listener indexes this same list by position, so the current scene is
			// removed from it before the dialog is shown.
			final List<Scene> scenes = mService.selectScenes();
			ArrayAdapter<Scene> adapter = new ArrayAdapter<Scene>(this, android.R.layout.simple_spinner_item, scenes);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpnHosts.setAdapter(adapter);

			// Type 5 marks a scene-call row. selectUnionSceneDevData attaches no linked records to
			// it, and getView shows it as the target scene's number.
			this.actSceneDevicecall.setSceneType(5);
			this.actSceneDevicecall.setSceneID(mParentScene.getSceneID());

			// Pattern 3 makes getView hide the host line for this row.
			this.actSceneDevicecall.setPattern(3);
			// Default attributes

			if (mAllSceneDevs != null) {
				if (mAllSceneDevs.size() > 0) {
					// Appends after the highest orderID, e.g. highest orderID 7 gives 8. When
					// mAllSceneDevs is null or empty the orderID keeps the SceneDevice default.
					this.actSceneDevicecall.setOrderID(nextOrderId());
				}
			}
			// 不能调用当前情景自身
			for (int i = 0; i < scenes.size(); i++) {
				if (scenes.get(i).getSceneID() == mParentScene.getSceneID()) {
					// Only the first entry with the current scene's ID is removed, because the
					// loop breaks after it.
					scenes.remove(i);
					break;
				}
			}
			// The current scene is removed by its ID. The default target is then the first
			// remaining scene, if there is one.
			if (!scenes.isEmpty()) {
				this.actSceneDevicecall.setDeviceID(scenes.get(0).getSceneID());
			}
			// Each pick overwrites the target ID, including the selection the spinner reports once
			// after layout.
			mSpnHosts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					Log.e("shuzi", String.valueOf(scenes.get(position).getSceneID()));
					actSceneDevicecall.setDeviceID(scenes.get(position).getSceneID());
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			// In edit mode the old delay is shown and the spinner moves to the previously chosen
			// scene. If that scene is gone, the first remaining scene stays as the target.
			if (act_Type == 2) {
				mEdtDelay2.setText(String.valueOf(delay));
				Log.e("biaohao", String.valueOf(snecenum));
				Log.e("size", String.valueOf(scenes.size()));
				for (int i = 0; i < scenes.size(); i++) {
					if (scenes.get(i).getSceneID() == snecenum) {
						mSpnHosts.setSelection(i);
					}
				}
			}

			Button btnOk = (Button) callDialog.findViewById(R.id.button_ok1);
			Button btnCancel = (Button) callDialog.findViewById(R.id.button_cancel1);
			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 延迟时间
					String strDelayTime = mEdtDelay2.getText().toString().trim();
					// Tools.validateDelayTime decides which text is allowed, and parseInt runs
					// only on accepted text. If an empty field is accepted, the delay becomes 0.
					if (Tools.validateDelayTime(strDelayTime)) {
						int delayTime = "".equals(strDelayTime) ? 0 : Integer.parseInt(strDelayTime);

						actSceneDevicecall.setDelay(delayTime);
						// Add (1) inserts a new row. Edit (2) copies the old row's ID onto the
						// built row and runs update task 3. Either task rebuilds the list when it
						// succeeds.
						if (act_Type == 1) {
							new SceneDeviceTask(1).execute(actSceneDevicecall);

						} else if (act_Type == 2) {
							actSceneDevicecall.setId(getid);
							new SceneDeviceTask(3).execute(actSceneDevicecall);
						}

						callDialog.cancel();

						// This only redraws the current data; the task's onPostExecute swaps in
						// the reloaded list later.
						mSceneItemListAdapter.notifyDataSetChanged();
					} else {
						Toast.makeText(SceneItemListActivity.this, R.string.invalidate_delay, Toast.LENGTH_SHORT).show();
					}

				}
			});
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					callDialog.cancel();
					callDialog = null;

					if (null != mProgressDynDialog) {
						mProgressDynDialog.dismiss();
					}
				}
			});

			DisplayMetrics outMetrics = new DisplayMetrics();
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(outMetrics);

			Window window = callDialog.getWindow();
			if (window != null) {
				WindowManager.LayoutParams lp = window.getAttributes();
				// 90 percent of the screen width at 0.9 opacity. For example, a screen 1080 px
				// wide gives a dialog 972 px wide.
				lp.width = (int) (outMetrics.widthPixels * 0.9);
				lp.alpha = 0.9f; // 设置本身透明度
				window.setAttributes(lp);
				callDialog.show();
			}
		}

	}

	/**
	 * Asks for confirmation, then removes every action of this scene from local storage and
	 * reloads the list.
	 */
	private void sceneDelete() {
		String tips = "是否清空此列表";
		AlertDialog confirmDialog = new AlertDialog.Builder(this).setTitle(R.string.action_confirm).setMessage(tips)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

						try {
							// Rows are deleted from local storage before the task runs. A
							// PermissionException is shown to the user, and the task runs anyway.
							mLocalService.deleteSceneDeviceBySceneID(mParentScene.getSceneID());
						} catch (PermissionException e) {
							e.printStackTrace();
							Toast.makeText(SceneItemListActivity.this, R.string.no_permission, Toast.LENGTH_SHORT).show();
						}

						// Task 100 rereads the now-empty rows and rebuilds the list.
						// actSceneDevice is passed along, but that action type does not read its
						// argument.
						new SceneDeviceTask(ACTION_TYPE_ORDER_DOWN).execute(actSceneDevice);
						dialog.dismiss();
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				}).create();
		// The back key cancels the dialog and returns true, so the key is not handled again after
		// this.
		confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean used = false; // 用来控制该事件是否继续向后分发
				switch (keyCode) {
					case KeyEvent.KEYCODE_BACK: // 判定要屏蔽的是否是想要屏蔽的键
						dialog.cancel();
						used = true;
						break;
				}
				return used;
			}
		});
		confirmDialog.show();
	}

	/*** 清空当前情景动作的对话框 */
	@Deprecated
	private void sceneDeleteDialog() {
		// Older form of the clear action. It shows a host spinner, but OK clears local rows
		// without reading the chosen host.
		if (null == choiceHostDialog || !choiceHostDialog.isShowing()) {
			choiceHostDialog = new Dialog(this, R.style.ActionDialogTheme);
			choiceHostDialog.setContentView(R.layout.scenedelete_dialog);
			mSpnHosts = (Spinner) choiceHostDialog.findViewById(R.id.spinner_host_list_choice);
			this.mAllHost = mLocalService.selectHosts();

			Button btnOk = (Button) choiceHostDialog.findViewById(R.id.button_ok1);
			Button btnCancel = (Button) choiceHostDialog.findViewById(R.id.button_cancel1);

			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					try {
						// A PermissionException is only printed here, and the reload below still
						// runs.
						mLocalService.deleteSceneDeviceBySceneID(mParentScene.getSceneID());
					} catch (PermissionException e) {
						e.printStackTrace();
					}

					new SceneDeviceTask(ACTION_TYPE_ORDER_DOWN).execute(actSceneDevice);

					choiceHostDialog.cancel();
					mSceneItemListAdapter.notifyDataSetChanged();
				}
			});
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					choiceHostDialog.cancel();
					choiceHostDialog = null;

					if (null != mProgressDynDialog) {
						mProgressDynDialog.dismiss();
					}
				}
			});

			ArrayAdapter<Host> adapter = new ArrayAdapter<Host>(this, android.R.layout.simple_spinner_item, mAllHost);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpnHosts.setAdapter(adapter);

			DisplayMetrics outMetrics = new DisplayMetrics();
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(outMetrics);

			Window window = choiceHostDialog.getWindow();
			if (window != null) {
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.width = (int) (outMetrics.widthPixels * 0.9);
				lp.alpha = 0.9f; // 设置本身透明度
				window.setAttributes(lp);
				choiceHostDialog.show();
			}
		}

	}

	

	/**
	 * Shows a list of the other scenes with selectable rows and appends every action of the chosen
	 * scenes to this scene, after its current last action.
	 */
	private void sceneCopyDialog(){
	     if (choiceHostDialog == null || !choiceHostDialog.isShowing()) {
	    	 choiceHostDialog = new Dialog(SceneItemListActivity.this,R.style.ActionDialogTheme);
	    	 choiceHostDialog.setContentView(R.layout.scenecopy_dialog);
	    	 // Every stored scene; the current one is taken out below, so a scene is never offered
	    	 // as a copy source for itself.
	    	 List<Scene>sceneAll = mService.selectScenes();
				if(sceneAll.size()!=0){
					Scene temp = new Scene();
					for(Scene scene:sceneAll){
						// Keeps the last scene with the current ID in temp. temp stays a fresh
						// Scene when no scene matches.
						if(scene.getSceneID() == mParentScene.getSceneID()){
							temp= scene;
						}
					}
					if(sceneAll.contains(temp)){
					   sceneAll.remove(temp);
					}
			    // Names and IDs go into parallel lists, so row i of the copy list stands for scene
			    // ID listnum.get(i).
			    ArrayList<String> list = new ArrayList<String>();
				for (Scene scene: sceneAll) {
					list.add(scene.toString());
				}
				ArrayList<Integer> listnum = new ArrayList<Integer>();
				for (Scene scene: sceneAll) {
					listnum.add(scene.getSceneID());
				}
			 	ListView lv = (ListView) choiceHostDialog.findViewById(R.id.lv_copy);
			    // MyAdapter receives both lists. Its getSelectedItem result is read below as a
			    // list of scene IDs.
			    final  MyAdapter sceneAdapter = new MyAdapter(list, listnum, SceneItemListActivity.this);
		        lv.setAdapter(sceneAdapter);
				
				Button btnOk =(Button)choiceHostDialog.findViewById(R.id.button_ok1);
				Button btnCancel =(Button)choiceHostDialog.findViewById(R.id.button_cancel1);
				
				btnOk.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
					ArrayList<Integer> selectList = sceneAdapter.getSelectedItem();
					List<SceneDevice> sceneDevices= new ArrayList<SceneDevice>();
						 for (int i=0; i<selectList.size(); i++){
							 // Collects the actions of every selected scene, in the order the IDs
							 // were selected, into one list for a single addSceneDevices call.
							 sceneDevices.addAll(mService.selectSceneDevices(selectList.get(i)));
						 }
						 if (sceneDevices.size() != 0){
							 if (mAllSceneDevs != null && mAllSceneDevs.size() > 0) {
								 // Copied devices go after the largest order ID in mAllSceneDevs.
								 // For example, a largest order ID of 7 gives 8, and an empty or
								 // null list starts at 0.
								 addOrderId = nextOrderId();
							 } else {
								 addOrderId = 0;
							 }
							 // Passes this scene's ID and the starting orderID, so the copied rows
							 // land in this scene after its existing ones.
							 mService.addSceneDevices(sceneDevices, mParentScene.getSceneID(), addOrderId);
						 }
						 // Task 100 reloads the list even when nothing was selected or copied.
						 new SceneDeviceTask(100).execute(actSceneDevice);
						 choiceHostDialog.cancel();
					}
				});
				
				btnCancel.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						choiceHostDialog.cancel();
						choiceHostDialog = null;
						if (mProgressDynDialog != null) {
							mProgressDynDialog.dismiss();
						}			
				   }
					
				});
			// 取得Dialog的Window
			DisplayMetrics outMetrics = new DisplayMetrics();// 创建了一张白纸
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(outMetrics);// 给白纸设置宽高
			Window dialogWindow = choiceHostDialog.getWindow();
			// 取得对话框的布局参数，然后按照需要修改参数
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = (int) (outMetrics.widthPixels * 0.9);
			// 这个是设置对话框的透明度
			lp.alpha = 0.9f;// 0.0-1.0
			dialogWindow.setAttributes(lp);
			choiceHostDialog.show();
		}
		
	}	}
	

	/**
	 * 删除选中的场景
	 */
	private void sceneDelete(Host host,int deleteNumber) {
	    // Snapshots the adapter's rows in display order and sends a delete for scene number
	    // deleteNumber to the host in the background.
	    Host mCurrentHost = host;
		List<UnionSceneDevData> mUnionSceneDevDatas = new ArrayList<UnionSceneDevData>();
		 for (int i=0; i<mSceneItemListAdapter.getCount(); i++) {
			 UnionSceneDevData mUnionSceneDevDataItem = (UnionSceneDevData)mSceneItemListAdapter.getItem(i);
			 mUnionSceneDevDatas.add(mUnionSceneDevDataItem);
		 }
		 new SceneDeleteTask(mCurrentHost,deleteNumber).execute(mUnionSceneDevDatas);
	}
	
	/**
	 * 上传任务到所选主机
	 */
	private void showUpLoadDialog(Host host) {
		// Gathers the adapter's rows in list order, which is the order SceneUpLoadTask sends them,
		// and starts the upload to the given host.
		Host mCurrentHost = host;
		List<UnionSceneDevData> mUnionSceneDevDatas = new ArrayList<UnionSceneDevData>();
		 for (int i=0; i<mSceneItemListAdapter.getCount(); i++) {
			 UnionSceneDevData mUnionSceneDevDataItem = (UnionSceneDevData)mSceneItemListAdapter.getItem(i);
			 mUnionSceneDevDatas.add(mUnionSceneDevDataItem);
		 }
		 new SceneUpLoadTask(mCurrentHost).execute(mUnionSceneDevDatas);
	}
	 
	
	/**
	 * 场景名称设置
	 */
	private void showSceneNameDialog(int actionType, Scene mScene) {
		// Shares mActionDialog with the action and learn dialogs, so it opens only when none of
		// them is showing. OK goes to DialogBtnClickListener case 5, which checks the length and
		// saves the name on a background thread.
		if (mActionDialog == null || !mActionDialog.isShowing()) {
			mActionDialog = new Dialog(SceneItemListActivity.this, R.style.ActionDialogTheme);
			mActionDialog.setContentView(R.layout.action_dialog_scene);
			EditText edtTextName = (EditText) mActionDialog.findViewById(R.id.edt_scene_name);
			edtTextName.setText(mScene.getSceneName());

			Button btnOk = (Button) mActionDialog.findViewById(R.id.button_ok);
			Button btnCancel = (Button) mActionDialog.findViewById(R.id.button_cancel);

			// No list row is involved in a rename, so the listener gets null as its row.
			DialogBtnClickListener btnClickListener = new DialogBtnClickListener(mActionDialog, actionType, null);
			btnOk.setOnClickListener(btnClickListener);
			btnCancel.setOnClickListener(btnClickListener);

			// 取得Dialog的Window
			DisplayMetrics outMetrics = new DisplayMetrics();// 创建了一张白纸
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(outMetrics);// 给白纸设置宽高
			Window dialogWindow = mActionDialog.getWindow();
			if (dialogWindow != null) {
				// 取得对话框的布局参数，然后按照需要修改参数
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				lp.width = (int) (outMetrics.widthPixels * 0.9);
				// 这个是设置对话框的透明度
				lp.alpha = 0.9f;// 0.0-1.0
				dialogWindow.setAttributes(lp);
				mActionDialog.show();
			}
		}
	}
	
	/**
	 * 场景编码、主机设置及场景学习（开始、结束）
	 */
	private void showSceneLearnDialog(int actionType, Scene mScene) {
		if (mActionDialog == null || !mActionDialog.isShowing()) {
			mActionDialog = new Dialog(SceneItemListActivity.this, R.style.ActionDialogTheme);
			mActionDialog.setContentView(R.layout.action_dialog_sceneleran);
			EditText edtTextCode = (EditText) mActionDialog.findViewById(R.id.edt_scene_code);
			// The scene code is this scene's ID and cannot be edited. Case 6 of
			// DialogBtnClickListener parses it back into the learn command.
			edtTextCode.setFocusable(false);
			edtTextCode.setText(String.valueOf(mScene.getSceneID()));

			mSpnHost = (Spinner) mActionDialog.findViewById(R.id.spinner_host_list);
			// Points mSpnHost at this dialog's spinner and binds it to the placeholder host list.
			initHostSpinner();
			// Skips the placeholder and selects the first real host when there is one.
			if (mAllHostWithBlankItem.size() > 1) {
				mSpnHost.setSelection(1);
			}

			Button btnOk = (Button) mActionDialog.findViewById(R.id.button_ok);
			Button btnCancel = (Button) mActionDialog.findViewById(R.id.button_cancel);
			DialogBtnClickListener btnClickListener = new DialogBtnClickListener(mActionDialog, actionType, null);
			btnOk.setOnClickListener(btnClickListener);
			btnCancel.setOnClickListener(btnClickListener);

			// 取得Dialog的Window
			DisplayMetrics outMetrics = new DisplayMetrics();// 创建了一张白纸
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(outMetrics);// 给白纸设置宽高
			Window dialogWindow = mActionDialog.getWindow();
			if (dialogWindow != null) {
				// 取得对话框的布局参数，然后按照需要修改参数
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				lp.width = (int) (outMetrics.widthPixels * 0.9);
				// 这个是设置对话框的透明度
				lp.alpha = 0.9f;// 0.0-1.0
				dialogWindow.setAttributes(lp);
				mActionDialog.show();
			}
		}
	}

	/**
	 * 弹出选择主机下发任务对话框
	 */
	private void choiseHostDialog() {
		
		// Builds a full-screen dialog that uploads this scene's actions to a host, lists the scene
		// numbers that host holds, and deletes one of them.
		if (choiceHostDialog == null || !choiceHostDialog.isShowing()) {
			choiceHostDialog = new Dialog(SceneItemListActivity.this, R.style.Dialog_Fullscreen);
			choiceHostDialog.setContentView(R.layout.scenesearch);
			
			mAllHost = mLocalService.selectHosts();
			listupnum = new ArrayList<Integer>();
			textViewtitle = (TextView) choiceHostDialog.findViewById(R.id.scene_name);
			textViewupnum = (TextView) choiceHostDialog.findViewById(R.id.scene_num);
			textViewupnu = (TextView) choiceHostDialog.findViewById(R.id.scene_);
			textViewsumnum = (TextView) choiceHostDialog.findViewById(R.id.scene_sumnum);
			buttonUpdate= (Button) choiceHostDialog.findViewById(R.id.button_search4);
			buttonDelete= (Button) choiceHostDialog.findViewById(R.id.button_delte);
			buttonCancal= (Button) choiceHostDialog.findViewById(R.id.button_cancel5);
			mSpnHosts1 = (Spinner) choiceHostDialog.findViewById(R.id.spinner_hosts1);
			// Replaces the inherited progress dialog with a new one, which every task and dialog
			// then uses.
			mProgressDynDialog = new ProgressDynDialog(this, getResources().getString(R.string.executing));
			listviewup = (ListView) choiceHostDialog.findViewById(R.id.search_list);			
			textViewupnu.setText("本场景编号"+mParentScene.getSceneID());
		
		// With no hosts, mCurrentHost keeps its earlier value, no spinner listener is set and no
		// search starts.
		if (mAllHost != null && mAllHost.size() > 0) {
				mCurrentHost = mAllHost.get(0);
				// Each pick, including the selection the spinner reports after its adapter is set,
				// updates mCurrentHost and starts SceneSearchTask to refill the scene-number list.
				mSpnHosts1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						mCurrentHost = mAllHost.get(position);
						new SceneSearchTask().execute();
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

				ArrayAdapter<Host> adapter = new ArrayAdapter<Host>(this, android.R.layout.simple_spinner_item, mAllHost);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				mSpnHosts1.setAdapter(adapter);
			}
			
			buttonUpdate.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					showUpLoadDialog(mCurrentHost);	
				}	
			});
			
			buttonCancal.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					choiceHostDialog.cancel();
					choiceHostDialog = null;
					if (mProgressDynDialog != null) {
						mProgressDynDialog.dismiss();
					}				
				} 
				
			});
				
			buttonDelete.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					// Sends a delete only when the last search returned numbers, using the number
					// in the selected row.
					if(listupnum.size()>0){
					int deltenum = listupnum.get(settingListViewAdapter.getSelectedPosition());
					sceneDelete(mCurrentHost,deltenum);	
					}
					// 0 is View.VISIBLE. SceneSearchTask leaves this label visible unless the
					// connection failed or SCSProtocol.hostAdjust was 3, and in that case this
					// toast follows any delete attempt.
					int visibility = textViewsumnum.getVisibility();
					if(visibility == 0){
					Toast.makeText(SceneItemListActivity.this, "该主机不支持删除功能", Toast.LENGTH_SHORT).show();
					}
				}
			});
	 		
			DisplayMetrics outMetrics = new DisplayMetrics(); // 创建了一张白纸
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(outMetrics);
			Window dialogWindow = choiceHostDialog.getWindow();
			if (dialogWindow != null) {
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				// Fills the whole screen, unlike the other dialogs, which take 90 percent of the
				// width.
				lp.width = outMetrics.widthPixels;
				lp.height = outMetrics.heightPixels ;
				dialogWindow.setAttributes(lp);
				choiceHostDialog.show();
			}
		}
		

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	// ======================================================
	// 重载方法 
	// ======================================================
	@Override
	protected boolean isSupportCustomTitleBar() {
		return false;
	}

	@Override
	protected void onClickDeleteButton() {
		// The selection is -1 only while the list is empty or no row has been drawn yet, because
		// getView selects the first row it draws.
		final int selectedPosition = mSceneItemListAdapter.getSelectedPosition();
		if (selectedPosition >= 0) {

			final UnionSceneDevData unionData = (UnionSceneDevData) mSceneItemListAdapter.getItem(selectedPosition);
			String tips = String.format(mResources.getString(R.string.delete_confirm_tips), "");
			AlertDialog confirmDialog = new AlertDialog.Builder(this)
					.setTitle(R.string.action_confirm)
					.setMessage(tips)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
							// Task 2 deletes the stored row by its ID and, when a row was
							// affected, rebuilds the list.
							new SceneDeviceTask(2).execute(unionData.sceneDevice);
						}
					})
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.cancel();
						}
					}).create();

			// Back cancels the confirmation and consumes the key.
			confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					boolean consume = false;
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						dialog.cancel();
						consume = true;
						break;
					}
					return consume;
				}
			});
			confirmDialog.show();
			
		} else {
			String tips = String.format(mResources.getString(R.string.nothing_selected),
					mResources.getString(R.string.scene_device));
			Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onClickUpdateButton() {
		final int selectedPosition = mSceneItemListAdapter.getSelectedPosition();
		if (selectedPosition >= 0) {
			final UnionSceneDevData unionData = (UnionSceneDevData) mSceneItemListAdapter.getItem(selectedPosition);
			// Scene-call rows (type 5) reopen the call dialog with their target scene, delay and
			// row ID. All other types open the full action dialog in update mode 3.
			if (unionData.sceneDevice.getSceneType() == 5) {
				System.out.println(unionData.sceneDevice.getDeviceID() + "2" + unionData.sceneDevice.getDelay());
				sceneCallDialog(2, unionData.sceneDevice.getDeviceID(), unionData.sceneDevice.getDelay(), unionData.sceneDevice.getId());
			} else {
				showActionDialog(3, unionData);
			}
		} else {
			String tips = String.format(mResources.getString(R.string.nothing_selected),
					mResources.getString(R.string.scene_device));
			Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onClickAddButton() {
		// Add mode 1 has no row to prefill, so every spinner starts at its default.
		showActionDialog(1, null);
	}

    /**
     * Tells SpinnerSelectedTask's onPostExecute which spinner to fill. doInBackground instead
     * chooses the query by the class of the argument.
     */
    private enum QueryType {
        QUERY_FLOOR,
        QUERY_ROOM,
        QUERY_WIRELESS_DEV,
        QUERY_WIRELESS_DEV_KEY,
        QUERY_INFRARED_DEV,
        QUERY_INFRARED_DEV_KEY,
        QUERY_WIRED_DEV,
        QUERY_WIRED_DEV_KEY,
        QUERY_DEFENCE_AREA,
        QUERY_MUSIC_KEY,
        QUERY_TV_KEY,
        QUERY_AIR_KEY
    }

    /**
     * Builds the add or edit dialog for a device, wireless-scene or defence action. In edit mode
     * it preselects the saved values, which starts the async spinner chain driven by
     * mIsLoadingDevice and mLoadingStep. OK and Cancel go to DialogBtnClickListener.
     */
    private void showActionDialog(final int actionType, UnionSceneDevData unionData) {
        // Stored before the isShowing check. The wired device listener passes it to the
        // air-spinner overloads when a device is picked.
        myActionType = actionType;
        if (mActionDialog == null || !mActionDialog.isShowing()) {
            // Only edits of rows other than wireless scenes replay the spinner chain. A wireless
            // scene needs no cascade, and an add starts from defaults.
            if (actionType == 3
                    && unionData.sceneDevice.getSceneType() != 0) {
                mIsLoadingDevice = true;
                mLoadingStep = 0;
            } else {
                mIsLoadingDevice = false;
            }

            mActionDialog = new Dialog(this, R.style.ActionDialogTheme);
            mActionDialog.setContentView(R.layout.action_dialog_sceneitem);
            TextView tvTitle = (TextView) mActionDialog.findViewById(R.id.scenedev_act_title);
            Button btnOk = (Button) mActionDialog.findViewById(R.id.button_ok);
            Button btnCancel = (Button) mActionDialog.findViewById(R.id.button_cancel);

            DialogBtnClickListener btnClickListener = new DialogBtnClickListener(mActionDialog, actionType, unionData);

            btnCancel.setOnClickListener(btnClickListener);
            btnOk.setOnClickListener(btnClickListener);

            mSpnSceneType = (Spinner) mActionDialog.findViewById(R.id.spinner_scene_type);
            mSpnHost = (Spinner) mActionDialog.findViewById(R.id.spinner_host);
            mSpnWirelessScene = (Spinner) mActionDialog.findViewById(R.id.spinner_wireless_scene);
            mSpnDevType = (Spinner) mActionDialog.findViewById(R.id.spinner_dev_type);
            mSpnFloor = (Spinner) mActionDialog.findViewById(R.id.spinner_floor);
            mSpnRoom = (Spinner) mActionDialog.findViewById(R.id.spinner_room);
            mSpnDevice = (Spinner) mActionDialog.findViewById(R.id.spinner_dev_name);
            mSpnDevKey = (Spinner) mActionDialog.findViewById(R.id.spinner_dev_key);

            mMusicLL = mActionDialog.findViewById(R.id.ll_music);
            mEdtMusic = (EditText) mActionDialog.findViewById(R.id.edt_music);
            mEdtVoice = (EditText) mActionDialog.findViewById(R.id.edt_voice);
            mPatternLL = mActionDialog.findViewById(R.id.ll_pattern);
            mSpnPattern = (Spinner) mActionDialog.findViewById(R.id.spinner_pattern);

            mSpnDefenceArea = (Spinner) mActionDialog.findViewById(R.id.spinner_defence_area_name);
            mSpnDefenceAct = (Spinner) mActionDialog.findViewById(R.id.spinner_defence_area_act);

            // setDisplay relies on this index order, so mSubTextViews below must keep the same
            // order.
            mSubSpinners = new Spinner[]{mSpnWirelessScene,
                    mSpnDevType,
                    mSpnFloor,
                    mSpnRoom,
                    mSpnDevice,
                    mSpnDevKey,
                    mSpnHost,
                    mSpnDefenceArea,
                    mSpnDefenceAct};

            maironly = mActionDialog.findViewById(R.id.air_only);
            airPower = (Spinner) mActionDialog.findViewById(R.id.spinner_airpower);
            airTemperature = (Spinner) mActionDialog.findViewById(R.id.spinner_temperature);
            airWindSpeed = (Spinner) mActionDialog.findViewById(R.id.spinner_windspeed);
            airWindDirection = (Spinner) mActionDialog.findViewById(R.id.spinner_winddirection);
            spinnerAirModel = (Spinner) mActionDialog.findViewById(R.id.spinner_airmodel);

            TextView mTvHost = (TextView) mActionDialog.findViewById(R.id.tv_host);
            TextView mTvWirelessScene = (TextView) mActionDialog.findViewById(R.id.tv_wireless_scene);
            TextView mTvDevType = (TextView) mActionDialog.findViewById(R.id.tv_dev_type);
            TextView mTvFloor = (TextView) mActionDialog.findViewById(R.id.tv_floor);
            TextView mTvRoom = (TextView) mActionDialog.findViewById(R.id.tv_room);
            TextView mTvDevName = (TextView) mActionDialog.findViewById(R.id.tv_dev_name);
            mTvDevKey = (TextView) mActionDialog.findViewById(R.id.tv_dev_key);
            TextView mTvDefenceArea = (TextView) mActionDialog.findViewById(R.id.tv_defence_area_name);
            TextView mTvDefenceAct = (TextView) mActionDialog.findViewById(R.id.tv_defence_area_act);

            mSubTextViews = new TextView[]{mTvWirelessScene,
                    mTvDevType,
                    mTvFloor,
                    mTvRoom,
                    mTvDevName,
                    mTvDevKey,
                    mTvHost,
                    mTvDefenceArea,
                    mTvDefenceAct};

            mEdtDelay = (EditText) mActionDialog.findViewById(R.id.edt_delay);
            // Adapters are bound before the selections further down, because setSelection
            // positions refer to them.
            initHostSpinner();
            initSceneTypeSpinner();
            initWirelessSceneSpinner();
            initDevTypeSpinner();
            initDefenceStatusSpinner();
            initPatternSpinner();
            initAirPowerSpinner();
            initAirTemperatureSpinner();
            initAirWindSpeedSpinner();
            initAirWindDirectionSpinner();
            initAirModelSpinner();
            DisplayMetrics outMetrics = new DisplayMetrics();
            Display display = getWindowManager().getDefaultDisplay();
            display.getMetrics(outMetrics);
            Window window = mActionDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = (int) (outMetrics.widthPixels * 0.9);
                lp.alpha = 0.9f;
                window.setAttributes(lp);
                // Inside the null check on the window. With no window the dialog is neither
                // prefilled nor shown.
                switch (actionType) {
                    case 1:
                        isAdd = true;
                        tvTitle.setText(R.string.scenedev_act_add);
                        if (mAllHostWithBlankItem.size() > 1) {
                            // Choose a real host rather than the blank item.
                            mSpnHost.setSelection(1);
                        }
                        break;
                    case 3:
                        tvTitle.setText(R.string.scenedev_act_update);
                        isAdd = false;
                        switch (unionData.sceneDevice.getSceneType()) {
                            case 0:
                                // Listeners are attached after this switch. The spinner reports
                                // its current selection once it is laid out, and the scene-type
                                // listener then shows the matching fields.
                                mSpnSceneType.setSelection(0, true);
                                for (int i = 0; i < mSpnWirelessScene.getCount(); i++) {
                                    if (((WirelessScene) mSpnWirelessScene.getItemAtPosition(i)).getSceneID() == unionData.sceneDevice.getDeviceID()) {
                                        mSpnWirelessScene.setSelection(i, true);
                                        break;
                                    }
                                }

                                for (int i = 0; i < mSpnHost.getCount(); i++) {
                                    if (((Host) mSpnHost.getItemAtPosition(i)).getHostID() == unionData.sceneDevice.getHostID()) {
                                        mSpnHost.setSelection(i, true);
                                        break;
                                    }
                                }
                                break;
                            case 1:
                            case 2:
                            case 3:
                                // Maps the device type to its spinner position; for example type
                                // 13 is position 1 and type 1 is position 2. It then starts the
                                // floor or device query for that type.
                                int devType = unionData.sceneDevice.getDeviceType();

                                mSpnSceneType.setSelection(1, true);
                                mSpnDevType.setSelection(getDevTypeItemPositionByDeviceType(devType), true);
                                initByDevType(devType);

                                Log.d("SceneItemListActivity", "showActionDialog: " + unionData.sceneDevice.getConnectType());
                                // Connect-type-3 rows other than type 4 restore their pattern.
                                // Pattern 1 selects position 0 and hides music; any other pattern
                                // shows the stored music and volume numbers.
                                if (3 == unionData.sceneDevice.getConnectType() && 4 != unionData.sceneDevice.getDeviceType()) {
                                    if (unionData.sceneDevice.getPattern() == 1) {
                                        mSpnPattern.setSelection(0);
                                        setMusicDisplay(false);
                                    } else {
                                        mSpnPattern.setSelection(1);
                                        setMusicDisplay(true);
                                        mEdtMusic.setText(String.valueOf(unionData.sceneDevice.getMusic()));
                                        mEdtVoice.setText(String.valueOf(unionData.sceneDevice.getVoice()));
                                    }


                                    // Wired types 11 and 12 turn stored air values back into
                                    // spinner positions by subtype, reversing the getNewCenterAir
                                    // methods. For example, subtype 7 with temperature 24 gives
                                    // position 24 - 19 = 5.
                                    if (unionData.sceneDevice.getDeviceType() == 11 ||
                                            unionData.sceneDevice.getDeviceType() == 12) {
                                        switch (unionData.wiredDevice.getSubType()) {
                                            case 4:
                                                // Subtype 4 keeps only temperature, speed and mode.
                                                // Its direction spinner is hidden, so myConfig[3] is
                                                // simply 0.
                                                myConfig[1] = unionData.sceneDevice.getAirTemp() - 16;
                                                airTemperature.setSelection(myConfig[1]);
                                                myConfig[2] = unionData.sceneDevice.getAirSpeed() - 1;
                                                airWindSpeed.setSelection(myConfig[2]);
                                                // Mode value 2 is position 0 and anything else is
                                                // position 1, matching getNewCenterAirModel, which
                                                // stores 2 or 5 for this subtype.
                                                myConfig[3] = 0;
                                                if (unionData.sceneDevice.getAirModel() == 2) {
                                                    myConfig[4] = 0;
                                                } else {
                                                    myConfig[4] = 1;
                                                }
                                                spinnerAirModel.setSelection(myConfig[4]);
                                                break;
                                            case 5:
                                                myConfig[1] = unionData.sceneDevice.getAirTemp() - 16;
                                                airTemperature.setSelection(myConfig[1]);
                                                myConfig[2] = unionData.sceneDevice.getAirSpeed() - 1;
                                                airWindSpeed.setSelection(myConfig[2]);
                                                if (unionData.sceneDevice.getAirDirection() == 1) {
                                                    myConfig[3] = 0;
                                                } else {
                                                    myConfig[3] = 1;
                                                }
                                                airWindDirection.setSelection(myConfig[3]);
                                                myConfig[4] = unionData.sceneDevice.getAirModel() - 1;
                                                spinnerAirModel.setSelection(myConfig[4]);
                                                break;
                                            case 6:
                                                myConfig[1] = unionData.sceneDevice.getAirTemp() - 16;
                                                airTemperature.setSelection(myConfig[1]);
                                                myConfig[2] = unionData.sceneDevice.getAirSpeed() - 1;
                                                airWindSpeed.setSelection(myConfig[2]);
                                                myConfig[3] = unionData.sceneDevice.getAirDirection() - 1;
                                                airWindDirection.setSelection(myConfig[3]);
                                                myConfig[4] = unionData.sceneDevice.getAirModel() - 1;
                                                spinnerAirModel.setSelection(myConfig[4]);
                                                break;
                                            case 7:
                                                myConfig[1] = unionData.sceneDevice.getAirTemp() - 19;
                                                airTemperature.setSelection(myConfig[1]);
                                                myConfig[2] = unionData.sceneDevice.getAirSpeed() - 2;
                                                airWindSpeed.setSelection(myConfig[2]);
                                                myConfig[3] = 0;
                                                myConfig[4] = unionData.sceneDevice.getAirModel() - 2;
                                                spinnerAirModel.setSelection(myConfig[4]);
                                                break;
                                            case 8:
                                                myConfig[1] = unionData.sceneDevice.getAirTemp() - 16;
                                                airTemperature.setSelection(myConfig[1]);
                                                // Subtype 8 skips speed 6 when saving. Position 3
                                                // stores 5 and position 4 stores 7, so 7 - 3 = 4 and
                                                // 5 - 2 = 3.
                                                if (unionData.sceneDevice.getAirSpeed() > 5) {
                                                    myConfig[2] = unionData.sceneDevice.getAirSpeed() - 3;
                                                } else {
                                                    myConfig[2] = unionData.sceneDevice.getAirSpeed() - 2;
                                                }
                                                airWindSpeed.setSelection(myConfig[2]);
                                                myConfig[3] = unionData.sceneDevice.getAirDirection() - 1;
                                                airWindDirection.setSelection(myConfig[3]);
                                                myConfig[4] = unionData.sceneDevice.getAirModel() - 1;
                                                spinnerAirModel.setSelection(myConfig[4]);
                                                break;
                                            case 9:
                                                myConfig[1] = unionData.sceneDevice.getAirTemp() - 16;
                                                airTemperature.setSelection(myConfig[1]);
                                                myConfig[2] = unionData.sceneDevice.getAirSpeed() - 1;
                                                airWindSpeed.setSelection(myConfig[2]);
                                                myConfig[3] = unionData.sceneDevice.getAirDirection() - 1;
                                                airWindDirection.setSelection(myConfig[3]);
                                                myConfig[4] = unionData.sceneDevice.getAirModel() - 1;
                                                spinnerAirModel.setSelection(myConfig[4]);
                                                break;
                                            case 10:
                                                myConfig[1] = unionData.sceneDevice.getAirTemp() - 16;
                                                airTemperature.setSelection(myConfig[1]);
                                                // Subtype 10 saves positions 0 to 4 as 1 to 5 and
                                                // position 5 as 7, so 7 - 2 = 5, and stored values
                                                // up to 5 subtract 1.
                                                if (unionData.sceneDevice.getAirSpeed() > 5) {
                                                    myConfig[2] = unionData.sceneDevice.getAirSpeed() - 2;
                                                } else {
                                                    myConfig[2] = unionData.sceneDevice.getAirSpeed() - 1;
                                                }
                                                airWindSpeed.setSelection(myConfig[2]);
                                                myConfig[3] = 0;
                                                myConfig[4] = unionData.sceneDevice.getAirModel() - 1;
                                                spinnerAirModel.setSelection(myConfig[4]);
                                                break;
                                            case 11:
                                                // Subtypes 11 and 12 store temperature as position +
                                                // 5, so stored 11 gives position 6. Subtype 11 hides
                                                // speed and direction, so both positions are 0.
                                                myConfig[1] = unionData.sceneDevice.getAirTemp() - 5;
                                                airTemperature.setSelection(myConfig[1]);
                                                myConfig[2] = 0;
                                                myConfig[3] = 0;
                                                if (unionData.sceneDevice.getAirModel() == 2) {
                                                    myConfig[4] = 0;
                                                } else {
                                                    myConfig[4] = 1;
                                                }
                                                spinnerAirModel.setSelection(myConfig[4]);
                                                break;
                                            case 12:
                                                myConfig[1] = unionData.sceneDevice.getAirTemp() - 5;
                                                airTemperature.setSelection(myConfig[1]);
                                                myConfig[2] = unionData.sceneDevice.getAirSpeed() - 1;
                                                airWindSpeed.setSelection(myConfig[2]);
                                                myConfig[3] = 0;
                                                myConfig[4] = unionData.sceneDevice.getAirModel() - 2;
                                                spinnerAirModel.setSelection(myConfig[4]);
                                                break;
                                            case 13:
                                                myConfig[1] = unionData.sceneDevice.getAirTemp() - 16;
                                                airTemperature.setSelection(myConfig[1]);
                                                myConfig[2] = unionData.sceneDevice.getAirSpeed() - 1;
                                                airWindSpeed.setSelection(myConfig[2]);
                                                if (unionData.sceneDevice.getAirDirection() == 1) {
                                                    myConfig[3] = 0;
                                                } else {
                                                    myConfig[3] = 1;
                                                }
                                                airWindDirection.setSelection(myConfig[3]);
                                                myConfig[4] = unionData.sceneDevice.getAirModel() - 1;
                                                spinnerAirModel.setSelection(myConfig[4]);
                                                break;
                                            case 14:
                                                myConfig[1] = unionData.sceneDevice.getAirTemp() - 18;
                                                airTemperature.setSelection(myConfig[1]);
                                                // Subtype 14 saves position 0 as speed 2 and any
                                                // other position as 4, so 2 maps back to 0 and
                                                // anything else to 1.
                                                if (unionData.sceneDevice.getAirSpeed() == 2) {
                                                    myConfig[2] = 0;
                                                } else {
                                                    myConfig[2] = 1;
                                                }
                                                airWindSpeed.setSelection(myConfig[2]);
                                                myConfig[3] = 0;
                                                myConfig[4] = unionData.sceneDevice.getAirModel() - 1;
                                                spinnerAirModel.setSelection(myConfig[4]);
                                                break;
                                            case 15:
                                                myConfig[1] = unionData.sceneDevice.getAirTemp() - 19;
                                                airTemperature.setSelection(myConfig[1]);
                                                myConfig[2] = unionData.sceneDevice.getAirSpeed() - 1;
                                                airWindSpeed.setSelection(myConfig[2]);
                                                myConfig[3] = 0;
                                                myConfig[4] = unionData.sceneDevice.getAirModel() - 1;
                                                spinnerAirModel.setSelection(myConfig[4]);
                                                break;
                                            case 16:
                                                myConfig[1] = unionData.sceneDevice.getAirTemp() - 16;
                                                airTemperature.setSelection(myConfig[1]);
                                                // Subtype 16 saves positions 0 to 3 as 1 to 4 and
                                                // position 4 as 7, so 7 - 3 = 4 and 4 - 1 = 3.
                                                if (unionData.sceneDevice.getAirSpeed() > 4) {
                                                    myConfig[2] = unionData.sceneDevice.getAirSpeed() - 3;
                                                } else {
                                                    myConfig[2] = unionData.sceneDevice.getAirSpeed() - 1;
                                                }
                                                airWindSpeed.setSelection(myConfig[2]);
                                                if (unionData.sceneDevice.getAirDirection() == 1) {
                                                    myConfig[3] = 0;
                                                } else {
                                                    myConfig[3] = 1;
                                                }
                                                airWindDirection.setSelection(myConfig[3]);
                                                myConfig[4] = unionData.sceneDevice.getAirModel() - 1;
                                                spinnerAirModel.setSelection(myConfig[4]);
                                                break;
                                            default:
                                                myConfig[1] = unionData.sceneDevice.getAirTemp() - 16;
                                                airTemperature.setSelection(myConfig[1]);
                                                myConfig[2] = unionData.sceneDevice.getAirSpeed() - 1;
                                                airWindSpeed.setSelection(myConfig[2]);
                                                myConfig[3] = unionData.sceneDevice.getAirDirection() - 1;
                                                airWindDirection.setSelection(myConfig[3]);
                                                myConfig[4] = unionData.sceneDevice.getAirModel() - 1;
                                                spinnerAirModel.setSelection(myConfig[4]);
                                                break;
                                        }
                                        // Switch status 1 is power position 0, matching
                                        // getNewCenterAirSwitchStatus.
                                        if (unionData.sceneDevice.getSwitchStatus() == 1) {
                                            myConfig[0] = 0;
                                        } else {
                                            myConfig[0] = 1;
                                        }
                                        airPower.setSelection(myConfig[0]);
                                        mSpnPattern.setSelection(0);
                                        setMusicDisplay(false);
                                    }
                                } else if (4 == unionData.sceneDevice.getDeviceType()) {
                                    if (3 == unionData.sceneDevice.getConnectType()) {
                                        // Infrared air rows use fixed offsets, reversing
                                        // SceneSaveInit's +16 for temperature and +1 for the rest.
                                        // For example, a stored temperature of 26 selects position
                                        // 10.
                                        airTemperature.setSelection(unionData.sceneDevice.getAirTemp() - 16);
                                        if (unionData.sceneDevice.getSwitchStatus() == 1) {
                                            airPower.setSelection(0);
                                        } else {
                                            airPower.setSelection(1);
                                        }
                                        airWindSpeed.setSelection(unionData.sceneDevice.getAirSpeed() - 1);
                                        airWindDirection.setSelection(unionData.sceneDevice.getAirDirection() - 1);
                                        spinnerAirModel.setSelection(unionData.sceneDevice.getAirModel() - 1);
                                    }
                                    mSpnPattern.setSelection(0);
                                    setMusicDisplay(false);
                                } else {
                                    mSpnPattern.setSelection(0);
                                    setMusicDisplay(false);
                                }
                                break;
                            case 4:
                                // Defence rows select scene-type position 2, show only the defence
                                // pairs and start the area query. Its reply at step 0 selects the
                                // row's area and ends the replay.
                                mSpnSceneType.setSelection(2, true);
                                setDisplay(3);

                                DefenceArea area = new DefenceArea();
                                new SpinnerSelectedTask(QueryType.QUERY_DEFENCE_AREA).execute(area);
                                // The area status holds the row's switch status, which
                                // selectUnionSceneDevData copies in; 1 selects action position 1.
                                if (unionData.defenceArea.getAreaStatus() == 1) {
                                    mSpnDefenceAct.setSelection(1, true);
                                } else {
                                    mSpnDefenceAct.setSelection(0, true);
                                }
                                // Area ID 1 forces action position 1 and locks the action spinner,
                                // the same rule the area listener applies to spinner position 0.
                                if (unionData.defenceArea.getAreaID() == 1) {
                                    mSpnDefenceAct.setSelection(1, true);
                                    mSpnDefenceAct.setEnabled(false);
                                }
                                for (int i = 0; i < mSpnHost.getCount(); i++) {
                                    if (((Host) mSpnHost.getItemAtPosition(i)).getHostID() == unionData.sceneDevice.getHostID()) {
                                        mSpnHost.setSelection(i, true);
                                        break;
                                    }
                                }
                                break;
                            default:
                                break;

                        }
                        // Every edit type shows its stored delay, whatever branch ran above.
                        mEdtDelay.setText(String.valueOf(unionData.sceneDevice.getDelay()));
                        break;
                    default:
                        break;
                }

                // Each device-type pick reloads the floor or device lists for the new type,
                // starting with the report that follows layout.
                mSpnDevType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        // Clears the music fields unless the type is 10, then queries floors or
                        // devices for the type at this position.
                        initByDevTypePostion(position);
                        // The first report comes after the scene type's; that type's fields stay.
                        if (mSpnSceneType.getSelectedItemPosition() != 1) {
                            setDisplay(mSpnSceneType.getSelectedItemPosition() == 0 ? 0 : 3);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                mSpnDefenceArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        if (position == 0) { // 防区为01时，布防只能为是
                            mSpnDefenceAct.setSelection(1, true);
                            mSpnDefenceAct.setEnabled(false);
                        } else {
                            mSpnDefenceAct.setEnabled(true);
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
                mSpnSceneType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Switches the visible fields when the scene type changes, including the
                        // report that comes once the dialog is laid out.
                        switch (position) {
                            case 0://无线情景
                                mPatternLL.setVisibility(View.GONE);
                                setMusicDisplay(false);
                                setDisplay(0);
                                mSpnWirelessScene.setSelection(0);

                                break;
                            case 1://智能设备

                                // Only changes visibility; the device lists come from the
                                // device-type listener.
                                setDisplay(1);

                                break;
                            case 2://功能情景

                                mPatternLL.setVisibility(View.GONE);
                                setMusicDisplay(false);
                                setDisplay(3);
                                // Starts the defence-area query, which asks the first real host
                                // and saves the areas it returns locally.
                                DefenceArea area = new DefenceArea();
                                new SpinnerSelectedTask(QueryType.QUERY_DEFENCE_AREA).execute(area);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
                mSpnPattern.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        // Position 0 picks a key, so the key spinner is shown and music hidden.
                        // Position 1 shows the music and volume fields and hides the key spinner.
                        switch (position) {
                            case 0:
                                setMusicDisplay(false);
                                mSpnDevKey.setVisibility(View.VISIBLE);
                                mTvDevKey.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                setMusicDisplay(true);
                                mSpnDevKey.setVisibility(View.GONE);
                                mTvDevKey.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
                mActionDialog.show();
            }
        }
    }


	/**
	 * hosts 下拉框
	 */
	private void initHostSpinner() {
		// Binds the spinner to the placeholder-headed host list, so position 0 is the blank host
		// and real hosts start at 1.
		ArrayAdapter<Host> adapter = new ArrayAdapter<Host>(this,
				android.R.layout.simple_spinner_item, mAllHostWithBlankItem);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnHost.setAdapter(adapter);
	}

	/**
	 * 场景类型下拉框
	 */
	private void initSceneTypeSpinner() {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.scene_types, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnSceneType.setAdapter(adapter);

	}

	/**
	 * 无线场景
	 */
	private void initWirelessSceneSpinner() {
		ArrayAdapter<WirelessScene> adapter = new ArrayAdapter<WirelessScene>(this,
				android.R.layout.simple_spinner_item, mAllWirelessScenes);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnWirelessScene.setAdapter(adapter);
	}

	/**
	 * 模式下拉框
	 */
	private void initPatternSpinner() {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.pattern_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnPattern.setAdapter(adapter);
	}

	/**
	 * 空调温度的默认配置
	 */
	private void initAirTemperatureSpinner() {
		// Default temperature range used before any wired device is picked.
		ArrayAdapter<CharSequence> adapter;
		adapter = ArrayAdapter.createFromResource(this,
				R.array.air_onlytemperature,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		airTemperature.setAdapter(adapter);
	}

	/**
	 * 根据设备的子类型配置空调温度范围
	 * 
	 * @param d
	 * @param actionType 为 3 时选中已保存的配置
	 */
	private void initAirTemperatureSpinner(WiredDevice d, int actionType) {
		ArrayAdapter<CharSequence> adapter;
		// Only wired type-12 devices with connect type 2 get a subtype range. Subtypes 7 and 15,
		// 12, 14 and 11 each have their own array, and other subtypes keep the default.
		int idTemp = R.array.air_onlytemperature;
		String tmp ;
		if (d != null) {
			tmp = Tools.getAirConditionName(d.getSubType());
			Log.d("SceneItemListActivity", "品牌类型: " + tmp);
			if (d.getDeviceType() == 12
					&& d.getConnectType() == 2) {
				if (7 == d.getSubType()
						|| 15 == d.getSubType()) {
					idTemp = R.array.air_onlytemperature2;
				} else if (12 == d.getSubType()) {
					idTemp = R.array.air_onlytemperature3;
				}
				else if (14 == d.getSubType()) {
					idTemp = R.array.air_onlytemperature5;
				} else if ( 11 == d.getSubType() ){
					idTemp = R.array.air_onlytemperature4;
				}else {
					Log.d("SceneItemListActivity", "温度: 16-30" );
				}
			}
		} else {
			Log.d("SceneItemListActivity", "设备为空" );
		}

		adapter = ArrayAdapter.createFromResource(this, idTemp,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		airTemperature.setAdapter(adapter);

		Log.d("SceneItemListActivity", "initAirTemperatureSpinner: " + myConfig[1]);
		// Edit mode reapplies the position saved in myConfig[1]; an add starts at position 0.
		if (actionType == 3) {
			airTemperature.setSelection(myConfig[1]);
		} else {
			airTemperature.setSelection(0);
		}

	}

	/**
	 * 空调电源下拉框
	 */
	private void initAirPowerSpinner() {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.air_onlyairpower, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		airPower.setAdapter(adapter);
	}

	/**
	 * 空调电源下拉框
	 * 
	 * @param d
	 * @param actionType
	 */
	private void initAirPowerSpinner(WiredDevice d, int actionType) {

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.air_onlyairpower, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		airPower.setAdapter(adapter);

		// Edit mode reselects myConfig[0]; an add starts with position 0, which saves as switch
		// status 1.
		if (actionType == 3) {
			airPower.setSelection(myConfig[0]);
		} else {
			airPower.setSelection(0);
		}
	}

	/**
	 * 风向下拉框的默认初始化
	 */
	private void initAirWindDirectionSpinner() {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.air_onlywinddirection,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		airWindDirection.setAdapter(adapter);
	}

	/**
	 * 配置空调风向,部分子类型不显示风向
	 * 
	 * @param d
	 * @param actionType
	 */
	private void initAirWindDirectionSpinner(WiredDevice d, int actionType) {
		ArrayAdapter<CharSequence> adapter;
		int directId = R.array.center_aircondition_direction;
		if (d == null) {
			Log.d("SceneItemListActivity", "风向: 设备为空");
		} else {
			if (d.getDeviceType() == 12
					&& d.getConnectType() == 2) {

				// Subtypes in the first group hide the direction label and spinner, and
				// getNewCenterAirWindDirection returns 0 for them whatever position is selected.
				// Subtypes 5, 13 and 16 get their own direction arrays.
				switch (d.getSubType()) {
				case 4:
				case 7:
				case 10:
				case 11:
				case 12:
				case 14:
				case 15:
					mActionDialog.findViewById(R.id.air_winddirection)
							.setVisibility(View.GONE);
					mActionDialog.findViewById(R.id.spinner_winddirection)
							.setVisibility(View.GONE);

					break;
				case 5:
					directId = R.array.center_aircondition_direction1;
					break;
				case 13:
					directId = R.array.center_aircondition_direction2;
					break;
				case 16:
					directId = R.array.center_aircondition_direction3;
					break;
				default:
					break;
				}

			}
		}

		adapter = ArrayAdapter.createFromResource(this, directId,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		airWindDirection.setAdapter(adapter);

		if (actionType == 3) {
			// Edit mode reselects myConfig[3], worked out in showActionDialog; an add starts at
			// position 0.
			airWindDirection.setSelection(myConfig[3]);
		} else {
			airWindDirection.setSelection(0);
		}

	}

	/**
	 * 风速下拉框的默认初始化
	 */
	private void initAirWindSpeedSpinner() {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.air_onlywindspeed,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		airWindSpeed.setAdapter(adapter);
	}

	/**
	 * 配置风速,部分子类型不显示风速
	 * 
	 * @param d
	 * @param actionType
	 */
	private void initAirWindSpeedSpinner(WiredDevice d, int actionType) {
		ArrayAdapter<CharSequence> adapter;
		int speedId = R.array.center_aircondition_speed;
		if (d == null) {
			Log.d("SceneItemListActivity", "模式: 设备为空");
		} else {

			if (d.getDeviceType() == 12
					&& d.getConnectType() == 2) {

				// Speed arrays by subtype. Subtype 11 hides the speed views instead, and
				// getNewCenterAirWindSpeed stores 0 for it.
				switch (d.getSubType()) {
				case 6:
					speedId = R.array.center_aircondition_speed2;
					break;
				case 7:
					speedId = R.array.center_aircondition_speed3;
					break;
				case 8:
					speedId = R.array.center_aircondition_speed4;
					break;
				case 10:
					speedId = R.array.center_aircondition_speed5;
					break;
				case 11:
					mActionDialog.findViewById(R.id.air_windspeed).setVisibility(
							View.GONE);
					mActionDialog.findViewById(R.id.spinner_windspeed)
							.setVisibility(View.GONE);
					break;
				case 14:
					speedId = R.array.center_aircondition_speed6;
					break;
				case 16:
					speedId = R.array.center_aircondition_speed7;
					break;
				default:
					break;
				}

			}
		}

		adapter = ArrayAdapter.createFromResource(this, speedId,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		airWindSpeed.setAdapter(adapter);

		if (actionType == 3) {
			Log.d("SceneItemListActivity", "initAirWindSpeedSpinner: 风速"
					+ myConfig[2]);
			// Reapplies the speed position worked out when the edit dialog opened.
			airWindSpeed.setSelection(myConfig[2]);
		} else {
			airWindSpeed.setSelection(0);
		}

	}

	/**
	 * 模式下拉框的默认初始化
	 */
	private void initAirModelSpinner() {
	
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.air_onlyairmodel,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAirModel.setAdapter(adapter);
	}

	/**
	 * 根据设备的子类型配置空调模式
	 * 
	 * @param d
	 * 
	 * @param actionType
	 * 
	 */
	private void initAirModelSpinner(WiredDevice d, int actionType) {
		ArrayAdapter<CharSequence> adapter;
		int modelId = R.array.air_onlyairmodel;
		if (d == null) {
			Log.d("SceneItemListActivity", "模式: 设备为空");
		} else {
			if (d.getDeviceType() == 12
					&& d.getConnectType() == 2) {

				// Subtypes 4 and 11 use a two-entry mode list, and 7 and 12 another list.
				// getNewCenterAirModel turns these positions into 2 or 5, or into position + 2.
				switch (d.getSubType()) {
				case 4:
				case 11:
					modelId = R.array.center_aircondition_pattern2;
					break;
				case 7:
				case 12:
					modelId = R.array.center_aircondition_pattern4;
					break;
				default:
					break;
				}

			}
		}

		adapter = ArrayAdapter.createFromResource(this, modelId,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAirModel.setAdapter(adapter);

		if (actionType == 3) {
			spinnerAirModel.setSelection(myConfig[4]);
		} else {
			spinnerAirModel.setSelection(0);
		}

	}

	/**
	 * 根据屏幕上的位置获取设备类型,并加载对应的设备
	 */
	private void initByDevTypePostion(int position) {
		// Only device type 10 keeps the music fields; every other type hides them before the lists
		// reload.
		int devType = getDeviceTypeByItemPosition(position);
		if (devType != 10) {
			setMusicDisplay(false);
		}
		initByDevType(devType);

	}

	private void initByDevType(int devType) {
		// Types 0, 1, 2 and 13 go through floors and rooms. 3 to 10 are infrared and 11, 12 and 14
		// wired, and both of these are queried by type alone, with floor and room hidden.
		switch (devType) {
		case 0:
		case 1:
		case 2:
		case 13:
			setDisplay(1);
			// No argument makes SpinnerSelectedTask load floors.
			new SpinnerSelectedTask(QueryType.QUERY_FLOOR).execute();
			break;
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
			setDisplay(2);
			// The blank InfraredDevice only carries the type; SpinnerSelectedTask chooses the
			// query from its class.
			InfraredDevice id=new InfraredDevice();
			id.setDeviceType(devType);
			new SpinnerSelectedTask(QueryType.QUERY_INFRARED_DEV)
			.execute(id);
			break;
		case 11:
		case 12:
		case 14:
			setDisplay(2);
			WiredDevice wd=new WiredDevice();
			wd.setDeviceType(devType);
			new SpinnerSelectedTask(QueryType.QUERY_WIRED_DEV)
					.execute(wd);
			break;
		default:
			break;
		}
	}

	/**
	 * 根据类型查询出设备的位置
	 * 
	 * @param devType
	 * @return
	 */
	private int getDevTypeItemPositionByDeviceType(int devType) {
		// Inverse of getDeviceTypeByItemPosition. The spinner lists type 13 second, so types 1 to
		// 12 sit one place later; for example type 5 is position 6. Unknown types give -1.
		int result = -1;
		switch (devType) {
		case 0:
			result = 0;
			break;
		case 1:
			result = 2;
			break;
		case 2:
			result = 3;
			break;
		case 3:
			result = 4;
			break;
		case 4:
			result = 5;
			break;
		case 5:
			result = 6;
			break;
		case 6:
			result = 7;
			break;
		case 7:
			result = 8;
			break;
		case 8:
			result = 9;
			break;
		case 9:
			result = 10;
			break;
		case 10:
			result = 11;
			break;
		case 11:
			result = 12;
			break;
		case 12:
			result = 13;
			break;
		case 13:
			result = 1;
			break;
		case 14:
			result = 14;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * 根据位置获取设备类型
	 * 
	 * @param position
	 * @return
	 */
	private int getDeviceTypeByItemPosition(int position) {
		// Positions outside 0 to 14 give -1. The order must match the all_device_types array that
		// initDevTypeSpinner binds.
		int devType = -1;
		switch (position) {
		case 0:
			devType = 0;
			break;
		case 1:
			devType = 13;
			break;
		case 2:
			devType = 1;
			break;
		case 3:
			devType = 2;
			break;
		case 4:
			devType = 3;
			break;
		case 5:
			devType = 4;
			break;
		case 6:
			devType = 5;
			break;
		case 7:
			devType = 6;
			break;
		case 8:
			devType = 7;
			break;
		case 9:
			devType = 8;
			break;
		case 10:
			devType = 9;
			break;
		case 11:
			devType = 10;
			break;
		case 12:
			devType = 11;
			break;
		case 13 :
			devType = 12;
			break ;
		case 14:
			devType = 14;
			break;
		default:
			break;
		}
		return devType;
	}

	private void initDevTypeSpinner() {
		ArrayAdapter<CharSequence> adapter=ArrayAdapter.createFromResource(this, R.array.all_device_types,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnDevType.setAdapter(adapter);
	}

	/**
	 * 将 设备选择 设置为初始的 空
	 */
	private void setEmptyDevSpinner(){
		// An empty adapter makes getSelectedItem return null, which SceneSaveInit reports as no
		// device chosen.
		ArrayAdapter<WirelessDevice> adapter1 = new ArrayAdapter<WirelessDevice>(this,
				android.R.layout.simple_spinner_item, new ArrayList<WirelessDevice>());
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnDevice.setAdapter(adapter1);
	}

	/**
	 * 将 设备按钮 设置为初始的 空
	 */
	private void setEmptyDevKeySpinner(){
		ArrayAdapter<CharSequence> adapter2 = new ArrayAdapter<CharSequence>(this,
				android.R.layout.simple_spinner_item, new CharSequence[]{});
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnDevKey.setAdapter(adapter2);
	}

	private void initFloorSpinner(final List<Floor> floors) {
		ArrayAdapter<Floor> adapter = new ArrayAdapter<Floor>(this,
				android.R.layout.simple_spinner_item, floors);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnFloor.setAdapter(adapter);
		// Each floor pick queries its rooms. With no floors, the listener is removed and the
		// device and key lists are emptied, so no earlier choice can be saved.
		if (floors.size() > 0) {
			mSpnFloor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos,
						long id) {
					new SpinnerSelectedTask(QueryType.QUERY_ROOM)
							.execute(floors.get(pos));
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		} else {
			mSpnFloor.setOnItemSelectedListener(null);
			this.setEmptyDevSpinner();
			this.setEmptyDevKeySpinner();
		}
	}

	private void initRoomSpinner(final List<Room> rooms) {
		ArrayAdapter<Room> adapter = new ArrayAdapter<Room>(this,
				android.R.layout.simple_spinner_item, rooms);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnRoom.setAdapter(adapter);
		if (rooms.size() > 0) {
			mSpnRoom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
					// The device type is read from the device-type spinner at pick time, so a room
					// lists only devices of the type currently chosen.
					int opt = getDeviceTypeByItemPosition(mSpnDevType.getSelectedItemPosition());
					WirelessDevice wdev = new WirelessDevice();
					wdev.setDeviceType(opt);
					wdev.setRoomID(rooms.get(pos).getRoomID());
					new SpinnerSelectedTask(QueryType.QUERY_WIRELESS_DEV).execute(wdev);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		} else {
			mSpnRoom.setOnItemSelectedListener(null);
			setEmptyDevSpinner();
			setEmptyDevKeySpinner();
		}
	}

	private void initDefenceAreaSpinner(List<DefenceArea> defenceAreas) {
		ArrayAdapter<DefenceArea> adapter = new ArrayAdapter<DefenceArea>(this,
				android.R.layout.simple_spinner_item, defenceAreas);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnDefenceArea.setAdapter(adapter);
	}

	/**
	 * The action's position, 0 or 1, is stored directly as the row's switch status.
	 */
	private void initDefenceStatusSpinner() {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.defence_setting_status_spinner, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnDefenceAct.setAdapter(adapter);
	}

    /**
     * Fills the device spinner from whichever list is non-null, checking wireless, then infrared,
     * then wired, and attaches a listener that shows the matching fields and loads that device's
     * keys. An empty list clears the key spinner and dismisses the progress dialog, since no key
     * query follows.
     */
    private void initDeviceSpinner(final List<WirelessDevice> WirelessDevice, final List<InfraredDevice> irDevInfraredDevices,
                                   final List<WiredDevice> WiredDevice) {
        if (WirelessDevice != null) {
            mPatternLL.setVisibility(View.GONE);
            maironly.setVisibility(View.GONE);
            ArrayAdapter<WirelessDevice> adapter = new ArrayAdapter<WirelessDevice>(this, android.R.layout.simple_spinner_item,
                    WirelessDevice);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpnDevice.setAdapter(adapter);
            if (WirelessDevice.size() > 0) {

                mSpnDevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // Only the edit replay at step 3 runs the key query. Otherwise the key
                        // spinner is filled at once with the fixed switch-status list.
                        if (mLoadingStep == 3) {
                            new SpinnerSelectedTask(QueryType.QUERY_WIRELESS_DEV_KEY).execute(WirelessDevice.get(position));
                        } else {
                            initDevKeySpinner(null, null);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } else {
                setEmptyDevKeySpinner();
                mProgressDynDialog.dismiss();
            }
        } else if (irDevInfraredDevices != null) {
            ArrayAdapter<InfraredDevice> adapter = new ArrayAdapter<InfraredDevice>(this, android.R.layout.simple_spinner_item,
                    irDevInfraredDevices);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpnDevice.setAdapter(adapter);
            if (irDevInfraredDevices.size() != 0) {
                mSpnDevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // 判断红外设备为DVP还是红外罗盘或者DVP还是红外联网
                        InfraredDevice device = irDevInfraredDevices.get(position);
                        // Reset on every infrared pick; only the type-4 branch sets it again.
                        booleanair = 0;
                        if (device.getDeviceType() == 10) {
                            // When editing, the selected list row's pattern decides which fields
                            // show for a type-10 device with connect type 2.
                            if (!isAdd) {
                                UnionSceneDevData unionData = (UnionSceneDevData) mSceneItemListAdapter
                                        .getItem(mSceneItemListAdapter.getSelectedPosition());
                                if (device.getConnectType() == 2) {
                                    mPatternLL.setVisibility(View.VISIBLE);
                                    maironly.setVisibility(View.GONE);
                                    // Loads the music keys for this device's music host into the
                                    // key spinner through SpinnerSelectedTask.
                                    setMusicBg(device);

                                    if (unionData.sceneDevice.getPattern() == 1) {

                                        mSpnPattern.setSelection(0);
                                        mSpnDevKey.setVisibility(View.VISIBLE);
                                        mTvDevKey.setVisibility(View.VISIBLE);
                                        setMusicDisplay(false);
                                    } else {
                                        mSpnPattern.setSelection(1);
                                        mSpnDevKey.setVisibility(View.GONE);
                                        mTvDevKey.setVisibility(View.GONE);
                                        setMusicDisplay(true);
                                    }

                                } else {
                                    // 一般的
                                    InfraredDevKey key = new InfraredDevKey();
                                    key.setDeviceID(irDevInfraredDevices.get(position).getDeviceID());
                                    mPatternLL.setVisibility(View.GONE);
                                    maironly.setVisibility(View.GONE);
                                    mSpnDevKey.setVisibility(View.VISIBLE);
                                    mTvDevKey.setVisibility(View.VISIBLE);
                                    setMusicDisplay(false);
                                    new SpinnerSelectedTask(QueryType.QUERY_INFRARED_DEV_KEY).execute(key);
                                }
                            } else {
                                // 添加情况
                                if (device.getConnectType() == 2) {
                                    mPatternLL.setVisibility(View.VISIBLE);
                                    maironly.setVisibility(View.GONE);
                                    mSpnPattern.setSelection(0);
                                    setMusicBg(device);
                                } else {
                                    // 一般的
                                    InfraredDevKey key = new InfraredDevKey();
                                    key.setDeviceID(irDevInfraredDevices.get(position).getDeviceID());
                                    mPatternLL.setVisibility(View.GONE);
                                    maironly.setVisibility(View.GONE);
                                    mSpnDevKey.setVisibility(View.VISIBLE);
                                    mTvDevKey.setVisibility(View.VISIBLE);
                                    setMusicDisplay(false);
                                    new SpinnerSelectedTask(QueryType.QUERY_INFRARED_DEV_KEY).execute(key);
                                }

                            }
                        } else if (device.getDeviceType() == 3 || device.getDeviceType() == 5
                                || device.getDeviceType() == 6 || device.getDeviceType() == 7
                                || device.getDeviceType() == 8) {
                            // Types 3 and 5 to 8 with connect type 3 take keys from the
                            // NewInfraredKey table; other connect types use InfraredDevKey.
                            if (device.getConnectType() == 3) {
                                NewInfraredKey key = new NewInfraredKey();
                                key.setDeviceID(irDevInfraredDevices.get(position).getDeviceID());
                                mPatternLL.setVisibility(View.GONE);
                                maironly.setVisibility(View.GONE);
                                mSpnDevKey.setVisibility(View.VISIBLE);
                                mTvDevKey.setVisibility(View.VISIBLE);
                                setMusicDisplay(false);
                                new SpinnerSelectedTask(QueryType.QUERY_TV_KEY).execute(key);

                            } else {
                                // 一般的
                                InfraredDevKey key = new InfraredDevKey();
                                key.setDeviceID(irDevInfraredDevices.get(position).getDeviceID());
                                mPatternLL.setVisibility(View.GONE);
                                maironly.setVisibility(View.GONE);
                                mSpnDevKey.setVisibility(View.VISIBLE);
                                mTvDevKey.setVisibility(View.VISIBLE);
                                setMusicDisplay(false);
                                new SpinnerSelectedTask(QueryType.QUERY_INFRARED_DEV_KEY).execute(key);
                            }
                        } else if (device.getDeviceType() == 4) { // 红外空调
                            booleanair = 1;
                            // With connect type 3 the air spinners replace the key picker,
                            // although a key query for the device still runs.
                            if (device.getConnectType() == 3) {
                                NewInfraredKey key = new NewInfraredKey();
                                key.setDeviceID(irDevInfraredDevices.get(position).getDeviceID());
                                mPatternLL.setVisibility(View.GONE);
                                mSpnDevKey.setVisibility(View.GONE);
                                mTvDevKey.setVisibility(View.GONE);
                                maironly.setVisibility(View.VISIBLE);
                                setMusicDisplay(false);
                                new SpinnerSelectedTask(QueryType.QUERY_AIR_KEY).execute(key);

                            } else {
                                // 一般的
                                InfraredDevKey key = new InfraredDevKey();
                                key.setDeviceID(irDevInfraredDevices.get(position).getDeviceID());
                                mPatternLL.setVisibility(View.GONE);
                                maironly.setVisibility(View.GONE);
                                mSpnDevKey.setVisibility(View.VISIBLE);
                                mTvDevKey.setVisibility(View.VISIBLE);
                                setMusicDisplay(false);
                                new SpinnerSelectedTask(QueryType.QUERY_INFRARED_DEV_KEY).execute(key);
                            }

                        } else {
                            // 一般的
                            InfraredDevKey key = new InfraredDevKey();
                            key.setDeviceID(irDevInfraredDevices.get(position).getDeviceID());
                            mPatternLL.setVisibility(View.GONE);
                            mSpnDevKey.setVisibility(View.VISIBLE);
                            mTvDevKey.setVisibility(View.VISIBLE);
                            setMusicDisplay(false);
                            new SpinnerSelectedTask(QueryType.QUERY_INFRARED_DEV_KEY).execute(key);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } else {
                setEmptyDevKeySpinner();
                mProgressDynDialog.dismiss();
            }
        } else {
            mPatternLL.setVisibility(View.GONE);
            maironly.setVisibility(View.GONE);
            ArrayAdapter<WiredDevice> adapter = new ArrayAdapter<WiredDevice>(this, android.R.layout.simple_spinner_item, WiredDevice);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpnDevice.setAdapter(adapter);
            if (WiredDevice.size() != 0) {
                mSpnDevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Remembered so that the air-spinner overloads can choose ranges by this
                        // device's subtype.
                        tempWiredDevice = WiredDevice.get(position);
                        if (WiredDevice.get(position).getConnectType() == 2) {
                            // 检测到空调设备

                            WiredDevKey key = new WiredDevKey();
                            key.setDeviceID(WiredDevice.get(position).getId());
                            new SpinnerSelectedTask(QueryType.QUERY_WIRED_DEV_KEY).execute(key);

                            mPatternLL.setVisibility(View.GONE);
                            mSpnDevKey.setVisibility(View.GONE);
                            mTvDevKey.setVisibility(View.GONE);
                            maironly.setVisibility(View.VISIBLE);
                            setMusicDisplay(false);
                            Log.d("SceneItemListActivity", "onItemSelected: 100");
                            // Rebinds all five air spinners for this subtype. In edit mode they
                            // reselect the myConfig positions, and otherwise they start at
                            // position 0.
                            initAirPowerSpinner(tempWiredDevice, myActionType);
                            initAirTemperatureSpinner(tempWiredDevice, myActionType);
                            initAirModelSpinner(tempWiredDevice, myActionType);
                            initAirWindSpeedSpinner(tempWiredDevice, myActionType);
                            initAirWindDirectionSpinner(tempWiredDevice, myActionType);

                        } else {

                            WiredDevKey key = new WiredDevKey();
                            key.setDeviceID(WiredDevice.get(position).getId());

                            new SpinnerSelectedTask(QueryType.QUERY_WIRED_DEV_KEY).execute(key);
                            maironly.setVisibility(View.GONE);
                            mSpnDevKey.setVisibility(View.VISIBLE);
                            mTvDevKey.setVisibility(View.VISIBLE);
                            setMusicDisplay(false);
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } else {
                setEmptyDevKeySpinner();
                mProgressDynDialog.dismiss();
            }
        }
    }

    protected void setMusicBg(InfraredDevice device) {
        // Builds the music key list in the order of a resource array of key names. For each name
        // it takes the first stored key with that name, and names with no stored key are skipped.
        List<MusicKey> keys = new ArrayList<MusicKey>();
        List<MusicKey> mkeys = mLocalService.selectMusicKey();
        int musicHost = device.getMusicHost();
        int keyID = -1;

        // Music hosts 1 and 3 use the big array and 2 and 4 the small one. Any other value leaves
        // keyID at -1, so an empty list is loaded.
        switch (musicHost) {
            case 1:
            case 3:
                keyID = R.array.big_bg_music_keys;
                break;
            case 2:
            case 4:
                keyID = R.array.small_bg_music_keys;
                break;
            default:
                break;
        }

        if (-1 != keyID) {
            String[] keyNames = this.getResources().getStringArray(keyID);
            for (String keyName : keyNames) {
                for (MusicKey mk : mkeys) {
                    if (keyName.equals(mk.getKeyName())) {
                        keys.add(mk);
                        break;
                    }
                }
            }
        }
        // The list goes through SpinnerSelectedTask unchanged, so that its reply reaches the
        // QUERY_MUSIC_KEY branch.
        new SpinnerSelectedTask(QueryType.QUERY_MUSIC_KEY).execute(keys);
    }

    protected void setMusicDisplay(boolean isOrder) {
        if (isOrder) {
            mMusicLL.setVisibility(View.VISIBLE);
        } else {
            mMusicLL.setVisibility(View.GONE);
        }
    }

    private void initDevKeySpinner(List<InfraredDevKey> irDevKeys, List<WiredDevKey> wiredDevKeys) {
        // Both null means a wireless device. Its key spinner lists switch statuses, and
        // SceneSaveInit stores the chosen position as the switch status.
        if (irDevKeys == null && wiredDevKeys == null) {
            int arrayResId = R.array.wirelessdev_switch_status;
            int devType = getDeviceTypeByItemPosition(mSpnDevType.getSelectedItemPosition());
            // Device types 0 and 13 use the list without the pause entry.
            if (devType == 0 || devType == 13) {
                arrayResId = R.array.wirelessdev_switch_status_without_pause;
            }
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, arrayResId,
                    android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpnDevKey.setAdapter(adapter);
        } else if (irDevKeys != null) {
            ArrayAdapter<InfraredDevKey> adapter = new ArrayAdapter<InfraredDevKey>(this, android.R.layout.simple_spinner_item, irDevKeys);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpnDevKey.setAdapter(adapter);
        } else {
            ArrayAdapter<WiredDevKey> adapter = new ArrayAdapter<WiredDevKey>(this, android.R.layout.simple_spinner_item, wiredDevKeys);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpnDevKey.setAdapter(adapter);
        }

        // Each key load ends the progress dialog that the spinner chain left open.
        mProgressDynDialog.dismiss();
    }

    private void initMusicKeySpinner(List<MusicKey> keys) {
        ArrayAdapter<MusicKey> adapter = new ArrayAdapter<MusicKey>(this, android.R.layout.simple_spinner_item, keys);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnDevKey.setAdapter(adapter);
    }

    private void initTvKeySpinner(List<NewInfraredKey> tvkeys) {
        ArrayAdapter<NewInfraredKey> adapter = new ArrayAdapter<NewInfraredKey>(this, android.R.layout.simple_spinner_item, tvkeys);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnDevKey.setAdapter(adapter);
    }

    private void setDisplay(int type) {
        // 0 shows wireless scene and host. 1 hides scene, host and both defence pairs and shows
        // the rest. 2 also hides floor and room. 3 shows only the defence area and action.
        switch (type) {
            case 0:
                for (int i = 0; i < mSubTextViews.length; i++) {
                    if (i == 0 || i == 6) {
                        mSubSpinners[i].setVisibility(View.VISIBLE);
                        mSubTextViews[i].setVisibility(View.VISIBLE);
                    } else {
                        mSubTextViews[i].setVisibility(View.GONE);
                        mSubSpinners[i].setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                for (int i = 0; i < mSubTextViews.length; i++) {
                    if (i == 0 || i == 6 || i == 7 || i == 8) {
                        mSubTextViews[i].setVisibility(View.GONE);
                        mSubSpinners[i].setVisibility(View.GONE);

                    } else {
                        mSubSpinners[i].setVisibility(View.VISIBLE);
                        mSubTextViews[i].setVisibility(View.VISIBLE);
                    }
                }

                break;
            case 2:
                for (int i = 0; i < mSubTextViews.length; i++) {
                    if (i == 0 || i == 2 || i == 3 || i == 6 || i == 7 || i == 8) {
                        mSubTextViews[i].setVisibility(View.GONE);
                        mSubSpinners[i].setVisibility(View.GONE);
                    } else {
                        mSubSpinners[i].setVisibility(View.VISIBLE);
                        mSubTextViews[i].setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 3:
                for (int i = 0; i < mSubTextViews.length; i++) {
                    if (i == 7 || i == 8) {
                        mSubSpinners[i].setVisibility(View.VISIBLE);
                        mSubTextViews[i].setVisibility(View.VISIBLE);

                    } else {
                        mSubTextViews[i].setVisibility(View.GONE);
                        mSubSpinners[i].setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }

    }

	/**
	 * Uses the row icon (img_dev) as the drag handle. The field values are copied in here, so
	 * changing the fields later does not alter this controller.
	 */
	public DragSortController buildController(DragSortListView dslv) {
		DragSortController controller = new DragSortController(dslv);
		controller.setDragHandleId(R.id.img_dev);
		controller.setRemoveEnabled(removeEnabled);
		controller.setSortEnabled(sortEnabled);
		controller.setDragInitMode(dragStartMode);
		controller.setRemoveMode(removeMode);
		return controller;
	}

	/**
	 * Highest orderID plus one; for example orderIDs 0, 3 and 7 give 8. An empty list gives 0, and
	 * a null list cannot be iterated, so callers check it first.
	 */
	private int nextOrderId() {
		int max = -1;
		for (SceneDevice sd : mAllSceneDevs) {
			if (sd.getOrderID() > max) {
				max = sd.getOrderID();
			}
		}
		return max + 1;
	}
	
	/**
	 * Validates the dialog and builds actSceneDevice from it, returning false after a toast when
	 * something required is missing. The scene-type position chooses the branch, and for devices
	 * the device type and connect type decide which spinners supply the ID and settings.
	 */
	private boolean SceneSaveInit(){
		
		String strDelay = this.mEdtDelay.getText().toString().trim();
		if(!Tools.validateDelayTime(strDelay)){
			Toast.makeText(this, R.string.invalidate_delay, Toast.LENGTH_SHORT).show();
			return false;
		}
		int nDelayTime = "".equals(strDelay) ? 0 : Integer.parseInt(strDelay);
		actSceneDevice = new SceneDevice();
		actSceneDevice.setSceneID(mParentScene.getSceneID());
		actSceneDevice.setDelay(nDelayTime);
		
		//获取当前Item代表的设备类型
		int devType = getDeviceTypeByItemPosition(mSpnDevType.getSelectedItemPosition());
		
		// Positions 0 and 2 need no device type. Position 0 is stored unchanged as the scene type
		// in the last branch.
		int sceneType = mSpnSceneType.getSelectedItemPosition();

		if (sceneType == 1) { // 设备(共：无线、红外、中央控制器)
			actSceneDevice.setDeviceType(devType);
			switch (devType) {

			// 无线
			case 0:
			case 1:
			case 2:
			case 13:
				
				if (this.mSpnDevice.getSelectedItem() == null) {
					Toast.makeText(this, R.string.scenedev_act_no_dev_alert, Toast.LENGTH_SHORT).show();
					return false;
				}
				actSceneDevice.setSceneType(1);
				// Stores the wireless device's ID, and the key spinner's position as the switch
				// status, for example position 1 stores 1.
				WirelessDevice wDev = (WirelessDevice) this.mSpnDevice.getSelectedItem();
				actSceneDevice.setDeviceID(wDev.getId());
				actSceneDevice.setSwitchStatus(mSpnDevKey.getSelectedItemPosition());

				break;
			// 中央控制器
			case 11:
			case 12:
			case 14:
				// The key must exist even for air devices, whose key spinner is hidden but still
				// filled by the wired key query.
				if (this.mSpnDevKey.getSelectedItem() == null) {
					Toast.makeText(this, R.string.scenedev_act_no_dev_alert, Toast.LENGTH_SHORT).show();
					return false;
				}
				WiredDevice wiredDevice = (WiredDevice) mSpnDevice.getSelectedItem();
				actSceneDevice.setSceneType(3);
					// Air devices store the converted air values, the key's ID as the device ID,
					// the key's device ID in the music field, and the subtype from
					// Tools.getRealSubtype as the music host.
					if (wiredDevice.getConnectType()==2){
						actSceneDevice.setSwitchStatus(getNewCenterAirSwitchStatus(airPower.getSelectedItemPosition()));
						actSceneDevice.setAirTemp(getNewCenterAirTemperate(wiredDevice.getSubType(),airTemperature.getSelectedItemPosition()));
						actSceneDevice.setAirSpeed(getNewCenterAirWindSpeed(wiredDevice.getSubType(),airWindSpeed.getSelectedItemPosition()));
						actSceneDevice.setAirDirection(getNewCenterAirWindDirection(wiredDevice.getSubType(),airWindDirection.getSelectedItemPosition()));
						actSceneDevice.setAirModel(getNewCenterAirModel(wiredDevice.getSubType(),spinnerAirModel.getSelectedItemPosition()));
						WiredDevKey wDevKey = (WiredDevKey) this.mSpnDevKey.getSelectedItem();
						actSceneDevice.setDeviceID(wDevKey.getId());
						
						actSceneDevice.setConnectType(3);
						actSceneDevice.setMusic(wDevKey.getDeviceID());
						actSceneDevice.setMusicHost(Tools.getRealSubtype(wiredDevice.getSubType()));
					}else {
						// Other wired rows also get connect type 3, with the key's ID and the raw
						// subtype as the music host.
						actSceneDevice.setConnectType(3);
						WiredDevKey wDevKey = (WiredDevKey) this.mSpnDevKey.getSelectedItem();
						actSceneDevice.setDeviceID(wDevKey.getId());
						actSceneDevice.setMusicHost(wiredDevice.getSubType());
					}
				
				break;
			// 红外
			default:
				// The nested if applies the key check only when booleanair is not 1.
				if(booleanair!=1)
				if (this.mSpnDevKey.getSelectedItem() == null) {
					Toast.makeText(this, R.string.scenedev_act_no_dev_alert, Toast.LENGTH_SHORT).show();
					return false;
				}
				
				InfraredDevice device = (InfraredDevice) mSpnDevice.getSelectedItem();
					// Connect type 2 stores the music host. Pattern position 1 stores pattern 2
					// with music and volume numbers, and position 0 stores pattern 1 with the
					// chosen music key's ID.
					if(device.getConnectType()==2){
						actSceneDevice.setMusicHost(device.getMusicHost());
						actSceneDevice.setConnectType(2);
						actSceneDevice.setDeviceID(((InfraredDevice) this.mSpnDevice.getSelectedItem()).getDeviceID());
						if(mSpnPattern.getSelectedItemPosition()==1){
							actSceneDevice.setPattern(2);
						String strMusic = this.mEdtMusic.getText().toString().trim();
						// Music and volume must be non-empty and pass their Tools validators, so
						// parseInt only sees accepted text.
						if("".equals(strMusic) || !Tools.validateMusic(strMusic)){
							Toast.makeText(this, R.string.scenedev_act_music_alarm, Toast.LENGTH_SHORT).show();
							return false;
						}
						int nMusic = Integer.parseInt(strMusic);
						actSceneDevice.setMusic(nMusic);
						
						String strVoice = this.mEdtVoice.getText().toString().trim();
						if("".equals(strVoice) || !Tools.validateVoice(strVoice)){
							Toast.makeText(this, R.string.scenedev_act_voice_alarm, Toast.LENGTH_SHORT).show();
							return false;
						}
						int nVoice = Integer.parseInt(strVoice);
						actSceneDevice.setVoice(nVoice);
						}else {
							actSceneDevice.setPattern(1);
						MusicKey mkey = (MusicKey) this.mSpnDevKey.getSelectedItem();
						// When editing, the selected list row's musicKey is replaced at once,
						// before the update is saved.
						if(!isAdd){
						UnionSceneDevData  selectUnionSceneDevData=(UnionSceneDevData) mSceneItemListAdapter
								.getItem(mSceneItemListAdapter.getSelectedPosition());
		               selectUnionSceneDevData.musicKey=mkey;
						}
		             actSceneDevice.setMusicID(mkey.getMusicID());
						}
				}
				else if(device.getConnectType() == 3){
					// Air with connect type 3: power position 0 stores 1 and any other position
					// stores 2. Temperature is position + 16, so position 10 gives 26, and speed,
					// direction and mode are position + 1. booleanair is cleared after use.
					if(booleanair==1)
					{
						booleanair=0;	
					int powerNum = airPower.getSelectedItemPosition() == 0 ? 1 : 2 ;
					actSceneDevice.setSwitchStatus(powerNum);
					actSceneDevice.setAirTemp(airTemperature.getSelectedItemPosition()+16);
					actSceneDevice.setAirSpeed(airWindSpeed.getSelectedItemPosition()+1);
					actSceneDevice.setAirDirection(airWindDirection.getSelectedItemPosition()+1);
					actSceneDevice.setAirModel(spinnerAirModel.getSelectedItemPosition()+1);
				
					actSceneDevice.setDeviceID(((InfraredDevice) this.mSpnDevice.getSelectedItem()).getDeviceID());
					actSceneDevice.setMusicHost(device.getMusicHost());
					actSceneDevice.setConnectType(device.getConnectType());
					}
					else{
					// Other connect-type-3 devices store the device's ID and the key's index as
					// the music ID.
					NewInfraredKey mkey = (NewInfraredKey) this.mSpnDevKey.getSelectedItem();
					actSceneDevice.setDeviceID(((InfraredDevice) this.mSpnDevice.getSelectedItem()).getDeviceID());
					actSceneDevice.setMusicHost(device.getMusicHost());
					actSceneDevice.setConnectType(device.getConnectType());
					actSceneDevice.setMusicID(mkey.getKeyIndex());
					}
				}else{
					// Any other connect type stores the InfraredDevKey's own ID and connect type
					// 1.
					InfraredDevKey devKey = (InfraredDevKey) this.mSpnDevKey.getSelectedItem();					
					actSceneDevice.setDeviceID(devKey.getId());
					actSceneDevice.setConnectType(1);
				}
				// Every infrared branch ends with scene type 2.
				actSceneDevice.setSceneType(2);

				break;
			}

		} else if (sceneType == 2) { // 布防
			
			// Stores the area ID as the device ID and the action position as the switch status.
			// The host comes from mSpnHost, whose position 0 is the placeholder.
			DefenceArea defenceArea = (DefenceArea) mSpnDefenceArea.getSelectedItem();
			if (defenceArea == null) {
				Toast.makeText(this, "获取防区失败!!!", Toast.LENGTH_SHORT).show();
				return false;
			}
			
			actSceneDevice.setSceneType(4);
			actSceneDevice.setDeviceID(defenceArea.getAreaID());
			actSceneDevice.setSwitchStatus(mSpnDefenceAct.getSelectedItemPosition()); 
			Host host = (Host) mSpnHost.getSelectedItem();
			actSceneDevice.setHostID(host.getHostID() );

		} else { // 情景（分智能情景和无线情景）
			
			// Wireless scenes store the scene's ID and the selected host's ID, under scene type 0.
			WirelessScene wScene = (WirelessScene) mSpnWirelessScene.getSelectedItem();
			if (wScene == null) {
				Toast.makeText(this, R.string.scenedev_act_no_dev_alert, Toast.LENGTH_SHORT).show();
				return false;
			}
			actSceneDevice.setSceneType(sceneType);
			actSceneDevice.setDeviceID(wScene.getSceneID());
			Host host = (Host) mSpnHost.getSelectedItem();
			actSceneDevice.setHostID(host.getHostID());
		}
		 
		return true;
	}
	
	/**
	 * Position 0 stores 1 and any other position stores 2; showActionDialog maps 1 back to
	 * position 0.
	 */
	public int getNewCenterAirSwitchStatus(int spinnerChoice){
			return (spinnerChoice == 0 ? 1 : 2); 
	}
	// 按设备子类型将温度下拉框位置换算为实际温度
	public int getNewCenterAirTemperate(int subType,int spinnerChoice){
		// For example, subtype 14 at position 6 gives 24, subtype 11 at position 6 gives 11, and
		// unknown subtypes use + 16.
		int temperateNum = 0;
		switch(subType){
		case 4:
		case 5:
		case 6:
		case 8:
		case 9:
		case 10:
		case 13:
		case 16:
			temperateNum = spinnerChoice+16;
			break;
		case 7:
		case 15:
			temperateNum = spinnerChoice+19;
			break;
		case 11:
		case 12:
			temperateNum = spinnerChoice+5;
			break;
		case 14:
			temperateNum = spinnerChoice+18;
			break;
		default:
			temperateNum = spinnerChoice+16;
			break;
		}
		return temperateNum;
	}
	// 按设备子类型将风速下拉框位置换算为协议值
	public int getNewCenterAirWindSpeed(int subType,int spinnerChoice){
		// Subtypes without a case keep 0. For example, subtype 10 at positions 0 to 4 gives 1 to
		// 5, and position 5 gives 7.
		int windNum = 0;
		switch(subType){
		case 4:
		case 5:
		case 9:
		case 12:
		case 13:
		case 15:
			windNum = spinnerChoice+1;
			break;
		case 6:
			windNum = spinnerChoice+1;
			break;
		case 7:
			windNum = spinnerChoice+2;
			break;
		case 8:
			// Subtype 8 maps positions 0 to 3 to 2 to 5 and position 4 to 7.
			if(spinnerChoice<4)
				windNum = spinnerChoice+2;
				else
					windNum = spinnerChoice+3;
		break;
		case 10:
			if(spinnerChoice<5)
			windNum = spinnerChoice+1;
			else
				windNum = spinnerChoice+2;
			break;
		case 11:
			windNum = 0;
			break;
		case 14:
			if(spinnerChoice==0)
				windNum = 2;
				else
					windNum = 4;
			break;
		case 16:
			if(spinnerChoice<4)
			windNum = spinnerChoice+1;
			else
				windNum = spinnerChoice+3;
			break;
		}
							
		return windNum;
	}
	// 按设备子类型将风向下拉框位置换算为协议值
	public int getNewCenterAirWindDirection(int subType,int spinnerChoice){
		// Subtypes whose direction spinner is hidden store 0. Subtype 13 stores 1 for position 0
		// and 3 otherwise, and subtype 5 stores 1 or 0.
		int windDirectionNum = 0;
		switch(subType){
		case 4:
		case 7:
		case 10:
		case 11:
		case 12:
		case 14:
		case 15:
			windDirectionNum = 0;
			break;
		case 5:
			if(spinnerChoice==0)
				windDirectionNum = 1;
				else {
					windDirectionNum = 0;
				}
				break;
		case 6:
		case 8:
		case 9:
		case 16:
			windDirectionNum = spinnerChoice+1;
			break;
		case 13:
			if(spinnerChoice==0)
				windDirectionNum = 1;
				else {
					windDirectionNum = 3;
				}
			break;
		}
		return windDirectionNum;
	}
	// 按设备子类型将模式下拉框位置换算为协议值
	public int getNewCenterAirModel(int subType,int spinnerChoice){
		// Subtypes 4 and 11 store 2 or 5. Subtypes 7 and 12 store position + 2, listed ones
		// position + 1, and unlisted subtypes 0.
		int model = 0;
		switch(subType){		
		case 7:
		case 12:
			model = spinnerChoice+2;
			break;
		case 4:
		case 11:
			if(spinnerChoice==0)
				model = 2;
				else {
					model = 5;
			}
			break;
		case 5:
		case 6:
		case 8:
		case 9:
		case 10:
		case 13:
		case 14:
		case 15:
		case 16:
			model = spinnerChoice+1;
			break;			
		}
		return model;
	}
	/* 获取 SceneDevice对应的具体数据*/
	private UnionSceneDevData selectUnionSceneDevData(SceneDevice sceneDevice){
		// Runs on background threads, from InitThread and SceneDeviceTask, and looks up each
		// linked record by ID. A null row gives null.
		UnionSceneDevData uData = null;
		if(sceneDevice == null){
			return null;
		}
		
		uData = new UnionSceneDevData();
		uData.sceneDevice = sceneDevice;
		
		// Unknown scene types return null instead of a bundle.
		switch(sceneDevice.getSceneType()){
			case 3:
				// Type 3: the device ID is a wired key's ID. The key's device ID leads to the
				// device, and the device's host ID leads to the host.
				WiredDevKey wiredDevKey = mLocalService.selectWiredDevKey(sceneDevice.getDeviceID());
				WiredDevice wiredDevice = mLocalService.selectWiredDevice(wiredDevKey.getDeviceID());
				uData.wiredDevice = wiredDevice;
				uData.wiredDevKey = wiredDevKey;
				
				Host hostSpeaker = mLocalService.selectHost(uData.wiredDevice.getHostID());
				uData.host = hostSpeaker;
				break;
				
			case 1:
				// Type 1: the room comes from the device, the floor from the room, and the host
				// from the room's host ID.
				WirelessDevice wd = mLocalService.selectWirelessDevice(sceneDevice.getDeviceID());
				
				Room room = mLocalService.selectRoom(wd.getRoomID());
				Floor floor = mLocalService.selectFloor(room.getFloorID());
				uData.wirelessDevice = wd;
				uData.floor = floor;
				uData.room = room;
				
				Host host = mLocalService.selectHost(uData.room.getHostID());
				uData.host = host;
				break;
			case 2:
				//该设备为红外设备
				if(sceneDevice.getConnectType()==2){
					// Connect type 2 looks up the music key, and connect type 3 the
					// NewInfraredKey, both by musicID. For other connect types the device ID is an
					// InfraredDevKey ID whose device ID leads to the device.
					uData.infraredDevice = mLocalService.selectInfraredDevice(sceneDevice.getDeviceID());
					uData.musicKey = mLocalService.selectMusicKey(sceneDevice.getMusicID());
				}
				else if(sceneDevice.getConnectType()==3){
					uData.infraredDevice = mLocalService.selectInfraredDevice(sceneDevice.getDeviceID());
					uData.newInfraredKey = mLocalService.selectNewInfraredKey(sceneDevice.getMusicID());
				}
				else{
				InfraredDevKey iDevKey = mLocalService.selectInfraredDevKey(sceneDevice.getDeviceID());					
				uData.infraredDevice = mLocalService.selectInfraredDevice(iDevKey.getDeviceID());
				uData.infraredDevKey = iDevKey;
				}
				

				Host hostInfrared = mLocalService.selectHost(uData.infraredDevice.getHostID());
				uData.host = hostInfrared;
				break;
			case 4: //一体化板
				// 防区
				DefenceArea defenceArea = mLocalService.selectDefenceAreaByAreaID(sceneDevice.getDeviceID());
				// The row's switch status replaces the area's own status, so the list and the edit
				// dialog show the row's action rather than the area's current state.
				int nSwithStatus = sceneDevice.getSwitchStatus();
				defenceArea.setAreaStatus(nSwithStatus); // 撤防布防的状态-替换
				
				uData.defenceArea = defenceArea;
				
				Host host2 = mLocalService.selectHost(uData.sceneDevice.getHostID());
				uData.host = host2;
				
				break;
			// Type 5 keeps only the row, so getView relies on the row alone and the host stays
			// null.
			case 5:
				break;
			case 0:
				// Wireless scenes take their host from the row's own host ID.
				uData.wirelessScene = mLocalService.selectWirelessScene(sceneDevice.getDeviceID());
				Host host2_2 = mLocalService.selectHost(uData.sceneDevice.getHostID());
				uData.host = host2_2;
				
				break;
			default:
				return null;
		}
		
		return uData;
	}
	
	
	@Deprecated
	public void mySwitch(int id){
		switch(id){
		default:
			break;
		}
	}
	
	@SuppressWarnings("unused")
	public void onPopMenuItemClick(int index) {
		// The index follows popmenu_array: 0 rename, 1 learn, 2 host dialog (only when a real host
		// exists), 3 copy, 4 clear.
		switch(index){
		// 重命名
		case 0:showSceneNameDialog(5,mParentScene);break;
		// 学习
		case 1:showSceneLearnDialog(6, mParentScene);break;
		// 关联网关
		case 2:{
				if (this.mAllHostWithBlankItem.size() > 1)
				choiseHostDialog();
				else
				Toast.makeText(this, R.string.no_host_associated, Toast.LENGTH_SHORT).show();
				break;
				}
		//  复制到 ...
		case 3:sceneCopyDialog();break;
		// 删除情景
		case 4:sceneDelete();
		}
		
	}

	/**
	 * Runs one add (1), delete (2), update (3), reload (100) or order save (101) off the UI
	 * thread. It replaces mAllSceneDevs with a freshly built list, and builds the union list that
	 * onPostExecute puts in mAllSceneDevUnionData before the adapter is notified.
	 */
	private class SceneDeviceTask extends AsyncTask<SceneDevice, Integer, Integer> {
		@Override
		protected void onPreExecute() {
			// The order save works on a copy taken here on the UI thread.
			if (actionType == ACTION_TYPE_ORDER_MOVE) {
				unionDataList = new ArrayList<UnionSceneDevData>(mAllSceneDevUnionData);
			}
		}

		// action type
		private int actionType = 99;
		/**
		 * Drag positions recorded by the three-argument constructor; doInBackground reads neither
		 * of them.
		 */
		private int curPosition = -1;
		private int prePosition = -1;
		/**
		 * Rebuilt list handed to the UI thread in onPostExecute; for type 101 it is the copy being
		 * saved.
		 */
		private List<UnionSceneDevData> unionDataList;

		public SceneDeviceTask(int type) {
			this.actionType = type;
		}

		public SceneDeviceTask(int type, int curPos, int prePos) {
			this.actionType = type;
			this.curPosition = curPos;
			this.prePosition = prePos;
		}

		@Override
		protected Integer doInBackground(SceneDevice... params) {
			// -2 marks add, delete or update called without an argument. Types 99 and 100 also
			// keep -2, which makes onPostExecute skip its first switch.
			int ret = -2;
			if ((params == null || params.length <= 0) 
					&& actionType != 99 && actionType != 100 && actionType != 101)
				return ret;
			switch (actionType) {
			case 1:
				SceneDevice sd = params[0];
				// An ID of -1 marks a failed add, and the list is then left as it was.
				sd = mLocalService.addSceneDevice(sd);
				ret = sd.getId();
				if (ret != -1) {
					mAllSceneDevs = mLocalService.selectSceneDevices(mParentScene.getSceneID());
					unionDataList = new ArrayList<UnionSceneDevData>();
					for (int i = 0; i < mAllSceneDevs.size(); i++) {
						UnionSceneDevData unionData = selectUnionSceneDevData(mAllSceneDevs.get(i));
						unionDataList.add(unionData);
					}
				}
				break;
			case 2:
				SceneDevice sd2 = params[0];
				// 0 rows affected means failure, and the list is not rebuilt.
				ret = mLocalService.deleteSceneDevice(sd2.getId());
				if (ret != 0) {
					mAllSceneDevs = mLocalService.selectSceneDevices(mParentScene.getSceneID());
					unionDataList = new ArrayList<UnionSceneDevData>();
					for (int i = 0; i < mAllSceneDevs.size(); i++) {
						UnionSceneDevData unionData = selectUnionSceneDevData(mAllSceneDevs.get(i));
						unionDataList.add(unionData);
					}
					
				}
				break;
			case 3:
				SceneDevice sd3 = params[0];
				ret = mLocalService.updateSceneDevice(sd3);
				if (ret != 0) {
					mAllSceneDevs = mLocalService.selectSceneDevices(mParentScene.getSceneID());
					unionDataList = new ArrayList<UnionSceneDevData>();
					for (int i = 0; i < mAllSceneDevs.size(); i++) {
						UnionSceneDevData unionData = selectUnionSceneDevData(mAllSceneDevs.get(i));
						unionDataList.add(unionData);
					}
				}
				break;
			case 100:
				mAllSceneDevs = mLocalService.selectSceneDevices(mParentScene.getSceneID());
				unionDataList = new ArrayList<UnionSceneDevData>();
				for (int i = 0; i < mAllSceneDevs.size(); i++) {
					UnionSceneDevData unionData = selectUnionSceneDevData(mAllSceneDevs.get(i));
					unionDataList.add(unionData);
				}
				break;
			case 101:
				// persist the current list order
				for(int i=0;i<unionDataList.size();i++){
					SceneDevice mSceneDev=unionDataList.get(i).sceneDevice;
					// Position i becomes orderID i; for example, dragging the last of three rows
					// to the top stores 0, 1 and 2 in the new order. The loop stops at the first
					// update that returns 0.
					mSceneDev.setOrderID(i);
					ret = mLocalService.updateSceneDevice(mSceneDev);
					if (ret == 0) {
						break;
					}
				}
			default:
				break;
			}
			return ret;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Result codes per type: add fails on -1, delete and update on 0. Only a success swaps
			// in the rebuilt list.
			if (result != -2) {
				// update data
				switch (actionType) {
				case 1:
					if (result != -1) {
						mAllSceneDevUnionData = unionDataList;
						mSceneItemListAdapter.notifyDataSetChanged();
					}
					break;
				case 2:
					if (result != 0) {
						mAllSceneDevUnionData = unionDataList;
						mSceneItemListAdapter.notifyDataSetChanged();
					}
					break;
				case 3:
					if (result != 0) {
						mAllSceneDevUnionData = unionDataList;
						mSceneItemListAdapter.notifyDataSetInvalidated();
					}
					break;
				case 99:
				case 100:// query device all
					if (result != 0)
						mSceneItemListAdapter.notifyDataSetInvalidated();
					break;
				case 101:
					break;
				default:
					break;
				}
			}
			// Type 100 always returns -2, so its reloaded list is swapped in here rather than in
			// the switch above.
			switch (actionType) {
			case 100:// query device all
				mAllSceneDevUnionData = unionDataList;
				mSceneItemListAdapter.notifyDataSetChanged();
				break;
			case 101:
				break;
			default:
				break;
			}
			if (mProgressDynDialog != null)
				mProgressDynDialog.dismiss();
		}
	}

	/**
	 * Draws mAllSceneDevUnionData and keeps one selected position, which the update and delete
	 * buttons act on.
	 */
	private class SceneItemListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private int mSelectedPosition = -1;
		private Context context;
		public SceneItemListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			this.context = context;
		}

		@Override
		public void notifyDataSetChanged() {
			// Keeps the selection inside the list after it shrinks. For example, with 5 rows and
			// row 4 selected, a delete gives a count of 4, so the selection moves to 3. It is
			// clamped to the last row, so an empty list takes it to -1.
			if (getCount() < (mSelectedPosition + 1)) {
				// if select the last item then delete it, the selectd position
				// get index out of bounds
				mSelectedPosition = getCount() - 1;
			}
			super.notifyDataSetChanged();
		}

		/**
		 * Changes the shared list directly. The caller must also start task 101 if the new order
		 * should be saved.
		 */
		public void remove(int position) {
			mAllSceneDevUnionData.remove(position);
			notifyDataSetChanged();
		}

		public void insert(UnionSceneDevData sceneDev, int position) {
			mAllSceneDevUnionData.add(position, sceneDev);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mAllSceneDevUnionData.size();
		}

		@Override
		public Object getItem(int position) {
			return mAllSceneDevUnionData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions double as IDs, so IDs change whenever rows move.
			return position;
		}

		public int getSelectedPosition() {
			return mSelectedPosition;
		}

		public void setSelectedPosition(int selectedPosition) {
			mSelectedPosition = selectedPosition;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_sceneitem, null);
			}
			// Before any selection, the first row drawn becomes the selected one, so the buttons
			// always have a row to work on while the list is not empty.
			if (mSelectedPosition < 0)
				mSelectedPosition = position;
			TextView tvSceneDevTypeName = (TextView) convertView.findViewById(R.id.tv_scenedev_type_name);
			TextView tvSceneDevName = (TextView) convertView.findViewById(R.id.tv_scenedev_name);
			TextView tvSceneDevId = (TextView) convertView.findViewById(R.id.tv_scenedev_id);
			TextView tvSceneDevMusic = (TextView) convertView.findViewById(R.id.tv_scenedev_music);
			TextView tvSceneDevVoice = (TextView) convertView.findViewById(R.id.tv_scenedev_voice);
			TextView tvHost = (TextView) convertView.findViewById(R.id.tv_host);
			// 设备图标
			ImageView img_dev = (ImageView) convertView.findViewById(R.id.img_dev);
			String sceneDevTypeName = "";
			String sceneDevName = "";
			String sceneDevVoice = "";
			String sceneDevMusic = "";

			UnionSceneDevData unionData = mAllSceneDevUnionData.get(position);
			// A missing linked record throws inside this block. The row is then logged and drawn
			// with whatever text was set, and its tag is not updated.
			try {
				switch (unionData.sceneDevice.getSceneType()) {
				case 0:
					sceneDevTypeName = mResources.getString(R.string.wireless_scene);
					sceneDevName = unionData.wirelessScene.getSceneName();
					break;
				case 1:
					sceneDevTypeName = WirelessDevice.getWirelessDevTypeName(SceneItemListActivity.this,
							unionData.sceneDevice.getDeviceType());
					// Floor, room, device name and the switch-status label, separated by two
					// spaces.
					sceneDevName = unionData.floor.getFloorName() + "  " + unionData.room.getRoomName() + "  " + unionData.wirelessDevice.getDeviceName() + "  "
							+ WirelessDevice.getSwitchStatusName(SceneItemListActivity.this, unionData.sceneDevice.getSwitchStatus());
					break;
				case 2:
					sceneDevTypeName = InfraredDevice.getInfraredDevTypeName(SceneItemListActivity.this,
							unionData.sceneDevice.getDeviceType());
					// Connect type 2 with pattern 2 fills the music and volume lines. Other
					// patterns show the device name with the music key found by musicID.
					if (unionData.sceneDevice.getConnectType() == 2) {
						if (unionData.sceneDevice.getPattern() == 2) {
							sceneDevMusic = getResources().getString(R.string.scenedev_act_music_num) + ": " + unionData.sceneDevice.getMusic();
							sceneDevVoice = getResources().getString(R.string.scenedev_act_music_title) + ": " + unionData.sceneDevice.getVoice();
							sceneDevName = unionData.infraredDevice.getDeviceName();
						} else {
							MusicKey key = mLocalService.selectMusicKey(unionData.sceneDevice.getMusicID());
							sceneDevName = unionData.infraredDevice.getDeviceName() + "  " + key.getKeyName();	
						}

					} else if (unionData.sceneDevice.getConnectType() == 3) {
						NewInfraredKey nKey = mLocalService.selectNewInfraredKey(unionData.sceneDevice.getMusicID());
						//空调
						if (unionData.sceneDevice.getDeviceType() == 4) {
							// Infrared air rows spell out the stored numbers. For example, switch
							// 1, temperature 26, speed 3, direction 1 and mode 2 gives 开启 26℃ 中 自动
							// 制冷, and out-of-range values fall back to 自动.
							String status = "";
							if (unionData.sceneDevice.getSwitchStatus() == 1) {
								status = "开启";
							} else {
								status = "关闭";
							}
							String temp = "" + unionData.sceneDevice.getAirTemp() + "℃";
							String speed = "";
							switch (unionData.sceneDevice.getAirSpeed()) {
							case 1:
								speed = "自动";
								break;
							case 2:
								speed = "低";
								break;
							case 3:
								speed = "中";
								break;
							case 4:
								speed = "高";
								break;
							default:
								speed = "自动";
								break;
							}

							String dic = "";
							switch (unionData.sceneDevice.getAirDirection()) {
							case 1:
								dic = "自动";
								break;
							case 2:
								dic = "上";
								break;
							case 3:
								dic = "中";
								break;
							case 4:
								dic = "下";
								break;
							default:
								dic = "自动";
								break;
							}

							String model = "";
							switch (unionData.sceneDevice.getAirModel()) {
							case 1:
								model = "自动";
								break;
							case 2:
								model = "制冷";
								break;
							case 3:
								model = "抽湿";
								break;
							case 4:
								model = "送风";
								break;
							case 5:
								model = "制热";
								break;
							default:
								model = "自动";
								break;
							}
							sceneDevName = status + " " + temp + " " + speed + " " + dic + " " + model;
						} else {
							sceneDevName = unionData.infraredDevice.getDeviceName() + "  " + nKey.getKeyName();
						}
					} else {
						// Other connect types show the device and key only when the key was found.
						if (unionData.infraredDevKey != null) {
							sceneDevName = unionData.infraredDevice.getDeviceName() + "  " + unionData.infraredDevKey.getKeyName();
						}
						
					}
					break;
				case 3:
					sceneDevTypeName = WiredDevice.getWiredDevTypeName(SceneItemListActivity.this,
							unionData.sceneDevice.getDeviceType());
					// Wired air rows list the name, on or off, temperature and the Tools labels.
					// Subtype 5 shows direction as 摆动 for 1 and 停止 otherwise.
					if (unionData.wiredDevice.getConnectType() == 2) {
						String strStatus = null;
						if (unionData.sceneDevice.getSwitchStatus() == 1) {
							strStatus = "开启";
						} else {
							strStatus = "关闭";
						}

						String strTemp = "" + unionData.sceneDevice.getAirTemp() + "℃";
						String strSpeed = "";
						strSpeed = Tools.getAirCondtionSpeed(unionData.sceneDevice.getAirSpeed());

						String strDic = "";
						if (5 == unionData.wiredDevice.getSubType()) {
							if (1 == unionData.sceneDevice.getAirDirection()) {
								strDic = "摆动";
							} else {
								strDic = "停止";
							}
						} else {
							strDic = Tools.getAirCondtionDirection(unionData.sceneDevice.getAirDirection());
						}

						String strModel = Tools.getAirCondtionModel(unionData.sceneDevice.getAirModel());

						sceneDevName = unionData.wiredDevice.getDeviceName() + "  " + strStatus + " " + strTemp + " " + strSpeed + " " + strDic + " " + strModel;
					} else {
						sceneDevName = unionData.wiredDevice.getDeviceName() + "  " + unionData.wiredDevKey.getKeyName();
					}
					break;
				case 5:
					// Scene-call rows show the call label, 场景编号 with the target scene's ID, and
					// the scene icon.
					sceneDevTypeName = mResources.getString(R.string.diaoyong);
					sceneDevName = "场景编号" + unionData.sceneDevice.getDeviceID();
					img_dev.setImageResource(R.drawable.changjing);
					break;
				case 4:
					sceneDevTypeName = mResources.getString(R.string.anfang);
					String nAreaState = "";
					// Uses the same array as the defence action spinner, so status 1 shows the
					// label at position 1.
					if (unionData.defenceArea.getAreaStatus() == 1) {
						nAreaState = mResources.getStringArray(R.array.defence_setting_status_spinner)[1];
					} else {
						nAreaState = mResources.getStringArray(R.array.defence_setting_status_spinner)[0];
					}
					sceneDevName = unionData.defenceArea.getAreaName() + "  " + nAreaState;
					break;
				default:
					break;
				}

				convertView.setTag(unionData);
			} catch (Exception e) {
				Log.e("SceneDeviceSetting", "SceneDevice data error!!! data=" + unionData);
				e.printStackTrace();
			}
			// 按设备类型设置图标
			if(unionData.sceneDevice.getSceneType() == 0){
				 // Wireless scenes use the scene icon and defence rows their own icon. Scene-call
				 // rows keep the icon set in the switch, and everything else is chosen by device
				 // type.
				 img_dev.setImageResource(R.drawable.changjing);
			}else{
				if(unionData.sceneDevice.getSceneType() == 4){
					img_dev.setImageResource(R.drawable.anfang);
				}else{
					if(unionData.sceneDevice.getSceneType() != 5)
					img_dev.setImageResource(NormalDevice.getImgResIdByDevType(unionData.sceneDevice.getDeviceType()));
				}
			}
			
			String hostStr = "";
			if (unionData.host == null) {
				hostStr = mResources.getString(R.string.scenedev_act_host);// 所属主机: *****
			} else {
				hostStr = mResources.getString(R.string.scenedev_act_host)
						+ unionData.host.toString();
			}
			tvHost.setText(hostStr);
			// Pattern 2 shows the music and volume lines, pattern 3 (scene calls) hides the host
			// line, and other patterns show the host.
			if (unionData.sceneDevice.getPattern() == 2) {
				tvSceneDevMusic.setVisibility(View.VISIBLE);
				tvSceneDevVoice.setVisibility(View.VISIBLE);
				tvSceneDevName.setVisibility(View.VISIBLE);
				tvSceneDevMusic.setText(sceneDevMusic);
				tvSceneDevVoice.setText(sceneDevVoice);
				tvSceneDevName.setText(sceneDevName);
				tvHost.setVisibility(View.VISIBLE);

			} else if (unionData.sceneDevice.getPattern() == 3) {
				tvHost.setVisibility(View.GONE);// 隐藏所属主机
				tvSceneDevName.setVisibility(View.VISIBLE);
				tvSceneDevMusic.setVisibility(View.GONE);
				tvSceneDevVoice.setVisibility(View.GONE);
				tvSceneDevName.setText(sceneDevName);

			} else {
				tvHost.setVisibility(View.VISIBLE);//显示所属主机
				tvSceneDevName.setVisibility(View.VISIBLE);
				tvSceneDevMusic.setVisibility(View.GONE);
				tvSceneDevVoice.setVisibility(View.GONE);
				tvSceneDevName.setText(sceneDevName);
			}
			tvSceneDevTypeName.setText(sceneDevTypeName);
			// The shown number is position + 1, not the orderID; the first row shows 1.
			String sceneDevID = mResources.getString(R.string.scene_act_scene_id) + ": " + (position + 1);
			tvSceneDevId.setText(sceneDevID);

			if (mSelectedPosition == position) {
				convertView.setBackgroundResource(R.drawable.item_on_selected);
			} else {
				convertView.setBackgroundResource(R.drawable.setting_item_selector);
			}

			return convertView;
		}
	}

	/**
	 * One listener for OK and Cancel of the rename, learn and action dialogs. actionType chooses
	 * the work, and unionData is the row being edited or null.
	 */
	private class DialogBtnClickListener implements View.OnClickListener{
		private Dialog parent;
		private int actionType;
		private UnionSceneDevData unionData;
		public DialogBtnClickListener(Dialog parent, int actionType,UnionSceneDevData unionData){
			this.parent = parent;
			this.actionType = actionType;
			this.unionData = unionData;
		}
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.button_cancel:
				parent.cancel();
				parent = null;
				if(mProgressDynDialog != null){
					mProgressDynDialog.dismiss();
				}
				break;
			case R.id.button_ok:
				switch(actionType){
				/***添加**/
				case 1:
					if(SceneSaveInit()){
						//orderID 根据最后一条记录序号自增
						if(mAllSceneDevs != null && mAllSceneDevs.size()>0){
							// The new item gets one more than the highest orderID in the list. For
							// example, if the highest orderID is 7, the new one is 8. With an empty
							// or null list, orderID is left as SceneSaveInit set it.
							actSceneDevice.setOrderID(nextOrderId());
						}
						new SceneDeviceTask(1).execute(actSceneDevice);
						Log.d("SceneItemListActivity","onClick: "+actSceneDevice.toString2());
						parent.dismiss();
					}
					break;
				/*****修改***/
				case 3:
					if(SceneSaveInit()){
						// Keeps the row's ID and orderID, so the update replaces the row in place
						// without moving it.
						actSceneDevice.setId(unionData.sceneDevice.getId());
						actSceneDevice.setOrderID(unionData.sceneDevice.getOrderID());
						new SceneDeviceTask(3).execute(actSceneDevice);
						parent.dismiss();
					}
					break;
				/****编辑情景**/
				case 5:
					EditText edtTextName = (EditText) parent.findViewById(R.id.edt_scene_name);
					final String sceneName = edtTextName.getText().toString().trim();
					// The name length is checked by Tools.validateStringLen_GBK with 8. On failure
					// the dialog stays open for another try.
					if(!Tools.validateStringLen_GBK(sceneName,8)){
						String tips = String.format(mResources.getString(R.string.invalidate_4gbk_name_tips),
								mResources.getString(R.string.scene_act_scene_name));
						Toast.makeText(SceneItemListActivity.this,tips, Toast.LENGTH_SHORT).show();
						mProgressDynDialog.dismiss();
						break;
					}
					// Saves a clone, so mParentScene changes only after updateScene reports
					// success. The handler then reports the result on the UI thread.
					new Thread(){
						@Override
						public void run(){
							Scene parentSceneCopy = mParentScene.clone();
							parentSceneCopy.setSceneName(sceneName);
							int result = mLocalService.updateScene(parentSceneCopy);
							if(result!=0)mParentScene.setSceneName(sceneName);
							mSceneNameSaveHandler.sendEmptyMessage(result);
						}
					}.start();
					// The dialog closes at once, before the background save finishes.
					parent.dismiss();
					break;
				/********情景学习**/
				case 6:
					EditText edtTextCode = (EditText) parent.findViewById(R.id.edt_scene_code);
					String strCode = edtTextCode.getText().toString().trim();
					// The code is the scene ID from the read-only field, and 254 is passed as the
					// type argument. The host may be the placeholder if the selection was moved
					// back to it.
					new SceneLearnTask((Host) mSpnHost.getSelectedItem(), 
							   Integer.parseInt(strCode),
							   254)
						.execute(0);
					parent.cancel();
					parent = null;
					if(mProgressDynDialog != null){
						mProgressDynDialog.dismiss();
					}
					break;
				}
				break;
			}
		}
	}		

	/**
	 * Loads one spinner's data off the UI thread, choosing the query by the argument's class.
	 * onPostExecute fills the spinner named by queryType and advances the edit replay while
	 * mIsLoadingDevice is set.
	 */
	private class SpinnerSelectedTask extends AsyncTask<Object, Integer, Object> {
		private QueryType queryType;
		/**
		 * Reason for an empty defence-area list, shown as a toast: 1 no real host, 2 command
		 * error, 3 timeout, 4 no network. A later host failure overwrites 4.
		 */
		private int tipFlag = 0;
		public SpinnerSelectedTask(QueryType queryType) {
			super();
			this.queryType = queryType;
		}

		@Override
		protected void onPreExecute() {
		}

		@SuppressWarnings("unchecked")
		@Override
		protected Object doInBackground(Object... params) {
			Object retObj = null;
			// No argument, or a null one, loads the floors.
			if (params == null || params.length <= 0 || params[0] == null) {
				retObj = mLocalService.selectFloors();
			} else {
				Object childObj = params[0];
				if (childObj instanceof Floor) {
					int floorID = ((Floor) childObj).getFloorID();
					retObj = mLocalService.selectRooms(floorID);
				} else if(childObj instanceof WirelessDevice) {
					int roomID = ((WirelessDevice) childObj).getRoomID();
					int deviceType = ((WirelessDevice) childObj).getDeviceType();
					retObj = mLocalService.selectWirelessDevices(roomID, deviceType);
				} else if (childObj instanceof InfraredDevice) {
					int deviceType = ((InfraredDevice) childObj).getDeviceType();
					retObj = mLocalService.selectInfraredDevices(deviceType);
				} else if (childObj instanceof InfraredDevKey) {
					int deviceID = ((InfraredDevKey) childObj).getDeviceID();
					retObj = mLocalService.selectInfraredDevKeysByDevID(deviceID);
					List<InfraredDevKey> infraredDevKeys = (List<InfraredDevKey>) retObj;
					if (infraredDevKeys != null && !infraredDevKeys.isEmpty()) {
						Log.e("-----InfraredDevKey", infraredDevKeys.get(0).getKeyName()+"");
					}
				} else  if(childObj instanceof NewInfraredKey){
					int devID = ((NewInfraredKey) childObj).getDeviceID();
					List<NewInfraredKey> list = mLocalService.selectNewInfraredDevKeyByDevID(devID);
					if (list != null && !list.isEmpty()) {
						Log.e("-----NewInfraredKey", list.get(0).getKeyName()+"");
					}
					retObj = list;
				} else if(childObj instanceof List<?>){
					// the music keys are passed in directly
					List<MusicKey> list = (List<MusicKey>) childObj;
					retObj = list;
				} else if (childObj instanceof WiredDevice) {
					int wiredType = ((WiredDevice) childObj).getDeviceType();
					retObj = mLocalService.selectWiredDevices(wiredType);
				} else if (childObj instanceof WiredDevKey) {
					int deviceID = ((WiredDevKey) childObj).getDeviceID();
					retObj = mLocalService.selectWiredDevKeysByDevID(deviceID);
				} else if (childObj instanceof DefenceArea) {
					// Asks the first real host with a 5000 timeout, then updates or adds each
					// returned area locally, keyed by area ID.
					CommandOutputParam outputParam = new CommandOutputParam();
					List<DefenceArea> arrDefenceAreas = new ArrayList<DefenceArea>();
					if (!Tools.checkNetWorkStatus(SceneItemListActivity.this)) {
						arrDefenceAreas = new ArrayList<DefenceArea>();
						tipFlag = 4;
					}

					if (mAllHostWithBlankItem.size() > 1) {
						try {
							arrDefenceAreas = mProtocolService.execDefenceAreasQueryCommand(
									mAllHostWithBlankItem.get(1), 5000, outputParam);
							if (arrDefenceAreas != null) {
								for (int i = 0; i < arrDefenceAreas.size(); i++) {
									if (mLocalService.isDefenceAreaIDExisted(arrDefenceAreas.get(i).getAreaID())) {
										mLocalService.updateDefenceArea(arrDefenceAreas.get(i));
									} else {
										mLocalService.addDefenceArea(arrDefenceAreas.get(i));
									}
								}
							}
						} catch (WaitDataTimeoutException e) {
							arrDefenceAreas = new ArrayList<DefenceArea>();
							tipFlag = 3;
						} catch (Exception e) {
							arrDefenceAreas = new ArrayList<DefenceArea>();
							tipFlag = 2;
						}
					} else {
						tipFlag = 1;
						arrDefenceAreas = new ArrayList<DefenceArea>();
					}
					retObj = arrDefenceAreas;
				} else {
					retObj = mLocalService.selectFloors();
				}
			}
			return retObj;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object retObj) {
			// A null result skips every branch, including dismissing the progress dialog.
			if (retObj != null) {
				switch (queryType) {
				case QUERY_FLOOR: {
					List<Floor> floors = (List<Floor>)retObj;
					initFloorSpinner(floors);
					break;
				}
				case QUERY_ROOM: {
					List<Room> rooms = (List<Room>)retObj;
					initRoomSpinner(rooms);

					// Step 1: the rooms of the row's floor are loaded. Selecting the row's room
					// fires the room listener, which queries its devices.
					if (mIsLoadingDevice && mLoadingStep == 1) {
						mLoadingStep++;
						UnionSceneDevData selData = (UnionSceneDevData) mSceneItemListAdapter.getItem(mSceneItemListAdapter.getSelectedPosition());
						for (int i = 0; i < mSpnRoom.getCount(); i++) {
							Room rm = (Room) mSpnRoom.getItemAtPosition(i);
							if (rm.getRoomID() == selData.room.getRoomID()) {
								mSpnRoom.setSelection(i, true);
								break;
							}
						}
					}
					break;
				}
				case QUERY_WIRELESS_DEV: {
					List<WirelessDevice> wirelessDevices = (List<WirelessDevice>)retObj;
					initDeviceSpinner(wirelessDevices, null, null);

					// Step 0: the first device list came from the default floor and room, so the
					// row's floor is selected now. If it is already selected no listener fires, so
					// its rooms are queried directly.
					if (mIsLoadingDevice && mLoadingStep == 0) {
						mLoadingStep++;
						UnionSceneDevData selData = (UnionSceneDevData) mSceneItemListAdapter.getItem(mSceneItemListAdapter.getSelectedPosition());
						for (int i = 0; i < mSpnFloor.getCount(); i++) {
							Floor fl = (Floor) mSpnFloor.getItemAtPosition(i);
							if (fl.getFloorID() == selData.floor.getFloorID()) {
								int selFloorPos = mSpnFloor.getSelectedItemPosition();
								if (i == selFloorPos) {
									new SpinnerSelectedTask(QueryType.QUERY_ROOM).execute(fl);
								} else {
									mSpnFloor.setSelection(i, true);
								}
								break;
							}
						}
					} else if (mIsLoadingDevice && mLoadingStep == 2) {
						// Step 2: selects the row's device. Its listener then sees step 3 and
						// starts the key query.
						mLoadingStep++;
						UnionSceneDevData selData = (UnionSceneDevData) mSceneItemListAdapter.getItem(mSceneItemListAdapter.getSelectedPosition());
						for (int i = 0; i < mSpnDevice.getCount(); i++) {
							WirelessDevice wd = (WirelessDevice) mSpnDevice.getItemAtPosition(i);
							if (wd.getId() == selData.sceneDevice.getDeviceID()) {
								mSpnDevice.setSelection(i, true);
								break;
							}
						}
					}
					break;
				}
				case QUERY_WIRELESS_DEV_KEY: {
					// The reply's objects are not used; the switch-status list is rebuilt and the
					// saved switch status is selected as a position.
					initDevKeySpinner(null, null);
					if (mIsLoadingDevice && mLoadingStep == 3) {
						mIsLoadingDevice = false;
						mLoadingStep = 0;
						UnionSceneDevData selData = (UnionSceneDevData) mSceneItemListAdapter.getItem(mSceneItemListAdapter.getSelectedPosition());
						if(selData != null) {
							mSpnDevKey.setSelection(selData.sceneDevice.getSwitchStatus(), true);
						}
					}
					break;
				}
				case QUERY_INFRARED_DEV: {
					List<InfraredDevice> infraredDevices = (List<InfraredDevice>)retObj;
					initDeviceSpinner(null, infraredDevices, null);

					// Step 0: selects the row's infrared device. Its listener then starts the key
					// query that finishes the replay.
					if (mIsLoadingDevice && mLoadingStep == 0) {
						mLoadingStep++;
						UnionSceneDevData selData = (UnionSceneDevData) mSceneItemListAdapter.getItem(mSceneItemListAdapter.getSelectedPosition());
						for (int i = 0; i < mSpnDevice.getCount(); i++) {
							InfraredDevice id = (InfraredDevice) mSpnDevice.getItemAtPosition(i);
							if (id.getDeviceID() == selData.infraredDevice.getDeviceID()) {
								mSpnDevice.setSelection(i, true);
								break;
							}
						}
					}
					break;
				} case QUERY_INFRARED_DEV_KEY: {
					List<InfraredDevKey> infraredDevKeys = (List<InfraredDevKey>)retObj;
					initDevKeySpinner(infraredDevKeys, null);

					// Step 1 ends the replay, and the key is selected by connect type.
					if (mIsLoadingDevice && mLoadingStep == 1) {
						mIsLoadingDevice = false;
						mLoadingStep = 0;
						UnionSceneDevData selData = (UnionSceneDevData) mSceneItemListAdapter.getItem(mSceneItemListAdapter.getSelectedPosition());
						if(selData.sceneDevice.getConnectType() == 2){
							for (int i = 0; i < mSpnDevKey.getCount(); i++) {
								MusicKey mk = new MusicKey();
								if (mk.getMusicID() == selData.sceneDevice.getMusicID()) {
									mSpnDevKey.setSelection(i, true);
									break;
								}
							}
						} else if (selData.sceneDevice.getConnectType() == 3){
							for (int i = 0; i < mSpnDevKey.getCount(); i++) {
								NewInfraredKey info = new NewInfraredKey();
								if (info.getKeyIndex() == selData.sceneDevice.getDeviceID()) {
									mSpnDevKey.setSelection(i, true);
									break;
								}
							}
						}else{
							for (int i = 0; i < mSpnDevKey.getCount(); i++) {
								InfraredDevKey ik = (InfraredDevKey) mSpnDevKey.getItemAtPosition(i);
								if (ik.getId() == selData.sceneDevice.getDeviceID()) {
									mSpnDevKey.setSelection(i, true);
									break;
								}
							}
						}

					}
					break;
				}case QUERY_MUSIC_KEY: {
					List<MusicKey> list = (List<MusicKey>)retObj;
					initMusicKeySpinner(list);

					// Selects the saved music key by musicID and ends the replay.
					if (mIsLoadingDevice && mLoadingStep == 1) {
						mIsLoadingDevice = false;
						mLoadingStep = 0;
						UnionSceneDevData selData = (UnionSceneDevData) mSceneItemListAdapter.getItem(mSceneItemListAdapter.getSelectedPosition());
						for (int i = 0; i < mSpnDevKey.getCount(); i++) {
							MusicKey info =(MusicKey) mSpnDevKey.getItemAtPosition(i);
							if (info.getMusicID() == selData.sceneDevice.getMusicID()) {
								mSpnDevKey.setSelection(i, true);
								break;
							}
						}
					}
					break;
				}case QUERY_TV_KEY: {
					List<NewInfraredKey> list = (List<NewInfraredKey>)retObj;
					initTvKeySpinner(list);

					// Selects the saved key by comparing its key index with the row's musicID,
					// matching how SceneSaveInit stored it.
					if (mIsLoadingDevice && mLoadingStep == 1) {
						mIsLoadingDevice = false;
						mLoadingStep = 0;
						UnionSceneDevData selData = (UnionSceneDevData) mSceneItemListAdapter.getItem(mSceneItemListAdapter.getSelectedPosition());
						for (int i = 0; i < mSpnDevKey.getCount(); i++) {
							NewInfraredKey info =(NewInfraredKey) mSpnDevKey.getItemAtPosition(i);
							if (info.getKeyIndex() == selData.sceneDevice.getMusicID()) {
								mSpnDevKey.setSelection(i, true);
								break;
							}
						}
					}
					break;
				}case QUERY_AIR_KEY: {
					List<InfraredDevKey> df = (List<InfraredDevKey>)retObj;
					// Air keys only end the replay; the key spinner is not refilled here.
					if (mIsLoadingDevice && mLoadingStep == 1) {
						mIsLoadingDevice = false;
						mLoadingStep = 0;
						UnionSceneDevData selData = (UnionSceneDevData) mSceneItemListAdapter.getItem(mSceneItemListAdapter.getSelectedPosition());

					}
					break;
				}
				case QUERY_WIRED_DEV: {
					List<WiredDevice> wiredDevices = (List<WiredDevice>)retObj;
					initDeviceSpinner(null, null, wiredDevices);

					// Step 0: selects the row's wired device. Its listener queries keys and
					// rebinds the air spinners.
					if (mIsLoadingDevice && mLoadingStep == 0) {
						mLoadingStep++;
						UnionSceneDevData selData = (UnionSceneDevData) mSceneItemListAdapter.getItem(mSceneItemListAdapter.getSelectedPosition());
						for (int i = 0; i < mSpnDevice.getCount(); i++) {
							WiredDevice wd = (WiredDevice) mSpnDevice.getItemAtPosition(i);
							if (wd.getId() == selData.wiredDevice.getId()) {
								mSpnDevice.setSelection(i, true);
								break;
							}
						}
					}
					break;
				}
				case QUERY_WIRED_DEV_KEY: {
					List<WiredDevKey> wiredDevKeys = (List<WiredDevKey>)retObj;
					initDevKeySpinner(null, wiredDevKeys);

					// Selects the key whose ID is the row's device ID and ends the replay.
					if (mIsLoadingDevice && mLoadingStep == 1) {
						mIsLoadingDevice = false;
						mLoadingStep = 0;
						UnionSceneDevData selData = (UnionSceneDevData) mSceneItemListAdapter.getItem(mSceneItemListAdapter.getSelectedPosition());
						for (int i = 0; i < mSpnDevKey.getCount(); i++) {
							WiredDevKey wk = (WiredDevKey) mSpnDevKey.getItemAtPosition(i);
							if (wk.getId() == selData.sceneDevice.getDeviceID()) {
								mSpnDevKey.setSelection(i, true);
								break;
							}
						}
					}
					break;
				}
				case QUERY_DEFENCE_AREA: {
					List<DefenceArea> defenceAreaList = (List<DefenceArea>) retObj;
					initDefenceAreaSpinner(defenceAreaList);

					// Defence rows end the replay here and select the area whose ID is the row's
					// device ID.
					if (mIsLoadingDevice && mLoadingStep == 0) {
						mIsLoadingDevice = false;
						UnionSceneDevData selData = (UnionSceneDevData) mSceneItemListAdapter.getItem(mSceneItemListAdapter.getSelectedPosition());
						for (int i = 0; i < mSpnDefenceArea.getCount(); i++) {
							DefenceArea da = (DefenceArea) mSpnDefenceArea.getItemAtPosition(i);
							if (da.getAreaID() == selData.sceneDevice.getDeviceID()) {
								mSpnDefenceArea.setSelection(i);
								break;
							}
						}
					}
					switch (tipFlag) {
					case 1:
						Toast.makeText(SceneItemListActivity.this, R.string.no_host_associated, Toast.LENGTH_SHORT).show();
						break;
					case 2:
						Toast.makeText(SceneItemListActivity.this, R.string.tcp_not_connected_tips, Toast.LENGTH_SHORT).show();
						break;
					case 3:
						Toast.makeText(SceneItemListActivity.this, R.string.load_data_timeout, Toast.LENGTH_SHORT).show();
						break;
					case 4:
						Toast.makeText(SceneItemListActivity.this, R.string.net_error_msg, Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
					}
					break;
				}
				default:
					break;
				}

				if (mProgressDynDialog != null)
					mProgressDynDialog.dismiss();
			}
		}

	}

	
	/** 
	 * SceneLearnTask is start a AsyncTask to execute learn scene command
	 *
	 */
	public class SceneLearnTask extends AsyncTask<Integer, Integer, Boolean> {
		private Host host;
		private int sceneCode, sceneType;
		private CommandOutputParam outputParam;
		
		public SceneLearnTask(Host host, int sceneCode, int sceneType) {
			this.host = host;
			this.sceneType = sceneType;
			this.sceneCode = sceneCode;
			this.outputParam = new CommandOutputParam();
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(mProgressDynDialog != null) {
				mProgressDynDialog.show();
			}
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			try {
				mProtocolService.execSceneLearnCommand(host, sceneCode, sceneType, outputParam);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// doInBackground returns null after a command that threw no IOException, so only FALSE
			// shows the connection toast.
			if (Boolean.FALSE.equals(result)) {
				Toast.makeText(SceneItemListActivity.this, R.string.tcp_not_connected_tips, Toast.LENGTH_SHORT).show();
			}
			if(mProgressDynDialog != null) {
				mProgressDynDialog.dismiss();
			}
		}
		
	}
	
	/**
	 * SceneUpLoadTask is start a AsyncTask to upload scene items to host
	 *
	 */
	public class SceneUpLoadTask extends AsyncTask<List<UnionSceneDevData>, Integer, Integer> {
		private static final int RESULT_CONNECT_FAILED = 0;
		private static final int RESULT_SUCCESS = 1;
		private static final int RESULT_FAILED = 2;
		private static final int RESULT_COUNT_ILLEGAL = 3;
		private static final int RESULT_NO_HOST = -1;
		private static final int RESULT_TIMEOUT = -4;
		private CommandOutputParam outputParam;
		private Host mCurrentHost;
		
		public SceneUpLoadTask(Host host) {
			this.mCurrentHost = host;
			this.outputParam = new CommandOutputParam();
		}

		@Override
		protected void onPreExecute() {
			// Starts at -1 so that a success can tell whether the service set 1, which chooses the
			// remote-success text.
			outputParam.setConnectionType(-1);
			if(mProgressDynDialog != null) {
				mProgressDynDialog.show();
			}
		}

		@Override
		protected Integer doInBackground(List<UnionSceneDevData>... unionSceneDevDatas) {
			
			// -2 marks an empty action list and shows the empty-list toast.
			if(unionSceneDevDatas[0].isEmpty()) {
				return -2;
			}
			
			if(mCurrentHost == null) {
				return RESULT_NO_HOST;
			}
			
			 if(!Tools.checkNetWorkStatus(SceneItemListActivity.this)) { // 判断网络连接是否可用
				 return RESULT_CONNECT_FAILED;
			 }
			Boolean isSuccess = false;
			try {
				if(unionSceneDevDatas[0].size () > 30){
					
				}
				// Sends the rows with this scene and a 5000 timeout. An IllegalArgumentException
				// turns into the count toast.
				isSuccess = mProtocolService.execSceneUpLoadCommand(mCurrentHost, unionSceneDevDatas[0], mParentScene, 5000, outputParam);
			}catch (WaitDataTimeoutException e) {
				return RESULT_TIMEOUT;
			} catch (IOException e) {
				return RESULT_CONNECT_FAILED;
			}catch(IllegalArgumentException e){
				return RESULT_COUNT_ILLEGAL;
			}
			
			if(isSuccess) {
				return RESULT_SUCCESS;
			} else {
				return RESULT_FAILED;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			switch(result) {
			case RESULT_NO_HOST:
				Toast.makeText(SceneItemListActivity.this, R.string.no_host_associated, Toast.LENGTH_SHORT).show();
				break;
			case RESULT_CONNECT_FAILED:
				Toast.makeText(SceneItemListActivity.this, R.string.tcp_not_connected_tips, Toast.LENGTH_SHORT).show();
				break;
			case RESULT_TIMEOUT:
				Toast.makeText(SceneItemListActivity.this, R.string.load_data_timeout, Toast.LENGTH_SHORT).show();
				break;
			case RESULT_SUCCESS:				
				if(outputParam.getConnectionType() == 1) {
					Toast.makeText(SceneItemListActivity.this, R.string.execute_remote_success, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(SceneItemListActivity.this, R.string.execute_upload_success, Toast.LENGTH_SHORT).show();
				}
				 // After a successful upload, the host's scene list is searched again so the
				 // dialog shows the new capacity.
				 new SceneSearchTask().execute();
				break;
			case RESULT_FAILED:
				Toast.makeText(SceneItemListActivity.this, R.string.execute_upload_failed, Toast.LENGTH_SHORT).show();
				break;
			case RESULT_COUNT_ILLEGAL:
				Toast.makeText(SceneItemListActivity.this, R.string.sceneitem_count_illegal, Toast.LENGTH_SHORT).show();
				break;
			case -2:
				Toast.makeText(SceneItemListActivity.this, R.string.sceneitem_null_tips, Toast.LENGTH_SHORT).show();
				break;
			}
			
			if(mProgressDynDialog != null) {
				mProgressDynDialog.dismiss();
			}
			
		}
	}
	
	/**
	 * SceneDeleteTask is start a AsyncTask to delete scene in host
	 *
	 */
	public class SceneDeleteTask extends AsyncTask<List<UnionSceneDevData>, Integer, Integer> {
		private static final int RESULT_CONNECT_FAILED = 0;
		private static final int RESULT_SUCCESS = 1;
		private static final int RESULT_FAILED = 2;
		private static final int RESULT_COUNT_ILLEGAL = 3;
		private static final int RESULT_NO_HOST = -1;
		private static final int RESULT_TIMEOUT = -4;
		private CommandOutputParam outputParam;
		private Host mCurrentHost;
		private int deltenum;
		
		public SceneDeleteTask(Host host,int deltenum) {
			this.mCurrentHost = host;
			this.deltenum = deltenum;
			this.outputParam = new CommandOutputParam();
		}

		@Override
		protected void onPreExecute() {
			outputParam.setConnectionType(-1);
			if(mProgressDynDialog != null) {
				mProgressDynDialog.show();
			}
		}

		@Override
		protected Integer doInBackground(List<UnionSceneDevData>... sceneDevDatas) {
			
			// Reports a missing host as RESULT_NO_HOST, which onPostExecute has no toast for.
			if(mCurrentHost == null) {
				return RESULT_NO_HOST;
			}
			
			 if(!Tools.checkNetWorkStatus(SceneItemListActivity.this)) { // 判断网络连接是否可用
				 return RESULT_CONNECT_FAILED;
			 }
			Boolean isSuccess = false;
			try {
				// An IOException or IllegalArgumentException leaves isSuccess false, which shows
				// the delete-failed toast. A timeout returns its own code, which onPostExecute has
				// no toast for either.
				isSuccess = mProtocolService.execSceneDeleteCommand(mCurrentHost, sceneDevDatas[0], deltenum, 5000,outputParam);
			}catch (WaitDataTimeoutException e) {
				return RESULT_TIMEOUT;
			} catch (IOException e) {
				e.printStackTrace();
			}catch(IllegalArgumentException e){
				e.printStackTrace();
			}
			
			if(isSuccess) {
				return RESULT_SUCCESS;
			} else {
				return RESULT_FAILED;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			switch(result) {
			case RESULT_CONNECT_FAILED:
				Toast.makeText(SceneItemListActivity.this, R.string.tcp_not_connected_tips, Toast.LENGTH_SHORT).show();
				break;
			case RESULT_SUCCESS:				
				Toast.makeText(SceneItemListActivity.this, R.string.execute_remote_success, Toast.LENGTH_SHORT).show();
				new SceneSearchTask().execute();;
				break;
			case RESULT_FAILED:
				Toast.makeText(SceneItemListActivity.this, "场景删码失败", Toast.LENGTH_SHORT).show();
				break;
			}
			
			if(mProgressDynDialog != null) {
				mProgressDynDialog.dismiss();
			}
			
			// Redraws the scene list whatever the result, though the delete only changed the host.
			mSceneItemListAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Sends the learn command for the code in its dialog with 254 as the type argument, and leaves
	 * the dialog open.
	 */
	private class OnLearnBtnOnClickListener implements View.OnClickListener {
		
		private Dialog parent;

		public OnLearnBtnOnClickListener(Dialog parent) {
			this.parent = parent;
		}
		
		@Override
		public void onClick(View arg0) {
			EditText edtTextCode = (EditText) parent.findViewById(R.id.edt_scene_code);
			String strCode = edtTextCode.getText().toString().trim();
			
			SceneLearnTask learnTask = new SceneLearnTask((Host) mSpnHost.getSelectedItem(), Integer.parseInt(strCode), 
					254);
			learnTask.execute(0);
			
		}
		
	}
	
	

		
	/**
	 * Lists the scene numbers from the host search. The selected row decides which number the
	 * delete button sends.
	 */
	class SettingListViewAdapter extends BaseAdapter {

		
		private  Context context;
		private List<Integer> list;

		public SettingListViewAdapter(Context context, List<Integer> list) {
			super();
			this.list = list;
			this.context = context;
		}

		private int mSelectedPosition = -1;

		public void notifyDataSetChanged() {
			// After the list shrinks, the selection steps back by one; for example 3 rows with row
			// 2 selected becoming 2 rows selects 1.
			if (getCount() < mSelectedPosition + 1) {
				mSelectedPosition--;
			}
			super.notifyDataSetChanged();
		}

		public int getSelectedPosition() {
			return mSelectedPosition;
		}

		public void setSelectedPosition(int selectedPosition) {
			mSelectedPosition = selectedPosition;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_item_setting, null);
			}
			// Before any selection, the first row drawn is selected, so delete has a number to
			// send.
			if (mSelectedPosition < 0) {
				mSelectedPosition = position;
			}

			TextView tv_item = (TextView) convertView
					.findViewById(R.id.tv_setting_name);
			tv_item.setText("场景编号  " + String.valueOf(list.get(position)));
			// 每次Item发生点击事件的时候触发
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (settingListViewAdapter.getSelectedPosition() != position) {
						settingListViewAdapter.setSelectedPosition(position);
						settingListViewAdapter.notifyDataSetInvalidated();
					}
				}
			});

			// 每次ListView正选刷新的时候都会触发这个方法
			if (mSelectedPosition == position) {
				convertView.setBackgroundResource(R.drawable.item_on_selected);
			} else {
				convertView
						.setBackgroundResource(R.drawable.setting_item_selector);
			}

			return convertView;
		}

	}
	
	
	/**
	 * SceneSearchTask is start a AsyncTask to search scene in host
	 *
	 */
	class SceneSearchTask extends AsyncTask<String, Integer, Integer> {
		private static final int RESULT_CONNECT_FAILED = 0;
		private static final int RESULT_SUCCESS = 1;
		private static final int RESULT_FAILED = 2;
		private static final int RESULT_COUNT_ILLEGAL = 3;
		private static final int RESULT_TIMEOUT = -4;
		private CommandOutputParam outputParam = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(mProgressDynDialog != null) {
				mProgressDynDialog.show();
			}
		}

		@Override
		protected Integer doInBackground(String... params) {
			
			 if(!Tools.checkNetWorkStatus(SceneItemListActivity.this)) { // 判断网络连接是否可用
				 Log.e("juran ", "连接失败");
				 return RESULT_CONNECT_FAILED;
			 }
			
			try {
				listupnum = new ArrayList<Integer>();
				// Replaces listupnum with the numbers the host reports, reading mCurrentHost at
				// run time.
				listupnum=mProtocolService.execSceneSearchCommand(mCurrentHost, 5000, null);
			} catch (IOException e) {
				e.printStackTrace();
				return RESULT_FAILED;
			}
			
			
			return RESULT_SUCCESS;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			
			textViewsumnum.setVisibility(View.VISIBLE);
			
			switch(result) {
			case RESULT_CONNECT_FAILED:
				Toast.makeText(SceneItemListActivity.this, "主机不在线", Toast.LENGTH_SHORT).show();
				textViewsumnum.setVisibility(View.GONE);
				break;
			case RESULT_SUCCESS:				
				break;
			}
			
			if(mProgressDynDialog != null) {
				mProgressDynDialog.dismiss();
			}
			
			// Capacity line; for example 12 stored numbers shows 12/30.
			textViewupnum.setText("该主机场景存储容量 "+listupnum.size()+"/30");
			settingListViewAdapter = new SettingListViewAdapter(SceneItemListActivity.this, listupnum);
			
			// SCSProtocol.hostAdjust is a static value set outside this class. 3 hides the label
			// and 4 shows the no-list text.
			if(SCSProtocol.hostAdjust == 3){
				textViewsumnum.setVisibility(View.GONE);
			}else if (SCSProtocol.hostAdjust == 4){
				textViewsumnum.setVisibility(View.VISIBLE);
				textViewsumnum.setText("该主机不支持列表显示功能");
			}
			
			// Reset after reading, so the next search starts from -1.
			SCSProtocol.hostAdjust = -1;
			
			listviewup.setAdapter(settingListViewAdapter);	
		}
	}


	private class InitThread extends Thread {
		@Override
		public void run() {
			// Runs off the UI thread. Nothing reads these fields from the UI before mInitHandler
			// receives the message below.
			mAllSceneDevs = mLocalService.selectSceneDevices(mParentScene.getSceneID());
			mAllSceneDevUnionData = new ArrayList<UnionSceneDevData>();
			for(int i=0;  i<mAllSceneDevs.size(); i++) {
				mAllSceneDevUnionData.add(selectUnionSceneDevData(mAllSceneDevs.get(i)));
			}
			
			mAllHostWithBlankItem = mLocalService.selectHosts();
			// Placeholder at index 0, so index 1 is the first real host and a size above 1 means
			// at least one host exists.
			Host blankHost = new Host();
			blankHost.setHostName(getString(R.string.select));  //设置为选择下拉框的项目名称
			mAllHostWithBlankItem.add(0, blankHost);
			
			mAllWirelessScenes = mLocalService.selectWirelessScenes();
			
			mInitHandler.sendEmptyMessage(0);
		}
		
	} 
}
