package com.socket.scs.ui.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.socket.scs.R;
import com.socket.scs.common.Tools;
import com.socket.scs.component.PopMenu;
import com.socket.scs.exception.PermissionException;
import com.socket.scs.model.BaseModel;
import com.socket.scs.model.DefenceArea;
import com.socket.scs.model.Floor;
import com.socket.scs.model.Host;
import com.socket.scs.model.InfraredDevKey;
import com.socket.scs.model.InfraredDevice;
import com.socket.scs.model.MusicKey;
import com.socket.scs.model.NewInfraredKey;
import com.socket.scs.model.Room;
import com.socket.scs.model.Scene;
import com.socket.scs.model.SceneDevice;
import com.socket.scs.model.WiredDevKey;
import com.socket.scs.model.WiredDevice;
import com.socket.scs.model.WirelessDevice;
import com.socket.scs.model.WirelessScene;
import com.socket.scs.protocol.ISCSProtocolService;
import com.socket.scs.protocol.SCSProtocolService;
import com.socket.scs.service.ISCSLocalService;
import com.socket.scs.service.SCSLocalService;
import java.util.List;

/**
 * Lists the actions of one scene. Rows can be reordered by drag, scene-call actions can be added
 * or edited, and the whole list can be cleared.
 */
public class SceneItemListActivity extends SettingBaseActivity {

	public static final String TAG = "SceneItemListActivity";
	// 情景名称
	protected static final int ACTION_TYPE_SCENCE_NAME = 5;
	private static final int ACTION_TYPE_SCENCE_LEARN = 6;

	protected static final int ACTION_TYPE_ORDER_UP = 99;
	protected static final int ACTION_TYPE_ORDER_DOWN = 100;
	protected static final int ACTION_TYPE_ORDER_MOVE = 101;
	private int addOrderId;
	private ISCSLocalService mService;
	// All
	private Scene mParentScene;
	private List<SceneDevice> mAllSceneDevs;
	private List<Host> mAllHost;
	private List<Host> mAllHostWithBlankItem;
	private List<WirelessScene> mAllWirelessScenes;
	private SceneItemListAdapter mSceneItemListAdapter;
	private SettingListViewAdapter settingListViewAdapter;

	private Host mCurrentHost;
	private Dialog callDialog;
	private Dialog choiceHostDialog;

	/**
	 * One list row: a SceneDevice plus its host and the records it refers to. The tap handler
	 * reads wirelessScene for type 0 rows; the long-press handler checks host for null.
	 */
	public static class UnionSceneDevData extends BaseModel {
		private static final long serialVersionUID = 1L;
		public SceneDevice sceneDevice;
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

	private List<UnionSceneDevData> mAllSceneDevUnionData;
	private Host mHost;
	private ISCSProtocolService mProtocolService;

	private Spinner mSpnSceneType;

	private Spinner mSpnHost;
	private Spinner mSpnWirelessScene;

	private int[] myConfig;

	private Spinner mSpnDevType;
	private Spinner mSpnHosts;
	private Spinner mSpnHosts1;
	private Spinner mSpnDefenceAct; // 设防;
	private Spinner mSpnDevice;
	private Spinner mSpnDevKey;
	private Spinner mSpnPattern;

	private Spinner mSpnDefenceArea; // 防区
	private View maironly;
	private Spinner mSpnRoom;
	private Spinner mSpnFloor;

	private EditText mEdtSceneName;
	private EditText mEdtDelay;
	private EditText mEdtDelay2;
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
	private List<Integer> listupnum;
	private ListView listviewup;

	private boolean mIsLoadingDevice = false;
	private int mLoadingStep = 0;
	private ISCSLocalService mLocalService;
	private PopMenu popMenu;
	private boolean isAdd = true;
	private Spinner[] mSubSpinners;
	private TextView[] mSubTextViews;
	private int booleanair = 0;
	TextView mTvDevKey;
	private WiredDevice tempWiredDevice = null;
	private int myActionType = 3;
	private Dialog mActionDialog;
	private SceneDevice actSceneDevice;

	private Handler mSceneNameSaveHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 0 means the save failed. Any other value is a success, which reloads the name
			// from mParentScene. The progress dialog closes either way.
			switch (msg.what) {
				case 0:
					Toast.makeText(SceneItemListActivity.this, R.string.save_failure, Toast.LENGTH_SHORT).show();
					break;
				default:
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

		// Both fields hold the same SCSLocalService instance.
		mLocalService = SCSLocalService.getInstance(this);
		mService = SCSLocalService.getInstance(this);
		// use the sort controller to set the sort properties
		// 使用控制器来设置属性
		DragSortController mController = buildController(mListView);
		// 将控制器注册到控件上
		mListView.setFloatViewManager(mController);
		// 监视被应用到控制器的触摸事件
		mListView.setOnTouchListener(mController);
		// The drag flags below are field initializers, so they already hold their values when
		// onCreate reads them.
		mListView.setDragEnabled(dragEnabled);// 表示当用户长按拖动挪动某个条目的时候，是否启用拖动排序功能。
		// 为这两个事件注册监听器
		mListView.setDropListener(onDrop);
		mListView.setRemoveListener(onRemove);

		// The caller must pass a Scene under "scene". The name and ID reads below need it.
		this.mParentScene = (Scene) getIntent().getSerializableExtra("scene");// 获取上一个页面传递过来的Scene对象数据

		// 显示头部
		findViewById(R.id.setting_top_layout).setVisibility(View.VISIBLE);
		this.mProtocolService = SCSProtocolService.getInstance();
		// Five config slots.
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

		popMenu.addItems(getResources().getStringArray(R.array.popmenu_array));

		mEdtSceneName = (EditText) findViewById(R.id.top_edt);
		mEdtSceneName.setText(mParentScene.getSceneName());
		mEdtSceneName.setFocusable(false);

		findViewById(R.id.btn_popmenu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popMenu.showAsDropDown(v);
			}
		});

		// The progress dialog stays up until InitThread signals mInitHandler, which closes it.
		mProgressDynDialog.show();

		new InitThread().start();
	}

	private Handler mInitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The adapter and list listeners are set up here on the main thread, after the
			// background init has finished.
			mSceneItemListAdapter = new SceneItemListAdapter(SceneItemListActivity.this);
			mListView.setAdapter(mSceneItemListAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Invalidates only when the selection actually changes, so repeat taps on the
					// same row skip the redraw.
					if (mSceneItemListAdapter.getSelectedPosition() != position) {
						// 锁定
						mSceneItemListAdapter.setSelectedPosition(position);
						mSceneItemListAdapter.notifyDataSetInvalidated();
					}
					UnionSceneDevData mUnionSceneDevData = (UnionSceneDevData) mSceneItemListAdapter.getItem(position);
					// Tapping a type 0 row sends its wireless scene key to the row's host. Other
					// types only move the selection.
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
					// Long press needs a linked host. Without one it only warns, and only type 0
					// rows open the wireless scene editor.
					if (mUnionSceneDevData.host == null) {
						Toast.makeText(SceneItemListActivity.this, "无关联主机，请进行关联后在进行场景设置！", Toast.LENGTH_SHORT).show();
					} else if (mUnionSceneDevData.sceneDevice.getSceneType() == 0) {
						Intent wirelessSceneListActivity = new Intent(SceneItemListActivity.this,
								WirelessSceneListActivity.class);
						wirelessSceneListActivity.putExtra("host", mUnionSceneDevData.host);
						wirelessSceneListActivity.putExtra("WirelessScene", mUnionSceneDevData.wirelessScene);
						startActivity(wirelessSceneListActivity);
					}

					return true;
				}
			});

			mProgressDynDialog.dismiss();
		}
	};

	public int dragStartMode = 0;
	public boolean removeEnabled = false;
	public int removeMode = 1;
	public boolean sortEnabled = true;
	public boolean dragEnabled = true;

	// 拖动排序后移动条目并保存新顺序
	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			// A drop onto the same slot is ignored. Otherwise the adapter is reordered first, so
			// the list updates at once, and the move is then saved from the old and new positions.
			if (from != to) {
				UnionSceneDevData item = (UnionSceneDevData) mSceneItemListAdapter.getItem(from);
				mSceneItemListAdapter.remove(from);
				mSceneItemListAdapter.insert(item, to);
				new SceneDeviceTask(ACTION_TYPE_ORDER_MOVE, from, to).execute();
			}
		}
	};

	private DragSortListView.RemoveListener onRemove = new DragSortListView.RemoveListener() {
		@Override
		public void remove(int which) {
			// Only reached when removal is enabled; removeEnabled starts false.
			mSceneItemListAdapter.remove(which);
		}
	};

	private SceneDevice actSceneDevicecall;

	/***
	 * 调用其他情景 -- 添加或修改情景调用动作
	 * @param act_Type 1：添加 2：修改
	 * @param snecenum 修改时已选的情景ID
	 * @param delay 修改时的延迟时间
	 * @param getid 修改时的情景动作ID
	 */
	private void sceneCallDialog(final int act_Type, int snecenum, int delay, final int getid) {
		// Builds the dialog only when none is on screen, so repeated taps cannot stack two call
		// dialogs.
		if (null == callDialog || !callDialog.isShowing()) {
			callDialog = new Dialog(this, R.style.ActionDialogTheme);
			callDialog.setContentView(R.layout.scenecall_dialog);
			actSceneDevicecall = new SceneDevice();
			mSpnHosts = (Spinner) callDialog.findViewById(R.id.spinner_host_call_choice);
			mEdtDelay2 = (EditText) callDialog.findViewById(R.id.edt_delay);
			final List<Scene> scenes = mService.selectScenes();
			ArrayAdapter<Scene> adapter = new ArrayAdapter<Scene>(this, android.R.layout.simple_spinner_item, scenes);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpnHosts.setAdapter(adapter);

			// Every scene-call action is written with type 5 and pattern 3. Only the delay, target
			// scene and order vary.
			this.actSceneDevicecall.setSceneType(5);
			this.actSceneDevicecall.setSceneID(mParentScene.getSceneID());

			this.actSceneDevicecall.setPattern(3);
			// Default attributes

			if (mAllSceneDevs != null) {
				if (mAllSceneDevs.size() > 0) {
					// Appends after the last action, e.g. last orderID 7 gives 8. This relies on
					// mAllSceneDevs being in order; when it is null or empty the orderID keeps the
					// SceneDevice default.
					this.actSceneDevicecall.setOrderID(mAllSceneDevs.get(mAllSceneDevs.size() - 1).getOrderID() + 1);
				}
			}
			// 不能调用当前情景自身
			scenes.remove(mParentScene.getSceneID() - 1);
			// The line above removes by index, so it relies on the scene with ID n sitting at
			// position n-1 in selectScenes(). The default target is then the first remaining
			// scene, which needs at least one scene besides the current one.
			this.actSceneDevicecall.setDeviceID(scenes.get(0).getSceneID());
			// The adapter was built on this same scenes list, so after the removal the positions
			// here still match what the spinner shows.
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

			if (act_Type == 2) {
				mEdtDelay2.setText(String.valueOf(delay));
				Log.e("biaohao", String.valueOf(snecenum));
				Log.e("size", String.valueOf(scenes.size()));
				// Preselects the stored scene. If no ID matches, the spinner stays on position 0,
				// whose ID was already set as the default.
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
					if (Tools.validateDelayTime(strDelayTime)) {
						// An empty field counts as zero delay, so the validator must let an empty
						// string through.
						int delayTime = "".equals(strDelayTime) ? 0 : Integer.parseInt(strDelayTime);

						actSceneDevicecall.setDelay(delayTime);
						if (act_Type == 1) {
							// Task 1 inserts a new action. Task 3 updates the existing one, which
							// needs the row id set first.
							new SceneDeviceTask(1).execute(actSceneDevicecall);

						} else if (act_Type == 2) {
							actSceneDevicecall.setId(getid);
							new SceneDeviceTask(3).execute(actSceneDevicecall);
						}

						// callDialog is not nulled here. The guard at the top still rebuilds it
						// because a cancelled dialog is no longer showing.
						callDialog.cancel();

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
				// The dialog is 90% of the screen width, e.g. 1080 px gives 972 px.
				lp.width = (int) (outMetrics.widthPixels * 0.9);
				lp.alpha = 0.9f; // 设置本身透明度
				window.setAttributes(lp);
				// The dialog is shown only when it has a window to size.
				callDialog.show();
			}
		}

	}

	private void sceneDelete() {
		String tips = "是否清空此列表";
		AlertDialog confirmDialog = new AlertDialog.Builder(this).setTitle(R.string.action_confirm).setMessage(tips)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

						try {
							// Rows are deleted from local storage before the task runs. A
							// PermissionException is only logged, and the task runs anyway.
							mLocalService.deleteSceneDeviceBySceneID(mParentScene.getSceneID());
						} catch (PermissionException e) {
							e.printStackTrace();
						}

						new SceneDeviceTask(ACTION_TYPE_ORDER_DOWN).execute(actSceneDevice);
						dialog.dismiss();
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				}).create();
		confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back is consumed after cancelling, so it closes only the dialog. Other keys pass
				// on unchanged.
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
		if (null == choiceHostDialog || !choiceHostDialog.isShowing()) {
			choiceHostDialog = new Dialog(this, R.style.ActionDialogTheme);
			choiceHostDialog.setContentView(R.layout.scenedelete_dialog);
			mSpnHosts = (Spinner) choiceHostDialog.findViewById(R.id.spinner_host_list_choice);
			// The host list is reloaded each time this dialog opens.
			this.mAllHost = mLocalService.selectHosts();

			Button btnOk = (Button) choiceHostDialog.findViewById(R.id.button_ok1);
			Button btnCancel = (Button) choiceHostDialog.findViewById(R.id.button_cancel1);

			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					try {
						mLocalService.deleteSceneDeviceBySceneID(mParentScene.getSceneID());
					} catch (PermissionException e) {
						e.printStackTrace();
					}

					// Same steps as the confirm dialog: delete first, then run the task.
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
}
